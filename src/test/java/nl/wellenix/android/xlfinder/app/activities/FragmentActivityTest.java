package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.host.AppHost;

/** The fragment screen with the app tour (extra Fragment "AppTour"), closed by the tour's own button; without extras the screen opens empty. */
@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTest {

    @Test
    public void showsTheAppTourOfTheRootFolderAndClosesWithIt() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            main.startActivity(new Intent(main, FragmentActivity.class).putExtra("Fragment", "AppTour"));
            assertTrue(AppHost.describe(host.top()), host.runUntil(() -> host.top() instanceof FragmentActivity
                    && AppHost.describe(host.top()).contains("text: Find your daily activities, club news and files in the menu."),
                    Duration.ofSeconds(30)));

            // in onboarding mode closing the tour closes its screen
            find(host.top().getWindow().getDecorView(), "Let's go").performClick();
            assertTrue(host.runUntil(() -> host.top() == main, Duration.ofSeconds(10)));

            // an intent without any extra opens the screen empty
            main.startActivity(new Intent(main, FragmentActivity.class));
            assertTrue(host.runUntil(() -> host.top() instanceof FragmentActivity, Duration.ofSeconds(10)));
        } finally {
            host.stop();
        }
    }

    /** The view that shows this text. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
