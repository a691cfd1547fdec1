/*
 * Maps each organisation device type to a fixed numeric code, and back from that code's decimal
 * text through fromString.
 */
package nl.wellenix.TravelAlert;

public enum OrganisationDeviceType
{
    GUESTLIST(0),
    PLAYLIST(1),
    PRODUCTLIST(3),
    ROUTEDISPLAY(100),
    /**
     * Codes don't follow declaration order (SITELIST is 2 but declared last), so ordinal() must
     * not stand in for getValue().
     */
    SITELIST(2);

    private long m_Value;

    OrganisationDeviceType(long value)
    {
        m_Value = value;
    }

    public Long getValue()
    {
        return m_Value;
    }

    public static OrganisationDeviceType fromString(String str)
    {
        // Matches only the exact decimal text, so "3" gives PRODUCTLIST but "03" gives null; a
        // null str throws NullPointerException.
        if (str.equals(GUESTLIST.getValue().toString()))
            return GUESTLIST;
        else if (str.equals(PLAYLIST.getValue().toString()))
            return PLAYLIST;
        else if (str.equals(PRODUCTLIST.getValue().toString()))
            return PRODUCTLIST;
        else if (str.equals(ROUTEDISPLAY.getValue().toString()))
            return ROUTEDISPLAY;
        else if (str.equals(SITELIST.getValue().toString()))
            return SITELIST;
        else
            return null;
    }

}
