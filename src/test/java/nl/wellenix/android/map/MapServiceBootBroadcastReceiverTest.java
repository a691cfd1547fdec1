package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** After a reboot, and after the user swipes the app's task away, the service starts again from its stored settings. */
@RunWith(RobolectricTestRunner.class)
public class MapServiceBootBroadcastReceiverTest {

    @Test
    public void bootAndTaskRemovalStartTheServiceAgainFromItsStoredSettings() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> XlFinderApp.getMapLibraryManager() != null
                    && XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Anonymous
                    && geofencesAsked(host, 0), Duration.ofSeconds(60)));
            String deviceCode = XlFinderApp.getMapLibraryManager().getDeviceIdentifier();

            // the device has booted: the manifest's receiver starts the service with an intent without extras
            int boot = host.server.calls().size();
            host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            assertTrue(host.server.calls().toString(), host.runUntil(() -> geofencesAsked(host, boot), Duration.ofSeconds(30)));

            // the task is swiped away: the restart alarm, 2 s later, starts the service again
            int removed = host.server.calls().size();
            XlFinderApp.getMapLibraryManager().getMapLibService().onTaskRemoved(new Intent());
            assertTrue(host.server.calls().toString(), host.runUntil(() -> geofencesAsked(host, removed), Duration.ofSeconds(30)));

            List<Map<String, String>> calls = host.server.calls();
            Map<String, String> last = calls.get(calls.size() - 1);
            for (Map<String, String> call : calls.subList(boot, calls.size())) {
                if ("GeofenceControl.ObtainGeofences".equals(call.get("Operation"))) {
                    last = call;
                }
            }
            assertEquals("FINDER-ROSTMOVES", last.get("ApplicationCode"));
            assertEquals(deviceCode, last.get("DeviceCode"));
            assertEquals(MapLibraryState.Anonymous, XlFinderApp.getMapLibraryManager().getState());
        } finally {
            host.stop();
        }
    }

    /** The service asked for its geofences, as each start does, and was answered, after the first {@code from} calls. */
    private static boolean geofencesAsked(AppHost host, int from) {
        List<Map<String, String>> calls = host.server.calls();
        for (Map<String, String> call : calls.subList(from, calls.size())) {
            if ("GeofenceControl.ObtainGeofences".equals(call.get("Operation")) && call.get("Fault") == null) {
                return true;
            }
        }
        return false;
    }
}
