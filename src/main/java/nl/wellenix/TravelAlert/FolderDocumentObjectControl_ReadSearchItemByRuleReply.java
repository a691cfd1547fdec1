/*
 * Parses the ReadSearchItemByRule reply from an XmlPullParser into one SearchItem holding an id
 * and a name. The constructor unpacks at once. unpack resets the held item, then walks the
 * children of the current element. A SearchItem child goes to SearchItem.unpack, and any other
 * element is passed to cleanupNode. The SearchItem object is created with the reply and reused, so
 * getSearchItem never returns null, even when no SearchItem element arrived.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentObjectControl_ReadSearchItemByRuleReply implements Serializable
	{
	// Members
	public class SearchItem implements Serializable
		{
		// Members
		private String m_SearchItemId = null;
		private String m_SearchItemName = null;
		
		// Reset
		public void reset()
			{
			m_SearchItemId = null;
			m_SearchItemName = null;
			}
			
		// Unpack
		public void unpack(XmlPullParser x) throws XlException
			{
			try
				{
				// Clearing first means a field missing from this element stays null instead of
				// keeping a value from an earlier unpack.
				reset();
				int t = x.next();
				// Stops at the first end tag on this level, which is this element's own closing
				// tag. Each child branch must leave the parser on that child's end tag, or the
				// loop would end early. Text between tags is ignored because only start tags are
				// acted on.
				while (t != XmlPullParser.END_DOCUMENT && t != XmlPullParser.END_TAG)
					{
					if (t == XmlPullParser.START_TAG)
						{
						String name = x.getName();
						if (name.equals("SearchItemId")) { this.m_SearchItemId = XlSerializationSupport.unpackAttribute(x); }
						else if (name.equals("SearchItemName")) { this.m_SearchItemName = XlSerializationSupport.unpackAttribute(x); }
						else { XlSerializationSupport.cleanupNode(x); } 
						}
					t = x.next();
					}
				}
			catch (Exception e) { throw new XlException(e, XlMessagingExceptions.UnpackingFailed); }
			}
			
		// Properties
		// SearchItemId
		public boolean isNullSearchItemId() { return m_SearchItemId == null; }
		public String getSearchItemId() throws XlException 
			{ 
			if (m_SearchItemId == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "SearchItemId"); }
			return m_SearchItemId; 
			}
		public void setSearchItemId(String v) { m_SearchItemId = v; }
		public void resetSearchItemId() { m_SearchItemId = null; }
		// SearchItemName
		public boolean isNullSearchItemName() { return m_SearchItemName == null; }
		public String getSearchItemName() throws XlException 
			{ 
			if (m_SearchItemName == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "SearchItemName"); }
			return m_SearchItemName; 
			}
		public void setSearchItemName(String v) { m_SearchItemName = v; }
		public void resetSearchItemName() { m_SearchItemName = null; }
		}
	private SearchItem m_SearchItem = new SearchItem();
	
	// Constructor
	public FolderDocumentObjectControl_ReadSearchItemByRuleReply(XmlPullParser x) throws XlException { unpack(x); }
	
	// Reset
	public void reset()
		{
		m_SearchItem.reset();
		}
		
	// Unpack
	public void unpack(XmlPullParser x) throws XlException
		{
		try
			{
			reset();
			int t = x.next();
			while (t != XmlPullParser.END_DOCUMENT && t != XmlPullParser.END_TAG)
				{
				if (t == XmlPullParser.START_TAG)
					{
					// A repeated SearchItem element unpacks into the same object, and each unpack
					// resets it first, so only the last element's values remain.
					if (x.getName().equals("SearchItem")) { m_SearchItem.unpack(x); }
					else { XlSerializationSupport.cleanupNode(x); } 
					}
				t = x.next();
				}
			}
		catch (Exception e) { throw new XlException(e, XlMessagingExceptions.UnpackingFailed); }
		}
		
	// Properties
	public SearchItem getSearchItem() { return m_SearchItem; }
	}
