package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;
import nl.wellenix.android.xlfinder.host.HostShadowMapView;

/**
 * The map with all organisations. This build has no caller, so the test puts it into the
 * main screen's container with the flags a caller would pass. Once the map (the host's stand-in
 * for Play services) has loaded, the messages of the whole country are asked for and marked; a
 * tapped marker shows its message, the search selects the message chosen, and with the
 * "Organisation" flag the organisation's button reads the selected message's organisation
 * (ReadOrganisation), which joins the history and whose home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsWithOrganisationsFragmentTest {

    @Test
    public void theMapMarksTheMessagesAndOpensTheSelectedOnesOrganisation() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            // the device knows where it is (the host's GPS); the map opens there
            shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(52.09);
            here.setLongitude(5.12);
            here.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

            MapsWithOrganisationsFragment map = new MapsWithOrganisationsFragment();
            Bundle args = new Bundle();
            args.putBoolean("Search", true);
            args.putBoolean("Organisation", true);
            map.setArguments(args);
            main.getFragmentManager().beginTransaction().replace(R.id.container, map).addToBackStack("stack").commit();
            main.getFragmentManager().executePendingTransactions();
            assertEquals(View.VISIBLE, map.getView().findViewById(R.id.organisation_document).getVisibility());

            // once loaded, the map asks for the messages of the whole country and marks each one
            View mapView = map.getView().findViewById(R.id.map_route);
            assertTrue(AppHost.describe(main), host.runUntil(() -> HostShadowMapView.of(mapView) != null
                    && marker(HostShadowMapView.of(mapView), "LM-HALL-DESKXLB") != null, Duration.ofSeconds(30)));
            HostShadowMapView.HostMap shown = HostShadowMapView.of(mapView);
            assertTrue(host.server.calls().stream().anyMatch(c -> "LocationMessageControl.ObtainLocationMessagesForArea".equals(c.get("Operation"))));

            // a tapped marker shows its message
            Marker desk = marker(shown, "LM-HALL-DESKXLB");
            assertTrue(shown.tapMarker(desk));
            assertEquals(R.drawable.marker_blue_selected, shown.icon(desk));
            assertEquals(View.VISIBLE, map.getView().findViewById(R.id.location_message).getVisibility());
            assertEquals("Information desk", ((TextView) map.getView().findViewById(R.id.title)).getText().toString());

            // the search: the message chosen is selected on the map
            shadowOf(main).clickMenuItem(R.id.action_search);
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof OrganisationSearchFragment
                    && main.getFragmentManager().findFragmentById(R.id.container).getView() != null, Duration.ofSeconds(10)));
            Fragment search = main.getFragmentManager().findFragmentById(R.id.container);
            ((SearchView) search.getView().findViewById(R.id.search)).setQuery("stage", false);
            ListView results = (ListView) search.getView().findViewById(R.id.search_results);
            assertEquals(1, results.getAdapter().getCount());
            results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) == map, Duration.ofSeconds(10)));
            assertEquals("Main stage", ((TextView) map.getView().findViewById(R.id.title)).getText().toString());
            assertEquals(R.drawable.marker_blue, shown.icon(desk));
            assertEquals(12, shown.camera().zoom, 0.01);

            // the organisation button reads the selected message's organisation
            map.getView().findViewById(R.id.organisation_document).performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof OrganisationHomeFragment
                    && "Expo Hall".equals(String.valueOf(main.getSupportActionBar().getTitle())), Duration.ofSeconds(30)));
            assertEquals("XLB", XlFinderApp.getOrganisationManager().getOrganisationHistory().get(0).getOrganisationCode());
        } finally {
            host.stop();
        }
    }

    private static Marker marker(HostShadowMapView.HostMap map, String messageId) {
        for (Marker marker : map.markers()) {
            if (messageId.equals(marker.getSnippet())) {
                return marker;
            }
        }
        return null;
    }
}
