/*
 * Parses the reply to a LoadLocationMap call from an XML pull parser into a three-level tree. The
 * tree is one LocationMap holding a list of LocationMapSegment objects, each with a name, an image
 * string and a list of LocationMapMessage entries. Each level uses the same unpack pattern: reset
 * its own state, step through child elements, hand known ones to a field or a nested unpack, skip
 * the rest, and stop at its own closing tag. Values are kept as the raw text read and are only
 * null-checked and converted when a getter is called, so a missing element surfaces as an
 * XlException at read time, not at parse time.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply of LoadLocationMap: the map with its segments, and per segment the location
 * messages placed on it. Segment images are hex text.
 */
public class LocationMessageControl_LoadLocationMapReply implements Serializable
{
	/**
	 * Created once and reused: unpack resets and refills this same object, so a reference taken
	 * earlier from getLocationMap shows the newly parsed contents.
	 */
	private LocationMap m_LocationMap = new LocationMap();
	
	/**
	 * Parses during construction, so a reply object only exists once the whole map has been read.
	 * The parser is expected to sit on the reply element's opening tag, because unpack first calls
	 * next() to reach the first child.
	 */
	public LocationMessageControl_LoadLocationMapReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	public void reset()
	{
		m_LocationMap.reset();
	}
	
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			// Clears earlier content first, so calling unpack again on the same object does not
			// mix in segments from a previous reply.
			reset();
			int eventType = parser.next();
			// Stops at the first END_TAG seen at this level, which is taken as the closing tag of
			// the element being read. That only holds if every child handler consumes its whole
			// child element, so nested end tags never reach this test. Text and other non-start
			// events between children are stepped over.
			while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					String tagName = parser.getName();
					// Only a LocationMap child is read. If several appear, each one resets and
					// refills the same map, so the last one wins.
					if (tagName.equals("LocationMap"))
					{
						m_LocationMap.unpack(parser);
					}
					else
					{
						// Unknown children go to cleanupNode so the parser stays in step for the
						// END_TAG test above.
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				eventType = parser.next();
			}
		}
		catch (Exception e)
		{
			// Any failure is wrapped as UnpackingFailed, including an XlException already thrown
			// by a nested unpack, so a deep error arrives wrapped once per level it passed
			// through.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	/**
	 * Returns the live map object, not a copy.
	 */
	public LocationMap getLocationMap()
	{
		return m_LocationMap;
	}

	/**
	 * Non-static inner class, so each map keeps a reference to the reply that created it, and
	 * serialising the map also serialises that reply.
	 */
	public class LocationMap implements Serializable
	{
		private ArrayList<LocationMapSegment> m_LocationMapSegments = new ArrayList<LocationMapSegment>();

		public void reset()
		{
			// Clearing, rather than replacing, the list keeps any list reference a caller already
			// holds pointing at the refilled data.
			m_LocationMapSegments.clear();
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				int eventType = parser.next();
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagName = parser.getName();
						if (tagName.equals("LocationMapSegments"))
						{
							// Every start tag inside LocationMapSegments is read as a segment,
							// whatever its name. This inner loop ends at the list's own closing
							// tag, after which the outer loop resumes with the next sibling.
							int itemType = parser.next();
							while ((itemType != XmlPullParser.END_DOCUMENT) && (itemType != XmlPullParser.END_TAG))
							{
								if (itemType == XmlPullParser.START_TAG)
								{
									// A fresh segment per item, so each list entry is a distinct
									// object.
									LocationMapSegment item = new LocationMapSegment();
									item.unpack(parser);
									// Segments are appended in document order. A second
									// LocationMapSegments element adds to the same list, because
									// reset runs only once per unpack.
									m_LocationMapSegments.add(item);
								}
								itemType = parser.next();
							}
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					eventType = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		/**
		 * Returns the live list, so changes made by the caller alter this reply. It is empty, not
		 * null, when the reply had no LocationMapSegments element.
		 */
		public ArrayList<LocationMapSegment> getLocationMapSegments()
		{
			return m_LocationMapSegments;
		}

	}

	/**
	 * One segment: its name, its image text and the messages placed on it. Both strings stay null
	 * until their elements are read.
	 */
	public class LocationMapSegment implements Serializable
	{
		private ArrayList<LocationMapMessage> m_LocationMapMessages = new ArrayList<LocationMapMessage>();
		private String m_LocationMapSegmentImage = null;
		private String m_LocationMapSegmentName = null;

		public void reset()
		{
			m_LocationMapMessages.clear();
			m_LocationMapSegmentImage = null;
			m_LocationMapSegmentName = null;
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				int eventType = parser.next();
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagName = parser.getName();
						if (tagName.equals("LocationMapMessages"))
						{
							int itemType = parser.next();
							// As with segments, any start tag inside LocationMapMessages becomes a
							// LocationMapMessage, regardless of its name.
							while ((itemType != XmlPullParser.END_DOCUMENT) && (itemType != XmlPullParser.END_TAG))
							{
								if (itemType == XmlPullParser.START_TAG)
								{
									LocationMapMessage item = new LocationMapMessage();
									item.unpack(parser);
									m_LocationMapMessages.add(item);
								}
								itemType = parser.next();
							}
						}
						else if (tagName.equals("LocationMapSegmentImage"))
						{
							// Kept exactly as the text read. No decoding or conversion happens
							// here or in the getter.
							m_LocationMapSegmentImage = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMapSegmentName"))
						{
							m_LocationMapSegmentName = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					eventType = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		public ArrayList<LocationMapMessage> getLocationMapMessages()
		{
			return m_LocationMapMessages;
		}

		/**
		 * Throws ElementIsNull when the reply had no LocationMapSegmentImage element. This field
		 * has no isNull method, so a caller can only detect absence by catching the exception.
		 */
		public String getLocationMapSegmentImage() throws XlException
		{
			if (m_LocationMapSegmentImage == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMapSegmentImage");
			}
			return m_LocationMapSegmentImage;
		}

		public String getLocationMapSegmentName() throws XlException
		{
			if (m_LocationMapSegmentName == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMapSegmentName");
			}
			return m_LocationMapSegmentName;
		}

	}

	/**
	 * One message placed on a segment: codes, name, description, a point and an optional zone box,
	 * all held as text until a getter converts them.
	 */
	public class LocationMapMessage implements Serializable
	{
		private String m_DocumentCode = null;
		private String m_GeofenceCode = null;
		private String m_GeofenceType = null;
		private String m_LocationMessageCode = null;
		private String m_LocationMessageDescription = null;
		private String m_LocationMessageName = null;
		private String m_LocationMessageX = null;
		private String m_LocationMessageY = null;
		private String m_LocationMessageZoneXLeft = null;
		private String m_LocationMessageZoneXRight = null;
		private String m_LocationMessageZoneYBottom = null;
		private String m_LocationMessageZoneYTop = null;

		public void reset()
		{
			m_DocumentCode = null;
			m_GeofenceCode = null;
			m_GeofenceType = null;
			m_LocationMessageCode = null;
			m_LocationMessageDescription = null;
			m_LocationMessageName = null;
			m_LocationMessageX = null;
			m_LocationMessageY = null;
			m_LocationMessageZoneXLeft = null;
			m_LocationMessageZoneXRight = null;
			m_LocationMessageZoneYBottom = null;
			m_LocationMessageZoneYTop = null;
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				// Reset so that elements missing from this message do not keep values from an
				// earlier parse of the same object.
				reset();
				int eventType = parser.next();
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagName = parser.getName();
						if (tagName.equals("DocumentCode"))
						{
							m_DocumentCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("GeofenceCode"))
						{
							m_GeofenceCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("GeofenceType"))
						{
							m_GeofenceType = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageCode"))
						{
							m_LocationMessageCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageDescription"))
						{
							m_LocationMessageDescription = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageName"))
						{
							m_LocationMessageName = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageX"))
						{
							m_LocationMessageX = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageY"))
						{
							m_LocationMessageY = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageZoneXLeft"))
						{
							m_LocationMessageZoneXLeft = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageZoneXRight"))
						{
							m_LocationMessageZoneXRight = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageZoneYBottom"))
						{
							m_LocationMessageZoneYBottom = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageZoneYTop"))
						{
							m_LocationMessageZoneYTop = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					eventType = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		public String getDocumentCode() throws XlException
		{
			if (m_DocumentCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");
			}
			return m_DocumentCode;
		}

		public String getGeofenceCode() throws XlException
		{
			if (m_GeofenceCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "GeofenceCode");
			}
			return m_GeofenceCode;
		}

		/**
		 * After the null check, converts the raw text with GeofenceType.fromString on every call;
		 * nothing converted is cached.
		 */
		public GeofenceType getGeofenceType() throws XlException
		{
			if (m_GeofenceType == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "GeofenceType");
			}
			return GeofenceType.fromString(m_GeofenceType);
		}

		public String getLocationMessageCode() throws XlException
		{
			if (m_LocationMessageCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageCode");
			}
			return m_LocationMessageCode;
		}

		/**
		 * Only the description and the four zone edges have isNull methods. For the other fields,
		 * absence can only be detected by catching ElementIsNull.
		 */
		public boolean isNullLocationMessageDescription()
		{
			return (m_LocationMessageDescription == null);
		}

		public String getLocationMessageDescription() throws XlException
		{
			if (m_LocationMessageDescription == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageDescription");
			}
			return m_LocationMessageDescription;
		}

		public String getLocationMessageName() throws XlException
		{
			if (m_LocationMessageName == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageName");
			}
			return m_LocationMessageName;
		}

		public Long getLocationMessageX() throws XlException
		{
			if (m_LocationMessageX == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageX");
			}
			// Parses the stored text into a new Long on each call, so "120" gives 120. Text that
			// is not a whole decimal number, such as "1.5", makes the Long constructor throw
			// NumberFormatException, which is not wrapped in an XlException.
			return new Long(m_LocationMessageX);
		}

		public Long getLocationMessageY() throws XlException
		{
			if (m_LocationMessageY == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageY");
			}
			return new Long(m_LocationMessageY);
		}

		public boolean isNullLocationMessageZoneXLeft()
		{
			return (m_LocationMessageZoneXLeft == null);
		}

		public Long getLocationMessageZoneXLeft() throws XlException
		{
			if (m_LocationMessageZoneXLeft == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageZoneXLeft");
			}
			// Zone edges follow the same parse rule as the point. The code checks no ordering
			// between the left and right edges, or between the bottom and top edges.
			return new Long(m_LocationMessageZoneXLeft);
		}

		public boolean isNullLocationMessageZoneXRight()
		{
			return (m_LocationMessageZoneXRight == null);
		}

		public Long getLocationMessageZoneXRight() throws XlException
		{
			if (m_LocationMessageZoneXRight == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageZoneXRight");
			}
			return new Long(m_LocationMessageZoneXRight);
		}

		public boolean isNullLocationMessageZoneYBottom()
		{
			return (m_LocationMessageZoneYBottom == null);
		}

		public Long getLocationMessageZoneYBottom() throws XlException
		{
			if (m_LocationMessageZoneYBottom == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageZoneYBottom");
			}
			return new Long(m_LocationMessageZoneYBottom);
		}

		public boolean isNullLocationMessageZoneYTop()
		{
			return (m_LocationMessageZoneYTop == null);
		}

		public Long getLocationMessageZoneYTop() throws XlException
		{
			if (m_LocationMessageZoneYTop == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageZoneYTop");
			}
			return new Long(m_LocationMessageZoneYTop);
		}

	}

}
