/*
 * Builds and posts a RegisterAllItemsAsRead service request with four optional string fields:
 * application code, device code, folder id and organisation code. send() needs a connection; it
 * creates an XlRequest from that connection, posts this object with the operation name, and wraps
 * the result in a FolderDocumentControl_RegisterAllItemsAsReadReply. pack() writes the fields
 * under one RegisterAllItemsAsRead element. reset() sets all four fields back to null so the
 * object can be reused.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

// Implement request as POSTable structure
public class FolderDocumentControl_RegisterAllItemsAsReadRequest implements IXlMessageRequest, Serializable
{

	/**
	 * Transient, so after Java deserialization this is null, and plain send() throws
	 * NoConnectionAvailable until send(XlConnection) sets a connection.
	 */
	private transient XlConnection m_Connection;
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	private String m_FolderId = null;
	private String m_OrganisationCode = null;

	// Construct the request using a connection (when a reference used request uses connection as it's enclosing scope.)
	public FolderDocumentControl_RegisterAllItemsAsReadRequest (final XlConnection Connection)
	{
		m_Connection = Connection;
	}

	// Send request 
	public FolderDocumentControl_RegisterAllItemsAsReadReply send () throws XlException 
	{
		if (m_Connection != null)
		{
			XlRequest WsRequest = m_Connection.createRequest();
			// Each send creates its own XlRequest and posts this object as an IXlMessageRequest,
			// together with the service path and the operation name.
			return new FolderDocumentControl_RegisterAllItemsAsReadReply (WsRequest.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "RegisterAllItemsAsRead"));
		}
		else 
		{
			throw new XlException (XlMessagingExceptions.NoConnectionAvailable);
		}
	}

	public FolderDocumentControl_RegisterAllItemsAsReadReply send (final XlConnection NewConnection) throws XlException
	{
		// Replaces the stored connection for this send and for later ones, then delegates to
		// send().
		m_Connection = NewConnection;
		return send();
	}

	// Reset the request to an unassigned state for re-use.
	public void reset ()
	{
		 // The connection is kept, so a reset request can be filled and sent again on the same
		 // connection.
		 m_ApplicationCode = null;
		 m_DeviceCode = null;
		 m_FolderId = null;
		 m_OrganisationCode = null;
		 
	}

	// Implement the packing of the requests XML structure
	@Override
	public void pack (final XmlSerializer PackStream) throws XlException
	{
		try
		{
			 // Fields are written in alphabetical order of their names, and each one is passed to
			 // packAttribute even when it is null.
			 PackStream.startTag("","RegisterAllItemsAsRead");
			 XlSerializationSupport.packAttribute(PackStream,"ApplicationCode",m_ApplicationCode);
			 XlSerializationSupport.packAttribute(PackStream,"DeviceCode",m_DeviceCode);
			 XlSerializationSupport.packAttribute(PackStream,"FolderId",m_FolderId);
			 XlSerializationSupport.packAttribute(PackStream,"OrganisationCode",m_OrganisationCode);
			 PackStream.endTag ("","RegisterAllItemsAsRead");
		}
		catch (Exception e)
		{
			// Any packing failure is wrapped as PackingFailed, with the cause kept.
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	public boolean isNullApplicationCode ()
	{
		return m_ApplicationCode == null;
	}
	/**
	 * An unset value throws ElementIsNull naming the field; call isNullApplicationCode first to
	 * test without an exception.
	 */
	public String getApplicationCode () throws XlException
	{
		if (m_ApplicationCode == null)
			throw new XlException( XlGenericExceptions.ElementIsNull, "ApplicationCode");
		else return m_ApplicationCode;
	}
	public void setApplicationCode (final String SetValue)
	{
		m_ApplicationCode = SetValue;
	}
	public void resetApplicationCode ()
	{
		m_ApplicationCode = null;
	}
	public boolean isNullDeviceCode ()
	{
		return m_DeviceCode == null;
	}
	public String getDeviceCode () throws XlException
	{
		if (m_DeviceCode == null)
			throw new XlException( XlGenericExceptions.ElementIsNull, "DeviceCode");
		else return m_DeviceCode;
	}
	public void setDeviceCode (final String SetValue)
	{
		m_DeviceCode = SetValue;
	}
	public void resetDeviceCode ()
	{
		m_DeviceCode = null;
	}
	public boolean isNullFolderId ()
	{
		return m_FolderId == null;
	}
	public String getFolderId () throws XlException
	{
		if (m_FolderId == null)
			throw new XlException( XlGenericExceptions.ElementIsNull, "FolderId");
		else return m_FolderId;
	}
	public void setFolderId (final String SetValue)
	{
		m_FolderId = SetValue;
	}
	public void resetFolderId ()
	{
		m_FolderId = null;
	}
	public boolean isNullOrganisationCode ()
	{
		return m_OrganisationCode == null;
	}
	public String getOrganisationCode () throws XlException
	{
		if (m_OrganisationCode == null)
			throw new XlException( XlGenericExceptions.ElementIsNull, "OrganisationCode");
		else return m_OrganisationCode;
	}
	public void setOrganisationCode (final String SetValue)
	{
		m_OrganisationCode = SetValue;
	}
	public void resetOrganisationCode ()
	{
		m_OrganisationCode = null;
	}

}
