package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.fragments.DocumentListFragment;
import nl.wellenix.android.xlfinder.app.fragments.NavigationDrawerFragmentBase;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The main screen's drawer, each entry opening its screen through
 * MainActivity.handleMenuClick as MainActivityBase dispatches a tapped row.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {

    @Test
    public void eachDrawerEntryOpensItsScreenAndHeadersOpenNothing() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer).findViewById(R.id.listview);

            // "News" → the News folder's documents in the device language
            drawer.performItemClick(null, 1, 1);
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main).contains("Club day on Saturday"),
                    Duration.ofSeconds(30)));
            String screen = AppHost.describe(main);
            assertTrue(screen, container(main) instanceof DocumentListFragment);
            assertEquals("News", main.getSupportActionBar().getTitle());
            assertTrue(screen, !screen.contains("City walk") && !screen.contains("Clubdag op zaterdag"));

            // the header "General" is no screen of its own
            drawer.performItemClick(null, 3, 3);
            host.runUntil(() -> false, Duration.ofMillis(300));
            assertTrue(container(main) instanceof DocumentListFragment);

            // "Info" → the AppAbout document of the Root folder
            drawer.performItemClick(null, 4, 4);
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) instanceof XlDocumentFragment
                    && AppHost.describe(main).contains("Rost Moves is a sports club in Utrecht"), Duration.ofSeconds(30)));

            // and "Daily activities" back to the exercises
            drawer.performItemClick(null, 0, 0);
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) instanceof DocumentListFragment
                    && AppHost.describe(main).contains("Balance training"), Duration.ofSeconds(30)));
            assertEquals(1, main.getFragmentManager().getBackStackEntryCount());

            // the drawer as a fragment of its own, placed in the drawer: its view comes with the app's rows
            NavigationDrawerFragmentBase drawerFragment = new NavigationDrawerFragmentBase();
            main.getFragmentManager().beginTransaction().add(R.id.navigation_drawer, drawerFragment).commit();
            assertTrue(host.runUntil(drawerFragment::isResumed, Duration.ofSeconds(10)));
            String drawn = AppHost.describe(main);
            assertTrue(drawn, drawn.contains("drawer: Home") && drawn.contains("drawer: Log in"));
        } finally {
            host.stop();
        }
    }

    private static Fragment container(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
