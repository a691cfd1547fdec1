/*
 * Pairs each property display mode with a numeric code, INPUTOUTPUT 0, OUTPUT 1 and HIDDEN 2,
 * which fromString recovers from the code's exact decimal text.
 */
package nl.wellenix.TravelAlert;

public enum DocumentPropertyDisplayMode
{
	HIDDEN(2L),
	INPUTOUTPUT(0L),
	OUTPUT(1L);

	private long m_Value;
	
	private DocumentPropertyDisplayMode(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * Returns null for unmatched text such as "3" and throws NullPointerException when Value is
	 * null.
	 */
	public static DocumentPropertyDisplayMode fromString(String Value)
	{
		if(Value.equals(DocumentPropertyDisplayMode.HIDDEN.getValue().toString()))
		{
			return DocumentPropertyDisplayMode.HIDDEN;
		} else 
		if(Value.equals(DocumentPropertyDisplayMode.INPUTOUTPUT.getValue().toString()))
		{
			return DocumentPropertyDisplayMode.INPUTOUTPUT;
		} else 
		if(Value.equals(DocumentPropertyDisplayMode.OUTPUT.getValue().toString()))
		{
			return DocumentPropertyDisplayMode.OUTPUT;
		} else 
		{
			return null;
		}
	}
}
