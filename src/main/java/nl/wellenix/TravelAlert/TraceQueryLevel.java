/*
 * Two query levels with numeric codes 0 and 1; fromString turns the decimal text back into a level
 * and returns null for any other text.
 */
package nl.wellenix.TravelAlert;

public enum TraceQueryLevel
{
	DEVICE(0),
	USER(1);
	
	private TraceQueryLevel(long value) { m_Value = value; }
	
	public Long getValue() { return m_Value; }
	
	public static TraceQueryLevel fromString(String value)
	{
		if (value.equals(TraceQueryLevel.DEVICE.getValue().toString()))
			return TraceQueryLevel.DEVICE;
		if (value.equals(TraceQueryLevel.USER.getValue().toString()))
			return TraceQueryLevel.USER;
		return null;
	}
	
	private long m_Value;
};
