/*
 * Builds a relation-contacts query, sends it over an XlConnection and returns the parsed reply.
 * Setters store each field as a string. send passes this object to postServiceRequest together
 * with a service path and the operation name; this object's pack method writes the fields as one
 * QueryRelationContacts element. The parser that postServiceRequest returns goes straight to the
 * reply's constructor.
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

public class GuestListControl_QueryRelationContactsRequest implements IXlMessageRequest, Serializable
{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_MaxRowCount = null;
	private String m_OrganisationCode = null;
	private String m_RelationId = null;
	private String m_SkipRowCount = null;
	/**
	 * Transient, so it is null after deserialization, and send() then throws NoConnectionAvailable
	 * until send(XlConnection) supplies a connection.
	 */
	private transient XlConnection m_Connection;
	
	/**
	 * Clears the six query fields but keeps the connection, so the same object can be refilled and
	 * sent again.
	 */
	public void reset() {
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_MaxRowCount = null;
		m_OrganisationCode = null;
		m_RelationId = null;
		m_SkipRowCount = null;
	}
	
	public GuestListControl_QueryRelationContactsRequest(XlConnection thisconnection) {
		m_Connection = thisconnection;
	}
	
	public GuestListControl_QueryRelationContactsReply send() throws XlException {
		// The constructor accepts null, so a missing connection first surfaces here, before any
		// request is created.
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		// Create Request
		XlRequest request = m_Connection.createRequest();
		// The reply unpacks while being constructed, so a malformed response surfaces here as
		// XlException with UnpackingFailed.
		return new GuestListControl_QueryRelationContactsReply(
			request.postServiceRequest(
				this, "/ErpFx/GuestListControlMgr/ErpFx.Organisation.Generic.GuestListControl", "QueryRelationContacts"));
	}
	
	/**
	 * The given connection replaces the stored one and stays in place for later calls to send().
	 */
	public GuestListControl_QueryRelationContactsReply send(XlConnection thisconnection) throws XlException {
		m_Connection = thisconnection;
		return send();
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "QueryRelationContacts");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "MaxRowCount", m_MaxRowCount);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			XlSerializationSupport.packAttribute(serializer, "RelationId", m_RelationId);
			XlSerializationSupport.packAttribute(serializer, "SkipRowCount", m_SkipRowCount);
			serializer.endTag("", "QueryRelationContacts");
		}
		catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	public boolean isNullApplicationCode() {			
		return (m_ApplicationCode == null); 
	} 

	public String getApplicationCode() throws XlException {
		if (m_ApplicationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		return m_ApplicationCode; 
	}

	public void setApplicationCode(String value) {
		m_ApplicationCode = value; 
	}

	public void resetApplicationCode() {
		m_ApplicationCode = null; 
	}

	public boolean isNullDeviceCode() {			
		return (m_DeviceCode == null); 
	} 

	public String getDeviceCode() throws XlException {
		if (m_DeviceCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		return m_DeviceCode; 
	}

	public void setDeviceCode(String value) {
		m_DeviceCode = value; 
	}

	public void resetDeviceCode() {
		m_DeviceCode = null; 
	}

	public boolean isNullMaxRowCount() {			
		return (m_MaxRowCount == null); 
	} 

	public Long getMaxRowCount() throws XlException {
		if (m_MaxRowCount == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "MaxRowCount");
		// Parsed with Long(String): "50" gives 50, and a non-numeric value throws
		// NumberFormatException without being wrapped.
		return new Long(m_MaxRowCount); 
	}

	public void setMaxRowCount(Long value) {
		// A null argument throws NullPointerException; resetMaxRowCount clears the field instead.
		m_MaxRowCount = value.toString(); 
	}

	public void resetMaxRowCount() {
		m_MaxRowCount = null; 
	}

	public boolean isNullOrganisationCode() {			
		return (m_OrganisationCode == null); 
	} 

	public String getOrganisationCode() throws XlException {
		if (m_OrganisationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
		return m_OrganisationCode; 
	}

	public void setOrganisationCode(String value) {
		m_OrganisationCode = value; 
	}

	public void resetOrganisationCode() {
		m_OrganisationCode = null; 
	}

	public boolean isNullRelationId() {			
		return (m_RelationId == null); 
	} 

	public String getRelationId() throws XlException {
		if (m_RelationId == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "RelationId");
		return m_RelationId; 
	}

	public void setRelationId(String value) {
		m_RelationId = value; 
	}

	public void resetRelationId() {
		m_RelationId = null; 
	}

	public boolean isNullSkipRowCount() {			
		return (m_SkipRowCount == null); 
	} 

	/**
	 * Same conversion and failure rules as getMaxRowCount; setSkipRowCount likewise throws on
	 * null.
	 */
	public Long getSkipRowCount() throws XlException {
		if (m_SkipRowCount == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "SkipRowCount");
		return new Long(m_SkipRowCount); 
	}

	public void setSkipRowCount(Long value) {
		m_SkipRowCount = value.toString(); 
	}

	public void resetSkipRowCount() {
		m_SkipRowCount = null; 
	}

}
