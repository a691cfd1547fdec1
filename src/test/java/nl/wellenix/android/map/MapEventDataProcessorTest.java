/*
 * Queues a message and a RuleEngine notification on the server before the app starts, then
 * launches it. The poll at startup must post a notification with the event's text, add the message
 * to the narrowcasts and leave no batches pending. A restart of MapLibraryService inside the poll
 * interval must then leave the stored next-check time unchanged. narrowcastIds(), appIcon() and
 * pending() are package-visible statics that MapEventDataProcessorEventsTest reuses.
 */
package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.TravelAlert.ApplicationControl_ObtainEventDataReply;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainEventDataRequest;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** The poll at the library's start: queued events are fetched, acted on and cleared; the interval is kept. */
@RunWith(RobolectricTestRunner.class)
public class MapEventDataProcessorTest {
    /**
     * Application code under which both test classes queue events and read pending batches.
     */
    static final String APP = "FINDER-ROSTMOVES";

    @Test
    public void eventsQueuedBeforeTheStartAreActedOnAndClearedAndTheNextCheckWaits() throws Exception {
        AppHost host = new AppHost();
        try {
            appIcon(host);
            // Added before launch so that only the startup poll can deliver it.
            String messageId = host.server.addMessage(APP, "Club news", "The club house opens at 9.", 1);
            host.server.queueEvent(APP, null, "RuleEngine", "ApplicationNotification",
                    Collections.singletonMap("EventText", "Training moved to the park"));
            host.launch();
            NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
            // A single wait covers three signs of the first poll: the main screen, at least one
            // notification and the message among the narrowcasts.
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity && shadowOf(notifications).size() > 0
                    && narrowcastIds().contains(messageId), Duration.ofSeconds(90)));
            // A separate wait, as the server's queue may be cleared only after the effects are
            // already visible.
            assertTrue(host.runUntil(() -> pending().isEmpty(), Duration.ofSeconds(10)));
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("Training moved to the park", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            // posted on a channel the app created, as Android 8 and later require
            assertTrue(shown.getChannelId() != null && notifications.getNotificationChannel(shown.getChannelId()) != null);

            // the next check is set ahead, and a restart of the service inside the interval does not poll again
            Calendar next = MapLibraryConfig.getNextEventDataCheckTime();
            // More than 50 seconds ahead of the current time, so an immediate second poll would be
            // visible as a changed time.
            assertTrue(next.getTimeInMillis() > System.currentTimeMillis() + 50_000);
            host.app.startService(new Intent(host.app, MapLibraryService.class));
            // One step lets the restarted service run its start; an equal time afterwards shows it
            // did not poll and reschedule.
            host.step();
            assertEquals(next.getTimeInMillis(), MapLibraryConfig.getNextEventDataCheckTime().getTimeInMillis());
        } finally {
            host.stop();
        }
    }

    /**
     * Returns an empty list while no library manager exists, so wait conditions can call it before
     * the library has started.
     */
    static List<String> narrowcastIds() {
        MapNarrowcastManager narrowcasts = XlFinderApp.getMapLibraryManager() == null ? null
                : XlFinderApp.getMapLibraryManager().getMapNarrowcastManager();
        List<String> ids = new java.util.ArrayList<>();
        if (narrowcasts != null) {
            for (MapNarrowcast narrowcast : narrowcasts.getNarrowcasts()) {
                ids.add(narrowcast.getMessageId());
            }
        }
        return ids;
    }

    /** Android's part: the package manager knows the app's own launcher icon (Robolectric's only those set). */
    static void appIcon(AppHost host) {
        // Icon is read from the app's own resources and registered with Robolectric's package
        // manager, which knows only the icons set on it.
        shadowOf(host.app.getPackageManager()).setApplicationIcon(host.app.getPackageName(),
                host.app.getDrawable(host.app.getApplicationInfo().icon));
    }

    /** The batches the server still holds for this device. */
    static List<ApplicationControl_ObtainEventDataReply.EventBatch> pending() {
        // Queries the server through the library's own connection and device identifier, so it
        // sees the same queue the app polls.
        try {
            ApplicationControl_ObtainEventDataRequest request = new ApplicationControl_ObtainEventDataRequest(
                    XlFinderApp.getMapLibraryManager().getConnection());
            request.setApplicationCode(APP);
            request.setDeviceCode(XlFinderApp.getMapLibraryManager().getDeviceIdentifier());
            return request.send().getEventBatches();
        } catch (Exception e) {
            // Checked exceptions are wrapped so pending() can be called inside the lambdas passed
            // to runUntil.
            throw new IllegalStateException(e);
        }
    }
}
