/*
 * Saves contact-form drafts straight through an XlDocumentDraftManager built on the running app,
 * then drives DocumentDraftsFragment. A listed draft opens into the form with its question
 * restored, and deleting the only row empties the list. Deleting one of two drafts leaves a row
 * that opens its own values, and an unreadable drafts file is replaced on the next save. The same
 * manager instance is read back after each step to check the stored list against the screen.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static nl.wellenix.android.xlfinder.app.xldocuments.FormScreens.*;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.android.map.xldocuments.InputDocumentValue;
import nl.wellenix.android.map.xldocuments.XlDocumentDraftManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A form saved as a draft is listed in the drafts, opens with its values restored, and is deleted from the list.
 * This flavour hides the "save as draft" choice (AllowDocumentDrafts=false), so the draft is saved through the draft
 * manager, as that choice does.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentDraftsFragmentTest {

    @Test
    public void draftIsListedRestoredAndDeleted() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            // Waits for the main screen with its list loaded before any draft is saved.
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            // Built from the app's running library service and organisation code; the test keeps
            // this instance to read the stored list after the screen's deletions.
            XlDocumentDraftManager drafts = new XlDocumentDraftManager(main, XlFinderApp.getMapLibraryManager().getMapLibService(),
                    XlFinderApp.getOrganisationCode());
            // Saved under the contact form code in the root folder, with the title that the drafts
            // list shows as the row's text.
            drafts.saveDocumentAsDraft("FD-CONTACT", new Date(), "F-ROOT", "Ask the coach", question(main, "Can I bring my dog?"), "");

            main.getFragmentManager().beginTransaction().replace(R.id.container, new DocumentDraftsFragment()).addToBackStack("stack").commit();
            // The list fills after the commit runs, so the row is waited for rather than looked up
            // at once.
            assertTrue(host.runUntil(() -> row(main.findViewById(R.id.container), "Ask the coach") != null, Duration.ofSeconds(10)));

            row(main.findViewById(R.id.container), "Ask the coach").performClick();
            assertTrue(host.runUntil(() -> AppHost.describe(main).contains("Your question"), Duration.ofSeconds(20)));
            View form = main.findViewById(R.id.container);
            // The question field fills in after the form is shown, so its text is polled; its
            // label carries the required-field asterisk.
            assertTrue(host.runUntil(() -> "Can I bring my dog?".equals(((EditText) input(form, "Your question *")).getText().toString()),
                    Duration.ofSeconds(10)));

            // Pops back to the drafts list at once rather than through a queued transaction.
            main.getFragmentManager().popBackStackImmediate();
            assertTrue(host.runUntil(() -> row(main.findViewById(R.id.container), "Ask the coach") != null, Duration.ofSeconds(10)));
            // findViewById returns the first delete button in the container: the only row's here,
            // and the upper row's in the two-draft case below.
            main.findViewById(R.id.container).findViewById(R.id.delete).performClick();
            // One step lets the deletion reach the screen before the empty view is checked.
            host.step();
            assertEquals(View.VISIBLE, main.findViewById(R.id.no_items).getVisibility());
            assertTrue(drafts.getDocumentDraftList().isEmpty());

            // two drafts, the upper row deleted: the row that moved up opens its own draft
            drafts.saveDocumentAsDraft("FD-CONTACT", new Date(), "F-ROOT", "First question", question(main, "Is there parking?"), "");
            drafts.saveDocumentAsDraft("FD-CONTACT", new Date(), "F-ROOT", "Second question", question(main, "Can I bring my dog?"), "");
            main.getFragmentManager().beginTransaction().replace(R.id.container, new DocumentDraftsFragment()).addToBackStack("stack").commit();
            assertTrue(host.runUntil(() -> row(main.findViewById(R.id.container), "Second question") != null, Duration.ofSeconds(10)));
            main.findViewById(R.id.container).findViewById(R.id.delete).performClick();
            host.step();
            assertEquals(1, drafts.getDocumentDraftList().size());
            String left = drafts.getDocumentDraftList().get(0).getDocumentTitle();
            row(main.findViewById(R.id.container), left).performClick();
            assertTrue(host.runUntil(() -> AppHost.describe(main).contains("Your question"), Duration.ofSeconds(20)));
            View restored = main.findViewById(R.id.container);
            String expected = left.equals("First question") ? "Is there parking?" : "Can I bring my dog?";
            assertTrue(host.runUntil(() -> expected.equals(((EditText) input(restored, "Your question *")).getText().toString()),
                    Duration.ofSeconds(10)));

            // a drafts file that can't be read is started afresh by the next save
            try (FileOutputStream out = main.openFileOutput("XLW-DOCUMENT-DRAFTS", Context.MODE_PRIVATE)) {
                out.write(new byte[] {1, 2, 3});
            }
            drafts.saveDocumentAsDraft("FD-CONTACT", new Date(), "F-ROOT", "Ask the coach", question(main, "Is there parking?"), "");
            // A size of 1 shows that the earlier draft went with the unreadable file and only the
            // new one was stored.
            assertEquals(1, drafts.getDocumentDraftList().size());
        } finally {
            host.stop();
        }
    }

    /** The contact form's question as the form holds it. */
    private static ConcurrentHashMap<String, InputDocumentValue> question(MainActivity main, String text) {
        // Builds the one input value the form keys as Question: a TEXT property labelled Your
        // question whose input is an EditText holding the given text.
        InputDocumentValue value = new InputDocumentValue();
        value.setDocumentProperty(new XlDocumentProperty("Question", "", "", null, "", null, null, "Your question", null,
                DocumentPropertyType.TEXT, ""));
        EditText editText = new EditText(main);
        editText.setText(text);
        value.setInputItem(editText);
        ConcurrentHashMap<String, InputDocumentValue> values = new ConcurrentHashMap<>();
        values.put("Question", value);
        return values;
    }
}
