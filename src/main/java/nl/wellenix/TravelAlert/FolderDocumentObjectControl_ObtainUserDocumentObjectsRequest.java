/*
 * Builds and sends an ObtainUserDocumentObjects call and returns the parsed
 * FolderDocumentObjectControl_ObtainUserDocumentObjectsReply. Before calling send, callers set the
 * three codes and add UserDocumentObject entries to the list from getUserDocumentObjects, each
 * entry naming one folder document id. pack writes the codes, and when the list is not empty it
 * also writes one nested element per entry.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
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

		/**
		 * Writes this entry as an element named by the caller's tag, with a single
		 * FolderDocumentId child.
		 */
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

		public void setFolderDocumentId(String folderDocumentId)
		{
			m_FolderDocumentId = folderDocumentId;
		}

	}

	// Variables
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_OrganisationCode = null;
	/**
	 * UserDocumentObject is an inner class, so entries are made through an existing request, as
	 * request.new UserDocumentObject(), and then added here.
	 */
	private ArrayList<UserDocumentObject> m_UserDocumentObjects = new ArrayList<UserDocumentObject>();
	private transient XlConnection m_Connection;
	
	public FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest(XlConnection connection)
	{
		m_Connection = connection;
	}
	
	public FolderDocumentObjectControl_ObtainUserDocumentObjectsReply send() throws XlException
	{
		// The connection is transient, so a request restored by Java serialization fails here with
		// NoConnectionAvailable.
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		return new FolderDocumentObjectControl_ObtainUserDocumentObjectsReply(request.postServiceRequest(this,"/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl","ObtainUserDocumentObjects"));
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
			// With no entries, the UserDocumentObjects wrapper is left out altogether rather than
			// written empty.
			if (m_UserDocumentObjects.size() > 0)
			{
				serializer.startTag("","UserDocumentObjects");
				for (UserDocumentObject item : m_UserDocumentObjects)
				{
					// Each entry is written under the same name as its wrapper, so two entries
					// give a UserDocumentObjects element containing two UserDocumentObjects
					// elements.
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
	
	public void setApplicationCode(String applicationCode)
	{
		m_ApplicationCode = applicationCode;
	}

	public void setDeviceCode(String deviceCode)
	{
		m_DeviceCode = deviceCode;
	}

	public void setOrganisationCode(String organisationCode)
	{
		m_OrganisationCode = organisationCode;
	}

	/**
	 * Returns the live list; the entries added to it are what pack writes.
	 */
	public ArrayList<UserDocumentObject> getUserDocumentObjects()
	{
		return m_UserDocumentObjects;
	}

}
