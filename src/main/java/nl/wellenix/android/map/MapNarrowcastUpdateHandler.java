package nl.wellenix.android.map;

import java.util.ArrayList;

/**
 * Interface to handle updates of the narrowcast messages.
 */
public interface MapNarrowcastUpdateHandler {

	/**
	 * Called when the list of narrowcasts is refreshed.
	 * @param narrowcasts ArrayList of MapNarrowcast
	 */
	public void onNarrowcastRefresh(ArrayList<MapNarrowcast> narrowcasts);

	/**
	 * Called when a single narrowcast is received.
	 * @param narrowcast MapNarrowcast
	 */
	public void onNarrowcastReceived(MapNarrowcast narrowcast);

	/**
	 * Called when an exception is caught while processing narrowcasts.
	 * @param message String
	 * @param ex Exception
	 */
	public void onError(String message, Exception ex);
}
