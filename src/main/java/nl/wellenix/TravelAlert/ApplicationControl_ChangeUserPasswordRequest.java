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
 * Request for the ChangeUserPassword operation. Field values are kept as strings until pack writes
 * them as child elements.
 */
public class ApplicationControl_ChangeUserPasswordRequest implements IXlMessageRequest, Serializable
	{
	private String m_ApplicationCode = null;
	private String m_NewUserPassword = null;
	private String m_UserCode = null;
	private String m_UserPassword = null;
	private String m_UserPasswordMode = null;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient XlConnection m_Connection;

	/* Constructor
	 */
	public ApplicationControl_ChangeUserPasswordRequest(XlConnection aConnection)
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
		 request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "ChangeUserPassword");
		 }

	/* Packs the request as its ChangeUserPassword element, children in alphabetical order
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
			 {
			 xml.startTag("", "ChangeUserPassword");
			 XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			 XlSerializationSupport.packAttribute(xml, "NewUserPassword", m_NewUserPassword);
			 XlSerializationSupport.packAttribute(xml, "UserCode", m_UserCode);
			 XlSerializationSupport.packAttribute(xml, "UserPassword", m_UserPassword);
			 XlSerializationSupport.packAttribute(xml, "UserPasswordMode", m_UserPasswordMode);
			 xml.endTag("", "ChangeUserPassword");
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

	/* Sets NewUserPassword
	 */
	public void setNewUserPassword(String value)
		 {
		 m_NewUserPassword = value;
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

	/* Sets UserPasswordMode
	 */
	public void setUserPasswordMode(UserPasswordMode value)
		 {
		 m_UserPasswordMode = value.getValue().toString();
		 }
	}
