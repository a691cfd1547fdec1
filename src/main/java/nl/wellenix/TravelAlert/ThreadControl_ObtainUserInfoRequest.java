/*
 * Builds the ObtainUserInfo request and posts it through a stored connection to the thread control
 * service. The request carries four optional text values, one of them ThreadUserId, which pack
 * writes as child elements of an ObtainUserInfo element. send returns a
 * ThreadControl_ObtainUserInfoReply built from the response. Every value is null until it is set,
 * and reset clears them all so the same object can serve another call.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

public class ThreadControl_ObtainUserInfoRequest
    implements IXlMessageRequest,Serializable
{
    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    private String m_OrganisationCode = null;
    private String m_ThreadUserId = null;
    /**
     * Java serialization skips this transient field, so a deserialized request has no connection.
     * On such a request send() throws NoConnectionAvailable until send(XlConnection) is used.
     */
    private transient XlConnection m_Connection = null;
    public ThreadControl_ObtainUserInfoRequest(XlConnection connection)
    {
        m_Connection = connection;
    }
    public ThreadControl_ObtainUserInfoReply send()
        throws XlException
    {
        // Checking first turns a missing connection into an XlException instead of a
        // NullPointerException.
        if (m_Connection == null)
        {
            throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
        }
        XlRequest request = m_Connection.createRequest();
        // Uses the same service path as the thread-states request; only the operation name
        // differs. The reply is unpacked inside its constructor, so parsing errors surface from
        // this call.
        return new ThreadControl_ObtainUserInfoReply(request.postServiceRequest(this,"/ErpFx/ThreadControlMgr/ErpFx.Document.Generic.ThreadControl","ObtainUserInfo"));
    }
    public ThreadControl_ObtainUserInfoReply send(XlConnection connection)
        throws XlException
    {
        // The given connection replaces the stored one and stays in place for later calls to
        // send().
        m_Connection = connection;
        return send();
    }
    /**
     * The connection is left untouched, so a reset request can be filled again and sent on the
     * same connection.
     */
    public void reset()
    {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_OrganisationCode = null;
        m_ThreadUserId = null;
    }
    public void pack(XmlSerializer serializer)
        throws XlException
    {
        try
        {
            // The children are written in a fixed order: ApplicationCode, DeviceCode,
            // OrganisationCode, ThreadUserId.
            serializer.startTag("","ObtainUserInfo");
            XlSerializationSupport.packAttribute(serializer,"ApplicationCode",m_ApplicationCode);
            XlSerializationSupport.packAttribute(serializer,"DeviceCode",m_DeviceCode);
            XlSerializationSupport.packAttribute(serializer,"OrganisationCode",m_OrganisationCode);
            XlSerializationSupport.packAttribute(serializer,"ThreadUserId",m_ThreadUserId);
            serializer.endTag("","ObtainUserInfo");
        }
        catch (Exception e)
        {
            // Any serializer or helper exception is wrapped as PackingFailed with the cause kept.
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
            // Throws ElementIsNull, naming the element, rather than returning null. Check with
            // isNullApplicationCode first when the value may be unset.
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
    public boolean isNullThreadUserId()
    {
        return m_ThreadUserId == null;
    }
    public String getThreadUserId()
        throws XlException
    {
        if (m_ThreadUserId == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull,"ThreadUserId");
        }
        return m_ThreadUserId;
    }
    public void setThreadUserId(String threaduserid)
    {
        m_ThreadUserId = threaduserid;
    }
    public void resetThreadUserId()
    {
        m_ThreadUserId = null;
    }
}
