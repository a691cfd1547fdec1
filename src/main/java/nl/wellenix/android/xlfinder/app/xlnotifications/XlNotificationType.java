package nl.wellenix.android.xlfinder.app.xlnotifications;

/**
 * Kind of a notification, mapped from the server's NotificationType by XlNotificationManager.
 */
public enum XlNotificationType {
	XlNotificationType_Information,
	XlNotificationType_TrafficAccident,
	XlNotificationType_TrafficJam,
	XlNotificationType_TrafficRoadBlock,
	XlNotificationType_Twitter
}
