/*
 * Enumerates the kinds of change a notification update reports, with numeric codes 0 for added, 1
 * for updated and 2 for removed.
 */
package nl.wellenix.TravelAlert;

public enum NotificationUpdateType
{
	ADDED(0),
	REMOVED(2),
	UPDATED(1);
	
    private long m_Value;
    
    private NotificationUpdateType(long value) { 
       m_Value = value;
    }

    public Long getValue() { 
    	return m_Value;
    } 
    
    /**
     * Exact decimal text match; any other text, including "00", returns null.
     */
    public static NotificationUpdateType fromString(String text) {
    	if (text.equals(NotificationUpdateType.ADDED.getValue().toString()))
    	{
    		return NotificationUpdateType.ADDED;
    	}
    	if (text.equals(NotificationUpdateType.REMOVED.getValue().toString()))
    	{
    		return NotificationUpdateType.REMOVED;
    	}
    	if (text.equals(NotificationUpdateType.UPDATED.getValue().toString()))
    	{
    		return NotificationUpdateType.UPDATED;
    	}

        return null;
      }
}
