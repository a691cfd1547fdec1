package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;

/**
 * A document type known to the server: its code and name. The list of types is stored in a file,
 * so it is Serializable.
 */
public class XlDocumentType implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String _documentTypeCode;
	private String _documentTypeName;

	public XlDocumentType(String documentTypeCode, String documentTypeName)
	{
		_documentTypeCode = documentTypeCode;
		_documentTypeName = documentTypeName;
	}

	public String getDocumentTypeCode()
	{
		return _documentTypeCode;
	}

	public String getDocumentTypeName()
	{
		return _documentTypeName;
	}

}
