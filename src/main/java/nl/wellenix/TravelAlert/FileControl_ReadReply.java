/*
 * Reads and discards the Read reply. The constructor calls unpack at once, and unpack hands the
 * parser to cleanupNode to pass over the reply's content. A parse error therefore surfaces from
 * the constructor as an UnpackingFailed XlException.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * The Read reply carries no fields of its own.
 */
public class FileControl_ReadReply implements Serializable {
	public FileControl_ReadReply(XmlPullParser parser) throws XlException {
		this.unpack(parser);
	}

	public void reset() {
	}

	public void unpack(XmlPullParser parser) throws XlException {
		try {
			this.reset();
			XlSerializationSupport.cleanupNode(parser);
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
}
