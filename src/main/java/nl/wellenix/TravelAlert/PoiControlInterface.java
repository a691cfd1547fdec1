package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The PoiControlInterface class describes the interface for the PoiControl service.
 * It gives access to the points of interest around a position.
 */
public class PoiControlInterface extends XlInterface {

	private TravelAlertConnection m_Connection;

	public PoiControlInterface(TravelAlertConnection connection) {
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\AppFx\\PoiControlMgr", "AppFx.Geographic.Generic.PoiControl");
	}
}
