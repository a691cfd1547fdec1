/*
 * Parses the GetInfo reply into three raw strings: a folder id and two version numbers. The
 * constructor runs unpack, which clears the fields and loops over the child elements until the
 * reply's end tag. It keeps the three known elements and skips others through cleanupNode. The
 * version getters turn their string into a Long only when called.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply to the GetInfo operation: the folder of the object, and the version numbers of
 * the object and of its document.
 */
public class FolderDocumentObjectControl_GetInfoReply implements Serializable
{
	// Variables
	private String m_DocumentVersionNumber = null;
	/**
	 * Like the other fields, this is null until its element is read, because reset runs first in
	 * each unpack. If an element is repeated in the reply, the last value read is kept.
	 */
	private String m_FolderDocumentObjectVersionNumber = null;
	private String m_FolderId = null;
	
	public FolderDocumentObjectControl_GetInfoReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	public void reset()
	{
		m_DocumentVersionNumber = null;
		m_FolderDocumentObjectVersionNumber = null;
		m_FolderId = null;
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
					if (tagName.equals("DocumentVersionNumber"))
					{
						m_DocumentVersionNumber = XlSerializationSupport.unpackAttribute(parser);
					}
					else if (tagName.equals("FolderDocumentObjectVersionNumber"))
					{
						m_FolderDocumentObjectVersionNumber = XlSerializationSupport.unpackAttribute(parser);
					}
					else if (tagName.equals("FolderId"))
					{
						m_FolderId = XlSerializationSupport.unpackAttribute(parser);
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

	public boolean isNullDocumentVersionNumber()
	{
		return m_DocumentVersionNumber == null;
	}

	public Long getDocumentVersionNumber() throws XlException
	{
		if (m_DocumentVersionNumber == null) throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentVersionNumber");
		// Only plain decimal text parses, so '12' gives 12. Text with spaces, or a value beyond
		// Long's range, throws NumberFormatException unwrapped.
		return new Long(m_DocumentVersionNumber);
	}

	public boolean isNullFolderDocumentObjectVersionNumber()
	{
		return m_FolderDocumentObjectVersionNumber == null;
	}

	public Long getFolderDocumentObjectVersionNumber() throws XlException
	{
		if (m_FolderDocumentObjectVersionNumber == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentObjectVersionNumber");
		return new Long(m_FolderDocumentObjectVersionNumber);
	}

	public String getFolderId() throws XlException
	{
		// FolderId has no isNull test, so its absence shows only as this ElementIsNull exception.
		if (m_FolderId == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderId");
		return m_FolderId;
	}

}
