package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The FolderMeasurementControlInterface class describes the interface for the FolderMeasurementControl service.
 * It gives access to the measurements collected in a folder.
 */
public class FolderMeasurementControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public FolderMeasurementControlInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name. Requests created below use the
		// connection the base class returns from getConnection().
		super(connection, "\\ProcessingArea\\ErpFx\\FolderMeasurementControlMgr", "ErpFx.Document.Generic.FolderMeasurementControl");
	}

	/**
	 * Creates a new request class, identified by the Collate message type.
	 *
	 * @return A request class, of type FolderMeasurementControl_CollateRequest.
	 */
	public FolderMeasurementControl_CollateRequest createCollateRequest()
	{
		// Each call returns a fresh, empty request, so requests are not shared between callers.
		return new FolderMeasurementControl_CollateRequest(getConnection());
	}
}
