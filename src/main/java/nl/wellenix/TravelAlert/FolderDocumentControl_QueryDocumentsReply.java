/*
 * Turns an XML reply, read through a pull parser, into an object holding an available-row count, a
 * list of folder documents and a list of search properties. Every value is kept as the raw string
 * read from the XML and is converted to Long, Boolean, Date or an enum type only when its getter
 * is called. Getters throw XlException with ElementIsNull when the value is absent, so callers
 * check the matching isNull method first. The constructor calls unpack, which clears all state and
 * walks the child elements. Each child of FolderDocuments or ResultSetProperties goes to a new
 * inner-class instance, whose own unpack reads its fields.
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
 * Each nested loop below stops at the first END_TAG it meets. It therefore relies on every child
 * handler consuming its element through its own end tag; otherwise a child's END_TAG would end the
 * enclosing loop early.
 */
public class FolderDocumentControl_QueryDocumentsReply implements Serializable
{
  /* Constructor */
  public FolderDocumentControl_QueryDocumentsReply(XmlPullParser parser) throws XlException
  {
    // No other constructor is shown, so an instance exists only once a parse has succeeded; any
    // unpacking failure propagates as XlException and no object is created.
    unpack(parser);
  }

  /* Property: AvailableRowCount */
  private String m_AvailableRowCount = null;

  /* Property: FolderDocuments */
  private ArrayList<FolderDocument> m_FolderDocuments = new ArrayList<FolderDocument>();

  /* Property: ResultSetProperties */
  private ArrayList<SearchProperty> m_ResultSetProperties = new ArrayList<SearchProperty>();

  /**
   * The lists are cleared in place rather than replaced, so a list obtained earlier from a getter
   * also becomes empty.
   */
  public void reset()
  {
    m_AvailableRowCount = null;
    m_FolderDocuments.clear();
    m_ResultSetProperties.clear();
  }

  public void unpack(XmlPullParser parser) throws XlException
  {
    try
    {
      // Resetting first means a second unpack on the same object replaces the earlier data instead
      // of appending documents to the old lists.
      reset();

      // Calling next before the first check skips the current event, so the parser is expected to
      // sit on the reply's start tag. The loop ends at that element's END_TAG or at END_DOCUMENT,
      // and text and other events are ignored.
      for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG; eventType = parser.next())
      {
        if (eventType == XmlPullParser.START_TAG)
        {
          String name = parser.getName();

          if (name.equals("AvailableRowCount"))
          {
            m_AvailableRowCount = XlSerializationSupport.unpackAttribute(parser);
          }
          else if (name.equals("FolderDocuments"))
          {
            // Every start tag inside FolderDocuments becomes a FolderDocument, whatever its name.
            // The loop ends on the FolderDocuments END_TAG, which is consumed here so that the
            // outer loop carries on with the next sibling.
            for (int eventType2 = parser.next(); eventType2 != XmlPullParser.END_DOCUMENT && eventType2 != XmlPullParser.END_TAG; eventType2 = parser.next())
            {
              if (eventType2 == XmlPullParser.START_TAG)
              {
                // FolderDocument is a non-static inner class, so this creation binds the new
                // object to this reply instance.
                FolderDocument x = new FolderDocument();
                // Reads the child's fields and leaves the parser on the child's END_TAG, which the
                // next call to next in the enclosing loop moves past.
                x.unpack(parser);
                m_FolderDocuments.add(x);
              }
            }
          }
          else if (name.equals("ResultSetProperties"))
          {
            // Same pattern as for FolderDocuments: each child start tag becomes a SearchProperty,
            // and the loop consumes the ResultSetProperties END_TAG.
            for (int eventType2 = parser.next(); eventType2 != XmlPullParser.END_DOCUMENT && eventType2 != XmlPullParser.END_TAG; eventType2 = parser.next())
            {
              if (eventType2 == XmlPullParser.START_TAG)
              {
                SearchProperty x = new SearchProperty();
                x.unpack(parser);
                m_ResultSetProperties.add(x);
              }
            }
          }
          else
          {
            // Skipping unknown elements as a whole keeps their nested END_TAGs from being mistaken
            // for the reply's closing tag.
            XlSerializationSupport.cleanupNode(parser);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Every exception, including an XlException thrown by a nested unpack, is wrapped as
      // UnpackingFailed. Because reset already ran, the object can be left partly filled.
      throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
    }
  }

  /**
   * True after a reset or when the reply had no AvailableRowCount element; checking this avoids
   * the exception in the getter.
   */
  public boolean isNullAvailableRowCount()
  {
    return m_AvailableRowCount == null ? true : false;
  }

  public Long getAvailableRowCount() throws XlException
  {
    if (m_AvailableRowCount == null) throw new XlException(XlGenericExceptions.ElementIsNull, "AvailableRowCount");
    // Parses the stored decimal text; for example, "250" gives 250. Non-numeric text throws
    // NumberFormatException rather than XlException.
    return new Long(m_AvailableRowCount);
  }

  public void setAvailableRowCount(Long value)
  {
    // A null argument throws NullPointerException; resetAvailableRowCount is the way to clear the
    // value.
    m_AvailableRowCount = value.toString();
  }

  public void resetAvailableRowCount()
  {
    m_AvailableRowCount = null;
  }

  /**
   * Returns the live list, so additions or removals by the caller change this reply.
   */
  public ArrayList<FolderDocument> getFolderDocuments()
  {
    return m_FolderDocuments;
  }

  public ArrayList<SearchProperty> getResultSetProperties()
  {
    return m_ResultSetProperties;
  }

  /**
   * Holds the fourteen fields of one document entry as raw strings, converting each in its getter.
   * Every getter throws ElementIsNull while its field is unset.
   */
  public class FolderDocument implements Serializable
  {
    /* Property: DocumentCode */
    private String m_DocumentCode = null;
    /* Property: DocumentLanguage */
    private String m_DocumentLanguage = null;
    /* Property: DocumentName */
    private String m_DocumentName = null;
    /* Property: DocumentTypeCode */
    private String m_DocumentTypeCode = null;
    /* Property: DocumentTypeCompletionMode */
    private String m_DocumentTypeCompletionMode = null;
    /* Property: DocumentTypeDirection */
    private String m_DocumentTypeDirection = null;
    /* Property: DocumentTypeLabelBackgroundColor */
    private String m_DocumentTypeLabelBackgroundColor = null;
    /* Property: DocumentTypeLabelCode */
    private String m_DocumentTypeLabelCode = null;
    /* Property: DocumentTypeViewMode */
    private String m_DocumentTypeViewMode = null;
    /* Property: DocumentVersionNumber */
    private String m_DocumentVersionNumber = null;
    /* Property: DocumentVersionPublishTime */
    private String m_DocumentVersionPublishTime = null;
    /* Property: FolderDocumentId */
    private String m_FolderDocumentId = null;
    /* Property: FolderDocumentIsRead */
    private String m_FolderDocumentIsRead = null;
    /* Property: FolderId */
    private String m_FolderId = null;

    public void reset()
    {
      m_DocumentCode = null;
      m_DocumentLanguage = null;
      m_DocumentName = null;
      m_DocumentTypeCode = null;
      m_DocumentTypeCompletionMode = null;
      m_DocumentTypeDirection = null;
      m_DocumentTypeLabelBackgroundColor = null;
      m_DocumentTypeLabelCode = null;
      m_DocumentTypeViewMode = null;
      m_DocumentVersionNumber = null;
      m_DocumentVersionPublishTime = null;
      m_FolderDocumentId = null;
      m_FolderDocumentIsRead = null;
      m_FolderId = null;
    }

    public void unpack(XmlPullParser parser) throws XlException
    {
      try
      {
        // Clears all fourteen fields, so an element missing from this entry reads as unset rather
        // than keeping an older value.
        reset();
        // The parser sits on the entry's own start tag, and the loop ends on that entry's END_TAG.
        for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG; eventType = parser.next())
        {
          if (eventType == XmlPullParser.START_TAG)
          {
            String name = parser.getName();

            if (name.equals("DocumentCode"))
            {
              m_DocumentCode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentLanguage"))
            {
              m_DocumentLanguage = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentName"))
            {
              m_DocumentName = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentTypeCode"))
            {
              m_DocumentTypeCode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentTypeCompletionMode"))
            {
              m_DocumentTypeCompletionMode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentTypeDirection"))
            {
              m_DocumentTypeDirection = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentTypeLabelBackgroundColor"))
            {
              m_DocumentTypeLabelBackgroundColor = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentTypeLabelCode"))
            {
              m_DocumentTypeLabelCode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentTypeViewMode"))
            {
              m_DocumentTypeViewMode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentVersionNumber"))
            {
              m_DocumentVersionNumber = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("DocumentVersionPublishTime"))
            {
              m_DocumentVersionPublishTime = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("FolderDocumentId"))
            {
              m_FolderDocumentId = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("FolderDocumentIsRead"))
            {
              m_FolderDocumentIsRead = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("FolderId"))
            {
              m_FolderId = XlSerializationSupport.unpackAttribute(parser);
            }
            else
            {
              // Unrecognized child elements are skipped whole so that their end tags do not end
              // this entry early.
              XlSerializationSupport.cleanupNode(parser);
            }
          }
        }
      }
      catch (Exception e)
      {
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
      }
    }

    public boolean isNullDocumentCode()
    {
      return m_DocumentCode == null ? true : false;
    }

    public String getDocumentCode() throws XlException
    {
      if (m_DocumentCode == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");
      return m_DocumentCode;
    }

    public void setDocumentCode(String value)
    {
      m_DocumentCode = value;
    }

    public void resetDocumentCode()
    {
      m_DocumentCode = null;
    }

    public boolean isNullDocumentLanguage()
    {
      return m_DocumentLanguage == null ? true : false;
    }

    public DocumentLanguage getDocumentLanguage() throws XlException
    {
      if (m_DocumentLanguage == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentLanguage");
      // The enum conversion happens on every call; the field stays a string so that reset and
      // isNull work the same way as for the other fields.
      return DocumentLanguage.fromString(m_DocumentLanguage);
    }

    public void setDocumentLanguage(DocumentLanguage value)
    {
      // Stores the enum's value in string form, which is the text that fromString receives back in
      // the getter.
      m_DocumentLanguage = value.getValue().toString();
    }

    public void resetDocumentLanguage()
    {
      m_DocumentLanguage = null;
    }

    public boolean isNullDocumentName()
    {
      return m_DocumentName == null ? true : false;
    }

    public String getDocumentName() throws XlException
    {
      if (m_DocumentName == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentName");
      return m_DocumentName;
    }

    public void setDocumentName(String value)
    {
      m_DocumentName = value;
    }

    public void resetDocumentName()
    {
      m_DocumentName = null;
    }

    public boolean isNullDocumentTypeCode()
    {
      return m_DocumentTypeCode == null ? true : false;
    }

    public String getDocumentTypeCode() throws XlException
    {
      if (m_DocumentTypeCode == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCode");
      return m_DocumentTypeCode;
    }

    public void setDocumentTypeCode(String value)
    {
      m_DocumentTypeCode = value;
    }

    public void resetDocumentTypeCode()
    {
      m_DocumentTypeCode = null;
    }

    public boolean isNullDocumentTypeCompletionMode()
    {
      return m_DocumentTypeCompletionMode == null ? true : false;
    }

    public DocumentTypeCompletionMode getDocumentTypeCompletionMode() throws XlException
    {
      if (m_DocumentTypeCompletionMode == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeCompletionMode");
      return DocumentTypeCompletionMode.fromString(m_DocumentTypeCompletionMode);
    }

    public void setDocumentTypeCompletionMode(DocumentTypeCompletionMode value)
    {
      m_DocumentTypeCompletionMode = value.getValue().toString();
    }

    public void resetDocumentTypeCompletionMode()
    {
      m_DocumentTypeCompletionMode = null;
    }

    public boolean isNullDocumentTypeDirection()
    {
      return m_DocumentTypeDirection == null ? true : false;
    }

    public DocumentTypeDirection getDocumentTypeDirection() throws XlException
    {
      if (m_DocumentTypeDirection == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeDirection");
      return DocumentTypeDirection.fromString(m_DocumentTypeDirection);
    }

    public void setDocumentTypeDirection(DocumentTypeDirection value)
    {
      m_DocumentTypeDirection = value.getValue().toString();
    }

    public void resetDocumentTypeDirection()
    {
      m_DocumentTypeDirection = null;
    }

    public boolean isNullDocumentTypeLabelBackgroundColor()
    {
      return m_DocumentTypeLabelBackgroundColor == null ? true : false;
    }

    /**
     * Returns the stored colour as a decimal number; for example, "16711680" gives 16711680.
     */
    public Long getDocumentTypeLabelBackgroundColor() throws XlException
    {
      if (m_DocumentTypeLabelBackgroundColor == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeLabelBackgroundColor");
      // Text that is not a decimal integer throws NumberFormatException instead of XlException.
      return new Long(m_DocumentTypeLabelBackgroundColor);
    }

    public void setDocumentTypeLabelBackgroundColor(Long value)
    {
      m_DocumentTypeLabelBackgroundColor = value.toString();
    }

    public void resetDocumentTypeLabelBackgroundColor()
    {
      m_DocumentTypeLabelBackgroundColor = null;
    }

    public boolean isNullDocumentTypeLabelCode()
    {
      return m_DocumentTypeLabelCode == null ? true : false;
    }

    public String getDocumentTypeLabelCode() throws XlException
    {
      if (m_DocumentTypeLabelCode == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeLabelCode");
      return m_DocumentTypeLabelCode;
    }

    public void setDocumentTypeLabelCode(String value)
    {
      m_DocumentTypeLabelCode = value;
    }

    public void resetDocumentTypeLabelCode()
    {
      m_DocumentTypeLabelCode = null;
    }

    public boolean isNullDocumentTypeViewMode()
    {
      return m_DocumentTypeViewMode == null ? true : false;
    }

    public DocumentTypeViewMode getDocumentTypeViewMode() throws XlException
    {
      if (m_DocumentTypeViewMode == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentTypeViewMode");
      return DocumentTypeViewMode.fromString(m_DocumentTypeViewMode);
    }

    public void setDocumentTypeViewMode(DocumentTypeViewMode value)
    {
      m_DocumentTypeViewMode = value.getValue().toString();
    }

    public void resetDocumentTypeViewMode()
    {
      m_DocumentTypeViewMode = null;
    }

    public boolean isNullDocumentVersionNumber()
    {
      return m_DocumentVersionNumber == null ? true : false;
    }

    public Long getDocumentVersionNumber() throws XlException
    {
      if (m_DocumentVersionNumber == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionNumber");
      // The version number is parsed from decimal text, so "3" gives 3.
      return new Long(m_DocumentVersionNumber);
    }

    public void setDocumentVersionNumber(Long value)
    {
      m_DocumentVersionNumber = value.toString();
    }

    public void resetDocumentVersionNumber()
    {
      m_DocumentVersionNumber = null;
    }

    public boolean isNullDocumentVersionPublishTime()
    {
      return m_DocumentVersionPublishTime == null ? true : false;
    }

    public Date getDocumentVersionPublishTime() throws XlException
    {
      if (m_DocumentVersionPublishTime == null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionPublishTime");
      // The pattern is year/month/day, a literal space, then hours:minutes:seconds:milliseconds,
      // with a colon and not a dot before the three-digit milliseconds. A new formatter is built
      // on each call, so no formatter state is shared between calls.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
      try
      {
        return sdf.parse(m_DocumentVersionPublishTime);
      }
      catch (Exception e)
      {
        // The original parse error is dropped, and the raw stored text is passed along instead, so
        // the caller sees the value that failed.
        throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_DocumentVersionPublishTime);
      }
    }

    public void setDocumentVersionPublishTime(Date value)
    {
      // Uses the same pattern as the getter, so a Date stored here parses back to the same instant
      // in the same default time zone.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
      m_DocumentVersionPublishTime = sdf.format(value);
    }

    public void setDocumentVersionPublishTime(Date value, int millisec)
    {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
      // Milliseconds come from the argument rather than from the Date: millisec 7 appends ":007",
      // which matches the getter's three-digit field. Any milliseconds inside value itself are
      // dropped by this pattern.
      m_DocumentVersionPublishTime = sdf.format(value) + String.format(":%03d", millisec);
    }

    public void resetDocumentVersionPublishTime()
    {
      m_DocumentVersionPublishTime = null;
    }

    public boolean isNullFolderDocumentId()
    {
      return m_FolderDocumentId == null ? true : false;
    }

    public String getFolderDocumentId() throws XlException
    {
      if (m_FolderDocumentId == null) throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
      return m_FolderDocumentId;
    }

    public void setFolderDocumentId(String value)
    {
      m_FolderDocumentId = value;
    }

    public void resetFolderDocumentId()
    {
      m_FolderDocumentId = null;
    }

    public boolean isNullFolderDocumentIsRead()
    {
      return m_FolderDocumentIsRead == null ? true : false;
    }

    public Boolean getFolderDocumentIsRead() throws XlException
    {
      if (m_FolderDocumentIsRead == null) throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentIsRead");
      // new Boolean(String) gives true only for "true" in any letter case and false for any other
      // text, so this getter never fails on bad text.
      return new Boolean(m_FolderDocumentIsRead);
    }

    public void setFolderDocumentIsRead(Boolean value)
    {
      // Stores "true" or "false", which the getter reads back unchanged; a null argument throws
      // NullPointerException.
      m_FolderDocumentIsRead = value.toString();
    }

    public void resetFolderDocumentIsRead()
    {
      m_FolderDocumentIsRead = null;
    }

    public boolean isNullFolderId()
    {
      return m_FolderId == null ? true : false;
    }

    public String getFolderId() throws XlException
    {
      if (m_FolderId == null) throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
      return m_FolderId;
    }

    public void setFolderId(String value)
    {
      m_FolderId = value;
    }

    public void resetFolderId()
    {
      m_FolderId = null;
    }
  }

  /**
   * A name and count pair from ResultSetProperties, stored as strings, with the count parsed in
   * its getter.
   */
  public class SearchProperty implements Serializable
  {
    /* Property: SearchProperty */
    private String m_SearchProperty = null;
    /* Property: SearchPropertyCount */
    private String m_SearchPropertyCount = null;

    public void reset()
    {
      m_SearchProperty = null;
      m_SearchPropertyCount = null;
    }

    public void unpack(XmlPullParser parser) throws XlException
    {
      try
      {
        // Clears both fields before reading, so a missing child element reads as unset.
        reset();
        for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG; eventType = parser.next())
        {
          if (eventType == XmlPullParser.START_TAG)
          {
            String name = parser.getName();

            if (name.equals("SearchProperty"))
            {
              // The child element carries the same name as its enclosing element; the comparison
              // runs only on the children's start tags, because the parser already stands on the
              // enclosing start tag when this loop begins.
              m_SearchProperty = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("SearchPropertyCount"))
            {
              m_SearchPropertyCount = XlSerializationSupport.unpackAttribute(parser);
            }
            else
            {
              // Unknown children are skipped whole so that their end tags do not end this
              // property's loop early.
              XlSerializationSupport.cleanupNode(parser);
            }
          }
        }
      }
      catch (Exception e)
      {
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
      }
    }

    public boolean isNullSearchProperty()
    {
      return m_SearchProperty == null ? true : false;
    }

    public String getSearchProperty() throws XlException
    {
      if (m_SearchProperty == null) throw new XlException(XlGenericExceptions.ElementIsNull, "SearchProperty");
      return m_SearchProperty;
    }

    public void setSearchProperty(String value)
    {
      m_SearchProperty = value;
    }

    public void resetSearchProperty()
    {
      m_SearchProperty = null;
    }

    public boolean isNullSearchPropertyCount()
    {
      return m_SearchPropertyCount == null ? true : false;
    }

    public Long getSearchPropertyCount() throws XlException
    {
      if (m_SearchPropertyCount == null) throw new XlException(XlGenericExceptions.ElementIsNull, "SearchPropertyCount");
      // For example, "42" gives 42; non-numeric text throws NumberFormatException rather than
      // XlException.
      return new Long(m_SearchPropertyCount);
    }

    public void setSearchPropertyCount(Long value)
    {
      m_SearchPropertyCount = value.toString();
    }

    public void resetSearchPropertyCount()
    {
      m_SearchPropertyCount = null;
    }
  }
}
