/*
 * Checks the outbox retry cycle when the server cannot be reached. Pointing the http.proxyPort
 * property at an unused port makes the first upload fail, leaving the form in the outbox with a
 * counter of 1. The retry alarm is then fired by hand five times, and each firing must raise the
 * counter by one. A seventh firing must change nothing, and by then no alarm remains scheduled.
 * Restoring the port and calling removeErrorsFromOutbox sends the form. The static helpers
 * question and storedQuestions are also used by XlDocumentUploadManagerOutboxTest.
 */
package nl.wellenix.android.map.xldocuments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentObjectManager;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocumentobjects.XlFolderDocumentObject;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A form upload that fails stays in the outbox and the retry alarm (DocumentUploadAlarmManager, 5 minutes) sends it
 * again; an upload is tried at most 6 times, until the outbox's retry resets it.
 */
@RunWith(RobolectricTestRunner.class)
public class XlDocumentUploadManagerTest {

    @Test
    public void failedUploadIsResentByTheAlarmAtMostSixTimes() throws Exception {
        AppHost host = new AppHost();
        // The current proxy port is kept so it can be restored both before the final send and in
        // the finally block.
        String serverPort = System.getProperty("http.proxyPort");
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            XlDocumentUploadManager.setMapLibraryService(XlFinderApp.getMapLibraryManager().getMapLibService());

            // the server can't be reached: nothing listens where the app's hosts lead
            System.setProperty("http.proxyPort", String.valueOf(freePort()));
            XlDocumentUploadManager.addInputDocumentToOutbox(question("First question"));
            // A counter of 1 means the first upload attempt has run and failed while the form
            // stayed in the outbox.
            assertTrue(host.runUntil(() -> attempts() == 1, Duration.ofSeconds(20)));
            InputDocumentUpload waiting = XlDocumentUploadManager.getInputDocumentsOutbox().get(0);
            assertTrue(waiting.getUploadFailureReason(), waiting.getUploadFailureReason().contains("ConnectionFailed"));

            // the alarm tries again 5 minutes later, until the sixth attempt; after that no alarm is set
            for (int i = 2; i <= 6; i++) {
                fireRetryAlarm(host);
                int expected = i;
                assertTrue("attempt " + i, host.runUntil(() -> attempts() == expected, Duration.ofSeconds(20)));
            }
            // This alarm would be the seventh attempt; after it the counter must still be 6 and no
            // retry alarm may be scheduled.
            fireRetryAlarm(host);
            // The result is ignored on purpose: the two seconds only give an unwanted seventh
            // attempt the chance to happen before the assert below.
            host.runUntil(() -> attempts() > 6, Duration.ofSeconds(2));
            assertEquals(6, attempts());
            assertNull(retryAlarm(host));

            // the server is back: the outbox's retry resets the capped upload and sends it
            System.setProperty("http.proxyPort", serverPort);
            // Resets the capped upload so it is sent again, this time through the restored port.
            XlDocumentUploadManager.removeErrorsFromOutbox();
            assertTrue(host.runUntil(() -> XlDocumentUploadManager.getInputDocumentsOutbox().isEmpty(), Duration.ofSeconds(20)));
            assertEquals("[Question=First question]", storedQuestions(host).toString());
        } finally {
            // Restored even when an assert fails, so later tests in the same JVM do not keep going
            // to the dead port.
            System.setProperty("http.proxyPort", serverPort);
            host.stop();
        }
    }

    /** Android's part: the retry alarm comes due (it is set 5 minutes ahead), and its broadcast is delivered. */
    static void fireRetryAlarm(AppHost host) {
        // by then the failed upload's task has long ended and handed its result to the main thread
        CountDownLatch ended = new CountDownLatch(1);
        // A no-op queued on the serial executor runs only after every task queued before it, so
        // once it has counted down, the failed upload's task has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        assertTrue(host.runUntil(() -> ended.getCount() == 0, Duration.ofSeconds(20)));
        ShadowAlarmManager.ScheduledAlarm alarm = retryAlarm(host);
        assertNotNull("no retry alarm", alarm);
        // The alarm must be due about 5 minutes after now, with up to 10 s of slack. For example,
        // a trigger 299500 ms ahead passes, and one 280000 ms ahead fails.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("alarm " + ahead + " ms ahead", ahead > 290000 && ahead <= 300000);
        shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
    }

    static ShadowAlarmManager.ScheduledAlarm retryAlarm(AppHost host) {
        // Runs pending main-thread work first, so an alarm that the finished upload posted is
        // already scheduled when the list is read.
        host.step();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The retry alarm is recognised by the class its broadcast intent targets; intents
            // without an explicit component are skipped. The first match is returned, or null if
            // there is none.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(DocumentUploadAlarmManager.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private static int attempts() {
        ArrayList<InputDocumentUpload> outbox = XlDocumentUploadManager.getInputDocumentsOutbox();
        // Returns -1 for an empty outbox, so a wait for a given attempt count can never succeed
        // once the form has been sent.
        return outbox.isEmpty() ? -1 : outbox.get(0).getUploadCounter();
    }

    private static int freePort() throws Exception {
        // Binding to port 0 gets a free port from the system, and the socket closes when the try
        // block ends, so nothing is listening there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The contact form ("Ask the coach") filled in as the form engine hands it over. */
    static InputDocumentUpload question(String text) {
        // A single TEXT property with the code "Question", whose value comes from the EditText set
        // below.
        XlDocumentProperty property = new XlDocumentProperty("Question", "", "", null, "", null, null, "Your question", null,
                DocumentPropertyType.TEXT, "");
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        InputDocumentValue value = new InputDocumentValue();
        value.setDocumentProperty(property);
        value.setInputItem(editText);
        ConcurrentHashMap<String, InputDocumentValue> values = new ConcurrentHashMap<>();
        values.put("Question", value);
        // The upload targets folder document FD-CONTACT; storedQuestions later reads back only
        // objects with that id in folder F-GENERAL.
        InputDocumentUpload upload = new InputDocumentUpload("Ask the coach", values, "FD-CONTACT", 1L, "signature");
        upload.setActiveFolderId("F-GENERAL");
        upload.setOrganisationCode(XlFinderApp.getOrganisationCode());
        upload.setInputDate(new Date());
        return upload;
    }

    /** The user's objects of the General folder, as a later FDOC.Query returns them. */
    static List<XlDocumentPropertyValue> storedQuestions(AppHost host) {
        List<XlDocumentPropertyValue> values = new ArrayList<>();
        // A one-element array, because the callback lambda cannot assign a local variable.
        boolean[] done = {false};
        new XlDocumentObjectManager(host.app, XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode())
                .queryDocumentObjects("F-GENERAL", true, objects -> {
                    assertNotNull(objects);
                    for (XlFolderDocumentObject object : objects) {
                        if (object.getFolderDocumentId().equals("FD-CONTACT")) {
                            values.addAll(object.getDocumentPropertyValues());
                        }
                    }
                    done[0] = true;
                });
        assertTrue(host.runUntil(() -> done[0], Duration.ofSeconds(20)));
        // An empty result fails here, so the callers can compare the stored values directly.
        assertFalse(values.isEmpty());
        return values;
    }
}
