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
 * Reply to QueryProjectRemainingRegions: a timestamp plus a list of regions, each holding its own
 * list of house numbers. Values are kept as received text and converted only in the getters.
 */
public class ScheduleControl_QueryProjectRemainingRegionsReply implements Serializable  {
	private String		m_LastUpdateTimestamp	= null;		// LastUpdateTimestamp
	/**
	 * Never null. reset() clears this same instance, so a list obtained earlier from getRegions is
	 * emptied as well.
	 */
	private ArrayList<Region> m_Regions		= new ArrayList<Region>();		// Regions
	
	/**
	 * Non-static inner class, so each instance holds a reference to its enclosing reply. It can
	 * only be created through a reply instance, and serializing one also serializes the whole
	 * reply.
	 */
	public class RegionHouseNumber implements Serializable {
		private String		m_RegionHouseNumber	= null;		// RegionHouseNumber
		private String		m_RegionLatitude	= null;		// RegionLatitude
		private String		m_RegionLongitude	= null;		// RegionLongitude

	    /**
	     * Method used to reset all member fields 
	     */
		public void reset() {
			m_RegionHouseNumber = null;
			m_RegionLatitude = null;
			m_RegionLongitude = null;
		}

	    /**
	     * Method used to unpack the object from XML
	     * @throws XlException
	     */
	    public void unpack(XmlPullParser parser) throws XlException {
	    	try {
	    		// Start from a fresh state
	    		reset();

	    		// Pull the information from the tags
	    		int eventType = parser.next();
		        // Called with the parser on this element's start tag. Returns with it on the
		        // matching end tag, which the caller's next() then steps over.
		        while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG) { 
			        if (eventType == XmlPullParser.START_TAG) {
			        	String tagname = parser.getName();
	
			        	if (tagname.equals("RegionHouseNumber")) {
			            	m_RegionHouseNumber = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionLatitude")) {
			            	m_RegionLatitude = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionLongitude")) {
			            	m_RegionLongitude = XlSerializationSupport.unpackAttribute(parser);
			        	} else {
			        		// Skip unrecognised nodes
			        		XlSerializationSupport.cleanupNode(parser);
			            }
			        }
		
		        	eventType = parser.next();
		        }
	    	} catch (Exception e) {
	    		throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
	    	}
		}

	    // Property needed to check if the value of the element RegionHouseNumber was set
	    public boolean isNullRegionHouseNumber() {
	    	return m_RegionHouseNumber == null;
	    }

	    // Getter for the property RegionHouseNumber
	    public String getRegionHouseNumber() throws XlException {
	    	if (m_RegionHouseNumber == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionHouseNumber");
	    	}
	    	
			return m_RegionHouseNumber;
		}

	    // Setter for the property RegionHouseNumber
		public void setRegionHouseNumber(String regionHouseNumber) {
			this.m_RegionHouseNumber = regionHouseNumber;
		}

	    // Method used to clear the value of the element RegionHouseNumber
		public void resetRegionHouseNumber() {
			m_RegionHouseNumber = null;
		}

	    // Property needed to check if the value of the element RegionLatitude was set
	    public boolean isNullRegionLatitude() {
	    	return m_RegionLatitude == null;
	    }

	    // Getter for the property RegionLatitude
	    public Double getRegionLatitude() throws XlException {
	    	if (m_RegionLatitude == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLatitude");
	    	}
	    	
			// Text that is not a number throws NumberFormatException, which is unchecked and not
			// wrapped in XlException.
			return new Double(m_RegionLatitude);
		}

	    // Setter for the property RegionLatitude
		public void setRegionLatitude(Double regionLatitude) {
			// Stored in Double.toString form: 52.0 becomes "52.0", and 0.0001 becomes "1.0E-4". A
			// null argument throws NullPointerException.
			this.m_RegionLatitude = regionLatitude.toString();
		}

	    // Method used to clear the value of the element RegionLatitude
		public void resetRegionLatitude() {
			m_RegionLatitude = null;
		}

	    // Property needed to check if the value of the element RegionLongitude was set
	    public boolean isNullRegionLongitude() {
	    	return m_RegionLongitude == null;
	    }

	    // Getter for the property RegionLongitude
	    public Double getRegionLongitude() throws XlException {
	    	if (m_RegionLongitude == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLongitude");
	    	}
	    	
			return new Double(m_RegionLongitude);
		}

	    // Setter for the property RegionLongitude
		public void setRegionLongitude(Double regionLongitude) {
			this.m_RegionLongitude = regionLongitude.toString();
		}

	    // Method used to clear the value of the element RegionLongitude
		public void resetRegionLongitude() {
			m_RegionLongitude = null;
		}
	}

	/**
	 * Inner class like RegionHouseNumber, with the same tie to the enclosing reply.
	 */
	public class Region implements Serializable {
		private String		m_RegionCity		= null;		// RegionCity
		private ArrayList<RegionHouseNumber> m_RegionHouseNumbers		= new ArrayList<RegionHouseNumber>();		// RegionHouseNumbers
		private String		m_RegionId			= null;		// RegionId
		private String		m_RegionLatitude	= null;		// RegionLatitude
		private String		m_RegionLongitude	= null;		// RegionLongitude
		private String		m_RegionMunicipality	= null;		// RegionMunicipality
		private String		m_RegionPostalCode	= null;		// RegionPostalCode
		private String		m_RegionProvince	= null;		// RegionProvince
		private String		m_RegionStreet		= null;		// RegionStreet
		private String		m_RegionType		= null;		// RegionType
		
	    /**
	     * Method used to reset all member fields 
	     */
		public void reset() {
			m_RegionCity = null;
			// Cleared rather than replaced, so a list returned earlier by getRegionHouseNumbers is
			// emptied too.
			m_RegionHouseNumbers.clear();
			m_RegionId = null;
			m_RegionLatitude = null;
			m_RegionLongitude = null;
			m_RegionMunicipality = null;
			m_RegionPostalCode = null;
			m_RegionProvince = null;
			m_RegionStreet = null;
			m_RegionType = null;
		}

	    /**
	     * Method used to unpack the object from XML
	     * @throws XlException
	     */
	    public void unpack(XmlPullParser parser) throws XlException {
	    	try {
	    		// Start from a fresh state
	    		reset();

	    		// Pull the information from the tags
	    		int eventType = parser.next();
		        while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG) { 
			        if (eventType == XmlPullParser.START_TAG) {
			        	String tagname = parser.getName();
	
			        	if (tagname.equals("RegionCity")) {
			            	m_RegionCity = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionHouseNumbers")) {
				    		// The RegionHouseNumbers wrapper has no fields of its own. This loop
				    		// runs until the wrapper's end tag, and every start tag inside it
				    		// becomes a RegionHouseNumber, whatever its name.
				    		int regionshouseeventType = parser.next();
					        while (regionshouseeventType != XmlPullParser.END_DOCUMENT && regionshouseeventType != XmlPullParser.END_TAG) { 
						        if (regionshouseeventType == XmlPullParser.START_TAG) {
							        // Call the unpack() method of each child element
						    		RegionHouseNumber regionhouse = new RegionHouseNumber();
						    		// Leaves the parser on the child's end tag, so the next()
						    		// below moves to the following sibling instead of ending the
						    		// wrapper loop.
						    		regionhouse.unpack(parser);
						    		// A second RegionHouseNumbers wrapper in the same region
						    		// appends here, because reset() runs only once per unpack.
						    		m_RegionHouseNumbers.add(regionhouse);
						        }

					        	// The wrapper's END_TAG ends this loop; the outer loop's next()
					        	// then continues with the region's next child.
					        	regionshouseeventType = parser.next();
					        }
			        	
			        	} else if (tagname.equals("RegionId")) {
			            	m_RegionId = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionLatitude")) {
			            	m_RegionLatitude = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionLongitude")) {
			            	m_RegionLongitude = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionMunicipality")) {
			            	m_RegionMunicipality = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionPostalCode")) {
			            	m_RegionPostalCode = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionProvince")) {
			            	m_RegionProvince = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionStreet")) {
			            	m_RegionStreet = XlSerializationSupport.unpackAttribute(parser);
			        	} else if (tagname.equals("RegionType")) {
			            	m_RegionType = XlSerializationSupport.unpackAttribute(parser);
			        	} else {
			        		// Skip unrecognised nodes
			        		XlSerializationSupport.cleanupNode(parser);
			            }
			        }
		
		        	eventType = parser.next();
		        }
	    	} catch (Exception e) {
	    		throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
	    	}
		}

	    // Property needed to check if the value of the element RegionCity was set
	    public boolean isNullRegionCity() {
	    	return m_RegionCity == null;
	    }

	    // Getter for the property RegionCity
	    public String getRegionCity() throws XlException {
	    	if (m_RegionCity == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionCity");
	    	}
	    	
			return m_RegionCity;
		}

	    // Setter for the property RegionCity
		public void setRegionCity(String regionCity) {
			this.m_RegionCity = regionCity;
		}

	    // Method used to clear the value of the element RegionCity
		public void resetRegionCity() {
			m_RegionCity = null;
		}

		// Public access to the RegionHouseNumbers collection
	    public ArrayList<RegionHouseNumber> getRegionHouseNumbers() {
	    	// Returns the live list: changes made through it change this region, and a later
	    	// unpack or reset clears it.
	    	return m_RegionHouseNumbers;
	    }

	    // Property needed to check if the value of the element RegionId was set
	    public boolean isNullRegionId() {
	    	return m_RegionId == null;
	    }

	    // Getter for the property RegionId
	    public String getRegionId() throws XlException {
	    	if (m_RegionId == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionId");
	    	}
	    	
			return m_RegionId;
		}

	    // Setter for the property RegionId
		public void setRegionId(String regionId) {
			this.m_RegionId = regionId;
		}

	    // Method used to clear the value of the element RegionId
		public void resetRegionId() {
			m_RegionId = null;
		}

	    // Property needed to check if the value of the element RegionLatitude was set
	    public boolean isNullRegionLatitude() {
	    	return m_RegionLatitude == null;
	    }

	    // Getter for the property RegionLatitude
	    public Double getRegionLatitude() throws XlException {
	    	if (m_RegionLatitude == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLatitude");
	    	}
	    	
			return new Double(m_RegionLatitude);
		}

	    // Setter for the property RegionLatitude
		public void setRegionLatitude(Double regionLatitude) {
			this.m_RegionLatitude = regionLatitude.toString();
		}

	    // Method used to clear the value of the element RegionLatitude
		public void resetRegionLatitude() {
			m_RegionLatitude = null;
		}

	    // Property needed to check if the value of the element RegionLongitude was set
	    public boolean isNullRegionLongitude() {
	    	return m_RegionLongitude == null;
	    }

	    // Getter for the property RegionLongitude
	    public Double getRegionLongitude() throws XlException {
	    	if (m_RegionLongitude == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLongitude");
	    	}
	    	
			return new Double(m_RegionLongitude);
		}

	    // Setter for the property RegionLongitude
		public void setRegionLongitude(Double regionLongitude) {
			this.m_RegionLongitude = regionLongitude.toString();
		}

	    // Method used to clear the value of the element RegionLongitude
		public void resetRegionLongitude() {
			m_RegionLongitude = null;
		}

	    // Property needed to check if the value of the element RegionMunicipality was set
	    public boolean isNullRegionMunicipality() {
	    	return m_RegionMunicipality == null;
	    }

	    // Getter for the property RegionMunicipality
	    public String getRegionMunicipality() throws XlException {
	    	if (m_RegionMunicipality == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionMunicipality");
	    	}
	    	
			return m_RegionMunicipality;
		}

	    // Setter for the property RegionMunicipality
		public void setRegionMunicipality(String regionMunicipality) {
			this.m_RegionMunicipality = regionMunicipality;
		}

	    // Method used to clear the value of the element RegionMunicipality
		public void resetRegionMunicipality() {
			m_RegionMunicipality = null;
		}

	    // Property needed to check if the value of the element RegionPostalCode was set
	    public boolean isNullRegionPostalCode() {
	    	return m_RegionPostalCode == null;
	    }

	    // Getter for the property RegionPostalCode
	    public String getRegionPostalCode() throws XlException {
	    	if (m_RegionPostalCode == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionPostalCode");
	    	}
	    	
			return m_RegionPostalCode;
		}

	    // Setter for the property RegionPostalCode
		public void setRegionPostalCode(String regionPostalCode) {
			this.m_RegionPostalCode = regionPostalCode;
		}

	    // Method used to clear the value of the element RegionPostalCode
		public void resetRegionPostalCode() {
			m_RegionPostalCode = null;
		}

	    // Property needed to check if the value of the element RegionProvince was set
	    public boolean isNullRegionProvince() {
	    	return m_RegionProvince == null;
	    }

	    // Getter for the property RegionProvince
	    public String getRegionProvince() throws XlException {
	    	if (m_RegionProvince == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionProvince");
	    	}
	    	
			return m_RegionProvince;
		}

	    // Setter for the property RegionProvince
		public void setRegionProvince(String regionProvince) {
			this.m_RegionProvince = regionProvince;
		}

	    // Method used to clear the value of the element RegionProvince
		public void resetRegionProvince() {
			m_RegionProvince = null;
		}

	    // Property needed to check if the value of the element RegionStreet was set
	    public boolean isNullRegionStreet() {
	    	return m_RegionStreet == null;
	    }

	    // Getter for the property RegionStreet
	    public String getRegionStreet() throws XlException {
	    	if (m_RegionStreet == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionStreet");
	    	}
	    	
			return m_RegionStreet;
		}

	    // Setter for the property RegionStreet
		public void setRegionStreet(String regionStreet) {
			this.m_RegionStreet = regionStreet;
		}

	    // Method used to clear the value of the element RegionStreet
		public void resetRegionStreet() {
			m_RegionStreet = null;
		}

	    // Property needed to check if the value of the element RegionType was set
	    public boolean isNullRegionType() {
	    	return m_RegionType == null;
	    }

	    // Getter for the property RegionType
	    public RegionType getRegionType() throws XlException {
	    	if (m_RegionType == null) {
	    		throw new XlException(XlGenericExceptions.ElementIsNull, "RegionType");
	    	}
	    	
			return RegionType.fromString(m_RegionType);
		}

	    // Setter for the property RegionType
		public void setRegionType(RegionType regionType) {
			// Stores the text of the enum's getValue(). A null argument throws
			// NullPointerException.
			this.m_RegionType = regionType.getValue().toString();
		}

	    // Method used to clear the value of the element RegionType
		public void resetRegionType() {
			m_RegionType = null;
		}
	}
	
    /**
     * Constructor to create the object from XML
     * @throws XlException
     */
    public ScheduleControl_QueryProjectRemainingRegionsReply(XmlPullParser parser) throws XlException {
	    // Parsing happens here, so a reply object only exists once the XML has been read without
	    // error.
	    unpack(parser);
	}

    /**
     * Method used to reset all member fields 
     */
	public void reset() {
		m_LastUpdateTimestamp = null;
		// Cleared in place, so lists the caller already holds are emptied.
		m_Regions.clear();
	}

    /**
     * Method used to unpack the object from XML
     * @throws XlException
     */
    public void unpack(XmlPullParser parser) throws XlException {
    	try {
    		// Start from a fresh state
    		reset();

    		// Pull the information from the tags
    		int eventType = parser.next();
	        // Same rule as the nested unpack methods: the loop ends on this reply's end tag, so
	        // every child branch must stop on its own end tag.
	        while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG) { 
		        if (eventType == XmlPullParser.START_TAG) {
		        	String tagname = parser.getName();

		        	if (tagname.equals("LastUpdateTimestamp")) {
		            	m_LastUpdateTimestamp = XlSerializationSupport.unpackAttribute(parser);
		        	} else if (tagname.equals("Regions")) {
			    		// Every start tag inside Regions is unpacked as a Region regardless of its
			    		// name. Repeated Regions wrappers append to the same list.
			    		int regionseventType = parser.next();
				        while (regionseventType != XmlPullParser.END_DOCUMENT && regionseventType != XmlPullParser.END_TAG) { 
					        if (regionseventType == XmlPullParser.START_TAG) {
						        // Call the unpack() method of each child element
					    		Region region = new Region();
					    		// Region.unpack consumes everything up to the region's end tag,
					    		// including its house numbers, so the next() below reaches the
					    		// next region.
					    		region.unpack(parser);
					    		m_Regions.add(region);
					        }

				        	regionseventType = parser.next();
				        }
		        	} else {
		        		// Skip unrecognised nodes
		        		XlSerializationSupport.cleanupNode(parser);
		            }
		        }
	
	        	eventType = parser.next();
	        }
    	} catch (Exception e) {
    		throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
    	}
	}

    // Property needed to check if the value of the element LastUpdateTimestamp was set
    public boolean isNullLastUpdateTimestamp() {
    	return m_LastUpdateTimestamp == null;
    }

    // Getter for the property LastUpdateTimestamp
    public Date getLastUpdateTimestamp() throws XlException {
    	if (m_LastUpdateTimestamp == null) {
    		throw new XlException(XlGenericExceptions.ElementIsNull, "LastUpdateTimestamp");
    	}
    	
    	try {
	    	// The pattern expects a space between date and time and a colon before three-digit
	    	// milliseconds, so text using a dot there fails to parse. A new formatter is built per
	    	// call because SimpleDateFormat is not thread-safe, and the default time zone applies.
	    	SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
	    	return dateformat.parse(m_LastUpdateTimestamp);
    	} catch (Exception ex) {
    		// The raw text is reported and the parse exception itself is not attached.
    		throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_LastUpdateTimestamp);
    	}
	}

    // Setter for the property LastUpdateTimestamp
	public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {
    	SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
		// Uses the same pattern and default time zone as the getter, so a value set here reads
		// back equal to the millisecond.
		m_LastUpdateTimestamp = dateformat.format(lastUpdateTimestamp);
	}

    // Setter for the property LastUpdateTimestamp
	public void setLastUpdateTimestamp(Date lastUpdateTimestamp, int milliseconds) {
    	SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
		m_LastUpdateTimestamp = dateformat.format(lastUpdateTimestamp) + String.format(":%03d", milliseconds);
	}

    // Method used to clear the value of the element LastUpdateTimestamp
	public void resetLastUpdateTimestamp() {
		m_LastUpdateTimestamp = null;
	}

	// Public access to the Regions collection
    public ArrayList<Region> getRegions() {
    	// Live list. Regions added or removed through it become part of this reply.
    	return m_Regions;
    }
}
