/*
 * Stand-in for the support library's android.support.v7.media.MediaRouteSelector (mediarouter-v7, Cast), which no
 * registry here serves. MainActivityCast only holds one (it never builds one) and hands it to
 * MediaRouteActionProvider.setRouteSelector. Own code, written from the callers.
 */
package android.support.v7.media;

public final class MediaRouteSelector {
    private MediaRouteSelector() {
    }
}
