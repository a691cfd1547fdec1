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

/**
 * Request for the QueryProjectTimeslotRegions service call. Every attribute is kept as the string
 * that goes on the wire, and null marks it as unset. The connection is transient, so after
 * deserialization send() throws NoConnectionAvailable until send(connection) supplies one.
 */
public class ScheduleControl_QueryProjectTimeslotRegionsRequest
		implements IXlMessageRequest, Serializable {
	// Constructor.
	public ScheduleControl_QueryProjectTimeslotRegionsRequest(XlConnection connection) {
		// The connection may be null here; it is only checked when send() runs.
		m_Connection = connection;
	}

	// Sends the request.
	public ScheduleControl_QueryProjectTimeslotRegionsReply send() throws XlException {
		// Check if the connection is available.
		if (m_Connection == null) {
			// Connection not available -> throw an exception.
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		// Create request header.
		XlRequest request = m_Connection.createRequest();

		// Send Service request, wait for the reply, receive the reply and create it as a ScheduleControl_QueryProjectTimeslotRegionsReply object.
		return new ScheduleControl_QueryProjectTimeslotRegionsReply(request.postServiceRequest(this, "/ErpFx/ScheduleControlMgr/ErpFx.Plan.Generic.ScheduleControl", "QueryProjectTimeslotRegions"));
	}

	// Sends the request.
	public ScheduleControl_QueryProjectTimeslotRegionsReply send(XlConnection connection) throws XlException {
		// Store the connection.
		m_Connection = connection;

		// Send request.
		return send();
	}

	// Reset the request.
	public void reset() {
		// Reset all elements and/or attributes.
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_IncludeHouseNumbers = null;
		m_LastUpdateTimestamp = null;
		m_OrganisationCode = null;
		// The connection is left untouched, so a reset request can be filled again and resent.
		m_TimeslotId = null;
	}

	// Pack the request into XML format.
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		// Any exception from the serializer or from packAttribute is rethrown as PackingFailed
		// with the cause attached.
		try {
			// Open the root tag.
			serializer.startTag("", "QueryProjectTimeslotRegions");

			// Add all attributes and child elements (if available).
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "IncludeHouseNumbers", m_IncludeHouseNumbers);
			XlSerializationSupport.packAttribute(serializer, "LastUpdateTimestamp", m_LastUpdateTimestamp);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			XlSerializationSupport.packAttribute(serializer, "TimeslotId", m_TimeslotId);

			// Close the root tag.
			serializer.endTag("", "QueryProjectTimeslotRegions");
		}
		catch (Exception ex) {
			// An exception occurred while packing the data -> throw an XlException.
			throw new XlException(ex, XlMessagingExceptions.PackingFailed);
		}
	}

	// Return if the ApplicationCode attribute is null.
	public boolean isNullApplicationCode() {
		return m_ApplicationCode == null;
	}

	// Return the ApplicationCode attribute as String.
	public String getApplicationCode() throws XlException {
		// An unset value throws ElementIsNull instead of returning null; isNullApplicationCode()
		// tests for it without an exception.
		if (m_ApplicationCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		}
		return m_ApplicationCode;
	}

	// Set the ApplicationCode attribute (as String).
	public void setApplicationCode(String val) {
		m_ApplicationCode = val;
	}

	// Reset the ApplicationCode property.
	public void resetApplicationCode() {
		m_ApplicationCode = null;
	}

	// Return if the DeviceCode attribute is null.
	public boolean isNullDeviceCode() {
		return m_DeviceCode == null;
	}

	// Return the DeviceCode attribute as String.
	public String getDeviceCode() throws XlException {
		if (m_DeviceCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		}
		return m_DeviceCode;
	}

	// Set the DeviceCode attribute (as String).
	public void setDeviceCode(String val) {
		m_DeviceCode = val;
	}

	// Reset the DeviceCode property.
	public void resetDeviceCode() {
		m_DeviceCode = null;
	}

	// Return if the IncludeHouseNumbers attribute is null.
	public boolean isNullIncludeHouseNumbers() {
		return m_IncludeHouseNumbers == null;
	}

	// Return the IncludeHouseNumbers attribute as Boolean.
	public Boolean getIncludeHouseNumbers() throws XlException {
		if (m_IncludeHouseNumbers == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "IncludeHouseNumbers");
		}
		// Boolean(String) gives true only for "true" in any letter case. The setter stores "true"
		// or "false", so a value set there reads back unchanged.
		return new Boolean(m_IncludeHouseNumbers);
	}

	// Set the IncludeHouseNumbers attribute (as Boolean).
	public void setIncludeHouseNumbers(Boolean val) {
		// A null argument throws NullPointerException; resetIncludeHouseNumbers() clears the
		// attribute instead.
		m_IncludeHouseNumbers = val.toString();
	}

	// Reset the IncludeHouseNumbers property.
	public void resetIncludeHouseNumbers() {
		m_IncludeHouseNumbers = null;
	}

	// Return if the LastUpdateTimestamp attribute is null.
	public boolean isNullLastUpdateTimestamp() {
		return m_LastUpdateTimestamp == null;
	}

	// Return the LastUpdateTimestamp attribute as Date.
	public Date getLastUpdateTimestamp() throws XlException {
		if (m_LastUpdateTimestamp == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "LastUpdateTimestamp");
		}
		try {
			// Milliseconds follow a colon, not a dot. Parsing uses the JVM's default time zone and
			// stops where the pattern ends.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			return format.parse(m_LastUpdateTimestamp);
		}
		catch (Exception x) {
			throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_LastUpdateTimestamp);
		}
	}

	// Set the LastUpdateTimestamp attribute (as Date).
	public void setLastUpdateTimestamp(Date val) {
		// The date is formatted in the JVM's default time zone; a null date throws
		// NullPointerException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
		m_LastUpdateTimestamp = format.format(val);
	}

	// Set the LastUpdateTimestamp attribute (as Date, with the given milliseconds).
	public void setLastUpdateTimestamp(Date val, int value) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
		// The milliseconds follow a colon, padded to three digits: 7 gives ":007", 1234 gives
		// ":1234" unpadded, and -5 gives ":-05".
		m_LastUpdateTimestamp = format.format(val) + String.format(":%03d", value);
	}

	// Reset the LastUpdateTimestamp property.
	public void resetLastUpdateTimestamp() {
		m_LastUpdateTimestamp = null;
	}

	// Return if the OrganisationCode attribute is null.
	public boolean isNullOrganisationCode() {
		return m_OrganisationCode == null;
	}

	// Return the OrganisationCode attribute as String.
	public String getOrganisationCode() throws XlException {
		if (m_OrganisationCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
		}
		return m_OrganisationCode;
	}

	// Set the OrganisationCode attribute (as String).
	public void setOrganisationCode(String val) {
		m_OrganisationCode = val;
	}

	// Reset the OrganisationCode property.
	public void resetOrganisationCode() {
		m_OrganisationCode = null;
	}

	// Return if the TimeslotId attribute is null.
	public boolean isNullTimeslotId() {
		return m_TimeslotId == null;
	}

	// Return the TimeslotId attribute as String.
	public String getTimeslotId() throws XlException {
		if (m_TimeslotId == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotId");
		}
		return m_TimeslotId;
	}

	// Set the TimeslotId attribute (as String).
	public void setTimeslotId(String val) {
		m_TimeslotId = val;
	}

	// Reset the TimeslotId property.
	public void resetTimeslotId() {
		m_TimeslotId = null;
	}

	// Private members.
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_IncludeHouseNumbers = null;
	private String m_LastUpdateTimestamp = null;
	private String m_OrganisationCode = null;
	private String m_TimeslotId = null;

	// Private members.
	private transient XlConnection m_Connection;
}
