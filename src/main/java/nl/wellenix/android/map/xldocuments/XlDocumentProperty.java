/*
 * Describes one field of a document form: its code, name, data type, requirement type, display and
 * completion modes, label position, hint, info text, default value and current value. Every field
 * is set once in the constructor and has no setter, so an instance keeps these references for its
 * whole life. The draft manager uses the code to match saved values with widgets and the type to
 * choose how a widget's state is converted.
 */
package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;
import java.util.UUID;

import nl.wellenix.TravelAlert.DocumentPropertyCompletionMode;
import nl.wellenix.TravelAlert.DocumentPropertyDisplayMode;
import nl.wellenix.TravelAlert.DocumentPropertyLabelPosition;
import nl.wellenix.TravelAlert.DocumentPropertyRequirementType;
import nl.wellenix.TravelAlert.DocumentPropertyType;

/**
 * Serializable, so each field's type must be serializable too for writeObject to succeed.
 */
public class XlDocumentProperty implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String _documentPropertyCode;
	private DocumentPropertyCompletionMode _documentPropertyCompletionMode;
	private String _documentPropertyDefaultValue;
	private DocumentPropertyDisplayMode _documentPropertyDisplayMode; 
	private String _documentPropertyHint;
	private String _DocumentPropertyInfoText;
	private DocumentPropertyLabelPosition _documentPropertyLabelPosition;
	private String _documentPropertyName;
	private DocumentPropertyRequirementType _documentPropertyRequirementType;
	private DocumentPropertyType _documentPropertyType;
	private String _documentPropertyValue;
	private String _id;

	/**
	 * The parameter order differs from the field order: hint and info text come right after the
	 * code, and completion mode comes before the default value, so callers must pass arguments in
	 * this sequence.
	 */
	public XlDocumentProperty(String documentPropertyCode,
							  String documentPropertyHint, 
							  String documentPropertyInfoText, 
							  DocumentPropertyCompletionMode completionMode, 
							  String documentPropertyDefaultValue, 
							  DocumentPropertyDisplayMode documentPropertyDisplayMode,
							  DocumentPropertyLabelPosition documentPropertyLabelPosition, 
							  String documentPropertyName, 
							  DocumentPropertyRequirementType documentPropertyRequirementType, 
							  DocumentPropertyType documentPropertyType,
							  String documentPropertyValue)
	{
		_documentPropertyCode = documentPropertyCode;
		_documentPropertyCompletionMode = completionMode;
		_documentPropertyDefaultValue = documentPropertyDefaultValue;
		_documentPropertyDisplayMode = documentPropertyDisplayMode;
		_documentPropertyHint = documentPropertyHint;
		_DocumentPropertyInfoText = documentPropertyInfoText;
		_documentPropertyLabelPosition = documentPropertyLabelPosition;
		_documentPropertyName = documentPropertyName;
		_documentPropertyRequirementType = documentPropertyRequirementType;
		_documentPropertyType = documentPropertyType;
		_documentPropertyValue = documentPropertyValue;
		// A random id for each instance, so two properties built from the same arguments have
		// different ids.
		_id = UUID.randomUUID().toString();
	}
	
	/**
	 * @return the _documentPropertyCode
	 */
	public String getdocumentPropertyCode() {
		// The draft manager neither saves nor restores properties whose code is "insert".
		return _documentPropertyCode;
	}

	/**
	 * @return the _documentPropertyValue
	 */
	public String getdocumentPropertyValue() {
		return _documentPropertyValue;
	}

	/**
	 * @return the _documentPropertyRequirementType
	 */
	public DocumentPropertyRequirementType getDocumentPropertyRequirementType() {
		return _documentPropertyRequirementType;
	}

	/**
	 * @return the _documentPropertyType
	 */
	public DocumentPropertyType getDocumentPropertyType() {
		// Chooses the conversion branch in the draft manager's switches; a type with no branch
		// there is saved as an empty string and is not restored.
		return _documentPropertyType;
	}
	
	/**
	 * @return the _documentPropertyHint
	 */
	public String getDocumentPropertyHint() {
		return _documentPropertyHint;
	}
	
	/**
	 * @return the _DocumentPropertyInfoText
	 */
	public String getDocumentPropertyInfoText() {
		return _DocumentPropertyInfoText;
	}
	
	public DocumentPropertyLabelPosition getDocumentPropertyLabelPosition() {
		return _documentPropertyLabelPosition;
	}
	
	public DocumentPropertyCompletionMode getDocumentPropertyCompletionMode() {
		return _documentPropertyCompletionMode;
	}
	
	public String getDocumentPropertyDefaultValue() {
		return _documentPropertyDefaultValue;
	}

	public DocumentPropertyDisplayMode getDocumentPropertyDisplayMode() {
		return _documentPropertyDisplayMode;
	}
	
	public String getDocumentPropertyName() {
		return _documentPropertyName;
	}
	
	public String getId() {
		return _id;
	}
}
