package nl.wellenix.XlSupport.Messaging;

/**
 * Exception codes raised by the messaging part of the Xl library.
 */
public final class XlMessagingExceptions
{
	/** send() was called on a request without a connection. */
	public static final String	NoConnectionAvailable	= "NoConnectionAvailable";
	/** A request could not be written to XML. */
	public static final String	PackingFailed			= "PackingFailed";
	/** A reply could not be read from XML. */
	public static final String	UnpackingFailed			= "UnpackingFailed";
	/** The server could not be reached, or answered with an HTTP status other than 200. */
	public static final String	ConnectionFailed		= "ConnectionFailed";
	/** The server answered with an error reply that named no code. */
	public static final String	ServiceFailed			= "ServiceFailed";

	private XlMessagingExceptions()
	{
	}
}
