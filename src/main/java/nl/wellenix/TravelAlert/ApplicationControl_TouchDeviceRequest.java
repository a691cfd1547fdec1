/*
 * Builds and sends a TouchDevice call to the application-control service with an application code,
 * a device code and a user code. Fields are set through the setters. send then needs a connection
 * from the constructor or from send(aConnection), posts this object under the operation name
 * TouchDevice and wraps the result in an ApplicationControl_TouchDeviceReply. pack writes the
 * three fields as attributes of one TouchDevice element in the order application, device, user.
 * Each getter throws ElementIsNull for an unset field, so the isNull methods are the way to test a
 * field without an exception.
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

public class ApplicationControl_TouchDeviceRequest implements IXlMessageRequest, Serializable 
	{
	private String			m_ApplicationCode		= null;
	private String			m_DeviceCode			= null;
	private String			m_UserCode				= null;
	/**
	 * Transient, so a deserialized request has no connection and must be sent through
	 * send(aConnection).
	 */
	private transient XlConnection	m_Connection;
	
	/* Constructor.
	 */
	public ApplicationControl_TouchDeviceRequest(nl.wellenix.XlSupport.Messaging.XlConnection aConnection)
		 {
		 m_Connection = aConnection;
		 }
		
	/* Sends a request
	 */
	public ApplicationControl_TouchDeviceReply send() throws nl.wellenix.XlSupport.Generic.XlException
		 {
		 // Without a connection the call fails with NoConnectionAvailable before anything is built
		 // or posted.
		 if (m_Connection == null)
			 {
			 throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			 }
		 
		 XlRequest             request      = null;
		 
		 request      = m_Connection.createRequest();
		 // The service path and the operation name TouchDevice select the remote operation; the
		 // reply constructor receives whatever postServiceRequest returns.
		 return new ApplicationControl_TouchDeviceReply(request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "TouchDevice"));
		 }

	/* Sends a request
	 */
	public ApplicationControl_TouchDeviceReply send(nl.wellenix.XlSupport.Messaging.XlConnection aConnection) throws nl.wellenix.XlSupport.Generic.XlException
		 {
		 // The given connection is kept, so later calls of send() without an argument use it too.
		 m_Connection = aConnection;
		 return send();
		 }	
	
	/* Resets this request
	 */
	public void reset()
		 {
		 // Clears the three data fields but keeps the connection, so the object can be reused for
		 // another device.
		 m_ApplicationCode = null;
		 m_DeviceCode = null;
		 m_UserCode = null;
		 }
	
	/* Packs the content of the IXlSerializable to the specified xml serializer. 
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
		 	{
		 	xml.startTag  ("", "TouchDevice");
		    XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
		    XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
		    XlSerializationSupport.packAttribute(xml, "UserCode", m_UserCode);
		 	xml.endTag ("", "TouchDevice");
		 	}
		 catch (Exception e)
		 	{
			// Every exception from the serializer or from packAttribute surfaces as an XlException
			// with code PackingFailed.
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
		 // Same contract as the other getters: an unset device code throws ElementIsNull with the
		 // name DeviceCode.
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
		 // Passing null here leaves the field unset, exactly as resetDeviceCode does.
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
	}
