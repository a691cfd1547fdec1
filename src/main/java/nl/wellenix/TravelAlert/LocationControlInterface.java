package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The LocationControlInterface class describes the interface for the LocationControl service.
 */
public class LocationControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public LocationControlInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\AppFx\\LocationControlMgr", "AppFx.Geographic.Generic.LocationControl");
	}

    /**
     * Creates a new request class, identified by the GetStatisticsConfig message type.
     *
     * @return A request class, of type LocationControl_GetStatisticsConfigRequest.
     */
	public LocationControl_GetStatisticsConfigRequest createGetStatisticsConfigRequest()
	{
		return new LocationControl_GetStatisticsConfigRequest(getConnection());
	}
}
