/*
 * Decides whether one comparison condition from an XlExpression holds against the current state of
 * a document form. The constructor copies the operator, property code and comparison value.
 * Execute then looks up the value for that code, first among the programmed key/value pairs and
 * then among the input widgets in the result map; a widget match takes precedence. The codes
 * Visible, Platform, OS and Time are answered without any widget. Otherwise the widget's property
 * type selects how its live content is read and compared. Unmatched or unsupported cases give
 * false, while exceptions raised outside the multiple-select branch, such as a failed number
 * parse, propagate to the caller.
 */
package nl.wellenix.android.xlfinder.app.expressions;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.TravelAlert.ExpressionOperator;
import nl.wellenix.android.map.xldocuments.InputDocumentValue;
import nl.wellenix.android.map.xldocuments.XlExpression;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * An Expression whose result is one operator applied between a named document property and a fixed
 * value.
 */
public class ExpressionCompare extends Expression {
    /**
     * Operator with the live value on the left and the stored value on the right, so GT means live
     * > stored.
     */
    private ExpressionOperator _expressionOperator;
    /**
     * Property code to look up; it is also matched against the special codes Visible, Platform, OS
     * and Time.
     */
    private String _expressionPropertyCode;
    /**
     * Comparison value as text; when null, most branches treat EQ as an emptiness or unchecked
     * test and NE as its opposite.
     */
    private String _expressionPropertyValue;

    /**
     * Reads the three expression parts once; Execute uses only these fields and never the
     * XlExpression itself.
     */
    public ExpressionCompare(XlExpression _xlExpression) {
        _expressionOperator = _xlExpression.getExpressionOperator();
        _expressionPropertyCode = _xlExpression.getExpressionPropertyCode();
        _expressionPropertyValue = _xlExpression.getExpressionPropertyValue();
    }

    /**
     * Returns whether the condition holds now. programmedProperties may be null, and result is
     * only read: each of its values pairs a document property with the widget that edits it.
     */
    @Override
    public boolean Execute(ArrayList<XlDocumentUIManager.insertProperty> programmedProperties, ConcurrentHashMap<String, InputDocumentValue> result) {
        // Stays non-null only when the value comes from a programmed pair; a widget match sets it
        // to null, and the STRING case relies on that to pick its source.
        String propertyValue = "";
        DocumentPropertyType documentPropertyType = null;

        // Scans every programmed pair without breaking, so with duplicate keys the last match
        // wins; such values are always compared as STRING.
        if (programmedProperties != null) {
            for (XlDocumentUIManager.insertProperty ip : programmedProperties) {
                if (ip.getKey().equals(_expressionPropertyCode)) {
                    propertyValue = ip.getValue();
                    documentPropertyType = DocumentPropertyType.STRING;
                }
            }
        }

        InputDocumentValue inputDocumentValue = null;

        // A widget match overrides any programmed value: its declared type replaces STRING and
        // propertyValue is cleared. The loop stops at the first match and skips entries whose
        // document property is null.
        for (InputDocumentValue value : result.values()) {
            if ((value.getDocumentProperty() != null) && (value.getDocumentProperty().getdocumentPropertyCode().equals(_expressionPropertyCode))) {
                documentPropertyType = value.getDocumentProperty().getDocumentPropertyType();
                inputDocumentValue = value;
                propertyValue = null;
                break;
            }
        }

        // Visible ignores the operator and any widget; it holds only when the stored value is
        // exactly "true", case-sensitive.
        if (_expressionPropertyCode.equals("Visible")) // Visible
        {
            if (_expressionPropertyValue.equals("true")) {
                return true;
            }

            return false;
        } else if (_expressionPropertyCode.equals("Platform") || _expressionPropertyCode.equals("OS")) {
            // Platform and OS likewise ignore the operator and hold only for the exact value
            // "Android".
            if (_expressionPropertyValue.equals("Android")) {
                return true;
            }

            return false;
        }

        // Time compares the current UTC clock with today's date at the stored HH:mm, so "14:30"
        // gives 14:30:00.000 UTC today. A false result does not return here; control falls through
        // to the property lookup below.
        if (_expressionPropertyCode.equals("Time")) {
            // Splits on the colon. A value without one makes timeValues[1] throw, and any parts
            // after the minutes, such as seconds, are ignored.
            String[] timeValues = _expressionPropertyValue.split("\\:");
            DateTime dtutc = new DateTime(DateTimeZone.UTC);
            // Seconds and milliseconds are zero, so at 14:30:20 UTC against "14:30" both GT and GE
            // hold, while EQ holds only at the exact millisecond 14:30:00.000.
            DateTime compareTime = new DateTime(dtutc.getYear(), dtutc.getMonthOfYear(), dtutc.getDayOfMonth(), Integer.valueOf(timeValues[0]), Integer.valueOf(timeValues[1]), DateTimeZone.UTC);

            DateTime nowTimeUTC = new DateTime(DateTimeZone.UTC);
            // A failed test, or an operator not listed, leaves the switch and continues to the
            // type-based checks.
            switch (_expressionOperator) {
                case EQ:
                    if (nowTimeUTC.equals(compareTime)) {
                        return true;
                    }
                    break;
                case LT:
                    if (nowTimeUTC.isBefore(compareTime)) {
                        return true;
                    }
                    break;
                case GT:

                    if (nowTimeUTC.isAfter(compareTime)) {
                        return true;
                    }

                    break;
                case NE:
                    if (!nowTimeUTC.equals(compareTime)) {
                        return true;
                    }

                    break;
                case GE:
                    if (nowTimeUTC.equals(compareTime) || nowTimeUTC.isAfter(compareTime)) {
                        return true;
                    }

                    break;
                case LE:
                    if (nowTimeUTC.equals(compareTime) || nowTimeUTC.isBefore(compareTime)) {
                        return true;
                    }

                    break;
            }
        }

        // Neither source supplied a value for the code.
        if ((propertyValue == null) && (inputDocumentValue == null))
            return false;

        // No programmed pair and no widget matched the code, so the condition fails.
        if (documentPropertyType == null) {
            return false;
        }

        // Each case reads the live value the way its widget stores it. Outside MULTIPLESELECT, a
        // widget of an unexpected class makes the cast throw ClassCastException out of Execute.
        switch (documentPropertyType) {
            case STRING:
                String stringValueProperty = "";

                // A programmed pair supplies propertyValue; otherwise the widget is an EditText
                // and its text is read. Both sides are lowercased, so the comparison ignores case.
                if (propertyValue != null) {
                    stringValueProperty = propertyValue.toLowerCase();
                } else {
                    stringValueProperty = ((EditText) inputDocumentValue.getInputItem()).getText().toString().toLowerCase();
                }

                // With no stored value, EQ means "is empty", NE means "is not empty", and every
                // other operator fails; the numeric and text cases below follow the same pattern.
                if (_expressionPropertyValue == null) {
                    if (_expressionOperator.equals(ExpressionOperator.EQ)) {
                        if (stringValueProperty.isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    if (_expressionOperator.equals(ExpressionOperator.NE)) {
                        if (!stringValueProperty.isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                }

                // compareTo orders by UTF-16 code unit after lowercasing. So "apple" LT "banana"
                // holds, and "10" LT "9" also holds because '1' comes before '9'.
                String valueExpression = _expressionPropertyValue.toLowerCase();

                switch (_expressionOperator) {
                    case EQ:
                        if (stringValueProperty.equals(valueExpression)) {
                            return true;
                        }
                        return false;

                    case GE:
                        if ((stringValueProperty.compareTo(valueExpression) > 0) || (stringValueProperty.equals(valueExpression))) {
                            return true;
                        }
                        return false;

                    case GT:
                        if ((stringValueProperty.compareTo(valueExpression) > 0)) {
                            return true;
                        }
                        return false;

                    case LE:
                        if ((stringValueProperty.compareTo(valueExpression) < 0) || (stringValueProperty.equals(valueExpression))) {
                            return true;
                        }
                        return false;

                    case LT:
                        if ((stringValueProperty.compareTo(valueExpression) < 0)) {
                            return true;
                        }
                        return false;

                    case NE:
                        if (!stringValueProperty.equals(valueExpression)) {
                            return true;
                        }
                        return false;
                }
                // Reached only for an operator outside the six handled.
                return false;

            case INTEGER:
                // Numeric text comes from an EditText. An empty field counts as 0, and any other
                // non-integer text makes parseInt throw NumberFormatException out of Execute.
                String intValue = ((EditText) inputDocumentValue.getInputItem()).getText().toString();

                if (intValue.equals(""))
                    intValue = "0";

                int intValueProperty = Integer.parseInt(intValue);

                // The emptiness tests read the raw text, not the 0 substitute, so an empty field
                // makes EQ-null true while a typed "0" makes it false.
                if (_expressionPropertyValue == null) {
                    if (_expressionOperator.equals(ExpressionOperator.EQ)) {
                        if (((EditText) inputDocumentValue.getInputItem()).getText().toString().isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    if (_expressionOperator.equals(ExpressionOperator.NE)) {
                        if (!((EditText) inputDocumentValue.getInputItem()).getText().toString().isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                }

                // The stored value must also be an integer string; stored "5" with typed "7" makes
                // GT true because 7 > 5.
                int valueIntExpressionProperty = Integer.parseInt(_expressionPropertyValue);

                switch (_expressionOperator) {
                    case EQ:
                        if (intValueProperty == valueIntExpressionProperty)
                            return true;

                        return false;
                    case GE:
                        if (intValueProperty >= valueIntExpressionProperty)
                            return true;

                        return false;
                    case GT:
                        if (intValueProperty > valueIntExpressionProperty)
                            return true;

                        return false;
                    case LE:
                        if (intValueProperty <= valueIntExpressionProperty)
                            return true;

                        return false;
                    case LT:
                        if (intValueProperty < valueIntExpressionProperty)
                            return true;

                        return false;
                    case NE:
                        if (intValueProperty != valueIntExpressionProperty)
                            return true;

                        return false;
                }

                return false;

            case FLOAT:
                // Same flow as INTEGER, with float parsing; empty text becomes 0.
                String floatAsString = ((EditText) inputDocumentValue.getInputItem()).getText().toString();

                if (floatAsString.isEmpty()) {
                    floatAsString = "0";
                }

                float floatValueProperty = Float.parseFloat(floatAsString);

                if (_expressionPropertyValue == null) {
                    if (_expressionOperator.equals(ExpressionOperator.EQ)) {
                        if (((EditText) inputDocumentValue.getInputItem()).getText().toString().isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    if (_expressionOperator.equals(ExpressionOperator.NE)) {
                        if (!((EditText) inputDocumentValue.getInputItem()).getText().toString().isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                }

                // EQ and NE use exact float equality, so two texts that differ only beyond float
                // precision parse to the same float and compare equal.
                float valueFloatExpressionProperty = Float.parseFloat(_expressionPropertyValue);

                switch (_expressionOperator) {
                    case EQ:
                        if (floatValueProperty == valueFloatExpressionProperty)
                            return true;

                        return false;
                    case GE:
                        if (floatValueProperty >= valueFloatExpressionProperty)
                            return true;

                        return false;
                    case GT:
                        if (floatValueProperty > valueFloatExpressionProperty)
                            return true;

                        return false;
                    case LE:
                        if (floatValueProperty <= valueFloatExpressionProperty)
                            return true;

                        return false;
                    case LT:
                        if (floatValueProperty < valueFloatExpressionProperty)
                            return true;

                        return false;
                    case NE:
                        if (floatValueProperty != valueFloatExpressionProperty)
                            return true;

                        return false;
                }
                return false;

            case TEXT:
                // Always read from the EditText, even when a programmed pair exists, and
                // lowercased as in STRING.
                String stringValue = ((EditText) inputDocumentValue.getInputItem()).getText().toString().toLowerCase();

                String valueString = "";

                // valueString is "" only when the stored value is null, and that case returns in
                // the next block, so the comparisons below always use the lowercased stored value.
                if (_expressionPropertyValue == null) {
                    valueString = "";
                } else {
                    valueString = _expressionPropertyValue.toLowerCase();
                }

                if (_expressionPropertyValue == null) {
                    if (_expressionOperator.equals(ExpressionOperator.EQ)) {
                        if (((EditText) inputDocumentValue.getInputItem()).getText().toString().isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    if (_expressionOperator.equals(ExpressionOperator.NE)) {
                        if (!((EditText) inputDocumentValue.getInputItem()).getText().toString().isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                }

                // Same case-insensitive, code-unit ordering as STRING.
                switch (_expressionOperator) {
                    case EQ:
                        if (stringValue.equals(valueString)) {
                            return true;
                        }
                        return false;

                    case GE:
                        if ((stringValue.compareTo(valueString) > 0) || (stringValue.equals(valueString))) {
                            return true;
                        }
                        return false;

                    case GT:
                        if ((stringValue.compareTo(valueString) > 0)) {
                            return true;
                        }
                        return false;

                    case LE:
                        if ((stringValue.compareTo(valueString) < 0) || (stringValue.equals(valueString))) {
                            return true;
                        }
                        return false;

                    case LT:
                        if ((stringValue.compareTo(valueString) < 0)) {
                            return true;
                        }
                        return false;

                    case NE:
                        if (!stringValue.equals(valueString)) {
                            return true;
                        }
                        return false;
                }
                return false;

            case MULTIPLESELECT:
                // Any exception in this branch, such as a failed cast, a non-numeric stored value
                // or a non-String tag, gives false instead of propagating.
                try {
                    // Two widget shapes are handled: a list of checkboxes, or a TextView whose tag
                    // holds the selection.
                    if (!(inputDocumentValue.getInputItem() instanceof TextView)) {
                        // The cast checks only for ArrayList. Each element is cast to CheckBox
                        // inside the loop, where a wrong element type throws and is caught below.
                        ArrayList<CheckBox> items = (ArrayList<CheckBox>) inputDocumentValue.getInputItem();

                        // checked becomes true when at least one box is ticked.
                        boolean checked = false;
                        for (CheckBox cb : items) {
                            if (cb.isChecked()) {
                                checked = true;
                                break;
                            }
                        }

                        // With no stored value, EQ means nothing is ticked and NE means something
                        // is ticked.
                        if (_expressionPropertyValue == null) {
                            if (_expressionOperator.equals(ExpressionOperator.EQ)) {
                                if (!checked) {
                                    return true;
                                }
                            }
                            if (_expressionOperator.equals(ExpressionOperator.NE)) {
                                if (checked) {
                                    return true;
                                }
                            }

                            return false;
                        }
                        // With a stored value, nothing ticked fails under every operator, NE
                        // included.
                        if (!checked) {
                            return false;
                        }

                        // The stored value is compared with the view id of each ticked box.
                        int valueProperty = Integer.parseInt(_expressionPropertyValue);

                        // Every ticked box must pass, and one failing box returns false. With
                        // value "3", EQ holds for ticked ids {3} but not {3, 5}, and NE holds for
                        // {2, 4}.
                        for (CheckBox cb : items) {
                            if (cb.isChecked()) {
                                switch (_expressionOperator) {
                                    case EQ:
                                        if (cb.getId() != valueProperty) {
                                            return false;
                                        }
                                        break;
                                    case GE:
                                        if (cb.getId() < valueProperty) {
                                            return false;
                                        }
                                        break;
                                    case GT:
                                        if (cb.getId() <= valueProperty) {
                                            return false;
                                        }
                                        break;
                                    case LE:
                                        if (cb.getId() > valueProperty) {
                                            return false;
                                        }
                                        break;
                                    case LT:
                                        if (cb.getId() >= valueProperty) {
                                            return false;
                                        }
                                        break;
                                    case NE:
                                        if (cb.getId() == valueProperty) {
                                            return false;
                                        }
                                        break;
                                }
                            }
                        }

                        return true;
                    } else {
                        // A single selection kept as the TextView's tag; a null tag skips the
                        // comparison and ends in false.
                        TextView tvItem = (TextView) inputDocumentValue.getInputItem();

                        if (tvItem.getTag() != null) {
                            String tag = (String) tvItem.getTag();

                            // Compared as-is and case-sensitive. A null stored value makes EQ
                            // false and NE true, while the ordering operators throw
                            // NullPointerException, which the catch turns into false.
                            String value = _expressionPropertyValue;

                            switch (_expressionOperator) {
                                case EQ:
                                    return tag.equals(value);
                                case GE:
                                    return ((tag.compareTo(value) > 0) || (tag.equals(value)));
                                case GT:
                                    return (tag.compareTo(value) > 0);
                                case LE:
                                    return ((tag.compareTo(value) < 0) || (tag.equals(value)));
                                case LT:
                                    return (tag.compareTo(value) < 0);
                                case NE:
                                    return !tag.equals(value);
                            }
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
                // Reached with a null tag or an unlisted operator; leaves the outer switch for the
                // final false.
                break;
            case RANGE:

                // The live value is the SeekBar's integer position.
                SeekBar sb = (SeekBar) inputDocumentValue.getInputItem();

                int progress = sb.getProgress();

                // String.valueOf of an int is never empty, so with no stored value EQ is always
                // false and NE is always true.
                if (_expressionPropertyValue == null) {
                    if (_expressionOperator.equals(ExpressionOperator.EQ)) {
                        if (String.valueOf(progress).isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    if (_expressionOperator.equals(ExpressionOperator.NE)) {
                        if (!String.valueOf(progress).isEmpty()) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                }

                // With stored "50" and the bar at 70, GE and GT hold while EQ, LE and LT fail.
                int valueProgress = Integer.parseInt(_expressionPropertyValue);

                switch (_expressionOperator) {
                    case EQ:
                        if (progress == valueProgress) {
                            return true;
                        }
                        return false;

                    case GE:
                        if ((progress >= valueProgress)) {
                            return true;
                        }
                        return false;

                    case GT:
                        if ((progress > valueProgress)) {
                            return true;
                        }
                        return false;

                    case LE:
                        if ((progress <= valueProgress)) {
                            return true;
                        }
                        return false;

                    case LT:
                        if ((progress < valueProgress)) {
                            return true;
                        }
                        return false;

                    case NE:
                        if (progress != valueProgress) {
                            return true;
                        }
                        return false;
                }
                return false;

            // File and image properties are not compared and always fail.
            case FILE:
                return false;
            case IMAGE:
                return false;
            case BOOL:
                // The live value is whether the CheckBox is ticked.
                CheckBox chkBox = (CheckBox) inputDocumentValue.getInputItem();

                boolean bool = chkBox.isChecked();

                // parseBoolean gives true only for "true" in any letter case, so "TRUE" is true
                // while "yes" or null is false.
                boolean boolProperty = Boolean.parseBoolean(_expressionPropertyValue);

                // With no stored value, EQ means unticked and NE means ticked, the same result as
                // comparing with a parsed false.
                if (_expressionPropertyValue == null) {
                    if (_expressionOperator.equals(ExpressionOperator.EQ)) {
                        if (!bool) {
                            return true;
                        }
                        return false;
                    }

                    if (_expressionOperator.equals(ExpressionOperator.NE)) {
                        if (bool) {
                            return true;
                        }
                        return false;
                    }

                    return false;
                }

                switch (_expressionOperator) {
                    case EQ:
                        if (bool == boolProperty) {
                            return true;
                        }
                        return false;

                    // Ordering operators do not apply to booleans, so they always fail.
                    case GE:
                        return false;

                    case GT:
                        return false;

                    case LE:
                        return false;

                    case LT:
                        return false;

                    case NE:
                        if (bool != boolProperty) {
                            return true;
                        }
                        return false;
                }
                return false;
        }

        // Reached after the MULTIPLESELECT break and for any property type not handled above.
        return false;
    }
}
