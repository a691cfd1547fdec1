/*
 * Consumes a SetUserPropertySheet answer that holds no values: the constructor unpacks at once,
 * and unpack skips the whole element with cleanupNode, wrapping any failure as UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * The SetUserPropertySheet reply carries no fields of its own.
 */
public class FolderDocumentObjectControl_SetUserPropertySheetReply implements Serializable
{
	
	public FolderDocumentObjectControl_SetUserPropertySheetReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	/**
	 * Empty because the reply keeps no state; unpack still calls it.
	 */
	public void reset()
	{
	}
	
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			XlSerializationSupport.cleanupNode(parser);
		}
		catch (Exception e)
		{
			throw new XlException(e,XlMessagingExceptions.UnpackingFailed);
		}
	}

}
