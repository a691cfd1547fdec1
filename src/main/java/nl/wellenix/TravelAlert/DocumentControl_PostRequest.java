package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * The <code>DocumentControl_PostRequest</code> class sends the <b>Post</b> request
 * of the <b>DocumentControl</b> service.
 * <p>
 * The following code shows how to send a <code>Post</code> request.
 * <pre>
 * {@code import nl.wellenix.TravelAlert.DocumentControl_PostRequest;}
 * {@code import nl.wellenix.TravelAlert.DocumentControl_PostReply;}
 * {@code import nl.wellenix.XlSupport.Generic.XlException;}
 * 
 * public void sampleMethod(){
 *	try{
 *		DocumentControl_PostRequest request=new DocumentControl_PostRequest(connection);
 *		//Use the various set... methods to fill the request.
 *		DocumentControl_PostReply reply=request.send();
 *		//Do something with the reply.
 *	} catch (XlException e){
 * 		//Handle exception
 *	}
 * }
 * </pre>
 */
public class DocumentControl_PostRequest implements IXlMessageRequest, Serializable{

    /**
     * Every scalar field is held as a String, including those exposed as Long or Double, and null
     * means not set. Setters convert to text at once, so the stored form is what goes into the
     * request. Getters convert back on every read.
     */
    private String m_ApplicationCode=null;
    private String m_DeviceCode=null;
    private String m_DocumentCode=null;
    /**
     * Created once and never replaced. Reset only clears it, so a reference from
     * getDocumentPropertyValues stays valid across resets.
     */
    private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues =new ArrayList<>();
    private String m_DocumentVersionNumber=null;
    private String m_FolderDocumentId=null;
    private String m_FolderDocumentObjectSignature=null;
    private String m_FolderId=null;
    private String m_LocationLatitude=null;
    private String m_LocationLongitude=null;
    private String m_OrganisationCode=null;
	/**
	 * Transient, so Java serialization never writes the connection. A deserialized request has no
	 * connection, and send() fails with NoConnectionAvailable until send(XlConnection) supplies
	 * one.
	 */
	private transient XlConnection m_Connection;

	/**
	 * Constructor of the <code>DocumentControl_PostRequest</code> class.
	 *
	 * @param connection Connection that will be used to send the request
	 */
	public DocumentControl_PostRequest(XlConnection connection){
		// A null connection is accepted here; the error only appears when send() is called.
		m_Connection=connection;
	}
	
	/**
	 * Send method of the <code>DocumentControl_PostRequest</code> class.
	 * <p>
	 * Creates the request and serializes the request data to the server.
	 * The server returns a reply which is unpacked in the <code>DocumentControl_PostReply</code> class.
	 *
	 * @throws XlException XlException is thrown when there is no connection or an exception while processing the request.
	 * @return <p>The returned <code>reply</code> class.
	 */
	public DocumentControl_PostReply send() throws XlException {
		// Checked before any request object is built, so a missing connection fails here rather
		// than inside the messaging layer.
		if(m_Connection==null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest xlRequest=m_Connection.createRequest();
		// The operation name passed here and the root tag written by pack are both "Post"; keep
		// them matching.
		return new DocumentControl_PostReply(xlRequest.postServiceRequest(this,"/ErpFx/DocumentControlMgr/ErpFx.Document.Generic.DocumentControl", "Post"));
	}
	
	/**
	 * Send method of the <code>DocumentControl_PostRequest</code> class.
	 * <p>
	 * Stores the connection, then sends the request as {@link #send()} does.
	 *
	 * @throws XlException XlException is thrown when there is an exception while processing the request
	 * @param connection Connection which will be used to send the request.
	 * @return <p>The returned <code>reply</code> class.
	 */
	public DocumentControl_PostReply send(XlConnection connection) throws XlException {
		// The connection is kept after this call, so a later send() without arguments reuses it.
		// Passing null makes this send fail with NoConnectionAvailable and leaves the request
		// without a connection.
		m_Connection=connection;
		return send();
	}
	
	/**
	 * Method to reset the <code>DocumentControl_PostRequest</code> class.
	 * <p>
	 * Resets the class to its initial values.
	 *
	 */
	public void reset(){
		// The connection is left as it is, so a reset request can be filled again and sent on the
		// same connection.
		m_ApplicationCode=null;
		m_DeviceCode=null;
		m_DocumentCode=null;
		// Cleared in place rather than replaced, so the list returned by getDocumentPropertyValues
		// stays the one that pack writes.
		m_DocumentPropertyValues.clear(); 
		m_DocumentVersionNumber=null;
		m_FolderDocumentId=null;
		m_FolderDocumentObjectSignature=null;
		m_FolderId=null;
		m_LocationLatitude=null;
		m_LocationLongitude=null;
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
	        // Fields are written in a fixed order that follows their names alphabetically, with
	        // the property collection between DocumentCode and DocumentVersionNumber.
	        xmlSerializer.startTag("","Post");
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"ApplicationCode",m_ApplicationCode);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"DeviceCode",m_DeviceCode);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"DocumentCode",m_DocumentCode);
	        //Serialize collection, only when it has entries.
	        if(m_DocumentPropertyValues.size()>0){
		        // An empty list writes nothing, not even an empty DocumentPropertyValues element.
		        // The wrapper appears only when at least one entry follows.
		        xmlSerializer.startTag("","DocumentPropertyValues");
		        for(DocumentPropertyValue documentPropertyValue:m_DocumentPropertyValues){
		            // Each entry's own element is also named DocumentPropertyValues. With two
		            // entries, the output is one DocumentPropertyValues wrapper around two
		            // DocumentPropertyValues elements, in list order.
		            documentPropertyValue.pack(xmlSerializer,"DocumentPropertyValues");
		        }
		        xmlSerializer.endTag("","DocumentPropertyValues");
		    }
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"DocumentVersionNumber",m_DocumentVersionNumber);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"FolderDocumentId",m_FolderDocumentId);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"FolderDocumentObjectSignature",m_FolderDocumentObjectSignature);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"FolderId",m_FolderId);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"LocationLatitude",m_LocationLatitude);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"LocationLongitude",m_LocationLongitude);
			//Serialize attribute.
		    XlSerializationSupport.packAttribute(xmlSerializer,"OrganisationCode",m_OrganisationCode);
			xmlSerializer.endTag("","Post");
	    }
	    catch (Exception e){
	        // Any Exception raised while writing is reported as PackingFailed, with the original
	        // as cause. Whatever the serializer already received before the failure is not undone.
	        throw new XlException(e,XlMessagingExceptions.PackingFailed);
	    }
	}
	
	/**
	 * Class <code>DocumentPropertyValue</code> representation.
	 * <p>
	 * The nested <code>DocumentPropertyValue</code> class contains all attributes/elements/collections belonging to a <code>DocumentPropertyValue</code> class.
	 */
	public class DocumentPropertyValue implements Serializable{

		/**
		 * Entry of the property collection. It is an inner (non-static) class, so an entry can
		 * only be created from a request instance, as request.new DocumentPropertyValue(), and it
		 * keeps a reference to that request. Entries may hold further entries, forming a tree of
		 * any depth.
		 */
		private String m_DocumentPropertyCode=null;
		private String m_DocumentPropertyValue=null;
		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues =new ArrayList<>();
		
		/**
		 * Method to reset the nested <code>DocumentPropertyValue</code>.
		 *
		 */
		public void reset(){
		    m_DocumentPropertyCode=null;
		    m_DocumentPropertyValue=null;
			// Child entries are removed from the list but are not reset themselves.
			m_DocumentPropertyValues.clear();
		}
		
		/**
		 * The <code>pack</code> method.
		 * <p>
		 * Serializes the <code>DocumentPropertyValue</code> to the serializer.
		 *
		 * @param xmlSerializer Serializer to which the data needs to be serialized.
		 * @param tagName Name of the tag.
		 * @throws XlException XlException is thrown when there was an exception processing the serialization.
		 */
		public void pack(XmlSerializer xmlSerializer,String tagName) throws XlException{
		    try{
				// The element name comes from the caller. Both the request and nested entries pass
				// DocumentPropertyValues.
				xmlSerializer.startTag("",tagName);
				//Serialize attribute.
			    XlSerializationSupport.packAttribute(xmlSerializer,"DocumentPropertyCode",m_DocumentPropertyCode);
				//Serialize attribute.
			    XlSerializationSupport.packAttribute(xmlSerializer,"DocumentPropertyValue",m_DocumentPropertyValue);
				//Serialize collection, only when it has entries.
			    if(m_DocumentPropertyValues.size()>0){
					// As at the top level, an empty child list writes no wrapper element.
					xmlSerializer.startTag("","DocumentPropertyValues");
					for(DocumentPropertyValue documentPropertyValue:m_DocumentPropertyValues){
					    // Recursion walks the tree depth-first, in list order. The structure must
					    // stay a tree. An entry listed among its own children, directly or further
					    // down, recurses until the stack is exhausted.
					    documentPropertyValue.pack(xmlSerializer,"DocumentPropertyValues");
					}
					xmlSerializer.endTag("","DocumentPropertyValues");
				}
				xmlSerializer.endTag("",tagName);
			}
			catch (Exception e){
			    throw new XlException(e,XlMessagingExceptions.PackingFailed);
			}
		}
		
		/**
		 * Check if the attribute/element <code>DocumentPropertyCode</code> is null or not.
		 * <p>
		 * The attribute/element has type <code>String</code>.
		 *
		 * @return <p><code>True</code> if <code>DocumentPropertyCode</code> is null.
		 * <p><code>False</code> if <code>DocumentPropertyCode</code> has a value.
		 */
		public boolean isNullDocumentPropertyCode(){
		    return (m_DocumentPropertyCode==null);
		}
		/**
		 * Getter method for <code>DocumentPropertyCode</code>.
		 * <p>
		 * The getter method returns the value from <code>DocumentPropertyCode</code>.
		 * <p>
		 * <code>DocumentPropertyCode</code> has type <code>String</code>.
		 *
		 * @throws XlException ElementIsNull is thrown when <code>DocumentPropertyCode</code> is null.
		 * @return <p>The <code>String</code> value.
		 */
		public String getDocumentPropertyCode() throws XlException{
		    // Getters never return null. An unset value throws ElementIsNull naming the field, so
		    // call isNullDocumentPropertyCode first when the value is optional.
		    if(m_DocumentPropertyCode==null){
		        throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentPropertyCode");
		    }
		    return m_DocumentPropertyCode;
		}
		/**
		 * Setter method for <code>DocumentPropertyCode</code>.
		 * <p>
		 * The setter method sets the <code>String</code> value <code>DocumentPropertyCode</code> into the class that will be serialized to the service.
		 * <p>
		 * The attribute is of type <code>String</code>.
		 *
		 * @param value The <code>String</code> value that needs to be set.
		 */
		public void setDocumentPropertyCode(String value){
		    // null is accepted and has the same effect as resetDocumentPropertyCode.
		    m_DocumentPropertyCode=value;
		}
		/**
		 * Reset method to set the attribute from <code>DocumentPropertyCode</code> to null.
		 * <p>
		 * The reset method sets the <code>DocumentPropertyCode</code> to null.
		 */
		public void resetDocumentPropertyCode(){
		    m_DocumentPropertyCode=null;
		}
		/**
		 * Check if the attribute/element <code>DocumentPropertyValue</code> is null or not.
		 * <p>
		 * The attribute/element has type <code>String</code>.
		 *
		 * @return <p><code>True</code> if <code>DocumentPropertyValue</code> is null.
		 * <p><code>False</code> if <code>DocumentPropertyValue</code> has a value.
		 */
		public boolean isNullDocumentPropertyValue(){
		    return (m_DocumentPropertyValue==null);
		}
		/**
		 * Getter method for <code>DocumentPropertyValue</code>.
		 * <p>
		 * The getter method returns the value from <code>DocumentPropertyValue</code>.
		 * <p>
		 * <code>DocumentPropertyValue</code> has type <code>String</code>.
		 *
		 * @throws XlException ElementIsNull is thrown when <code>DocumentPropertyValue</code> is null.
		 * @return <p>The <code>String</code> value.
		 */
		public String getDocumentPropertyValue() throws XlException{
		    if(m_DocumentPropertyValue==null){
		        throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentPropertyValue");
		    }
		    return m_DocumentPropertyValue;
		}
		/**
		 * Setter method for <code>DocumentPropertyValue</code>.
		 * <p>
		 * The setter method sets the <code>String</code> value <code>DocumentPropertyValue</code> into the class that will be serialized to the service.
		 * <p>
		 * The attribute is of type <code>String</code>.
		 *
		 * @param value The <code>String</code> value that needs to be set.
		 */
		public void setDocumentPropertyValue(String value){
		    m_DocumentPropertyValue=value;
		}
		/**
		 * Reset method to set the attribute from <code>DocumentPropertyValue</code> to null.
		 * <p>
		 * The reset method sets the <code>DocumentPropertyValue</code> to null.
		 */
		public void resetDocumentPropertyValue(){
		    m_DocumentPropertyValue=null;
		}
		/**
		* Getter method to retrieve the collection for <code>DocumentPropertyValues</code>.
		 *
		* @return <p>The collection <code>ArrayList&lt;DocumentPropertyValue&gt;</code> for array <code>DocumentPropertyValues</code>.
		*/
		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues(){
		    // Returns the live child list, not a copy; changes here alter what pack writes for
		    // this entry.
		    return m_DocumentPropertyValues;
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
		// An unset value throws ElementIsNull with the field name instead of returning null, as in
		// every getter of this class.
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
	 * Check if the attribute/element <code>DocumentCode</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>String</code>.
	 *
	 * @return <p><code>True</code> if <code>DocumentCode</code> is null.
	 * <p><code>False</code> if <code>DocumentCode</code> has a value.
	 */
	public boolean isNullDocumentCode(){
		return (m_DocumentCode==null);
	}
	/**
	 * Getter method for <code>DocumentCode</code>.
	 * <p>
	 * The getter method returns the value from <code>DocumentCode</code>.
	 * <p>
	 * <code>DocumentCode</code> has type <code>String</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>DocumentCode</code> is null.
	 * @return <p>The <code>String</code> value.
	 */
	public String getDocumentCode() throws XlException{
		if(m_DocumentCode==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentCode");
		}
		return m_DocumentCode;
	}
	/**
	 * Setter method for <code>DocumentCode</code>.
	 * <p>
	 * The setter method sets the <code>String</code> value <code>DocumentCode</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>String</code>.
	 *
	 * @param value The <code>String</code> value that needs to be set.
	 */
	public void setDocumentCode(String value){
		m_DocumentCode=value;
	}
	/**
	 * Reset method to set the attribute from <code>DocumentCode</code> to null.
	 * <p>
	 * The reset method sets the <code>DocumentCode</code> to null.
	 */
	public void resetDocumentCode(){
		m_DocumentCode=null;
	}
	/**
	* Getter method to retrieve the collection for <code>DocumentPropertyValues</code>.
	 *
	 * @return <p>The collection <code>ArrayList&lt;DocumentPropertyValue&gt;</code> for array <code>DocumentPropertyValues</code>.
	*/
	public ArrayList<DocumentPropertyValue> getDocumentPropertyValues(){
	    // Returns the live list, not a copy, and this is the only way to add property entries.
	    // Build each one with request.new DocumentPropertyValue() and add it here.
	    return m_DocumentPropertyValues;
	}
	/**
	 * Check if the attribute/element <code>DocumentVersionNumber</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>long</code>.
	 *
	 * @return <p><code>True</code> if <code>DocumentVersionNumber</code> is null.
	 * <p><code>False</code> if <code>DocumentVersionNumber</code> has a value.
	 */
	public boolean isNullDocumentVersionNumber(){
		// Stored as text, so this is null only when the value was never set or has been reset.
		return (m_DocumentVersionNumber==null);
	}
	/**
	 * Getter method for <code>DocumentVersionNumber</code>.
	 * <p>
	 * The getter method returns the value from <code>DocumentVersionNumber</code>.
	 * <p>
	 * <code>DocumentVersionNumber</code> has type <code>long</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>DocumentVersionNumber</code> is null.
	 * @return <p>The <code>long</code> value.
	 */
	public Long getDocumentVersionNumber() throws XlException{
		if(m_DocumentVersionNumber==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentVersionNumber");
		}
		// Parses the stored text back, so a value set as 12L is stored as "12" and returned as 12.
		// Each call returns a new Long object, so compare results with equals, not ==.
		return new Long(m_DocumentVersionNumber);
	}
	/**
	 * Setter method for <code>DocumentVersionNumber</code>.
	 * <p>
	 * The setter method sets the <code>Long</code> value <code>DocumentVersionNumber</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>long</code>.
	 *
	 * @param value The <code>Long</code> value that needs to be set.
	 */
	public void setDocumentVersionNumber(Long value){
		// Stores the decimal text of the value, so 12L becomes "12". A null argument is not
		// accepted, because value.toString() throws NullPointerException. Use
		// resetDocumentVersionNumber to clear the field.
		m_DocumentVersionNumber=value.toString();
	}
	/**
	 * Reset method to set the attribute from <code>DocumentVersionNumber</code> to null.
	 * <p>
	 * The reset method sets the <code>DocumentVersionNumber</code> to null.
	 */
	public void resetDocumentVersionNumber(){
		m_DocumentVersionNumber=null;
	}
	
	/**
	 * Check if the attribute/element <code>FolderDocumentId</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>String</code>.
	 *
	 * @return <p><code>True</code> if <code>FolderDocumentId</code> is null.
	 * <p><code>False</code> if <code>FolderDocumentId</code> has a value.
	 */
	public boolean isNullFolderDocumentId(){
		return (m_FolderDocumentId==null);
	}
	/**
	 * Getter method for <code>FolderDocumentId</code>.
	 * <p>
	 * The getter method returns the value from <code>FolderDocumentId</code>.
	 * <p>
	 * <code>FolderDocumentId</code> has type <code>String</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>FolderDocumentId</code> is null.
	 * @return <p>The <code>String</code> value.
	 */
	public String getFolderDocumentId() throws XlException{
		if(m_FolderDocumentId==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentId");
		}
		return m_FolderDocumentId;
	}
	/**
	 * Setter method for <code>FolderDocumentId</code>.
	 * <p>
	 * The setter method sets the <code>String</code> value <code>FolderDocumentId</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>String</code>.
	 *
	 * @param value The <code>String</code> value that needs to be set.
	 */
	public void setFolderDocumentId(String value){
		m_FolderDocumentId=value;
	}
	/**
	 * Reset method to set the attribute from <code>FolderDocumentId</code> to null.
	 * <p>
	 * The reset method sets the <code>FolderDocumentId</code> to null.
	 */
	public void resetFolderDocumentId(){
		m_FolderDocumentId=null;
	}
	
	/**
	 * Check if the attribute/element <code>FolderDocumentObjectSignature</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>String</code>.
	 *
	 * @return <p><code>True</code> if <code>FolderDocumentObjectSignature</code> is null.
	 * <p><code>False</code> if <code>FolderDocumentObjectSignature</code> has a value.
	 */
	public boolean isNullFolderDocumentObjectSignature(){
		return (m_FolderDocumentObjectSignature==null);
	}
	/**
	 * Getter method for <code>FolderDocumentObjectSignature</code>.
	 * <p>
	 * The getter method returns the value from <code>FolderDocumentObjectSignature</code>.
	 * <p>
	 * <code>FolderDocumentObjectSignature</code> has type <code>String</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>FolderDocumentObjectSignature</code> is null.
	 * @return <p>The <code>String</code> value.
	 */
	public String getFolderDocumentObjectSignature() throws XlException{
		if(m_FolderDocumentObjectSignature==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentObjectSignature");
		}
		return m_FolderDocumentObjectSignature;
	}
	/**
	 * Setter method for <code>FolderDocumentObjectSignature</code>.
	 * <p>
	 * The setter method sets the <code>String</code> value <code>FolderDocumentObjectSignature</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>String</code>.
	 *
	 * @param value The <code>String</code> value that needs to be set.
	 */
	public void setFolderDocumentObjectSignature(String value){
		m_FolderDocumentObjectSignature=value;
	}
	/**
	 * Reset method to set the attribute from <code>FolderDocumentObjectSignature</code> to null.
	 * <p>
	 * The reset method sets the <code>FolderDocumentObjectSignature</code> to null.
	 */
	public void resetFolderDocumentObjectSignature(){
		m_FolderDocumentObjectSignature=null;
	}
	
	/**
	 * Check if the attribute/element <code>FolderId</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>String</code>.
	 *
	 * @return <p><code>True</code> if <code>FolderId</code> is null.
	 * <p><code>False</code> if <code>FolderId</code> has a value.
	 */
	public boolean isNullFolderId(){
		return (m_FolderId==null);
	}
	/**
	 * Getter method for <code>FolderId</code>.
	 * <p>
	 * The getter method returns the value from <code>FolderId</code>.
	 * <p>
	 * <code>FolderId</code> has type <code>String</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>FolderId</code> is null.
	 * @return <p>The <code>String</code> value.
	 */
	public String getFolderId() throws XlException{
		if(m_FolderId==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"FolderId");
		}
		return m_FolderId;
	}
	/**
	 * Setter method for <code>FolderId</code>.
	 * <p>
	 * The setter method sets the <code>String</code> value <code>FolderId</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>String</code>.
	 *
	 * @param value The <code>String</code> value that needs to be set.
	 */
	public void setFolderId(String value){
		m_FolderId=value;
	}
	/**
	 * Reset method to set the attribute from <code>FolderId</code> to null.
	 * <p>
	 * The reset method sets the <code>FolderId</code> to null.
	 */
	public void resetFolderId(){
		m_FolderId=null;
	}
	
	/**
	 * Check if the attribute/element <code>LocationLatitude</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>double</code>.
	 *
	 * @return <p><code>True</code> if <code>LocationLatitude</code> is null.
	 * <p><code>False</code> if <code>LocationLatitude</code> has a value.
	 */
	public boolean isNullLocationLatitude(){
		return (m_LocationLatitude==null);
	}
	/**
	 * Getter method for <code>LocationLatitude</code>.
	 * <p>
	 * The getter method returns the value from <code>LocationLatitude</code>.
	 * <p>
	 * <code>LocationLatitude</code> has type <code>double</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>LocationLatitude</code> is null.
	 * @return <p>The <code>double</code> value.
	 */
	public Double getLocationLatitude() throws XlException{
		if(m_LocationLatitude==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"LocationLatitude");
		}
		// Parses the text written by setLocationLatitude, so 52.37 is stored as "52.37" and read
		// back as 52.37. Double.toString keeps enough digits that the value read equals the value
		// set.
		return new Double(m_LocationLatitude);
	}
	/**
	 * Setter method for <code>LocationLatitude</code>.
	 * <p>
	 * The setter method sets the <code>Double</code> value <code>LocationLatitude</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>double</code>.
	 *
	 * @param value The <code>Double</code> value that needs to be set.
	 */
	public void setLocationLatitude(Double value){
		// The text stored is what gets sent, in Double.toString form. For example, 52.0 becomes
		// "52.0", and 0.0001 becomes "1.0E-4". A null argument throws NullPointerException, so
		// clear the field with resetLocationLatitude.
		m_LocationLatitude=value.toString();
	}
	/**
	 * Reset method to set the attribute from <code>LocationLatitude</code> to null.
	 * <p>
	 * The reset method sets the <code>LocationLatitude</code> to null.
	 */
	public void resetLocationLatitude(){
		m_LocationLatitude=null;
	}
	
	/**
	 * Check if the attribute/element <code>LocationLongitude</code> is null or not.
	 * <p>
	 * The attribute/element has type <code>double</code>.
	 *
	 * @return <p><code>True</code> if <code>LocationLongitude</code> is null.
	 * <p><code>False</code> if <code>LocationLongitude</code> has a value.
	 */
	public boolean isNullLocationLongitude(){
		return (m_LocationLongitude==null);
	}
	/**
	 * Getter method for <code>LocationLongitude</code>.
	 * <p>
	 * The getter method returns the value from <code>LocationLongitude</code>.
	 * <p>
	 * <code>LocationLongitude</code> has type <code>double</code>.
	 *
	 * @throws XlException ElementIsNull is thrown when <code>LocationLongitude</code> is null.
	 * @return <p>The <code>double</code> value.
	 */
	public Double getLocationLongitude() throws XlException{
		if(m_LocationLongitude==null){
			throw new XlException(XlGenericExceptions.ElementIsNull,"LocationLongitude");
		}
		// Same conversion as LocationLatitude: the stored text is parsed into a new Double on
		// every call.
		return new Double(m_LocationLongitude);
	}
	/**
	 * Setter method for <code>LocationLongitude</code>.
	 * <p>
	 * The setter method sets the <code>Double</code> value <code>LocationLongitude</code> into the class that will be serialized to the service.
	 * <p>
	 * The attribute is of type <code>double</code>.
	 *
	 * @param value The <code>Double</code> value that needs to be set.
	 */
	public void setLocationLongitude(Double value){
		// Same text form as LocationLatitude, so 4.89 becomes "4.89". A null argument throws
		// NullPointerException, so clear the field with resetLocationLongitude.
		m_LocationLongitude=value.toString();
	}
	/**
	 * Reset method to set the attribute from <code>LocationLongitude</code> to null.
	 * <p>
	 * The reset method sets the <code>LocationLongitude</code> to null.
	 */
	public void resetLocationLongitude(){
		m_LocationLongitude=null;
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
