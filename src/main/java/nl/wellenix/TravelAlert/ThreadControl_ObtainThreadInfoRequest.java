/*
 * Builds an ObtainThreadInfo request with four optional text values and sends it to the
 * thread-control service. send() creates an XlRequest from the held connection, and that request
 * calls back pack() to write the values as attributes of one ObtainThreadInfo element. The
 * returned parser is handed to ThreadControl_ObtainThreadInfoReply, which reads the answer in its
 * constructor. Values are stored as given and are not checked before sending.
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

public class ThreadControl_ObtainThreadInfoRequest implements IXlMessageRequest, Serializable
{
	// Constructors
	public ThreadControl_ObtainThreadInfoRequest(XlConnection connection)
	{
		// The connection field is transient, so after deserialization it is null and send() fails
		// with NoConnectionAvailable until a connection is passed in.
		m_Connection = connection;
	}
	
	// Send/post the request	
	// Postconditions: - if the request succeeds a reply is returned/received.
	// Invariant  : - errors: in case of an error an exception is thrown by
	//                this operation.
	public ThreadControl_ObtainThreadInfoReply send() throws XlException
	{
		// The check is made at send time, so the request may be built without a connection and
		// sent later through send(XlConnection).
		if (m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			
		XlRequest req = m_Connection.createRequest();
		// The operation name matches the element name that pack() writes. Reading the answer
		// happens inside the reply constructor, and errors there arrive as UnpackingFailed.
		return new ThreadControl_ObtainThreadInfoReply(req.postServiceRequest(  this, "/ErpFx/ThreadControlMgr/ErpFx.Document.Generic.ThreadControl", "ObtainThreadInfo"));
	}

	public ThreadControl_ObtainThreadInfoReply send(XlConnection connection) throws XlException
	{
		// The connection replaces the stored one and stays for later send() calls.
		m_Connection = connection;
		return this.send();	
	}
	
	public void reset()
	{
		// Clears only the four values; the connection is kept, so the same object can be refilled
		// and sent again.
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_OrganisationCode = null;
		m_ThreadId = null;
	}
	
	// IXlMessageRequest implementation
	@Override
	public void pack(XmlSerializer s) throws XlException
	{
			try
			{
				// Four attributes are written in a fixed order on one element, and any serializer
				// error is wrapped as PackingFailed.
				s.startTag("", "ObtainThreadInfo");
				XlSerializationSupport.packAttribute(s, "ApplicationCode", m_ApplicationCode);
				XlSerializationSupport.packAttribute(s, "DeviceCode", m_DeviceCode);
				XlSerializationSupport.packAttribute(s, "OrganisationCode", m_OrganisationCode);
				XlSerializationSupport.packAttribute(s, "ThreadId", m_ThreadId);
				s.endTag("", "ObtainThreadInfo");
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
		// A value that was never set, or was reset, throws ElementIsNull with the attribute name,
		// while isNullApplicationCode tests for this without an exception. The same holds for
		// every getter here.
		if (m_ApplicationCode == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		return m_ApplicationCode;
	}
	
	public void setApplicationCode(String value)
	{
		// Null is accepted and has the same effect as resetApplicationCode.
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
	

	// Private data
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_OrganisationCode = null;
	private String m_ThreadId = null;
	
	// Connection for send operation
	transient private XlConnection m_Connection;
}
