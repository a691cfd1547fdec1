/*
 * Builds and sends the SetUserPropertySheet service request. Callers fill in the application,
 * device and organisation codes and a tree of DocumentPropertyValue entries. send() then posts the
 * request over an XlConnection and wraps the result in a
 * FolderDocumentObjectControl_SetUserPropertySheetReply. The request passes itself to
 * postServiceRequest as an IXlMessageRequest, and pack() is how it writes its fields as XML, with
 * nested entries packing themselves recursively. reset() clears every field, so one instance can
 * be refilled and sent again.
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

public class FolderDocumentObjectControl_SetUserPropertySheetRequest implements IXlMessageRequest, Serializable
{

	//# ENTITY DATA

	private transient XlConnection m_Connection;

	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	
	/**
	 * Holds the top-level entries. It is filled only through the list returned by
	 * getDocumentPropertyValues.
	 */
	private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<FolderDocumentObjectControl_SetUserPropertySheetRequest.DocumentPropertyValue>();
	private String m_OrganisationCode = null;


	//# CONSTRUCTOR

	public FolderDocumentObjectControl_SetUserPropertySheetRequest(XlConnection connection)
	{
		m_Connection = connection;
	}

	//# EXECUTION SUPPORT

	public FolderDocumentObjectControl_SetUserPropertySheetReply send() throws XlException
	{
		// m_Connection is transient, so after deserialization it is null and this check throws
		// NoConnectionAvailable until send(XlConnection) supplies a connection.
		if (m_Connection == null)
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);

		XlRequest request = m_Connection.createRequest();

		// Posts to the FolderDocumentObjectControl service path with operation name
		// SetUserPropertySheet, and builds the reply from what postServiceRequest returns.
		return new FolderDocumentObjectControl_SetUserPropertySheetReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl", "SetUserPropertySheet"));
	}

	public FolderDocumentObjectControl_SetUserPropertySheetReply send(XlConnection connection) throws XlException
	{
		// Replaces the stored connection before delegating, so later calls to send() without an
		// argument reuse this one.
		m_Connection = connection;

		return send();
	}
	
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		
		// Clears the list rather than replacing it, so a list reference obtained earlier from
		// getDocumentPropertyValues sees the reset.
		m_DocumentPropertyValues.clear();
		m_OrganisationCode = null;
	}

	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("", "SetUserPropertySheet");

			// Elements are written in a fixed order inside SetUserPropertySheet: ApplicationCode,
			// DeviceCode, the DocumentPropertyValues wrapper, then OrganisationCode.
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			
			// An empty list writes no wrapper element at all, not an empty one.
			if (m_DocumentPropertyValues.size() > 0)
			{
				serializer.startTag("", "DocumentPropertyValues");

				// Each entry is written under the same name as its wrapper, so entries appear as
				// DocumentPropertyValues inside DocumentPropertyValues, and each entry then writes
				// its own children the same way.
				for (DocumentPropertyValue documentPropertyValue : m_DocumentPropertyValues)
					documentPropertyValue.pack(serializer, "DocumentPropertyValues");
				
				serializer.endTag("", "DocumentPropertyValues");
			}

			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);

			serializer.endTag("", "SetUserPropertySheet");
		}
		catch (Exception exception)
		{
			// Any exception from the serializer or from a nested pack is rewrapped as
			// PackingFailed, so callers only ever see XlException.
			throw new XlException(exception, XlMessagingExceptions.PackingFailed);
		}
	}

	//# PROPERTIES

	public boolean isNullApplicationCode()
	{
		return m_ApplicationCode == null;
	}

	/**
	 * This getter, like the other code getters, throws ElementIsNull instead of returning null, so
	 * check isNullApplicationCode first when the field may be unset.
	 */
	public String getApplicationCode() throws XlException
	{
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

	public boolean isNullDeviceCode()
	{
		return m_DeviceCode == null;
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
	
	/**
	 * Returns the live list, not a copy, and adding to it is how entries are attached. Entries are
	 * inner-class instances, so they are created as request.new DocumentPropertyValue().
	 */
	public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
	{
		return m_DocumentPropertyValues;
	}

	public boolean isNullOrganisationCode()
	{
		return m_OrganisationCode == null;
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
	
	//# COMPLEX ENTITY DATA

	public class DocumentPropertyValue implements Serializable
	{
		//# ENTITY DATA
		
		private String m_DocumentPropertyCode = null;
		private String m_DocumentPropertyValue = null;
		/**
		 * Child entries, packed by the same pack method below, so nesting goes as deep as callers
		 * build it.
		 */
		private ArrayList<DocumentPropertyValue> m_DocumentPropertyValues = new ArrayList<FolderDocumentObjectControl_SetUserPropertySheetRequest.DocumentPropertyValue>();

		//# EXECUTION SUPPORT

		public void reset()
		{
			m_DocumentPropertyCode = null;
			m_DocumentPropertyValue = null;
			m_DocumentPropertyValues.clear();
		}

		public void pack(XmlSerializer serializer, String id) throws XlException
		{
			try
			{
				// The element name comes from the caller, and both the top-level list and child
				// lists pass DocumentPropertyValues.
				serializer.startTag("", id);

				XlSerializationSupport.packAttribute(serializer, "DocumentPropertyCode", m_DocumentPropertyCode);
				XlSerializationSupport.packAttribute(serializer, "DocumentPropertyValue", m_DocumentPropertyValue);
				
				// As at the top level, no wrapper is written when there are no children.
				if (m_DocumentPropertyValues.size() > 0)
				{
					serializer.startTag("", "DocumentPropertyValues");

					for (DocumentPropertyValue documentPropertyValue : m_DocumentPropertyValues)
						documentPropertyValue.pack(serializer, "DocumentPropertyValues");
					
					serializer.endTag("", "DocumentPropertyValues");
				}

				serializer.endTag("", id);
			}
			catch (Exception exception)
			{
				// Errors from nested children are wrapped again here, so a deep failure arrives as
				// nested PackingFailed exceptions.
				throw new XlException(exception, XlMessagingExceptions.PackingFailed);
			}
		}

		//# PROPERTIES

		public boolean isNullDocumentPropertyCode()
		{
			return m_DocumentPropertyCode == null;
		}

		public String getDocumentPropertyCode() throws XlException
		{
			if (m_DocumentPropertyCode == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode");

			return m_DocumentPropertyCode;
		}

		public void setDocumentPropertyCode(String value)
		{
			m_DocumentPropertyCode = value;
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
			if (m_DocumentPropertyValue == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyValue");

			return m_DocumentPropertyValue;
		}

		public void setDocumentPropertyValue(String value)
		{
			m_DocumentPropertyValue = value;
		}

		public void resetDocumentPropertyValue()
		{
			m_DocumentPropertyValue = null;
		}

		public ArrayList<DocumentPropertyValue> getDocumentPropertyValues()
		{
			return m_DocumentPropertyValues;
		}
		
	}

}
