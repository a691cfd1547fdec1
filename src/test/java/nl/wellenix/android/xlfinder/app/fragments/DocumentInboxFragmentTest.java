/*
 * Launches the app in a Robolectric host and waits for the main screen, then puts the inbox
 * fragment in its container and checks it starts empty. The host's server then pushes a document
 * to the app's user, and the list's refresh listener is called directly. The test then expects the
 * document's row, exactly one notification with its title, and the document's text after the row
 * is clicked.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static nl.wellenix.android.xlfinder.app.xldocuments.FormScreens.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A document the server pushes to the user (DocumentSupport.DocumentPushed) is in the inbox after the poll that a
 * pull-to-refresh starts, with a notification; tapping it opens the document.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentInboxFragmentTest {

    @Test
    public void pushedDocumentAppearsInTheInboxAndOpens() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            // Waiting for the "Balance training" entry lets the first screen load before its
            // fragment is replaced.
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            main.getFragmentManager().beginTransaction().replace(R.id.container, new DocumentInboxFragment()).addToBackStack("stack").commit();
            // An empty inbox before the push means any row found later can only come from the
            // pushed document.
            assertTrue(host.runUntil(() -> AppHost.describe(main).contains("The inbox is empty."), Duration.ofSeconds(10)));

            // Android's part: the package manager knows the app's icon (the notification shows it)
            shadowOf(host.app.getPackageManager()).setApplicationIcon(host.app.getPackageName(),
                    new BitmapDrawable(host.app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
            // The push is addressed to the user code held by the app's map library manager, so it
            // reaches this device's user.
            host.server.pushDocument(XlFinderApp.getMapLibraryManager().getUserCode(), "FD-CLUBDAY-EN");
            // the user pulls the list down
            SuperRecyclerView list = (SuperRecyclerView) main.findViewById(R.id.listview);
            // The listener comes from SwipeRefreshLayout's private mListener field by reflection
            // and is called in place of a drag gesture.
            SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(list.getSwipeToRefresh(), "mListener");
            refresh.onRefresh();
            assertTrue(host.runUntil(() -> row(main.findViewById(R.id.container), "Club day on Saturday") != null, Duration.ofSeconds(20)));
            assertTrue(!AppHost.describe(main).contains("The inbox is empty."));

            List<Notification> notifications = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            // A count of exactly one also fails if the document is notified twice.
            assertEquals(1, notifications.size());
            assertEquals("Club day on Saturday", shadowOf(notifications.get(0)).getContentTitle().toString());

            row(main.findViewById(R.id.container), "Club day on Saturday").performClick();
            assertTrue(host.runUntil(() -> AppHost.describe(main).contains("Everyone is welcome at the clubhouse on Saturday"), Duration.ofSeconds(20)));
        } finally {
            // Stopping the host in finally means a failed assertion does not leave it running into
            // the next test.
            host.stop();
        }
    }
}
