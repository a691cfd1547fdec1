/*
 * Holds one notification: its creation time, id, coordinate, name, text, kind, update time, update
 * timestamp and the kind of change. The constructor sets every value once. Getters expose only the
 * creation time, id, name and text. Because it is Serializable, default serialization writes all
 * nine fields, including the coordinate and the two enum values.
 */
package nl.wellenix.android.xlfinder.app.xlnotifications;

import java.io.Serializable;
import java.util.Date;

import nl.wellenix.android.map.XlGeoCoordinateM;

/**
 * Serializable value for one notification, kept in the notification list file of
 * XlNotificationManager. All values are set once in the constructor.
 */
public class XlNotification implements Serializable {
	/**
	 * A fixed stream version keeps stored notification lists readable as long as this number is
	 * kept.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Three Date parameters sit among these arguments, the last two next to each other. Swapping
	 * them compiles without complaint. Each one is stored as the same reference, without a copy.
	 */
	public XlNotification(Date notificationCreationTime, String notificationId, XlGeoCoordinateM notificationCoordinate, String notificationName, String notificationText,
			XlNotificationType notificationType, Date notificationUpdateTime, Date notificationUpdateTimestamp, XlNotificationUpdateType notificationUpdateType)
	{
		_notificationCreationTime = notificationCreationTime;
		_notificationId = notificationId;
		_notificationCoordinate = notificationCoordinate;
		_notificationName = notificationName;
		_notificationText = notificationText;
		_notificationType = notificationType;
		_notificationUpdateTime = notificationUpdateTime;
		_notificationUpdateTimestamp = notificationUpdateTimestamp;
		_notificationUpdateType = notificationUpdateType;
	}

	private Date _notificationCreationTime;
	private String _notificationId;
	private XlGeoCoordinateM _notificationCoordinate;
	private String _notificationName;
	private String _notificationText;
	private XlNotificationType _notificationType;
	private Date _notificationUpdateTime;
	private Date _notificationUpdateTimestamp;
	private XlNotificationUpdateType _notificationUpdateType;

	public Date getNotificationCreationTime()
	{
		return _notificationCreationTime;
	}

	public String getNotificationId()
	{
		return _notificationId;
	}

	public String getNotificationName()
	{
		return _notificationName;
	}

	public String getNotificationtext()
	{
		return _notificationText;
	}
}
