package nl.wellenix.android.map.xldocumentobjects;

import java.io.Serializable;

/**
 * Version information of a folder document object, as returned by the GetInfo call. It is cached
 * in a file, so it is Serializable. A version number of -1 means the server sent none.
 */
public class FolderDocumentObjectInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _documentVersionNumber;
    private long _folderDocumentObjectVersionNumber;
    private String _folderId;

    public FolderDocumentObjectInfo(long documentVersionNumber, long folderDocumentObjectVersionNumber, String folderId){
        _documentVersionNumber = documentVersionNumber;
        _folderDocumentObjectVersionNumber = folderDocumentObjectVersionNumber;
        _folderId = folderId;
    }

    /**
     * Boxed, so that it can be compared with Long.equals against the version of a cached
     * XlDocumentObject.
     */
    public Long getFolderDocumentObjectVersionNumber() {
        return _folderDocumentObjectVersionNumber;
    }
}
