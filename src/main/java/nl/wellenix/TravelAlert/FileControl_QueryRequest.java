package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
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
	private String m_IncludeDocuments = null;
	private String m_OrganisationCode = null;
	private transient XlConnection m_Connection = null;

	public FileControl_QueryRequest(XlConnection connection) {
		m_Connection = connection;
	}

	public FileControl_QueryReply send() throws XlException {
		if (m_Connection==null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		} else {
			XlRequest request = m_Connection.createRequest();
			XmlPullParser result = request.postServiceRequest(this, "/ErpFx/FileControlMgr/ErpFx.Document.Generic.FileControl", "Query");
			return new FileControl_QueryReply(result);
		}
	}

	public FileControl_QueryReply send(XlConnection connection) throws XlException {
		m_Connection = connection;
		return this.send();
	}

	public void reset() {
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FolderId = null;
		m_IncludeDocuments = null;
		m_OrganisationCode = null;
	}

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

	public boolean isNullApplicationCode() {
		return (m_ApplicationCode==null);
	}

	public String getApplicationCode() throws XlException {
		if (m_ApplicationCode==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		} else {
			return m_ApplicationCode;
		}
	}

	public void setApplicationCode(String value) {
		m_ApplicationCode = value;
	}

	public void resetApplicationCode() {
		m_ApplicationCode = null;
	}

	public boolean isNullDeviceCode() {
		return (m_DeviceCode==null);
	}

	public String getDeviceCode() throws XlException {
		if (m_DeviceCode==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		} else {
			return m_DeviceCode;
		}
	}

	public void setDeviceCode(String value) {
		m_DeviceCode = value;
	}

	public void resetDeviceCode() {
		m_DeviceCode = null;
	}

	public boolean isNullFolderId() {
		return (m_FolderId==null);
	}

	public String getFolderId() throws XlException {
		if (m_FolderId==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
		} else {
			return m_FolderId;
		}
	}

	public void setFolderId(String value) {
		m_FolderId = value;
	}

	public void resetFolderId() {
		m_FolderId = null;
	}

	public boolean isNullIncludeDocuments() {
		return (m_IncludeDocuments==null);
	}

	public Boolean getIncludeDocuments() throws XlException {
		if (m_IncludeDocuments==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "IncludeDocuments");
		} else {
			return new Boolean(m_IncludeDocuments);
		}
	}

	public void setIncludeDocuments(Boolean value) {
		m_IncludeDocuments = value.toString();
	}

	public void resetIncludeDocuments() {
		m_IncludeDocuments = null;
	}

	public boolean isNullOrganisationCode() {
		return (m_OrganisationCode==null);
	}

	public String getOrganisationCode() throws XlException {
		if (m_OrganisationCode==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
		} else {
			return m_OrganisationCode;
		}
	}

	public void setOrganisationCode(String value) {
		m_OrganisationCode = value;
	}

	public void resetOrganisationCode() {
		m_OrganisationCode = null;
	}
}
