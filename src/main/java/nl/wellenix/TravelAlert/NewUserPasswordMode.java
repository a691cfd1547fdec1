/*
 * Enum of password modes, each tied to a numeric code that is written as decimal text and read
 * back by fromString.
 */
package nl.wellenix.TravelAlert;

public enum NewUserPasswordMode
{
	MD5HASH(1),
	PLAINTEXT(0),
	SHA256HASH(2);
	
    private long m_Value;
    
    private NewUserPasswordMode(long value) { 
       m_Value = value;
    }

    public Long getValue() { 
    	return m_Value;
    } 
    
    /**
     * Compares the text with each code's decimal form, so "2" gives SHA256HASH and unmatched text
     * gives null. Null text throws NullPointerException at the first equals call.
     */
    public static NewUserPasswordMode fromString(String text) {
    	if (text.equals(NewUserPasswordMode.MD5HASH.getValue().toString()))
    	{
    		return NewUserPasswordMode.MD5HASH;
    	}
    	if (text.equals(NewUserPasswordMode.PLAINTEXT.getValue().toString()))
    	{
    		return NewUserPasswordMode.PLAINTEXT;
    	}
    	if (text.equals(NewUserPasswordMode.SHA256HASH.getValue().toString()))
    	{
    		return NewUserPasswordMode.SHA256HASH;
    	}

        return null;
      }
}
