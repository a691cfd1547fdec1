/*
 * Builds the XML body of a Query call to the folder document object control service and posts it
 * over a connection. Six optional values are held as strings, each null until set, and the typed
 * setters for the two row counts store the decimal text of a Long that the matching getters parse
 * back. send() passes this object, as an IXlMessageRequest whose pack() writes a Query element, to
 * a request made by the connection, and hands the result of the post to the reply's constructor. A
 * connection must be given at construction or through send(Connection) before anything can be
 * posted.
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

public class FolderDocumentObjectControl_QueryRequest implements IXlMessageRequest, Serializable
{
    /**
     * Every field stays null until its setter runs; null is what the isNull checks test and what
     * makes the getters throw ElementIsNull instead of returning a value.
     */
    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    private String m_FolderId = null;
    /**
     * Row counts are kept as text so they pack like the other fields; setMaxRowCount(5L) stores
     * "5" and getMaxRowCount() parses it back to 5.
     */
    private String m_MaxRowCount = null;
    private String m_OrganisationCode = null;
    private String m_SkipRowCount = null;

    /**
     * Transient, so a copy made by Java serialization arrives with no connection, and send()
     * throws NoConnectionAvailable until send(Connection) supplies one.
     */
    private transient XlConnection m_Connection;

    public FolderDocumentObjectControl_QueryRequest(XlConnection Connection)
    {
        m_Connection = Connection;
    }

    /**
     * Fails fast without a connection; otherwise the service path and the Query method name select
     * the remote operation, and its answer is wrapped in a reply object.
     */
    public FolderDocumentObjectControl_QueryReply send() throws XlException
    {
        if(m_Connection == null)
            throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

        XlRequest request = m_Connection.createRequest();
        return new FolderDocumentObjectControl_QueryReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl", "Query"));
    }

    public FolderDocumentObjectControl_QueryReply send(XlConnection Connection) throws XlException
    {
        // The given connection replaces the stored one and stays in place for later calls to
        // send().
        m_Connection = Connection;
        return send();
    }

    /**
     * Clears the query values but keeps the connection, so the same object can be filled again and
     * resent.
     */
    public void reset()
    {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_FolderId = null;
        m_MaxRowCount = null;
        m_OrganisationCode = null;
        m_SkipRowCount = null;

    }

    public void pack(XmlSerializer Serializer) throws XlException
    {
        try
        {

            // One Query element wraps the six values in alphabetical order of their names;
            // reordering these lines changes the order written.
            Serializer.startTag("", "Query");

            XlSerializationSupport.packAttribute(Serializer, "ApplicationCode", m_ApplicationCode);
            XlSerializationSupport.packAttribute(Serializer, "DeviceCode", m_DeviceCode);
            XlSerializationSupport.packAttribute(Serializer, "FolderId", m_FolderId);
            XlSerializationSupport.packAttribute(Serializer, "MaxRowCount", m_MaxRowCount);
            XlSerializationSupport.packAttribute(Serializer, "OrganisationCode", m_OrganisationCode);
            XlSerializationSupport.packAttribute(Serializer, "SkipRowCount", m_SkipRowCount);


            Serializer.endTag("", "Query");

        }
        catch(Exception e)
        {
            // Any failure while writing, from the serializer or the helper, is rethrown as
            // PackingFailed with the cause attached.
            throw new XlException(e, XlMessagingExceptions.PackingFailed);
        }
    }


    public boolean isNullApplicationCode()
    {
        return (m_ApplicationCode == null);
    }

    /**
     * Callers should check isNullApplicationCode() first, because an unset value throws rather
     * than returning null; the other String getters follow the same rule.
     */
    public String getApplicationCode() throws XlException
    {
        if(m_ApplicationCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");

        return m_ApplicationCode;
    }

    public void setApplicationCode(String ApplicationCode)
    {
        m_ApplicationCode = ApplicationCode;
    }

    public void resetApplicationCode()
    {
        m_ApplicationCode = null;
    }


    public boolean isNullDeviceCode()
    {
        return (m_DeviceCode == null);
    }

    public String getDeviceCode() throws XlException
    {
        if(m_DeviceCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");

        return m_DeviceCode;
    }

    public void setDeviceCode(String DeviceCode)
    {
        m_DeviceCode = DeviceCode;
    }

    public void resetDeviceCode()
    {
        m_DeviceCode = null;
    }


    public boolean isNullFolderId()
    {
        return (m_FolderId == null);
    }

    public String getFolderId() throws XlException
    {
        if(m_FolderId == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");

        return m_FolderId;
    }

    public void setFolderId(String FolderId)
    {
        m_FolderId = FolderId;
    }

    public void resetFolderId()
    {
        m_FolderId = null;
    }


    public boolean isNullMaxRowCount()
    {
        return (m_MaxRowCount == null);
    }

    /**
     * new Long(String) parses the stored text; since only setMaxRowCount writes non-null text
     * here, it is always a valid long.
     */
    public Long getMaxRowCount() throws XlException
    {
        if(m_MaxRowCount == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "MaxRowCount");

        return new Long(m_MaxRowCount);
    }

    /**
     * A null argument throws NullPointerException at toString(); use resetMaxRowCount() to clear
     * the value instead.
     */
    public void setMaxRowCount(Long MaxRowCount)
    {
        m_MaxRowCount = MaxRowCount.toString();
    }

    public void resetMaxRowCount()
    {
        m_MaxRowCount = null;
    }


    public boolean isNullOrganisationCode()
    {
        return (m_OrganisationCode == null);
    }

    public String getOrganisationCode() throws XlException
    {
        if(m_OrganisationCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");

        return m_OrganisationCode;
    }

    public void setOrganisationCode(String OrganisationCode)
    {
        m_OrganisationCode = OrganisationCode;
    }

    public void resetOrganisationCode()
    {
        m_OrganisationCode = null;
    }


    public boolean isNullSkipRowCount()
    {
        return (m_SkipRowCount == null);
    }

    /**
     * Like getMaxRowCount, parses the decimal text set by setSkipRowCount; a value that was never
     * set or was reset throws ElementIsNull.
     */
    public Long getSkipRowCount() throws XlException
    {
        if(m_SkipRowCount == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "SkipRowCount");

        return new Long(m_SkipRowCount);
    }

    public void setSkipRowCount(Long SkipRowCount)
    {
        m_SkipRowCount = SkipRowCount.toString();
    }

    public void resetSkipRowCount()
    {
        m_SkipRowCount = null;
    }

}
