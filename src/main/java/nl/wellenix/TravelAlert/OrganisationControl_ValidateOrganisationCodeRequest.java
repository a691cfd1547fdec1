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
* OrganisationControl Validate a organisation code.
*/

public class OrganisationControl_ValidateOrganisationCodeRequest implements
    IXlMessageRequest, Serializable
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
  * The code of the organization.
  */
   private String m_OrganisationCode = null;

  //Transient members.

  /**
  * The actual connection used for sending out requests.
  */
  private transient XlConnection m_Connection;

  /**
   * A null connection is accepted; it is only rejected when send() runs.
   */
  public OrganisationControl_ValidateOrganisationCodeRequest(XlConnection
      connection)
  {
    m_Connection = connection;
  }

  /**
   * Posts ValidateOrganisationCode and parses the answer into a reply whose OrganisationIsValid
   * carries the result. The codes are not checked before sending.
   */
  public OrganisationControl_ValidateOrganisationCodeReply send()
      throws XlException
  {
    // m_Connection is transient, so after deserialization this throws NoConnectionAvailable until
    // send(XlConnection) is used.
    if (m_Connection == null)
      throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
    XlRequest request = m_Connection.createRequest();
    return new OrganisationControl_ValidateOrganisationCodeReply(request.postServiceRequest(this, "/ErpFx/OrganisationControlMgr/ErpFx.Organisation.Generic.OrganisationControl", "ValidateOrganisationCode"));
  }

  /**
   * Stores the given connection, so it also serves later calls to send().
   */
  public OrganisationControl_ValidateOrganisationCodeReply send(
      XlConnection connection) throws XlException
  {
    m_Connection = connection;
    return send();
  }

  /**
   * Clears the three codes but keeps the connection, so the same object can be reused for another
   * validation.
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
    // Any exception from the serializer or the attribute helper becomes PackingFailed, with the
    // cause kept.
    try
    {
      // The element name has to equal the operation name used in send(); the codes are written as
      // attributes in this order.
      serializer.startTag("", "ValidateOrganisationCode");

      XlSerializationSupport.packAttribute (serializer, "ApplicationCode", m_ApplicationCode);
      XlSerializationSupport.packAttribute (serializer, "DeviceCode", m_DeviceCode);
      XlSerializationSupport.packAttribute (serializer, "OrganisationCode", m_OrganisationCode);
      
      serializer.endTag("", "ValidateOrganisationCode");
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
      // Reading an unset code throws ElementIsNull naming the field; isNullApplicationCode checks
      // without throwing.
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
   * The code of the organization.
   *
   * @return True if this member is null.
   */
   public boolean isNullOrganisationCode()
   {
       return (m_OrganisationCode == null);
   }

   /**
   * The code of the organization.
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
   * The code of the organization.
   *
   * @param value New value of member.
   */
   public void setOrganisationCode(String value)
   {
       m_OrganisationCode = value;
   }

   /**
   * Resets the value of this member, making it null. The code of the
   * organization.
   */
   public void resetOrganisationCode()
   {
       m_OrganisationCode = null;
   }

}
