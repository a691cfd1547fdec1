/*
 * Builds the Log service request: an application code, a device code and a list of trace entries
 * are held as strings and written by pack into a Log XML element. Callers fill the request through
 * the setters and getTraces, then call send, which hands this object to postServiceRequest
 * together with the service path and the operation name; the parser that comes back is turned into
 * a TraceControl_LogReply.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

public class TraceControl_LogRequest implements IXlMessageRequest, Serializable
{
	/**
	 * Starts with no codes and an empty trace list; the connection may be null, in which case
	 * send() fails until send(connection) supplies one.
	 */
	public TraceControl_LogRequest(XlConnection connection)
	{
		m_Connection = connection;
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_Traces = new ArrayList<Trace>();
	}
	
	/**
	 * Fails with NoConnectionAvailable when no connection is set; otherwise a request is obtained
	 * from the connection on every call, and the reply constructor unpacks the returned parser at
	 * once, so unpacking errors also surface from this call.
	 */
	public TraceControl_LogReply send() throws XlException
	{
		if (m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		// Create a request
		XlRequest request = m_Connection.createRequest();
		// Post the service request
		return new TraceControl_LogReply(request.postServiceRequest(this, "/AppFx/TraceControlMgr/AppFx.Logging.Generic.TraceControl", "Log"));
	}
	/**
	 * The given connection replaces the stored one and stays in place for later send() calls.
	 */
	public TraceControl_LogReply send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		return send();
	}

	/**
	 * Empties the trace list in place, so a list obtained earlier from getTraces also loses its
	 * entries.
	 */
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_Traces.clear();
	}
	
	/**
	 * Writes the Log element with the two codes first and the traces after them; any exception
	 * from the serializer or from a trace is wrapped as PackingFailed.
	 */
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("", "Log");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			// The Traces wrapper is left out entirely when the list is empty; with two traces the
			// output is one Traces element holding two child elements that are also named Traces,
			// because that name is passed to Trace.pack.
			if (m_Traces.size() > 0)
			{
				serializer.startTag("", "Traces");
				for (Trace trace : m_Traces)
					trace.pack(serializer, "Traces");
				serializer.endTag("", "Traces");
			}
			serializer.endTag("", "Log");
			return;
		}
		catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.PackingFailed); }
	}

	public boolean isNullApplicationCode() { return m_ApplicationCode == null; }
	/**
	 * Getters throw ElementIsNull naming the field instead of returning null, so test optional
	 * values with the isNull methods first.
	 */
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
	
	/**
	 * Returns the live list, not a copy: entries added here are exactly the ones pack writes.
	 */
	public ArrayList<Trace> getTraces() { return m_Traces; }
	
	/**
	 * Inner non-static class, so an instance is created through an enclosing request, as
	 * request.new Trace(); all five values are kept as strings in wire form and converted only in
	 * the typed getters and setters.
	 */
	public class Trace implements Serializable
	{
		public void reset()
		{
			m_TraceCode = null;
			m_TraceSource = null;
			m_TraceText = null;
			m_TraceTimestamp = null;
			m_TraceType = null;
		}
		/**
		 * Writes one element named nodeName carrying the five values in fixed order; failures
		 * become PackingFailed.
		 */
		public void pack(XmlSerializer serializer, String nodeName) throws XlException
		{
			try
			{
				serializer.startTag("", nodeName);

				XlSerializationSupport.packAttribute(serializer, "TraceCode", m_TraceCode);
				XlSerializationSupport.packAttribute(serializer, "TraceSource", m_TraceSource);
				XlSerializationSupport.packAttribute(serializer, "TraceText", m_TraceText);
				XlSerializationSupport.packAttribute(serializer, "TraceTimestamp", m_TraceTimestamp);
				XlSerializationSupport.packAttribute(serializer, "TraceType", m_TraceType);
				
				serializer.endTag("", nodeName);
			}
			catch (Exception ex) { throw new XlException(ex, XlMessagingExceptions.PackingFailed); }
		}

		public boolean isNullTraceCode() { return m_TraceCode == null; }
		public String getTraceCode() throws XlException
		{
			if (m_TraceCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "TraceCode");
			return m_TraceCode;
		}
		public void setTraceCode(String value) { m_TraceCode = value; }
		public void resetTraceCode() { m_TraceCode = null; }

		public boolean isNullTraceSource() { return m_TraceSource == null; }
		public String getTraceSource() throws XlException
		{
			if (m_TraceSource == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "TraceSource");
			return m_TraceSource;
		}
		public void setTraceSource(String value) { m_TraceSource = value; }
		public void resetTraceSource() { m_TraceSource = null; }

		public boolean isNullTraceText() { return m_TraceText == null; }
		public String getTraceText() throws XlException
		{
			if (m_TraceText == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "TraceText");
			return m_TraceText;
		}
		public void setTraceText(String value) { m_TraceText = value; }
		public void resetTraceText() { m_TraceText = null; }

		public boolean isNullTraceTimestamp() { return m_TraceTimestamp == null; }
		/**
		 * Parses the stored text with the pattern yyyy/MM/dd HH:mm:ss:SSS; text that does not
		 * match raises InvalidDateTimeValue carrying the raw string.
		 */
		public Date getTraceTimestamp() throws XlException
		{
			if (m_TraceTimestamp == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "TraceTimestamp");
			try
			{
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
				return format.parse(m_TraceTimestamp);
			}
			catch(Exception exception) { throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_TraceTimestamp); }
		}
		public void setTraceTimestamp(Date value)
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			m_TraceTimestamp = format.format(value);
		}
		/**
		 * Formats the date only to whole seconds and appends the given milliseconds zero-padded to
		 * three digits, so millisec 7 gives the suffix :007 and the Date's own milliseconds are
		 * ignored.
		 */
		public void setTraceTimestamp(Date value, int millisec)
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
			m_TraceTimestamp = format.format(value) + String.format(":%03d", millisec);
		}
		public void resetTraceTimestamp() { m_TraceTimestamp = null; }

		public boolean isNullTraceType() { return m_TraceType == null; }
		/**
		 * Converts the stored code back through TraceType.fromString, which yields null for a code
		 * it does not know.
		 */
		public TraceType getTraceType() throws XlException
		{
			if (m_TraceType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "TraceType");
			return TraceType.fromString(m_TraceType);
		}
		/**
		 * Stores the enum's numeric code as text, for example WARNING as "1"; a null value throws
		 * NullPointerException.
		 */
		public void setTraceType(TraceType value) { m_TraceType = value.getValue().toString(); }
		public void resetTraceType() { m_TraceType = null; }

		private String m_TraceCode = null;
		private String m_TraceSource = null;
		private String m_TraceText = null;
		private String m_TraceTimestamp = null;
		private String m_TraceType = null;
	}
	
	/**
	 * Transient, so a deserialized request has no connection and send() fails until the connection
	 * overload is used.
	 */
	private transient XlConnection m_Connection;
	private String m_ApplicationCode;
	private String m_DeviceCode;
	private ArrayList<Trace> m_Traces;
}
