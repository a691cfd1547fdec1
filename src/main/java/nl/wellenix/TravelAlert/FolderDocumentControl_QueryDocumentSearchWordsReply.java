/*
 * Turns the XML reply of a search-word query into a list of ItemSearchWord objects, read with an
 * XmlPullParser. The constructor calls unpack straight away, so a new instance is already filled.
 * unpack walks the children of the current element and collects the entries under an
 * ItemSearchWords element, and each entry reads its own children. Any failure while parsing
 * surfaces as an XlException with UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentControl_QueryDocumentSearchWordsReply implements Serializable  {
	/**
	 * Starts empty and stays empty if the reply has no ItemSearchWords element. unpack clears it
	 * first, so a second unpack replaces the earlier results rather than adding to them.
	 */
	private ArrayList<ItemSearchWord> m_ItemSearchWords = new ArrayList<ItemSearchWord>();

	public FolderDocumentControl_QueryDocumentSearchWordsReply(XmlPullParser parser) throws XlException {
		unpack(parser);
	}

	public void reset () {
		m_ItemSearchWords.clear();
	}

	/**
	 * The parser must stand on the start tag of the reply element. Each loop ends on an END_TAG or
	 * END_DOCUMENT, so this call returns once it reaches the reply's own end tag. Other children
	 * are passed to cleanupNode, and text events are passed over by next.
	 */
	public void unpack(XmlPullParser parser) throws XlException {
		try {
			reset();
			int eventType = parser.next();
			while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("ItemSearchWords")) {
						eventType = parser.next();
						// The child's tag name is not checked, so every start tag inside
						// ItemSearchWords becomes one entry. ItemSearchWord.unpack stops on that
						// child's end tag, and the next call below then moves past it.
						while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
							if (eventType == XmlPullParser.START_TAG) {
								ItemSearchWord oItemSearchWord = new ItemSearchWord();
								oItemSearchWord.unpack(parser);
								m_ItemSearchWords.add(oItemSearchWord);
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

	/**
	 * @return the m_ItemSearchWords
	 */
	public ArrayList<ItemSearchWord> getItemSearchWords() {
		// Returns the live list, not a copy, so changes by the caller and a later reset or unpack
		// affect the same list.
		return m_ItemSearchWords;
	}

	/**
	 * A non-static inner class, so each entry is tied to the reply instance that created it.
	 */
	public class ItemSearchWord implements Serializable  {
		private String m_ItemSearchWord = null;

		public void reset () {
			m_ItemSearchWord = null;
		}

		public void unpack(XmlPullParser parser) throws XlException {
			try {
				reset();
				int eventType = parser.next();
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
					if (eventType == XmlPullParser.START_TAG) {
						if (parser.getName().equals("ItemSearchWord")) {
							// If ItemSearchWord appears twice, the later value overwrites the
							// earlier one. If it is absent, the field stays null after reset.
							m_ItemSearchWord = XlSerializationSupport.unpackAttribute(parser);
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
		public boolean isNullItemSearchWord() {
			return (m_ItemSearchWord == null);
		}


		/**
		 * Throws ElementIsNull instead of returning null, so check isNullItemSearchWord first when
		 * the value may be missing.
		 */
		public String getItemSearchWord() throws XlException {
			if (m_ItemSearchWord == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "ItemSearchWord");
			}
			else {
				return m_ItemSearchWord;
			}
		}


		public void setItemSearchWord(String pvalue) {
			m_ItemSearchWord = pvalue;
		}


		public void resetItemSearchWord() {
			m_ItemSearchWord = null;
		}
	}
}
