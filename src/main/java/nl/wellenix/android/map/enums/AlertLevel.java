package nl.wellenix.android.map.enums;

/**
 * Enumeration for the alert level
 *
 */
enum AlertLevel {
	
	/**
	 * Information
	 */
	Information(0),
	
	/**
	 * Warning
	 */
	Warning(1),
	
	/**
	 * Critical 
	 */
	Critical(2);
	
	private int code;
	
	private AlertLevel(int code) {
		this.code = code;
	}
	
	/**
	 * getCode method
	 *
	 * @return value
	 */
	public int getCode() {
		return this.code;
	}
	
	/**
	 * getByCode method
	 *
	 * @param code code
	 * @return value
	 */
	public static AlertLevel getByCode(int code) {
		// default is information
		AlertLevel ret = Information;
		
		// Unknown codes, including negatives and anything above 2, fall back to Information, so
		// the result is never null.
		switch(code) {
			case 0: ret = Information;
				break;
			case 1: ret = Warning;
				break;
			case 2: ret = Critical;
				break;
			default:
				ret = Information;
		}
		
		return ret;
	}
	
	/**
	 * getDisplayName method
	 *
	 * @param level level
	 * @return value
	 */
	public static String getDisplayName(AlertLevel level) {
		String ret = "Unknown";
		
	    // Every constant has its own case, so a non-null level never yields "Unknown". A null
	    // level throws NullPointerException at this switch.
	    switch (level) {
	        case  Information: ret = "Information"; break;
	        case  Warning: ret = "Warning"; break;
	        case  Critical: ret = "Critical"; break;
	    }
	    
	    return ret;
	}
}
