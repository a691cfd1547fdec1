/*
 * Holds the answer to a relation-contacts query and fills itself from an XML pull parser. The
 * constructor calls unpack, which reads an optional row count and a list of contact elements. Each
 * contact element goes to a nested GuestListRelationContact, whose own unpack reads its seven
 * fields. Values are kept as the raw strings from the XML; typed getters convert them when called
 * and throw XlException when a field was absent, and isNull methods let callers test for presence
 * first. Any exception raised while parsing reaches the caller as an XlException marked
 * UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class GuestListControl_QueryRelationContactsReply implements Serializable
{
	private String m_AvailableRowCount = null;
	/**
	 * reset clears this list in place rather than replacing it, so a reference obtained from
	 * getRelationContacts is also emptied when the reply is unpacked again.
	 */
	private ArrayList<GuestListRelationContact> m_RelationContacts = new ArrayList<GuestListRelationContact>();
	
	public void reset() {
		m_AvailableRowCount = null;
		m_RelationContacts.clear();
	}
	
	/**
	 * The parser must stand on the start tag of the element that encloses this reply, because
	 * unpack first calls next and stops at the first end tag on that level.
	 */
	public GuestListControl_QueryRelationContactsReply(XmlPullParser parser) throws XlException {
		unpack(parser);
	}
	
	public void unpack(XmlPullParser parser) throws XlException {
		try {
			// Runs first so that reusing an instance for a second parse keeps no values or
			// contacts from the first.
			reset();
			int eventType;
			eventType = parser.next();
			// Ends on the enclosing element's end tag. This works only if every child handler
			// below leaves the parser on its own child's end tag; otherwise that child's end tag
			// would end the loop early. Text and other events are passed over by the next call at
			// the bottom.
			while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
				if (eventType == XmlPullParser.START_TAG) {
					String tagName = parser.getName();
					if (tagName.equals("AvailableRowCount")) {
						m_AvailableRowCount = XlSerializationSupport.unpackAttribute(parser);
					} 
					else if (tagName.equals("RelationContacts")) {
						// Each child start tag under RelationContacts becomes one contact. For two
						// children A and B: next gives A's start tag, A's unpack reads up to A's
						// end tag, and next gives B's start tag. After B, next gives the
						// RelationContacts end tag, which ends this inner loop, and the outer next
						// then moves beyond it.
						eventType = parser.next();
						while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
							if (eventType == XmlPullParser.START_TAG) {
								// The inner class is not static, so this instance is bound to the
								// enclosing reply.
								GuestListRelationContact obj = new GuestListRelationContact();
								obj.unpack(parser);
								m_RelationContacts.add(obj);
							}
							eventType = parser.next();
						}
					} 
					else {
						// Elements with other names are handed to cleanupNode rather than failing
						// the parse.
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				eventType = parser.next();
			}
		}
		catch (Exception e) {
			// Wraps every exception from the block under UnpackingFailed, passing the original
			// exception along. This includes an XlException from a contact's unpack and parser I/O
			// or format errors.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	public boolean isNullAvailableRowCount() {			
		return (m_AvailableRowCount == null); 
	} 

	/**
	 * Parses the stored string with Long(String) on each call. For example, "42" gives 42, while
	 * "4.2" throws NumberFormatException, which is not turned into an XlException here.
	 */
	public Long getAvailableRowCount() throws XlException {
		if (m_AvailableRowCount == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "AvailableRowCount");
		return new Long(m_AvailableRowCount); 
	}

	public void setAvailableRowCount(Long value) {
		// Stores the decimal text of the value; a null argument throws NullPointerException, so
		// use resetAvailableRowCount to clear the field.
		m_AvailableRowCount = value.toString(); 
	}

	public void resetAvailableRowCount() {
		m_AvailableRowCount = null; 
	}

	/**
	 * Returns the internal list itself, not a copy, so adding or removing entries changes this
	 * reply directly.
	 */
	public ArrayList<GuestListRelationContact> getRelationContacts() {
		return m_RelationContacts; 
	}

	/**
	 * One contact entry, built by the enclosing reply's unpack; creating one elsewhere needs an
	 * enclosing reply instance because the class is not static.
	 */
	public class GuestListRelationContact implements Serializable
	{
		private String m_RelationContactFamilyName = null;
		private String m_RelationContactGender = null;
		private String m_RelationContactGivenName = null;
		private String m_RelationContactHasPicture = null;
		private String m_RelationContactId = null;
		private String m_RelationContactInsertions = null;
		private String m_RelationDepartmentName = null;
		
		public void reset() {
			m_RelationContactFamilyName = null;
			m_RelationContactGender = null;
			m_RelationContactGivenName = null;
			m_RelationContactHasPicture = null;
			m_RelationContactId = null;
			m_RelationContactInsertions = null;
			m_RelationDepartmentName = null;
		}
		
		/**
		 * Same loop shape as the reply's unpack. It starts on this contact's start tag and returns
		 * with the parser on the contact's end tag, which the reply's inner loop relies on.
		 */
		public void unpack(XmlPullParser parser) throws XlException {
			try {
				reset();
				int eventType;
				eventType = parser.next();
				while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
					if (eventType == XmlPullParser.START_TAG) {
						String tagName = parser.getName();
						if (tagName.equals("RelationContactFamilyName")) {
							m_RelationContactFamilyName = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationContactGender")) {
							m_RelationContactGender = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationContactGivenName")) {
							m_RelationContactGivenName = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationContactHasPicture")) {
							m_RelationContactHasPicture = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationContactId")) {
							m_RelationContactId = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationContactInsertions")) {
							m_RelationContactInsertions = XlSerializationSupport.unpackAttribute(parser);
						} 
						else if (tagName.equals("RelationDepartmentName")) {
							m_RelationDepartmentName = XlSerializationSupport.unpackAttribute(parser);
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
		
		public boolean isNullRelationContactFamilyName() {			
			return (m_RelationContactFamilyName == null); 
		} 

		public String getRelationContactFamilyName() throws XlException {
			if (m_RelationContactFamilyName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationContactFamilyName");
			return m_RelationContactFamilyName; 
		}

		public void setRelationContactFamilyName(String value) {
			m_RelationContactFamilyName = value; 
		}

		public void resetRelationContactFamilyName() {
			m_RelationContactFamilyName = null; 
		}

		public boolean isNullRelationContactGender() {			
			return (m_RelationContactGender == null); 
		} 

		public RelationContactGender getRelationContactGender() throws XlException {
			if (m_RelationContactGender == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationContactGender");
			// Conversion to the enum is left to RelationContactGender.fromString; the stored
			// string is whatever the XML held.
			return RelationContactGender.fromString(m_RelationContactGender); 
		}

		public void setRelationContactGender(RelationContactGender value) {
			// Stores the text of the enum's getValue result; a null argument throws
			// NullPointerException.
			m_RelationContactGender = value.getValue().toString(); 
		}

		public void resetRelationContactGender() {
			m_RelationContactGender = null; 
		}

		public boolean isNullRelationContactGivenName() {			
			return (m_RelationContactGivenName == null); 
		} 

		public String getRelationContactGivenName() throws XlException {
			if (m_RelationContactGivenName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationContactGivenName");
			return m_RelationContactGivenName; 
		}

		public void setRelationContactGivenName(String value) {
			m_RelationContactGivenName = value; 
		}

		public void resetRelationContactGivenName() {
			m_RelationContactGivenName = null; 
		}

		public boolean isNullRelationContactHasPicture() {			
			return (m_RelationContactHasPicture == null); 
		} 

		public Boolean getRelationContactHasPicture() throws XlException {
			if (m_RelationContactHasPicture == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationContactHasPicture");
			// Boolean(String) gives true only for "true" in any letter case. So "TRUE" gives true,
			// while "1", "yes" or an empty string give false and never throw.
			return new Boolean(m_RelationContactHasPicture); 
		}

		public void setRelationContactHasPicture(Boolean value) {
			// Stores "true" or "false"; passing null throws NullPointerException.
			m_RelationContactHasPicture = value.toString(); 
		}

		public void resetRelationContactHasPicture() {
			m_RelationContactHasPicture = null; 
		}

		public boolean isNullRelationContactId() {			
			return (m_RelationContactId == null); 
		} 

		public String getRelationContactId() throws XlException {
			if (m_RelationContactId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationContactId");
			return m_RelationContactId; 
		}

		public void setRelationContactId(String value) {
			m_RelationContactId = value; 
		}

		public void resetRelationContactId() {
			m_RelationContactId = null; 
		}

		public boolean isNullRelationContactInsertions() {			
			return (m_RelationContactInsertions == null); 
		} 

		public String getRelationContactInsertions() throws XlException {
			if (m_RelationContactInsertions == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationContactInsertions");
			return m_RelationContactInsertions; 
		}

		public void setRelationContactInsertions(String value) {
			m_RelationContactInsertions = value; 
		}

		public void resetRelationContactInsertions() {
			m_RelationContactInsertions = null; 
		}

		public boolean isNullRelationDepartmentName() {			
			return (m_RelationDepartmentName == null); 
		} 

		public String getRelationDepartmentName() throws XlException {
			if (m_RelationDepartmentName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "RelationDepartmentName");
			return m_RelationDepartmentName; 
		}

		public void setRelationDepartmentName(String value) {
			m_RelationDepartmentName = value; 
		}

		public void resetRelationDepartmentName() {
			m_RelationDepartmentName = null; 
		}

	}

}
