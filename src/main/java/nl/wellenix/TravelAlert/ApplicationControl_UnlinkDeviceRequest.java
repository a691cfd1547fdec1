/*
 * Builds and sends an UnlinkDevice call to the application-control service, carrying an
 * application code, a device code, a user code and a user password. A caller sets the fields, then
 * calls send, which needs a connection given either to the constructor or to send(aConnection).
 * send posts this object under the operation name UnlinkDevice and wraps the result in an
 * ApplicationControl_UnlinkDeviceReply. pack writes the four fields as attributes of one
 * UnlinkDevice element. Unset fields stay null; their getters throw ElementIsNull, and reset
 * clears all four at once.
 */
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

public class ApplicationControl_UnlinkDeviceRequest implements IXlMessageRequest, Serializable 
	{
	private String			m_ApplicationCode		= null;
	private String			m_DeviceCode			= null;
	private String			m_UserCode				= null;
	/**
	 * Kept as the String given to setUserPassword and passed to packAttribute in the same way as
	 * the other three fields.
	 */
	private String			m_UserPassword			= null;
	/**
	 * Not part of the serialized form; after deserialization it is null until send(aConnection)
	 * sets it.
	 */
	private transient XlConnection	m_Connection;
	
	/* Constructor.
	 */
	public ApplicationControl_UnlinkDeviceRequest(nl.wellenix.XlSupport.Messaging.XlConnection aConnection)
		 {
		 m_Connection = aConnection;
		 }
		
	/* Sends a request
	 */
	public ApplicationControl_UnlinkDeviceReply send() throws nl.wellenix.XlSupport.Generic.XlException
		 {
		 // Guards the createRequest call below, which would otherwise be made on a null
		 // connection.
		 if (m_Connection == null)
			 {
			 throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			 }
		 
		 XlRequest             request      = null;
		 
		 request      = m_Connection.createRequest();
		 // Posts this object to the application-control service path with the operation name
		 // UnlinkDevice and hands the result to the reply constructor.
		 return new ApplicationControl_UnlinkDeviceReply(request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "UnlinkDevice"));
		 }

	/* Sends a request
	 */
	public ApplicationControl_UnlinkDeviceReply send(nl.wellenix.XlSupport.Messaging.XlConnection aConnection) throws nl.wellenix.XlSupport.Generic.XlException
		 {
		 // Stores the connection before delegating, so send() runs its null check against the new
		 // value.
		 m_Connection = aConnection;
		 return send();
		 }	
	
	/* Resets this request
	 */
	public void reset()
		 {
		 // Includes the password, so a reset object no longer holds it; the connection is left
		 // untouched.
		 m_ApplicationCode = null;
		 m_DeviceCode = null;
		 m_UserCode = null;
		 m_UserPassword = null;
		 }
	
	/* Packs the content of the IXlSerializable to the specified xml serializer. 
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
		 	{
		 	// The attributes are written between startTag and endTag of the UnlinkDevice element,
		 	// in the order application, device, user, password.
		 	xml.startTag  ("", "UnlinkDevice");
		    XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
		    XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
		    XlSerializationSupport.packAttribute(xml, "UserCode", m_UserCode);
		    XlSerializationSupport.packAttribute(xml, "UserPassword", m_UserPassword);
		 	xml.endTag ("", "UnlinkDevice");
		 	}
		 catch (Exception e)
		 	{
			// Wrapping keeps the original exception as the cause while giving callers a single
			// PackingFailed code.
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		 }	
	
	/* Properties
	 */
	 
	/* Returns whether ApplicationCode is null
	 */
	public boolean isNullApplicationCode() 
		 {
		 return m_ApplicationCode == null;
		 }
	
	/* Returns ApplicationCode
	 */
	public java.lang.String getApplicationCode() throws XlException
		 {
		 if (m_ApplicationCode == null)
			 {
			 throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
			 }
		 return m_ApplicationCode;
		 }
		 
	/* Sets ApplicationCode
	 */
	public void setApplicationCode(java.lang.String value) 
		 {
		 m_ApplicationCode = value;
		 }
	
	/* Resets ApplicationCode
	 */
	public void resetApplicationCode() 
		 {
		 m_ApplicationCode = null;
		 }
	
	/* Returns whether DeviceCode is null
	 */
	public boolean isNullDeviceCode() 
		 {
		 return m_DeviceCode == null;
		 }
	
	/* Returns DeviceCode
	 */
	public java.lang.String getDeviceCode() throws XlException
		 {
		 // A null device code throws ElementIsNull naming DeviceCode rather than returning null.
		 if (m_DeviceCode == null)
			 {
			 throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
			 }
		 return m_DeviceCode;
		 }
		 
	/* Sets DeviceCode
	 */
	public void setDeviceCode(java.lang.String value) 
		 {
		 m_DeviceCode = value;
		 }
	
	/* Resets DeviceCode
	 */
	public void resetDeviceCode() 
		 {
		 m_DeviceCode = null;
		 }
	
	/* Returns whether UserCode is null
	 */
	public boolean isNullUserCode() 
		 {
		 return m_UserCode == null;
		 }
	
	/* Returns UserCode
	 */
	public java.lang.String getUserCode() throws XlException
		 {
		 if (m_UserCode == null)
			 {
			 throw new XlException(XlGenericExceptions.ElementIsNull, "UserCode");
			 }
		 return m_UserCode;
		 }
		 
	/* Sets UserCode
	 */
	public void setUserCode(java.lang.String value) 
		 {
		 m_UserCode = value;
		 }
	
	/* Resets UserCode
	 */
	public void resetUserCode() 
		 {
		 m_UserCode = null;
		 }
	
	/* Returns whether UserPassword is null
	 */
	public boolean isNullUserPassword() 
		 {
		 return m_UserPassword == null;
		 }
	
	/* Returns UserPassword
	 */
	public java.lang.String getUserPassword() throws XlException
		 {
		 // A null password throws ElementIsNull naming UserPassword; use isNullUserPassword to
		 // test without an exception.
		 if (m_UserPassword == null)
			 {
			 throw new XlException(XlGenericExceptions.ElementIsNull, "UserPassword");
			 }
		 return m_UserPassword;
		 }
		 
	/* Sets UserPassword
	 */
	public void setUserPassword(java.lang.String value) 
		 {
		 // Null is accepted and leaves the field unset, the same as resetUserPassword.
		 m_UserPassword = value;
		 }
	
	/* Resets UserPassword
	 */
	public void resetUserPassword() 
		 {
		 m_UserPassword = null;
		 }
	}
