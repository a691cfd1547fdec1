package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request for ObtainFolderInfo. No caller reads its reply, so send() returns nothing
 * and only reports a failure by throwing.
 */
public class FolderDocumentControl_ObtainFolderInfoRequest implements IXlMessageRequest, Serializable {
	private transient XlConnection m_Connection = null;

	public FolderDocumentControl_ObtainFolderInfoRequest(XlConnection connection) {
		m_Connection = connection;
	}

	public void send() throws XlException {
		if (m_Connection==null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		} else {
			XlRequest request = m_Connection.createRequest();
			// The reply carries nothing a caller reads; a failure still throws.
			request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "ObtainFolderInfo");
		}
	}

	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "ObtainFolderInfo");
			serializer.endTag("", "ObtainFolderInfo");
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
}
