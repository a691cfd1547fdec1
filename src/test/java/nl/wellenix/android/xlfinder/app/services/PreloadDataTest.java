package nl.wellenix.android.xlfinder.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.fragments.loginFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * After an account log-on through the login form, PreloadData fetches the documents of the
 * folders flagged for preloading and, for those flagged for media, their media.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadDataTest {

    @Test
    public void accountLogonPreloadsTheMediaOfPreloadFolders() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            // the audio of an exercise (folder Daily activities: preload documents and media), and
            // the audio of the About page (folder Root: not flagged), both fetched at start-up
            File exerciseAudio = host.app.getFileStreamPath("XlMedia-AUD-BALANCE");
            File aboutAudio = host.app.getFileStreamPath("XlMedia-AUD-WELCOME");
            assertTrue(host.runUntil(() -> exerciseAudio.exists() && aboutAudio.exists(), Duration.ofSeconds(30)));
            assertTrue(exerciseAudio.delete() && aboutAudio.delete());

            main.getFragmentManager().beginTransaction().replace(R.id.container, new loginFragment()).addToBackStack("stack").commit();
            host.step();
            ((EditText) main.findViewById(R.id.email_view)).setText("coach@rostmoves.example");
            ((EditText) main.findViewById(R.id.password_view)).setText("coach123");
            main.findViewById(R.id.sign_in_button).performClick();
            // the form gives way to the progress while the log-on runs
            assertEquals(View.VISIBLE, main.findViewById(R.id.login_status).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.scrollview).getVisibility());

            assertTrue(host.runUntil(() -> XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Account
                    && exerciseAudio.exists(), Duration.ofSeconds(60)));
            host.runUntil(() -> false, Duration.ofSeconds(1));
            assertFalse("a folder that is not flagged is not preloaded", aboutAudio.exists());
        } finally {
            host.stop();
        }
    }
}
