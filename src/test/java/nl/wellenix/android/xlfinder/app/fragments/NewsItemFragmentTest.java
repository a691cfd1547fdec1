package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.FragmentTransaction;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Date;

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

/** J23 news item: a news document loaded by its code in its folder and shown; its picture opens in full size (J32). */
@RunWith(RobolectricTestRunner.class)
public class NewsItemFragmentTest {

    @Test
    public void loadsTheNewsDocumentByItsCodeShowsItAndOpensItsPictureFullSize() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            // the news item as a file listing gives it (the fragment's caller is not in the tree)
            XlFile item = new XlFile("F-NEWS", "en-ClubDay", new Date(), false, FileLanguage.ENGLISH, "Club day on Saturday",
                    0, XlFile.FileType.Document, "NewsItem", 1, "", 0, false, null, false, false);
            XlFileManager files = new XlFileManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), main);
            main.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.container, new NewsItemFragment(item, "F-NEWS", files, XlFinderApp.getOrganisationCode()))
                    .addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main)
                    .contains("text: Everyone is welcome at the clubhouse on Saturday"), Duration.ofSeconds(30)));
            assertEquals("Club day on Saturday", main.getSupportActionBar().getTitle());

            // the picture, once in, opens full size on a tap
            ImageView picture = image(main.findViewById(R.id.info_root));
            assertTrue(host.runUntil(() -> picture.getDrawable() instanceof BitmapDrawable, Duration.ofSeconds(30)));
            picture.performClick();
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof XlDocumentPhotoFragment,
                    Duration.ofSeconds(10)));
            ImageView full = (ImageView) main.getFragmentManager().findFragmentById(R.id.container).getView();
            assertTrue(host.runUntil(() -> full.getDrawable() instanceof BitmapDrawable, Duration.ofSeconds(30)));
        } finally {
            host.stop();
        }
    }

    private static ImageView image(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = image(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
