package nl.wellenix.android.map.xldocumentobjects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The property values of one folder document object with the version they belong to. It is cached
 * in a file and passed in bundles, so it is Serializable. When the Get call fails, the object
 * carries the exception code as its error message, version 0 and no values.
 */
public class XlDocumentObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed: null when the server sent no version number.
     */
    private Long _versionNumber;
    private ArrayList<XlDocumentPropertyValue> _documentPropertyValues;
    private String _errorMessage = "";

    public XlDocumentObject(Long versionNumber, ArrayList<XlDocumentPropertyValue> documentPropertyValues){
        _versionNumber = versionNumber;
        _documentPropertyValues = documentPropertyValues;
    }

    public Long getVersionNumber() {
        return _versionNumber;
    }

    /**
     * Returns the stored list itself, which is null for an object built from a failed call.
     */
    public ArrayList<XlDocumentPropertyValue> getDocumentPropertyValues() {
        return _documentPropertyValues;
    }

    /**
     * Empty unless the call that built this object failed.
     */
    public String getErrorMessage() {
        return _errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        _errorMessage = errorMessage;
    }
}
