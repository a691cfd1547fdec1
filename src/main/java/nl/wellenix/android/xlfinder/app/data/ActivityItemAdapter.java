package nl.wellenix.android.xlfinder.app.data;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFilesViewer;

/**
 * Rows of the daily activities list: header rows, subfolders with the number of unread
 * documents in them, and activity documents, in bold while unread. The rows are shown in the
 * order of the list, so positions match the list the caller keeps.
 */
public class ActivityItemAdapter extends ArrayAdapter<XlFile> {
	private Activity _activity;
	private ArrayList<XlFile> _items;
	private XlFileManager _xlFileManager;
	/**
	 * Read flags by file code from the cached list of the exercises folder, which is updated when
	 * a document is marked read.
	 */
	private HashMap<String, Boolean> _documentsRead = new HashMap<String, Boolean>();

	public ActivityItemAdapter(Activity activity, ArrayList<XlFile> items, String exerciseFolderId, String organisationCode)
	{
		super(activity, R.layout.listviewitem_folderitem, items);
		_activity = activity;
		_items = items;
		_xlFileManager = new XlFileManager(XlFinderApp.getMapLibraryManager(), organisationCode, activity.getApplicationContext());

		// getFile can return null when the cache file exists but cannot be read.
		ArrayList<XlFile> cachedFiles = _xlFileManager.getFile(exerciseFolderId);
		if (cachedFiles != null)
		{
			for (XlFile cachedFile : cachedFiles)
			{
				_documentsRead.put(cachedFile.getFileCode(), cachedFile.isDocumentRead());
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		if (rowView == null)
		{
			rowView = _activity.getLayoutInflater().inflate(R.layout.listviewitem_folderitem, parent, false);
		}

		XlFile xlFile = _items.get(position);

		TextView title = (TextView) rowView.findViewById(R.id.newsitem_title);
		TextView subtitle = (TextView) rowView.findViewById(R.id.newsitem_subtitle);
		View imageLayout = rowView.findViewById(R.id.layout_image);
		ImageView image = (ImageView) rowView.findViewById(R.id.newsitem_image);
		TextView unreadMarker = (TextView) rowView.findViewById(R.id.unread_marker);

		title.setText(xlFile.getFileName());
		subtitle.setVisibility(View.GONE);
		unreadMarker.setVisibility(View.GONE);

		if (xlFile.isNewsViewHeader())
		{
			// A header carries its text as the name and has no icon.
			imageLayout.setVisibility(View.GONE);
			title.setTypeface(null, Typeface.BOLD);
			return rowView;
		}

		imageLayout.setVisibility(View.VISIBLE);
		image.setImageResource(XlFilesViewer.getCorrectIcon(xlFile.getFileType(), xlFile.getFileName()));

		if (xlFile.getFileType() == XlFile.FileType.Folder)
		{
			title.setTypeface(null, Typeface.NORMAL);
			// A folder's file code is the folder id of its own cached list.
			int unreadCount = _xlFileManager.getUnreadCounter(xlFile.getFileCode(), 0);
			if (unreadCount > 0)
			{
				unreadMarker.setText(unreadCount < 100 ? String.valueOf(unreadCount) : "99+");
				unreadMarker.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			boolean read = xlFile.isDocumentRead();
			if (_documentsRead.containsKey(xlFile.getFileCode()))
			{
				read = read || _documentsRead.get(xlFile.getFileCode());
			}
			title.setTypeface(null, read ? Typeface.NORMAL : Typeface.BOLD);
		}
		return rowView;
	}
}
