/*
 * Message severity with a numeric value; fromString matches the constant name ("CRITICAL",
 * "WARNING", "INFORMATION"), not the number, and falls back to INFORMATION.
 */
package nl.wellenix.android.map.enums;

public enum MapMessageLevel {

	INFORMATION((long)0),
	WARNING((long)1),
	CRITICAL((long)2);

	private long m_Value;
	
	private MapMessageLevel(long value) {
		m_Value = value;	
	}
	
    public Long getValue() {
        return m_Value;
    }
    
    public static MapMessageLevel fromString(String value) {
    	// value must be non-null, since equals is called on it.
    	if (value.equals(CRITICAL.toString()))
    		return CRITICAL;
    	else if (value.equals(INFORMATION.toString()))
    		return INFORMATION;
    	else if (value.equals(WARNING.toString()))
    		return WARNING;

    	return INFORMATION;
    }
}
