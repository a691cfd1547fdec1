package nl.wellenix.android.xlfinder.app.xldocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.wellenix.android.map.xldocumentobjects.XlDocumentObjectManager;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocumentobjects.XlFolderDocumentObject;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.fragments.DocumentInboxFragment;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** What the user does on a screen with documents and forms, and what the server holds of the forms sent. */
public final class FormScreens {

    private FormScreens() {
    }

    /** The inbox (the drawer entry of builds that have one) and its "add": the contact form "Ask the coach". */
    public static View openContactForm(AppHost host, MainActivity main) {
        main.getFragmentManager().beginTransaction().replace(R.id.container, new DocumentInboxFragment()).addToBackStack("stack").commit();
        assertTrue(host.runUntil(() -> main.getToolbar().getMenu().findItem(R.id.AddInboxDocument) != null, Duration.ofSeconds(20)));
        assertTrue(shadowOf(main).clickMenuItem(R.id.AddInboxDocument));
        assertTrue(host.runUntil(() -> AppHost.describe(main).contains("Your question"), Duration.ofSeconds(20)));
        return main.findViewById(R.id.container);
    }

    /** The values of the caller's objects of a form in a folder, as FDOC.Query returns them. */
    public static Map<String, String> storedValues(AppHost host, String folderId, String folderDocumentId) {
        Map<String, String> values = new TreeMap<>();
        boolean[] done = {false};
        int[] count = {0};
        new XlDocumentObjectManager(host.app, XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode())
                .queryDocumentObjects(folderId, true, objects -> {
                    for (XlFolderDocumentObject object : objects) {
                        if (object.getFolderDocumentId().equals(folderDocumentId)) {
                            count[0]++;
                            for (XlDocumentPropertyValue value : object.getDocumentPropertyValues()) {
                                values.put(value.getDocumentPropertyCode(), value.getDocumentPropertyValue());
                            }
                        }
                    }
                    done[0] = true;
                });
        assertTrue(host.runUntil(() -> done[0], Duration.ofSeconds(20)));
        assertEquals("objects of " + folderDocumentId, 1, count[0]);
        return values;
    }

    /** The control beside a label of the form. */
    public static View input(View root, String label) {
        TextView labelView = find(root, TextView.class, label);
        assertNotNull(label, labelView);
        ViewGroup parent = (ViewGroup) labelView.getParent();
        return parent.getChildAt(parent.indexOfChild(labelView) + 1);
    }

    /** The first view of a type (with that text, when given) in the tree. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        List<View> views = new ArrayList<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    public static void click(AppHost host, View view) {
        assertNotNull(view);
        view.performClick();
        host.step();
    }

    /** The user signs: a stroke across the pad. */
    public static void draw(AppHost host, View pad) {
        long time = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 40, 30, 0));
        host.step();
    }

    /** The list row (its clickable item view) that shows the text. */
    public static View row(View root, String text) {
        View found = find(root, TextView.class, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }
}
