/*
 * Drives the app through AppHost from launch to a loaded main screen, then opens the onboarding
 * tour over it. It checks that the tour shows its menu hint and that its Let's go button closes
 * it, returning to the same MainActivity instance. The host is stopped in the finally block, so a
 * failed assertion does not leave it running.
 */
package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.host.AppHost;

/** The onboarding screen: the app tour of the Root folder, closed by the tour's own button. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    @Test
    public void showsTheAppTourAndClosesWithIt() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            // The tour is started from the main activity itself, so main stays below it and
            // becomes the top activity again when the tour closes.
            main.startActivity(new Intent(main, OnBoardingActivity.class));
            assertTrue(AppHost.describe(host.top()), host.runUntil(() -> host.top() instanceof OnBoardingActivity
                    && AppHost.describe(host.top()).contains("text: Find your daily activities, club news and files in the menu."),
                    Duration.ofSeconds(30)));

            // in onboarding mode closing the tour closes its screen
            FragmentActivityTest.find(host.top().getWindow().getDecorView(), "Let's go").performClick();
            // Identity comparison: the very same main instance must be back on top, not a newly
            // created main screen.
            assertTrue(host.runUntil(() -> host.top() == main, Duration.ofSeconds(10)));
        } finally {
            host.stop();
        }
    }
}
