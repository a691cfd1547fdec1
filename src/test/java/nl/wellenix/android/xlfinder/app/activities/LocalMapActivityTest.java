package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nl.wellenix.android.map.xlorganisation.LocationMapMessage;
import nl.wellenix.android.map.xlorganisation.LocationMapSegment;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The indoor map. Opened with a location map code (as the home screen's local-map button
 * does), it loads the map of organisation XLB (LoadLocationMap): the floor plan of the first
 * segment (1600 x 1200) scaled to the screen's width and a button for each of its location
 * messages at the message's X/Y scaled alike; a button opens its message's document in a screen of
 * its own, titled with the message. An unknown map shows the failure message; no code closes it; a map
 * smaller than the screen is scaled up to fit it
 * (one test: the app keeps its state in statics).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMapActivityTest {
    private static final String DESK = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E.200.1";

    @Test
    public void theFloorPlanShowsItsHotspotsAndAHotspotOpensItsDocument() throws Exception {
        AppHost host = new AppHost();
        try {
            Activity main = main(host);

            main.startActivity(new Intent(main, LocalMapActivity.class).putExtra("LocationMapCode", "XLB"));
            assertTrue(host.runUntil(() -> host.top() instanceof LocalMapActivity && buttons(host.top()).getChildCount() == 2
                    && ((RelativeLayout.LayoutParams) buttons(host.top()).getChildAt(0).getLayoutParams()).leftMargin > 0, Duration.ofSeconds(30)));
            Activity map = host.top();

            ImageView image = (ImageView) map.findViewById(R.id.map_image);
            Bitmap plan = ((BitmapDrawable) image.getDrawable()).getBitmap();
            float ratio = (float) image.getWidth() / 1600;
            assertEquals(image.getWidth(), plan.getWidth());
            assertEquals((int) (1200 * ratio), plan.getHeight());

            View desk = buttons(map).getChildAt(0);
            assertEquals(DESK, desk.getTag());
            RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) desk.getLayoutParams();
            assertEquals((int) (400 * ratio) - desk.getWidth() / 2, at.leftMargin);
            assertEquals((int) (300 * ratio) - desk.getHeight() / 2, at.topMargin);

            desk.performClick();
            assertTrue(host.runUntil(() -> host.top() instanceof LocalMapDocumentActivity
                    && AppHost.describe(host.top()).contains("Badges, floor plans and lost property at the information desk."), Duration.ofSeconds(30)));
            assertEquals("Information desk", host.top().getActionBar().getTitle());

            // no code: the screen closes; an unknown map: the failure message
            int opened = host.activities.size();
            host.top().startActivity(new Intent(host.top(), LocalMapActivity.class));
            assertTrue(host.runUntil(() -> host.activities.size() > opened
                    && host.activities.get(host.activities.size() - 1).isFinishing(), Duration.ofSeconds(10)));
            host.top().startActivity(new Intent(host.top(), LocalMapActivity.class).putExtra("LocationMapCode", "NOMAP"));
            assertTrue(host.runUntil(() -> host.top() instanceof LocalMapActivity
                    && main.getString(R.string.local_map_loading_failed).equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(30)));
            assertEquals(0, buttons(host.top()).getChildCount());

            // a map smaller than the screen is scaled up to fit it
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(100, 75, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            ((LocalMapActivity) map).onLocationMapLoaded(new ArrayList<>(Collections.singletonList(
                    new LocationMapSegment("Kiosk", png.toByteArray(), new ArrayList<LocationMapMessage>()))));
            Bitmap kiosk = ((BitmapDrawable) image.getDrawable()).getBitmap();
            float fit = Math.min((float) image.getWidth() / 100, (float) image.getHeight() / 75);
            assertEquals((int) (100 * fit), kiosk.getWidth());
            assertEquals((int) (75 * fit), kiosk.getHeight());
        } finally {
            host.stop();
        }
    }

    private static Activity main(AppHost host) {
        host.launch();
        assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
        return host.top();
    }

    private static ViewGroup buttons(Activity map) {
        return (ViewGroup) map.findViewById(R.id.map_buttons);
    }
}
