package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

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
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * Forgot password on the login screen (an unknown address is refused, a known one gets a new password by mail),
 * then the reset link from that mail: LoginActivity in reset mode rates the new password as it is typed, checks it
 * itself, changes it on the server, and the next log-on takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityPasswordResetTest {

    @Test
    public void forgottenPasswordIsMailedAndTheResetLinkSetsANewOne() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Anonymous, Duration.ofSeconds(90)));
            host.top().startActivity(new Intent(host.top(), LoginActivity.class));
            assertTrue(host.runUntil(() -> host.top() instanceof LoginActivity, Duration.ofSeconds(10)));
            LoginActivity login = (LoginActivity) host.top();

            // an unknown address gets the error, a known one a new password
            forgot(login, "nobody@rostmoves.example");
            assertTrue(host.runUntil(() -> toasted(host, R.string.login_failure), Duration.ofSeconds(30)));
            assertNull(host.server.sentPassword("U-COACH"));
            forgot(login, "coach@rostmoves.example");
            assertTrue(host.runUntil(() -> toasted(host, R.string.new_password_sent), Duration.ofSeconds(30)));
            String mailed = host.server.sentPassword("U-COACH");
            assertNotNull(mailed);

            // the mail's link opens the login screen in reset mode, for the user code in the link
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://prod-services.example/resetpassword/U-COACH"));
            ResolveInfo target = host.app.getPackageManager().resolveActivity(link, 0);
            link.setClassName(target.activityInfo.packageName, target.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.app.startActivity(link);
            assertTrue(host.runUntil(() -> host.top() != login && host.top() instanceof LoginActivity, Duration.ofSeconds(10)));
            LoginActivity reset = (LoginActivity) host.top();
            // the strength line rates the new password as it is typed
            ((EditText) reset.findViewById(R.id.new_password)).setText("Rosa#2024!");
            assertEquals(host.app.getString(R.string.settings_password_strong),
                    ((TextView) reset.findViewById(R.id.text_password_strength)).getText().toString());
            int mark = host.server.calls().size();
            change(reset, mailed, "rosa9", "rosa9");
            assertTrue(toasted(host, R.string.password_too_short));
            change(reset, mailed, "rosa2024", "rosa2025");
            assertTrue(toasted(host, R.string.password_do_not_match));
            assertEquals(mark, host.server.calls().size());
            change(reset, mailed, "rosa2024", "rosa2024");
            assertTrue(host.runUntil(() -> toasted(host, R.string.password_changed), Duration.ofSeconds(30)));
            List<Map<String, String>> calls = host.server.calls();
            Map<String, String> changed = calls.get(calls.size() - 1);
            assertEquals("ApplicationControl.ChangeUserPassword", changed.get("Operation"));
            assertEquals("U-COACH", changed.get("UserCode"));
            assertNull(changed.get("Fault"));

            // the new password logs on (on the first login screen: the host does not follow the reset screen's recreate)
            MapLibraryManager manager = XlFinderApp.getMapLibraryManager();
            ShadowToast.reset();
            ((EditText) login.findViewById(R.id.login_email)).setText("coach@rostmoves.example");
            ((EditText) login.findViewById(R.id.login_password)).setText("rosa2024");
            login.findViewById(R.id.login_button).performClick();
            assertTrue(host.runUntil(() -> manager.getState() == MapLibraryState.Account && host.top() instanceof MainActivity,
                    Duration.ofSeconds(30)));
            assertEquals("U-COACH", manager.getUserCode());
        } finally {
            host.stop();
        }
    }

    private static void forgot(LoginActivity login, String address) {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.login_email)).setText(address);
        login.findViewById(R.id.password_forget_button).performClick();
    }

    private static void change(LoginActivity reset, String current, String fresh, String confirm) {
        ShadowToast.reset();
        ((EditText) reset.findViewById(R.id.current_password)).setText(current);
        ((EditText) reset.findViewById(R.id.new_password)).setText(fresh);
        ((EditText) reset.findViewById(R.id.confirm_password)).setText(confirm);
        reset.findViewById(R.id.btn_change).performClick();
    }

    private static boolean toasted(AppHost host, int text) {
        return host.app.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }
}
