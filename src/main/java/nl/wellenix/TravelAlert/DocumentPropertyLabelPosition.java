/*
 * Maps label positions to numeric codes NONE 0, LEFT 1 and TOP 2; getValue returns the code boxed
 * as a Long and fromString reverses it.
 */
package nl.wellenix.TravelAlert;

public enum DocumentPropertyLabelPosition
{
	LEFT(1L),
	NONE(0L),
	TOP(2L);

	private long m_Value;
	
	private DocumentPropertyLabelPosition(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * Matches the exact string only: "2" gives TOP, anything unmatched gives null, and null input
	 * throws NullPointerException.
	 */
	public static DocumentPropertyLabelPosition fromString(String Value)
	{
		if(Value.equals(DocumentPropertyLabelPosition.LEFT.getValue().toString()))
		{
			return DocumentPropertyLabelPosition.LEFT;
		} else 
		if(Value.equals(DocumentPropertyLabelPosition.NONE.getValue().toString()))
		{
			return DocumentPropertyLabelPosition.NONE;
		} else 
		if(Value.equals(DocumentPropertyLabelPosition.TOP.getValue().toString()))
		{
			return DocumentPropertyLabelPosition.TOP;
		} else 
		{
			return null;
		}
	}
}
