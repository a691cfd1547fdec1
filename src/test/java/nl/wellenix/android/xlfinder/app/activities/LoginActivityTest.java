package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.fragments.ChangePasswordFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * Account log-on on the login screen (a wrong password, then by e-mail, later by user code) and the change of
 * password in the app (ChangePasswordFragment): its own checks, and the new password for the next log-on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void accountLogsOnByEMailChangesItsPasswordAndLogsOnByUserCode() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Anonymous, Duration.ofSeconds(90)));
            MapLibraryManager manager = XlFinderApp.getMapLibraryManager();
            String userCode = host.server.createAccount("walker@rostmoves.example", "walk1234", "Wally Walker");

            // a wrong password: the failure toast, no account
            LoginActivity login = openLogin(host);
            logOn(login, "walker@rostmoves.example", "walk4321");
            assertTrue(host.runUntil(() -> toasted(host, R.string.login_failure), Duration.ofSeconds(30)));
            assertEquals(MapLibraryState.Inactive, manager.getState());
            assertSame(login, host.top());

            // the right one: the main screen, logged on with the account
            logOn(login, "walker@rostmoves.example", "walk1234");
            assertTrue(host.runUntil(() -> login.isFinishing() && host.top() instanceof MainActivity
                    && manager.getState() == MapLibraryState.Account, Duration.ofSeconds(30)));
            assertEquals(userCode, manager.getUserCode());
            assertEquals(userCode, XlFinderApp.getUserCode());

            // the app refuses a too short and an unmatched password, then changes it on the server
            Activity main = host.top();
            ChangePasswordFragment change = new ChangePasswordFragment();
            main.getFragmentManager().beginTransaction().replace(R.id.container, change).addToBackStack("stack").commit();
            assertTrue(host.runUntil(change::isVisible, Duration.ofSeconds(10)));
            int mark = host.server.calls().size();
            fill(main, "walk1234", "step5", "step5");
            assertTrue(toasted(host, R.string.password_too_short));
            fill(main, "walk1234", "stride88", "stride89");
            assertTrue(toasted(host, R.string.password_do_not_match));
            assertEquals(mark, host.server.calls().size());
            fill(main, "walk1234", "stride88", "stride88");
            assertTrue(host.runUntil(() -> toasted(host, R.string.password_changed), Duration.ofSeconds(30)));
            Map<String, String> changed = last(host.server.calls());
            assertEquals("ApplicationControl.ChangeUserPassword", changed.get("Operation"));
            assertEquals(userCode, changed.get("UserCode"));
            assertEquals(null, changed.get("Fault"));

            // changed once more, the user going back before the answer comes: it is still told, and only that screen goes
            ChangePasswordFragment later = new ChangePasswordFragment();
            main.getFragmentManager().beginTransaction().replace(R.id.container, later).addToBackStack("stack").commit();
            assertTrue(host.runUntil(later::isVisible, Duration.ofSeconds(10)));
            fill(main, "stride88", "pace7777", "pace7777");
            main.getFragmentManager().popBackStackImmediate();
            int depth = main.getFragmentManager().getBackStackEntryCount();
            assertTrue(host.runUntil(() -> toasted(host, R.string.password_changed), Duration.ofSeconds(30)));
            assertEquals(depth, main.getFragmentManager().getBackStackEntryCount());

            // the next log-on, by user code, takes the new password
            manager.logOff(false);
            assertTrue(host.runUntil(() -> manager.getState() == MapLibraryState.Inactive, Duration.ofSeconds(30)));
            LoginActivity again = openLogin(host);
            logOn(again, userCode, "pace7777");
            assertTrue(host.runUntil(() -> again.isFinishing() && manager.getState() == MapLibraryState.Account,
                    Duration.ofSeconds(30)));
            assertEquals(userCode, manager.getUserCode());
        } finally {
            host.stop();
        }
    }

    /** The login screen, as LoadActivity opens it in builds that start without an anonymous log-on. */
    private static LoginActivity openLogin(AppHost host) {
        host.top().startActivity(new Intent(host.top(), LoginActivity.class));
        assertTrue(host.runUntil(() -> host.top() instanceof LoginActivity, Duration.ofSeconds(10)));
        return (LoginActivity) host.top();
    }

    private static void logOn(LoginActivity login, String user, String password) {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.login_email)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Types the three passwords and taps the fragment's save item in the action bar. */
    private static void fill(Activity main, String current, String fresh, String confirm) {
        ShadowToast.reset();
        ((EditText) main.findViewById(R.id.current_password)).setText(current);
        ((EditText) main.findViewById(R.id.new_password)).setText(fresh);
        ((EditText) main.findViewById(R.id.confirm_password)).setText(confirm);
        shadowOf(main).clickMenuItem(R.id.button_change_password);
    }

    private static boolean toasted(AppHost host, int text) {
        return host.app.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private static Map<String, String> last(List<Map<String, String>> calls) {
        return calls.get(calls.size() - 1);
    }
}
