/*
 * Parses the QueryDocumentVersions reply into a list of entries whose id, version number and
 * publish time are kept as raw strings. The constructor runs unpack, which clears the list and
 * then reads the reply's children. Inside FolderDocumentVersions, every child element becomes one
 * FolderDocumentVersion that unpacks itself from the same parser. The typed getters convert the
 * strings only when called, so bad numbers or times fail at read time.
 */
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

/**
 * Reply of QueryDocumentVersions. It holds one FolderDocumentVersion per entry inside
 * the FolderDocumentVersions element, in the order received.
 */
public class FolderDocumentControl_QueryDocumentVersionsReply implements Serializable {
	/**
	 * getFolderDocumentVersions returns this list itself, so a caller's changes show in this
	 * reply. reset clears it in place.
	 */
	private ArrayList<FolderDocumentVersion> m_FolderDocumentVersions = new ArrayList<FolderDocumentVersion>();

	public FolderDocumentControl_QueryDocumentVersionsReply(XmlPullParser parser) throws XlException {
		this.unpack(parser);
	}

	public void reset() {
		m_FolderDocumentVersions.clear();
	}

	public void unpack(XmlPullParser parser) throws XlException {
		try {
			this.reset();
			int event = parser.next();
			String name = "";

			while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
				switch (event) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// Nested walk: the inner loop runs over the container's children and ends at
					// the container's own END_TAG. After the break, the outer loop's parser.next
					// moves past that tag. For example, a container with two child elements yields
					// two entries, whatever their tag names.
					if (name.equals("FolderDocumentVersions")) {
						event = parser.next();
						while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
							switch (event) {
							case XmlPullParser.START_TAG:
								// An inner class, so each item is tied to this reply instance.
								// item.unpack must stop on the item's end tag for the inner loop
								// to continue at the next sibling.
								FolderDocumentVersion item = new FolderDocumentVersion();
								item.unpack(parser);
								m_FolderDocumentVersions.add(item);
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

	public ArrayList<FolderDocumentVersion> getFolderDocumentVersions() {
		return m_FolderDocumentVersions;
	}

	public class FolderDocumentVersion implements Serializable {
		private String m_DocumentVersionNumber = null;
		private String m_DocumentVersionPublishTime = null;
		private String m_FolderDocumentId = null;

		public void reset() {
			m_DocumentVersionNumber = null;
			m_DocumentVersionPublishTime = null;
			m_FolderDocumentId = null;
		}

		public void unpack(XmlPullParser parser) throws XlException {
			try {
				this.reset();
				int event = parser.next();
				String name = "";

				while (event!=XmlPullParser.END_DOCUMENT && event!=XmlPullParser.END_TAG) {
					switch (event) {
					case XmlPullParser.START_TAG:
						name = parser.getName();
						if (name.equals("DocumentVersionNumber")) {
							m_DocumentVersionNumber = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("DocumentVersionPublishTime")) {
							m_DocumentVersionPublishTime = XlSerializationSupport.unpackAttribute(parser);
						} else if (name.equals("FolderDocumentId")) {
							m_FolderDocumentId = XlSerializationSupport.unpackAttribute(parser);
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

		public boolean isNullDocumentVersionNumber() {
			return (m_DocumentVersionNumber==null);
		}

		public Long getDocumentVersionNumber() throws XlException {
			if (m_DocumentVersionNumber==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionNumber");
			} else {
				// The Long constructor does not trim, so text such as ' 7' throws
				// NumberFormatException, which is not wrapped in XlException.
				return new Long(m_DocumentVersionNumber);
			}
		}

		public boolean isNullDocumentVersionPublishTime() {
			return (m_DocumentVersionPublishTime==null);
		}

		public Date getDocumentVersionPublishTime() throws XlException {
			if (m_DocumentVersionPublishTime==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionPublishTime");
			} else {
				try {
					// The text must be year/month/day, a space, then
					// hours:minutes:seconds:milliseconds, with a colon before the milliseconds. It
					// is read in the default time zone, and SimpleDateFormat is lenient by
					// default, so out-of-range fields roll over instead of failing.
					return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_DocumentVersionPublishTime);
				} catch (Exception e) {
					// The parse exception itself is dropped; only the raw text travels in the
					// XlException.
					throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_DocumentVersionPublishTime);
				}
			}
		}

		public String getFolderDocumentId() throws XlException {
			if (m_FolderDocumentId==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
			} else {
				return m_FolderDocumentId;
			}
		}
	}
}
