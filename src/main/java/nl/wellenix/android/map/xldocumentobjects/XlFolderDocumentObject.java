package nl.wellenix.android.map.xldocumentobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One folder document object in a query result: the folder document it belongs to, its own id,
 * its creation time and its property values. Query results are cached in files, so it is
 * Serializable.
 */
public class XlFolderDocumentObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _folderDocumentId;
    private String _folderDocumentObjectId;
    private Date _folderDocumentObjectCreateTime;
    private ArrayList<XlDocumentPropertyValue> _documentPropertyValues;

    public XlFolderDocumentObject(String folderDocumentId, String folderDocumentObjectId, Date folderDocumentObjectCreateTime,
                                  ArrayList<XlDocumentPropertyValue> documentPropertyValues){
        _folderDocumentId = folderDocumentId;
        _folderDocumentObjectId = folderDocumentObjectId;
        _folderDocumentObjectCreateTime = folderDocumentObjectCreateTime;
        _documentPropertyValues = documentPropertyValues;
    }

    public String getFolderDocumentId() {
        return _folderDocumentId;
    }

    public String getFolderDocumentObjectId() {
        return _folderDocumentObjectId;
    }

    public Date getFolderDocumentObjectCreateTime() {
        return _folderDocumentObjectCreateTime;
    }

    public ArrayList<XlDocumentPropertyValue> getDocumentPropertyValues() {
        return _documentPropertyValues;
    }
}
