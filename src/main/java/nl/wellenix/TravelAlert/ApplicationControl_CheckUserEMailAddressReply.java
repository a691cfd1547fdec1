package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply to the CheckUserEMailAddress operation of the ApplicationControl service.
 * UserCode is absent when the address is unknown.
 */
public class ApplicationControl_CheckUserEMailAddressReply implements Serializable
{
	private String m_UserCode = null;

	// --- Constructor; the parser stands on the CheckUserEMailAddress start tag
	public ApplicationControl_CheckUserEMailAddressReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}

	// --- Reset
	public void reset()
	{
		m_UserCode = null;
	}

	// --- Unpacks the CheckUserEMailAddress element; unknown children are skipped, missing ones stay null
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			int currentEvent = parser.next();
			while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
			{
				if (currentEvent == XmlPullParser.START_TAG)
				{
					String name = parser.getName();
					if (name.equals("UserCode"))
					{
						m_UserCode = XlSerializationSupport.unpackAttribute(parser);
					}
					else
					{
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				currentEvent = parser.next();
			}
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	// --- Returns whether UserCode is null
	public boolean isNullUserCode()
	{
		return m_UserCode == null;
	}

	// --- Returns UserCode
	public String getUserCode() throws XlException
	{
		if (m_UserCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "UserCode");
		}
		return m_UserCode;
	}
}
