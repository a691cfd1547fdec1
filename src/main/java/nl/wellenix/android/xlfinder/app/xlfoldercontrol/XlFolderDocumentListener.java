package nl.wellenix.android.xlfinder.app.xlfoldercontrol;

import java.util.ArrayList;

public interface XlFolderDocumentListener {
	/**
	 * Called with the folder tree that a folder query returned.
	 */
	public void onQueryFoldersReady(ArrayList<XlFolder> folders);

	/**
	 * Called with the documents and search properties that a document query returned.
	 */
	public void onQueryDocumentsReady(ArrayList<XlFolderDocument> documents, ArrayList<XlSearchProperty> searchProperties);

	/**
	 * Called with the current versions that a document versions query returned.
	 */
	public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions);
}
