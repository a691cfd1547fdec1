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
 * Request for the QueryTimeslots service call. Attributes are held as wire strings, with null
 * meaning unset. The connection is transient and must be given again through send(connection)
 * after deserialization.
 */
public class ScheduleControl_QueryTimeslotsRequest
		implements IXlMessageRequest, Serializable {
	// Constructor.
	public ScheduleControl_QueryTimeslotsRequest(XlConnection connection) {
		// The connection may be null; send() then reports NoConnectionAvailable.
		m_Connection = connection;
	}

	// Sends the request.
	public ScheduleControl_QueryTimeslotsReply send() throws XlException {
		// Check if the connection is available.
		if (m_Connection == null) {
			// Connection not available -> throw an exception.
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		// Create request header.
		XlRequest request = m_Connection.createRequest();

		// Send Service request, wait for the reply, receive the reply and create it as a ScheduleControl_QueryTimeslotsReply object.
		return new ScheduleControl_QueryTimeslotsReply(request.postServiceRequest(this, "/ErpFx/ScheduleControlMgr/ErpFx.Plan.Generic.ScheduleControl", "QueryTimeslots"));
	}

	// Sends the request.
	public ScheduleControl_QueryTimeslotsReply send(XlConnection connection) throws XlException {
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
		m_FilterTimeslotBeginDate = null;
		m_FilterTimeslotEndDate = null;
		// Only the attributes are cleared; the connection stays so the object can be reused.
		m_OrganisationCode = null;
	}

	// Pack the request into XML format.
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		// Failures while writing, including those from packAttribute, are rethrown as
		// PackingFailed with the cause.
		try {
			// Open the root tag.
			serializer.startTag("", "QueryTimeslots");

			// Add all attributes and child elements (if available).
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "FilterTimeslotBeginDate", m_FilterTimeslotBeginDate);
			XlSerializationSupport.packAttribute(serializer, "FilterTimeslotEndDate", m_FilterTimeslotEndDate);
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);

			// Close the root tag.
			serializer.endTag("", "QueryTimeslots");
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
		// An unset value throws ElementIsNull; isNullApplicationCode() tests for it without an
		// exception.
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

	// Return if the FilterTimeslotBeginDate attribute is null.
	public boolean isNullFilterTimeslotBeginDate() {
		return m_FilterTimeslotBeginDate == null;
	}

	// Return the FilterTimeslotBeginDate attribute as Date.
	public Date getFilterTimeslotBeginDate() throws XlException {
		if (m_FilterTimeslotBeginDate == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FilterTimeslotBeginDate");
		}
		try {
			// The value holds a date only. Parsing yields midnight in the JVM's default time zone,
			// and any text after the day is ignored.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			return format.parse(m_FilterTimeslotBeginDate);
		}
		catch (Exception x) {
			throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_FilterTimeslotBeginDate);
		}
	}

	// Set the FilterTimeslotBeginDate attribute (as Date).
	public void setFilterTimeslotBeginDate(Date val) {
		// The time of day is dropped, so the getter returns a different Date unless the one set
		// was at local midnight. A null date throws NullPointerException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		m_FilterTimeslotBeginDate = format.format(val);
	}

	// Reset the FilterTimeslotBeginDate property.
	public void resetFilterTimeslotBeginDate() {
		m_FilterTimeslotBeginDate = null;
	}

	// Return if the FilterTimeslotEndDate attribute is null.
	public boolean isNullFilterTimeslotEndDate() {
		return m_FilterTimeslotEndDate == null;
	}

	// Return the FilterTimeslotEndDate attribute as Date.
	public Date getFilterTimeslotEndDate() throws XlException {
		if (m_FilterTimeslotEndDate == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FilterTimeslotEndDate");
		}
		try {
			// This uses the same date-only form as the begin date. Text the pattern cannot parse
			// raises InvalidDateTimeValue carrying the raw string.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			return format.parse(m_FilterTimeslotEndDate);
		}
		catch (Exception x) {
			throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_FilterTimeslotEndDate);
		}
	}

	// Set the FilterTimeslotEndDate attribute (as Date).
	public void setFilterTimeslotEndDate(Date val) {
		// The date is stored without a time of day, using the JVM's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		m_FilterTimeslotEndDate = format.format(val);
	}

	// Reset the FilterTimeslotEndDate property.
	public void resetFilterTimeslotEndDate() {
		m_FilterTimeslotEndDate = null;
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

	// Private members.
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_FilterTimeslotBeginDate = null;
	private String m_FilterTimeslotEndDate = null;
	private String m_OrganisationCode = null;

	// Private members.
	private transient XlConnection m_Connection;
}
