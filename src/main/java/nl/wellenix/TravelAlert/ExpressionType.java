/*
 * Three expression kinds, each bound to a numeric code whose decimal text fromString maps back to
 * the constant.
 */
package nl.wellenix.TravelAlert;

public enum ExpressionType
{
	AND(0),
	COMPARE(2),
	OR(1);

	private long m_Value;
	private ExpressionType(long value)
	{
		m_Value = value;
	}
	public Long getValue()
	{
		return m_Value;
	}
	/**
	 * "2" gives COMPARE and "1" gives OR. Any other text gives null, and a null argument throws
	 * NullPointerException.
	 */
	public static ExpressionType fromString(String value)
	{
		if (value.equals(AND.getValue().toString())) { return AND;}
		if (value.equals(COMPARE.getValue().toString())) { return COMPARE;}
		if (value.equals(OR.getValue().toString())) { return OR;}
		return null;
	}
}
