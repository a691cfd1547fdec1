package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.ScrollView;

import java.time.Duration;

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
            // the thread stays read up to the newest item, 33, not to the end of the older ones
            assertEquals(33L, main.getSharedPreferences("ChatLastRead", Context.MODE_PRIVATE).getLong("F-NEWS", 0));
        } finally {
            host.stop();
        }
    }
}
