package nl.wellenix.android.xlfinder.app.xldocuments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The buttons of a document. Mail and phone hand the device an intent with the button's
 * address or number, a URL button opens the browser with the text the user typed put in (at each tap), page
 * buttons move between the topics, a document button opens the other document (Back returns),
 * and Close closes the document.
 */
@RunWith(RobolectricTestRunner.class)
public class XlActionButtonTest {

    @Test
    public void buttonsMailCallBrowseTurnPagesOpenAndClose() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("Balance training"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();
            Fragment list = container(main);

            XlDocumentFragment contacts = new XlDocumentFragment();
            Bundle args = new Bundle();
            args.putString("DocumentCode", "en-ClubContacts");
            args.putString("FolderName", "General");
            contacts.setArguments(args);
            main.getFragmentManager().beginTransaction().replace(R.id.container, contacts).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> button(main, "Mail the coach") != null, Duration.ofSeconds(30)));

            button(main, "Mail the coach").performClick();
            Intent mail = shadowOf(host.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:", mail.getDataString());
            assertArrayEquals(new String[] {"coach@rostmoves.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

            button(main, "Call the club").performClick();
            Intent call = shadowOf(host.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, call.getAction());
            assertTrue(call.getDataString(), call.getDataString().startsWith("tel:") && call.getDataString().endsWith("0301234567"));

            // the URL takes what the user typed at the moment of the tap
            edit(main.findViewById(R.id.container)).setText("Rosa");
            button(main, "Your page").performClick();
            Intent browse = shadowOf(host.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals("https://rostmoves.example/members?nick=Rosa", browse.getDataString());
            edit(main.findViewById(R.id.container)).setText("Otto");
            button(main, "Your page").performClick();
            assertEquals("https://rostmoves.example/members?nick=Otto", shadowOf(host.app).getNextStartedActivity().getDataString());

            // next page, previous page, next again
            ViewPager pager = pager(main.findViewById(R.id.container));
            button(main, "Club day").performClick();
            assertEquals(1, pager.getCurrentItem());
            button(main, "Contacts").performClick();
            assertEquals(0, pager.getCurrentItem());
            button(main, "Club day").performClick();

            // a document button opens the other document; Back comes back to this one
            button(main, "Read more").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) != contacts
                    && AppHost.describe(main).contains("Everyone is welcome at the clubhouse on Saturday"), Duration.ofSeconds(30)));
            main.onBackPressed();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) == contacts
                    && button(main, "Close") != null, Duration.ofSeconds(30)));

            // Close: the document goes, the list it was opened over is back
            button(main, "Close").performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) == list && !contacts.isAdded(),
                    Duration.ofSeconds(30)));
            assertFalse(main.isFinishing());
        } finally {
            host.stop();
        }
    }

    private static Fragment container(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static Button button(MainActivity main, String text) {
        return find(main.findViewById(R.id.container), Button.class, text);
    }

    private static EditText edit(View root) {
        return find(root, EditText.class, null);
    }

    private static ViewPager pager(View root) {
        return find(root, ViewPager.class, null);
    }

    /** The first view of the class under the root (with that text, when given). */
    private static <T extends View> T find(View view, Class<T> cls, String text) {
        if (view == null) {
            return null;
        }
        if (cls.isInstance(view) && (text == null || text.contentEquals(((Button) view).getText()))) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
