/*
 * Parses the reply to a ReadOrganisation call, which holds one Organisation element with four text
 * fields. The constructor runs unpack on the reply element, and unpack hands any Organisation
 * child to the nested class's unpack and passes every other child to cleanupNode. Both levels use
 * the same loop: advance, read start tags, and stop at the first end tag at that level. The nested
 * unpack must therefore return on the Organisation end tag for the outer loop to continue. A
 * missing element leaves its field null, and its getter then throws ElementIsNull.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
* OrganisationControl ReadOrganisation reply.
* 
* OrganisationLogo holds the logo image as hex text.
*/

public class OrganisationControl_ReadOrganisationReply implements Serializable
{
  /**
   * Organisation, an element of this reply.
   */
  public class Organisation implements Serializable
  {
    /**
     * Each field holds the raw element text, or null when that element was absent from the last
     * unpack.
     */
    private String m_CategoryCode = null;
    private String m_OrganisationCode = null;
    private String m_OrganisationLogo = null;
    private String m_OrganisationName = null;

    /**
     * Reset.
     */
    public void reset()
    {
      m_CategoryCode = null;
      m_OrganisationCode = null;
      m_OrganisationLogo = null;
      m_OrganisationName = null;
    }

    /**
     * Unpacks the Organisation element; unknown children are skipped, missing ones stay null.
     */
    public void unpack(XmlPullParser parser) throws XlException
    {
      try
      {
        // Resetting first stops values from an earlier unpack from surviving when this one lacks
        // an element.
        reset();
        int currentEvent = parser.next();
        while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
        {
          if (currentEvent == XmlPullParser.START_TAG)
          {
            String name = parser.getName();
            // A repeated child name overwrites the earlier value, so the last occurrence wins.
            if (name.equals("CategoryCode"))
            {
              m_CategoryCode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("OrganisationCode"))
            {
              m_OrganisationCode = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("OrganisationLogo"))
            {
              m_OrganisationLogo = XlSerializationSupport.unpackAttribute(parser);
            }
            else if (name.equals("OrganisationName"))
            {
              m_OrganisationName = XlSerializationSupport.unpackAttribute(parser);
            }
            else
            {
              XlSerializationSupport.cleanupNode(parser);
            }
          }
          currentEvent = parser.next();
        }
      }
      catch (Exception e)
      {
        // Any failure, including one from unpackAttribute, becomes UnpackingFailed, and fields
        // already read stay set.
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
      }
    }

    /**
     * Returns CategoryCode.
     */
    public String getCategoryCode() throws XlException
    {
      if (m_CategoryCode == null)
      {
        throw new XlException(XlGenericExceptions.ElementIsNull, "CategoryCode");
      }
      return m_CategoryCode;
    }

    /**
     * Returns OrganisationCode.
     */
    public String getOrganisationCode() throws XlException
    {
      if (m_OrganisationCode == null)
      {
        throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
      }
      return m_OrganisationCode;
    }

    /**
     * Returns whether OrganisationLogo is null.
     */
    public boolean isNullOrganisationLogo()
    {
      // OrganisationLogo is the only field with a null test here; for the other three fields,
      // absence shows only as the getter's exception.
      return m_OrganisationLogo == null;
    }

    /**
     * Returns OrganisationLogo.
     */
    public String getOrganisationLogo() throws XlException
    {
      if (m_OrganisationLogo == null)
      {
        throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationLogo");
      }
      return m_OrganisationLogo;
    }

    /**
     * Returns OrganisationName.
     */
    public String getOrganisationName() throws XlException
    {
      if (m_OrganisationName == null)
      {
        throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationName");
      }
      return m_OrganisationName;
    }
  }

  /**
   * Created once and refilled in place, so getOrganisation returns the same object across unpacks
   * and is never null.
   */
  private Organisation m_Organisation = new Organisation();

  /**
   * Constructor; the parser stands on the ReadOrganisation start tag.
   */
  public OrganisationControl_ReadOrganisationReply(XmlPullParser parser) throws XlException
  {
    unpack(parser);
  }

  /**
   * Reset.
   */
  public void reset()
  {
    m_Organisation.reset();
  }

  /**
   * Unpacks the ReadOrganisation element; unknown children are skipped, missing ones stay null.
   */
  public void unpack(XmlPullParser parser) throws XlException
  {
    try
    {
      // Without an Organisation child, the reply still holds an empty Organisation whose getters
      // all throw.
      reset();
      int currentEvent = parser.next();
      while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
      {
        if (currentEvent == XmlPullParser.START_TAG)
        {
          String name = parser.getName();
          if (name.equals("Organisation"))
          {
            // A second Organisation element would reset this object and keep only its own values.
            m_Organisation.unpack(parser);
          }
          else
          {
            XlSerializationSupport.cleanupNode(parser);
          }
        }
        currentEvent = parser.next();
      }
    }
    catch (Exception e)
    {
      // Nested failures are already XlExceptions and are wrapped once more here.
      throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
    }
  }

  /**
   * Returns Organisation.
   */
  public Organisation getOrganisation()
  {
    return m_Organisation;
  }
}
