package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The form-object lists of a logged-on member. The objects of a folder, one opened with its
 * stored values and back; the objects a rule selects, one deleted on the server by the row's delete
 * button; the folder's list then shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentObjectListTest {

    @Test
    public void folderObjectsOpenAndRuleObjectsDelete() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Anonymous, Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            // the member logs on as the login screen does it: off the anonymous session, then on with the account
            MapLibraryManager manager = XlFinderApp.getMapLibraryManager();
            manager.logOff(false);
            manager.logonWithAccount("member@rostmoves.example", "member123", null);
            assertTrue(host.runUntil(() -> manager.getState() == MapLibraryState.Account, Duration.ofSeconds(30)));

            // the General folder's objects: the member's rating, its comment and score
            open(main, list("FolderId", "F-GENERAL", "QueryFolderObjects"));
            assertTrue(AppHost.describe(main), host.runUntil(() -> DocumentListFragmentTest.row(main, "Nice walks!") != null,
                    Duration.ofSeconds(30)));
            assertTrue(AppHost.describe(main), AppHost.describe(main).contains("text: 4"));

            // a row → the form with the object's stored values, and back to the list
            DocumentListFragmentTest.row(main, "Nice walks!").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) instanceof XlDocumentFragment
                    && edit(main.findViewById(R.id.container), "Nice walks!") != null, Duration.ofSeconds(30)));
            main.onBackPressed();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) instanceof DocumentListFragment
                    && DocumentListFragmentTest.row(main, "Nice walks!") != null, Duration.ofSeconds(30)));

            // asked to refresh at once, the list queries once more, not again after every answer
            int queried = count(host, "FolderDocumentObjectControl.Query");
            DocumentListFragment refreshed = list("FolderId", "F-GENERAL", "QueryFolderObjects");
            refreshed.getArguments().putBoolean("RefreshViewImmediately", true);
            open(main, refreshed);
            assertTrue(AppHost.describe(main), host.runUntil(() -> DocumentListFragmentTest.row(main, "Nice walks!") != null
                    && count(host, "FolderDocumentObjectControl.Query") > queried && idle(), Duration.ofSeconds(30)));
            host.runUntil(() -> false, Duration.ofSeconds(3));
            assertTrue(count(host, "FolderDocumentObjectControl.Query") - queried <= 2);

            // the objects the rule "MyRatings" selects, the rating deleted from its row
            // (a list shown the first time asks once more at once: the delete waits for that answer)
            open(main, list("QueryByRule", "MyRatings", null));
            assertTrue(AppHost.describe(main), host.runUntil(() -> DocumentListFragmentTest.row(main, "Nice walks!") != null
                    && count(host, "FolderDocumentObjectControl.QueryByRule") == 2 && idle(), Duration.ofSeconds(30)));
            DocumentListFragmentTest.row(main, "Nice walks!").findViewById(R.id.delete).performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> DocumentListFragmentTest.row(main, "Nice walks!") == null,
                    Duration.ofSeconds(30)));
            Map<String, String> delete = last(host, "FolderDocumentObjectControl.Delete");
            assertEquals("OBJ-RATING-1", delete.get("FolderDocumentObjectId"));
            assertEquals(null, delete.get("Fault"));

            // the folder's list, asked again, has nothing left
            open(main, list("FolderId", "F-GENERAL", "QueryFolderObjects"));
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main).getView() != null
                    && container(main).getView().findViewById(R.id.no_news_messages).getVisibility() == View.VISIBLE,
                    Duration.ofSeconds(30)));
        } finally {
            host.stop();
        }
    }

    /** An object list as a caller builds it: its source argument, the fields shown, deletable rows. */
    private static DocumentListFragment list(String key, String value, String flag) {
        DocumentListFragment list = new DocumentListFragment();
        Bundle args = new Bundle();
        args.putString(key, value);
        if (flag != null) {
            args.putBoolean(flag, true);
        }
        args.putString("Title", "My ratings");
        args.putString("DocumentObjectFields", "Comment,Score");
        args.putBoolean("AllowObjectDelete", true);
        list.setArguments(args);
        return list;
    }

    private static void open(MainActivity main, Fragment fragment) {
        main.getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("stack").commit();
    }

    private static Fragment container(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static EditText edit(View view, String text) {
        if (view instanceof EditText && text.contentEquals(((EditText) view).getText())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int count(AppHost host, String operation) {
        int count = 0;
        for (Map<String, String> call : host.server.calls()) {
            if (operation.equals(call.get("Operation"))) {
                count++;
            }
        }
        return count;
    }

    /** No background task of the app is running (its answers are handed to the main thread). */
    static boolean idle() {
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
    }

    private static Map<String, String> last(AppHost host, String operation) {
        Map<String, String> found = null;
        for (Map<String, String> call : host.server.calls()) {
            if (operation.equals(call.get("Operation"))) {
                found = call;
            }
        }
        return found;
    }
}
