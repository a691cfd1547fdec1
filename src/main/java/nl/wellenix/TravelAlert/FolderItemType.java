/*
 * Maps folder item kinds to numeric codes, DOCUMENT 0 and FILE 1. fromString matches their decimal
 * text and returns null for anything else.
 */
package nl.wellenix.TravelAlert;

public enum FolderItemType
{
	
	//# OPTIONS
	
	DOCUMENT(0L),
	FILE(1L);

	//# ENTITY DATA

	private long m_Value;

	//# CONSTRUCTOR

	private FolderItemType(long val)
	{
		m_Value = val;
	}

	//# EXECUTION SUPPORT

	public Long getValue()
	{
		return m_Value;
	}

	public static FolderItemType fromString(String val)
	{
		if (val.equals(DOCUMENT.getValue().toString()))
			return DOCUMENT;
		else if (val.equals(FILE.getValue().toString()))
			return FILE;

		return null;
	}
	
}
