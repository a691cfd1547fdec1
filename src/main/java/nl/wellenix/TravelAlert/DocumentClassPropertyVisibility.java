/*
 * Lists property visibility levels with numeric codes and maps a code's decimal text back to its
 * constant.
 */
package nl.wellenix.TravelAlert;

public enum DocumentClassPropertyVisibility 
	 {
	 FOREIGN(2)
		,
	 LIST(1)
		,
	 NONE(0)
	 ;	 
	 private long m_Value;
	 
	 private DocumentClassPropertyVisibility(long aValue)
		 {
		 m_Value = aValue;
		 }
	
	public Long getValue()
		 {
		 return m_Value;
		 }
	
	/**
	 * "2" returns FOREIGN and "0" returns NONE; other text gives null, and null input throws
	 * NullPointerException.
	 */
	public static DocumentClassPropertyVisibility fromString(String aValue) 
		 {
		 if (aValue.equals(FOREIGN.getValue().toString()))	
				 {
				 return FOREIGN;
				 }
		 else if (aValue.equals(LIST.getValue().toString()))	
				 {
				 return LIST;
				 }
		 else if (aValue.equals(NONE.getValue().toString()))	
				 {
				 return NONE;
				 }
		 else 
			 {
			 return null;
			 }
		 }
	 }
