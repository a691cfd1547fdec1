/*
 * Drives sign-up and sign-in document forms in the main activity and watches the library state and
 * the calls the host's server records. The sign-up form first rejects a short password locally,
 * through a dialog, with no server call. The two social sign-in buttons are clicked next and must
 * change nothing. A valid registration then turns the anonymous user into an account and closes
 * the form. After log-off, the sign-in form stays open on a wrong password, which the server
 * answers with a fault, and closes on the right one. The helpers locate controls by walking the
 * fragment's view tree.
 */
package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.fragments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * Registration and log-on from a document form (XlActionButton RegisterEmail / LoginEmail through XlRegisterUser):
 * a bad password is refused by the form, a new address registers this device's user as an account, and the form's
 * log-on takes the account's password; Facebook and LinkedIn sign-in, not available here, leave the form usable.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentFormSignInTest {

    @Test
    public void formRegistersAndLogsOnAndSocialSignInLeavesItUsable() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            // Waiting for the anonymous state ensures the device's user code exists before it is
            // read.
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Anonymous, Duration.ofSeconds(90)));
            MapLibraryManager manager = XlFinderApp.getMapLibraryManager();
            String anonymousCode = manager.getUserCode();
            Activity main = host.top();

            XlDocumentFragment signUp = open(host, main, "SignUp", "Register");
            // The server's call count at this point; the check below proves that the local
            // rejection and the social buttons added no calls.
            int mark = host.server.calls().size();

            // a bad password: the form says so and nothing reaches the server
            fill(signUp, "jogger@rostmoves.example", "jog1", "jog1");
            click(host, signUp, "Register");
            // click resets ShadowDialog first, so the latest dialog can only be one raised by this
            // click.
            AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(refused);
            assertEquals(host.app.getString(R.string.password_too_short),
                    ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
            refused.dismiss();

            // Facebook and LinkedIn are not available; the form stays and the session is untouched
            click(host, signUp, "Facebook");
            click(host, signUp, "LinkedIn");
            assertTrue(signUp.isAdded());
            assertEquals(MapLibraryState.Anonymous, manager.getState());
            assertEquals(mark, host.server.calls().size());

            // a new address: this device's user becomes the account, and the document closes
            fill(signUp, "jogger@rostmoves.example", "jog12345", "jog12345");
            click(host, signUp, "Register");
            // The server's calls are the failure message, so a timeout shows what was actually
            // exchanged.
            assertTrue(host.server.calls().toString(), host.runUntil(() -> !signUp.isAdded()
                    && manager.getState() == MapLibraryState.Account, Duration.ofSeconds(30)));
            // Registration keeps the same user code: the anonymous user becomes the account rather
            // than being replaced.
            assertEquals(anonymousCode, manager.getUserCode());
            assertEquals(anonymousCode, XlFinderApp.getUserCode());

            // the log-on form: a wrong password keeps the form, the right one logs on and closes it
            manager.logOff(false);
            assertTrue(host.runUntil(() -> manager.getState() == MapLibraryState.Inactive, Duration.ofSeconds(30)));
            XlDocumentFragment signIn = open(host, main, "SignIn", "Log in");
            fill(signIn, "jogger@rostmoves.example", "jog54321");
            // Calls from this index on belong to the wrong-password attempt.
            int wrong = host.server.calls().size();
            click(host, signIn, "Log in");
            assertTrue(host.runUntil(() -> faulted(host, wrong, "ApplicationControl.ActivateUser"), Duration.ofSeconds(30)));
            // The result is ignored: one extra second lets the form react to the fault before the
            // checks that it stayed open.
            host.runUntil(() -> false, Duration.ofSeconds(1));
            assertTrue(signIn.isAdded());
            assertEquals(MapLibraryState.Inactive, manager.getState());
            fill(signIn, "jogger@rostmoves.example", "jog12345");
            click(host, signIn, "Log in");
            assertTrue(host.runUntil(() -> !signIn.isAdded() && manager.getState() == MapLibraryState.Account,
                    Duration.ofSeconds(30)));
            assertEquals(anonymousCode, manager.getUserCode());
        } finally {
            host.stop();
        }
    }

    /** Opens a document of the Root folder in the main screen, as the app opens its info document. */
    private static XlDocumentFragment open(AppHost host, Activity main, String documentCode, String shows) {
        XlDocumentFragment fragment = new XlDocumentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("DocumentCode", documentCode);
        arguments.putString("FolderName", "Root");
        fragment.setArguments(arguments);
        // The fragment replaces the container's content and goes on the back stack; the wait below
        // ends once the view shows a clickable control with the expected text.
        main.getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("stack").commit();
        assertTrue(AppHost.describe(main), host.runUntil(() -> fragment.getView() != null
                && find(fragment.getView(), shows) != null, Duration.ofSeconds(30)));
        return fragment;
    }

    private static void fill(XlDocumentFragment form, String... values) {
        // EditTexts are collected in depth-first tree order, and values fill them in that order;
        // more values than fields throws, and fewer leave the remaining fields unchanged.
        List<EditText> fields = new ArrayList<>();
        collect(form.getView(), fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    private static void click(AppHost host, XlDocumentFragment form, String text) {
        // Clears the record of earlier dialogs, so callers see only a dialog raised by this click.
        ShadowDialog.reset();
        View button = find(form.getView(), text);
        assertNotNull(text, button);
        button.performClick();
        // One step lets the work posted by the click handler run before the caller inspects the
        // result.
        host.step();
    }

    private static boolean faulted(AppHost host, int from, String operation) {
        List<Map<String, String>> calls = host.server.calls();
        // Only calls made since the given index are searched, so earlier faults of the same
        // operation do not count.
        for (Map<String, String> call : calls.subList(from, calls.size())) {
            if (operation.equals(call.get("Operation")) && call.get("Fault") != null) {
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        // Matches a clickable TextView with exactly this text; EditText is excluded because it is
        // a TextView whose content is user input. The search is depth-first and returns the first
        // match, or null.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())
                && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order and depth-first, so fields are added in the order they appear in the layout tree.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
