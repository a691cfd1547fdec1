package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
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
	public void setApplicationCode(String value) { m_ApplicationCode = value; }
	
	public void setDeviceCode(String value) { m_DeviceCode = value; }
	
	public void setFolderId(String value) { m_FolderId = value; }
	
	public void setOrganisationCode(String value) { m_OrganisationCode = value; }
	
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
		public void setDocumentTypeCode(String value) { m_DocumentTypeCode = value; }
	
	}

}
