package nl.wellenix.TravelAlert;

//
// GoAbout Georesolve Request
//  
public class GoAbout_GeoresolveRequest implements nl.wellenix.XlSupport.Messaging.IXlMessageRequest, java.io.Serializable
{   
	//
	// Constructors
	//

	// Constructor
	public GoAbout_GeoresolveRequest(nl.wellenix.XlSupport.Messaging.XlConnection connection)
	{
		// The connection may be null here; send() then throws NoConnectionAvailable. Being
		// transient, it is not kept through serialization. send(connection) replaces it for later
		// calls too.
		m_Connection = connection;
	}


	//
	// Public methods
	//
 
	// Send a request and wait for the reply
	public GoAbout_GeoresolveReply send() throws nl.wellenix.XlSupport.Generic.XlException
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
		return (new GoAbout_GeoresolveReply(request.postServiceRequest(this, "/AppFx/GoAboutServiceMgr/AppFx.External.GoAbout.GoAbout", "Georesolve")));	
	}
	
	// Send a request and wait for the reply
	public GoAbout_GeoresolveReply send(nl.wellenix.XlSupport.Messaging.XlConnection connection) throws nl.wellenix.XlSupport.Generic.XlException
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
	   	m_LocationLatitude = null;
	   	m_LocationLongitude = null;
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
			serializer.startTag("", "Georesolve");
	
	    	// Pack attributes
	    	nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "LocationLatitude", m_LocationLatitude);
	    	// Both coordinates are always packed, set or not; a null value is handed to
	    	// packAttribute as is.
	    	nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "LocationLongitude", m_LocationLongitude);

			// Pack message-name
			serializer.endTag("", "Georesolve");
		}
		
	    // Handle exceptions
	    catch (Exception ex)
	    {
	    	// Throw an Xl Exception
	    	throw new nl.wellenix.XlSupport.Generic.XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.PackingFailed);
	    }
	}
	
	// LocationLatitude
	public boolean isNullLocationLatitude()
	{
		return (m_LocationLatitude == null);
	}

	public Double getLocationLatitude() throws nl.wellenix.XlSupport.Generic.XlException
	{
		if (m_LocationLatitude == null)
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationLatitude");
	 	// The value is parsed from text on each call, and text set through the setter came from
	 	// Double.toString, so it reads back to the same double.
	 	return new Double(m_LocationLatitude);
	}

	public void setLocationLatitude(Double value)
	{
	 	// A null value throws NullPointerException here; use resetLocationLatitude to clear the
	 	// field instead.
	 	m_LocationLatitude = value.toString();
	}

	public void resetLocationLatitude()
	{
	   	m_LocationLatitude = null;
	}
	
	// LocationLongitude
	public boolean isNullLocationLongitude()
	{
		return (m_LocationLongitude == null);
	}

	public Double getLocationLongitude() throws nl.wellenix.XlSupport.Generic.XlException
	{
		if (m_LocationLongitude == null)
			throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "LocationLongitude");
	 	return new Double(m_LocationLongitude);
	}

	public void setLocationLongitude(Double value)
	{
	 	m_LocationLongitude = value.toString();
	}

	public void resetLocationLongitude()
	{
	   	m_LocationLongitude = null;
	}
	
	//
	// Data
	//
	
	// Attribute LocationLatitude
	private String m_LocationLatitude = null;
	
	// Attribute LocationLongitude
	private String m_LocationLongitude = null;
	
	
	//
	// Members
	//
	
	transient private nl.wellenix.XlSupport.Messaging.XlConnection m_Connection = null;
}
