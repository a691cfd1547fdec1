/*
 * Two Robolectric tests drive the whole app through AppHost, which launches it, polls with
 * runUntil until a condition holds or its timeout passes, and records each call its server
 * answers. The first waits up to 90 seconds for MainActivity to show "City walk", then checks the
 * described screen for the club name, the list fragment, an exercise and each drawer row. The
 * second checks that launch asked for P-FLYER's remaining regions, then builds its own
 * XlScheduleManager from the stored organisation and queries P-WALK through a listener. Each test
 * stops the host in finally, so a failed assertion still shuts it down.
 */
package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlschedule.Project;
import nl.wellenix.android.xlfinder.app.xlschedule.XlScheduleManager;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Launch and loading, from the launcher to the organisation's main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void launchRegistersAnonymouslyAndOpensTheOrganisationsDocumentList() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            boolean shown = host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90));
            // The top activity can be null when nothing came up in time, so the description falls
            // back to an empty string; it serves as the failure message of every assertion below.
            String screen = host.top() == null ? "" : AppHost.describe(host.top());
            assertTrue(screen, shown);
            assertTrue(screen, screen.contains("text: Rost Moves"));
            assertTrue(screen, screen.contains("fragment: DocumentListFragment"));
            assertTrue(screen, screen.contains("text: Balance training"));
            // Drawer rows show up in the description as "drawer: " followed by their label.
            for (String entry : new String[] {"Daily activities", "News", "General", "Info"}) {
                assertTrue(screen, screen.contains("drawer: " + entry));
            }
        } finally {
            host.stop();
        }
    }

    @Test
    public void aProjectWithoutACacheIsDownloadedWithinTheHourOfAnotherProjectsDownload() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity, Duration.ofSeconds(90)));
            // the load downloaded the remaining regions of the selection project P-FLYER
            assertTrue(host.server.calls().stream().anyMatch(c -> "ScheduleControl.QueryProjectRemainingRegions".equals(c.get("Operation"))
                    && "P-FLYER".equals(c.get("ProjectId"))));

            // The organisation is read back from the "Organisation" file that the launch stored,
            // so this manager sees the same projects as the app.
            XlScheduleManager schedule = new XlScheduleManager(XlFinderApp.getMapLibraryManager(),
                    (XlOrganisation) XlHelper.readFromFile("Organisation", host.app), host.app);
            List<Project> answers = new ArrayList<>();
            // A completed query adds its project and a failed one adds null, so a non-empty list
            // marks either outcome; a null answer does not pass the project id check below.
            schedule.registerQueryProjectRemainingRegionsListener(new XlScheduleManager.XlQueryProjectremainingRegionsListener() {
                @Override
                public void onQueryProjectRemainingRegionsCompleted(Project project) {
                    answers.add(project);
                }

                @Override
                public void onQueryProjectRemainingRegionsFailed() {
                    answers.add(null);
                }
            });
            // The answer arrives asynchronously, so the test polls the list for up to 20 seconds
            // rather than reading it at once.
            schedule.queryProjectRemainingRegions(false, "P-WALK");
            assertTrue(host.runUntil(() -> !answers.isEmpty(), Duration.ofSeconds(20)));
            // downloaded: all of P-WALK's regions have a time slot
            assertEquals("P-WALK", answers.get(0).getProjectId());
            assertEquals(0, answers.get(0).getProjectRegions().size());
        } finally {
            host.stop();
        }
    }
}
