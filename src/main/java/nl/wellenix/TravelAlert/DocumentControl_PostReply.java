package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

// Class definition
public class DocumentControl_PostReply implements Serializable {
	// Member variables
	private String m_FolderDocumentObjectId = null;
	
	// Constructor
	public DocumentControl_PostReply(XmlPullParser parser)
	throws XlException {
		// Unpacks immediately; the parser must already be inside the reply root, and parsing ends
		// at that root's closing tag.
		super();

		// Unpack class
		unpack(parser);
	}

	// Reset properties
	public void reset() {
		m_FolderDocumentObjectId = null;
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
				// Proces only start tag
				if(event == XmlPullParser.START_TAG) {
					// Get tag name
					String name = parser.getName();
					
					// Required FolderDocumentObjectId property?
					if(name.equals("FolderDocumentObjectId")) {
						// A repeated element overwrites the earlier value; other elements go to
						// cleanupNode.
						m_FolderDocumentObjectId = XlSerializationSupport.unpackAttribute(parser);
					} else {
						// Cleanup node
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				
				event = parser.next();
			}
		} catch(Exception e) {
			// Any parser or unpacking error is wrapped as UnpackingFailed.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	// Get required attribute properties
	public boolean isNullFolderDocumentObjectId() { return m_FolderDocumentObjectId == null; }
	/**
	 * Throws ElementIsNull when the reply carried no FolderDocumentObjectId; test with
	 * isNullFolderDocumentObjectId() first.
	 */
	public String getFolderDocumentObjectId()
	throws XlException {
		if(m_FolderDocumentObjectId == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentObjectId");

		return m_FolderDocumentObjectId;
	}
	public void setFolderDocumentObjectId(String value) { m_FolderDocumentObjectId = value; }
	public void resetFolderDocumentObjectId() { m_FolderDocumentObjectId = null; }
	
}
