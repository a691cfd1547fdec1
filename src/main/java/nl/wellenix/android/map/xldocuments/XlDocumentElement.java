/*
 * Holds one element of a document layout: its kind, location, style string, properties and
 * visibility expressions. It is Serializable, so writing one with Java serialization needs every
 * referenced object to be Serializable too.
 */
package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import nl.wellenix.TravelAlert.DocumentElementLocation;

public class XlDocumentElement implements Serializable
{
	private static final long serialVersionUID = 1L;
	private DocumentElementLocation _documentElementLocation;
	private XlDocumentElementType _documentElementType;
	private String _documentElementStyles;
	private ArrayList<XlDocumentProperty> _documentProperties;
	private ArrayList<XlExpression> _visibilityExpressions;
	private String _id;
	

	public XlDocumentElement(DocumentElementLocation documentElementLocation, XlDocumentElementType documentElementType, String documentElementStyle, ArrayList<XlDocumentProperty> documentProperties, ArrayList<XlExpression> visibilityExpressions)
	{
		_documentElementLocation = documentElementLocation;
		_documentElementType = documentElementType;
		_documentElementStyles = documentElementStyle;
		// The list is stored as given, and the getter returns that same object, so later changes
		// on either side show through.
		_documentProperties = documentProperties;
		_visibilityExpressions = visibilityExpressions;
		// A new random UUID on each construction, so two elements built from identical arguments
		// still get different ids; a deserialized copy keeps its stored id.
		_id = UUID.randomUUID().toString();
	}
	
	public DocumentElementLocation getDocumentElementLocation() {
		return _documentElementLocation;
	}

	public XlDocumentElementType getdocumentElementType() {
		return _documentElementType;
	}

	public ArrayList<XlDocumentProperty> getdocumentProperties() {
		return _documentProperties;
	}

	public ArrayList<XlExpression> getVisibilityExpressions() {
		return _visibilityExpressions;
	}
	
	public String getDocumentElementStyles() {
		return _documentElementStyles;
	}	
	
	public String getId() {
		return _id;
	}

}
