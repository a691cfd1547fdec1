package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

// Class definition
public class DocumentControl_QueryDocumentTypesReply implements Serializable {
	// Member variables
	private ArrayList<DocumentType> m_DocumentTypes = new ArrayList<DocumentType>();
	
	// Constructor
	public DocumentControl_QueryDocumentTypesReply(XmlPullParser parser)
	throws XlException {
		super();

		// Unpack class
		unpack(parser);
	}

	// Reset properties
	public void reset() {
		m_DocumentTypes.clear();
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

					if(name.equals("DocumentTypes")) {
						// Every start tag inside the list is one DocumentType, whatever its name
						int listEvent = parser.next();

						while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
							if(listEvent == XmlPullParser.START_TAG) {
								// Create new DocumentType object
								DocumentType item = new DocumentType();

								// Fill item
								item.unpack(parser);

								// Add to list
								m_DocumentTypes.add(item);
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
	public ArrayList<DocumentType> getDocumentTypes() { return m_DocumentTypes; }
	
	// Attached classes
	public class DocumentType implements Serializable {
		// Member variables
		private String m_DocumentTypeCode = null;
		private String m_DocumentTypeName = null;

		// Constructor
		public DocumentType() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_DocumentTypeCode = null;
			m_DocumentTypeName = null;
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

						if(name.equals("DocumentTypeCode")) {
							m_DocumentTypeCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeName")) {
							m_DocumentTypeName = XlSerializationSupport.unpackAttribute(parser);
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
		public String getDocumentTypeCode()
		throws XlException {
			if(m_DocumentTypeCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCode");

			return m_DocumentTypeCode;
		}
	
		public String getDocumentTypeName()
		throws XlException {
			if(m_DocumentTypeName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeName");

			return m_DocumentTypeName;
		}
	
	}

}
