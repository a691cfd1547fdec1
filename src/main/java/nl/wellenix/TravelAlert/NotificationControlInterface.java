package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The NotificationControlInterface class describes the interface for the NotificationControl service.
 */
public class NotificationControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public NotificationControlInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\AppFx\\GeoNotificationControlMgr", "AppFx.Geographic.Generic.NotificationControl");
	}
}
