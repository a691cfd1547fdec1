package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

// Class definition
public class DocumentControl_LoadDocumentTopicValuesReply implements Serializable {
	// Member variables
	private ArrayList<DocumentPropertyValue>					m_DocumentPropertyValues = new ArrayList<DocumentControl_LoadDocumentTopicValuesReply.DocumentPropertyValue>();

	// Constructor
	public DocumentControl_LoadDocumentTopicValuesReply(XmlPullParser parser)
	throws XlException {
		// Unpacks straight away, so the parser must already sit inside the reply's root element.
		// Parsing stops at the first end tag on this level, which is that root's closing tag.
		super();

		// Unpack class
		unpack(parser);
	}

	// Reset properties
	public void reset() {
		// unpack() calls this first, so unpacking again replaces the list rather than appending to
		// it.
		m_DocumentPropertyValues.clear();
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

					// Is DocumentPropertyValues list?
					if(name.equals("DocumentPropertyValues")) {
						// Start parsing DocumentPropertyValue elements
						int valuesEvent = parser.next();

						// Every start tag inside the list is read as a DocumentPropertyValue,
						// whatever its name. value.unpack() consumes up to its own end tag, so
						// this loop only ends on the list's closing tag.
						while(valuesEvent != XmlPullParser.END_DOCUMENT && valuesEvent != XmlPullParser.END_TAG) {
							if(valuesEvent == XmlPullParser.START_TAG) {
								// Create new DocumentPropertyValue object
								DocumentPropertyValue value = new DocumentPropertyValue();

								// Fill value
								value.unpack(parser);

								// Add to list
								m_DocumentPropertyValues.add(value);
							}

							valuesEvent = parser.next();
						}
					} else {
						// Cleanup node
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				
				// This steps past the list's closing tag. A repeated DocumentPropertyValues
				// element adds to the same list.
				event = parser.next();
			}
		} catch(Exception e) {
			// Any failure, including an XlException from a nested value, is wrapped again as
			// UnpackingFailed.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	// Get lists
	public ArrayList<DocumentPropertyValue> getDocumentPropertyValues() { return m_DocumentPropertyValues; }
	
	// Attached class
	public class DocumentPropertyValue implements Serializable {
		// Member variables
		private String m_DocumentPropertyCode = null;
		private String m_DocumentPropertyValue = null;
		/**
		 * Values nest to any depth, and each level adds one recursive unpack() call. As an inner
		 * class, every value holds a reference to the enclosing reply, so serializing a value also
		 * serializes the reply.
		 */
		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentControl_LoadDocumentTopicValuesReply.DocumentPropertyValue>();
		
		// Constructor
		public DocumentPropertyValue() {
			// Nothing yet
		}
		
		// Reset properties
		public void reset() {
			// Nullify all required attribute properties
			m_DocumentPropertyCode = null;
			m_DocumentPropertyValue = null;

			// Clear all lists
			m_DocumentPropertyValues.clear();
		}

		// Unpack from XML
		public void unpack(XmlPullParser parser)
		throws XlException {
			try {
				// Reset
				reset();

				// Get first event
				int event = parser.next();

				// Process all until end document or end tag
				while(event != XmlPullParser.END_DOCUMENT && event != XmlPullParser.END_TAG) {
					// Process only start tags
					if(event == XmlPullParser.START_TAG) {
						// Get name
						String name = parser.getName();

						// Required DocumentPropertyCode property?
						if(name.equals("DocumentPropertyCode")) {
							// A repeated element overwrites the earlier value.
							m_DocumentPropertyCode = XlSerializationSupport.unpackAttribute(parser);
						}
						// Required DocumentPropertyValue property?
						else if(name.equals("DocumentPropertyValue")) {
							m_DocumentPropertyValue = XlSerializationSupport.unpackAttribute(parser);
						}
						// Optional DocumentPropertyValues property?
						else if(name.equals("DocumentPropertyValues")) {
							// Parse nested DocumentPropertyValue elements
							int valuesEvent = parser.next();

							// Same list handling as at the reply level, recursing once per nested
							// value.
							while(valuesEvent != XmlPullParser.END_DOCUMENT && valuesEvent != XmlPullParser.END_TAG) {
								if(valuesEvent == XmlPullParser.START_TAG) {
									// Create new DocumentPropertyValue object
									DocumentPropertyValue value = new DocumentPropertyValue();

									// Fill value
									value.unpack(parser);

									// Add to list
									m_DocumentPropertyValues.add(value);
								}

								valuesEvent = parser.next();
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

		// Get required attribute properties
		public boolean isNullDocumentPropertyCode() { return m_DocumentPropertyCode == null; }
		/**
		 * Throws ElementIsNull when the element was absent; isNullDocumentPropertyCode() tests
		 * without throwing.
		 */
		public String getDocumentPropertyCode()
		throws XlException {
			if(m_DocumentPropertyCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");

			return m_DocumentPropertyCode;
		}
		/**
		 * Passing null has the same effect as resetDocumentPropertyCode().
		 */
		public void setDocumentPropertyCode(String value) { m_DocumentPropertyCode = value; }
		public void resetDocumentPropertyCode() { m_DocumentPropertyCode = null; }
		
		public boolean isNullDocumentPropertyValue() { return m_DocumentPropertyValue == null; }
		public String getDocumentPropertyValue()
		throws XlException {
			if(m_DocumentPropertyValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");

			return m_DocumentPropertyValue;
		}
		public void setDocumentPropertyValue(String value) { m_DocumentPropertyValue = value; }
		public void resetDocumentPropertyValue() { m_DocumentPropertyValue = null; }

		// Get lists
		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues() { return m_DocumentPropertyValues; }
		
	}
}
