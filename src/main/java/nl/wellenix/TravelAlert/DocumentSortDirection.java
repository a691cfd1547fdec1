/*
 * Maps ASCENDING to code 0 and DESCENDING to code 1. fromString accepts exactly "0" or "1",
 * returns null for other text and throws NullPointerException on null.
 */
package nl.wellenix.TravelAlert;

public enum DocumentSortDirection
{
	ASCENDING(0L),
	DESCENDING(1L);

	private long m_Value;
	
	private DocumentSortDirection(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentSortDirection fromString(String Value)
	{
		if(Value.equals(DocumentSortDirection.ASCENDING.getValue().toString()))
		{
			return DocumentSortDirection.ASCENDING;
		} else 
		if(Value.equals(DocumentSortDirection.DESCENDING.getValue().toString()))
		{
			return DocumentSortDirection.DESCENDING;
		} else 
		{
			return null;
		}
	}
}
