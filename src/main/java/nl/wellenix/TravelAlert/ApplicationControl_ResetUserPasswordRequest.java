/*
 * Builds and sends a ResetUserPassword call to the application-control service, carrying an
 * application code, a user code and a password mode. A caller fills the fields through the setters
 * and then calls send, which needs a connection from the constructor or from send(aConnection).
 * send posts this object under the operation name ResetUserPassword and wraps the result in an
 * ApplicationControl_ResetUserPasswordReply. pack writes the three fields as attributes of one
 * ResetUserPassword XML element. The password mode is stored as the text of its numeric value, so
 * its getter and setter convert between that text and UserPasswordMode.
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

public class ApplicationControl_ResetUserPasswordRequest implements IXlMessageRequest, Serializable 
	{
	private String			m_ApplicationCode		= null;
	private String			m_UserCode				= null;
	/**
	 * Holds the decimal text of UserPasswordMode.getValue() rather than the enum constant, which
	 * is the form pack hands to the serializer.
	 */
	private String			m_UserPasswordMode		= null;
	/**
	 * Transient, so after Java deserialization this is null and send() throws
	 * NoConnectionAvailable until send(aConnection) supplies a connection again.
	 */
	private transient XlConnection	m_Connection;
	
	/* Constructor.
	 */
	public ApplicationControl_ResetUserPasswordRequest(nl.wellenix.XlSupport.Messaging.XlConnection aConnection)
		 {
		 m_Connection = aConnection;
		 }
		
	/* Sends a request
	 */
	public ApplicationControl_ResetUserPasswordReply send() throws nl.wellenix.XlSupport.Generic.XlException
		 {
		 // Fails before any request is created, so a missing connection never reaches
		 // createRequest.
		 if (m_Connection == null)
			 {
			 throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			 }
		 
		 XlRequest             request      = null;
		 
		 // Each call asks the connection for a fresh XlRequest, so repeated sends of the same
		 // object do not reuse request state held here.
		 request      = m_Connection.createRequest();
		 return new ApplicationControl_ResetUserPasswordReply(request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "ResetUserPassword"));
		 }

	/* Sends a request
	 */
	public ApplicationControl_ResetUserPasswordReply send(nl.wellenix.XlSupport.Messaging.XlConnection aConnection) throws nl.wellenix.XlSupport.Generic.XlException
		 {
		 // Replaces the stored connection for this call and for every later call of send().
		 m_Connection = aConnection;
		 return send();
		 }	
	
	/* Resets this request
	 */
	public void reset()
		 {
		 // Leaves m_Connection in place, so the same object can be filled again and resent.
		 m_ApplicationCode = null;
		 m_UserCode = null;
		 m_UserPasswordMode = null;
		 }
	
	/* Packs the content of the IXlSerializable to the specified xml serializer. 
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
		 	{
		 	xml.startTag  ("", "ResetUserPassword");
		    XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
		    XlSerializationSupport.packAttribute(xml, "UserCode", m_UserCode);
		    XlSerializationSupport.packAttribute(xml, "UserPasswordMode", m_UserPasswordMode);
		 	xml.endTag ("", "ResetUserPassword");
		 	}
		 catch (Exception e)
		 	{
			// Any failure while writing the element, including one raised by packAttribute, is
			// rewrapped as PackingFailed with the cause kept.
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
		 // An unset field throws ElementIsNull naming the field instead of returning null; call
		 // isNullApplicationCode first to test without an exception.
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
		 // Null is accepted and has the same effect as resetApplicationCode.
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
		 // The stored text goes through UserPasswordMode.fromString to rebuild the enum constant.
		 return UserPasswordMode.fromString(m_UserPasswordMode);
		 }
		 
	/* Sets UserPasswordMode
	 */
	public void setUserPasswordMode(nl.wellenix.TravelAlert.UserPasswordMode value) 
		 {
		 // A null value throws NullPointerException here, so clear the field with
		 // resetUserPasswordMode instead.
		 m_UserPasswordMode = value.getValue().toString();
		 }
	
	/* Resets UserPasswordMode
	 */
	public void resetUserPasswordMode() 
		 {
		 m_UserPasswordMode = null;
		 }
	}
