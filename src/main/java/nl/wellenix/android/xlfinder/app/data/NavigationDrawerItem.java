package nl.wellenix.android.xlfinder.app.data;

/**
 * One row of the navigation drawer. A title of 0 with an empty strTitle is a placeholder that
 * keeps its position without showing anything.
 */
public class NavigationDrawerItem {
	/**
	 * String resource id of the title, or 0 when the row has none.
	 */
	public Integer title;
	/**
	 * Drawable resource id of the icon, or 0.
	 */
	public int image;
	/**
	 * A section header: shown with the header layout and not selectable.
	 */
	public boolean isHeader;
	/**
	 * A separator line between sections, not selectable.
	 */
	public boolean isSeparator;
	/**
	 * Title text used instead of the resource when not empty.
	 */
	public String strTitle = "";

	public NavigationDrawerItem(int title, int image, boolean isHeader)
	{
		this(title, image, isHeader, false);
	}

	public NavigationDrawerItem(int title, int image, boolean isHeader, boolean isSeparator)
	{
		this.title = title;
		this.image = image;
		this.isHeader = isHeader;
		this.isSeparator = isSeparator;
	}
}
