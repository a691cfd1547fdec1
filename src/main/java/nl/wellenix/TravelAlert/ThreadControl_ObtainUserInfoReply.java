/*
 * Reads an ObtainUserInfo reply from an XML pull parser into three text fields: the user code, the
 * display name and a picture flag. The constructor unpacks at once, so a newly built object
 * already reflects the response. Values are kept as received text, and the picture flag becomes a
 * Boolean only when it is read.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class ThreadControl_ObtainUserInfoReply
    implements Serializable
{
    private String m_UserCode = null;
    private String m_UserDisplayName = null;
    private String m_UserHasPicture = null;
    public ThreadControl_ObtainUserInfoReply(XmlPullParser xpp)
        throws XlException
    {
        unpack(xpp);
    }
    public void reset()
    {
        m_UserCode = null;
        m_UserDisplayName = null;
        m_UserHasPicture = null;
    }
    public void unpack(XmlPullParser xpp)
        throws XlException
    {
        try
        {
            String tagname = null;
            int eventtype;
            // Clears earlier values so that an element missing from this response reads as null
            // instead of keeping an old value.
            reset();
            // The parser is advanced before the first check, so it must sit on the reply's start
            // tag when unpack is called.
            eventtype = xpp.next();
            // The loop ends at the first END_TAG it reaches. Each child handler must therefore
            // consume its element through that element's own end tag, or the loop would stop
            // early.
            while ((eventtype != XmlPullParser.END_DOCUMENT) && (eventtype != XmlPullParser.END_TAG))
            {
                if (eventtype == XmlPullParser.START_TAG)
                {
                    tagname = xpp.getName();
                    if (tagname.equals("UserCode"))
                    {
                        m_UserCode = XlSerializationSupport.unpackAttribute(xpp);
                    }
                    else
                    if (tagname.equals("UserDisplayName"))
                    {
                        m_UserDisplayName = XlSerializationSupport.unpackAttribute(xpp);
                    }
                    else
                    if (tagname.equals("UserHasPicture"))
                    {
                        m_UserHasPicture = XlSerializationSupport.unpackAttribute(xpp);
                    }
                    else
                    {
                        // Elements other than the three known ones are skipped rather than
                        // rejected, so extra elements in a response do no harm.
                        XlSerializationSupport.cleanupNode(xpp);
                    }
                }
                eventtype = xpp.next();
            }
        }
        catch (Exception e)
        {
            // Parser errors are wrapped as UnpackingFailed with the cause kept.
            throw new XlException(e,XlMessagingExceptions.UnpackingFailed);
        }
    }
    public boolean isNullUserCode()
    {
        return m_UserCode == null;
    }
    public String getUserCode()
        throws XlException
    {
        if (m_UserCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull,"UserCode");
        }
        return m_UserCode;
    }
    public void setUserCode(String usercode)
    {
        m_UserCode = usercode;
    }
    public void resetUserCode()
    {
        m_UserCode = null;
    }
    public boolean isNullUserDisplayName()
    {
        return m_UserDisplayName == null;
    }
    public String getUserDisplayName()
        throws XlException
    {
        if (m_UserDisplayName == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull,"UserDisplayName");
        }
        return m_UserDisplayName;
    }
    public void setUserDisplayName(String userdisplayname)
    {
        m_UserDisplayName = userdisplayname;
    }
    public void resetUserDisplayName()
    {
        m_UserDisplayName = null;
    }
    public boolean isNullUserHasPicture()
    {
        return m_UserHasPicture == null;
    }
    public Boolean getUserHasPicture()
        throws XlException
    {
        if (m_UserHasPicture == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull,"UserHasPicture");
        }
        // new Boolean(String) gives true only for "true" in any letter case. "TRUE" gives true,
        // while "1" or "yes" give false, and no exception is thrown.
        return new Boolean(m_UserHasPicture);
    }
    public void setUserHasPicture(Boolean userhaspicture)
    {
        // The argument must not be null, because toString is called on it. Use resetUserHasPicture
        // to clear the flag.
        m_UserHasPicture = userhaspicture.toString();
    }
    public void resetUserHasPicture()
    {
        m_UserHasPicture = null;
    }
}
