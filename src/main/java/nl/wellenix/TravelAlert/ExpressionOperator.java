/*
 * Comparison and modulo operators with fixed numeric codes that do not follow declaration order.
 * getValue gives the code, and fromString maps code text back to the constant.
 */
package nl.wellenix.TravelAlert;

public enum ExpressionOperator
{
	EQ(0),
	GE(5),
	GT(3),
	LE(4),
	LT(2),
	MOD(6),
	NE(1);

	private long m_Value;
	private ExpressionOperator(long value)
	{
		m_Value = value;
	}
	public Long getValue()
	{
		return m_Value;
	}
	/**
	 * Tests each constant's decimal code in turn: "3" returns GT, "6" returns MOD, and text
	 * matching no code, such as "7" or " 3", returns null. A null argument throws
	 * NullPointerException.
	 */
	public static ExpressionOperator fromString(String value)
	{
		if (value.equals(EQ.getValue().toString())) { return EQ;}
		if (value.equals(GE.getValue().toString())) { return GE;}
		if (value.equals(GT.getValue().toString())) { return GT;}
		if (value.equals(LE.getValue().toString())) { return LE;}
		if (value.equals(LT.getValue().toString())) { return LT;}
		if (value.equals(MOD.getValue().toString())) { return MOD;}
		if (value.equals(NE.getValue().toString())) { return NE;}
		return null;
	}
}
