/*
 * Consumes the ObtainConfiguration reply element: the constructor passes the parser straight to
 * unpack, which resets nothing and skips the whole node with cleanupNode, rethrowing any parser
 * failure as an XlException marked UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * The ObtainConfiguration reply carries no fields of its own.
 */
public class GuestListControl_ObtainConfigurationReply implements Serializable
{
	
	public GuestListControl_ObtainConfigurationReply(XmlPullParser parser) throws XlException {
		unpack(parser);
	}
	
	public void reset() {
	}
	
	public void unpack(XmlPullParser parser) throws XlException {
		try {
			reset();
			XlSerializationSupport.cleanupNode(parser);
		}
		catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

}
