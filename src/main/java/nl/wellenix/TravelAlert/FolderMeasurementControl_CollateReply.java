/*
 * Reads the reply to a folder measurement collation call from an XmlPullParser into a list of
 * FolderMeasurementCollation entries. The constructor unpacks at once. unpack walks the child
 * elements of the current element up to its end tag and descends into FolderMeasurementCollations,
 * where each entry reads its own source code, source name and value. Entries keep every value as
 * text, and the value is converted to or from Double only in its accessors. Any parsing error
 * surfaces as an UnpackingFailed XlException.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderMeasurementControl_CollateReply implements Serializable
{

	//# ENTITY DATA

	private ArrayList<FolderMeasurementCollation> m_FolderMeasurementCollations = new ArrayList<FolderMeasurementControl_CollateReply.FolderMeasurementCollation>();


	//# CONSTRUCTOR

	public FolderMeasurementControl_CollateReply(XmlPullParser parser) throws XlException
	{
		// The parser should be on the reply's root start tag, because unpack advances from there
		// and stops at the first end tag at that depth.
		unpack(parser);
	}

	//# EXECUTION SUPPORT

	public void reset()
	{
		m_FolderMeasurementCollations.clear();
	}

	public void unpack(XmlPullParser parser) throws XlException
	{
		try
		{
			// Clearing first means unpacking again into the same object never keeps entries from
			// an earlier parse.
			reset();
		
			int type = parser.next();
			
			// Ends on the END_TAG that closes the reply element, or at end of document. Text and
			// other event types simply fall through to the next() at the bottom.
			while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.END_TAG)
			{
				if (type == XmlPullParser.START_TAG)
				{
					String id = parser.getName();
				
					// Inside the wrapper, every child start tag is read as a collation whatever
					// its name. That entry's unpack consumes up to its own end tag, so the inner
					// loop next meets a sibling or the wrapper's end tag.
					if (id.equals("FolderMeasurementCollations"))
					{
						type = parser.next();
			
						while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.END_TAG)
						{
							if (type == XmlPullParser.START_TAG)
							{
								FolderMeasurementCollation folderMeasurementCollation = new FolderMeasurementCollation();
								
								folderMeasurementCollation.unpack(parser);
								
								m_FolderMeasurementCollations.add(folderMeasurementCollation);
							}
							
							type = parser.next();
						}
					}
					else
						XlSerializationSupport.cleanupNode(parser);
				}
				
				// When the inner loop has stopped on the wrapper's END_TAG, this step moves past
				// it so the outer loop does not mistake it for the reply's end.
				type = parser.next();
			}
		}
		catch (Exception exception)
		{
			// Exceptions from parsing, including those already wrapped by an entry's unpack, are
			// wrapped as UnpackingFailed.
			throw new XlException(exception, XlMessagingExceptions.UnpackingFailed);
		}
	}

	//# PROPERTIES

	public ArrayList<FolderMeasurementCollation> getFolderMeasurementCollations()
	{
		// Returns the live list, so reset or a new unpack changes what earlier callers hold.
		return m_FolderMeasurementCollations;
	} 
	
	//# COMPLEX ENTITY DATA

	public class FolderMeasurementCollation implements Serializable
	{
		//# ENTITY DATA

		private String m_FolderMeasurementSourceCode = null;
		private String m_FolderMeasurementSourceName = null;
		private String m_FolderMeasurementValue = null;


		//# EXECUTION SUPPORT

		public void reset()
		{
			m_FolderMeasurementSourceCode = null;
			m_FolderMeasurementSourceName = null;
			m_FolderMeasurementValue = null;
		}

		public void unpack(XmlPullParser parser) throws XlException
		{
			try
			{
				reset();
			
				// Starts on the collation's start tag and reads child elements until that
				// collation's end tag. Each known name is read with unpackAttribute, and any other
				// name goes to cleanupNode.
				int type = parser.next();
				
				while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.END_TAG)
				{
					if (type == XmlPullParser.START_TAG)
					{
						String id = parser.getName();
					
						if (id.equals("FolderMeasurementSourceCode"))
							m_FolderMeasurementSourceCode = XlSerializationSupport.unpackAttribute(parser);
						else if (id.equals("FolderMeasurementSourceName"))
							m_FolderMeasurementSourceName = XlSerializationSupport.unpackAttribute(parser);
						else if (id.equals("FolderMeasurementValue"))
							m_FolderMeasurementValue = XlSerializationSupport.unpackAttribute(parser);
						else
							XlSerializationSupport.cleanupNode(parser);
					}
					
					type = parser.next();
				}
			}
			catch (Exception exception)
			{
				throw new XlException(exception, XlMessagingExceptions.UnpackingFailed);
			}
		}

		//# PROPERTIES

		public boolean isNullFolderMeasurementSourceCode()
		{
			return m_FolderMeasurementSourceCode == null;
		}

		/**
		 * Throws ElementIsNull when the element was absent from the reply or has been reset, so
		 * check isNullFolderMeasurementSourceCode first.
		 */
		public String getFolderMeasurementSourceCode() throws XlException
		{
			if (m_FolderMeasurementSourceCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderMeasurementSourceCode");

			return m_FolderMeasurementSourceCode;
		}

		public void setFolderMeasurementSourceCode(String value)
		{
			m_FolderMeasurementSourceCode = value;
		}

		public void resetFolderMeasurementSourceCode()
		{
			m_FolderMeasurementSourceCode = null;
		}

		public boolean isNullFolderMeasurementSourceName()
		{
			return m_FolderMeasurementSourceName == null;
		}

		public String getFolderMeasurementSourceName() throws XlException
		{
			if (m_FolderMeasurementSourceName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderMeasurementSourceName");

			return m_FolderMeasurementSourceName;
		}

		public void setFolderMeasurementSourceName(String value)
		{
			m_FolderMeasurementSourceName = value;
		}

		public void resetFolderMeasurementSourceName()
		{
			m_FolderMeasurementSourceName = null;
		}

		public boolean isNullFolderMeasurementValue()
		{
			return m_FolderMeasurementValue == null;
		}

		public Double getFolderMeasurementValue() throws XlException
		{
			if (m_FolderMeasurementValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderMeasurementValue");

			// Parses the stored text with Double's String constructor, for example "12.5" gives
			// 12.5. Text that is not a number throws NumberFormatException, which is not wrapped
			// in XlException.
			return new Double(m_FolderMeasurementValue);
		}

		public void setFolderMeasurementValue(Double value)
		{
			// Stores the Double's toString form, so 3.0 becomes "3.0". A null argument throws
			// NullPointerException, so clear the field with resetFolderMeasurementValue instead.
			m_FolderMeasurementValue = value.toString();
		}

		public void resetFolderMeasurementValue()
		{
			m_FolderMeasurementValue = null;
		}

	}

}
