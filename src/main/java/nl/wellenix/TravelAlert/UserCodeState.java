/*
 * Maps user code states to numeric codes 0 to 3. UNKNOWN is 0, and the constants are declared out
 * of numeric order.
 */
package nl.wellenix.TravelAlert;

public enum UserCodeState
{
	ACTIVE(2),
	NEW(1),
	NOTAVAILABLE(3),
	UNKNOWN(0),
	;

	private long m_Value;

    UserCodeState(long value)
    {
        this.m_Value = value;
    }
    

    public Long getValue()
    {
        return m_Value;
    }
    

    /**
     * Matches the exact decimal string, so "2" gives ACTIVE and unlisted codes such as "4" give
     * null. Null text throws.
     */
    public static UserCodeState fromString(String text)
    {
        if(text.equals(ACTIVE.getValue().toString()))
        {
        	return ACTIVE;
        }

        if(text.equals(NEW.getValue().toString()))
        {
        	return NEW;
        }

        if(text.equals(NOTAVAILABLE.getValue().toString()))
        {
        	return NOTAVAILABLE;
        }

        if(text.equals(UNKNOWN.getValue().toString()))
        {
        	return UNKNOWN;
        }

        return null;
    }

}
