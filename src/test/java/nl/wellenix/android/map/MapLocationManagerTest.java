package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;
import standin.server.StandInServer;

/**
 * Location monitoring and upload. With the profile's MovementDetection function active in mode F (full
 * monitoring), every fix that moved at least its Distance (100 m) from the last kept one is kept, and the kept fixes
 * are uploaded as statistic traces (TraceControl.Log) once the communication threshold (here 0 minutes) has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLocationManagerTest {
    private static final String GPS = LocationManager.GPS_PROVIDER;
    private int _fixes;

    @Test
    public void fixesThatMovedFarEnoughAreUploadedToTheServerAsLocationTraces() throws Exception {
        Path data = Files.createTempFile("standin-data", ".xml");
        Files.writeString(data, Files.readString(AppHost.DEFAULT_DATA)
                .replace("FunctionCode=\"MovementDetection\" FunctionState=\"1\"", "FunctionCode=\"MovementDetection\" FunctionState=\"0\"")
                .replace("PropertyCode=\"Mode\" PropertyValue=\"N\"", "PropertyCode=\"Mode\" PropertyValue=\"F\"")
                .replace("PropertyCode=\"CommunicationThreshold\" PropertyValue=\"15\"", "PropertyCode=\"CommunicationThreshold\" PropertyValue=\"0\""));
        AppHost host = new AppHost(data);
        try {
            shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            ShadowLocationManager gps = shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE));
            host.launch();
            assertTrue("main screen, location monitored", host.runUntil(() -> host.top() instanceof MainActivity
                    && !gps.getLegacyLocationRequests(GPS).isEmpty(), Duration.ofSeconds(90)));
            // the profile's foreground scan interval (1 minute) paces the requests
            assertEquals(60000, gps.getLegacyLocationRequests(GPS).get(0).getIntervalMillis());

            gps.simulateLocation(fix(52.0855, 5.1335));
            assertTrue(locations(host.server).toString(), host.runUntil(() -> locations(host.server).contains("52.0855;5.1335;5.0;0.0;0.0"),
                    Duration.ofSeconds(20)));
            // about 50 m further: not kept; about 200 m from the kept fix: kept and uploaded
            gps.simulateLocation(fix(52.08595, 5.1335));
            gps.simulateLocation(fix(52.0873, 5.1335));
            assertTrue(locations(host.server).toString(), host.runUntil(() -> locations(host.server).contains("52.0873;5.1335;5.0;0.0;0.0"),
                    Duration.ofSeconds(20)));
            assertTrue(locations(host.server).toString(), !locations(host.server).toString().contains("52.08595"));
        } finally {
            host.stop();
        }
    }

    /** The texts of the location traces the server received. */
    private static List<String> locations(StandInServer server) {
        List<String> texts = new ArrayList<>();
        for (Map<String, String> trace : server.traces()) {
            if ("MapLocationManager".equals(trace.get("TraceSource")) && "Location".equals(trace.get("TraceCode"))) {
                texts.add(trace.get("TraceText"));
            }
        }
        return texts;
    }

    /** A GPS fix; successive fixes are ten minutes apart, so none falls within the requested update interval. */
    private Location fix(double latitude, double longitude) {
        Location location = new Location(GPS);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis() + ++_fixes * 600000L);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + _fixes * 600000000000L);
        return location;
    }
}
