/*
 * Builds a LoadItems request for the thread-control service and sends it over an XlConnection.
 * Callers fill the six optional values with the setters and then call send(). send() creates an
 * XlRequest, which calls back pack() to write the values as attributes of one LoadItems element,
 * and wraps the returned parser in a ThreadControl_LoadItemsReply. Every value is held as text, so
 * the two item-number bounds are converted to and from Long at their accessors. The connection is
 * the only state send() needs, and it is kept outside the serialized fields.
 */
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

public class ThreadControl_LoadItemsRequest implements IXlMessageRequest, Serializable
{
	// Constructors
	public ThreadControl_LoadItemsRequest(XlConnection connection)
	{
		// The connection field is transient, so a deserialized request has no connection, and
		// send() fails with NoConnectionAvailable until send(XlConnection) supplies one.
		m_Connection = connection;
	}
	
	// Send/post the request	
	// Postconditions: - if the request succeeds a reply is returned/received.
	// Invariant  : - errors: in case of an error an exception is thrown by
	//                this operation.
	public ThreadControl_LoadItemsReply send() throws XlException
	{
		// The check is made at send time rather than at construction, so a request built with a
		// null connection can still be filled and later sent through send(XlConnection).
		if (m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			
		XlRequest req = m_Connection.createRequest();
		// The operation name passed with the service path is the same name that pack() writes as
		// the root element.
		return new ThreadControl_LoadItemsReply(req.postServiceRequest(  this, "/ErpFx/ThreadControlMgr/ErpFx.Document.Generic.ThreadControl", "LoadItems"));
	}

	public ThreadControl_LoadItemsReply send(XlConnection connection) throws XlException
	{
		// The given connection replaces the stored one and stays for later argument-less send()
		// calls; passing null ends in NoConnectionAvailable.
		m_Connection = connection;
		return this.send();	
	}
	
	public void reset()
	{
		// Returns every request value to its unset state but leaves the connection in place, so
		// the same object can be refilled and sent again.
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_OrganisationCode = null;
		m_ThreadId = null;
		m_ThreadItemNumberFrom = null;
		m_ThreadItemNumberTo = null;
	}
	
	// IXlMessageRequest implementation
	@Override
	public void pack(XmlSerializer s) throws XlException
	{
			try
			{
				// Attributes are written in a fixed order between one start tag and one end tag.
				// Any exception from the serializer or from packAttribute is wrapped as
				// PackingFailed.
				s.startTag("", "LoadItems");
				XlSerializationSupport.packAttribute(s, "ApplicationCode", m_ApplicationCode);
				XlSerializationSupport.packAttribute(s, "DeviceCode", m_DeviceCode);
				XlSerializationSupport.packAttribute(s, "OrganisationCode", m_OrganisationCode);
				XlSerializationSupport.packAttribute(s, "ThreadId", m_ThreadId);
				XlSerializationSupport.packAttribute(s, "ThreadItemNumberFrom", m_ThreadItemNumberFrom);
				XlSerializationSupport.packAttribute(s, "ThreadItemNumberTo", m_ThreadItemNumberTo);
				s.endTag("", "LoadItems");
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		
	}
	
	// Attribute access
	
	// Access and manipulation of attribute ApplicationCode
	public boolean isNullApplicationCode()
	{
		return(m_ApplicationCode == null);
	}
	
	public String getApplicationCode() throws XlException
	{
		// A value that was never set, or was reset, throws ElementIsNull naming the attribute.
		// Call isNullApplicationCode first when the value is optional; the same applies to every
		// getter here.
		if (m_ApplicationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		return m_ApplicationCode;
	}
	
	public void setApplicationCode(String value)
	{
		m_ApplicationCode = value;
	}
	
	public void resetApplicationCode()
	{
		m_ApplicationCode = null;
	}
	

	// Access and manipulation of attribute DeviceCode
	public boolean isNullDeviceCode()
	{
		return(m_DeviceCode == null);
	}
	
	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		return m_DeviceCode;
	}
	
	public void setDeviceCode(String value)
	{
		m_DeviceCode = value;
	}
	
	public void resetDeviceCode()
	{
		m_DeviceCode = null;
	}
	

	// Access and manipulation of attribute OrganisationCode
	public boolean isNullOrganisationCode()
	{
		return(m_OrganisationCode == null);
	}
	
	public String getOrganisationCode() throws XlException
	{
		if (m_OrganisationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
		return m_OrganisationCode;
	}
	
	public void setOrganisationCode(String value)
	{
		m_OrganisationCode = value;
	}
	
	public void resetOrganisationCode()
	{
		m_OrganisationCode = null;
	}
	

	// Access and manipulation of attribute ThreadId
	public boolean isNullThreadId()
	{
		return(m_ThreadId == null);
	}
	
	public String getThreadId() throws XlException
	{
		if (m_ThreadId == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadId");
		return m_ThreadId;
	}
	
	public void setThreadId(String value)
	{
		m_ThreadId = value;
	}
	
	public void resetThreadId()
	{
		m_ThreadId = null;
	}
	

	// Access and manipulation of attribute ThreadItemNumberFrom
	public boolean isNullThreadItemNumberFrom()
	{
		return(m_ThreadItemNumberFrom == null);
	}
	
	public Long getThreadItemNumberFrom() throws XlException
	{
		if (m_ThreadItemNumberFrom == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadItemNumberFrom");
		// Parses the stored decimal text into a new Long; setThreadItemNumberFrom(25L) stores
		// "25", and this returns 25.
		return new Long(m_ThreadItemNumberFrom);
	}
	
	public void setThreadItemNumberFrom(Long value)
	{
		// A null argument throws NullPointerException from toString(); use
		// resetThreadItemNumberFrom to clear the value instead.
		m_ThreadItemNumberFrom = value.toString();
	}
	
	public void resetThreadItemNumberFrom()
	{
		m_ThreadItemNumberFrom = null;
	}
	

	// Access and manipulation of attribute ThreadItemNumberTo
	public boolean isNullThreadItemNumberTo()
	{
		return(m_ThreadItemNumberTo == null);
	}
	
	public Long getThreadItemNumberTo() throws XlException
	{
		if (m_ThreadItemNumberTo == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ThreadItemNumberTo");
		// Only the setter fills this field, using Long.toString, so the stored text always parses
		// back to the same number.
		return new Long(m_ThreadItemNumberTo);
	}
	
	public void setThreadItemNumberTo(Long value)
	{
		m_ThreadItemNumberTo = value.toString();
	}
	
	public void resetThreadItemNumberTo()
	{
		m_ThreadItemNumberTo = null;
	}
	

	// Private data
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_OrganisationCode = null;
	private String m_ThreadId = null;
	private String m_ThreadItemNumberFrom = null;
	private String m_ThreadItemNumberTo = null;
	
	// Connection for send operation
	transient private XlConnection m_Connection;
}
