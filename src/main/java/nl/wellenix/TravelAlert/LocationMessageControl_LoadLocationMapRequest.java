package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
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
		XmlPullParser parser = request.postServiceRequest(this, "/ErpFx/LocationMessageControlMgr/ErpFx.Location.Generic.LocationMessageControl", "LoadLocationMap");
		return new LocationMessageControl_LoadLocationMapReply(parser);
	}
	
	public LocationMessageControl_LoadLocationMapReply send(XlConnection iConnection) throws XlException
	{
		m_Connection = iConnection;
		return send();
	}
	
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_LocationMapCode = null;
		m_OrganisationCode = null;
	}
	
	public void pack(XmlSerializer aSerializer) throws XlException
	{
		try
		{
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
	
	public boolean isNullApplicationCode()
	{
		return (m_ApplicationCode == null);
	}

	public String getApplicationCode() throws XlException
	{
		if (m_ApplicationCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		}
		return m_ApplicationCode;
	}

	public void setApplicationCode(String aApplicationCode)
	{
		m_ApplicationCode = aApplicationCode;
	}

	public void resetApplicationCode()
	{
		m_ApplicationCode = null;
	}

	public boolean isNullDeviceCode()
	{
		return (m_DeviceCode == null);
	}

	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		}
		return m_DeviceCode;
	}

	public void setDeviceCode(String aDeviceCode)
	{
		m_DeviceCode = aDeviceCode;
	}

	public void resetDeviceCode()
	{
		m_DeviceCode = null;
	}

	public boolean isNullLocationMapCode()
	{
		return (m_LocationMapCode == null);
	}

	public String getLocationMapCode() throws XlException
	{
		if (m_LocationMapCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "LocationMapCode");
		}
		return m_LocationMapCode;
	}

	public void setLocationMapCode(String aLocationMapCode)
	{
		m_LocationMapCode = aLocationMapCode;
	}

	public void resetLocationMapCode()
	{
		m_LocationMapCode = null;
	}

	public boolean isNullOrganisationCode()
	{
		return (m_OrganisationCode == null);
	}

	public String getOrganisationCode() throws XlException
	{
		if (m_OrganisationCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
		}
		return m_OrganisationCode;
	}

	public void setOrganisationCode(String aOrganisationCode)
	{
		m_OrganisationCode = aOrganisationCode;
	}

	public void resetOrganisationCode()
	{
		m_OrganisationCode = null;
	}

}
