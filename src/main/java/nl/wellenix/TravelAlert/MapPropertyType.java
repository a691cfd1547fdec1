/*
 * Pairs six property kinds with the numbers 1 to 6 and maps their decimal text back, so "6" gives
 * DATE and unknown text gives null.
 */
package nl.wellenix.TravelAlert;

public enum MapPropertyType
{
	/**
	 * Declared alphabetically, not by value: BOOL is ordinal 0 but value 2, so ordinal() cannot
	 * stand in for getValue.
	 */
	BOOL(2L), DATE(6L), NUMERIC(1L), STRING(3L), TEXT(4L), TIME(5L);

	private MapPropertyType(long aValue)
	{
		m_Value = aValue;
	}
	
	public Long getValue()
	{
		return m_Value;
	}

	public static MapPropertyType fromString(String aValue)
	{
		if (aValue.equals(BOOL.getValue().toString()))
		{
			return BOOL;
		}
		else if (aValue.equals(DATE.getValue().toString()))
		{
			return DATE;
		}
		else if (aValue.equals(NUMERIC.getValue().toString()))
		{
			return NUMERIC;
		}
		else if (aValue.equals(STRING.getValue().toString()))
		{
			return STRING;
		}
		else if (aValue.equals(TEXT.getValue().toString()))
		{
			return TEXT;
		}
		else if (aValue.equals(TIME.getValue().toString()))
		{
			return TIME;
		}
		return null;
	}

	private long m_Value;
	
}
