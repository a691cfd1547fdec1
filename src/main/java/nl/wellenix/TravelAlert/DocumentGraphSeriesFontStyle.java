/*
 * Maps graph series font styles to numeric codes, NORMAL 0 and BOLD 1. fromString accepts only the
 * exact text "0" or "1", returns null for anything else and throws NullPointerException on null.
 */
package nl.wellenix.TravelAlert;

public enum DocumentGraphSeriesFontStyle
{
	BOLD(1L),
	NORMAL(0L);

	private long m_Value;
	
	private DocumentGraphSeriesFontStyle(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentGraphSeriesFontStyle fromString(String Value)
	{
		if(Value.equals(DocumentGraphSeriesFontStyle.BOLD.getValue().toString()))
		{
			return DocumentGraphSeriesFontStyle.BOLD;
		} else 
		if(Value.equals(DocumentGraphSeriesFontStyle.NORMAL.getValue().toString()))
		{
			return DocumentGraphSeriesFontStyle.NORMAL;
		} else 
		{
			return null;
		}
	}
}
