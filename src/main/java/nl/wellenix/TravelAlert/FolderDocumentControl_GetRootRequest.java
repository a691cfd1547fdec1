/*
 * Builds and sends a GetRoot request to the FolderDocumentControl service, carrying application,
 * device and organisation codes. Callers set the codes through the setters, then call send, which
 * posts this object and parses the answer into a FolderDocumentControl_GetRootReply. pack writes
 * the codes as child elements of GetRoot.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Request for GetRoot. Its reply names the root folder, by its FolderId.
 */
public class FolderDocumentControl_GetRootRequest implements IXlMessageRequest, Serializable {
	/**
	 * The three codes start null and stay so unless set. pack passes each one to packAttribute as
	 * it stands, null included.
	 */
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_OrganisationCode = null;
	/**
	 * Transient, so a deserialized request has no connection, and send then throws
	 * NoConnectionAvailable.
	 */
	private transient XlConnection m_Connection = null;

	public FolderDocumentControl_GetRootRequest(XlConnection connection) {
		m_Connection = connection;
	}

	public FolderDocumentControl_GetRootReply send() throws XlException {
		if (m_Connection==null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		} else {
			XlRequest request = m_Connection.createRequest();
			XmlPullParser result = request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "GetRoot");
			return new FolderDocumentControl_GetRootReply(result);
		}
	}

	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "GetRoot");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "GetRoot");
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	public void setApplicationCode(String value) {
		m_ApplicationCode = value;
	}

	public void setDeviceCode(String value) {
		m_DeviceCode = value;
	}

	public void setOrganisationCode(String value) {
		m_OrganisationCode = value;
	}
}
