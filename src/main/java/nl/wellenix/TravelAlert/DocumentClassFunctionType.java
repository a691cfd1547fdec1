/*
 * Lists document-class functions, each bound to a fixed numeric code, and maps a code's decimal
 * text back to its constant.
 */
package nl.wellenix.TravelAlert;

/**
 * Declaration order differs from code order: DELETE has ordinal 1 but value 2.
 */
public enum DocumentClassFunctionType 
	 {
	 ADD(0)
		,
	 DELETE(2)
		,
	 DOWNLOAD(4)
		,
	 EXECUTE(6)
		,
	 EXECUTEONOBJECT(7)
		,
	 MODIFY(1)
		,
	 VIEW(3)
		,
	 VIEWDASHBOARD(8)
		,
	 VIEWDOCUMENT(5)
	 ;	 
	 private long m_Value;
	 
	 private DocumentClassFunctionType(long aValue)
		 {
		 m_Value = aValue;
		 }
	
	public Long getValue()
		 {
		 return m_Value;
		 }
	
	/**
	 * Tests each constant's code text in turn, so "7" returns EXECUTEONOBJECT; unmatched text
	 * returns null and a null argument throws NullPointerException.
	 */
	public static DocumentClassFunctionType fromString(String aValue) 
		 {
		 if (aValue.equals(ADD.getValue().toString()))	
				 {
				 return ADD;
				 }
		 else if (aValue.equals(DELETE.getValue().toString()))	
				 {
				 return DELETE;
				 }
		 else if (aValue.equals(DOWNLOAD.getValue().toString()))	
				 {
				 return DOWNLOAD;
				 }
		 else if (aValue.equals(EXECUTE.getValue().toString()))	
				 {
				 return EXECUTE;
				 }
		 else if (aValue.equals(EXECUTEONOBJECT.getValue().toString()))	
				 {
				 return EXECUTEONOBJECT;
				 }
		 else if (aValue.equals(MODIFY.getValue().toString()))	
				 {
				 return MODIFY;
				 }
		 else if (aValue.equals(VIEW.getValue().toString()))	
				 {
				 return VIEW;
				 }
		 else if (aValue.equals(VIEWDASHBOARD.getValue().toString()))	
				 {
				 return VIEWDASHBOARD;
				 }
		 else if (aValue.equals(VIEWDOCUMENT.getValue().toString()))	
				 {
				 return VIEWDOCUMENT;
				 }
		 else 
			 {
			 return null;
			 }
		 }
	 }
