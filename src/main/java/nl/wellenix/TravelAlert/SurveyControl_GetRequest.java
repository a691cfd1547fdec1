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

/**
 * Request for the SurveyControl Get call. Attributes are wire strings, with null meaning unset.
 * The connection is transient and must be given again through send(connection) after
 * deserialization.
 */
public class SurveyControl_GetRequest
		implements IXlMessageRequest, Serializable {
	// Constructor.
	public SurveyControl_GetRequest(XlConnection connection) {
		// A null connection is accepted here and only rejected when send() runs.
		m_Connection = connection;
	}

	// Sends the request.
	public SurveyControl_GetReply send() throws XlException {
		// Check if the connection is available.
		if (m_Connection == null) {
			// Connection not available -> throw an exception.
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		// Create request header.
		XlRequest request = m_Connection.createRequest();

		// Send Service request, wait for the reply, receive the reply and create it as a SurveyControl_GetReply object.
		return new SurveyControl_GetReply(request.postServiceRequest(this, "/AppFx/SurveyControlMgr/AppFx.Survey.Generic.SurveyControl", "Get"));
	}

	// Sends the request.
	public SurveyControl_GetReply send(XlConnection connection) throws XlException {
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
		// The connection survives a reset, so the same object can be refilled and resent.
		m_SurveyId = null;
	}

	// Pack the request into XML format.
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		// Writes a Get element with the three attributes; any failure is rethrown as PackingFailed
		// with its cause.
		try {
			// Open the root tag.
			serializer.startTag("", "Get");

			// Add all attributes and child elements (if available).
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer, "SurveyId", m_SurveyId);

			// Close the root tag.
			serializer.endTag("", "Get");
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
		// checks for it first.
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

	// Return if the SurveyId attribute is null.
	public boolean isNullSurveyId() {
		return m_SurveyId == null;
	}

	// Return the SurveyId attribute as String.
	public String getSurveyId() throws XlException {
		// SurveyId is kept and sent exactly as given, with no format check.
		if (m_SurveyId == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "SurveyId");
		}
		return m_SurveyId;
	}

	// Set the SurveyId attribute (as String).
	public void setSurveyId(String val) {
		// Passing null clears the attribute, the same as resetSurveyId().
		m_SurveyId = val;
	}

	// Reset the SurveyId property.
	public void resetSurveyId() {
		m_SurveyId = null;
	}

	// Private members.
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_SurveyId = null;

	// Private members.
	private transient XlConnection m_Connection;
}
