/*
 * One test opens MainActivityCast from the main screen and inspects its action bar. The menu is
 * built after the activity shows, so runUntil polls until the recursive menu search finds an
 * ActionMenuView that already holds items. The test then checks that the media route item exists,
 * carries a MediaRouteActionProvider and stays invisible with no cast route present.
 */
package nl.wellenix.android.xlfinder.app.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.host.AppHost;

/** The cast screen's action bar holds the media route button, hidden while no cast route is there. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCastTest {

    @Test
    public void opensWithTheCastButtonHiddenWithoutARoute() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivity, Duration.ofSeconds(90)));
            MainActivity main = (MainActivity) host.top();

            main.startActivity(new Intent(main, MainActivityCast.class));
            assertTrue(host.runUntil(() -> host.top() instanceof MainActivityCast
                    && menu(host.top().getWindow().getDecorView()) != null, Duration.ofSeconds(10)));
            // The search runs again here and returns the same first match that ended the poll
            // above.
            MenuItem cast = menu(host.top().getWindow().getDecorView()).getMenu().findItem(R.id.media_route_menu_item);
            assertNotNull(cast);
            assertTrue(MenuItemCompat.getActionProvider(cast) instanceof MediaRouteActionProvider);
            assertFalse(cast.isVisible());
        } finally {
            host.stop();
        }
    }

    /** The action bar's menu, once it is built. */
    private static ActionMenuView menu(View view) {
        // An ActionMenuView without items is passed over, so the search yields null until the menu
        // is filled; that null keeps the poll waiting.
        if (view instanceof ActionMenuView && ((ActionMenuView) view).getMenu().size() > 0) {
            return (ActionMenuView) view;
        }
        // Depth-first, children in index order; the first match found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionMenuView found = menu(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Leaf views and subtrees without a filled menu end here.
        return null;
    }
}
