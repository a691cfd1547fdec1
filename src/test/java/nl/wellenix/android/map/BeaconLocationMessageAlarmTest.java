package nl.wellenix.android.map;

import static nl.wellenix.android.map.BeaconListenerServiceTest.LOCATION;
import static nl.wellenix.android.map.BeaconListenerServiceTest.found;
import static nl.wellenix.android.map.BeaconListenerServiceTest.inbox;
import static nl.wellenix.android.map.BeaconListenerServiceTest.scanning;
import static nl.wellenix.android.map.BeaconListenerServiceTest.withLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The delayed messages of a beacon location (BEACONLOCATION geofence, CLIENT): entering the location sets an alarm for
 * each message, and each message goes into the inbox, with a notification, when its own alarm comes due. A class of
 * its own, as each test starts the app anew.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconLocationMessageAlarmTest {

    @Test
    public void eachDelayedMessageOfAnEnteredLocationComesAtItsOwnAlarmOnce() throws Exception {
        AppHost host = new AppHost(withLocation());
        try {
            BluetoothAdapter adapter = scanning(host, LOCATION);
            AlarmManager alarmManager = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);

            // the user walks into the location: its two messages are due 5 and 10 minutes later
            found(adapter, 300, 7);
            boolean two = host.runUntil(() -> messageAlarms(host).size() == 2, Duration.ofSeconds(20));
            assertTrue("alarms: " + messageAlarms(host).size(), two);
            List<ShadowAlarmManager.ScheduledAlarm> alarms = messageAlarms(host);
            assertTrue(alarms.get(1).getTriggerAtMs() - alarms.get(0).getTriggerAtMs() > 290000);

            // 5 minutes later the first comes, and only it
            shadowOf(alarmManager).fireAlarm(alarms.get(0));
            assertTrue(inbox(), host.runUntil(() -> inbox().contains("Hall tour"), Duration.ofSeconds(20)));
            assertFalse(inbox(), inbox().contains("Hall coffee"));
            // 10 minutes later the second
            shadowOf(alarmManager).fireAlarm(alarms.get(1));
            assertTrue(inbox(), host.runUntil(() -> inbox().contains("Hall coffee"), Duration.ofSeconds(20)));
            // each message's receiver went with its message
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
                assertEquals(0, shadowOf(host.app).getReceiversForIntent(shadowOf(alarm.operation).getSavedIntent()).size());
            }
        } finally {
            host.stop();
        }
    }

    /** The alarms of the delayed location messages, the earliest first. */
    private static List<ShadowAlarmManager.ScheduledAlarm> messageAlarms(AppHost host) {
        host.step();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            if (action != null && action.startsWith("fireNotification")) {
                alarms.add(alarm);
            }
        }
        alarms.sort(Comparator.comparingLong(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs));
        return alarms;
    }
}
