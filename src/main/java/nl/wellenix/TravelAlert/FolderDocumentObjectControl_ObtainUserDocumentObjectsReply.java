/*
 * Reads the answer of an ObtainUserDocumentObjects call from an XML pull parser into a list of
 * UserDocumentObject entries, each holding a folder document id and an optional object id. The
 * constructor unpacks at once. The outer unpack walks the top-level children and hands each child
 * element under UserDocumentObjects to a new entry's unpack; it skips every other element with
 * cleanupNode. Entries give their values through getters that throw ElementIsNull when the value
 * was not present.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply to ObtainUserDocumentObjects: per folder document, the id of the object of
 * the calling user, which is absent when the user has none.
 */
public class FolderDocumentObjectControl_ObtainUserDocumentObjectsReply implements Serializable
{
	
	// An inner class definition
	
	public class UserDocumentObject implements Serializable
	{
		private String m_FolderDocumentId = null;
		private String m_FolderDocumentObjectId = null;

		public void reset()
		{
			m_FolderDocumentId = null;
			m_FolderDocumentObjectId = null;
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				// Clearing first means a second unpack on the same entry cannot keep a value from
				// the earlier element.
				reset();
				int eventType = parser.next();
				// Reads events until the first END_TAG at this level, which closes the entry, or
				// until the end of the document; text and other events are passed over.
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagName = parser.getName();
						if (tagName.equals("FolderDocumentId"))
						{
							m_FolderDocumentId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("FolderDocumentObjectId"))
						{
							m_FolderDocumentObjectId = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					eventType = parser.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e,XlMessagingExceptions.UnpackingFailed);
			}
		}

		public String getFolderDocumentId() throws XlException
		{
			if (m_FolderDocumentId == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentId");
			return m_FolderDocumentId;
		}

		/**
		 * Lets a caller test for a missing object id without catching the exception that
		 * getFolderDocumentObjectId throws.
		 */
		public boolean isNullFolderDocumentObjectId()
		{
			return m_FolderDocumentObjectId == null;
		}

		public String getFolderDocumentObjectId() throws XlException
		{
			if (m_FolderDocumentObjectId == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentObjectId");
			return m_FolderDocumentObjectId;
		}

	}

	// Variables
	private ArrayList<UserDocumentObject> m_UserDocumentObjects = new ArrayList<UserDocumentObject>();
	
	public FolderDocumentObjectControl_ObtainUserDocumentObjectsReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	public void reset()
	{
		m_UserDocumentObjects.clear();
	}
	
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			int eventType = parser.next();
			while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					String tagName = parser.getName();
					if (tagName.equals("UserDocumentObjects"))
					{
						// Any start tag inside UserDocumentObjects is taken as one entry, whatever
						// its name; this inner loop stops at the wrapper's end tag.
						int itemType = parser.next();
						while ((itemType != XmlPullParser.END_DOCUMENT) && (itemType != XmlPullParser.END_TAG))
						{
							if (itemType == XmlPullParser.START_TAG)
							{
								UserDocumentObject item = new UserDocumentObject();
								item.unpack(parser);
								m_UserDocumentObjects.add(item);
							}
							itemType = parser.next();
						}
					}
					else
					{
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				eventType = parser.next();
			}
		}
		catch (Exception e)
		{
			throw new XlException(e,XlMessagingExceptions.UnpackingFailed);
		}
	}

	public ArrayList<UserDocumentObject> getUserDocumentObjects()
	{
		// Returns the list held by this reply, not a copy, so changes made by the caller show
		// here.
		return m_UserDocumentObjects;
	}

}
