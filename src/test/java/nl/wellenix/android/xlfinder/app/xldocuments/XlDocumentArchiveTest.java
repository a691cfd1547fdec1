/*
 * Drives the whole app through AppHost. It waits for the main screen to list "Balance training",
 * opens it, archives it through the document fragment, then opens the archived list, reopens the
 * stored copy from it and deletes it. A second part uses an XlDocumentArchiveManager whose
 * document manager returns the same document for any code. It archives two entries and removes
 * one, then checks that the other is still listed and its file still reads. The finally block
 * always runs host.stop, so the shadow hooks, services and server are released even when an
 * assertion fails.
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static nl.wellenix.android.xlfinder.app.xldocuments.FormScreens.*;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.fragments.DocumentArchivedListFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A document opened from its list is archived on the device; the archive lists it, opens the stored copy, and
 * deletes it. Two documents whose id and version run together alike are stored apart: deleting one keeps the other.
 */
@RunWith(RobolectricTestRunner.class)
public class XlDocumentArchiveTest {

    @Test
    public void archivedDocumentIsListedOpenedAndDeleted() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            // runUntil steps the main looper and advances the clock in 50 ms rounds. The 90 s
            // limit covers the whole launch, from the launcher activity until MainActivity lists
            // the document.
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            row(main.findViewById(R.id.container), "Balance training").performClick();
            assertTrue(host.runUntil(() -> AppHost.describe(main).contains("Stand on one leg"), Duration.ofSeconds(20)));

            // the document screen's archive action
            ((XlDocumentFragment) main.getFragmentManager().findFragmentById(R.id.container)).archiveDocument();
            // Waiting for the toast text orders the archived-list screen after the archive call
            // has reported back.
            assertTrue(host.runUntil(() -> "The document has been archived.".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));

            // Adding to the back stack is what lets the later popBackStackImmediate return from
            // the opened copy to this list.
            main.getFragmentManager().beginTransaction().replace(R.id.container, new DocumentArchivedListFragment()).addToBackStack("stack").commit();
            assertTrue(host.runUntil(() -> row(main.findViewById(R.id.container), "Balance training") != null, Duration.ofSeconds(10)));
            // GONE on the empty view means the adapter holds at least one row; after the delete
            // the same view must turn VISIBLE.
            assertEquals(View.GONE, main.findViewById(R.id.no_items).getVisibility());

            // the stored copy opens
            row(main.findViewById(R.id.container), "Balance training").performClick();
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof XlDocumentFragment
                    && AppHost.describe(main).contains("Stand on one leg"), Duration.ofSeconds(10)));
            // popBackStackImmediate runs synchronously, and the wait that follows lets the list
            // reload its rows.
            main.getFragmentManager().popBackStackImmediate();
            assertTrue(host.runUntil(() -> row(main.findViewById(R.id.container), "Balance training") != null, Duration.ofSeconds(10)));

            // the row's delete button (revealed by a swipe)
            main.findViewById(R.id.container).findViewById(R.id.delete).performClick();
            // One step runs the main-thread tasks that are due, so the list reflects the delete
            // before its empty view is checked.
            host.step();
            assertEquals(View.VISIBLE, main.findViewById(R.id.no_items).getVisibility());
            // A separate manager instance, built without a document manager, reads the archive
            // again, so an empty result shows the delete reached the stored archive and not only
            // the list on screen.
            assertTrue(new XlDocumentArchiveManager(host.app, null).getArchivedDocumentList().isEmpty());

            XlDocument balance = XlFinderApp.getDocumentManager(host.app).getDocument("FD-BALANCE-EN");
            // getDocument is overridden to return the balance document for every code, so both
            // archive calls below store the same content under different ids.
            XlDocumentArchiveManager archive = new XlDocumentArchiveManager(host.app,
                    new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), "") {
                        @Override
                        public XlDocument getDocument(String documentCode) {
                            return balance;
                        }
                    });
            // The id and version run together to "FD-123" here, and "FD-12" with "3" gives the
            // same "FD-123"; the two entries must still end up as two archive entries.
            archive.archiveDocument("FD-1", "23", null);
            // Archiving finishes after the call returns, so the test waits on the list size rather
            // than checking it at once.
            assertTrue(host.runUntil(() -> archive.getArchivedDocumentList().size() == 1, Duration.ofSeconds(10)));
            archive.archiveDocument("FD-12", "3", null);
            assertTrue(host.runUntil(() -> archive.getArchivedDocumentList().size() == 2, Duration.ofSeconds(10)));
            // The checks that follow expect "FD-1" to remain, so they rely on index 1 holding the
            // "FD-12" entry.
            archive.removeArchivedVersion(archive.getArchivedDocumentList().get(1).fileName);
            assertEquals(1, archive.getArchivedDocumentList().size());
            assertEquals("FD-1", archive.getArchivedDocumentList().get(0).folderDocumentId);
            // Reading the remaining entry's file by its name shows that removing the other entry
            // left this one's stored copy in place.
            assertNotNull(XlHelper.readFromFile(archive.getArchivedDocumentList().get(0).fileName, host.app));
        } finally {
            host.stop();
        }
    }
}
