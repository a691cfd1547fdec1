/*
 * Parses the Refresh reply into a list of DocumentPropertyValue items. Each item holds a code, a
 * value and its own nested list of the same type, so the result forms a tree. The constructor
 * unpacks immediately. The top-level unpack and DocumentPropertyValue.unpack follow one pattern:
 * reset, walk the children of the current element, and for a DocumentPropertyValues child create
 * one new item per child start tag and let it unpack itself recursively.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentObjectControl_RefreshReply implements Serializable
	{
	// Members
	public class DocumentPropertyValue implements Serializable
		{
		// Members
		private String m_DocumentPropertyCode = null;
		private String m_DocumentPropertyValue = null;
		/**
		 * Nested items of the same type, filled only from a DocumentPropertyValues element inside
		 * this item's element.
		 */
		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();
		
		// Reset
		public void reset()
			{
			m_DocumentPropertyCode = null;
			m_DocumentPropertyValue = null;
			m_DocumentPropertyValues.clear();
			}
			
		// Unpack
		public void unpack(XmlPullParser x) throws XlException
			{
			try
				{
				// Resetting first means fields absent from this element stay null and no earlier
				// nested items survive.
				reset();
				int t = x.next();
				while (t != XmlPullParser.END_DOCUMENT && t != XmlPullParser.END_TAG)
					{
					if (t == XmlPullParser.START_TAG)
						{
						String name = x.getName();
						if (name.equals("DocumentPropertyCode")) { this.m_DocumentPropertyCode = XlSerializationSupport.unpackAttribute(x); }
						else if (name.equals("DocumentPropertyValue")) { this.m_DocumentPropertyValue = XlSerializationSupport.unpackAttribute(x); }
						else if (name.equals("DocumentPropertyValues"))
							{
							// Every start tag directly inside DocumentPropertyValues becomes a new
							// item whatever its name, so two child elements give two entries. The
							// loop ends on the DocumentPropertyValues end tag, and the outer loop
							// then reads on.
							int ts = x.next();
							while (ts != XmlPullParser.END_DOCUMENT && ts != XmlPullParser.END_TAG)
								{
								if (ts == XmlPullParser.START_TAG)
									{
									DocumentPropertyValue v = new DocumentPropertyValue();
									v.unpack(x);
									m_DocumentPropertyValues.add(v);
									}
								ts = x.next();
								}
							}
						else { XlSerializationSupport.cleanupNode(x); } 
						}
					t = x.next();
					}
				}
			catch (Exception e) { throw new XlException(e, XlMessagingExceptions.UnpackingFailed); }
			}
			
		// Properties
		// DocumentPropertyCode
		public boolean isNullDocumentPropertyCode() { return m_DocumentPropertyCode == null; }
		public String getDocumentPropertyCode() throws XlException 
			{ 
			if (m_DocumentPropertyCode == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode"); }
			return m_DocumentPropertyCode; 
			}
		public void setDocumentPropertyCode(String v) { m_DocumentPropertyCode = v; }
		public void resetDocumentPropertyCode() { m_DocumentPropertyCode = null; }
		// DocumentPropertyValue
		public boolean isNullDocumentPropertyValue() { return m_DocumentPropertyValue == null; }
		public String getDocumentPropertyValue() throws XlException 
			{ 
			if (m_DocumentPropertyValue == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue"); }
			return m_DocumentPropertyValue; 
			}
		public void setDocumentPropertyValue(String v) { m_DocumentPropertyValue = v; }
		public void resetDocumentPropertyValue() { m_DocumentPropertyValue = null; }
		// DocumentPropertyValues
		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues() { return m_DocumentPropertyValues; }
		}
	private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();
	
	// Constructor
	public FolderDocumentObjectControl_RefreshReply(XmlPullParser x) throws XlException { unpack(x); }
	
	// Reset
	public void reset()
		{
		// Because unpack clears the list first, calling it again replaces the earlier items
		// instead of appending to them.
		m_DocumentPropertyValues.clear();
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
					// A second DocumentPropertyValues element appends to the same list, since the
					// list is cleared only at the start. Other elements at this level are passed
					// to cleanupNode.
					if (x.getName().equals("DocumentPropertyValues"))
						{
						int ts = x.next();
						// The loop stops on the wrapper's end tag, relying on each item's unpack
						// to finish on its own closing tag.
						while (ts != XmlPullParser.END_DOCUMENT && ts != XmlPullParser.END_TAG)
							{
							if (ts == XmlPullParser.START_TAG)
								{
								DocumentPropertyValue v = new DocumentPropertyValue();
								v.unpack(x);
								m_DocumentPropertyValues.add(v);
								}
							ts = x.next();
							}
						}
					else { XlSerializationSupport.cleanupNode(x); } 
					}
				t = x.next();
				}
			}
		catch (Exception e) { throw new XlException(e, XlMessagingExceptions.UnpackingFailed); }
		}
		
	// Properties
	public ArrayList<DocumentPropertyValue> getDocumentPropertyValues() { return m_DocumentPropertyValues; }
	}
