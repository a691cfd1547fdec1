/*
 * Lists the kinds of document element, each tied to a numeric code; getValue gives the code as a
 * Long and fromString maps the code's decimal text back to the constant. The 36 codes run from 0
 * to 35 with none repeated, so any numeric string in that range matches exactly one constant, and
 * every other string, such as "36" or "-1", yields null.
 */
package nl.wellenix.TravelAlert;

public enum DocumentElementType
{
	/**
	 * Constants are declared alphabetically, not by code, so ordinal() and getValue() differ:
	 * AUDIO has ordinal 0 but code 6, and HEADER has ordinal 22 but code 0. Reordering the list
	 * changes ordinals but not codes.
	 */
	AUDIO(6L),
	/**
	 * Each BEGIN constant's code is one below its matching END: BLOCK 18/19, LIST 13/14, COLUMNS
	 * 15/16, GRID 25/26, and so on. COLUMNBREAK 17 and GRIDCELLBREAK 27 come right after
	 * ENDCOLUMNS and ENDGRID.
	 */
	BEGINBLOCK(18L),
	BEGINCOLLAPSABLE(34L),
	BEGINCOLUMNS(15L),
	BEGINGRID(25L),
	BEGININPUTLIST(23L),
	BEGINLIST(13L),
	BEGINPLUGIN(32L),
	BEGINURL(30L),
	BUTTON(20L),
	COLUMNBREAK(17L),
	ENDBLOCK(19L),
	ENDCOLLAPSABLE(35L),
	ENDCOLUMNS(16L),
	ENDGRID(26L),
	ENDINPUTLIST(24L),
	ENDLIST(14L),
	ENDPLUGIN(33L),
	ENDURL(31L),
	FILELINK(11L),
	GRAPH(22L),
	GRIDCELLBREAK(27L),
	HEADER(0L),
	HTML(21L),
	IMAGE(2L),
	INCLUDEDOCUMENT(28L),
	INPUTPROPERTY(10L),
	INSERTPROPERTY(9L),
	LINE(4L),
	MAP(29L),
	OUTPUTPROPERTY(8L),
	SPACER(3L),
	TEXT(1L),
	URL(5L),
	VIDEO(12L),
	YOUTUBEVIDEO(7L);

	/**
	 * Set once by the constructor from the literal in each constant's declaration; fromString
	 * matches against this code.
	 */
	private long m_Value;
	
	private DocumentElementType(long Value)
	{
		m_Value = Value;
	}
	
	/**
	 * Autoboxes the primitive code to a Long, so getValue().toString() renders it in plain
	 * decimal; for example, 18 becomes "18".
	 */
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * Walks the constants in declaration order and compares Value with each code's decimal text
	 * using String.equals. Because the codes are unique, the order never changes which constant
	 * wins. Matching is exact, so " 18" or "018" returns null, and a null Value throws
	 * NullPointerException at the first comparison.
	 */
	public static DocumentElementType fromString(String Value)
	{
		if(Value.equals(DocumentElementType.AUDIO.getValue().toString()))
		{
			return DocumentElementType.AUDIO;
		} else 
		if(Value.equals(DocumentElementType.BEGINBLOCK.getValue().toString()))
		{
			return DocumentElementType.BEGINBLOCK;
		} else 
		if(Value.equals(DocumentElementType.BEGINCOLLAPSABLE.getValue().toString()))
		{
			return DocumentElementType.BEGINCOLLAPSABLE;
		} else 
		if(Value.equals(DocumentElementType.BEGINCOLUMNS.getValue().toString()))
		{
			return DocumentElementType.BEGINCOLUMNS;
		} else 
		if(Value.equals(DocumentElementType.BEGINGRID.getValue().toString()))
		{
			return DocumentElementType.BEGINGRID;
		} else 
		if(Value.equals(DocumentElementType.BEGININPUTLIST.getValue().toString()))
		{
			return DocumentElementType.BEGININPUTLIST;
		} else 
		if(Value.equals(DocumentElementType.BEGINLIST.getValue().toString()))
		{
			return DocumentElementType.BEGINLIST;
		} else 
		if(Value.equals(DocumentElementType.BEGINPLUGIN.getValue().toString()))
		{
			return DocumentElementType.BEGINPLUGIN;
		} else 
		if(Value.equals(DocumentElementType.BEGINURL.getValue().toString()))
		{
			return DocumentElementType.BEGINURL;
		} else 
		if(Value.equals(DocumentElementType.BUTTON.getValue().toString()))
		{
			return DocumentElementType.BUTTON;
		} else 
		if(Value.equals(DocumentElementType.COLUMNBREAK.getValue().toString()))
		{
			return DocumentElementType.COLUMNBREAK;
		} else 
		if(Value.equals(DocumentElementType.ENDBLOCK.getValue().toString()))
		{
			return DocumentElementType.ENDBLOCK;
		} else 
		if(Value.equals(DocumentElementType.ENDCOLLAPSABLE.getValue().toString()))
		{
			return DocumentElementType.ENDCOLLAPSABLE;
		} else 
		if(Value.equals(DocumentElementType.ENDCOLUMNS.getValue().toString()))
		{
			return DocumentElementType.ENDCOLUMNS;
		} else 
		if(Value.equals(DocumentElementType.ENDGRID.getValue().toString()))
		{
			return DocumentElementType.ENDGRID;
		} else 
		if(Value.equals(DocumentElementType.ENDINPUTLIST.getValue().toString()))
		{
			return DocumentElementType.ENDINPUTLIST;
		} else 
		if(Value.equals(DocumentElementType.ENDLIST.getValue().toString()))
		{
			return DocumentElementType.ENDLIST;
		} else 
		if(Value.equals(DocumentElementType.ENDPLUGIN.getValue().toString()))
		{
			return DocumentElementType.ENDPLUGIN;
		} else 
		if(Value.equals(DocumentElementType.ENDURL.getValue().toString()))
		{
			return DocumentElementType.ENDURL;
		} else 
		if(Value.equals(DocumentElementType.FILELINK.getValue().toString()))
		{
			return DocumentElementType.FILELINK;
		} else 
		if(Value.equals(DocumentElementType.GRAPH.getValue().toString()))
		{
			return DocumentElementType.GRAPH;
		} else 
		if(Value.equals(DocumentElementType.GRIDCELLBREAK.getValue().toString()))
		{
			return DocumentElementType.GRIDCELLBREAK;
		} else 
		if(Value.equals(DocumentElementType.HEADER.getValue().toString()))
		{
			return DocumentElementType.HEADER;
		} else 
		if(Value.equals(DocumentElementType.HTML.getValue().toString()))
		{
			return DocumentElementType.HTML;
		} else 
		if(Value.equals(DocumentElementType.IMAGE.getValue().toString()))
		{
			return DocumentElementType.IMAGE;
		} else 
		if(Value.equals(DocumentElementType.INCLUDEDOCUMENT.getValue().toString()))
		{
			return DocumentElementType.INCLUDEDOCUMENT;
		} else 
		if(Value.equals(DocumentElementType.INPUTPROPERTY.getValue().toString()))
		{
			return DocumentElementType.INPUTPROPERTY;
		} else 
		if(Value.equals(DocumentElementType.INSERTPROPERTY.getValue().toString()))
		{
			return DocumentElementType.INSERTPROPERTY;
		} else 
		if(Value.equals(DocumentElementType.LINE.getValue().toString()))
		{
			return DocumentElementType.LINE;
		} else 
		if(Value.equals(DocumentElementType.MAP.getValue().toString()))
		{
			return DocumentElementType.MAP;
		} else 
		if(Value.equals(DocumentElementType.OUTPUTPROPERTY.getValue().toString()))
		{
			return DocumentElementType.OUTPUTPROPERTY;
		} else 
		if(Value.equals(DocumentElementType.SPACER.getValue().toString()))
		{
			return DocumentElementType.SPACER;
		} else 
		if(Value.equals(DocumentElementType.TEXT.getValue().toString()))
		{
			return DocumentElementType.TEXT;
		} else 
		if(Value.equals(DocumentElementType.URL.getValue().toString()))
		{
			return DocumentElementType.URL;
		} else 
		if(Value.equals(DocumentElementType.VIDEO.getValue().toString()))
		{
			return DocumentElementType.VIDEO;
		} else 
		if(Value.equals(DocumentElementType.YOUTUBEVIDEO.getValue().toString()))
		{
			return DocumentElementType.YOUTUBEVIDEO;
		} else 
		{
			// Reached for any string that is not exactly one of the 36 codes, so callers get null
			// rather than an exception.
			return null;
		}
	}
}
