package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The PoiControlInterface class describes the interface for the PoiControl service.
 * It gives access to the points of interest around a position.
 */
public class PoiControlInterface extends XlInterface {

	private TravelAlertConnection m_Connection;

	public PoiControlInterface(TravelAlertConnection connection) {
		// Gives the base class the manager path and type name. Requests created below use the
		// connection the base class returns from getConnection().
		super(connection, "\\ProcessingArea\\AppFx\\PoiControlMgr", "AppFx.Geographic.Generic.PoiControl");
	}

	/**
	 * Creates a new request class, identified by the QueryPoisForPosition message type.
	 *
	 * @return A request class, of type PoiControl_QueryPoisForPositionRequest.
	 */
	public PoiControl_QueryPoisForPositionRequest createQueryPoisForPositionRequest() {
		// Each call returns a fresh, empty request, so requests are not shared between callers.
		return new PoiControl_QueryPoisForPositionRequest(getConnection());
	}
}
