/*
 * Drives the app under Robolectric through AppHost. It sends a contact form while the HTTP proxy
 * port points where nothing listens, then checks that the failed upload waits in the outbox with
 * one attempt and a ConnectionFailed reason. It then restores the port and retries from the outbox
 * menu until the outbox is empty and the stored contact values hold the question. The proxy port
 * is a JVM-wide system property, so its saved value is put back in finally.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static nl.wellenix.android.xlfinder.app.xldocuments.FormScreens.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.xldocuments.XlDocumentUploadManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * A form sent while the server can't be reached waits in the outbox, listed with its title and the reason it
 * failed; the outbox's retry sends it once the server is back.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentOutboxFragmentTest {

    @Test
    public void uploadThatFailedWaitsInTheOutboxAndGoesOutOnRetry() throws Exception {
        AppHost host = new AppHost();
        String serverPort = System.getProperty("http.proxyPort");
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            View form = openContactForm(host, main);
            ((EditText) input(form, "Your question *")).setText("Is there parking at the clubhouse?");

            // the server can't be reached: nothing listens where the app's hosts lead
            try (ServerSocket socket = new ServerSocket(0)) {
                // Port 0 takes a free port, and closing the socket at the end of the try leaves
                // nothing listening there, so requests through the proxy fail to connect.
                System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
            }
            click(host, find(form, TextView.class, "Send"));
            // Waits for exactly one outboxed document whose upload counter shows a single attempt:
            // the send was tried once and the document kept.
            assertTrue(host.runUntil(() -> XlDocumentUploadManager.getInputDocumentsOutbox().size() == 1
                    && XlDocumentUploadManager.getInputDocumentsOutbox().get(0).getUploadCounter() == 1, Duration.ofSeconds(20)));

            main.getFragmentManager().beginTransaction().replace(R.id.container, new DocumentOutboxFragment()).addToBackStack("stack").commit();
            assertTrue(host.runUntil(() -> AppHost.describe(main).contains("Ask the coach"), Duration.ofSeconds(10)));
            String screen = AppHost.describe(main);
            assertTrue(screen, screen.contains("title: Outbox") || screen.contains("text: Outbox"));
            // The (?s) flag lets .* cross line breaks in the screen description, so the row's
            // title and the ConnectionFailed reason may sit on different lines.
            assertTrue(screen, screen.matches("(?s).*row: Ask the coach \\| .*ConnectionFailed.*"));

            // back online, the user taps "retry"
            System.setProperty("http.proxyPort", serverPort);
            shadowOf(main).clickMenuItem(R.id.button_resend);
            assertTrue(host.runUntil(() -> XlDocumentUploadManager.getInputDocumentsOutbox().isEmpty(), Duration.ofSeconds(20)));
            // The retried send reached the server: the question typed earlier is stored under the
            // contact form's values.
            assertEquals("Is there parking at the clubhouse?", storedValues(host, "F-ROOT", "FD-CONTACT").get("Question"));
        } finally {
            System.setProperty("http.proxyPort", serverPort);
            host.stop();
        }
    }
}
