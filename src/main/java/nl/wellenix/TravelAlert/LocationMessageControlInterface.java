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
		// Gives the base class the manager path and type name. Requests created below use the
		// connection the base class returns from getConnection().
		super(connection, "\\ProcessingArea\\ErpFx\\LocationMessageControlMgr", "ErpFx.Location.Generic.LocationMessageControl");
	}

	/**
	 * Creates a new request class, identified by the LoadLocationMap message type.
	 *
	 * @return A request class, of type LocationMessageControl_LoadLocationMapRequest.
	 */
	public LocationMessageControl_LoadLocationMapRequest createLoadLocationMapRequest()
	{
		// Each call returns a fresh, empty request, so requests are not shared between callers.
		return new LocationMessageControl_LoadLocationMapRequest(getConnection());
	}

	/**
	 * Creates a new request class, identified by the ObtainLocationMessagesForArea message type.
	 *
	 * @return A request class, of type LocationMessageControl_ObtainLocationMessagesForAreaRequest.
	 */
	public LocationMessageControl_ObtainLocationMessagesForAreaRequest createObtainLocationMessagesForAreaRequest()
	{
		return new LocationMessageControl_ObtainLocationMessagesForAreaRequest(getConnection());
	}

	/**
	 * Creates a new request class, identified by the ObtainLocationMessagesForGeofence message type.
	 *
	 * @return A request class, of type LocationMessageControl_ObtainLocationMessagesForGeofenceRequest.
	 */
	public LocationMessageControl_ObtainLocationMessagesForGeofenceRequest createObtainLocationMessagesForGeofenceRequest()
	{
		return new LocationMessageControl_ObtainLocationMessagesForGeofenceRequest(getConnection());
	}
}
