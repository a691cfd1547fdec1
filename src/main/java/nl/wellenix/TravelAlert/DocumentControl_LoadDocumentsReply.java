/*
 * Turns the LoadDocuments reply from a pull parser into a tree of inner objects: Documents hold
 * Topics, and topics hold visibility Expression items, DocumentElement items with DocumentProperty
 * lists, and DocumentLink items. Every level walks the same way: it resets, steps through child
 * start tags until its own closing tag, stores known scalar children as raw strings, hands each
 * list item to a fresh object's unpack and skips anything else. Numbers, dates and enum types are
 * converted only in getters, which throw ElementIsNull for an absent value. The isNull methods let
 * callers test optional values first.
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

// Class definition
public class DocumentControl_LoadDocumentsReply implements Serializable {
	// Member variables
	private ArrayList<Document> m_Documents = new ArrayList<Document>();
	
	// Constructor
	public DocumentControl_LoadDocumentsReply(XmlPullParser parser)
	throws XlException {
		// Field initializers such as the empty m_Documents list run right after this call, so the
		// list exists by the time unpack calls reset.
		super();

		// Unpack class
		unpack(parser);
	}

	// Reset properties
	public void reset() {
		// Empties the existing list instead of replacing it, so a list obtained earlier from
		// getDocuments is emptied too rather than left holding old items.
		m_Documents.clear();
	}

	// Unpack from XML
	public void unpack(XmlPullParser parser)
	throws XlException {
		// Every Exception thrown during the walk, from the parser or a helper, is rethrown as
		// UnpackingFailed with the original as cause.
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

					// Any child named Documents is read as a list. If the reply holds two such
					// blocks, the items of both end up in m_Documents, since reset ran only once,
					// before the walk.
					if(name.equals("Documents")) {
						// Every start tag inside the list is one Document, whatever its name
						int listEvent = parser.next();

						// The pull parser reports an empty <Documents/> as START_TAG followed
						// directly by END_TAG, so this loop ends at once and the list stays empty.
						while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
							// Document.unpack returns on that item's closing tag, so nothing
							// inside the item is left for this loop to see. Two items in a row
							// give two entries, in document order.
							if(listEvent == XmlPullParser.START_TAG) {
								// Create new Document object
								Document item = new Document();

								// Fill item
								item.unpack(parser);

								// Add to list
								m_Documents.add(item);
							}

							// Moves past the item just read to whitespace, the next item, or the
							// Documents closing tag that ends this loop.
							listEvent = parser.next();
						}
					} else {
						// Cleanup node
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				
				// After the Documents loop the parser stands on its closing tag. Stepping on here
				// keeps that END_TAG from being taken as the reply's own end, which would stop the
				// walk early.
				event = parser.next();
			}
		} catch(Exception e) {
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	// Get lists
	public ArrayList<Document> getDocuments() { return m_Documents; }
	
	// Attached classes
	public class Document implements Serializable {
		// Member variables
		private String m_DocumentCode = null;
		/**
		 * All scalar values are kept as the raw element text and are parsed or converted on each
		 * getter call, so a malformed value fails only when it is read.
		 */
		private String m_DocumentLanguage = null;
		private String m_DocumentName = null;
		private String m_DocumentTypeCode = null;
		private String m_DocumentTypeCompletionMode = null;
		private String m_DocumentTypeDirection = null;
		private String m_DocumentTypeLabelBackgroundColor = null;
		private String m_DocumentTypeLabelCode = null;
		private String m_DocumentTypeMapMarkerCode = null;
		private String m_DocumentTypeTopicHeaderViewMode = null;
		private String m_DocumentTypeViewMode = null;
		private String m_DocumentVersionNumber = null;
		/**
		 * The publish time is stored unparsed, so an invalid date never stops unpack; it surfaces
		 * only when getDocumentVersionPublishTime is called.
		 */
		private String m_DocumentVersionPublishTime = null;
		private String m_FolderDocumentId = null;
		/**
		 * Filled by the Topics branch of unpack. The list is created once with the object and is
		 * only cleared afterwards.
		 */
		private ArrayList<DocumentTopic> m_Topics = new ArrayList<DocumentTopic>();

		// Constructor
		public Document() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_DocumentCode = null;
			m_DocumentLanguage = null;
			m_DocumentName = null;
			m_DocumentTypeCode = null;
			m_DocumentTypeCompletionMode = null;
			m_DocumentTypeDirection = null;
			m_DocumentTypeLabelBackgroundColor = null;
			m_DocumentTypeLabelCode = null;
			m_DocumentTypeMapMarkerCode = null;
			m_DocumentTypeTopicHeaderViewMode = null;
			m_DocumentTypeViewMode = null;
			m_DocumentVersionNumber = null;
			m_DocumentVersionPublishTime = null;
			m_FolderDocumentId = null;
			// Clearing the list rather than replacing it keeps lists already handed out by
			// getTopics tied to this object.
			m_Topics.clear();
		}
		
		// Unpack from XML
		public void unpack(XmlPullParser parser)
		throws XlException {
			// Same walk as the reply level, one element deeper: it begins just after the item's
			// start tag and returns when the item's closing tag is reached.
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

						// Names are matched exactly and case-sensitively. A repeated scalar child
						// overwrites the earlier value, so the last one wins.
						if(name.equals("DocumentCode")) {
							m_DocumentCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentLanguage")) {
							m_DocumentLanguage = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentName")) {
							m_DocumentName = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeCode")) {
							m_DocumentTypeCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeCompletionMode")) {
							m_DocumentTypeCompletionMode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeDirection")) {
							m_DocumentTypeDirection = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeLabelBackgroundColor")) {
							m_DocumentTypeLabelBackgroundColor = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeLabelCode")) {
							m_DocumentTypeLabelCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeMapMarkerCode")) {
							m_DocumentTypeMapMarkerCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeTopicHeaderViewMode")) {
							m_DocumentTypeTopicHeaderViewMode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeViewMode")) {
							m_DocumentTypeViewMode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentVersionNumber")) {
							m_DocumentVersionNumber = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentVersionPublishTime")) {
							m_DocumentVersionPublishTime = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("FolderDocumentId")) {
							m_FolderDocumentId = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("Topics")) {
							// Every start tag inside the list is one DocumentTopic, whatever its name
							int listEvent = parser.next();

							// Ends on the Topics closing tag, which the outer next() below then
							// steps past. A second Topics block appends to the same list.
							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new DocumentTopic object
									DocumentTopic item = new DocumentTopic();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_Topics.add(item);
								}

								// Advances past the topic just read. A text event between items is
								// not a START_TAG and is simply stepped over.
								listEvent = parser.next();
							}
						} else {
							// Cleanup node
							XlSerializationSupport.cleanupNode(parser);
						}
					}
				
					// Without this step the loop would test the same event again and never
					// advance.
					event = parser.next();
				}
			} catch(Exception e) {
				// A nested item that fails aborts this document and, through the enclosing walks,
				// the whole reply, so the constructor's caller gets no partly filled object.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Get required attribute properties
		public String getDocumentCode()
		throws XlException {
			// DocumentCode has no isNull companion, so its absence shows only through this
			// ElementIsNull exception, which names the missing element.
			if(m_DocumentCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");

			return m_DocumentCode;
		}
	
		/**
		 * Lets callers test the optional language before calling the getter, which would otherwise
		 * throw for an absent value.
		 */
		public boolean isNullDocumentLanguage() { return m_DocumentLanguage == null; }
		public DocumentLanguage getDocumentLanguage()
		throws XlException {
			if(m_DocumentLanguage == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentLanguage");

			// Converted through DocumentLanguage.fromString on each call. The stored string itself
			// is never changed, so calling the getter twice converts twice.
			return DocumentLanguage.fromString(m_DocumentLanguage);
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
	
		public boolean isNullDocumentTypeCompletionMode() { return m_DocumentTypeCompletionMode == null; }
		public DocumentTypeCompletionMode getDocumentTypeCompletionMode()
		throws XlException {
			if(m_DocumentTypeCompletionMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCompletionMode");

			return DocumentTypeCompletionMode.fromString(m_DocumentTypeCompletionMode);
		}
	
		/**
		 * Converted through its type's fromString. DocumentLink keeps its own field for the same
		 * element name, read separately.
		 */
		public DocumentTypeDirection getDocumentTypeDirection()
		throws XlException {
			if(m_DocumentTypeDirection == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeDirection");

			return DocumentTypeDirection.fromString(m_DocumentTypeDirection);
		}
	
		public boolean isNullDocumentTypeLabelBackgroundColor() { return m_DocumentTypeLabelBackgroundColor == null; }
		public Long getDocumentTypeLabelBackgroundColor()
		throws XlException {
			if(m_DocumentTypeLabelBackgroundColor == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeLabelBackgroundColor");

			// Parsed as a decimal long on each call, so "255" gives 255. Text with letters or
			// spaces, or beyond the long range, throws NumberFormatException, which is not turned
			// into an XlException here.
			return new Long(m_DocumentTypeLabelBackgroundColor);
		}
	
		public boolean isNullDocumentTypeLabelCode() { return m_DocumentTypeLabelCode == null; }
		public String getDocumentTypeLabelCode()
		throws XlException {
			if(m_DocumentTypeLabelCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeLabelCode");

			return m_DocumentTypeLabelCode;
		}
	
		public boolean isNullDocumentTypeMapMarkerCode() { return m_DocumentTypeMapMarkerCode == null; }
		/**
		 * Label and map marker codes are returned as stored. Their isNull probes let callers skip
		 * them when absent.
		 */
		public String getDocumentTypeMapMarkerCode()
		throws XlException {
			if(m_DocumentTypeMapMarkerCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeMapMarkerCode");

			return m_DocumentTypeMapMarkerCode;
		}
	
		public DocumentTypeTopicHeaderViewMode getDocumentTypeTopicHeaderViewMode()
		throws XlException {
			if(m_DocumentTypeTopicHeaderViewMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeTopicHeaderViewMode");

			return DocumentTypeTopicHeaderViewMode.fromString(m_DocumentTypeTopicHeaderViewMode);
		}
	
		public DocumentTypeViewMode getDocumentTypeViewMode()
		throws XlException {
			if(m_DocumentTypeViewMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeViewMode");

			// View mode and topic header view mode have no isNull probe, so both report absence
			// only through ElementIsNull.
			return DocumentTypeViewMode.fromString(m_DocumentTypeViewMode);
		}
	
		public Long getDocumentVersionNumber()
		throws XlException {
			if(m_DocumentVersionNumber == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionNumber");

			// Same decimal parse as the colour value, so "3" yields 3.
			return new Long(m_DocumentVersionNumber);
		}
	
		public Date getDocumentVersionPublishTime()
		throws XlException {
			if(m_DocumentVersionPublishTime == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionPublishTime");

			// A new formatter on every call, as SimpleDateFormat is not thread-safe.
			try {
				// The pattern expects a four-digit year, slash-separated month and day, one
				// literal space, then hours 0 to 23, minutes, seconds and milliseconds joined by
				// colons, read in the JVM's default time zone. The formatter is lenient by
				// default, so an out-of-range field such as month 13 rolls over into the next year
				// instead of failing. Text after the matched part is ignored.
				return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_DocumentVersionPublishTime);
			} catch(Exception e) {
				// Only the raw text travels in the exception; the ParseException itself is not
				// attached as a cause.
				throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_DocumentVersionPublishTime);
			}
		}
	
		public String getFolderDocumentId()
		throws XlException {
			if(m_FolderDocumentId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");

			return m_FolderDocumentId;
		}
	
		// Get lists
		public ArrayList<DocumentTopic> getTopics() { return m_Topics; }
	
	}

	/**
	 * Holds one topic: seven scalar values and three lists, each filled from its own container
	 * element by the same nested walk used for Topics. Like the other item types, this is an inner
	 * non-static class, so each instance refers to the enclosing reply, and Java serialization of
	 * an item also writes that reply.
	 */
	public class DocumentTopic implements Serializable {
		// Member variables
		private String m_DocumentTopicBackgroundColor = null;
		private String m_DocumentTopicBackgroundDisplayMode = null;
		private String m_DocumentTopicBackgroundImageId = null;
		private String m_DocumentTopicForegroundColor = null;
		private String m_DocumentTopicLinksDisplayMode = null;
		private String m_DocumentTopicName = null;
		private String m_DocumentTopicTypeCode = null;
		/**
		 * Uses the same Expression class as DocumentElement's visibility list, so both lists parse
		 * nested Expressions the same way.
		 */
		private ArrayList<Expression> m_DocumentTopicVisibilityExpressions = new ArrayList<Expression>();
		/**
		 * m_Elements and m_Links are filled only by the Elements and Links branches; other
		 * container names are skipped.
		 */
		private ArrayList<DocumentElement> m_Elements = new ArrayList<DocumentElement>();
		private ArrayList<DocumentLink> m_Links = new ArrayList<DocumentLink>();

		// Constructor
		public DocumentTopic() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_DocumentTopicBackgroundColor = null;
			m_DocumentTopicBackgroundDisplayMode = null;
			m_DocumentTopicBackgroundImageId = null;
			m_DocumentTopicForegroundColor = null;
			m_DocumentTopicLinksDisplayMode = null;
			m_DocumentTopicName = null;
			m_DocumentTopicTypeCode = null;
			m_DocumentTopicVisibilityExpressions.clear();
			// Clearing lists whose items were handed out leaves those item objects untouched; only
			// this topic stops referring to them.
			m_Elements.clear();
			m_Links.clear();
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

						// The three list names are checked after the scalar names. Any other child
						// is handed to cleanupNode.
						if(name.equals("DocumentTopicBackgroundColor")) {
							m_DocumentTopicBackgroundColor = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTopicBackgroundDisplayMode")) {
							m_DocumentTopicBackgroundDisplayMode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTopicBackgroundImageId")) {
							m_DocumentTopicBackgroundImageId = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTopicForegroundColor")) {
							m_DocumentTopicForegroundColor = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTopicLinksDisplayMode")) {
							m_DocumentTopicLinksDisplayMode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTopicName")) {
							m_DocumentTopicName = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTopicTypeCode")) {
							m_DocumentTopicTypeCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTopicVisibilityExpressions")) {
							// Every start tag inside the list is one Expression, whatever its name
							int listEvent = parser.next();

							// Each visibility item gets its own Expression. An item holding an
							// Expressions child recurses further, and this loop resumes only after
							// the whole item is read.
							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new Expression object
									Expression item = new Expression();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_DocumentTopicVisibilityExpressions.add(item);
								}

								listEvent = parser.next();
							}
						} else if(name.equals("Elements")) {
							// Every start tag inside the list is one DocumentElement, whatever its name
							int listEvent = parser.next();

							// Each DocumentElement read here walks its own Properties and
							// visibility lists before control returns to this loop.
							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new DocumentElement object
									DocumentElement item = new DocumentElement();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_Elements.add(item);
								}

								listEvent = parser.next();
							}
						} else if(name.equals("Links")) {
							// Every start tag inside the list is one DocumentLink, whatever its name
							int listEvent = parser.next();

							// Links carry only scalar values, so each DocumentLink.unpack is a
							// single flat walk that ends on the item's closing tag.
							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new DocumentLink object
									DocumentLink item = new DocumentLink();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_Links.add(item);
								}

								listEvent = parser.next();
							}
						} else {
							// Cleanup node
							XlSerializationSupport.cleanupNode(parser);
						}
					}
				
					// Steps past the end of the child or list just handled. The walk stops only on
					// the next END_TAG, the topic's own closing tag.
					event = parser.next();
				}
			} catch(Exception e) {
				// Wrapping here means a failure in any of the three lists aborts the whole topic,
				// and with it the document and reply being read.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Get required attribute properties
		public boolean isNullDocumentTopicBackgroundColor() { return m_DocumentTopicBackgroundColor == null; }
		/**
		 * Decimal text only: "4096" gives 4096, while text with letters fails in new Long with
		 * NumberFormatException.
		 */
		public Long getDocumentTopicBackgroundColor()
		throws XlException {
			if(m_DocumentTopicBackgroundColor == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicBackgroundColor");

			return new Long(m_DocumentTopicBackgroundColor);
		}
	
		/**
		 * Has no isNull companion; an absent display mode is reported only by ElementIsNull.
		 */
		public DocumentTopicBackgroundDisplayMode getDocumentTopicBackgroundDisplayMode()
		throws XlException {
			if(m_DocumentTopicBackgroundDisplayMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicBackgroundDisplayMode");

			return DocumentTopicBackgroundDisplayMode.fromString(m_DocumentTopicBackgroundDisplayMode);
		}
	
		public boolean isNullDocumentTopicBackgroundImageId() { return m_DocumentTopicBackgroundImageId == null; }
		public String getDocumentTopicBackgroundImageId()
		throws XlException {
			if(m_DocumentTopicBackgroundImageId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicBackgroundImageId");

			return m_DocumentTopicBackgroundImageId;
		}
	
		public boolean isNullDocumentTopicForegroundColor() { return m_DocumentTopicForegroundColor == null; }
		public Long getDocumentTopicForegroundColor()
		throws XlException {
			if(m_DocumentTopicForegroundColor == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicForegroundColor");

			return new Long(m_DocumentTopicForegroundColor);
		}
	
		public DocumentTopicLinksDisplayMode getDocumentTopicLinksDisplayMode()
		throws XlException {
			if(m_DocumentTopicLinksDisplayMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicLinksDisplayMode");

			// The links display mode is converted through its fromString and, unlike the two
			// colours and the background image, has no isNull probe.
			return DocumentTopicLinksDisplayMode.fromString(m_DocumentTopicLinksDisplayMode);
		}
	
		public String getDocumentTopicName()
		throws XlException {
			if(m_DocumentTopicName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicName");

			// The topic name and type code come back exactly as unpack stored them, with no
			// conversion.
			return m_DocumentTopicName;
		}
	
		public String getDocumentTopicTypeCode()
		throws XlException {
			if(m_DocumentTopicTypeCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicTypeCode");

			return m_DocumentTopicTypeCode;
		}
	
		// Get lists
		public ArrayList<Expression> getDocumentTopicVisibilityExpressions() { return m_DocumentTopicVisibilityExpressions; }
		/**
		 * These return the live lists, not copies. Changes a caller makes are seen by this topic,
		 * and a later unpack clears them.
		 */
		public ArrayList<DocumentElement> getElements() { return m_Elements; }
		public ArrayList<DocumentLink> getLinks() { return m_Links; }
	
	}

	/**
	 * One element within a topic: location, styles and type as raw strings, plus visibility
	 * Expressions and DocumentProperty items.
	 */
	public class DocumentElement implements Serializable {
		// Member variables
		private String m_DocumentElementLocation = null;
		private String m_DocumentElementStyles = null;
		private String m_DocumentElementType = null;
		private ArrayList<Expression> m_DocumentElementVisibilityExpressions = new ArrayList<Expression>();
		private ArrayList<DocumentProperty> m_Properties = new ArrayList<DocumentProperty>();

		// Constructor
		public DocumentElement() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_DocumentElementLocation = null;
			m_DocumentElementStyles = null;
			m_DocumentElementType = null;
			m_DocumentElementVisibilityExpressions.clear();
			m_Properties.clear();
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

						// Names are checked in order. The Properties branch is the only place
						// DocumentProperty items come from.
						if(name.equals("DocumentElementLocation")) {
							m_DocumentElementLocation = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentElementStyles")) {
							m_DocumentElementStyles = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentElementType")) {
							m_DocumentElementType = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentElementVisibilityExpressions")) {
							// Every start tag inside the list is one Expression, whatever its name
							int listEvent = parser.next();

							// Visibility items are read one by one. Nested Expressions inside an
							// item are consumed by that item's own unpack.
							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new Expression object
									Expression item = new Expression();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_DocumentElementVisibilityExpressions.add(item);
								}

								// Returns the walk to the next visibility item; nested Expression
								// lists were already consumed inside the item.
								listEvent = parser.next();
							}
						} else if(name.equals("Properties")) {
							// Every start tag inside the list is one DocumentProperty, whatever its name
							int listEvent = parser.next();

							// DocumentProperty has no lists, so each item's unpack is flat. A
							// Properties block with three children yields three entries.
							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new DocumentProperty object
									DocumentProperty item = new DocumentProperty();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_Properties.add(item);
								}

								// Moves past the property just read to the next one or to the
								// Properties closing tag.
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

		// Get required attribute properties
		public DocumentElementLocation getDocumentElementLocation()
		throws XlException {
			if(m_DocumentElementLocation == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentElementLocation");

			// Location and type have no isNull companion; a missing value is reported only through
			// ElementIsNull.
			return DocumentElementLocation.fromString(m_DocumentElementLocation);
		}
	
		public boolean isNullDocumentElementStyles() { return m_DocumentElementStyles == null; }
		/**
		 * Styles stay the raw text of the element; no parsing is applied.
		 */
		public String getDocumentElementStyles()
		throws XlException {
			if(m_DocumentElementStyles == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentElementStyles");

			return m_DocumentElementStyles;
		}
	
		public DocumentElementType getDocumentElementType()
		throws XlException {
			if(m_DocumentElementType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentElementType");

			// Converted through DocumentElementType.fromString on each call.
			return DocumentElementType.fromString(m_DocumentElementType);
		}
	
		// Get lists
		public ArrayList<Expression> getDocumentElementVisibilityExpressions() { return m_DocumentElementVisibilityExpressions; }
		/**
		 * Live list: items a caller adds here stay until the next unpack or reset of this element.
		 */
		public ArrayList<DocumentProperty> getProperties() { return m_Properties; }
	
	}

	/**
	 * A flat holder of eleven raw strings. Its unpack has no list branches, so it never recurses.
	 */
	public class DocumentProperty implements Serializable {
		// Member variables
		private String m_DocumentPropertyCode = null;
		private String m_DocumentPropertyCompletionMode = null;
		private String m_DocumentPropertyDefaultValue = null;
		private String m_DocumentPropertyDisplayMode = null;
		private String m_DocumentPropertyHint = null;
		private String m_DocumentPropertyInfoText = null;
		private String m_DocumentPropertyLabelPosition = null;
		private String m_DocumentPropertyName = null;
		private String m_DocumentPropertyRequirementType = null;
		private String m_DocumentPropertyType = null;
		private String m_DocumentPropertyValue = null;

		// Constructor
		public DocumentProperty() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_DocumentPropertyCode = null;
			m_DocumentPropertyCompletionMode = null;
			m_DocumentPropertyDefaultValue = null;
			m_DocumentPropertyDisplayMode = null;
			m_DocumentPropertyHint = null;
			m_DocumentPropertyInfoText = null;
			m_DocumentPropertyLabelPosition = null;
			m_DocumentPropertyName = null;
			m_DocumentPropertyRequirementType = null;
			m_DocumentPropertyType = null;
			m_DocumentPropertyValue = null;
		}
		
		// Unpack from XML
		public void unpack(XmlPullParser parser)
		throws XlException {
			// The walk starts just after the property's start tag and returns on its closing tag,
			// so the enclosing Properties loop sees the next sibling.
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

						// Eleven exact-name branches: a repeated child overwrites the earlier
						// value, and an unknown one is skipped through cleanupNode.
						if(name.equals("DocumentPropertyCode")) {
							m_DocumentPropertyCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyCompletionMode")) {
							m_DocumentPropertyCompletionMode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyDefaultValue")) {
							m_DocumentPropertyDefaultValue = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyDisplayMode")) {
							m_DocumentPropertyDisplayMode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyHint")) {
							m_DocumentPropertyHint = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyInfoText")) {
							m_DocumentPropertyInfoText = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyLabelPosition")) {
							m_DocumentPropertyLabelPosition = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyName")) {
							m_DocumentPropertyName = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyRequirementType")) {
							m_DocumentPropertyRequirementType = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyType")) {
							m_DocumentPropertyType = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentPropertyValue")) {
							m_DocumentPropertyValue = XlSerializationSupport.unpackAttribute(parser);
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
		public String getDocumentPropertyCode()
		throws XlException {
			// DocumentPropertyCode is the one value here without an isNull probe; each of the
			// other ten has one.
			if(m_DocumentPropertyCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");

			return m_DocumentPropertyCode;
		}
	
		public boolean isNullDocumentPropertyCompletionMode() { return m_DocumentPropertyCompletionMode == null; }
		/**
		 * Five values, completion mode, display mode, label position, requirement type and
		 * property type, go through their own fromString. The raw text is kept, so conversion
		 * happens on each call.
		 */
		public DocumentPropertyCompletionMode getDocumentPropertyCompletionMode()
		throws XlException {
			if(m_DocumentPropertyCompletionMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCompletionMode");

			return DocumentPropertyCompletionMode.fromString(m_DocumentPropertyCompletionMode);
		}
	
		public boolean isNullDocumentPropertyDefaultValue() { return m_DocumentPropertyDefaultValue == null; }
		public String getDocumentPropertyDefaultValue()
		throws XlException {
			if(m_DocumentPropertyDefaultValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyDefaultValue");

			return m_DocumentPropertyDefaultValue;
		}
	
		public boolean isNullDocumentPropertyDisplayMode() { return m_DocumentPropertyDisplayMode == null; }
		public DocumentPropertyDisplayMode getDocumentPropertyDisplayMode()
		throws XlException {
			if(m_DocumentPropertyDisplayMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyDisplayMode");

			return DocumentPropertyDisplayMode.fromString(m_DocumentPropertyDisplayMode);
		}
	
		public boolean isNullDocumentPropertyHint() { return m_DocumentPropertyHint == null; }
		public String getDocumentPropertyHint()
		throws XlException {
			if(m_DocumentPropertyHint == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyHint");

			return m_DocumentPropertyHint;
		}
	
		public boolean isNullDocumentPropertyInfoText() { return m_DocumentPropertyInfoText == null; }
		public String getDocumentPropertyInfoText()
		throws XlException {
			if(m_DocumentPropertyInfoText == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyInfoText");

			return m_DocumentPropertyInfoText;
		}
	
		public boolean isNullDocumentPropertyLabelPosition() { return m_DocumentPropertyLabelPosition == null; }
		public DocumentPropertyLabelPosition getDocumentPropertyLabelPosition()
		throws XlException {
			if(m_DocumentPropertyLabelPosition == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyLabelPosition");

			return DocumentPropertyLabelPosition.fromString(m_DocumentPropertyLabelPosition);
		}
	
		public boolean isNullDocumentPropertyName() { return m_DocumentPropertyName == null; }
		public String getDocumentPropertyName()
		throws XlException {
			if(m_DocumentPropertyName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyName");

			return m_DocumentPropertyName;
		}
	
		public boolean isNullDocumentPropertyRequirementType() { return m_DocumentPropertyRequirementType == null; }
		public DocumentPropertyRequirementType getDocumentPropertyRequirementType()
		throws XlException {
			if(m_DocumentPropertyRequirementType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyRequirementType");

			return DocumentPropertyRequirementType.fromString(m_DocumentPropertyRequirementType);
		}
	
		public boolean isNullDocumentPropertyType() { return m_DocumentPropertyType == null; }
		public DocumentPropertyType getDocumentPropertyType()
		throws XlException {
			if(m_DocumentPropertyType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyType");

			return DocumentPropertyType.fromString(m_DocumentPropertyType);
		}
	
		public boolean isNullDocumentPropertyValue() { return m_DocumentPropertyValue == null; }
		public String getDocumentPropertyValue()
		throws XlException {
			if(m_DocumentPropertyValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");

			// The value and default value are plain strings; no conversion is applied, whatever
			// the property type says.
			return m_DocumentPropertyValue;
		}
	
	}

	/**
	 * Six raw strings describing a link. Element names such as DocumentCode and FolderDocumentId
	 * repeat those of Document but are read into these fields only while the walk is inside a
	 * Links item.
	 */
	public class DocumentLink implements Serializable {
		// Member variables
		private String m_DocumentCode = null;
		private String m_DocumentLinkName = null;
		private String m_DocumentTypeCode = null;
		private String m_DocumentTypeDirection = null;
		private String m_FolderDocumentId = null;
		private String m_FolderId = null;

		// Constructor
		public DocumentLink() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_DocumentCode = null;
			m_DocumentLinkName = null;
			m_DocumentTypeCode = null;
			m_DocumentTypeDirection = null;
			m_FolderDocumentId = null;
			m_FolderId = null;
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

						// Each nesting level hands its list items to a separate unpack, so a
						// DocumentCode inside a link never overwrites the enclosing Document's
						// code.
						if(name.equals("DocumentCode")) {
							m_DocumentCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentLinkName")) {
							m_DocumentLinkName = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeCode")) {
							m_DocumentTypeCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentTypeDirection")) {
							m_DocumentTypeDirection = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("FolderDocumentId")) {
							m_FolderDocumentId = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("FolderId")) {
							m_FolderId = XlSerializationSupport.unpackAttribute(parser);
						} else {
							// Cleanup node
							XlSerializationSupport.cleanupNode(parser);
						}
					}
				
					// Links have no list children, so each event here is a scalar child, an
					// unknown child or text, and the loop ends on the link's closing tag.
					event = parser.next();
				}
			} catch(Exception e) {
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Get required attribute properties
		public String getDocumentCode()
		throws XlException {
			// None of the six link values has an isNull probe; each getter throws ElementIsNull
			// when its element was absent.
			if(m_DocumentCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");

			return m_DocumentCode;
		}
	
		public String getDocumentLinkName()
		throws XlException {
			if(m_DocumentLinkName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentLinkName");

			return m_DocumentLinkName;
		}
	
		public String getDocumentTypeCode()
		throws XlException {
			if(m_DocumentTypeCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCode");

			return m_DocumentTypeCode;
		}
	
		public DocumentTypeDirection getDocumentTypeDirection()
		throws XlException {
			if(m_DocumentTypeDirection == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeDirection");

			// Converted through DocumentTypeDirection.fromString, as in Document.
			return DocumentTypeDirection.fromString(m_DocumentTypeDirection);
		}
	
		public String getFolderDocumentId()
		throws XlException {
			if(m_FolderDocumentId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");

			return m_FolderDocumentId;
		}
	
		public String getFolderId()
		throws XlException {
			if(m_FolderId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");

			return m_FolderId;
		}
	
	}

	/**
	 * An expression may hold nested expressions, which are read recursively.
	 */
	public class Expression implements Serializable {
		// Member variables
		private String m_ExpressionOperator = null;
		/**
		 * Operator, property code, value and type are kept raw, and nested Expressions go to
		 * m_Expressions.
		 */
		private String m_ExpressionPropertyCode = null;
		private String m_ExpressionPropertyValue = null;
		private String m_ExpressionType = null;
		private ArrayList<Expression> m_Expressions = new ArrayList<Expression>();

		// Constructor
		public Expression() {
			// Nothing yet
		}

		// Reset
		public void reset() {
			m_ExpressionOperator = null;
			m_ExpressionPropertyCode = null;
			m_ExpressionPropertyValue = null;
			m_ExpressionType = null;
			// Clearing the nested list drops this object's references to the whole sub-tree;
			// callers that kept an inner Expression still hold it.
			m_Expressions.clear();
		}
		
		// Unpack from XML
		public void unpack(XmlPullParser parser)
		throws XlException {
			// The same instance method serves every depth. Each call fills only its own object, so
			// nested values never leak into the parent Expression.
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

						if(name.equals("ExpressionOperator")) {
							m_ExpressionOperator = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("ExpressionPropertyCode")) {
							m_ExpressionPropertyCode = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("ExpressionPropertyValue")) {
							m_ExpressionPropertyValue = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("ExpressionType")) {
							m_ExpressionType = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("Expressions")) {
							// Every start tag inside the list is one Expression, whatever its name
							int listEvent = parser.next();

							// Each nested Expression calls this same unpack, adding one Java stack
							// frame per level of XML nesting. A StackOverflowError from very deep
							// input is an Error, not an Exception, so the catch below does not
							// wrap it.
							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new Expression object
									Expression item = new Expression();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_Expressions.add(item);
								}

								// Steps past the nested Expression just read. The loop ends on
								// this level's Expressions closing tag, because inner closing tags
								// were consumed by the recursive calls.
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

		// Get required attribute properties
		public boolean isNullExpressionOperator() { return m_ExpressionOperator == null; }
		public ExpressionOperator getExpressionOperator()
		throws XlException {
			if(m_ExpressionOperator == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ExpressionOperator");

			// Converted on each call through ExpressionOperator.fromString.
			return ExpressionOperator.fromString(m_ExpressionOperator);
		}
	
		public boolean isNullExpressionPropertyCode() { return m_ExpressionPropertyCode == null; }
		public String getExpressionPropertyCode()
		throws XlException {
			if(m_ExpressionPropertyCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ExpressionPropertyCode");

			// Property code and value stay raw strings; any comparison they describe is left to
			// the caller.
			return m_ExpressionPropertyCode;
		}
	
		public boolean isNullExpressionPropertyValue() { return m_ExpressionPropertyValue == null; }
		public String getExpressionPropertyValue()
		throws XlException {
			if(m_ExpressionPropertyValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ExpressionPropertyValue");

			return m_ExpressionPropertyValue;
		}
	
		public boolean isNullExpressionType() { return m_ExpressionType == null; }
		/**
		 * As in the other enum getters, the null check runs before fromString, so fromString never
		 * receives null.
		 */
		public ExpressionType getExpressionType()
		throws XlException {
			if(m_ExpressionType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ExpressionType");

			return ExpressionType.fromString(m_ExpressionType);
		}
	
		// Get lists
		public ArrayList<Expression> getExpressions() { return m_Expressions; }
	
	}

}
