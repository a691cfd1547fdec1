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
 * Request for the ObtainUserDocumentObjects operation. It lists the folder documents
 * for which the objects of the calling user are asked.
 */
public class FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest implements IXlMessageRequest, Serializable
{
	
	// An inner class definition
	
	public class UserDocumentObject implements Serializable
	{
		private String m_FolderDocumentId = null;

		public void reset()
		{
			m_FolderDocumentId = null;
		}

		public void pack(XmlSerializer serializer,String tag) throws XlException
		{
			try
			{
				serializer.startTag("",tag);
				XlSerializationSupport.packAttribute(serializer,"FolderDocumentId",m_FolderDocumentId);
				serializer.endTag("",tag);
			}
			catch (Exception e)
			{
				throw new XlException(e,XlMessagingExceptions.PackingFailed);
			}
		}

		public boolean isNullFolderDocumentId()
		{
			return m_FolderDocumentId == null;
		}

		public String getFolderDocumentId() throws XlException
		{
			if (m_FolderDocumentId == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentId");
			return m_FolderDocumentId;
		}

		public void setFolderDocumentId(String folderDocumentId)
		{
			m_FolderDocumentId = folderDocumentId;
		}

		public void resetFolderDocumentId()
		{
			m_FolderDocumentId = null;
		}

	}

	// Variables
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_OrganisationCode = null;
	private ArrayList<UserDocumentObject> m_UserDocumentObjects = new ArrayList<UserDocumentObject>();
	private transient XlConnection m_Connection;
	
	public FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest(XlConnection connection)
	{
		m_Connection = connection;
	}
	
	public FolderDocumentObjectControl_ObtainUserDocumentObjectsReply send() throws XlException
	{
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		return new FolderDocumentObjectControl_ObtainUserDocumentObjectsReply(request.postServiceRequest(this,"/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl","ObtainUserDocumentObjects"));
	}
	
	public FolderDocumentObjectControl_ObtainUserDocumentObjectsReply send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		return send();
	}
	
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_OrganisationCode = null;
		m_UserDocumentObjects.clear();
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("","ObtainUserDocumentObjects");
			XlSerializationSupport.packAttribute(serializer,"ApplicationCode",m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer,"DeviceCode",m_DeviceCode);
			XlSerializationSupport.packAttribute(serializer,"OrganisationCode",m_OrganisationCode);
			if (m_UserDocumentObjects.size() > 0)
			{
				serializer.startTag("","UserDocumentObjects");
				for (UserDocumentObject item : m_UserDocumentObjects)
				{
					item.pack(serializer,"UserDocumentObjects");
				}
				serializer.endTag("","UserDocumentObjects");
			}
			serializer.endTag("","ObtainUserDocumentObjects");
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

	public ArrayList<UserDocumentObject> getUserDocumentObjects()
	{
		return m_UserDocumentObjects;
	}

}
