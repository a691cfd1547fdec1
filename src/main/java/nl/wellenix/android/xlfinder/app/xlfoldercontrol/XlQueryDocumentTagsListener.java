/*
 * Callback that receives the list of document tags a query produced.
 */
package nl.wellenix.android.xlfinder.app.xlfoldercontrol;

import java.util.ArrayList;

public interface XlQueryDocumentTagsListener {
	public void onDocumentTagsQueried(ArrayList<XlDocumentTag> documentTags);
}
