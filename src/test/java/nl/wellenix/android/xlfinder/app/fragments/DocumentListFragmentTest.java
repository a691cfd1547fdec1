package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The folder browser from the main
 * screen: subfolders with their unread counts, a subfolder's own list in the device language,
 * search text and its empty state, a document opened and marked read, and "mark all read"; the
 * counts drop as documents are read, rows show their images, and the list placed again shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentListFragmentTest {

    @Test
    public void browseSearchOpenAndMarkAllRead() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            // a folder list of the Root folder, as a menu entry would open it
            DocumentListFragment browse = new DocumentListFragment();
            Bundle args = new Bundle();
            args.putString("FolderName", "Root");
            args.putString("Title", "Browse");
            args.putBoolean("IncludeStatistics", true);
            args.putBoolean("ShowSearchBar", true);
            args.putBoolean("RefreshOnBackButton", true);
            browse.setArguments(args);
            main.getFragmentManager().beginTransaction().replace(R.id.container, browse).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Daily activities") != null
                    && row(main, "News") != null, Duration.ofSeconds(30)));
            // every document of a folder is unread for this new device: 3 exercises and 2 news items in two languages
            assertEquals("6", unread(row(main, "Daily activities")));
            assertEquals("4", unread(row(main, "News")));

            // subfolder → its own list, in the device language only
            row(main, "News").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Club day on Saturday") != null
                    && row(main, "New running route") != null, Duration.ofSeconds(30)));
            assertTrue(container(main) != browse);
            assertEquals("News", main.getSupportActionBar().getTitle());
            assertTrue(AppHost.describe(main), row(main, "Clubdag op zaterdag") == null && row(main, "Daily activities") == null);

            // search text: sent to the server, and a search without result shows the empty state
            EditText search = (EditText) main.getToolbar().findViewById(R.id.search_text);
            search.setText("route");
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Club day on Saturday") == null
                    && row(main, "New running route") != null, Duration.ofSeconds(30)));
            search.setText("xyzzy");
            View empty = container(main).getView().findViewById(R.id.no_news_messages);
            assertTrue(AppHost.describe(main), host.runUntil(() -> empty.getVisibility() == View.VISIBLE, Duration.ofSeconds(30)));
            search.setText("");
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Club day on Saturday") != null
                    && empty.getVisibility() != View.VISIBLE, Duration.ofSeconds(30)));
            // search text with a path separator is searched like any other
            search.setText("walk/run");
            assertTrue(AppHost.describe(main), host.runUntil(() -> empty.getVisibility() == View.VISIBLE, Duration.ofSeconds(30)));
            search.setText("");
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Club day on Saturday") != null
                    && empty.getVisibility() != View.VISIBLE, Duration.ofSeconds(30)));
            // typed one character at a time: the third one starts the search
            search.setText("ro");
            host.runUntil(() -> false, Duration.ofSeconds(3));
            search.append("u");
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Club day on Saturday") == null
                    && row(main, "New running route") != null, Duration.ofSeconds(30)));
            search.setText("");
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Club day on Saturday") != null, Duration.ofSeconds(30)));

            // a document → the viewer, and the server learns it was read
            row(main, "Club day on Saturday").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> AppHost.describe(main).contains("Everyone is welcome at the clubhouse")
                    && isRead(host, "FD-CLUBDAY-EN"), Duration.ofSeconds(30)));
            assertFalse(isRead(host, "FD-ROUTE-EN"));

            // back in the list (the document leaves the back stack), "mark all read" after the question
            main.getFragmentManager().popBackStackImmediate();
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "New running route") != null, Duration.ofSeconds(30)));
            assertTrue(main.getToolbar().getMenu().performIdentifierAction(R.id.action_markallread, 0));
            host.step();
            AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(host.runUntil(() -> isRead(host, "FD-ROUTE-EN"), Duration.ofSeconds(30)));
            assertFalse("another folder stays unread", isRead(host, "FD-WALK-EN"));

            // back in the folder list: the read counts come back with the folders (a refresh within
            // 5 seconds of the last answer takes the kept one)
            host.runUntil(() -> false, Duration.ofSeconds(6));
            main.getFragmentManager().popBackStackImmediate();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) == browse && row(main, "News") != null
                    && "".equals(unread(row(main, "News"))), Duration.ofSeconds(30)));
            assertEquals("6", unread(row(main, "Daily activities")));
            // one document read: one fewer; the row shows the image of the document's List topic
            row(main, "Daily activities").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "City walk") != null, Duration.ofSeconds(30)));
            ImageView image = (ImageView) row(main, "City walk").findViewById(R.id.newsitem_image);
            assertTrue(host.runUntil(() -> image.getDrawable() instanceof BitmapDrawable && centre(image) == 0xFF2196F3, Duration.ofSeconds(30)));
            row(main, "City walk").performClick();
            assertTrue(host.runUntil(() -> isRead(host, "FD-WALK-EN"), Duration.ofSeconds(30)));
            host.runUntil(() -> false, Duration.ofSeconds(6));
            main.getFragmentManager().popBackStackImmediate();
            main.getFragmentManager().popBackStackImmediate();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) == browse && row(main, "Daily activities") != null
                    && "5".equals(unread(row(main, "Daily activities"))), Duration.ofSeconds(30)));

            // the same list placed again within the minute its folders are kept: shown from the kept answers
            DocumentListFragment again = new DocumentListFragment();
            again.setArguments(args);
            main.getFragmentManager().beginTransaction().replace(R.id.container, again).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) == again && row(main, "Daily activities") != null
                    && row(main, "News") != null, Duration.ofSeconds(30)));

            // two folder names in another order than the folder tree: a document opens with its own folder's chat
            DocumentListFragment named = new DocumentListFragment();
            Bundle both = new Bundle();
            both.putString("FolderName", "News,Daily activities");
            both.putString("Title", "Both");
            named.setArguments(both);
            main.getFragmentManager().beginTransaction().replace(R.id.container, named).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) == named && row(main, "City walk") != null, Duration.ofSeconds(30)));
            row(main, "City walk").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) != named
                    && main.getToolbar().getMenu().findItem(R.id.action_chat) != null, Duration.ofSeconds(30)));
        } finally {
            host.stop();
        }
    }

    private static Fragment container(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    /** The list row (its clickable item view) whose title is the text, or null. */
    static View row(MainActivity main, String title) {
        View found = find(main.findViewById(R.id.container), title);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static String unread(View row) {
        TextView marker = (TextView) row.findViewById(R.id.unread_marker);
        return marker.getVisibility() == View.VISIBLE ? marker.getText().toString() : "";
    }

    /** The colour in the middle of the image shown (the walk's picture is blue, the placeholder grey). */
    private static int centre(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Whether the stand-in server holds a read mark for the item (by any reader). */
    @SuppressWarnings("unchecked")
    static boolean isRead(AppHost host, String itemId) {
        try {
            Field storeField = host.server.getClass().getDeclaredField("m_Store");
            storeField.setAccessible(true);
            Object store = storeField.get(host.server);
            Field readsField = store.getClass().getDeclaredField("reads");
            readsField.setAccessible(true);
            synchronized (store) {
                for (Map<String, String> marks : ((Map<String, Map<String, String>>) readsField.get(store)).values()) {
                    if (marks.containsKey(itemId)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
