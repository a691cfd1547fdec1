/*
 * Builds the QueryTraces service request: five optional filter values are held as strings and
 * written in fixed order inside a QueryTraces element by pack. send posts the request through the
 * connection and unpacks the answer into a TraceControl_QueryTracesReply. Typed setters convert
 * values to wire text, and typed getters convert them back.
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

public class TraceControl_QueryTracesRequest implements IXlMessageRequest, Serializable
{
	public TraceControl_QueryTracesRequest(XlConnection connection)
	{
		m_Connection = connection;
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FilterTraceCode = null;
		m_MaxRowCount = null;
		m_TraceQueryLevel = null;
	}
	
	/**
	 * Needs a stored connection, else NoConnectionAvailable; a request is obtained from the
	 * connection on every call, and the reply is unpacked before this method returns.
	 */
	public TraceControl_QueryTracesReply send() throws XlException
	{
		if (m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		// Create a request
		XlRequest request = m_Connection.createRequest();
		// Post the service request
		return new TraceControl_QueryTracesReply(request.postServiceRequest(this, "/AppFx/TraceControlMgr/AppFx.Logging.Generic.TraceControl", "QueryTraces"));
	}
	/**
	 * Keeps the given connection for later send() calls as well.
	 */
	public TraceControl_QueryTracesReply send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		return send();
	}

	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FilterTraceCode = null;
		m_MaxRowCount = null;
		m_TraceQueryLevel = null;
	}
	
	/**
	 * All five values are handed to packAttribute on every call, in this order, whether set or
	 * not; serializer failures become PackingFailed.
	 */
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("", "QueryTraces");

			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "FilterTraceCode", m_FilterTraceCode);
			XlSerializationSupport.packAttribute(serializer, "MaxRowCount", m_MaxRowCount);
			XlSerializationSupport.packAttribute(serializer, "TraceQueryLevel", m_TraceQueryLevel);

			serializer.endTag("", "QueryTraces");
			return;
		}
		catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.PackingFailed); }
	}

	public boolean isNullApplicationCode() { return m_ApplicationCode == null; }
	public String getApplicationCode() throws XlException
	{
		if (m_ApplicationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		return m_ApplicationCode;
	}
	public void setApplicationCode(String value) { m_ApplicationCode = value; }
	public void resetApplicationCode() { m_ApplicationCode = null; }

	public boolean isNullDeviceCode() { return m_DeviceCode == null; }
	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		return m_DeviceCode;
	}
	public void setDeviceCode(String value) { m_DeviceCode = value; }
	public void resetDeviceCode() { m_DeviceCode = null; }

	public boolean isNullFilterTraceCode() { return m_FilterTraceCode == null; }
	public String getFilterTraceCode() throws XlException
	{
		if (m_FilterTraceCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FilterTraceCode");
		return m_FilterTraceCode;
	}
	public void setFilterTraceCode(String value) { m_FilterTraceCode = value; }
	public void resetFilterTraceCode() { m_FilterTraceCode = null; }

	public boolean isNullMaxRowCount() { return m_MaxRowCount == null; }
	/**
	 * Stored as decimal text, so setMaxRowCount(50L) stores "50" and this returns 50; text that is
	 * not a number makes the Long constructor throw NumberFormatException.
	 */
	public Long getMaxRowCount() throws XlException
	{
		if (m_MaxRowCount == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "MaxRowCount");
		return new Long(m_MaxRowCount);
	}
	/**
	 * A null argument throws NullPointerException from toString.
	 */
	public void setMaxRowCount(Long value) { m_MaxRowCount = value.toString(); }
	public void resetMaxRowCount() { m_MaxRowCount = null; }

	public boolean isNullTraceQueryLevel() { return m_TraceQueryLevel == null; }
	/**
	 * Maps the stored code back through TraceQueryLevel.fromString; an unknown code gives null.
	 */
	public TraceQueryLevel getTraceQueryLevel() throws XlException
	{
		if (m_TraceQueryLevel == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "TraceQueryLevel");
		return TraceQueryLevel.fromString(m_TraceQueryLevel);
	}
	/**
	 * Stores the level's numeric code, so USER becomes "1".
	 */
	public void setTraceQueryLevel(TraceQueryLevel value) { m_TraceQueryLevel = value.getValue().toString(); }
	public void resetTraceQueryLevel() { m_TraceQueryLevel = null; }

	/**
	 * Transient: after deserialization the connection is gone, and send(connection) is needed.
	 */
	private transient XlConnection m_Connection;
	private String m_ApplicationCode;
	private String m_DeviceCode;
	private String m_FilterTraceCode;
	private String m_MaxRowCount;
	private String m_TraceQueryLevel;
}
