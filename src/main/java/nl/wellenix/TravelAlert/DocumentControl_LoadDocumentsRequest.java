/*
 * Builds and sends a LoadDocuments request to the same DocumentControl service and returns the
 * parsed reply. The request holds four string fields and two lists, one of DocumentRequest items
 * and one of FolderDocumentRequest items, each item carrying a single code or id. pack() writes
 * ApplicationCode and DeviceCode, then each non-empty list inside a wrapper tag, then FolderId and
 * OrganisationCode. Each list item packs itself under the tag name that the outer pack() passes
 * in. send() and send(XlConnection) work the same way as in the other request classes: the reply
 * constructor unpacks whatever postServiceRequest returns.
 */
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
public class DocumentControl_LoadDocumentsRequest implements IXlMessageRequest, Serializable {
	// Member variables
	private String							m_ApplicationCode = null;
	private String							m_DeviceCode = null;
	/**
	 * Both lists are created once and never reassigned, so their getters never return null.
	 * reset() clears them in place, so a list reference a caller obtained earlier also becomes
	 * empty.
	 */
	private ArrayList<DocumentRequest>		m_DocumentRequests = new ArrayList<DocumentControl_LoadDocumentsRequest.DocumentRequest>();
	private ArrayList<FolderDocumentRequest>	m_FolderDocumentRequests = new ArrayList<DocumentControl_LoadDocumentsRequest.FolderDocumentRequest>();
	private String							m_FolderId = null;
	private String							m_OrganisationCode = null;
	/**
	 * Marked transient, so a deserialized request has a null connection and send() throws
	 * NoConnectionAvailable until send(XlConnection) is used.
	 */
	private transient XlConnection			m_Connection = null;

	// Constructor
	public DocumentControl_LoadDocumentsRequest(XlConnection connection) {
		super();

		// Remember connection
		m_Connection = connection;
	}

	// Send message and get reply
	public DocumentControl_LoadDocumentsReply send()
	throws XlException {
		// Check for connection
		if(m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

		// Create new post request
		XlRequest request = m_Connection.createRequest();

		// Post service to ErpFx
		DocumentControl_LoadDocumentsReply reply = 
			new DocumentControl_LoadDocumentsReply(
				request.postServiceRequest(
					this,
					"/ErpFx/DocumentControlMgr/ErpFx.Document.Generic.DocumentControl",
					"LoadDocuments"));

		// Return reply
		return reply;
	}

	// Send message and get reply (override connection)
	public DocumentControl_LoadDocumentsReply send(XlConnection connection)
	throws XlException {
		// Assign connection
		m_Connection = connection;
		
		// The given connection stays stored after the call, so later calls to send() without
		// arguments use it too.
		return send();
	}

	// Reset properties
	public void reset() {
		// Nullify all properties and clear all lists
		m_ApplicationCode = null;
		m_DeviceCode = null;
		// Clearing the lists drops all queued items. The connection is kept, so the request can be
		// refilled and sent again.
		m_DocumentRequests.clear();
		m_FolderDocumentRequests.clear();
		m_FolderId = null;
		m_OrganisationCode = null;
	}

	// Get XML stream
	@Override
	public void pack(XmlSerializer serializer)
	throws XlException {
		// Any failure while writing, including one thrown by an item's own pack(), ends up
		// rethrown as an XlException with PackingFailed, with the original as its cause.
		try {
			// Start root tag
			serializer.startTag("", "LoadDocuments");

			// Pack attributes
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			// The list sections are written between DeviceCode and FolderId. For example, two
			// DocumentRequests produce one DocumentRequests wrapper holding two child elements
			// that are also named DocumentRequests, each carrying its DocumentCode.
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			
			// Pack DocumentRequests property?
			if(m_DocumentRequests.size() > 0) {
				// Start DocumentRequests list tag
				serializer.startTag("", "DocumentRequests");

				// Pack all list items
				for(DocumentRequest item : m_DocumentRequests)
					item.pack(serializer, "DocumentRequests");

				// End DocumentRequests tag
				serializer.endTag("", "DocumentRequests");
			}
			
			// Pack FolderDocumentRequests property?
			if(m_FolderDocumentRequests.size() > 0) {
				// Start FolderDocumentRequests list tag
				serializer.startTag("", "FolderDocumentRequests");

				// Pack all list items
				for(FolderDocumentRequest item : m_FolderDocumentRequests)
					item.pack(serializer, "FolderDocumentRequests");

				// End FolderDocumentRequests tag
				serializer.endTag("", "FolderDocumentRequests");
			}

			// Because an empty list writes no wrapper tag at all, a request with both lists empty
			// goes straight from DeviceCode to FolderId.
			XlSerializationSupport.packAttribute(serializer, "FolderId", m_FolderId);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);

			// End root tag
			serializer.endTag("", "LoadDocuments");
		} catch(Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	// Get required attribute properties
	public boolean isNullApplicationCode() { return m_ApplicationCode == null; }
	/**
	 * Like every getter here, it throws ElementIsNull, naming the field, while the field is null;
	 * isNullApplicationCode() tests the same case without throwing.
	 */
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
	public ArrayList<DocumentRequest> getDocumentRequests() { return m_DocumentRequests; }
	/**
	 * These getters return the live lists, so callers add items directly. Items are inner classes
	 * and must be created through a request instance, as in request.new FolderDocumentRequest().
	 */
	public ArrayList<FolderDocumentRequest> getFolderDocumentRequests() { return m_FolderDocumentRequests; }
	
	// Attached classes
	public class FolderDocumentRequest implements Serializable {
		// Member variables
		private String m_FolderDocumentId = null;

		// Constructor
		public FolderDocumentRequest() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			// Only the id is cleared; the item stays in whatever list holds it.
			m_FolderDocumentId = null;
		}
		
		// Pack to XML
		public void pack(XmlSerializer serializer, String tagName)
		throws XlException {
			// The caller picks tagName; the outer pack() passes the list name, so each item
			// element carries the same name as its wrapper.
			try {
				// Start root tag
				serializer.startTag("", tagName);

				// Pack attributes
				XlSerializationSupport.packAttribute(serializer, "FolderDocumentId", m_FolderDocumentId);

				// End root tag
				serializer.endTag("", tagName);
			} catch(Exception e) {
				// Wrapped as PackingFailed, the same way the outer pack() wraps its failures.
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		}

		// Get required attribute properties
		public boolean isNullFolderDocumentId() { return m_FolderDocumentId == null; }
		/**
		 * Throws ElementIsNull while no id is set; isNullFolderDocumentId() checks this without
		 * throwing.
		 */
		public String getFolderDocumentId()
		throws XlException {
			if(m_FolderDocumentId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");

			return m_FolderDocumentId;
		}
		public void setFolderDocumentId(String value) { m_FolderDocumentId = value; }
		public void resetFolderDocumentId() { m_FolderDocumentId = null; }
		
	}

	/**
	 * Like FolderDocumentRequest, this is a non-static inner class, so each instance holds a
	 * reference to its enclosing request. Serializing an item therefore also serializes that
	 * enclosing request.
	 */
	public class DocumentRequest implements Serializable {
		// Member variables
		private String m_DocumentCode = null;

		// Constructor
		public DocumentRequest() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			// Only the code is cleared; removing the item from the list is left to the caller.
			m_DocumentCode = null;
		}
		
		// Pack to XML
		public void pack(XmlSerializer serializer, String tagName)
		throws XlException {
			// Writes one element named tagName containing DocumentCode. Any serializer failure is
			// wrapped below.
			try {
				// Start root tag
				serializer.startTag("", tagName);

				// Pack attributes
				XlSerializationSupport.packAttribute(serializer, "DocumentCode", m_DocumentCode);

				// End root tag
				serializer.endTag("", tagName);
			} catch(Exception e) {
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		}

		// Get required attribute properties
		public boolean isNullDocumentCode() { return m_DocumentCode == null; }
		/**
		 * Throws ElementIsNull while no code is set, so check isNullDocumentCode() first when the
		 * code may be missing.
		 */
		public String getDocumentCode()
		throws XlException {
			if(m_DocumentCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");

			return m_DocumentCode;
		}
		/**
		 * Passing null here has the same effect as resetDocumentCode().
		 */
		public void setDocumentCode(String value) { m_DocumentCode = value; }
		public void resetDocumentCode() { m_DocumentCode = null; }
		
	}

}
