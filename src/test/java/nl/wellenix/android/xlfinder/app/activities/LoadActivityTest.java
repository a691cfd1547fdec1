package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            String screen = host.top() == null ? "" : AppHost.describe(host.top());
            assertTrue(screen, shown);
            assertTrue(screen, screen.contains("text: Rost Moves"));
            assertTrue(screen, screen.contains("fragment: DocumentListFragment"));
            assertTrue(screen, screen.contains("text: Balance training"));
            for (String entry : new String[] {"Daily activities", "News", "General", "Info"}) {
                assertTrue(screen, screen.contains("drawer: " + entry));
            }
        } finally {
            host.stop();
        }
    }
}
