/*
 * Maps document sort keys to numeric codes. fromString compares the input with each code's decimal
 * text, so "3" gives DOCUMENTREADCOUNT and unknown text gives null.
 */
package nl.wellenix.TravelAlert;

public enum FolderDocumentSortOrder
{
	
	//# OPTIONS
	
	DOCUMENTCODE(1L),
	DOCUMENTNAME(2L),
	DOCUMENTREADCOUNT(3L),
	/**
	 * Declared last but coded 0, so its ordinal() is 3 while getValue() is 0, and the two must not
	 * be used interchangeably.
	 */
	DOCUMENTVERSIONPUBLISHTIME(0L);

	//# ENTITY DATA

	private long m_Value;

	//# CONSTRUCTOR

	private FolderDocumentSortOrder(long val)
	{
		m_Value = val;
	}

	//# EXECUTION SUPPORT

	public Long getValue()
	{
		return m_Value;
	}

	public static FolderDocumentSortOrder fromString(String val)
	{
		if (val.equals(DOCUMENTCODE.getValue().toString()))
			return DOCUMENTCODE;
		else if (val.equals(DOCUMENTNAME.getValue().toString()))
			return DOCUMENTNAME;
		else if (val.equals(DOCUMENTREADCOUNT.getValue().toString()))
			return DOCUMENTREADCOUNT;
		else if (val.equals(DOCUMENTVERSIONPUBLISHTIME.getValue().toString()))
			return DOCUMENTVERSIONPUBLISHTIME;

		return null;
	}
	
}
