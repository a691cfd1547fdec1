/*
 * Builds and sends a QueryMessages service call for one application code and one device code,
 * returning the parsed MessageControl_QueryMessagesReply. Callers set the two codes, then call
 * send. send creates an XlRequest from the connection and passes this object to
 * postServiceRequest, which uses pack to write the QueryMessages element. The connection is
 * transient, so after Java deserialization it must be supplied again through send(XlConnection).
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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class MessageControl_QueryMessagesRequest implements IXlMessageRequest, Serializable 
{
	/**
	 * Both codes start null; their getters throw ElementIsNull until they are set, and pack writes
	 * whatever they hold.
	 */
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	
	/**
	 * Not serialized, so it is null after deserialization, and send() then throws
	 * NoConnectionAvailable.
	 */
	private transient XlConnection m_Connection;
	
	public MessageControl_QueryMessagesRequest(XlConnection iConnection)
	{
		m_Connection = iConnection;
	}
	
	public MessageControl_QueryMessagesReply send() throws XlException
	{
		// Checked first, so a missing connection fails before any request is created or packed.
		if (m_Connection == null)
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		XlRequest request = m_Connection.createRequest();
		// Uses the same MessageControl service path as DeleteMessage; only the operation name
		// differs.
		XmlPullParser parser = request.postServiceRequest(this, "/AppFx/MessageControlMgr/AppFx.Application.Generic.MessageControl", "QueryMessages");
		return new MessageControl_QueryMessagesReply(parser);
	}
	
	public MessageControl_QueryMessagesReply send(XlConnection iConnection) throws XlException
	{
		// The new connection replaces any earlier one and stays for later calls to send().
		m_Connection = iConnection;
		return send();
	}
	
	/**
	 * Clears the two codes but keeps the connection, so the object can be refilled and sent again.
	 */
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
	}
	
	/**
	 * Writes the QueryMessages element with ApplicationCode before DeviceCode, and wraps any
	 * failure as PackingFailed.
	 */
	public void pack(XmlSerializer aSerializer) throws XlException
	{
		try
		{
			aSerializer.startTag("", "QueryMessages");
			XlSerializationSupport.packAttribute(aSerializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(aSerializer, "DeviceCode", m_DeviceCode);
			aSerializer.endTag("", "QueryMessages");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	public boolean isNullApplicationCode()
	{
		return (m_ApplicationCode == null);
	}

	public String getApplicationCode() throws XlException
	{
		if (m_ApplicationCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		}
		return m_ApplicationCode;
	}

	public void setApplicationCode(String aApplicationCode)
	{
		m_ApplicationCode = aApplicationCode;
	}

	public void resetApplicationCode()
	{
		m_ApplicationCode = null;
	}

	public boolean isNullDeviceCode()
	{
		return (m_DeviceCode == null);
	}

	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		}
		return m_DeviceCode;
	}

	public void setDeviceCode(String aDeviceCode)
	{
		m_DeviceCode = aDeviceCode;
	}

	public void resetDeviceCode()
	{
		m_DeviceCode = null;
	}


}
