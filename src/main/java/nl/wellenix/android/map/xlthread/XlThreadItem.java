/*
 * Holds one item of a thread (its creation time, creator id, number, count and document elements)
 * as a Serializable object. The constructor sets those values, while the user code, display name
 * and picture flag are filled in later through setters. Serializing an item also serializes its
 * document element list, so the elements must themselves be serializable.
 */
package nl.wellenix.android.map.xlthread;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.android.map.xldocuments.XlDocumentElement;

// Class : XlThreadItem
// Description : Container class for thread item information

public class XlThreadItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Date _threadItemCreateTime;
    private String _threadItemCreateUserId;
    private Long _threadItemNumber;
    private Long _threadItemCount;
    private ArrayList<XlDocumentElement> _documentElements;
    /**
     * The user fields are not set by the constructor and stay null until their setters are called.
     */
    private String _userCode;
    private String _userDisplayName;
    /**
     * Starts false, so an item reads as having no picture until setUserHasPicture(true) is called.
     */
    private boolean _userHasPicture = false;

    public XlThreadItem(Date threadItemCreateTime, String threadItemCreateUserId, Long threadItemNumber, Long threadItemCount,
                        ArrayList<XlDocumentElement> documentElements)
    {
        _threadItemCreateTime = threadItemCreateTime;
        _threadItemCreateUserId = threadItemCreateUserId;
        _threadItemNumber = threadItemNumber;
        _threadItemCount = threadItemCount;
        // Stores the caller's list reference, not a copy.
        _documentElements = documentElements;
    }

    public Date getThreadItemCreateTime()
    {
        return _threadItemCreateTime;
    }
    public String getThreadItemCreateUserId()
    {
        return _threadItemCreateUserId;
    }
    public Long getThreadItemNumber() { return _threadItemNumber; }
    public Long getThreadItemCount()
    {
        return _threadItemCount;
    }
    public String getUserCode() {
        return _userCode;
    }
    public String getUserDisplayName()
    {
        return _userDisplayName;
    }
    public void setUserDisplayName(String userDisplayName)
    {
        _userDisplayName = userDisplayName;
    }
    public boolean isUserHasPicture()
    {
        return _userHasPicture;
    }
    public void setUserHasPicture(boolean userHasPicture)
    {
        _userHasPicture = userHasPicture;
    }
    public void setUserCode(String userCode)
    {
        _userCode = userCode;
    }
    /**
     * Returns the stored list itself, so a caller's changes to it show up in this item.
     */
    public ArrayList<XlDocumentElement> getDocumentElements()
    {
        return _documentElements;
    }
}
