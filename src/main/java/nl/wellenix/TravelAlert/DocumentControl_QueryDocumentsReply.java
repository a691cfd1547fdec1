package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

// Class definition
public class DocumentControl_QueryDocumentsReply implements Serializable {
	// Member variables
	private ArrayList<DocumentForQuery> m_Documents = new ArrayList<DocumentForQuery>();
	
	// Constructor
	public DocumentControl_QueryDocumentsReply(XmlPullParser parser)
	throws XlException {
		super();

		// Unpack class
		unpack(parser);
	}

	// Reset properties
	public void reset() {
		m_Documents.clear();
	}

	// Unpack from XML
	public void unpack(XmlPullParser parser)
	throws XlException {
		try {
			// Reset
			reset();

			// Get first event
			int event = parser.next();

			// Continue until end document or end tag
			while(event != XmlPullParser.END_DOCUMENT && event != XmlPullParser.END_TAG) {
				// Process only start tag
				if(event == XmlPullParser.START_TAG) {
					// Get tag name
					String name = parser.getName();

					if(name.equals("Documents")) {
						// Every start tag inside the list is one DocumentForQuery, whatever its name
						int listEvent = parser.next();

						while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
							if(listEvent == XmlPullParser.START_TAG) {
								// Create new DocumentForQuery object
								DocumentForQuery item = new DocumentForQuery();

								// Fill item
								item.unpack(parser);

								// Add to list
								m_Documents.add(item);
							}

							listEvent = parser.next();
						}
					} else {
						// Cleanup node
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				
				event = parser.next();
			}
		} catch(Exception e) {
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	// Get lists
	public ArrayList<DocumentForQuery> getDocuments() { return m_Documents; }
	
	// Attached classes
	public class DocumentForQuery implements Serializable {
		// Member variables
		private String m_DocumentCode = null;
		private String m_DocumentName = null;
		private String m_DocumentTypeCode = null;
		private String m_DocumentVersionNumber = null;
		private String m_DocumentVersionPublishTime = null;

		// Constructor
		public DocumentForQuery() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_DocumentCode = null;
			m_DocumentName = null;
			m_DocumentTypeCode = null;
			m_DocumentVersionNumber = null;
			m_DocumentVersionPublishTime = null;
		}
		
		// Unpack from XML
		public void unpack(XmlPullParser parser)
		throws XlException {
			try {
				// Reset
				reset();

				// Get first event
				int event = parser.next();

				// Continue until end document or end tag
				while(event != XmlPullParser.END_DOCUMENT && event != XmlPullParser.END_TAG) {
					// Process only start tag
					if(event == XmlPullParser.START_TAG) {
						// Get tag name
						String name = parser.getName();

						if(name.equals("DocumentCode")) {
							m_DocumentCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentName")) {
							m_DocumentName = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeCode")) {
							m_DocumentTypeCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentVersionNumber")) {
							m_DocumentVersionNumber = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentVersionPublishTime")) {
							m_DocumentVersionPublishTime = XlSerializationSupport.unpackAttribute(parser);
						} else {
							// Cleanup node
							XlSerializationSupport.cleanupNode(parser);
						}
					}
				
					event = parser.next();
				}
			} catch(Exception e) {
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Get required attribute properties
		public String getDocumentCode()
		throws XlException {
			if(m_DocumentCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");

			return m_DocumentCode;
		}
	
		public String getDocumentName()
		throws XlException {
			if(m_DocumentName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentName");

			return m_DocumentName;
		}
	
		public String getDocumentTypeCode()
		throws XlException {
			if(m_DocumentTypeCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCode");

			return m_DocumentTypeCode;
		}
	
		public Long getDocumentVersionNumber()
		throws XlException {
			if(m_DocumentVersionNumber == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionNumber");

			return new Long(m_DocumentVersionNumber);
		}
	
		public Date getDocumentVersionPublishTime()
		throws XlException {
			if(m_DocumentVersionPublishTime == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionPublishTime");

			// A new formatter on every call, as SimpleDateFormat is not thread-safe.
			try {
				return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_DocumentVersionPublishTime);
			} catch(Exception e) {
				throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_DocumentVersionPublishTime);
			}
		}
	
	}

}
