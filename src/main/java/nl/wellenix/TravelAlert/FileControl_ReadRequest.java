/*
 * Builds a request that carries four optional string codes and posts it as a "Read" call to the
 * file-control service, returning the parsed reply. A caller sets the fields it needs, then calls
 * send, which asks the held connection for a request object and passes this instance, whose pack
 * method writes one Read element with an entry per field. The connection is transient, so after
 * deserialization it is null until send(XlConnection) supplies one. Getters throw for unset
 * fields, and the isNull methods let callers test a field first.
 */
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

public class FileControl_ReadRequest implements IXlMessageRequest, Serializable {
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_FileId = null;
	private String m_OrganisationCode = null;
	/**
	 * Transient because a live connection is not stored with the request data; after deserializing
	 * it is null, and send() then fails with NoConnectionAvailable.
	 */
	private transient XlConnection m_Connection = null;

	public FileControl_ReadRequest(XlConnection connection) {
		m_Connection = connection;
	}

	/**
	 * The connection is checked first, so a request built with a null connection fails here and
	 * not while posting; the parser returned by the post goes straight to the reply constructor,
	 * which reads the response at once.
	 */
	public FileControl_ReadReply send() throws XlException {
		if (m_Connection==null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		} else {
			XlRequest request = m_Connection.createRequest();
			XmlPullParser result = request.postServiceRequest(this, "/ErpFx/FileControlMgr/ErpFx.Document.Generic.FileControl", "Read");
			return new FileControl_ReadReply(result);
		}
	}

	/**
	 * Replaces the stored connection before sending, so later calls to send() with no argument
	 * also use this one.
	 */
	public FileControl_ReadReply send(XlConnection connection) throws XlException {
		m_Connection = connection;
		return this.send();
	}

	public void reset() {
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FileId = null;
		m_OrganisationCode = null;
	}

	/**
	 * Writes the four fields in a fixed order inside one Read element; any serializer failure,
	 * including one raised from packAttribute, is rethrown as PackingFailed with the cause
	 * attached.
	 */
	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "Read");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "FileId", m_FileId);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "Read");
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	public boolean isNullApplicationCode() {
		return (m_ApplicationCode==null);
	}

	/**
	 * Throws ElementIsNull naming the field instead of returning null, so an unset value cannot
	 * pass for a real one; call isNullApplicationCode first to avoid the exception.
	 */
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

	public boolean isNullFileId() {
		return (m_FileId==null);
	}

	public String getFileId() throws XlException {
		if (m_FileId==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FileId");
		} else {
			return m_FileId;
		}
	}

	public void setFileId(String value) {
		m_FileId = value;
	}

	public void resetFileId() {
		m_FileId = null;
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
