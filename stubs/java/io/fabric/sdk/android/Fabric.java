/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric (crash reporting set-up), which no registry here serves.
 * Only the member the app calls: Fabric.with(Context, Kit...) from XlFinderApp.onCreate. Nothing is sent anywhere:
 * the stand-in keeps the kits it is given and logs them. Own code, written from the callers.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric _instance;

    private final List<Kit> _kits;

    private Fabric(List<Kit> kits) {
        _kits = kits;
    }

    /**
     * Set up once per process: a second call keeps the kits of the first, as a start-up set-up does.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (_instance == null) {
            _instance = new Fabric(new ArrayList<>(Arrays.asList(kits)));
            for (Kit kit : _instance._kits) {
                Log.d(TAG, "with: " + kit.getClass().getName() + " for " + context.getPackageName());
            }
        } else {
            Log.d(TAG, "with: already set up with " + _instance._kits.size() + " kit(s)");
        }
        return _instance;
    }
}
