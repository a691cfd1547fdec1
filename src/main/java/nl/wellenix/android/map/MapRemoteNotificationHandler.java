package nl.wellenix.android.map;

import java.util.Date;

/**
 * Interface to handle remote notifications passed on by the library.
 */
public interface MapRemoteNotificationHandler {

	/**
	 * Called when a remote notification is received.
	 * @param date Date of the notification
	 * @param title String
	 * @param message String
	 * @param data String
	 */
	public void onRemoteNotification(Date date, String title, String message, String data);
}
