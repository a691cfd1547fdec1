package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * J28: the map of location messages, started from the route button that a document with a route
 * (a "List" topic's RouteKML) shows. The map opens on that route; its location button switches to
 * following the user at the profile's AutoUpdateInterval (5 s here, from the application's
 * "Finder.App"/"Map" function) and back to the overview at the default interval. The map itself
 * (play-services) never hands over a GoogleMap here, so the route drawing, the area query that
 * follows it and the markers can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsFragmentTest {

    @Test
    public void theRouteButtonOpensTheMapWhichFollowsTheUserAtTheProfilesInterval() throws Exception {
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
