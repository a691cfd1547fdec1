/*
 * Maps CODE to numeric code 0 and PUBLISHTIME to 1. fromString returns the matching constant for
 * the exact text "0" or "1" and null otherwise, and throws on null.
 */
package nl.wellenix.TravelAlert;

public enum DocumentSortMode
{
	CODE(0L),
	PUBLISHTIME(1L);

	private long m_Value;
	
	private DocumentSortMode(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentSortMode fromString(String Value)
	{
		if(Value.equals(DocumentSortMode.CODE.getValue().toString()))
		{
			return DocumentSortMode.CODE;
		} else 
		if(Value.equals(DocumentSortMode.PUBLISHTIME.getValue().toString()))
		{
			return DocumentSortMode.PUBLISHTIME;
		} else 
		{
			return null;
		}
	}
}
