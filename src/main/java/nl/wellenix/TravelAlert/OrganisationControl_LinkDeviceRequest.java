/*
 * Builds and sends a request that links a device to an organisation, carrying eight optional
 * string fields. Callers fill the fields through the setters and then call send. Send passes this
 * request, whose pack writes the LinkDevice element, to postServiceRequest on a new XlRequest, and
 * builds the reply object from what that call returns.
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
* OrganisationControl LinkDevice.
* 
* Links a device to the organisation.
*/

public class OrganisationControl_LinkDeviceRequest implements IXlMessageRequest, Serializable
{
  /**
   * Each field stays null until its setter runs, and pack passes it to packAttribute whether or
   * not it was set.
   */
  private String m_ApplicationCode = null;
  private String m_DeviceCode = null;
  private String m_DeviceModelName = null;
  private String m_DevicePushNotificationToken = null;
  private String m_DeviceType = null;
  private String m_OrganisationCode = null;
  private String m_OrganisationDeviceType = null;
  private String m_UserCode = null;
  /**
   * Transient, so Java serialization leaves it out.
   */
  private transient XlConnection m_Connection;

  /**
   * Constructor.
   */
  public OrganisationControl_LinkDeviceRequest(XlConnection aConnection)
  {
    // A null connection is accepted here; it is checked only in send.
    m_Connection = aConnection;
  }

  /**
   * Sends the request.
   */
  public OrganisationControl_LinkDeviceReply send() throws XlException
  {
    // Also reached after Java deserialization, because the transient connection comes back null,
    // so send on a deserialized request always fails with NoConnectionAvailable.
    if (m_Connection == null)
    {
      throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
    }

    // A new XlRequest is created on each call to send.
    XlRequest request = m_Connection.createRequest();
    // The operation name is the element name that pack writes.
    return new OrganisationControl_LinkDeviceReply(request.postServiceRequest(this, "/ErpFx/OrganisationControlMgr/ErpFx.Organisation.Generic.OrganisationControl", "LinkDevice"));
  }

  /**
   * Packs the request as its LinkDevice element, children in alphabetical order.
   */
  @Override
  public void pack(XmlSerializer xml) throws XlException
  {
    try
    {
      xml.startTag("", "LinkDevice");
      XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
      XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
      XlSerializationSupport.packAttribute(xml, "DeviceModelName", m_DeviceModelName);
      XlSerializationSupport.packAttribute(xml, "DevicePushNotificationToken", m_DevicePushNotificationToken);
      XlSerializationSupport.packAttribute(xml, "DeviceType", m_DeviceType);
      XlSerializationSupport.packAttribute(xml, "OrganisationCode", m_OrganisationCode);
      XlSerializationSupport.packAttribute(xml, "OrganisationDeviceType", m_OrganisationDeviceType);
      XlSerializationSupport.packAttribute(xml, "UserCode", m_UserCode);
      xml.endTag("", "LinkDevice");
    }
    catch (Exception e)
    {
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
   * Sets DeviceModelName.
   */
  public void setDeviceModelName(String value)
  {
    m_DeviceModelName = value;
  }

  /**
   * Sets DevicePushNotificationToken.
   */
  public void setDevicePushNotificationToken(String value)
  {
    m_DevicePushNotificationToken = value;
  }

  /**
   * Sets DeviceType.
   */
  public void setDeviceType(DeviceType value)
  {
    // Stores the string form of value.getValue(); a null argument throws NullPointerException
    // instead of clearing the field.
    m_DeviceType = value.getValue().toString();
  }

  /**
   * Sets OrganisationCode.
   */
  public void setOrganisationCode(String value)
  {
    m_OrganisationCode = value;
  }

  /**
   * Sets OrganisationDeviceType.
   */
  public void setOrganisationDeviceType(OrganisationDeviceType value)
  {
    // Uses the same conversion as setDeviceType, so passing null here also throws
    // NullPointerException.
    m_OrganisationDeviceType = value.getValue().toString();
  }

  /**
   * Sets UserCode.
   */
  public void setUserCode(String value)
  {
    m_UserCode = value;
  }
}
