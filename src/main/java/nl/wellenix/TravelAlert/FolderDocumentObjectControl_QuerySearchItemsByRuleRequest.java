/*
 * Builds and sends the QuerySearchItemsByRule call to the folder document object control service,
 * carrying codes, search text, row limits, a rule code and a list of property code and value
 * pairs. Values are set one at a time, each staying null until set. The property list is filled
 * through the live list from getProperties(), with entries created as request.new Property().
 * send() posts this object with the service path and method name through a request from the
 * connection, and QuerySearchItemsByRuleReply unpacks the returned parser at once; pack() writes
 * the root element, the values and a nested Properties block in which each Property writes its own
 * record.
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

public class FolderDocumentObjectControl_QuerySearchItemsByRuleRequest implements IXlMessageRequest, Serializable
{
    private String m_ApplicationCode = null;
    private String m_DeviceCode = null;
    private String m_DocumentPropertyCode = null;
    private String m_ItemSearchText = null;
    private String m_MaxRowCount = null;
    private String m_OrganisationCode = null;
    /**
     * Never replaced, only cleared by reset(); an empty list means pack() writes no Properties
     * element at all.
     */
    private ArrayList<Property> m_Properties = new ArrayList<Property>();
    private String m_RuleCode = null;
    private String m_SkipRowCount = null;

    /**
     * Transient: after Java serialization the copy has no connection until send(Connection)
     * provides one.
     */
    private transient XlConnection m_Connection;

    public FolderDocumentObjectControl_QuerySearchItemsByRuleRequest(XlConnection Connection)
    {
        m_Connection = Connection;
    }

    /**
     * Throws NoConnectionAvailable before any work when no connection is set; the reply
     * constructor parses the result right away, so parse errors surface from this call as
     * UnpackingFailed.
     */
    public FolderDocumentObjectControl_QuerySearchItemsByRuleReply send() throws XlException
    {
        if(m_Connection == null)
            throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

        XlRequest request = m_Connection.createRequest();
        return new FolderDocumentObjectControl_QuerySearchItemsByRuleReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl", "QuerySearchItemsByRule"));
    }

    public FolderDocumentObjectControl_QuerySearchItemsByRuleReply send(XlConnection Connection) throws XlException
    {
        // Stores the connection for this and later sends, then reuses the checks in send().
        m_Connection = Connection;
        return send();
    }

    /**
     * Clears every value and empties the property list but leaves the connection in place.
     */
    public void reset()
    {
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_DocumentPropertyCode = null;
        m_ItemSearchText = null;
        m_MaxRowCount = null;
        m_OrganisationCode = null;
        m_Properties.clear();
        m_RuleCode = null;
        m_SkipRowCount = null;

    }

    public void pack(XmlSerializer Serializer) throws XlException
    {
        try
        {

            // Children are written in alphabetical order of element name, with the Properties
            // block between OrganisationCode and RuleCode; moving a line changes the order on the
            // wire.
            Serializer.startTag("", "QuerySearchItemsByRule");

            XlSerializationSupport.packAttribute(Serializer, "ApplicationCode", m_ApplicationCode);
            XlSerializationSupport.packAttribute(Serializer, "DeviceCode", m_DeviceCode);
            XlSerializationSupport.packAttribute(Serializer, "DocumentPropertyCode", m_DocumentPropertyCode);
            XlSerializationSupport.packAttribute(Serializer, "ItemSearchText", m_ItemSearchText);
            XlSerializationSupport.packAttribute(Serializer, "MaxRowCount", m_MaxRowCount);
            XlSerializationSupport.packAttribute(Serializer, "OrganisationCode", m_OrganisationCode);


            // The wrapper and each record are both named Properties, so two entries give one
            // Properties element holding two Properties elements, each with its packed
            // PropertyCode and PropertyValue.
            if(m_Properties.size() > 0)
            {
                Serializer.startTag("", "Properties");

                for(Property BufferItem : m_Properties)
                {
                    // Each entry writes its own record tag; a PackingFailed from it is caught
                    // below and wrapped a second time.
                    BufferItem.pack(Serializer, "Properties");
                }

                Serializer.endTag("", "Properties");
            }


            XlSerializationSupport.packAttribute(Serializer, "RuleCode", m_RuleCode);
            XlSerializationSupport.packAttribute(Serializer, "SkipRowCount", m_SkipRowCount);


            Serializer.endTag("", "QuerySearchItemsByRule");

        }
        catch(Exception e)
        {
            // Serializer and helper failures alike leave as PackingFailed, with the cause
            // attached.
            throw new XlException(e, XlMessagingExceptions.PackingFailed);
        }
    }


    public boolean isNullApplicationCode()
    {
        return (m_ApplicationCode == null);
    }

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


    public boolean isNullDocumentPropertyCode()
    {
        return (m_DocumentPropertyCode == null);
    }

    public String getDocumentPropertyCode() throws XlException
    {
        if(m_DocumentPropertyCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");

        return m_DocumentPropertyCode;
    }

    public void setDocumentPropertyCode(String DocumentPropertyCode)
    {
        m_DocumentPropertyCode = DocumentPropertyCode;
    }

    public void resetDocumentPropertyCode()
    {
        m_DocumentPropertyCode = null;
    }


    public boolean isNullItemSearchText()
    {
        return (m_ItemSearchText == null);
    }

    public String getItemSearchText() throws XlException
    {
        if(m_ItemSearchText == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "ItemSearchText");

        return m_ItemSearchText;
    }

    public void setItemSearchText(String ItemSearchText)
    {
        m_ItemSearchText = ItemSearchText;
    }

    public void resetItemSearchText()
    {
        m_ItemSearchText = null;
    }


    public boolean isNullMaxRowCount()
    {
        return (m_MaxRowCount == null);
    }

    /**
     * Parses the text written by setMaxRowCount, so a set value always round-trips; an unset value
     * throws ElementIsNull.
     */
    public Long getMaxRowCount() throws XlException
    {
        if(m_MaxRowCount == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "MaxRowCount");

        return new Long(m_MaxRowCount);
    }

    /**
     * A null argument throws NullPointerException; clear the value with resetMaxRowCount().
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


    /**
     * Returns the list itself; adding to it is the only way to attach properties, and reset()
     * empties it for every holder of the reference.
     */
    public ArrayList<Property> getProperties()
    {
        return m_Properties;
    }



    public boolean isNullRuleCode()
    {
        return (m_RuleCode == null);
    }

    public String getRuleCode() throws XlException
    {
        if(m_RuleCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "RuleCode");

        return m_RuleCode;
    }

    public void setRuleCode(String RuleCode)
    {
        m_RuleCode = RuleCode;
    }

    public void resetRuleCode()
    {
        m_RuleCode = null;
    }


    public boolean isNullSkipRowCount()
    {
        return (m_SkipRowCount == null);
    }

    /**
     * Same rule as getMaxRowCount: parses the stored decimal text and throws ElementIsNull if it
     * is unset.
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



    /**
     * Inner, non-static class, so a new entry needs an enclosing request, as in request.new
     * Property(); serializing an entry also serializes that request.
     */
    public class Property implements Serializable
    {
        private String m_PropertyCode = null;
        private String m_PropertyValue = null;


        public void reset()
        {
            m_PropertyCode = null;
            m_PropertyValue = null;
        }

        /**
         * The caller chooses RecordTagName, here Properties; both values go to packAttribute even
         * when null, so the helper decides how an unset value is written.
         */
        public void pack(XmlSerializer Serializer, String RecordTagName) throws XlException
        {
            try
            {

                Serializer.startTag("", RecordTagName);

                XlSerializationSupport.packAttribute(Serializer, "PropertyCode", m_PropertyCode);
                XlSerializationSupport.packAttribute(Serializer, "PropertyValue", m_PropertyValue);


                Serializer.endTag("", RecordTagName);

            }
            catch(Exception e)
            {
                // Failures from the serializer or helper are reported as PackingFailed with the
                // cause attached.
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
        }


        public boolean isNullPropertyCode()
        {
            return (m_PropertyCode == null);
        }

        public String getPropertyCode() throws XlException
        {
            if(m_PropertyCode == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyCode");

            return m_PropertyCode;
        }

        public void setPropertyCode(String PropertyCode)
        {
            m_PropertyCode = PropertyCode;
        }

        public void resetPropertyCode()
        {
            m_PropertyCode = null;
        }


        public boolean isNullPropertyValue()
        {
            return (m_PropertyValue == null);
        }

        public String getPropertyValue() throws XlException
        {
            if(m_PropertyValue == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyValue");

            return m_PropertyValue;
        }

        public void setPropertyValue(String PropertyValue)
        {
            m_PropertyValue = PropertyValue;
        }

        public void resetPropertyValue()
        {
            m_PropertyValue = null;
        }

    }

}
