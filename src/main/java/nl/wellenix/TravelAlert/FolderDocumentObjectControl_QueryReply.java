/*
 * Reads the XML answer of a folder document object query into nested objects: a row count and a
 * list of folder document objects, each with property values and functions. The constructor calls
 * unpack() at once, and each unpack() reads parser events one level deep, handing child elements
 * to the matching nested class's unpack(). Every unpack() first resets its object, then reads
 * until the end tag that closes its own element, so the caller must leave the parser on that
 * element's start tag. Values stay as Strings and are converted to Long, Boolean, Date or the
 * display mode type only when a getter is called.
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

public class FolderDocumentObjectControl_QueryReply implements Serializable
{
	/**
	 * Decimal text of the available row count, converted to Long by the getter.
	 */
	private String m_AvailableRowCount=null;
	/**
	 * Filled in document order by unpack(); cleared, not replaced, by reset().
	 */
	private ArrayList<FolderDocumentObject> m_FolderDocumentObjects = new ArrayList<FolderDocumentObject>();

	/**
	 * @class		FolderDocumentObjectFunction
	 */
	public class FolderDocumentObjectFunction implements Serializable
	{
		/**
		 * One function entry of a folder document object, read from a child of a
		 * FolderDocumentObjectFunctions element.
		 */
		private String m_DocumentClassFunctionId=null;
		private String m_FolderDocumentObjectFunctionDisplayMode=null;

		/**
		 * @method		reset
		 */
		public void reset()
		{
			m_DocumentClassFunctionId=null;
			m_FolderDocumentObjectFunctionDisplayMode=null;
		}
		
		/**
		 * @method		unpack
		 */
		public void unpack(XmlPullParser xml) throws XlException
		{
			try
			{
				// Resetting first means a reused object keeps nothing from an earlier parse.
				reset();
				// The first next() moves past the start tag the caller left the parser on.
				int iType = xml.next();
				// The first END_TAG seen at this level closes this element; END_DOCUMENT stops the
				// loop on truncated input.
				while( (iType != XmlPullParser.END_DOCUMENT) && (iType != XmlPullParser.END_TAG) )
				{
					// Text and whitespace between elements are passed over; only start tags are
					// dispatched.
					if( iType == XmlPullParser.START_TAG )
					{
						String tagName=xml.getName();

						if (tagName.equals("DocumentClassFunctionId"))
						{
							// The loop relies on unpackAttribute leaving the parser on this
							// element's end tag, since an END_TAG left for the loop would end it
							// early.
							m_DocumentClassFunctionId=XlSerializationSupport.unpackAttribute(xml);
						}
						else if (tagName.equals("FolderDocumentObjectFunctionDisplayMode"))
						{
							m_FolderDocumentObjectFunctionDisplayMode=XlSerializationSupport.unpackAttribute(xml);
						}
						else
						{
							// Unknown elements are handed to cleanupNode instead of being stored.
							XlSerializationSupport.cleanupNode(xml);
						}
					}
					iType = xml.next();
				}
			}
			catch (Exception e)
			{
				// Parser errors and failures in nested unpack calls all surface as UnpackingFailed
				// with the cause attached.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}			
		}
		/**
		 * @method		isNullDocumentClassFunctionId
		 */
		public boolean isNullDocumentClassFunctionId()
		{
			return (this.m_DocumentClassFunctionId==null);
		}
		/**
		 * @method		getDocumentClassFunctionId
		 */
		public String getDocumentClassFunctionId() throws XlException
		{
			if (m_DocumentClassFunctionId==null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentClassFunctionId");
			return m_DocumentClassFunctionId;
		}
		/**
		 * @method		setDocumentClassFunctionId
		 */
		public void setDocumentClassFunctionId(String documentClassFunctionId)
		{
			m_DocumentClassFunctionId=documentClassFunctionId;
		}
		/**
		 * @method		resetDocumentClassFunctionId
		 */
		public void resetDocumentClassFunctionId()
		{
			m_DocumentClassFunctionId=null;
		}
		/**
		 * @method		isNullFolderDocumentObjectFunctionDisplayMode
		 */
		public boolean isNullFolderDocumentObjectFunctionDisplayMode()
		{
			return (this.m_FolderDocumentObjectFunctionDisplayMode==null);
		}
		/**
		 * @method		getFolderDocumentObjectFunctionDisplayMode
		 */
		public FolderDocumentObjectFunctionDisplayMode getFolderDocumentObjectFunctionDisplayMode() throws XlException
		{
			if (m_FolderDocumentObjectFunctionDisplayMode==null) throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentObjectFunctionDisplayMode");
			// Stored as text and converted through fromString on each call.
			return FolderDocumentObjectFunctionDisplayMode.fromString(m_FolderDocumentObjectFunctionDisplayMode);
		}
		/**
		 * @method		setFolderDocumentObjectFunctionDisplayMode
		 */
		public void setFolderDocumentObjectFunctionDisplayMode(FolderDocumentObjectFunctionDisplayMode folderDocumentObjectFunctionDisplayMode)
		{
			// Stores the text of getValue() so fromString can convert it back; a null argument
			// throws NullPointerException.
			m_FolderDocumentObjectFunctionDisplayMode=folderDocumentObjectFunctionDisplayMode.getValue().toString();
		}
		/**
		 * @method		resetFolderDocumentObjectFunctionDisplayMode
		 */
		public void resetFolderDocumentObjectFunctionDisplayMode()
		{
			m_FolderDocumentObjectFunctionDisplayMode=null;
		}
	}
	/**
	 * @class		DocumentPropertyValue
	 */
	public class DocumentPropertyValue implements Serializable
	{
		/**
		 * A property value can hold further property values, so the structure nests to whatever
		 * depth the XML has.
		 */
		private String m_DocumentPropertyCode=null;
		private String m_DocumentPropertyValue=null;
		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();

		/**
		 * @method		reset
		 */
		public void reset()
		{
			m_DocumentPropertyCode=null;
			m_DocumentPropertyValue=null;
			m_DocumentPropertyValues.clear();
		}
		
		/**
		 * @method		unpack
		 */
		public void unpack(XmlPullParser xml) throws XlException
		{
			try
			{
				reset();
				int iType = xml.next();
				while( (iType != XmlPullParser.END_DOCUMENT) && (iType != XmlPullParser.END_TAG) )
				{
					if( iType == XmlPullParser.START_TAG )
					{
						String tagName=xml.getName();

						if (tagName.equals("DocumentPropertyCode"))
						{
							m_DocumentPropertyCode=XlSerializationSupport.unpackAttribute(xml);
						}
						else if (tagName.equals("DocumentPropertyValue"))
						{
							m_DocumentPropertyValue=XlSerializationSupport.unpackAttribute(xml);
						}
						else if (tagName.equals("DocumentPropertyValues"))
						{
							// Reads the children of the DocumentPropertyValues wrapper until its
							// end tag, recursing once per child.
							int iType2 = xml.next();
							while( (iType2 != XmlPullParser.END_DOCUMENT) && (iType2 != XmlPullParser.END_TAG) )
							{
								if( iType2 == XmlPullParser.START_TAG )
								{
									// Every child start tag is read as a DocumentPropertyValue
									// whatever its name; the recursive unpack consumes it through
									// its end tag.
									DocumentPropertyValue documentPropertyValue= new DocumentPropertyValue();
									documentPropertyValue.unpack(xml);
									m_DocumentPropertyValues.add(documentPropertyValue);
								}
								iType2 = xml.next();
							}
						}
						else
						{
							XlSerializationSupport.cleanupNode(xml);
						}
					}
					iType = xml.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}			
		}
		/**
		 * @method		isNullDocumentPropertyCode
		 */
		public boolean isNullDocumentPropertyCode()
		{
			return (this.m_DocumentPropertyCode==null);
		}
		/**
		 * @method		getDocumentPropertyCode
		 */
		public String getDocumentPropertyCode() throws XlException
		{
			if (m_DocumentPropertyCode==null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");
			return m_DocumentPropertyCode;
		}
		/**
		 * @method		setDocumentPropertyCode
		 */
		public void setDocumentPropertyCode(String documentPropertyCode)
		{
			m_DocumentPropertyCode=documentPropertyCode;
		}
		/**
		 * @method		resetDocumentPropertyCode
		 */
		public void resetDocumentPropertyCode()
		{
			m_DocumentPropertyCode=null;
		}
		/**
		 * @method		isNullDocumentPropertyValue
		 */
		public boolean isNullDocumentPropertyValue()
		{
			return (this.m_DocumentPropertyValue==null);
		}
		/**
		 * @method		getDocumentPropertyValue
		 */
		public String getDocumentPropertyValue() throws XlException
		{
			if (m_DocumentPropertyValue==null) throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");
			return m_DocumentPropertyValue;
		}
		/**
		 * @method		setDocumentPropertyValue
		 */
		public void setDocumentPropertyValue(String documentPropertyValue)
		{
			m_DocumentPropertyValue=documentPropertyValue;
		}
		/**
		 * @method		resetDocumentPropertyValue
		 */
		public void resetDocumentPropertyValue()
		{
			m_DocumentPropertyValue=null;
		}
		/**
		 * @method		getDocumentPropertyValues
		 */
		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
		{
			return m_DocumentPropertyValues;
		}
	}
	/**
	 * @class		FolderDocumentObject
	 */
	public class FolderDocumentObject implements Serializable
	{
		/**
		 * One result row, holding its property values and available functions plus identifiers and
		 * flags.
		 */
		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();
		private String m_FolderDocumentId=null;
		private String m_FolderDocumentObjectCreateTime=null;
		private ArrayList<FolderDocumentObjectFunction> m_FolderDocumentObjectFunctions = new ArrayList<FolderDocumentObjectFunction>();
		private String m_FolderDocumentObjectId=null;
		private String m_HasChildNodes=null;
		private String m_HasSubLists=null;
		private String m_IsReadOnly=null;

		/**
		 * @method		reset
		 */
		public void reset()
		{
			m_DocumentPropertyValues.clear();
			m_FolderDocumentId=null;
			m_FolderDocumentObjectCreateTime=null;
			m_FolderDocumentObjectFunctions.clear();
			m_FolderDocumentObjectId=null;
			m_HasChildNodes=null;
			m_HasSubLists=null;
			m_IsReadOnly=null;
		}
		
		/**
		 * @method		unpack
		 */
		public void unpack(XmlPullParser xml) throws XlException
		{
			try
			{
				reset();
				int iType = xml.next();
				while( (iType != XmlPullParser.END_DOCUMENT) && (iType != XmlPullParser.END_TAG) )
				{
					if( iType == XmlPullParser.START_TAG )
					{
						String tagName=xml.getName();

						// Same wrapper loop as in DocumentPropertyValue; each child becomes one
						// entry of this row's list.
						if (tagName.equals("DocumentPropertyValues"))
						{
							int iType2 = xml.next();
							while( (iType2 != XmlPullParser.END_DOCUMENT) && (iType2 != XmlPullParser.END_TAG) )
							{
								if( iType2 == XmlPullParser.START_TAG )
								{
									DocumentPropertyValue documentPropertyValue= new DocumentPropertyValue();
									documentPropertyValue.unpack(xml);
									m_DocumentPropertyValues.add(documentPropertyValue);
								}
								iType2 = xml.next();
							}
						}
						else if (tagName.equals("FolderDocumentId"))
						{
							m_FolderDocumentId=XlSerializationSupport.unpackAttribute(xml);
						}
						else if (tagName.equals("FolderDocumentObjectCreateTime"))
						{
							m_FolderDocumentObjectCreateTime=XlSerializationSupport.unpackAttribute(xml);
						}
						else if (tagName.equals("FolderDocumentObjectFunctions"))
						{
							// Each child of the FolderDocumentObjectFunctions wrapper is read as a
							// FolderDocumentObjectFunction.
							int iType2 = xml.next();
							while( (iType2 != XmlPullParser.END_DOCUMENT) && (iType2 != XmlPullParser.END_TAG) )
							{
								if( iType2 == XmlPullParser.START_TAG )
								{
									FolderDocumentObjectFunction folderDocumentObjectFunction= new FolderDocumentObjectFunction();
									folderDocumentObjectFunction.unpack(xml);
									m_FolderDocumentObjectFunctions.add(folderDocumentObjectFunction);
								}
								iType2 = xml.next();
							}
						}
						else if (tagName.equals("FolderDocumentObjectId"))
						{
							m_FolderDocumentObjectId=XlSerializationSupport.unpackAttribute(xml);
						}
						else if (tagName.equals("HasChildNodes"))
						{
							m_HasChildNodes=XlSerializationSupport.unpackAttribute(xml);
						}
						else if (tagName.equals("HasSubLists"))
						{
							m_HasSubLists=XlSerializationSupport.unpackAttribute(xml);
						}
						else if (tagName.equals("IsReadOnly"))
						{
							m_IsReadOnly=XlSerializationSupport.unpackAttribute(xml);
						}
						else
						{
							XlSerializationSupport.cleanupNode(xml);
						}
					}
					iType = xml.next();
				}
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}			
		}
		/**
		 * @method		getDocumentPropertyValues
		 */
		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
		{
			return m_DocumentPropertyValues;
		}
		/**
		 * @method		isNullFolderDocumentId
		 */
		public boolean isNullFolderDocumentId()
		{
			return (this.m_FolderDocumentId==null);
		}
		/**
		 * @method		getFolderDocumentId
		 */
		public String getFolderDocumentId() throws XlException
		{
			if (m_FolderDocumentId==null) throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
			return m_FolderDocumentId;
		}
		/**
		 * @method		setFolderDocumentId
		 */
		public void setFolderDocumentId(String folderDocumentId)
		{
			m_FolderDocumentId=folderDocumentId;
		}
		/**
		 * @method		resetFolderDocumentId
		 */
		public void resetFolderDocumentId()
		{
			m_FolderDocumentId=null;
		}
		/**
		 * @method		isNullFolderDocumentObjectCreateTime
		 */
		public boolean isNullFolderDocumentObjectCreateTime()
		{
			return (this.m_FolderDocumentObjectCreateTime==null);
		}
		/**
		 * @method		getFolderDocumentObjectCreateTime
		 */
		public Date getFolderDocumentObjectCreateTime() throws XlException
		{
			if (m_FolderDocumentObjectCreateTime==null) throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentObjectCreateTime");
			try
			{
				// A new formatter per call keeps formatter state unshared between calls; it uses
				// the default time zone.
				SimpleDateFormat theFormat = new SimpleDateFormat( "yyyy/MM/dd' 'HH:mm:ss:SSS" );
				// parse(String) stops once the pattern is matched, so trailing text is not read
				// back.
				return theFormat.parse( m_FolderDocumentObjectCreateTime );
			}
			catch (Exception e)
			{
				// The raw text is reported with InvalidDateTimeValue, and the parse cause is not
				// kept.
				throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_FolderDocumentObjectCreateTime);
			}
		}
		/**
		 * @method		setFolderDocumentObjectCreateTime
		 */
		public void setFolderDocumentObjectCreateTime(Date folderDocumentObjectCreateTime)
		{
			SimpleDateFormat theFormat = new SimpleDateFormat( "yyyy/MM/dd' 'HH:mm:ss:SSS" );
			// Writes the same pattern the getter parses, so a value set here reads back with
			// millisecond precision.
			m_FolderDocumentObjectCreateTime=theFormat.format(folderDocumentObjectCreateTime);
		}
		/**
		 * @method		setFolderDocumentObjectCreateTime
		 * Writes the given value as the milliseconds after the formatted seconds.
		 */
		public void setFolderDocumentObjectCreateTime(Date folderDocumentObjectCreateTime, int milliSeconds)
		{
			SimpleDateFormat theFormat = new SimpleDateFormat( "yyyy/MM/dd' 'HH:mm:ss" );
			// The milliseconds of the Date are dropped and the given int is used instead; 7 gives
			// ":007", and values outside 0 to 999 are written as they are, e.g. 1500 gives
			// ":1500".
			m_FolderDocumentObjectCreateTime=(theFormat.format(folderDocumentObjectCreateTime)+String.format(":%03d", milliSeconds));
		}
		/**
		 * @method		resetFolderDocumentObjectCreateTime
		 */
		public void resetFolderDocumentObjectCreateTime()
		{
			m_FolderDocumentObjectCreateTime=null;
		}
		/**
		 * @method		getFolderDocumentObjectFunctions
		 */
		public ArrayList<FolderDocumentObjectFunction> getFolderDocumentObjectFunctions()
		{
			return m_FolderDocumentObjectFunctions;
		}
		/**
		 * @method		isNullFolderDocumentObjectId
		 */
		public boolean isNullFolderDocumentObjectId()
		{
			return (this.m_FolderDocumentObjectId==null);
		}
		/**
		 * @method		getFolderDocumentObjectId
		 */
		public String getFolderDocumentObjectId() throws XlException
		{
			if (m_FolderDocumentObjectId==null) throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentObjectId");
			return m_FolderDocumentObjectId;
		}
		/**
		 * @method		setFolderDocumentObjectId
		 */
		public void setFolderDocumentObjectId(String folderDocumentObjectId)
		{
			m_FolderDocumentObjectId=folderDocumentObjectId;
		}
		/**
		 * @method		resetFolderDocumentObjectId
		 */
		public void resetFolderDocumentObjectId()
		{
			m_FolderDocumentObjectId=null;
		}
		/**
		 * @method		isNullHasChildNodes
		 */
		public boolean isNullHasChildNodes()
		{
			return (this.m_HasChildNodes==null);
		}
		/**
		 * @method		getHasChildNodes
		 */
		public Boolean getHasChildNodes() throws XlException
		{
			if (m_HasChildNodes==null) throw new XlException(XlGenericExceptions.ElementIsNull, "HasChildNodes");
			// new Boolean(String) is true only for "true" in any letter case; any other text, such
			// as "1", gives false.
			return new Boolean (m_HasChildNodes);
		}
		/**
		 * @method		setHasChildNodes
		 */
		public void setHasChildNodes(Boolean hasChildNodes)
		{
			// Stores "true" or "false"; a null argument throws NullPointerException.
			m_HasChildNodes=hasChildNodes.toString();
		}
		/**
		 * @method		resetHasChildNodes
		 */
		public void resetHasChildNodes()
		{
			m_HasChildNodes=null;
		}
		/**
		 * @method		isNullHasSubLists
		 */
		public boolean isNullHasSubLists()
		{
			return (this.m_HasSubLists==null);
		}
		/**
		 * @method		getHasSubLists
		 */
		public Boolean getHasSubLists() throws XlException
		{
			if (m_HasSubLists==null) throw new XlException(XlGenericExceptions.ElementIsNull, "HasSubLists");
			return new Boolean (m_HasSubLists);
		}
		/**
		 * @method		setHasSubLists
		 */
		public void setHasSubLists(Boolean hasSubLists)
		{
			m_HasSubLists=hasSubLists.toString();
		}
		/**
		 * @method		resetHasSubLists
		 */
		public void resetHasSubLists()
		{
			m_HasSubLists=null;
		}
		/**
		 * @method		isNullIsReadOnly
		 */
		public boolean isNullIsReadOnly()
		{
			return (this.m_IsReadOnly==null);
		}
		/**
		 * @method		getIsReadOnly
		 */
		public Boolean getIsReadOnly() throws XlException
		{
			if (m_IsReadOnly==null) throw new XlException(XlGenericExceptions.ElementIsNull, "IsReadOnly");
			return new Boolean (m_IsReadOnly);
		}
		/**
		 * @method		setIsReadOnly
		 */
		public void setIsReadOnly(Boolean isReadOnly)
		{
			m_IsReadOnly=isReadOnly.toString();
		}
		/**
		 * @method		resetIsReadOnly
		 */
		public void resetIsReadOnly()
		{
			m_IsReadOnly=null;
		}
	}
	/**
	 * @method		constructor
	 */
	public FolderDocumentObjectControl_QueryReply(XmlPullParser xml) throws XlException
	{
		// Parsing happens during construction, so a malformed reply fails here with an
		// XlException.
		unpack(xml);
	}
	
	/**
	 * @method		reset
	 */
	public void reset()
	{
		m_AvailableRowCount=null;
		m_FolderDocumentObjects.clear();
	}
	
	/**
	 * @method		unpack
	 */
	public void unpack(XmlPullParser xml) throws XlException
	{
		try
		{
			reset();
			// The parser must be on the start tag of the reply element; reading stops at its
			// matching end tag.
			int iType = xml.next();
			while( (iType != XmlPullParser.END_DOCUMENT) && (iType != XmlPullParser.END_TAG) )
			{
				if( iType == XmlPullParser.START_TAG )
				{
					String tagName=xml.getName();

					if (tagName.equals("AvailableRowCount"))
					{
						m_AvailableRowCount=XlSerializationSupport.unpackAttribute(xml);
					}
					else if (tagName.equals("FolderDocumentObjects"))
					{
						// Each child of FolderDocumentObjects becomes one FolderDocumentObject,
						// added in the order received.
						int iType2 = xml.next();
						while( (iType2 != XmlPullParser.END_DOCUMENT) && (iType2 != XmlPullParser.END_TAG) )
						{
							if( iType2 == XmlPullParser.START_TAG )
							{
								// Created as an inner class of this reply, so each row keeps a
								// reference to it, and serializing a row also serializes the
								// reply.
								FolderDocumentObject folderDocumentObject= new FolderDocumentObject();
								folderDocumentObject.unpack(xml);
								m_FolderDocumentObjects.add(folderDocumentObject);
							}
							iType2 = xml.next();
						}
					}
					else
					{
						XlSerializationSupport.cleanupNode(xml);
					}
				}
				iType = xml.next();
			}
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}			
	}
	/**
	 * @method		isNullAvailableRowCount
	 */
	public boolean isNullAvailableRowCount()
	{
		return (this.m_AvailableRowCount==null);
	}
	/**
	 * @method		getAvailableRowCount
	 */
	public Long getAvailableRowCount() throws XlException
	{
		if (m_AvailableRowCount==null) throw new XlException(XlGenericExceptions.ElementIsNull, "AvailableRowCount");
		// Throws NumberFormatException, not an XlException, if the received text is not a decimal
		// integer.
		return new Long (m_AvailableRowCount);
	}
	/**
	 * @method		setAvailableRowCount
	 */
	public void setAvailableRowCount(Long availableRowCount)
	{
		m_AvailableRowCount=availableRowCount.toString();
	}
	/**
	 * @method		resetAvailableRowCount
	 */
	public void resetAvailableRowCount()
	{
		m_AvailableRowCount=null;
	}
	/**
	 * @method		getFolderDocumentObjects
	 */
	public ArrayList<FolderDocumentObject> getFolderDocumentObjects()
	{
		// Returns the live list; changes to it change what this reply holds.
		return m_FolderDocumentObjects;
	}
}
