package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.LocalMapDocumentActivity;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * An information page (InfoFragment) for a document the device does not have yet, loaded
 * by its code and folder and shown under its name (one the server lacks ends its loading, asked
 * for no more); the organisation message screen showing that
 * stored document; the document of an indoor map's hotspot in a screen of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    private static final String CLUB_DAY = "Everyone is welcome at the clubhouse on Saturday from 10:00: games, a walk and coffee.";

    @Test
    public void infoPageLoadsItsDocumentAndMessageScreensShowStoredOnes() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            InfoFragment info = new InfoFragment();
            Bundle args = new Bundle();
            args.putString("DocumentCode", "en-ClubDay");
            args.putString("FolderId", "F-NEWS");
            info.setArguments(args);
            open(main, info);
            main.getFragmentManager().executePendingTransactions();
            assertEquals(View.VISIBLE, info.getView().findViewById(R.id.load_screen).getVisibility());
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main).contains(CLUB_DAY)
                    && info.getView().findViewById(R.id.load_screen).getVisibility() == View.GONE, Duration.ofSeconds(30)));
            assertEquals("Club day on Saturday", main.getSupportActionBar().getTitle());

            // a page the server does not have: asked for, then the screen ends its loading and asks no more
            InfoFragment missing = new InfoFragment();
            Bundle missingArgs = new Bundle();
            missingArgs.putString("DocumentCode", "en-NoSuchPage");
            missingArgs.putString("FolderId", "F-NEWS");
            missing.setArguments(missingArgs);
            int before = loads(host);
            open(main, missing);
            assertTrue(host.runUntil(() -> missing.getView() != null
                    && missing.getView().findViewById(R.id.load_screen).getVisibility() == View.GONE, Duration.ofSeconds(30)));
            host.runUntil(() -> false, Duration.ofSeconds(3));
            int settled = loads(host);
            host.runUntil(() -> false, Duration.ofSeconds(3));
            assertEquals(settled, loads(host));
            assertTrue("LoadDocuments: " + (settled - before), settled - before <= 2);

            // the organisation message screen renders the document now kept on the device
            open(main, new OrganisationMessageFragment("en-ClubDay", "F-NEWS"));
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) instanceof OrganisationMessageFragment
                    && AppHost.describe(main).contains(CLUB_DAY), Duration.ofSeconds(30)));

            // a hotspot of the indoor map opens its document in a screen of its own, with the extras
            // LocalMapActivity gives it (its own organisation "XLB" is not in the stand-in's data)
            Intent hotspot = new Intent(main, LocalMapDocumentActivity.class);
            hotspot.putExtra("OrganisationCode", XlFinderApp.getOrganisationCode());
            hotspot.putExtra("DocumentCode", "en-AppAbout");
            hotspot.putExtra("Title", "Reception");
            main.startActivity(hotspot);
            assertTrue(host.runUntil(() -> host.top() instanceof LocalMapDocumentActivity
                    && AppHost.describe(host.top()).contains("Rost Moves is a sports club in Utrecht"), Duration.ofSeconds(30)));
            assertEquals("Reception", host.top().getActionBar().getTitle());
        } finally {
            host.stop();
        }
    }

    private static void open(MainActivity main, Fragment fragment) {
        main.getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("stack").commit();
    }

    /** How many LoadDocuments the stand-in server has answered. */
    static int loads(AppHost host) {
        int count = 0;
        for (Map<String, String> call : host.server.calls()) {
            if ("DocumentControl.LoadDocuments".equals(call.get("Operation"))) {
                count++;
            }
        }
        return count;
    }

    private static Fragment container(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
