package nl.wellenix.TravelAlert;

//
// LocationControl GetStatisticsConfig Request
//  
public class LocationControl_GetStatisticsConfigRequest implements nl.wellenix.XlSupport.Messaging.IXlMessageRequest, java.io.Serializable
{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient nl.wellenix.XlSupport.Messaging.XlConnection m_Connection;

	// Constructor
	public LocationControl_GetStatisticsConfigRequest(nl.wellenix.XlSupport.Messaging.XlConnection aConnection)
	{
		m_Connection = aConnection;
	}

	// Sends the request
	public LocationControl_GetStatisticsConfigReply send() throws nl.wellenix.XlSupport.Generic.XlException
	{
		if (m_Connection == null)
		{
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.NoConnectionAvailable);
		}

		nl.wellenix.XlSupport.Messaging.XlRequest request = m_Connection.createRequest();
		// The operation name is the element name that pack writes.
		return new LocationControl_GetStatisticsConfigReply(request.postServiceRequest(this, "/AppFx/LocationControlMgr/AppFx.Geographic.Generic.LocationControl", "GetStatisticsConfig"));
	}

	// Packs the request as its GetStatisticsConfig element, children in alphabetical order
	@Override
	public void pack(org.xmlpull.v1.XmlSerializer xml) throws nl.wellenix.XlSupport.Generic.XlException
	{
		try
		{
			xml.startTag("", "GetStatisticsConfig");
			nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
			xml.endTag("", "GetStatisticsConfig");
		}
		catch (Exception e)
		{
			throw new nl.wellenix.XlSupport.Generic.XlException(e, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.PackingFailed);
		}
	}

	// Sets ApplicationCode
	public void setApplicationCode(String value)
	{
		m_ApplicationCode = value;
	}

	// Sets DeviceCode
	public void setDeviceCode(String value)
	{
		m_DeviceCode = value;
	}
}
