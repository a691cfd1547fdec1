/*
 * Launches the app through AppHost, waits for the main screen to list "City walk", opens it and
 * checks that the viewer's ViewPager reports two pages. The helpers build each page through the
 * pager's adapter and flatten it into a list of image markers and texts in view-tree order, so the
 * assertions can check order by index. It then opens About from the drawer, follows its link and
 * checks which language's text is shown. Last, it opens a viewer for an unknown folder document id
 * and compares load counts across two waits.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The document viewer. A document opened from the list is rendered with its topics as
 * pages, in the order of the document, each page's elements in their order (image, then texts);
 * a link on the About page opens the linked document, found by its code in the device language
 * and loaded from the server; a document the server lacks is asked for, then no more.
 */
@RunWith(RobolectricTestRunner.class)
public class XlDocumentFragmentTest {

    @Test
    public void topicsBecomePagesInOrderAndLinksOpenTheirDocument() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && DocumentListFragmentTest.row((MainActivity) host.top(), "City walk") != null, Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            DocumentListFragmentTest.row(main, "City walk").performClick();
            // pager(main) is null until the viewer's layout is in the container, so the null check
            // has to come before the adapter is read.
            assertTrue(AppHost.describe(main), host.runUntil(() -> pager(main) != null
                    && pager(main).getAdapter().getCount() == 2, Duration.ofSeconds(30)));
            ViewPager pager = pager(main);
            List<String> first = new ArrayList<>();
            List<String> second = new ArrayList<>();
            // Pages come from the adapter, not from the pager's children, so page 1 is read
            // whether or not the pager has laid it out yet.
            texts(pageView(pager, 0), first);
            texts(pageView(pager, 1), second);
            // "image" at index 0 means the image was reached before any non-empty text in the
            // depth-first walk.
            assertTrue(first.toString(), first.get(0).equals("image")
                    && first.contains("A brisk five kilometre walk along the canals, starting at the clubhouse."));
            assertEquals(second.toString(), "Cooling down", second.get(0));
            // Index 1 means the body text comes right after the page title, with nothing shown
            // between them.
            assertTrue(second.toString(), second.indexOf("Five minutes of slow walking and stretching, then drink some water.") == 1);

            // Info → About, and its link to the next club day
            ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer).findViewById(R.id.listview);
            // A null view is passed; the drawer's item click listener receives only the position
            // and id.
            drawer.performItemClick(null, 4, 4);
            assertTrue(AppHost.describe(main), host.runUntil(() -> DocumentListFragmentTest.row(main, "Next club day") != null,
                    Duration.ofSeconds(30)));
            DocumentListFragmentTest.row(main, "Next club day").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main)
                    .contains("Everyone is welcome at the clubhouse on Saturday"), Duration.ofSeconds(30)));
            // The Dutch text must be absent, so only the device-language version of the linked
            // document was loaded.
            assertTrue(AppHost.describe(main), !AppHost.describe(main).contains("Iedereen is zaterdag"));

            // a document the server does not have: asked for, then no more
            XlDocumentFragment missing = new XlDocumentFragment();
            Bundle args = new Bundle();
            args.putString("FolderDocumentId", "FD-NO-SUCH-DOC");
            missing.setArguments(args);
            // Counted before the commit, so the difference covers only what this fragment asked
            // for.
            int before = InfoFragmentTest.loads(host);
            main.getFragmentManager().beginTransaction().replace(R.id.container, missing).addToBackStack("stack").commit();
            // The condition is never true, so this just runs the host for the full three seconds.
            host.runUntil(() -> false, Duration.ofSeconds(3));
            int settled = InfoFragmentTest.loads(host);
            host.runUntil(() -> false, Duration.ofSeconds(3));
            // Counts that match across a further wait show that no more requests followed.
            assertEquals(settled, InfoFragmentTest.loads(host));
            // One or two loads pass: before 5 and settled 7 passes; settled 5 or 8 fails.
            assertTrue("LoadDocuments: " + (settled - before), settled > before && settled - before <= 2);
        } finally {
            host.stop();
        }
    }

    private static ViewPager pager(MainActivity main) {
        return find(main.findViewById(R.id.container));
    }

    /**
     * Depth-first in child order, returning the first ViewPager found; a null view is not an
     * instance of either type, so it gives null.
     */
    private static ViewPager find(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View pageView(ViewPager pager, int position) {
        // The cast holds only when the adapter returns the page view itself as the item.
        Object page = pager.getAdapter().instantiateItem(pager, position);
        return (View) page;
    }

    /** The page's texts and loaded images in the order shown. */
    private static void texts(View view, List<String> out) {
        // Only drawn, visible images with an intrinsic width of 64 count, so images of other
        // widths are left out.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getVisibility() == View.VISIBLE
                && ((ImageView) view).getDrawable().getIntrinsicWidth() == 64) {
            out.add("image");
        }
        // Empty texts are skipped; a Button is a TextView, so button labels are collected as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are walked after the parent, so the list follows the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
