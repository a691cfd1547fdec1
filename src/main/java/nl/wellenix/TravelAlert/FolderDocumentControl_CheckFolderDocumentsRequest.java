/*
 * Builds a CheckFolderDocuments request that names an application, a device and an organisation
 * and carries a list of document ids to check. It posts the request to the folder-document control
 * service and parses the answer into a CheckFolderDocumentsReply. Callers fill the codes through
 * setters and add FolderDocumentCheck entries to the list returned by getFolderDocumentChecks.
 * Because FolderDocumentCheck is an inner class, each entry must be created through an instance of
 * this request. The connection is transient and must be supplied again after deserialization.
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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class FolderDocumentControl_CheckFolderDocumentsRequest implements IXlMessageRequest, Serializable {
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	/**
	 * Starts empty and is never replaced; reset clears it in place, so a list reference obtained
	 * earlier stays valid.
	 */
	private ArrayList<FolderDocumentCheck> m_FolderDocumentChecks = new ArrayList<FolderDocumentCheck>();
	private String m_OrganisationCode = null;
	private transient XlConnection m_Connection = null;

	public FolderDocumentControl_CheckFolderDocumentsRequest(XlConnection connection) {
		m_Connection = connection;
	}

	/**
	 * Fails with NoConnectionAvailable when no connection was given; otherwise it hands this
	 * object, which implements pack, to postServiceRequest and reads the parsed response into a
	 * new reply before returning.
	 */
	public FolderDocumentControl_CheckFolderDocumentsReply send() throws XlException {
		if (m_Connection==null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		} else {
			XlRequest request = m_Connection.createRequest();
			XmlPullParser result = request.postServiceRequest(this, "/ErpFx/FolderDocumentControlMgr/ErpFx.Document.Generic.FolderDocumentControl", "CheckFolderDocuments");
			return new FolderDocumentControl_CheckFolderDocumentsReply(result);
		}
	}

	public FolderDocumentControl_CheckFolderDocumentsReply send(XlConnection connection) throws XlException {
		m_Connection = connection;
		return this.send();
	}

	/**
	 * Clears the list in place and keeps the connection, so a reset request can be filled again
	 * and resent.
	 */
	public void reset() {
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_FolderDocumentChecks.clear();
		m_OrganisationCode = null;
	}

	/**
	 * Writes ApplicationCode, DeviceCode, the check list and OrganisationCode in that order. An
	 * empty list writes no FolderDocumentChecks element at all, so zero checks and a missing list
	 * look the same to the receiver. Each entry also gets an element named FolderDocumentChecks
	 * inside the wrapper of the same name; for example, two entries give one wrapper holding two
	 * children, each with a FolderDocumentId.
	 */
	public void pack(XmlSerializer serializer) throws XlException {
		try {
			serializer.startTag("", "CheckFolderDocuments");
			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "DeviceCode", m_DeviceCode);
			if (m_FolderDocumentChecks.size()>0) {
				serializer.startTag("", "FolderDocumentChecks");
				for (FolderDocumentCheck item : m_FolderDocumentChecks) {
					item.pack(serializer, "FolderDocumentChecks");
				}
				serializer.endTag("", "FolderDocumentChecks");
			}
			XlSerializationSupport.packAttribute(serializer, "OrganisationCode", m_OrganisationCode);
			serializer.endTag("", "CheckFolderDocuments");
		} catch (Exception e) {
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	public boolean isNullApplicationCode() {
		return (m_ApplicationCode==null);
	}

	public String getApplicationCode() throws XlException {
		if (m_ApplicationCode==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		} else {
			return m_ApplicationCode;
		}
	}

	public void setApplicationCode(String value) {
		m_ApplicationCode = value;
	}

	public void resetApplicationCode() {
		m_ApplicationCode = null;
	}

	public boolean isNullDeviceCode() {
		return (m_DeviceCode==null);
	}

	public String getDeviceCode() throws XlException {
		if (m_DeviceCode==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		} else {
			return m_DeviceCode;
		}
	}

	public void setDeviceCode(String value) {
		m_DeviceCode = value;
	}

	public void resetDeviceCode() {
		m_DeviceCode = null;
	}

	/**
	 * Returns the live list, not a copy; the entries added here are exactly what pack writes.
	 */
	public ArrayList<FolderDocumentCheck> getFolderDocumentChecks() {
		return m_FolderDocumentChecks;
	}

	public boolean isNullOrganisationCode() {
		return (m_OrganisationCode==null);
	}

	public String getOrganisationCode() throws XlException {
		if (m_OrganisationCode==null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "OrganisationCode");
		} else {
			return m_OrganisationCode;
		}
	}

	public void setOrganisationCode(String value) {
		m_OrganisationCode = value;
	}

	public void resetOrganisationCode() {
		m_OrganisationCode = null;
	}

	/**
	 * Holds one document id to check; entries live in the enclosing request's list and are written
	 * by that request's pack.
	 */
	public class FolderDocumentCheck implements Serializable {
		private String m_FolderDocumentId = null;

		public void reset() {
			m_FolderDocumentId = null;
		}

		/**
		 * The element name comes from the caller, so the enclosing pack decides it; any serializer
		 * error is rethrown as PackingFailed.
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

		public boolean isNullFolderDocumentId() {
			return (m_FolderDocumentId==null);
		}

		public String getFolderDocumentId() throws XlException {
			if (m_FolderDocumentId==null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "FolderDocumentId");
			} else {
				return m_FolderDocumentId;
			}
		}

		public void setFolderDocumentId(String value) {
			m_FolderDocumentId = value;
		}

		public void resetFolderDocumentId() {
			m_FolderDocumentId = null;
		}
	}
}
