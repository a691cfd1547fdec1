package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

// Class definition
public class DocumentControl_QueryDocumentsRequest implements IXlMessageRequest, Serializable {
	// Member variables
	private String							m_ApplicationCode = null;
	private String							m_DeviceCode = null;
	private ArrayList<FilterDocumentType>	m_FilterDocumentTypes = new ArrayList<FilterDocumentType>();
	private String							m_FolderId = null;
	private String							m_OrganisationCode = null;
	private transient XlConnection			m_Connection = null;

	// Constructor
	public DocumentControl_QueryDocumentsRequest(XlConnection connection) {
		super();

		// Remember connection
		m_Connection = connection;
	}

	// Send message and get reply
	public DocumentControl_QueryDocumentsReply send()
	throws XlException {
		// Check for connection
		if(m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

		// Create new post request
		XlRequest request = m_Connection.createRequest();

		// Post service to ErpFx
		DocumentControl_QueryDocumentsReply reply = 
			new DocumentControl_QueryDocumentsReply(
				request.postServiceRequest(
					this,
					"/ErpFx/DocumentControlMgr/ErpFx.Document.Generic.DocumentControl",
					"QueryDocuments"));

		// Return reply
		return reply;
	}

	// Send message and get reply (override connection)
	public DocumentControl_QueryDocumentsReply send(XlConnection connection)
	throws XlException {
		// Assign connection
		m_Connection = connection;
		
		return send();
	}

	// Reset properties
	public void reset() {
		// Nullify all properties and clear all lists
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FilterDocumentTypes.clear();
		m_FolderId = null;
		m_OrganisationCode = null;
	}

	// Get XML stream
	@Override
	public void pack(XmlSerializer serializer)
	throws XlException {
		try {
			// Start root tag
			serializer.startTag("", "QueryDocuments");

			// Pack attributes
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			
			// Pack FilterDocumentTypes property?
			if(m_FilterDocumentTypes.size() > 0) {
				// Start FilterDocumentTypes list tag
				serializer.startTag("", "FilterDocumentTypes");

				// Pack all list items
				for(FilterDocumentType item : m_FilterDocumentTypes)
					item.pack(serializer, "FilterDocumentTypes");

				// End FilterDocumentTypes tag
				serializer.endTag("", "FilterDocumentTypes");
			}

			// Pack attributes
			XlSerializationSupport.packAttribute(serializer, "FolderId", m_FolderId);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);

			// End root tag
			serializer.endTag("", "QueryDocuments");
		} catch(Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	// Get required attribute properties
	public boolean isNullApplicationCode() { return m_ApplicationCode == null; }
	public String getApplicationCode()
	throws XlException {
		if(m_ApplicationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");

		return m_ApplicationCode;
	}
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
	
	public boolean isNullFolderId() { return m_FolderId == null; }
	public String getFolderId()
	throws XlException {
		if(m_FolderId == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");

		return m_FolderId;
	}
	public void setFolderId(String value) { m_FolderId = value; }
	public void resetFolderId() { m_FolderId = null; }
	
	public boolean isNullOrganisationCode() { return m_OrganisationCode == null; }
	public String getOrganisationCode()
	throws XlException {
		if(m_OrganisationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");

		return m_OrganisationCode;
	}
	public void setOrganisationCode(String value) { m_OrganisationCode = value; }
	public void resetOrganisationCode() { m_OrganisationCode = null; }
	
	// Get lists
	public ArrayList<FilterDocumentType> getFilterDocumentTypes() { return m_FilterDocumentTypes; }
	
	// Attached classes
	public class FilterDocumentType implements Serializable {
		// Member variables
		private String m_DocumentTypeCode = null;

		// Constructor
		public FilterDocumentType() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_DocumentTypeCode = null;
		}
		
		// Pack to XML
		public void pack(XmlSerializer serializer, String tagName)
		throws XlException {
			try {
				// Start root tag
				serializer.startTag("", tagName);

				// Pack attributes
				XlSerializationSupport.packAttribute(serializer, "DocumentTypeCode", m_DocumentTypeCode);

				// End root tag
				serializer.endTag("", tagName);
			} catch(Exception e) {
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		}

		// Get required attribute properties
		public boolean isNullDocumentTypeCode() { return m_DocumentTypeCode == null; }
		public String getDocumentTypeCode()
		throws XlException {
			if(m_DocumentTypeCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCode");

			return m_DocumentTypeCode;
		}
		public void setDocumentTypeCode(String value) { m_DocumentTypeCode = value; }
		public void resetDocumentTypeCode() { m_DocumentTypeCode = null; }
	
	}

}
