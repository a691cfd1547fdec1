/*
 * Maps each foreground detection mode to a one-letter code and a display label, and parses a code
 * back into a mode.
 */
package nl.wellenix.android.map.enums;

/**
 * The foreground detection mode
 *
 */
public enum ForegroundDetectionMode {
	
	Normal("N"),
	
    Aggressive("A");
	
	private static final String N = "N";
	private static final String A = "A";
	
	private String m_Code;
		
    private ForegroundDetectionMode(String code)
    {
    	m_Code = code;
    }
    
    /**
     * Get the code for this enum
     */
    public String getCode() {
        return m_Code;
    }
    
    public static ForegroundDetectionMode getByCode(String code) {
        // Normal is the fallback, so null or any code other than "A" and "N" yields it; calling
        // equals on the constant rather than on the input tolerates null.
        ForegroundDetectionMode ret = Normal;
        
        if (A.equals(code)) {
        	ret = Aggressive;
        } else if (N.equals(code)) {        
        	ret = Normal;
        }
        
        return ret;
    }
    
    public static String getDisplayName(ForegroundDetectionMode loggingMode) {
        String ret = "Unknown";
        
        // A null mode throws here, since switching on a null enum fails.
        switch (loggingMode) {
            case  Normal: ret = "Normal"; break;
            case  Aggressive: ret = "Agressive"; break;
        }
        
        return ret;
    }	
}
