package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * The DeleteMessage reply carries no fields of its own.
 */
public class MessageControl_DeleteMessageReply implements Serializable
{
	public MessageControl_DeleteMessageReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	public void reset()
	{
	}
	
	/**
	 * Unpacking only consumes the reply's DeleteMessage element so the parser moves past it. Any failure is
	 * rethrown as UnpackingFailed.
	 */
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			XlSerializationSupport.cleanupNode(parser);	// Cleanup the DeleteMessage tag
			return;
		}
		catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.UnpackingFailed); }
	}
}
