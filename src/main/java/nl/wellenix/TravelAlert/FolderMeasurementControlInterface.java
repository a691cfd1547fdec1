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
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\ErpFx\\FolderMeasurementControlMgr", "ErpFx.Document.Generic.FolderMeasurementControl");
	}
}
