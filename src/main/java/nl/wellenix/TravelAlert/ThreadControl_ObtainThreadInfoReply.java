/*
 * Holds the ObtainThreadInfo reply, read from an XML pull parser when the object is constructed.
 * unpack() clears all five values and then walks the direct child elements of the current element
 * until it reaches the closing tag. It stores the text of each known child and skips the body of
 * unknown ones. Values are kept as the received strings; the getters convert the count to Long and
 * the two times to Date on every call, and the setters convert back, so a reply can also be built
 * or changed by hand.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class ThreadControl_ObtainThreadInfoReply implements Serializable
{
	public ThreadControl_ObtainThreadInfoReply(XmlPullParser parser) throws XlException
	{
		// The parser must already stand on the reply's own start tag, because unpack() first
		// advances to the next event and stops at the first end tag on this level.
		unpack(parser);
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Implementation																										 //
	///////////////////////////////////////////////////////////////////////////////
	public void reset()
	{
		// Runs at the start of unpack(), so a child missing from the XML reads as null instead of
		// keeping an earlier value.
		m_ThreadCreateTime = null;
		m_ThreadItemCount = null;
		m_ThreadItemLastCreateTime = null;
		m_ThreadName = null;
		m_ThreadUserId = null;
	}
	
	public void unpack(XmlPullParser p) throws XlException
	{
			try
			{
				reset();
				int eventType = p.next();
				// Text and other non-tag events between children are passed over; only START_TAG
				// events are acted on.
				while (! ((eventType == XmlPullParser.END_DOCUMENT) || (eventType == XmlPullParser.END_TAG)))
				{
					 if (eventType == XmlPullParser.START_TAG)
					 {
						String name = p.getName();
						if (name.equals("ThreadCreateTime"))
						{
							// unpackAttribute and cleanupNode must leave the parser on the child's
							// own end tag; otherwise the loop test would see that END_TAG and stop
							// before the remaining children. A repeated child overwrites the
							// earlier value.
							m_ThreadCreateTime = XlSerializationSupport.unpackAttribute(p);
						} else if (name.equals("ThreadItemCount"))
						{
							m_ThreadItemCount = XlSerializationSupport.unpackAttribute(p);
						} else if (name.equals("ThreadItemLastCreateTime"))
						{
							m_ThreadItemLastCreateTime = XlSerializationSupport.unpackAttribute(p);
						} else if (name.equals("ThreadName"))
						{
							m_ThreadName = XlSerializationSupport.unpackAttribute(p);
						} else if (name.equals("ThreadUserId"))
						{
							m_ThreadUserId = XlSerializationSupport.unpackAttribute(p);
						}
						else
							XlSerializationSupport.cleanupNode(p); // removing entire body of unknown child node.
						}
				     eventType = p.next();
				 }
			}
			catch (Exception e)
			{
				// Parser and I/O errors are wrapped as UnpackingFailed, and values stored before
				// the failure stay set.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Attribute access																													 //
	///////////////////////////////////////////////////////////////////////////////
	public boolean isNullThreadCreateTime()
	{
		return(m_ThreadCreateTime == null);
	}
	
	public Date getThreadCreateTime() throws XlException
	{
		if (m_ThreadCreateTime == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadCreateTime");
		try
		{
			// A new formatter is made on each call, and parsing uses the default time zone and
			// locale. The expected text has a space between the day part and the time, and a colon
			// rather than a dot before the three-digit millisecond field.
			SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			return f.parse(m_ThreadCreateTime);
		}
		catch (Exception e)
		{
			// Text that does not match the pattern is reported as InvalidDateTimeValue together
			// with the raw string.
			throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_ThreadCreateTime);
		}
	}
	
	public void setThreadCreateTime(Date value)
	{
		// Uses the same pattern the getter parses, so a set followed by a get gives back the same
		// instant to the millisecond within one time zone.
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
		m_ThreadCreateTime = f.format(value);
	}
	
	public void setThreadCreateTime(Date value, int fractionOfSecond)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
		// The fraction is appended with ":%03d", so 7 gives ":007" and 42 gives ":042", while
		// values over 999 give more than three digits. The Date's own milliseconds are dropped.
		m_ThreadCreateTime = f.format(value) + String.format(":%03d", fractionOfSecond);
	}
	
	public void resetThreadCreateTime()
	{
		m_ThreadCreateTime = null;
	}
	

	// Access and manipulation of attribute ThreadItemCount
	public boolean isNullThreadItemCount()
	{
		return(m_ThreadItemCount == null);
	}
	
	public Long getThreadItemCount() throws XlException
	{
		if (m_ThreadItemCount == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadItemCount");
		// Received text that is not a decimal number throws NumberFormatException from the Long
		// constructor, which is not wrapped in XlException.
		return new Long(m_ThreadItemCount);
	}
	
	public void setThreadItemCount(Long value)
	{
		// A null argument throws NullPointerException; use resetThreadItemCount to clear the
		// value.
		m_ThreadItemCount = value.toString();
	}
	
	public void resetThreadItemCount()
	{
		m_ThreadItemCount = null;
	}
	

	// Access and manipulation of attribute ThreadItemLastCreateTime
	public boolean isNullThreadItemLastCreateTime()
	{
		return(m_ThreadItemLastCreateTime == null);
	}
	
	public Date getThreadItemLastCreateTime() throws XlException
	{
		if (m_ThreadItemLastCreateTime == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadItemLastCreateTime");
		try
		{
			SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			return f.parse(m_ThreadItemLastCreateTime);
		}
		catch (Exception e)
		{
			throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_ThreadItemLastCreateTime);
		}
	}
	
	public void setThreadItemLastCreateTime(Date value)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
		m_ThreadItemLastCreateTime = f.format(value);
	}
	
	public void setThreadItemLastCreateTime(Date value, int fractionOfSecond)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
		m_ThreadItemLastCreateTime = f.format(value) + String.format(":%03d", fractionOfSecond);
	}
	
	public void resetThreadItemLastCreateTime()
	{
		m_ThreadItemLastCreateTime = null;
	}
	

	// Access and manipulation of attribute ThreadName
	public boolean isNullThreadName()
	{
		return(m_ThreadName == null);
	}
	
	public String getThreadName() throws XlException
	{
		if (m_ThreadName == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadName");
		return m_ThreadName;
	}
	
	public void setThreadName(String value)
	{
		m_ThreadName = value;
	}
	
	public void resetThreadName()
	{
		m_ThreadName = null;
	}
	

	// Access and manipulation of attribute ThreadUserId
	public boolean isNullThreadUserId()
	{
		return(m_ThreadUserId == null);
	}
	
	public String getThreadUserId() throws XlException
	{
		if (m_ThreadUserId == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadUserId");
		return m_ThreadUserId;
	}
	
	public void setThreadUserId(String value)
	{
		m_ThreadUserId = value;
	}
	
	public void resetThreadUserId()
	{
		m_ThreadUserId = null;
	}
	

	// Private data
	private String m_ThreadCreateTime = null;
	private String m_ThreadItemCount = null;
	private String m_ThreadItemLastCreateTime = null;
	private String m_ThreadName = null;
	private String m_ThreadUserId = null;
	
}
