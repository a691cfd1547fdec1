/*
 * Builds a QueryDocumentVersions request from three codes and a list of document ids, and posts it
 * to the FolderDocumentControl service. A caller sets the codes, adds FolderDocumentVersion items
 * to the list returned by getFolderDocumentVersions, then calls send. send parses the answer into
 * a FolderDocumentControl_QueryDocumentVersionsReply. pack writes the codes and, when the list has
 * entries, a wrapper element holding one element per item.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Request for QueryDocumentVersions. It carries the ids of the folder documents whose
 * current version is asked for.
 */
public class FolderDocumentControl_QueryDocumentVersionsRequest implements IXlMessageRequest, Serializable {
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	/**
	 * The getter returns this list directly, and that is the only way to fill it. Items are
	 * created as request.new FolderDocumentVersion(), because the class is an inner one.
	 */
	private ArrayList<FolderDocumentVersion> m_FolderDocumentVersions = new ArrayList<FolderDocumentVersion>();
	private String m_OrganisationCode = null;
	/**
	 * Transient, so a deserialized request throws NoConnectionAvailable from send.
	 */
	private transient XlConnection m_Connection = null;

	public FolderDocumentControl_QueryDocumentVersionsRequest(XlConnection connection) {
		m_Connection = connection;
	}

	public FolderDocumentControl_QueryDocumentVersionsReply send() throws XlException {
		if (m_Connection==null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		} else {
			XlRequest request = m_Connection.createRequest();
			XmlPullParser result = request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "QueryDocumentVersions");
			return new FolderDocumentControl_QueryDocumentVersionsReply(result);
		}
	}

	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "QueryDocumentVersions");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			// An empty list leaves the wrapper element out altogether rather than writing an empty
			// one. Two items produce the wrapper with two child elements, in list order.
			if (m_FolderDocumentVersions.size()>0) {
				serializer.startTag("", "FolderDocumentVersions");
				for (FolderDocumentVersion item : m_FolderDocumentVersions) {
					item.pack(serializer, "FolderDocumentVersions");
				}
				serializer.endTag("", "FolderDocumentVersions");
			}
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "QueryDocumentVersions");
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	public void setApplicationCode(String value) {
		m_ApplicationCode = value;
	}

	public void setDeviceCode(String value) {
		m_DeviceCode = value;
	}

	public ArrayList<FolderDocumentVersion> getFolderDocumentVersions() {
		return m_FolderDocumentVersions;
	}

	public void setOrganisationCode(String value) {
		m_OrganisationCode = value;
	}

	public class FolderDocumentVersion implements Serializable {
		private String m_FolderDocumentId = null;

		/**
		 * The element name comes from the caller, so this item writes whatever name pack passes
		 * in.
		 */
		public void pack(XmlSerializer serializer, String name) throws XlException {
			try {
				serializer.startTag("", name);
				XlSerializationSupport.packAttribute(serializer, "FolderDocumentId", m_FolderDocumentId);
				serializer.endTag("", name);
			} catch (Exception e) {
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		}

		public void setFolderDocumentId(String value) {
			m_FolderDocumentId = value;
		}
	}
}
