package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
* OrganisationControl Unlink the selected device.
* 
* Unlinks a device from it's user.
*/

public class OrganisationControl_UnlinkDeviceRequest implements IXlMessageRequest,
    Serializable
{

  /**
  * The code which identifies the application.
  */
  private String m_ApplicationCode = null;

  /**
  * The code which identifies the device to unlink.
  */
   private String m_DeviceCode = null;

  /**
  * The code of the selected organization.
  */
   private String m_OrganisationCode = null;

  /**
  * The user identification string.
  */
   private String m_UserCode = null;

  //Transient members.

  /**
  * The actual connection used for sending out requests.
  */
  private transient XlConnection m_Connection;

  /**
   * The connection may be null here; this is only checked when send() runs, which then throws
   * NoConnectionAvailable.
   */
  public OrganisationControl_UnlinkDeviceRequest(XlConnection connection)
  {
    m_Connection = connection;
  }

  /**
   * Posts this request as the UnlinkDevice operation of the OrganisationControl service and wraps
   * the answer in a reply object. No field is checked before sending, so unset codes go to pack as
   * null.
   */
  public OrganisationControl_UnlinkDeviceReply send() throws XlException
  {
    // m_Connection is transient, so a deserialized request always reaches here with null and has
    // to be sent through send(XlConnection).
    if (m_Connection == null)
      throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
    XlRequest request = m_Connection.createRequest();
    // The operation name passed here is the same as the element name written by pack.
    return new OrganisationControl_UnlinkDeviceReply(request.postServiceRequest(this, "/ErpFx/OrganisationControlMgr/ErpFx.Organisation.Generic.OrganisationControl", "UnlinkDevice"));
  }

  /**
   * Replaces the stored connection, so later calls to send() also use this one.
   */
  public OrganisationControl_UnlinkDeviceReply send(XlConnection connection)
      throws XlException
  {
    m_Connection = connection;
    return send();
  }

  /**
   * Clears only the four codes; the connection stays set, so the object can be refilled and sent
   * again.
   */
  public void reset()
  {
     m_ApplicationCode = null;
     m_DeviceCode = null;
     m_OrganisationCode = null;
     m_UserCode = null;
  }

  @Override
  public void pack(XmlSerializer serializer) throws XlException
  {
    // Any failure while writing, including one from the serializer, is rethrown as PackingFailed
    // with the cause attached.
    try
    {
      serializer.startTag("", "UnlinkDevice");

      // The attributes are written in this fixed order inside the UnlinkDevice element. A new
      // field has to be added here as well as to reset.
      XlSerializationSupport.packAttribute (serializer, "ApplicationCode", m_ApplicationCode);
      XlSerializationSupport.packAttribute (serializer, "DeviceCode", m_DeviceCode);
      XlSerializationSupport.packAttribute (serializer, "OrganisationCode", m_OrganisationCode);
      XlSerializationSupport.packAttribute (serializer, "UserCode", m_UserCode);
      
      serializer.endTag("", "UnlinkDevice");
    }
    catch (Exception e)
    {
      throw new XlException(e, XlMessagingExceptions.PackingFailed);
    }
  }

   /**
   * The code which identifies the application.
   *
   * @return True if this member is null.
   */
   public boolean isNullApplicationCode()
   {
       return (m_ApplicationCode == null);
   }

   /**
   * The code which identifies the application.
   *
   * @return Value of this member.
   */
   public String getApplicationCode() throws XlException
   {
      // Unlike isNullApplicationCode, reading an unset field throws ElementIsNull naming the field
      // instead of returning null.
      if (m_ApplicationCode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");

       return m_ApplicationCode;
   }

   /**
   * The code which identifies the application.
   *
   * @param value New value of member.
   */
   public void setApplicationCode(String value)
   {
       m_ApplicationCode = value;
   }

   /**
   * Resets the value of this member, making it null. The code which identifies
   * the application.
   */
   public void resetApplicationCode()
   {
       m_ApplicationCode = null;
   }

   /**
   * The code which identifies the device to unlink.
   *
   * @return True if this member is null.
   */
   public boolean isNullDeviceCode()
   {
       return (m_DeviceCode == null);
   }

   /**
   * The code which identifies the device to unlink.
   *
   * @return Value of this member.
   */
   public String getDeviceCode() throws XlException
   {
      if (m_DeviceCode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");

       return m_DeviceCode;
   }

   /**
   * The code which identifies the device to unlink.
   *
   * @param value New value of member.
   */
   public void setDeviceCode(String value)
   {
       m_DeviceCode = value;
   }

   /**
   * Resets the value of this member, making it null. The code which identifies
   * the device to unlink.
   */
   public void resetDeviceCode()
   {
       m_DeviceCode = null;
   }

   /**
   * The code of the selected organization.
   *
   * @return True if this member is null.
   */
   public boolean isNullOrganisationCode()
   {
       return (m_OrganisationCode == null);
   }

   /**
   * The code of the selected organization.
   *
   * @return Value of this member.
   */
   public String getOrganisationCode() throws XlException
   {
      if (m_OrganisationCode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");

       return m_OrganisationCode;
   }

   /**
   * The code of the selected organization.
   *
   * @param value New value of member.
   */
   public void setOrganisationCode(String value)
   {
       m_OrganisationCode = value;
   }

   /**
   * Resets the value of this member, making it null. The code of the selected
   * organization.
   */
   public void resetOrganisationCode()
   {
       m_OrganisationCode = null;
   }

   /**
   * The user identification string.
   *
   * @return True if this member is null.
   */
   public boolean isNullUserCode()
   {
       return (m_UserCode == null);
   }

   /**
   * The user identification string.
   *
   * @return Value of this member.
   */
   public String getUserCode() throws XlException
   {
      if (m_UserCode == null)
        throw new XlException(XlGenericExceptions.ElementIsNull, "UserCode");

       return m_UserCode;
   }

   /**
   * The user identification string.
   *
   * @param value New value of member.
   */
   public void setUserCode(String value)
   {
       m_UserCode = value;
   }

   /**
   * Resets the value of this member, making it null. The user identification
   * string.
   */
   public void resetUserCode()
   {
       m_UserCode = null;
   }

}
