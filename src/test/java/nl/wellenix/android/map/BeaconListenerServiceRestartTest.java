package nl.wellenix.android.map;

import static nl.wellenix.android.map.BeaconListenerServiceTest.LOCATION;
import static nl.wellenix.android.map.BeaconListenerServiceTest.found;
import static nl.wellenix.android.map.BeaconListenerServiceTest.scanning;
import static nl.wellenix.android.map.BeaconListenerServiceTest.withLocation;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import nl.wellenix.android.map.xlbeacon.BeaconListenerService;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A beacon location (BEACONLOCATION geofence) is entered with the first beacon of its group that comes into range, and
 * left at the second exit of its beacons after the last one went out of range; the service keeps that state when
 * Android restarts it. A class of its own, as each test starts the app anew.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconListenerServiceRestartTest {

    @Test
    public void aLocationEnteredBeforeTheServiceRestartsIsLeftAfterIt() throws Exception {
        AppHost host = new AppHost(withLocation());
        ServiceController<BeaconListenerService> restarted = null;
        try {
            BluetoothAdapter adapter = scanning(host, LOCATION);
            List<String> events = new ArrayList<>();
            host.app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    events.add(intent.getStringExtra("type"));
                }
            }, new IntentFilter(BeaconListenerService.BROADCAST));

            // the user walks into the location, and a scan later its beacon is out of range: the location waits for
            // one more exit of its beacons before it is left
            found(adapter, 300, 7);
            assertTrue(events.toString(), host.runUntil(() -> events.contains(BeaconListenerService.BROADCAST_TYPE_LOCATION_ENTERED),
                    Duration.ofSeconds(20)));
            scansPass(host, () -> false, Duration.ofSeconds(40));

            // Android restarts the service: a new instance, which binds the library and scans anew
            BeaconListenerService[] running = new BeaconListenerService[1];
            host.app.bindService(new Intent(host.app, BeaconListenerService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    running[0] = ((BeaconListenerService.MyBinder) service).getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, 0);
            assertTrue(host.runUntil(() -> running[0] != null, Duration.ofSeconds(20)));
            running[0].onDestroy();
            restarted = Robolectric.buildService(BeaconListenerService.class).create().startCommand(0, 1);
            assertTrue("scanning", host.runUntil(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty(),
                    Duration.ofSeconds(20)));

            // the beacon is seen again, and then goes out of range: the location is left
            events.clear();
            found(adapter, 300, 7);
            boolean left = scansPass(host, () -> events.contains(BeaconListenerService.BROADCAST_TYPE_LOCATION_EXITED), Duration.ofSeconds(60));
            assertTrue(events.toString(), left);
            assertFalse(events.toString(), events.contains(BeaconListenerService.BROADCAST_TYPE_LOCATION_ENTERED));
        } finally {
            if (restarted != null) {
                restarted.destroy();
            }
            host.stop();
        }
    }

    /** The clock goes on a second at a time, so that the scans (10 s, then 15 s apart) run, until the condition holds. */
    private static boolean scansPass(AppHost host, BooleanSupplier done, Duration time) {
        for (long second = 0; second < time.getSeconds(); second++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            host.step();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
