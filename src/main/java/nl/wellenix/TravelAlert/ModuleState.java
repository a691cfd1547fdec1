/*
 * Pairs the two module states with 0 and 1. fromString("1") gives BLOCKED, and any unknown text
 * gives null.
 */
package nl.wellenix.TravelAlert;

public enum ModuleState
{
	ACTIVE(0L), BLOCKED(1L);

	private ModuleState(long aValue)
	{
		m_Value = aValue;
	}
	
	public Long getValue()
	{
		return m_Value;
	}

	public static ModuleState fromString(String aValue)
	{
		if (aValue.equals(ACTIVE.getValue().toString()))
		{
			return ACTIVE;
		}
		else if (aValue.equals(BLOCKED.getValue().toString()))
		{
			return BLOCKED;
		}
		return null;
	}

	private long m_Value;
	
}
