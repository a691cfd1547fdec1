package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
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
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.host.AppHost;
import nl.wellenix.android.xlfinder.host.HostShadowMapView;

/**
 * The map of location messages, started from the route button that a document with a route
 * (a "List" topic's RouteKML) shows. The map (the host's stand-in for Play services) draws the route
 * and fits the camera to it, then asks for the area's location messages and marks them; a tapped
 * marker shows its message, which opens its document; the search selects the message chosen. The
 * location button switches to following the user at the profile's AutoUpdateInterval (5 s here,
 * from the application's "Finder.App"/"Map" function) and back to the overview at the default
 * interval.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsFragmentTest {

    @Test
    public void theRouteButtonOpensTheMapOfTheRoutesMessagesWhichFollowsTheUser() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            ((ListView) main.findViewById(R.id.navigation_drawer).findViewById(R.id.listview)).performItemClick(null, 1, 1);
            assertTrue(AppHost.describe(main), host.runUntil(() -> DocumentListFragmentTest.row(main, "New running route") != null,
                    Duration.ofSeconds(30)));
            DocumentListFragmentTest.row(main, "New running route").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> fab(main.findViewById(R.id.container)) != null, Duration.ofSeconds(30)));

            int usual = XlFinderApp.getMapLibraryManager().getLocationUpdateInterval();
            assertNotEquals(5, usual);
            fab(main.findViewById(R.id.container)).performClick();
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof MapsFragment,
                    Duration.ofSeconds(10)));
            // the map draws the route, fits the camera to it, then asks for the area's messages and marks them
            MapsFragment fragment = (MapsFragment) main.getFragmentManager().findFragmentById(R.id.container);
            View mapView = fragment.getView().findViewById(R.id.map_route);
            assertTrue(AppHost.describe(main), host.runUntil(() -> HostShadowMapView.of(mapView) != null
                    && marker(HostShadowMapView.of(mapView), "LM-PARKROSTMOVES") != null, Duration.ofSeconds(30)));
            HostShadowMapView.HostMap map = HostShadowMapView.of(mapView);
            assertEquals(52.0855, map.camera().target.latitude, 0.001);
            assertEquals(5.1335, map.camera().target.longitude, 0.001);
            assertTrue(host.server.calls().stream().anyMatch(c -> "LocationMessageControl.ObtainLocationMessagesForArea".equals(c.get("Operation"))));

            // a tapped marker shows its message and the route buttons, and turns to the selected icon
            Marker park = marker(map, "LM-PARKROSTMOVES");
            assertTrue(map.tapMarker(park));
            View card = fragment.getView().findViewById(R.id.location_message);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertEquals("Park route", ((TextView) fragment.getView().findViewById(R.id.title)).getText().toString());
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.route_walk).getVisibility());
            assertEquals(R.drawable.map_icon_default_marker, map.icon(park));

            // the search lists the loaded messages; the one chosen is selected on the map
            shadowOf(main).clickMenuItem(R.id.action_search);
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof OrganisationSearchFragment
                    && main.getFragmentManager().findFragmentById(R.id.container).getView() != null, Duration.ofSeconds(10)));
            Fragment search = main.getFragmentManager().findFragmentById(R.id.container);
            ((SearchView) search.getView().findViewById(R.id.search)).setQuery("recep", false);
            ListView results = (ListView) search.getView().findViewById(R.id.search_results);
            assertEquals(1, results.getAdapter().getCount());
            results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) == fragment, Duration.ofSeconds(10)));
            assertEquals("Reception", ((TextView) fragment.getView().findViewById(R.id.title)).getText().toString());
            assertEquals(16, map.camera().zoom, 0.01);
            assertEquals(map.icon(park), R.drawable.map_icon_default);

            // the message's card opens its document
            card.performClick();
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof XlDocumentFragment,
                    Duration.ofSeconds(10)));
            main.getFragmentManager().popBackStack();
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) == fragment, Duration.ofSeconds(10)));

            View location = main.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.location_button);
            assertEquals(View.VISIBLE, location.getVisibility());

            location.performClick();
            assertEquals(5, XlFinderApp.getMapLibraryManager().getLocationUpdateInterval());
            location.performClick();
            assertEquals(usual, XlFinderApp.getMapLibraryManager().getLocationUpdateInterval());

            // following again, then leaving the map: the usual interval is back
            location.performClick();
            location.performClick();
            location.performClick();
            assertEquals(5, XlFinderApp.getMapLibraryManager().getLocationUpdateInterval());
            main.getFragmentManager().popBackStack();
            assertTrue(host.runUntil(() -> !(main.getFragmentManager().findFragmentById(R.id.container) instanceof MapsFragment),
                    Duration.ofSeconds(10)));
            assertEquals(usual, XlFinderApp.getMapLibraryManager().getLocationUpdateInterval());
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

    private static FloatingActionButton fab(View view) {
        if (view instanceof FloatingActionButton) {
            return (FloatingActionButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FloatingActionButton found = fab(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
