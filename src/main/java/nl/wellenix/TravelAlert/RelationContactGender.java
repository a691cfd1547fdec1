/*
 * Maps the gender codes 0 and 1 to constants, and fromString maps the decimal text of a code back
 * to its constant.
 */
package nl.wellenix.TravelAlert;

// Define the possible Gender values

public enum RelationContactGender {

	FEMALE (1),
	/**
	 * FEMALE is declared first, so its ordinal is 0 while its code is 1. Use getValue, not
	 * ordinal(), for the code.
	 */
	MALE (0);
	

	   private long m_Value;

	   private RelationContactGender(long value) {
	        this.m_Value = value;
	    }

	    public Long getValue() { return m_Value; }

	    /**
	     * "1" gives FEMALE and "0" gives MALE. Any other text gives null, and null text throws
	     * NullPointerException.
	     */
	    public static RelationContactGender fromString(String text) {
	        if (text.equals(RelationContactGender.FEMALE.getValue().toString()))
	        {
	        	return RelationContactGender.FEMALE;
	        }
	        else if (text.equals(RelationContactGender.MALE.getValue().toString()))
	        {
	        	return RelationContactGender.MALE;
	        }

	        return null;
	    }
	}
