/*
 * Callbacks that each report whether a document manager operation succeeded; the two
 * loadDocumentsReady variants differ only in whether a RecyclerView view holder is passed along.
 */
package nl.wellenix.android.map.xldocuments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public interface onXlDocumentManagerUpdateListener {
    void updateDocumentsReady(boolean success);
    void queryDocumentsReady(boolean success);
    void queryDocumentTypesReady(boolean success);
    // Loads the documents inside the documentholder.
    void loadDocumentsReady(boolean success, View clickedView, RecyclerView.ViewHolder rvh, ArrayList<String> foldersHierarchy);
    void loadDocumentsReady(boolean success, View clickedView, ArrayList<String> foldersHierarchy);
}
