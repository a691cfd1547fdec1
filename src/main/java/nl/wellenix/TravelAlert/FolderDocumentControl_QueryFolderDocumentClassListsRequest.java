/*
 * Builds and sends a QueryFolderDocumentClassLists request to the FolderDocumentControl service
 * for one folder, identified together with application, device and organisation codes. Callers set
 * the four string fields and call send, which creates an XlRequest from the stored connection,
 * posts this object and wraps the result in a
 * FolderDocumentControl_QueryFolderDocumentClassListsReply. pack writes the fields as one XML
 * element, and reset clears them while keeping the connection for reuse.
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

public class FolderDocumentControl_QueryFolderDocumentClassListsRequest
implements IXlMessageRequest, Serializable
{
    /**
     * Each field holds the string exactly as set; null means "not set", and the getters throw
     * rather than return it.
     */
    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    private String m_FolderId = null;
    private String m_OrganisationCode = null;
    
    
    
    /**
     * Transient, so after deserialization the connection is null and only send(XlConnection) can
     * restore it.
     */
    private transient XlConnection m_Connection;
    
    
    public FolderDocumentControl_QueryFolderDocumentClassListsRequest(XlConnection connection)
    {
        m_Connection = connection;
    }
    
    /**
     * Fails with NoConnectionAvailable before any request is created if no connection was given.
     */
    public FolderDocumentControl_QueryFolderDocumentClassListsReply send()
    throws XlException
    {
        if (m_Connection == null)
        {
            throw new XlException (XlMessagingExceptions.NoConnectionAvailable);
        }
        XlRequest requestMgr = m_Connection.createRequest();
        // The service path and the operation name are fixed; the values in the fields at this
        // moment are what gets posted.
        return new FolderDocumentControl_QueryFolderDocumentClassListsReply( requestMgr.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "QueryFolderDocumentClassLists"));
    }

    /**
     * Replaces the stored connection for this and all later send() calls.
     */
    public FolderDocumentControl_QueryFolderDocumentClassListsReply send(XlConnection connection)
    throws XlException
    {
        m_Connection = connection;
        return send();
    }
    
    /**
     * Leaves m_Connection in place, so the same instance can be refilled and sent again.
     */
    public void reset()
    {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_FolderId = null;
        m_OrganisationCode = null;
    }

    /**
     * Any serializer or helper failure is reported as one PackingFailed XlException that keeps the
     * original as its cause.
     */
    public void pack(XmlSerializer serializer)
    throws XlException
    {
        try
        {
            serializer.startTag("", "QueryFolderDocumentClassLists");
            XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
            XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
            XlSerializationSupport.packAttribute(serializer, "FolderId", m_FolderId);
            XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
            serializer.endTag("", "QueryFolderDocumentClassLists");
        } catch (Exception e)
        {
            throw new XlException(e, XlMessagingExceptions.PackingFailed);
        }
    }

    public boolean isNullApplicationCode()
    {
        return (m_ApplicationCode == null);
    }
    /**
     * Throws ElementIsNull with the field name when unset; check isNullApplicationCode first to
     * avoid the exception.
     */
    public String getApplicationCode()
    throws XlException
    {
        if (m_ApplicationCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
        }
        else
        {
            return m_ApplicationCode;
        }
    }
    public void setApplicationCode(String value)
    {
        m_ApplicationCode = value;
    }
    public void resetApplicationCode()
    {
        m_ApplicationCode = null;
    }


    public boolean isNullDeviceCode()
    {
        return (m_DeviceCode == null);
    }
    public String getDeviceCode()
    throws XlException
    {
        if (m_DeviceCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
        }
        else
        {
            return m_DeviceCode;
        }
    }
    public void setDeviceCode(String value)
    {
        m_DeviceCode = value;
    }
    public void resetDeviceCode()
    {
        m_DeviceCode = null;
    }


    public boolean isNullFolderId()
    {
        return (m_FolderId == null);
    }
    /**
     * Like the other getters, throws ElementIsNull naming FolderId when the field is unset.
     */
    public String getFolderId()
    throws XlException
    {
        if (m_FolderId == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
        }
        else
        {
            return m_FolderId;
        }
    }
    /**
     * Accepts null, which leaves the field unset just as resetFolderId does.
     */
    public void setFolderId(String value)
    {
        m_FolderId = value;
    }
    public void resetFolderId()
    {
        m_FolderId = null;
    }


    public boolean isNullOrganisationCode()
    {
        return (m_OrganisationCode == null);
    }
    public String getOrganisationCode()
    throws XlException
    {
        if (m_OrganisationCode == null)
        {
            throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
        }
        else
        {
            return m_OrganisationCode;
        }
    }
    public void setOrganisationCode(String value)
    {
        m_OrganisationCode = value;
    }
    public void resetOrganisationCode()
    {
        m_OrganisationCode = null;
    }


    


}
