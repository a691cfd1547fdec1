/*
 * Parses an XML reply into a list of location messages, each holding flat text fields and one
 * nested organisation record. The reply's constructor calls unpack, which walks the reply
 * element's children. For the LocationMessages child it builds one LocationMessage per nested
 * element, and LocationMessage.unpack in turn hands its Organisation child to Organisation.unpack.
 * All three levels share one pull parser and the same loop: advance, act on start tags, and stop
 * at the first end tag at that level, so each handler must return with the parser on the end tag
 * of the element it was given. Values stay as raw strings until a getter converts them to Long or
 * Double, and an absent element leaves its field null so its getter throws ElementIsNull.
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
 * Reply of ObtainLocationMessagesForGeofence: the location messages linked to the
 * given geofences, each with its organisation.
 */
public class LocationMessageControl_ObtainLocationMessagesForGeofenceReply implements Serializable
{
	/**
	 * Only unpack fills this list, and the getter hands out this same list, so callers see any
	 * later reset or unpack.
	 */
	private ArrayList<LocationMessage> m_LocationMessages = new ArrayList<LocationMessage>();
	
	/**
	 * The parser is expected to stand on the reply element's start tag, because unpack begins by
	 * advancing past it.
	 */
	public LocationMessageControl_ObtainLocationMessagesForGeofenceReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	/**
	 * Clears the list in place, so a list already returned by getLocationMessages is emptied too.
	 */
	public void reset()
	{
		m_LocationMessages.clear();
	}
	
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			// Resetting first means a second unpack replaces earlier results instead of adding to
			// them; only LocationMessages elements within one call accumulate.
			reset();
			int eventType = parser.next();
			// Text and other events fall through to the next advance. The first END_TAG seen here
			// is the reply's own, because every child handler consumes its element through its end
			// tag.
			while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					String tagName = parser.getName();
					// Only this child is read; if it occurs twice, the items of both are appended
					// to the same list.
					if (tagName.equals("LocationMessages"))
					{
						// The inner loop runs over the LocationMessages element and ends on that
						// element's END_TAG, which the outer loop then advances past.
						int itemType = parser.next();
						while ((itemType != XmlPullParser.END_DOCUMENT) && (itemType != XmlPullParser.END_TAG))
						{
							if (itemType == XmlPullParser.START_TAG)
							{
								// Each start tag inside LocationMessages becomes a new
								// LocationMessage, whatever its name, and item.unpack returns on
								// that item's end tag.
								LocationMessage item = new LocationMessage();
								item.unpack(parser);
								m_LocationMessages.add(item);
							}
							itemType = parser.next();
						}
					}
					else
					{
						// Any other child is passed to cleanupNode rather than parsed, and nothing
						// from it is stored.
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				// Moves past the end tag a child handler stopped on, or past a text event.
				eventType = parser.next();
			}
		}
		catch (Exception e)
		{
			// Every failure, including an XlException from a nested unpack, is wrapped again as
			// UnpackingFailed, and the list keeps the items added before the failure.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	/**
	 * Returns the live list, not a copy; it is empty, never null, when no LocationMessages element
	 * was present.
	 */
	public ArrayList<LocationMessage> getLocationMessages()
	{
		return m_LocationMessages;
	}

	/**
	 * This is a non-static inner class, so each item is tied to the reply instance that created
	 * it. Each string field holds its element text as read, or null when that element was absent.
	 */
	public class LocationMessage implements Serializable
	{
		private String m_DocumentCode = null;
		private String m_DocumentVersionNumber = null;
		private String m_FolderDocumentId = null;
		private String m_FolderId = null;
		private String m_GeofenceCode = null;
		private String m_LocationMapCode = null;
		private String m_LocationMessageCode = null;
		private String m_LocationMessageDelayDuration = null;
		private String m_LocationMessageDescription = null;
		private String m_LocationMessageName = null;
		/**
		 * Created once per item and reused: unpack resets and refills it instead of replacing it,
		 * so getOrganisation always returns the same object.
		 */
		private Organisation m_Organisation = new Organisation();

		/**
		 * Sets every text field to null and empties the nested organisation in place.
		 */
		public void reset()
		{
			m_DocumentCode = null;
			m_DocumentVersionNumber = null;
			m_FolderDocumentId = null;
			m_FolderId = null;
			m_GeofenceCode = null;
			m_LocationMapCode = null;
			m_LocationMessageCode = null;
			m_LocationMessageDelayDuration = null;
			m_LocationMessageDescription = null;
			m_LocationMessageName = null;
			m_Organisation.reset();
		}

		/**
		 * Expects the parser on this item's start tag, where the reply's inner loop leaves it.
		 */
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				// Starting from all-null fields stops elements missing from this item from keeping
				// values from an earlier unpack.
				reset();
				// Moves off the item's own start tag. The loop below ends on the item's end tag,
				// which is where the caller's loop expects the parser to be.
				int eventType = parser.next();
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagName = parser.getName();
						// Each recognised child sets one field; if a child name repeats, the last
						// occurrence wins.
						if (tagName.equals("DocumentCode"))
						{
							m_DocumentCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("DocumentVersionNumber"))
						{
							m_DocumentVersionNumber = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("FolderDocumentId"))
						{
							m_FolderDocumentId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("FolderId"))
						{
							m_FolderId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("GeofenceCode"))
						{
							m_GeofenceCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMapCode"))
						{
							m_LocationMapCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageCode"))
						{
							m_LocationMessageCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageDelayDuration"))
						{
							m_LocationMessageDelayDuration = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageDescription"))
						{
							m_LocationMessageDescription = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("LocationMessageName"))
						{
							m_LocationMessageName = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("Organisation"))
						{
							// The nested organisation is read in place; a second Organisation
							// element would reset it and keep only the later values.
							m_Organisation.unpack(parser);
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
				// Nested failures arrive here already wrapped and are wrapped once more, and
				// fields read before the failure stay set.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		/**
		 * The isNull methods let callers test for an absent element before calling the matching
		 * getter, which throws in that case.
		 */
		public boolean isNullDocumentCode()
		{
			return (m_DocumentCode == null);
		}

		public String getDocumentCode() throws XlException
		{
			if (m_DocumentCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");
			}
			return m_DocumentCode;
		}

		public boolean isNullDocumentVersionNumber()
		{
			return (m_DocumentVersionNumber == null);
		}

		public Long getDocumentVersionNumber() throws XlException
		{
			if (m_DocumentVersionNumber == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentVersionNumber");
			}
			// Parses the stored text as a decimal Long on every call, so "42" gives 42. Text that
			// is not a whole number raises NumberFormatException, which is not converted to
			// XlException.
			return new Long(m_DocumentVersionNumber);
		}

		public boolean isNullFolderDocumentId()
		{
			return (m_FolderDocumentId == null);
		}

		public String getFolderDocumentId() throws XlException
		{
			if (m_FolderDocumentId == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
			}
			return m_FolderDocumentId;
		}

		public boolean isNullFolderId()
		{
			return (m_FolderId == null);
		}

		public String getFolderId() throws XlException
		{
			if (m_FolderId == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
			}
			return m_FolderId;
		}

		public boolean isNullGeofenceCode()
		{
			return (m_GeofenceCode == null);
		}

		public String getGeofenceCode() throws XlException
		{
			if (m_GeofenceCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "GeofenceCode");
			}
			return m_GeofenceCode;
		}

		public boolean isNullLocationMapCode()
		{
			return (m_LocationMapCode == null);
		}

		public String getLocationMapCode() throws XlException
		{
			if (m_LocationMapCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMapCode");
			}
			return m_LocationMapCode;
		}

		public boolean isNullLocationMessageCode()
		{
			return (m_LocationMessageCode == null);
		}

		public String getLocationMessageCode() throws XlException
		{
			if (m_LocationMessageCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageCode");
			}
			return m_LocationMessageCode;
		}

		public boolean isNullLocationMessageDelayDuration()
		{
			return (m_LocationMessageDelayDuration == null);
		}

		public Long getLocationMessageDelayDuration() throws XlException
		{
			if (m_LocationMessageDelayDuration == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageDelayDuration");
			}
			// Converts the same way as the version number: "300" becomes 300, and non-numeric text
			// throws NumberFormatException.
			return new Long(m_LocationMessageDelayDuration);
		}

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

		public boolean isNullLocationMessageName()
		{
			return (m_LocationMessageName == null);
		}

		public String getLocationMessageName() throws XlException
		{
			if (m_LocationMessageName == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMessageName");
			}
			return m_LocationMessageName;
		}

		/**
		 * Never null, even when the item had no Organisation element; in that case all of its
		 * getters throw ElementIsNull.
		 */
		public Organisation getOrganisation()
		{
			return m_Organisation;
		}

	}

	/**
	 * Holds the organisation nested in one LocationMessage, using the same null-test and getter
	 * pattern, with latitude and longitude kept as text until they are read.
	 */
	public class Organisation implements Serializable
	{
		private String m_CategoryCode = null;
		private String m_OrganisationAddress = null;
		private String m_OrganisationAddressLatitude = null;
		private String m_OrganisationAddressLongitude = null;
		private String m_OrganisationAddressName = null;
		private String m_OrganisationAddressPostalCode = null;
		private String m_OrganisationCity = null;
		private String m_OrganisationCode = null;
		private String m_OrganisationName = null;
		private String m_OrganisationWebsiteUrl = null;

		public void reset()
		{
			m_CategoryCode = null;
			m_OrganisationAddress = null;
			m_OrganisationAddressLatitude = null;
			m_OrganisationAddressLongitude = null;
			m_OrganisationAddressName = null;
			m_OrganisationAddressPostalCode = null;
			m_OrganisationCity = null;
			m_OrganisationCode = null;
			m_OrganisationName = null;
			m_OrganisationWebsiteUrl = null;
		}

		/**
		 * Expects the parser on the Organisation start tag and returns on the matching end tag, so
		 * LocationMessage's loop can go on to the next sibling.
		 */
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				// Clearing earlier values first means a repeated Organisation element keeps only
				// the fields present in the last one.
				reset();
				int eventType = parser.next();
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagName = parser.getName();
						if (tagName.equals("CategoryCode"))
						{
							m_CategoryCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationAddress"))
						{
							m_OrganisationAddress = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationAddressLatitude"))
						{
							m_OrganisationAddressLatitude = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationAddressLongitude"))
						{
							m_OrganisationAddressLongitude = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationAddressName"))
						{
							m_OrganisationAddressName = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationAddressPostalCode"))
						{
							m_OrganisationAddressPostalCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationCity"))
						{
							m_OrganisationCity = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationCode"))
						{
							m_OrganisationCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationName"))
						{
							m_OrganisationName = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("OrganisationWebsiteUrl"))
						{
							m_OrganisationWebsiteUrl = XlSerializationSupport.unpackAttribute(parser);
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
				// Wrapped as UnpackingFailed here, and LocationMessage.unpack then wraps this
				// exception once more.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		public boolean isNullCategoryCode()
		{
			return (m_CategoryCode == null);
		}

		public String getCategoryCode() throws XlException
		{
			if (m_CategoryCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "CategoryCode");
			}
			return m_CategoryCode;
		}

		public boolean isNullOrganisationAddress()
		{
			return (m_OrganisationAddress == null);
		}

		public String getOrganisationAddress() throws XlException
		{
			if (m_OrganisationAddress == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationAddress");
			}
			return m_OrganisationAddress;
		}

		public boolean isNullOrganisationAddressLatitude()
		{
			return (m_OrganisationAddressLatitude == null);
		}

		public Double getOrganisationAddressLatitude() throws XlException
		{
			if (m_OrganisationAddressLatitude == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationAddressLatitude");
			}
			// Parses the stored text with Double's string constructor on each call, so "52.37"
			// gives 52.37. Malformed text throws NumberFormatException rather than XlException.
			return new Double(m_OrganisationAddressLatitude);
		}

		public boolean isNullOrganisationAddressLongitude()
		{
			return (m_OrganisationAddressLongitude == null);
		}

		public Double getOrganisationAddressLongitude() throws XlException
		{
			if (m_OrganisationAddressLongitude == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationAddressLongitude");
			}
			// Converts the same way as latitude, on every call.
			return new Double(m_OrganisationAddressLongitude);
		}

		public boolean isNullOrganisationAddressName()
		{
			return (m_OrganisationAddressName == null);
		}

		public String getOrganisationAddressName() throws XlException
		{
			if (m_OrganisationAddressName == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationAddressName");
			}
			return m_OrganisationAddressName;
		}

		public boolean isNullOrganisationAddressPostalCode()
		{
			return (m_OrganisationAddressPostalCode == null);
		}

		public String getOrganisationAddressPostalCode() throws XlException
		{
			if (m_OrganisationAddressPostalCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationAddressPostalCode");
			}
			return m_OrganisationAddressPostalCode;
		}

		public boolean isNullOrganisationCity()
		{
			return (m_OrganisationCity == null);
		}

		public String getOrganisationCity() throws XlException
		{
			if (m_OrganisationCity == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCity");
			}
			return m_OrganisationCity;
		}

		public boolean isNullOrganisationCode()
		{
			return (m_OrganisationCode == null);
		}

		public String getOrganisationCode() throws XlException
		{
			if (m_OrganisationCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
			}
			return m_OrganisationCode;
		}

		public boolean isNullOrganisationName()
		{
			return (m_OrganisationName == null);
		}

		public String getOrganisationName() throws XlException
		{
			if (m_OrganisationName == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationName");
			}
			return m_OrganisationName;
		}

		public boolean isNullOrganisationWebsiteUrl()
		{
			return (m_OrganisationWebsiteUrl == null);
		}

		public String getOrganisationWebsiteUrl() throws XlException
		{
			if (m_OrganisationWebsiteUrl == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationWebsiteUrl");
			}
			return m_OrganisationWebsiteUrl;
		}

	}

}
