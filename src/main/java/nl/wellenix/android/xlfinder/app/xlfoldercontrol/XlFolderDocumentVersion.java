package nl.wellenix.android.xlfinder.app.xlfoldercontrol;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable value for the current version of a folder document, as answered by a document
 * versions query. A missing version number is kept as 0.
 */
public class XlFolderDocumentVersion implements Serializable {
	private static final long serialVersionUID = 1L;

	public XlFolderDocumentVersion(Long documentVersionNumber, Date documentVersionPublishTime, String folderDocumentId)
	{
		_documentVersionNumber = documentVersionNumber == null ? 0 : documentVersionNumber.longValue();
		_documentVersionPublishTime = documentVersionPublishTime;
		_folderDocumentId = folderDocumentId;
	}

	private long _documentVersionNumber;
	private Date _documentVersionPublishTime;
	private String _folderDocumentId;

	public long getDocumentVersionNumber()
	{
		return _documentVersionNumber;
	}
}
