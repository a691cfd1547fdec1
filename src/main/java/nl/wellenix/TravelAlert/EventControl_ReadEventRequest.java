/*
 * Builds a ReadEvent request that names one event by its code, together with the application,
 * device and organisation codes. It posts to the same event control service path as the query
 * request. Callers set the codes and then call send, which posts this object through an XlRequest
 * from the stored connection and builds an EventControl_ReadEventReply from the response. pack
 * supplies the request body.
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

public class EventControl_ReadEventRequest implements IXlMessageRequest, Serializable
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
	
	/**
	 * Selects the event to read. Like the other codes it may stay null, and it then reaches
	 * packAttribute as null.
	 */
	private String m_EventCode = null;
	public boolean isNullEventCode() 
	{
		return (m_EventCode == null);
	}
	public String getEventCode() throws XlException
	{
		if (m_EventCode != null)
		{
			return m_EventCode;
		}
		else throw new XlException(XlGenericExceptions.ElementIsNull,"EventCode");
	}
	public void setEventCode(String value)
	{
		m_EventCode = value;
	}
	public void resetEventCode()
	{
		m_EventCode = null;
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
	 * Transient, so after deserialization send() throws NoConnectionAvailable until
	 * send(XlConnection) provides a connection.
	 */
	private transient XlConnection m_Connection;
	public EventControl_ReadEventRequest(XlConnection c)
	{
		m_Connection = c;
	}
	
	/**
	 * Posts under the operation name ReadEvent, which matches the root element that pack writes.
	 * The response is parsed by the reply constructor, and any error propagates as XlException.
	 */
	public EventControl_ReadEventReply send() throws XlException
	{
		if (m_Connection == null) 
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}
		XlRequest request = m_Connection.createRequest();
		return new EventControl_ReadEventReply(request.postServiceRequest(this, "/ErpFx/EventControlMgr/ErpFx.Event.Generic.EventControl",  "ReadEvent"));
	}
	
	/**
	 * Replaces the stored connection for later calls to send() as well, then sends.
	 */
	public EventControl_ReadEventReply send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		return send();
	}

	/**
	 * Clears all four codes but leaves the connection in place.
	 */
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_EventCode = null;
		m_OrganisationCode = null;
	}

	/**
	 * Writes the four codes as children of ReadEvent in the fixed order shown. Any serializer
	 * failure is rethrown as PackingFailed with the cause attached.
	 */
	public void pack(XmlSerializer serializer) throws XlException 
	{
		try
		{	
			serializer.startTag("", "ReadEvent");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "EventCode", m_EventCode);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "ReadEvent");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
}
