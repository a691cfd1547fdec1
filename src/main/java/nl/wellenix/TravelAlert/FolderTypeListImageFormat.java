/*
 * Lists the folder list image formats with their numeric codes. Declaration order differs from
 * code order, since CIRCLE is 3 yet declared first, so ordinal() is not the code and getValue must
 * be used instead.
 */
package nl.wellenix.TravelAlert;

/// <summary>Describes values that represent the folder list image format.</summary>
public enum FolderTypeListImageFormat
{
	CIRCLE(3),
	NONE(0),
	RECTANGLE(1),
	SQUARE(2);

	private long m_Value;

	private FolderTypeListImageFormat(long value)
	{
		m_Value = value;
	}

	public Long getValue() { return m_Value; }
	
	public static FolderTypeListImageFormat fromString(String value)
	{
		if (value.equals(CIRCLE.getValue().toString()))
			return CIRCLE;

		if (value.equals(NONE.getValue().toString()))
			return NONE;

		if (value.equals(RECTANGLE.getValue().toString()))
			return RECTANGLE;

		if (value.equals(SQUARE.getValue().toString()))
			return SQUARE;

		// Text that matches none of the four codes returns null.
		return null;
	}
}
