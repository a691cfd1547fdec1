package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
* OrganisationControl LinkDevice reply.
*
* The reply carries no fields of its own.
*/

public class OrganisationControl_LinkDeviceReply implements
    Serializable
{

  /**
   * The parser must be on the reply's start tag. Parse errors surface as UnpackingFailed.
   */
  public OrganisationControl_LinkDeviceReply(XmlPullParser parser) throws XlException
  {
    unpack(parser);
  }

  public void reset()
  {
  }

  /**
   * Only consumes the reply's LinkDevice element, leaving the parser on its end tag.
   */
  public void unpack(XmlPullParser parser) throws XlException
  {
    try
    {
      reset();
      XlSerializationSupport.cleanupNode(parser);
    }
    catch (Exception e)
    {
      throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
    }
  }

}
