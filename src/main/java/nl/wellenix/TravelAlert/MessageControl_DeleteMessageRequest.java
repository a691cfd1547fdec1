/*
 * Builds and sends a DeleteMessage service call identified by an application code, a device code
 * and a message id. Callers set those fields, then call send. send creates an XlRequest from the
 * connection and passes this object to postServiceRequest, which uses pack to write the request.
 * The resulting parser is handed to MessageControl_DeleteMessageReply. Only the connection is
 * excluded from Java serialization, so it must be supplied again through send(XlConnection) after
 * deserialization.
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

public class MessageControl_DeleteMessageRequest implements IXlMessageRequest, Serializable 
{
	/**
	 * All three fields start null, meaning unset; each getter throws ElementIsNull while its field
	 * is null, so test the matching isNull method first.
	 */
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_MessageId = null;
	
	/**
	 * Transient, so it is null after deserialization and send() throws NoConnectionAvailable until
	 * a connection is given.
	 */
	private transient XlConnection m_Connection;
	
	public MessageControl_DeleteMessageRequest(XlConnection iConnection)
	{
		m_Connection = iConnection;
	}
	
	public MessageControl_DeleteMessageReply send() throws XlException
	{
		// Fails before any request object is created when no connection is available.
		if (m_Connection == null)
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		XlRequest request = m_Connection.createRequest();
		// The service path and the operation name choose the remote method; the request reads this
		// object's fields through pack.
		XmlPullParser parser = request.postServiceRequest(this, "/AppFx/MessageControlMgr/AppFx.Application.Generic.MessageControl", "DeleteMessage");
		return new MessageControl_DeleteMessageReply(parser);
	}
	
	public MessageControl_DeleteMessageReply send(XlConnection iConnection) throws XlException
	{
		// Keeps the given connection for later calls to send() without an argument.
		m_Connection = iConnection;
		return send();
	}
	
	/**
	 * Clears only the message fields; the connection is left in place, so the request can be
	 * refilled and sent again.
	 */
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_MessageId = null;
	}
	
	/**
	 * Writes a single DeleteMessage element with the three values in a fixed order. Any serializer
	 * or helper exception becomes PackingFailed.
	 */
	public void pack(XmlSerializer aSerializer) throws XlException
	{
		try
		{
			aSerializer.startTag("", "DeleteMessage");
			XlSerializationSupport.packAttribute(aSerializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(aSerializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(aSerializer, "MessageId", m_MessageId);
			aSerializer.endTag("", "DeleteMessage");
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

	public boolean isNullMessageId()
	{
		return (m_MessageId == null);
	}

	public String getMessageId() throws XlException
	{
		if (m_MessageId == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "MessageId");
		}
		return m_MessageId;
	}

	public void setMessageId(String aMessageId)
	{
		m_MessageId = aMessageId;
	}

	public void resetMessageId()
	{
		m_MessageId = null;
	}


}
