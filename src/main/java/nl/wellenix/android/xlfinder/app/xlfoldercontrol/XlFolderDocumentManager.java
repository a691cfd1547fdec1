/*
 * Fetches folders, documents, document tags, version information and the root folder id from a
 * remote folder-document service for one device and an optional organisation, and keeps local
 * copies in private files. queryFolders, queryDocuments and queryDocumentTags follow one pattern:
 * they read the cache file for that exact query and report it, then run the server request on an
 * AsyncTask, write the reply back to the file, and report again only if the cache had nothing to
 * report. Folder, document and version results go to the single registered
 * XlFolderDocumentListener; root, tag, all-read and code-conversion results go to listeners passed
 * per call. Item reads are queued in a map that is saved to a file, so reads made offline can be
 * sent later by processRegisterRead.
 */
package nl.wellenix.android.xlfinder.app.xlfoldercontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import nl.wellenix.TravelAlert.DocumentLanguage;
import nl.wellenix.TravelAlert.DocumentTypeCompletionMode;
import nl.wellenix.TravelAlert.FolderDocumentControl_GetRootReply;
import nl.wellenix.TravelAlert.FolderDocumentControl_GetRootRequest;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryDocumentTagsReply;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryDocumentTagsRequest;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryDocumentVersionsReply;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryDocumentVersionsRequest;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryDocumentsReply;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryDocumentsRequest;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryFoldersReply;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryFoldersRequest;
import nl.wellenix.TravelAlert.FolderDocumentControl_RegisterAllItemsAsReadRequest;
import nl.wellenix.TravelAlert.FolderDocumentControl_RegisterItemReadsRequest;
import nl.wellenix.TravelAlert.FolderDocumentSortDirection;
import nl.wellenix.TravelAlert.FolderDocumentSortOrder;
import nl.wellenix.TravelAlert.FolderItemType;
import nl.wellenix.TravelAlert.FolderTypeListImageFormat;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

public class XlFolderDocumentManager {
	/**
	 * Prefix of a folder query's cache file. The full name adds the MD5 of the folder id list and
	 * the recursion depth, and the same string names the SharedPreferences that hold that query's
	 * LastUpdateTime.
	 */
	private final String QUERYFOLDERS_FILENAME = "XL-Folder-";
	/**
	 * Prefix of document query cache files. queryDocuments builds the rest of the name, and
	 * getDocumentsForFolder rebuilds one such name to read it directly.
	 */
	private final String QUERYDOCUMENTS_FILENAME = "XL-document-";
	/**
	 * Prefix of tag cache files. The document type code and id follow it with no separator between
	 * them.
	 */
	private final String QUERYDOCUMENTTAGS_FILENAME = "XL-documentTags-";
	/**
	 * Prefix of the search property cache. It is keyed only by the folder and language hashes, so
	 * queries that differ in search value, tags or paging share one file.
	 */
	private final String QUERYDOCUMENTSSEARCHPROPERTY_FILENAME = "XL-SearchProperties-";
	/**
	 * Prefix of the cached root folder id. The device identifier follows it, so each device
	 * identifier gets its own file.
	 */
	private final String GETROOT_FILENAME = "XL-GetRoot-";
	/**
	 * File holding the serialized queue of item reads the server has not yet confirmed. The
	 * constructor loads it, and registerItemread rewrites it after every attempt.
	 */
	private final String DOCUMENTREADSTODO_FILENAME = "DocumentReadsToDo";
	/**
	 * Receives the folder document id that convertDocumentCodeToDocumentId picked, or an empty
	 * string when no document carried the code.
	 */
	public interface DocumentCodeConverterListener {
		void onDocumentCodeConverted(String documentCode);
	}
	/**
	 * Receives a non-empty root folder id, possibly twice per getRoot call: once from the cached
	 * file and once from the server.
	 */
	public interface DocumentControlGetRootListener {
		void onRootReceived(String folderId);
	}
	/**
	 * Called after registerAllItemsRead's request attempt ends, whether or not the request
	 * succeeded.
	 */
	public interface DocumentControlAllItemsReadListener {
		void onAllItemsRead();
	}
	/**
	 * Supplies the connection, the application code and the device identifier for every request,
	 * and the device part of the root cache file name.
	 */
	private MapLibraryManager _mapLibraryManager;
	/**
	 * An empty value means the organisation code is left off every request.
	 */
	private String _organisationCode = "";
	private Context _context;
	/**
	 * The one listener slot shared by queryFolders, queryDocuments and
	 * queryFolderDocumentVersions. convertDocumentCodeToDocumentId overwrites it with its own
	 * listeners.
	 */
	private XlFolderDocumentListener _xlFolderDocumentListener;
	/**
	 * Item reads awaiting server confirmation, keyed by folder item id, so registering the same id
	 * twice keeps one entry holding the last type. Background tasks change it, so every access
	 * from them locks on the map itself.
	 */
	private HashMap<String, FolderItemType> _documentReadToDo;
	/**
	 * Loads the pending read queue at once, so reads saved in an earlier session can be resent by
	 * processRegisterRead.
	 */
	public XlFolderDocumentManager(MapLibraryManager mapLibraryManager, String organisationCode, Context context) {
		_mapLibraryManager = mapLibraryManager;
		_organisationCode = organisationCode;
		_context = context;
		// If there is a local DocumentReadsToDo file read this to a HashMap otherwise create a new empty HashMap
		if (XlHelper.fileExist(DOCUMENTREADSTODO_FILENAME, _context)) {
			// The cast is unchecked; if the read yields null, the check below still leaves a
			// usable empty map.
			_documentReadToDo = (HashMap<String, FolderItemType>) XlHelper.readFromFile(DOCUMENTREADSTODO_FILENAME, _context);
		};
		if (_documentReadToDo == null) {
			_documentReadToDo = new HashMap<String, FolderItemType>();
		}
	}
	/**
	 * Replaces any earlier listener, since only one is kept. Passing null clears the slot, because
	 * casting null never throws; an object of the wrong type raises a ClassCastException naming
	 * that object.
	 */
	public void registerFolderManagerListener(Object callerListener) {
		try {
			_xlFolderDocumentListener = (XlFolderDocumentListener)callerListener;
		} catch (ClassCastException e) {
			throw new ClassCastException(callerListener.toString() + " must implement XlFolderDocumentListener");
		}
	}
	/**
	 * Tasks still running then deliver to nobody, since each one checks the slot when it
	 * completes.
	 */
	public void unregisterFolderManagerListener() {
		_xlFolderDocumentListener = null;
	}
	/**
	 * Can report the root folder id twice. The first report comes synchronously from the file
	 * named by the device identifier, and the second comes on the main thread after the server
	 * request. An empty id is never passed on, and when offline only the cached value is used.
	 */
	public void getRoot(DocumentControlGetRootListener documentControlGetRootListener) {
		String filename = GETROOT_FILENAME + _mapLibraryManager.getDeviceIdentifier();
		String rootFolderId;
		// If file exist read it and do a callback to the calling listener if it is not an empty string 
		if (XlHelper.fileExist(filename, _context)) {
			try {
				rootFolderId = (String)XlHelper.readFromFile(filename, _context);
				// A null read makes isEmpty throw; the catch prints the error and the server
				// request below still runs.
				if (rootFolderId.isEmpty() == false) {
					if (documentControlGetRootListener != null) {
						documentControlGetRootListener.onRootReceived(rootFolderId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// If we are online get the latest version of the rootfolderId
		if (XlHelper.isOnline(_context)) {
			new AsyncTask<Void, Void, String>(){
				@Override
				protected String doInBackground(Void... params) {
					// Stays empty if the request fails, which makes onPostExecute skip the
					// callback.
					String rootFolderId = "";
					try {
						FolderDocumentControl_GetRootRequest request = new FolderDocumentControl_GetRootRequest(_mapLibraryManager.getConnection());
						request.setApplicationCode(_mapLibraryManager.getApplicationCode());
						request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
						if (!_organisationCode.isEmpty()) {
							request.setOrganisationCode(_organisationCode);
						}
						FolderDocumentControl_GetRootReply getRootReply = request.send();
						// The file write that follows is only reached when send returns, so a
						// failed request leaves the previously cached id in place.
						rootFolderId = getRootReply.getFolderId();
						// Write the rootfolderId to a file so it can be read next time
						XlHelper.writeToFile(filename, rootFolderId, _context);
					} catch (XlException e) {
						e.printStackTrace();
					}
					return rootFolderId;
				}
				// Runs on the main thread once the background work ends.
				@Override
				protected void onPostExecute(String rootFolderId) {
					super.onPostExecute(rootFolderId);
					// If the listener exists and the rootFolderId is not empty call back the listener
					if (documentControlGetRootListener != null) {
						if (rootFolderId.isEmpty() == false) {
							documentControlGetRootListener.onRootReceived(rootFolderId);
						}
					}
				}
	        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
		}

	}
	/**
	 * Short form: no depth filter (-1), cache allowed, and folder statistics turned off on the
	 * request.
	 */
	public void queryFolders(ArrayList<String> selectedFolderIds) {
		queryFolders(selectedFolderIds, -1, false, false);
	}
	/**
	 * Serves folders from the cache and refreshes them from the server, calling the listener once
	 * per call: with the cached data if it could be read, otherwise with the server reply. Example
	 * with LastUpdateTime 100000: at 103000 a forced call is downgraded because it falls within 5
	 * seconds. At 130000 with a cache file there is no server request, because 60 seconds have not
	 * passed. At 170000, while online, the request runs and only refreshes the file.
	 */
	public void queryFolders(ArrayList<String> selectedFolderIds, long folderRecursionDepthLevel, boolean forceQuery, final boolean addFolderStatistics) {
		// Generate an unique finalMD5Hash based on the folderIds given. 
		// If the number of folderIds is 0 the generated hash would not be unique so we convert it to 'EMPTY' and generate a MD5 hash for that.
		final String finalMD5Hash = getMD5(selectedFolderIds.size() == 0?"EMPTY":selectedFolderIds.toString());
		// Get the last update time from local preferences for this finalMD5Hash and folder recursion depth
		SharedPreferences sharedPreferences = _context.getSharedPreferences(QUERYFOLDERS_FILENAME + finalMD5Hash + folderRecursionDepthLevel, Context.MODE_PRIVATE);
		// Folder ids are hashed in list order, so [a, b] and [b, a] use separate files and refresh
		// times. A missing preference reads as 0, which lets the first call query the server at
		// once.
		long lastUpdateTime = sharedPreferences.getLong("LastUpdateTime", 0);
		// If the last update time from preferences is the last 5 seconds
		if (new Date().getTime() <= lastUpdateTime + 5000) {
			// set the forceQuery to false so that data cannot be queried within 5 seconds range since this is a waste of resources
			forceQuery = false;
		}

		if (forceQuery && !XlHelper.isOnline(_context)) {
			// Set forcequery to false as we are not online anyway
			forceQuery = false;
		}
		// Stays null unless the cache is read, and null forces the server request below. A forced
		// call skips the cache, so the listener gets the server reply instead.
		ArrayList<XlFolder> folders = null;
		// Cleared once the cache has been reported, so the server reply then only rewrites the
		// file without a second callback.
		boolean callListener = true;
		// If the finalMD5Hash file exist read the contents to an ArrayList
		if (XlHelper.fileExist(QUERYFOLDERS_FILENAME + finalMD5Hash + folderRecursionDepthLevel, _context) && !forceQuery) {
			try {
				folders = (ArrayList<XlFolder>)XlHelper.readFromFile(QUERYFOLDERS_FILENAME + finalMD5Hash + folderRecursionDepthLevel, _context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the cached folders were read do a callback with them and do not call the listener again after the server query
			if (folders != null && forceQuery == false) {
				queryFoldersReady(folders, true);
				callListener = false;
			}
		}
		// Query the server if we are online and the data was checked more than 1 minute ago, or there are currently no folders loaded, or if forcequery is true
		if ((XlFinderApp.isOnline() && new Date().getTime() > lastUpdateTime + 60000) || folders == null || forceQuery) {
			// Final copies so the anonymous task can capture them.
			final boolean finalCallListener = callListener;
			final ArrayList<String> finalSelectedFolderIds = selectedFolderIds;
			final long finalFolderRecursionDepthLevel = folderRecursionDepthLevel;
			// Query folders from server in a separate thread
			new AsyncTask<Void, Void, ArrayList<XlFolder>>(){
				@Override
				protected ArrayList<XlFolder> doInBackground(Void... params) {
					// Perform query action
					try {
						FolderDocumentControl_QueryFoldersRequest request = new FolderDocumentControl_QueryFoldersRequest(_mapLibraryManager.getConnection());
						request.setApplicationCode(_mapLibraryManager.getApplicationCode());
						request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
						// When statistics are requested, the request's own defaults for these
						// flags are left untouched.
						if (!addFolderStatistics) {
							request.setIncludeReadStatistics(false);
							request.setIncludeFolderStatistics(false);
						}
						if (!_organisationCode.isEmpty()) {
							request.setOrganisationCode(_organisationCode);
						}
						// -1 means no depth filter is sent.
						if (finalFolderRecursionDepthLevel != -1) {
							request.setFilterFolderRecursionDepth(finalFolderRecursionDepthLevel);
						}
						// An empty id list adds no folder filter.
						for (String folderId : finalSelectedFolderIds) {
							FolderDocumentControl_QueryFoldersRequest.FilterFolder filterFolder = request.new FilterFolder();
							filterFolder.setFolderId(folderId);
							request.getFilterFolders().add(filterFolder);
						}
						FolderDocumentControl_QueryFoldersReply getFoldersReply = request.send();
						ArrayList<FolderDocumentControl_QueryFoldersReply.Folder> replyFolders = getFoldersReply.getFolders();
						ArrayList<XlFolder> parentXlFolders = new ArrayList<XlFolder>();
						// Turns the reply tree into XlFolder objects before caching, since the
						// cache and the listener both use XlFolder lists.
						parentXlFolders = processReplyQueryFoldersReply(replyFolders, parentXlFolders);
						// This is the same name the cache read above uses, so the next call finds
						// this reply.
						XlHelper.writeToFile(QUERYFOLDERS_FILENAME + finalMD5Hash + finalFolderRecursionDepthLevel, parentXlFolders, _context);
						return parentXlFolders;
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure yields an empty list. That list is still timestamped and
						// delivered in onPostExecute.
						return new ArrayList<XlFolder>();
					}
				}
				@Override
				protected void onPostExecute(ArrayList<XlFolder> folders) {
					super.onPostExecute(folders);
					// Stamps LastUpdateTime on completion whatever the outcome, which starts both
					// the 5-second and the 60-second windows.
					SharedPreferences sharedPreferences = _context.getSharedPreferences(QUERYFOLDERS_FILENAME + finalMD5Hash + finalFolderRecursionDepthLevel, Context.MODE_PRIVATE);
					sharedPreferences.edit().putLong("LastUpdateTime", new Date().getTime()).commit();;
					queryFoldersReady(folders, finalCallListener);
				}
	        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	/**
	 * Reads the cached result of the depth-999 folder query with an empty id list, the query
	 * convertDocumentCodeToDocumentId issues. It returns the id of the first direct subfolder of
	 * the first top-level folder whose type code is "Advertisements". It returns an empty string
	 * when that cache is missing, unreadable or empty, or has no such folder, and it never
	 * contacts the server.
	 */
	public String getAdvertisementFolderId() {
		String folderId = "";
		String finalMD5Hash = getMD5("EMPTY").toString();
		// Rebuilds queryFolders' cache name for an empty list (hashed as "EMPTY") and depth 999.
		String finalFullHash = QUERYFOLDERS_FILENAME + finalMD5Hash + "999";
		ArrayList<XlFolder> folders = null;
		// If the local file exists
		if (XlHelper.fileExist(finalFullHash, _context)) {
			try {
				folders = (ArrayList<XlFolder>)XlHelper.readFromFile(finalFullHash, _context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (folders != null) {
			try {
				XlFolder rootFolder = folders.get(0);
				if (rootFolder != null) {
					ArrayList<XlFolder> subFolders = rootFolder.getFolders();
					for (XlFolder folder : subFolders) {
						if (folder.getFolderTypeCode().equals("Advertisements")) {
							folderId = folder.getFolderId();
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return folderId;
	}
	/**
	 * Appends one XlFolder per reply folder to destinationFolders and keeps the reply hierarchy.
	 * Null counts become 0, a null header document id becomes "" and a null header version becomes
	 * -1. Returns the same list it was given, and lets XlException from the reply getters reach
	 * the caller.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<XlFolder> processReplyQueryFoldersReply(ArrayList<FolderDocumentControl_QueryFoldersReply.Folder> reply, ArrayList<XlFolder> destinationFolders) throws XlException {
		long folderDocumentAggregatedCount = 0;
		boolean getFolderDocumentAggregatedReadCountIsNull = false;
		long folderDocumentAggregatedReadCount = 0;
		long folderDocumentCount = 0;
		FolderDocumentSortDirection folderDocumentSortDirection;
		FolderDocumentSortOrder folderDocumentSortOrder;
		long folderDocumentReadCount = 0;
		long folderFileAggregatedCount = 0;
		long folderFileAggregatedReadCount = 0;
		long folderFileCount = 0;
		long folderFileReadCount = 0;
		boolean folderHasSubFolders;
		String folderHeaderDocumentId;
		boolean isNillFolderHeaderDocumentVersionNumber;
		long folderHeaderDocumentVersionNumber;
		String folderId;
		String folderName;
		String folderTypeCode;
		boolean folderTypeDocumentsAllowed;
		boolean folderTypeDocumentThreadsAllowed;
		boolean folderTypeDocumentThreadsPostAllowed;
		boolean folderTypeFilesAllowed;
		boolean folderTypeListAdvertisementsVisible;
		FolderTypeListImageFormat folderTypeListImageFormat;
		boolean folderTypePreloadDocuments;
		boolean folderTypePreloadMediaData;
		boolean folderTypePrivateThreadsAllowed;
		boolean folderTypePublicThreadsAllowed;
		boolean folderTypePublicThreadsPostAllowed;
		XlFolder xlFolder;
		for (FolderDocumentControl_QueryFoldersReply.Folder folderReply : reply) { 
			folderDocumentAggregatedCount = folderReply.getFolderDocumentAggregatedCount();
			getFolderDocumentAggregatedReadCountIsNull = folderReply.isNullFolderDocumentAggregatedReadCount();
			folderDocumentAggregatedReadCount = getFolderDocumentAggregatedReadCountIsNull?0:folderReply.getFolderDocumentAggregatedReadCount().longValue();
			folderDocumentCount = folderReply.getFolderDocumentCount(); 
			folderDocumentSortDirection = folderReply.getFolderDocumentSortDirection();
			folderDocumentSortOrder = folderReply.getFolderDocumentSortOrder();
			folderDocumentReadCount = folderReply.isNullFolderDocumentReadCount()?0:folderReply.getFolderDocumentReadCount().longValue();
			folderFileAggregatedCount = folderReply.isNullFolderFileAggregatedCount()?0:folderReply.getFolderFileAggregatedCount().longValue();
			folderFileAggregatedReadCount = folderReply.isNullFolderFileAggregatedReadCount()?0:folderReply.getFolderFileAggregatedReadCount().longValue();
			folderFileCount = folderReply.isNullFolderFileCount()?0:folderReply.getFolderFileCount().longValue();
			folderFileReadCount = folderReply.isNullFolderFileReadCount()?0:folderReply.getFolderFileReadCount().longValue();
			folderHasSubFolders = folderReply.getFolderHasSubFolders();
			folderHeaderDocumentId = folderReply.isNullFolderHeaderDocumentId()?"":folderReply.getFolderHeaderDocumentId();
			isNillFolderHeaderDocumentVersionNumber = folderReply.isNullFolderHeaderDocumentVersionNumber();
			// -1 stands for a missing header document version.
			folderHeaderDocumentVersionNumber = isNillFolderHeaderDocumentVersionNumber?-1:folderReply.getFolderHeaderDocumentVersionNumber().longValue();
			folderId = folderReply.getFolderId();
			folderName = folderReply.getFolderName();
			folderTypeCode = folderReply.getFolderTypeCode();
			folderTypeDocumentsAllowed = folderReply.getFolderTypeDocumentsAllowed();
			folderTypeDocumentThreadsAllowed = folderReply.getFolderTypeDocumentThreadsAllowed();
			folderTypeDocumentThreadsPostAllowed = folderReply.getFolderTypeDocumentThreadsPostAllowed();
			folderTypeFilesAllowed = folderReply.getFolderTypeFilesAllowed();
			folderTypeListAdvertisementsVisible = folderReply.getFolderTypeListAdvertisementsVisible();
			folderTypeListImageFormat = folderReply.getFolderTypeListImageFormat();
			folderTypePreloadDocuments = folderReply.getFolderTypePreloadDocuments();
			folderTypePreloadMediaData = folderReply.getFolderTypePreloadMediaData();
			folderTypePrivateThreadsAllowed = folderReply.getFolderTypePrivateThreadsAllowed();
			folderTypePublicThreadsAllowed = folderReply.getFolderTypePublicThreadsAllowed();
			folderTypePublicThreadsPostAllowed = folderReply.getFolderTypePublicThreadsPostAllowed();
			xlFolder = new XlFolder(folderDocumentAggregatedCount, folderDocumentAggregatedReadCount, folderDocumentCount, folderDocumentSortDirection,
					folderDocumentSortOrder, folderDocumentReadCount, folderFileAggregatedCount,
					folderFileAggregatedReadCount, folderFileCount, folderFileReadCount,
					folderHasSubFolders, folderHeaderDocumentId, folderHeaderDocumentVersionNumber,
					folderId, folderName, folderTypeCode,
					folderTypeDocumentsAllowed, folderTypeDocumentThreadsAllowed,
					folderTypeDocumentThreadsPostAllowed, folderTypeFilesAllowed,
					folderTypeListAdvertisementsVisible, folderTypeListImageFormat,
					folderTypePreloadDocuments, folderTypePreloadMediaData,
					folderTypePrivateThreadsAllowed, folderTypePublicThreadsAllowed,
					folderTypePublicThreadsPostAllowed);
			destinationFolders.add(xlFolder);
			//Check if Subfolders exist and if so call this method recursively
			if (folderReply.getFolders().size() > 0) {
				// Children go into the list owned by the XlFolder just created, so the recursion
				// nests them under their parent instead of adding them to destinationFolders.
				processReplyQueryFoldersReply(folderReply.getFolders(), xlFolder.getFolders());
			}
		}
		return destinationFolders;
	}
	/**
	 * Cached results pass true and server results pass the stored flag, so each call gets at most
	 * one callback. Nothing happens when no listener is registered.
	 */
	private void queryFoldersReady(ArrayList<XlFolder> folders, boolean callListener) {
		if (_xlFolderDocumentListener != null && callListener) {
			_xlFolderDocumentListener.onQueryFoldersReady(folders);
		}
	}		
	/**
	 * No paging: both row counts are -1, which keeps them off the request.
	 */
	public void queryDocuments(ArrayList<String> selectedFolderIds, boolean forceQuery) {
		queryDocuments(selectedFolderIds, -1, -1, forceQuery);
	}
	/**
	 * Sorts by publish time ascending, with no search value, language filter, tag filter or search
	 * properties.
	 */
	public void queryDocuments(ArrayList<String> selectedFolderIds, long maxRowCount, long skipRowCount, boolean forceQuery) {
		queryDocuments(null, selectedFolderIds, null, FolderDocumentSortOrder.DOCUMENTVERSIONPUBLISHTIME, FolderDocumentSortDirection.ASCENDING, maxRowCount, skipRowCount, forceQuery, false, null);
	}
	/**
	 * Same defaults as above, plus a language filter.
	 */
	public void queryDocuments(ArrayList<String> selectedFolderIds, ArrayList<DocumentLanguage> documentLanguages, long maxRowCount, long skipRowCount, boolean forceQuery) {
		queryDocuments(null, selectedFolderIds, documentLanguages, FolderDocumentSortOrder.DOCUMENTVERSIONPUBLISHTIME, FolderDocumentSortDirection.ASCENDING, maxRowCount, skipRowCount, forceQuery, false, null);
	}
	/**
	 * Same defaults as above, plus a search value.
	 */
	public void queryDocuments(String searchValue, ArrayList<String> selectedFolderIds, ArrayList<DocumentLanguage> documentLanguages, long maxRowCount, long skipRowCount, boolean forceQuery) {
		queryDocuments(searchValue, selectedFolderIds, documentLanguages, FolderDocumentSortOrder.DOCUMENTVERSIONPUBLISHTIME, FolderDocumentSortDirection.ASCENDING, maxRowCount, skipRowCount, forceQuery, false, null);
	}
	/**
	 * Uses the same cache-then-server scheme as queryFolders, but without the 5-second throttle or
	 * the offline downgrade of forceQuery. Cached documents are reported first when present and
	 * the call is not forced, together with the separately cached search properties. The server
	 * reply is reported only if nothing was reported from the cache.
	 */
	public void queryDocuments(String searchValue, ArrayList<String> selectedFolderIds, ArrayList<DocumentLanguage> documentLanguages, FolderDocumentSortOrder folderDocumentSortOrder, FolderDocumentSortDirection folderDocumentSortDirection, long maxRowCount, long skipRowCount, boolean forceQuery, boolean includeSearchProperties, ArrayList<String> selectedTagIds) {
		final ArrayList<String> finalSelectedFolderIds = selectedFolderIds;
		final FolderDocumentSortOrder finalSortOrder = folderDocumentSortOrder;
		final FolderDocumentSortDirection finalFolderDocumentSortDirection = folderDocumentSortDirection;
		final long finalMaxRowCount = maxRowCount;
		final long finalSkipRowCount = skipRowCount;
		final String filterValue = searchValue;
		final boolean finalIncludeSearchProperties = includeSearchProperties;
		final ArrayList<String> filterTagIds = selectedTagIds;
		// A one-shot app-wide flag: the first query that sees it clears it and forces a server
		// request.
		if (XlFinderApp.getForceQueryDocuments()) {
			XlFinderApp.setForceQueryDocuments(false);
			forceQuery = true;
		}
		String message = "";
		message = "[XlFolderDocumentManager] queryDocuments with folderIds: " + finalSelectedFolderIds.toString();
		if (documentLanguages != null) {
			message += ", languages: " + documentLanguages.toString();
		}
		message += ", maxRowCount: " + finalMaxRowCount + ", skipRowCount: " + finalSkipRowCount;
		Log.d("XL-INFO", message);

		// Generate an unique finalMD5Hash based on the folderIds given.
		final String finalMD5Hash = getMD5(finalSelectedFolderIds.toString()); 
		// An empty folder list is hashed as "[]" here, not as "EMPTY" as in queryFolders. Null
		// languages or tags add nothing to the name, while an empty list adds the hash of "[]", so
		// the two give different files.
		String languagesCriteria = "";
		if (documentLanguages != null) {
			languagesCriteria = getMD5(documentLanguages.toString());
		}
		String filterTagIdsCriteria = "";
		if (filterTagIds != null) {
			filterTagIdsCriteria = getMD5(filterTagIds.toString()); 
		}
		// Cache name for this exact query, so different queries never share a file. The search
		// value is appended as typed, or as an MD5 hash (of its URI-encoded form) when it holds a path
		// separator or is too long for a file name. The folder, language and tag lists are appended as MD5
		// hashes, and the row counts as plain numbers: maxRowCount 20 and skipRowCount 40 end the
		// name with "2040". The same string names the SharedPreferences that hold LastUpdateTime.
		final String searchCriteria = filterValue==null ? "" : (filterValue.indexOf('/') < 0 && filterValue.getBytes(Charset.forName("UTF-8")).length <= 64 ? filterValue : getMD5(Uri.encode(filterValue)));
		final String fileName = QUERYDOCUMENTS_FILENAME + searchCriteria + finalMD5Hash + languagesCriteria + filterTagIdsCriteria + finalMaxRowCount + finalSkipRowCount;
		// This name leaves out the search value, tags and paging, and only tag-free queries write
		// it (see below).
		String searchPropertiesFileName = QUERYDOCUMENTSSEARCHPROPERTY_FILENAME + finalMD5Hash + languagesCriteria;
		ArrayList<XlSearchProperty> searchProperties = null;
		if (XlHelper.fileExist(searchPropertiesFileName, _context)) {
			try {
				searchProperties = (ArrayList<XlSearchProperty>)XlHelper.readFromFile(searchPropertiesFileName, _context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ArrayList<XlFolderDocument> documents = null;
		boolean callListener = true;
		if (XlHelper.fileExist(fileName, _context)) {
			try {
				documents = (ArrayList<XlFolderDocument>)XlHelper.readFromFile(fileName, _context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the cached documents were read do a callback with them and do not call the listener again after the server query
			if (documents != null && forceQuery == false) {
				Log.d("XL-INFO", "[XlFolderDocumentManager] queryDocuments obtained documents from cache");
				queryDocumentsReady(documents, searchProperties, true);
				callListener = false;
			}
		}
		// Get the last update time from local preferences for this query
		SharedPreferences sharedPreferences = _context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The preferences are named by the full cache file name, so each distinct query keeps its
		// own refresh time.
		long lastUpdateTime = sharedPreferences.getLong("LastUpdateTime", 0);
		// Query the server if we are online and the data was checked more than 1 minute ago, or there are currently no documents loaded, or if forcequery is true
		Log.d("XL-INFO", "[XlFolderDocumentManager] queryDocuments obtaining documents");
		// Example: with a cache file and LastUpdateTime 100000, an unforced call at 140000 makes
		// no request, while one at 170000 made online refreshes the file without a second
		// callback.
		if ((XlFinderApp.isOnline() && new Date().getTime() > lastUpdateTime + 60000) || documents == null || forceQuery) {
			// Filled by the background task and handed to the listener in onPostExecute; it stays
			// empty if the request fails before the properties are read.
			final ArrayList<XlSearchProperty> finalSearchProperties = new ArrayList<XlSearchProperty>();
			final boolean finalCallListener = callListener;
			// Query documents from server in a separate thread
			new AsyncTask<String, Void, ArrayList<XlFolderDocument>>(){
				@Override
				protected ArrayList<XlFolderDocument> doInBackground(String... params) {
					ArrayList<XlFolderDocument> resultDocuments = new ArrayList<XlFolderDocument>();
					// Perform query action
					FolderDocumentControl_QueryDocumentsRequest request;
					try {
						request = new FolderDocumentControl_QueryDocumentsRequest(_mapLibraryManager.getConnection());
						request.setApplicationCode(_mapLibraryManager.getApplicationCode());
						request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
						// Both branches below set the direction again, so the direction sent is
						// the caller's, or ASCENDING when none is given.
						request.setFolderDocumentSortDirection(FolderDocumentSortDirection.DESCENDING);
						if (finalSortOrder == null) {
							request.setFolderDocumentSortOrder(FolderDocumentSortOrder.DOCUMENTVERSIONPUBLISHTIME);
						} else {
							request.setFolderDocumentSortOrder(finalSortOrder);
						}
						if (finalFolderDocumentSortDirection == null) {
							request.setFolderDocumentSortDirection(FolderDocumentSortDirection.ASCENDING);
						} else {
							request.setFolderDocumentSortDirection(finalFolderDocumentSortDirection);
						}
						// An empty search value sends no filter. "" and null also give the same
						// cache name, since both add nothing to it.
						if (filterValue != null && !filterValue.isEmpty()) {
							request.setFilterValue(filterValue);
						}
						if (!_organisationCode.isEmpty()) {
							request.setOrganisationCode(_organisationCode);
						}
						// -1 leaves paging to the server.
						if (finalMaxRowCount != -1) {
							request.setMaxRowCount(finalMaxRowCount);
						}
						if (finalSkipRowCount != -1) {
							request.setSkipRowCount(finalSkipRowCount);
						}
						if (finalIncludeSearchProperties) {
							request.setIncludeResultSetProperties(true);
						}
						for (String folderId : finalSelectedFolderIds) {
							FolderDocumentControl_QueryDocumentsRequest.FilterFolder filterFolder = request.new FilterFolder();
							filterFolder.setFolderId(folderId);
							request.getFilterFolders().add(filterFolder);
						}
						// Tags only narrow the server query, but their hash keeps tagged results
						// in separate cache files.
						if (filterTagIds != null && filterTagIds.size() > 0) {
							for (String tagId : filterTagIds) {
								FolderDocumentControl_QueryDocumentsRequest.FilterDocumentTag filterTag = request.new FilterDocumentTag();
								filterTag.setDocumentTagId(tagId);
								request.getFilterDocumentTags().add(filterTag);
							}
						}
						if (documentLanguages != null) {
							for (DocumentLanguage language : documentLanguages) {
								FolderDocumentControl_QueryDocumentsRequest.FilterDocumentLanguage filterDocumentLanguage = request.new FilterDocumentLanguage();
								filterDocumentLanguage.setDocumentLanguage(language);
								request.getFilterDocumentLanguages().add(filterDocumentLanguage);
							}
						}
						FolderDocumentControl_QueryDocumentsReply getDocumentsReply = request.send();
						ArrayList<FolderDocumentControl_QueryDocumentsReply.FolderDocument> replyDocuments = getDocumentsReply.getFolderDocuments();
						// Missing reply fields get fixed defaults: DUTCH language, NONE completion
						// mode, label colour 0 and label code "".
						for (FolderDocumentControl_QueryDocumentsReply.FolderDocument replyDocument : replyDocuments) {
							XlFolderDocument document = new XlFolderDocument(replyDocument.getDocumentCode(),
									replyDocument.isNullDocumentLanguage()?DocumentLanguage.DUTCH:replyDocument.getDocumentLanguage(),
									replyDocument.getDocumentName(),
									replyDocument.getDocumentTypeCode(),
									replyDocument.isNullDocumentTypeCompletionMode()?DocumentTypeCompletionMode.NONE:replyDocument.getDocumentTypeCompletionMode(),
									replyDocument.getDocumentTypeDirection(),
									replyDocument.isNullDocumentTypeLabelBackgroundColor()?0:replyDocument.getDocumentTypeLabelBackgroundColor(),
									replyDocument.isNullDocumentTypeLabelCode()?"":replyDocument.getDocumentTypeLabelCode(),
									replyDocument.getDocumentTypeViewMode(),
									replyDocument.getDocumentVersionNumber(),
									replyDocument.getDocumentVersionPublishTime(),
									replyDocument.getFolderDocumentId(),
									replyDocument.getFolderDocumentIsRead(),
									replyDocument.getFolderId());
							resultDocuments.add(document);
						}
						ArrayList<FolderDocumentControl_QueryDocumentsReply.SearchProperty> replySearchProperties = getDocumentsReply.getResultSetProperties();
						for (FolderDocumentControl_QueryDocumentsReply.SearchProperty replySearchProperty : replySearchProperties) {
							// Each property splits on ":" into a name and a value, and any further
							// parts are dropped. A property with nothing after its first colon
							// throws here; the catch then skips both cache writes and returns the
							// documents built so far.
							String[] fields = replySearchProperty.getSearchProperty().split(":");
							XlSearchProperty searchProperty = new XlSearchProperty(fields[0], fields[1]);
							finalSearchProperties.add(searchProperty);
						}
						getMD5(finalSelectedFolderIds.toString());
						// Written only after the whole reply has been converted, so a failure
						// leaves the previous cache file in place.
						XlHelper.writeToFile(fileName, resultDocuments, _context);
						// Tag-filtered results are not stored as search properties, because that
						// file's name carries no tag criteria.
						if (filterTagIds == null || filterTagIds.size() == 0) {
							XlHelper.writeToFile(searchPropertiesFileName, finalSearchProperties, _context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}						
					return resultDocuments;
				}
				@Override
				protected void onPostExecute(ArrayList<XlFolderDocument> documents) {
					super.onPostExecute(documents);
					// Stamps the query even if the request failed; the listener then gets an empty
					// or partial list if it is still waiting.
					SharedPreferences sharedPreferences = _context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
					sharedPreferences.edit().putLong("LastUpdateTime", new Date().getTime()).commit();
					Log.d("XL-INFO", "[XlFolderDocumentManager] queryDocuments obtained documents");
					queryDocumentsReady(documents, finalSearchProperties, finalCallListener);
				}
	        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{finalMD5Hash});
		}
	}
	/**
	 * Reads, without a server call, the cache of an unforced query for this single folder made
	 * with no search value, languages or tags and with row counts of -1. Returns null when that
	 * file is missing or unreadable.
	 */
	public ArrayList<XlFolderDocument> getDocumentsForFolder(String folderId) {
		// Get the latest saved documents for this folderId
		ArrayList<String> folderIds = new ArrayList<String>();
		folderIds.add(folderId);
		final String finalMD5Hash = getMD5(folderIds.toString());
		// For folder "F" the name is the prefix, then the MD5 of "[F]", then "-1-1" from the two
		// -1 row counts.
		String latestVersionFileName = QUERYDOCUMENTS_FILENAME + finalMD5Hash + "-1-1";
		ArrayList<XlFolderDocument> documents;
		if (XlHelper.fileExist(latestVersionFileName, _context)) {
			try {
				documents = (ArrayList<XlFolderDocument>)XlHelper.readFromFile(latestVersionFileName, _context);
				return documents;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Same gate as queryFoldersReady: one callback per query at most, and none without a listener.
	 */
	private void queryDocumentsReady(ArrayList<XlFolderDocument> documents, ArrayList<XlSearchProperty> searchProperties, boolean callListener) {
		if (_xlFolderDocumentListener != null && callListener) {
			_xlFolderDocumentListener.onQueryDocumentsReady(documents, searchProperties);
		}
	}
	/**
	 * A synchronous cache read that never queries the server. Both filters are joined with no
	 * separator, and an empty list means that combination was never stored.
	 */
	public ArrayList<XlDocumentTag> getSavedDocumentTags(final String filterDocumentTypeCode, final String filterDocumentTypeId) {
		String filename = QUERYDOCUMENTTAGS_FILENAME + filterDocumentTypeCode + filterDocumentTypeId;
		ArrayList<XlDocumentTag> documentTags;
		if (XlHelper.fileExist(filename, _context)) {
			documentTags = (ArrayList<XlDocumentTag>)XlHelper.readFromFile(filename, _context);
		} else {
			documentTags = new ArrayList<XlDocumentTag>();
		}
		return documentTags;
	}
	/**
	 * Returns at once, with no callback, when both filters are empty. Otherwise it reports cached
	 * tags synchronously and still refreshes the file from the server, even offline. The listener
	 * is called again only if the cache was not reported.
	 */
	public void queryDocumentTags(final String filterDocumentTypeCode, final String filterDocumentTypeId, final XlQueryDocumentTagsListener queryDocumentTagsListener) {
		if (filterDocumentTypeCode.isEmpty() && filterDocumentTypeId.isEmpty()) {
			return;
		}
		// Example: code "News" with id "" gives "XL-documentTags-News", and code "" with id "7"
		// gives "XL-documentTags-7".
		final String filename = QUERYDOCUMENTTAGS_FILENAME + filterDocumentTypeCode + filterDocumentTypeId;
		boolean finalListenerCalled = false;
		if (XlHelper.fileExist(filename, _context)) {
			ArrayList<XlDocumentTag> documentTags = (ArrayList<XlDocumentTag>)XlHelper.readFromFile(filename, _context);
			if (queryDocumentTagsListener != null) {
				queryDocumentTagsListener.onDocumentTagsQueried(documentTags);
				finalListenerCalled = true;
			}
		}
		final boolean finalListenerCalled2 = finalListenerCalled;
		
		// Query server for the latest version of the documentTags asynchronously
		new AsyncTask<Void, Void, ArrayList<XlDocumentTag>>(){
			@Override
			protected ArrayList<XlDocumentTag> doInBackground(Void... params) {
				FolderDocumentControl_QueryDocumentTagsReply reply;
				ArrayList<XlDocumentTag> documentTags = new ArrayList<XlDocumentTag>();
				try {
					FolderDocumentControl_QueryDocumentTagsRequest request = new FolderDocumentControl_QueryDocumentTagsRequest(_mapLibraryManager.getConnection());
					request.setApplicationCode(_mapLibraryManager.getApplicationCode());
					request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
					if (!_organisationCode.isEmpty()) {
						request.setOrganisationCode(_organisationCode);
					}
					if (!filterDocumentTypeCode.isEmpty()) {
						request.setFilterDocumentTypeCode(filterDocumentTypeCode);
					}
					if (!filterDocumentTypeId.isEmpty()) {
						request.setFilterDocumentTypeId(filterDocumentTypeId);
					}
					reply = request.send();
					for (FolderDocumentControl_QueryDocumentTagsReply.DocumentTag tag : reply.getDocumentTags()) {
						XlDocumentTag xlDocumentTag = new XlDocumentTag(tag.getDocumentTagId(), tag.getDocumentTagName(), tag.isNullDocumentTypeCode()?"":tag.getDocumentTypeCode());
						documentTags.add(xlDocumentTag);
					}
					XlHelper.writeToFile(filename, documentTags, _context);
				} catch (XlException e) {
					e.printStackTrace();
					// A failed request yields null, not an empty list, and null reaches the
					// listener only if the cache was not reported.
					return null;
				}
				return documentTags;
			}
			@Override
			protected void onPostExecute(ArrayList<XlDocumentTag> result) {
				super.onPostExecute(result);
				if (finalListenerCalled2 == false && queryDocumentTagsListener != null) {
					queryDocumentTagsListener.onDocumentTagsQueried(result);
				}
			}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Does nothing and reports nothing when offline. Otherwise it asks the server for the current
	 * version of each given folder document. The list goes to whichever listener is registered
	 * when the task completes; after a failure that list is empty or partial.
	 */
	public void queryFolderDocumentVersions(ArrayList<String> documentIds) {
		if (!XlFinderApp.isOnline()) {
			return;
		}
		final ArrayList<String> finalDocumentIds = documentIds;
		// The serial executor runs version checks one at a time in submission order, unlike the
		// other tasks here, which use the thread pool.
		new AsyncTask<Void, Void, ArrayList<XlFolderDocumentVersion>>(){
			@Override
			protected ArrayList<XlFolderDocumentVersion> doInBackground(Void... params) {
				ArrayList<XlFolderDocumentVersion> result = new ArrayList<XlFolderDocumentVersion>();
				try {
					FolderDocumentControl_QueryDocumentVersionsRequest request = new FolderDocumentControl_QueryDocumentVersionsRequest(_mapLibraryManager.getConnection());
					request.setApplicationCode(_mapLibraryManager.getApplicationCode());
					request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
					if (!_organisationCode.isEmpty()) {
						request.setOrganisationCode(_organisationCode);
					}
					for (String documentId : finalDocumentIds) {
						FolderDocumentControl_QueryDocumentVersionsRequest.FolderDocumentVersion documentToCheck = request.new FolderDocumentVersion();
						documentToCheck.setFolderDocumentId(documentId);
						request.getFolderDocumentVersions().add(documentToCheck);
					}
					FolderDocumentControl_QueryDocumentVersionsReply reply = request.send();
					for (FolderDocumentControl_QueryDocumentVersionsReply.FolderDocumentVersion version :  reply.getFolderDocumentVersions()) {
						// A missing version number or publish time becomes null, not a default
						// value.
						XlFolderDocumentVersion xlDocumentVersion = new XlFolderDocumentVersion(version.isNullDocumentVersionNumber()?null:version.getDocumentVersionNumber(), version.isNullDocumentVersionPublishTime()?null:version.getDocumentVersionPublishTime(), version.getFolderDocumentId());
						result.add(xlDocumentVersion);
					}
					
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPostExecute(ArrayList<XlFolderDocumentVersion> result) {
				super.onPostExecute(result);
				if (_xlFolderDocumentListener != null) {
					_xlFolderDocumentListener.onQueryDocumentVersionsReady(result);
				}
			}
	    }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

	}
	/** Convert a document code to a document id
	 * 
	 * @param documentCode The document code to convert.
	 * @param rootFolderTypeCode The folder name or folderTypeCode of the folder in which the document is searched. For example News
	 * @param callerListener Listener that will be called on document id received.
	 */
	public void convertDocumentCodeToDocumentId(String documentCode, final String rootFolderTypeCode, DocumentCodeConverterListener callerListener) {
		// Chains two listeners through the single listener slot. The first receives the depth-999
		// folder tree, finds the folder named or typed rootFolderTypeCode and queries its
		// documents; the second picks a document with the code and reports its id. The slot keeps
		// the second listener afterwards, so other users of this manager must register again. If
		// no folder matches, the caller is never called back.
		final String finalDocumentCode = documentCode;
		final DocumentCodeConverterListener finalDocumentCodeConverterListener = callerListener;
		// Without a listener there is nothing to report to, so nothing is queried.
		if (finalDocumentCodeConverterListener == null) {
			return;
		}
		XlFolderDocumentListener xlFolderDocumentListener = new XlFolderDocumentListener() {
			@Override
			public void onQueryFoldersReady(ArrayList<XlFolder> folders) {
				// The last match in depth-first order wins; see getDocumentFolder.
				XlFolder filteredFolder = getDocumentFolder(folders, null, rootFolderTypeCode);
				if (filteredFolder != null) {
					XlFolderDocumentListener xlFolderDocumentListener2 = new XlFolderDocumentListener() {
						@Override
						public void onQueryFoldersReady(ArrayList<XlFolder> folders) {}
						@Override
						public void onQueryDocumentsReady(ArrayList<XlFolderDocument> documents, ArrayList<XlSearchProperty> searchProperties) {
							XlFolderDocument document = null;
							// Scans every document. A document in the device language replaces any
							// earlier pick, while the fallback below keeps only the first document
							// with the code. Example with locale "en" and matches in DUTCH then
							// ENGLISHGB: DUTCH is taken as the fallback, then ENGLISHGB replaces
							// it.
							for (XlFolderDocument tempDocument : documents) {
								if (tempDocument.getDocumentCode().equals(finalDocumentCode)) {
									// If no language then take this document
									if (Locale.getDefault().getLanguage().isEmpty()) {
										// With an empty language code every matching document is
										// taken, so the last one wins.
										document = tempDocument;
									}
									// If Dutch check for Dutch then Belgian Dutch
									if (Locale.getDefault().getLanguage().equals(new Locale("nl").getLanguage())) {
										// A document has a single language, so at most one of
										// these checks hits. Across documents, the last match in
										// any listed variant wins, whatever the variant's order
										// here.
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.DUTCH)) {
											document = tempDocument;
										}
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.DUTCHBELGIAN)) {
											document = tempDocument;
										}
									}
									// If English check for English then GB then USA
									if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.ENGLISH)) {
											document = tempDocument;
										}
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.ENGLISHGB)) {
											document = tempDocument;
										}
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.ENGLISHUSA)) {
											document = tempDocument;
										}
									}
									// If Portuguese check for Portuguese then Brazilian
									if (Locale.getDefault().getLanguage().equals(new Locale("pt").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.PORTUGUESE)) {
											document = tempDocument;
										}
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.PORTUGUESEBRAZILIAN)) {
											document = tempDocument;
										}
									}
									// if French
									if (Locale.getDefault().getLanguage().equals(new Locale("fr").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.FRENCH)) {
											document = tempDocument;
										}
									}
									// if German
									if (Locale.getDefault().getLanguage().equals(new Locale("de").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.GERMAN)) {
											document = tempDocument;
										}
									}
									// if Italian
									if (Locale.getDefault().getLanguage().equals(new Locale("it").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.ITALIAN)) {
											document = tempDocument;
										}
									}
									// if Russian
									if (Locale.getDefault().getLanguage().equals(new Locale("ru").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.RUSSIAN)) {
											document = tempDocument;
										}
									}
									// if Spanish
									if (Locale.getDefault().getLanguage().equals(new Locale("es").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.SPANISH)) {
											document = tempDocument;
										}
									}
									// if Polish
									if (Locale.getDefault().getLanguage().equals(new Locale("pl").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.POLISH)) {
											document = tempDocument;
										}
									}
									// if Bulgarian
									if (Locale.getDefault().getLanguage().equals(new Locale("bg").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.BULGARIAN)) {
											document = tempDocument;
										}
									}
									// if Romanian
									if (Locale.getDefault().getLanguage().equals(new Locale("ro").getLanguage())) {
										if (tempDocument.getDocumentLanguage().equals(DocumentLanguage.ROMANIAN)) {
											document = tempDocument;
										}
									}
									// If no document found set found document as default
									if (document == null) {
										// This fallback only fills an empty pick, so the first
										// matching document stays unless a later one is in the
										// device language.
										document = tempDocument;
									}
								}
							}
							// An empty string tells the caller that no document had the code.
							finalDocumentCodeConverterListener.onDocumentCodeConverted(document==null?"":document.getFolderDocumentId());
						}
						@Override
						public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {}
					};
					// Replaces the folder listener before queryDocuments runs. With cached
					// documents, queryDocuments calls this listener synchronously, inside this
					// callback.
					registerFolderManagerListener(xlFolderDocumentListener2);
					ArrayList<String> folderIds = new ArrayList<String>();
					folderIds.add(filteredFolder.getFolderId());
					// Unforced and without paging, so a cached result answers at once and the
					// server reply then only refreshes the file.
					queryDocuments(folderIds, false);
				}
			}
			@Override
			public void onQueryDocumentsReady(ArrayList<XlFolderDocument> documents, ArrayList<XlSearchProperty> searchProperties) {
			}
			@Override
			public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> documentVersions) {
			}
		};
		// Registered before queryFolders, since a cache hit calls the listener synchronously
		// inside that call.
		registerFolderManagerListener(xlFolderDocumentListener);
		ArrayList<String> folderIds = new ArrayList<String>();
		// An empty list with depth 999 uses the same cache file that getAdvertisementFolderId
		// reads.
		queryFolders(folderIds, 999, false, false);
	}
	/**
	 * Depth-first search that matches the folder name or the type code. Every match overwrites
	 * filteredFolder, so the last match in traversal order (a later sibling or a descendant) is
	 * returned, or the passed-in value when nothing matches.
	 */
	private XlFolder getDocumentFolder(ArrayList<XlFolder> folders, XlFolder filteredFolder, String folderName) {
		for (XlFolder folder : folders) {
			if (folder.getFolderName().equals(folderName) || folder.getFolderTypeCode().equals(folderName)) {
				filteredFolder = folder;
			}
			if (folder.getFolders().size() > 0) {
				filteredFolder = getDocumentFolder(folder.getFolders(), filteredFolder, folderName);
			}
		}
		return filteredFolder;
	}
	/**
	 * Resends each queued read when online, and does nothing offline or with an empty queue. The
	 * queue is copied under its lock first, because registerItemread changes the map from
	 * background threads while this loop runs.
	 */
	public void processRegisterRead() {
		// If online
		if (XlHelper.isOnline(_context)) {
			if (_documentReadToDo.size() > 0) {
				// Process the stored HashMap (make a copy)
				HashMap<String, FolderItemType> tempDocumentReadToDo;
				synchronized (_documentReadToDo) {
					tempDocumentReadToDo = new HashMap<String, FolderItemType>(_documentReadToDo);
				}
				for (Map.Entry<String, FolderItemType> folderItemRead : tempDocumentReadToDo.entrySet()) {
					// Each entry gets its own task and request; registerItemread puts the entry
					// back unchanged before sending.
					registerItemread(folderItemRead.getKey(), folderItemRead.getValue());
				}
			}
		}
		
	}
	/**
	 * Queues the read before sending, so it survives a failure or an offline state, and removes it
	 * only after send returns. The queue is saved after every attempt. A retried read carries the
	 * time it was sent, not the time of the original read.
	 */
	public void registerItemread(final String folderItemId, final FolderItemType folderItemType) {
		// Register item read asynchronously
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				try {
					synchronized (_documentReadToDo) {
						// Queued first, so if send throws the entry stays for processRegisterRead.
						_documentReadToDo.put(folderItemId, folderItemType);
					}
					// get current connection status
					if (XlHelper.isOnline(_context)) {
						FolderDocumentControl_RegisterItemReadsRequest request = new FolderDocumentControl_RegisterItemReadsRequest(_mapLibraryManager.getConnection());
						request.setApplicationCode(_mapLibraryManager.getApplicationCode());
						request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
						if (!_organisationCode.isEmpty()) {
							request.setOrganisationCode(_organisationCode);
						}
						FolderDocumentControl_RegisterItemReadsRequest.FolderItemRead folderItem = request.new FolderItemRead();
						folderItem.setFolderItemId(folderItemId);
						folderItem.setFolderItemType(folderItemType);
						Date currentTime = new Date();
						folderItem.setFolderItemReadTimestamp(currentTime);
						request.getFolderItemReads().add(folderItem);
						request.send();
						
						synchronized (_documentReadToDo) {
							// Removes only the entry for this id; keys are unique, so this equals
							// removing that key.
							Iterator<Map.Entry<String, FolderItemType>> it = _documentReadToDo.entrySet().iterator();
							while (it.hasNext()) {
								Map.Entry<String, FolderItemType> pairs = it.next();
								if ((pairs.getKey()).equals(folderItemId)) {
									it.remove(); 
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				synchronized (_documentReadToDo) {
					// Runs whether the send succeeded, failed or was skipped while offline, so the
					// file always follows the map after an attempt.
					XlHelper.writeToFile(DOCUMENTREADSTODO_FILENAME, _documentReadToDo, _context);
				}
				return null;
			}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * The listener is called on the main thread after the attempt, even when the request threw, so
	 * it cannot tell success from failure.
	 */
	public void registerAllItemsRead(String folderId, final DocumentControlAllItemsReadListener documentControlAllItemsReadListener) {
		final String finalFolderId = folderId;
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				try {
					FolderDocumentControl_RegisterAllItemsAsReadRequest request = new FolderDocumentControl_RegisterAllItemsAsReadRequest(_mapLibraryManager.getConnection());
					request.setApplicationCode(_mapLibraryManager.getApplicationCode());
					request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
					if (!_organisationCode.isEmpty()) {
						request.setOrganisationCode(_organisationCode);
					}
					request.setFolderId(finalFolderId);
					request.send();
				} catch (Exception e) {
					e.printStackTrace();
				}						
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Call the documentControlAllItemsReadListener to notify the caller
				if (documentControlAllItemsReadListener != null) {
					documentControlAllItemsReadListener.onAllItemsRead();
				}
			}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	private File getFilePath(String fileName) {
		File result;
		  boolean mExternalStorageAvailable;
		  String state = android.os.Environment.getExternalStorageState();

		  if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
		  } else {
		    // Load another directory, probably local memory
		    mExternalStorageAvailable = false;
		  }
		  if (mExternalStorageAvailable) {
			  File path = new File(_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "");
			  if(path.isDirectory()) {
				  result = new File(_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
			  } else {
			      if(path.mkdirs()) {
					  result = new File(_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
				  } else {
					 result = null;
				  }
			  }
			  return result;
		  } else {
			  File tempFile = _context.getFileStreamPath(fileName);
			  result = new File(String.valueOf(tempFile));
		  }
		  return result;
	}
	/**
	 * Hashes the text's US-ASCII bytes with MD5 and returns lowercase hex padded to 32 digits. The
	 * 16 digest bytes give the format "%032x", so leading zero bytes stay as "00". Returns an
	 * empty string if MD5 is unavailable.
	 */
	private String getMD5(String clearText) {
	    try {
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        md.update(clearText.getBytes(Charset.forName("US-ASCII")),0,clearText.length());
	        byte[] magnitude = md.digest();
	        // Signum 1 keeps the number non-negative, so the hex never gets a minus sign.
	        BigInteger bi = new BigInteger(1, magnitude);
	        String hash = String.format("%0" + (magnitude.length << 1) + "x", bi);
	        return hash;
	    } catch (NoSuchAlgorithmException exception) {
	    	exception.printStackTrace();
	    }
	    return "";
	}
}
