package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The organisation finder. This build has no caller of the home screen, so the test puts it
 * into the main screen's container as the app's fragments do. A code typed and added is checked
 * (ValidateOrganisationCode), the organisation read (ReadOrganisation), kept in the history and its
 * home shown under its name, reading that organisation's documents; back on the home screen the history lists it. A
 * code too short is refused on the device, an unknown one by the server, and neither opens anything
 * (one test: the app keeps its state in statics).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenFragmentTest {

    @Test
    public void anOrganisationAddedByItsCodeOpensItsHomeAndJoinsTheHistory() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = home(host);
            // the default organisation's home page is shown (and stored) first
            assertTrue(AppHost.describe(main), host.runUntil(() -> ((ViewGroup) container(main).getView().findViewById(R.id.info_root))
                    .getChildCount() > 0, Duration.ofSeconds(30)));

            // refused: too short (on the device) and unknown (by the server)
            add(main, "XL");
            assertEquals(main.getString(R.string.enter_valid_organisationcode), ShadowToast.getTextOfLatestToast());
            assertEquals(0, validations(host));
            add(main, "NOPE");
            assertTrue(host.runUntil(() -> main.getString(R.string.unknown_organisationcode).equals(ShadowToast.getTextOfLatestToast()),
                    Duration.ofSeconds(30)));
            assertEquals(1, validations(host));
            assertTrue(container(main) instanceof HomeScreenFragment);
            assertTrue(XlFinderApp.getOrganisationManager().getOrganisationHistory().isEmpty());

            add(main, "XLB");
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) instanceof OrganisationHomeFragment
                    && "Expo Hall".equals(String.valueOf(main.getSupportActionBar().getTitle())), Duration.ofSeconds(30)));
            assertEquals("XLB", XlFinderApp.getDocumentManager(main).getOrganisationCode());
            // its own home page, not the one the home screen stored for the default organisation
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main)
                    .contains("Welcome to the Expo Hall: the floor plan shows where to go."), Duration.ofSeconds(30)));

            main.getFragmentManager().popBackStack();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) instanceof HomeScreenFragment
                    && history(main).getAdapter() != null && history(main).getAdapter().getCount() == 1, Duration.ofSeconds(30)));
            assertTrue(AppHost.describe(main), AppHost.describe(main).contains("row: Expo Hall"));

            // a row of the history opens that organisation again
            history(main).performItemClick(null, 0, 0);
            assertTrue(host.runUntil(() -> container(main) instanceof OrganisationHomeFragment
                    && "Expo Hall".equals(String.valueOf(main.getSupportActionBar().getTitle())), Duration.ofSeconds(30)));
        } finally {
            host.stop();
        }
    }

    private static MainActivity home(AppHost host) {
        host.launch();
        assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
        MainActivity main = (MainActivity) host.top();
        main.getFragmentManager().beginTransaction().replace(R.id.container, new HomeScreenFragment()).addToBackStack("stack").commit();
        main.getFragmentManager().executePendingTransactions();
        return main;
    }

    private static void add(MainActivity main, String code) {
        View root = container(main).getView();
        ((EditText) root.findViewById(R.id.edit_add)).setText(code);
        root.findViewById(R.id.button_add).performClick();
    }

    private static ListView history(MainActivity main) {
        return (ListView) container(main).getView().findViewById(R.id.list_organisations);
    }

    private static int validations(AppHost host) {
        int count = 0;
        for (Map<String, String> call : host.server.calls()) {
            if ("OrganisationControl.ValidateOrganisationCode".equals(call.get("Operation"))) {
                count++;
            }
        }
        return count;
    }

    private static Fragment container(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
