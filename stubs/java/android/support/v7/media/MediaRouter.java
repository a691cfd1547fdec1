/*
 * Stand-in for the support library's android.support.v7.media.MediaRouter (mediarouter-v7, Cast), which no registry
 * here serves. Only what MainActivityCast uses: getInstance(Context), the Callback it extends with
 * onRouteSelected/onRouteUnselected, and RouteInfo as their parameter type.
 * There is no media route provider here, so no route is ever found and no callback is ever called.
 * Own code, written from the callers.
 */
package android.support.v7.media;

import android.content.Context;
import android.util.Log;

public final class MediaRouter {
    private static final String TAG = "MediaRouter";
    private static MediaRouter _instance;

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (_instance == null) {
            _instance = new MediaRouter();
            Log.d(TAG, "getInstance for " + context.getPackageName() + ": no media route provider here, no route is found");
        }
        return _instance;
    }

    /** Told when the user selects or leaves a route; the methods do nothing unless overridden. */
    public static abstract class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }

    /** A route media can be played on; none is ever found here. */
    public static final class RouteInfo {
        private RouteInfo() {
        }
    }
}
