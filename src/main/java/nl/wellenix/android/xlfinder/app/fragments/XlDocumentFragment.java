package nl.wellenix.android.xlfinder.app.fragments;

/**
 * Shows one document, chosen by the arguments (DocumentTypeCode, DocumentCode, FolderDocumentId,
 * FolderName, FolderId, ...). All behaviour comes from the document fragment base class.
 */
public class XlDocumentFragment extends nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment {
}
