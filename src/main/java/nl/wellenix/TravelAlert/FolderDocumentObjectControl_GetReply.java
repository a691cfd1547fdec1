/*
 * Parses the Get reply into a list of property code/value pairs and an object version number. The
 * constructor runs unpack, which clears both and then walks the reply's children. Inside
 * DocumentPropertyValues, every child element becomes a DocumentPropertyValue that reads its own
 * code and value from the same parser. FolderDocumentObjectVersionNumber is kept as text, anything
 * else is skipped, and the version becomes a Long only when its getter is called.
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
 * Reply to the Get operation: the property values of the object and its version number,
 * which stays null when the reply has no such element.
 */
public class FolderDocumentObjectControl_GetReply implements Serializable
{
	
	// An inner class definition
	
	public class DocumentPropertyValue implements Serializable
	{
		/**
		 * Both strings stay null until unpack finds their element. Unlike the value, the code has
		 * no isNull test, so a missing code surfaces only as ElementIsNull from its getter.
		 */
		private String m_DocumentPropertyCode = null;
		private String m_DocumentPropertyValue = null;

		public void reset()
		{
			m_DocumentPropertyCode = null;
			m_DocumentPropertyValue = null;
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				int eventType = parser.next();
				// This loop ends at the pair's own end tag, which the enclosing loop relies on to
				// resume at the next sibling.
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG))
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagName = parser.getName();
						if (tagName.equals("DocumentPropertyCode"))
						{
							m_DocumentPropertyCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagName.equals("DocumentPropertyValue"))
						{
							m_DocumentPropertyValue = XlSerializationSupport.unpackAttribute(parser);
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

		public String getDocumentPropertyCode() throws XlException
		{
			if (m_DocumentPropertyCode == null) throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentPropertyCode");
			return m_DocumentPropertyCode;
		}

		public boolean isNullDocumentPropertyValue()
		{
			return m_DocumentPropertyValue == null;
		}

		public String getDocumentPropertyValue() throws XlException
		{
			if (m_DocumentPropertyValue == null) throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentPropertyValue");
			return m_DocumentPropertyValue;
		}

	}

	// Variables
	private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();
	/**
	 * Kept as text; an element repeated in the reply overwrites it, so the last one wins.
	 */
	private String m_FolderDocumentObjectVersionNumber = null;
	
	public FolderDocumentObjectControl_GetReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	public void reset()
	{
		m_DocumentPropertyValues.clear();
		m_FolderDocumentObjectVersionNumber = null;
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
					if (tagName.equals("DocumentPropertyValues"))
					{
						// Inner walk over the container: each child element, whatever its tag
						// name, becomes one entry, and the container's END_TAG stops the loop. The
						// outer parser.next then moves on. A container holding three children
						// gives a list of three.
						int itemType = parser.next();
						while ((itemType != XmlPullParser.END_DOCUMENT) && (itemType != XmlPullParser.END_TAG))
						{
							if (itemType == XmlPullParser.START_TAG)
							{
								DocumentPropertyValue item = new DocumentPropertyValue();
								item.unpack(parser);
								m_DocumentPropertyValues.add(item);
							}
							itemType = parser.next();
						}
					}
					else if (tagName.equals("FolderDocumentObjectVersionNumber"))
					{
						m_FolderDocumentObjectVersionNumber = XlSerializationSupport.unpackAttribute(parser);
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

	public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
	{
		// Returns the list itself, so a caller's edits change this reply, and a later unpack
		// clears them.
		return m_DocumentPropertyValues;
	}

	public boolean isNullFolderDocumentObjectVersionNumber()
	{
		return m_FolderDocumentObjectVersionNumber == null;
	}

	public Long getFolderDocumentObjectVersionNumber() throws XlException
	{
		if (m_FolderDocumentObjectVersionNumber == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentObjectVersionNumber");
		// Long's constructor throws NumberFormatException for non-decimal text, and that exception
		// is not wrapped in XlException.
		return new Long(m_FolderDocumentObjectVersionNumber);
	}

}
