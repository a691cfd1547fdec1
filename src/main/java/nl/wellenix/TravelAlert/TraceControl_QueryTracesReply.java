/*
 * Reads the QueryTraces reply from a pull parser into a list of TraceInfo entries. The constructor
 * unpacks at once, walking the children of the current element: a Traces child is expanded into
 * one TraceInfo per child element, each of which reads its own named values, while other children
 * are passed to cleanupNode. Values stay as strings and are converted only when a typed getter is
 * called.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class TraceControl_QueryTracesReply implements Serializable
{
	public TraceControl_QueryTracesReply(XmlPullParser parser) throws XlException
	{
		// The list must exist before unpack runs, because unpack clears and refills it.
		m_Traces = new ArrayList<TraceInfo>();
		unpack(parser);
	}
	
	public void reset()
	{
		m_Traces.clear();
	}
	
	/**
	 * The first next() steps into the element the parser is on, and the loop ends at the first
	 * END_TAG at this level; text events are skipped, and any exception becomes UnpackingFailed.
	 */
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			int eventType = parser.next();
			while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					String node = parser.getName();
					if (node.equals("Traces"))
					{
						// Each start tag inside Traces becomes one TraceInfo whatever its name,
						// and that entry's unpack stops on its own end tag, so this inner loop
						// ends on the Traces end tag.
						eventType = parser.next();
						while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
						{
							if (eventType == XmlPullParser.START_TAG)
							{
								TraceInfo traceinfo = new TraceInfo();
								traceinfo.unpack(parser);
								m_Traces.add(traceinfo);
							}
							eventType = parser.next();
						}
					}
					else
						XlSerializationSupport.cleanupNode(parser);
				}
				// Steps past the end tag or text just handled to reach the next sibling.
				eventType = parser.next();
			}
			return;
		}
		catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.UnpackingFailed); }
	}
	
	/**
	 * Live list, filled only by unpack and emptied by reset.
	 */
	public ArrayList<TraceInfo> getTraces() { return m_Traces; }
	
	/**
	 * Inner non-static class; unpack fills it from the wire, while the setters allow entries to be
	 * built by hand.
	 */
	public class TraceInfo implements Serializable
	{
		public void reset()
		{
			m_DeviceCode = null;
			m_TraceCode = null;
			m_TraceSource = null;
			m_TraceText = null;
			m_TraceTimestamp = null;
			m_TraceType = null;
		}
		/**
		 * Reads child elements up to the entry's end tag; a repeated name overwrites the earlier
		 * value, a missing one stays null after reset, and unknown names go to cleanupNode.
		 */
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				int eventType = parser.next();
				while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String node = parser.getName();
						if (node.equals("DeviceCode"))
							m_DeviceCode = XlSerializationSupport.unpackAttribute(parser);
						else if (node.equals("TraceCode"))
							m_TraceCode = XlSerializationSupport.unpackAttribute(parser);
						else if (node.equals("TraceSource"))
							m_TraceSource = XlSerializationSupport.unpackAttribute(parser);
						else if (node.equals("TraceText"))
							m_TraceText = XlSerializationSupport.unpackAttribute(parser);
						else if (node.equals("TraceTimestamp"))
							m_TraceTimestamp = XlSerializationSupport.unpackAttribute(parser);
						else if (node.equals("TraceType"))
							m_TraceType = XlSerializationSupport.unpackAttribute(parser);
						else
							XlSerializationSupport.cleanupNode(parser);
					}
					eventType = parser.next();
				}
				return;
			}
			catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.UnpackingFailed); }
		}

		public boolean isNullDeviceCode() { return m_DeviceCode == null; }
		public String getDeviceCode() throws XlException
		{
			if (m_DeviceCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
			return m_DeviceCode;
		}
		public void setDeviceCode(String value) { m_DeviceCode = value; }
		public void resetDeviceCode() { m_DeviceCode = null; }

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
		 * Uses the same text format as the request's timestamps, yyyy/MM/dd HH:mm:ss:SSS, and
		 * reports a mismatch as InvalidDateTimeValue carrying the raw text.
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
		 * Appends the milliseconds zero-padded in place of the Date's own, so 45 gives the suffix
		 * :045.
		 */
		public void setTraceTimestamp(Date value, int millisec)
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
			m_TraceTimestamp = format.format(value) + String.format(":%03d", millisec);
		}
		public void resetTraceTimestamp() { m_TraceTimestamp = null; }

		public boolean isNullTraceType() { return m_TraceType == null; }
		/**
		 * A code that TraceType.fromString does not know comes back as null, not as an exception.
		 */
		public TraceType getTraceType() throws XlException
		{
			if (m_TraceType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "TraceType");
			return TraceType.fromString(m_TraceType);
		}
		/**
		 * Stores the numeric code as text, for example CRASH as "3".
		 */
		public void setTraceType(TraceType value) { m_TraceType = value.getValue().toString(); }
		public void resetTraceType() { m_TraceType = null; }

		private String m_DeviceCode = null;
		private String m_TraceCode = null;
		private String m_TraceSource = null;
		private String m_TraceText = null;
		private String m_TraceTimestamp = null;
		private String m_TraceType = null;
	}

	private ArrayList<TraceInfo> m_Traces;
}
