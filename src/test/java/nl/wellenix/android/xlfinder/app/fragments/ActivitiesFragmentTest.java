package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Daily activities, file-based: the "Exercises" folder of the file listing, its activities in the device language, one opened. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest {

    @Test
    public void findsTheExercisesFolderListsItsActivitiesInTheDeviceLanguageAndOpensOne() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            // the fragment's caller is not in the tree: it is shown as a menu entry would show it
            main.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.container, new ActivitiesFragment()).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> list(main) != null, Duration.ofSeconds(30)));
            assertEquals("Daily activities", main.getSupportActionBar().getTitle());
            // English device: the English activities sorted by name, the Dutch one left out
            ListView list = list(main);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Jumping jacks", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.newsitem_title)).getText());
            assertEquals("Plank", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.newsitem_title)).getText());

            // a tap opens the activity's document by its code in the folder
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main)
                    .contains("text: Hold a plank for 30 seconds, rest for 30 seconds, three times."), Duration.ofSeconds(30)));
        } finally {
            host.stop();
        }
    }

    /** The activities list once it is shown with its rows. */
    private static ListView list(MainActivity main) {
        android.app.Fragment shown = main.getFragmentManager().findFragmentById(R.id.container);
        if (!(shown instanceof ActivitiesFragment) || shown.getView() == null
                || shown.getView().findViewById(R.id.data).getVisibility() != View.VISIBLE) {
            return null;
        }
        ListView list = (ListView) shown.getView().findViewById(R.id.listview);
        return list.getAdapter() == null ? null : list;
    }
}
