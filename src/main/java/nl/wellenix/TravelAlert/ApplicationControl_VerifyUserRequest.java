/*
 * Builds and sends a VerifyUser call to the application-control service with an application code,
 * a user code, a user password and a password mode. The caller fills the fields through the
 * setters and calls send, which needs a connection from the constructor or from send(aConnection).
 * send posts this object under the operation name VerifyUser and wraps the result in an
 * ApplicationControl_VerifyUserReply. pack writes all four fields as attributes of one VerifyUser
 * element. The password mode is stored as the decimal text of its enum value and converted back
 * through UserPasswordMode.fromString when read.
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

public class ApplicationControl_VerifyUserRequest implements IXlMessageRequest, Serializable 
	{
	private String			m_ApplicationCode		= null;
	private String			m_UserCode				= null;
	private String			m_UserPassword			= null;
	/**
	 * Stored as text, for example the string form of getValue(), so pack can hand it to
	 * packAttribute like the other String fields.
	 */
	private String			m_UserPasswordMode		= null;
	/**
	 * Transient, so it is dropped by Java serialization and send() then fails until a connection
	 * is supplied again.
	 */
	private transient XlConnection	m_Connection;
	
	/* Constructor.
	 */
	public ApplicationControl_VerifyUserRequest(nl.wellenix.XlSupport.Messaging.XlConnection aConnection)
		 {
		 m_Connection = aConnection;
		 }
		
	/* Sends a request
	 */
	public ApplicationControl_VerifyUserReply send() throws nl.wellenix.XlSupport.Generic.XlException
		 {
		 // Rejects a missing connection with NoConnectionAvailable before a request is built.
		 if (m_Connection == null)
			 {
			 throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			 }
		 
		 XlRequest             request      = null;
		 
		 request      = m_Connection.createRequest();
		 // The operation name VerifyUser together with the service path chooses the remote
		 // operation; its result is wrapped as the reply.
		 return new ApplicationControl_VerifyUserReply(request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "VerifyUser"));
		 }

	/* Sends a request
	 */
	public ApplicationControl_VerifyUserReply send(nl.wellenix.XlSupport.Messaging.XlConnection aConnection) throws nl.wellenix.XlSupport.Generic.XlException
		 {
		 // The new connection stays stored, so later argument-less sends reuse it.
		 m_Connection = aConnection;
		 return send();
		 }	
	
	/* Resets this request
	 */
	public void reset()
		 {
		 // Clears all four data fields, including the password and the mode; the connection is
		 // kept.
		 m_ApplicationCode = null;
		 m_UserCode = null;
		 m_UserPassword = null;
		 m_UserPasswordMode = null;
		 }
	
	/* Packs the content of the IXlSerializable to the specified xml serializer. 
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
		 	{
		 	// Attributes are written between startTag and endTag in the order application, user,
		 	// password, mode.
		 	xml.startTag  ("", "VerifyUser");
		    XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
		    XlSerializationSupport.packAttribute(xml, "UserCode", m_UserCode);
		    XlSerializationSupport.packAttribute(xml, "UserPassword", m_UserPassword);
		    XlSerializationSupport.packAttribute(xml, "UserPasswordMode", m_UserPasswordMode);
		 	xml.endTag ("", "VerifyUser");
		 	}
		 catch (Exception e)
		 	{
			// Any exception while packing becomes an XlException with code PackingFailed that
			// keeps the cause.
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
		 // Unset password throws ElementIsNull naming UserPassword instead of returning null.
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
		 // Null is accepted and has the same effect as resetUserPassword.
		 m_UserPassword = value;
		 }
	
	/* Resets UserPassword
	 */
	public void resetUserPassword() 
		 {
		 m_UserPassword = null;
		 }
	
	/* Returns whether UserPasswordMode is null
	 */
	public boolean isNullUserPasswordMode() 
		 {
		 return m_UserPasswordMode == null;
		 }
	
	/* Returns UserPasswordMode
	 */
	public nl.wellenix.TravelAlert.UserPasswordMode getUserPasswordMode() throws XlException
		 {
		 if (m_UserPasswordMode == null)
			 {
			 throw new XlException(XlGenericExceptions.ElementIsNull, "UserPasswordMode");
			 }
		 // The stored text is turned back into a UserPasswordMode by its fromString method.
		 return UserPasswordMode.fromString(m_UserPasswordMode);
		 }
		 
	/* Sets UserPasswordMode
	 */
	public void setUserPasswordMode(nl.wellenix.TravelAlert.UserPasswordMode value) 
		 {
		 // A null argument throws NullPointerException when getValue is called;
		 // resetUserPasswordMode clears the field instead.
		 m_UserPasswordMode = value.getValue().toString();
		 }
	
	/* Resets UserPasswordMode
	 */
	public void resetUserPasswordMode() 
		 {
		 m_UserPasswordMode = null;
		 }
	}
