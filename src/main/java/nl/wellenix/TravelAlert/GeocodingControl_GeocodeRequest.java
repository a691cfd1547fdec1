/*
 * Builds a Geocode message holding one location description and sends it over an XlConnection to
 * the GeocodingControl service, turning the response straight into a
 * GeocodingControl_GeocodeReply. The description stays null until it is set. send needs a
 * connection, from the constructor or from send(connection).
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

/**
 * <h1>GeocodingControl_GeocodeRequest</h1>
 * The GeocodingControl_GeocodeRequest class represents the "GeocodeRequest" message operating on the
 * AppFx.Geographic.Generic.GeocodingControl type.<BR>
 */
public class GeocodingControl_GeocodeRequest implements IXlMessageRequest, Serializable
{
	// --- Data members

	private String m_LocationDescription = null;

	/**
	 * Transient, so after Java deserialization send() fails with NoConnectionAvailable until a
	 * connection is supplied again.
	 */
	private transient XlConnection m_Connection;

	// --- Construction

	public GeocodingControl_GeocodeRequest(XlConnection connection)
	{
		m_Connection = connection;
	}

	// --- Send processing

	public GeocodingControl_GeocodeReply send() throws XlException
	{
		if (m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

		// Each call creates its own XlRequest. The response goes to the GeocodeReply constructor,
		// which unpacks it at once, so parse errors surface from send as UnpackingFailed.
		XlRequest	request = m_Connection.createRequest();

		// Send request to service
		return new GeocodingControl_GeocodeReply(request.postServiceRequest(this, "/AppFx/GeocodingControlMgr/AppFx.Geographic.Generic.GeocodingControl", "Geocode"));
	}


	/**
	 * Stores the given connection before sending, so it stays in use for later send() calls.
	 */
	public GeocodingControl_GeocodeReply send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		return send();
	}

	// --- Reset

	public void reset()
	{
		m_LocationDescription = null;
	}

	// --- Packing

	@Override
	public void pack(XmlSerializer serializer)
		throws XlException
	{
		try
		{
			// The Geocode element wraps a single LocationDescription value, which is written even
			// when it is null.
			serializer.startTag("", "Geocode");

			// LocationDescription   String
			XlSerializationSupport.packAttribute(serializer, "LocationDescription", m_LocationDescription);

			serializer.endTag("", "Geocode");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	// --- LocationDescription Access

	public boolean isNullLocationDescription() { return m_LocationDescription == null; }
	public String getLocationDescription() throws XlException
	{
		if (m_LocationDescription == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "LocationDescription");

		return m_LocationDescription;
	}
	public void setLocationDescription(String value) { m_LocationDescription = value; }
	public void resetLocationDescription() { m_LocationDescription = null; }
}
