package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request for the GetUserPropertySheet operation. No caller reads its reply, so send()
 * returns nothing and only reports a failure by throwing.
 */
public class FolderDocumentObjectControl_GetUserPropertySheetRequest implements IXlMessageRequest, Serializable
{
	// Variables
	private transient XlConnection m_Connection;
	
	public FolderDocumentObjectControl_GetUserPropertySheetRequest(XlConnection connection)
	{
		m_Connection = connection;
	}
	
	public void send() throws XlException
	{
		if (m_Connection == null) throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		XlRequest request = m_Connection.createRequest();
		// The reply carries nothing a caller reads; a failure still throws.
		request.postServiceRequest(this,"/ErpFx/FolderDocumentObjectControlMgr/ErpFx.Document.Generic.FolderDocumentObjectControl","GetUserPropertySheet");
	}
	
	@Override
	public void pack(XmlSerializer serializer) throws XlException
	{
		try
		{
			serializer.startTag("","GetUserPropertySheet");
			serializer.endTag("","GetUserPropertySheet");
		}
		catch (Exception e)
		{
			throw new XlException(e,XlMessagingExceptions.PackingFailed);
		}
	}

}
