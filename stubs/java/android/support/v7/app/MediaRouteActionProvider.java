/*
 * Stand-in for the support library's android.support.v7.app.MediaRouteActionProvider (mediarouter-v7, the Cast menu
 * button), which no registry here serves. A menu item action provider (android.support.v4.view.ActionProvider, with
 * the (Context) constructor a menu's actionProviderClass needs); the app calls only setRouteSelector(...).
 * There are no media routes here, so the provider keeps its menu item hidden. Own code, written from the callers.
 */
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.util.Log;
import android.view.View;

public class MediaRouteActionProvider extends ActionProvider {
    private static final String TAG = "MediaRouteActionProvider";

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }
        Log.d(TAG, "setRouteSelector: " + selector + "; no route matches here");
        refreshVisibility();
    }

    @Override
    public View onCreateActionView() {
        View view = new View(getContext());
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }

    /** Hidden: the button is only shown while a route is available, and none is here. */
    @Override
    public boolean isVisible() {
        return false;
    }
}
