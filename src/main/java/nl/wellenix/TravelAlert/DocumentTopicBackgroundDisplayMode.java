/*
 * Maps topic background display modes to codes OPAQUE 0, SEMITRANSPARENT 1 and TRANSPARENT 2, with
 * getValue giving the code and fromString reversing it.
 */
package nl.wellenix.TravelAlert;

public enum DocumentTopicBackgroundDisplayMode
{
	OPAQUE(0L),
	SEMITRANSPARENT(1L),
	TRANSPARENT(2L);

	private long m_Value;
	
	private DocumentTopicBackgroundDisplayMode(long Value)
	{
		m_Value = Value;
	}
	
	public Long getValue()
	{
		return m_Value;
	}
	
	/**
	 * The alphabetical listing happens to match code order here, but lookup still compares each
	 * code's decimal text, so "2" gives TRANSPARENT and "02" gives null.
	 */
	public static DocumentTopicBackgroundDisplayMode fromString(String Value)
	{
		if(Value.equals(DocumentTopicBackgroundDisplayMode.OPAQUE.getValue().toString()))
		{
			return DocumentTopicBackgroundDisplayMode.OPAQUE;
		} else 
		if(Value.equals(DocumentTopicBackgroundDisplayMode.SEMITRANSPARENT.getValue().toString()))
		{
			return DocumentTopicBackgroundDisplayMode.SEMITRANSPARENT;
		} else 
		if(Value.equals(DocumentTopicBackgroundDisplayMode.TRANSPARENT.getValue().toString()))
		{
			return DocumentTopicBackgroundDisplayMode.TRANSPARENT;
		} else 
		{
			return null;
		}
	}
}
