/*
 * Lists the two sort directions with the numeric codes sent on the wire; getValue gives the code
 * and fromString turns its decimal text back into a constant.
 */
package nl.wellenix.TravelAlert;

/// <summary>Describes values that represent the measurement sort directions.</summary>
public enum FolderMeasurementSortDirection
{
	ASCENDING(0),
	DESCENDING(1);

	private long m_Value;

	private FolderMeasurementSortDirection(long value)
	{
		m_Value = value;
	}

	public Long getValue() { return m_Value; }
	
	public static FolderMeasurementSortDirection fromString(String value)
	{
		if (value.equals(ASCENDING.getValue().toString()))
			return ASCENDING;

		if (value.equals(DESCENDING.getValue().toString()))
			return DESCENDING;

		// Text that matches neither code, for example "2", returns null; a null argument throws
		// NullPointerException.
		return null;
	}
}
