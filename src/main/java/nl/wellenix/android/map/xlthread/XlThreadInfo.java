/*
 * Holds summary values for one thread (creation time, id, item count, time of the last item and
 * name) as a Serializable object. The constructor sets all five and only getters follow, so the
 * values are fixed once built.
 */
package nl.wellenix.android.map.xlthread;

import java.io.Serializable;
import java.util.Date;

// Class : XlThreadInfo
// Description : Container class for thread information

public class XlThreadInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Date _threadCreateTime;
    private String _threadId;
    /**
     * A boxed Long, so the count can be null if the constructor received null.
     */
    private Long _threadItemCount;
    private Date _threadItemLastCreateTime;
    private String _threadName;

    public XlThreadInfo(Date threadCreateTime, String threadId, Long threadItemCount, Date threadItemLastCreateTime,
                        String threadName)
    {
        _threadCreateTime = threadCreateTime;
        _threadId = threadId;
        _threadItemCount = threadItemCount;
        _threadItemLastCreateTime = threadItemLastCreateTime;
        _threadName = threadName;
    }

    public Date getThreadCreateTime()
    {
        return _threadCreateTime;
    }
    public String getThreadId() { return _threadId; }
    public Long getThreadItemCount()
    {
        return _threadItemCount;
    }
    public String getThreadName()
    {
        return _threadName;
    }
    public Date getThreadItemLastCreateTime()
    {
        return _threadItemLastCreateTime;
    }
}
