package nl.wellenix.android.map.enums;

/**
 * Enumeration for traffic jam type
 *
 */
public enum TrafficJamTypeCode {
	
	/**
	 * Trafficjam Stop
	 */
	Stop(1),
	
	/**
	 * Trafficjam slow going
	 */
	Slow(2),
	
	/**
	 * Trafficjam is slow going and stopping
	 */
	SlowStop(3);
	
	private int code;
	
	private TrafficJamTypeCode(int code) {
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
	 * @param value value
	 * @return value
	 */
	public static TrafficJamTypeCode getByCode(int value) {
		// default is slow
		TrafficJamTypeCode ret = Slow;
		
		// There is no code 0. Zero, negatives and anything above 3 fall back to Slow, the same as
		// the initial value above, so null is never returned.
		switch(value) {
			case 1: ret = Stop;
				break;
			case 2: ret = Slow;
				break;
			case 3: ret = SlowStop;
				break;
			default:
				ret = Slow;
		}
		
		return ret;
	}
	
	/**
	 * getDisplayName method
	 *
	 * @param trafficJamTypeCode traffic jam type code
	 * @return value
	 */
	public static String getDisplayName(TrafficJamTypeCode trafficJamTypeCode) {
		String ret = "Slow";
		
	    // A null argument throws NullPointerException from this switch.
	    switch (trafficJamTypeCode) {
	        case  Stop: ret = "Stop"; break;
	        case  Slow: ret = "Slow"; break;
	        case  SlowStop: ret = "SlowStop"; break;
	    }
	    
	    return ret;
	}
}
