package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.app.FragmentTransaction;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlnotifications.XlNotificationManager;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Legacy notifications: the full list, then only the updates since the last time, and one notification shown. */
@RunWith(RobolectricTestRunner.class)
public class NotificationItemFragmentTest {

    @Test
    public void refreshesTheListThenAsksOnlyForUpdatesSinceAndShowsANotification() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            XlNotificationManager notifications = new XlNotificationManager(XlFinderApp.getMapLibraryManager(), main);
            AtomicInteger updates = new AtomicInteger();
            notifications.registerUpdateListener((XlNotificationManager.onXlNotificationsUpdateListener) updates::incrementAndGet);

            notifications.refreshNotifications();
            assertTrue(host.runUntil(() -> updates.get() == 1, Duration.ofSeconds(20)));
            assertEquals(2, notifications.getNotifications().size());
            assertEquals("Slow traffic near Utrecht-Oost", notifications.getNotification("N-1").getNotificationtext());

            // since the last update nothing changed: the list stays as it is (a full list again would add N-1 twice)
            notifications.updateNotifications();
            assertTrue(host.runUntil(() -> updates.get() == 2, Duration.ofSeconds(20)));
            assertEquals(2, notifications.getNotifications().size());
            // asked since the newest server time in the list, not the device's clock, which would skip a change the server stamps earlier
            assertEquals("2024/03/03 06:00:00:000", host.server.calls().stream().filter(c -> "NotificationControl.ObtainNotificationUpdates".equals(c.get("Operation")))
                    .reduce((first, next) -> next).get().get("LastUpdateTimestamp"));

            // the full list again replaces the notifications it holds
            notifications.refreshNotifications();
            assertTrue(host.runUntil(() -> updates.get() == 3, Duration.ofSeconds(20)));
            assertEquals(2, notifications.getNotifications().size());

            main.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.container, new NotificationItemFragment(notifications.getNotification("N-2")))
                    .addToBackStack("stack").commit();
            assertTrue(host.runUntil(() -> AppHost.describe(main).contains("text: Road closed"), Duration.ofSeconds(10)));
            String screen = AppHost.describe(main);
            assertTrue(screen, screen.contains("text: Catharijnesingel closed for works"));
            assertTrue(screen, screen.contains("text: 02 Mar 2024 06:00"));

            // both screens as Android rebuilds them after a rotation, with the empty constructor
            Fragment list = Fragment.instantiate(main, NotificationsFragment.class.getName());
            main.getFragmentManager().beginTransaction().replace(R.id.container, list).commit();
            main.getFragmentManager().executePendingTransactions();
            assertTrue(list.isResumed());
            Fragment item = Fragment.instantiate(main, NotificationItemFragment.class.getName());
            main.getFragmentManager().beginTransaction().replace(R.id.container, item).commit();
            main.getFragmentManager().executePendingTransactions();
            assertTrue(item.isResumed());
        } finally {
            host.stop();
        }
    }
}
