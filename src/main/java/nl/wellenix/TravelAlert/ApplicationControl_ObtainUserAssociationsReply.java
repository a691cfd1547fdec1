package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply to the ObtainUserAssociations operation of the ApplicationControl service.
 */
public class ApplicationControl_ObtainUserAssociationsReply implements Serializable
{
	// --- UserAssociation, an element of this reply
	public class UserAssociation implements Serializable
	{
		private String m_UserAssociationType = null;

		// --- Reset
		public void reset()
		{
			m_UserAssociationType = null;
		}

		// --- Unpacks the UserAssociation element; unknown children are skipped, missing ones stay null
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
						if (name.equals("UserAssociationType"))
						{
							m_UserAssociationType = XlSerializationSupport.unpackAttribute(parser);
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

		// --- Returns UserAssociationType
		public UserAssociationType getUserAssociationType() throws XlException
		{
			if (m_UserAssociationType == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "UserAssociationType");
			}
			return UserAssociationType.fromString(m_UserAssociationType);
		}
	}

	private ArrayList<UserAssociation> m_UserAssociations = new ArrayList<UserAssociation>();

	// --- Constructor; the parser stands on the ObtainUserAssociations start tag
	public ApplicationControl_ObtainUserAssociationsReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}

	// --- Reset
	public void reset()
	{
		m_UserAssociations.clear();
	}

	// --- Unpacks the ObtainUserAssociations element; unknown children are skipped, missing ones stay null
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
					if (name.equals("UserAssociations"))
					{
						// Every child element of UserAssociations is one UserAssociation, whatever its name.
						int currentEvent2 = parser.next();
						while (currentEvent2 != XmlPullParser.END_DOCUMENT && currentEvent2 != XmlPullParser.END_TAG)
						{
							if (currentEvent2 == XmlPullParser.START_TAG)
							{
								UserAssociation userAssociation = new UserAssociation();
								userAssociation.unpack(parser);
								m_UserAssociations.add(userAssociation);
							}
							currentEvent2 = parser.next();
						}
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

	// --- Returns the UserAssociations list
	public ArrayList<UserAssociation> getUserAssociations()
	{
		return m_UserAssociations;
	}
}
