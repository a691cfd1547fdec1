package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request message for ObtainUserInfo. pack() writes the four codes as attributes of a single
 * ObtainUserInfo element, and an unset code is passed on as null.
 */
public class ScheduleControl_ObtainUserInfoRequest implements IXlMessageRequest, Serializable {
	private String		m_ApplicationCode = null;
	private String		m_DeviceCode = null;
	private String		m_OrganisationCode	= null;		// OrganisationCode
	private String		m_TimeslotResourceUserId	= null;		// TimeslotResourceUserId

	// Temporary connection
	private transient XlConnection	m_Connection;			// The service connection object

    /**
     * Constructor
     * @param connection The connection object to use to send the message to the back-end system
     */
    public ScheduleControl_ObtainUserInfoRequest(XlConnection connection) {
    	m_Connection = connection;
	}
    
    /**
     * Method used to send the request to the back-end system using the connection
     * specified for this object at creation time.
     * @return Object containing the reply message
     * @throws XlException Thrown if an error happens during the sending of the request
     */
    public ScheduleControl_ObtainUserInfoReply send() throws XlException {
    	// The connection is transient, so after Java deserialization it is null. In that state
    	// only send(XlConnection) can post this request.
    	if (m_Connection == null) {
    		throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
    	}

    	XlRequest request = m_Connection.createRequest();
    	
    	// The reply is parsed before this returns, so a malformed reply surfaces here as an
    	// XlException from the reply's constructor.
    	return new ScheduleControl_ObtainUserInfoReply(request.postServiceRequest(this, "/ErpFx/ScheduleControlMgr/ErpFx.Plan.Generic.ScheduleControl", "ObtainUserInfo"));
    }
    
    /**
     * Method used to send the request to the back-end system using the connection
     * specified as function parameter.
     * @param connection The connection object to use to send the message to the back-end system
     * @return Object containing the reply message
     * @throws XlException Thrown if an error happens during the sending of the request
     */
    public ScheduleControl_ObtainUserInfoReply send(XlConnection connection) throws XlException {
    	// The given connection replaces the stored one, and later calls to send() reuse it.
    	// Passing null makes the call throw NoConnectionAvailable.
    	m_Connection = connection;
    	
    	return send();
    }
    
	/**
     * Method used to reset all member fields 
     */
	public void reset() {
		// The connection is not part of the message and is kept.
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_OrganisationCode = null;
		m_TimeslotResourceUserId = null;
	}

    /**
     * Method used to pack the object to XML
     * @throws XlException
     */
    @Override
    public void pack(XmlSerializer serializer) throws XlException {
		// Tags and attributes appear in the output in the order written here. Any serializer
		// failure is rethrown as PackingFailed.
		try {
            // Start root
            serializer.startTag("", "ObtainUserInfo");
            
            // Add the element fields as attributes
            XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
            XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
            XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
            XlSerializationSupport.packAttribute(serializer, "TimeslotResourceUserId", m_TimeslotResourceUserId);
            
            // End root
            serializer.endTag("", "ObtainUserInfo");            
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

    // Property needed to check if the value of the element ApplicationCode was set
    public boolean isNullApplicationCode() {
    	return m_ApplicationCode == null;
    }

    // Getter for the property ApplicationCode
    public String getApplicationCode() throws XlException {
    	// Throws rather than returning null; use isNullApplicationCode for a check that cannot
    	// fail.
    	if (m_ApplicationCode == null) {
    		throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
    	}
    	
		return m_ApplicationCode;
	}

    // Setter for the property ApplicationCode
	public void setApplicationCode(String applicationCode) {
		this.m_ApplicationCode = applicationCode;
	}

    // Method used to clear the value of the element ApplicationCode
	public void resetApplicationCode() {
		m_ApplicationCode = null;
	}
	
    // Property needed to check if the value of the element DeviceCode was set
    public boolean isNullDeviceCode() {
    	return m_DeviceCode == null;
    }

    // Getter for the property DeviceCode
    public String getDeviceCode() throws XlException {
    	if (m_DeviceCode == null) {
    		throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
    	}
    	
		return m_DeviceCode;
	}

    // Setter for the property DeviceCode
	public void setDeviceCode(String deviceCode) {
		this.m_DeviceCode = deviceCode;
	}

    // Method used to clear the value of the element DeviceCode
	public void resetDeviceCode() {
		m_DeviceCode = null;
	}
		
    // Property needed to check if the value of the element OrganisationCode was set
    public boolean isNullOrganisationCode() {
    	return m_OrganisationCode == null;
    }

    // Getter for the property OrganisationCode
    public String getOrganisationCode() throws XlException {
    	if (m_OrganisationCode == null) {
    		throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
    	}
    	
		return m_OrganisationCode;
	}

    // Setter for the property OrganisationCode
	public void setOrganisationCode(String organisationCode) {
		this.m_OrganisationCode = organisationCode;
	}

    // Method used to clear the value of the element OrganisationCode
	public void resetOrganisationCode() {
		m_OrganisationCode = null;
	}	

    // Property needed to check if the value of the element TimeslotResourceUserId was set
    public boolean isNullTimeslotResourceUserId() {
    	return m_TimeslotResourceUserId == null;
    }

    // Getter for the property TimeslotResourceUserId
    public String getTimeslotResourceUserId() throws XlException {
    	if (m_TimeslotResourceUserId == null) {
    		throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotResourceUserId");
    	}
    	
		return m_TimeslotResourceUserId;
	}

    // Setter for the property TimeslotResourceUserId
	public void setTimeslotResourceUserId(String timeslotResourceUserId) {
		this.m_TimeslotResourceUserId = timeslotResourceUserId;
	}

    // Method used to clear the value of the element TimeslotResourceUserId
	public void resetTimeslotResourceUserId() {
		m_TimeslotResourceUserId = null;
	}	
}
