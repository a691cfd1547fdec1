/*
 * Drives SettingsFragment through four cases in one launched app. A first save sends the entered
 * values, and reopening the screen shows them and saves a change. Leaving before the sheet lookup
 * finishes must leave the screen below in place, and saving the activity's state before it
 * finishes must still end with the sheet shown. Calls recorded by the host's server are counted to
 * tell when a lookup has been made.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static nl.wellenix.android.xlfinder.app.xldocuments.FormScreens.*;

import android.app.Fragment;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nl.wellenix.android.map.xldocuments.XlDocumentUploadManager;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The settings screen finds the user's property sheet ("UserPropertySheet" in the root folder); the first save
 * sends it as a new object, and afterwards the screen shows the stored values (FDOC.GetInfo/Get) and saves changes
 * with FDOC.Set on that same object.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void settingsShowTheStoredValuesAndSaveChangesWithSet() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            // openSettings waits until the sheet's checkbox label shows, so the form fields exist
            // before they are filled.
            View sheet = openSettings(host, main);
            ((EditText) input(sheet, "Nickname")).setText("Rosie");
            find(sheet, CheckBox.class, "Receive the newsletter").setChecked(true);
            click(host, find(sheet, TextView.class, "Save"));
            // An empty outbox means the save has been uploaded before the stored values are read.
            assertTrue(host.runUntil(() -> XlDocumentUploadManager.getInputDocumentsOutbox().isEmpty(), Duration.ofSeconds(20)));
            // The first save stores both fields, the nickname and the newsletter choice.
            assertEquals("{Newsletter=true, Nickname=Rosie}", storedValues(host, "F-ROOT", "FD-PROPSHEET").toString());

            // later the user opens the settings again: the stored values are shown, and a change is set
            main.getFragmentManager().popBackStackImmediate();
            // The earlier sheet was popped just before, so this opens a new SettingsFragment.
            View again = openSettings(host, main);
            // The nickname field is filled in only after the stored values arrive, so the test
            // waits for it instead of reading it at once.
            assertTrue(host.runUntil(() -> "Rosie".equals(((EditText) input(again, "Nickname")).getText().toString()), Duration.ofSeconds(20)));
            assertTrue(find(again, CheckBox.class, "Receive the newsletter").isChecked());
            ((EditText) input(again, "Nickname")).setText("Rosa");
            click(host, find(again, TextView.class, "Save"));
            // This toast text marks the save of a change to the stored sheet.
            assertTrue(host.runUntil(() -> "Your changes have been saved.".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(20)));
            assertEquals("{Newsletter=true, Nickname=Rosa}", storedValues(host, "F-ROOT", "FD-PROPSHEET").toString());

            // the user goes back before the sheet is found: the screen below stays
            Fragment below = main.getFragmentManager().findFragmentById(R.id.container);
            // Taking the lookup count before the fragment is added lets the wait below detect the
            // lookup this fragment starts.
            int lookups = lookups(host);
            main.getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).addToBackStack("stack").commit();
            // The fragment is popped at once, before the lookup it started can be answered.
            main.getFragmentManager().popBackStackImmediate();
            assertTrue(host.runUntil(() -> lookups(host) > lookups, Duration.ofSeconds(20)));
            // The result is ignored; this only lets two seconds of work run, giving a late answer
            // time to act.
            host.runUntil(() -> false, Duration.ofSeconds(2));
            // The exact same fragment instance must still be in the container, so a late answer
            // has not replaced it.
            assertSame(below, main.getFragmentManager().findFragmentById(R.id.container));

            // the user leaves the app before the sheet is found: the sheet is there when they come back
            main.getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).addToBackStack("stack").commit();
            // Running the transaction first makes the settings fragment active before the
            // activity's state is saved.
            main.getFragmentManager().executePendingTransactions();
            // Once the state has been saved, a plain FragmentTransaction.commit() throws an
            // IllegalStateException, so the step checks that the sheet still gets shown.
            new Instrumentation().callActivityOnSaveInstanceState(main, new Bundle());
            // The sheet is an XlDocumentFragment other than the screen below, and its checkbox
            // label is on screen.
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof XlDocumentFragment
                    && main.getFragmentManager().findFragmentById(R.id.container) != below
                    && AppHost.describe(main).contains("Receive the newsletter"), Duration.ofSeconds(20)));
        } finally {
            host.stop();
        }
    }

    /**
     * Counts the recorded server calls whose Operation is ObtainUserDocumentObjects; for example,
     * a log with three such calls among others gives 3.
     */
    private static int lookups(AppHost host) {
        int count = 0;
        for (Map<String, String> call : host.server.calls()) {
            if ("FolderDocumentObjectControl.ObtainUserDocumentObjects".equals(call.get("Operation"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds a new SettingsFragment on the back stack, waits up to 20 seconds for the checkbox label
     * and returns the container so that fields can be found by their labels.
     */
    private static View openSettings(AppHost host, MainActivity main) {
        main.getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).addToBackStack("stack").commit();
        assertTrue(host.runUntil(() -> AppHost.describe(main).contains("Receive the newsletter"), Duration.ofSeconds(20)));
        return main.findViewById(R.id.container);
    }
}
