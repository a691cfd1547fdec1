/*
 * Drives the running app through a service restart with no intent and checks that the restart
 * falls back on what the service stored. The test launches the app in an AppHost. It waits until
 * the startup calls for profile, statistics config, event data and geofences have each reached the
 * server without a fault and the manager is Anonymous. It then checks the "ServiceConfig"
 * preferences and calls onStartCommand with a null intent. Only calls after a mark in
 * host.server.calls() count toward the restart, and each entry in that list is a map keyed by
 * fields such as "Operation" and "Fault".
 */
package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressRequest;
import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** The library service started by the app with its extras, and restarted by Android without them. */
@RunWith(RobolectricTestRunner.class)
public class MapLibraryServiceTest {

    @Test
    public void startsWithTheAppsExtrasAndRestartsFromItsStoredSettings() throws Exception {
        // The finally block calls stop, so the app and the server shut down even when an assertion
        // fails.
        AppHost host = new AppHost();
        try {
            host.launch();
            // The call list is the failure message, so a timeout shows which operations the server
            // did receive.
            assertTrue(host.server.calls().toString(), host.runUntil(() -> sent(host, 0, "ApplicationControl.ObtainProfile")
                    && sent(host, 0, "LocationControl.GetStatisticsConfig") && sent(host, 0, "ApplicationControl.ObtainEventData")
                    && sent(host, 0, "GeofenceControl.ObtainGeofences") && anonymous(), Duration.ofSeconds(60)));
            // The values asserted here are the ones the intentless restart below must take from
            // storage.
            SharedPreferences stored = host.app.getSharedPreferences("ServiceConfig", Context.MODE_PRIVATE);
            assertEquals("FINDER-ROSTMOVES", stored.getString("ApplicationCode", null));
            assertEquals("prod-services.example", stored.getString("ServerUrl", null));

            // Android restarts the sticky service with no intent: the host, the application code and the device
            // come from what the service stored
            int mark = host.server.calls().size();
            MapLibraryService service = XlFinderApp.getMapLibraryManager().getMapLibService();
            // A null intent with flags 0 is how Android delivers a sticky restart; the start id
            // 100 is arbitrary.
            service.onStartCommand(null, 0, 100);
            // Only calls from the mark onward are scanned, so the geofence call made at startup
            // can't satisfy this wait.
            assertTrue(host.server.calls().toString(), host.runUntil(() -> sent(host, mark, "GeofenceControl.ObtainGeofences"),
                    Duration.ofSeconds(30)));
            Map<String, String> geofences = last(host.server.calls(), "GeofenceControl.ObtainGeofences");
            assertEquals("FINDER-ROSTMOVES", geofences.get("ApplicationCode"));
            // The restarted service must keep the device identity the manager already had.
            assertEquals(XlFinderApp.getMapLibraryManager().getDeviceIdentifier(), geofences.get("DeviceCode"));
            assertEquals(null, geofences.get("Fault"));
            assertEquals(MapLibraryState.Anonymous, XlFinderApp.getMapLibraryManager().getState());
            // the app's own requests go through the restarted service's connection, to the stored host
            ApplicationControl_CheckUserEMailAddressRequest request =
                    new ApplicationControl_CheckUserEMailAddressRequest(XlFinderApp.getMapLibraryManager().getConnection());
            request.setApplicationCode(XlFinderApp.getApplicationCode());
            request.setUserEMailAddress("coach@rostmoves.example");
            // The reply's user code comes from whichever server the restarted connection points
            // at.
            assertEquals("U-COACH", request.send().getUserCode());
        } finally {
            host.stop();
        }
    }

    /**
     * The null check covers polls that run before launch has created the manager.
     */
    private static boolean anonymous() {
        return XlFinderApp.getMapLibraryManager() != null
                && XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Anonymous;
    }

    /** The operation reached the server, without a fault, after the first {@code from} calls. */
    private static boolean sent(AppHost host, int from, String operation) {
        List<Map<String, String>> calls = host.server.calls();
        // from must not exceed the list's size, or subList throws IndexOutOfBoundsException; with
        // from 5 and 7 calls, only calls 5 and 6 are scanned.
        for (Map<String, String> call : calls.subList(from, calls.size())) {
            if (operation.equals(call.get("Operation")) && call.get("Fault") == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the latest call for the operation, or null if there is none; unlike sent, faulted
     * calls also count.
     */
    private static Map<String, String> last(List<Map<String, String>> calls, String operation) {
        Map<String, String> found = null;
        for (Map<String, String> call : calls) {
            if (operation.equals(call.get("Operation"))) {
                found = call;
            }
        }
        return found;
    }
}
