package nl.wellenix.android.xlfinder.app.data;

import java.io.Serializable;

/**
 * Which tabs an organisation offers, sent as the "FinderOrganisation" extra of the "TabsLoaded"
 * broadcast that rebuilds the navigation drawer.
 */
public class FinderOrganisation implements Serializable {
	private static final long serialVersionUID = 1L;

	public FinderOrganisation(boolean hasNews, boolean hasFiles, boolean hasNoticeBoard)
	{
		_hasNews = hasNews;
		_hasFiles = hasFiles;
		_hasNoticeBoard = hasNoticeBoard;
	}

	private boolean _hasNews;
	private boolean _hasFiles;
	private boolean _hasNoticeBoard;

	public boolean hasNews()
	{
		return _hasNews;
	}

	public boolean hasFiles()
	{
		return _hasFiles;
	}

	public boolean hasNoticeBoard()
	{
		return _hasNoticeBoard;
	}
}
