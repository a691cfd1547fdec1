/*
 * Turns the XML reply of a document-tag query into a list of DocumentTag objects, read with an
 * XmlPullParser. The constructor runs unpack at once. unpack collects each child of a DocumentTags
 * element as one tag, and each tag reads its four string fields from its own child elements. Every
 * parse error, including one raised inside a nested unpack, is thrown again as an XlException with
 * UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentControl_QueryDocumentTagsReply implements Serializable  {
	/**
	 * Empty when the reply carries no DocumentTags element. It is cleared at the start of each
	 * unpack, so repeated parsing replaces the old tags.
	 */
	private ArrayList<DocumentTag> m_DocumentTags = new ArrayList<DocumentTag>();

	public FolderDocumentControl_QueryDocumentTagsReply(XmlPullParser parser) throws XlException {
		unpack(parser);
	}

	public void reset () {
		m_DocumentTags.clear();
	}

	/**
	 * Expects the parser on the reply element's start tag and returns after that element's end tag
	 * is read. Elements other than DocumentTags go to cleanupNode, and text events are skipped by
	 * next.
	 */
	public void unpack(XmlPullParser parser) throws XlException {
		try {
			reset();
			int eventType = parser.next();
			while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("DocumentTags")) {
						eventType = parser.next();
						// The tag name is not checked here, so any start tag under DocumentTags
						// yields a DocumentTag. Its unpack ends on the child's end tag, and the
						// following next moves past it.
						while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
							if (eventType == XmlPullParser.START_TAG) {
								DocumentTag oDocumentTag = new DocumentTag();
								oDocumentTag.unpack(parser);
								m_DocumentTags.add(oDocumentTag);
							}
							eventType = parser.next();
						}
					}
					else {
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	public ArrayList<DocumentTag> getDocumentTags() {
		// Returns the internal list itself, so edits by the caller and a later reset or unpack
		// affect the same list.
		return m_DocumentTags;
	}

	/**
	 * An inner, non-static class, so each tag keeps a reference to the reply that created it.
	 */
	public class DocumentTag implements Serializable  {
		private String m_DocumentTagCode = null;
		private String m_DocumentTagId = null;
		private String m_DocumentTagName = null;
		private String m_DocumentTypeCode = null;

		public void reset () {
			m_DocumentTagCode = null;
			m_DocumentTagId = null;
			m_DocumentTagName = null;
			m_DocumentTypeCode = null;
		}

		/**
		 * Reads children until the tag's own end tag. Unknown names go to cleanupNode, and missing
		 * fields stay null because reset runs first.
		 */
		public void unpack(XmlPullParser parser) throws XlException {
			try {
				reset();
				String name;
				int eventType = parser.next();
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
					if (eventType == XmlPullParser.START_TAG) {
						name = parser.getName();
						// A field repeated in the XML keeps only its last value, since each match
						// simply assigns again.
						if (name.equals("DocumentTagCode")) {
							m_DocumentTagCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("DocumentTagId")) {
							m_DocumentTagId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("DocumentTagName")) {
							m_DocumentTagName = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("DocumentTypeCode")) {
							m_DocumentTypeCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else {
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					eventType = parser.next();
				}
			} catch (Exception e) {
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}
		public boolean isNullDocumentTagCode() {
			return (m_DocumentTagCode == null);
		}


		/**
		 * Throws ElementIsNull naming DocumentTagCode when the value is absent. The other getters
		 * of this class follow the same rule with their own names, so check the isNull methods
		 * first.
		 */
		public String getDocumentTagCode() throws XlException {
			if (m_DocumentTagCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTagCode");
			}
			else {
				return m_DocumentTagCode;
			}
		}


		public void setDocumentTagCode(String pvalue) {
			m_DocumentTagCode = pvalue;
		}


		public void resetDocumentTagCode() {
			m_DocumentTagCode = null;
		}
		public boolean isNullDocumentTagId() {
			return (m_DocumentTagId == null);
		}


		public String getDocumentTagId() throws XlException {
			if (m_DocumentTagId == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTagId");
			}
			else {
				return m_DocumentTagId;
			}
		}


		public void setDocumentTagId(String pvalue) {
			m_DocumentTagId = pvalue;
		}


		public void resetDocumentTagId() {
			m_DocumentTagId = null;
		}
		public boolean isNullDocumentTagName() {
			return (m_DocumentTagName == null);
		}


		public String getDocumentTagName() throws XlException {
			if (m_DocumentTagName == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTagName");
			}
			else {
				return m_DocumentTagName;
			}
		}


		public void setDocumentTagName(String pvalue) {
			m_DocumentTagName = pvalue;
		}


		public void resetDocumentTagName() {
			m_DocumentTagName = null;
		}
		public boolean isNullDocumentTypeCode() {
			return (m_DocumentTypeCode == null);
		}


		/**
		 * Like the other getters, it reports absence by throwing, never by returning null.
		 */
		public String getDocumentTypeCode() throws XlException {
			if (m_DocumentTypeCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCode");
			}
			else {
				return m_DocumentTypeCode;
			}
		}


		public void setDocumentTypeCode(String pvalue) {
			m_DocumentTypeCode = pvalue;
		}


		public void resetDocumentTypeCode() {
			m_DocumentTypeCode = null;
		}
	}
}
