/*
 * Lists device kinds, each bound to a fixed numeric code, and maps the decimal text of a code back
 * to its constant.
 */
package nl.wellenix.TravelAlert;

/**
 * Constants are declared in alphabetical order, not by code, so ordinal() differs from getValue():
 * IPHONE has ordinal 4 but value 0.
 */
public enum DeviceType 
	 {
	 ANDROIDPHONE(3)
		,
	 ANDROIDTABLET(4)
		,
	 EXTERNALDISPLAY(7)
		,
	 IPAD(1)
		,
	 IPHONE(0)
		,
	 IPOD(2)
		,
	 ONBOARDTABLET(8)
		,
	 PORTAL(10)
		,
	 VEHICLE(9)
		,
	 WINDOWSPHONE(5)
		,
	 WINDOWSTABLET(6)
	 ;	 
	 private long m_Value;
	 
	 private DeviceType(long aValue)
		 {
		 m_Value = aValue;
		 }
	
	/**
	 * Autoboxes the stored long into a Long, whose toString gives the decimal text that fromString
	 * compares against.
	 */
	public Long getValue()
		 {
		 return m_Value;
		 }
	
	/**
	 * Compares the text with each constant's decimal code in turn, so "9" returns VEHICLE; text
	 * such as "09" or " 9" matches nothing and yields null, and a null argument throws
	 * NullPointerException.
	 */
	public static DeviceType fromString(String aValue) 
		 {
		 if (aValue.equals(ANDROIDPHONE.getValue().toString()))	
				 {
				 return ANDROIDPHONE;
				 }
		 else if (aValue.equals(ANDROIDTABLET.getValue().toString()))	
				 {
				 return ANDROIDTABLET;
				 }
		 else if (aValue.equals(EXTERNALDISPLAY.getValue().toString()))	
				 {
				 return EXTERNALDISPLAY;
				 }
		 else if (aValue.equals(IPAD.getValue().toString()))	
				 {
				 return IPAD;
				 }
		 else if (aValue.equals(IPHONE.getValue().toString()))	
				 {
				 return IPHONE;
				 }
		 else if (aValue.equals(IPOD.getValue().toString()))	
				 {
				 return IPOD;
				 }
		 else if (aValue.equals(ONBOARDTABLET.getValue().toString()))	
				 {
				 return ONBOARDTABLET;
				 }
		 else if (aValue.equals(PORTAL.getValue().toString()))	
				 {
				 return PORTAL;
				 }
		 else if (aValue.equals(VEHICLE.getValue().toString()))	
				 {
				 return VEHICLE;
				 }
		 else if (aValue.equals(WINDOWSPHONE.getValue().toString()))	
				 {
				 return WINDOWSPHONE;
				 }
		 else if (aValue.equals(WINDOWSTABLET.getValue().toString()))	
				 {
				 return WINDOWSTABLET;
				 }
		 else 
			 {
			 return null;
			 }
		 }
	 }
