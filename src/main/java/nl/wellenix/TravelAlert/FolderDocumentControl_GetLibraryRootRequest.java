/*
 * Builds and sends a GetLibraryRoot service call carrying three optional codes, and returns the
 * parsed FolderDocumentControl_GetLibraryRootReply. send needs a connection, given either at
 * construction or through send(XlConnection). It creates an XlRequest, posts this object with the
 * fixed service path and operation name, and hands the returned parser to the reply constructor.
 * pack writes the three fields as a GetLibraryRoot XML element, and reset clears them without
 * dropping the connection.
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

public class FolderDocumentControl_GetLibraryRootRequest implements IXlMessageRequest, java.io.Serializable {
    public FolderDocumentControl_GetLibraryRootRequest(XlConnection connection) {
            m_Connection = connection;
    }

    public FolderDocumentControl_GetLibraryRootReply send() throws XlException {
        // m_Connection is transient, so a request restored by Java deserialization arrives here
        // with null and fails until send(XlConnection) is used.
        if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

        XlRequest request = m_Connection.createRequest();
        // The reply parses the result in its constructor, so a bad reply comes out of this call as
        // an UnpackingFailed XlException.
        return new FolderDocumentControl_GetLibraryRootReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "GetLibraryRoot"));
    }

    public FolderDocumentControl_GetLibraryRootReply send(XlConnection connection) throws XlException {
        // Replaces the stored connection for this call and for later send() calls.
        m_Connection = connection;
        return send();
    }

    public void reset() {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_OrganisationCode = null;
    }

    public void pack(XmlSerializer serializer) throws XlException {
        try {
            // The order is fixed: ApplicationCode, DeviceCode, OrganisationCode. packAttribute is
            // called for each field even when its value is null.
            serializer.startTag("", "GetLibraryRoot");
            XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
            XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
            XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
            serializer.endTag("", "GetLibraryRoot");
        }
        catch (Exception e) {
            throw new XlException(e, XlMessagingExceptions.PackingFailed);
        }
    }

    public boolean isNullApplicationCode() {
        return m_ApplicationCode == null;
    }
    /**
     * An unset field makes its getter throw ElementIsNull with the field name; use the matching
     * isNull method to test first.
     */
    public String getApplicationCode() throws XlException {
        if (m_ApplicationCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
        return m_ApplicationCode;
    }
    public void setApplicationCode(String value) {
        m_ApplicationCode = value;
    }
    public void resetApplicationCode() {
        m_ApplicationCode = null;
    }

    public boolean isNullDeviceCode() {
        return m_DeviceCode == null;
    }
    public String getDeviceCode() throws XlException {
        if (m_DeviceCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
        return m_DeviceCode;
    }
    public void setDeviceCode(String value) {
        m_DeviceCode = value;
    }
    public void resetDeviceCode() {
        m_DeviceCode = null;
    }

    public boolean isNullOrganisationCode() {
        return m_OrganisationCode == null;
    }
    public String getOrganisationCode() throws XlException {
        if (m_OrganisationCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
        return m_OrganisationCode;
    }
    public void setOrganisationCode(String value) {
        m_OrganisationCode = value;
    }
    public void resetOrganisationCode() {
        m_OrganisationCode = null;
    }

    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    private String m_OrganisationCode = null;
    private transient XlConnection m_Connection = null;

}
