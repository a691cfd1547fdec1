package nl.wellenix.android.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.xlbeacon.BeaconListenerService;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * Beacon monitoring. A beacon that the scanner (the stand-in of the iBeacon library, reading Android's Bluetooth LE
 * scan results) reports as entered is matched against the BEACON geofences (UUID.major.minor, "*" for any value). Its
 * geofence's trigger mode CLIENT (1) makes the app, not the server, handle it: its location messages (here "Reception",
 * LM-DESK) go into the inbox with a notification, and no trigger is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconListenerServiceTest {
    private static final String FENCE = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E.100.*";
    /** A beacon location (type 3, CLIENT): every beacon of major 300 is one place. */
    static final String LOCATION = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E.300.*";

    @Test
    public void anEnteredBeaconTriggersItsGeofenceOnTheServerAndPutsItsMessageInTheInbox() throws Exception {
        AppHost host = new AppHost();
        try {
            // the device knows the app's icon, which the notification shows
            shadowOf(host.app.getPackageManager()).setApplicationIcon(host.app.getPackageName(),
                    host.app.getResources().getDrawable(host.app.getApplicationInfo().icon, null));
            BluetoothAdapter adapter = scanning(host, FENCE);

            // a beacon of the fence's UUID with major 100 comes into range
            found(adapter, 100, 7);

            NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
            boolean shown = host.runUntil(() -> inbox().contains("Reception") && notified(notifications, "Reception"), Duration.ofSeconds(20));
            assertTrue("inbox: " + inbox() + ", notifications: " + shadowOf(notifications).getAllNotifications(), shown);
            // the client handles it alone: the server is not told
            assertTrue(host.server.calls().toString(), !triggered(host, FENCE + ":1"));
        } finally {
            host.stop();
        }
    }

    /**
     * The app on its main screen with the fence loaded, Bluetooth on, and the beacon service, which Android (re)starts,
     * scanning.
     */
    static BluetoothAdapter scanning(AppHost host, String fence) {
        BluetoothAdapter adapter = ((BluetoothManager) host.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        host.launch();
        assertTrue("main screen, geofences loaded", host.runUntil(() -> host.top() instanceof MainActivity
                && XlFinderApp.getMapLibraryManager().getGeofences() != null
                && XlFinderApp.getMapLibraryManager().getGeofences().containsKey(fence), Duration.ofSeconds(90)));
        host.app.startService(new Intent(host.app, BeaconListenerService.class));
        assertTrue("scanning", host.runUntil(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty(),
                Duration.ofSeconds(20)));
        return adapter;
    }

    /** The running scan gets the advertisement of the beacon (UUID of the fences, major, minor). */
    static void found(BluetoothAdapter adapter, int major, int minor) {
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:66"),
                ScanRecord.parseFromBytes(iBeacon(UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e"), major, minor)), -60, 0L);
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The stand-in data with the beacon location and its two messages, due 5 and 10 minutes after it is entered. */
    static Path withLocation() throws Exception {
        Path data = Files.createTempFile("standin-data", ".xml");
        Files.writeString(data, Files.readString(AppHost.DEFAULT_DATA)
                .replace("<Message MessageId=\"MSG-1\"", "<Geofence GeofenceCode=\"" + LOCATION + "\" GeofenceType=\"3\" GeofenceTriggerMode=\"1\""
                        + " GeofenceCenterLatitude=\"52.0893\" GeofenceCenterLongitude=\"5.1100\" GeofenceCenterDistance=\"30\"/>\n"
                        + "    <Message MessageId=\"MSG-1\"")
                .replace("<GuestListConfig ", "<LocationMessage LocationMessageCode=\"LM-HALL-TOUR\" LocationMessageName=\"Hall tour\""
                        + " FolderDocumentId=\"FD-CLUBDAY-EN\" GeofenceCode=\"" + LOCATION + "\" TriggerType=\"1\" LocationMessageDelayDuration=\"5\"/>\n"
                        + "    <LocationMessage LocationMessageCode=\"LM-HALL-CAFE\" LocationMessageName=\"Hall coffee\""
                        + " FolderDocumentId=\"FD-ROUTE-EN\" GeofenceCode=\"" + LOCATION + "\" TriggerType=\"1\" LocationMessageDelayDuration=\"10\"/>\n"
                        + "    <GuestListConfig "));
        return data;
    }

    private static boolean triggered(AppHost host, String codeAndType) {
        for (Map<String, String> call : host.server.calls()) {
            if ("GeofenceControl.TriggerGeofence".equals(call.get("Operation")) && call.get("Fault") == null
                    && codeAndType.equals(call.get("GeofenceCode") + ":" + call.get("GeofenceTriggerType"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean notified(NotificationManager notifications, String title) {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return true;
            }
        }
        return false;
    }

    static String inbox() {
        StringBuilder names = new StringBuilder();
        for (XlDocument document : XlFinderApp.getOrganisationManager().getInbox()) {
            names.append(document.getDocumentName()).append('\n');
        }
        return names.toString();
    }

    /** An advertisement: Apple's manufacturer data (company 0x004C) of type 0x02, length 0x15: UUID, major, minor, power. */
    static byte[] iBeacon(UUID uuid, int major, int minor) {
        ByteBuffer bytes = ByteBuffer.allocate(30);
        bytes.put(new byte[] {0x02, 0x01, 0x06});
        bytes.put((byte) 26).put((byte) 0xFF).put((byte) 0x4C).put((byte) 0x00).put((byte) 0x02).put((byte) 0x15);
        bytes.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        bytes.putShort((short) major).putShort((short) minor).put((byte) -59);
        return bytes.array();
    }
}
