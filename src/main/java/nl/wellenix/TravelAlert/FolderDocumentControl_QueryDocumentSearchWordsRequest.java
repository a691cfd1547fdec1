/*
 * Builds and sends a QueryDocumentSearchWords service request and returns the parsed reply.
 * Callers fill the five string fields through the setters, then call send. send asks the
 * connection for an XlRequest and posts this object, together with the service path and the
 * operation name, to postServiceRequest. The parser that comes back is handed to the reply
 * constructor. pack writes the fields as one XML element.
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

import org.xmlpull.v1.XmlSerializer;

public class FolderDocumentControl_QueryDocumentSearchWordsRequest  implements IXlMessageRequest, Serializable  {
	/**
	 * Transient, so a Java-deserialized request has no connection, and send() throws
	 * NoConnectionAvailable until send(connection) supplies one.
	 */
	private transient XlConnection m_Connection;
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_FolderId = null;
	private String m_ItemSearchText = null;
	private String m_OrganisationCode = null;

	public FolderDocumentControl_QueryDocumentSearchWordsRequest(XlConnection connection) {
		m_Connection = connection;
	}

	/**
	 * Needs a connection, taken from the constructor or from an earlier send(connection). Errors
	 * from createRequest, postServiceRequest or reply parsing propagate as XlException.
	 */
	public FolderDocumentControl_QueryDocumentSearchWordsReply send() throws XlException {
		if (m_Connection != null) {
			XlRequest request = m_Connection.createRequest();
			return new FolderDocumentControl_QueryDocumentSearchWordsReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "QueryDocumentSearchWords"));
		}
		else {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}
	}

	/**
	 * Replaces the stored connection before sending, so later calls to send() use this connection
	 * too. Passing null leads to NoConnectionAvailable.
	 */
	public FolderDocumentControl_QueryDocumentSearchWordsReply send(XlConnection connection) throws XlException {
		m_Connection = connection;
		return send();
	}

	/**
	 * Clears only the request fields. The connection is kept, so the object can be refilled and
	 * sent again.
	 */
	public void reset () {
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FolderId = null;
		m_ItemSearchText = null;
		m_OrganisationCode = null;
	}

	/**
	 * Writes one QueryDocumentSearchWords element and passes each field to packAttribute under a
	 * fixed name and in fixed order. Null fields are passed on unchanged, and any exception,
	 * including one from the serializer, becomes PackingFailed.
	 */
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "QueryDocumentSearchWords");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "FolderId", m_FolderId);
			XlSerializationSupport.packAttribute(serializer, "ItemSearchText", m_ItemSearchText);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "QueryDocumentSearchWords");
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	/**
	 * Use this before the getter, because the getter throws on null rather than returning it.
	 */
	public boolean isNullApplicationCode() {
		return (m_ApplicationCode == null);
	}


	/**
	 * The exception carries the field name, here ApplicationCode, and the other getters below
	 * follow the same rule.
	 */
	public String getApplicationCode() throws XlException {
		if (m_ApplicationCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		}
		else {
			return m_ApplicationCode;
		}
	}


	public void setApplicationCode(String pvalue) {
		m_ApplicationCode = pvalue;
	}


	public void resetApplicationCode() {
		m_ApplicationCode = null;
	}
	public boolean isNullDeviceCode() {
		return (m_DeviceCode == null);
	}


	public String getDeviceCode() throws XlException {
		if (m_DeviceCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		}
		else {
			return m_DeviceCode;
		}
	}


	public void setDeviceCode(String pvalue) {
		m_DeviceCode = pvalue;
	}


	public void resetDeviceCode() {
		m_DeviceCode = null;
	}
	public boolean isNullFolderId() {
		return (m_FolderId == null);
	}


	public String getFolderId() throws XlException {
		if (m_FolderId == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
		}
		else {
			return m_FolderId;
		}
	}


	public void setFolderId(String pvalue) {
		m_FolderId = pvalue;
	}


	public void resetFolderId() {
		m_FolderId = null;
	}
	public boolean isNullItemSearchText() {
		return (m_ItemSearchText == null);
	}


	public String getItemSearchText() throws XlException {
		if (m_ItemSearchText == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "ItemSearchText");
		}
		else {
			return m_ItemSearchText;
		}
	}


	public void setItemSearchText(String pvalue) {
		m_ItemSearchText = pvalue;
	}


	public void resetItemSearchText() {
		m_ItemSearchText = null;
	}
	public boolean isNullOrganisationCode() {
		return (m_OrganisationCode == null);
	}


	public String getOrganisationCode() throws XlException {
		if (m_OrganisationCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
		}
		else {
			return m_OrganisationCode;
		}
	}


	public void setOrganisationCode(String pvalue) {
		m_OrganisationCode = pvalue;
	}


	public void resetOrganisationCode() {
		m_OrganisationCode = null;
	}

}
