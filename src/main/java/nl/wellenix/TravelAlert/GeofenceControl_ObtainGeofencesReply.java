/*
 * Reads the answer of an ObtainGeofences call into a four-level tree: a list of Geofence entries,
 * each with ModuleOverride entries, each with FunctionOverride entries, each holding
 * PropertyOverride code and value pairs. The top-level unpack and every nested unpack share one
 * parser and follow the same loop. Each clears its entry and advances event by event, filling a
 * field or building child entries on a known start tag. It skips other elements with cleanupNode
 * and stops at the first END_TAG at its level. All values are kept as strings; the value getters
 * convert them only when called and throw ElementIsNull for an absent value.
 */
package nl.wellenix.TravelAlert;

//
// GeofenceControl ObtainGeofences Reply
//  
public class GeofenceControl_ObtainGeofencesReply implements java.io.Serializable
{
	// Geofence, an element of this reply
	public class Geofence implements java.io.Serializable
	{
		/**
		 * Every value is held as the raw text from the reply; the getters below turn it into a
		 * Double, GeofenceTriggerMode or GeofenceType on each call, so a bad number only fails
		 * when it is read.
		 */
		private String m_GeofenceCenterDistance = null;
		private String m_GeofenceCenterLatitude = null;
		private String m_GeofenceCenterLongitude = null;
		private String m_GeofenceCode = null;
		/**
		 * No relation between the latitude, longitude and distance values is checked here; any of
		 * them may be null independently of the others.
		 */
		private String m_GeofenceMaximumLatitude = null;
		private String m_GeofenceMaximumLongitude = null;
		private String m_GeofenceMinimumLatitude = null;
		private String m_GeofenceMinimumLongitude = null;
		private String m_GeofenceTriggerMode = null;
		private String m_GeofenceType = null;
		/**
		 * Filled only from a ModuleOverrides child; it stays empty, never null, when that element
		 * is absent.
		 */
		private java.util.ArrayList<ModuleOverride> m_ModuleOverrides = new java.util.ArrayList<ModuleOverride>();

		// Reset
		public void reset()
		{
			// Clearing every field and the list first means that reusing an entry for a second
			// element cannot carry values or overrides over from the first.
			m_GeofenceCenterDistance = null;
			m_GeofenceCenterLatitude = null;
			m_GeofenceCenterLongitude = null;
			m_GeofenceCode = null;
			m_GeofenceMaximumLatitude = null;
			m_GeofenceMaximumLongitude = null;
			m_GeofenceMinimumLatitude = null;
			m_GeofenceMinimumLongitude = null;
			m_GeofenceTriggerMode = null;
			m_GeofenceType = null;
			m_ModuleOverrides.clear();
		}

		// Unpacks the Geofence element; unknown children are skipped, missing ones stay null
		public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
		{
			try
			{
				reset();
				// The first next() moves off the Geofence start tag the caller left the parser on;
				// the loop then sees each child's start tag in turn.
				int currentEvent = parser.next();
				// The first END_TAG reached at this level ends the entry, which for well-formed
				// input is the Geofence end tag; END_DOCUMENT also ends it, so cut-off input does
				// not loop forever on the repeated END_DOCUMENT event.
				while (currentEvent != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent != org.xmlpull.v1.XmlPullParser.END_TAG)
				{
					if (currentEvent == org.xmlpull.v1.XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						// Names are matched exactly and case-sensitively with equals; a tag with
						// different casing falls through to cleanupNode and its value is lost.
						if (name.equals("GeofenceCenterDistance"))
						{
							m_GeofenceCenterDistance = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceCenterLatitude"))
						{
							m_GeofenceCenterLatitude = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceCenterLongitude"))
						{
							m_GeofenceCenterLongitude = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceCode"))
						{
							m_GeofenceCode = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceMaximumLatitude"))
						{
							m_GeofenceMaximumLatitude = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceMaximumLongitude"))
						{
							m_GeofenceMaximumLongitude = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceMinimumLatitude"))
						{
							m_GeofenceMinimumLatitude = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceMinimumLongitude"))
						{
							m_GeofenceMinimumLongitude = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceTriggerMode"))
						{
							m_GeofenceTriggerMode = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("GeofenceType"))
						{
							m_GeofenceType = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("ModuleOverrides"))
						{
							// Every child element of ModuleOverrides is one ModuleOverride, whatever its name.
							int currentEvent2 = parser.next();
							while (currentEvent2 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent2 != org.xmlpull.v1.XmlPullParser.END_TAG)
							{
								if (currentEvent2 == org.xmlpull.v1.XmlPullParser.START_TAG)
								{
									// new ModuleOverride() needs no qualifier because this code
									// runs inside an instance of the reply; outside it, an
									// instance is created as reply.new ModuleOverride().
									ModuleOverride moduleOverride = new ModuleOverride();
									moduleOverride.unpack(parser);
									m_ModuleOverrides.add(moduleOverride);
								}
								// ModuleOverride.unpack returns with the parser on that override's
								// end tag, so this next() reaches either the following override or
								// the ModuleOverrides end tag, which ends this loop.
								currentEvent2 = parser.next();
							}
						}
						else
						{
							nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				// Any failure, including an XlException from a nested unpack, is rewrapped with
				// UnpackingFailed, so the caller sees one exception type whichever level failed.
				throw new nl.wellenix.XlSupport.Generic.XlException(e, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Returns GeofenceCenterDistance
		public Double getGeofenceCenterDistance() throws nl.wellenix.XlSupport.Generic.XlException
		{
			// An element missing from the reply leaves the field null, so reading it throws
			// ElementIsNull naming the element instead of returning null.
			if (m_GeofenceCenterDistance == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceCenterDistance");
			}
			// The stored text is parsed on every call, for example "250.5" gives 250.5; text that
			// is not a number throws NumberFormatException, which is not wrapped in XlException.
			return new Double(m_GeofenceCenterDistance);
		}

		// Returns GeofenceCenterLatitude
		public Double getGeofenceCenterLatitude() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceCenterLatitude == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceCenterLatitude");
			}
			// Parsed the same way, so "52.37" gives 52.37, and each call returns a new Double
			// object.
			return new Double(m_GeofenceCenterLatitude);
		}

		// Returns GeofenceCenterLongitude
		public Double getGeofenceCenterLongitude() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceCenterLongitude == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceCenterLongitude");
			}
			return new Double(m_GeofenceCenterLongitude);
		}

		// Returns GeofenceCode
		public String getGeofenceCode() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceCode == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceCode");
			}
			// Returned as stored, with no conversion or trimming.
			return m_GeofenceCode;
		}

		// Returns GeofenceMaximumLatitude
		public Double getGeofenceMaximumLatitude() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceMaximumLatitude == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceMaximumLatitude");
			}
			// Same parsing as the other Double getters; a value such as "-4.9" keeps its sign and
			// gives -4.9.
			return new Double(m_GeofenceMaximumLatitude);
		}

		// Returns GeofenceMaximumLongitude
		public Double getGeofenceMaximumLongitude() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceMaximumLongitude == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceMaximumLongitude");
			}
			return new Double(m_GeofenceMaximumLongitude);
		}

		// Returns GeofenceMinimumLatitude
		public Double getGeofenceMinimumLatitude() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceMinimumLatitude == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceMinimumLatitude");
			}
			return new Double(m_GeofenceMinimumLatitude);
		}

		// Returns GeofenceMinimumLongitude
		public Double getGeofenceMinimumLongitude() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceMinimumLongitude == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceMinimumLongitude");
			}
			return new Double(m_GeofenceMinimumLongitude);
		}

		// Returns GeofenceTriggerMode
		public GeofenceTriggerMode getGeofenceTriggerMode() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceTriggerMode == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceTriggerMode");
			}
			// The mapping from text to GeofenceTriggerMode is left entirely to fromString and runs
			// on each call.
			return GeofenceTriggerMode.fromString(m_GeofenceTriggerMode);
		}

		// Returns GeofenceType
		public GeofenceType getGeofenceType() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_GeofenceType == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceType");
			}
			// As for the trigger mode, the text is converted by GeofenceType.fromString each time
			// this is called.
			return GeofenceType.fromString(m_GeofenceType);
		}

		// Returns the ModuleOverrides list
		public java.util.ArrayList<ModuleOverride> getModuleOverrides()
		{
			// Returns the entry's own list, not a copy; it is empty when the Geofence had no
			// ModuleOverrides element.
			return m_ModuleOverrides;
		}
	}

	// ModuleOverride, an element of this reply
	public class ModuleOverride implements java.io.Serializable
	{
		/**
		 * Stays null when the override has no ModuleCode child, even if it has FunctionOverrides;
		 * getModuleCode then throws ElementIsNull.
		 */
		private String m_ModuleCode = null;
		private java.util.ArrayList<FunctionOverride> m_FunctionOverrides = new java.util.ArrayList<FunctionOverride>();

		// Reset
		public void reset()
		{
			m_ModuleCode = null;
			// Both the code and the function list are cleared, so a reused entry starts empty.
			m_FunctionOverrides.clear();
		}

		// Unpacks the ModuleOverride element; unknown children are skipped, missing ones stay null
		public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
		{
			try
			{
				reset();
				int currentEvent = parser.next();
				while (currentEvent != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent != org.xmlpull.v1.XmlPullParser.END_TAG)
				{
					if (currentEvent == org.xmlpull.v1.XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						// FunctionOverrides may come before or after ModuleCode; the loop accepts
						// the children in any order.
						if (name.equals("FunctionOverrides"))
						{
							// Every child element of FunctionOverrides is one FunctionOverride, whatever its name.
							int currentEvent2 = parser.next();
							while (currentEvent2 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent2 != org.xmlpull.v1.XmlPullParser.END_TAG)
							{
								if (currentEvent2 == org.xmlpull.v1.XmlPullParser.START_TAG)
								{
									FunctionOverride functionOverride = new FunctionOverride();
									functionOverride.unpack(parser);
									m_FunctionOverrides.add(functionOverride);
								}
								// Mirrors the ModuleOverrides loop one level down: each
								// FunctionOverride.unpack ends on its own end tag, and the
								// FunctionOverrides end tag stops this loop.
								currentEvent2 = parser.next();
							}
						}
						else if (name.equals("ModuleCode"))
						{
							m_ModuleCode = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				// Wrapped the same way as in Geofence.unpack, so one bad PropertyOverride fails
				// the whole reply.
				throw new nl.wellenix.XlSupport.Generic.XlException(e, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Returns ModuleCode
		public String getModuleCode() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_ModuleCode == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "ModuleCode");
			}
			return m_ModuleCode;
		}

		// Returns the FunctionOverrides list
		public java.util.ArrayList<FunctionOverride> getFunctionOverrides()
		{
			return m_FunctionOverrides;
		}
	}

	// FunctionOverride, an element of this reply
	public class FunctionOverride implements java.io.Serializable
	{
		private String m_FunctionCode = null;
		/**
		 * Holds the lowest list level of the tree; PropertyOverride has no list of its own.
		 */
		private java.util.ArrayList<PropertyOverride> m_PropertyOverrides = new java.util.ArrayList<PropertyOverride>();

		// Reset
		public void reset()
		{
			m_FunctionCode = null;
			m_PropertyOverrides.clear();
		}

		// Unpacks the FunctionOverride element; unknown children are skipped, missing ones stay null
		public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
		{
			try
			{
				reset();
				int currentEvent = parser.next();
				while (currentEvent != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent != org.xmlpull.v1.XmlPullParser.END_TAG)
				{
					if (currentEvent == org.xmlpull.v1.XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						if (name.equals("FunctionCode"))
						{
							m_FunctionCode = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("PropertyOverrides"))
						{
							// Every child element of PropertyOverrides is one PropertyOverride, whatever its name.
							int currentEvent2 = parser.next();
							// The loop stops at the first END_TAG it sees, so an empty
							// PropertyOverrides element gives an empty list.
							while (currentEvent2 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent2 != org.xmlpull.v1.XmlPullParser.END_TAG)
							{
								if (currentEvent2 == org.xmlpull.v1.XmlPullParser.START_TAG)
								{
									PropertyOverride propertyOverride = new PropertyOverride();
									propertyOverride.unpack(parser);
									m_PropertyOverrides.add(propertyOverride);
								}
								currentEvent2 = parser.next();
							}
						}
						else
						{
							nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(e, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Returns FunctionCode
		public String getFunctionCode() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_FunctionCode == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "FunctionCode");
			}
			return m_FunctionCode;
		}

		// Returns the PropertyOverrides list
		public java.util.ArrayList<PropertyOverride> getPropertyOverrides()
		{
			// Live list; it is empty when PropertyOverrides was absent or had no children.
			return m_PropertyOverrides;
		}
	}

	// PropertyOverride, an element of this reply
	public class PropertyOverride implements java.io.Serializable
	{
		private String m_PropertyCode = null;
		/**
		 * Both are kept and returned as the exact strings read; no getter in this class converts a
		 * property value.
		 */
		private String m_PropertyValue = null;

		// Reset
		public void reset()
		{
			m_PropertyCode = null;
			m_PropertyValue = null;
		}

		// Unpacks the PropertyOverride element; unknown children are skipped, missing ones stay null
		public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
		{
			try
			{
				// PropertyOverride is a leaf: its loop only fills the two strings and skips
				// anything else, with no nested list to build.
				reset();
				int currentEvent = parser.next();
				while (currentEvent != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent != org.xmlpull.v1.XmlPullParser.END_TAG)
				{
					if (currentEvent == org.xmlpull.v1.XmlPullParser.START_TAG)
					{
						String name = parser.getName();
						if (name.equals("PropertyCode"))
						{
							m_PropertyCode = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals("PropertyValue"))
						{
							m_PropertyValue = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
						}
					}
					currentEvent = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(e, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
			}
		}

		// Returns PropertyCode
		public String getPropertyCode() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_PropertyCode == null)
			{
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "PropertyCode");
			}
			return m_PropertyCode;
		}

		// Returns PropertyValue
		public String getPropertyValue() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_PropertyValue == null)
			{
				// A PropertyCode with no PropertyValue is kept; only reading the value throws.
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "PropertyValue");
			}
			return m_PropertyValue;
		}
	}

	/**
	 * Empty, not null, when the reply has no Geofences element or that element has no children.
	 */
	private java.util.ArrayList<Geofence> m_Geofences = new java.util.ArrayList<Geofence>();

	// Constructor; the parser stands on the ObtainGeofences start tag
	public GeofenceControl_ObtainGeofencesReply(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
	{
		// Unpacking in the constructor means a reply object exists only if the whole tree parsed;
		// a failure at any depth surfaces here as an XlException.
		unpack(parser);
	}

	// Reset
	public void reset()
	{
		m_Geofences.clear();
	}

	// Unpacks the ObtainGeofences element; unknown children are skipped, missing ones stay null
	public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
	{
		try
		{
			// Clearing first keeps a repeated unpack on the same reply from appending to the
			// Geofences of an earlier message.
			reset();
			int currentEvent = parser.next();
			while (currentEvent != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent != org.xmlpull.v1.XmlPullParser.END_TAG)
			{
				if (currentEvent == org.xmlpull.v1.XmlPullParser.START_TAG)
				{
					String name = parser.getName();
					// If a reply held two Geofences elements, both would add to the same list,
					// since reset runs only once, before the loop.
					if (name.equals("Geofences"))
					{
						// Every child element of Geofences is one Geofence, whatever its name.
						int currentEvent2 = parser.next();
						while (currentEvent2 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && currentEvent2 != org.xmlpull.v1.XmlPullParser.END_TAG)
						{
							if (currentEvent2 == org.xmlpull.v1.XmlPullParser.START_TAG)
							{
								// One new Geofence per child; the parser passes to it on the
								// child's start tag and comes back on the first END_TAG its loop
								// meets.
								Geofence geofence = new Geofence();
								geofence.unpack(parser);
								m_Geofences.add(geofence);
							}
							currentEvent2 = parser.next();
						}
					}
					else
					{
						nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
					}
				}
				currentEvent = parser.next();
			}
		}
		catch (Exception e)
		{
			throw new nl.wellenix.XlSupport.Generic.XlException(e, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
		}
	}

	// Returns the Geofences list
	public java.util.ArrayList<Geofence> getGeofences()
	{
		// Returns the reply's own list, so adding or removing entries changes what later callers
		// of this reply see.
		return m_Geofences;
	}
}
