package nl.wellenix.TravelAlert;

//
// GoAbout Initialize Request
//  
public class GoAbout_InitializeRequest implements nl.wellenix.XlSupport.Messaging.IXlMessageRequest, java.io.Serializable
{   
	//
	// Constructors
	//

	// Constructor
	public GoAbout_InitializeRequest(nl.wellenix.XlSupport.Messaging.XlConnection connection)
	{
		// Initialize carries no attributes, so pack writes only an empty Initialize element and
		// reset has nothing to clear. The connection may be null here; send() then throws
		// NoConnectionAvailable. Because the field is transient, a deserialized request needs
		// send(connection).
		m_Connection = connection;
	}


	//
	// Public methods
	//
 
	// Send a request and wait for the reply
	public GoAbout_InitializeReply send() throws nl.wellenix.XlSupport.Generic.XlException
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
		return (new GoAbout_InitializeReply(request.postServiceRequest(this, "/AppFx/GoAboutServiceMgr/AppFx.External.GoAbout.GoAbout", "Initialize")));	
	}
	
	// Send a request and wait for the reply
	public GoAbout_InitializeReply send(nl.wellenix.XlSupport.Messaging.XlConnection connection) throws nl.wellenix.XlSupport.Generic.XlException
	{
		// Set our connection
		m_Connection = connection;

		// Send the request
		return this.send();
	} 
	
	// Reset
	public void reset()
	{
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
			serializer.startTag("", "Initialize");
	
			// Pack message-name
			serializer.endTag("", "Initialize");
		}
		
	    // Handle exceptions
	    catch (Exception ex)
	    {
	    	// Throw an Xl Exception
	    	throw new nl.wellenix.XlSupport.Generic.XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.PackingFailed);
	    }
	}
	
	//
	// Members
	//
	
	transient private nl.wellenix.XlSupport.Messaging.XlConnection m_Connection = null;
}
