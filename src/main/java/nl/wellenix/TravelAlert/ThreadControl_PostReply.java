/*
 * Reads a Post reply from an XML pull parser. It keeps the single ThreadItemCount element as text
 * and converts it to a Long only when read. The constructor unpacks at once, and child elements
 * with other names are skipped.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class ThreadControl_PostReply
    implements Serializable
{
    private String m_ThreadItemCount = null;
    public ThreadControl_PostReply(XmlPullParser xpp)
        throws XlException
    {
        unpack(xpp);
    }
    public void reset()
    {
        m_ThreadItemCount = null;
    }
    public void unpack(XmlPullParser xpp)
        throws XlException
    {
        try
        {
            String tagname = null;
            int eventtype;
            // Clearing first means a reply without ThreadItemCount reads as null rather than
            // keeping an earlier count.
            reset();
            eventtype = xpp.next();
            // The loop ends at the first END_TAG it meets, so the parser must start on the reply's
            // start tag. Each child handler must also consume its own end tag.
            while ((eventtype != XmlPullParser.END_DOCUMENT) && (eventtype != XmlPullParser.END_TAG))
            {
                if (eventtype == XmlPullParser.START_TAG)
                {
                    tagname = xpp.getName();
                    if (tagname.equals("ThreadItemCount"))
                    {
                        m_ThreadItemCount = XlSerializationSupport.unpackAttribute(xpp);
                    }
                    else
                    {
                        XlSerializationSupport.cleanupNode(xpp);
                    }
                }
                eventtype = xpp.next();
            }
        }
        catch (Exception e)
        {
            throw new XlException(e,XlMessagingExceptions.UnpackingFailed);
        }
    }
    public boolean isNullThreadItemCount()
    {
        return m_ThreadItemCount == null;
    }
    public Long getThreadItemCount()
        throws XlException
    {
        if (m_ThreadItemCount == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull,"ThreadItemCount");
        }
        // new Long parses decimal text: "12" gives 12. Non-numeric text such as "abc" throws
        // NumberFormatException, which is not wrapped in an XlException.
        return new Long(m_ThreadItemCount);
    }
    public void setThreadItemCount(Long threaditemcount)
    {
        // The argument must not be null, because toString is called on it. Use
        // resetThreadItemCount to clear the value.
        m_ThreadItemCount = threaditemcount.toString();
    }
    public void resetThreadItemCount()
    {
        m_ThreadItemCount = null;
    }
}
