package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/// <summary>Represents the Georesolve message.</summary>
public class GeocodingControl_GeoresolveReply implements Serializable
{
	// --- Location, an element of this reply
	public class Location implements Serializable
	{
		// --- Reset
		public void reset()
		{
		}

		// --- Unpacking only consumes the Location element; no field of it is read
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				XlSerializationSupport.cleanupNode(parser);
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}
	}

	private ArrayList<Location> m_Locations = new ArrayList<Location>();

	// --- Constructor; the parser stands on the Georesolve start tag
	public GeocodingControl_GeoresolveReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}

	// --- Reset
	public void reset()
	{
		m_Locations.clear();
	}

	// --- Unpacks the Georesolve element; unknown children are skipped, missing ones stay null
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
					if (name.equals("Locations"))
					{
						// Every child element of Locations is one Location, whatever its name.
						int currentEvent2 = parser.next();
						while (currentEvent2 != XmlPullParser.END_DOCUMENT && currentEvent2 != XmlPullParser.END_TAG)
						{
							if (currentEvent2 == XmlPullParser.START_TAG)
							{
								Location location = new Location();
								location.unpack(parser);
								m_Locations.add(location);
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

	// --- Returns the Locations list
	public ArrayList<Location> getLocations()
	{
		return m_Locations;
	}
}
