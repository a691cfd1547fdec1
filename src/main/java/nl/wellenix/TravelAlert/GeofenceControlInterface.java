package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The GeofenceControlInterface class describes the interface for the GeofenceControl service.
 */
public class GeofenceControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public GeofenceControlInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\AppFx\\GeofenceControlMgr", "AppFx.Geographic.Generic.GeofenceControl");
	}

    /**
     * Creates a new request class, identified by the ObtainGeofences message type.
     *
     * @return A request class, of type GeofenceControl_ObtainGeofencesRequest.
     */
	public GeofenceControl_ObtainGeofencesRequest createObtainGeofencesRequest()
	{
		return new GeofenceControl_ObtainGeofencesRequest(getConnection());
	}

    /**
     * Creates a new request class, identified by the TriggerGeofence message type.
     *
     * @return A request class, of type GeofenceControl_TriggerGeofenceRequest.
     */
	public GeofenceControl_TriggerGeofenceRequest createTriggerGeofenceRequest()
	{
		return new GeofenceControl_TriggerGeofenceRequest(getConnection());
	}
}
