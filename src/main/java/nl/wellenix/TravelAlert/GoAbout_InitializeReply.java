package nl.wellenix.TravelAlert;

//
// GoAbout Initialize Reply
//  
public class GoAbout_InitializeReply implements java.io.Serializable
{   
	//
	// Constructors
	//

	// Constructor
	public GoAbout_InitializeReply(org.xmlpull.v1.XmlPullParser parser) throws nl.wellenix.XlSupport.Generic.XlException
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
