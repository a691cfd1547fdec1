package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A document kept on the device is shown from there, and when the server has published a
 * newer version since, the viewer loads that version and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class XlDocumentFragmentVersionTest {

    private static final String OLD = "A brisk five kilometre walk along the canals, starting at the clubhouse.";
    private static final String NEW = "A brisk six kilometre walk along the canals and through the park.";

    @Test
    public void aNewerVersionOnTheServerReloadsTheDocument() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            // the list of the main screen has stored the City walk (version 1) on the device
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity && stored() != null, Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            assertTrue(stored().getDocumentVersionNumber() == 1);

            host.server.publishVersion("FD-WALK-EN", OLD, NEW);
            // the viewer as a document button or an object row opens it: by its folder document id
            XlDocumentFragment document = new XlDocumentFragment();
            Bundle args = new Bundle();
            args.putString("FolderDocumentId", "FD-WALK-EN");
            document.setArguments(args);
            main.getFragmentManager().beginTransaction().replace(R.id.container, document).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main).contains(NEW)
                    && !AppHost.describe(main).contains(OLD), Duration.ofSeconds(30)));
            assertTrue(stored().getDocumentVersionNumber() == 2);
        } finally {
            host.stop();
        }
    }

    /** The copy of the City walk the device keeps. */
    private static XlDocument stored() {
        return XlFinderApp.getMapLibraryManager() == null ? null
                : XlFinderApp.getDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService()).getDocument("FD-WALK-EN");
    }
}
