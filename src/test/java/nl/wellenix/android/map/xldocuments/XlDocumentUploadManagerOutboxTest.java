/*
 * Puts two contact forms into the static upload outbox one after the other and checks that the
 * server stores each of them exactly once. The upload manager is given the app's library service
 * first, because it holds that service statically. The test waits until the outbox is empty, lets
 * the app run a little longer so that any duplicate send would still land, and then reads the
 * stored questions back through the helpers of XlDocumentUploadManagerTest.
 */
package nl.wellenix.android.map.xldocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Forms put in the outbox one after the other are each sent once. Own class: each test starts the app anew. */
@RunWith(RobolectricTestRunner.class)
public class XlDocumentUploadManagerOutboxTest {

    @Test
    public void twoFormsSentOneAfterTheOtherAreEachStoredOnce() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            XlDocumentUploadManager.setMapLibraryService(XlFinderApp.getMapLibraryManager().getMapLibService());

            InputDocumentUpload first = XlDocumentUploadManagerTest.question("First question");
            InputDocumentUpload second = XlDocumentUploadManagerTest.question("Second question");
            // Both forms come from the same helper within moments of each other, so the second
            // one's input date is pushed one second later to keep the two dates distinct.
            second.setInputDate(new Date(first.getInputDate().getTime() + 1000));
            XlDocumentUploadManager.addInputDocumentToOutbox(first);
            XlDocumentUploadManager.addInputDocumentToOutbox(second);
            assertTrue(host.runUntil(() -> XlDocumentUploadManager.getInputDocumentsOutbox().isEmpty(), Duration.ofSeconds(20)));
            // The condition is never true, so this only runs the app for two seconds and ignores
            // the result, giving a late duplicate upload time to arrive.
            host.runUntil(() -> false, Duration.ofSeconds(2));
            List<String> stored = new ArrayList<>();
            for (XlDocumentPropertyValue value : XlDocumentUploadManagerTest.storedQuestions(host)) {
                stored.add(value.toString());
            }
            // Sorting makes the comparison independent of the order in which the server stored the
            // two forms.
            Collections.sort(stored);
            assertEquals("[Question=First question, Question=Second question]", stored.toString());
        } finally {
            host.stop();
        }
    }
}
