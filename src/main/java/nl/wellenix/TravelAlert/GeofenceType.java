/*
 * Gives each geofence kind a fixed numeric code; fromString matches text against each code's
 * decimal form, e.g. "3" gives BEACONLOCATION, and returns null when none match.
 */
package nl.wellenix.TravelAlert;

//
// GeofenceType enumerator
//
public enum GeofenceType
{
	/**
	 * Constants are listed by name, not by code; each code 0 to 4 is used once, so the check order
	 * in fromString cannot change its result.
	 */
	BEACON(2),
	BEACONLOCATION(3),
	CIRCLE(0),
	MANUAL(4),
	RECTANGLE(1);


	//
	// Constructor
	//

	// Constructor
	private GeofenceType(long value)
	{
		// Store value
		m_Value = value;
	}


  	//
	// Accessors
	//
  	
	// Value
	public Long getValue()
	{
		return m_Value;
	}


  	//
	// Methods
	//
  	
  	// From String
  	static public GeofenceType fromString(String value)
  	{
  		// Check the value
  		if (value.equals(BEACON.getValue().toString()))
  			return BEACON;
  		if (value.equals(BEACONLOCATION.getValue().toString()))
  			return BEACONLOCATION;
  		if (value.equals(CIRCLE.getValue().toString()))
  			return CIRCLE;
  		if (value.equals(MANUAL.getValue().toString()))
  			return MANUAL;
  		if (value.equals(RECTANGLE.getValue().toString()))
  			return RECTANGLE;

  		// Done
  		return null;
  	}
  	

  	//
	// Members
	//
  	
  	// Value
	private long m_Value;
}
