package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;

import nl.wellenix.TravelAlert.DocumentPropertyType;

/**
 * The stored value of one input property of a draft, in the text form the draft manager writes for
 * its type.
 */
public class XlDocumentDraftItem implements Serializable
{
	private static final long serialVersionUID = 1L;
	private DocumentPropertyType _documentPropertyType;
	private String _documentPropertyCode;
	private String _documentPropertyValue;

	public XlDocumentDraftItem(DocumentPropertyType documentPropertyType, String documentPropertyCode, String documentPropertyValue)
	{
		_documentPropertyType = documentPropertyType;
		_documentPropertyCode = documentPropertyCode;
		_documentPropertyValue = documentPropertyValue;
	}

	public String getDocumentPropertyCode()
	{
		return _documentPropertyCode;
	}

	public String getDocumentPropertyValue()
	{
		return _documentPropertyValue;
	}

}
