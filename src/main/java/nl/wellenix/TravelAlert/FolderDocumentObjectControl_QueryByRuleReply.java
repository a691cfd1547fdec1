/*
 * Reads a query-by-rule reply from an XML pull parser into a tree of objects and exposes it
 * through typed getters and setters. The constructor hands the parser to unpack, which walks the
 * child elements of the current element and dispatches each one by tag name. Scalar values are
 * stored as raw strings through XlSerializationSupport.unpackAttribute. List sections are walked
 * item by item, with a fresh inner object unpacking each child element, and unknown tags go to
 * XlSerializationSupport.cleanupNode. The inner classes repeat the same reset-then-unpack pattern
 * one level down, and DocumentPropertyValue nests into itself. Values stay strings until a getter
 * converts them to Long, Boolean, Date or an enum, and a getter whose value is absent throws an
 * XlException carrying ElementIsNull and the element name.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentObjectControl_QueryByRuleReply implements Serializable
{

	/**
	 * The parser must stand on the reply's start tag, because unpack calls next() before reading
	 * anything. The field initializers below have already run by the time this body executes, so
	 * the lists exist when unpack fills them.
	 */
	public FolderDocumentObjectControl_QueryByRuleReply(XmlPullParser parser) throws XlException
	{
		unpack(parser);
	}

	/**
	 * Scalars are kept as the raw text read from the XML. Null means the element was absent, which
	 * is what the isNull methods test and what makes the getters throw.
	 */
	private String m_AvailableRowCount = null;
	/**
	 * The three lists are created once and afterwards only cleared. A list obtained from a getter
	 * therefore stays the same object across reset and unpack, and sees its contents change.
	 */
	private ArrayList<FolderDocumentObjectFunction> m_FolderDocumentObjectFunctions = new ArrayList<FolderDocumentObjectFunction>();
	private ArrayList<FolderDocumentObject> m_FolderDocumentObjects = new ArrayList<FolderDocumentObject>();
	private String m_IsReadOnly = null;
	private ArrayList<SearchProperty> m_ResultSetProperties = new ArrayList<SearchProperty>();

	/**
	 * Returns the reply to the state of an empty element, so unpack can run again on the same
	 * instance without mixing old and new values.
	 */
	public void reset()
	{
		m_AvailableRowCount = null;
		m_FolderDocumentObjectFunctions.clear();
		m_FolderDocumentObjects.clear();
		m_IsReadOnly = null;
		m_ResultSetProperties.clear();
	}

	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			// Clearing first means a second unpack on this instance replaces the earlier content
			// rather than extending it.
			reset();
			
			// The loop starts with next(), so it reads the children of the element the parser
			// stands on. It ends at the first END_TAG seen at this level, or at END_DOCUMENT on
			// truncated input.
			int eventType = parser.next();
			while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
			{
				// Only start tags are dispatched; text and other events between children are
				// skipped. A scalar tag that appears twice keeps the last value, while a repeated
				// list section appends a second batch to the same list.
				if (eventType == XmlPullParser.START_TAG)
				{
					String tagname = parser.getName();
					if (tagname.equals("AvailableRowCount"))
					{
						// Stored unchecked as text, so a non-numeric value only fails later, in
						// getAvailableRowCount.
						m_AvailableRowCount = XlSerializationSupport.unpackAttribute(parser);
					}
					else if (tagname.equals("FolderDocumentObjectFunctions"))
					{
						// Every start tag inside the section becomes a new item, whatever its
						// name. The item's unpack reads up to that item's closing tag, the next()
						// below moves on, and the section's own END_TAG ends this inner loop. An
						// empty section yields END_TAG at once and leaves the list empty.
						int eventType_FolderDocumentObjectFunctions = parser.next();
						while (eventType_FolderDocumentObjectFunctions != XmlPullParser.END_DOCUMENT && eventType_FolderDocumentObjectFunctions != XmlPullParser.END_TAG)
						{
							if (eventType_FolderDocumentObjectFunctions == XmlPullParser.START_TAG)
							{
								// FolderDocumentObjectFunction is a non-static inner class, so
								// each instance is created bound to this reply.
								FolderDocumentObjectFunction obj_FolderDocumentObjectFunction = new FolderDocumentObjectFunction();
								obj_FolderDocumentObjectFunction.unpack(parser);
								m_FolderDocumentObjectFunctions.add(obj_FolderDocumentObjectFunction);
							}
							eventType_FolderDocumentObjectFunctions = parser.next();
						}
					}
					else if (tagname.equals("FolderDocumentObjects"))
					{
						// Same item-by-item walk as the functions section. Each
						// FolderDocumentObject fills its own nested lists before control returns
						// here.
						int eventType_FolderDocumentObjects = parser.next();
						while (eventType_FolderDocumentObjects != XmlPullParser.END_DOCUMENT && eventType_FolderDocumentObjects != XmlPullParser.END_TAG)
						{
							if (eventType_FolderDocumentObjects == XmlPullParser.START_TAG)
							{
								FolderDocumentObject obj_FolderDocumentObject = new FolderDocumentObject();
								obj_FolderDocumentObject.unpack(parser);
								m_FolderDocumentObjects.add(obj_FolderDocumentObject);
							}
							eventType_FolderDocumentObjects = parser.next();
						}
					}
					else if (tagname.equals("IsReadOnly"))
					{
						m_IsReadOnly = XlSerializationSupport.unpackAttribute(parser);
					}
					else if (tagname.equals("ResultSetProperties"))
					{
						// The items here are SearchProperty objects. The section tag
						// ResultSetProperties is the only thing that routes them to this list.
						int eventType_ResultSetProperties = parser.next();
						while (eventType_ResultSetProperties != XmlPullParser.END_DOCUMENT && eventType_ResultSetProperties != XmlPullParser.END_TAG)
						{
							if (eventType_ResultSetProperties == XmlPullParser.START_TAG)
							{
								SearchProperty obj_SearchProperty = new SearchProperty();
								obj_SearchProperty.unpack(parser);
								m_ResultSetProperties.add(obj_SearchProperty);
							}
							eventType_ResultSetProperties = parser.next();
						}
					}
					else
					{
						// Unrecognised elements are not stored. The loop continues from wherever
						// cleanupNode leaves the parser.
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				
				eventType = parser.next();
			}
			
		}
		catch (Exception ex)
		{
			// Every failure is wrapped again as UnpackingFailed, including an XlException already
			// thrown by a nested unpack and any parser or I/O error. Fields read before the
			// failure stay set, so the instance may be left partly filled.
			throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
		}
	}

	public boolean isNullAvailableRowCount()
	{
		return (m_AvailableRowCount == null);
	}

	/**
	 * Converts on every call with new Long(String): "42" gives 42, while text such as "12a" or a
	 * number beyond the long range throws NumberFormatException.
	 */
	public Long getAvailableRowCount() throws XlException
	{
		if (m_AvailableRowCount == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "AvailableRowCount");
		}
		return new Long(m_AvailableRowCount);
	}

	/**
	 * The value must not be null, because it is stored through toString() and null fails with
	 * NullPointerException. Use resetAvailableRowCount to clear the value.
	 */
	public void setAvailableRowCount(Long value)
	{
		m_AvailableRowCount = value.toString();
	}

	public void resetAvailableRowCount()
	{
		m_AvailableRowCount = null;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing items changes this reply directly.
	 */
	public ArrayList<FolderDocumentObjectFunction> getFolderDocumentObjectFunctions()
	{
		return m_FolderDocumentObjectFunctions;
	}

	public ArrayList<FolderDocumentObject> getFolderDocumentObjects()
	{
		return m_FolderDocumentObjects;
	}

	public boolean isNullIsReadOnly()
	{
		return (m_IsReadOnly == null);
	}

	/**
	 * new Boolean(String) yields true only for "true" in any letter case. "TRUE" gives true, while
	 * "1" or "yes" give false rather than an error.
	 */
	public Boolean getIsReadOnly() throws XlException
	{
		if (m_IsReadOnly == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "IsReadOnly");
		}
		return new Boolean(m_IsReadOnly);
	}

	public void setIsReadOnly(Boolean value)
	{
		m_IsReadOnly = value.toString();
	}

	public void resetIsReadOnly()
	{
		m_IsReadOnly = null;
	}

	public ArrayList<SearchProperty> getResultSetProperties()
	{
		return m_ResultSetProperties;
	}

	/**
	 * Holds one function entry read from its own element, with both values kept as text until
	 * asked for. Every instance keeps a reference to its enclosing reply.
	 */
	public class FolderDocumentObjectFunction implements Serializable
	{

		private String m_DocumentClassFunctionId;
		private String m_FolderDocumentObjectFunctionDisplayMode;

		public void reset()
		{
			m_DocumentClassFunctionId = null;
			m_FolderDocumentObjectFunctionDisplayMode = null;
		}

		/**
		 * Like the outer unpack, this begins with next() and stops on the first END_TAG at this
		 * level, so the calling list loop resumes just after this item.
		 */
		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				
				int eventType = parser.next();
				while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagname = parser.getName();
						if (tagname.equals("DocumentClassFunctionId"))
						{
							m_DocumentClassFunctionId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("FolderDocumentObjectFunctionDisplayMode"))
						{
							m_FolderDocumentObjectFunctionDisplayMode = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					
					eventType = parser.next();
				}		
			}
			catch (Exception ex)
			{
				throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
			}
		}

		public FolderDocumentObjectFunction()
		{
			m_DocumentClassFunctionId = null;
			m_FolderDocumentObjectFunctionDisplayMode = null;
		}

		public boolean isNullDocumentClassFunctionId()
		{
			return (m_DocumentClassFunctionId == null);
		}

		public String getDocumentClassFunctionId() throws XlException
		{
			if (m_DocumentClassFunctionId == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionId");
			}
			return m_DocumentClassFunctionId;
		}

		public void setDocumentClassFunctionId(String value)
		{
			m_DocumentClassFunctionId = value;
		}

		public void resetDocumentClassFunctionId()
		{
			m_DocumentClassFunctionId = null;
		}

		public boolean isNullFolderDocumentObjectFunctionDisplayMode()
		{
			return (m_FolderDocumentObjectFunctionDisplayMode == null);
		}

		/**
		 * The stored text is converted on each call through
		 * FolderDocumentObjectFunctionDisplayMode.fromString. Nothing checks that text when it is
		 * read from the XML.
		 */
		public FolderDocumentObjectFunctionDisplayMode getFolderDocumentObjectFunctionDisplayMode() throws XlException
		{
			if (m_FolderDocumentObjectFunctionDisplayMode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentObjectFunctionDisplayMode");
			}
			return FolderDocumentObjectFunctionDisplayMode.fromString(m_FolderDocumentObjectFunctionDisplayMode);
		}

		public void setFolderDocumentObjectFunctionDisplayMode(FolderDocumentObjectFunctionDisplayMode value)
		{
			// Stores the text of the enum's getValue(), the same form the getter later passes to
			// fromString. A null value fails with NullPointerException.
			m_FolderDocumentObjectFunctionDisplayMode = value.getValue().toString();
		}

		public void resetFolderDocumentObjectFunctionDisplayMode()
		{
			m_FolderDocumentObjectFunctionDisplayMode = null;
		}
	}

	/**
	 * One result row: scalar attributes plus two lists, its property values and its functions,
	 * each read the same way as the reply's lists.
	 */
	public class FolderDocumentObject implements Serializable
	{

		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues;
		private String m_FolderDocumentId;
		private String m_FolderDocumentObjectCreateTime;
		private ArrayList<FolderDocumentObjectFunction> m_FolderDocumentObjectFunctions;
		private String m_FolderDocumentObjectId;
		private String m_HasChildNodes;
		private String m_HasSubLists;
		private String m_IsReadOnly;

		/**
		 * clear() needs the lists that the constructor creates, since these fields have no
		 * initializers.
		 */
		public void reset()
		{
			m_DocumentPropertyValues.clear();
			m_FolderDocumentId = null;
			m_FolderDocumentObjectCreateTime = null;
			m_FolderDocumentObjectFunctions.clear();
			m_FolderDocumentObjectId = null;
			m_HasChildNodes = null;
			m_HasSubLists = null;
			m_IsReadOnly = null;
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				
				int eventType = parser.next();
				while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagname = parser.getName();
						if (tagname.equals("DocumentPropertyValues"))
						{
							// Each child becomes a DocumentPropertyValue whose unpack may recurse
							// into deeper sections, so the whole property tree is read before this
							// loop advances.
							int eventType_DocumentPropertyValues = parser.next();
							while (eventType_DocumentPropertyValues != XmlPullParser.END_DOCUMENT && eventType_DocumentPropertyValues != XmlPullParser.END_TAG)
							{
								if (eventType_DocumentPropertyValues == XmlPullParser.START_TAG)
								{
									DocumentPropertyValue obj_DocumentPropertyValue = new DocumentPropertyValue();
									obj_DocumentPropertyValue.unpack(parser);
									m_DocumentPropertyValues.add(obj_DocumentPropertyValue);
								}
								eventType_DocumentPropertyValues = parser.next();
							}
						}
						else if (tagname.equals("FolderDocumentId"))
						{
							m_FolderDocumentId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("FolderDocumentObjectCreateTime"))
						{
							m_FolderDocumentObjectCreateTime = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("FolderDocumentObjectFunctions"))
						{
							// These functions belong to this row and are kept apart from the
							// reply-level functions list, although both use the same inner type.
							int eventType_FolderDocumentObjectFunctions = parser.next();
							while (eventType_FolderDocumentObjectFunctions != XmlPullParser.END_DOCUMENT && eventType_FolderDocumentObjectFunctions != XmlPullParser.END_TAG)
							{
								if (eventType_FolderDocumentObjectFunctions == XmlPullParser.START_TAG)
								{
									FolderDocumentObjectFunction obj_FolderDocumentObjectFunction = new FolderDocumentObjectFunction();
									obj_FolderDocumentObjectFunction.unpack(parser);
									m_FolderDocumentObjectFunctions.add(obj_FolderDocumentObjectFunction);
								}
								eventType_FolderDocumentObjectFunctions = parser.next();
							}
						}
						else if (tagname.equals("FolderDocumentObjectId"))
						{
							m_FolderDocumentObjectId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("HasChildNodes"))
						{
							m_HasChildNodes = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("HasSubLists"))
						{
							m_HasSubLists = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("IsReadOnly"))
						{
							m_IsReadOnly = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					
					eventType = parser.next();
				}		
			}
			catch (Exception ex)
			{
				throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
			}
		}

		public FolderDocumentObject()
		{
			m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();
			m_FolderDocumentId = null;
			m_FolderDocumentObjectCreateTime = null;
			m_FolderDocumentObjectFunctions = new ArrayList<FolderDocumentObjectFunction>();
			m_FolderDocumentObjectId = null;
			m_HasChildNodes = null;
			m_HasSubLists = null;
			m_IsReadOnly = null;
		}

		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
		{
			return m_DocumentPropertyValues;
		}

		public boolean isNullFolderDocumentId()
		{
			return (m_FolderDocumentId == null);
		}

		public String getFolderDocumentId() throws XlException
		{
			if (m_FolderDocumentId == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
			}
			return m_FolderDocumentId;
		}

		public void setFolderDocumentId(String value)
		{
			m_FolderDocumentId = value;
		}

		public void resetFolderDocumentId()
		{
			m_FolderDocumentId = null;
		}

		public boolean isNullFolderDocumentObjectCreateTime()
		{
			return (m_FolderDocumentObjectCreateTime == null);
		}

		/**
		 * Parses the stored text with the pattern yyyy/MM/dd HH:mm:ss:SSS, which has a single
		 * space between date and time and a colon before the milliseconds. Any parse failure is
		 * reported as InvalidDateTimeValue together with the raw text.
		 */
		public Date getFolderDocumentObjectCreateTime() throws XlException
		{
			if (m_FolderDocumentObjectCreateTime == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentObjectCreateTime");
			}
			try
			{
				// A new formatter per call means no SimpleDateFormat instance is shared between
				// threads. It uses the default time zone and lenient parsing, so out-of-range
				// fields roll over and trailing text after a valid value is ignored.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
				return sdf.parse(m_FolderDocumentObjectCreateTime);
			}
			catch (Exception ex)
			{
				throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_FolderDocumentObjectCreateTime);
			}
		}

		/**
		 * Writes the same pattern the getter parses, taking the milliseconds from the Date itself.
		 */
		public void setFolderDocumentObjectCreateTime(Date value)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			m_FolderDocumentObjectCreateTime = sdf.format(value);
		}
		/**
		 * Formats only to seconds, then appends the given milliseconds padded by %03d, so 7 gives
		 * :007 and 45 gives :045. The Date's own millisecond part is dropped.
		 */
		public void setFolderDocumentObjectCreateTime(Date value,int milliseconds)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
			m_FolderDocumentObjectCreateTime = sdf.format(value) + String.format(":%03d", milliseconds);
		}

		public void resetFolderDocumentObjectCreateTime()
		{
			m_FolderDocumentObjectCreateTime = null;
		}

		public ArrayList<FolderDocumentObjectFunction> getFolderDocumentObjectFunctions()
		{
			return m_FolderDocumentObjectFunctions;
		}

		public boolean isNullFolderDocumentObjectId()
		{
			return (m_FolderDocumentObjectId == null);
		}

		public String getFolderDocumentObjectId() throws XlException
		{
			if (m_FolderDocumentObjectId == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentObjectId");
			}
			return m_FolderDocumentObjectId;
		}

		public void setFolderDocumentObjectId(String value)
		{
			m_FolderDocumentObjectId = value;
		}

		public void resetFolderDocumentObjectId()
		{
			m_FolderDocumentObjectId = null;
		}

		public boolean isNullHasChildNodes()
		{
			return (m_HasChildNodes == null);
		}

		/**
		 * Same rule as the reply's IsReadOnly: only "true", in any letter case, gives true.
		 */
		public Boolean getHasChildNodes() throws XlException
		{
			if (m_HasChildNodes == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "HasChildNodes");
			}
			return new Boolean(m_HasChildNodes);
		}

		public void setHasChildNodes(Boolean value)
		{
			m_HasChildNodes = value.toString();
		}

		public void resetHasChildNodes()
		{
			m_HasChildNodes = null;
		}

		public boolean isNullHasSubLists()
		{
			return (m_HasSubLists == null);
		}

		public Boolean getHasSubLists() throws XlException
		{
			if (m_HasSubLists == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "HasSubLists");
			}
			return new Boolean(m_HasSubLists);
		}

		public void setHasSubLists(Boolean value)
		{
			m_HasSubLists = value.toString();
		}

		public void resetHasSubLists()
		{
			m_HasSubLists = null;
		}

		public boolean isNullIsReadOnly()
		{
			return (m_IsReadOnly == null);
		}

		public Boolean getIsReadOnly() throws XlException
		{
			if (m_IsReadOnly == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "IsReadOnly");
			}
			return new Boolean(m_IsReadOnly);
		}

		public void setIsReadOnly(Boolean value)
		{
			m_IsReadOnly = value.toString();
		}

		public void resetIsReadOnly()
		{
			m_IsReadOnly = null;
		}
	}

	/**
	 * A code and value pair that may hold further pairs of the same type, giving a tree of any
	 * depth that unpack builds by recursion.
	 */
	public class DocumentPropertyValue implements Serializable
	{

		private String m_DocumentPropertyCode;
		private String m_DocumentPropertyValue;
		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues;

		public void reset()
		{
			m_DocumentPropertyCode = null;
			m_DocumentPropertyValue = null;
			// Clears this level only. Child objects in the old list are dropped from it, not
			// reset.
			m_DocumentPropertyValues.clear();
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				
				int eventType = parser.next();
				while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagname = parser.getName();
						if (tagname.equals("DocumentPropertyCode"))
						{
							m_DocumentPropertyCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("DocumentPropertyValue"))
						{
							// Exact string comparison keeps this single-value tag apart from the
							// plural DocumentPropertyValues tag handled next.
							m_DocumentPropertyValue = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("DocumentPropertyValues"))
						{
							// Each child is unpacked by a new DocumentPropertyValue of this same
							// class, so depth is bounded only by the XML nesting and the call
							// stack.
							int eventType_DocumentPropertyValues = parser.next();
							while (eventType_DocumentPropertyValues != XmlPullParser.END_DOCUMENT && eventType_DocumentPropertyValues != XmlPullParser.END_TAG)
							{
								if (eventType_DocumentPropertyValues == XmlPullParser.START_TAG)
								{
									DocumentPropertyValue obj_DocumentPropertyValue = new DocumentPropertyValue();
									obj_DocumentPropertyValue.unpack(parser);
									m_DocumentPropertyValues.add(obj_DocumentPropertyValue);
								}
								eventType_DocumentPropertyValues = parser.next();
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
			catch (Exception ex)
			{
				throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
			}
		}

		public DocumentPropertyValue()
		{
			m_DocumentPropertyCode = null;
			m_DocumentPropertyValue = null;
			m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();
		}

		public boolean isNullDocumentPropertyCode()
		{
			return (m_DocumentPropertyCode == null);
		}

		public String getDocumentPropertyCode() throws XlException
		{
			if (m_DocumentPropertyCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");
			}
			return m_DocumentPropertyCode;
		}

		public void setDocumentPropertyCode(String value)
		{
			m_DocumentPropertyCode = value;
		}

		public void resetDocumentPropertyCode()
		{
			m_DocumentPropertyCode = null;
		}

		public boolean isNullDocumentPropertyValue()
		{
			return (m_DocumentPropertyValue == null);
		}

		public String getDocumentPropertyValue() throws XlException
		{
			if (m_DocumentPropertyValue == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");
			}
			return m_DocumentPropertyValue;
		}

		public void setDocumentPropertyValue(String value)
		{
			m_DocumentPropertyValue = value;
		}

		public void resetDocumentPropertyValue()
		{
			m_DocumentPropertyValue = null;
		}

		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
		{
			return m_DocumentPropertyValues;
		}
	}

	/**
	 * One entry of the result-set properties: a property text and a count, with the count
	 * converted to Long only in its getter.
	 */
	public class SearchProperty implements Serializable
	{

		private String m_SearchProperty;
		private String m_SearchPropertyCount;

		public void reset()
		{
			m_SearchProperty = null;
			m_SearchPropertyCount = null;
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
				
				int eventType = parser.next();
				while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG)
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String tagname = parser.getName();
						if (tagname.equals("SearchProperty"))
						{
							m_SearchProperty = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (tagname.equals("SearchPropertyCount"))
						{
							m_SearchPropertyCount = XlSerializationSupport.unpackAttribute(parser);
						}
						else
						{
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					
					eventType = parser.next();
				}		
			}
			catch (Exception ex)
			{
				throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
			}
		}

		public SearchProperty()
		{
			m_SearchProperty = null;
			m_SearchPropertyCount = null;
		}

		public boolean isNullSearchProperty()
		{
			return (m_SearchProperty == null);
		}

		public String getSearchProperty() throws XlException
		{
			if (m_SearchProperty == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "SearchProperty");
			}
			return m_SearchProperty;
		}

		public void setSearchProperty(String value)
		{
			m_SearchProperty = value;
		}

		public void resetSearchProperty()
		{
			m_SearchProperty = null;
		}

		public boolean isNullSearchPropertyCount()
		{
			return (m_SearchPropertyCount == null);
		}

		/**
		 * new Long(String) gives 3 for "3" and throws NumberFormatException for non-numeric text.
		 */
		public Long getSearchPropertyCount() throws XlException
		{
			if (m_SearchPropertyCount == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "SearchPropertyCount");
			}
			return new Long(m_SearchPropertyCount);
		}

		/**
		 * A null value fails on toString(), so use resetSearchPropertyCount to clear the count
		 * instead.
		 */
		public void setSearchPropertyCount(Long value)
		{
			m_SearchPropertyCount = value.toString();
		}

		public void resetSearchPropertyCount()
		{
			m_SearchPropertyCount = null;
		}
	}

}
