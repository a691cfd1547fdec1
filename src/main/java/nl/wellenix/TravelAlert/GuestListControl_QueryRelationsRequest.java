/*
 * Builds and sends a QueryRelations request to the GuestListControl service. After the codes are
 * set through the setters, send checks for a connection, creates an XlRequest and posts this
 * object with the GuestListControl path and the QueryRelations operation. pack writes a
 * QueryRelations element carrying the application, device and organisation codes as attributes.
 * The parser returned by the post is handed to a new GuestListControl_QueryRelationsReply.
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
 * Request for the QueryRelations operation.
 */
public class GuestListControl_QueryRelationsRequest implements IXlMessageRequest, Serializable
{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_OrganisationCode = null;
	/**
	 * Not serialized, so a request restored from a stream cannot send until it gets a new
	 * connection.
	 */
	private transient XlConnection m_Connection;
	
	public GuestListControl_QueryRelationsRequest(XlConnection thisconnection) {
		m_Connection = thisconnection;
	}
	
	public GuestListControl_QueryRelationsReply send() throws XlException {
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		// The operation name passed here matches the element name that pack writes.
		return new GuestListControl_QueryRelationsReply(request.postServiceRequest(this, "/ErpFx/GuestListControlMgr/ErpFx.Organisation.Generic.GuestListControl", "QueryRelations"));
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		// Writes three attributes in fixed order; any serializer exception becomes an XlException
		// marked PackingFailed.
		try {
			serializer.startTag("", "QueryRelations");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "QueryRelations");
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

}
