/*
 * Maps each travel mode of a trip leg to the fixed numeric code used on the wire. The fromString
 * method turns that code, written as decimal text, back into a constant. The constants are listed
 * in alphabetical order, not by code, so ordinal() does not equal the code: BICYCLE has ordinal 0
 * but code 4.
 */
package nl.wellenix.TravelAlert;

public enum TripLegModality
{
	BICYCLE(4),
	BUS(2),
	CAR(5),
	FERRY(6),
	SUBWAY(7),
	TAXI(9),
	TRAIN(3),
	TRAM(8),
	UNKNOWN(0),
	WALK(1),
	;

	private long m_Value;

    TripLegModality(long value)
    {
        this.m_Value = value;
    }
    

    public Long getValue()
    {
        return m_Value;
    }
    

    /**
     * Compares the text exactly against each code's decimal string. For example, "3" gives TRAIN,
     * while "03", " 3" or "11" give null. A null argument throws NullPointerException, because
     * equals is called on the text.
     */
    public static TripLegModality fromString(String text)
    {
        if(text.equals(BICYCLE.getValue().toString()))
        {
        	return BICYCLE;
        }

        if(text.equals(BUS.getValue().toString()))
        {
        	return BUS;
        }

        if(text.equals(CAR.getValue().toString()))
        {
        	return CAR;
        }

        if(text.equals(FERRY.getValue().toString()))
        {
        	return FERRY;
        }

        if(text.equals(SUBWAY.getValue().toString()))
        {
        	return SUBWAY;
        }

        if(text.equals(TAXI.getValue().toString()))
        {
        	return TAXI;
        }

        if(text.equals(TRAIN.getValue().toString()))
        {
        	return TRAIN;
        }

        if(text.equals(TRAM.getValue().toString()))
        {
        	return TRAM;
        }

        if(text.equals(UNKNOWN.getValue().toString()))
        {
        	return UNKNOWN;
        }

        if(text.equals(WALK.getValue().toString()))
        {
        	return WALK;
        }

        // Reached when no code matches, so callers must handle a null result.
        return null;
    }

}
