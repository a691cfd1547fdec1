/*
 * Maps the region-type codes 0 to 3 to constants. fromString converts the decimal text of a code
 * back into its constant.
 */
package nl.wellenix.TravelAlert;

public enum RegionType {
	
	ADDRESS (1),
	
	CITY (0),
	
	HISTORICADDRESS (3),

	/**
	 * ordinal() does not match the code. ADDRESS has ordinal 0 but value 1, and CITY has ordinal 1
	 * but value 0.
	 */
	HISTORICCITY (2);
	
	   private long m_Value;

	   private RegionType(long value) {
	        this.m_Value = value;
	    }

	    public Long getValue() { return m_Value; }

	    /**
	     * Compares text with each code's decimal text. "3" gives HISTORICADDRESS, unmatched text
	     * gives null, and null text throws NullPointerException.
	     */
	    public static RegionType fromString(String text) {
	        if (text.equals(RegionType.ADDRESS.getValue().toString()))
	        {
	        	return RegionType.ADDRESS;
	        }
	        else if (text.equals(RegionType.CITY.getValue().toString()))
	        {
	        	return RegionType.CITY;
	        }
	        else if (text.equals(RegionType.HISTORICADDRESS.getValue().toString()))
	        {
	        	return RegionType.HISTORICADDRESS;
	        }
	        else if (text.equals(RegionType.HISTORICCITY.getValue().toString()))
	        {
	        	return RegionType.HISTORICCITY;
	        }

	        return null;
	    }
}
