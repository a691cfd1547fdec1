package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The FileControlInterface class describes the interface for the FileControl service.
 * It gives access to the files and folders of an organisation.
 */
public class FileControlInterface extends XlInterface {

	private TravelAlertConnection m_Connection;

	public FileControlInterface(TravelAlertConnection connection) {
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\ErpFx\\FileControlMgr", "ErpFx.Document.Generic.FileControl");
	}
}
