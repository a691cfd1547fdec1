/*
 * Maps the two sort directions to codes 0 and 1. fromString matches the exact decimal text, so "1"
 * gives DESCENDING and anything else, including "01", gives null.
 */
package nl.wellenix.TravelAlert;

public enum FolderDocumentSortDirection
{
	
	//# OPTIONS
	
	ASCENDING(0L),
	DESCENDING(1L);

	//# ENTITY DATA

	private long m_Value;

	//# CONSTRUCTOR

	private FolderDocumentSortDirection(long val)
	{
		m_Value = val;
	}

	//# EXECUTION SUPPORT

	public Long getValue()
	{
		return m_Value;
	}

	public static FolderDocumentSortDirection fromString(String val)
	{
		if (val.equals(ASCENDING.getValue().toString()))
			return ASCENDING;
		else if (val.equals(DESCENDING.getValue().toString()))
			return DESCENDING;

		return null;
	}
	
}
