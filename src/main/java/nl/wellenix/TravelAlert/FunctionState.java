/*
 * Lists the two function states, ACTIVE as code 0 and BLOCKED as 1; getValue gives the code and
 * fromString maps its decimal text back.
 */
package nl.wellenix.TravelAlert;

/// <summary>Describes values that represent the FunctionState field.</summary>
public enum FunctionState
{
	ACTIVE(0),
	BLOCKED(1);

	private long m_Value;

	private FunctionState(long value)
	{
		m_Value = value;
	}

	public Long getValue() { return m_Value; }
	
	public static FunctionState fromString(String value)
	{
		if (value.equals(ACTIVE.getValue().toString()))
			return ACTIVE;

		if (value.equals(BLOCKED.getValue().toString()))
			return BLOCKED;

		return null;
	}
}
