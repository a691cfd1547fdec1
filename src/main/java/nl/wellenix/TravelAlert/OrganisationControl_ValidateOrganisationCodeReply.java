package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class OrganisationControl_ValidateOrganisationCodeReply implements
    Serializable
{

  /**
  * True if the validation was successful.
  */
   private String m_OrganisationIsValid = null;

  /**
   * The parser must be on the reply's start tag. Parse errors surface as UnpackingFailed.
   */
  public  OrganisationControl_ValidateOrganisationCodeReply(XmlPullParser parser) throws XlException
  {
    unpack(parser);
  }

  public void reset()
  {
     m_OrganisationIsValid = null;
  }

  public void unpack(XmlPullParser parser) throws XlException
  {
    try
    {
       // Clears the old value first, so a reply without OrganisationIsValid reads as null, not as
       // an earlier result.
       reset();

      // Get next tag, check for end condition.
      int eventType = parser.next();
      // Stops at the first END_TAG read here, so the helpers must leave the parser past each
      // child's own end tag. A repeated element overwrites the earlier one.
      while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
      {
        if (eventType == XmlPullParser.START_TAG)
        {
          if (parser.getName().equals("OrganisationIsValid"))
          {
            m_OrganisationIsValid = XlSerializationSupport.unpackAttribute(parser);
          }
          else
            XlSerializationSupport.cleanupNode(parser);
        }
        eventType = parser.next();
      }
    }
    catch (Exception e)
    {
      throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
    }
  }

   /**
   * True if the validation was successful.
   *
   * @return True if this member is null.
   */
   public boolean isNullOrganisationIsValid()
   {
       return (m_OrganisationIsValid == null);
   }

   /**
   * True if the validation was successful.
   *
   * @return Value of this member.
   */
   public Boolean getOrganisationIsValid() throws XlException
   {
      if (m_OrganisationIsValid == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationIsValid");

       // Only "true" in any letter case gives true; any other text, such as "1", gives false.
       return new Boolean(m_OrganisationIsValid);
   }

   /**
   * True if the validation was successful.
   *
   * @param value New value of member.
   */
   public void setOrganisationIsValid(Boolean value)
   {
       // value must not be null.
       m_OrganisationIsValid = value.toString();
   }

   /**
   * Resets the value of this member, making it null. True if the validation was
   * successful.
   */
   public void resetOrganisationIsValid()
   {
       m_OrganisationIsValid = null;
   }

}
