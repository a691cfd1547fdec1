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
						// Every start tag inside the list is one Document, whatever its name
						int listEvent = parser.next();

						while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
							if(listEvent == XmlPullParser.START_TAG) {
								// Create new Document object
								Document item = new Document();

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
	public ArrayList<Document> getDocuments() { return m_Documents; }
	
	// Attached classes
	public class Document implements Serializable {
		// Member variables
		private String m_DocumentCode = null;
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
		private String m_DocumentVersionPublishTime = null;
		private String m_FolderDocumentId = null;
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
			m_Topics.clear();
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

							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new DocumentTopic object
									DocumentTopic item = new DocumentTopic();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_Topics.add(item);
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

		// Get required attribute properties
		public boolean isNullDocumentCode() { return m_DocumentCode == null; }
		public String getDocumentCode()
		throws XlException {
			if(m_DocumentCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");

			return m_DocumentCode;
		}
		public void setDocumentCode(String value) { m_DocumentCode = value; }
		public void resetDocumentCode() { m_DocumentCode = null; }
	
		public boolean isNullDocumentLanguage() { return m_DocumentLanguage == null; }
		public DocumentLanguage getDocumentLanguage()
		throws XlException {
			if(m_DocumentLanguage == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentLanguage");

			return DocumentLanguage.fromString(m_DocumentLanguage);
		}
		public void setDocumentLanguage(DocumentLanguage value) { m_DocumentLanguage = value.getValue().toString(); }
		public void resetDocumentLanguage() { m_DocumentLanguage = null; }
	
		public boolean isNullDocumentName() { return m_DocumentName == null; }
		public String getDocumentName()
		throws XlException {
			if(m_DocumentName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentName");

			return m_DocumentName;
		}
		public void setDocumentName(String value) { m_DocumentName = value; }
		public void resetDocumentName() { m_DocumentName = null; }
	
		public boolean isNullDocumentTypeCode() { return m_DocumentTypeCode == null; }
		public String getDocumentTypeCode()
		throws XlException {
			if(m_DocumentTypeCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCode");

			return m_DocumentTypeCode;
		}
		public void setDocumentTypeCode(String value) { m_DocumentTypeCode = value; }
		public void resetDocumentTypeCode() { m_DocumentTypeCode = null; }
	
		public boolean isNullDocumentTypeCompletionMode() { return m_DocumentTypeCompletionMode == null; }
		public DocumentTypeCompletionMode getDocumentTypeCompletionMode()
		throws XlException {
			if(m_DocumentTypeCompletionMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCompletionMode");

			return DocumentTypeCompletionMode.fromString(m_DocumentTypeCompletionMode);
		}
		public void setDocumentTypeCompletionMode(DocumentTypeCompletionMode value) { m_DocumentTypeCompletionMode = value.getValue().toString(); }
		public void resetDocumentTypeCompletionMode() { m_DocumentTypeCompletionMode = null; }
	
		public boolean isNullDocumentTypeDirection() { return m_DocumentTypeDirection == null; }
		public DocumentTypeDirection getDocumentTypeDirection()
		throws XlException {
			if(m_DocumentTypeDirection == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeDirection");

			return DocumentTypeDirection.fromString(m_DocumentTypeDirection);
		}
		public void setDocumentTypeDirection(DocumentTypeDirection value) { m_DocumentTypeDirection = value.getValue().toString(); }
		public void resetDocumentTypeDirection() { m_DocumentTypeDirection = null; }
	
		public boolean isNullDocumentTypeLabelBackgroundColor() { return m_DocumentTypeLabelBackgroundColor == null; }
		public Long getDocumentTypeLabelBackgroundColor()
		throws XlException {
			if(m_DocumentTypeLabelBackgroundColor == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeLabelBackgroundColor");

			return new Long(m_DocumentTypeLabelBackgroundColor);
		}
		public void setDocumentTypeLabelBackgroundColor(Long value) { m_DocumentTypeLabelBackgroundColor = value.toString(); }
		public void resetDocumentTypeLabelBackgroundColor() { m_DocumentTypeLabelBackgroundColor = null; }
	
		public boolean isNullDocumentTypeLabelCode() { return m_DocumentTypeLabelCode == null; }
		public String getDocumentTypeLabelCode()
		throws XlException {
			if(m_DocumentTypeLabelCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeLabelCode");

			return m_DocumentTypeLabelCode;
		}
		public void setDocumentTypeLabelCode(String value) { m_DocumentTypeLabelCode = value; }
		public void resetDocumentTypeLabelCode() { m_DocumentTypeLabelCode = null; }
	
		public boolean isNullDocumentTypeMapMarkerCode() { return m_DocumentTypeMapMarkerCode == null; }
		public String getDocumentTypeMapMarkerCode()
		throws XlException {
			if(m_DocumentTypeMapMarkerCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeMapMarkerCode");

			return m_DocumentTypeMapMarkerCode;
		}
		public void setDocumentTypeMapMarkerCode(String value) { m_DocumentTypeMapMarkerCode = value; }
		public void resetDocumentTypeMapMarkerCode() { m_DocumentTypeMapMarkerCode = null; }
	
		public boolean isNullDocumentTypeTopicHeaderViewMode() { return m_DocumentTypeTopicHeaderViewMode == null; }
		public DocumentTypeTopicHeaderViewMode getDocumentTypeTopicHeaderViewMode()
		throws XlException {
			if(m_DocumentTypeTopicHeaderViewMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeTopicHeaderViewMode");

			return DocumentTypeTopicHeaderViewMode.fromString(m_DocumentTypeTopicHeaderViewMode);
		}
		public void setDocumentTypeTopicHeaderViewMode(DocumentTypeTopicHeaderViewMode value) { m_DocumentTypeTopicHeaderViewMode = value.getValue().toString(); }
		public void resetDocumentTypeTopicHeaderViewMode() { m_DocumentTypeTopicHeaderViewMode = null; }
	
		public boolean isNullDocumentTypeViewMode() { return m_DocumentTypeViewMode == null; }
		public DocumentTypeViewMode getDocumentTypeViewMode()
		throws XlException {
			if(m_DocumentTypeViewMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeViewMode");

			return DocumentTypeViewMode.fromString(m_DocumentTypeViewMode);
		}
		public void setDocumentTypeViewMode(DocumentTypeViewMode value) { m_DocumentTypeViewMode = value.getValue().toString(); }
		public void resetDocumentTypeViewMode() { m_DocumentTypeViewMode = null; }
	
		public boolean isNullDocumentVersionNumber() { return m_DocumentVersionNumber == null; }
		public Long getDocumentVersionNumber()
		throws XlException {
			if(m_DocumentVersionNumber == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionNumber");

			return new Long(m_DocumentVersionNumber);
		}
		public void setDocumentVersionNumber(Long value) { m_DocumentVersionNumber = value.toString(); }
		public void resetDocumentVersionNumber() { m_DocumentVersionNumber = null; }
	
		public boolean isNullDocumentVersionPublishTime() { return m_DocumentVersionPublishTime == null; }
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
		public void setDocumentVersionPublishTime(Date value) { m_DocumentVersionPublishTime = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").format(value); }
		public void resetDocumentVersionPublishTime() { m_DocumentVersionPublishTime = null; }
	
		public boolean isNullFolderDocumentId() { return m_FolderDocumentId == null; }
		public String getFolderDocumentId()
		throws XlException {
			if(m_FolderDocumentId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");

			return m_FolderDocumentId;
		}
		public void setFolderDocumentId(String value) { m_FolderDocumentId = value; }
		public void resetFolderDocumentId() { m_FolderDocumentId = null; }
	
		// Get lists
		public ArrayList<DocumentTopic> getTopics() { return m_Topics; }
	
	}

	public class DocumentTopic implements Serializable {
		// Member variables
		private String m_DocumentTopicBackgroundColor = null;
		private String m_DocumentTopicBackgroundDisplayMode = null;
		private String m_DocumentTopicBackgroundImageId = null;
		private String m_DocumentTopicForegroundColor = null;
		private String m_DocumentTopicLinksDisplayMode = null;
		private String m_DocumentTopicName = null;
		private String m_DocumentTopicTypeCode = null;
		private ArrayList<Expression> m_DocumentTopicVisibilityExpressions = new ArrayList<Expression>();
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
				
					event = parser.next();
				}
			} catch(Exception e) {
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Get required attribute properties
		public boolean isNullDocumentTopicBackgroundColor() { return m_DocumentTopicBackgroundColor == null; }
		public Long getDocumentTopicBackgroundColor()
		throws XlException {
			if(m_DocumentTopicBackgroundColor == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicBackgroundColor");

			return new Long(m_DocumentTopicBackgroundColor);
		}
		public void setDocumentTopicBackgroundColor(Long value) { m_DocumentTopicBackgroundColor = value.toString(); }
		public void resetDocumentTopicBackgroundColor() { m_DocumentTopicBackgroundColor = null; }
	
		public boolean isNullDocumentTopicBackgroundDisplayMode() { return m_DocumentTopicBackgroundDisplayMode == null; }
		public DocumentTopicBackgroundDisplayMode getDocumentTopicBackgroundDisplayMode()
		throws XlException {
			if(m_DocumentTopicBackgroundDisplayMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicBackgroundDisplayMode");

			return DocumentTopicBackgroundDisplayMode.fromString(m_DocumentTopicBackgroundDisplayMode);
		}
		public void setDocumentTopicBackgroundDisplayMode(DocumentTopicBackgroundDisplayMode value) { m_DocumentTopicBackgroundDisplayMode = value.getValue().toString(); }
		public void resetDocumentTopicBackgroundDisplayMode() { m_DocumentTopicBackgroundDisplayMode = null; }
	
		public boolean isNullDocumentTopicBackgroundImageId() { return m_DocumentTopicBackgroundImageId == null; }
		public String getDocumentTopicBackgroundImageId()
		throws XlException {
			if(m_DocumentTopicBackgroundImageId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicBackgroundImageId");

			return m_DocumentTopicBackgroundImageId;
		}
		public void setDocumentTopicBackgroundImageId(String value) { m_DocumentTopicBackgroundImageId = value; }
		public void resetDocumentTopicBackgroundImageId() { m_DocumentTopicBackgroundImageId = null; }
	
		public boolean isNullDocumentTopicForegroundColor() { return m_DocumentTopicForegroundColor == null; }
		public Long getDocumentTopicForegroundColor()
		throws XlException {
			if(m_DocumentTopicForegroundColor == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicForegroundColor");

			return new Long(m_DocumentTopicForegroundColor);
		}
		public void setDocumentTopicForegroundColor(Long value) { m_DocumentTopicForegroundColor = value.toString(); }
		public void resetDocumentTopicForegroundColor() { m_DocumentTopicForegroundColor = null; }
	
		public boolean isNullDocumentTopicLinksDisplayMode() { return m_DocumentTopicLinksDisplayMode == null; }
		public DocumentTopicLinksDisplayMode getDocumentTopicLinksDisplayMode()
		throws XlException {
			if(m_DocumentTopicLinksDisplayMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicLinksDisplayMode");

			return DocumentTopicLinksDisplayMode.fromString(m_DocumentTopicLinksDisplayMode);
		}
		public void setDocumentTopicLinksDisplayMode(DocumentTopicLinksDisplayMode value) { m_DocumentTopicLinksDisplayMode = value.getValue().toString(); }
		public void resetDocumentTopicLinksDisplayMode() { m_DocumentTopicLinksDisplayMode = null; }
	
		public boolean isNullDocumentTopicName() { return m_DocumentTopicName == null; }
		public String getDocumentTopicName()
		throws XlException {
			if(m_DocumentTopicName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicName");

			return m_DocumentTopicName;
		}
		public void setDocumentTopicName(String value) { m_DocumentTopicName = value; }
		public void resetDocumentTopicName() { m_DocumentTopicName = null; }
	
		public boolean isNullDocumentTopicTypeCode() { return m_DocumentTopicTypeCode == null; }
		public String getDocumentTopicTypeCode()
		throws XlException {
			if(m_DocumentTopicTypeCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTopicTypeCode");

			return m_DocumentTopicTypeCode;
		}
		public void setDocumentTopicTypeCode(String value) { m_DocumentTopicTypeCode = value; }
		public void resetDocumentTopicTypeCode() { m_DocumentTopicTypeCode = null; }
	
		// Get lists
		public ArrayList<Expression> getDocumentTopicVisibilityExpressions() { return m_DocumentTopicVisibilityExpressions; }
		public ArrayList<DocumentElement> getElements() { return m_Elements; }
		public ArrayList<DocumentLink> getLinks() { return m_Links; }
	
	}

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

						if(name.equals("DocumentElementLocation")) {
							m_DocumentElementLocation = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentElementStyles")) {
							m_DocumentElementStyles = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentElementType")) {
							m_DocumentElementType = XlSerializationSupport.unpackAttribute(parser);
						} else if(name.equals("DocumentElementVisibilityExpressions")) {
							// Every start tag inside the list is one Expression, whatever its name
							int listEvent = parser.next();

							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new Expression object
									Expression item = new Expression();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_DocumentElementVisibilityExpressions.add(item);
								}

								listEvent = parser.next();
							}
						} else if(name.equals("Properties")) {
							// Every start tag inside the list is one DocumentProperty, whatever its name
							int listEvent = parser.next();

							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new DocumentProperty object
									DocumentProperty item = new DocumentProperty();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_Properties.add(item);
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

		// Get required attribute properties
		public boolean isNullDocumentElementLocation() { return m_DocumentElementLocation == null; }
		public DocumentElementLocation getDocumentElementLocation()
		throws XlException {
			if(m_DocumentElementLocation == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentElementLocation");

			return DocumentElementLocation.fromString(m_DocumentElementLocation);
		}
		public void setDocumentElementLocation(DocumentElementLocation value) { m_DocumentElementLocation = value.getValue().toString(); }
		public void resetDocumentElementLocation() { m_DocumentElementLocation = null; }
	
		public boolean isNullDocumentElementStyles() { return m_DocumentElementStyles == null; }
		public String getDocumentElementStyles()
		throws XlException {
			if(m_DocumentElementStyles == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentElementStyles");

			return m_DocumentElementStyles;
		}
		public void setDocumentElementStyles(String value) { m_DocumentElementStyles = value; }
		public void resetDocumentElementStyles() { m_DocumentElementStyles = null; }
	
		public boolean isNullDocumentElementType() { return m_DocumentElementType == null; }
		public DocumentElementType getDocumentElementType()
		throws XlException {
			if(m_DocumentElementType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentElementType");

			return DocumentElementType.fromString(m_DocumentElementType);
		}
		public void setDocumentElementType(DocumentElementType value) { m_DocumentElementType = value.getValue().toString(); }
		public void resetDocumentElementType() { m_DocumentElementType = null; }
	
		// Get lists
		public ArrayList<Expression> getDocumentElementVisibilityExpressions() { return m_DocumentElementVisibilityExpressions; }
		public ArrayList<DocumentProperty> getProperties() { return m_Properties; }
	
	}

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
		public boolean isNullDocumentPropertyCode() { return m_DocumentPropertyCode == null; }
		public String getDocumentPropertyCode()
		throws XlException {
			if(m_DocumentPropertyCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");

			return m_DocumentPropertyCode;
		}
		public void setDocumentPropertyCode(String value) { m_DocumentPropertyCode = value; }
		public void resetDocumentPropertyCode() { m_DocumentPropertyCode = null; }
	
		public boolean isNullDocumentPropertyCompletionMode() { return m_DocumentPropertyCompletionMode == null; }
		public DocumentPropertyCompletionMode getDocumentPropertyCompletionMode()
		throws XlException {
			if(m_DocumentPropertyCompletionMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCompletionMode");

			return DocumentPropertyCompletionMode.fromString(m_DocumentPropertyCompletionMode);
		}
		public void setDocumentPropertyCompletionMode(DocumentPropertyCompletionMode value) { m_DocumentPropertyCompletionMode = value.getValue().toString(); }
		public void resetDocumentPropertyCompletionMode() { m_DocumentPropertyCompletionMode = null; }
	
		public boolean isNullDocumentPropertyDefaultValue() { return m_DocumentPropertyDefaultValue == null; }
		public String getDocumentPropertyDefaultValue()
		throws XlException {
			if(m_DocumentPropertyDefaultValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyDefaultValue");

			return m_DocumentPropertyDefaultValue;
		}
		public void setDocumentPropertyDefaultValue(String value) { m_DocumentPropertyDefaultValue = value; }
		public void resetDocumentPropertyDefaultValue() { m_DocumentPropertyDefaultValue = null; }
	
		public boolean isNullDocumentPropertyDisplayMode() { return m_DocumentPropertyDisplayMode == null; }
		public DocumentPropertyDisplayMode getDocumentPropertyDisplayMode()
		throws XlException {
			if(m_DocumentPropertyDisplayMode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyDisplayMode");

			return DocumentPropertyDisplayMode.fromString(m_DocumentPropertyDisplayMode);
		}
		public void setDocumentPropertyDisplayMode(DocumentPropertyDisplayMode value) { m_DocumentPropertyDisplayMode = value.getValue().toString(); }
		public void resetDocumentPropertyDisplayMode() { m_DocumentPropertyDisplayMode = null; }
	
		public boolean isNullDocumentPropertyHint() { return m_DocumentPropertyHint == null; }
		public String getDocumentPropertyHint()
		throws XlException {
			if(m_DocumentPropertyHint == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyHint");

			return m_DocumentPropertyHint;
		}
		public void setDocumentPropertyHint(String value) { m_DocumentPropertyHint = value; }
		public void resetDocumentPropertyHint() { m_DocumentPropertyHint = null; }
	
		public boolean isNullDocumentPropertyInfoText() { return m_DocumentPropertyInfoText == null; }
		public String getDocumentPropertyInfoText()
		throws XlException {
			if(m_DocumentPropertyInfoText == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyInfoText");

			return m_DocumentPropertyInfoText;
		}
		public void setDocumentPropertyInfoText(String value) { m_DocumentPropertyInfoText = value; }
		public void resetDocumentPropertyInfoText() { m_DocumentPropertyInfoText = null; }
	
		public boolean isNullDocumentPropertyLabelPosition() { return m_DocumentPropertyLabelPosition == null; }
		public DocumentPropertyLabelPosition getDocumentPropertyLabelPosition()
		throws XlException {
			if(m_DocumentPropertyLabelPosition == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyLabelPosition");

			return DocumentPropertyLabelPosition.fromString(m_DocumentPropertyLabelPosition);
		}
		public void setDocumentPropertyLabelPosition(DocumentPropertyLabelPosition value) { m_DocumentPropertyLabelPosition = value.getValue().toString(); }
		public void resetDocumentPropertyLabelPosition() { m_DocumentPropertyLabelPosition = null; }
	
		public boolean isNullDocumentPropertyName() { return m_DocumentPropertyName == null; }
		public String getDocumentPropertyName()
		throws XlException {
			if(m_DocumentPropertyName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyName");

			return m_DocumentPropertyName;
		}
		public void setDocumentPropertyName(String value) { m_DocumentPropertyName = value; }
		public void resetDocumentPropertyName() { m_DocumentPropertyName = null; }
	
		public boolean isNullDocumentPropertyRequirementType() { return m_DocumentPropertyRequirementType == null; }
		public DocumentPropertyRequirementType getDocumentPropertyRequirementType()
		throws XlException {
			if(m_DocumentPropertyRequirementType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyRequirementType");

			return DocumentPropertyRequirementType.fromString(m_DocumentPropertyRequirementType);
		}
		public void setDocumentPropertyRequirementType(DocumentPropertyRequirementType value) { m_DocumentPropertyRequirementType = value.getValue().toString(); }
		public void resetDocumentPropertyRequirementType() { m_DocumentPropertyRequirementType = null; }
	
		public boolean isNullDocumentPropertyType() { return m_DocumentPropertyType == null; }
		public DocumentPropertyType getDocumentPropertyType()
		throws XlException {
			if(m_DocumentPropertyType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyType");

			return DocumentPropertyType.fromString(m_DocumentPropertyType);
		}
		public void setDocumentPropertyType(DocumentPropertyType value) { m_DocumentPropertyType = value.getValue().toString(); }
		public void resetDocumentPropertyType() { m_DocumentPropertyType = null; }
	
		public boolean isNullDocumentPropertyValue() { return m_DocumentPropertyValue == null; }
		public String getDocumentPropertyValue()
		throws XlException {
			if(m_DocumentPropertyValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");

			return m_DocumentPropertyValue;
		}
		public void setDocumentPropertyValue(String value) { m_DocumentPropertyValue = value; }
		public void resetDocumentPropertyValue() { m_DocumentPropertyValue = null; }
	
	}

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
				
					event = parser.next();
				}
			} catch(Exception e) {
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Get required attribute properties
		public boolean isNullDocumentCode() { return m_DocumentCode == null; }
		public String getDocumentCode()
		throws XlException {
			if(m_DocumentCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");

			return m_DocumentCode;
		}
		public void setDocumentCode(String value) { m_DocumentCode = value; }
		public void resetDocumentCode() { m_DocumentCode = null; }
	
		public boolean isNullDocumentLinkName() { return m_DocumentLinkName == null; }
		public String getDocumentLinkName()
		throws XlException {
			if(m_DocumentLinkName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentLinkName");

			return m_DocumentLinkName;
		}
		public void setDocumentLinkName(String value) { m_DocumentLinkName = value; }
		public void resetDocumentLinkName() { m_DocumentLinkName = null; }
	
		public boolean isNullDocumentTypeCode() { return m_DocumentTypeCode == null; }
		public String getDocumentTypeCode()
		throws XlException {
			if(m_DocumentTypeCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCode");

			return m_DocumentTypeCode;
		}
		public void setDocumentTypeCode(String value) { m_DocumentTypeCode = value; }
		public void resetDocumentTypeCode() { m_DocumentTypeCode = null; }
	
		public boolean isNullDocumentTypeDirection() { return m_DocumentTypeDirection == null; }
		public DocumentTypeDirection getDocumentTypeDirection()
		throws XlException {
			if(m_DocumentTypeDirection == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeDirection");

			return DocumentTypeDirection.fromString(m_DocumentTypeDirection);
		}
		public void setDocumentTypeDirection(DocumentTypeDirection value) { m_DocumentTypeDirection = value.getValue().toString(); }
		public void resetDocumentTypeDirection() { m_DocumentTypeDirection = null; }
	
		public boolean isNullFolderDocumentId() { return m_FolderDocumentId == null; }
		public String getFolderDocumentId()
		throws XlException {
			if(m_FolderDocumentId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");

			return m_FolderDocumentId;
		}
		public void setFolderDocumentId(String value) { m_FolderDocumentId = value; }
		public void resetFolderDocumentId() { m_FolderDocumentId = null; }
	
		public boolean isNullFolderId() { return m_FolderId == null; }
		public String getFolderId()
		throws XlException {
			if(m_FolderId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");

			return m_FolderId;
		}
		public void setFolderId(String value) { m_FolderId = value; }
		public void resetFolderId() { m_FolderId = null; }
	
	}

	/**
	 * An expression may hold nested expressions, which are read recursively.
	 */
	public class Expression implements Serializable {
		// Member variables
		private String m_ExpressionOperator = null;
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
			m_Expressions.clear();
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

							while(listEvent != XmlPullParser.END_DOCUMENT && listEvent != XmlPullParser.END_TAG) {
								if(listEvent == XmlPullParser.START_TAG) {
									// Create new Expression object
									Expression item = new Expression();

									// Fill item
									item.unpack(parser);

									// Add to list
									m_Expressions.add(item);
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

		// Get required attribute properties
		public boolean isNullExpressionOperator() { return m_ExpressionOperator == null; }
		public ExpressionOperator getExpressionOperator()
		throws XlException {
			if(m_ExpressionOperator == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ExpressionOperator");

			return ExpressionOperator.fromString(m_ExpressionOperator);
		}
		public void setExpressionOperator(ExpressionOperator value) { m_ExpressionOperator = value.getValue().toString(); }
		public void resetExpressionOperator() { m_ExpressionOperator = null; }
	
		public boolean isNullExpressionPropertyCode() { return m_ExpressionPropertyCode == null; }
		public String getExpressionPropertyCode()
		throws XlException {
			if(m_ExpressionPropertyCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ExpressionPropertyCode");

			return m_ExpressionPropertyCode;
		}
		public void setExpressionPropertyCode(String value) { m_ExpressionPropertyCode = value; }
		public void resetExpressionPropertyCode() { m_ExpressionPropertyCode = null; }
	
		public boolean isNullExpressionPropertyValue() { return m_ExpressionPropertyValue == null; }
		public String getExpressionPropertyValue()
		throws XlException {
			if(m_ExpressionPropertyValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ExpressionPropertyValue");

			return m_ExpressionPropertyValue;
		}
		public void setExpressionPropertyValue(String value) { m_ExpressionPropertyValue = value; }
		public void resetExpressionPropertyValue() { m_ExpressionPropertyValue = null; }
	
		public boolean isNullExpressionType() { return m_ExpressionType == null; }
		public ExpressionType getExpressionType()
		throws XlException {
			if(m_ExpressionType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ExpressionType");

			return ExpressionType.fromString(m_ExpressionType);
		}
		public void setExpressionType(ExpressionType value) { m_ExpressionType = value.getValue().toString(); }
		public void resetExpressionType() { m_ExpressionType = null; }
	
		// Get lists
		public ArrayList<Expression> getExpressions() { return m_Expressions; }
	
	}

}
