package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The FileControlInterface class describes the interface for the FileControl service.
 * It gives access to the files and folders of an organisation.
 */
public class FileControlInterface extends XlInterface {

	private TravelAlertConnection m_Connection;

	public FileControlInterface(TravelAlertConnection connection) {
		// Gives the base class the manager path and type name. Requests created below use the
		// connection the base class returns from getConnection().
		super(connection, "\\ProcessingArea\\ErpFx\\FileControlMgr", "ErpFx.Document.Generic.FileControl");
	}

	/**
	 * Creates a new request class, identified by the Query message type.
	 *
	 * @return A request class, of type FileControl_QueryRequest.
	 */
	public FileControl_QueryRequest createQueryRequest() {
		// Each call returns a fresh, empty request, so requests are not shared between callers.
		return new FileControl_QueryRequest(getConnection());
	}

	/**
	 * Creates a new request class, identified by the Read message type.
	 *
	 * @return A request class, of type FileControl_ReadRequest.
	 */
	public FileControl_ReadRequest createReadRequest() {
		return new FileControl_ReadRequest(getConnection());
	}
}
