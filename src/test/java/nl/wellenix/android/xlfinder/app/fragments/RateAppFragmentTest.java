/*
 * Sets a two-star rating on RateAppFragment, waits for the rating form, sets a score and a comment
 * and sends the form. It then checks the thank-you toast, the form's removal, an empty upload
 * outbox and the values stored for FD-RATING in F-GENERAL.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static nl.wellenix.android.xlfinder.app.xldocuments.FormScreens.*;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nl.wellenix.android.map.xldocuments.XlDocumentUploadManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/** A low rating opens the rating form (type "Rating" in the "Organisation" folder), which is posted. */
@RunWith(RobolectricTestRunner.class)
public class RateAppFragmentTest {

    @Test
    public void lowRatingOpensTheRatingFormAndPostsIt() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            // Waits up to 90 seconds for the launched app to show MainActivity with "Balance
            // training" in its screen text.
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            main.getFragmentManager().beginTransaction().replace(R.id.container, new RateAppFragment()).addToBackStack("stack").commit();
            host.step();

            ((RatingBar) main.findViewById(R.id.ratingbar)).setRating(2f);
            // A rating of 2 is expected to bring up the form with this question.
            assertTrue(host.runUntil(() -> AppHost.describe(main).contains("How do you like the app?"), Duration.ofSeconds(20)));
            View form = main.findViewById(R.id.container);
            // The first SeekBar in the form gets progress 2, which comes back as Score=2 below.
            find(form, SeekBar.class, null).setProgress(2);
            ((EditText) input(form, "Comment")).setText("Too few walks");
            click(host, find(form, TextView.class, "Send"));
            assertTrue(host.runUntil(() -> "Thank you for your rating.".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(20)));
            // Both conditions are waited for together, so the upload has finished before the
            // stored values are read.
            assertTrue(host.runUntil(() -> !AppHost.describe(main).contains("How do you like the app?")
                    && XlDocumentUploadManager.getInputDocumentsOutbox().isEmpty(), Duration.ofSeconds(20)));
            assertEquals("{Comment=Too few walks, Score=2}", storedValues(host, "F-GENERAL", "FD-RATING").toString());
        } finally {
            host.stop();
        }
    }
}
