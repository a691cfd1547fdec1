/*
 * Checks the chat screen end to end against AppHost's server. Each test launches the app to the
 * main screen, then opens a chat in one of two ways: through the drawer and toolbar, or by
 * committing a ChatFragment with speed-chat arguments. It then polls the view tree and the
 * server's call log with runUntil. Server calls are counted by their Operation field: the call
 * list's size is taken as a mark before the step under test, and only the calls after it are read.
 * Three tests start from a data file with 30 older News messages added in front, and every test
 * stops its host in a finally block.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.Instrumentation;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocumentobjects.XlDocumentPropertyValue;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xlthread.XlThreadItem;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/** Chat as the anonymous user of this flavour: the News folder chat, a document's chat, and speed chats opened and closed by the clock. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void newsFolderChatShowsTheItemsWithTheirUsersAndTellsAnAnonymousUserHeCannotPost() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            ChatFragment chat = ChatScreens.openNewsChat(host, main);
            // The bubbles are read once after the wait, so the exact comparison below checks the
            // whole list: only these two items, both on the left for an anonymous viewer, in this
            // order.
            boolean shown = host.runUntil(() -> ChatScreens.bubbles(chat).contains("with two friends"), Duration.ofSeconds(30));
            String bubbles = ChatScreens.bubbles(chat);
            assertTrue(AppHost.describe(main), shown);
            assertEquals("left Coach Rosa: Who joins the club day on Saturday?\n"
                    + "left Milan Jansen: I'll be there, with two friends.\n", bubbles);

            // Robolectric keeps the last dialog created. It must still be showing and must hold
            // the anonymous-user text from the app's resources.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            assertEquals(main.getString(R.string.chat_anonymous_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Both the send button and the message field are disabled for the anonymous user, not
            // just hidden.
            assertFalse(chat.getView().findViewById(R.id.button_send).isEnabled());
            assertFalse(chat.getView().findViewById(R.id.chat_message).isEnabled());

            // a document's chat icon opens that document's chat, not the chat of the list it was opened from
            ChatScreens.tapDrawerRow(main, 0);
            assertTrue(AppHost.describe(main), host.runUntil(() -> DocumentListFragmentTest.row(main, "City walk") != null, Duration.ofSeconds(30)));
            DocumentListFragmentTest.row(main, "City walk").performClick();
            // Waiting for the document fragment as well as the chat action keeps the tap below
            // from reaching a chat action that belongs to an earlier screen.
            assertTrue(AppHost.describe(main), host.runUntil(() -> main.getToolbar().getMenu().findItem(R.id.action_chat) != null
                    && main.getFragmentManager().findFragmentById(R.id.container) instanceof XlDocumentFragment, Duration.ofSeconds(30)));
            main.getToolbar().getMenu().performIdentifierAction(R.id.action_chat, 0);
            assertTrue(host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ChatFragment,
                    Duration.ofSeconds(10)));
            // The opened chat is judged by its arguments: a document chat whose first property
            // value names the thread of the opened document.
            Bundle documentChat = main.getFragmentManager().findFragmentById(R.id.container).getArguments();
            assertEquals(ChatFragment.ChatType.document, documentChat.getSerializable("ChatType"));
            assertEquals("ThreadId", ((ArrayList<XlDocumentPropertyValue>) documentChat.getSerializable("PropertyValues")).get(0).getDocumentPropertyCode());
            assertEquals("FD-WALK-EN", ((ArrayList<XlDocumentPropertyValue>) documentChat.getSerializable("PropertyValues")).get(0).getDocumentPropertyValue());
        } finally {
            host.stop();
        }
    }

    @Test
    public void anOpenChatAsksForNewItemsOnceEveryFewSeconds() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            ChatFragment chat = ChatScreens.openNewsChat(host, main);
            assertTrue(AppHost.describe(main), host.runUntil(() -> ChatScreens.bubbles(chat).contains("with two friends"), Duration.ofSeconds(30)));

            // new messages are asked for every 3 seconds, by one poll at a time: at most 4 asks in 10 seconds
            int mark = host.server.calls().size();
            // A condition that is never true makes runUntil simply run the app for the full ten
            // seconds.
            host.runUntil(() -> false, Duration.ofSeconds(10));
            long asks = host.server.calls().subList(mark, host.server.calls().size()).stream()
                    .filter(call -> "ThreadControl.ObtainThreadStates".equals(call.get("Operation"))).count();
            // Ten seconds at one ask every three seconds gives about three asks. The range allows
            // one either way for where the window falls against the timer, and a count of 0 or 1
            // means polling stopped.
            assertTrue("asked " + asks + " times", asks >= 2 && asks <= 4);
        } finally {
            host.stop();
        }
    }

    @Test
    public void aSpeedChatWaitsForItsBeginTimeAndClosesWhenItsDurationIsOver() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            // Begin times are passed to the chat as text in this pattern, down to milliseconds.
            SimpleDateFormat wire = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");

            // begins in an hour: nothing to read or write yet, the begin time is shown
            Date begin = new Date(System.currentTimeMillis() + 3600000L);
            // The duration argument is given in minutes, as text.
            View waiting = openSpeedChat(host, main, wire.format(begin), "10").getView();
            assertEquals(View.VISIBLE, waiting.findViewById(R.id.no_chat).getVisibility());
            assertEquals(View.GONE, waiting.findViewById(R.id.scrollview).getVisibility());
            assertEquals(View.GONE, waiting.findViewById(R.id.button_send).getVisibility());
            // The waiting text shows the begin time only to the minute, so the check formats it
            // with a minute pattern in the default locale.
            assertTrue(((TextView) waiting.findViewById(R.id.speedchat_before)).getText().toString()
                    .contains(new SimpleDateFormat("dd MMM yyyy HH:mm").format(begin)));

            // began 9:58 minutes ago with 10 minutes to go: open, with the time left counting down, then closed
            begin = new Date(System.currentTimeMillis() - 598000L);
            View open = openSpeedChat(host, main, wire.format(begin), "10").getView();
            assertTrue(open.findViewById(R.id.chat_message).isEnabled());
            assertEquals(View.VISIBLE, open.findViewById(R.id.timer_layout).getVisibility());
            assertTrue(((TextView) open.findViewById(R.id.counter)).getText().toString().startsWith("00:0"));
            boolean closed = host.runUntil(() -> open.findViewById(R.id.speedchat_after).getVisibility() == View.VISIBLE,
                    Duration.ofSeconds(15));
            assertTrue(AppHost.describe(main), closed);
            // Once closed, the field is disabled and the send button is taken out of the layout,
            // not merely disabled.
            assertFalse(open.findViewById(R.id.chat_message).isEnabled());
            assertEquals(View.GONE, open.findViewById(R.id.button_send).getVisibility());
        } finally {
            host.stop();
        }
    }

    @Test
    public void aSpeedChatThatOpensWhileShownLetsTheUserSend() throws Exception {
        AppHost host = new AppHost();
        try {
            MainActivity main = ChatScreens.mainScreen(host);

            // begins in two seconds: waiting first, then open at the next check of the clock, with the send button back
            Date begin = new Date(System.currentTimeMillis() + 2000L);
            // Opened two seconds before its begin time, so a first check of the clock finds it
            // waiting and a later one must switch it open in place without reopening the fragment.
            View chat = openSpeedChat(host, main, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS").format(begin), "10").getView();
            assertEquals(View.GONE, chat.findViewById(R.id.button_send).getVisibility());
            boolean open = host.runUntil(() -> chat.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE,
                    Duration.ofSeconds(20));
            assertTrue(AppHost.describe(main), open);
            assertTrue(chat.findViewById(R.id.chat_message).isEnabled());
            assertEquals(View.VISIBLE, chat.findViewById(R.id.button_send).getVisibility());
        } finally {
            host.stop();
        }
    }

    @Test
    public void olderMessagesKeptFromAnEarlierVisitDoNotStandInForTheOnesMissingBetween() throws Exception {
        // The host serves a data file with 30 older News messages before the two of the default
        // data, 32 items in all.
        AppHost host = new AppHost(ChatScreens.newsWithOlderMessages());
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            // an earlier visit, when the thread was young, left its first three messages in the chat's file
            TreeMap<Long, XlThreadItem> kept = new TreeMap<Long, XlThreadItem>();
            for (long number = 1; number <= 3; number++) {
                XlThreadItem item = new XlThreadItem(new Date(), "TU-2", number, Long.valueOf(3), new ArrayList<XlDocumentElement>());
                item.setUserCode("U-MEMBER");
                item.setUserDisplayName("Milan Jansen");
                kept.put(number, item);
            }
            // Written under the News chat's file name before the chat is opened, so it is there on
            // the chat's first load.
            XlHelper.writeToFile("ChatMessages_F-NEWS", kept, main);

            ChatFragment chat = ChatScreens.openNewsChat(host, main);
            assertTrue(AppHost.describe(main),
                    host.runUntil(() -> ChatScreens.bubbles(chat).contains("with two friends"), Duration.ofSeconds(30)));
            // The first load shows items 7 to 32, so message 7 is on top and the kept items 1 to 3
            // are not merged in above it.
            assertTrue(ChatScreens.bubbles(chat), ChatScreens.bubbles(chat).startsWith("left Milan Jansen: Older message 7\n"));

            // scrolled up to the top: messages 1 to 6 are fetched, with none missing
            ScrollView scroll = (ScrollView) chat.getView().findViewById(R.id.scrollview);
            // Scrolling away first and then back to 0 makes the move to the top a real scroll
            // change, which is what asks for the older items.
            scroll.scrollTo(0, 200);
            scroll.scrollTo(0, 0);
            assertTrue(ChatScreens.bubbles(chat), host.runUntil(
                    () -> ChatScreens.bubbles(chat).startsWith("left Milan Jansen: Older message 1\n"), Duration.ofSeconds(30)));
            // The expected start is all seven messages in order; a gap, or a kept item standing in
            // for 4 to 6, would break it.
            StringBuilder first = new StringBuilder();
            for (int i = 1; i <= 7; i++) {
                first.append("left Milan Jansen: Older message ").append(i).append('\n');
            }
            assertTrue(ChatScreens.bubbles(chat), ChatScreens.bubbles(chat).startsWith(first.toString()));
        } finally {
            host.stop();
        }
    }

    @Test
    public void aPausedChatAsksForNothingUntilItIsResumed() throws Exception {
        AppHost host = new AppHost(ChatScreens.newsWithOlderMessages());
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            ChatFragment chat = ChatScreens.openNewsChat(host, main);
            assertTrue(AppHost.describe(main),
                    host.runUntil(() -> ChatScreens.bubbles(chat).contains("with two friends"), Duration.ofSeconds(30)));

            // older messages are asked for, and the app is paused before they arrive
            ScrollView scroll = (ScrollView) chat.getView().findViewById(R.id.scrollview);
            scroll.scrollTo(0, 200);
            scroll.scrollTo(0, 0);
            // Pauses main after the load of older items has been asked for.
            new Instrumentation().callActivityOnPause(main);
            // The older items are still drawn while paused, so the pending load finishes and only
            // the polling is held.
            assertTrue(ChatScreens.bubbles(chat), host.runUntil(
                    () -> ChatScreens.bubbles(chat).startsWith("left Milan Jansen: Older message 1\n"), Duration.ofSeconds(30)));
            // The mark is taken after the older load ends, so only polls made while paused are
            // counted.
            int mark = host.server.calls().size();
            // Eight seconds covers more than two 3-second poll periods, so any poll in that time
            // shows pausing did not stop them.
            host.runUntil(() -> false, Duration.ofSeconds(8));
            assertEquals(0, polls(host, mark));

            // resumed: new messages are asked for again
            ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                    ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "test"));
            // Any poll after the mark passes, since none came while paused.
            assertTrue(host.runUntil(() -> polls(host, mark) > 0, Duration.ofSeconds(10)));
        } finally {
            host.stop();
        }
    }

    @Test
    public void aChatLeftBeforeOlderMessagesArriveDoesNotDrawThem() throws Exception {
        AppHost host = new AppHost(ChatScreens.newsWithOlderMessages());
        try {
            MainActivity main = ChatScreens.mainScreen(host);
            ChatFragment chat = ChatScreens.openNewsChat(host, main);
            assertTrue(AppHost.describe(main),
                    host.runUntil(() -> ChatScreens.bubbles(chat).contains("with two friends"), Duration.ofSeconds(30)));

            // older messages are asked for, and the user goes back before they arrive
            int loads = host.server.calls().size();
            ScrollView scroll = (ScrollView) chat.getView().findViewById(R.id.scrollview);
            scroll.scrollTo(0, 200);
            scroll.scrollTo(0, 0);
            // Back is pressed right after the scroll, before the load's reply is handled.
            main.onBackPressed();
            // The wait ends only when the load was asked for and no AsyncTask work is still
            // running, so by then the reply has been handled after the chat left.
            assertTrue(host.runUntil(() -> host.server.calls().subList(loads, host.server.calls().size()).stream()
                    .anyMatch(call -> "ThreadControl.LoadItems".equals(call.get("Operation")))
                    && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0, Duration.ofSeconds(30)));
            // The chat is no longer attached, and the test passes only if handling the late reply
            // raised nothing.
            assertFalse(chat.isAdded());
        } finally {
            host.stop();
        }
    }

    /**
     * Counts ObtainThreadStates calls made after the mark index, reading the server's call list in
     * its order so the mark splits before from after.
     */
    private static long polls(AppHost host, int mark) {
        return host.server.calls().subList(mark, host.server.calls().size()).stream()
                .filter(call -> "ThreadControl.ObtainThreadStates".equals(call.get("Operation"))).count();
    }

    /**
     * Counter for speed thread ids: each openSpeedChat call takes the next number, so two chats
     * opened in one test get distinct ids such as SPEED-1 and SPEED-2.
     */
    private static int _speedChats;

    /** What a document's GotoChat button opens for a speed date: the thread with its begin time and duration. */
    private static ChatFragment openSpeedChat(AppHost host, MainActivity main, String beginTime, String minutes) {
        ArrayList<XlDocumentPropertyValue> values = new ArrayList<XlDocumentPropertyValue>();
        values.add(new XlDocumentPropertyValue("SpeedThreadId", "SPEED-" + (++_speedChats)));
        values.add(new XlDocumentPropertyValue("ThreadBeginTime", beginTime));
        values.add(new XlDocumentPropertyValue("ThreadMaximumDuration", minutes));
        Bundle bundle = new Bundle();
        // Only PropertyValues is passed; no ChatType argument is set, unlike the document chat
        // checked in the first test.
        bundle.putSerializable("PropertyValues", values);
        ChatFragment chat = new ChatFragment();
        chat.setArguments(bundle);
        // Committed like the other screens in these tests: replacing the container, with a back
        // stack entry.
        main.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.container, chat).addToBackStack("stack").commit();
        // The wait's result is ignored; callers notice a chat that did not resume through their
        // own view checks.
        host.runUntil(() -> chat.isResumed(), Duration.ofSeconds(10));
        return chat;
    }
}
