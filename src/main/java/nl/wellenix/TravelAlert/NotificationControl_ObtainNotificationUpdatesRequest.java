/*
 * Builds and sends an ObtainNotificationUpdates service request. The caller sets an application
 * code and a last-update timestamp, then send posts this object over the connection and parses the
 * answer into a NotificationControl_ObtainNotificationUpdatesReply. pack writes both values under
 * an ObtainNotificationUpdates element.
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

// NotificationControl_ObtainNotificationUpdatesRequest
public class NotificationControl_ObtainNotificationUpdatesRequest implements IXlMessageRequest, Serializable
{
	private String m_ApplicationCode = null;
	/**
	 * Raw date text in the pattern yyyy/MM/dd HH:mm:ss:SSS.
	 */
	private String m_LastUpdateTimestamp = null;
	/**
	 * Transient, so a deserialized request has no connection and send() throws
	 * NoConnectionAvailable until send(connection) supplies one.
	 */
	private transient XlConnection m_Connection;

	 // constructor
	public NotificationControl_ObtainNotificationUpdatesRequest(XlConnection connection)
	{
		m_Connection = connection;
	}

    public NotificationControl_ObtainNotificationUpdatesReply send () throws XlException
	{
		if (m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

		XlRequest request = m_Connection.createRequest();

		// Posts to a fixed service path and method name. The returned parser goes straight to the
		// reply constructor, which parses it immediately.
		return new NotificationControl_ObtainNotificationUpdatesReply(request.postServiceRequest(
			this,
			"/AppFx/GeoNotificationControlMgr/AppFx.Geographic.Generic.NotificationControl",
			"ObtainNotificationUpdates"
		));
	}

    public NotificationControl_ObtainNotificationUpdatesReply send (XlConnection  connection) throws XlException
    {
    	// Replaces the stored connection, so later calls to send() reuse it.
    	m_Connection = connection;
    	return send();
    }

	public void reset()
	{
		m_ApplicationCode = null;
		m_LastUpdateTimestamp = null;
	}

	@Override
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			// Both child values are written between this start tag and its matching end tag; null
			// fields are passed to packAttribute as they are.
			serializer.startTag("", "ObtainNotificationUpdates");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "LastUpdateTimestamp", m_LastUpdateTimestamp);
			serializer.endTag("", "ObtainNotificationUpdates");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	public boolean isNullApplicationCode() {
		return (m_ApplicationCode == null);
	}

	public String getApplicationCode() throws XlException {
		if (m_ApplicationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");

		return m_ApplicationCode;
	}

	public void setApplicationCode(String newValue)  {
		m_ApplicationCode = newValue;
	}

	public void resetApplicationCode() {
		m_ApplicationCode = null;
	}

	public boolean isNullLastUpdateTimestamp() {
		return (m_LastUpdateTimestamp == null);
	}

	public Date getLastUpdateTimestamp() throws XlException {
		if (m_LastUpdateTimestamp == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "LastUpdateTimestamp");
		try
		{
			return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_LastUpdateTimestamp);
		}
		catch (Exception e)
		{
			 throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_LastUpdateTimestamp);
		}
	}

	public void setLastUpdateTimestamp(Date newValue)  {
		m_LastUpdateTimestamp = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS")).format(newValue);
	}

	public void setLastUpdateTimestamp(Date newValue, int milliSecond)  {
		// Drops the Date's own milliseconds and appends the given value padded to three digits, so
		// 5 becomes ":005".
		m_LastUpdateTimestamp = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss")).format(newValue) + String.format(":%03d",milliSecond);
	}

	public void resetLastUpdateTimestamp() {
		m_LastUpdateTimestamp = null;
	}

};
