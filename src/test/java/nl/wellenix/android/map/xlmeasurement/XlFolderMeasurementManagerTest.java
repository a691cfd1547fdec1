/*
 * Requests three collations of the Steps measurement through one manager and checks the text the
 * update listener records for each. The listener writes one line per successful load: the
 * measurement code, then " | source-code source-name value" for each collation in the order
 * received. A failed load writes "failed". Each request waits until the results list has grown by
 * one, so the three lines are in request order. The final assert compares all three lines
 * together.
 */
package nl.wellenix.android.map.xlmeasurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.TravelAlert.FolderMeasurementCollationType;
import nl.wellenix.TravelAlert.FolderMeasurementSortDirection;
import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Collations of a folder's measurements, by user or by folder, and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class XlFolderMeasurementManagerTest {

    @Test
    public void collationsByUserAndByFolderAndAFailedLoad() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MapLibraryService service = XlFinderApp.getMapLibraryManager().getMapLibService();
            List<String> results = new ArrayList<>();
            // Both callbacks append to the same results list, so success and failure results are
            // counted in one sequence.
            XlFolderMeasurementManager measurements = new XlFolderMeasurementManager(new XlFolderMeasurementUpdateListener() {
                @Override
                public void onFolderMeasurementsLoaded(String measurementCode, ArrayList<XlFolderMeasurementCollation> collations) {
                    StringBuilder line = new StringBuilder(measurementCode);
                    for (XlFolderMeasurementCollation collation : collations) {
                        line.append(" | ").append(collation.getFolderMeasurementSourceCode()).append(' ')
                                .append(collation.getFolderMeasurementSourceName()).append(' ')
                                .append(collation.getFolderMeasurementValue());
                    }
                    results.add(line.toString());
                }

                @Override
                public void onFolderMeasurementsLoadingFailed() {
                    results.add("failed");
                }
            }, service, XlFinderApp.getOrganisationCode());
            SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");

            // Collated per user and sorted descending, so the expected first line lists 18600.0
            // before 6300.0.
            measurements.loadFolderMeasurementsCollations("F-EXERCISES", day.parse("2024/03/01"), day.parse("2024/03/31"), "Steps",
                    FolderMeasurementCollationType.USER, FolderMeasurementSortDirection.DESCENDING);
            assertTrue(host.runUntil(() -> results.size() == 1, Duration.ofSeconds(20)));
            // the whole organisation (no folder), the end day included
            measurements.loadFolderMeasurementsCollations("", day.parse("2024/03/05"), day.parse("2024/03/06"), "Steps",
                    FolderMeasurementCollationType.FOLDER, FolderMeasurementSortDirection.ASCENDING);
            assertTrue(host.runUntil(() -> results.size() == 2, Duration.ofSeconds(20)));
            // the server refuses a folder it doesn't know
            measurements.loadFolderMeasurementsCollations("F-GONE", day.parse("2024/03/01"), day.parse("2024/03/31"), "Steps",
                    FolderMeasurementCollationType.USER, FolderMeasurementSortDirection.DESCENDING);
            // A failed load must still count as a result, otherwise this wait would time out.
            assertTrue(host.runUntil(() -> results.size() == 3, Duration.ofSeconds(20)));
            assertEquals(Arrays.asList(
                    "Steps | U-COACH Coach Rosa 18600.0 | U-MEMBER Milan Jansen 6300.0",
                    "Steps | F-NEWS News 1200.0 | F-EXERCISES Daily activities 16700.0",
                    "failed"), results);
        } finally {
            host.stop();
        }
    }
}
