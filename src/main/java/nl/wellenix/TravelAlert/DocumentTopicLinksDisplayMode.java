/*
 * Maps STATIC to code 0 and DYNAMIC to code 1. fromString returns the constant whose code's
 * decimal text equals the argument, returns null for other strings and throws NullPointerException
 * on null.
 */
package nl.wellenix.TravelAlert;

public enum DocumentTopicLinksDisplayMode
{
	DYNAMIC(1L),
	STATIC(0L);

	private long m_Value;
	
	private DocumentTopicLinksDisplayMode(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentTopicLinksDisplayMode fromString(String Value)
	{
		if(Value.equals(DocumentTopicLinksDisplayMode.DYNAMIC.getValue().toString()))
		{
			return DocumentTopicLinksDisplayMode.DYNAMIC;
		} else 
		if(Value.equals(DocumentTopicLinksDisplayMode.STATIC.getValue().toString()))
		{
			return DocumentTopicLinksDisplayMode.STATIC;
		} else 
		{
			return null;
		}
	}

}
