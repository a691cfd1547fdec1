/*
 * Pairs three location modes with the numbers 0 to 2. fromString matches the decimal text exactly,
 * so "1" gives NETWORK, while "01" or "3" give null.
 */
package nl.wellenix.TravelAlert;

public enum LocationMode
{
	GPS(0L), NETWORK(1L), PASSIVE(2L);

	private LocationMode(long aValue)
	{
		m_Value = aValue;
	}
	
	public Long getValue()
	{
		return m_Value;
	}

	public static LocationMode fromString(String aValue)
	{
		if (aValue.equals(GPS.getValue().toString()))
		{
			return GPS;
		}
		else if (aValue.equals(NETWORK.getValue().toString()))
		{
			return NETWORK;
		}
		else if (aValue.equals(PASSIVE.getValue().toString()))
		{
			return PASSIVE;
		}
		return null;
	}

	private long m_Value;
	
}
