/*
 * Pairs three message severities with the numbers 0 to 2: INFORMATION 0, WARNING 1, CRITICAL 2.
 * They are declared alphabetically rather than by value, and fromString returns null for any other
 * text.
 */
package nl.wellenix.TravelAlert;

public enum MessageLevel
{
	CRITICAL(2L), INFORMATION(0L), WARNING(1L);

	private MessageLevel(long aValue)
	{
		m_Value = aValue;
	}
	
	public Long getValue()
	{
		return m_Value;
	}

	public static MessageLevel fromString(String aValue)
	{
		if (aValue.equals(CRITICAL.getValue().toString()))
		{
			return CRITICAL;
		}
		else if (aValue.equals(INFORMATION.getValue().toString()))
		{
			return INFORMATION;
		}
		else if (aValue.equals(WARNING.getValue().toString()))
		{
			return WARNING;
		}
		return null;
	}

	private long m_Value;
	
}
