package nl.wellenix.TravelAlert;

//
// GeofenceTriggerType enumerator
//
public enum GeofenceTriggerType
{
	/**
	 * fromString compares against the decimal text of these values, so "1" gives ENTERED.
	 * Unmatched text gives null, and a null argument throws NullPointerException.
	 */
	ACTIVATED(0),
	ENTERED(1),
	LEFT(2);


	//
	// Constructor
	//

	// Constructor
	private GeofenceTriggerType(long value)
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
  	static public GeofenceTriggerType fromString(String value)
  	{
  		// Check the value
  		if (value.equals(ACTIVATED.getValue().toString()))
  			return ACTIVATED;
  		if (value.equals(ENTERED.getValue().toString()))
  			return ENTERED;
  		if (value.equals(LEFT.getValue().toString()))
  			return LEFT;

  		// Done
  		return null;
  	}
  	

  	//
	// Members
	//
  	
  	// Value
	private long m_Value;
}
