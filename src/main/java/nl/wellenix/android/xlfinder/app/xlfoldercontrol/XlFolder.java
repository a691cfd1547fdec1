/*
 * Holds the data of one folder as a folder query answered it: document and file counts (own, read
 * and aggregated), sort settings, a header document reference, identity, name and a set of
 * folder-type flags. The constructor sets all of these at once, and getters read them back.
 * Folders form a tree through the list that getFolders returns. That list starts empty and is
 * filled by whoever builds the folder. Default Java serialization writes the whole tree in one
 * piece, so every subfolder and every non-transient field value must itself be serializable.
 */
package nl.wellenix.android.xlfinder.app.xlfoldercontrol;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.TravelAlert.FolderDocumentSortDirection;
import nl.wellenix.TravelAlert.FolderDocumentSortOrder;
import nl.wellenix.TravelAlert.FolderTypeListImageFormat;

/**
 * Serializable value for one folder of the folder tree, as answered by a folder query. The
 * subfolders are filled in after construction through getFolders().
 */
public class XlFolder implements Serializable {
	/**
	 * A fixed stream version lets a stored folder tree read back while this number is kept. Change
	 * it only when a field change must refuse data that was serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Parameters come in the same order as the fields are declared. Many neighbours share the
	 * types long, boolean or String, so swapping two of them still compiles and silently stores
	 * the wrong values; callers must keep this exact order. References are stored as given, with
	 * no null checks and no copies.
	 */
	public XlFolder(long folderDocumentAggregatedCount, long folderDocumentAggregatedReadCount, long folderDocumentCount,
			FolderDocumentSortDirection folderDocumentSortDirection, FolderDocumentSortOrder folderDocumentSortOrder,
			long folderDocumentReadCount, long folderFileAggregatedCount, long folderFileAggregatedReadCount,
			long folderFileCount, long folderFileReadCount, boolean folderHasSubFolders, String folderHeaderDocumentId,
			long folderHeaderDocumentVersionNumber, String folderId, String folderName, String folderTypeCode,
			boolean folderTypeDocumentsAllowed, boolean folderTypeDocumentThreadsAllowed,
			boolean folderTypeDocumentThreadsPostAllowed, boolean folderTypeFilesAllowed,
			boolean folderTypeListAdvertisementsVisible, FolderTypeListImageFormat folderTypeListImageFormat,
			boolean folderTypePreloadDocuments, boolean folderTypePreloadMediaData,
			boolean folderTypePrivateThreadsAllowed, boolean folderTypePublicThreadsAllowed,
			boolean folderTypePublicThreadsPostAllowed)
	{
		// Each assignment copies one parameter into the field of the same name. No value is
		// derived or checked, so a zero count or a null String passes straight through to the
		// getters.
		_folderDocumentAggregatedCount = folderDocumentAggregatedCount;
		_folderDocumentAggregatedReadCount = folderDocumentAggregatedReadCount;
		_folderDocumentCount = folderDocumentCount;
		_folderDocumentSortDirection = folderDocumentSortDirection;
		_folderDocumentSortOrder = folderDocumentSortOrder;
		_folderDocumentReadCount = folderDocumentReadCount;
		_folderFileAggregatedCount = folderFileAggregatedCount;
		_folderFileAggregatedReadCount = folderFileAggregatedReadCount;
		_folderFileCount = folderFileCount;
		_folderFileReadCount = folderFileReadCount;
		_folderHasSubFolders = folderHasSubFolders;
		_folderHeaderDocumentId = folderHeaderDocumentId;
		_folderHeaderDocumentVersionNumber = folderHeaderDocumentVersionNumber;
		_folderId = folderId;
		_folderName = folderName;
		_folderTypeCode = folderTypeCode;
		_folderTypeDocumentsAllowed = folderTypeDocumentsAllowed;
		_folderTypeDocumentThreadsAllowed = folderTypeDocumentThreadsAllowed;
		_folderTypeDocumentThreadsPostAllowed = folderTypeDocumentThreadsPostAllowed;
		_folderTypeFilesAllowed = folderTypeFilesAllowed;
		_folderTypeListAdvertisementsVisible = folderTypeListAdvertisementsVisible;
		_folderTypeListImageFormat = folderTypeListImageFormat;
		_folderTypePreloadDocuments = folderTypePreloadDocuments;
		_folderTypePreloadMediaData = folderTypePreloadMediaData;
		_folderTypePrivateThreadsAllowed = folderTypePrivateThreadsAllowed;
		_folderTypePublicThreadsAllowed = folderTypePublicThreadsAllowed;
		_folderTypePublicThreadsPostAllowed = folderTypePublicThreadsPostAllowed;
	}

	private long _folderDocumentAggregatedCount;
	private long _folderDocumentAggregatedReadCount;
	private long _folderDocumentCount;
	private FolderDocumentSortDirection _folderDocumentSortDirection;
	private FolderDocumentSortOrder _folderDocumentSortOrder;
	private long _folderDocumentReadCount;
	private long _folderFileAggregatedCount;
	private long _folderFileAggregatedReadCount;
	private long _folderFileCount;
	private long _folderFileReadCount;
	/**
	 * Nothing here ties this flag to the _folders list. The flag can be true while the list is
	 * still empty, or the other way round, so code that needs the actual subfolders must look at
	 * getFolders.
	 */
	private boolean _folderHasSubFolders;
	private String _folderHeaderDocumentId;
	private long _folderHeaderDocumentVersionNumber;
	private String _folderId;
	private String _folderName;
	private String _folderTypeCode;
	private boolean _folderTypeDocumentsAllowed;
	private boolean _folderTypeDocumentThreadsAllowed;
	private boolean _folderTypeDocumentThreadsPostAllowed;
	private boolean _folderTypeFilesAllowed;
	private boolean _folderTypeListAdvertisementsVisible;
	private FolderTypeListImageFormat _folderTypeListImageFormat;
	private boolean _folderTypePreloadDocuments;
	private boolean _folderTypePreloadMediaData;
	private boolean _folderTypePrivateThreadsAllowed;
	private boolean _folderTypePublicThreadsAllowed;
	private boolean _folderTypePublicThreadsPostAllowed;
	/**
	 * Subfolders, filled by the folder query that built this folder.
	 */
	private ArrayList<XlFolder> _folders = new ArrayList<XlFolder>();

	public long getFolderDocumentAggregatedCount()
	{
		return _folderDocumentAggregatedCount;
	}

	public long getFolderDocumentAggregatedReadCount()
	{
		return _folderDocumentAggregatedReadCount;
	}

	public FolderDocumentSortDirection getFolderDocumentSortDirection()
	{
		return _folderDocumentSortDirection;
	}

	public FolderDocumentSortOrder getFolderDocumentSortOrder()
	{
		return _folderDocumentSortOrder;
	}

	public String getFolderHeaderDocumentId()
	{
		return _folderHeaderDocumentId;
	}

	public String getFolderId()
	{
		return _folderId;
	}

	public String getFolderName()
	{
		return _folderName;
	}

	public String getFolderTypeCode()
	{
		return _folderTypeCode;
	}

	public FolderTypeListImageFormat getFolderTypeListImageFormat()
	{
		return _folderTypeListImageFormat;
	}

	public boolean isFolderTypeDocumentThreadsAllowed()
	{
		return _folderTypeDocumentThreadsAllowed;
	}

	public boolean isFolderTypePreloadDocuments()
	{
		return _folderTypePreloadDocuments;
	}

	public boolean isFolderTypePublicThreadsAllowed()
	{
		return _folderTypePublicThreadsAllowed;
	}

	/**
	 * Returns the live list, not a copy, and never null, because the field is initialised at
	 * declaration and never reassigned. Adding to the result is how subfolders are attached, and
	 * every holder of this folder sees the change.
	 */
	public ArrayList<XlFolder> getFolders()
	{
		return _folders;
	}
}
