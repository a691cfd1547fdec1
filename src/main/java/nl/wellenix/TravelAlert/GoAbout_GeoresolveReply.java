/*
 * Reads a Georesolve reply from an XML pull parser into a list of Location objects, each holding
 * eleven text fields. The constructor creates the list before calling unpack, because unpack
 * begins with reset, which clears that list. unpack walks the children of the current element:
 * each child of a Locations element is read as one Location and appended, and any other child is
 * passed to cleanupNode. Location.unpack stores known child elements by name; numeric fields stay
 * text and are parsed to Double only when their getter runs. Any failure while parsing is rethrown
 * as XlException with UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

//
// GoAbout Georesolve Reply
//  
public class GoAbout_GeoresolveReply implements java.io.Serializable
{   
	//
	// Constructors
	//

	// Constructor
	public GoAbout_GeoresolveReply(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
	{
	    	// Create List(s)
			m_Locations = new java.util.ArrayList<Location>();

	    	// Unpack the data
		this.unpack(parser);
	}


	//
	// Public methods
	//

	// Reset
	public void reset()
	{
    	// Clear List(s)
		m_Locations.clear();
	}

	// Unpack XML Pull Parser
    public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
    {
   		// Handle exceptions
	    try
	    {
	    	// Reset all data
	    	this.reset();

	    	// Traverse the XML nodes
		int eventType = parser.next();
    		// The loop ends at the first END_TAG it meets, so each nested child must be fully
    		// consumed by the branch that handles it for the loop to stop at this element's own
    		// closing tag; text events are ignored because only START_TAG is acted on.
    		while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && eventType != org.xmlpull.v1.XmlPullParser.END_TAG)
    		{
    			// Handle the tag
    			if (eventType == org.xmlpull.v1.XmlPullParser.START_TAG)
    			{
    				// Get the local name
    				String name = parser.getName();
    	
    				// Handle the tag
    				if (name.equals("Locations"))
    				{
			    		// Traverse the XML nodes
					int subEventType = parser.next();
			    		// Runs until the END_TAG that closes Locations; an empty Locations gives
			    		// that END_TAG at once and adds nothing, while two child elements under it
			    		// add two entries.
			    		while (subEventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && subEventType != org.xmlpull.v1.XmlPullParser.END_TAG)
			    		{
			    			// Handle the tag
			    			if (subEventType == org.xmlpull.v1.XmlPullParser.START_TAG)
			    			{
			    				// Handle the tag
		    					Location element = new Location();
		    					// The child's tag name is not checked, so any element under
		    					// Locations is read as a Location; unpack returns after consuming
		    					// that child's END_TAG, so the following next() moves past it.
		    					element.unpack(parser);
		    					// Entries keep document order, and if several Locations elements
		    					// appear, entries from all of them build up in this one list.
		    					m_Locations.add(element);
	    					}

			    			// Go to the next event
			    			subEventType = parser.next();
			    		}
    				}
	
				// Else unknown tag
				else
	    			{
		    			// Cleanup the parser
		    			nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
	    			}
			}

   			// Go to the next event
   			eventType = parser.next();
    		}
	    }

	    // Handle exceptions
	    catch (Exception ex)
	    {
	    	// Throw an Xl Exception
	    	throw new nl.wellenix.XlSupport.Generic.XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
	    }
   	}
	
	// Locations
	public java.util.ArrayList<Location> getLocations() 
	{
		// Returns the list itself, not a copy, so caller changes alter this reply and a later
		// unpack clears what the caller holds.
		return m_Locations;
	}
	

	//
	// Inner classes
	//
	
	// Location
	public class Location implements java.io.Serializable
	{
		// Reset
		public void reset()
		{
			// Reset all data
			m_LocationCity = null;
			// reset runs at the start of Location.unpack, so a field whose element is missing from
			// the reply stays null and its getter throws ElementIsNull.
			m_LocationDescriptor = null;
			m_LocationDistance = null;
			m_LocationHRef = null;
			m_LocationLatitude = null;
			m_LocationLongitude = null;
			m_LocationPostalCode = null;
			m_LocationResolvedDescription = null;
			m_LocationStreetAddress = null;
			m_LocationStreetNumber = null;
			m_LocationType = null;
		}

	    // Unpack XML Pull Parser
	    public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
	    {
	   		// Handle exceptions
		    try
		    {
		    	// Reset all data
		    	this.reset();

		    	// Traverse the XML nodes
			int eventType = parser.next();
	    		// Stops at the END_TAG closing this Location; if an element name repeats, the
	    		// later value overwrites the earlier one, and each unpackAttribute call must leave
	    		// the parser at that element's end for the loop to carry on.
	    		while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && eventType != org.xmlpull.v1.XmlPullParser.END_TAG)
	    		{
	    			// Handle the tag
	    			if (eventType == org.xmlpull.v1.XmlPullParser.START_TAG)
	    			{
	    				// Get the local name
	    				String name = parser.getName();
	    	
	    				// Handle the tag
				if (name.equals("LocationCity"))
				{
					// Handle the attribute
					m_LocationCity = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationDescriptor
				else if (name.equals("LocationDescriptor"))
				{
					// Handle the attribute
					m_LocationDescriptor = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationDistance
				else if (name.equals("LocationDistance"))
				{
					// Handle the attribute
					m_LocationDistance = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationHRef
				else if (name.equals("LocationHRef"))
				{
					// Handle the attribute
					m_LocationHRef = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationLatitude
				else if (name.equals("LocationLatitude"))
				{
					// Handle the attribute
					m_LocationLatitude = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationLongitude
				else if (name.equals("LocationLongitude"))
				{
					// Handle the attribute
					m_LocationLongitude = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationPostalCode
				else if (name.equals("LocationPostalCode"))
				{
					// Handle the attribute
					m_LocationPostalCode = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationResolvedDescription
				else if (name.equals("LocationResolvedDescription"))
				{
					// Handle the attribute
					m_LocationResolvedDescription = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationStreetAddress
				else if (name.equals("LocationStreetAddress"))
				{
					// Handle the attribute
					m_LocationStreetAddress = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationStreetNumber
				else if (name.equals("LocationStreetNumber"))
				{
					// Handle the attribute
					m_LocationStreetNumber = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	
				// Else if LocationType
				else if (name.equals("LocationType"))
				{
					// Handle the attribute
					m_LocationType = nl.wellenix.XlSupport.Generic.XlSerializationSupport.unpackAttribute(parser);
				}
	

					// Otherwise its an unknown element
					else
					{
			    			// Cleanup the parser
			    			nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
					}
				}
	
	   			// Go to the next event
	   			eventType = parser.next();
	    		}
		    }
	
		    // Handle exceptions
		    catch (Exception ex)
		    {
		    	// Throw an Xl Exception
		    	throw new nl.wellenix.XlSupport.Generic.XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
		    }
	   	}
		
		// LocationCity
		public boolean isNullLocationCity()
		{
			// Lets callers test for a missing value before reading it, since every getter in
			// Location throws instead of returning null.
			return (m_LocationCity == null);
		}

		public String getLocationCity() throws nl.wellenix.XlSupport.Generic.XlException
		{
			// The exception carries the element name, so a caller can tell which field was absent
			// from the reply.
			if (m_LocationCity == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationCity");
		 	return m_LocationCity;
		}

		/**
		 * No check is made; passing null clears the field like resetLocationCity.
		 */
		public void setLocationCity(String value)
		{
		 	m_LocationCity = value;
		}

		public void resetLocationCity()
		{
		   	m_LocationCity = null;
		}
		
		// LocationDescriptor
		public boolean isNullLocationDescriptor()
		{
			return (m_LocationDescriptor == null);
		}

		public String getLocationDescriptor() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationDescriptor == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationDescriptor");
		 	return m_LocationDescriptor;
		}

		public void setLocationDescriptor(String value)
		{
		 	m_LocationDescriptor = value;
		}

		public void resetLocationDescriptor()
		{
		   	m_LocationDescriptor = null;
		}
		
		// LocationDistance
		public boolean isNullLocationDistance()
		{
			return (m_LocationDistance == null);
		}

		public Double getLocationDistance() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationDistance == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationDistance");
		 	// The text is parsed on each call with new Double(String): "12.5" returns 12.5, while
		 	// text that is not a number throws NumberFormatException here, not during unpack.
		 	return new Double(m_LocationDistance);
		}

		public void setLocationDistance(Double value)
		{
		 	// Stores Double.toString of the value, e.g. 12.5 becomes "12.5"; a null argument
		 	// throws NullPointerException, so use resetLocationDistance to clear.
		 	m_LocationDistance = value.toString();
		}

		public void resetLocationDistance()
		{
		   	m_LocationDistance = null;
		}
		
		// LocationHRef
		public boolean isNullLocationHRef()
		{
			return (m_LocationHRef == null);
		}

		public String getLocationHRef() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationHRef == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationHRef");
		 	return m_LocationHRef;
		}

		public void setLocationHRef(String value)
		{
		 	m_LocationHRef = value;
		}

		public void resetLocationHRef()
		{
		   	m_LocationHRef = null;
		}
		
		// LocationLatitude
		public boolean isNullLocationLatitude()
		{
			return (m_LocationLatitude == null);
		}

		public Double getLocationLatitude() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationLatitude == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationLatitude");
		 	// Parsed the same way as the distance, so a bad number only shows up when this getter
		 	// is called.
		 	return new Double(m_LocationLatitude);
		}

		public void setLocationLatitude(Double value)
		{
		 	// Stored as Double.toString text, so the getter parses back the same value.
		 	m_LocationLatitude = value.toString();
		}

		public void resetLocationLatitude()
		{
		   	m_LocationLatitude = null;
		}
		
		// LocationLongitude
		public boolean isNullLocationLongitude()
		{
			return (m_LocationLongitude == null);
		}

		public Double getLocationLongitude() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationLongitude == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationLongitude");
		 	// Same parse on read as latitude: text that is not a number throws
		 	// NumberFormatException here.
		 	return new Double(m_LocationLongitude);
		}

		public void setLocationLongitude(Double value)
		{
		 	m_LocationLongitude = value.toString();
		}

		public void resetLocationLongitude()
		{
		   	m_LocationLongitude = null;
		}
		
		// LocationPostalCode
		public boolean isNullLocationPostalCode()
		{
			return (m_LocationPostalCode == null);
		}

		public String getLocationPostalCode() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationPostalCode == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationPostalCode");
		 	return m_LocationPostalCode;
		}

		public void setLocationPostalCode(String value)
		{
		 	m_LocationPostalCode = value;
		}

		public void resetLocationPostalCode()
		{
		   	m_LocationPostalCode = null;
		}
		
		// LocationResolvedDescription
		public boolean isNullLocationResolvedDescription()
		{
			return (m_LocationResolvedDescription == null);
		}

		public String getLocationResolvedDescription() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationResolvedDescription == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationResolvedDescription");
		 	return m_LocationResolvedDescription;
		}

		public void setLocationResolvedDescription(String value)
		{
		 	m_LocationResolvedDescription = value;
		}

		public void resetLocationResolvedDescription()
		{
		   	m_LocationResolvedDescription = null;
		}
		
		// LocationStreetAddress
		public boolean isNullLocationStreetAddress()
		{
			return (m_LocationStreetAddress == null);
		}

		public String getLocationStreetAddress() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationStreetAddress == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationStreetAddress");
		 	return m_LocationStreetAddress;
		}

		public void setLocationStreetAddress(String value)
		{
		 	m_LocationStreetAddress = value;
		}

		public void resetLocationStreetAddress()
		{
		   	m_LocationStreetAddress = null;
		}
		
		// LocationStreetNumber
		public boolean isNullLocationStreetNumber()
		{
			return (m_LocationStreetNumber == null);
		}

		/**
		 * Kept and returned as text with no numeric parsing, unlike distance, latitude and
		 * longitude.
		 */
		public String getLocationStreetNumber() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationStreetNumber == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationStreetNumber");
		 	return m_LocationStreetNumber;
		}

		public void setLocationStreetNumber(String value)
		{
		 	m_LocationStreetNumber = value;
		}

		public void resetLocationStreetNumber()
		{
		   	m_LocationStreetNumber = null;
		}
		
		// LocationType
		public boolean isNullLocationType()
		{
			return (m_LocationType == null);
		}

		public String getLocationType() throws nl.wellenix.XlSupport.Generic.XlException
		{
			if (m_LocationType == null)
				throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationType");
		 	// Returned as the raw text from the reply; no conversion to an enum happens here.
		 	return m_LocationType;
		}

		public void setLocationType(String value)
		{
		 	m_LocationType = value;
		}

		public void resetLocationType()
		{
		   	// Clearing makes isNullLocationType true again, and getLocationType then throws
		   	// ElementIsNull.
		   	m_LocationType = null;
		}

		
		//
		// Data
		//
		
		// Attribute LocationCity
		private String m_LocationCity = null;
		
		// Attribute LocationDescriptor
		private String m_LocationDescriptor = null;
		
		// Attribute LocationDistance
		private String m_LocationDistance = null;
		
		// Attribute LocationHRef
		private String m_LocationHRef = null;
		
		// Attribute LocationLatitude
		private String m_LocationLatitude = null;
		
		// Attribute LocationLongitude
		private String m_LocationLongitude = null;
		
		// Attribute LocationPostalCode
		private String m_LocationPostalCode = null;
		
		// Attribute LocationResolvedDescription
		private String m_LocationResolvedDescription = null;
		
		// Attribute LocationStreetAddress
		private String m_LocationStreetAddress = null;
		
		// Attribute LocationStreetNumber
		private String m_LocationStreetNumber = null;
		
		// Attribute LocationType
		private String m_LocationType = null;
	}
	

	//
	// Data
	//
	
	// Element Locations
	private java.util.ArrayList<Location> m_Locations = null;
}
