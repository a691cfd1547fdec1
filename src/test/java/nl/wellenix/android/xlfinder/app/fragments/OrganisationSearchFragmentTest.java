/*
 * Loads the location messages inside a latitude and longitude box through a new
 * XlOrganisationManager and hands that list to OrganisationSearchFragment. It then checks that the
 * list starts with every message, that the name filter ignores case, that a tapped row reaches the
 * listener and the search leaves the container, and that a copy rebuilt without constructor
 * arguments lists nothing. AtomicReference holders carry results out of callbacks into the lambdas
 * that runUntil polls.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.xlorganisation.Geofence;
import nl.wellenix.android.map.xlorganisation.LocationMapSegment;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisationObtainLocationMessagesListener;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** The search in the location messages a map has loaded; a chosen message goes back to the map. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationSearchFragmentTest {

    @Test
    public void filtersTheLoadedLocationMessagesAndReportsTheChosenOne() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            // the messages of the map's area, as the map loads them
            AtomicReference<ArrayList<XlLocationMessage>> loaded = new AtomicReference<>();
            // This manager is separate from the app's own and uses the map library service of the
            // app's map library manager.
            XlOrganisationManager organisations = new XlOrganisationManager(main, XlFinderApp.getMapLibraryManager().getMapLibService());
            // Only the area callback is used; the geofence and map-segment callbacks are left
            // empty.
            organisations.registerLocationMessagesListener(new XlOrganisationObtainLocationMessagesListener() {
                @Override
                public void onLocationMessagesForAreaObtained(ArrayList<XlLocationMessage> locationMessages) {
                    // The callback stores the list where the polling lambda below can read it.
                    loaded.set(locationMessages);
                }

                @Override
                public void onLocationMessagesForGeofenceObtained(ArrayList<XlLocationMessage> locationMessages, ArrayList<Geofence> geofences) {
                }

                @Override
                public void onLocationMapLoaded(ArrayList<LocationMapSegment> locationMapSegments) {
                }
            });
            // The two corners span latitude 52.0 to 52.2 and longitude 5.0 to 5.3.
            organisations.obtainLocationMessagesForArea(XlFinderApp.getApplicationCode(), new LatLng(52.0, 5.0), new LatLng(52.2, 5.3));
            // At least three messages are required so that the one-row result after filtering
            // shows that rows were really removed.
            assertTrue(host.runUntil(() -> loaded.get() != null && loaded.get().size() >= 3, Duration.ofSeconds(30)));

            AtomicReference<XlLocationMessage> chosen = new AtomicReference<>();
            // The fragment is built with the loaded list, so before any query every loaded message
            // is a row.
            OrganisationSearchFragment search = new OrganisationSearchFragment(loaded.get());
            // The cast names the listener interface for the method reference; chosen::set keeps
            // the message that is picked.
            search.setListener((OrganisationSearchFragment.OnOrganisationSelectedListener) chosen::set);
            main.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.container, search).addToBackStack("stack").commit();
            assertTrue(host.runUntil(() -> search.getView() != null, Duration.ofSeconds(10)));
            ListView results = (ListView) search.getView().findViewById(R.id.search_results);
            // With no query the row count equals the loaded list's size.
            assertEquals(loaded.get().size(), results.getAdapter().getCount());

            // case-insensitive on the name
            ((SearchView) search.getView().findViewById(R.id.search)).setQuery("PARK", false);
            // The upper-case query "PARK" still matches exactly one message, which shows that case
            // is ignored.
            assertEquals(1, results.getAdapter().getCount());
            assertEquals("Park route", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.organisation_name)).getText());

            // performItemClick is given the inflated row 0, position 0 and id 0.
            results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
            // The listener receives the message itself, identified here by its location message
            // code.
            assertEquals("LM-PARK", chosen.get().getLocationMessageCode());
            // After a choice the container no longer holds the search fragment.
            assertTrue(host.runUntil(() -> !(main.getFragmentManager().findFragmentById(R.id.container) instanceof OrganisationSearchFragment),
                    Duration.ofSeconds(10)));

            // as Android rebuilds it after a rotation, with the empty constructor: an empty search
            Fragment rebuilt = Fragment.instantiate(main, OrganisationSearchFragment.class.getName());
            main.getFragmentManager().beginTransaction().replace(R.id.container, rebuilt).commit();
            // Running the pending transaction at once makes the view exist before it is read on
            // the next line.
            main.getFragmentManager().executePendingTransactions();
            // With no list passed in, the adapter is present but has zero rows.
            assertEquals(0, ((ListView) rebuilt.getView().findViewById(R.id.search_results)).getAdapter().getCount());
        } finally {
            host.stop();
        }
    }
}
