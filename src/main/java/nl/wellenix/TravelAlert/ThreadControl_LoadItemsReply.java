/*
 * Turns an XmlPullParser event stream into a tree of objects: a reply holding an item count and a
 * list of ThreadItem, each ThreadItem holding ThreadElement objects, each ThreadElement holding
 * DocumentProperty objects. Every class parses the same way. It resets itself, then reads events
 * until the first END_TAG at its own level, picking child start tags by name. A scalar is read
 * with XlSerializationSupport.unpackAttribute, an unknown tag is skipped with cleanupNode, and a
 * list wrapper creates one child per start tag and lets that child unpack itself. Values are kept
 * as strings. Typed getters convert them on read and throw XlException when the value is absent.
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
 * The nested classes are non-static inner classes, so each ThreadItem, ThreadElement or
 * DocumentProperty is tied to an instance of this reply and can only be created through one;
 * inside unpack that happens implicitly.
 */
public class ThreadControl_LoadItemsReply implements Serializable
{
  /**
   * Parsing happens in the constructor, so a built object already reflects the document. The
   * parser must sit on this reply's start tag (or just before its first child), because unpack
   * begins by advancing one event.
   */
  public ThreadControl_LoadItemsReply(XmlPullParser parser) throws XlException
  {
    unpack(parser);
  }

  //
  // ThreadItemCount
  private String m_ThreadItemCount = null;
  
  //
  // ThreadItems
  private ArrayList<ThreadItem> m_ThreadItems = new ArrayList<ThreadItem>();

  //
  // Serialization support
  public void reset()
  {
    // Only a call to reset or unpack empties this; resetThreadItemCount clears just the count.
    m_ThreadItemCount = null;
    // The list is cleared in place rather than replaced, so a list obtained earlier from
    // getThreadItems is emptied too.
    m_ThreadItems.clear();
  }

  /**
   * Reads children until the END_TAG that closes this element and leaves the parser on that
   * END_TAG. The caller's next parser.next() therefore moves past this element, and nested unpack
   * calls rely on this.
   */
  public void unpack(XmlPullParser parser) throws XlException
  {
    try
    {
      // Clearing first means a reused object keeps nothing from an earlier parse, and any element
      // missing from the new document reads as null.
      reset();
      
      int eventType = parser.next();
       
      // END_DOCUMENT is also checked so the loop cannot spin past the end of input. Any END_TAG
      // stops it, which is correct only if every child handler has already consumed its own
      // closing tag.
      while (!((eventType == XmlPullParser.END_DOCUMENT) || (eventType == XmlPullParser.END_TAG)))
      {
        // Text, whitespace and other non-start events between children fall through and are
        // skipped by the advance at the bottom.
        if (eventType == XmlPullParser.START_TAG)
        {
          String tag = parser.getName();
          
          // If ThreadItemCount appears twice, the later value overwrites the earlier one.
          if (tag.equals("ThreadItemCount"))
          {
            // After this call the loop advances once more and expects the next child or this
            // element's END_TAG. The helper must therefore leave the parser on the scalar's own
            // END_TAG, or that tag would end this loop early.
            m_ThreadItemCount = XlSerializationSupport.unpackAttribute(parser);
          }
          else if (tag.equals("ThreadItems"))
          {
            // The wrapper has its own loop, so its END_TAG ends only this inner loop and not the
            // outer one. For an empty wrapper like <ThreadItems/> the first next() already returns
            // END_TAG and no items are added.
            int ThreadItemseventType = parser.next();
  
            while(!((ThreadItemseventType == XmlPullParser.END_DOCUMENT) || (ThreadItemseventType == XmlPullParser.END_TAG)))
            {
              // Every start tag directly inside the wrapper becomes a ThreadItem, whatever its
              // name.
              if (ThreadItemseventType == XmlPullParser.START_TAG) 
              {
                //
                // Handle Item
                //
                ThreadItem Item = new ThreadItem();
                // The child reads up to its own closing tag and stops there, so the next() below
                // steps past it to the following sibling or to the wrapper's END_TAG.
                Item.unpack(parser);
                // Items are appended, so two ThreadItems wrappers in one document produce a single
                // combined list. The count field is stored as parsed and is never compared with
                // the size of this list.
                m_ThreadItems.add(Item);
              }
              ThreadItemseventType = parser.next();
            }
          }  
          else
          {
            //
            // Ignore document elements not known to us.
            //
            XlSerializationSupport.cleanupNode(parser);
          }
        }
        // Runs after every branch, including the list branch that stopped on the wrapper's
        // END_TAG, so that tag is consumed here and does not end the outer loop.
        eventType = parser.next();
      }
    }
    catch(Exception e)
    {
      // The catch takes every Exception, including an XlException thrown by a nested unpack, so
      // all parse failures surface as UnpackingFailed with the cause attached.
      throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
    }
  }
  
  // 
  // Properties
  //
  // Check if ThreadItemCount is set to null
  public boolean isNullThreadItemCount()
  {
    // Lets a caller test for absence without catching the ElementIsNull exception that the getter
    // throws.
    return m_ThreadItemCount == null;
  }
  
  // Get ThreadItemCount
  public Long getThreadItemCount() throws XlException
  {
    // Absence is reported as an exception carrying the element name, never as a null return.
    if (m_ThreadItemCount == null)
      throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadItemCount");
    // The string is parsed on each call: "42" gives 42, while text that is not a valid long makes
    // the Long constructor throw NumberFormatException, which is not wrapped in XlException.
    return new Long(m_ThreadItemCount);
  }

  // Set ThreadItemCount
  public void setThreadItemCount(Long value)
  {
    // A null argument throws NullPointerException here; use resetThreadItemCount to clear the
    // value.
    m_ThreadItemCount = value.toString();
  }
  
  // Reset ThreadItemCount
  public void resetThreadItemCount()
  {
    m_ThreadItemCount = null;
  }
  
  // Get ThreadItems
  public ArrayList<ThreadItem> getThreadItems()
  {
    // Returns the field itself, not a copy, so changes made by the caller change this reply, and a
    // later unpack empties it.
    return m_ThreadItems;
  }
  
  /**
   * One item of the reply. Each item owns its ThreadElement list and keeps its create time, user
   * id and number as raw text until a getter converts them.
   */
  public class ThreadItem implements Serializable
  {
    //
    // Elements
    private ArrayList<ThreadElement> m_Elements = new ArrayList<ThreadElement>();
    
    // ThreadItemCreateTime
    private String m_ThreadItemCreateTime = null;
    
    //
    // ThreadItemCreateUserId
    private String m_ThreadItemCreateUserId = null;
    
    //
    // ThreadItemNumber
    private String m_ThreadItemNumber = null;
    
    
    //
    // Serialization support
    public void reset()
    {
      // The element list is cleared in place, so a list handed out earlier by getElements is
      // emptied as well.
      m_Elements.clear();
      m_ThreadItemCreateTime = null;
      m_ThreadItemCreateUserId = null;
      m_ThreadItemNumber = null;
    }

    /**
     * Same scheme as the reply's unpack, one level down. It stops on this item's closing tag and
     * leaves that tag for the wrapper loop in the reply to step past.
     */
    public void unpack(XmlPullParser parser) throws XlException
    {
      try
      {
        reset();
        
        // The first event read is the one after the item's start tag, which the reply's wrapper
        // loop has already consumed.
        int eventType = parser.next();
         
        while (!((eventType == XmlPullParser.END_DOCUMENT) || (eventType == XmlPullParser.END_TAG)))
        {
          if (eventType == XmlPullParser.START_TAG)
          {
            String tag = parser.getName();
            
            // The Elements wrapper is handled by an inner loop whose END_TAG ends only that loop.
            // A repeated Elements wrapper appends to the same list.
            if (tag.equals("Elements"))
            {
              int ElementseventType = parser.next();

              while(!((ElementseventType == XmlPullParser.END_DOCUMENT) || (ElementseventType == XmlPullParser.END_TAG)))
              {
                // Any start tag inside Elements becomes a ThreadElement, whatever its name.
                if (ElementseventType == XmlPullParser.START_TAG) 
                {
                  //
                  // Handle Element
                  //
                  ThreadElement Element = new ThreadElement();
                  // Parses up to the element's own closing tag, which the next() below then steps
                  // past.
                  Element.unpack(parser);
                  m_Elements.add(Element);
                }
                ElementseventType = parser.next();
              }
            }
            else if (tag.equals("ThreadItemCreateTime"))
            {
              // The raw text is stored unchecked. A badly formed time only shows up later, when
              // getThreadItemCreateTime parses it.
              m_ThreadItemCreateTime = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("ThreadItemCreateUserId"))
            {
              m_ThreadItemCreateUserId = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("ThreadItemNumber"))
            {
              m_ThreadItemNumber = XlSerializationSupport.unpackAttribute(parser);
            }
            else
            {
              //
              // Ignore document elements not known to us.
              //
              XlSerializationSupport.cleanupNode(parser);
            }
          }
          // Also steps past the Elements wrapper's END_TAG on which the inner loop stopped.
          eventType = parser.next();
        }
      }
      catch(Exception e)
      {
        // Failures from nested ThreadElement parsing are wrapped again here and once more by the
        // reply's catch.
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
      }
    }
    
    // 
    // Properties
    //
    // Get Elements
    public ArrayList<ThreadElement> getElements()
    {
      // Live list, not a copy.
      return m_Elements;
    }
    
    // Check if ThreadItemCreateTime is set to null
    public boolean isNullThreadItemCreateTime()
    {
      return m_ThreadItemCreateTime == null;
    }
    
    // Get ThreadItemCreateTime
    public Date getThreadItemCreateTime() throws XlException
    {
      // A missing value and a malformed value are reported as two different XlException codes:
      // ElementIsNull here and InvalidDateTimeValue below.
      if (m_ThreadItemCreateTime == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadItemCreateTime");
      try
      {
        // The pattern is a four-digit year, month and day split by slashes, a literal space, then
        // hours:minutes:seconds with a colon before the three-digit milliseconds. A new formatter
        // is built per call, so no formatter state is shared between calls, and the JVM default
        // time zone applies.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
        // DateFormat.parse(String) may stop before the end of the text, so trailing characters
        // after a valid prefix may not cause a failure.
        return dateFormat.parse(m_ThreadItemCreateTime);
      }
      catch(Exception ex)
      {
        // The original cause is dropped and only the raw stored text is attached to the new
        // exception.
        throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_ThreadItemCreateTime);
      }
    }

    // Set ThreadItemCreateTime
    public void setThreadItemCreateTime(Date value)
    {
      // Uses the same pattern as the getter, so a stored value can be read back. The milliseconds
      // come from the Date itself.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
      m_ThreadItemCreateTime = dateFormat.format(value);
    }
    
    /**
     * Variant that ignores the Date's own milliseconds and uses the ms argument instead.
     */
    public void setThreadItemCreateTime(Date value, int ms)
    {
      // The pattern has no SSS part, so the Date's milliseconds are dropped here.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
      // %03d zero-pads to three digits: ms 7 gives ":007" and ms 45 gives ":045". Values of 1000
      // or more, or negative values, are written as they are and produce more characters than the
      // getter's SSS field expects.
      m_ThreadItemCreateTime = dateFormat.format(value) + String.format(":%03d", ms);
    }
    
    // Reset ThreadItemCreateTime
    public void resetThreadItemCreateTime()
    {
      m_ThreadItemCreateTime = null;
    }
    
    // Check if ThreadItemCreateUserId is set to null
    public boolean isNullThreadItemCreateUserId()
    {
      return m_ThreadItemCreateUserId == null;
    }
    
    // Get ThreadItemCreateUserId
    public String getThreadItemCreateUserId() throws XlException
    {
      // Returns the stored text exactly as parsed or set, with no conversion.
      if (m_ThreadItemCreateUserId == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadItemCreateUserId");
      return m_ThreadItemCreateUserId;
    }

    // Set ThreadItemCreateUserId
    public void setThreadItemCreateUserId(String value)
    {
      // A null value is accepted and has the same effect as resetThreadItemCreateUserId.
      m_ThreadItemCreateUserId = value;
    }
    
    // Reset ThreadItemCreateUserId
    public void resetThreadItemCreateUserId()
    {
      m_ThreadItemCreateUserId = null;
    }
    
    // Check if ThreadItemNumber is set to null
    public boolean isNullThreadItemNumber()
    {
      return m_ThreadItemNumber == null;
    }
    
    // Get ThreadItemNumber
    public Long getThreadItemNumber() throws XlException
    {
      if (m_ThreadItemNumber == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadItemNumber");
      // Same conversion as the reply's item count: non-numeric text throws NumberFormatException,
      // not XlException.
      return new Long(m_ThreadItemNumber);
    }

    // Set ThreadItemNumber
    public void setThreadItemNumber(Long value)
    {
      // A null argument throws NullPointerException; use resetThreadItemNumber to clear.
      m_ThreadItemNumber = value.toString();
    }
    
    // Reset ThreadItemNumber
    public void resetThreadItemNumber()
    {
      m_ThreadItemNumber = null;
    }
    
  }

  /**
   * One element inside a ThreadItem. It holds location and type codes as text plus its own list of
   * DocumentProperty objects.
   */
  public class ThreadElement implements Serializable
  {
    //
    // DocumentElementLocation
    private String m_DocumentElementLocation = null;
    
    //
    // DocumentElementType
    private String m_DocumentElementType = null;
    
    //
    // Properties
    private ArrayList<DocumentProperty> m_Properties = new ArrayList<DocumentProperty>();
    
    //
    // Serialization support
    public void reset()
    {
      m_DocumentElementLocation = null;
      m_DocumentElementType = null;
      // Cleared in place, so a list obtained earlier from getProperties is emptied too.
      m_Properties.clear();
    }

    /**
     * Same scheme again. It stops on this element's closing tag, which ThreadItem's Elements loop
     * then steps past.
     */
    public void unpack(XmlPullParser parser) throws XlException
    {
      try
      {
        reset();
        
        int eventType = parser.next();
         
        while (!((eventType == XmlPullParser.END_DOCUMENT) || (eventType == XmlPullParser.END_TAG)))
        {
          if (eventType == XmlPullParser.START_TAG)
          {
            String tag = parser.getName();
            
            if (tag.equals("DocumentElementLocation"))
            {
              m_DocumentElementLocation = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentElementType"))
            {
              m_DocumentElementType = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("Properties"))
            {
              // Inner loop for the Properties wrapper. A repeated Properties wrapper appends to
              // the same list rather than replacing it.
              int PropertieseventType = parser.next();

              while(!((PropertieseventType == XmlPullParser.END_DOCUMENT) || (PropertieseventType == XmlPullParser.END_TAG)))
              {
                // Any start tag directly inside Properties is parsed as a DocumentProperty,
                // whatever its name.
                if (PropertieseventType == XmlPullParser.START_TAG) 
                {
                  //
                  // Handle Property
                  //
                  DocumentProperty Property = new DocumentProperty();
                  // Reads up to the property's own closing tag. The next() below moves on to the
                  // next sibling or to the wrapper's END_TAG.
                  Property.unpack(parser);
                  m_Properties.add(Property);
                }
                PropertieseventType = parser.next();
              }
            }  
            else
            {
              //
              // Ignore document elements not known to us.
              //
              XlSerializationSupport.cleanupNode(parser);
            }
          }
          // Also steps past the Properties wrapper's END_TAG on which the inner loop stopped.
          eventType = parser.next();
          
        }
      }
      catch(Exception e)
      {
        // Every exception, including a nested UnpackingFailed, is wrapped again here.
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
      }
    }
    
    //
    // Properties
    // Check if DocumentElementLocation is set to null
    public boolean isNullDocumentElementLocation()
    {
      return m_DocumentElementLocation == null;
    }
    
    // Get DocumentElementLocation
    public DocumentElementLocation getDocumentElementLocation() throws XlException
    {
      if (m_DocumentElementLocation == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentElementLocation");
      // The stored text is handed to DocumentElementLocation.fromString on every call. How text
      // that matches no value is treated depends on that method.
      return DocumentElementLocation.fromString(m_DocumentElementLocation);
    }

    // Set DocumentElementLocation
    public void setDocumentElementLocation(DocumentElementLocation value)
    {
      // Stores the text of the value's getValue(), which is the form that fromString reads back. A
      // null argument throws NullPointerException.
      m_DocumentElementLocation = value.getValue().toString();
    }
    
    // Reset DocumentElementLocation
    public void resetDocumentElementLocation()
    {
      m_DocumentElementLocation = null;
    }

    // Check if DocumentElementType is set to null
    public boolean isNullDocumentElementType()
    {
      return m_DocumentElementType == null;
    }
    
    // Get DocumentElementType
    public DocumentElementType getDocumentElementType() throws XlException
    {
      if (m_DocumentElementType == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentElementType");
      // Converted on read through DocumentElementType.fromString, like the location.
      return DocumentElementType.fromString(m_DocumentElementType);
    }

    // Set DocumentElementType
    public void setDocumentElementType(DocumentElementType value)
    {
      // Stores getValue() as text, the form the getter passes to fromString. Use
      // resetDocumentElementType to clear it.
      m_DocumentElementType = value.getValue().toString();
    }
    
    // Reset DocumentElementType
    public void resetDocumentElementType()
    {
      m_DocumentElementType = null;
    }
    
    // Get Properties
    public ArrayList<DocumentProperty> getProperties()
    {
      // Live list, not a copy.
      return m_Properties;
    }
    
  }

  /**
   * Leaf of the tree. It holds twelve fields, all kept as raw text. Getters return them unchanged
   * or convert them to Long or to a type obtained through fromString, and every getter throws
   * ElementIsNull when its field is unset.
   */
  public class DocumentProperty implements Serializable
  {
    //
    // DocumentPropertyCode
    private String m_DocumentPropertyCode = null;
    
    //
    // DocumentPropertyCompletionMode
    private String m_DocumentPropertyCompletionMode = null;
    
    //
    // DocumentPropertyDefaultValue
    private String m_DocumentPropertyDefaultValue = null;
    
    //
    // DocumentPropertyDisplayMode
    private String m_DocumentPropertyDisplayMode = null;
    
    //
    // DocumentPropertyEventLevel
    private String m_DocumentPropertyEventLevel = null;
    
    //
    // DocumentPropertyHint
    private String m_DocumentPropertyHint = null;
    
    //
    // DocumentPropertyInfoText
    private String m_DocumentPropertyInfoText = null;
    
    //
    // DocumentPropertyLabelPosition
    private String m_DocumentPropertyLabelPosition = null;
    
    //
    // DocumentPropertyName
    private String m_DocumentPropertyName = null;
    
    //
    // DocumentPropertyRequirementType
    private String m_DocumentPropertyRequirementType = null;
    
    //
    // DocumentPropertyType
    private String m_DocumentPropertyType = null;
    
    //
    // DocumentPropertyValue
    private String m_DocumentPropertyValue = null;
    
    //
    // Serialization support
    public void reset()
    {
      // Clears all twelve fields, so a reused property keeps nothing from an earlier parse.
      m_DocumentPropertyCode = null;
      m_DocumentPropertyCompletionMode = null;
      m_DocumentPropertyDefaultValue = null;
      m_DocumentPropertyDisplayMode = null;
      m_DocumentPropertyEventLevel = null;
      m_DocumentPropertyHint = null;
      m_DocumentPropertyInfoText = null;
      m_DocumentPropertyLabelPosition = null;
      m_DocumentPropertyName = null;
      m_DocumentPropertyRequirementType = null;
      m_DocumentPropertyType = null;
      m_DocumentPropertyValue = null;
    }

    /**
     * A property has only scalar children, so no inner loop is needed. The method stops on the
     * property's closing tag for the Properties loop in ThreadElement to step past.
     */
    public void unpack(XmlPullParser parser) throws XlException
    {
      try
      {
        reset();
        
        int eventType = parser.next();
         
        while (!((eventType == XmlPullParser.END_DOCUMENT) || (eventType == XmlPullParser.END_TAG)))
        {
          if (eventType == XmlPullParser.START_TAG)
          {
            String tag = parser.getName();
            
            // Each known tag stores its text. A repeated tag overwrites the value stored earlier,
            // and unknown tags are skipped so that newer fields do not break parsing.
            if (tag.equals("DocumentPropertyCode"))
            {
              m_DocumentPropertyCode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyCompletionMode"))
            {
              m_DocumentPropertyCompletionMode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyDefaultValue"))
            {
              m_DocumentPropertyDefaultValue = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyDisplayMode"))
            {
              m_DocumentPropertyDisplayMode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyEventLevel"))
            {
              m_DocumentPropertyEventLevel = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyHint"))
            {
              m_DocumentPropertyHint = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyInfoText"))
            {
              m_DocumentPropertyInfoText = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyLabelPosition"))
            {
              m_DocumentPropertyLabelPosition = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyName"))
            {
              m_DocumentPropertyName = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyRequirementType"))
            {
              m_DocumentPropertyRequirementType = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyType"))
            {
              m_DocumentPropertyType = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (tag.equals("DocumentPropertyValue"))
            {
              m_DocumentPropertyValue = XlSerializationSupport.unpackAttribute(parser);
            }
            else
            {
              //
              // Ignore document elements not known to us.
              //
              XlSerializationSupport.cleanupNode(parser);
            }
          }
          // Skips text and whitespace and steps past each child after its handler has run.
          eventType = parser.next();
        }
      }
      catch(Exception e)
      {
        // Wrapped as UnpackingFailed, then wrapped again by each enclosing unpack up to the reply.
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
      }
    }
    
    //
    // Properties
    // Check if DocumentPropertyCode is set to null
    public boolean isNullDocumentPropertyCode()
    {
      return m_DocumentPropertyCode == null;
    }
    
    // Get DocumentPropertyCode
    public String getDocumentPropertyCode() throws XlException
    {
      if (m_DocumentPropertyCode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");
      // Returned as stored, with no conversion.
      return m_DocumentPropertyCode;
    }

    // Set DocumentPropertyCode
    public void setDocumentPropertyCode(String value)
    {
      // Null is accepted here, unlike the Long and enum setters, and has the same effect as
      // resetDocumentPropertyCode.
      m_DocumentPropertyCode = value;
    }
    
    // Reset DocumentPropertyCode
    public void resetDocumentPropertyCode()
    {
      m_DocumentPropertyCode = null;
    }

    // Check if DocumentPropertyCompletionMode is set to null
    public boolean isNullDocumentPropertyCompletionMode()
    {
      return m_DocumentPropertyCompletionMode == null;
    }
    
    // Get DocumentPropertyCompletionMode
    public DocumentPropertyCompletionMode getDocumentPropertyCompletionMode() throws XlException
    {
      if (m_DocumentPropertyCompletionMode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCompletionMode");
      // Converted through DocumentPropertyCompletionMode.fromString on each read.
      return DocumentPropertyCompletionMode.fromString(m_DocumentPropertyCompletionMode);
    }

    // Set DocumentPropertyCompletionMode
    public void setDocumentPropertyCompletionMode(DocumentPropertyCompletionMode value)
    {
      // Stores getValue() as text. A null argument throws NullPointerException.
      m_DocumentPropertyCompletionMode = value.getValue().toString();
    }
    
    // Reset DocumentPropertyCompletionMode
    public void resetDocumentPropertyCompletionMode()
    {
      m_DocumentPropertyCompletionMode = null;
    }

    // Check if DocumentPropertyDefaultValue is set to null
    public boolean isNullDocumentPropertyDefaultValue()
    {
      return m_DocumentPropertyDefaultValue == null;
    }
    
    // Get DocumentPropertyDefaultValue
    public String getDocumentPropertyDefaultValue() throws XlException
    {
      if (m_DocumentPropertyDefaultValue == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyDefaultValue");
      return m_DocumentPropertyDefaultValue;
    }

    // Set DocumentPropertyDefaultValue
    public void setDocumentPropertyDefaultValue(String value)
    {
      m_DocumentPropertyDefaultValue = value;
    }
    
    // Reset DocumentPropertyDefaultValue
    public void resetDocumentPropertyDefaultValue()
    {
      m_DocumentPropertyDefaultValue = null;
    }

    // Check if DocumentPropertyDisplayMode is set to null
    public boolean isNullDocumentPropertyDisplayMode()
    {
      return m_DocumentPropertyDisplayMode == null;
    }
    
    // Get DocumentPropertyDisplayMode
    public DocumentPropertyDisplayMode getDocumentPropertyDisplayMode() throws XlException
    {
      if (m_DocumentPropertyDisplayMode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyDisplayMode");
      // Converted through DocumentPropertyDisplayMode.fromString on each read, in the same way as
      // the completion mode.
      return DocumentPropertyDisplayMode.fromString(m_DocumentPropertyDisplayMode);
    }

    // Set DocumentPropertyDisplayMode
    public void setDocumentPropertyDisplayMode(DocumentPropertyDisplayMode value)
    {
      m_DocumentPropertyDisplayMode = value.getValue().toString();
    }
    
    // Reset DocumentPropertyDisplayMode
    public void resetDocumentPropertyDisplayMode()
    {
      m_DocumentPropertyDisplayMode = null;
    }

    // Check if DocumentPropertyEventLevel is set to null
    public boolean isNullDocumentPropertyEventLevel()
    {
      return m_DocumentPropertyEventLevel == null;
    }
    
    // Get DocumentPropertyEventLevel
    public Long getDocumentPropertyEventLevel() throws XlException
    {
      if (m_DocumentPropertyEventLevel == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyEventLevel");
      // Parsed on each read: "3" gives 3, and non-numeric text throws NumberFormatException rather
      // than XlException.
      return new Long(m_DocumentPropertyEventLevel);
    }

    // Set DocumentPropertyEventLevel
    public void setDocumentPropertyEventLevel(Long value)
    {
      // A null argument throws NullPointerException; use resetDocumentPropertyEventLevel to clear.
      m_DocumentPropertyEventLevel = value.toString();
    }
    
    // Reset DocumentPropertyEventLevel
    public void resetDocumentPropertyEventLevel()
    {
      m_DocumentPropertyEventLevel = null;
    }

    // Check if DocumentPropertyHint is set to null
    public boolean isNullDocumentPropertyHint()
    {
      return m_DocumentPropertyHint == null;
    }
    
    // Get DocumentPropertyHint
    public String getDocumentPropertyHint() throws XlException
    {
      if (m_DocumentPropertyHint == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyHint");
      return m_DocumentPropertyHint;
    }

    // Set DocumentPropertyHint
    public void setDocumentPropertyHint(String value)
    {
      m_DocumentPropertyHint = value;
    }
    
    // Reset DocumentPropertyHint
    public void resetDocumentPropertyHint()
    {
      m_DocumentPropertyHint = null;
    }

    // Check if DocumentPropertyInfoText is set to null
    public boolean isNullDocumentPropertyInfoText()
    {
      return m_DocumentPropertyInfoText == null;
    }
    
    // Get DocumentPropertyInfoText
    public String getDocumentPropertyInfoText() throws XlException
    {
      if (m_DocumentPropertyInfoText == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyInfoText");
      return m_DocumentPropertyInfoText;
    }

    // Set DocumentPropertyInfoText
    public void setDocumentPropertyInfoText(String value)
    {
      m_DocumentPropertyInfoText = value;
    }
    
    // Reset DocumentPropertyInfoText
    public void resetDocumentPropertyInfoText()
    {
      m_DocumentPropertyInfoText = null;
    }

    // Check if DocumentPropertyLabelPosition is set to null
    public boolean isNullDocumentPropertyLabelPosition()
    {
      return m_DocumentPropertyLabelPosition == null;
    }
    
    // Get DocumentPropertyLabelPosition
    public DocumentPropertyLabelPosition getDocumentPropertyLabelPosition() throws XlException
    {
      if (m_DocumentPropertyLabelPosition == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyLabelPosition");
      // Converted through DocumentPropertyLabelPosition.fromString, and set through getValue(),
      // the same round trip as the other coded fields.
      return DocumentPropertyLabelPosition.fromString(m_DocumentPropertyLabelPosition);
    }

    // Set DocumentPropertyLabelPosition
    public void setDocumentPropertyLabelPosition(DocumentPropertyLabelPosition value)
    {
      m_DocumentPropertyLabelPosition = value.getValue().toString();
    }
    
    // Reset DocumentPropertyLabelPosition
    public void resetDocumentPropertyLabelPosition()
    {
      m_DocumentPropertyLabelPosition = null;
    }

    // Check if DocumentPropertyName is set to null
    public boolean isNullDocumentPropertyName()
    {
      return m_DocumentPropertyName == null;
    }
    
    // Get DocumentPropertyName
    public String getDocumentPropertyName() throws XlException
    {
      if (m_DocumentPropertyName == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyName");
      return m_DocumentPropertyName;
    }

    // Set DocumentPropertyName
    public void setDocumentPropertyName(String value)
    {
      m_DocumentPropertyName = value;
    }
    
    // Reset DocumentPropertyName
    public void resetDocumentPropertyName()
    {
      m_DocumentPropertyName = null;
    }

    // Check if DocumentPropertyRequirementType is set to null
    public boolean isNullDocumentPropertyRequirementType()
    {
      return m_DocumentPropertyRequirementType == null;
    }
    
    // Get DocumentPropertyRequirementType
    public DocumentPropertyRequirementType getDocumentPropertyRequirementType() throws XlException
    {
      if (m_DocumentPropertyRequirementType == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyRequirementType");
      // Converted through DocumentPropertyRequirementType.fromString on each read.
      return DocumentPropertyRequirementType.fromString(m_DocumentPropertyRequirementType);
    }

    // Set DocumentPropertyRequirementType
    public void setDocumentPropertyRequirementType(DocumentPropertyRequirementType value)
    {
      m_DocumentPropertyRequirementType = value.getValue().toString();
    }
    
    // Reset DocumentPropertyRequirementType
    public void resetDocumentPropertyRequirementType()
    {
      m_DocumentPropertyRequirementType = null;
    }

    // Check if DocumentPropertyType is set to null
    public boolean isNullDocumentPropertyType()
    {
      return m_DocumentPropertyType == null;
    }
    
    // Get DocumentPropertyType
    public DocumentPropertyType getDocumentPropertyType() throws XlException
    {
      if (m_DocumentPropertyType == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyType");
      // Converted through DocumentPropertyType.fromString. The stored text is unchecked until this
      // getter runs.
      return DocumentPropertyType.fromString(m_DocumentPropertyType);
    }

    // Set DocumentPropertyType
    public void setDocumentPropertyType(DocumentPropertyType value)
    {
      m_DocumentPropertyType = value.getValue().toString();
    }
    
    // Reset DocumentPropertyType
    public void resetDocumentPropertyType()
    {
      m_DocumentPropertyType = null;
    }

    // Check if DocumentPropertyValue is set to null
    public boolean isNullDocumentPropertyValue()
    {
      return m_DocumentPropertyValue == null;
    }
    
    // Get DocumentPropertyValue
    public String getDocumentPropertyValue() throws XlException
    {
      if (m_DocumentPropertyValue == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");
      // Returned as stored, like the other plain text fields. Only a null field raises
      // ElementIsNull, so an empty value is returned normally.
      return m_DocumentPropertyValue;
    }

    // Set DocumentPropertyValue
    public void setDocumentPropertyValue(String value)
    {
      // Null is accepted and has the same effect as resetDocumentPropertyValue.
      m_DocumentPropertyValue = value;
    }
    
    // Reset DocumentPropertyValue
    public void resetDocumentPropertyValue()
    {
      m_DocumentPropertyValue = null;
    }

  }

}
