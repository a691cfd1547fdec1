/*
 * Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (crash reporting), which no registry here serves.
 * Only what the app calls: `new Crashlytics()` as the kit given to Fabric.with, and the static logException(...)
 * of MapsFragment and MapsWithOrganisationsFragment. Nothing is reported anywhere: the exception is written to the
 * Android log. Own code, written from the callers.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException: " + throwable, throwable);
    }
}
