package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * The ResetUserPassword reply carries no fields of its own.
 */
public class ApplicationControl_ResetUserPasswordReply implements Serializable
{
	public ApplicationControl_ResetUserPasswordReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	public void reset()
	{
	}
	
	/**
	 * Unpacking only consumes the reply's ResetUserPassword element so the parser moves past it. Any failure is
	 * rethrown as UnpackingFailed.
	 */
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			XlSerializationSupport.cleanupNode(parser);	// Cleanup the ResetUserPassword tag
			return;
		}
		catch (Exception exception) { throw new XlException(exception, XlMessagingExceptions.UnpackingFailed); }
	}
}
