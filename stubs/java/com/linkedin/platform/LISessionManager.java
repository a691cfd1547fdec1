/*
 * Stand-in for the LinkedIn SDK's com.linkedin.platform.LISessionManager (LinkedIn sign-in), which no registry here
 * serves. Only what XlActionButton calls: getInstance(Context) and init(Activity, Scope, AuthListener, boolean).
 * LinkedIn sign-in is not available here: init answers, on the activity's main thread, through the listener's
 * onAuthError with that reason; no session is ever made. Own code, written from the callers.
 */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static final String TAG = "LISessionManager";
    private static LISessionManager _instance;

    private LISessionManager() {
    }

    public static synchronized LISessionManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new LISessionManager();
        }
        return _instance;
    }

    /**
     * Starts sign-in for the given scope. showGoToAppStoreDialog asks to offer the LinkedIn app when it is missing;
     * there is none to offer here.
     */
    public void init(Activity activity, Scope scope, final AuthListener callback, boolean showGoToAppStoreDialog) {
        final LIAuthError error = new LIAuthError("LinkedIn sign-in is not available here (scope: " + scope + ")");
        Log.d(TAG, "init: " + error);
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAuthError(error);
            }
        });
    }
}
