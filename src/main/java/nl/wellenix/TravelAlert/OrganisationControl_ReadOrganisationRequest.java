/*
 * Builds and sends the ReadOrganisation request of the OrganisationControl service. Callers set
 * the three codes through the setters, then send() takes a fresh XlRequest from the connection.
 * That request calls pack to write the body, posts it to the service path and hands the parser,
 * standing on the reply's ReadOrganisation element, to the reply constructor.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
* OrganisationControl ReadOrganisation.
* 
* Reads the selected organisation.
*/

public class OrganisationControl_ReadOrganisationRequest implements IXlMessageRequest, Serializable
{
  /**
   * A code left null is not written by pack at all, so the server sees that field as absent.
   */
  private String m_ApplicationCode = null;
  private String m_DeviceCode = null;
  private String m_OrganisationCode = null;
  /**
   * Transient, so Java serialization leaves it out.
   */
  private transient XlConnection m_Connection;

  /**
   * Constructor.
   */
  public OrganisationControl_ReadOrganisationRequest(XlConnection aConnection)
  {
    m_Connection = aConnection;
  }

  /**
   * Sends the request.
   */
  public OrganisationControl_ReadOrganisationReply send() throws XlException
  {
    // The connection is transient, so a request restored by Java deserialization has none and
    // fails here before any I/O.
    if (m_Connection == null)
    {
      throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
    }

    // Each send takes its own single-use XlRequest, so the same request object can be sent more
    // than once.
    XlRequest request = m_Connection.createRequest();
    // The operation name is the element name that pack writes.
    return new OrganisationControl_ReadOrganisationReply(request.postServiceRequest(this, "/ErpFx/OrganisationControlMgr/ErpFx.Organisation.Generic.OrganisationControl", "ReadOrganisation"));
  }

  /**
   * Packs the request as its ReadOrganisation element, children in alphabetical order.
   */
  @Override
  public void pack(XmlSerializer xml) throws XlException
  {
    try
    {
      xml.startTag("", "ReadOrganisation");
      XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
      XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
      XlSerializationSupport.packAttribute(xml, "OrganisationCode", m_OrganisationCode);
      xml.endTag("", "ReadOrganisation");
    }
    catch (Exception e)
    {
      // Any serializer failure, including an IOException from packAttribute, becomes
      // PackingFailed; XlRequest passes an XlException on unchanged.
      throw new XlException(e, XlMessagingExceptions.PackingFailed);
    }
  }

  /**
   * Sets ApplicationCode.
   */
  public void setApplicationCode(String value)
  {
    m_ApplicationCode = value;
  }

  /**
   * Sets DeviceCode.
   */
  public void setDeviceCode(String value)
  {
    m_DeviceCode = value;
  }

  /**
   * Sets OrganisationCode.
   */
  public void setOrganisationCode(String value)
  {
    m_OrganisationCode = value;
  }
}
