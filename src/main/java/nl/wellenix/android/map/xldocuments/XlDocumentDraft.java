package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * A form saved as a draft: the folder document and folder it was opened from, when it was saved,
 * its title and the values of its input properties. All drafts are stored together in one file,
 * so it is Serializable.
 */
public class XlDocumentDraft implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String _draftId;
	private String _folderDocumentId;
	private Date _creationDate;
	private String _folderId;
	private String _documentTitle;
	private ArrayList<XlDocumentDraftItem> _documentDraftItems;

	public XlDocumentDraft(String folderDocumentId, Date creationDate, String folderId, String documentTitle)
	{
		_folderDocumentId = folderDocumentId;
		_creationDate = creationDate;
		_folderId = folderId;
		_documentTitle = documentTitle;
		_documentDraftItems = new ArrayList<XlDocumentDraftItem>();
		// A fresh random id per draft; drafts are found, reopened and removed by it.
		_draftId = UUID.randomUUID().toString();
	}

	public String getDraftId()
	{
		return _draftId;
	}

	public String getFolderDocumentId()
	{
		return _folderDocumentId;
	}

	public String getFolderId()
	{
		return _folderId;
	}

	public Date getCreationDate()
	{
		return _creationDate;
	}

	public String getDocumentTitle()
	{
		return _documentTitle;
	}

	/**
	 * Returns the live list; the draft manager clears it and adds to it.
	 */
	public ArrayList<XlDocumentDraftItem> getDocumentDraftItems()
	{
		return _documentDraftItems;
	}

}
