/*
 * Pairs five location states with the numbers 0 to 4 and converts their decimal text back,
 * returning null for anything else, such as "5".
 */
package nl.wellenix.TravelAlert;

public enum LocationState
{
	/**
	 * Declaration order differs from the numbers: MOVING has ordinal 0 but value 3. Use getValue,
	 * not ordinal(), for anything sent or compared.
	 */
	MOVING(3L), POSTMOVEMENT(4L), PREMOVEMENT(2L), STATIONARY(1L), UNKNOWN(0L);

	private LocationState(long aValue)
	{
		m_Value = aValue;
	}
	
	public Long getValue()
	{
		return m_Value;
	}

	public static LocationState fromString(String aValue)
	{
		if (aValue.equals(MOVING.getValue().toString()))
		{
			return MOVING;
		}
		else if (aValue.equals(POSTMOVEMENT.getValue().toString()))
		{
			return POSTMOVEMENT;
		}
		else if (aValue.equals(PREMOVEMENT.getValue().toString()))
		{
			return PREMOVEMENT;
		}
		else if (aValue.equals(STATIONARY.getValue().toString()))
		{
			return STATIONARY;
		}
		else if (aValue.equals(UNKNOWN.getValue().toString()))
		{
			return UNKNOWN;
		}
		return null;
	}

	private long m_Value;
	
}
