package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * <h1>GeocodingControl_GeoresolveRequest</h1>
 * The GeocodingControl_GeoresolveRequest class represents the "GeoresolveRequest" message operating on the
 * AppFx.Geographic.Generic.GeocodingControl type.<BR>
 */
public class GeocodingControl_GeoresolveRequest implements IXlMessageRequest, Serializable
{
	private String m_LocationLatitude = null;
	private String m_LocationLongitude = null;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient XlConnection m_Connection;

	// --- Constructor
	public GeocodingControl_GeoresolveRequest(XlConnection aConnection)
	{
		m_Connection = aConnection;
	}

	// --- Sends the request
	public GeocodingControl_GeoresolveReply send() throws XlException
	{
		if (m_Connection == null)
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		XlRequest request = m_Connection.createRequest();
		// The operation name is the element name that pack writes.
		return new GeocodingControl_GeoresolveReply(request.postServiceRequest(this, "/AppFx/GeocodingControlMgr/AppFx.Geographic.Generic.GeocodingControl", "Georesolve"));
	}

	// --- Packs the request as its Georesolve element, children in alphabetical order
	@Override
	public void pack(XmlSerializer xml) throws XlException
	{
		try
		{
			xml.startTag("", "Georesolve");
			XlSerializationSupport.packAttribute(xml, "LocationLatitude", m_LocationLatitude);
			XlSerializationSupport.packAttribute(xml, "LocationLongitude", m_LocationLongitude);
			xml.endTag("", "Georesolve");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	// --- Sets LocationLatitude
	public void setLocationLatitude(Double value)
	{
		m_LocationLatitude = value.toString();
	}

	// --- Sets LocationLongitude
	public void setLocationLongitude(Double value)
	{
		m_LocationLongitude = value.toString();
	}
}
