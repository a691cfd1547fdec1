/*
 * Maps weekdays to codes 1 (Monday) through 7 (Sunday). This numbering matches
 * java.time.DayOfWeek.getValue(), but not Calendar.DAY_OF_WEEK, where Sunday is 1.
 */
package nl.wellenix.TravelAlert;

public enum WeekDay
{
	FRIDAY(5),
	MONDAY(1),
	SATURDAY(6),
	SUNDAY(7),
	THURSDAY(4),
	TUESDAY(2),
	WEDNESDAY(3),
	;

	private long m_Value;

    WeekDay(long value)
    {
        this.m_Value = value;
    }
    

    public Long getValue()
    {
        return m_Value;
    }
    

    /**
     * Exact decimal match, so "7" gives SUNDAY. Since no day uses 0, "0" returns null, as does any
     * other unlisted text. Null text throws NullPointerException.
     */
    public static WeekDay fromString(String text)
    {
        if(text.equals(FRIDAY.getValue().toString()))
        {
        	return FRIDAY;
        }

        if(text.equals(MONDAY.getValue().toString()))
        {
        	return MONDAY;
        }

        if(text.equals(SATURDAY.getValue().toString()))
        {
        	return SATURDAY;
        }

        if(text.equals(SUNDAY.getValue().toString()))
        {
        	return SUNDAY;
        }

        if(text.equals(THURSDAY.getValue().toString()))
        {
        	return THURSDAY;
        }

        if(text.equals(TUESDAY.getValue().toString()))
        {
        	return TUESDAY;
        }

        if(text.equals(WEDNESDAY.getValue().toString()))
        {
        	return WEDNESDAY;
        }

        return null;
    }

}
