/*
 * Builds a FileControl Query request: the setters fill five values, pack writes them as children
 * of one Query element, and send posts this object over the stored connection and parses the reply
 * into a FileControl_QueryReply.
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
 * Request for the Query operation of the FileControl service. It asks for the files of one
 * folder; IncludeDocuments is sent as "true" or "false".
 */
public class FileControl_QueryRequest implements IXlMessageRequest, Serializable {
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_FolderId = null;
	/**
	 * Holds the text form of the Boolean given to setIncludeDocuments, so it is "true", "false" or
	 * still null when never set.
	 */
	private String m_IncludeDocuments = null;
	private String m_OrganisationCode = null;
	/**
	 * Transient, so a deserialized request has a null connection and send then throws
	 * NoConnectionAvailable.
	 */
	private transient XlConnection m_Connection = null;

	public FileControl_QueryRequest(XlConnection connection) {
		m_Connection = connection;
	}

	public FileControl_QueryReply send() throws XlException {
		if (m_Connection==null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		} else {
			XlRequest request = m_Connection.createRequest();
			// The path names the FileControl manager and the operation is Query; the returned
			// parser is handed straight to the reply constructor.
			XmlPullParser result = request.postServiceRequest(this, "/ErpFx/FileControlMgr/ErpFx.Document.Generic.FileControl", "Query");
			return new FileControl_QueryReply(result);
		}
	}

	/**
	 * Children are written in the fixed order ApplicationCode, DeviceCode, FolderId,
	 * IncludeDocuments, OrganisationCode; any exception becomes PackingFailed.
	 */
	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "Query");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "FolderId", m_FolderId);
			XlSerializationSupport.packAttribute(serializer, "IncludeDocuments", m_IncludeDocuments);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "Query");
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

	public void setFolderId(String value) {
		m_FolderId = value;
	}

	/**
	 * The value must not be null, as calling toString on null throws NullPointerException.
	 */
	public void setIncludeDocuments(Boolean value) {
		m_IncludeDocuments = value.toString();
	}

	public void setOrganisationCode(String value) {
		m_OrganisationCode = value;
	}
}
