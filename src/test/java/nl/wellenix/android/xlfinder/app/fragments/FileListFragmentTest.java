package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Files browser: the "Shared" folder, a nested folder, a file downloaded with progress and handed to a viewer, refresh. */
@RunWith(RobolectricTestRunner.class)
public class FileListFragmentTest {

    @Test
    public void browsesIntoANestedFolderDownloadsAFileWithProgressOpensItAndRefreshes() throws Exception {
        AppHost host = new AppHost();
        String serverPort = System.getProperty("http.proxyPort");
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            // the drawer's "Files" entry of the generic menu opens the browser on the "Shared" folder
            main.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.container, new FileListFragment()).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Route.gpx") != null, Duration.ofSeconds(30)));
            String screen = AppHost.describe(main);
            assertTrue(screen, screen.contains("text: Welcome.txt") && screen.contains("text: Route maps"));

            // a folder opens as a nested list
            row(main, "Route maps").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Canal walk.txt") != null, Duration.ofSeconds(30)));
            assertEquals("Route maps", main.getSupportActionBar().getTitle());
            FileListFragment nested = (FileListFragment) main.getFragmentManager().findFragmentById(R.id.container);

            // a file is downloaded from the Documents endpoint with a progress bar
            row(main, "Canal walk.txt").performClick();
            ProgressBar progress = (ProgressBar) nested.getView().findViewById(R.id.progress_bar_horizontal);
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertTrue(host.runUntil(() -> nested.getView().findViewById(R.id.load_screen).getVisibility() == View.GONE
                    && row(main, "Canal walk.txt") != null, Duration.ofSeconds(30)));
            String content = "Canal walk: clubhouse, Oudegracht, Catharijnesingel, back to the clubhouse (5 km).";
            assertEquals(content.length(), progress.getMax());
            assertEquals(content.length(), progress.getProgress());

            // stored as <version>-<name>, the next tap hands it straight to a viewer
            shadowOf(main.getApplication()).clearNextStartedActivities();
            row(main, "Canal walk.txt").performClick();
            Intent viewer = shadowOf(main.getApplication()).getNextStartedActivity();
            assertNotNull(viewer);
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("text/plain", viewer.getType());
            // as a content uri that the app's provider serves, which the viewer may read with the grant
            assertEquals(ContentResolver.SCHEME_CONTENT, viewer.getData().getScheme());
            try (Cursor served = main.getContentResolver().query(viewer.getData(), null, null, null, null)) {
                assertTrue(served.moveToFirst());
                assertEquals("3-Canal walk.txt", served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(content.length(), served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
            }

            // refresh: the spinner turns until the forced listing is in
            MenuItem refresh = main.getToolbar().getMenu().findItem(R.id.refresh);
            main.getToolbar().getMenu().performIdentifierAction(R.id.refresh, 0);
            assertNotNull(refresh.getActionView());
            assertTrue(host.runUntil(() -> refresh.getActionView() == null, Duration.ofSeconds(30)));
            assertNotNull(row(main, "Canal walk.txt"));

            // a refresh while the server can't be reached lists nothing; the next one lists the files without "no files"
            View noFiles = nested.getView().findViewById(R.id.no_files);
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
            }
            main.getToolbar().getMenu().performIdentifierAction(R.id.refresh, 0);
            assertTrue(host.runUntil(() -> noFiles.getVisibility() == View.VISIBLE && row(main, "Canal walk.txt") == null, Duration.ofSeconds(30)));
            System.setProperty("http.proxyPort", serverPort);
            main.getToolbar().getMenu().performIdentifierAction(R.id.refresh, 0);
            assertTrue(host.runUntil(() -> row(main, "Canal walk.txt") != null, Duration.ofSeconds(30)));
            assertEquals(View.GONE, noFiles.getVisibility());
        } finally {
            System.setProperty("http.proxyPort", serverPort);
            host.stop();
        }
    }

    /** The row of the file browser that shows this name, if the screen shows one. */
    private static View row(MainActivity main, String name) {
        View container = main.findViewById(R.id.file_container);
        return container == null ? null : find(container, name);
    }

    private static View find(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
