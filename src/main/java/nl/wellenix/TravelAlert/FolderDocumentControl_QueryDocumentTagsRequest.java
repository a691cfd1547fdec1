/*
 * Builds and sends a QueryDocumentTags service request and returns the parsed reply. Callers fill
 * the string fields, two of which act as document-type filters. send gets an XlRequest from the
 * connection and posts this object with the service path and the operation name. The returned
 * parser is turned into a FolderDocumentControl_QueryDocumentTagsReply. pack writes the fields as
 * one XML element.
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

public class FolderDocumentControl_QueryDocumentTagsRequest  implements IXlMessageRequest, Serializable  {
	/**
	 * Transient, so it is null after Java deserialization, and send() then throws
	 * NoConnectionAvailable until send(connection) is used.
	 */
	private transient XlConnection m_Connection;
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_FilterDocumentTypeCode = null;
	private String m_FilterDocumentTypeId = null;
	private String m_OrganisationCode = null;

	public FolderDocumentControl_QueryDocumentTagsRequest(XlConnection connection) {
		m_Connection = connection;
	}

	/**
	 * Fails with NoConnectionAvailable when no connection was given. Otherwise any error while
	 * posting or parsing reaches the caller as XlException.
	 */
	public FolderDocumentControl_QueryDocumentTagsReply send() throws XlException {
		if (m_Connection != null) {
			XlRequest request = m_Connection.createRequest();
			return new FolderDocumentControl_QueryDocumentTagsReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "QueryDocumentTags"));
		}
		else {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}
	}

	/**
	 * Stores the given connection permanently, so a later send() reuses it. A null argument ends
	 * in NoConnectionAvailable.
	 */
	public FolderDocumentControl_QueryDocumentTagsReply send(XlConnection connection) throws XlException {
		m_Connection = connection;
		return send();
	}

	/**
	 * Clears the five fields but keeps the connection, so one instance can be reused for several
	 * queries.
	 */
	public void reset () {
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FilterDocumentTypeCode = null;
		m_FilterDocumentTypeId = null;
		m_OrganisationCode = null;
	}

	/**
	 * Writes a QueryDocumentTags element with the five fields under fixed names and in fixed
	 * order. Null values go to packAttribute as they are, and every exception is wrapped as
	 * PackingFailed.
	 */
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "QueryDocumentTags");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "FilterDocumentTypeCode", m_FilterDocumentTypeCode);
			XlSerializationSupport.packAttribute(serializer, "FilterDocumentTypeId", m_FilterDocumentTypeId);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "QueryDocumentTags");
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	/**
	 * Check this before getApplicationCode, which throws instead of returning null. Each field
	 * below has the same isNull, get, set and reset group.
	 */
	public boolean isNullApplicationCode() {
		return (m_ApplicationCode == null);
	}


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
	public boolean isNullFilterDocumentTypeCode() {
		return (m_FilterDocumentTypeCode == null);
	}


	/**
	 * Throws ElementIsNull with the field name FilterDocumentTypeCode while the filter has not
	 * been set.
	 */
	public String getFilterDocumentTypeCode() throws XlException {
		if (m_FilterDocumentTypeCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FilterDocumentTypeCode");
		}
		else {
			return m_FilterDocumentTypeCode;
		}
	}


	public void setFilterDocumentTypeCode(String pvalue) {
		m_FilterDocumentTypeCode = pvalue;
	}


	public void resetFilterDocumentTypeCode() {
		m_FilterDocumentTypeCode = null;
	}
	public boolean isNullFilterDocumentTypeId() {
		return (m_FilterDocumentTypeId == null);
	}


	/**
	 * Same rule for the second filter: the getter throws ElementIsNull named FilterDocumentTypeId
	 * until a value is set.
	 */
	public String getFilterDocumentTypeId() throws XlException {
		if (m_FilterDocumentTypeId == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FilterDocumentTypeId");
		}
		else {
			return m_FilterDocumentTypeId;
		}
	}


	public void setFilterDocumentTypeId(String pvalue) {
		m_FilterDocumentTypeId = pvalue;
	}


	public void resetFilterDocumentTypeId() {
		m_FilterDocumentTypeId = null;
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


	/**
	 * Sets the field back to null, so the next pack passes null for OrganisationCode to
	 * packAttribute.
	 */
	public void resetOrganisationCode() {
		m_OrganisationCode = null;
	}

}
