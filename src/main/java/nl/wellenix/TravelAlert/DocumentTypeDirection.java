/*
 * Maps INPUT to code 1 and OUTPUT to code 2. No constant uses 0, so fromString returns null for
 * "0", as for any other unmatched string.
 */
package nl.wellenix.TravelAlert;

public enum DocumentTypeDirection
{
	INPUT(1L),
	OUTPUT(2L);

	private long m_Value;
	
	private DocumentTypeDirection(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentTypeDirection fromString(String Value)
	{
		if(Value.equals(DocumentTypeDirection.INPUT.getValue().toString()))
		{
			return DocumentTypeDirection.INPUT;
		} else 
		if(Value.equals(DocumentTypeDirection.OUTPUT.getValue().toString()))
		{
			return DocumentTypeDirection.OUTPUT;
		} else 
		{
			return null;
		}
	}

}
