/*
 * Stand-in for SimpleFacebook's com.sromku.simple.fb.SimpleFacebook (Facebook sign-in), which no registry here serves.
 * Only what XlActionButton calls: getInstance(Activity), login(OnLoginListener) and
 * getProfile(Profile.Properties, OnProfileListener).
 * Facebook sign-in is not available here: login answers, on the activity's main thread, through the listener's onFail
 * with that reason, and getProfile through the profile listener's onFail; no profile is ever made.
 * Own code, written from the callers.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

public class SimpleFacebook {
    private static final String TAG = "SimpleFacebook";
    private static final String NOT_AVAILABLE = "Facebook sign-in is not available here";
    private static SimpleFacebook _instance;

    private Activity _activity;

    private SimpleFacebook() {
    }

    /**
     * One instance per process; it answers on the main thread of the activity it was last asked for.
     */
    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (_instance == null) {
            _instance = new SimpleFacebook();
        }
        _instance._activity = activity;
        return _instance;
    }

    public void login(final OnLoginListener onLoginListener) {
        Log.d(TAG, "login: " + NOT_AVAILABLE);
        new Handler(_activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onLoginListener.onFail(NOT_AVAILABLE);
            }
        });
    }

    public void getProfile(Profile.Properties properties, final OnProfileListener onProfileListener) {
        Log.d(TAG, "getProfile " + properties + ": not signed in, " + NOT_AVAILABLE);
        new Handler(_activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onProfileListener.onFail("Not signed in: " + NOT_AVAILABLE);
            }
        });
    }
}
