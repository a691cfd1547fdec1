/*
 * Checks the news screen on the in-process app host, with one XlFileManager and MainActivity
 * shared by every step. A folder-type XlFile given to NewsItemFragment yields a list whose first
 * row is the news-documents header, followed by the folder's document titles. A document-type
 * XlFile yields the document's text, with its title in the action bar, and tapping its picture
 * puts an XlDocumentPhotoFragment with a bitmap into the container. Each check waits with
 * host.runUntil under a time limit because loading runs asynchronously, and a photo fragment built
 * without arguments must still show an ImageView.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.FragmentTransaction;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.TravelAlert.FileLanguage;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentPhotoFragment;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.host.AppHost;

/** News item: a folder item lists the folder; a news document is loaded by its code in its folder and shown; its picture opens in full size. */
@RunWith(RobolectricTestRunner.class)
public class NewsItemFragmentTest {

    @Test
    public void loadsTheNewsDocumentByItsCodeShowsItAndOpensItsPictureFullSize() throws Exception {
        AppHost host = new AppHost();
        // The finally block stops the host even when an assertion or wait fails part way.
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            // This manager is built from the app's map library manager and organisation code and
            // serves both news fragments below.
            XlFileManager files = new XlFileManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), main);

            // a folder item lists the folder's documents under their header
            XlFile folder = new XlFile("F-ROOT", "F-NEWS", new Date(), false, null, "News", 0, XlFile.FileType.Folder, "News", 0, "", 0,
                    false, null, false, false);
            // The folder code passed here equals the XlFile's first argument, the same pairing as
            // "F-NEWS" for the document item further down.
            NewsItemFragment news = new NewsItemFragment(folder, "F-ROOT", files, XlFinderApp.getOrganisationCode());
            main.getFragmentManager().beginTransaction().replace(R.id.container, news).addToBackStack("stack").commit();
            // getView() is null until the fragment is created, so it is checked before the
            // adapter, and the adapter before its count.
            assertTrue(AppHost.describe(main), host.runUntil(() -> news.getView() != null
                    && ((ListView) news.getView().findViewById(R.id.listview)).getAdapter() != null
                    && ((ListView) news.getView().findViewById(R.id.listview)).getAdapter().getCount() > 0, Duration.ofSeconds(30)));
            ListView list = (ListView) news.getView().findViewById(R.id.listview);
            List<String> titles = new ArrayList<>();
            // getView(i, null, list) inflates a fresh row for each position, so every title is
            // read even if the ListView has not laid out that row.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.newsitem_title)).getText().toString());
            }
            // The full title list is the failure message; row 0 must be the header string, and the
            // documents follow it.
            assertEquals(titles.toString(), main.getString(R.string.header_news_documents), titles.get(0));
            assertTrue(titles.toString(), titles.contains("Club day on Saturday") && titles.contains("New running route"));

            // the news item as a file listing gives it (the fragment's caller is not in the tree)
            XlFile item = new XlFile("F-NEWS", "en-ClubDay", new Date(), false, FileLanguage.ENGLISH, "Club day on Saturday",
                    0, XlFile.FileType.Document, "NewsItem", 1, "", 0, false, null, false, false);
            // The document fragment replaces the folder list in the same container and goes on the
            // back stack under the same name.
            main.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.container, new NewsItemFragment(item, "F-NEWS", files, XlFinderApp.getOrganisationCode()))
                    .addToBackStack("stack").commit();
            // The wait ends only when the body text is in the screen dump, which shows the
            // document itself has loaded and not just the empty screen.
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main)
                    .contains("text: Everyone is welcome at the clubhouse on Saturday"), Duration.ofSeconds(30)));
            assertEquals("Club day on Saturday", main.getSupportActionBar().getTitle());

            // the picture, once in, opens full size on a tap
            ImageView picture = image(main.findViewById(R.id.info_root));
            // The tap happens only once the drawable is a BitmapDrawable, so it acts on the loaded
            // picture.
            assertTrue(host.runUntil(() -> picture.getDrawable() instanceof BitmapDrawable, Duration.ofSeconds(30)));
            picture.performClick();
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof XlDocumentPhotoFragment,
                    Duration.ofSeconds(10)));
            // The photo fragment's root view is the ImageView itself; any other root makes this
            // cast fail.
            ImageView full = (ImageView) main.getFragmentManager().findFragmentById(R.id.container).getView();
            assertTrue(host.runUntil(() -> full.getDrawable() instanceof BitmapDrawable, Duration.ofSeconds(30)));

            // made again by the system (after a rotation) through its empty constructor, it still shows
            main.getFragmentManager().beginTransaction().replace(R.id.container, new XlDocumentPhotoFragment()).commit();
            // This replacement is not put on the back stack; the check is only that the root view
            // is still an ImageView.
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container).getView() instanceof ImageView,
                    Duration.ofSeconds(10)));
        } finally {
            host.stop();
        }
    }

    /**
     * Searches depth-first and returns the first ImageView that has a click listener, or null. For
     * example, in a group holding a TextView, an ImageView without a listener and a layout with a
     * clickable ImageView, the nested clickable one is returned.
     */
    private static ImageView image(View view) {
        // An ImageView without a click listener is skipped, and so are its neighbours' plain
        // pictures.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are tried in index order, and the first match found in any subtree ends
                // the search.
                ImageView found = image(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for leaf views that do not match and for groups where no child matched.
        return null;
    }
}
