/*
 * Pairs each element location with a fixed numeric code that getValue returns boxed as a Long and
 * fromString turns back into the constant.
 */
package nl.wellenix.TravelAlert;

public enum DocumentElementLocation
{
	BODY(1L),
	FOOTER(2L),
	HEADER(0L);

	private long m_Value;
	
	private DocumentElementLocation(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentElementLocation fromString(String Value)
	{
		// Matching is exact on the code's decimal text, so "1" gives BODY but "01" gives null; a
		// null argument throws NullPointerException.
		if(Value.equals(DocumentElementLocation.BODY.getValue().toString()))
		{
			return DocumentElementLocation.BODY;
		} else 
		if(Value.equals(DocumentElementLocation.FOOTER.getValue().toString()))
		{
			return DocumentElementLocation.FOOTER;
		} else 
		if(Value.equals(DocumentElementLocation.HEADER.getValue().toString()))
		{
			return DocumentElementLocation.HEADER;
		} else 
		{
			return null;
		}
	}
}
