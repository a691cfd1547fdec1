package nl.wellenix.android.xlfinder.app.xlnotifications;

/**
 * How a notification changed, mapped from the server's NotificationUpdateType by XlNotificationManager.
 */
public enum XlNotificationUpdateType {
	XlNotificationUpdateType_Added,
	XlNotificationUpdateType_Updated,
	XlNotificationUpdateType_Removed
}
