package nl.wellenix.android.map.enums;

/**
 * Enumeration for the geofence monitoring state
 *
 */
public enum MapGeofenceState {
	
	None(0),
	
	Inside(1),
	
	Outside(2);
	
	private int code;
	
	private MapGeofenceState(int code) {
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
	 * getDisplayName method
	 *
	 * @param state state
	 * @return value
	 */
	public static String getDisplayName(MapGeofenceState state) {
		String ret = "None";
		
		// A null state throws NullPointerException from this switch. Every constant has its own
		// case.
		switch (state) {
			case None:
				ret = "None";
				break;
			case Inside:
				ret = "Inside";
				break;
			case Outside:
				ret = "Outside";
				break;
		}
		
		return ret;
	}
}
