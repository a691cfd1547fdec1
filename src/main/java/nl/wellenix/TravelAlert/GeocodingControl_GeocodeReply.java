/*
 * Reads a Geocode reply from an XmlPullParser into a list of Location records, unpacking as soon
 * as it is constructed. unpack walks the children of the current element. A Locations child opens
 * an inner loop in which each child element becomes a new Location, whose own unpack reads its
 * fields until that element's end tag; any other child goes to cleanupNode. Location keeps every
 * field as text and converts latitude and longitude to Double only when they are read. At both
 * levels, any parse error is reported as UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/// <summary>Represents the Geocode message.</summary>
public class GeocodingControl_GeocodeReply implements Serializable
{
	/// --- Sub type definition

	public class Location implements Serializable
	{
		// --- Data members

		private String m_LocationCity = null;
		/**
		 * Latitude and longitude are kept as the text received, and their getters parse them to
		 * Double on each call.
		 */
		private String m_LocationLatitude = null;
		private String m_LocationLongitude = null;
		private String m_LocationPostalCode = null;
		private String m_LocationResolvedDescription = null;
		private String m_LocationStreetAddress = null;
		private String m_LocationStreetNumber = null;
		private String m_LocationType = null;

		public void reset()
		{
			m_LocationCity = null;
			m_LocationLatitude = null;
			m_LocationLongitude = null;
			m_LocationPostalCode = null;
			m_LocationResolvedDescription = null;
			m_LocationStreetAddress = null;
			m_LocationStreetNumber = null;
			m_LocationType = null;
		}

		// --- Unpacking

		public void unpack(XmlPullParser parser)
			throws XlException
		{
			try
			{
				// Clearing first means any field missing from this element reads as null, even
				// when the object is reused.
				this.reset();

				// Starts after the element's start tag, where the caller left the parser, and
				// stops at the first END_TAG. That tag is this element's end only if each child
				// handler consumes its own end tag.
				int	currentEvent = parser.next();
				while (currentEvent != XmlPullParser.END_DOCUMENT &&
					   currentEvent != XmlPullParser.END_TAG)
				{
					switch(currentEvent)
					{
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							{
								// Names are compared exactly and are case-sensitive; each matched
								// child fills one field, and a repeated child overwrites the
								// earlier value.
								String name = parser.getName();
								if (name.equals("LocationCity"))
								{
									m_LocationCity = XlSerializationSupport.unpackAttribute(parser);
								}
								else if (name.equals("LocationLatitude"))
								{
									m_LocationLatitude = XlSerializationSupport.unpackAttribute(parser);
								}
								else if (name.equals("LocationLongitude"))
								{
									m_LocationLongitude = XlSerializationSupport.unpackAttribute(parser);
								}
								else if (name.equals("LocationPostalCode"))
								{
									m_LocationPostalCode = XlSerializationSupport.unpackAttribute(parser);
								}
								else if (name.equals("LocationResolvedDescription"))
								{
									m_LocationResolvedDescription = XlSerializationSupport.unpackAttribute(parser);
								}
								else if (name.equals("LocationStreetAddress"))
								{
									m_LocationStreetAddress = XlSerializationSupport.unpackAttribute(parser);
								}
								else if (name.equals("LocationStreetNumber"))
								{
									m_LocationStreetNumber = XlSerializationSupport.unpackAttribute(parser);
								}
								else if (name.equals("LocationType"))
								{
									m_LocationType = XlSerializationSupport.unpackAttribute(parser);
								}
								else
								{
									// Unknown children go to cleanupNode instead of being stored,
									// so extra fields in the reply do not stop the parse.
									XlSerializationSupport.cleanupNode(parser);
								}
							}
							break;
						case XmlPullParser.END_TAG: 
							break;
						case XmlPullParser.TEXT: 
							break;
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				// Parser errors, I/O errors and XlExceptions from the support calls are all
				// rewrapped as UnpackingFailed, and the cause is kept.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		// --- LocationCity Access

		public boolean isNullLocationCity() { return m_LocationCity == null; }
		public String getLocationCity() throws XlException
		{
			if (m_LocationCity == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationCity");

			return m_LocationCity;
		}
		public void setLocationCity(String value) { m_LocationCity = value; }
		public void resetLocationCity() { m_LocationCity = null; }

		// --- LocationLatitude Access

		public boolean isNullLocationLatitude() { return m_LocationLatitude == null; }
		public Double getLocationLatitude() throws XlException
		{
			if (m_LocationLatitude == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationLatitude");

			// Parses the stored text with Double's string constructor, so non-numeric text raises
			// NumberFormatException directly rather than an XlException.
			return new Double(m_LocationLatitude);

		}
		/**
		 * Stores Double.toString of the value, so 52.5 is kept as "52.5"; a null value throws
		 * NullPointerException.
		 */
		public void setLocationLatitude(Double value) { m_LocationLatitude = value.toString(); }
		public void resetLocationLatitude() { m_LocationLatitude = null; }

		// --- LocationLongitude Access

		public boolean isNullLocationLongitude() { return m_LocationLongitude == null; }
		public Double getLocationLongitude() throws XlException
		{
			if (m_LocationLongitude == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationLongitude");

			return new Double(m_LocationLongitude);

		}
		public void setLocationLongitude(Double value) { m_LocationLongitude = value.toString(); }
		public void resetLocationLongitude() { m_LocationLongitude = null; }

		// --- LocationPostalCode Access

		public boolean isNullLocationPostalCode() { return m_LocationPostalCode == null; }
		public String getLocationPostalCode() throws XlException
		{
			if (m_LocationPostalCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationPostalCode");

			return m_LocationPostalCode;
		}
		public void setLocationPostalCode(String value) { m_LocationPostalCode = value; }
		public void resetLocationPostalCode() { m_LocationPostalCode = null; }

		// --- LocationResolvedDescription Access

		public boolean isNullLocationResolvedDescription() { return m_LocationResolvedDescription == null; }
		public String getLocationResolvedDescription() throws XlException
		{
			if (m_LocationResolvedDescription == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationResolvedDescription");

			return m_LocationResolvedDescription;
		}
		public void setLocationResolvedDescription(String value) { m_LocationResolvedDescription = value; }
		public void resetLocationResolvedDescription() { m_LocationResolvedDescription = null; }

		// --- LocationStreetAddress Access

		public boolean isNullLocationStreetAddress() { return m_LocationStreetAddress == null; }
		public String getLocationStreetAddress() throws XlException
		{
			if (m_LocationStreetAddress == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationStreetAddress");

			return m_LocationStreetAddress;
		}
		public void setLocationStreetAddress(String value) { m_LocationStreetAddress = value; }
		public void resetLocationStreetAddress() { m_LocationStreetAddress = null; }

		// --- LocationStreetNumber Access

		public boolean isNullLocationStreetNumber() { return m_LocationStreetNumber == null; }
		public String getLocationStreetNumber() throws XlException
		{
			if (m_LocationStreetNumber == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationStreetNumber");

			return m_LocationStreetNumber;
		}
		public void setLocationStreetNumber(String value) { m_LocationStreetNumber = value; }
		public void resetLocationStreetNumber() { m_LocationStreetNumber = null; }

		// --- LocationType Access

		public boolean isNullLocationType() { return m_LocationType == null; }
		public String getLocationType() throws XlException
		{
			if (m_LocationType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationType");

			return m_LocationType;
		}
		public void setLocationType(String value) { m_LocationType = value; }
		public void resetLocationType() { m_LocationType = null; }
	}

	// --- Data

	private ArrayList<Location>	m_Locations = new ArrayList<Location>();

	// --- Constructor

	public GeocodingControl_GeocodeReply(XmlPullParser parser) throws XlException
	{
		// Unpacking happens in the constructor, so the parser must sit on the reply's root start
		// tag when passed in, and a malformed reply makes construction fail.
		unpack(parser);
	}

	// --- Reset and unpacking

	public void reset()
	{
		m_Locations.clear();
	}

	public void unpack(XmlPullParser parser) throws XlException
	{

		try
		{
			// Clears the list first, so calling unpack again replaces earlier results instead of
			// adding to them.
			this.reset();

			int	currentEvent = parser.next();
			while (currentEvent != XmlPullParser.END_DOCUMENT &&
				   currentEvent != XmlPullParser.END_TAG)
			{
				switch(currentEvent)
				{
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						{
							String name = parser.getName();
							// If there are several Locations elements, they all append to the same
							// list, since the list is cleared only once at the start.
							if (name.equals("Locations"))
							{
								int	currentEvent2 = parser.next();
								while (currentEvent2 != XmlPullParser.END_DOCUMENT &&
									currentEvent2 != XmlPullParser.END_TAG)
								{
									switch(currentEvent2)
									{
										case XmlPullParser.START_DOCUMENT:
											break;
										case XmlPullParser.START_TAG:
											{
												// Every child start tag here becomes a Location,
												// whatever its name. For a Locations element with
												// two children, two entries are added in document
												// order.
												Location	location = new Location();
												// Location.unpack leaves the parser on that child's
												// end tag, so the next call to next() moves on to
												// the following child or to the Locations end tag
												// that ends this loop.
												location.unpack(parser);
												m_Locations.add(location);
											}
											break;
										case XmlPullParser.END_TAG: 
											break;
										case XmlPullParser.TEXT: 
											break;
									}
									currentEvent2 = parser.next();
								}
							}
							else
							{
								XlSerializationSupport.cleanupNode(parser);
							}
						}
						break;
					case XmlPullParser.END_TAG: 
						break;
					case XmlPullParser.TEXT: 
						break;
				}
				currentEvent = parser.next();
			}
		}
		catch (Exception e)
		{
			// A failure inside a Location, already wrapped there, is wrapped again here as
			// UnpackingFailed.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	// --- Location Access

	public ArrayList<Location>	getLocations() { return m_Locations; }
}
