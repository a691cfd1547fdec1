/*
 * Builds the ObtainThreadStates request for the thread control service. It writes the request as
 * XML and posts it over a stored connection, then hands the response to
 * ThreadControl_ObtainThreadStatesReply. Callers set the three codes, add ThreadState entries to
 * the list from getThreadStates, and call send. send passes this object, as an IXlMessageRequest,
 * to postServiceRequest together with the service path and the operation name. Every value stays
 * null until it is set, and reset returns the request to that state so it can be reused.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

public class ThreadControl_ObtainThreadStatesRequest
    implements IXlMessageRequest,Serializable
{
    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    private String m_OrganisationCode = null;
    /**
     * The list is created once and never replaced. reset clears it in place, so a reference
     * obtained from getThreadStates stays valid across resets.
     */
    private ArrayList<ThreadState> m_ThreadStates = new ArrayList<ThreadState>();
    /**
     * Java serialization skips this transient field, so a deserialized copy holds null here. On
     * that copy send() throws NoConnectionAvailable until send(XlConnection) supplies a
     * connection.
     */
    private transient XlConnection m_Connection = null;
    public ThreadControl_ObtainThreadStatesRequest(XlConnection connection)
    {
        m_Connection = connection;
    }
    public ThreadControl_ObtainThreadStatesReply send()
        throws XlException
    {
        // Checking first turns a missing connection into an XlException instead of a
        // NullPointerException from createRequest.
        if (m_Connection == null)
        {
            throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
        }
        XlRequest request = m_Connection.createRequest();
        // The parser returned by postServiceRequest goes straight to the reply constructor, which
        // unpacks it at once. Parsing failures therefore surface from send.
        return new ThreadControl_ObtainThreadStatesReply(request.postServiceRequest(this,"/ErpFx/ThreadControlMgr/ErpFx.Document.Generic.ThreadControl","ObtainThreadStates"));
    }
    public ThreadControl_ObtainThreadStatesReply send(XlConnection connection)
        throws XlException
    {
        // The given connection replaces the stored one, so later calls to send() without an
        // argument reuse it.
        m_Connection = connection;
        return send();
    }
    public void reset()
    {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_OrganisationCode = null;
        m_ThreadStates.clear();
    }
    public void pack(XmlSerializer serializer)
        throws XlException
    {
        try
        {
            serializer.startTag("","ObtainThreadStates");
            XlSerializationSupport.packAttribute(serializer,"ApplicationCode",m_ApplicationCode);
            XlSerializationSupport.packAttribute(serializer,"DeviceCode",m_DeviceCode);
            XlSerializationSupport.packAttribute(serializer,"OrganisationCode",m_OrganisationCode);
            // The ThreadStates wrapper is written only when at least one entry exists. With an
            // empty list the element is left out entirely rather than written empty.
            if (m_ThreadStates.size() > 0)
            {
                serializer.startTag("","ThreadStates");
                for (ThreadControl_ObtainThreadStatesRequest.ThreadState item : m_ThreadStates)
                {
                    // Each entry is written as its own element, also named ThreadStates, nested
                    // inside the wrapper. For example, two entries give one ThreadStates element
                    // holding two ThreadStates children.
                    item.pack(serializer,"ThreadStates");
                }
                serializer.endTag("","ThreadStates");
            }
            serializer.endTag("","ObtainThreadStates");
        }
        catch (Exception e)
        {
            // Any exception from the serializer or the helpers, I/O errors included, is wrapped as
            // PackingFailed with the cause kept.
            throw new XlException(e,XlMessagingExceptions.PackingFailed);
        }
    }
    public boolean isNullApplicationCode()
    {
        return m_ApplicationCode == null;
    }
    public String getApplicationCode()
        throws XlException
    {
        if (m_ApplicationCode == null)
        {
            // The getters throw ElementIsNull, naming the element, instead of returning null. Call
            // the matching isNull method first when a value may be absent.
            throw new XlException(XlGenericExceptions.ElementIsNull,"ApplicationCode");
        }
        return m_ApplicationCode;
    }
    public void setApplicationCode(String applicationcode)
    {
        m_ApplicationCode = applicationcode;
    }
    public void resetApplicationCode()
    {
        m_ApplicationCode = null;
    }
    public boolean isNullDeviceCode()
    {
        return m_DeviceCode == null;
    }
    public String getDeviceCode()
        throws XlException
    {
        if (m_DeviceCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull,"DeviceCode");
        }
        return m_DeviceCode;
    }
    public void setDeviceCode(String devicecode)
    {
        m_DeviceCode = devicecode;
    }
    public void resetDeviceCode()
    {
        m_DeviceCode = null;
    }
    public boolean isNullOrganisationCode()
    {
        return m_OrganisationCode == null;
    }
    public String getOrganisationCode()
        throws XlException
    {
        if (m_OrganisationCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull,"OrganisationCode");
        }
        return m_OrganisationCode;
    }
    public void setOrganisationCode(String organisationcode)
    {
        m_OrganisationCode = organisationcode;
    }
    public void resetOrganisationCode()
    {
        m_OrganisationCode = null;
    }
    /**
     * Returns the live list, not a copy. Adding or removing entries here changes what pack writes.
     */
    public ArrayList<ThreadControl_ObtainThreadStatesRequest.ThreadState> getThreadStates()
    {
        return m_ThreadStates;
    }
    /**
     * This is a non-static inner class, so an instance must be created through an enclosing
     * request, as request.new ThreadState(). Serializing an entry also serializes that enclosing
     * request.
     */
    public class ThreadState
        implements Serializable
    {
        private String m_ThreadId = null;
        public ThreadState()
        {
        }
        public void reset()
        {
            m_ThreadId = null;
        }
        /**
         * The caller chooses the element name, and ThreadId is written inside it; the enclosing
         * pack passes ThreadStates.
         */
        public void pack(XmlSerializer serializer,String tagname)
            throws XlException
        {
            try
            {
                serializer.startTag("",tagname);
                XlSerializationSupport.packAttribute(serializer,"ThreadId",m_ThreadId);
                serializer.endTag("",tagname);
            }
            catch (Exception e)
            {
                throw new XlException(e,XlMessagingExceptions.PackingFailed);
            }
        }
        public boolean isNullThreadId()
        {
            return m_ThreadId == null;
        }
        public String getThreadId()
            throws XlException
        {
            if (m_ThreadId == null)
            {
                throw new XlException(XlGenericExceptions.ElementIsNull,"ThreadId");
            }
            return m_ThreadId;
        }
        public void setThreadId(String threadid)
        {
            m_ThreadId = threadid;
        }
        public void resetThreadId()
        {
            m_ThreadId = null;
        }
    }
}
