/*
 * Holds one document entry of a folder as a document query answered it. It keeps the document's
 * code, language and name, its type settings (completion mode, direction, label code and colour,
 * view mode), its version number and publish time, and the ids that link it to its folder. The
 * constructor fixes every value. Only the read flag changes afterwards, through
 * setFolderDocumentIsRead, so a list of these can be kept and updated in place.
 */
package nl.wellenix.android.xlfinder.app.xlfoldercontrol;

import java.io.Serializable;
import java.util.Date;

import nl.wellenix.TravelAlert.DocumentLanguage;
import nl.wellenix.TravelAlert.DocumentTypeCompletionMode;
import nl.wellenix.TravelAlert.DocumentTypeDirection;
import nl.wellenix.TravelAlert.DocumentTypeViewMode;

/**
 * Serializable value for one document in a folder, as answered by a document query. Only the
 * read flag can change after construction.
 */
public class XlFolderDocument implements Serializable {
	/**
	 * A fixed stream version keeps serialized documents readable as long as this number is kept.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Parameters follow the field order. Several Strings and longs sit next to each other, so
	 * swapped arguments compile without complaint. References, including the Date, are stored
	 * without copying.
	 */
	public XlFolderDocument(String documentCode, DocumentLanguage documentLanguage, String documentName, String documentTypeCode,
			DocumentTypeCompletionMode documentTypeCompletionMode, DocumentTypeDirection documentTypeDirection,
			long documentTypeLabelBackgroundColor, String documentTypeLabelCode, DocumentTypeViewMode documentTypeViewMode,
			long documentVersionNumber, Date documentVersionPublishTime, String folderDocumentId, boolean folderDocumentIsRead, String folderId)
	{
		_documentCode = documentCode;
		_documentLanguage = documentLanguage;
		_documentName = documentName;
		_documentTypeCode = documentTypeCode;
		_documentTypeCompletionMode = documentTypeCompletionMode;
		_documentTypeDirection = documentTypeDirection;
		_documentTypeLabelBackgroundColor = documentTypeLabelBackgroundColor;
		_documentTypeLabelCode = documentTypeLabelCode;
		_documentTypeViewMode = documentTypeViewMode;
		_documentVersionNumber = documentVersionNumber;
		_documentVersionPublishTime = documentVersionPublishTime;
		_folderDocumentId = folderDocumentId;
		_folderDocumentIsRead = folderDocumentIsRead;
		_folderId = folderId;
	}

	private String _documentCode;
	private DocumentLanguage _documentLanguage;
	private String _documentName;
	private String _documentTypeCode;
	private DocumentTypeCompletionMode _documentTypeCompletionMode;
	private DocumentTypeDirection _documentTypeDirection;
	/**
	 * The label colour is kept as a plain long and is not decoded or range-checked here. The
	 * getter returns the same raw number.
	 */
	private long _documentTypeLabelBackgroundColor;
	private String _documentTypeLabelCode;
	private DocumentTypeViewMode _documentTypeViewMode;
	private long _documentVersionNumber;
	/**
	 * The stored Date is the caller's object, and getDocumentVersionPublishTime returns that same
	 * object. Any change to it made outside this class shows up here too.
	 */
	private Date _documentVersionPublishTime;
	private String _folderDocumentId;
	/**
	 * This is the only field with a setter, so it is the only state that can differ from what the
	 * query returned.
	 */
	private boolean _folderDocumentIsRead;
	private String _folderId;

	public String getDocumentCode()
	{
		return _documentCode;
	}

	public DocumentLanguage getDocumentLanguage()
	{
		return _documentLanguage;
	}

	public String getDocumentName()
	{
		return _documentName;
	}

	public String getDocumentTypeCode()
	{
		return _documentTypeCode;
	}

	public long getDocumentTypeLabelBackgroundColor()
	{
		return _documentTypeLabelBackgroundColor;
	}

	public String getDocumentTypeLabelCode()
	{
		return _documentTypeLabelCode;
	}

	public long getDocumentVersionNumber()
	{
		return _documentVersionNumber;
	}

	public Date getDocumentVersionPublishTime()
	{
		return _documentVersionPublishTime;
	}

	public String getFolderDocumentId()
	{
		return _folderDocumentId;
	}

	public boolean isFolderDocumentIsRead()
	{
		return _folderDocumentIsRead;
	}

	/**
	 * Overwrites the read flag with no other side effect. Nothing else in this object, and no
	 * folder count, is adjusted with it.
	 */
	public void setFolderDocumentIsRead(boolean folderDocumentIsRead)
	{
		_folderDocumentIsRead = folderDocumentIsRead;
	}

	public String getFolderId()
	{
		return _folderId;
	}
}
