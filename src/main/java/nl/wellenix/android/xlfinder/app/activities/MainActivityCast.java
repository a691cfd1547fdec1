/*
 * Sets up a media-route (cast) button for remote-playback devices. onCreate gets the shared
 * MediaRouter and builds a selector for the remote playback category. onCreateOptionsMenu inflates
 * the main menu and hands that selector to the route button's action provider, so onCreate must
 * run first. A callback object is created along with the menu, but its route handlers are empty.
 */
package nl.wellenix.android.xlfinder.app.activities;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.media.MediaControlIntent;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.view.Menu;

import nl.wellenix.android.xlfinder.R;

public class MainActivityCast extends AppCompatActivity {
	private MediaRouteSelector _mediaRouteSelector;
	private MediaRouter _mediaRouter;
	private MediaRouter.Callback _mediaRouterCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_mediaRouter = MediaRouter.getInstance(getApplicationContext());
		_mediaRouteSelector = new MediaRouteSelector.Builder()
				.addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
				.build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		// The framework's default routes this call to onCreate(Bundle), so the selector is built
		// there too.
		super.onCreate(savedInstanceState, persistentState);
		_mediaRouter = MediaRouter.getInstance(getApplicationContext());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		
		// The cast requires the media_route_menu_item in R.menu.main to declare a
		// MediaRouteActionProvider.
		MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.media_route_menu_item));
		mediaRouteActionProvider.setRouteSelector(_mediaRouteSelector);
		_mediaRouterCallback = new MediaRouterCallback();
		return true;
	}
// -------------------------------------------------------------------------------------------------------------------//
	private class MediaRouterCallback extends MediaRouter.Callback {
		@Override
		public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {

		}

		@Override
		public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {

		}
	}
}
