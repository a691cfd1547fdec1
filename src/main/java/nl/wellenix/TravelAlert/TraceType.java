/*
 * Five trace kinds mapped to the numeric codes 0 to 4, which travel as text; fromString compares
 * the input with each code's decimal form, so "4" gives STATISTIC and unknown text gives null.
 */
package nl.wellenix.TravelAlert;

public enum TraceType
{
	CRASH(3),
	ERROR(2),
	INFORMATION(0),
	STATISTIC(4),
	WARNING(1);
	
	private TraceType(long value) { m_Value = value; }
	
	public Long getValue() { return m_Value; }
	
	/**
	 * A null argument throws NullPointerException from equals.
	 */
	public static TraceType fromString(String value)
	{
		if (value.equals(TraceType.CRASH.getValue().toString()))
			return TraceType.CRASH;
		if (value.equals(TraceType.ERROR.getValue().toString()))
			return TraceType.ERROR;
		if (value.equals(TraceType.INFORMATION.getValue().toString()))
			return TraceType.INFORMATION;
		if (value.equals(TraceType.STATISTIC.getValue().toString()))
			return TraceType.STATISTIC;
		if (value.equals(TraceType.WARNING.getValue().toString()))
			return TraceType.WARNING;
		return null;
	}
	
	private long m_Value;
};
