package nl.wellenix.android.xlfinder.app.data;

import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;

/**
 * One row of the document list: a subfolder, a document, an advertisement (a document with
 * _isAd set) or, with neither folder nor document, a header.
 */
public class DocumentListItem {
	public XlFolder _xlFolder;
	public XlFolderDocument _xlFolderDocument;
	public boolean _isViewHeader;
	public boolean _isAd;
	/**
	 * Text of a header row.
	 */
	public String _headerText;
	/**
	 * The view holder that currently shows this item, set by the adapter when it binds the row.
	 */
	public Object tag;

	public DocumentListItem(XlFolder xlFolder, XlFolderDocument xlFolderDocument, boolean isViewHeader, String headerText, boolean isAd)
	{
		_xlFolder = xlFolder;
		_xlFolderDocument = xlFolderDocument;
		_isViewHeader = isViewHeader;
		_headerText = headerText;
		_isAd = isAd;
	}
}
