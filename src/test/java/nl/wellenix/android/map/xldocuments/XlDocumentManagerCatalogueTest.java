/*
 * Exercises the document manager of the running app: it waits for the main screen, then asks for
 * the organisation's document types, then for the documents of one folder filtered by type, then
 * loads one document. Every registered Listener writes its callbacks into one shared answers list
 * as a tag plus the success flag, for example "types true". Each step polls that list through
 * host.runUntil before the next request starts, so the calls run strictly one after another.
 * Because the list is shared, each wait looks for its own tag and not for a position in the list.
 */
package nl.wellenix.android.map.xldocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The document catalogue of the library's XlDocumentManager, called as an app would once
 * the library runs: the organisation's document types, and the documents of a folder filtered
 * by type.
 */
@RunWith(RobolectricTestRunner.class)
public class XlDocumentManagerCatalogueTest {

    @Test
    public void documentTypesAndDocumentsOfAFolderByType() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity, Duration.ofSeconds(90)));
            // Built only after the wait above, from the library service and organisation code that
            // the running app holds.
            XlDocumentManager manager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(),
                    XlFinderApp.getOrganisationCode());
            List<String> answers = new ArrayList<>();
            manager.registerQueryDocumentsTypesListener(new Listener(answers));
            manager.registerQueryDocumentsListener(new Listener(answers));

            manager.QueryDocumentTypes();
            // runUntil reports whether the condition became true in time, so a timeout fails the
            // assert and does not hang.
            assertTrue(host.runUntil(() -> answers.contains("types true"), Duration.ofSeconds(30)));
            // The TreeSet sorts the type codes, so a failure message lists them in order, and
            // containsAll allows the organisation to have more types than the four required.
            TreeSet<String> types = new TreeSet<>();
            for (XlDocumentType type : manager.getDocumentTypes()) {
                types.add(type.getDocumentTypeCode());
            }
            assertTrue(types.toString(), types.containsAll(Arrays.asList("AppAbout", "Exercise", "NewsItem", "Rating")));

            // the Root folder's own information pages: not those of its subfolders, nor its other types
            manager.QueryDocuments(new ArrayList<>(Arrays.asList("Info", "NewsItem")), "F-ROOT");
            assertTrue(host.runUntil(() -> answers.contains("documents true"), Duration.ofSeconds(30)));
            TreeSet<String> codes = new TreeSet<>(manager.getDocumentCodes());
            // Both root pages must be present and none of the three excluded codes may appear; the
            // sorted set is the failure message.
            assertTrue(codes.toString(), codes.containsAll(Arrays.asList("HomeScreen", "LoginHeader"))
                    && !codes.contains("en-WalkBriefing") && !codes.contains("en-AppAbout") && !codes.contains("en-ClubDay"));
            // The count of Info documents must equal the number of distinct codes, so every
            // returned document counts as Info. For example, two codes mean exactly two Info
            // documents.
            assertEquals(codes.size(), manager.getDocumentsForTypecode("Info").size());

            // the manager itself, registered for loads, relays one and leaves the load listeners after it their call
            manager.registerLoadDocumentsListener(manager);
            manager.registerLoadDocumentsListener(new Listener(answers));
            manager.LoadDocuments(new ArrayList<>(Arrays.asList("HomeScreen")), "F-ROOT");
            assertTrue(host.runUntil(() -> answers.contains("loaded true"), Duration.ofSeconds(30)));
        } finally {
            host.stop();
        }
    }

    /**
     * Turns the manager's callbacks into strings in the shared list. Only the view-only load
     * overload records "loaded"; the holder overload and updateDocumentsReady are left empty
     * because nothing here waits for them.
     */
    private static class Listener implements onXlDocumentManagerUpdateListener {
        private final List<String> _answers;

        Listener(List<String> answers) {
            _answers = answers;
        }

        @Override
        public void queryDocumentTypesReady(boolean success) {
            _answers.add("types " + success);
        }

        @Override
        public void queryDocumentsReady(boolean success) {
            _answers.add("documents " + success);
        }

        @Override
        public void loadDocumentsReady(boolean success, View view, ArrayList<String> documents) {
            _answers.add("loaded " + success);
        }

        @Override
        public void loadDocumentsReady(boolean success, View view, RecyclerView.ViewHolder holder, ArrayList<String> documents) {
        }

        @Override
        public void updateDocumentsReady(boolean success) {
        }
    }
}
