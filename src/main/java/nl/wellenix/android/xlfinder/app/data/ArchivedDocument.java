package nl.wellenix.android.xlfinder.app.data;

import java.io.Serializable;

/**
 * One entry of the archive index kept by XlDocumentArchiveManager: which version of which folder
 * document is stored, and under which file name.
 */
public class ArchivedDocument implements Serializable {
	private static final long serialVersionUID = 1L;

	public String folderDocumentId;
	public String versionNumber;
	public String fileName;

	public ArchivedDocument(String folderDocumentId, String versionNumber, String fileName)
	{
		this.folderDocumentId = folderDocumentId;
		this.versionNumber = versionNumber;
		this.fileName = fileName;
	}
}
