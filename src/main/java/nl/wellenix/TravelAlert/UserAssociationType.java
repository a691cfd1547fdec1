/*
 * Maps user association kinds to numeric codes 0 to 2, with a reverse lookup from decimal text.
 * For example, "1" gives FACEBOOK.
 */
package nl.wellenix.TravelAlert;

public enum UserAssociationType
{
	EMAILADDRESS(0),
	FACEBOOK(1),
	LINKEDIN(2),
	;

	private long m_Value;

    UserAssociationType(long value)
    {
        this.m_Value = value;
    }
    

    public Long getValue()
    {
        return m_Value;
    }
    

    /**
     * Any text other than "0", "1" or "2" returns null, and null text throws NullPointerException.
     */
    public static UserAssociationType fromString(String text)
    {
        if(text.equals(EMAILADDRESS.getValue().toString()))
        {
        	return EMAILADDRESS;
        }

        if(text.equals(FACEBOOK.getValue().toString()))
        {
        	return FACEBOOK;
        }

        if(text.equals(LINKEDIN.getValue().toString()))
        {
        	return LINKEDIN;
        }

        return null;
    }

}
