/*
 * Sends a TriggerRelationSelect command to the GuestListControl service, naming a relation and one
 * of its addresses next to the application, device and organisation codes. Callers set the five
 * string fields, then call send, which fails with NoConnectionAvailable if no connection was
 * given. Otherwise it creates an XlRequest and posts this object under the GuestListControl path.
 * pack writes a TriggerRelationSelect element with the five fields as attributes. The post's
 * return value is dropped.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request for the TriggerRelationSelect operation. No caller reads its reply, so send()
 * returns nothing and only reports a failure by throwing.
 */
public class GuestListControl_TriggerRelationSelectRequest implements IXlMessageRequest, Serializable
{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_OrganisationCode = null;
	private String m_RelationAddressId = null;
	private String m_RelationId = null;
	/**
	 * Transient, so after Java deserialization this is null and send throws NoConnectionAvailable.
	 */
	private transient XlConnection m_Connection;
	
	public GuestListControl_TriggerRelationSelectRequest(XlConnection thisconnection) {
		m_Connection = thisconnection;
	}
	
	public void send() throws XlException {
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		// The reply carries nothing a caller reads; a failure still throws.
		request.postServiceRequest(this, "/ErpFx/GuestListControlMgr/ErpFx.Organisation.Generic.GuestListControl", "TriggerRelationSelect");
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		// Writes ApplicationCode, DeviceCode, OrganisationCode, RelationAddressId and RelationId
		// in that order; unset fields reach packAttribute as null. Any exception is wrapped as
		// PackingFailed.
		try {
			serializer.startTag("", "TriggerRelationSelect");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			XlSerializationSupport.packAttribute(serializer, "RelationAddressId", m_RelationAddressId);
			XlSerializationSupport.packAttribute(serializer, "RelationId", m_RelationId);
			serializer.endTag("", "TriggerRelationSelect");
		}
		catch (Exception e) {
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

	public void setRelationAddressId(String value) {
		m_RelationAddressId = value;
	}

	public void setRelationId(String value) {
		m_RelationId = value;
	}

}
