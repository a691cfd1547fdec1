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
 * Request for the CheckUserEMailAddress operation. Field values are kept as strings until pack writes
 * them as child elements.
 */
public class ApplicationControl_CheckUserEMailAddressRequest implements IXlMessageRequest, Serializable
	{
	private String m_ApplicationCode = null;
	private String m_UserEMailAddress = null;
	private String m_UserPassword = null;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient XlConnection m_Connection;

	/* Constructor
	 */
	public ApplicationControl_CheckUserEMailAddressRequest(XlConnection aConnection)
		 {
		 m_Connection = aConnection;
		 }

	/* Sends the request
	 */
	public ApplicationControl_CheckUserEMailAddressReply send() throws XlException
		 {
		 if (m_Connection == null)
			 {
			 throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			 }

		 XlRequest request = m_Connection.createRequest();
		 // The operation name is the element name that pack writes.
		 return new ApplicationControl_CheckUserEMailAddressReply(request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "CheckUserEMailAddress"));
		 }

	/* Packs the request as its CheckUserEMailAddress element, children in alphabetical order
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
			 {
			 xml.startTag("", "CheckUserEMailAddress");
			 XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			 XlSerializationSupport.packAttribute(xml, "UserEMailAddress", m_UserEMailAddress);
			 XlSerializationSupport.packAttribute(xml, "UserPassword", m_UserPassword);
			 xml.endTag("", "CheckUserEMailAddress");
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

	/* Sets UserEMailAddress
	 */
	public void setUserEMailAddress(String value)
		 {
		 m_UserEMailAddress = value;
		 }

	/* Sets UserPassword
	 */
	public void setUserPassword(String value)
		 {
		 m_UserPassword = value;
		 }
	}
