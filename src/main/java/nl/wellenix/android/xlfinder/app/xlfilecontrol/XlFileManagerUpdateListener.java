package nl.wellenix.android.xlfinder.app.xlfilecontrol;

import java.util.ArrayList;

public interface XlFileManagerUpdateListener {
	/**
	 * Called with the files of a folder, from the cache or from the server.
	 */
	public void onQueryFilesReady(ArrayList<XlFile> files, String folderId);

	/**
	 * Called when a download has ended, successfully or not.
	 */
	public void onFileDownloaded(boolean success, XlFile xlFile);

	/**
	 * Called when a file has been read.
	 */
	public void onFileRead();
}
