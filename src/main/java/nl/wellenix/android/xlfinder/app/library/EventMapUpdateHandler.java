package nl.wellenix.android.xlfinder.app.library;

import android.util.Log;

import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.MapUpdateHandler;
import nl.wellenix.android.map.XlGeoCoordinateM;
import nl.wellenix.android.map.enums.MapTraceType;
import nl.wellenix.android.xlfinder.BuildConfig;

/**
 * Passes the events of the map library on to the handlers registered with XlFinderApp, as the
 * XlFinderApp.MAPLIBRARYMANAGER_* messages.
 */
public class EventMapUpdateHandler implements MapUpdateHandler {

    @Override
    public void onProfileLoaded() {
    }

    @Override
    public void onLogon() {
        Log.d("XL-INFO", "EventMapUpdateHandler: onLogon");
        XlFinderApp.sendMessageToHandlers(XlFinderApp.MAPLIBRARYMANAGER_LOGIN_SUCCESSFULL);
    }

    @Override
    public void onLogoff() {
    }

    @Override
    public void onLocationUpdate(XlGeoCoordinateM location) {
    }

    @Override
    public void onTraceLog(String functionName, String className, String message, MapTraceType tracetype) {
        XlFinderApp.addTraceItemToArray(message, className, functionName, tracetype);
        XlFinderApp.sendMessageToHandlers(XlFinderApp.MAPLIBRARYMANAGER_TRACE_RECEIVED);
    }

    @Override
    public void onError(String message, Exception ex) {
        Log.d("XL-INFO", "EventMapUpdateHandler: onError " + message);
        XlFinderApp.sendMessageToHandlers(XlFinderApp.MAPLIBRARYMANAGER_LOGIN_FAILURE);
    }

    /**
     * The library is bound: it logs on anonymously when the build starts that way, otherwise the
     * handlers are told it has started and the user logs on himself.
     */
    @Override
    public void onLibraryStarted() {
        Log.d("XL-INFO", "EventMapUpdateHandler: onLibraryStarted");
        if (BuildConfig.StartwithAnonymousLogin) {
            MapLibraryManager mapLibraryManager = XlFinderApp.getMapLibraryManager();
            if (mapLibraryManager != null) {
                mapLibraryManager.logonAnonymous();
            }
        } else {
            XlFinderApp.sendMessageToHandlers(XlFinderApp.MAPLIBRARYMANAGER_STARTED);
        }
    }
}
