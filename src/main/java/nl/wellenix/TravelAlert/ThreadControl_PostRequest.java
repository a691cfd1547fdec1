/*
 * Builds the request that sends a list of thread elements, each with its own document properties,
 * to the Post operation of the thread control service, and wraps the answer in a
 * ThreadControl_PostReply. Callers fill the request codes through setters and add ThreadElement
 * and DocumentProperty objects to the live lists returned by getThreadElements and getProperties,
 * then call send. send takes an XlRequest from the stored XlConnection and hands it this object as
 * the IXlMessageRequest, whose pack writes the XML body by walking from the request into each
 * ThreadElement and from there into each DocumentProperty. Enum-typed and numeric values are held
 * as strings and parsed back only on read, and each scalar getter throws on an unset value instead
 * of returning null.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlSerializer;

/**
 * <br/>
 * ThreadControl_PostRequest<br/>
 * Creates a new thread based on a list of thread elements<br/>
*/
public class ThreadControl_PostRequest implements nl.wellenix.XlSupport.Messaging.IXlMessageRequest, Serializable
{
	/**
	 * Request-level codes; null means unset, and the matching isNull, get and reset methods all
	 * key on that null.
	 */
	private String m_ApplicationCode=null;
	private String m_DeviceCode=null;
	private String m_OrganisationCode=null;
	/**
	 * Created once and never replaced: reset only clears it, so a list reference taken from
	 * getThreadElements stays the same list that pack reads.
	 */
	private ArrayList<ThreadElement> m_ThreadElements=new ArrayList<ThreadElement>();
	/**
	 * Thread id for the request; like the codes, null means unset.
	 */
	private String m_ThreadId=null;
	
	/**
	 * Marked transient so Java serialization skips it: a deserialized request has a null
	 * connection, and send() throws NoConnectionAvailable until send(connection) supplies one.
	 */
	private transient XlConnection m_Connection;
	
	/**
	 * The connection may be null here; the check is made only when send runs.
	 */
	public ThreadControl_PostRequest(nl.wellenix.XlSupport.Messaging.XlConnection connection){
		m_Connection=connection;
	}

	public 	ThreadControl_PostReply send() throws nl.wellenix.XlSupport.Generic.XlException
	{
            // Fails with NoConnectionAvailable rather than a NullPointerException when neither the
            // constructor nor send(connection) gave a connection.
            if(m_Connection == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Messaging.XlMessagingExceptions.NoConnectionAvailable);
            }

            // An XlRequest is taken from the connection on every call, while this object keeps its
            // fields between sends, so the same request can be sent again after changing a value.
            nl.wellenix.XlSupport.Messaging.XlRequest request=m_Connection.createRequest();
            // The service path and the operation name "Post" select the remote operation; whatever
            // postServiceRequest returns goes straight into the reply constructor, and its
            // exceptions propagate to the caller.
            return new ThreadControl_PostReply(request.postServiceRequest(this, "/ErpFx/ThreadControlMgr/ErpFx.Document.Generic.ThreadControl", "Post"));
	}

	public 	ThreadControl_PostReply send(nl.wellenix.XlSupport.Messaging.XlConnection connection) throws nl.wellenix.XlSupport.Generic.XlException
	{
            // The connection is kept, so later calls to send() without an argument reuse it;
            // passing null here makes the delegated send throw NoConnectionAvailable.
            m_Connection=connection;
            return send();
	}

	public void reset() {
            m_ApplicationCode=null;
            m_DeviceCode=null;
            m_OrganisationCode=null;
            // Clears the list in place instead of replacing it, so lists handed out earlier are
            // emptied too; the removed elements themselves are not reset.
            m_ThreadElements.clear();
            m_ThreadId=null;
	}

	/**
	 * Writes one Post element with the request codes, an optional ThreadElements block and the
	 * thread id; the caller owns the serializer and its output. Any failure inside, including an
	 * XlException from a nested pack, is rethrown as an XlException with PackingFailed.
	 */
	@Override
	public void pack(XmlSerializer serializer) throws XlException {
            try {
                // The empty namespace string means every tag here is written without a namespace.
                serializer.startTag("", "Post");
                // Each value is passed to XlSerializationSupport.packAttribute under the field
                // name without its m_ prefix.
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
                // With an empty list the ThreadElements wrapper is left out entirely rather than
                // written empty.
                if(m_ThreadElements.size()>0){
                    serializer.startTag("", "ThreadElements");
                    for(ThreadElement _tmp : m_ThreadElements){
                        // Each child is written under the same name as the wrapper, so two
                        // elements give a ThreadElements element holding two ThreadElements
                        // children, in list order.
                        _tmp.pack(serializer, "ThreadElements");
                    }
                    serializer.endTag("", "ThreadElements");
                }
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "ThreadId", m_ThreadId);
                serializer.endTag("", "Post");

            } catch(Exception e){
                // The original exception is kept as the cause; tags opened before the failure are
                // not closed, because the endTag calls inside the try are skipped.
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
	}
	/**
	 * m_ApplicationCode
	 * Name of application calling webservice
	 * @return
	 */
	public boolean isNullApplicationCode()
	{
            return m_ApplicationCode==null;
	}
	/**
	 * m_ApplicationCode
	 * Name of application calling webservice
	 * @return
	 * @throws nl.wellenix.XlSupport.Generic.XlException
	 */
	public String getApplicationCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
            // Throws ElementIsNull naming the field instead of returning null; callers that may
            // meet an unset value check isNullApplicationCode first.
            if(m_ApplicationCode == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "ApplicationCode");
            }

            return m_ApplicationCode;
	}
	/**
	 * m_ApplicationCode
	 * Name of application calling webservice
	 */
	public void setApplicationCode(String ValApplicationCode)
	{
            // A null argument is accepted and has the same effect as resetApplicationCode.
            m_ApplicationCode=ValApplicationCode;
	}
	/**
	 * m_ApplicationCode
	 * Name of application calling webservice
	 */
	public void resetApplicationCode()
	{
            m_ApplicationCode=null;
	}
	/**
	 * m_DeviceCode
	 * Optional device name for webservice
	 * @return
	 */
	public boolean isNullDeviceCode()
	{
            return m_DeviceCode==null;
	}
	/**
	 * m_DeviceCode
	 * Optional device name for webservice
	 * @return
	 * @throws nl.wellenix.XlSupport.Generic.XlException
	 */
	public String getDeviceCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
            // Same rule as the application code: an unset device code is an exception, not a null
            // result.
            if(m_DeviceCode == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DeviceCode");
            }

            return m_DeviceCode;
	}
	/**
	 * m_DeviceCode
	 * Optional device name for webservice
	 */
	public void setDeviceCode(String ValDeviceCode)
	{
            // Stored as given; null clears it, like resetDeviceCode.
            m_DeviceCode=ValDeviceCode;
	}
	/**
	 * m_DeviceCode
	 * Optional device name for webservice
	 */
	public void resetDeviceCode()
	{
            m_DeviceCode=null;
	}
	/**
	 * m_OrganisationCode
	 * Code of current organisation
	 * @return
	 */
	public boolean isNullOrganisationCode()
	{
            return m_OrganisationCode==null;
	}
	/**
	 * m_OrganisationCode
	 * Code of current organisation
	 * @return
	 * @throws nl.wellenix.XlSupport.Generic.XlException
	 */
	public String getOrganisationCode() throws nl.wellenix.XlSupport.Generic.XlException
	{
            // Throws ElementIsNull with the field name when the organisation code was never set or
            // was reset.
            if(m_OrganisationCode == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "OrganisationCode");
            }

            return m_OrganisationCode;
	}
	/**
	 * m_OrganisationCode
	 * Code of current organisation
	 */
	public void setOrganisationCode(String ValOrganisationCode)
	{
            // Stored as given; null clears it.
            m_OrganisationCode=ValOrganisationCode;
	}
	/**
	 * m_OrganisationCode
	 * Code of current organisation
	 */
	public void resetOrganisationCode()
	{
            m_OrganisationCode=null;
	}
	/**
	 * m_ThreadElements
	 * Thread elements for one or multiple threads
	 * @return
	 */
	public ArrayList<ThreadElement> getThreadElements()
	{
            // Returns the live list, not a copy: adding to it is how elements reach pack. A null
            // entry makes pack fail with PackingFailed, because pack is called on each entry.
            return m_ThreadElements;
	}
	/**
	 * m_ThreadId
	 * Unique id for thread
	 * @return
	 */
	public boolean isNullThreadId()
	{
            return m_ThreadId==null;
	}
	/**
	 * m_ThreadId
	 * Unique id for thread
	 * @return
	 * @throws nl.wellenix.XlSupport.Generic.XlException
	 */
	public String getThreadId() throws nl.wellenix.XlSupport.Generic.XlException
	{
            // Throws ElementIsNull when unset; isNullThreadId answers the same question without an
            // exception.
            if(m_ThreadId == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "ThreadId");
            }

            return m_ThreadId;
	}
	/**
	 * m_ThreadId
	 * Unique id for thread
	 */
	public void setThreadId(String ValThreadId)
	{
            // Stored as given; null clears it, like resetThreadId.
            m_ThreadId=ValThreadId;
	}
	/**
	 * m_ThreadId
	 * Unique id for thread
	 */
	public void resetThreadId()
	{
            m_ThreadId=null;
	}

    /**
     * Inner (non-static) class: an instance needs an enclosing request, as in request.new
     * ThreadElement(), and Java serialization of an element also carries that enclosing request.
     */
    public class ThreadElement implements Serializable
    {
        /**
         * Both values are enum-typed in the accessors but stored as strings, so pack can write
         * them without conversion.
         */
        private String m_DocumentElementLocation=null;
        private String m_DocumentElementType=null;
        /**
         * Holds DocumentProperty objects, which are inner to the request rather than to
         * ThreadElement; like the request's list it is only ever cleared, never replaced.
         */
        private ArrayList<DocumentProperty> m_Properties=new ArrayList<DocumentProperty>();

        public void reset() {
            m_DocumentElementLocation=null;
            m_DocumentElementType=null;
            // Clears the list in place; the DocumentProperty objects it held keep their values.
            m_Properties.clear();
        }
        /**
         * elementName is chosen by the caller; the request's pack passes "ThreadElements".
         */
        public void pack(XmlSerializer serializer, String elementName) throws XlException {
            try {
                serializer.startTag("", elementName);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentElementLocation", m_DocumentElementLocation);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentElementType", m_DocumentElementType);
                // An element without properties gets no Properties wrapper at all.
                if(m_Properties.size()>0){
                    serializer.startTag("", "Properties");
                    for(DocumentProperty _tmp : m_Properties){
                        // Each property is written under the name "Properties", inside a wrapper
                        // with that same name.
                        _tmp.pack(serializer, "Properties");
                    }
                    serializer.endTag("", "Properties");
                }
                serializer.endTag("", elementName);

            } catch(Exception e){
                // A PackingFailed thrown by a nested DocumentProperty.pack is wrapped again here,
                // and once more by the request's pack.
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
        }
        /**
         * m_DocumentElementLocation
         * Element location
         * @return
         */
        public boolean isNullDocumentElementLocation()
        {
            return m_DocumentElementLocation==null;
        }
        /**
         * m_DocumentElementLocation
         * Element location
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public DocumentElementLocation getDocumentElementLocation() throws nl.wellenix.XlSupport.Generic.XlException
        {
            // Throws ElementIsNull before any conversion, so fromString is never handed null by
            // this getter.
            if(m_DocumentElementLocation == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentElementLocation");
            }

            // Converts the stored text back with DocumentElementLocation.fromString; a value set
            // through the setter round-trips as its getValue().toString() form.
            return DocumentElementLocation.fromString(m_DocumentElementLocation);
        }
        /**
         * m_DocumentElementLocation
         * Element location
         */
        public void setDocumentElementLocation(DocumentElementLocation ValDocumentElementLocation)
        {
            // Stores the string form of getValue(); a null argument throws NullPointerException,
            // so clearing goes through resetDocumentElementLocation.
            m_DocumentElementLocation=ValDocumentElementLocation.getValue().toString();
        }
        /**
         * m_DocumentElementLocation
         * Element location
         */
        public void resetDocumentElementLocation()
        {
            m_DocumentElementLocation=null;
        }
        /**
         * m_DocumentElementType
         * Element that thread refers to
         * @return
         */
        public boolean isNullDocumentElementType()
        {
            return m_DocumentElementType==null;
        }
        /**
         * m_DocumentElementType
         * Element that thread refers to
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public DocumentElementType getDocumentElementType() throws nl.wellenix.XlSupport.Generic.XlException
        {
            // Throws ElementIsNull when unset, as for the location.
            if(m_DocumentElementType == null) {
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentElementType");
            }

            // Parsed back from the stored string on every call, so each read returns whatever
            // DocumentElementType.fromString gives for that text.
            return DocumentElementType.fromString(m_DocumentElementType);
        }
        /**
         * m_DocumentElementType
         * Element that thread refers to
         */
        public void setDocumentElementType(DocumentElementType ValDocumentElementType)
        {
            // Same string conversion as the location setter; null is not accepted here either.
            m_DocumentElementType=ValDocumentElementType.getValue().toString();
        }
        /**
         * m_DocumentElementType
         * Element that thread refers to
         */
        public void resetDocumentElementType()
        {
            m_DocumentElementType=null;
        }
        /**
         * m_Properties
         * Properties for element(s)
         * @return
         */
        public ArrayList<DocumentProperty> getProperties()
        {
            // Live list, not a copy; entries must be non-null, since pack calls pack on each one.
            return m_Properties;
        }
    }
    /**
     * Also an inner class of the request, so it is created as request.new DocumentProperty() even
     * though it is added to a ThreadElement's list.
     */
    public class DocumentProperty implements Serializable
    {
        /**
         * All twelve values are strings: five enum-typed ones and the numeric event level are
         * converted only in their getters and setters, the other six are stored as given.
         */
        private String m_DocumentPropertyCode=null;
        private String m_DocumentPropertyCompletionMode=null;
        private String m_DocumentPropertyDefaultValue=null;
        private String m_DocumentPropertyDisplayMode=null;
        private String m_DocumentPropertyEventLevel=null;
        private String m_DocumentPropertyHint=null;
        private String m_DocumentPropertyInfoText=null;
        private String m_DocumentPropertyLabelPosition=null;
        private String m_DocumentPropertyName=null;
        private String m_DocumentPropertyRequirementType=null;
        private String m_DocumentPropertyType=null;
        private String m_DocumentPropertyValue=null;

        public void reset() {
            m_DocumentPropertyCode=null;
            m_DocumentPropertyCompletionMode=null;
            m_DocumentPropertyDefaultValue=null;
            m_DocumentPropertyDisplayMode=null;
            m_DocumentPropertyEventLevel=null;
            m_DocumentPropertyHint=null;
            m_DocumentPropertyInfoText=null;
            m_DocumentPropertyLabelPosition=null;
            m_DocumentPropertyName=null;
            m_DocumentPropertyRequirementType=null;
            m_DocumentPropertyType=null;
            // Sets every field to null; afterwards pack passes only null values to packAttribute.
            m_DocumentPropertyValue=null;
        }
        /**
         * Writes one element carrying up to twelve attributes in a fixed order and no child
         * content; the ThreadElement passes "Properties" as elementName.
         */
        public void pack(XmlSerializer serializer, String elementName) throws XlException {
            try {
                serializer.startTag("", elementName);
                // packAttribute receives the stored strings, so enum and numeric fields go out in
                // their string form, in the same order as the field declarations.
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyCode", m_DocumentPropertyCode);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyCompletionMode", m_DocumentPropertyCompletionMode);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyDefaultValue", m_DocumentPropertyDefaultValue);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyDisplayMode", m_DocumentPropertyDisplayMode);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyEventLevel", m_DocumentPropertyEventLevel);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyHint", m_DocumentPropertyHint);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyInfoText", m_DocumentPropertyInfoText);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyLabelPosition", m_DocumentPropertyLabelPosition);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyName", m_DocumentPropertyName);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyRequirementType", m_DocumentPropertyRequirementType);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyType", m_DocumentPropertyType);
                nl.wellenix.XlSupport.Generic.XlSerializationSupport.packAttribute(serializer, "DocumentPropertyValue", m_DocumentPropertyValue);
                // Closes the element opened above; there is nothing between the attributes and
                // this end tag.
                serializer.endTag("", elementName);

            } catch(Exception e){
                throw new XlException(e, XlMessagingExceptions.PackingFailed);
            }
        }
        /**
         * m_DocumentPropertyCode
         * Document property code
         * @return
         */
        public boolean isNullDocumentPropertyCode()
        {
            return m_DocumentPropertyCode==null;
        }
        /**
         * m_DocumentPropertyCode
         * Document property code
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public String getDocumentPropertyCode() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyCode == null) {
                // Throws ElementIsNull naming the field; isNullDocumentPropertyCode checks without
                // an exception.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");
            }

            return m_DocumentPropertyCode;
        }
        /**
         * m_DocumentPropertyCode
         * Document property code
         */
        public void setDocumentPropertyCode(String ValDocumentPropertyCode)
        {
            // Stored as given; null clears it, like the reset method.
            m_DocumentPropertyCode=ValDocumentPropertyCode;
        }
        /**
         * m_DocumentPropertyCode
         * Document property code
         */
        public void resetDocumentPropertyCode()
        {
            m_DocumentPropertyCode=null;
        }
        /**
         * m_DocumentPropertyCompletionMode
         * Whether the property must be completed, or functions as a filter
         * @return
         */
        public boolean isNullDocumentPropertyCompletionMode()
        {
            return m_DocumentPropertyCompletionMode==null;
        }
        /**
         * m_DocumentPropertyCompletionMode
         * Whether the property must be completed, or functions as a filter
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public DocumentPropertyCompletionMode getDocumentPropertyCompletionMode() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyCompletionMode == null) {
                // Checked before parsing, so fromString below only sees text that a setter stored.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyCompletionMode");
            }

            // Parsed from its string form on every read.
            return DocumentPropertyCompletionMode.fromString(m_DocumentPropertyCompletionMode);
        }
        /**
         * m_DocumentPropertyCompletionMode
         * Whether the property must be completed, or functions as a filter
         */
        public void setDocumentPropertyCompletionMode(DocumentPropertyCompletionMode ValDocumentPropertyCompletionMode)
        {
            // Stores getValue().toString(); a null argument throws NullPointerException, so use
            // resetDocumentPropertyCompletionMode to clear.
            m_DocumentPropertyCompletionMode=ValDocumentPropertyCompletionMode.getValue().toString();
        }
        /**
         * m_DocumentPropertyCompletionMode
         * Whether the property must be completed, or functions as a filter
         */
        public void resetDocumentPropertyCompletionMode()
        {
            m_DocumentPropertyCompletionMode=null;
        }
        /**
         * m_DocumentPropertyDefaultValue
         * Default value property in case of new element document
         * @return
         */
        public boolean isNullDocumentPropertyDefaultValue()
        {
            return m_DocumentPropertyDefaultValue==null;
        }
        /**
         * m_DocumentPropertyDefaultValue
         * Default value property in case of new element document
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public String getDocumentPropertyDefaultValue() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyDefaultValue == null) {
                // Throws ElementIsNull when no default value is held.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyDefaultValue");
            }

            return m_DocumentPropertyDefaultValue;
        }
        /**
         * m_DocumentPropertyDefaultValue
         * Default value property in case of new element document
         */
        public void setDocumentPropertyDefaultValue(String ValDocumentPropertyDefaultValue)
        {
            // Stored as given; null clears it.
            m_DocumentPropertyDefaultValue=ValDocumentPropertyDefaultValue;
        }
        /**
         * m_DocumentPropertyDefaultValue
         * Default value property in case of new element document
         */
        public void resetDocumentPropertyDefaultValue()
        {
            m_DocumentPropertyDefaultValue=null;
        }
        /**
         * m_DocumentPropertyDisplayMode
         * Display mode for document property
         * @return
         */
        public boolean isNullDocumentPropertyDisplayMode()
        {
            return m_DocumentPropertyDisplayMode==null;
        }
        /**
         * m_DocumentPropertyDisplayMode
         * Display mode for document property
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public DocumentPropertyDisplayMode getDocumentPropertyDisplayMode() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyDisplayMode == null) {
                // Throws ElementIsNull when unset.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyDisplayMode");
            }

            // Converted back from the stored text with DocumentPropertyDisplayMode.fromString.
            return DocumentPropertyDisplayMode.fromString(m_DocumentPropertyDisplayMode);
        }
        /**
         * m_DocumentPropertyDisplayMode
         * Display mode for document property
         */
        public void setDocumentPropertyDisplayMode(DocumentPropertyDisplayMode ValDocumentPropertyDisplayMode)
        {
            // String form of the enum's value; null is not accepted and reset is the way to clear.
            m_DocumentPropertyDisplayMode=ValDocumentPropertyDisplayMode.getValue().toString();
        }
        /**
         * m_DocumentPropertyDisplayMode
         * Display mode for document property
         */
        public void resetDocumentPropertyDisplayMode()
        {
            m_DocumentPropertyDisplayMode=null;
        }
        /**
         * m_DocumentPropertyEventLevel
         * Level at which property is to be used, from -1 (line) to X (document).
         * @return
         */
        public boolean isNullDocumentPropertyEventLevel()
        {
            return m_DocumentPropertyEventLevel==null;
        }
        /**
         * m_DocumentPropertyEventLevel
         * Level at which property is to be used, from -1 (line) to X (document).
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public Long getDocumentPropertyEventLevel() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyEventLevel == null) {
                // Throws ElementIsNull before parsing, so Long.valueOf is never given null here.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyEventLevel");
            }

            // Long.valueOf parses the stored decimal text: a level set as -1 is held as "-1" and
            // read back as -1L. Only the setter writes this field, so the text is always a valid
            // long.
            return Long.valueOf(m_DocumentPropertyEventLevel);
        }
        /**
         * m_DocumentPropertyEventLevel
         * Level at which property is to be used, from -1 (line) to X (document).
         */
        public void setDocumentPropertyEventLevel(Long ValDocumentPropertyEventLevel)
        {
            // Long.toString of the boxed value; a null Long throws NullPointerException, so
            // clearing goes through resetDocumentPropertyEventLevel.
            m_DocumentPropertyEventLevel=ValDocumentPropertyEventLevel.toString();
        }
        /**
         * m_DocumentPropertyEventLevel
         * Level at which property is to be used, from -1 (line) to X (document).
         */
        public void resetDocumentPropertyEventLevel()
        {
            m_DocumentPropertyEventLevel=null;
        }
        /**
         * m_DocumentPropertyHint
         * Extra information for properties
         * @return
         */
        public boolean isNullDocumentPropertyHint()
        {
            return m_DocumentPropertyHint==null;
        }
        /**
         * m_DocumentPropertyHint
         * Extra information for properties
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public String getDocumentPropertyHint() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyHint == null) {
                // Throws ElementIsNull when no hint is held.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyHint");
            }

            return m_DocumentPropertyHint;
        }
        /**
         * m_DocumentPropertyHint
         * Extra information for properties
         */
        public void setDocumentPropertyHint(String ValDocumentPropertyHint)
        {
            // Stored as given; null clears it.
            m_DocumentPropertyHint=ValDocumentPropertyHint;
        }
        /**
         * m_DocumentPropertyHint
         * Extra information for properties
         */
        public void resetDocumentPropertyHint()
        {
            m_DocumentPropertyHint=null;
        }
        /**
         * m_DocumentPropertyInfoText
         * Extra information for properties
         * @return
         */
        public boolean isNullDocumentPropertyInfoText()
        {
            return m_DocumentPropertyInfoText==null;
        }
        /**
         * m_DocumentPropertyInfoText
         * Extra information for properties
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public String getDocumentPropertyInfoText() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyInfoText == null) {
                // Throws ElementIsNull when no info text is held.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyInfoText");
            }

            return m_DocumentPropertyInfoText;
        }
        /**
         * m_DocumentPropertyInfoText
         * Extra information for properties
         */
        public void setDocumentPropertyInfoText(String ValDocumentPropertyInfoText)
        {
            // Stored as given; null clears it.
            m_DocumentPropertyInfoText=ValDocumentPropertyInfoText;
        }
        /**
         * m_DocumentPropertyInfoText
         * Extra information for properties
         */
        public void resetDocumentPropertyInfoText()
        {
            m_DocumentPropertyInfoText=null;
        }
        /**
         * m_DocumentPropertyLabelPosition
         * Alignment for labels for fields
         * @return
         */
        public boolean isNullDocumentPropertyLabelPosition()
        {
            return m_DocumentPropertyLabelPosition==null;
        }
        /**
         * m_DocumentPropertyLabelPosition
         * Alignment for labels for fields
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public DocumentPropertyLabelPosition getDocumentPropertyLabelPosition() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyLabelPosition == null) {
                // Throws ElementIsNull when unset.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyLabelPosition");
            }

            // Converted back with DocumentPropertyLabelPosition.fromString on every read.
            return DocumentPropertyLabelPosition.fromString(m_DocumentPropertyLabelPosition);
        }
        /**
         * m_DocumentPropertyLabelPosition
         * Alignment for labels for fields
         */
        public void setDocumentPropertyLabelPosition(DocumentPropertyLabelPosition ValDocumentPropertyLabelPosition)
        {
            // String form of the enum's value; a null argument throws NullPointerException.
            m_DocumentPropertyLabelPosition=ValDocumentPropertyLabelPosition.getValue().toString();
        }
        /**
         * m_DocumentPropertyLabelPosition
         * Alignment for labels for fields
         */
        public void resetDocumentPropertyLabelPosition()
        {
            m_DocumentPropertyLabelPosition=null;
        }
        /**
         * m_DocumentPropertyName
         * Property name
         * @return
         */
        public boolean isNullDocumentPropertyName()
        {
            return m_DocumentPropertyName==null;
        }
        /**
         * m_DocumentPropertyName
         * Property name
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public String getDocumentPropertyName() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyName == null) {
                // Throws ElementIsNull when no name is held.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyName");
            }

            return m_DocumentPropertyName;
        }
        /**
         * m_DocumentPropertyName
         * Property name
         */
        public void setDocumentPropertyName(String ValDocumentPropertyName)
        {
            // Stored as given; null clears it.
            m_DocumentPropertyName=ValDocumentPropertyName;
        }
        /**
         * m_DocumentPropertyName
         * Property name
         */
        public void resetDocumentPropertyName()
        {
            m_DocumentPropertyName=null;
        }
        /**
         * m_DocumentPropertyRequirementType
         * Type for document property
         * @return
         */
        public boolean isNullDocumentPropertyRequirementType()
        {
            return m_DocumentPropertyRequirementType==null;
        }
        /**
         * m_DocumentPropertyRequirementType
         * Type for document property
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public DocumentPropertyRequirementType getDocumentPropertyRequirementType() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyRequirementType == null) {
                // Throws ElementIsNull when unset.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyRequirementType");
            }

            // Converted back with DocumentPropertyRequirementType.fromString on every read.
            return DocumentPropertyRequirementType.fromString(m_DocumentPropertyRequirementType);
        }
        /**
         * m_DocumentPropertyRequirementType
         * Type for document property
         */
        public void setDocumentPropertyRequirementType(DocumentPropertyRequirementType ValDocumentPropertyRequirementType)
        {
            // String form of the enum's value; a null argument throws NullPointerException.
            m_DocumentPropertyRequirementType=ValDocumentPropertyRequirementType.getValue().toString();
        }
        /**
         * m_DocumentPropertyRequirementType
         * Type for document property
         */
        public void resetDocumentPropertyRequirementType()
        {
            m_DocumentPropertyRequirementType=null;
        }
        /**
         * m_DocumentPropertyType
         * Type of property
         * @return
         */
        public boolean isNullDocumentPropertyType()
        {
            return m_DocumentPropertyType==null;
        }
        /**
         * m_DocumentPropertyType
         * Type of property
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public DocumentPropertyType getDocumentPropertyType() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyType == null) {
                // Throws ElementIsNull when unset.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyType");
            }

            // Converted back with DocumentPropertyType.fromString on every read.
            return DocumentPropertyType.fromString(m_DocumentPropertyType);
        }
        /**
         * m_DocumentPropertyType
         * Type of property
         */
        public void setDocumentPropertyType(DocumentPropertyType ValDocumentPropertyType)
        {
            // String form of the enum's value; a null argument throws NullPointerException.
            m_DocumentPropertyType=ValDocumentPropertyType.getValue().toString();
        }
        /**
         * m_DocumentPropertyType
         * Type of property
         */
        public void resetDocumentPropertyType()
        {
            m_DocumentPropertyType=null;
        }
        /**
         * m_DocumentPropertyValue
         * Property value
         * @return
         */
        public boolean isNullDocumentPropertyValue()
        {
            return m_DocumentPropertyValue==null;
        }
        /**
         * m_DocumentPropertyValue
         * Property value
         * @return
         * @throws nl.wellenix.XlSupport.Generic.XlException
         */
        public String getDocumentPropertyValue() throws nl.wellenix.XlSupport.Generic.XlException
        {
            if(m_DocumentPropertyValue == null) {
                // Throws ElementIsNull when no value is held; a stored empty string is returned as
                // is.
                throw new nl.wellenix.XlSupport.Generic.XlException(nl.wellenix.XlSupport.Generic.XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");
            }

            return m_DocumentPropertyValue;
        }
        /**
         * m_DocumentPropertyValue
         * Property value
         */
        public void setDocumentPropertyValue(String ValDocumentPropertyValue)
        {
            // Stored as given; null clears it, like resetDocumentPropertyValue.
            m_DocumentPropertyValue=ValDocumentPropertyValue;
        }
        /**
         * m_DocumentPropertyValue
         * Property value
         */
        public void resetDocumentPropertyValue()
        {
            // After this, pack passes null to packAttribute for DocumentPropertyValue.
            m_DocumentPropertyValue=null;
        }
    }
}
