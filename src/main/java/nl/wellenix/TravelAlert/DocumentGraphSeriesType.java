/*
 * Ties each graph series kind to a numeric code that getValue returns and fromString reverses.
 * fromString compares the argument with each code's decimal text and returns null when none
 * matches.
 */
package nl.wellenix.TravelAlert;

public enum DocumentGraphSeriesType
{
	/**
	 * Codes 0 to 11 are each used once, but the constants are listed alphabetically, so ordinal()
	 * does not equal the code: AREA is ordinal 0 with code 1, and LINE is ordinal 3 with code 0.
	 */
	AREA(1L),
	BAR(5L),
	COLUMN(3L),
	LINE(0L),
	PIE(8L),
	RADAR(9L),
	SCATTER(7L),
	STACKEDAREA(2L),
	STACKEDBAR(6L),
	STACKEDCOLUMN(4L),
	TABLEHEADERROW(11L),
	TABLEROW(10L);

	private long m_Value;
	
	private DocumentGraphSeriesType(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * A string such as "10" matches TABLEROW because equality is on the whole text; "1" never
	 * matches a prefix of "10". Null input throws NullPointerException.
	 */
	public static DocumentGraphSeriesType fromString(String Value)
	{
		if(Value.equals(DocumentGraphSeriesType.AREA.getValue().toString()))
		{
			return DocumentGraphSeriesType.AREA;
		} else 
		if(Value.equals(DocumentGraphSeriesType.BAR.getValue().toString()))
		{
			return DocumentGraphSeriesType.BAR;
		} else 
		if(Value.equals(DocumentGraphSeriesType.COLUMN.getValue().toString()))
		{
			return DocumentGraphSeriesType.COLUMN;
		} else 
		if(Value.equals(DocumentGraphSeriesType.LINE.getValue().toString()))
		{
			return DocumentGraphSeriesType.LINE;
		} else 
		if(Value.equals(DocumentGraphSeriesType.PIE.getValue().toString()))
		{
			return DocumentGraphSeriesType.PIE;
		} else 
		if(Value.equals(DocumentGraphSeriesType.RADAR.getValue().toString()))
		{
			return DocumentGraphSeriesType.RADAR;
		} else 
		if(Value.equals(DocumentGraphSeriesType.SCATTER.getValue().toString()))
		{
			return DocumentGraphSeriesType.SCATTER;
		} else 
		if(Value.equals(DocumentGraphSeriesType.STACKEDAREA.getValue().toString()))
		{
			return DocumentGraphSeriesType.STACKEDAREA;
		} else 
		if(Value.equals(DocumentGraphSeriesType.STACKEDBAR.getValue().toString()))
		{
			return DocumentGraphSeriesType.STACKEDBAR;
		} else 
		if(Value.equals(DocumentGraphSeriesType.STACKEDCOLUMN.getValue().toString()))
		{
			return DocumentGraphSeriesType.STACKEDCOLUMN;
		} else 
		if(Value.equals(DocumentGraphSeriesType.TABLEHEADERROW.getValue().toString()))
		{
			return DocumentGraphSeriesType.TABLEHEADERROW;
		} else 
		if(Value.equals(DocumentGraphSeriesType.TABLEROW.getValue().toString()))
		{
			return DocumentGraphSeriesType.TABLEROW;
		} else 
		{
			return null;
		}
	}
}
