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
* OrganisationControl Unsubscribe.
* 
* Unsubscribes this device.
*/

public class OrganisationControl_UnsubscribeRequest implements IXlMessageRequest,
    Serializable
{

  /**
  * The code which identifies the application.
  */
  private String m_ApplicationCode = null;

  /**
  * The code which identifies the device.
  */
   private String m_DeviceCode = null;

  /**
  * The code of the selected organization.
  */
   private String m_OrganisationCode = null;

  //Transient members.

  /**
  * The actual connection used for sending out requests.
  */
  private transient XlConnection m_Connection;

  /**
   * A null connection is accepted here; send() reports it as NoConnectionAvailable.
   */
  public OrganisationControl_UnsubscribeRequest(XlConnection connection)
  {
    m_Connection = connection;
  }

  /**
   * Sends the Unsubscribe operation and builds the reply from what the request returns. Nothing
   * here checks that the three codes are set.
   */
  public OrganisationControl_UnsubscribeReply send() throws XlException
  {
    // The connection is transient and is null after deserialization, so this throws unless
    // send(XlConnection) supplied one.
    if (m_Connection == null)
      throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
    XlRequest request = m_Connection.createRequest();
    // The service path is the same one the other OrganisationControl requests use; only the
    // operation name differs.
    return new OrganisationControl_UnsubscribeReply(request.postServiceRequest(this, "/ErpFx/OrganisationControlMgr/ErpFx.Organisation.Generic.OrganisationControl", "Unsubscribe"));
  }

  /**
   * The given connection is kept and used by later send() calls too.
   */
  public OrganisationControl_UnsubscribeReply send(XlConnection connection)
      throws XlException
  {
    m_Connection = connection;
    return send();
  }

  /**
   * Leaves the connection in place and clears only the three codes.
   */
  public void reset()
  {
     m_ApplicationCode = null;
     m_DeviceCode = null;
     m_OrganisationCode = null;
  }

  @Override
  public void pack(XmlSerializer serializer) throws XlException
  {
    // Every exception raised while packing is wrapped as PackingFailed, keeping the cause.
    try
    {
      // The element name matches the operation name passed in send(); the three codes follow as
      // attributes in this order.
      serializer.startTag("", "Unsubscribe");

      XlSerializationSupport.packAttribute (serializer, "ApplicationCode", m_ApplicationCode);
      XlSerializationSupport.packAttribute (serializer, "DeviceCode", m_DeviceCode);
      XlSerializationSupport.packAttribute (serializer, "OrganisationCode", m_OrganisationCode);
      
      serializer.endTag("", "Unsubscribe");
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
      // Test isNullApplicationCode first; reading an unset value throws ElementIsNull with the
      // field name.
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
   * The code which identifies the device.
   *
   * @return True if this member is null.
   */
   public boolean isNullDeviceCode()
   {
       return (m_DeviceCode == null);
   }

   /**
   * The code which identifies the device.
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
   * The code which identifies the device.
   *
   * @param value New value of member.
   */
   public void setDeviceCode(String value)
   {
       m_DeviceCode = value;
   }

   /**
   * Resets the value of this member, making it null. The code which identifies
   * the device.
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

}
