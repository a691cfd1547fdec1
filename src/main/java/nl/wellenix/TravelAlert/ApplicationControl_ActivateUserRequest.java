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
 * Request for the ActivateUser operation. Field values are kept as strings until pack writes
 * them as child elements.
 */
public class ApplicationControl_ActivateUserRequest implements IXlMessageRequest, Serializable
	{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_DeviceModelName = null;
	private String m_DevicePushNotificationToken = null;
	private String m_DeviceType = null;
	private String m_UserCode = null;
	private String m_UserPassword = null;
	private ArrayList<Property> m_Properties = new ArrayList<Property>();
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient XlConnection m_Connection;

	/* Property, one item of a list in this request
	 */
	public class Property implements Serializable
		{
		private String m_PropertyCode = null;
		private String m_PropertyValue = null;

		/* Packs this item as an element named tagName
		 */
		public void pack(XmlSerializer xml, String tagName) throws XlException
			 {
			 try
				 {
				 xml.startTag("", tagName);
				 XlSerializationSupport.packAttribute(xml, "PropertyCode", m_PropertyCode);
				 XlSerializationSupport.packAttribute(xml, "PropertyValue", m_PropertyValue);
				 xml.endTag("", tagName);
				 }
			 catch (Exception e)
				 {
				 throw new XlException(e, XlMessagingExceptions.PackingFailed);
				 }
			 }

		/* Sets PropertyCode
		 */
		public void setPropertyCode(String value)
			 {
			 m_PropertyCode = value;
			 }

		/* Sets PropertyValue
		 */
		public void setPropertyValue(String value)
			 {
			 m_PropertyValue = value;
			 }
		}

	/* Constructor
	 */
	public ApplicationControl_ActivateUserRequest(XlConnection aConnection)
		 {
		 m_Connection = aConnection;
		 }

	/* Sends the request; the reply carries nothing the caller uses
	 */
	public void send() throws XlException
		 {
		 if (m_Connection == null)
			 {
			 throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			 }

		 XlRequest request = m_Connection.createRequest();
		 // The operation name is the element name that pack writes.
		 // A failure still comes back as an XlException.
		 request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "ActivateUser");
		 }

	/* Packs the request as its ActivateUser element, children in alphabetical order
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
			 {
			 xml.startTag("", "ActivateUser");
			 XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			 XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
			 XlSerializationSupport.packAttribute(xml, "DeviceModelName", m_DeviceModelName);
			 XlSerializationSupport.packAttribute(xml, "DevicePushNotificationToken", m_DevicePushNotificationToken);
			 XlSerializationSupport.packAttribute(xml, "DeviceType", m_DeviceType);
			 if (m_Properties.size() > 0)
				 {
				 xml.startTag("", "Properties");
				 for (Property property : m_Properties)
					 {
					 property.pack(xml, "Properties");
					 }
				 xml.endTag("", "Properties");
				 }
			 XlSerializationSupport.packAttribute(xml, "UserCode", m_UserCode);
			 XlSerializationSupport.packAttribute(xml, "UserPassword", m_UserPassword);
			 xml.endTag("", "ActivateUser");
			 }
		 catch (Exception e)
			 {
			 throw new XlException(e, XlMessagingExceptions.PackingFailed);
			 }
		 }

	/* Sets ApplicationCode
	 */
	public void setApplicationCode(String value)
		 {
		 m_ApplicationCode = value;
		 }

	/* Sets DeviceCode
	 */
	public void setDeviceCode(String value)
		 {
		 m_DeviceCode = value;
		 }

	/* Sets DeviceModelName
	 */
	public void setDeviceModelName(String value)
		 {
		 m_DeviceModelName = value;
		 }

	/* Sets DevicePushNotificationToken
	 */
	public void setDevicePushNotificationToken(String value)
		 {
		 m_DevicePushNotificationToken = value;
		 }

	/* Sets DeviceType
	 */
	public void setDeviceType(DeviceType value)
		 {
		 m_DeviceType = value.getValue().toString();
		 }

	/* Sets UserCode
	 */
	public void setUserCode(String value)
		 {
		 m_UserCode = value;
		 }

	/* Sets UserPassword
	 */
	public void setUserPassword(String value)
		 {
		 m_UserPassword = value;
		 }

	/* Returns the Properties list
	 */
	public ArrayList<Property> getProperties()
		 {
		 return m_Properties;
		 }
	}
