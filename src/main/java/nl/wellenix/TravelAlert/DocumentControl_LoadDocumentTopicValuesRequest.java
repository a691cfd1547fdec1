/*
 * Builds and sends a LoadDocumentTopicValues service request and returns the parsed reply. Callers
 * fill the five string fields through the setters and then call send(). send() gets an XlRequest
 * from the stored connection and passes it this object, together with the DocumentControl service
 * path and operation name. This object is an IXlMessageRequest whose pack() writes the fields
 * under a LoadDocumentTopicValues root tag. Whatever postServiceRequest returns goes straight to
 * the DocumentControl_LoadDocumentTopicValuesReply constructor, which unpacks it.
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

// Class definition
public class DocumentControl_LoadDocumentTopicValuesRequest implements IXlMessageRequest, Serializable {
	// Member variables
	private String							m_ApplicationCode = null;
	/**
	 * Each of these five string fields starts as null, returns to null on reset(), and is written
	 * by pack() in a fixed order.
	 */
	private String							m_DeviceCode = null;
	private String							m_DocumentTopicTypeCode = null;
	private String							m_FolderDocumentId = null;
	private String							m_OrganisationCode = null;
	/**
	 * Marked transient, so Java serialization skips it and a deserialized request holds a null
	 * connection; send() then throws NoConnectionAvailable until send(XlConnection) supplies one.
	 */
	private transient XlConnection			m_Connection = null;

	// Constructor
	public DocumentControl_LoadDocumentTopicValuesRequest(XlConnection connection) {
		super();

		// Remember connection
		m_Connection = connection;
	}

	// Send message and get reply
	public DocumentControl_LoadDocumentTopicValuesReply send()
	throws XlException {
		// Check for connection
		if(m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

		// Create new post request
		XlRequest request = m_Connection.createRequest();

		// Post service to ErpFx
		DocumentControl_LoadDocumentTopicValuesReply reply = 
			new DocumentControl_LoadDocumentTopicValuesReply(
				request.postServiceRequest(
					this,
					"/ErpFx/DocumentControlMgr/ErpFx.Document.Generic.DocumentControl",
					"LoadDocumentTopicValues"));

		// Return reply
		return reply;
	}

	// Send message and get reply (override connection)
	public DocumentControl_LoadDocumentTopicValuesReply send(XlConnection connection)
	throws XlException {
		// Assign connection
		m_Connection = connection;
		
		// The given connection replaces the stored one for good, so later calls to send() without
		// arguments reuse it.
		return send();
	}

	// Reset properties
	public void reset() {
		// Nullify all required attribute properties
		m_ApplicationCode = null;
		// The connection is left untouched, so a reset request can be refilled and sent again over
		// the same connection.
		m_DeviceCode = null;
		m_DocumentTopicTypeCode = null;
		m_FolderDocumentId = null;
		m_OrganisationCode = null;
	}

	// Get XML stream
	@Override
	public void pack(XmlSerializer serializer)
	throws XlException {
		// Any exception from the serializer or from packAttribute is rethrown as an XlException
		// with PackingFailed, with the original kept as its cause.
		try {
			// Start root tag
			serializer.startTag("", "LoadDocumentTopicValues");

			// Pack attributes
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			// The fields go out in this order: ApplicationCode, DeviceCode, DocumentTopicTypeCode,
			// FolderDocumentId, OrganisationCode. Reordering these calls changes the XML that is
			// sent.
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "DocumentTopicTypeCode", m_DocumentTopicTypeCode);
			XlSerializationSupport.packAttribute(serializer, "FolderDocumentId", m_FolderDocumentId);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);

			// End root tag
			serializer.endTag("", "LoadDocumentTopicValues");
		} catch(Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	// Get required attribute properties
	public boolean isNullApplicationCode() { return m_ApplicationCode == null; }
	/**
	 * Each getter throws ElementIsNull, naming the field, while the field is null. For example,
	 * calling getApplicationCode() on a fresh request throws, so call isNullApplicationCode()
	 * first when the field may be unset.
	 */
	public String getApplicationCode()
	throws XlException {
		if(m_ApplicationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");

		return m_ApplicationCode;
	}
	/**
	 * Passing null here has the same effect as resetApplicationCode().
	 */
	public void setApplicationCode(String value) { m_ApplicationCode = value; }
	public void resetApplicationCode() { m_ApplicationCode = null; }
	
	public boolean isNullDeviceCode() { return m_DeviceCode == null; }
	public String getDeviceCode()
	throws XlException {
		if(m_DeviceCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");

		return m_DeviceCode;
	}
	public void setDeviceCode(String value) { m_DeviceCode = value; }
	public void resetDeviceCode() { m_DeviceCode = null; }
	
	public boolean isNullDocumentTopicTypeCode() { return m_DocumentTopicTypeCode == null; }
	public String getDocumentTopicTypeCode()
	throws XlException {
		if(m_DocumentTopicTypeCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicTypeCode");

		return m_DocumentTopicTypeCode;
	}
	public void setDocumentTopicTypeCode(String value) { m_DocumentTopicTypeCode = value; }
	public void resetDocumentTopicTypeCode() { m_DocumentTopicTypeCode = null; }
	
	public boolean isNullFolderDocumentId() { return m_FolderDocumentId == null; }
	public String getFolderDocumentId()
	throws XlException {
		if(m_FolderDocumentId == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");

		return m_FolderDocumentId;
	}
	public void setFolderDocumentId(String value) { m_FolderDocumentId = value; }
	public void resetFolderDocumentId() { m_FolderDocumentId = null; }
	
	public boolean isNullOrganisationCode() { return m_OrganisationCode == null; }
	public String getOrganisationCode()
	throws XlException {
		if(m_OrganisationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");

		return m_OrganisationCode;
	}
	public void setOrganisationCode(String value) { m_OrganisationCode = value; }
	public void resetOrganisationCode() { m_OrganisationCode = null; }
	
}
