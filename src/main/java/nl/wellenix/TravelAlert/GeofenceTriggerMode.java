package nl.wellenix.TravelAlert;

//
// GeofenceTriggerMode enumerator
//
public enum GeofenceTriggerMode
{
	/**
	 * fromString compares against the decimal text of these values, so "2" gives BOTH. Unmatched
	 * text gives null, and a null argument throws NullPointerException.
	 */
	BOTH(2),
	CLIENT(1),
	SERVER(0);


	//
	// Constructor
	//

	// Constructor
	private GeofenceTriggerMode(long value)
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
  	static public GeofenceTriggerMode fromString(String value)
  	{
  		// Check the value
  		if (value.equals(BOTH.getValue().toString()))
  			return BOTH;
  		if (value.equals(CLIENT.getValue().toString()))
  			return CLIENT;
  		if (value.equals(SERVER.getValue().toString()))
  			return SERVER;

  		// Done
  		return null;
  	}
  	

  	//
	// Members
	//
  	
  	// Value
	private long m_Value;
}
