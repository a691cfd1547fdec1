/*
 * Maps document type completion modes to codes NONE 0, DOCUMENT 1 and TOPIC 2, which getValue
 * returns as a Long and fromString maps back.
 */
package nl.wellenix.TravelAlert;

public enum DocumentTypeCompletionMode
{
	DOCUMENT(1L),
	NONE(0L),
	TOPIC(2L);

	private long m_Value;
	
	private DocumentTypeCompletionMode(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * DOCUMENT has ordinal 0 but code 1, so "0" resolves to NONE; unmatched text yields null.
	 */
	public static DocumentTypeCompletionMode fromString(String Value)
	{
		if(Value.equals(DocumentTypeCompletionMode.DOCUMENT.getValue().toString()))
		{
			return DocumentTypeCompletionMode.DOCUMENT;
		} else 
		if(Value.equals(DocumentTypeCompletionMode.NONE.getValue().toString()))
		{
			return DocumentTypeCompletionMode.NONE;
		} else 
		if(Value.equals(DocumentTypeCompletionMode.TOPIC.getValue().toString()))
		{
			return DocumentTypeCompletionMode.TOPIC;
		} else 
		{
			return null;
		}
	}
}
