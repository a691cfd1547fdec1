package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * The <code>DocumentControl_QueryDocumentTagsReply</code> class processes the <b>QueryDocumentTags</b> reply
 * of the <b>DocumentControl</b> service.
 * <p>
 * The following code shows how to obtain a <code>QueryDocumentTags</code> reply.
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
public class DocumentControl_QueryDocumentTagsReply implements Serializable{

    /**
     * Filled only by unpack, which clears it first, so the list holds the tags of the last reply
     * read.
     */
    private ArrayList<DocumentTag> m_DocumentTags =new ArrayList<>();

	/**
	 * Constructor of the <code>DocumentControl_QueryDocumentTagsReply</code> class.
	 * <p>
	 * Unpacks the reply from the given parser.
	 *
	 * @param xmlPullParser Parser which will process the incoming reply from the server.
	 * @throws XlException XlException is thrown when there was an exception unpacking the reply.
	 */
	public DocumentControl_QueryDocumentTagsReply(XmlPullParser xmlPullParser) throws XlException {
		// The whole reply is read here, and a failure surfaces as UnpackingFailed with no reply
		// object returned.
		unpack(xmlPullParser);
	}

	/**
	 * Method to reset the <code>DocumentControl_QueryDocumentTagsReply</code> class.
	 * <p>
	 * Resets the class to its initial values.
	 *
	 */
	public void reset(){
		m_DocumentTags.clear();
	}
	
	/**
	 * The <code>unpack</code> method.
	 * <p>
	 * Process the reply of the <code>QueryDocumentTags</code>.
	 *
	 * @param xmlPullParser Parser which is used to process the reply from the service.
	 * @throws XlException XlException is thrown when there is an exception unpacking the reply.
	 */
	public void unpack(XmlPullParser xmlPullParser) throws XlException{
	    try {
	        // Clearing first keeps a second unpack on the same object from appending to the tags
	        // of an earlier reply.
	        reset();
	        // The parser is expected to sit on the start tag of the reply element. The loop reads
	        // that element's children and stops at the first END_TAG at this level, the reply's
	        // own end tag, or at END_DOCUMENT on cut-off input.
	        int eventType=xmlPullParser.next();
	        while ((eventType!= XmlPullParser.END_DOCUMENT)&&(eventType!= XmlPullParser.END_TAG)){
	            if(eventType== XmlPullParser.START_TAG){
	                String name= xmlPullParser.getName();
	                //Process collection
	                if (name.equals("DocumentTags")) {
	                    // Inside the collection, every start tag is read as one DocumentTag
	                    // whatever its name, and text between entries is passed over. An empty
	                    // DocumentTags element leaves the list empty.
	                    eventType=xmlPullParser.next();
	                    while ((eventType!= XmlPullParser.END_DOCUMENT)&&(eventType!= XmlPullParser.END_TAG)) {
	                        if (eventType== XmlPullParser.START_TAG) {
	                        	DocumentTag tagDocumentTag =new DocumentTag();
	                        	// DocumentTag.unpack stops on the entry's end tag, so the next()
	                        	// below moves on to the following entry.
	                        	tagDocumentTag.unpack(xmlPullParser);
	                            m_DocumentTags.add(tagDocumentTag);
	                        }
	                        eventType=xmlPullParser.next();
	                    }
	                }
	                else{
	                    // Elements other than DocumentTags are passed to cleanupNode and nothing
	                    // from them is stored.
	                    XlSerializationSupport.cleanupNode(xmlPullParser);
	                }
	            }
	            eventType=xmlPullParser.next();
	        }
	    } catch (Exception e){
	        // Any Exception from the parser or a nested entry is reported as UnpackingFailed, with
	        // the original as cause. When unpack is called directly, tags read before the failure
	        // remain in the list.
	        throw new XlException(e,XlMessagingExceptions.UnpackingFailed);
	    }
	}
	
	/**
	 * Class <code>DocumentTag</code> representation.
	 * <p>
	 * The nested <code>DocumentTag</code> class contains all attributes/elements/collections belonging to a <code>DocumentTag</code> class.
	 */
	public class DocumentTag implements Serializable{

		/**
		 * A field stays null when the reply omits its element. The getter then throws
		 * ElementIsNull, so check isNull first for values that may be absent.
		 */
		private String m_DocumentTagCode=null;
		private String m_DocumentTagId=null;
		private String m_DocumentTagName=null;
		private String m_DocumentTypeCode=null;
		
		/**
		 * Method to reset the nested <code>DocumentTag</code>.
		 *
		 */
		public void reset(){
		    m_DocumentTagCode=null;
		    m_DocumentTagId=null;
		    m_DocumentTagName=null;
		    m_DocumentTypeCode=null;
		}
		
		/**
		 * The <code>unpack</code> method.
		 * <p>
		 * Process the reply of the <code>DocumentTag</code>.
		 *
		 * @param xmlPullParser Parser which is used to process the reply from the service.
		 * @throws XlException XlException is thrown when there is an exception unpacking the reply.
		 */
		public void unpack(XmlPullParser xmlPullParser) throws XlException{
		    try {
		        reset();
		        // Same precondition as the outer unpack: it starts on the entry's start tag and
		        // stops on its end tag.
		        int eventType=xmlPullParser.next();
		        while ((eventType!= XmlPullParser.END_DOCUMENT)&&(eventType!= XmlPullParser.END_TAG)){
		            if(eventType== XmlPullParser.START_TAG){
		                String name= xmlPullParser.getName();
		                //Process attribute
		                if (name.equals("DocumentTagCode")) {
		                    // If an element appears twice, the later value overwrites the earlier
		                    // one.
		                    m_DocumentTagCode= XlSerializationSupport.unpackAttribute(xmlPullParser);
		                }
		                //Process attribute
		                else if (name.equals("DocumentTagId")) {
		                    m_DocumentTagId= XlSerializationSupport.unpackAttribute(xmlPullParser);
		                }
		                //Process attribute
		                else if (name.equals("DocumentTagName")) {
		                    m_DocumentTagName= XlSerializationSupport.unpackAttribute(xmlPullParser);
		                }
		                //Process attribute
		                else if (name.equals("DocumentTypeCode")) {
		                    m_DocumentTypeCode= XlSerializationSupport.unpackAttribute(xmlPullParser);
		                }
		                else{
		                    XlSerializationSupport.cleanupNode(xmlPullParser);
		                }
		            }
		            eventType=xmlPullParser.next();
		        }
		    } catch (Exception e){
		        throw new XlException(e,XlMessagingExceptions.UnpackingFailed);
		    }
		}
		
		/**
		 * Check if the attribute/element <code>DocumentTagCode</code> is null or not.
		 * <p>
		 * The attribute/element has type <code>String</code>.
		 *
		 * @return <p><code>True</code> if <code>DocumentTagCode</code> is null.
		 * <p><code>False</code> if <code>DocumentTagCode</code> has a value.
		 */
		public boolean isNullDocumentTagCode(){
		    return (m_DocumentTagCode==null);
		}
		/**
		 * Getter method for <code>DocumentTagCode</code>.
		 * <p>
		 * The getter method returns the value from <code>DocumentTagCode</code>.
		 * <p>
		 * <code>DocumentTagCode</code> has type <code>String</code>.
		 *
		 * @throws XlException ElementIsNull is thrown when <code>DocumentTagCode</code> is null.
		 * @return <p>The <code>String</code> value.
		 */
		public String getDocumentTagCode() throws XlException{
		    // Never returns null. A tag without DocumentTagCode throws ElementIsNull naming the
		    // field.
		    if(m_DocumentTagCode==null){
		        throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentTagCode");
		    }
		    return m_DocumentTagCode;
		}
		/**
		 * Setter method for <code>DocumentTagCode</code>.
		 * <p>
		 * The setter method sets the <code>String</code> value of <code>DocumentTagCode</code>.
		 * <p>
		 * The attribute is of type <code>String</code>.
		 *
		 * @param value The <code>String</code> value that needs to be set.
		 */
		public void setDocumentTagCode(String value){
		    m_DocumentTagCode=value;
		}
		/**
		 * Reset method to set the attribute from <code>DocumentTagCode</code> to null.
		 * <p>
		 * The reset method sets the <code>DocumentTagCode</code> to null.
		 */
		public void resetDocumentTagCode(){
		    m_DocumentTagCode=null;
		}
		/**
		 * Check if the attribute/element <code>DocumentTagId</code> is null or not.
		 * <p>
		 * The attribute/element has type <code>String</code>.
		 *
		 * @return <p><code>True</code> if <code>DocumentTagId</code> is null.
		 * <p><code>False</code> if <code>DocumentTagId</code> has a value.
		 */
		public boolean isNullDocumentTagId(){
		    return (m_DocumentTagId==null);
		}
		/**
		 * Getter method for <code>DocumentTagId</code>.
		 * <p>
		 * The getter method returns the value from <code>DocumentTagId</code>.
		 * <p>
		 * <code>DocumentTagId</code> has type <code>String</code>.
		 *
		 * @throws XlException ElementIsNull is thrown when <code>DocumentTagId</code> is null.
		 * @return <p>The <code>String</code> value.
		 */
		public String getDocumentTagId() throws XlException{
		    if(m_DocumentTagId==null){
		        throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentTagId");
		    }
		    return m_DocumentTagId;
		}
		/**
		 * Setter method for <code>DocumentTagId</code>.
		 * <p>
		 * The setter method sets the <code>String</code> value of <code>DocumentTagId</code>.
		 * <p>
		 * The attribute is of type <code>String</code>.
		 *
		 * @param value The <code>String</code> value that needs to be set.
		 */
		public void setDocumentTagId(String value){
		    m_DocumentTagId=value;
		}
		/**
		 * Reset method to set the attribute from <code>DocumentTagId</code> to null.
		 * <p>
		 * The reset method sets the <code>DocumentTagId</code> to null.
		 */
		public void resetDocumentTagId(){
		    m_DocumentTagId=null;
		}
		/**
		 * Check if the attribute/element <code>DocumentTagName</code> is null or not.
		 * <p>
		 * The attribute/element has type <code>String</code>.
		 *
		 * @return <p><code>True</code> if <code>DocumentTagName</code> is null.
		 * <p><code>False</code> if <code>DocumentTagName</code> has a value.
		 */
		public boolean isNullDocumentTagName(){
		    return (m_DocumentTagName==null);
		}
		/**
		 * Getter method for <code>DocumentTagName</code>.
		 * <p>
		 * The getter method returns the value from <code>DocumentTagName</code>.
		 * <p>
		 * <code>DocumentTagName</code> has type <code>String</code>.
		 *
		 * @throws XlException ElementIsNull is thrown when <code>DocumentTagName</code> is null.
		 * @return <p>The <code>String</code> value.
		 */
		public String getDocumentTagName() throws XlException{
		    if(m_DocumentTagName==null){
		        throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentTagName");
		    }
		    return m_DocumentTagName;
		}
		/**
		 * Setter method for <code>DocumentTagName</code>.
		 * <p>
		 * The setter method sets the <code>String</code> value of <code>DocumentTagName</code>.
		 * <p>
		 * The attribute is of type <code>String</code>.
		 *
		 * @param value The <code>String</code> value that needs to be set.
		 */
		public void setDocumentTagName(String value){
		    m_DocumentTagName=value;
		}
		/**
		 * Reset method to set the attribute from <code>DocumentTagName</code> to null.
		 * <p>
		 * The reset method sets the <code>DocumentTagName</code> to null.
		 */
		public void resetDocumentTagName(){
		    m_DocumentTagName=null;
		}
		/**
		 * Check if the attribute/element <code>DocumentTypeCode</code> is null or not.
		 * <p>
		 * The attribute/element has type <code>String</code>.
		 *
		 * @return <p><code>True</code> if <code>DocumentTypeCode</code> is null.
		 * <p><code>False</code> if <code>DocumentTypeCode</code> has a value.
		 */
		public boolean isNullDocumentTypeCode(){
		    return (m_DocumentTypeCode==null);
		}
		/**
		 * Getter method for <code>DocumentTypeCode</code>.
		 * <p>
		 * The getter method returns the value from <code>DocumentTypeCode</code>.
		 * <p>
		 * <code>DocumentTypeCode</code> has type <code>String</code>.
		 *
		 * @throws XlException ElementIsNull is thrown when <code>DocumentTypeCode</code> is null.
		 * @return <p>The <code>String</code> value.
		 */
		public String getDocumentTypeCode() throws XlException{
		    if(m_DocumentTypeCode==null){
		        throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentTypeCode");
		    }
		    return m_DocumentTypeCode;
		}
		/**
		 * Setter method for <code>DocumentTypeCode</code>.
		 * <p>
		 * The setter method sets the <code>String</code> value of <code>DocumentTypeCode</code>.
		 * <p>
		 * The attribute is of type <code>String</code>.
		 *
		 * @param value The <code>String</code> value that needs to be set.
		 */
		public void setDocumentTypeCode(String value){
		    m_DocumentTypeCode=value;
		}
		/**
		 * Reset method to set the attribute from <code>DocumentTypeCode</code> to null.
		 * <p>
		 * The reset method sets the <code>DocumentTypeCode</code> to null.
		 */
		public void resetDocumentTypeCode(){
		    m_DocumentTypeCode=null;
		}
	}

	/**
	* Getter method to retrieve the collection for <code>DocumentTags</code>.
	 *
	 * @return <p>The collection <code>ArrayList&lt;DocumentTag&gt;</code> for array <code>DocumentTags</code>.
	*/
	public ArrayList<DocumentTag> getDocumentTags(){
	    return m_DocumentTags;
	}
}
