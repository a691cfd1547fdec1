/*
 * Parses the GetRoot reply into a single FolderId string, and the constructor calls unpack right
 * away. unpack clears the field, then walks the child elements, keeping FolderId and skipping the
 * rest. It stops at the reply's closing tag or the document's end.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply of GetRoot, holding only the FolderId of the root folder. The field stays null if
 * the reply contains no FolderId element.
 */
public class FolderDocumentControl_GetRootReply implements Serializable {
	private String m_FolderId = null;

	public FolderDocumentControl_GetRootReply(XmlPullParser parser) throws XlException {
		this.unpack(parser);
	}

	public void reset() {
		m_FolderId = null;
	}

	public void unpack(XmlPullParser parser) throws XlException {
		try {
			this.reset();
			int event = parser.next();
			String name = "";

			// The loop ends at the first END_TAG seen here, so each helper below must consume its
			// whole child element. That leaves the reply's own end tag as the one that stops the
			// loop.
			while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
				switch (event) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equals("FolderId")) {
						m_FolderId = XlSerializationSupport.unpackAttribute(parser);
					} else {
						XlSerializationSupport.cleanupNode(parser);
					}
					break;
				}
				event = parser.next();
			}

		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	/**
	 * With no isNull test for this field, a caller detects its absence only by catching
	 * ElementIsNull.
	 */
	public String getFolderId() throws XlException {
		if (m_FolderId==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
		} else {
			return m_FolderId;
		}
	}
}
