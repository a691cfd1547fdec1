/*
 * Maps the two genders to codes, MALE to 0 and FEMALE to 1, with a reverse lookup from text.
 */
package nl.wellenix.TravelAlert;

public enum UserGender
{
	FEMALE(1),
	MALE(0),
	;

	private long m_Value;

    UserGender(long value)
    {
        this.m_Value = value;
    }
    

    public Long getValue()
    {
        return m_Value;
    }
    

    /**
     * Only "0" or "1" match. Anything else returns null.
     */
    public static UserGender fromString(String text)
    {
        if(text.equals(FEMALE.getValue().toString()))
        {
        	return FEMALE;
        }

        if(text.equals(MALE.getValue().toString()))
        {
        	return MALE;
        }

        return null;
    }

}
