package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A document read while the device is offline is kept, and sent to the server when the
 * main screen comes back with the network on again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadTrackingTest {

    @Test
    public void aDocumentReadOfflineIsRegisteredWhenOnlineAgain() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && DocumentListFragmentTest.row((MainActivity) host.top(), "City walk") != null, Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();

            // offline: the preloaded document opens, its read mark stays on the device
            shadowOf(connectivity).setActiveNetworkInfo(null);
            DocumentListFragmentTest.row(main, "City walk").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main).contains("A brisk five kilometre walk")
                    && host.app.getFileStreamPath("DocumentReadsToDo").exists(), Duration.ofSeconds(30)));
            host.runUntil(() -> false, Duration.ofMillis(500));
            assertFalse(DocumentListFragmentTest.isRead(host, "FD-WALK-EN"));

            // online again, the user comes back to the app
            shadowOf(connectivity).setActiveNetworkInfo(network);
            Instrumentation instrumentation = new Instrumentation();
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnResume(main);
            assertTrue(host.runUntil(() -> DocumentListFragmentTest.isRead(host, "FD-WALK-EN"), Duration.ofSeconds(30)));
        } finally {
            host.stop();
        }
    }
}
