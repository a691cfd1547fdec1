package nl.wellenix.android.map.xlthread;

import java.io.Serializable;
import java.util.ArrayList;

// Class : XlLoadItem
// Description : Container class for one loaded range of thread items

public class XlLoadItem implements Serializable
{
    /**
     * Fixed at 1 so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The total number of items in the thread, not the number loaded here.
     */
    private Long _threadItemCount;
    private Long _threadItemNumberFrom;
    private Long _threadItemNumberTo;
    private ArrayList<XlThreadItem> _threadItems;

    public XlLoadItem(Long threadItemCount, Long threadItemNumberFrom, Long threadItemNumberTo, ArrayList<XlThreadItem> threadItems)
    {
        _threadItemCount = threadItemCount;
        _threadItemNumberFrom = threadItemNumberFrom;
        _threadItemNumberTo = threadItemNumberTo;
        _threadItems = threadItems;
    }

    public Long getThreadItemCount()
    {
        return _threadItemCount;
    }
    public ArrayList<XlThreadItem> getThreadItems()
    {
        return _threadItems;
    }
}
