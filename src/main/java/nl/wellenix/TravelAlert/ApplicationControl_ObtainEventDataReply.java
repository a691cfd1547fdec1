/*
 * Parses the ObtainEventData reply into a list of EventBatch items, each holding a list of Event
 * items. The constructor unpacks right away from a pull parser that stands on the reply's start
 * tag. Each level's unpack reads child elements up to its own end tag, passes list items to the
 * nested type's unpack and skips unknown elements with cleanupNode. Values stay as strings and are
 * checked only in the getters, which throw ElementIsNull when a field was absent and turn
 * EventTimestamp into a Date.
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

/**
 * Reply to the ObtainEventData operation of the ApplicationControl service.
 * EventData is XML text that the caller parses itself.
 */
public class ApplicationControl_ObtainEventDataReply implements Serializable
{
	// --- EventBatch, an element of this reply
	public class EventBatch implements Serializable
	{
		private String m_EventBatchId = null;
		private ArrayList<Event> m_Events = new ArrayList<Event>();

		// --- Reset
		public void reset()
		{
			m_EventBatchId = null;
			// Clearing keeps the same list object, so a list taken earlier from getEvents shows
			// the new contents after a second unpack.
			m_Events.clear();
		}

		// --- Unpacks the EventBatch element; unknown children are skipped, missing ones stay null
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				// The first next() moves off the element's own start tag. The loop stops on the
				// first END_TAG it meets, so every branch must leave the parser on the child's end
				// tag for that END_TAG to be this element's own end.
				int currentEvent = parser.next();
				while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
				{
					if (currentEvent == XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						if (name.equals("EventBatchId"))
						{
							m_EventBatchId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("Events"))
						{
							// Every child element of Events is one Event, whatever its name.
							int currentEvent2 = parser.next();
							// An empty Events element gives END_TAG at once and so yields zero
							// events. Otherwise this loop stops on the Events end tag, and the
							// outer loop's next() steps past it.
							while (currentEvent2 != XmlPullParser.END_DOCUMENT && currentEvent2 != XmlPullParser.END_TAG)
							{
								if (currentEvent2 == XmlPullParser.START_TAG)
								{
									Event event = new Event();
									// Event.unpack starts on the child's start tag, which is the
									// same precondition the reply constructor has.
									event.unpack(parser);
									m_Events.add(event);
								}
								currentEvent2 = parser.next();
							}
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				// An XlException from a nested Event unpack is also caught here and wrapped again
				// as UnpackingFailed.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// --- Returns EventBatchId
		public String getEventBatchId() throws XlException
		{
			if (m_EventBatchId == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "EventBatchId");
			}
			return m_EventBatchId;
		}

		// --- Returns the Events list
		public ArrayList<Event> getEvents()
		{
			return m_Events;
		}
	}

	// --- Event, an element of this reply
	public class Event implements Serializable
	{
		private String m_EventCode = null;
		private String m_EventData = null;
		private String m_EventTimestamp = null;
		private String m_ModuleCode = null;

		// --- Reset
		public void reset()
		{
			m_EventCode = null;
			m_EventData = null;
			m_EventTimestamp = null;
			m_ModuleCode = null;
		}

		// --- Unpacks the Event element; unknown children are skipped, missing ones stay null
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				int currentEvent = parser.next();
				while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
				{
					if (currentEvent == XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						if (name.equals("EventCode"))
						{
							m_EventCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("EventData"))
						{
							m_EventData = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("EventTimestamp"))
						{
							m_EventTimestamp = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("ModuleCode"))
						{
							m_ModuleCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// --- Returns EventCode
		public String getEventCode() throws XlException
		{
			if (m_EventCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "EventCode");
			}
			return m_EventCode;
		}

		// --- Returns whether EventData is null
		public boolean isNullEventData()
		{
			// Callers should test this before getEventData, which throws ElementIsNull instead of
			// returning null.
			return m_EventData == null;
		}

		// --- Returns EventData
		public String getEventData() throws XlException
		{
			if (m_EventData == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "EventData");
			}
			return m_EventData;
		}

		// --- Returns EventTimestamp
		public Date getEventTimestamp() throws XlException
		{
			if (m_EventTimestamp == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "EventTimestamp");
			}
			try
			{
				// Milliseconds follow a colon, not a dot. Parsing uses the default time zone, and
				// making a new formatter on every call means no SimpleDateFormat instance is
				// shared between threads.
				SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
				return f.parse(m_EventTimestamp);
			}
			catch (Exception e)
			{
				// Any parse failure becomes InvalidDateTimeValue carrying the raw string.
				throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventTimestamp);
			}
		}

		// --- Returns ModuleCode
		public String getModuleCode() throws XlException
		{
			if (m_ModuleCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "ModuleCode");
			}
			return m_ModuleCode;
		}
	}

	/**
	 * Field initializers run before the constructor body, so this list exists when the constructor
	 * calls unpack, even though it is declared after the nested classes.
	 */
	private ArrayList<EventBatch> m_EventBatches = new ArrayList<EventBatch>();

	// --- Constructor; the parser stands on the ObtainEventData start tag
	public ApplicationControl_ObtainEventDataReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}

	// --- Reset
	public void reset()
	{
		m_EventBatches.clear();
	}

	// --- Unpacks the ObtainEventData element; unknown children are skipped, missing ones stay null
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			int currentEvent = parser.next();
			while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
			{
				if (currentEvent == XmlPullParser.START_TAG)
				{
					String name = parser.getName();
					if (name.equals("EventBatches"))
					{
						// Every child element of EventBatches is one EventBatch, whatever its name.
						int currentEvent2 = parser.next();
						while (currentEvent2 != XmlPullParser.END_DOCUMENT && currentEvent2 != XmlPullParser.END_TAG)
						{
							if (currentEvent2 == XmlPullParser.START_TAG)
							{
								EventBatch eventBatch = new EventBatch();
								eventBatch.unpack(parser);
								m_EventBatches.add(eventBatch);
							}
							currentEvent2 = parser.next();
						}
					}
					else
					{
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				currentEvent = parser.next();
			}
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	// --- Returns the EventBatches list
	public ArrayList<EventBatch> getEventBatches()
	{
		// The live list is returned, so changes the caller makes show up in this reply and are
		// undone by the next reset or unpack.
		return m_EventBatches;
	}
}
