/*
 * Holds the answer to a relations query, read from an XML pull parser by the constructor through
 * unpack. unpack reads an optional AvailableRowCount and a Relations list, creating a nested
 * GuestListRelation for each child element and letting it read its five fields. Fields stay raw
 * strings until a typed getter converts them. Getters throw XlException for absent fields, and
 * isNull methods test for presence. Parsing errors of any kind reach the caller as XlException
 * with UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class GuestListControl_QueryRelationsReply implements Serializable
{
	private String m_AvailableRowCount = null;
	/**
	 * Never reassigned; reset clears it in place, so references returned by getRelations see it
	 * emptied.
	 */
	private ArrayList<GuestListRelation> m_Relations = new ArrayList<GuestListRelation>();
	
	public void reset() {
		m_AvailableRowCount = null;
		m_Relations.clear();
	}
	
	public GuestListControl_QueryRelationsReply(XmlPullParser parser) throws XlException {
		unpack(parser);
	}
	
	/**
	 * Expects the parser on the reply's enclosing start tag and leaves it on that element's end
	 * tag. reset runs first, so a reused instance does not mix old and new relations.
	 */
	public void unpack(XmlPullParser parser) throws XlException {
		try {
			reset();
			int eventType;
			eventType = parser.next();
			// The first end tag reached on this level closes the reply, so each child handler must
			// consume input through its own end tag.
			while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("AvailableRowCount")) {
						m_AvailableRowCount = XlSerializationSupport.unpackAttribute(parser);
					} 
					else if (tagName.equals("Relations")) {
						// Walks the children of Relations. Every start tag becomes one
						// GuestListRelation, and the end tag of Relations stops this loop, after
						// which the outer next moves on.
						eventType = parser.next();
						while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
							if (eventType == XmlPullParser.START_TAG) {
								// Bound to this reply, because GuestListRelation is an inner,
								// non-static class.
								GuestListRelation obj = new GuestListRelation();
								obj.unpack(parser);
								m_Relations.add(obj);
							}
							eventType = parser.next();
						}
					} 
					else {
						// Elements with other names are skipped along with their content instead
						// of aborting the parse.
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				eventType = parser.next();
			}
		}
		catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	public boolean isNullAvailableRowCount() {			
		return (m_AvailableRowCount == null); 
	} 

	/**
	 * new Long("7") gives 7. A malformed count throws NumberFormatException here, outside the try
	 * in unpack, so it is not wrapped.
	 */
	public Long getAvailableRowCount() throws XlException {
		if (m_AvailableRowCount == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "AvailableRowCount");
		return new Long(m_AvailableRowCount); 
	}

	public void setAvailableRowCount(Long value) {
		m_AvailableRowCount = value.toString(); 
	}

	public void resetAvailableRowCount() {
		m_AvailableRowCount = null; 
	}

	/**
	 * The live list, not a copy; changes made through it alter this reply.
	 */
	public ArrayList<GuestListRelation> getRelations() {
		return m_Relations; 
	}

	/**
	 * One relation entry, filled by its own unpack; the reply's loop relies on it returning with
	 * the parser on the entry's end tag.
	 */
	public class GuestListRelation implements Serializable
	{
		private String m_RelationAddressId = null;
		private String m_RelationAddressName = null;
		private String m_RelationHasLogo = null;
		private String m_RelationId = null;
		private String m_RelationName = null;
		
		public void reset() {
			m_RelationAddressId = null;
			m_RelationAddressName = null;
			m_RelationHasLogo = null;
			m_RelationId = null;
			m_RelationName = null;
		}
		
		public void unpack(XmlPullParser parser) throws XlException {
			try {
				reset();
				int eventType;
				eventType = parser.next();
				// Reads child elements until this relation's end tag; text between elements is
				// passed over.
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
					if (eventType == XmlPullParser.START_TAG) {
						String tagName = parser.getName();
						if (tagName.equals("RelationAddressId")) {
							m_RelationAddressId = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationAddressName")) {
							m_RelationAddressName = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationHasLogo")) {
							m_RelationHasLogo = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationId")) {
							m_RelationId = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationName")) {
							m_RelationName = XlSerializationSupport.unpackAttribute(parser);
						} 
						else {
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					eventType = parser.next();
				}
			}
			catch (Exception e) {
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public boolean isNullRelationAddressId() {			
			return (m_RelationAddressId == null); 
		} 

		public String getRelationAddressId() throws XlException {
			if (m_RelationAddressId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationAddressId");
			return m_RelationAddressId; 
		}

		public void setRelationAddressId(String value) {
			m_RelationAddressId = value; 
		}

		public void resetRelationAddressId() {
			m_RelationAddressId = null; 
		}

		public boolean isNullRelationAddressName() {			
			return (m_RelationAddressName == null); 
		} 

		public String getRelationAddressName() throws XlException {
			if (m_RelationAddressName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationAddressName");
			return m_RelationAddressName; 
		}

		public void setRelationAddressName(String value) {
			m_RelationAddressName = value; 
		}

		public void resetRelationAddressName() {
			m_RelationAddressName = null; 
		}

		public boolean isNullRelationHasLogo() {			
			return (m_RelationHasLogo == null); 
		} 

		public Boolean getRelationHasLogo() throws XlException {
			if (m_RelationHasLogo == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationHasLogo");
			// Boolean(String) is true only for "true" ignoring case, so "True" gives true, while
			// "1" or "Y" give false.
			return new Boolean(m_RelationHasLogo); 
		}

		public void setRelationHasLogo(Boolean value) {
			// Writes "true" or "false"; null throws NullPointerException.
			m_RelationHasLogo = value.toString(); 
		}

		public void resetRelationHasLogo() {
			m_RelationHasLogo = null; 
		}

		public boolean isNullRelationId() {			
			return (m_RelationId == null); 
		} 

		public String getRelationId() throws XlException {
			if (m_RelationId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationId");
			return m_RelationId; 
		}

		public void setRelationId(String value) {
			m_RelationId = value; 
		}

		public void resetRelationId() {
			m_RelationId = null; 
		}

		public boolean isNullRelationName() {			
			return (m_RelationName == null); 
		} 

		public String getRelationName() throws XlException {
			if (m_RelationName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationName");
			return m_RelationName; 
		}

		public void setRelationName(String value) {
			m_RelationName = value; 
		}

		public void resetRelationName() {
			m_RelationName = null; 
		}

	}

}
