/*
 * Maps each function display mode to a numeric code. fromString turns that code's decimal text
 * back into a constant, for example "0" gives INVISIBLE, and returns null for any other text.
 */
package nl.wellenix.TravelAlert;

public enum FolderDocumentObjectFunctionDisplayMode
{
	
	//# OPTIONS
	
	DISABLED(1L),
	ENABLED(2L),
	INVISIBLE(0L);

	//# ENTITY DATA

	private long m_Value;

	//# CONSTRUCTOR

	private FolderDocumentObjectFunctionDisplayMode(long val)
	{
		m_Value = val;
	}

	//# EXECUTION SUPPORT

	public Long getValue()
	{
		return m_Value;
	}

	public static FolderDocumentObjectFunctionDisplayMode fromString(String val)
	{
		// A null argument throws NullPointerException here, because equals is called on it.
		if (val.equals(DISABLED.getValue().toString()))
			return DISABLED;
		else if (val.equals(ENABLED.getValue().toString()))
			return ENABLED;
		else if (val.equals(INVISIBLE.getValue().toString()))
			return INVISIBLE;

		return null;
	}
	
}
