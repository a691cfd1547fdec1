/*
 * Builds and sends a GetGraphSeries service call. Callers fill the optional string fields and the
 * Properties list, then call send. send asks the held connection for a new XlRequest, posts this
 * object with a fixed service path and operation name, and passes the parser it gets back to
 * FolderDocumentControl_GetGraphSeriesReply. pack writes the fields as a GetGraphSeries XML
 * element. reset clears every field and the list but keeps the connection, so one instance can be
 * refilled and sent again.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

public class FolderDocumentControl_GetGraphSeriesRequest implements IXlMessageRequest, java.io.Serializable {
    /**
     * The connection may be null here; send() then fails with NoConnectionAvailable unless
     * send(XlConnection) supplies one first.
     */
    public FolderDocumentControl_GetGraphSeriesRequest(XlConnection connection) {
            m_Connection = connection;
    }

    public FolderDocumentControl_GetGraphSeriesReply send() throws XlException {
        // This check matters after Java deserialization: m_Connection is transient, so a restored
        // copy has no connection even if the original had one.
        if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

        XlRequest request = m_Connection.createRequest();
        // The reply constructor unpacks the answer at once, so a malformed reply shows up as an
        // XlException from this call rather than later.
        return new FolderDocumentControl_GetGraphSeriesReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "GetGraphSeries"));
    }

    public FolderDocumentControl_GetGraphSeriesReply send(XlConnection connection) throws XlException {
        // The connection is stored, so later plain send() calls reuse it.
        m_Connection = connection;
        return send();
    }

    /**
     * The Properties list is emptied in place, so a reference obtained earlier from getProperties
     * now sees an empty list; m_Connection is not touched.
     */
    public void reset() {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_FolderDocumentId = null;
        m_OrganisationCode = null;
        m_Properties.clear();
        m_RuleCode = null;
    }

    public void pack(XmlSerializer serializer) throws XlException {
        try {
            // Fields are written in a fixed order: ApplicationCode, DeviceCode, FolderDocumentId,
            // OrganisationCode, Properties, RuleCode. Moving a line changes the order in the XML.
            serializer.startTag("", "GetGraphSeries");
            XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
            XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
            XlSerializationSupport.packAttribute(serializer, "FolderDocumentId", m_FolderDocumentId);
            XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
            // With an empty list no Properties element is written at all. With two items the
            // output holds one wrapper Properties element containing two item elements that are
            // also named Properties.
            if (m_Properties.size() > 0) {
                serializer.startTag("", "Properties");
                for (Iterator<Property> it=m_Properties.iterator(); it.hasNext(); ) {
                    it.next().pack(serializer, "Properties");
                }
                serializer.endTag("", "Properties");
            }
            XlSerializationSupport.packAttribute(serializer, "RuleCode", m_RuleCode);
            serializer.endTag("", "GetGraphSeries");
        }
        catch (Exception e) {
            // Every failure is rewrapped as PackingFailed, including an XlException thrown by an
            // item's own pack.
            throw new XlException(e, XlMessagingExceptions.PackingFailed);
        }
    }

    /**
     * A code/value pair for the Properties list. As a non-static inner class it is created from a
     * request instance (request.new Property()) and then added through getProperties().
     */
    public class Property implements Serializable {
        public void reset() {
            m_PropertyCode = null;
            m_PropertyValue = null;
        }

        /**
         * The element name comes from the caller; the enclosing pack passes Properties.
         */
        public void pack(XmlSerializer serializer, String nodeName) throws XlException {
            try {
                serializer.startTag("", nodeName);
                XlSerializationSupport.packAttribute(serializer, "PropertyCode", m_PropertyCode);
                XlSerializationSupport.packAttribute(serializer, "PropertyValue", m_PropertyValue);
                serializer.endTag("", nodeName);
            }
            catch (Exception e) {
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
        }

        public boolean isNullPropertyCode() {
            return m_PropertyCode == null;
        }
        /**
         * Throws ElementIsNull instead of returning null; test isNullPropertyCode first when the
         * code may be unset.
         */
        public String getPropertyCode() throws XlException {
            if (m_PropertyCode == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyCode");
            return m_PropertyCode;
        }
        public void setPropertyCode(String value) {
            m_PropertyCode = value;
        }
        public void resetPropertyCode() {
            m_PropertyCode = null;
        }

        public boolean isNullPropertyValue() {
            return m_PropertyValue == null;
        }
        public String getPropertyValue() throws XlException {
            if (m_PropertyValue == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyValue");
            return m_PropertyValue;
        }
        public void setPropertyValue(String value) {
            m_PropertyValue = value;
        }
        public void resetPropertyValue() {
            m_PropertyValue = null;
        }

        private String m_PropertyCode = null;
        private String m_PropertyValue = null;
    }

    public boolean isNullApplicationCode() {
        return m_ApplicationCode == null;
    }
    /**
     * Like every getter here, an unset field raises ElementIsNull naming that field, so optional
     * fields should be checked with the matching isNull method.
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

    public boolean isNullFolderDocumentId() {
        return m_FolderDocumentId == null;
    }
    public String getFolderDocumentId() throws XlException {
        if (m_FolderDocumentId == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
        return m_FolderDocumentId;
    }
    public void setFolderDocumentId(String value) {
        m_FolderDocumentId = value;
    }
    public void resetFolderDocumentId() {
        m_FolderDocumentId = null;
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

    /**
     * Returns the live list, not a copy. There is no setter, so items are added or removed here
     * directly, and pack writes whatever the list holds at that moment.
     */
    public ArrayList<Property> getProperties() {
        return m_Properties;
    }

    public boolean isNullRuleCode() {
        return m_RuleCode == null;
    }
    public String getRuleCode() throws XlException {
        if (m_RuleCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "RuleCode");
        return m_RuleCode;
    }
    public void setRuleCode(String value) {
        m_RuleCode = value;
    }
    public void resetRuleCode() {
        m_RuleCode = null;
    }

    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    private String m_FolderDocumentId = null;
    private String m_OrganisationCode = null;
    /**
     * The list is only cleared, never replaced, so references handed out by getProperties stay
     * valid across reset.
     */
    private ArrayList<Property> m_Properties = new ArrayList<Property>();
    private String m_RuleCode = null;
    /**
     * Transient fields are skipped by Java serialization, so this is null in a deserialized
     * request.
     */
    private transient XlConnection m_Connection = null;

}
