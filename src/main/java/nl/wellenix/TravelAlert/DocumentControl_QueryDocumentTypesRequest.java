/*
 * Builds the QueryDocumentTypes request of the DocumentControl service: the setters fill three
 * codes, pack (the IXlMessageRequest method) writes them as children of one QueryDocumentTypes
 * element, and send posts this object over the stored connection and turns the returned parser
 * into a DocumentControl_QueryDocumentTypesReply.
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

// Class definition
public class DocumentControl_QueryDocumentTypesRequest implements IXlMessageRequest, Serializable {
	// Member variables
	private String							m_ApplicationCode = null;
	private String							m_DeviceCode = null;
	private String							m_OrganisationCode = null;
	/**
	 * Transient, so a deserialized request comes back with a null connection and send then throws
	 * NoConnectionAvailable.
	 */
	private transient XlConnection			m_Connection = null;

	// Constructor
	public DocumentControl_QueryDocumentTypesRequest(XlConnection connection) {
		// A null connection is accepted here; it is only checked when send is called.
		super();

		// Remember connection
		m_Connection = connection;
	}

	// Send message and get reply
	public DocumentControl_QueryDocumentTypesReply send()
	throws XlException {
		// Check for connection
		if(m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

		// Create new post request
		XlRequest request = m_Connection.createRequest();

		// Post service to ErpFx
		DocumentControl_QueryDocumentTypesReply reply = 
			new DocumentControl_QueryDocumentTypesReply(
				request.postServiceRequest(
					this,
					"/ErpFx/DocumentControlMgr/ErpFx.Document.Generic.DocumentControl",
					"QueryDocumentTypes"));

		// Return reply
		return reply;
	}

	// Get XML stream
	@Override
	public void pack(XmlSerializer serializer)
	throws XlException {
		// Any exception from the serializer or from packAttribute is rethrown as PackingFailed
		// with the cause kept, so callers see only XlException.
		try {
			// Start root tag
			serializer.startTag("", "QueryDocumentTypes");

			// Pack attributes
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			// The child elements are always written in the same order: ApplicationCode,
			// DeviceCode, then OrganisationCode.
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);

			// End root tag
			serializer.endTag("", "QueryDocumentTypes");
		} catch(Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	// Get required attribute properties
	public void setApplicationCode(String value) { m_ApplicationCode = value; }
	
	/**
	 * Codes that are never set stay null and are passed to packAttribute as null.
	 */
	public void setDeviceCode(String value) { m_DeviceCode = value; }
	
	public void setOrganisationCode(String value) { m_OrganisationCode = value; }
	
}
