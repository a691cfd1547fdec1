/*
 * Starts the app on data in which the MovementDetection function is switched off and the Distance
 * property's value is empty. It expects the profile to load and the library to reach the Anonymous
 * state within 60 seconds.
 */
package nl.wellenix.android.map;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** The profile (ApplicationControl.ObtainProfile) the library loads at its start. Own class: each test starts the app anew. */
@RunWith(RobolectricTestRunner.class)
public class MapLibraryConfigTest {

    @Test
    public void aProfileWithAnEmptyNumberIsStillLoaded() throws Exception {
        Path data = Files.createTempFile("standin-data", ".xml");
        // Both search strings must occur in the default data; if one is not found, replace leaves
        // the data unchanged and the empty value is no longer tested.
        Files.writeString(data, Files.readString(AppHost.DEFAULT_DATA)
                .replace("FunctionCode=\"MovementDetection\" FunctionState=\"1\"", "FunctionCode=\"MovementDetection\" FunctionState=\"0\"")
                .replace("PropertyCode=\"Distance\" PropertyValue=\"100\"", "PropertyCode=\"Distance\" PropertyValue=\"\""));
        AppHost host = new AppHost(data);
        try {
            host.launch();
            assertTrue(host.runUntil(() -> MapLibraryConfig.isProfileLoaded(host.app) && XlFinderApp.getMapLibraryManager() != null
                    && MapLibraryState.Anonymous.equals(XlFinderApp.getMapLibraryManager().getState()), Duration.ofSeconds(60)));
        } finally {
            host.stop();
        }
    }
}
