package nl.wellenix.android.xlfinder.app.fragments;

import static nl.wellenix.android.xlfinder.app.fragments.DocumentListFragmentTest.isRead;
import static nl.wellenix.android.xlfinder.app.fragments.DocumentListFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.activities.MainActivity;
import nl.wellenix.android.xlfinder.app.adapters.DocumentListArrayAdapter;
import nl.wellenix.android.xlfinder.app.data.DocumentListItem;
import nl.wellenix.android.xlfinder.host.AppHost;

/**
 * The list actions: the tag filter of the first screen (its dialog offers the tags of the listed
 * documents, and only documents with the chosen tag are listed), pull-to-refresh of the news list
 * (a document published after the list was shown appears), load more (the next page is fetched
 * and appended), and "mark all read" after paging (the list is loaded again from its first page).
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentListPagingTest {

    @Test
    public void tagFilterPullToRefreshAndLoadMore() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity
                    && AppHost.describe(host.top()).contains("City walk"), Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            // tag filter: the daily activities' tags (QueryDocumentTags) give the filter item its dialog
            MenuItem filter = main.getToolbar().getMenu().findItem(R.id.action_filter);
            assertTrue(AppHost.describe(main), host.runUntil(() -> filter.isVisible(), Duration.ofSeconds(30)));
            assertEquals(Arrays.asList("Balance training", "City walk", "Morning stretching"), titles(main));
            assertTrue(main.getToolbar().getMenu().performIdentifierAction(R.id.action_filter, 0));
            host.step();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView tags = dialog.getListView();
            assertEquals("tags named filter: are not offered", 2, tags.getCount());
            assertEquals("Indoor", tags.getAdapter().getItem(0).toString());
            tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> titles(main).equals(
                    Arrays.asList("Balance training", "Morning stretching")), Duration.ofSeconds(30)));
            // the tag unchecked again: every activity is listed again
            assertTrue(main.getToolbar().getMenu().performIdentifierAction(R.id.action_filter, 0));
            host.step();
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue("the chosen tag stays checked", again.getListView().isItemChecked(0));
            again.getListView().performItemClick(again.getListView().getAdapter().getView(0, null, again.getListView()), 0, 0);
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> titles(main).equals(
                    Arrays.asList("Balance training", "City walk", "Morning stretching")), Duration.ofSeconds(30)));

            // pull-to-refresh: the news list, then a news item that the server publishes afterwards
            ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer).findViewById(R.id.listview);
            drawer.performItemClick(null, 1, 1);
            assertTrue(AppHost.describe(main), host.runUntil(() -> titles(main).equals(
                    Arrays.asList("Club day on Saturday", "New running route")), Duration.ofSeconds(30)));
            // the user pulls once the list's own queries are answered (the list hears one query at a time)
            quiet(host);
            host.server.publishVersion("FD-TRAILRUN-EN", "Ten kilometres through the woods. Start: to be announced.",
                    "Ten kilometres through the woods. Start: Sunday 9:00 at the clubhouse.");
            pull(main);
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "Trail run on Sunday") != null, Duration.ofSeconds(30)));
            assertEquals(Arrays.asList("Trail run on Sunday", "Club day on Saturday", "New running route"), titles(main));

            // load more: the news in pages of two, the next page appended when the list's end is shown
            DocumentListFragment paged = new DocumentListFragment();
            Bundle args = new Bundle();
            args.putString("FolderTypeCode", "News");
            args.putString("Title", "News");
            args.putInt("MaxRowCount", 2);
            paged.setArguments(args);
            main.getFragmentManager().beginTransaction().replace(R.id.container, paged).addToBackStack("stack").commit();
            assertTrue(AppHost.describe(main), host.runUntil(() -> container(main) == paged && titles(main).size() >= 2
                    && titles(main).subList(0, 2).equals(Arrays.asList("Trail run on Sunday", "Club day on Saturday")), Duration.ofSeconds(30)));
            RecyclerView.Adapter<?> firstPage = list(main).getAdapter();
            RecyclerView recycler = list(main).getRecyclerView();
            recycler.scrollToPosition(firstPage.getItemCount() - 1);
            assertTrue(AppHost.describe(main), host.runUntil(() -> titles(main).size() == 3, Duration.ofSeconds(30)));
            assertEquals(Arrays.asList("Trail run on Sunday", "Club day on Saturday", "New running route"), titles(main));
            assertTrue("appended to the same list", list(main).getAdapter() == firstPage);
            recycler.scrollToPosition(2);
            assertTrue(AppHost.describe(main), host.runUntil(() -> row(main, "New running route") != null, Duration.ofSeconds(30)));

            // "mark all read" after paging: the list is loaded again from its first page, not past its end
            View empty = paged.getView().findViewById(R.id.no_news_messages);
            assertTrue(main.getToolbar().getMenu().performIdentifierAction(R.id.action_markallread, 0));
            host.step();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppHost.describe(main), host.runUntil(() -> isRead(host, "FD-ROUTE-EN") && list(main).getAdapter() != firstPage
                    && titles(main).size() >= 2, Duration.ofSeconds(30)));
            assertTrue(AppHost.describe(main), empty.getVisibility() != View.VISIBLE
                    && titles(main).subList(0, 2).equals(Arrays.asList("Trail run on Sunday", "Club day on Saturday"))
                    && new HashSet<>(titles(main)).size() == titles(main).size());
        } finally {
            host.stop();
        }
    }

    /** Waits until the server has had no call for two seconds (at most about 20 seconds). */
    private static void quiet(AppHost host) {
        long end = System.currentTimeMillis() + 20000;
        int calls;
        do {
            calls = host.server.calls().size();
            host.runUntil(() -> false, Duration.ofSeconds(2));
        } while (calls != host.server.calls().size() && System.currentTimeMillis() < end);
    }

    private static Fragment container(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static SuperRecyclerView list(MainActivity main) {
        return (SuperRecyclerView) container(main).getView().findViewById(R.id.recyclerview_swipe);
    }

    /** The user pulls the list down: the refresh that the list's SwipeRefreshLayout reports to its listener. */
    private static void pull(MainActivity main) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = list(main).getSwipeToRefresh();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The titles of the documents the shown list holds, laid out or not. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        Fragment shown = container(main);
        if (shown == null || shown.getView() == null || !(list(main).getAdapter() instanceof DocumentListArrayAdapter)) {
            return titles;
        }
        try {
            Field items = DocumentListArrayAdapter.class.getDeclaredField("_items");
            items.setAccessible(true);
            for (DocumentListItem item : (List<DocumentListItem>) items.get(list(main).getAdapter())) {
                if (item._xlFolderDocument != null && !item._isAd) {
                    titles.add(item._xlFolderDocument.getDocumentName());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return titles;
    }
}
