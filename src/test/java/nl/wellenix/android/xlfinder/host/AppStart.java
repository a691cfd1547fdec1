package nl.wellenix.android.xlfinder.host;

import android.app.Activity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import nl.wellenix.android.xlfinder.app.activities.MainActivity;

/**
 * The program's start, as a user starts the app: the stand-in back end on a free loopback port, then the app from its
 * launcher in Robolectric, the host doing only Android's part. Prints each screen it reaches and draws it into
 * target/start/. Not a test: it asserts nothing. README gives the command; -Dstandin.data=FILE picks another data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            AppHost.logToConsole();
        }
        AppHost host = new AppHost(Paths.get(System.getProperty("standin.data", AppHost.DEFAULT_DATA.toString())));
        System.out.println("[start] stand-in server on 127.0.0.1:" + host.server.getPort());
        List<Activity> shown = new ArrayList<>();
        host.launch();
        host.runUntil(() -> {
            show(host, shown);
            return host.top() instanceof MainActivity;
        }, Duration.ofSeconds(Long.getLong("start.seconds", 120)));
        // let the first screen load what it shows
        host.runUntil(() -> false, Duration.ofSeconds(10));
        for (Activity activity : host.activities) {
            if (!activity.isFinishing()) {
                System.out.print(AppHost.describe(activity));
                AppHost.screenshot(activity, Paths.get("target", "start", activity.getClass().getSimpleName() + ".png"));
            }
        }
        host.stop();
    }

    private static void show(AppHost host, List<Activity> shown) {
        for (Activity activity : host.activities) {
            if (!shown.contains(activity)) {
                shown.add(activity);
                System.out.print(AppHost.describe(activity));
            }
        }
    }
}
