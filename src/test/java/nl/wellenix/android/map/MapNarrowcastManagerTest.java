package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;
import standin.server.StandInServer;

/** The narrowcast messages refreshed from the server, removed, and a removal made offline sent later. */
@RunWith(RobolectricTestRunner.class)
public class MapNarrowcastManagerTest {

    @Test
    public void refreshRemoveAndARemovalQueuedWhileOffline() throws Exception {
        AppHost host = new AppHost();
        StandInServer online = null;
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MapNarrowcastManager narrowcasts = XlFinderApp.getMapLibraryManager().getMapNarrowcastManager();
            assertEquals(Arrays.asList("MSG-1"), ids(narrowcasts.refreshNarrowcasts()));

            // offline (the back end can't be reached): locally the message is gone at once, its removal is kept
            int failures = ShadowLog.getLogsForTag("XL-MapNarrowCastManager").size();
            host.server.stop();
            narrowcasts.removeMessage("MSG-1");
            assertEquals(new ArrayList<String>(), ids(narrowcasts.getNarrowcasts()));
            // the send fails and is tried again
            assertTrue(host.runUntil(() -> ShadowLog.getLogsForTag("XL-MapNarrowCastManager").size() >= failures + 2, Duration.ofSeconds(20)));
            assertTrue(narrowcasts.messageIDsToRemove.contains("MSG-1"));

            // online again: with the next removal, both reach the server
            online = StandInServer.start(host.server.getPort(), AppHost.DEFAULT_DATA);
            String added = online.addMessage("FINDER-ROSTMOVES", "Club news", "The club house opens at 9.", 2);
            // (a refresh may still fail on a connection the stop cut; the next one goes through)
            assertTrue(host.runUntil(() -> ids(narrowcasts.refreshNarrowcasts()).contains(added), Duration.ofSeconds(20)));
            narrowcasts.removeMessage(added);
            assertTrue(host.runUntil(() -> narrowcasts.messageIDsToRemove.isEmpty(), Duration.ofSeconds(20)));
            assertEquals(new ArrayList<String>(), ids(narrowcasts.refreshNarrowcasts()));
        } finally {
            if (online != null) {
                online.stop();
            }
            host.stop();
        }
    }

    static List<String> ids(List<MapNarrowcast> list) {
        List<String> ids = new ArrayList<>();
        for (MapNarrowcast narrowcast : list) {
            ids.add(narrowcast.getMessageId());
        }
        return ids;
    }
}
