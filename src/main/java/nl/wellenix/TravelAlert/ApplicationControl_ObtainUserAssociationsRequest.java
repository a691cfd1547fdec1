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
 * Request for the ObtainUserAssociations operation. Field values are kept as strings until pack writes
 * them as child elements.
 */
public class ApplicationControl_ObtainUserAssociationsRequest implements IXlMessageRequest, Serializable
	{
	private String m_ApplicationCode = null;
	private String m_UserCode = null;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient XlConnection m_Connection;

	/* Constructor
	 */
	public ApplicationControl_ObtainUserAssociationsRequest(XlConnection aConnection)
		 {
		 m_Connection = aConnection;
		 }

	/* Sends the request
	 */
	public ApplicationControl_ObtainUserAssociationsReply send() throws XlException
		 {
		 if (m_Connection == null)
			 {
			 throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
			 }

		 XlRequest request = m_Connection.createRequest();
		 // The operation name is the element name that pack writes.
		 return new ApplicationControl_ObtainUserAssociationsReply(request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "ObtainUserAssociations"));
		 }

	/* Packs the request as its ObtainUserAssociations element, children in alphabetical order
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
			 {
			 xml.startTag("", "ObtainUserAssociations");
			 XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			 XlSerializationSupport.packAttribute(xml, "UserCode", m_UserCode);
			 xml.endTag("", "ObtainUserAssociations");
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

	/* Sets UserCode
	 */
	public void setUserCode(String value)
		 {
		 m_UserCode = value;
		 }
	}
