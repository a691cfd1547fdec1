/*
 * Two parking modes, each tied to a numeric code whose decimal text is its string form; fromString
 * maps that text back to the constant.
 */
package nl.wellenix.TravelAlert;

public enum EventParkingMode
{
	INCLUDESPUBLICTRANSPORTATIONWITHOUTTICKETS(1),
	NEAREVENTWITHTICKETS(0);

	private long m_Value;
	private EventParkingMode(long value)
	{
		m_Value = value;
	}
	public Long getValue()
	{
		return m_Value;
	}
	/**
	 * Compares exact decimal text, so "1" gives INCLUDESPUBLICTRANSPORTATIONWITHOUTTICKETS while
	 * "01" or an unknown code gives null. The value must not be null, since equals is called on
	 * it.
	 */
	public static EventParkingMode fromString(String value)
	{
		if (value.equals(INCLUDESPUBLICTRANSPORTATIONWITHOUTTICKETS.getValue().toString())) { return INCLUDESPUBLICTRANSPORTATIONWITHOUTTICKETS;}
		if (value.equals(NEAREVENTWITHTICKETS.getValue().toString())) { return NEAREVENTWITHTICKETS;}
		return null;
	}
}
