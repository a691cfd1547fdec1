package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Chat as a logged-on user: own messages on the right, posting, and older items on scrolling up. */
@RunWith(RobolectricTestRunner.class)
public class ChatPostingTest {

    @Test
    public void theCoachSeesHerOwnMessagesOnTheRightPostsOneAndLoadsOlderOnesAtTheTop() throws Exception {
        AppHost host = new AppHost(ChatScreens.newsWithOlderMessages());
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            // the coach logs on with her user code as the login screen does it: off the anonymous session, then on with her account
            XlFinderApp.getMapLibraryManager().logOff(false);
            assertEquals(MapLibraryState.Inactive, XlFinderApp.getMapLibraryManager().getState());
            XlFinderApp.getMapLibraryManager().logonWithAccount("U-COACH", "coach123", null);
            assertTrue(host.runUntil(() -> XlFinderApp.getMapLibraryManager().getState() == MapLibraryState.Account
                    && "U-COACH".equals(XlFinderApp.getMapLibraryManager().getUserCode()), Duration.ofSeconds(30)));

            ChatFragment chat = ChatScreens.openNewsChat(host, main);
            assertTrue(AppHost.describe(main),
                    host.runUntil(() -> ChatScreens.bubbles(chat).contains("with two friends"), Duration.ofSeconds(30)));
            String bubbles = ChatScreens.bubbles(chat);
            // items 7..32 of 32 (the count less 25): the coach's own message on the right, the member's on the left
            assertTrue(bubbles, bubbles.startsWith("left Milan Jansen: Older message 7\n"));
            assertTrue(bubbles, bubbles.endsWith("right: Who joins the club day on Saturday?\n"
                    + "left Milan Jansen: I'll be there, with two friends.\n"));
            assertFalse(bubbles, bubbles.contains("Older message 6\n"));
            assertTrue(chat.getView().findViewById(R.id.button_send).isEnabled());

            // post a message: the field empties and the message comes back with the next poll
            EditText field = (EditText) chat.getView().findViewById(R.id.chat_message);
            field.setText("See you all at ten!");
            chat.getView().findViewById(R.id.button_send).performClick();
            assertTrue(AppHost.describe(main), host.runUntil(
                    () -> ChatScreens.bubbles(chat).endsWith("right: See you all at ten!\n"), Duration.ofSeconds(30)));
            assertEquals("", field.getText().toString());

            // scrolled up to the top: the older items are loaded and put above
            ScrollView scroll = (ScrollView) chat.getView().findViewById(R.id.scrollview);
            scroll.scrollTo(0, 200);
            scroll.scrollTo(0, 0);
            assertTrue(ChatScreens.bubbles(chat), host.runUntil(
                    () -> ChatScreens.bubbles(chat).startsWith("left Milan Jansen: Older message 1\n"), Duration.ofSeconds(30)));
            // the message that was at the top is not shown a second time
            assertTrue(ChatScreens.bubbles(chat), ChatScreens.bubbles(chat).contains("Older message 6\nleft Milan Jansen: Older message 7\nleft Milan Jansen: Older message 8\n"));
            // messages 1 to 6 (10:01 to 10:06) are under the header of their hour
            List<String> lines = lines(chat.getView().findViewById(R.id.chat_messages), new ArrayList<String>());
            assertTrue(lines.toString(), lines.get(0).startsWith("date ") && lines.get(0).endsWith(" 10:01"));
            assertEquals(lines.toString(), "Older message 1", lines.get(1));
            // the thread stays read up to the newest item, 33, not to the end of the older ones
            assertEquals(33L, main.getSharedPreferences("ChatLastRead", Context.MODE_PRIVATE).getLong("F-NEWS", 0));
        } finally {
            host.stop();
        }
    }

    /** The texts of the chat in order: "date <text>" for a date header, the text of each message. */
    private static List<String> lines(View view, List<String> out) {
        if (view.getId() == R.id.date) {
            out.add("date " + ((TextView) view).getText());
        } else if (view.getId() == R.id.message || view.getId() == R.id.chat_message) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lines(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
