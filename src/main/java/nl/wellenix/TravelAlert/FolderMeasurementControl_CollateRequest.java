/*
 * Builds and sends a Collate message: callers fill the optional fields through the setters, then
 * call send, which posts the object over its XlConnection to the FolderMeasurementControl service
 * and wraps the result in a FolderMeasurementControl_CollateReply. Every field is kept as text so
 * pack can write it unchanged. Dates are stored as yyyy/MM/dd text and the two enum fields as
 * their numeric codes, and the typed getters convert back on read. A null field means unset:
 * isNull reports it, the getter throws ElementIsNull, and reset or the per-field reset restores
 * it. A connection must come from the constructor or from send(connection) before sending.
 */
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

/// <summary>Describes values for FolderMeasurementControl_CollateRequest.</summary>
public class FolderMeasurementControl_CollateRequest implements IXlMessageRequest, Serializable
{
	// --- Data members

	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_FolderId = null;
	/**
	 * Held as yyyy/MM/dd text, not as a Date; setFolderMeasurementBeginDate writes that form and
	 * the getter parses it back.
	 */
	private String m_FolderMeasurementBeginDate = null;
	private String m_FolderMeasurementCode = null;
	/**
	 * Holds the decimal text of a FolderMeasurementCollationType code rather than the enum itself,
	 * which fits the Long wire type that pack writes.
	 */
	private String m_FolderMeasurementCollationType = null;
	private String m_FolderMeasurementEndDate = null;
	/**
	 * Holds the decimal text of a FolderMeasurementSortDirection code, so ASCENDING is stored as
	 * "0" and DESCENDING as "1".
	 */
	private String m_FolderMeasurementSortDirection = null;
	private String m_OrganisationCode = null;

	/**
	 * Transient, so a deserialized copy has no connection, and send() throws NoConnectionAvailable
	 * until send(connection) supplies one.
	 */
	private transient XlConnection m_Connection;

	// --- Construction

	public FolderMeasurementControl_CollateRequest(XlConnection connection)
	{
		m_Connection = connection;
	}

	// --- Send processing

	public FolderMeasurementControl_CollateReply send() throws XlException
	{
		// Checked before any request is created, so a missing connection fails with a messaging
		// exception and not later during posting.
		if (m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

		// A fresh XlRequest is made on each call. This object, as the IXlMessageRequest whose pack
		// writes the Collate element, is posted with the service path and message name, and the
		// result goes to the reply constructor.
		XlRequest	request = m_Connection.createRequest();

		// Send request to service
		return new FolderMeasurementControl_CollateReply(request.postServiceRequest(this, "/ErpFx/FolderMeasurementControlMgr/ErpFx.Document.Generic.FolderMeasurementControl", "Collate"));
	}


	/**
	 * Replaces the stored connection for good, so later calls to send() reuse it.
	 */
	public FolderMeasurementControl_CollateReply send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		return send();
	}

	// --- Reset

	public void reset()
	{
		// Clears only the message fields and keeps the connection, so the object can be refilled
		// and sent again.
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FolderId = null;
		m_FolderMeasurementBeginDate = null;
		m_FolderMeasurementCode = null;
		m_FolderMeasurementCollationType = null;
		m_FolderMeasurementEndDate = null;
		m_FolderMeasurementSortDirection = null;
		m_OrganisationCode = null;
	}

	// --- Packing

	@Override
	public void pack(XmlSerializer serializer)
		throws XlException
	{
		try
		{
			// All nine fields go out in a fixed order between the Collate start and end tags, each
			// as its stored text, even when that text is null.
			serializer.startTag("", "Collate");

			// ApplicationCode   String
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);

			// DeviceCode   String
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);

			// FolderId   String
			XlSerializationSupport.packAttribute(serializer, "FolderId", m_FolderId);

			// FolderMeasurementBeginDate   Date
			XlSerializationSupport.packAttribute(serializer, "FolderMeasurementBeginDate", m_FolderMeasurementBeginDate);

			// FolderMeasurementCode   String
			XlSerializationSupport.packAttribute(serializer, "FolderMeasurementCode", m_FolderMeasurementCode);

			// FolderMeasurementCollationType   Long
			XlSerializationSupport.packAttribute(serializer, "FolderMeasurementCollationType", m_FolderMeasurementCollationType);

			// FolderMeasurementEndDate   Date
			XlSerializationSupport.packAttribute(serializer, "FolderMeasurementEndDate", m_FolderMeasurementEndDate);

			// FolderMeasurementSortDirection   Long
			XlSerializationSupport.packAttribute(serializer, "FolderMeasurementSortDirection", m_FolderMeasurementSortDirection);

			// OrganisationCode   String
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);

			serializer.endTag("", "Collate");
		}
		catch (Exception e)
		{
			// Any failure from the serializer or from packAttribute is rewrapped as PackingFailed,
			// and the cause is kept.
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	// --- ApplicationCode Access

	public boolean isNullApplicationCode() { return m_ApplicationCode == null; }
	public String getApplicationCode() throws XlException
	{
		// Callers should test isNullApplicationCode first, because an unset field throws
		// ElementIsNull naming the field instead of returning null.
		if (m_ApplicationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");

		return m_ApplicationCode;
	}
	public void setApplicationCode(String value) { m_ApplicationCode = value; }
	public void resetApplicationCode() { m_ApplicationCode = null; }

	// --- DeviceCode Access

	public boolean isNullDeviceCode() { return m_DeviceCode == null; }
	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");

		return m_DeviceCode;
	}
	public void setDeviceCode(String value) { m_DeviceCode = value; }
	public void resetDeviceCode() { m_DeviceCode = null; }

	// --- FolderId Access

	public boolean isNullFolderId() { return m_FolderId == null; }
	public String getFolderId() throws XlException
	{
		if (m_FolderId == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");

		return m_FolderId;
	}
	public void setFolderId(String value) { m_FolderId = value; }
	public void resetFolderId() { m_FolderId = null; }

	// --- FolderMeasurementBeginDate Access

	public boolean isNullFolderMeasurementBeginDate() { return m_FolderMeasurementBeginDate == null; }
	public java.util.Date getFolderMeasurementBeginDate() throws XlException
	{
		if (m_FolderMeasurementBeginDate == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderMeasurementBeginDate");

		try
		{
			// A new SimpleDateFormat is made on each call. The stored text has no time part, so
			// the Date returned is midnight of that day in the default time zone.
			return new SimpleDateFormat("yyyy/MM/dd").parse(m_FolderMeasurementBeginDate);
		}
		catch(Exception ex)
		{
			// Text that cannot be parsed is reported as InvalidDateTimeValue, carrying the raw
			// stored string.
			throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_FolderMeasurementBeginDate);
		}

	}
	/**
	 * Only year, month and day are kept, so any time of day in value is dropped; value must not be
	 * null.
	 */
	public void setFolderMeasurementBeginDate(java.util.Date value) { m_FolderMeasurementBeginDate = new SimpleDateFormat("yyyy/MM/dd").format(value); }
	public void resetFolderMeasurementBeginDate() { m_FolderMeasurementBeginDate = null; }

	// --- FolderMeasurementCode Access

	public boolean isNullFolderMeasurementCode() { return m_FolderMeasurementCode == null; }
	public String getFolderMeasurementCode() throws XlException
	{
		if (m_FolderMeasurementCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderMeasurementCode");

		return m_FolderMeasurementCode;
	}
	public void setFolderMeasurementCode(String value) { m_FolderMeasurementCode = value; }
	public void resetFolderMeasurementCode() { m_FolderMeasurementCode = null; }

	// --- FolderMeasurementCollationType Access

	public boolean isNullFolderMeasurementCollationType() { return m_FolderMeasurementCollationType == null; }
	public FolderMeasurementCollationType getFolderMeasurementCollationType() throws XlException
	{
		if (m_FolderMeasurementCollationType == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderMeasurementCollationType");

		// fromString matches the stored code text, and text that matches no constant gives null
		// rather than an exception.
		return FolderMeasurementCollationType.fromString(m_FolderMeasurementCollationType);

	}
	/**
	 * Stores the numeric code as text; value must not be null, since getValue is called on it.
	 */
	public void setFolderMeasurementCollationType(FolderMeasurementCollationType value) { m_FolderMeasurementCollationType = value.getValue().toString(); }
	public void resetFolderMeasurementCollationType() { m_FolderMeasurementCollationType = null; }

	// --- FolderMeasurementEndDate Access

	public boolean isNullFolderMeasurementEndDate() { return m_FolderMeasurementEndDate == null; }
	public java.util.Date getFolderMeasurementEndDate() throws XlException
	{
		if (m_FolderMeasurementEndDate == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderMeasurementEndDate");

		try
		{
			return new SimpleDateFormat("yyyy/MM/dd").parse(m_FolderMeasurementEndDate);
		}
		catch(Exception ex)
		{
			throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_FolderMeasurementEndDate);
		}

	}
	/**
	 * Uses the same yyyy/MM/dd storage as the begin date, so both bounds lose their time of day.
	 */
	public void setFolderMeasurementEndDate(java.util.Date value) { m_FolderMeasurementEndDate = new SimpleDateFormat("yyyy/MM/dd").format(value); }
	public void resetFolderMeasurementEndDate() { m_FolderMeasurementEndDate = null; }

	// --- FolderMeasurementSortDirection Access

	public boolean isNullFolderMeasurementSortDirection() { return m_FolderMeasurementSortDirection == null; }
	public FolderMeasurementSortDirection getFolderMeasurementSortDirection() throws XlException
	{
		if (m_FolderMeasurementSortDirection == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "FolderMeasurementSortDirection");

		return FolderMeasurementSortDirection.fromString(m_FolderMeasurementSortDirection);

	}
	/**
	 * For example, DESCENDING is stored as "1", which getFolderMeasurementSortDirection maps back
	 * through fromString.
	 */
	public void setFolderMeasurementSortDirection(FolderMeasurementSortDirection value) { m_FolderMeasurementSortDirection = value.getValue().toString(); }
	public void resetFolderMeasurementSortDirection() { m_FolderMeasurementSortDirection = null; }

	// --- OrganisationCode Access

	public boolean isNullOrganisationCode() { return m_OrganisationCode == null; }
	public String getOrganisationCode() throws XlException
	{
		if (m_OrganisationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");

		return m_OrganisationCode;
	}
	public void setOrganisationCode(String value) { m_OrganisationCode = value; }
	public void resetOrganisationCode() { m_OrganisationCode = null; }
}
