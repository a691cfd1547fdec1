package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * J29: the map with all organisations. This build has no caller, so the test puts it into the
 * main screen's container with the flags a caller would pass. Opened with the "Organisation"
 * flag it offers the organisation's page; the organisation read for it (ReadOrganisation, what that
 * button asks for the selected marker's organisation) joins the history and its home opens. The
 * markers, and the area query made once the map has loaded, need the GoogleMap that play-services
 * never hands over here.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsWithOrganisationsFragmentTest {

    @Test
    public void theOrganisationReadForTheMapOpensItsHome() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            MapsWithOrganisationsFragment map = new MapsWithOrganisationsFragment();
            Bundle args = new Bundle();
            args.putBoolean("Search", true);
            args.putBoolean("Organisation", true);
            map.setArguments(args);
            main.getFragmentManager().beginTransaction().replace(R.id.container, map).addToBackStack("stack").commit();
            main.getFragmentManager().executePendingTransactions();
            assertEquals(View.VISIBLE, map.getView().findViewById(R.id.organisation_document).getVisibility());

            XlFinderApp.getOrganisationManager().readOrganisation("XLB");
            assertTrue(AppHost.describe(main), host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof OrganisationHomeFragment
                    && "Expo Hall".equals(String.valueOf(main.getSupportActionBar().getTitle())), Duration.ofSeconds(30)));
            assertEquals("XLB", XlFinderApp.getOrganisationManager().getOrganisationHistory().get(0).getOrganisationCode());
        } finally {
            host.stop();
        }
    }
}
