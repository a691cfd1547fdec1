/*
 * Trace categories, each with a numeric value; fromString parses the decimal text of that value,
 * so "3" gives CRASH and "4" gives STATISTIC.
 */
package nl.wellenix.android.map.enums;

public enum MapTraceType {

	CRASH((long)3),
	ERROR((long)2),
	INFORMATION((long)0),
	WARNING((long)1),
	STATISTIC((long)4);
	
	private long m_Value;
	
	private MapTraceType(long value) {
		m_Value = value;	
	}
	
    public Long getValue() {
        return m_Value;
    }
    
    public static MapTraceType fromString(String value) {
    	if (value.equals(CRASH.getValue().toString()))
    		return CRASH;
    	else if (value.equals(ERROR.getValue().toString()))
    		return ERROR;
    	else if (value.equals(INFORMATION.getValue().toString()))
    		return INFORMATION;
    	else if (value.equals(WARNING.getValue().toString()))
    		return WARNING;
    	else if (value.equals(STATISTIC.getValue().toString()))
    		return STATISTIC;

    	// Any other text, such as "5" or the name "CRASH", yields null rather than a default, so
    	// callers must handle null.
    	return null;
    }
}
