/*
 * Drives one app session through four kinds of server event, in this order: a message added with a
 * geofence update, the message deleted with a document pushed, that document removed, and a
 * configuration change. Each step queues its event on the server and then calls
 * processRemoteNotification(null), which makes the library fetch the events. It then waits until
 * pending() is empty, meaning the server holds no batches for this device, and the event's effect
 * shows. The message deleted in step two is the one added in step one, and the configuration
 * change comes last because it leaves the profile unloaded until the next launch.
 */
package nl.wellenix.android.map;

import static nl.wellenix.android.map.MapEventDataProcessorTest.APP;
import static nl.wellenix.android.map.MapEventDataProcessorTest.narrowcastIds;
import static nl.wellenix.android.map.MapEventDataProcessorTest.pending;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** What each kind of event does when the inbox asks the library for its events. */
@RunWith(RobolectricTestRunner.class)
public class MapEventDataProcessorEventsTest {

    @Test
    public void eachKindOfEventHasItsEffect() throws Exception {
        AppHost host = new AppHost();
        try {
            MapEventDataProcessorTest.appIcon(host);
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && MapLibraryConfig.isProfileLoaded(host.app) && MapLibraryConfig.getGeofences() != null
                    && !MapLibraryConfig.getGeofences().isEmpty(), Duration.ofSeconds(90)));
            // The first geofence the map yields. The update is later detected by identity: the
            // entry under the same code must be a new object, not this one.
            MapGeofence before = MapLibraryConfig.getGeofences().values().iterator().next();
            String code = before.getGeofenceCode();

            // a message added, the geofences updated
            String messageId = host.server.addMessage(APP, "Club news", "The club house opens at 9.", 0);
            host.server.queueEvent(APP, null, "GeographicGeofence", "GeofencesUpdates", null);
            // The same call starts every step below; without it the queued events would stay on
            // the server and pending() would never empty.
            XlFinderApp.getMapLibraryManager().processRemoteNotification(null);
            assertTrue(host.runUntil(() -> pending().isEmpty() && narrowcastIds().contains(messageId)
                    && MapLibraryConfig.getGeofences().get(code) != before, Duration.ofSeconds(30)));

            // the message deleted, a pushed document taken back out of the inbox
            XlOrganisationManager organisation = new XlOrganisationManager(host.app, XlFinderApp.getMapLibraryManager().getMapLibService());
            host.server.queueEvent(APP, null, "ApplicationMessage", "MessageDeleted", Collections.singletonMap("MessageId", messageId));
            host.server.pushDocument(XlFinderApp.getMapLibraryManager().getUserCode(), "FD-ROUTE-EN");
            XlFinderApp.getMapLibraryManager().processRemoteNotification(null);
            // An inbox of exactly one shows the pushed document arrived, while the narrowcast list
            // no longer holds the deleted message.
            assertTrue(host.runUntil(() -> pending().isEmpty() && !narrowcastIds().contains(messageId)
                    && organisation.getInbox().size() == 1, Duration.ofSeconds(30)));
            // The removal event names the pushed document with action "1"; after it the inbox must
            // be empty again.
            Map<String, String> removal = new LinkedHashMap<>();
            removal.put("FolderDocumentId", "FD-ROUTE-EN");
            removal.put("FolderDocumentEventAction", "1");
            host.server.queueEvent(APP, null, "DocumentSupport", "DocumentNotification", removal);
            XlFinderApp.getMapLibraryManager().processRemoteNotification(null);
            assertTrue(host.runUntil(() -> pending().isEmpty() && organisation.getInbox().isEmpty(), Duration.ofSeconds(30)));

            // the configuration changed: the profile counts as not loaded until the next log-on loads it again
            host.server.queueEvent(APP, null, "Finder.App", "ConfigurationChanged", null);
            XlFinderApp.getMapLibraryManager().processRemoteNotification(null);
            // Only the unloaded profile is checked here; the relaunch below must then load it
            // again and log on anonymously.
            assertTrue(host.runUntil(() -> pending().isEmpty() && !MapLibraryConfig.isProfileLoaded(host.app), Duration.ofSeconds(30)));
            host.launch();
            assertTrue(host.runUntil(() -> MapLibraryConfig.isProfileLoaded(host.app)
                    && MapLibraryState.Anonymous.equals(XlFinderApp.getMapLibraryManager().getState()), Duration.ofSeconds(60)));
        } finally {
            host.stop();
        }
    }
}
