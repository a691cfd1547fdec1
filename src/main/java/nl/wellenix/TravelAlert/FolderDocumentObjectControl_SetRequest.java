/*
 * Builds and sends a Set call to the FolderDocumentObjectControl service. Callers fill the string
 * fields through the setters and add DocumentPropertyValue entries to the list from
 * getDocumentPropertyValues. They then call send, or send(XlConnection) to attach a connection
 * first. pack writes the fields as children of a Set element in alphabetical order, with the
 * property values wrapped in a DocumentPropertyValues element placed between DeviceCode and
 * DocumentVersionNumber.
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
 * Request for the Set operation. It posts to the same service path as Create, and the
 * object to change is named by FolderDocumentObjectId. No caller reads the reply, so
 * send() returns nothing and only reports a failure by throwing.
 */
public class FolderDocumentObjectControl_SetRequest implements IXlMessageRequest, Serializable
{
	
	// An inner class definition
	
	public class DocumentPropertyValue implements Serializable
	{
		private String m_DocumentPropertyCode = null;
		private String m_DocumentPropertyValue = null;

		/**
		 * Writes one code and value pair under the tag the caller passes; the outer pack passes
		 * DocumentPropertyValues, so each pair carries the same name as its wrapper.
		 */
		public void pack(XmlSerializer serializer,String tag) throws XlException
		{
			try
			{
				serializer.startTag("",tag);
				XlSerializationSupport.packAttribute(serializer,"DocumentPropertyCode",m_DocumentPropertyCode);
				XlSerializationSupport.packAttribute(serializer,"DocumentPropertyValue",m_DocumentPropertyValue);
				serializer.endTag("",tag);
			}
			catch (Exception e)
			{
				throw new XlException(e,XlMessagingExceptions.PackingFailed);
			}
		}

		public void setDocumentPropertyCode(String documentPropertyCode)
		{
			m_DocumentPropertyCode = documentPropertyCode;
		}

		public void setDocumentPropertyValue(String documentPropertyValue)
		{
			m_DocumentPropertyValue = documentPropertyValue;
		}

	}

	// Variables
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	/**
	 * Entries are instances of the inner class DocumentPropertyValue, so they are made through a
	 * request, as request.new DocumentPropertyValue(), before being added to this list.
	 */
	private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();
	private String m_DocumentVersionNumber = null;
	private String m_FolderDocumentId = null;
	private String m_FolderDocumentObjectId = null;
	private String m_OrganisationCode = null;
	private String m_RuleCode = null;
	/**
	 * Transient: a copy restored through Java serialization starts without a connection, and
	 * send() then throws NoConnectionAvailable until send(XlConnection) supplies one.
	 */
	private transient XlConnection m_Connection;
	
	public FolderDocumentObjectControl_SetRequest(XlConnection connection)
	{
		m_Connection = connection;
	}
	
	public void send() throws XlException
	{
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		// The reply carries nothing a caller reads; a failure still throws.
		request.postServiceRequest(this,"/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl","Set");
	}
	
	/**
	 * Stores the given connection for later calls as well, then sends; passing null makes the
	 * plain send throw NoConnectionAvailable.
	 */
	public void send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		send();
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("","Set");
			XlSerializationSupport.packAttribute(serializer,"ApplicationCode",m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer,"DeviceCode",m_DeviceCode);
			// An empty list leaves the DocumentPropertyValues wrapper out instead of writing it
			// empty.
			if (m_DocumentPropertyValues.size() > 0)
			{
				serializer.startTag("","DocumentPropertyValues");
				for (DocumentPropertyValue item : m_DocumentPropertyValues)
				{
					item.pack(serializer,"DocumentPropertyValues");
				}
				serializer.endTag("","DocumentPropertyValues");
			}
			XlSerializationSupport.packAttribute(serializer,"DocumentVersionNumber",m_DocumentVersionNumber);
			XlSerializationSupport.packAttribute(serializer,"FolderDocumentId",m_FolderDocumentId);
			XlSerializationSupport.packAttribute(serializer,"FolderDocumentObjectId",m_FolderDocumentObjectId);
			XlSerializationSupport.packAttribute(serializer,"OrganisationCode",m_OrganisationCode);
			XlSerializationSupport.packAttribute(serializer,"RuleCode",m_RuleCode);
			serializer.endTag("","Set");
		}
		catch (Exception e)
		{
			// Wraps any failure of the serializer in an XlException with PackingFailed; an
			// XlException from an entry's pack is wrapped again the same way.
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

	public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
	{
		return m_DocumentPropertyValues;
	}

	/**
	 * Kept as text for packing, so 42L is stored as "42"; a null argument throws
	 * NullPointerException from toString.
	 */
	public void setDocumentVersionNumber(Long documentVersionNumber)
	{
		m_DocumentVersionNumber = documentVersionNumber.toString();
	}

	public void setFolderDocumentId(String folderDocumentId)
	{
		m_FolderDocumentId = folderDocumentId;
	}

	public void setFolderDocumentObjectId(String folderDocumentObjectId)
	{
		m_FolderDocumentObjectId = folderDocumentObjectId;
	}

	public void setOrganisationCode(String organisationCode)
	{
		m_OrganisationCode = organisationCode;
	}

	public void setRuleCode(String ruleCode)
	{
		m_RuleCode = ruleCode;
	}

}
