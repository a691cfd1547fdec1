/*
 * Builds a TriggerGeofence request, writes it as one XML element with four attributes, posts it to
 * a fixed service path and blocks until the reply parser comes back, which is then wrapped in a
 * GeofenceControl_TriggerGeofenceReply. Callers fill the fields through the setters, then call
 * send(); send(connection) stores a new connection first. Every value is held as a string, so the
 * trigger type is turned into its numeric text on set and parsed back on get. The connection is
 * transient, so after deserialization it is null and send() throws NoConnectionAvailable until
 * send(connection) supplies one.
 */
package nl.wellenix.TravelAlert;

//
// GeofenceControl TriggerGeofence Request
//  
public class GeofenceControl_TriggerGeofenceRequest implements nl.wellenix.XlSupport.Messaging.IXlMessageRequest, java.io.Serializable
{   
	//
	// Constructors
	//

	// Constructor
	public GeofenceControl_TriggerGeofenceRequest(nl.wellenix.XlSupport.Messaging.XlConnection connection)
	{
		// A null connection is accepted here and only reported by send(), as
		// NoConnectionAvailable.
		m_Connection = connection;
	}


	//
	// Public methods
	//
 
	// Send a request and wait for the reply
	public GeofenceControl_TriggerGeofenceReply send() throws nl.wellenix.XlSupport.Generic.XlException
	{
		// Make sure we have a connection
		if (m_Connection == null)
		{
			// Throw an exception
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.NoConnectionAvailable);
		}

		// Create a request
		nl.wellenix.XlSupport.Messaging.XlRequest request = m_Connection.createRequest();

		// Return the reply
		return (new GeofenceControl_TriggerGeofenceReply(request.postServiceRequest(this, "/AppFx/GeofenceControlMgr/AppFx.Geographic.Generic.GeofenceControl", "TriggerGeofence")));	
	}
	
	// Send a request and wait for the reply
	public GeofenceControl_TriggerGeofenceReply send(nl.wellenix.XlSupport.Messaging.XlConnection connection) throws nl.wellenix.XlSupport.Generic.XlException
	{
		// Set our connection
		m_Connection = connection;

		// Send the request
		return this.send();
	} 
	
	// Reset
	public void reset()
	{
	   	// Reset all data
	   	m_ApplicationCode = null;
	   	// reset leaves m_Connection as it is, so a cleared request can be refilled and sent again
	   	// on the same connection.
	   	m_DeviceCode = null;
	   	m_GeofenceCode = null;
	   	m_GeofenceTriggerType = null;
	}


	//
	// IXlMessageRequest implementation
	//

	// Pack an XML Serializer
	public void pack(org.xmlpull.v1.XmlSerializer serializer) throws nl.wellenix.XlSupport.Generic.XlException
	{
		// Handle exceptions
	    try
	    {
			// Pack message-name
			serializer.startTag("", "TriggerGeofence");
	
	    	// Pack attributes
	    	nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
	    	// Attributes are written in this fixed order inside TriggerGeofence; unset fields are
	    	// handed to packAttribute as null.
	    	nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
	    	nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "GeofenceCode", m_GeofenceCode);
	    	nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "GeofenceTriggerType", m_GeofenceTriggerType);

			// Pack message-name
			serializer.endTag("", "TriggerGeofence");
		}
		
	    // Handle exceptions
	    catch (Exception ex)
	    {
	    	// Throw an Xl Exception
	    	throw new nl.wellenix.XlSupport.Generic.XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.PackingFailed);
	    }
	}
	
	// ApplicationCode
	public boolean isNullApplicationCode()
	{
		// Lets callers test a field before reading it, since the getter throws on null instead of
		// returning it.
		return (m_ApplicationCode == null);
	}

	public String getApplicationCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
		// An unset field raises ElementIsNull naming the attribute, so a getter never hands back
		// null.
		if (m_ApplicationCode == null)
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "ApplicationCode");
	 	return m_ApplicationCode;
	}

	/**
	 * The value is not checked; passing null clears the field just like resetApplicationCode.
	 */
	public void setApplicationCode(String value)
	{
	 	m_ApplicationCode = value;
	}

	public void resetApplicationCode()
	{
	   	m_ApplicationCode = null;
	}
	
	// DeviceCode
	public boolean isNullDeviceCode()
	{
		return (m_DeviceCode == null);
	}

	public String getDeviceCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
		if (m_DeviceCode == null)
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DeviceCode");
	 	return m_DeviceCode;
	}

	public void setDeviceCode(String value)
	{
	 	m_DeviceCode = value;
	}

	public void resetDeviceCode()
	{
	   	m_DeviceCode = null;
	}
	
	// GeofenceCode
	public boolean isNullGeofenceCode()
	{
		return (m_GeofenceCode == null);
	}

	public String getGeofenceCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
		if (m_GeofenceCode == null)
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceCode");
	 	return m_GeofenceCode;
	}

	public void setGeofenceCode(String value)
	{
	 	m_GeofenceCode = value;
	}

	public void resetGeofenceCode()
	{
	   	m_GeofenceCode = null;
	}
	
	// GeofenceTriggerType
	public boolean isNullGeofenceTriggerType()
	{
		return (m_GeofenceTriggerType == null);
	}

	public GeofenceTriggerType getGeofenceTriggerType() throws nl.wellenix.XlSupport.Generic.XlException
	{
		if (m_GeofenceTriggerType == null)
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "GeofenceTriggerType");
	 	// fromString compares the stored text with each constant's value as decimal text; ENTERED
	 	// is stored as "1" and "1" maps back to ENTERED, while text matching no constant yields
	 	// null.
	 	return GeofenceTriggerType.fromString(m_GeofenceTriggerType);
	}

	public void setGeofenceTriggerType(GeofenceTriggerType value)
	{
	 	// getValue() gives a Long whose toString is the stored text, e.g. LEFT becomes "2"; a null
	 	// argument throws NullPointerException, so use resetGeofenceTriggerType to clear.
	 	m_GeofenceTriggerType = value.getValue().toString();
	}

	public void resetGeofenceTriggerType()
	{
	   	m_GeofenceTriggerType = null;
	}
	
	//
	// Data
	//
	
	// Attribute ApplicationCode
	private String m_ApplicationCode = null;
	
	// Attribute DeviceCode
	private String m_DeviceCode = null;
	
	// Attribute GeofenceCode
	private String m_GeofenceCode = null;
	
	// Attribute GeofenceTriggerType
	private String m_GeofenceTriggerType = null;
	
	
	//
	// Members
	//
	
	transient private nl.wellenix.XlSupport.Messaging.XlConnection m_Connection = null;
}
