package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reply to ObtainUserInfo. Each element is kept as the raw text received, so an element absent
 * from the XML stays null, which differs from an empty value.
 */
public class ScheduleControl_ObtainUserInfoReply implements Serializable {
	private String		m_UserCode	= null;		// UserCode
	private String		m_UserDisplayName	= null;		// UserDisplayName
	private String		m_UserHasPicture	= null;		// UserHasPicture

    /**
     * Constructor to create the object from XML
     * @throws XlException
     */
    public ScheduleControl_ObtainUserInfoReply(XmlPullParser parser) throws XlException {
    	unpack(parser);
	}

    /**
     * Method used to reset all member fields 
     */
	public void reset() {
		m_UserCode = null;
		m_UserDisplayName = null;
		m_UserHasPicture = null;
	}

    /**
     * Method used to unpack the object from XML
     * @throws XlException
     */
    public void unpack(XmlPullParser parser) throws XlException {
    	try {
    		// Start from a fresh state
    		reset();

    		// Pull the information from the tags
    		int eventType = parser.next();
	        // The loop stops at the first END_TAG on this level, which is the root's own end tag.
	        // Each branch below must therefore leave the parser on its child's end tag, or the
	        // remaining siblings would be skipped.
	        while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG) { 
		        // Text and whitespace between elements fall through here; only start tags are
		        // dispatched.
		        if (eventType == XmlPullParser.START_TAG) {
		        	String tagname = parser.getName();

		        	if (tagname.equals("UserCode")) {
		            	m_UserCode = XlSerializationSupport.unpackAttribute(parser);
		        	} else if (tagname.equals("UserDisplayName")) {
		            	m_UserDisplayName = XlSerializationSupport.unpackAttribute(parser);
		        	} else if (tagname.equals("UserHasPicture")) {
		            	m_UserHasPicture = XlSerializationSupport.unpackAttribute(parser);
		        	} else {
		        		// Skip unrecognised nodes
		        		XlSerializationSupport.cleanupNode(parser);
		            }
		        }
	
	        	eventType = parser.next();
	        }
    	} catch (Exception e) {
    		// Every failure, including parser errors, is rethrown as UnpackingFailed with the
    		// cause attached.
    		throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
    	}
	}

    // Property needed to check if the value of the element UserCode was set
    public boolean isNullUserCode() {
    	return m_UserCode == null;
    }

    // Getter for the property UserCode
    public String getUserCode() throws XlException {
    	// Getters throw instead of returning null, so optional elements need an isNull check
    	// first.
    	if (m_UserCode == null) {
    		throw new XlException(XlGenericExceptions.ElementIsNull, "UserCode");
    	}
    	
		return m_UserCode;
	}

    // Setter for the property UserCode
	public void setUserCode(String userCode) {
		this.m_UserCode = userCode;
	}

    // Method used to clear the value of the element UserCode
	public void resetUserCode() {
		m_UserCode = null;
	}

    // Property needed to check if the value of the element UserDisplayName was set
    public boolean isNullUserDisplayName() {
    	return m_UserDisplayName == null;
    }

    // Getter for the property UserDisplayName
    public String getUserDisplayName() throws XlException {
    	if (m_UserDisplayName == null) {
    		throw new XlException(XlGenericExceptions.ElementIsNull, "UserDisplayName");
    	}
    	
		return m_UserDisplayName;
	}

    // Setter for the property UserDisplayName
	public void setUserDisplayName(String userDisplayName) {
		this.m_UserDisplayName = userDisplayName;
	}

    // Method used to clear the value of the element UserDisplayName
	public void resetUserDisplayName() {
		m_UserDisplayName = null;
	}

    // Property needed to check if the value of the element UserHasPicture was set
    public boolean isNullUserHasPicture() {
    	return m_UserHasPicture == null;
    }

    // Getter for the property UserHasPicture
    public Boolean getUserHasPicture() throws XlException {
    	if (m_UserHasPicture == null) {
    		throw new XlException(XlGenericExceptions.ElementIsNull, "UserHasPicture");
    	}
    	
		// Only "true" in any letter case gives true. "1", "yes" or any other text gives false.
		return new Boolean(m_UserHasPicture);
	}

    // Setter for the property UserHasPicture
	public void setUserHasPicture(Boolean userHasPicture) {
		// A null argument throws NullPointerException; resetUserHasPicture is the way to clear the
		// value.
		this.m_UserHasPicture = userHasPicture.toString();
	}

    // Method used to clear the value of the element UserHasPicture
	public void resetUserHasPicture() {
		m_UserHasPicture = null;
	}
}
