/*
 * Stand-in for the LinkedIn SDK's com.linkedin.platform.APIHelper (calls to the LinkedIn REST API for the signed-in
 * user), which no registry here serves. Only what XlActionButton calls: getInstance(Context) and
 * getRequest(Context, String, ApiListener).
 * There is no LinkedIn session here (see LISessionManager): a request answers, on the context's main thread, through
 * the listener's onApiError with that reason. Own code, written from the callers.
 */
package com.linkedin.platform;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;

public class APIHelper {
    private static final String TAG = "APIHelper";
    private static APIHelper _instance;

    private APIHelper() {
    }

    public static synchronized APIHelper getInstance(Context context) {
        if (_instance == null) {
            _instance = new APIHelper();
        }
        return _instance;
    }

    public void getRequest(Context context, String url, final ApiListener apiListener) {
        final LIApiError error = new LIApiError("No LinkedIn session: the LinkedIn API is not available here (GET " + url + ")");
        Log.d(TAG, "getRequest: " + error.getMessage());
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                apiListener.onApiError(error);
            }
        });
    }
}
