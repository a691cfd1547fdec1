/*
 * Holds the result of a Create call, which is the identifier of the new folder document object
 * read from the service's XML reply. The constructor parses at once through unpack, and afterwards
 * the value is read with isNull and get or replaced by set and reset.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentObjectControl_CreateReply implements Serializable
{
	
	// Variables
	private String m_FolderDocumentObjectId = null;
	
	public FolderDocumentObjectControl_CreateReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}
	
	public void reset()
	{
		m_FolderDocumentObjectId = null;
	}

	/**
	 * Clears the old value first, then walks events until the enclosing END_TAG or the document's
	 * end. Only a FolderDocumentObjectId start tag is read, any other child goes to cleanupNode,
	 * and any failure is rethrown as UnpackingFailed.
	 */
	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			reset();
			int eventType = parser.next();
			while ( (eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG) )
			{
		    	if (eventType == XmlPullParser.START_TAG) 
		    	{
		    		String tag = parser.getName();
					if (tag.equals("FolderDocumentObjectId"))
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

	public boolean isNullFolderDocumentObjectId()
	{
		return m_FolderDocumentObjectId == null;
	}
	
	/**
	 * Throws ElementIsNull when the reply carried no identifier, so call
	 * isNullFolderDocumentObjectId first to avoid the exception.
	 */
	public String getFolderDocumentObjectId() throws XlException
	{
		if (m_FolderDocumentObjectId == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentObjectId");
		return m_FolderDocumentObjectId;
	}

	public void setFolderDocumentObjectId(String folderDocumentObjectId)
	{
		m_FolderDocumentObjectId = folderDocumentObjectId;
	}

	public void resetFolderDocumentObjectId()
	{
		m_FolderDocumentObjectId = null;
	}

}
