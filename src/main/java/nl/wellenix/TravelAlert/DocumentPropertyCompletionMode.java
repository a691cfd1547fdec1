/*
 * Maps property completion modes to numeric codes 0 to 3 and back. fromString returns the constant
 * whose code's decimal text equals the argument exactly, or null otherwise.
 */
package nl.wellenix.TravelAlert;

public enum DocumentPropertyCompletionMode
{
	/**
	 * Ordinals follow the alphabetical listing, so NONE has ordinal 1 but code 3, and REQUIRED has
	 * ordinal 3 but code 1.
	 */
	MANDATORY(0L),
	NONE(3L),
	OPTIONAL(2L),
	REQUIRED(1L);

	private long m_Value;
	
	private DocumentPropertyCompletionMode(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentPropertyCompletionMode fromString(String Value)
	{
		if(Value.equals(DocumentPropertyCompletionMode.MANDATORY.getValue().toString()))
		{
			return DocumentPropertyCompletionMode.MANDATORY;
		} else 
		if(Value.equals(DocumentPropertyCompletionMode.NONE.getValue().toString()))
		{
			return DocumentPropertyCompletionMode.NONE;
		} else 
		if(Value.equals(DocumentPropertyCompletionMode.OPTIONAL.getValue().toString()))
		{
			return DocumentPropertyCompletionMode.OPTIONAL;
		} else 
		if(Value.equals(DocumentPropertyCompletionMode.REQUIRED.getValue().toString()))
		{
			return DocumentPropertyCompletionMode.REQUIRED;
		} else 
		{
			return null;
		}
	}
}
