/*
 * Builds a "QueryByRule" request for the folder document object control service, sends it over an
 * XlConnection and wraps the answer in a reply object. Callers fill the optional fields and the
 * Property list through setters and getProperties(), then call send(). send() hands this object to
 * the connection's XlRequest, which calls pack() to write the fields as XML. Every field is kept
 * as a String where null means unset, and reset() returns the request to that empty state for
 * reuse.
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

public class FolderDocumentObjectControl_QueryByRuleRequest implements IXlMessageRequest , Serializable
{
	/**
	 * Each value stays null until its setter runs; the getters throw ElementIsNull for a null
	 * field, so callers check the matching isNull method first.
	 */
	private String m_ApplicationCode=null;
	private String m_DeviceCode=null;
	private String m_ItemSearchText=null;
	/**
	 * Numeric limits are kept as the decimal text of a Long, so setMaxRowCount(50L) stores "50"
	 * and getMaxRowCount() parses it back to 50.
	 */
	private String m_MaxRowCount=null;
	private String m_OrganisationCode=null;
	/**
	 * Created once and only cleared afterwards, so a reference from getProperties() stays tied to
	 * this request.
	 */
	private ArrayList<Property> m_Properties = new ArrayList<Property>();
	private String m_RuleCode=null;
	private String m_SkipRowCount=null;

    /**
     * Transient, so Java serialization does not write it; a deserialized request has a null
     * connection and needs send(connection).
     */
    private transient XlConnection m_Connection;

    /**
     * @constructor
     */
    public FolderDocumentObjectControl_QueryByRuleRequest(XlConnection connection)
    {
        // A null connection is accepted here; the check happens only when send() runs.
        m_Connection = connection;
    }	
	/**
	 * @class		Property
	 */
	public class Property implements Serializable
	{
		/**
		 * Property is a non-static inner class, so an instance needs an enclosing request
		 * (request.new Property()) and is added to the list from getProperties().
		 */
		private String m_PropertyCode=null;
		private String m_PropertyValue=null;

		/**
		 * @method		reset
		 */
		public void reset()
		{
			m_PropertyCode=null;
			m_PropertyValue=null;
		}
		
		/**
		 * @method		pack
		 */
		public void pack(XmlSerializer xml, String name) throws XlException
		{
			try
			{
				// The element name comes from the caller; the outer pack() passes "Properties" for
				// every item.
				xml.startTag("", name);

				XlSerializationSupport.packAttribute(xml, "PropertyCode", m_PropertyCode);
				XlSerializationSupport.packAttribute(xml, "PropertyValue", m_PropertyValue);
	
				xml.endTag("", name);
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}			
		}
		/**
		 * @method		isNullPropertyCode
		 */
		public boolean isNullPropertyCode()
		{
			return (this.m_PropertyCode==null);
		}
		/**
		 * @method		getPropertyCode
		 */
		public String getPropertyCode() throws XlException
		{
			// Null means the code was never set or was reset, and is reported as an XlException
			// rather than returned.
			if (m_PropertyCode==null) throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyCode");
			return m_PropertyCode;
		}
		/**
		 * @method		setPropertyCode
		 */
		public void setPropertyCode(String propertyCode)
		{
			m_PropertyCode=propertyCode;
		}
		/**
		 * @method		resetPropertyCode
		 */
		public void resetPropertyCode()
		{
			m_PropertyCode=null;
		}
		/**
		 * @method		isNullPropertyValue
		 */
		public boolean isNullPropertyValue()
		{
			return (this.m_PropertyValue==null);
		}
		/**
		 * @method		getPropertyValue
		 */
		public String getPropertyValue() throws XlException
		{
			if (m_PropertyValue==null) throw new XlException(XlGenericExceptions.ElementIsNull, "PropertyValue");
			return m_PropertyValue;
		}
		/**
		 * @method		setPropertyValue
		 */
		public void setPropertyValue(String propertyValue)
		{
			m_PropertyValue=propertyValue;
		}
		/**
		 * @method		resetPropertyValue
		 */
		public void resetPropertyValue()
		{
			m_PropertyValue=null;
		}
	}
	/**
	 * @method		send
	 */
	public FolderDocumentObjectControl_QueryByRuleReply send() throws XlException
	{
		// Also reached after deserialization, because the transient connection is null then.
		if(m_Connection==null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request=m_Connection.createRequest();
		// The service path and operation name are fixed, so every request of this type goes to the
		// same QueryByRule operation; the reply is built from what postServiceRequest returns.
		return new FolderDocumentObjectControl_QueryByRuleReply(request.postServiceRequest(this, "/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl", "QueryByRule"));
	}
    /**
     * @method      send
     */
    public FolderDocumentObjectControl_QueryByRuleReply send(XlConnection connection) throws XlException
    {
        // The new connection is kept, so later calls to send() without an argument reuse it.
        m_Connection=connection;
        return send();
    }
	/**
	 * @method		reset
	 */
	public void reset()
	{
		m_ApplicationCode=null;
		m_DeviceCode=null;
		m_ItemSearchText=null;
		m_MaxRowCount=null;
		m_OrganisationCode=null;
		// clear() rather than a new list keeps earlier getProperties() references valid; they now
		// see an empty list.
		m_Properties.clear();
		m_RuleCode=null;
		m_SkipRowCount=null;
	}
	
	/**
	 * @method		pack
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
	{
		try
		{
			xml.startTag("", "QueryByRule");

			XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
			XlSerializationSupport.packAttribute(xml, "ItemSearchText", m_ItemSearchText);
			XlSerializationSupport.packAttribute(xml, "MaxRowCount", m_MaxRowCount);
			XlSerializationSupport.packAttribute(xml, "OrganisationCode", m_OrganisationCode);

			// An empty list writes no Properties element at all, not an empty wrapper.
			if (m_Properties.size()>0)
			{
				xml.startTag("", "Properties");
				for(Property item : m_Properties)
				{
					// Items are written inside the wrapper with the same tag name, so two items
					// give a Properties element holding two Properties elements.
					item.pack(xml, "Properties");
				}
				xml.endTag("", "Properties");
			}
			// Elements are written in the order of these calls, with the Properties block between
			// OrganisationCode and RuleCode.
			XlSerializationSupport.packAttribute(xml, "RuleCode", m_RuleCode);
			XlSerializationSupport.packAttribute(xml, "SkipRowCount", m_SkipRowCount);

			xml.endTag("", "QueryByRule");
		}
		catch (Exception e)
		{
			// Any failure, including a serializer I/O error, is rethrown as PackingFailed with the
			// cause attached.
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	/**
	 * @method		isNullApplicationCode
	 */
	public boolean isNullApplicationCode()
	{
		return (this.m_ApplicationCode==null);
	}
	/**
	 * @method		getApplicationCode
	 */
	public String getApplicationCode() throws XlException
	{
		if (m_ApplicationCode==null) throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		return m_ApplicationCode;
	}
	/**
	 * @method		setApplicationCode
	 */
	public void setApplicationCode(String applicationCode)
	{
		m_ApplicationCode=applicationCode;
	}
	/**
	 * @method		resetApplicationCode
	 */
	public void resetApplicationCode()
	{
		m_ApplicationCode=null;
	}
	/**
	 * @method		isNullDeviceCode
	 */
	public boolean isNullDeviceCode()
	{
		return (this.m_DeviceCode==null);
	}
	/**
	 * @method		getDeviceCode
	 */
	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode==null) throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		return m_DeviceCode;
	}
	/**
	 * @method		setDeviceCode
	 */
	public void setDeviceCode(String deviceCode)
	{
		m_DeviceCode=deviceCode;
	}
	/**
	 * @method		resetDeviceCode
	 */
	public void resetDeviceCode()
	{
		m_DeviceCode=null;
	}
	/**
	 * @method		isNullItemSearchText
	 */
	public boolean isNullItemSearchText()
	{
		return (this.m_ItemSearchText==null);
	}
	/**
	 * @method		getItemSearchText
	 */
	public String getItemSearchText() throws XlException
	{
		if (m_ItemSearchText==null) throw new XlException(XlGenericExceptions.ElementIsNull, "ItemSearchText");
		return m_ItemSearchText;
	}
	/**
	 * @method		setItemSearchText
	 */
	public void setItemSearchText(String itemSearchText)
	{
		m_ItemSearchText=itemSearchText;
	}
	/**
	 * @method		resetItemSearchText
	 */
	public void resetItemSearchText()
	{
		m_ItemSearchText=null;
	}
	/**
	 * @method		isNullMaxRowCount
	 */
	public boolean isNullMaxRowCount()
	{
		return (this.m_MaxRowCount==null);
	}
	/**
	 * @method		getMaxRowCount
	 */
	public Long getMaxRowCount() throws XlException
	{
		if (m_MaxRowCount==null) throw new XlException(XlGenericExceptions.ElementIsNull, "MaxRowCount");
		// new Long(String) throws NumberFormatException if the text is not a decimal integer; the
		// setter only stores Long.toString() output.
		return new Long (m_MaxRowCount);
	}
	/**
	 * @method		setMaxRowCount
	 */
	public void setMaxRowCount(Long maxRowCount)
	{
		// A null argument throws NullPointerException from toString(); use resetMaxRowCount() to
		// clear the value.
		m_MaxRowCount=maxRowCount.toString();
	}
	/**
	 * @method		resetMaxRowCount
	 */
	public void resetMaxRowCount()
	{
		m_MaxRowCount=null;
	}
	/**
	 * @method		isNullOrganisationCode
	 */
	public boolean isNullOrganisationCode()
	{
		return (this.m_OrganisationCode==null);
	}
	/**
	 * @method		getOrganisationCode
	 */
	public String getOrganisationCode() throws XlException
	{
		if (m_OrganisationCode==null) throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
		return m_OrganisationCode;
	}
	/**
	 * @method		setOrganisationCode
	 */
	public void setOrganisationCode(String organisationCode)
	{
		m_OrganisationCode=organisationCode;
	}
	/**
	 * @method		resetOrganisationCode
	 */
	public void resetOrganisationCode()
	{
		m_OrganisationCode=null;
	}
	/**
	 * @method		getProperties
	 */
	public ArrayList<Property> getProperties()
	{
		// Returns the live list, so additions and removals change what pack() writes.
		return m_Properties;
	}
	/**
	 * @method		isNullRuleCode
	 */
	public boolean isNullRuleCode()
	{
		return (this.m_RuleCode==null);
	}
	/**
	 * @method		getRuleCode
	 */
	public String getRuleCode() throws XlException
	{
		if (m_RuleCode==null) throw new XlException(XlGenericExceptions.ElementIsNull, "RuleCode");
		return m_RuleCode;
	}
	/**
	 * @method		setRuleCode
	 */
	public void setRuleCode(String ruleCode)
	{
		m_RuleCode=ruleCode;
	}
	/**
	 * @method		resetRuleCode
	 */
	public void resetRuleCode()
	{
		m_RuleCode=null;
	}
	/**
	 * @method		isNullSkipRowCount
	 */
	public boolean isNullSkipRowCount()
	{
		return (this.m_SkipRowCount==null);
	}
	/**
	 * @method		getSkipRowCount
	 */
	public Long getSkipRowCount() throws XlException
	{
		if (m_SkipRowCount==null) throw new XlException(XlGenericExceptions.ElementIsNull, "SkipRowCount");
		return new Long (m_SkipRowCount);
	}
	/**
	 * @method		setSkipRowCount
	 */
	public void setSkipRowCount(Long skipRowCount)
	{
		// Same rule as setMaxRowCount: null throws, and 0L is stored as "0".
		m_SkipRowCount=skipRowCount.toString();
	}
	/**
	 * @method		resetSkipRowCount
	 */
	public void resetSkipRowCount()
	{
		m_SkipRowCount=null;
	}
}
