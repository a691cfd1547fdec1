package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/* Schedule Control Service (QueryProjectRemainingRegions) */
public class ScheduleControl_QueryProjectRemainingRegionsRequest implements IXlMessageRequest, Serializable {
    /* Members DATA. */
    private String m_ApplicationCode = null;
    /**
     * Every value is stored as a string in wire form. Typed setters convert on the way in and
     * typed getters convert back, so this string is what pack hands to packAttribute.
     */
    private String m_DeviceCode = null;
    private String m_IncludeHouseNumbers = null;
    private String m_LastUpdateTimestamp = null;
    private String m_OrganisationCode = null;
    private String m_ProjectId = null;

    /* Members. */
    private transient XlConnection m_Connection = null;

    /* Constructor. */
    public ScheduleControl_QueryProjectRemainingRegionsRequest(XlConnection connection) {
        // A null connection is accepted here. The failure shows up only when send() is called.
        m_Connection = connection;
    }

    /* Send request to server and get reply of it. */
    public ScheduleControl_QueryProjectRemainingRegionsReply send() throws XlException {
        // Check if we have a connection.
        if (m_Connection == null) {
            // The connection is transient, so a request restored by Java serialization has none
            // and must be sent with send(connection).
            throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
        }
        // Create and send request.
        XlRequest request = m_Connection.createRequest();
        // The service path and operation name are passed as fixed text. The operation name matches
        // the root tag written by pack.
        return (new ScheduleControl_QueryProjectRemainingRegionsReply(request.postServiceRequest(this,
            "/ErpFx/ScheduleControlMgr/ErpFx.Plan.Generic.ScheduleControl", "QueryProjectRemainingRegions")));
    }

    /* Send request to server and get reply of it. */
    public ScheduleControl_QueryProjectRemainingRegionsReply send(XlConnection connection) throws XlException {
        // Use the given connection.
        m_Connection = connection;
        // Send request.
        return (send());
    }

    /* Resets all the members of this request class. */
    public void reset() {
        // Only the data fields are cleared. The connection stays, so the same request can be
        // refilled and sent again.
        m_ApplicationCode = null;
        m_DeviceCode = null;
        m_IncludeHouseNumbers = null;
        m_LastUpdateTimestamp = null;
        m_OrganisationCode = null;
        m_ProjectId = null;
    }

    /* Packs this request class object. */
    @Override
    public void pack(XmlSerializer serializer) throws XlException {
        // All six attributes are passed to packAttribute in this fixed order, unset (null) ones
        // included. Any failure from the serializer or packAttribute is rethrown as PackingFailed
        // with the cause attached.
        try {
            // Start of object.
            serializer.startTag("", "QueryProjectRemainingRegions");

            // Pack our attributes.
            XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
            XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
            XlSerializationSupport.packAttribute(serializer, "IncludeHouseNumbers", m_IncludeHouseNumbers);
            XlSerializationSupport.packAttribute(serializer, "LastUpdateTimestamp", m_LastUpdateTimestamp);
            XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
            XlSerializationSupport.packAttribute(serializer, "ProjectId", m_ProjectId);

            // End of object.
            serializer.endTag("", "QueryProjectRemainingRegions");
        }
        catch (Exception ex) {
            throw new XlException(ex, XlMessagingExceptions.PackingFailed);
        }
    }

    /* Operation ApplicationCode is null*/
    public boolean isNullApplicationCode() {
        return (m_ApplicationCode == null);
    }

    /* Operation ApplicationCode Get attribute status. */
    public String getApplicationCode() throws XlException {
        // An unset value throws ElementIsNull instead of returning null. Callers test
        // isNullApplicationCode first when the field may be absent; the other getters follow the
        // same rule.
        if (m_ApplicationCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
        return m_ApplicationCode;
    }

    /* Operation ApplicationCode Set attribute. */
    public void setApplicationCode(String val) {
        m_ApplicationCode = val;
    }

    /* Operation ApplicationCode Reset attribute. */
    public void resetApplicationCode() {
        m_ApplicationCode = null;
    }

    /* Operation DeviceCode is null*/
    public boolean isNullDeviceCode() {
        return (m_DeviceCode == null);
    }

    /* Operation DeviceCode Get attribute status. */
    public String getDeviceCode() throws XlException {
        if (m_DeviceCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
        return m_DeviceCode;
    }

    /* Operation DeviceCode Set attribute. */
    public void setDeviceCode(String val) {
        m_DeviceCode = val;
    }

    /* Operation DeviceCode Reset attribute. */
    public void resetDeviceCode() {
        m_DeviceCode = null;
    }

    /* Operation IncludeHouseNumbers is null*/
    public boolean isNullIncludeHouseNumbers() {
        return (m_IncludeHouseNumbers == null);
    }

    /* Operation IncludeHouseNumbers Get attribute status. */
    public Boolean getIncludeHouseNumbers() throws XlException {
        if (m_IncludeHouseNumbers == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "IncludeHouseNumbers");
        // new Boolean(String) gives true only for "true" in any letter case. Any other stored text
        // reads as false, never as an error.
        return (new Boolean(m_IncludeHouseNumbers));
    }

    /* Operation IncludeHouseNumbers Set attribute. */
    public void setIncludeHouseNumbers(Boolean val) {
        // A null argument throws NullPointerException here. Use resetIncludeHouseNumbers to clear
        // the value.
        m_IncludeHouseNumbers = val.toString();
    }

    /* Operation IncludeHouseNumbers Reset attribute. */
    public void resetIncludeHouseNumbers() {
        m_IncludeHouseNumbers = null;
    }

    /* Operation LastUpdateTimestamp is null*/
    public boolean isNullLastUpdateTimestamp() {
        return (m_LastUpdateTimestamp == null);
    }

    /* Operation LastUpdateTimestamp Get attribute status. */
    public Date getLastUpdateTimestamp() throws XlException {
        if (m_LastUpdateTimestamp == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "LastUpdateTimestamp");
        try {
            // A new SimpleDateFormat is made on each call because instances are not thread-safe.
            // Parsing and formatting use the default time zone and locale.
            return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_LastUpdateTimestamp);
        }
        catch (Exception ex) {
            throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_LastUpdateTimestamp);
        }
    }

    /* Operation LastUpdateTimestamp Set attribute. */
    public void setLastUpdateTimestamp(Date val) {
        // The time part is written as hours, minutes, seconds and milliseconds, all
        // colon-separated. For example, 14:05:09 plus 42 ms becomes "14:05:09:042" after the
        // yyyy/MM/dd date.
        m_LastUpdateTimestamp = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").format(val);
    }

    /* Operation LastUpdateTimestamp Set attribute. */
    public void setLastUpdateTimestamp(Date val, int millisecs) {
        // Adds a colon and at least three digits after the already formatted text. millisecs 7
        // adds ":007" and 1234 adds ":1234".
        m_LastUpdateTimestamp = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss").format(val) + String.format(":%03d", millisecs);
    }

    /* Operation LastUpdateTimestamp Reset attribute. */
    public void resetLastUpdateTimestamp() {
        m_LastUpdateTimestamp = null;
    }

    /* Operation OrganisationCode is null*/
    public boolean isNullOrganisationCode() {
        return (m_OrganisationCode == null);
    }

    /* Operation OrganisationCode Get attribute status. */
    public String getOrganisationCode() throws XlException {
        if (m_OrganisationCode == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
        return m_OrganisationCode;
    }

    /* Operation OrganisationCode Set attribute. */
    public void setOrganisationCode(String val) {
        m_OrganisationCode = val;
    }

    /* Operation OrganisationCode Reset attribute. */
    public void resetOrganisationCode() {
        m_OrganisationCode = null;
    }

    /* Operation ProjectId is null*/
    public boolean isNullProjectId() {
        return (m_ProjectId == null);
    }

    /* Operation ProjectId Get attribute status. */
    public String getProjectId() throws XlException {
        if (m_ProjectId == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "ProjectId");
        return m_ProjectId;
    }

    /* Operation ProjectId Set attribute. */
    public void setProjectId(String val) {
        m_ProjectId = val;
    }

    /* Operation ProjectId Reset attribute. */
    public void resetProjectId() {
        m_ProjectId = null;
    }



} /* ScheduleControl_QueryProjectRemainingRegionsRequest. */
