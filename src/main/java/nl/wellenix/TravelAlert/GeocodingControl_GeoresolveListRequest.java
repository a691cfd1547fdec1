package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * <h1>GeocodingControl_GeoresolveListRequest</h1>
 * The GeocodingControl_GeoresolveListRequest class represents the "GeoresolveListRequest" message operating on the
 * AppFx.Geographic.Generic.GeocodingControl type.<BR>
 */
public class GeocodingControl_GeoresolveListRequest implements IXlMessageRequest, Serializable
{
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient XlConnection m_Connection;

	// --- Constructor
	public GeocodingControl_GeoresolveListRequest(XlConnection aConnection)
	{
		m_Connection = aConnection;
	}

	// --- Sends the request; the reply carries nothing the caller uses
	public void send() throws XlException
	{
		if (m_Connection == null)
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		XlRequest request = m_Connection.createRequest();
		// The operation name is the element name that pack writes.
		// A failure still comes back as an XlException.
		request.postServiceRequest(this, "/AppFx/GeocodingControlMgr/AppFx.Geographic.Generic.GeocodingControl", "GeoresolveList");
	}

	// --- Packs the request as an empty GeoresolveList element
	@Override
	public void pack(XmlSerializer xml) throws XlException
	{
		try
		{
			xml.startTag("", "GeoresolveList");
			xml.endTag("", "GeoresolveList");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
}
