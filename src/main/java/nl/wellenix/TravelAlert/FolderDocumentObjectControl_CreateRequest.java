/*
 * Builds the message that asks the folder document object service to create an object, writes it
 * as XML, sends it and returns the parsed reply. Callers set the scalar fields and add
 * DocumentPropertyValue entries to the list from getDocumentPropertyValues, then call send. Send
 * takes a request from the stored connection and posts this object under the operation name
 * Create. Numeric fields are kept as strings, converted on set and parsed on get. Property entries
 * may hold child entries of their own type, and pack writes the whole tree recursively.
 */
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

public class FolderDocumentObjectControl_CreateRequest implements IXlMessageRequest, Serializable
{
	
	// An inner class definition
	
	public class DocumentPropertyValue implements Serializable
	{
	
		// Variables
		private String m_DocumentPropertyCode = null;
		private String m_DocumentPropertyValue = null;
		/**
		 * Child entries of the same type, so one property can carry a tree of sub-properties.
		 * Because this is an inner, non-static class, each entry belongs to an enclosing request
		 * and is created as request.new DocumentPropertyValue().
		 */
		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();

		
		/**
		 * Clears only this entry: the child list is emptied, and the child objects themselves are
		 * left unchanged.
		 */
		public void reset()
		{
			m_DocumentPropertyCode = null;
			m_DocumentPropertyValue = null;
			m_DocumentPropertyValues.clear();
		}
		
		/**
		 * Writes a start tag under the caller's name, the code and value through packAttribute,
		 * then any children, and closes the tag. Children appear only when the list is non-empty,
		 * inside a DocumentPropertyValues wrapper where each child is written under that same
		 * name. One entry with one child therefore nests a DocumentPropertyValues element inside a
		 * DocumentPropertyValues element. An entry placed among its own descendants would recurse
		 * without end.
		 */
		public void pack(XmlSerializer serializer,String tag) throws XlException
		{
			try
			{
				serializer.startTag("",tag);
				XlSerializationSupport.packAttribute(serializer,"DocumentPropertyCode",m_DocumentPropertyCode);
				XlSerializationSupport.packAttribute(serializer,"DocumentPropertyValue",m_DocumentPropertyValue);
				if (m_DocumentPropertyValues.size() > 0)
				{
					String childTag = "DocumentPropertyValues";
					serializer.startTag("",childTag);
					for (DocumentPropertyValue value : m_DocumentPropertyValues)
					{
						value.pack(serializer,childTag);
					}
					serializer.endTag("",childTag);
				}
				serializer.endTag("",tag);
			}
			catch (Exception e)
			{
				// Any failure is wrapped again here, including an XlException from a child's pack,
				// so each enclosing level adds another PackingFailed layer.
				throw new XlException(e,XlMessagingExceptions.PackingFailed);
			}
		}
		
		public boolean isNullDocumentPropertyCode()
		{
			return m_DocumentPropertyCode == null;
		}
		
		/**
		 * Throws ElementIsNull rather than returning null; isNullDocumentPropertyCode tests the
		 * value without throwing.
		 */
		public String getDocumentPropertyCode() throws XlException
		{
			if (m_DocumentPropertyCode == null) throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentPropertyCode");
			return m_DocumentPropertyCode;
		}

		public void setDocumentPropertyCode(String documentPropertyCode)
		{
			m_DocumentPropertyCode = documentPropertyCode;
		}

		public void resetDocumentPropertyCode()
		{
			m_DocumentPropertyCode = null;
		}

		public boolean isNullDocumentPropertyValue()
		{
			return m_DocumentPropertyValue == null;
		}
		
		public String getDocumentPropertyValue() throws XlException
		{
			if (m_DocumentPropertyValue == null) throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentPropertyValue");
			return m_DocumentPropertyValue;
		}

		public void setDocumentPropertyValue(String documentPropertyValue)
		{
			m_DocumentPropertyValue = documentPropertyValue;
		}

		public void resetDocumentPropertyValue()
		{
			m_DocumentPropertyValue = null;
		}

		/**
		 * Returns the live list, not a copy, so entries added to it are exactly what pack writes.
		 */
		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
		{
			return m_DocumentPropertyValues;
		}
		
	}
		
	// Variables 
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<DocumentPropertyValue>();
	private String m_DocumentVersionNumber = null;
	private String m_FolderDocumentId = null;
	private String m_FolderDocumentObjectSignature = null;
	private String m_FolderId = null;
	private String m_LocationLatitude = null;
	private String m_LocationLongitude = null;
	private String m_OrganisationCode = null;
	private String m_RuleCode = null;
	/**
	 * Transient, so a request restored through Java serialization has no connection, and send()
	 * fails with NoConnectionAvailable until send(XlConnection) supplies one.
	 */
	private transient XlConnection m_Connection;
	
	public FolderDocumentObjectControl_CreateRequest(XlConnection connection)
	{
		m_Connection = connection;
	}
	
	/**
	 * Takes a fresh XlRequest from the connection on each call and posts this object with the
	 * service path and the operation name Create. The parser that comes back is unpacked by the
	 * reply's constructor before this method returns.
	 */
	public FolderDocumentObjectControl_CreateReply send() throws XlException
	{
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		return new FolderDocumentObjectControl_CreateReply(request.postServiceRequest(this,"/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl","Create"));
	}
	
	/**
	 * The given connection replaces the stored one for this call and for all later calls to
	 * send().
	 */
	public FolderDocumentObjectControl_CreateReply send(XlConnection connection) throws XlException
	{
		m_Connection = connection;
		return send();
	}
	
	/**
	 * Clears every field and empties the property list but keeps the connection, so the same
	 * object can be filled and sent again.
	 */
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_DocumentPropertyValues.clear();
		m_DocumentVersionNumber = null;
		m_FolderDocumentId = null;
		m_FolderDocumentObjectSignature = null;
		m_FolderId = null;
		m_LocationLatitude = null;
		m_LocationLongitude = null;
		m_OrganisationCode = null;
		m_RuleCode = null;
	}
	
	/**
	 * Writes a Create element whose children follow a fixed order: ApplicationCode and DeviceCode,
	 * then the property list, then the remaining fields alphabetically.
	 */
	@Override
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("","Create");
			XlSerializationSupport.packAttribute(serializer,"ApplicationCode",m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer,"DeviceCode",m_DeviceCode);
			// An empty list writes no DocumentPropertyValues wrapper at all, rather than an empty
			// one.
			if (m_DocumentPropertyValues.size() > 0)
			{
				String tag = "DocumentPropertyValues";
				serializer.startTag("",tag);
				for (DocumentPropertyValue value : m_DocumentPropertyValues)
				{
					value.pack(serializer,tag);
				}
				serializer.endTag("",tag);
			}
			XlSerializationSupport.packAttribute(serializer,"DocumentVersionNumber",m_DocumentVersionNumber);
			XlSerializationSupport.packAttribute(serializer,"FolderDocumentId",m_FolderDocumentId);
			XlSerializationSupport.packAttribute(serializer,"FolderDocumentObjectSignature",m_FolderDocumentObjectSignature);
			XlSerializationSupport.packAttribute(serializer,"FolderId",m_FolderId);
			XlSerializationSupport.packAttribute(serializer,"LocationLatitude",m_LocationLatitude);
			XlSerializationSupport.packAttribute(serializer,"LocationLongitude",m_LocationLongitude);
			XlSerializationSupport.packAttribute(serializer,"OrganisationCode",m_OrganisationCode);
			XlSerializationSupport.packAttribute(serializer,"RuleCode",m_RuleCode);
			serializer.endTag("","Create");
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

	public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
	{
		return m_DocumentPropertyValues;
	}

	public boolean isNullDocumentVersionNumber()
	{
		return m_DocumentVersionNumber == null;
	}
	
	/**
	 * Parses the stored text back to a Long; the setter stores Long.toString, so 42 round-trips
	 * through "42".
	 */
	public Long getDocumentVersionNumber() throws XlException
	{
		if (m_DocumentVersionNumber == null) throw new XlException(XlGenericExceptions.ElementIsNull,"DocumentVersionNumber");
		return new Long(m_DocumentVersionNumber);
	}

	/**
	 * A null argument throws NullPointerException from toString; use resetDocumentVersionNumber to
	 * clear the value instead.
	 */
	public void setDocumentVersionNumber(Long documentVersionNumber)
	{
		m_DocumentVersionNumber = documentVersionNumber.toString();
	}

	public void resetDocumentVersionNumber()
	{
		m_DocumentVersionNumber = null;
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

	public boolean isNullFolderDocumentObjectSignature()
	{
		return m_FolderDocumentObjectSignature == null;
	}
	
	public String getFolderDocumentObjectSignature() throws XlException
	{
		if (m_FolderDocumentObjectSignature == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderDocumentObjectSignature");
		return m_FolderDocumentObjectSignature;
	}

	public void setFolderDocumentObjectSignature(String folderDocumentObjectSignature)
	{
		m_FolderDocumentObjectSignature = folderDocumentObjectSignature;
	}

	public void resetFolderDocumentObjectSignature()
	{
		m_FolderDocumentObjectSignature = null;
	}

	public boolean isNullFolderId()
	{
		return m_FolderId == null;
	}
	
	public String getFolderId() throws XlException
	{
		if (m_FolderId == null) throw new XlException(XlGenericExceptions.ElementIsNull,"FolderId");
		return m_FolderId;
	}

	public void setFolderId(String folderId)
	{
		m_FolderId = folderId;
	}

	public void resetFolderId()
	{
		m_FolderId = null;
	}

	public boolean isNullLocationLatitude()
	{
		return m_LocationLatitude == null;
	}
	
	/**
	 * Parses the stored text with the Double constructor, so a value set through
	 * setLocationLatitude parses back to the same Double.
	 */
	public Double getLocationLatitude() throws XlException
	{
		if (m_LocationLatitude == null) throw new XlException(XlGenericExceptions.ElementIsNull,"LocationLatitude");
		return new Double(m_LocationLatitude);
	}

	/**
	 * Stored as Double.toString, so 52.37 becomes "52.37" but 0.0001 becomes "1.0E-4"; a null
	 * argument throws NullPointerException.
	 */
	public void setLocationLatitude(Double locationLatitude)
	{
		m_LocationLatitude = locationLatitude.toString();
	}

	public void resetLocationLatitude()
	{
		m_LocationLatitude = null;
	}

	public boolean isNullLocationLongitude()
	{
		return m_LocationLongitude == null;
	}
	
	public Double getLocationLongitude() throws XlException
	{
		if (m_LocationLongitude == null) throw new XlException(XlGenericExceptions.ElementIsNull,"LocationLongitude");
		return new Double(m_LocationLongitude);
	}

	public void setLocationLongitude(Double locationLongitude)
	{
		// Uses the same conversion as the latitude, so 4.9 is stored as "4.9", and a null argument
		// throws NullPointerException.
		m_LocationLongitude = locationLongitude.toString();
	}

	public void resetLocationLongitude()
	{
		m_LocationLongitude = null;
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

	public boolean isNullRuleCode()
	{
		return m_RuleCode == null;
	}
	
	/**
	 * Like the other getters, throws ElementIsNull when no rule code was set; isNullRuleCode
	 * checks without throwing.
	 */
	public String getRuleCode() throws XlException
	{
		if (m_RuleCode == null) throw new XlException(XlGenericExceptions.ElementIsNull,"RuleCode");
		return m_RuleCode;
	}

	public void setRuleCode(String ruleCode)
	{
		m_RuleCode = ruleCode;
	}

	public void resetRuleCode()
	{
		m_RuleCode = null;
	}

}
