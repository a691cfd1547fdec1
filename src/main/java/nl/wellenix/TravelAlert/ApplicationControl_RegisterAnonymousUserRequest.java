package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request for the RegisterAnonymousUser operation. Field values are kept as strings until pack writes
 * them as child elements.
 */
public class ApplicationControl_RegisterAnonymousUserRequest implements IXlMessageRequest, Serializable
	{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_DeviceModelName = null;
	private String m_DevicePushNotificationToken = null;
	private String m_DeviceType = null;
	private String m_UserAssociationToken = null;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient XlConnection m_Connection;

	/* Constructor
	 */
	public ApplicationControl_RegisterAnonymousUserRequest(XlConnection aConnection)
		 {
		 m_Connection = aConnection;
		 }

	/* Sends the request
	 */
	public ApplicationControl_RegisterAnonymousUserReply send() throws XlException
		 {
		 if (m_Connection == null)
			 {
			 throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			 }

		 XlRequest request = m_Connection.createRequest();
		 // The operation name is the element name that pack writes.
		 return new ApplicationControl_RegisterAnonymousUserReply(request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "RegisterAnonymousUser"));
		 }

	/* Packs the request as its RegisterAnonymousUser element, children in alphabetical order
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
			 {
			 xml.startTag("", "RegisterAnonymousUser");
			 XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			 XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
			 XlSerializationSupport.packAttribute(xml, "DeviceModelName", m_DeviceModelName);
			 XlSerializationSupport.packAttribute(xml, "DevicePushNotificationToken", m_DevicePushNotificationToken);
			 XlSerializationSupport.packAttribute(xml, "DeviceType", m_DeviceType);
			 XlSerializationSupport.packAttribute(xml, "UserAssociationToken", m_UserAssociationToken);
			 xml.endTag("", "RegisterAnonymousUser");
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

	/* Sets UserAssociationToken
	 */
	public void setUserAssociationToken(String value)
		 {
		 m_UserAssociationToken = value;
		 }
	}
