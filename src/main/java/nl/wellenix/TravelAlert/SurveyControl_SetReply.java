package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply to the SurveyControl Set call. It carries no values, so unpacking only consumes the reply
 * node.
 */
public class SurveyControl_SetReply
		implements Serializable {
	// Constructor.
	public SurveyControl_SetReply(XmlPullParser unpacker) throws XlException {
		// Unpack.
		this.unpack(unpacker);
	}

	// Unpack from XML format.
	public void unpack(XmlPullParser unpacker) throws XlException {
		// Any parser error while skipping the node is rethrown as UnpackingFailed with the cause
		// attached.
		try {
			// Reset this object.
			this.reset();

			// Clean up the rest of the node.
			XlSerializationSupport.cleanupNode(unpacker);
		}
		catch (Exception ex) {
			// An exception occurred while unpacking the data.
			throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
		}
	}

	// Reset every property.
	public void reset() {
	}
}
