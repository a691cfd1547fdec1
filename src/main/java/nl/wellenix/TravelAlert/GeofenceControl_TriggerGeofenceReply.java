package nl.wellenix.TravelAlert;

//
// GeofenceControl TriggerGeofence Reply
//  
public class GeofenceControl_TriggerGeofenceReply implements java.io.Serializable
{   
	//
	// Constructors
	//

	// Constructor
	public GeofenceControl_TriggerGeofenceReply(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
	{
	    	// Unpack the data
		this.unpack(parser);
	}


	//
	// Public methods
	//

	// Unpack XML Pull Parser
    public void unpack(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
    {
   		// Handle exceptions
	    try
	    {
	    	// Reset all data
	    	this.reset();

	    	// Cleanup the parser
	    	nl.wellenix.XlSupport.Generic.XlSerializationSupport.cleanupNode(parser);
	    }

	    // Handle exceptions
	    catch (Exception ex)
	    {
	    	// Throw an Xl Exception
	    	throw new nl.wellenix.XlSupport.Generic.XlException(ex, nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.UnpackingFailed);
	    }
   	}
	
	// Reset
	public void reset()
	{
	}
}
