/*
 * Holds the ObtainThreadStates reply, a list of per-thread states read from an XML pull parser
 * when the object is constructed. The outer unpack() looks for a ThreadStates child and turns
 * every child element inside it into a ThreadState. Each ThreadState's own unpack() reads that
 * element's thread id, item count and last item time. Both levels follow one scheme: advance, act
 * only on start tags, and stop at the first end tag of the current level. Each nested reader must
 * therefore leave the parser on its own end tag. Unknown children of the reply are skipped whole.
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

public class ThreadControl_ObtainThreadStatesReply implements Serializable
{
	public ThreadControl_ObtainThreadStatesReply(XmlPullParser parser) throws XlException
	{
		// The parser must stand on the reply's start tag, and construction fails with
		// UnpackingFailed if reading breaks.
		unpack(parser);
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Implementation																										 //
	///////////////////////////////////////////////////////////////////////////////
	public void reset()
	{
		// Empties the same list object that getThreadStates hands out, so a list a caller kept is
		// emptied when the reply is unpacked again.
		m_ThreadStates.clear(); 
	}
	
	public void unpack(XmlPullParser p) throws XlException
	{
			try
			{
				reset();
				int eventType = p.next();
				while (! ((eventType == XmlPullParser.END_DOCUMENT) || (eventType == XmlPullParser.END_TAG)))
				{
					 if (eventType == XmlPullParser.START_TAG)
					 {
						String name = p.getName();
						// A second ThreadStates element appends to the list instead of replacing
						// it, because reset() runs only once per unpack.
						if (name.equals("ThreadStates"))
						{
							eventType = p.next();
							while (! ((eventType == XmlPullParser.END_DOCUMENT) || (eventType == XmlPullParser.END_TAG)))
							{
								 if (eventType == XmlPullParser.START_TAG)
								 {
									// The child's tag name is not checked, so every element inside
									// ThreadStates becomes an item; three children give three
									// items in document order. ThreadState is a non-static inner
									// class, so each item holds a reference to this reply, and
									// serializing an item also serializes the whole reply.
									ThreadState item = new ThreadState();
									// On return the parser stands on this child's end tag, so the
									// next() below moves on to the next sibling instead of ending
									// the inner loop early.
									item.unpack(p);
									m_ThreadStates.add(item);
								}
								eventType = p.next();
							}	
						}
						else
							XlSerializationSupport.cleanupNode(p); // removing entire body of unknown child node.
						}
				     // After the inner loop the parser sits on the ThreadStates end tag, and this
				     // next() moves past it before the outer test.
				     eventType = p.next();
				 }
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Attribute access																													 //
	///////////////////////////////////////////////////////////////////////////////
	// Access and manipulation of element ThreadStates
	public ArrayList<ThreadState> getThreadStates()
	{
		// Returns the live list, not a copy, so changes made through it change the reply.
		return m_ThreadStates;
	}
	
	// Private data
	private ArrayList<ThreadState> m_ThreadStates = new ArrayList<ThreadState>();
	
	///////////////////////////////////////////////////////////////////////////////
	// Nested content objects																										 //
	///////////////////////////////////////////////////////////////////////////////
	public class ThreadState implements Serializable
	{
		///////////////////////////////////////////////////////////////////////////////
		// Implementation																										 //
		///////////////////////////////////////////////////////////////////////////////
		public void reset()
		{
			m_ThreadId = null;
			m_ThreadItemCount = null;
			m_ThreadItemLastCreateTime = null;
		}
		
		public void unpack(XmlPullParser p) throws XlException
		{
				try
				{
					// Item children missing from the XML stay null, and a repeated child
					// overwrites the earlier value.
					reset();
					int eventType = p.next();
					while (! ((eventType == XmlPullParser.END_DOCUMENT) || (eventType == XmlPullParser.END_TAG)))
					{
						 if (eventType == XmlPullParser.START_TAG)
						 {
							String name = p.getName();
							if (name.equals("ThreadId"))
							{
								m_ThreadId = XlSerializationSupport.unpackAttribute(p);
							} else if (name.equals("ThreadItemCount"))
							{
								m_ThreadItemCount = XlSerializationSupport.unpackAttribute(p);
							} else if (name.equals("ThreadItemLastCreateTime"))
							{
								m_ThreadItemLastCreateTime = XlSerializationSupport.unpackAttribute(p);
							}
							else
								XlSerializationSupport.cleanupNode(p); // removing entire body of unknown child node.
								}
					     eventType = p.next();
					 }
				}
				catch (Exception e)
				{
					// A failure inside one item is wrapped here and then wrapped again by the
					// outer unpack as UnpackingFailed.
					throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
				}
		}
		
		///////////////////////////////////////////////////////////////////////////////
		// Attribute access																													 //
		///////////////////////////////////////////////////////////////////////////////
		public boolean isNullThreadId()
		{
			return(m_ThreadId == null);
		}
		
		public String getThreadId() throws XlException
		{
			if (m_ThreadId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadId");
			return m_ThreadId;
		}
		
		public void setThreadId(String value)
		{
			m_ThreadId = value;
		}
		
		public void resetThreadId()
		{
			m_ThreadId = null;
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
			// Text that is not a decimal number throws NumberFormatException rather than an
			// XlException.
			return new Long(m_ThreadItemCount);
		}
		
		public void setThreadItemCount(Long value)
		{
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
				// Parsing uses the default time zone and expects a colon before the three-digit
				// millisecond field, and a mismatch is reported as InvalidDateTimeValue with the
				// raw text.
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
			// The fraction is zero-padded to three digits, so 5 gives ":005", and the Date's own
			// milliseconds are not used.
			m_ThreadItemLastCreateTime = f.format(value) + String.format(":%03d", fractionOfSecond);
		}
		
		public void resetThreadItemLastCreateTime()
		{
			m_ThreadItemLastCreateTime = null;
		}
		

		// Private data
		private String m_ThreadId = null;
		private String m_ThreadItemCount = null;
		private String m_ThreadItemLastCreateTime = null;
		
	}
}
