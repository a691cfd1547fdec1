package nl.wellenix.android.map.xlthread;

import java.io.Serializable;
import java.util.Date;

// Class : XlThreadUserInfo
// Description : Container class for the information of a thread user

public class XlThreadUserInfo implements Serializable
{
    /**
     * Fixed at 1 so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String _threadUserId;
    private String _userCode;
    private String _userDisplayName;
    private Boolean _userHasPicture;
    /**
     * When this information was received from the server; the cached copy is used for that day.
     */
    private Date _receiveDate;

    public XlThreadUserInfo(String threadUserId, String userCode, String userDisplayName, Boolean userHasPicture, Date receiveDate)
    {
        _threadUserId = threadUserId;
        _userCode = userCode;
        _userDisplayName = userDisplayName;
        _userHasPicture = userHasPicture;
        _receiveDate = receiveDate;
    }

    public String getThreadUserId() { return _threadUserId; }
    public String getUserCode()
    {
        return _userCode;
    }
    public Date getReceiveDate()
    {
        return _receiveDate;
    }
}
