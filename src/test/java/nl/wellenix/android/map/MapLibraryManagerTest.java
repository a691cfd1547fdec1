package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.map.enums.MapTraceType;
import nl.wellenix.android.xlfinder.app.library.GooglePlayServices;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The library session as the app drives it through MapLibraryManager, its states following each log-on and log-off:
 * Anonymous sign-on (first run registers, a later log-on links the device with the stored code), the push
 * token that reaches the server at registration, log-off with and without unlinking, token log-on, and log-ons
 * while the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLibraryManagerTest {

    @Test
    public void anonymousSignOnLogOffLinkAgainUnlinkAndTokenLogOn() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.server.calls().toString(), host.runUntil(() -> state() == MapLibraryState.Anonymous
                    && !XlFinderApp.getMapLibraryManager().getUserCode().isEmpty(), Duration.ofSeconds(60)));
            MapLibraryManager manager = XlFinderApp.getMapLibraryManager();
            String userCode = manager.getUserCode();

            // the first run registers a new user, with this device and the push registration's token
            List<Map<String, String>> registrations = calls(host, 0, "ApplicationControl.RegisterAnonymousUser");
            assertEquals(1, registrations.size());
            assertFalse(userCode.equals("U-COACH") || userCode.equals("U-MEMBER"));
            assertEquals(manager.getDeviceIdentifier(), registrations.get(0).get("DeviceCode"));
            String pushToken = GooglePlayServices.getGMSKey(host.app);
            assertFalse(pushToken.isEmpty());
            assertEquals(pushToken, registrations.get(0).get("DevicePushNotificationToken"));
            assertTrue(calls(host, 0, "ApplicationControl.LinkDevice").isEmpty());

            Handlers handlers = new Handlers();
            manager.registerUpdateHandler(handlers);

            // log-off without unlinking: the traces go up, the state is Inactive and the handlers hear of it
            int mark = host.server.calls().size();
            manager.logOff(false);
            assertTrue(host.runUntil(() -> handlers.logoffs == 1 && !calls(host, mark, "TraceControl.Log").isEmpty(),
                    Duration.ofSeconds(30)));
            assertEquals(MapLibraryState.Inactive, manager.getState());
            assertTrue(calls(host, mark, "ApplicationControl.UnlinkDevice").isEmpty());

            // a log-on while the server can't be reached: after its retries the error is reported, no log-on
            String serverPort = offline();
            manager.logonAnonymous();
            assertTrue(host.runUntil(() -> handlers.errors().contains(LOGON_ERROR), Duration.ofSeconds(30)));
            System.setProperty("http.proxyPort", serverPort);
            assertEquals(0, handlers.logons);
            assertEquals(MapLibraryState.Inactive, manager.getState());

            // log-on again: with the stored code the device is linked, no new user is made
            int relink = host.server.calls().size();
            manager.logonAnonymous();
            assertTrue(host.runUntil(() -> handlers.logons == 1 && manager.getState() == MapLibraryState.Anonymous,
                    Duration.ofSeconds(30)));
            assertEquals(userCode, calls(host, relink, "ApplicationControl.LinkDevice").get(0).get("UserCode"));
            assertTrue(calls(host, relink, "ApplicationControl.RegisterAnonymousUser").isEmpty());

            // log-off with unlinking: the server lets go of the device
            int unlink = host.server.calls().size();
            manager.logOff();
            assertTrue(host.runUntil(() -> handlers.logoffs == 2, Duration.ofSeconds(30)));
            assertEquals(MapLibraryState.Inactive, manager.getState());
            Map<String, String> unlinked = calls(host, unlink, "ApplicationControl.UnlinkDevice").get(0);
            assertEquals(userCode, unlinked.get("UserCode"));
            assertEquals(manager.getDeviceIdentifier(), unlinked.get("DeviceCode"));
            assertNull(unlinked.get("Fault"));

            // a token log-on while the server can't be reached: five retries, each failure reported, no log-on
            int failed = Collections.frequency(handlers.errors(), LOGON_ERROR);
            serverPort = offline();
            manager.logonWithToken("fb-token-member");
            assertTrue(host.runUntil(() -> Collections.frequency(handlers.errors(), LOGON_ERROR) >= failed + 6,
                    Duration.ofSeconds(30)));
            host.runUntil(() -> false, Duration.ofSeconds(2));
            System.setProperty("http.proxyPort", serverPort);
            assertEquals(failed + 6, Collections.frequency(handlers.errors(), LOGON_ERROR));
            assertEquals(1, handlers.logons);
            assertEquals(MapLibraryState.Inactive, manager.getState());

            // a token log-on takes the user that holds the token
            int token = host.server.calls().size();
            manager.logonWithToken("fb-token-member");
            assertTrue(host.runUntil(() -> handlers.logons == 2 && manager.getState() == MapLibraryState.Anonymous,
                    Duration.ofSeconds(30)));
            assertEquals("U-MEMBER", manager.getUserCode());
            assertEquals("fb-token-member",
                    calls(host, token, "ApplicationControl.RegisterAnonymousUser").get(0).get("UserAssociationToken"));
            assertNotEquals(userCode, manager.getUserCode());
        } finally {
            host.stop();
        }
    }

    private static final String LOGON_ERROR = "Logon Error, check the data connection and try again";

    /** The app's requests go to a port where nothing listens; returns the server's port. */
    private static String offline() throws Exception {
        String serverPort = System.getProperty("http.proxyPort");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        return serverPort;
    }

    private static MapLibraryState state() {
        return XlFinderApp.getMapLibraryManager() == null ? null : XlFinderApp.getMapLibraryManager().getState();
    }

    /** The calls of an operation that reached the server without a fault after the first {@code from} calls. */
    private static List<Map<String, String>> calls(AppHost host, int from, String operation) {
        List<Map<String, String>> all = host.server.calls();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> call : all.subList(from, all.size())) {
            if (operation.equals(call.get("Operation")) && call.get("Fault") == null) {
                found.add(call);
            }
        }
        return found;
    }

    /** What the library tells an app's update handler. */
    private static class Handlers implements MapUpdateHandler {
        int logons;
        int logoffs;
        private final List<String> _errors = new ArrayList<>();

        synchronized List<String> errors() {
            return new ArrayList<>(_errors);
        }

        @Override
        public void onLogon() {
            logons++;
        }

        @Override
        public void onLogoff() {
            logoffs++;
        }

        @Override
        public void onProfileLoaded() {
        }

        @Override
        public void onLocationUpdate(XlGeoCoordinateM location) {
        }

        @Override
        public void onTraceLog(String functionName, String className, String message, MapTraceType tracetype) {
        }

        @Override
        public synchronized void onError(String message, Exception ex) {
            _errors.add(message);
        }

        @Override
        public void onLibraryStarted() {
        }
    }
}
