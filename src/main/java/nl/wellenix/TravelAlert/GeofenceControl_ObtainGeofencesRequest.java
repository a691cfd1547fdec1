package nl.wellenix.TravelAlert;

//
// GeofenceControl ObtainGeofences Request
//  
public class GeofenceControl_ObtainGeofencesRequest implements nl.wellenix.XlSupport.Messaging.IXlMessageRequest, java.io.Serializable
{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient nl.wellenix.XlSupport.Messaging.XlConnection m_Connection;

	// Constructor
	public GeofenceControl_ObtainGeofencesRequest(nl.wellenix.XlSupport.Messaging.XlConnection aConnection)
	{
		m_Connection = aConnection;
	}

	// Sends the request
	public GeofenceControl_ObtainGeofencesReply send() throws nl.wellenix.XlSupport.Generic.XlException
	{
		if (m_Connection == null)
		{
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.NoConnectionAvailable);
		}

		nl.wellenix.XlSupport.Messaging.XlRequest request = m_Connection.createRequest();
		// The operation name is the element name that pack writes.
		return new GeofenceControl_ObtainGeofencesReply(request.postServiceRequest(this, "/AppFx/GeofenceControlMgr/AppFx.Geographic.Generic.GeofenceControl", "ObtainGeofences"));
	}

	// Packs the request as its ObtainGeofences element, children in alphabetical order
	@Override
	public void pack(org.xmlpull.v1.XmlSerializer xml) throws nl.wellenix.XlSupport.Generic.XlException
	{
		try
		{
			xml.startTag("", "ObtainGeofences");
			nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
			xml.endTag("", "ObtainGeofences");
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
