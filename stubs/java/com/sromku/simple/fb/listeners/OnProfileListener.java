/*
 * Stand-in for SimpleFacebook's com.sromku.simple.fb.listeners.OnProfileListener (Facebook sign-in), which no registry
 * here serves. A class the caller subclasses: XlActionButton overrides onComplete(Profile) and calls super.onComplete.
 * Here a profile request always ends in onFail (see SimpleFacebook), which logs the reason unless overridden.
 * Own code, written from the callers.
 */
package com.sromku.simple.fb.listeners;

import android.util.Log;

import com.sromku.simple.fb.entities.Profile;

public class OnProfileListener {
    private static final String TAG = "OnProfileListener";

    public void onComplete(Profile profile) {
        Log.d(TAG, "onComplete: " + profile);
    }

    public void onFail(String reason) {
        Log.d(TAG, "onFail: " + reason);
    }
}
