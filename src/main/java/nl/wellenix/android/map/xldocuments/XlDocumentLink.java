package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;

import nl.wellenix.TravelAlert.DocumentTypeDirection;

/**
 * A link from a document topic to another document: the linked document, the name shown for the
 * link, its type and direction, and the folder and folder document it is found in.
 */
public class XlDocumentLink implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String _documentCode;
	private String _documentLinkName;
	private String _documentTypeCode;
	private String _folderId;
	private DocumentTypeDirection _documentTypeDirection;
	private String _folderDocumentId;

	public XlDocumentLink(String documentCode, String documentLinkName, String documentTypeCode, String folderId, DocumentTypeDirection documentTypeDirection, String folderDocumentId)
	{
		_documentCode = documentCode;
		_documentLinkName = documentLinkName;
		_documentTypeCode = documentTypeCode;
		_folderId = folderId;
		_documentTypeDirection = documentTypeDirection;
		_folderDocumentId = folderDocumentId;
	}

	public String getDocumentCode()
	{
		return _documentCode;
	}

	public String getDocumentLinkName()
	{
		return _documentLinkName;
	}

	public String getDocumentTypeCode()
	{
		return _documentTypeCode;
	}

	public String getFolderId()
	{
		return _folderId;
	}

	public DocumentTypeDirection getDocumentTypeDirection()
	{
		return _documentTypeDirection;
	}

	public String getFolderDocumentId()
	{
		return _folderDocumentId;
	}

}
