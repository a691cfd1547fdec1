/*
 * Stand-in for the support library's android.support.v7.media.MediaControlIntent (mediarouter-v7, Cast), which no
 * registry here serves: only the control category MainActivityCast asks a route for. Own code, written from the
 * callers.
 */
package android.support.v7.media;

public final class MediaControlIntent {
    /** Routes that can play media remotely, on another device. */
    public static final String CATEGORY_REMOTE_PLAYBACK = "android.media.intent.category.REMOTE_PLAYBACK";

    private MediaControlIntent() {
    }
}
