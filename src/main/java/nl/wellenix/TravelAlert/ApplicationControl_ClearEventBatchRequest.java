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
 * Request for the ClearEventBatch operation. Field values are kept as strings until pack writes
 * them as child elements.
 */
public class ApplicationControl_ClearEventBatchRequest implements IXlMessageRequest, Serializable
	{
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_EventBatchId = null;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient XlConnection m_Connection;

	/* Constructor
	 */
	public ApplicationControl_ClearEventBatchRequest(XlConnection aConnection)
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
		 request.postServiceRequest(this, "/AppFx/ApplicationControlMgr/AppFx.Application.Generic.ApplicationControl", "ClearEventBatch");
		 }

	/* Packs the request as its ClearEventBatch element, children in alphabetical order
	 */
	@Override
	public void pack(XmlSerializer xml) throws XlException
		 {
		 try
			 {
			 xml.startTag("", "ClearEventBatch");
			 XlSerializationSupport.packAttribute(xml, "ApplicationCode", m_ApplicationCode);
			 XlSerializationSupport.packAttribute(xml, "DeviceCode", m_DeviceCode);
			 XlSerializationSupport.packAttribute(xml, "EventBatchId", m_EventBatchId);
			 xml.endTag("", "ClearEventBatch");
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

	/* Sets EventBatchId
	 */
	public void setEventBatchId(String value)
		 {
		 m_EventBatchId = value;
		 }
	}
