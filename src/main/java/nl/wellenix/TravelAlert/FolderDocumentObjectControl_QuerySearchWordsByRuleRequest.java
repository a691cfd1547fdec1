/*
 * Builds and sends the QuerySearchWordsByRule service request. Callers fill the code and
 * search-text fields and the Properties list, then call send. send posts this object through a
 * request made from the stored connection and returns the parsed
 * FolderDocumentObjectControl_QuerySearchWordsByRuleReply. pack writes the fields as children of
 * one QuerySearchWordsByRule element, in a fixed order. Fields stay null until set, and reset
 * returns all of them to null and empties the list, so one instance can be refilled and sent
 * again.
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

public class FolderDocumentObjectControl_QuerySearchWordsByRuleRequest implements IXlMessageRequest, Serializable
	{
	// Members
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_ItemSearchText = null;
	private String m_OrganisationCode = null;
	/**
	 * One code/value pair for the Properties list. Because it is a non-static inner class, it is
	 * created through a request instance, as in request.new Property(), then filled and added to
	 * getProperties().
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
			// Writes one element under the caller's name holding PropertyCode then PropertyValue.
			// A serializer failure comes out as an XlException carrying PackingFailed.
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
		 * Throws ElementIsNull with the field name instead of returning null; call
		 * isNullPropertyCode first when the value may be unset.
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
	 * getProperties hands out this same list, so pairs added through it are exactly what pack
	 * writes.
	 */
	private ArrayList<Property> m_Properties = new ArrayList<Property>();
	private String m_RuleCode = null;
	
	// Communication
	private transient XlConnection m_Connection = null;
	/**
	 * The connection is transient, so a deserialized copy has none and send() throws until send(c)
	 * supplies one.
	 */
	public FolderDocumentObjectControl_QuerySearchWordsByRuleRequest(XlConnection c) { m_Connection = c; }
	public FolderDocumentObjectControl_QuerySearchWordsByRuleReply send() throws XlException
		{
		// Fails with NoConnectionAvailable when no connection came from the constructor or from
		// send(c).
		if (m_Connection == null) { throw new XlException(XlMessagingExceptions.NoConnectionAvailable); }
		XlRequest request = m_Connection.createRequest();
		// Posts this request for operation QuerySearchWordsByRule on the given service path and
		// passes the result straight to the reply constructor. That constructor parses it before
		// send returns.
		return new FolderDocumentObjectControl_QuerySearchWordsByRuleReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl", "QuerySearchWordsByRule"));
		}
	public FolderDocumentObjectControl_QuerySearchWordsByRuleReply send(XlConnection c) throws XlException
		{
		// Replaces the stored connection, so later plain send() calls also use c.
		m_Connection = c;
		return send();
		}
	
	// Reset
	public void reset()
		{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_ItemSearchText = null;
		m_OrganisationCode = null;
		// The list is cleared in place rather than replaced, so a list obtained earlier from
		// getProperties is still the one packed.
		m_Properties.clear();
		m_RuleCode = null;
		}
		
	// Serialize
	public void pack(XmlSerializer x) throws XlException
		{
		try 
			{
			x.startTag("", "QuerySearchWordsByRule");
			XlSerializationSupport.packAttribute(x, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(x, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(x, "ItemSearchText", m_ItemSearchText);
			XlSerializationSupport.packAttribute(x, "OrganisationCode", m_OrganisationCode);
			// The Properties wrapper is written only when at least one pair exists. With two pairs
			// the output is a Properties element holding two child elements, each also named
			// Properties, written by Property.pack.
			if (m_Properties.size() > 0)
				{
				x.startTag("", "Properties");
				for (Property p : m_Properties) { p.pack(x, "Properties"); }
				x.endTag("", "Properties");
				}
			// Placing RuleCode after the list keeps the element order ApplicationCode, DeviceCode,
			// ItemSearchText, OrganisationCode, Properties, RuleCode.
			XlSerializationSupport.packAttribute(x, "RuleCode", m_RuleCode);
			x.endTag("", "QuerySearchWordsByRule");
			}
		catch (Exception e) { throw new XlException(e, XlMessagingExceptions.PackingFailed); }
		}
		
	// Properties
	// ApplicationCode
	public boolean isNullApplicationCode() { return m_ApplicationCode == null; }
	/**
	 * Like every getter in this class, this throws ElementIsNull naming the field while it is
	 * null; the matching isNull method tests without throwing.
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
	// ItemSearchText
	public boolean isNullItemSearchText() { return m_ItemSearchText == null; }
	public String getItemSearchText() throws XlException 
		{ 
		if (m_ItemSearchText == null) { throw new XlException(XlGenericExceptions.ElementIsNull, "ItemSearchText"); }
		return m_ItemSearchText; 
		}
	public void setItemSearchText(String v) { m_ItemSearchText = v; }
	public void resetItemSearchText() { m_ItemSearchText = null; }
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
	}
