/*
 * Reads the ObtainUser reply from a pull parser into three raw strings and converts them only when
 * a getter is called. The constructor runs unpack at once, so a new object already holds whatever
 * children were present. Absent children stay null, and their getters then throw ElementIsNull
 * instead of returning a default.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply to the ObtainUser operation of the ApplicationControl service.
 */
public class ApplicationControl_ObtainUserReply implements Serializable
{
	private String m_UserAddressLatitude = null;
	private String m_UserAddressLongitude = null;
	private String m_UserDisplayName = null;

	// --- Constructor; the parser stands on the ObtainUser start tag
	public ApplicationControl_ObtainUserReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}

	// --- Reset
	public void reset()
	{
		m_UserAddressLatitude = null;
		m_UserAddressLongitude = null;
		m_UserDisplayName = null;
	}

	// --- Unpacks the ObtainUser element; unknown children are skipped, missing ones stay null
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			// Clearing first means a second unpack on the same object cannot keep a value from an
			// earlier reply when the new reply omits that child.
			reset();
			int currentEvent = parser.next();
			// Only START_TAG events are acted on, so text and whitespace between children are
			// passed over. The first END_TAG reached at this level, the reply's own closing tag,
			// ends the walk.
			while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.END_TAG)
			{
				if (currentEvent == XmlPullParser.START_TAG)
				{
					String name = parser.getName();
					if (name.equals("UserAddressLatitude"))
					{
						m_UserAddressLatitude = XlSerializationSupport.unpackAttribute(parser);
					}
					else if (name.equals("UserAddressLongitude"))
					{
						m_UserAddressLongitude = XlSerializationSupport.unpackAttribute(parser);
					}
					else if (name.equals("UserDisplayName"))
					{
						m_UserDisplayName = XlSerializationSupport.unpackAttribute(parser);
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
			// Parser and helper failures all leave as UnpackingFailed, with the original exception
			// kept as the cause.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	// --- Returns whether UserAddressLatitude is null
	public boolean isNullUserAddressLatitude()
	{
		return m_UserAddressLatitude == null;
	}

	// --- Returns UserAddressLatitude
	public Double getUserAddressLatitude() throws XlException
	{
		if (m_UserAddressLatitude == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "UserAddressLatitude");
		}
		// The stored text is parsed again on each call, so "52.5" yields 52.5. Text that is not a
		// number throws NumberFormatException, which this method does not turn into an
		// XlException.
		return new Double(m_UserAddressLatitude);
	}

	// --- Returns whether UserAddressLongitude is null
	public boolean isNullUserAddressLongitude()
	{
		return m_UserAddressLongitude == null;
	}

	// --- Returns UserAddressLongitude
	public Double getUserAddressLongitude() throws XlException
	{
		if (m_UserAddressLongitude == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "UserAddressLongitude");
		}
		return new Double(m_UserAddressLongitude);
	}

	// --- Returns UserDisplayName
	public String getUserDisplayName() throws XlException
	{
		if (m_UserDisplayName == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "UserDisplayName");
		}
		return m_UserDisplayName;
	}
}
