/*
 * Sends the GetFolder operation to the FolderDocumentControl service and turns the answer into a
 * FolderDocumentControl_GetFolderReply. send checks for a connection and asks it for a fresh
 * XlRequest. It then posts this object under the service path with the operation name and hands
 * the returned parser to the reply's constructor.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Request for GetFolder. Only the interface's factory creates it, so it carries no fields.
 */
public class FolderDocumentControl_GetFolderRequest implements IXlMessageRequest, Serializable {
	/**
	 * Transient, so a deserialized copy has a null connection, and its send throws
	 * NoConnectionAvailable instead of posting.
	 */
	private transient XlConnection m_Connection = null;

	public FolderDocumentControl_GetFolderRequest(XlConnection connection) {
		m_Connection = connection;
	}

	public FolderDocumentControl_GetFolderReply send() throws XlException {
		if (m_Connection==null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		} else {
			XlRequest request = m_Connection.createRequest();
			XmlPullParser result = request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "GetFolder");
			return new FolderDocumentControl_GetFolderReply(result);
		}
	}

	/**
	 * Writes an empty GetFolder element; any serializer error is rethrown as PackingFailed.
	 */
	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "GetFolder");
			serializer.endTag("", "GetFolder");
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
}
