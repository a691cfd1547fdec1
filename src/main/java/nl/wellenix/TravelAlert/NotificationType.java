/*
 * Enumerates notification kinds, each with a numeric code: 0 for information, 1 for Twitter, and
 * 100 to 102 for traffic jam, accident and roadblock.
 */
package nl.wellenix.TravelAlert;

public enum NotificationType
{
	INFORMATION(0),
	TRAFFICACCIDENT(101),
	TRAFFICJAM(100),
	TRAFFICROADBLOCK(102),
	TWITTER(1);
	
    private long m_Value;
    
    private NotificationType(long value) { 
       m_Value = value;
    }

    public Long getValue() { 
    	return m_Value;
    } 
    
    /**
     * Matches the text against each code's decimal form, so "101" gives TRAFFICACCIDENT. A padded
     * form such as "0101" or an unknown code returns null, and null text throws
     * NullPointerException.
     */
    public static NotificationType fromString(String text) {
    	if (text.equals(NotificationType.INFORMATION.getValue().toString()))
    	{
    		return NotificationType.INFORMATION;
    	}
    	if (text.equals(NotificationType.TRAFFICACCIDENT.getValue().toString()))
    	{
    		return NotificationType.TRAFFICACCIDENT;
    	}
    	if (text.equals(NotificationType.TRAFFICJAM.getValue().toString()))
    	{
    		return NotificationType.TRAFFICJAM;
    	}
    	if (text.equals(NotificationType.TRAFFICROADBLOCK.getValue().toString()))
    	{
    		return NotificationType.TRAFFICROADBLOCK;
    	}
    	if (text.equals(NotificationType.TWITTER.getValue().toString()))
    	{
    		return NotificationType.TWITTER;
    	}

        return null;
      }
}
