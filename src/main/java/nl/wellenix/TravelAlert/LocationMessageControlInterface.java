package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The LocationMessageControlInterface class describes the interface for the LocationMessageControl service.
 * It gives access to the location messages of an area or a geofence, and to location maps.
 */
public class LocationMessageControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public LocationMessageControlInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\ErpFx\\LocationMessageControlMgr", "ErpFx.Location.Generic.LocationMessageControl");
	}
}
