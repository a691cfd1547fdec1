/*
 * Maps the three SDK logging modes to single-letter codes and readable labels. getByCode turns a
 * stored code back into a mode, and getDisplayName gives the label.
 */
package nl.wellenix.android.map.enums;

/**
 * The current mode of the SDK
 */
public enum LoggingMode {

	/**
	 * Full monitor is enabled
	 */
	FullMonitoring("F"),
	
	/**
	 * Statistics are enabled
	 */
	StatisticsOnly("S"),
	
	/**
	 * Monitoring is disabled
	 */
	NoMonitoring("N");
	
	/**
	 * Kept as separate constants so getByCode can call equals on them with the input string as the
	 * argument, which tolerates a null input.
	 */
	private static final String F = "F";
	private static final String N = "N";
	private static final String S = "S";
	
	private String m_Code;
		
    private LoggingMode(String code)
    {
    	m_Code = code;
    }
    
    /**
     * Get the code for this enum
     */
    public String getCode() {
        return m_Code;
    }
    
    public static LoggingMode getByCode(String code) {
        // FullMonitoring is both the result for "F" and the fallback, so null or an unknown code
        // such as "X" also yields full monitoring.
        LoggingMode ret = FullMonitoring;
        
        if (F.equals(code)) {
        	ret = FullMonitoring;
        } else if (S.equals(code)) {
        	ret = StatisticsOnly;
        } else if (N.equals(code)) {        
        	ret = NoMonitoring;
        }
        
        return ret;
    }
    
    public static String getDisplayName(LoggingMode loggingMode) {
        String ret = "Unknown";
        
        switch (loggingMode) {
            case  FullMonitoring: ret = "Full Monitoring"; break;
            case  StatisticsOnly: ret = "Statistics Only"; break;
            case  NoMonitoring: ret = "No Monitoring"; break;
        }
        
        return ret;
    }	
}
