/*
 * Builds and posts a QueryFolders service request. Callers fill optional scalar fields and two
 * filter lists, then send() creates an XlRequest from the connection, posts this object with the
 * service path and operation name, and wraps the result in a
 * FolderDocumentControl_QueryFoldersReply. pack() implements IXlMessageRequest by writing the
 * fields into an XmlSerializer under a QueryFolders element. Every scalar is held as a String,
 * with null meaning unassigned; typed setters convert into that String, and getters convert back
 * or throw ElementIsNull when unset. The nested FilterFolder and FilterDocumentLanguage items pack
 * themselves the same way, and reset() empties the request for reuse.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

// Implement request as POSTable structure
public class FolderDocumentControl_QueryFoldersRequest implements IXlMessageRequest, Serializable
{

	/**
	 * Transient, so a request restored by Java deserialization holds null here, and send() fails
	 * with NoConnectionAvailable until send(XlConnection) supplies a connection.
	 */
	private transient XlConnection m_Connection;
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	/**
	 * Created once and never replaced; getFilterDocumentLanguages hands out this same list, so the
	 * items callers add are the ones pack() writes and reset() clears.
	 */
	private ArrayList<FilterDocumentLanguage> m_FilterDocumentLanguages = new ArrayList<FilterDocumentLanguage>();
	/**
	 * Kept as the decimal text of a Long, or null while unassigned; setting 3 stores "3", and
	 * getFilterFolderRecursionDepth parses it back to 3.
	 */
	private String m_FilterFolderRecursionDepth = null;
	private ArrayList<FilterFolder> m_FilterFolders = new ArrayList<FilterFolder>();
	private String m_IncludeFolderStatistics = null;
	private String m_IncludeReadStatistics = null;
	private String m_OrganisationCode = null;

	// Construct the request using a connection (when a reference used request uses connection as it's enclosing scope.)
	public FolderDocumentControl_QueryFoldersRequest (final XlConnection Connection)
	{
		m_Connection = Connection;
	}

	// Send request 
	public FolderDocumentControl_QueryFoldersReply send () throws XlException 
	{
		if (m_Connection != null)
		{
			XlRequest WsRequest = m_Connection.createRequest();
			// A fresh XlRequest is created for each send, and the operation name QueryFolders
			// selects the call on the given service path.
			return new FolderDocumentControl_QueryFoldersReply (WsRequest.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "QueryFolders"));
		}
		else 
		{
			throw new XlException (XlMessagingExceptions.NoConnectionAvailable);
		}
	}

	public FolderDocumentControl_QueryFoldersReply send (final XlConnection NewConnection) throws XlException
	{
		// The new connection replaces the stored one and is also used by later calls to send().
		m_Connection = NewConnection;
		return send();
	}

	// Reset the request to an unassigned state for re-use.
	public void reset ()
	{
		 m_ApplicationCode = null;
		 m_DeviceCode = null;
		 // Lists are cleared in place rather than replaced, so references obtained earlier from
		 // the list getters stay attached to this request.
		 m_FilterDocumentLanguages.clear();
		 m_FilterFolderRecursionDepth = null;
		 m_FilterFolders.clear();
		 m_IncludeFolderStatistics = null;
		 m_IncludeReadStatistics = null;
		 m_OrganisationCode = null;
		 
	}

	// Implement the packing of the requests XML structure
	@Override
	public void pack (final XmlSerializer PackStream) throws XlException
	{
		try
		{
			 // Children are written in a fixed order: the two codes, the languages block,
			 // recursion depth, the folders block, both statistics flags, then the organisation
			 // code.
			 PackStream.startTag("","QueryFolders");
			 XlSerializationSupport.packAttribute(PackStream,"ApplicationCode",m_ApplicationCode);
			 XlSerializationSupport.packAttribute(PackStream,"DeviceCode",m_DeviceCode);
			// Empty collections are left out of the XML
			if (m_FilterDocumentLanguages.size() > 0)
			{
				// Each item is written under the same tag name as its wrapper, so two languages
				// give a FilterDocumentLanguages element holding two FilterDocumentLanguages
				// elements.
				PackStream.startTag ("","FilterDocumentLanguages");
				for (FilterDocumentLanguage BusinessItem : m_FilterDocumentLanguages)
				{
					BusinessItem.pack (PackStream, "FilterDocumentLanguages");
				}
				PackStream.endTag ("","FilterDocumentLanguages");
			}
			 XlSerializationSupport.packAttribute(PackStream,"FilterFolderRecursionDepth",m_FilterFolderRecursionDepth);
			if (m_FilterFolders.size() > 0)
			{
				PackStream.startTag ("","FilterFolders");
				for (FilterFolder BusinessItem : m_FilterFolders)
				{
					BusinessItem.pack (PackStream, "FilterFolders");
				}
				PackStream.endTag ("","FilterFolders");
			}
			 XlSerializationSupport.packAttribute(PackStream,"IncludeFolderStatistics",m_IncludeFolderStatistics);
			 XlSerializationSupport.packAttribute(PackStream,"IncludeReadStatistics",m_IncludeReadStatistics);
			 XlSerializationSupport.packAttribute(PackStream,"OrganisationCode",m_OrganisationCode);
			 PackStream.endTag ("","QueryFolders");
		}
		catch (Exception e)
		{
			// Any failure from the serializer or from an item's pack is rethrown as PackingFailed,
			// with the original exception kept as the cause.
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
	 * Returns the live list, not a copy; add FilterDocumentLanguage items, which are inner-class
	 * instances created through this request, to include them.
	 */
	public ArrayList<FilterDocumentLanguage> getFilterDocumentLanguages ()
	{
		return m_FilterDocumentLanguages;
	}
	public boolean isNullFilterFolderRecursionDepth ()
	{
		return m_FilterFolderRecursionDepth == null;
	}
	/**
	 * Throws ElementIsNull when unset instead of returning null; only the setter stores non-null
	 * text, and that text comes from Long.toString, so parsing it back succeeds.
	 */
	public Long getFilterFolderRecursionDepth () throws XlException
	{
		if (m_FilterFolderRecursionDepth == null)
			throw new XlException( XlGenericExceptions.ElementIsNull, "FilterFolderRecursionDepth");
		else return new Long(m_FilterFolderRecursionDepth);
	}
	public void setFilterFolderRecursionDepth (final Long SetValue)
	{
		// A null argument throws NullPointerException here; use resetFilterFolderRecursionDepth to
		// clear the value.
		m_FilterFolderRecursionDepth = SetValue.toString();
	}
	public void resetFilterFolderRecursionDepth ()
	{
		m_FilterFolderRecursionDepth = null;
	}
	public ArrayList<FilterFolder> getFilterFolders ()
	{
		return m_FilterFolders;
	}
	public boolean isNullIncludeFolderStatistics ()
	{
		return m_IncludeFolderStatistics == null;
	}
	/**
	 * new Boolean(String) gives true only for the text "true", ignoring case, which matches what
	 * the setter stores.
	 */
	public Boolean getIncludeFolderStatistics () throws XlException
	{
		if (m_IncludeFolderStatistics == null)
			throw new XlException( XlGenericExceptions.ElementIsNull, "IncludeFolderStatistics");
		else return new Boolean(m_IncludeFolderStatistics);
	}
	public void setIncludeFolderStatistics (final Boolean SetValue)
	{
		m_IncludeFolderStatistics = SetValue.toString();
	}
	public void resetIncludeFolderStatistics ()
	{
		m_IncludeFolderStatistics = null;
	}
	public boolean isNullIncludeReadStatistics ()
	{
		return m_IncludeReadStatistics == null;
	}
	public Boolean getIncludeReadStatistics () throws XlException
	{
		if (m_IncludeReadStatistics == null)
			throw new XlException( XlGenericExceptions.ElementIsNull, "IncludeReadStatistics");
		else return new Boolean(m_IncludeReadStatistics);
	}
	public void setIncludeReadStatistics (final Boolean SetValue)
	{
		m_IncludeReadStatistics = SetValue.toString();
	}
	public void resetIncludeReadStatistics ()
	{
		m_IncludeReadStatistics = null;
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

	/**
	 * A non-static inner class, so instances need an enclosing request, as in request.new
	 * FilterFolder(), before they are added to getFilterFolders().
	 */
	public class FilterFolder implements Serializable
	{

		private String m_FolderId = null;

		// Reset the structure to an unassigned state for re-use.
		public void reset ()
		{
			 m_FolderId = null;
			 
		}

		// Implement the packing of the structures XML structure
		public void pack (final XmlSerializer PackStream, final String TagName) throws XlException
		{
			try
			{
				 // The caller chooses the element name; the request passes FilterFolders, matching
				 // its wrapper element.
				 PackStream.startTag("",TagName);
				 XlSerializationSupport.packAttribute(PackStream,"FolderId",m_FolderId);
				 PackStream.endTag("",TagName);
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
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
	}

	public class FilterDocumentLanguage implements Serializable
	{

		private String m_DocumentLanguage = null;

		// Reset the structure to an unassigned state for re-use.
		public void reset ()
		{
			 m_DocumentLanguage = null;
			 
		}

		// Implement the packing of the structures XML structure
		public void pack (final XmlSerializer PackStream, final String TagName) throws XlException
		{
			try
			{
				 PackStream.startTag("",TagName);
				 XlSerializationSupport.packAttribute(PackStream,"DocumentLanguage",m_DocumentLanguage);
				 PackStream.endTag("",TagName);
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		}
		public boolean isNullDocumentLanguage ()
		{
			return m_DocumentLanguage == null;
		}
		/**
		 * The stored text came from setDocumentLanguage and is turned back into the enum through
		 * DocumentLanguage.fromString.
		 */
		public DocumentLanguage getDocumentLanguage () throws XlException
		{
			if (m_DocumentLanguage == null)
				throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentLanguage");
			else return DocumentLanguage.fromString(m_DocumentLanguage);
		}
		public void setDocumentLanguage (final DocumentLanguage SetValue)
		{
			// Stores getValue() of the argument as text, so a null argument throws
			// NullPointerException.
			m_DocumentLanguage = SetValue.getValue().toString();
		}
		public void resetDocumentLanguage ()
		{
			m_DocumentLanguage = null;
		}
	}

}
