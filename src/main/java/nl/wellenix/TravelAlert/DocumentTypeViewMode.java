/*
 * Maps DOCUMENT to code 0 and BROWSER to code 1. fromString returns the constant for the exact
 * text "0" or "1", returns null otherwise and throws NullPointerException on null.
 */
package nl.wellenix.TravelAlert;

public enum DocumentTypeViewMode
{
	BROWSER(1L),
	DOCUMENT(0L);

	private long m_Value;
	
	private DocumentTypeViewMode(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	public static DocumentTypeViewMode fromString(String Value)
	{
		if(Value.equals(DocumentTypeViewMode.BROWSER.getValue().toString()))
		{
			return DocumentTypeViewMode.BROWSER;
		} else 
		if(Value.equals(DocumentTypeViewMode.DOCUMENT.getValue().toString()))
		{
			return DocumentTypeViewMode.DOCUMENT;
		} else 
		{
			return null;
		}
	}
	
}
