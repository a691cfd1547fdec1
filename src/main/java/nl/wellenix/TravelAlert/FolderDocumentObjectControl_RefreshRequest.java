/*
 * Sends a Refresh call that carries no data and wraps the parsed answer in a
 * FolderDocumentObjectControl_RefreshReply; pack writes only an empty Refresh element.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request for the Refresh operation. Only the interface's factory creates it, so it
 * carries no fields.
 */
public class FolderDocumentObjectControl_RefreshRequest implements IXlMessageRequest, Serializable
{
	// Variables
	private transient XlConnection m_Connection;
	
	public FolderDocumentObjectControl_RefreshRequest(XlConnection connection)
	{
		m_Connection = connection;
	}
	
	public FolderDocumentObjectControl_RefreshReply send() throws XlException
	{
		// The connection is transient, so a deserialized request has none and fails here before
		// any request is created.
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		// The reply constructor unpacks the parser returned by postServiceRequest before send
		// returns.
		return new FolderDocumentObjectControl_RefreshReply(request.postServiceRequest(this,"/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl","Refresh"));
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("","Refresh");
			serializer.endTag("","Refresh");
		}
		catch (Exception e)
		{
			// Any serializer failure is rethrown as an XlException with PackingFailed, keeping the
			// cause.
			throw new XlException(e,XlMessagingExceptions.PackingFailed);
		}
	}

}
