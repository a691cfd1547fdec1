package nl.wellenix.android.map.xlthread;

import java.io.Serializable;
import java.util.Date;

// Class : XlThreadState
// Description : Container class for the state of a thread (item count, last item time)

public class XlThreadState implements Serializable
{
    /**
     * Fixed at 1 so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String _threadId;
    private Long _threadItemCount;
    private Date _threadItemLastCreateTime;

    public XlThreadState(String threadId, Long threadItemCount, Date threadItemLastCreateTime)
    {
        _threadId = threadId;
        _threadItemCount = threadItemCount;
        _threadItemLastCreateTime = threadItemLastCreateTime;
    }

    public Long getThreadItemCount()
    {
        return _threadItemCount;
    }
}
