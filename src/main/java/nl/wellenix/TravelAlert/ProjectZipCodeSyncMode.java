/*
 * Maps the sync-mode codes 0, 1 and 2 to constants. fromString converts the decimal text of a code
 * back into its constant.
 */
package nl.wellenix.TravelAlert;

public enum ProjectZipCodeSyncMode {
	
	REGION (1),
	
	SELECTION (2),
	
	/**
	 * Declaration order differs from the codes, so ordinal() is not the code. TIMESLOT has ordinal
	 * 2 but value 0.
	 */
	TIMESLOT (0);

	   private long m_Value;

	   private ProjectZipCodeSyncMode(long value) {
	        this.m_Value = value;
	    }

	    public Long getValue() { return m_Value; }

	    /**
	     * Matches the exact decimal text of each code. "2" gives SELECTION, "02" or any unknown
	     * text gives null, and a null argument throws NullPointerException.
	     */
	    public static ProjectZipCodeSyncMode fromString(String text) {
	        if (text.equals(ProjectZipCodeSyncMode.REGION.getValue().toString()))
	        {
	        	return ProjectZipCodeSyncMode.REGION;
	        }
	        else if (text.equals(ProjectZipCodeSyncMode.SELECTION.getValue().toString()))
	        {
	        	return ProjectZipCodeSyncMode.SELECTION;
	        }
	        else if (text.equals(ProjectZipCodeSyncMode.TIMESLOT.getValue().toString()))
	        {
	        	return ProjectZipCodeSyncMode.TIMESLOT;
	        }

	        return null;
	    }
	}
