/*
 * Checks how traces are stored and uploaded. The test logs 120 traces through the manager. Each
 * trace lands in its own ".trace" file in the app's private files. Starting the service then
 * uploads one batch, and logOff uploads batches until no file is left. Server-side traces are
 * grouped by their LogRequestId, and each group counts as one upload request.
 */
package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Traces are kept as files, uploaded at most 50 a request, and at log-off until none are left. */
@RunWith(RobolectricTestRunner.class)
public class MapTraceManagerTest {

    @Test
    public void tracesAreUploadedInBatchesOfFiftyAndAllAtLogOff() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MapLibraryManager manager = XlFinderApp.getMapLibraryManager();
            for (int i = 0; i < 120; i++) {
                manager.logTrace("Test", "MapTraceManagerTest", "trace " + i);
                // one file a trace: its name holds the time to the millisecond
                long now = System.currentTimeMillis();
                // Spinning until the clock ticks gives each trace its own millisecond; two traces
                // in the same millisecond would share a file name and leave fewer than 120 files.
                while (System.currentTimeMillis() == now) {
                    Thread.onSpinWait();
                }
            }
            int stored = traceFiles(host);
            // The bound is at least, not exactly, 120, because traces logged during launch may
            // also still be stored.
            assertTrue(stored >= 120);
            int received = host.server.traces().size();
            int requests = requests(host).size();

            // the service's start (as Android restarts it) uploads one batch
            host.app.startService(new Intent(host.app, MapLibraryService.class));
            // The bound allows one new file to appear during the upload: with 125 stored, the wait
            // ends once at most 76 files remain.
            assertTrue(host.runUntil(() -> host.server.traces().size() > received && traceFiles(host) <= stored + 1 - 50,
                    Duration.ofSeconds(30)));
            // Exactly one new request, carrying exactly 50 traces, proves the start uploads a
            // single full batch.
            assertEquals(requests + 1, requests(host).size());
            assertEquals(received + 50, host.server.traces().size());
            // Files must remain here so that logOff has more than one batch to send.
            assertTrue(traceFiles(host) > 0);

            // at log-off, batches follow each other until no trace is left
            manager.logOff();
            // texts gathers each received trace's TraceCode, so logTrace's third argument must
            // arrive in that field.
            assertTrue(host.runUntil(() -> traceFiles(host) == 0 && texts(host).containsAll(expected()), Duration.ofSeconds(60)));
            for (List<Map<String, String>> request : requests(host).values()) {
                assertTrue(request.size() <= 50);
            }
            // each trace carries its time to the millisecond, in the one format the wire uses
            for (Map<String, String> trace : host.server.traces()) {
                // The expected form is year/month/day, then hours, minutes, seconds and three
                // millisecond digits, all joined by colons.
                assertTrue(trace.get("TraceTimestamp"), trace.get("TraceTimestamp").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3}"));
            }
            // After the start's batch of 50, at least 70 traces remain, which needs at least two
            // batches of 50, so there are three or more requests.
            assertTrue(requests(host).size() >= requests + 3);
        } finally {
            host.stop();
        }
    }

    static int traceFiles(AppHost host) {
        return (int) Arrays.stream(host.app.fileList()).filter(name -> name.endsWith(".trace")).count();
    }

    static Map<String, List<Map<String, String>>> requests(AppHost host) {
        // groupingBy throws NullPointerException for a trace without a LogRequestId.
        return host.server.traces().stream().collect(Collectors.groupingBy(trace -> trace.get("LogRequestId")));
    }

    static Set<String> texts(AppHost host) {
        return host.server.traces().stream().map(trace -> trace.get("TraceCode")).collect(Collectors.toSet());
    }

    static Set<String> expected() {
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < 120; i++) {
            texts.add("trace " + i);
        }
        return texts;
    }
}
