/*
 * Exercises GuestListManager against the running app's manager. Configuration and relations are
 * fetched asynchronously with completion callbacks, then read back through getters backed by
 * cached files. Contacts arrive through a listener for each relation; the test checks that a
 * second request is served from cache and that an unknown relation yields a null reply. Backdating
 * the relations file shows that stale cache triggers a refresh. triggerRelation must reach the
 * server as a relation select that carries the device code.
 */
package nl.wellenix.android.map.guestlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.TravelAlert.GuestListControl_QueryRelationContactsReply;
import nl.wellenix.TravelAlert.GuestListControl_QueryRelationsReply;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** The guest list's configuration, relations and their contacts, cached in files and refreshed; a relation triggered. */
@RunWith(RobolectricTestRunner.class)
public class GuestListManagerTest {

    @Test
    public void configurationRelationsContactsAndTrigger() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MapLibraryManager manager = XlFinderApp.getMapLibraryManager();

            // An array is used because lambdas capture only effectively final locals; its elements
            // stay writable.
            boolean[] done = new boolean[2];
            GuestListManager.obtainConfiguration(host.app, manager, () -> done[0] = true);
            // Both requests start before the wait, so they may run at the same time.
            GuestListManager.queryRelations(host.app, manager, () -> done[1] = true);
            assertTrue(host.runUntil(() -> done[0] && done[1], Duration.ofSeconds(20)));
            // After both callbacks, the getters return what the fetches stored.
            assertNotNull(GuestListManager.getObtainConfiguration(host.app, manager));
            GuestListControl_QueryRelationsReply relations = GuestListManager.getQueryRelations(host.app, manager);
            List<String> names = new ArrayList<>();
            for (GuestListControl_QueryRelationsReply.GuestListRelation relation : relations.getRelations()) {
                names.add(relation.getRelationId() + " " + relation.getRelationName());
            }
            // The relations are compared in the order the server returned them.
            assertEquals(Arrays.asList("REL-1 Rost Moves", "REL-2 Fysio Centrum"), names);

            // each relation's own contacts
            assertEquals(Arrays.asList("Rosa", "Pieter"), contacts(host, manager, "REL-1"));
            // The second relation must get only its own contacts, not a mix with the first's.
            assertEquals(Arrays.asList("Sanne"), contacts(host, manager, "REL-2"));
            // the first relation's again, from its cached file
            assertEquals(Arrays.asList("Rosa", "Pieter"), contacts(host, manager, "REL-1"));
            // a relation the server doesn't know gets no contacts, not those of the relation asked before
            List<GuestListControl_QueryRelationContactsReply> unknown = new ArrayList<>();
            // The listener is still called for an unknown relation, and it receives null.
            GuestListManager.getQueryRelationContacts(host.app, "REL-9", manager, unknown::add);
            assertTrue(host.runUntil(() -> !unknown.isEmpty(), Duration.ofSeconds(20)));
            // A null reply proves nothing left over from an earlier relation is reused.
            assertNull(unknown.get(0));

            // a cached file older than ten minutes is fetched again
            File cached = host.app.getFileStreamPath("GuestList_QueryRelations");
            // Eleven minutes ago is one minute past the ten-minute limit.
            long old = System.currentTimeMillis() - 11 * 60 * 1000;
            assertTrue(cached.setLastModified(old));
            // The getter still returns the stale cached content while the refresh runs.
            assertNotNull(GuestListManager.getQueryRelations(host.app, manager));
            // A rewrite sets the modified time to now, well over a minute past the backdated
            // value.
            assertTrue(host.runUntil(() -> cached.lastModified() > old + 60 * 1000, Duration.ofSeconds(20)));

            // The trigger is sent without a callback, so the wait polls the server's record of
            // relation selects instead.
            GuestListManager.triggerRelation(manager, "REL-2", "ADR-2");
            assertTrue(host.runUntil(() -> !host.server.relationSelects().isEmpty(), Duration.ofSeconds(20)));
            Map<String, String> select = host.server.relationSelects().get(0);
            assertEquals("REL-2", select.get("RelationId"));
            assertEquals("ADR-2", select.get("RelationAddressId"));
            // The select must carry the manager's device identifier.
            assertEquals(manager.getDeviceIdentifier(), select.get("DeviceCode"));
        } finally {
            host.stop();
        }
    }

    /** The given names of the contacts the listener gets last for a relation. */
    static List<String> contacts(AppHost host, MapLibraryManager manager, String relationId) throws Exception {
        List<GuestListControl_QueryRelationContactsReply> replies = new ArrayList<>();
        // Replies may arrive more than once, so the helper reads the last one received when the
        // wait ends.
        GuestListManager.getQueryRelationContacts(host.app, relationId, manager, replies::add);
        assertTrue(host.runUntil(() -> !replies.isEmpty(), Duration.ofSeconds(20)));
        List<String> names = new ArrayList<>();
        for (GuestListControl_QueryRelationContactsReply.GuestListRelationContact contact
                : replies.get(replies.size() - 1).getRelationContacts()) {
            // Only each contact's given name is compared.
            names.add(contact.getRelationContactGivenName());
        }
        return names;
    }
}
