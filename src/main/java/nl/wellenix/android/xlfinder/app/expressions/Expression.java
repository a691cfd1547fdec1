package nl.wellenix.android.xlfinder.app.expressions;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import nl.wellenix.android.map.xldocuments.InputDocumentValue;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;

/**
 * A condition of a document (for example the visibility of an element), evaluated against the
 * programmed properties and the current form input.
 */
public abstract class Expression {
    /**
     * Returns whether the condition holds for the given programmed properties and form values.
     */
    public abstract boolean Execute(ArrayList<XlDocumentUIManager.insertProperty> programmedProperties, ConcurrentHashMap<String, InputDocumentValue> result);
}
