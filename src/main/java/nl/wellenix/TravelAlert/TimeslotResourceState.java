/*
 * Maps three timeslot states to fixed numeric codes; fromString matches the decimal text of a
 * code, so "1" gives REJECTED, any unmatched text gives null, and a null argument throws
 * NullPointerException.
 */
package nl.wellenix.TravelAlert;

public enum TimeslotResourceState
{
	COMPLETED(2),
	PLANNED(0),
	REJECTED(1);
	
	private TimeslotResourceState(long value) { m_Value = value; }
	
	public Long getValue() { return m_Value; }
	
	public static TimeslotResourceState fromString(String value)
	{
		if (value.equals(TimeslotResourceState.COMPLETED.getValue().toString()))
			return TimeslotResourceState.COMPLETED;
		if (value.equals(TimeslotResourceState.PLANNED.getValue().toString()))
			return TimeslotResourceState.PLANNED;
		if (value.equals(TimeslotResourceState.REJECTED.getValue().toString()))
			return TimeslotResourceState.REJECTED;
		return null;
	}
	
	private long m_Value;
};
