package nl.wellenix.android.map.enums;

/**
 * The logon state of the library
 */
public enum MapLibraryState {

	/**
	 * No user is logged on
	 */
	Inactive,

	/**
	 * Logged on as an anonymous user (or as a kiosk device)
	 */
	Anonymous,

	/**
	 * Logged on with a user account
	 */
	Account
}
