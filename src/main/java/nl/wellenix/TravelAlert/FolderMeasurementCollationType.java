/*
 * Maps the two collation types to numeric codes, FOLDER 1 and USER 0. fromString turns "1" or "0"
 * back into a constant, returns null for other text and throws on a null argument.
 */
package nl.wellenix.TravelAlert;

public enum FolderMeasurementCollationType
{
	
	//# OPTIONS
	
	FOLDER(1L),
	USER(0L);

	//# ENTITY DATA

	private long m_Value;

	//# CONSTRUCTOR

	private FolderMeasurementCollationType(long val)
	{
		m_Value = val;
	}

	//# EXECUTION SUPPORT

	public Long getValue()
	{
		return m_Value;
	}

	public static FolderMeasurementCollationType fromString(String val)
	{
		if (val.equals(FOLDER.getValue().toString()))
			return FOLDER;
		else if (val.equals(USER.getValue().toString()))
			return USER;

		return null;
	}
	
}
