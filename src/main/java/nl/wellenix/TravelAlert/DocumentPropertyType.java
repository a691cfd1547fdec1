/*
 * Ties each property data type to a numeric code that getValue returns and fromString maps back
 * from its decimal text, yielding null when nothing matches.
 */
package nl.wellenix.TravelAlert;

public enum DocumentPropertyType
{
	/**
	 * Codes run from 1 to 13 with each used once; no constant has code 0, so fromString("0")
	 * returns null.
	 */
	BOOL(7L),
	/**
	 * The listing is alphabetical, so ordinal() and the code differ: BOOL is ordinal 0 with code
	 * 7, and DATE is ordinal 1 with code 9.
	 */
	DATE(9L),
	DATETIME(8L),
	FILE(12L),
	FLOAT(4L),
	IMAGE(11L),
	INTEGER(1L),
	MULTIPLESELECT(2L),
	RANGE(3L),
	STRING(5L),
	TEXT(6L),
	TIME(10L),
	VIDEO(13L);

	private long m_Value;
	
	private DocumentPropertyType(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * Comparison is on the whole string, so "1" matches only INTEGER and is never confused with
	 * "10", "11", "12" or "13". A null Value throws NullPointerException.
	 */
	public static DocumentPropertyType fromString(String Value)
	{
		if(Value.equals(DocumentPropertyType.BOOL.getValue().toString()))
		{
			return DocumentPropertyType.BOOL;
		} else 
		if(Value.equals(DocumentPropertyType.DATE.getValue().toString()))
		{
			return DocumentPropertyType.DATE;
		} else 
		if(Value.equals(DocumentPropertyType.DATETIME.getValue().toString()))
		{
			return DocumentPropertyType.DATETIME;
		} else 
		if(Value.equals(DocumentPropertyType.FILE.getValue().toString()))
		{
			return DocumentPropertyType.FILE;
		} else 
		if(Value.equals(DocumentPropertyType.FLOAT.getValue().toString()))
		{
			return DocumentPropertyType.FLOAT;
		} else 
		if(Value.equals(DocumentPropertyType.IMAGE.getValue().toString()))
		{
			return DocumentPropertyType.IMAGE;
		} else 
		if(Value.equals(DocumentPropertyType.INTEGER.getValue().toString()))
		{
			return DocumentPropertyType.INTEGER;
		} else 
		if(Value.equals(DocumentPropertyType.MULTIPLESELECT.getValue().toString()))
		{
			return DocumentPropertyType.MULTIPLESELECT;
		} else 
		if(Value.equals(DocumentPropertyType.RANGE.getValue().toString()))
		{
			return DocumentPropertyType.RANGE;
		} else 
		if(Value.equals(DocumentPropertyType.STRING.getValue().toString()))
		{
			return DocumentPropertyType.STRING;
		} else 
		if(Value.equals(DocumentPropertyType.TEXT.getValue().toString()))
		{
			return DocumentPropertyType.TEXT;
		} else 
		if(Value.equals(DocumentPropertyType.TIME.getValue().toString()))
		{
			return DocumentPropertyType.TIME;
		} else 
		if(Value.equals(DocumentPropertyType.VIDEO.getValue().toString()))
		{
			return DocumentPropertyType.VIDEO;
		} else 
		{
			return null;
		}
	}
}
