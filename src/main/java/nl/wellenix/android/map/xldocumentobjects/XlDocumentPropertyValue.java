package nl.wellenix.android.map.xldocumentobjects;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QueryByRuleReply;

/**
 * One property code with its value, as read from or sent to a folder document object. It is
 * cached in files and passed in bundles, so it is Serializable.
 */
public class XlDocumentPropertyValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _documentPropertyCode;
    private String _documentPropertyValue;
    /**
     * The nested values a query-by-rule reply gives for this property, kept as the reply gave
     * them.
     */
    private ArrayList<FolderDocumentObjectControl_QueryByRuleReply.DocumentPropertyValue> _documentPropertyValues;
    /**
     * Extra values sent along with this one, such as the "<code>.id" value of a field whose tag
     * holds an id. Null until set.
     */
    private ArrayList<XlDocumentPropertyValue> _additionalPropertyValues;

    public XlDocumentPropertyValue(String documentPropertyCode, String documentPropertyValue){
        _documentPropertyCode = documentPropertyCode;
        _documentPropertyValue = documentPropertyValue;
    }

    public String getDocumentPropertyCode() {
        return _documentPropertyCode;
    }

    public String getDocumentPropertyValue() {
        return _documentPropertyValue;
    }

    public void setDocumentPropertyValue(String documentPropertyValue) {
        _documentPropertyValue = documentPropertyValue;
    }

    public void setDocumentPropertyValues(ArrayList<FolderDocumentObjectControl_QueryByRuleReply.DocumentPropertyValue> documentPropertyValues) {
        _documentPropertyValues = documentPropertyValues;
    }

    public ArrayList<XlDocumentPropertyValue> getAdditionalPropertyValues() {
        return _additionalPropertyValues;
    }

    public void setAdditionalPropertyValues(ArrayList<XlDocumentPropertyValue> additionalPropertyValues) {
        _additionalPropertyValues = additionalPropertyValues;
    }

    /**
     * Code and value, e.g. "City=Utrecht". A list of these is part of the query-by-rule cache file
     * name, so equal properties must give equal text.
     */
    @Override
    public String toString() {
        return _documentPropertyCode + "=" + _documentPropertyValue;
    }
}
