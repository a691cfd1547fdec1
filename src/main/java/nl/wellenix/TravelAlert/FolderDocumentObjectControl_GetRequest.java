/*
 * Builds a Get call to the FolderDocumentObjectControl service, sends it, and wraps the answer in
 * a FolderDocumentObjectControl_GetReply. Callers set the four string fields through the setters
 * and then call send. send hands this object to postServiceRequest together with the service path
 * and the operation name. pack writes the fields as children of a Get element in a fixed order:
 * ApplicationCode, DeviceCode, FolderDocumentObjectId, OrganisationCode.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request for the Get operation. The object to read is named by FolderDocumentObjectId.
 */
public class FolderDocumentObjectControl_GetRequest implements IXlMessageRequest, Serializable
{
	// Variables
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_FolderDocumentObjectId = null;
	private String m_OrganisationCode = null;
	/**
	 * Transient, so a copy of this request restored through Java serialization has no connection,
	 * and its send throws NoConnectionAvailable; this class offers no way to set the connection
	 * again.
	 */
	private transient XlConnection m_Connection;
	
	public FolderDocumentObjectControl_GetRequest(XlConnection connection)
	{
		m_Connection = connection;
	}
	
	public FolderDocumentObjectControl_GetReply send() throws XlException
	{
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		// The parser returned by postServiceRequest goes straight into the reply constructor,
		// which unpacks it before send returns.
		return new FolderDocumentObjectControl_GetReply(request.postServiceRequest(this,"/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl","Get"));
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("","Get");
			XlSerializationSupport.packAttribute(serializer,"ApplicationCode",m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer,"DeviceCode",m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer,"FolderDocumentObjectId",m_FolderDocumentObjectId);
			XlSerializationSupport.packAttribute(serializer,"OrganisationCode",m_OrganisationCode);
			serializer.endTag("","Get");
		}
		catch (Exception e)
		{
			throw new XlException(e,XlMessagingExceptions.PackingFailed);
		}
	}
	
	public void setApplicationCode(String applicationCode)
	{
		m_ApplicationCode = applicationCode;
	}

	public void setDeviceCode(String deviceCode)
	{
		m_DeviceCode = deviceCode;
	}

	public void setFolderDocumentObjectId(String folderDocumentObjectId)
	{
		m_FolderDocumentObjectId = folderDocumentObjectId;
	}

	public void setOrganisationCode(String organisationCode)
	{
		m_OrganisationCode = organisationCode;
	}

}
