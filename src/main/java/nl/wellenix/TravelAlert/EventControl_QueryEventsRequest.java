/*
 * Builds and sends a QueryEvents request carrying three optional codes and returns the parsed
 * EventControl_QueryEventsReply. Callers set the codes and then call send. send asks the stored
 * connection for an XlRequest and posts this object to the event control service, and pack writes
 * the codes into the outgoing XML.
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

public class EventControl_QueryEventsRequest implements IXlMessageRequest, Serializable
{
	/**
	 * A null code is passed to packAttribute unchanged, while the getter throws ElementIsNull
	 * instead of returning null.
	 */
	private String m_ApplicationCode = null;
	public boolean isNullApplicationCode() 
	{
		return (m_ApplicationCode == null);
	}
	public String getApplicationCode() throws XlException
	{
		if (m_ApplicationCode != null)
		{
			return m_ApplicationCode;
		}
		else throw new XlException(XlGenericExceptions.ElementIsNull,"ApplicationCode");
	}
	public void setApplicationCode(String value)
	{
		m_ApplicationCode = value;
	}
	public void resetApplicationCode()
	{
		m_ApplicationCode = null;
	}	
	
	private String m_DeviceCode = null;
	public boolean isNullDeviceCode() 
	{
		return (m_DeviceCode == null);
	}
	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode != null)
		{
			return m_DeviceCode;
		}
		else throw new XlException(XlGenericExceptions.ElementIsNull,"DeviceCode");
	}
	public void setDeviceCode(String value)
	{
		m_DeviceCode = value;
	}
	public void resetDeviceCode()
	{
		m_DeviceCode = null;
	}	
	
	private String m_OrganisationCode = null;
	public boolean isNullOrganisationCode() 
	{
		return (m_OrganisationCode == null);
	}
	public String getOrganisationCode() throws XlException
	{
		if (m_OrganisationCode != null)
		{
			return m_OrganisationCode;
		}
		else throw new XlException(XlGenericExceptions.ElementIsNull,"OrganisationCode");
	}
	public void setOrganisationCode(String value)
	{
		m_OrganisationCode = value;
	}
	public void resetOrganisationCode()
	{
		m_OrganisationCode = null;
	}	

	/**
	 * Transient, so a deserialized request has no connection and send() throws
	 * NoConnectionAvailable until send(XlConnection) supplies one.
	 */
	private transient XlConnection m_Connection;
	public EventControl_QueryEventsRequest(XlConnection c)
	{
		m_Connection = c;
	}
	
	/**
	 * The service response goes straight to the reply constructor, which parses it. Failures from
	 * posting or parsing propagate as XlException.
	 */
	public EventControl_QueryEventsReply send() throws XlException
	{
		if (m_Connection == null) 
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}
		XlRequest request = m_Connection.createRequest();
		return new EventControl_QueryEventsReply(request.postServiceRequest(this, "/ErpFx/EventControlMgr/ErpFx.Event.Generic.EventControl",  "QueryEvents"));
	}
	
	/**
	 * Keeps the given connection for later calls to send() as well, then sends.
	 */
	public EventControl_QueryEventsReply send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		return send();
	}

	/**
	 * Clears the three codes but keeps the connection.
	 */
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_OrganisationCode = null;
	}

	/**
	 * Writes a QueryEvents element with ApplicationCode, DeviceCode and OrganisationCode children
	 * in that order. The element name matches the operation name passed in send, and serializer
	 * errors become PackingFailed with the cause attached.
	 */
	public void pack(XmlSerializer serializer) throws XlException 
	{
		try
		{	
			serializer.startTag("", "QueryEvents");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "QueryEvents");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
}
