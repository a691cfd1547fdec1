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
 * The <code>DocumentControl_QueryDocumentTagsRequest</code> class sends the <b>QueryDocumentTags</b> request
 * of the <b>DocumentControl</b> service.
 * <p>
 * The following code shows how to send a <code>QueryDocumentTags</code> request.
 * <pre>
 * {@code import nl.wellenix.TravelAlert.DocumentControl_QueryDocumentTagsRequest;}
 * {@code import nl.wellenix.TravelAlert.DocumentControl_QueryDocumentTagsReply;}
 * {@code import nl.wellenix.XlSupport.Generic.XlException;}
 * 
 * public void sampleMethod(){
 *	try{
 *		DocumentControl_QueryDocumentTagsRequest request=new DocumentControl_QueryDocumentTagsRequest(connection);
 *		//Use the various set... methods to fill the request.
 *		DocumentControl_QueryDocumentTagsReply reply=request.send();
 *		//Do something with the reply.
 *	} catch (XlException e){
 * 		//Handle exception
 *	}
 * }
 * </pre>
 */
public class DocumentControl_QueryDocumentTagsRequest implements IXlMessageRequest, Serializable{

    /**
     * All four fields are plain text, and null means not set. This request has no collections.
     */
    private String m_ApplicationCode=null;
    private String m_DeviceCode=null;
    private String m_FilterDocumentTypeCode=null;
    private String m_OrganisationCode=null;
	/**
	 * Transient, so a deserialized request has no connection. send() then fails with
	 * NoConnectionAvailable until send(XlConnection) supplies one.
	 */
	private transient XlConnection m_Connection;

	/**
	 * Constructor of the <code>DocumentControl_QueryDocumentTagsRequest</code> class.
	 *
	 * @param connection Connection that will be used to send the request
	 */
	public DocumentControl_QueryDocumentTagsRequest(XlConnection connection){
		// A null connection is accepted here; the error only appears when send() is called.
		m_Connection=connection;
	}
	
	/**
	 * Send method of the <code>DocumentControl_QueryDocumentTagsRequest</code> class.
	 * <p>
	 * Creates the request and serializes the request data to the server.
	 * The server returns a reply which is unpacked in the <code>DocumentControl_QueryDocumentTagsReply</code> class.
	 *
	 * @throws XlException XlException is thrown when there is no connection or an exception while processing the request.
	 * @return <p>The returned <code>reply</code> class.
	 */
	public DocumentControl_QueryDocumentTagsReply send() throws XlException {
		// Checked before anything is built, so a missing connection fails here and not inside the
		// messaging layer.
		if(m_Connection==null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest xlRequest=m_Connection.createRequest();
		// The operation name here and the root tag written by pack are both "QueryDocumentTags".
		// The reply is read by DocumentControl_QueryDocumentTagsReply within this same call.
		return new DocumentControl_QueryDocumentTagsReply(xlRequest.postServiceRequest(this,"/ErpFx/DocumentControlMgr/ErpFx.Document.Generic.DocumentControl", "QueryDocumentTags"));
	}
	
	/**
	 * Send method of the <code>DocumentControl_QueryDocumentTagsRequest</code> class.
	 * <p>
	 * Stores the connection, then sends the request as {@link #send()} does.
	 *
	 * @throws XlException XlException is thrown when there is an exception while processing the request
	 * @param connection Connection which will be used to send the request.
	 * @return <p>The returned <code>reply</code> class.
	 */
	public DocumentControl_QueryDocumentTagsReply send(XlConnection connection) throws XlException {
		// The connection is kept for later calls to send(). Passing null makes this send and later
		// ones fail with NoConnectionAvailable.
		m_Connection=connection;
		return send();
	}
	
	/**
	 * Method to reset the <code>DocumentControl_QueryDocumentTagsRequest</code> class.
	 * <p>
	 * Resets the class to its initial values.
	 *
	 */
	public void reset(){
		// The connection is left as it is, so the request can be refilled and sent again.
		m_ApplicationCode=null;
		m_DeviceCode=null;
		m_FilterDocumentTypeCode=null;
		m_OrganisationCode=null;
	}
	
	/**
	 * The <code>pack</code> method.
	 * <p>
	 * The pack method will be called when the message needs to be serialized.
	 *
	 * @param xmlSerializer Serializer to which the data needs to be serialized.
	 * @throws XlException XlException is thrown when there was an exception processing the serialization.
	 */
	@Override
	public void pack(XmlSerializer xmlSerializer) throws XlException{
	    try{
	        // The four fields are always written in this fixed order, which follows their names
	        // alphabetically.
	        xmlSerializer.startTag("","QueryDocumentTags");
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"ApplicationCode",m_ApplicationCode);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"DeviceCode",m_DeviceCode);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"FilterDocumentTypeCode",m_FilterDocumentTypeCode);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"OrganisationCode",m_OrganisationCode);
			xmlSerializer.endTag("","QueryDocumentTags");
	    }
	    catch (Exception e){
	        // Any Exception raised while writing is reported as PackingFailed, with the original
	        // as cause.
	        throw new XlException(e,XlMessagingExceptions.PackingFailed);
	    }
	}
	
	/**
	 * Check if the attribute/element <code>ApplicationCode</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>String</code>.
	 *
	 * @return <p><code>True</code> if <code>ApplicationCode</code> is null.
	 * <p><code>False</code> if <code>ApplicationCode</code> has a value.
	 */
	public boolean isNullApplicationCode(){
		return (m_ApplicationCode==null);
	}
	/**
	 * Getter method for <code>ApplicationCode</code>.
	 * <p>
	 * The getter method returns the value from <code>ApplicationCode</code>.
	 * <p>
	 * <code>ApplicationCode</code> has type <code>String</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>ApplicationCode</code> is null.
	 * @return <p>The <code>String</code> value.
	 */
	public String getApplicationCode() throws XlException{
		// Getters never return null. An unset field throws ElementIsNull naming it, so check
		// isNullApplicationCode first when the value may be absent.
		if(m_ApplicationCode==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"ApplicationCode");
		}
		return m_ApplicationCode;
	}
	/**
	 * Setter method for <code>ApplicationCode</code>.
	 * <p>
	 * The setter method sets the <code>String</code> value <code>ApplicationCode</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>String</code>.
	 *
	 * @param value The <code>String</code> value that needs to be set.
	 */
	public void setApplicationCode(String value){
		m_ApplicationCode=value;
	}
	/**
	 * Reset method to set the attribute from <code>ApplicationCode</code> to null.
	 * <p>
	 * The reset method sets the <code>ApplicationCode</code> to null.
	 */
	public void resetApplicationCode(){
		m_ApplicationCode=null;
	}
	
	/**
	 * Check if the attribute/element <code>DeviceCode</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>String</code>.
	 *
	 * @return <p><code>True</code> if <code>DeviceCode</code> is null.
	 * <p><code>False</code> if <code>DeviceCode</code> has a value.
	 */
	public boolean isNullDeviceCode(){
		return (m_DeviceCode==null);
	}
	/**
	 * Getter method for <code>DeviceCode</code>.
	 * <p>
	 * The getter method returns the value from <code>DeviceCode</code>.
	 * <p>
	 * <code>DeviceCode</code> has type <code>String</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>DeviceCode</code> is null.
	 * @return <p>The <code>String</code> value.
	 */
	public String getDeviceCode() throws XlException{
		if(m_DeviceCode==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"DeviceCode");
		}
		return m_DeviceCode;
	}
	/**
	 * Setter method for <code>DeviceCode</code>.
	 * <p>
	 * The setter method sets the <code>String</code> value <code>DeviceCode</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>String</code>.
	 *
	 * @param value The <code>String</code> value that needs to be set.
	 */
	public void setDeviceCode(String value){
		m_DeviceCode=value;
	}
	/**
	 * Reset method to set the attribute from <code>DeviceCode</code> to null.
	 * <p>
	 * The reset method sets the <code>DeviceCode</code> to null.
	 */
	public void resetDeviceCode(){
		m_DeviceCode=null;
	}
	
	/**
	 * Check if the attribute/element <code>FilterDocumentTypeCode</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>String</code>.
	 *
	 * @return <p><code>True</code> if <code>FilterDocumentTypeCode</code> is null.
	 * <p><code>False</code> if <code>FilterDocumentTypeCode</code> has a value.
	 */
	public boolean isNullFilterDocumentTypeCode(){
		return (m_FilterDocumentTypeCode==null);
	}
	/**
	 * Getter method for <code>FilterDocumentTypeCode</code>.
	 * <p>
	 * The getter method returns the value from <code>FilterDocumentTypeCode</code>.
	 * <p>
	 * <code>FilterDocumentTypeCode</code> has type <code>String</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>FilterDocumentTypeCode</code> is null.
	 * @return <p>The <code>String</code> value.
	 */
	public String getFilterDocumentTypeCode() throws XlException{
		// Same rule for the filter: an unset value means ElementIsNull from the getter, not null.
		if(m_FilterDocumentTypeCode==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"FilterDocumentTypeCode");
		}
		return m_FilterDocumentTypeCode;
	}
	/**
	 * Setter method for <code>FilterDocumentTypeCode</code>.
	 * <p>
	 * The setter method sets the <code>String</code> value <code>FilterDocumentTypeCode</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>String</code>.
	 *
	 * @param value The <code>String</code> value that needs to be set.
	 */
	public void setFilterDocumentTypeCode(String value){
		// null is accepted and has the same effect as resetFilterDocumentTypeCode.
		m_FilterDocumentTypeCode=value;
	}
	/**
	 * Reset method to set the attribute from <code>FilterDocumentTypeCode</code> to null.
	 * <p>
	 * The reset method sets the <code>FilterDocumentTypeCode</code> to null.
	 */
	public void resetFilterDocumentTypeCode(){
		m_FilterDocumentTypeCode=null;
	}
	
	/**
	 * Check if the attribute/element <code>OrganisationCode</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>String</code>.
	 *
	 * @return <p><code>True</code> if <code>OrganisationCode</code> is null.
	 * <p><code>False</code> if <code>OrganisationCode</code> has a value.
	 */
	public boolean isNullOrganisationCode(){
		return (m_OrganisationCode==null);
	}
	/**
	 * Getter method for <code>OrganisationCode</code>.
	 * <p>
	 * The getter method returns the value from <code>OrganisationCode</code>.
	 * <p>
	 * <code>OrganisationCode</code> has type <code>String</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>OrganisationCode</code> is null.
	 * @return <p>The <code>String</code> value.
	 */
	public String getOrganisationCode() throws XlException{
		if(m_OrganisationCode==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"OrganisationCode");
		}
		return m_OrganisationCode;
	}
	/**
	 * Setter method for <code>OrganisationCode</code>.
	 * <p>
	 * The setter method sets the <code>String</code> value <code>OrganisationCode</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>String</code>.
	 *
	 * @param value The <code>String</code> value that needs to be set.
	 */
	public void setOrganisationCode(String value){
		m_OrganisationCode=value;
	}
	/**
	 * Reset method to set the attribute from <code>OrganisationCode</code> to null.
	 * <p>
	 * The reset method sets the <code>OrganisationCode</code> to null.
	 */
	public void resetOrganisationCode(){
		m_OrganisationCode=null;
	}
}
