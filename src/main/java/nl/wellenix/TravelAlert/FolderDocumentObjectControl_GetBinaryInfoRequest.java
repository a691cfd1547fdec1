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
 * Request for the GetBinaryInfo operation. No caller reads its reply, so send() returns
 * nothing and only reports a failure by throwing.
 */
public class FolderDocumentObjectControl_GetBinaryInfoRequest implements IXlMessageRequest, Serializable
{
	// Variables
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_OrganisationCode = null;
	private transient XlConnection m_Connection;
	
	public FolderDocumentObjectControl_GetBinaryInfoRequest(XlConnection connection)
	{
		m_Connection = connection;
	}
	
	public void send() throws XlException
	{
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		// The reply carries nothing a caller reads; a failure still throws.
		request.postServiceRequest(this,"/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl","GetBinaryInfo");
	}
	
	public void send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		send();
	}
	
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_OrganisationCode = null;
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("","GetBinaryInfo");
			XlSerializationSupport.packAttribute(serializer,"ApplicationCode",m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer,"DeviceCode",m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer,"OrganisationCode",m_OrganisationCode);
			serializer.endTag("","GetBinaryInfo");
		}
		catch (Exception e)
		{
			throw new XlException(e,XlMessagingExceptions.PackingFailed);
		}
	}
	
	public boolean isNullApplicationCode()
	{
		return m_ApplicationCode == null;
	}

	public String getApplicationCode() throws XlException
	{
		if (m_ApplicationCode == null) throw new XlException(XlGenericExceptions.ElementIsNull,"ApplicationCode");
		return m_ApplicationCode;
	}

	public void setApplicationCode(String applicationCode)
	{
		m_ApplicationCode = applicationCode;
	}

	public void resetApplicationCode()
	{
		m_ApplicationCode = null;
	}

	public boolean isNullDeviceCode()
	{
		return m_DeviceCode == null;
	}

	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode == null) throw new XlException(XlGenericExceptions.ElementIsNull,"DeviceCode");
		return m_DeviceCode;
	}

	public void setDeviceCode(String deviceCode)
	{
		m_DeviceCode = deviceCode;
	}

	public void resetDeviceCode()
	{
		m_DeviceCode = null;
	}

	public boolean isNullOrganisationCode()
	{
		return m_OrganisationCode == null;
	}

	public String getOrganisationCode() throws XlException
	{
		if (m_OrganisationCode == null) throw new XlException(XlGenericExceptions.ElementIsNull,"OrganisationCode");
		return m_OrganisationCode;
	}

	public void setOrganisationCode(String organisationCode)
	{
		m_OrganisationCode = organisationCode;
	}

	public void resetOrganisationCode()
	{
		m_OrganisationCode = null;
	}

}
