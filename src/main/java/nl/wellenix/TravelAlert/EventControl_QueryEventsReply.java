/*
 * Holds the decoded reply to an event query as a list of event records read from an XML pull
 * parser. The public constructor parses at once: the outer unpack walks the reply's children, and
 * for each start tag inside an Events element it builds an EventForQuery whose own unpack fills
 * nine string fields. Each field keeps the raw text as received. Typed getters convert that text
 * on demand (dates through SimpleDateFormat, coordinates through Double) and throw XlException
 * when the field is absent. Setters do the reverse conversion, so a value that is set and read
 * back passes through the same text formats.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class EventControl_QueryEventsReply implements Serializable 
{
	
	/**
	 * One event in the reply. A null field means the element was missing from the XML or was
	 * reset, and each isNull method lets callers test for that before a getter would throw.
	 */
	public class EventForQuery implements Serializable
	{
	
		/**
		 * Stored as text in the pattern yyyy/MM/dd HH:mm:ss:SSS, with a space between date and
		 * time and a colon before the milliseconds.
		 */
		private String m_EventActiveBeginTime = null;
		public boolean isNullEventActiveBeginTime() 
		{
			return (m_EventActiveBeginTime == null);
		}
		/**
		 * Parses the stored text with the same pattern that the single-argument setter writes, in
		 * the default time zone. Any parse failure becomes InvalidDateTimeValue carrying the raw
		 * text, and a null field gives ElementIsNull naming the field.
		 */
		public java.util.Date getEventActiveBeginTime() throws XlException
		{
			if (m_EventActiveBeginTime != null)
			{
				java.util.Date retval;
				try
				{
					// A new formatter is built on each call, so no SimpleDateFormat instance,
					// which is not thread-safe, is shared between threads.
					java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");					
					retval = df.parse(m_EventActiveBeginTime);
				}
				catch (Exception e)
				{
					throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventActiveBeginTime);
				}
				return retval;
			}
			else throw new XlException(XlGenericExceptions.ElementIsNull,"EventActiveBeginTime");
		}
		public void setEventActiveBeginTime(java.util.Date value)
		{
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			m_EventActiveBeginTime = df.format(value);
		}
		/**
		 * Formats the date to whole seconds and appends the given milliseconds instead of the ones
		 * in the date. The number is not range-checked and %03d only pads, so 7 gives ":007" while
		 * 1234 gives ":1234".
		 */
		public void setEventActiveBeginTime(java.util.Date value, int miliseconds)
		{
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");		
			m_EventActiveBeginTime = df.format(value) + String.format(":%03d",  miliseconds);
		}
		public void resetEventActiveBeginTime()
		{
			m_EventActiveBeginTime = null;
		}	
		
		/**
		 * Uses the same text pattern, conversions and errors as EventActiveBeginTime.
		 */
		private String m_EventActiveEndTime = null;
		public boolean isNullEventActiveEndTime() 
		{
			return (m_EventActiveEndTime == null);
		}
		public java.util.Date getEventActiveEndTime() throws XlException
		{
			if (m_EventActiveEndTime != null)
			{
				java.util.Date retval;
				try
				{
					java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");					
					retval = df.parse(m_EventActiveEndTime);
				}
				catch (Exception e)
				{
					throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventActiveEndTime);
				}
				return retval;
			}
			else throw new XlException(XlGenericExceptions.ElementIsNull,"EventActiveEndTime");
		}
		public void setEventActiveEndTime(java.util.Date value)
		{
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			m_EventActiveEndTime = df.format(value);
		}
		public void setEventActiveEndTime(java.util.Date value, int miliseconds)
		{
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");		
			m_EventActiveEndTime = df.format(value) + String.format(":%03d",  miliseconds);
		}
		public void resetEventActiveEndTime()
		{
			m_EventActiveEndTime = null;
		}	
		
		/**
		 * Date-only text in the form yyyy/MM/dd. Parsing yields midnight of that day in the
		 * default time zone, and the setter drops any time of day from the given Date.
		 */
		private String m_EventBeginDate = null;
		public boolean isNullEventBeginDate() 
		{
			return (m_EventBeginDate == null);
		}
		public java.util.Date getEventBeginDate() throws XlException
		{
			if (m_EventBeginDate != null)
			{
				java.util.Date retval;
				try
				{
					java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd");					
					retval = df.parse(m_EventBeginDate);
				}
				catch (Exception e)
				{
					throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventBeginDate);
				}
				return retval;
			}
			else throw new XlException(XlGenericExceptions.ElementIsNull,"EventBeginDate");
		}
		public void setEventBeginDate(java.util.Date value)
		{
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd");
			m_EventBeginDate = df.format(value);
		}
		public void resetEventBeginDate()
		{
			m_EventBeginDate = null;
		}	
		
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
		
		/**
		 * Uses the same date-only handling as EventBeginDate.
		 */
		private String m_EventEndDate = null;
		public boolean isNullEventEndDate() 
		{
			return (m_EventEndDate == null);
		}
		public java.util.Date getEventEndDate() throws XlException
		{
			if (m_EventEndDate != null)
			{
				java.util.Date retval;
				try
				{
					java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd");					
					retval = df.parse(m_EventEndDate);
				}
				catch (Exception e)
				{
					throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventEndDate);
				}
				return retval;
			}
			else throw new XlException(XlGenericExceptions.ElementIsNull,"EventEndDate");
		}
		public void setEventEndDate(java.util.Date value)
		{
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd");
			m_EventEndDate = df.format(value);
		}
		public void resetEventEndDate()
		{
			m_EventEndDate = null;
		}	
		
		/**
		 * Kept as the Double's toString text. The getter parses it back with the Double
		 * constructor, whose NumberFormatException for malformed text is not turned into an
		 * XlException.
		 */
		private String m_EventLocationLatitude = null;
		public boolean isNullEventLocationLatitude() 
		{
			return (m_EventLocationLatitude == null);
		}
		public Double getEventLocationLatitude() throws XlException
		{
			if (m_EventLocationLatitude != null)
			{
				return new Double(m_EventLocationLatitude);
			}
			else throw new XlException(XlGenericExceptions.ElementIsNull,"EventLocationLatitude");
		}
		/**
		 * The value must be non-null, since toString is called on it.
		 */
		public void setEventLocationLatitude(Double value)
		{
			m_EventLocationLatitude = value.toString();
		}
		public void resetEventLocationLatitude()
		{
			m_EventLocationLatitude = null;
		}	
		
		/**
		 * Handled the same way as the latitude.
		 */
		private String m_EventLocationLongitude = null;
		public boolean isNullEventLocationLongitude() 
		{
			return (m_EventLocationLongitude == null);
		}
		public Double getEventLocationLongitude() throws XlException
		{
			if (m_EventLocationLongitude != null)
			{
				return new Double(m_EventLocationLongitude);
			}
			else throw new XlException(XlGenericExceptions.ElementIsNull,"EventLocationLongitude");
		}
		public void setEventLocationLongitude(Double value)
		{
			m_EventLocationLongitude = value.toString();
		}
		public void resetEventLocationLongitude()
		{
			m_EventLocationLongitude = null;
		}	
		
		private String m_EventLocationName = null;
		public boolean isNullEventLocationName() 
		{
			return (m_EventLocationName == null);
		}
		public String getEventLocationName() throws XlException
		{
			if (m_EventLocationName != null)
			{
				return m_EventLocationName;
			}
			else throw new XlException(XlGenericExceptions.ElementIsNull,"EventLocationName");
		}
		public void setEventLocationName(String value)
		{
			m_EventLocationName = value;
		}
		public void resetEventLocationName()
		{
			m_EventLocationName = null;
		}	
		
		private String m_EventName = null;
		public boolean isNullEventName() 
		{
			return (m_EventName == null);
		}
		public String getEventName() throws XlException
		{
			if (m_EventName != null)
			{
				return m_EventName;
			}
			else throw new XlException(XlGenericExceptions.ElementIsNull,"EventName");
		}
		public void setEventName(String value)
		{
			m_EventName = value;
		}
		public void resetEventName()
		{
			m_EventName = null;
		}	
	
		/**
		 * Clears all nine fields, so every isNull method then returns true.
		 */
		public void reset()
		{
			m_EventActiveBeginTime = null;
			m_EventActiveEndTime = null;
			m_EventBeginDate = null;
			m_EventCode = null;
			m_EventEndDate = null;
			m_EventLocationLatitude = null;
			m_EventLocationLongitude = null;
			m_EventLocationName = null;
			m_EventName = null;
		}
		
		/**
		 * Reads one event element and fills fields from its child elements by name; unknown
		 * children are handed to cleanupNode.
		 */
		public void unpack(XmlPullParser xpp) throws XlException 
		{
			try
			{
				// Clearing first means a child missing from this element leaves its field null
				// rather than keeping a value from an earlier unpack of the same object.
				reset();
				int tag;
				tag = xpp.next();
				// The loop ends at the first END_TAG it meets, so each branch must consume its
				// child element through that child's end tag. The tag that stops the loop is then
				// this event's own closing tag, where the caller resumes.
				while ((tag != XmlPullParser.END_DOCUMENT) && (tag != XmlPullParser.END_TAG))
				{
					// Text events, such as whitespace between children, fall through to the next
					// read. A repeated child name overwrites the earlier value.
					if (tag == XmlPullParser.START_TAG)
					{
						String tagName = xpp.getName();
						if (tagName.equals("EventActiveBeginTime")) m_EventActiveBeginTime = XlSerializationSupport.unpackAttribute(xpp);
						else if (tagName.equals("EventActiveEndTime")) m_EventActiveEndTime = XlSerializationSupport.unpackAttribute(xpp);
						else if (tagName.equals("EventBeginDate")) m_EventBeginDate = XlSerializationSupport.unpackAttribute(xpp);
						else if (tagName.equals("EventCode")) m_EventCode = XlSerializationSupport.unpackAttribute(xpp);
						else if (tagName.equals("EventEndDate")) m_EventEndDate = XlSerializationSupport.unpackAttribute(xpp);
						else if (tagName.equals("EventLocationLatitude")) m_EventLocationLatitude = XlSerializationSupport.unpackAttribute(xpp);
						else if (tagName.equals("EventLocationLongitude")) m_EventLocationLongitude = XlSerializationSupport.unpackAttribute(xpp);
						else if (tagName.equals("EventLocationName")) m_EventLocationName = XlSerializationSupport.unpackAttribute(xpp);
						else if (tagName.equals("EventName")) m_EventName = XlSerializationSupport.unpackAttribute(xpp);
						else XlSerializationSupport.cleanupNode(xpp);
					}
					tag = xpp.next();
				}
			}
			catch (Exception e)
			{
				// Any failure, including a parser I/O or XML error, is reported as UnpackingFailed
				// with the cause attached.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}
	
	}
	

	
	
	/**
	 * Events in document order. reset empties this list and unpack appends to it.
	 */
	private java.util.ArrayList<EventForQuery> m_Events = new java.util.ArrayList<EventForQuery>();
	/**
	 * Returns the live list, so changes the caller makes alter this reply's contents.
	 */
	public java.util.ArrayList<EventForQuery> getEvents()
	{
		return m_Events;
	}

			
	/**
	 * Parsing happens during construction, so a malformed reply makes the constructor throw
	 * XlException.
	 */
	public EventControl_QueryEventsReply(XmlPullParser xpp) throws XlException
	{
		unpack(xpp);
	}
	
	public void reset()
	{	
		m_Events.clear();
	}

	/**
	 * Walks the children of the current element. Only children named Events are decoded; every
	 * other child goes to cleanupNode.
	 */
	public void unpack(XmlPullParser xpp) throws XlException 
	{
		try
		{
			reset();
			int tag;
			tag = xpp.next();
			while ((tag != XmlPullParser.END_DOCUMENT) && (tag != XmlPullParser.END_TAG))
			{
				if (tag == XmlPullParser.START_TAG)
				{
					String tagName = xpp.getName();
					// Every start tag inside Events is taken as an event record whatever its name.
					// Several Events elements append to the same list, because reset runs only
					// once per unpack.
					if (tagName.equals("Events"))
					{
						int subTag;
						subTag = xpp.next();
						// Ends on the END_TAG that closes Events, because each record's unpack
						// stops at its own closing tag; the outer next() then moves past Events.
						while ((subTag != XmlPullParser.END_DOCUMENT) && (subTag != XmlPullParser.END_TAG))
						{
							if (subTag == XmlPullParser.START_TAG)
							{
								EventForQuery rec = new EventForQuery();
								rec.unpack(xpp);
							    m_Events.add(rec);	
							}
							subTag = xpp.next();
						}
					}
					else XlSerializationSupport.cleanupNode(xpp);	
				}
				tag = xpp.next();
			}
		}
		catch (Exception e)
		{
			// An XlException thrown by a record's unpack is wrapped again here, so callers see
			// UnpackingFailed with that exception as its cause.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

}
