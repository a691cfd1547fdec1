/*
 * Pairs the two trigger kinds with the numbers 1 and 2, which travel as text. fromString("2")
 * gives LEFT, and any other text, such as "3", gives null.
 */
package nl.wellenix.TravelAlert;

public enum LocationMessageTriggerType
{
	ENTERED(1L), LEFT(2L);

	private LocationMessageTriggerType(long aValue)
	{
		m_Value = aValue;
	}
	
	public Long getValue()
	{
		return m_Value;
	}

	public static LocationMessageTriggerType fromString(String aValue)
	{
		if (aValue.equals(ENTERED.getValue().toString()))
		{
			return ENTERED;
		}
		else if (aValue.equals(LEFT.getValue().toString()))
		{
			return LEFT;
		}
		return null;
	}

	private long m_Value;
	
}
