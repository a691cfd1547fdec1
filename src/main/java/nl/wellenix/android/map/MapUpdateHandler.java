package nl.wellenix.android.map;

import nl.wellenix.android.map.enums.MapTraceType;

/**
 * Interface to handle updates of the library.
 */
public interface MapUpdateHandler {
	
	/**
	 * Called when profile configuration is loaded.
	 */
	public void onProfileLoaded();
	
	/**
	 * Called when the user has logged on.
	 */
	public void onLogon();
	
	/**
	 * Called when logged off
	 */
	public void onLogoff();
	
	/**
	 * Called when a location update is excuted.
	 * @param location XlGeoCoordinateM
	 */
	public void onLocationUpdate(XlGeoCoordinateM location);
	
	/**
	 * Called when a trace is logged in the library.
	 * @param functionName String
	 * @param className String
	 * @param message String
	 * @param tracetype MapTraceType
	 */
	public void onTraceLog(String functionName, String className, String message, MapTraceType tracetype);
	
	/**
	 * Called when an exeption is caught in the library.
	 * @param message String
	 * @param ex Exception
	 */
	public void onError(String message, Exception ex);
	
	/**
	 * Called when the library has started.
	 */
	public void onLibraryStarted();
	
	
}
