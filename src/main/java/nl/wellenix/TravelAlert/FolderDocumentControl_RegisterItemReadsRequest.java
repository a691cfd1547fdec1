/*
 * Builds and posts a RegisterItemReads service request. Besides the application, device and
 * organisation codes, it carries a list of FolderItemRead entries, each naming an item, its type
 * and a read timestamp. send() creates an XlRequest from the connection, posts this object with
 * the operation name, and wraps the result in a FolderDocumentControl_RegisterItemReadsReply.
 * pack() writes the codes and, when the list is not empty, a wrapper element holding one element
 * per entry. All values are held as strings, with null meaning unassigned; timestamps use the text
 * form yyyy/MM/dd HH:mm:ss:SSS in the default time zone.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

// Implement request as POSTable structure
public class FolderDocumentControl_RegisterItemReadsRequest implements IXlMessageRequest, Serializable
{

	/**
	 * Transient, so after Java deserialization send() throws NoConnectionAvailable unless
	 * send(XlConnection) is used.
	 */
	private transient XlConnection m_Connection;
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	/**
	 * Shared with callers through getFolderItemReads; reset() only clears this list and never
	 * replaces it.
	 */
	private ArrayList<FolderItemRead> m_FolderItemReads = new ArrayList<FolderItemRead>();
	private String m_OrganisationCode = null;

	// Construct the request using a connection (when a reference used request uses connection as it's enclosing scope.)
	public FolderDocumentControl_RegisterItemReadsRequest (final XlConnection Connection)
	{
		m_Connection = Connection;
	}

	// Send request 
	public FolderDocumentControl_RegisterItemReadsReply send () throws XlException 
	{
		if (m_Connection != null)
		{
			XlRequest WsRequest = m_Connection.createRequest();
			// The operation name RegisterItemReads selects the call on the service path, and a new
			// XlRequest is created for each send.
			return new FolderDocumentControl_RegisterItemReadsReply (WsRequest.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "RegisterItemReads"));
		}
		else 
		{
			throw new XlException (XlMessagingExceptions.NoConnectionAvailable);
		}
	}

	public FolderDocumentControl_RegisterItemReadsReply send (final XlConnection NewConnection) throws XlException
	{
		// The new connection is kept for later sends as well.
		m_Connection = NewConnection;
		return send();
	}

	// Reset the request to an unassigned state for re-use.
	public void reset ()
	{
		 m_ApplicationCode = null;
		 m_DeviceCode = null;
		 m_FolderItemReads.clear();
		 m_OrganisationCode = null;
		 
	}

	// Implement the packing of the requests XML structure
	@Override
	public void pack (final XmlSerializer PackStream) throws XlException
	{
		try
		{
			 PackStream.startTag("","RegisterItemReads");
			 XlSerializationSupport.packAttribute(PackStream,"ApplicationCode",m_ApplicationCode);
			 XlSerializationSupport.packAttribute(PackStream,"DeviceCode",m_DeviceCode);
			// Empty collections are left out of the XML
			if (m_FolderItemReads.size() > 0)
			{
				// With two entries this writes a FolderItemReads element holding two
				// FolderItemReads elements, one per entry in list order.
				PackStream.startTag ("","FolderItemReads");
				for (FolderItemRead BusinessItem : m_FolderItemReads)
				{
					BusinessItem.pack (PackStream, "FolderItemReads");
				}
				PackStream.endTag ("","FolderItemReads");
			}
			 XlSerializationSupport.packAttribute(PackStream,"OrganisationCode",m_OrganisationCode);
			 PackStream.endTag ("","RegisterItemReads");
		}
		catch (Exception e)
		{
			// Any serializer or entry failure becomes PackingFailed, with the cause kept.
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	public boolean isNullApplicationCode ()
	{
		return m_ApplicationCode == null;
	}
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
	/**
	 * Returns the live list; entries are inner-class instances, created as request.new
	 * FolderItemRead() and added here.
	 */
	public ArrayList<FolderItemRead> getFolderItemReads ()
	{
		return m_FolderItemReads;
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

	public class FolderItemRead implements Serializable
	{

		private String m_FolderItemId = null;
		/**
		 * Text in the form yyyy/MM/dd HH:mm:ss:SSS, or null while unassigned.
		 */
		private String m_FolderItemReadTimestamp = null;
		private String m_FolderItemType = null;

		// Reset the structure to an unassigned state for re-use.
		public void reset ()
		{
			 m_FolderItemId = null;
			 m_FolderItemReadTimestamp = null;
			 m_FolderItemType = null;
			 
		}

		// Implement the packing of the structures XML structure
		public void pack (final XmlSerializer PackStream, final String TagName) throws XlException
		{
			try
			{
				 PackStream.startTag("",TagName);
				 XlSerializationSupport.packAttribute(PackStream,"FolderItemId",m_FolderItemId);
				 XlSerializationSupport.packAttribute(PackStream,"FolderItemReadTimestamp",m_FolderItemReadTimestamp);
				 XlSerializationSupport.packAttribute(PackStream,"FolderItemType",m_FolderItemType);
				 PackStream.endTag("",TagName);
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		}
		public boolean isNullFolderItemId ()
		{
			return m_FolderItemId == null;
		}
		public String getFolderItemId () throws XlException
		{
			if (m_FolderItemId == null)
				throw new XlException( XlGenericExceptions.ElementIsNull, "FolderItemId");
			else return m_FolderItemId;
		}
		public void setFolderItemId (final String SetValue)
		{
			m_FolderItemId = SetValue;
		}
		public void resetFolderItemId ()
		{
			m_FolderItemId = null;
		}
		public boolean isNullFolderItemReadTimestamp ()
		{
			return m_FolderItemReadTimestamp == null;
		}
		public Date getFolderItemReadTimestamp () throws XlException
		{
			if (m_FolderItemReadTimestamp == null)
				throw new XlException( XlGenericExceptions.ElementIsNull, "FolderItemReadTimestamp");
			else
			{
				try 
				{
					// A new formatter is made on each call because SimpleDateFormat instances are
					// not safe to share across threads; parsing uses the default time zone.
					SimpleDateFormat StringToDateFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
					return StringToDateFormat.parse(m_FolderItemReadTimestamp);
				}
				catch (Exception e)
				{
					// Unparseable text is reported as InvalidDateTimeValue carrying the raw
					// string, and the parse exception itself is not attached.
					throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_FolderItemReadTimestamp);
				}
			}
		}
		public void setFolderItemReadTimestamp (final Date SetValue)
		{
			// The milliseconds come from the Date itself; a time 5 ms past the second ends in
			// ":005".
			SimpleDateFormat DateToStringFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
			m_FolderItemReadTimestamp = DateToStringFormat.format(SetValue);
		}

		public void setFolderItemReadTimestamp (final Date SetValue, final int Milliseconds)
		{
			SimpleDateFormat DateToStringFormat = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
			// The Date's own milliseconds are ignored and the argument is appended, padded to at
			// least three digits: 7 gives ":007", 45 gives ":045", while 1234 gives ":1234".
			m_FolderItemReadTimestamp = DateToStringFormat.format(SetValue) + String.format(":%03d", Integer.valueOf(Milliseconds));
		}

		public void resetFolderItemReadTimestamp ()
		{
			m_FolderItemReadTimestamp = null;
		}
		public boolean isNullFolderItemType ()
		{
			return m_FolderItemType == null;
		}
		public FolderItemType getFolderItemType () throws XlException
		{
			if (m_FolderItemType == null)
				throw new XlException( XlGenericExceptions.ElementIsNull, "FolderItemType");
			else return FolderItemType.fromString(m_FolderItemType);
		}
		public void setFolderItemType (final FolderItemType SetValue)
		{
			// Stores getValue() of the enum as text, which getFolderItemType turns back with
			// FolderItemType.fromString; a null argument throws NullPointerException.
			m_FolderItemType = SetValue.getValue().toString();
		}
		public void resetFolderItemType ()
		{
			m_FolderItemType = null;
		}
	}

}
