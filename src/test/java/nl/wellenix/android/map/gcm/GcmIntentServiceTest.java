/*
 * Drives a push from the server through the app's GCM receiver to the inbox. After the main screen
 * shows, the test registers the app icon with the shadow package manager and has the server push a
 * document to the user, which returns a batch id. It broadcasts a c2dm RECEIVE intent carrying
 * only that id. It then waits until a notification is shown and the server holds no pending batch
 * for the device. Last, it checks the notification title, the inbox-update broadcast and the
 * stored inbox.
 */
package nl.wellenix.android.map.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.TravelAlert.ApplicationControl_ObtainEventDataReply;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainEventDataRequest;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Push: a document pushed to the user arrives as a GCM message with its EventBatchId. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    @Test
    public void pushedDocumentLandsInTheInboxWithANotificationAndABroadcast() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            // The icon is registered before the broadcast, so it is in place for everything the
            // push handling does.
            appIcon(host);
            MapLibraryManager manager = XlFinderApp.getMapLibraryManager();
            String batchId = host.server.pushDocument(manager.getUserCode(), "FD-CLUBDAY-EN");

            // GCM delivers the push to the app's receiver, as Android would
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(host.app.getPackageName());
            // The batch id is the only extra, so the app must fetch the document's content from
            // the server itself.
            push.putExtra("EventBatchId", batchId);
            // setPackage limits delivery to this app's own receivers.
            host.app.sendBroadcast(push);

            NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
            // An empty pending list shows the app fetched the batch; each poll asks the server
            // again.
            assertTrue(host.runUntil(() -> shadowOf(notifications).size() > 0
                    && pending(manager).isEmpty(), Duration.ofSeconds(30)));
            // Only the first notification is read; the wait above guarantees there is at least
            // one.
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("Club day on Saturday", shown.extras.getString(Notification.EXTRA_TITLE));
            assertTrue(shadowOf(host.app).getBroadcastIntents().stream()
                    .anyMatch(i -> "BROADCAST UPDATE INBOX".equals(i.getAction())));
            // A new manager is built on the running service, and the inbox it returns must hold
            // exactly the pushed document.
            List<XlDocument> inbox = new XlOrganisationManager(host.app, manager.getMapLibService()).getInbox();
            assertEquals(1, inbox.size());
            assertEquals("FD-CLUBDAY-EN", inbox.get(0).getFolderDocumentId());
            assertEquals("Club day on Saturday", inbox.get(0).getDocumentName());
        } finally {
            host.stop();
        }
    }

    /** Android's part: the package manager knows the app's own launcher icon (Robolectric's only those set). */
    static void appIcon(AppHost host) {
        // The icon resource id comes from the app's ApplicationInfo, and its drawable is
        // registered under the app's package name.
        shadowOf(host.app.getPackageManager()).setApplicationIcon(host.app.getPackageName(),
                host.app.getDrawable(host.app.getApplicationInfo().icon));
    }

    /** The batches the server still holds for this device. */
    static List<ApplicationControl_ObtainEventDataReply.EventBatch> pending(MapLibraryManager manager) {
        // Checked exceptions from send are wrapped in IllegalStateException, so pending can be
        // called inside the runUntil lambda, which can't throw them.
        try {
            ApplicationControl_ObtainEventDataRequest request = new ApplicationControl_ObtainEventDataRequest(manager.getConnection());
            request.setApplicationCode(manager.getApplicationCode());
            request.setDeviceCode(manager.getDeviceIdentifier());
            return request.send().getEventBatches();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
