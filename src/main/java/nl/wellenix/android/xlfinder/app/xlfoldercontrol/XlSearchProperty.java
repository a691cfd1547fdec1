package nl.wellenix.android.xlfinder.app.xlfoldercontrol;

import java.io.Serializable;

/**
 * Serializable value for one search property of a document query result, split from the
 * server's "code:value" text. Both values are set once in the constructor.
 */
public class XlSearchProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	public XlSearchProperty(String searchPropertyCode, String searchPropertyValue)
	{
		_searchPropertyCode = searchPropertyCode;
		_searchPropertyValue = searchPropertyValue;
	}

	private String _searchPropertyCode;
	private String _searchPropertyValue;

	public String getSearchPropertyCode()
	{
		return _searchPropertyCode;
	}

	public String getSearchPropertyValue()
	{
		return _searchPropertyValue;
	}
}
