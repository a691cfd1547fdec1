/*
 * Gives each topic header view mode a numeric code, TEXT 0, BULLETS 1, HIDDEN 2, BUTTONS 3 and
 * ACTIONBUTTONS 4, and converts the code's decimal text back to the constant with fromString.
 */
package nl.wellenix.TravelAlert;

public enum DocumentTypeTopicHeaderViewMode
{
	ACTIONBUTTONS(4L),
	BULLETS(1L),
	BUTTONS(3L),
	HIDDEN(2L),
	TEXT(0L);

	private long m_Value;
	
	private DocumentTypeTopicHeaderViewMode(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * Declaration order is alphabetical, so ACTIONBUTTONS is ordinal 0 but code 4, and lookup uses
	 * the code. Unmatched text returns null, and null input throws NullPointerException.
	 */
	public static DocumentTypeTopicHeaderViewMode fromString(String Value)
	{
		if(Value.equals(DocumentTypeTopicHeaderViewMode.ACTIONBUTTONS.getValue().toString()))
		{
			return DocumentTypeTopicHeaderViewMode.ACTIONBUTTONS;
		} else 
		if(Value.equals(DocumentTypeTopicHeaderViewMode.BULLETS.getValue().toString()))
		{
			return DocumentTypeTopicHeaderViewMode.BULLETS;
		} else 
		if(Value.equals(DocumentTypeTopicHeaderViewMode.BUTTONS.getValue().toString()))
		{
			return DocumentTypeTopicHeaderViewMode.BUTTONS;
		} else 
		if(Value.equals(DocumentTypeTopicHeaderViewMode.HIDDEN.getValue().toString()))
		{
			return DocumentTypeTopicHeaderViewMode.HIDDEN;
		} else 
		if(Value.equals(DocumentTypeTopicHeaderViewMode.TEXT.getValue().toString()))
		{
			return DocumentTypeTopicHeaderViewMode.TEXT;
		} else 
		{
			return null;
		}
	}
}
