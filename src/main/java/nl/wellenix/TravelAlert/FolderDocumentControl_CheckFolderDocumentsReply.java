/*
 * Reads the reply to a CheckFolderDocuments call from a pull parser into a list of
 * FolderDocumentCheck entries, each holding a document id and a found flag. The constructor parses
 * at once. unpack clears the list, then steps over child elements until the reply's closing tag,
 * descending into a FolderDocumentChecks element and unpacking one entry per child start tag. Any
 * other element is handed to cleanupNode, and any parse error becomes an UnpackingFailed
 * exception.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentControl_CheckFolderDocumentsReply implements Serializable {
	private ArrayList<FolderDocumentCheck> m_FolderDocumentChecks = new ArrayList<FolderDocumentCheck>();

	public FolderDocumentControl_CheckFolderDocumentsReply(XmlPullParser parser) throws XlException {
		this.unpack(parser);
	}

	public void reset() {
		m_FolderDocumentChecks.clear();
	}

	/**
	 * The loop ends at the first END_TAG at this level, so it depends on each nested unpack and
	 * each cleanupNode call consuming its element through its own end tag; otherwise the outer
	 * loop would stop early.
	 */
	public void unpack(XmlPullParser parser) throws XlException {
		try {
			this.reset();
			int event = parser.next();
			String name = "";

			while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
				switch (event) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equals("FolderDocumentChecks")) {
						event = parser.next();
						// Each child start tag becomes one entry whatever its name, and text or
						// other events between children are skipped. The inner loop stops on the
						// FolderDocumentChecks end tag, and the outer next() then moves past it.
						while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
							switch (event) {
							case XmlPullParser.START_TAG:
								FolderDocumentCheck item = new FolderDocumentCheck();
								item.unpack(parser);
								m_FolderDocumentChecks.add(item);
								break;
							}
							event = parser.next();
						}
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
	 * Returns the live list rather than a copy, so changes made by the caller alter this reply,
	 * and a later unpack clears them.
	 */
	public ArrayList<FolderDocumentCheck> getFolderDocumentChecks() {
		return m_FolderDocumentChecks;
	}

	public class FolderDocumentCheck implements Serializable {
		private String m_FolderDocumentId = null;
		private String m_Found = null;

		public void reset() {
			m_FolderDocumentId = null;
			m_Found = null;
		}

		/**
		 * Reads the child elements of one entry until its end tag; if FolderDocumentId or Found
		 * appears twice, the later value is kept.
		 */
		public void unpack(XmlPullParser parser) throws XlException {
			try {
				this.reset();
				int event = parser.next();
				String name = "";

				while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
					switch (event) {
					case XmlPullParser.START_TAG:
						name = parser.getName();
						if (name.equals("FolderDocumentId")) {
							m_FolderDocumentId = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("Found")) {
							m_Found = XlSerializationSupport.unpackAttribute(parser);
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

		public boolean isNullFolderDocumentId() {
			return (m_FolderDocumentId==null);
		}

		public String getFolderDocumentId() throws XlException {
			if (m_FolderDocumentId==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
			} else {
				return m_FolderDocumentId;
			}
		}

		public void setFolderDocumentId(String value) {
			m_FolderDocumentId = value;
		}

		public void resetFolderDocumentId() {
			m_FolderDocumentId = null;
		}

		public boolean isNullFound() {
			return (m_Found==null);
		}

		/**
		 * The flag is stored as text and parsed on each read; Boolean.valueOf returns true only
		 * for "true" in any letter case, so values such as "1" or "yes" read as false.
		 */
		public Boolean getFound() throws XlException {
			if (m_Found==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "Found");
			} else {
				return Boolean.valueOf(m_Found);
			}
		}

		/**
		 * A null argument throws NullPointerException; use resetFound to clear the flag.
		 */
		public void setFound(Boolean value) {
			m_Found = value.toString();
		}

		public void resetFound() {
			m_Found = null;
		}
	}
}
