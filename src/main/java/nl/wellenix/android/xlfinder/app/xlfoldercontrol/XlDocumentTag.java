/*
 * Serializable, read-only holder for a document tag. Its id, name and type code are set once in
 * the constructor and read back through getters; no setters exist.
 */
package nl.wellenix.android.xlfinder.app.xlfoldercontrol;

import java.io.Serializable;

public class XlDocumentTag implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public XlDocumentTag(String documentTagId, String documentTagName, String documentTypeCode)
	{
		_documentTagId = documentTagId;
		_documentTagName = documentTagName;
		_documentTypeCode = documentTypeCode;
	}
	
	private String _documentTagId;
	private String _documentTagName;
	private String _documentTypeCode;
	
	public String getDocumentTagId()
	{
		return _documentTagId;
	}
	
	public String getDocumentTagName()
	{
		return _documentTagName;
	}
	
	public String getDocumentTypeCode()
	{
		return _documentTypeCode;
	}
}
