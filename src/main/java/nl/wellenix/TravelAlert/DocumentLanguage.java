/*
 * Gives each document language a numeric code and converts the code's decimal text back through
 * fromString, returning null when no code matches.
 */
package nl.wellenix.TravelAlert;

public enum DocumentLanguage
{
	/**
	 * Codes are not contiguous. Eleven constants take 0 to 10, and the other four use DUTCHBELGIAN
	 * 91, ENGLISHGB 101, ENGLISHUSA 102 and PORTUGUESEBRAZILIAN 501. Each code is used once, so
	 * fromString is unambiguous.
	 */
	BULGARIAN(8L),
	/**
	 * Declaration order is alphabetical, so DUTCH has ordinal 1 but code 0; the stored number
	 * comes from getValue, not ordinal().
	 */
	DUTCH(0L),
	DUTCHBELGIAN(91L),
	ENGLISH(1L),
	ENGLISHGB(101L),
	ENGLISHUSA(102L),
	FRENCH(3L),
	GERMAN(2L),
	ITALIAN(6L),
	POLISH(10L),
	PORTUGUESE(5L),
	PORTUGUESEBRAZILIAN(501L),
	ROMANIAN(9L),
	RUSSIAN(7L),
	SPANISH(4L);

	private long m_Value;
	
	private DocumentLanguage(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * Matches only the exact decimal text: "101" gives ENGLISHGB, while "11" or "0101" gives null.
	 * A null argument throws NullPointerException.
	 */
	public static DocumentLanguage fromString(String Value)
	{
		if(Value.equals(DocumentLanguage.BULGARIAN.getValue().toString()))
		{
			return DocumentLanguage.BULGARIAN;
		} else 
		if(Value.equals(DocumentLanguage.DUTCH.getValue().toString()))
		{
			return DocumentLanguage.DUTCH;
		} else 
		if(Value.equals(DocumentLanguage.DUTCHBELGIAN.getValue().toString()))
		{
			return DocumentLanguage.DUTCHBELGIAN;
		} else 
		if(Value.equals(DocumentLanguage.ENGLISH.getValue().toString()))
		{
			return DocumentLanguage.ENGLISH;
		} else 
		if(Value.equals(DocumentLanguage.ENGLISHGB.getValue().toString()))
		{
			return DocumentLanguage.ENGLISHGB;
		} else 
		if(Value.equals(DocumentLanguage.ENGLISHUSA.getValue().toString()))
		{
			return DocumentLanguage.ENGLISHUSA;
		} else 
		if(Value.equals(DocumentLanguage.FRENCH.getValue().toString()))
		{
			return DocumentLanguage.FRENCH;
		} else 
		if(Value.equals(DocumentLanguage.GERMAN.getValue().toString()))
		{
			return DocumentLanguage.GERMAN;
		} else 
		if(Value.equals(DocumentLanguage.ITALIAN.getValue().toString()))
		{
			return DocumentLanguage.ITALIAN;
		} else 
		if(Value.equals(DocumentLanguage.POLISH.getValue().toString()))
		{
			return DocumentLanguage.POLISH;
		} else 
		if(Value.equals(DocumentLanguage.PORTUGUESE.getValue().toString()))
		{
			return DocumentLanguage.PORTUGUESE;
		} else 
		if(Value.equals(DocumentLanguage.PORTUGUESEBRAZILIAN.getValue().toString()))
		{
			return DocumentLanguage.PORTUGUESEBRAZILIAN;
		} else 
		if(Value.equals(DocumentLanguage.ROMANIAN.getValue().toString()))
		{
			return DocumentLanguage.ROMANIAN;
		} else 
		if(Value.equals(DocumentLanguage.RUSSIAN.getValue().toString()))
		{
			return DocumentLanguage.RUSSIAN;
		} else 
		if(Value.equals(DocumentLanguage.SPANISH.getValue().toString()))
		{
			return DocumentLanguage.SPANISH;
		} else 
		{
			return null;
		}
	}
}
