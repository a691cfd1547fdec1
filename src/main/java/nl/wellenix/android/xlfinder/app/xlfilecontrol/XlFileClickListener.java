package nl.wellenix.android.xlfinder.app.xlfilecontrol;

public interface XlFileClickListener {
	/**
	 * Called when a file or folder row of an XlFilesViewer is tapped.
	 */
	public void onFileItemClicked(XlFile file);
}
