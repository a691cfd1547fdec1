package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import nl.wellenix.android.map.enums.MapGeofenceState;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;
import standin.server.StandInServer;

/**
 * Geofence monitoring. The geofences are downloaded at the library's start; location fixes (Android's location
 * service, here Robolectric's) are checked against them by MapGeofenceManager, whose triggers reach the server.
 * Stand-in data: GF-CLUB is a circle of 150 m around 52.0893, 5.1100; GF-PARK a rectangle 52.0830-52.0880,
 * 5.1280-5.1390.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGeofenceManagerTest {
    private static final String GPS = LocationManager.GPS_PROVIDER;
    private int _fixes;

    @Test
    public void fixesInsideAndOutsideTheGeofencesTriggerThemOnTheServerAndAFailedTriggerIsSentAgain() throws Exception {
        AppHost host = new AppHost();
        StandInServer refusing = null;
        StandInServer back = null;
        try {
            shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            ShadowLocationManager gps = shadowOf((LocationManager) host.app.getSystemService(android.content.Context.LOCATION_SERVICE));
            host.launch();
            assertTrue("main screen, geofences loaded, location monitored", host.runUntil(() -> host.top() instanceof MainActivity
                    && geofence("GF-CLUB") != null && geofence("GF-PARK") != null
                    && !gps.getLegacyLocationRequests(GPS).isEmpty(), Duration.ofSeconds(90)));

            // inside the rectangle: its first evaluation inside activates it; the next fix, there too, comes while the
            // trigger is being sent and does not send it again
            gps.simulateLocation(fix(52.0855, 5.1335));
            gps.simulateLocation(fix(52.0845, 5.1300));
            assertTrue(triggers(host.server).toString(), host.runUntil(() -> triggers(host.server).contains("GF-PARK:0"), Duration.ofSeconds(20)));
            assertEquals(MapGeofenceState.Outside, geofence("GF-CLUB").getState());

            // inside GF-CLUB's bounding box, but about 200 m from its centre: still outside the circle; the rectangle is left
            gps.simulateLocation(fix(52.09058, 5.11208));
            assertTrue(triggers(host.server).toString(), host.runUntil(() -> triggers(host.server).contains("GF-PARK:2"), Duration.ofSeconds(20)));
            assertEquals(MapGeofenceState.Outside, geofence("GF-CLUB").getState());
            assertTrue(triggers(host.server).toString(), !triggers(host.server).toString().contains("GF-CLUB"));
            assertEquals(triggers(host.server).toString(), 1, Collections.frequency(triggers(host.server), "GF-PARK:0"));

            // at the centre of the circle: entered
            gps.simulateLocation(fix(52.0893, 5.1100));
            assertTrue(triggers(host.server).toString(), host.runUntil(() -> triggers(host.server).contains("GF-CLUB:1"), Duration.ofSeconds(20)));
            assertEquals(MapGeofenceState.Inside, geofence("GF-CLUB").getState());

            // leaving it while the server refuses the trigger (it no longer knows GF-CLUB) ...
            int port = host.server.getPort();
            host.server.stop();
            Path withoutClub = Files.createTempFile("standin-data", ".xml");
            Files.writeString(withoutClub, Files.readString(AppHost.DEFAULT_DATA).replace("GeofenceCode=\"GF-CLUB\"", "GeofenceCode=\"GF-CLOSED\""));
            refusing = StandInServer.start(port, withoutClub);
            StandInServer refused = refusing;
            gps.simulateLocation(fix(52.1000, 5.0000));
            assertTrue(refused.calls().toString(), host.runUntil(() -> refused.calls().toString().contains("GF-CLUB, GeofenceTriggerType=2, Fault=UnknownGeofence"), Duration.ofSeconds(20)));
            // ... keeps it queued: the next fix sends it again, and a server that knows it takes it
            refusing.stop();
            back = StandInServer.start(port, AppHost.DEFAULT_DATA);
            StandInServer accepting = back;
            gps.simulateLocation(fix(52.1001, 5.0001));
            assertTrue(triggers(accepting).toString(), host.runUntil(() -> triggers(accepting).contains("GF-CLUB:2"), Duration.ofSeconds(20)));
        } finally {
            host.stop();
            if (refusing != null) {
                refusing.stop();
            }
            if (back != null) {
                back.stop();
            }
        }
    }

    private static MapGeofence geofence(String code) {
        if (XlFinderApp.getMapLibraryManager() == null || XlFinderApp.getMapLibraryManager().getGeofences() == null) {
            return null;
        }
        return XlFinderApp.getMapLibraryManager().getGeofences().get(code);
    }

    /** The TriggerGeofence calls the server accepted, as "code:type". */
    private static List<String> triggers(StandInServer server) {
        List<String> triggers = new ArrayList<>();
        for (Map<String, String> call : server.calls()) {
            if ("GeofenceControl.TriggerGeofence".equals(call.get("Operation")) && call.get("Fault") == null) {
                triggers.add(call.get("GeofenceCode") + ":" + call.get("GeofenceTriggerType"));
            }
        }
        return triggers;
    }

    /** A GPS fix; successive fixes are ten minutes apart, so none falls within the requested update interval. */
    private Location fix(double latitude, double longitude) {
        Location location = new Location(GPS);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis() + ++_fixes * 600000L);
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos() + _fixes * 600000000000L);
        return location;
    }
}
