/*
 * Builds and sends the ReadSearchItemByRule service request. Callers set the codes, the rule and
 * the search item id, add Property pairs to the list, then call send. send posts this object
 * through a request from the stored connection and returns a
 * FolderDocumentObjectControl_ReadSearchItemByRuleReply already parsed from the response. pack
 * writes every field as a child of one ReadSearchItemByRule element in a fixed order. reset nulls
 * every field and empties the list, so an instance can be reused for another call.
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

public class FolderDocumentObjectControl_ReadSearchItemByRuleRequest implements IXlMessageRequest, Serializable
	{
	// Members
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_DocumentPropertyCode = null;
	private String m_OrganisationCode = null;
	/**
	 * A code/value pair for the Properties list. As a non-static inner class it needs an enclosing
	 * request, as in request.new Property(). Fill it, then add it to getProperties().
	 */
	public class Property implements Serializable
		{
		// Members
		private String m_PropertyCode = null;
		private String m_PropertyValue = null;
		
		// Reset
		public void reset()
			{
			m_PropertyCode = null;
			m_PropertyValue = null;
			}
			
		// Serialize
		public void pack(XmlSerializer x, String name) throws XlException
			{
			// Emits one element with the caller's name containing PropertyCode then PropertyValue.
			// Any serializer error is rethrown as an XlException with PackingFailed.
			try 
				{ 
				x.startTag("", name);
				XlSerializationSupport.packAttribute(x, "PropertyCode", m_PropertyCode);
				XlSerializationSupport.packAttribute(x, "PropertyValue", m_PropertyValue);
				x.endTag("", name);
				}
			catch (Exception e) { throw new XlException(e, XlMessagingExceptions.PackingFailed); }
			}
			
		// Properties
		// PropertyCode
		public boolean isNullPropertyCode() { return m_PropertyCode == null; }
		/**
		 * Throws ElementIsNull naming the field rather than returning null; isNullPropertyCode
		 * checks the same condition without throwing.
		 */
		public String getPropertyCode() throws XlException 
			{ 
			if (m_PropertyCode == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyCode"); }
			return m_PropertyCode; 
			}
		public void setPropertyCode(String v) { m_PropertyCode = v; }
		public void resetPropertyCode() { m_PropertyCode = null; }
		// PropertyValue
		public boolean isNullPropertyValue() { return m_PropertyValue == null; }
		public String getPropertyValue() throws XlException 
			{ 
			if (m_PropertyValue == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyValue"); }
			return m_PropertyValue; 
			}
		public void setPropertyValue(String v) { m_PropertyValue = v; }
		public void resetPropertyValue() { m_PropertyValue = null; }
		}
	/**
	 * The list returned by getProperties is this object itself, so edits made through it change
	 * what pack sends.
	 */
	private ArrayList<Property> m_Properties = new ArrayList<Property>();
	private String m_RuleCode = null;
	private String m_SearchItemId = null;
	
	// Communication
	private transient XlConnection m_Connection = null;
	/**
	 * The stored connection is transient: after deserialization it is null, and send() throws
	 * until send(c) provides a new one.
	 */
	public FolderDocumentObjectControl_ReadSearchItemByRuleRequest(XlConnection c) { m_Connection = c; }
	public FolderDocumentObjectControl_ReadSearchItemByRuleReply send() throws XlException
		{
		// Throws NoConnectionAvailable when neither the constructor nor send(c) supplied a
		// connection.
		if (m_Connection == null) { throw new XlException(XlMessagingExceptions.NoConnectionAvailable); }
		XlRequest request = m_Connection.createRequest();
		// Posts this request for operation ReadSearchItemByRule on the given service path. The
		// result goes directly into the reply constructor, which parses it before returning.
		return new FolderDocumentObjectControl_ReadSearchItemByRuleReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl", "ReadSearchItemByRule"));
		}
	public FolderDocumentObjectControl_ReadSearchItemByRuleReply send(XlConnection c) throws XlException
		{
		// Stores c as the connection, so it is also used by any later plain send().
		m_Connection = c;
		return send();
		}
	
	// Reset
	public void reset()
		{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_DocumentPropertyCode = null;
		m_OrganisationCode = null;
		// Clearing in place keeps any reference previously taken from getProperties pointing at
		// the list that pack uses.
		m_Properties.clear();
		m_RuleCode = null;
		m_SearchItemId = null;
		}
		
	// Serialize
	public void pack(XmlSerializer x) throws XlException
		{
		try 
			{
			x.startTag("", "ReadSearchItemByRule");
			XlSerializationSupport.packAttribute(x, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(x, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(x, "DocumentPropertyCode", m_DocumentPropertyCode);
			XlSerializationSupport.packAttribute(x, "OrganisationCode", m_OrganisationCode);
			// An empty list writes no Properties wrapper at all. With one pair the output is a
			// Properties element wrapping one child that is also named Properties.
			if (m_Properties.size() > 0)
				{
				x.startTag("", "Properties");
				for (Property p : m_Properties) { p.pack(x, "Properties"); }
				x.endTag("", "Properties");
				}
			XlSerializationSupport.packAttribute(x, "RuleCode", m_RuleCode);
			// SearchItemId is written last, giving the order ApplicationCode, DeviceCode,
			// DocumentPropertyCode, OrganisationCode, Properties, RuleCode, SearchItemId.
			XlSerializationSupport.packAttribute(x, "SearchItemId", m_SearchItemId);
			x.endTag("", "ReadSearchItemByRule");
			}
		catch (Exception e) { throw new XlException(e, XlMessagingExceptions.PackingFailed); }
		}
		
	// Properties
	// ApplicationCode
	public boolean isNullApplicationCode() { return m_ApplicationCode == null; }
	/**
	 * Every getter in this class follows this rule: ElementIsNull with the field name while the
	 * field is null, so test with the isNull method first.
	 */
	public String getApplicationCode() throws XlException 
		{ 
		if (m_ApplicationCode == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode"); }
		return m_ApplicationCode; 
		}
	public void setApplicationCode(String v) { m_ApplicationCode = v; }
	public void resetApplicationCode() { m_ApplicationCode = null; }
	// DeviceCode
	public boolean isNullDeviceCode() { return m_DeviceCode == null; }
	public String getDeviceCode() throws XlException 
		{ 
		if (m_DeviceCode == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode"); }
		return m_DeviceCode; 
		}
	public void setDeviceCode(String v) { m_DeviceCode = v; }
	public void resetDeviceCode() { m_DeviceCode = null; }
	// DocumentPropertyCode
	public boolean isNullDocumentPropertyCode() { return m_DocumentPropertyCode == null; }
	public String getDocumentPropertyCode() throws XlException 
		{ 
		if (m_DocumentPropertyCode == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentPropertyCode"); }
		return m_DocumentPropertyCode; 
		}
	public void setDocumentPropertyCode(String v) { m_DocumentPropertyCode = v; }
	public void resetDocumentPropertyCode() { m_DocumentPropertyCode = null; }
	// OrganisationCode
	public boolean isNullOrganisationCode() { return m_OrganisationCode == null; }
	public String getOrganisationCode() throws XlException 
		{ 
		if (m_OrganisationCode == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode"); }
		return m_OrganisationCode; 
		}
	public void setOrganisationCode(String v) { m_OrganisationCode = v; }
	public void resetOrganisationCode() { m_OrganisationCode = null; }
	// Properties
	public ArrayList<Property> getProperties() { return m_Properties; }
	// RuleCode
	public boolean isNullRuleCode() { return m_RuleCode == null; }
	public String getRuleCode() throws XlException 
		{ 
		if (m_RuleCode == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "RuleCode"); }
		return m_RuleCode; 
		}
	public void setRuleCode(String v) { m_RuleCode = v; }
	public void resetRuleCode() { m_RuleCode = null; }
	// SearchItemId
	public boolean isNullSearchItemId() { return m_SearchItemId == null; }
	public String getSearchItemId() throws XlException 
		{ 
		if (m_SearchItemId == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "SearchItemId"); }
		return m_SearchItemId; 
		}
	public void setSearchItemId(String v) { m_SearchItemId = v; }
	public void resetSearchItemId() { m_SearchItemId = null; }
	}
