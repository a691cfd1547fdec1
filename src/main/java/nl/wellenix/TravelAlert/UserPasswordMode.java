/*
 * Maps how a password value is encoded to a numeric code: PLAINTEXT is 0, MD5HASH is 1 and
 * SHA256HASH is 2.
 */
package nl.wellenix.TravelAlert;

public enum UserPasswordMode
{
	MD5HASH(1),
	PLAINTEXT(0),
	SHA256HASH(2),
	;

	private long m_Value;

    UserPasswordMode(long value)
    {
        this.m_Value = value;
    }
    

    public Long getValue()
    {
        return m_Value;
    }
    

    /**
     * Exact text match on the code. For example, "2" gives SHA256HASH, and any unlisted code gives
     * null.
     */
    public static UserPasswordMode fromString(String text)
    {
        if(text.equals(MD5HASH.getValue().toString()))
        {
        	return MD5HASH;
        }

        if(text.equals(PLAINTEXT.getValue().toString()))
        {
        	return PLAINTEXT;
        }

        if(text.equals(SHA256HASH.getValue().toString()))
        {
        	return SHA256HASH;
        }

        return null;
    }

}
