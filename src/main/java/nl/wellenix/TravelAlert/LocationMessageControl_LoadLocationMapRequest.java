/*
 * Builds and sends a LoadLocationMap call. The caller sets up to four codes, then send() has the
 * connection post this object to the LocationMessageControl service path. The XML that comes back
 * is parsed at once into a LocationMessageControl_LoadLocationMapReply. Codes that are never set
 * stay null and are passed to packAttribute as they are.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Request for the LoadLocationMap operation. The map is named by LocationMapCode.
 */
public class LocationMessageControl_LoadLocationMapRequest implements IXlMessageRequest, Serializable
{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_LocationMapCode = null;
	private String m_OrganisationCode = null;
	/**
	 * Transient, so a deserialised request has a null connection and send() fails with
	 * NoConnectionAvailable. No setter exists to give it a connection again.
	 */
	private transient XlConnection m_Connection;
	
	public LocationMessageControl_LoadLocationMapRequest(XlConnection iConnection)
	{
		m_Connection = iConnection;
	}
	
	public LocationMessageControl_LoadLocationMapReply send() throws XlException
	{
		if (m_Connection == null)
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		XlRequest request = m_Connection.createRequest();
		// Posts this object as the request body under the operation name LoadLocationMap, the same
		// name pack uses for its element. Any parse error in the reply surfaces from the reply
		// constructor below.
		XmlPullParser parser = request.postServiceRequest(this, "/ErpFx/LocationMessageControlMgr/ErpFx.Location.Generic.LocationMessageControl", "LoadLocationMap");
		return new LocationMessageControl_LoadLocationMapReply(parser);
	}
	
	public void pack(XmlSerializer aSerializer) throws XlException
	{
		try
		{
			// Children are written in a fixed order: application, device, map and organisation
			// code. Any serializer error is rethrown as PackingFailed.
			aSerializer.startTag("", "LoadLocationMap");
			XlSerializationSupport.packAttribute(aSerializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(aSerializer, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(aSerializer, "LocationMapCode", m_LocationMapCode);
			XlSerializationSupport.packAttribute(aSerializer, "OrganisationCode", m_OrganisationCode);
			aSerializer.endTag("", "LoadLocationMap");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	public void setApplicationCode(String aApplicationCode)
	{
		m_ApplicationCode = aApplicationCode;
	}

	public void setDeviceCode(String aDeviceCode)
	{
		m_DeviceCode = aDeviceCode;
	}

	public void setLocationMapCode(String aLocationMapCode)
	{
		m_LocationMapCode = aLocationMapCode;
	}

	public void setOrganisationCode(String aOrganisationCode)
	{
		m_OrganisationCode = aOrganisationCode;
	}

}
