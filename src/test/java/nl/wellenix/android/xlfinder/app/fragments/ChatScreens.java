package nl.wellenix.android.xlfinder.app.fragments;

import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.host.AppHost;

/** What the chat tests do on the screen as the user would: reach the main screen, open News, tap the chat icon, read the bubbles. */
final class ChatScreens {

    private ChatScreens() {
    }

    /** From the launcher to the organisation's main screen (anonymous). */
    static MainActivity mainScreen(AppHost host) {
        host.launch();
        boolean shown = host.runUntil(() -> host.top() instanceof MainActivity
                && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90));
        assertTrue(host.top() == null ? "no screen" : AppHost.describe(host.top()), shown);
        return (MainActivity) host.top();
    }

    /** Taps a row of the drawer. */
    static void tapDrawerRow(MainActivity main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer).findViewById(R.id.listview);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    /** Drawer "News", then the chat icon in the toolbar: the folder chat of the News folder. */
    static ChatFragment openNewsChat(AppHost host, MainActivity main) {
        tapDrawerRow(main, 1);
        boolean icon = host.runUntil(() -> {
            MenuItem chat = main.getToolbar().getMenu().findItem(R.id.action_chat);
            return chat != null && chat.isVisible();
        }, Duration.ofSeconds(60));
        assertTrue(AppHost.describe(main), icon);
        main.getToolbar().getMenu().performIdentifierAction(R.id.action_chat, 0);
        host.runUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ChatFragment,
                Duration.ofSeconds(10));
        return (ChatFragment) main.getFragmentManager().findFragmentById(R.id.container);
    }

    /** The bubbles in order: "left <name>: <text>" for others' messages, "right: <text>" for one's own. */
    static String bubbles(ChatFragment chat) {
        StringBuilder out = new StringBuilder();
        collect(chat.getView().findViewById(R.id.chat_messages), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        TextView message = (TextView) view.findViewById(R.id.message);
        if (message != null && message.getParent() != null && message.getParent().getParent() == view) {
            TextView title = (TextView) view.findViewById(R.id.title);
            out.append(title == null ? "right" : "left " + title.getText()).append(": ").append(message.getText()).append('\n');
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The News thread with 30 older messages before the two of the data file: 32 in all. */
    static Path newsWithOlderMessages() throws Exception {
        String data = new String(Files.readAllBytes(AppHost.DEFAULT_DATA), StandardCharsets.UTF_8);
        StringBuilder older = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            older.append(String.format("<ThreadItem UserCode=\"U-MEMBER\" ThreadItemCreateTime=\"2024/03/06 10:%02d:00:000\">"
                    + "<Element DocumentElementLocation=\"1\" DocumentElementType=\"1\"><Property DocumentPropertyCode=\"Text\""
                    + " DocumentPropertyType=\"6\" DocumentPropertyValue=\"Older message %d\"/></Element></ThreadItem>", i, i));
        }
        Path file = Files.createTempFile("chat-data", ".xml");
        Files.write(file, data.replace("OwnerUserCode=\"U-COACH\">", "OwnerUserCode=\"U-COACH\">" + older)
                .getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
