/*
 * Preloads server content in the background: it fetches the root folder id, queries that folder's
 * children and keeps those flagged for document preloading. Those folders are queried and their
 * documents loaded through listener callbacks. Documents whose folder is also flagged for media
 * preloading are scanned for image, audio, video and background-image ids, and each id is
 * downloaded on its own thread into app file storage. The download threads share _mediaToLoad:
 * each removes its entry under a lock, and the one that empties the map starts loadFiles, which
 * hands the collected file-link elements to a file viewer.
 */
package nl.wellenix.android.xlfinder.app.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nl.wellenix.TravelAlert.FolderDocumentControl_GetRootRequest;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryFoldersReply;
import nl.wellenix.TravelAlert.FolderDocumentControl_QueryFoldersRequest;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFilesViewer;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentVersion;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlSearchProperty;

public class PreloadData extends IntentService {
    /**
     * Maps a media id (element id or topic background-image id) to its download URL; keying by id
     * means an id is queued once per pass, and entries are removed by the download threads as they
     * finish.
     */
    private HashMap<String, String> _mediaToLoad = new HashMap<>();
    /**
     * File-link elements gathered by preloadMedia and read by loadFiles; nothing clears it, so a
     * later preloadMedia call adds to the same list.
     */
    private ArrayList<XlDocumentElement> _filesToLoad = new ArrayList<>();
    /**
     * Holds this service so the anonymous runnables and listeners can reach getFileStreamPath and
     * the application context.
     */
    private IntentService _service;
    /**
     * Reply of the root-folder query; getFolders().get(0) is the root, and its child folders carry
     * the preload flags read here and again later in the document-load callback.
     */
    private FolderDocumentControl_QueryFoldersReply _replyFolders;

    public PreloadData() {
        // IntentService needs a name for its worker thread, on which onHandleIntent runs.
        super("PreloadData");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Log.d("XL-INFO","Start preload data");
            // Set before any listener or download thread that reads it is created.
            _service = this;
            FolderDocumentControl_GetRootRequest request = new FolderDocumentControl_GetRootRequest(XlFinderApp.getMapLibraryManager().getConnection());
            request.setApplicationCode(XlFinderApp.getMapLibraryManager().getApplicationCode());
            request.setDeviceCode(XlFinderApp.getMapLibraryManager().getDeviceIdentifier());

            // The root request is sent and its reply used at once; its folder id is the filter for
            // the next query.
            String folderId = request.send().getFolderId();

            FolderDocumentControl_QueryFoldersRequest folderRequest = new FolderDocumentControl_QueryFoldersRequest(XlFinderApp.getMapLibraryManager().getConnection());
            folderRequest.setApplicationCode(XlFinderApp.getMapLibraryManager().getApplicationCode());
            folderRequest.setDeviceCode(XlFinderApp.getMapLibraryManager().getDeviceIdentifier());
            // FilterFolder is an inner class of the request, so it must be created through
            // folderRequest.new.
            FolderDocumentControl_QueryFoldersRequest.FilterFolder filterFolder= folderRequest.new FilterFolder();
            filterFolder.setFolderId(folderId);
            folderRequest.getFilterFolders().add(filterFolder);
            _replyFolders = folderRequest.send();
            ArrayList<String> folderList = new ArrayList<>();
            // Only the first returned folder, the root, is examined; an empty folder list makes
            // get(0) throw, which the catch below turns into a no-op run.
            for(FolderDocumentControl_QueryFoldersReply.Folder folder : _replyFolders.getFolders().get(0).getFolders()) {
                if (folder.getFolderTypePreloadDocuments()){
                    folderList.add(folder.getFolderId());
                }
            }

            // Both calls receive the same list of folder ids marked for document preloading,
            // possibly empty.
            preloadFolders(folderList);
            preloadDocuments(folderList);
        } catch (Exception e) {
            // Any failure in the root or folder query ends handling with just a stack trace, so
            // nothing is preloaded.
            e.printStackTrace();
        }
    }

    private void preloadFolders(ArrayList<String> folderList) {
        // One manager serves every folder; a listener is registered for each folder id before its
        // queryFolders call, so it is in place when the reply arrives.
        final XlFolderDocumentManager folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), this);
        for(String folderId: folderList) {
            folderDocumentManager.registerFolderManagerListener
                (new XlFolderDocumentListener() {
                    @Override
                    public void onQueryFoldersReady(ArrayList<XlFolder> arrayList) {
                        // Asks for the documents of the first folder in the reply, using that
                        // folder's own sort order and direction; an empty reply list makes get(0)
                        // throw inside the callback.
                        folderDocumentManager.queryDocuments("", new ArrayList<String>(Collections.singletonList(arrayList.get(0).getFolderId())), null, arrayList.get(0).getFolderDocumentSortOrder(), arrayList.get(0).getFolderDocumentSortDirection(), 20, 0, true, true, null);

                    }

                    @Override
                    public void onQueryDocumentsReady(ArrayList<XlFolderDocument> arrayList, ArrayList<XlSearchProperty> arrayList1) {

                    }

                    @Override
                    public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> arrayList) {

                    }
                }
            );
            // Queries a single folder per call, wrapping the id in a one-element list.
            folderDocumentManager.queryFolders(new ArrayList<String>(Collections.singletonList(folderId)),2,true, false);
        }
    }

    private void preloadDocuments(ArrayList<String> folderList) {
        // With no preload folders nothing is queried, so neither preloadMedia nor loadFiles runs.
        if (folderList.size() > 0) {
            final XlFolderDocumentManager folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), this);
            folderDocumentManager.registerFolderManagerListener
                (new XlFolderDocumentListener() {
                    @Override
                    public void onQueryFoldersReady(ArrayList<XlFolder> arrayList) {

                    }

                    @Override
                    public void onQueryDocumentsReady(final ArrayList<XlFolderDocument> folderDocuments, ArrayList<XlSearchProperty> arrayList1) {
                        // A fresh document manager per documents reply; the listener below closes
                        // over it to look up loaded documents.
                        final XlDocumentManager documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
                        final ArrayList<String> folderDocumentIds = new ArrayList<>();

                        // Collects the ids that LoadDocuments is asked for at the end of this
                        // callback.
                        for (XlFolderDocument folderDocument : folderDocuments) {
                            folderDocumentIds.add(folderDocument.getFolderDocumentId());
                        }

                        documentManager.registerLoadDocumentsListener
                            (new onXlDocumentManagerUpdateListener () {
                                @Override
                                public void loadDocumentsReady(boolean success, View v, ArrayList<String> newDocuments) {
                                    // Gathers only documents whose folder is flagged for media
                                    // preloading.
                                    ArrayList<XlDocument> docList = new ArrayList<>();

                                    for(String docId: newDocuments){
                                        XlDocument document = documentManager.getDocument(docId);
                                        // Copies the folder id from the matching folder document,
                                        // first match wins; e.g. document with folderDocumentId
                                        // "d1" takes the folderId of the XlFolderDocument whose id
                                        // is "d1".
                                        for (XlFolderDocument folderDoc: folderDocuments) {
                                            if (folderDoc.getFolderDocumentId().equals(document.getFolderDocumentId())){
                                                document.setFolderId(folderDoc.getFolderId());
                                                break;
                                            }
                                        }
                                        // The document's folder id is compared with every child of
                                        // the root; a flag read that throws XlException skips only
                                        // that folder.
                                        for (FolderDocumentControl_QueryFoldersReply.Folder folder : _replyFolders.getFolders().get(0).getFolders()) {
                                            try {
                                                if (folder.getFolderId().equals(document.getFolderId()) && folder.getFolderTypePreloadMediaData()) {
                                                    docList.add(document);
                                                }
                                            } catch (XlException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // When no document qualifies, preloadMedia is skipped and
                                    // loadFiles is not reached from here.
                                    if(docList.size() > 0){
                                        preloadMedia(docList);
                                    }
                                }

                                @Override
                                public void loadDocumentsReady(boolean success, View v, RecyclerView.ViewHolder holder, ArrayList<String> newDocuments) {

                                }

                                @Override
                                public void queryDocumentTypesReady(boolean success) {

                                }

                                @Override
                                public void updateDocumentsReady(boolean success) {

                                }

                                @Override
                                public void queryDocumentsReady(boolean success) {

                                }
                            });

                        // Called after the listener is registered so loadDocumentsReady receives
                        // the result.
                        documentManager.LoadDocuments(folderDocumentIds, "", true);
                    }

                    @Override
                    public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> arrayList) {

                    }
                }
            );
            // One query covers all preload folders; its reply drives onQueryDocumentsReady above.
            folderDocumentManager.queryDocuments(folderList, true);
        }
    }

    private void preloadMedia(ArrayList<XlDocument> docList){
        Log.d("XL-INFO", "preloadMedia");

        for (XlDocument document: docList ) {
            for (XlDocumentTopic topic : document.getDocumentTopics()) {
                // A background image is queued under its own id and overwrites an earlier URL for
                // the same id.
                if (topic.getDocumentTopicBackGroundImageId() != null && !topic.getDocumentTopicBackGroundImageId().isEmpty()) {
                    _mediaToLoad.put(topic.getDocumentTopicBackGroundImageId(), "http://" + XlFinderApp.getMapLibraryManager().getConnection().getHostAddress() + "/scripts/amwebconnector.dll/~services/Documents/?&DocumentTopicBackgroundImageId=" + topic.getDocumentTopicBackGroundImageId());
                }

                for (XlDocumentElement element : topic.getdocumentElements()) {
                    String url = "";
                    String id = "";

                    // If an element carries several ElementId properties, the last one is used.
                    for(XlDocumentProperty property: element.getdocumentProperties()){
                        if(property.getdocumentPropertyCode().equals("ElementId")){
                            id = property.getdocumentPropertyValue();
                        }
                    }

                    // Elements without an id get no URL; the element type picks the query
                    // parameter, and any other type leaves url empty so nothing is queued.
                    if (!id.isEmpty() ) {
                        if (element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Image)) {
                            url =  "http://" + XlFinderApp.getMapLibraryManager().getConnection().getHostAddress() + "/scripts/amwebconnector.dll/~services/Documents/?&DocumentElementId=" + id;
                        } else if (element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Audio)){
                            url =  "http://" + XlFinderApp.getMapLibraryManager().getConnection().getHostAddress() + "/scripts/amwebconnector.dll/~services/Documents/?&DocumentElementAudioId=" + id;
                        } else if (element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Video)){
                            url =  "http://" + XlFinderApp.getMapLibraryManager().getConnection().getHostAddress() + "/scripts/amwebconnector.dll/~services/Documents/?&DocumentElementVideoId=" + id;
                        }
                    }

                    // The first URL queued for an id is kept, so a duplicate element is downloaded
                    // once.
                    if (!url.isEmpty() && !_mediaToLoad.containsKey(id)){
                        _mediaToLoad.put(id, url);
                    }
                    // File links are collected whether or not they had an ElementId.
                    if(element.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_FileLink)){
                        _filesToLoad.add(element);
                    }
                }
            }
        }

        // Each media item is downloaded to app storage on its own thread
        HashMap<String, String> mediaToLoad = new HashMap<>();
        // Iterating a copy keeps the loop independent of the download threads, which remove
        // entries from _mediaToLoad while it runs; the copy also includes entries still pending
        // from an earlier call.
        mediaToLoad.putAll(_mediaToLoad);
        for (final Map.Entry<String, String> entry : mediaToLoad.entrySet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    InputStream input = null;
                    FileOutputStream output = null;
                    try {
                        URL url = new URL( entry.getValue() );

                        URLConnection connection = url.openConnection();
                        // 15 seconds converts to 15000 ms; only the connect phase is limited.
                        connection.setConnectTimeout((int)TimeUnit.SECONDS.toMillis(15));
                        input = connection.getInputStream();

                        BufferedInputStream bis = new BufferedInputStream(input);
                        // Reads in chunks of 32768 bytes.
                        byte data[] = new byte[1024*32];

                        String prefix = "";

                        // Image and background URLs contain the matched parameter names, while
                        // audio and video URLs contain DocumentElementAudioId or
                        // DocumentElementVideoId, which do not contain "DocumentElementId"; so an
                        // image with key "abc" is saved as XlImage-abc and audio as XlMedia-abc.
                        if(entry.getValue().toString().contains("DocumentElementId") || entry.getValue().toString().contains("DocumentTopicBackgroundImageId")) {
                            prefix = "XlImage-";
                        }
                        else{
                            prefix = "XlMedia-";
                        }

                        // getFileStreamPath points into the app's private files directory, and
                        // FileOutputStream replaces any existing file of that name.
                        File file = new File(String.valueOf(_service.getFileStreamPath(prefix + entry.getKey())));
                        output = new FileOutputStream(file);
                        int count;
                        // Writes only the count bytes actually read, until read returns -1 at end
                        // of stream.
                        while ((count = bis.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                        output.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (input != null)
                                input.close();
                            if (output != null)
                                output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after success or failure, so every started thread removes its entry;
                    // the lock makes remove and the size check one step, so with three entries
                    // only the thread that removes the last one sees 0 and calls loadFiles on its
                    // own thread.
                    synchronized (_mediaToLoad) {
                        _mediaToLoad.remove(entry.getKey());
                        Log.d("XL-INFO", "Items left: " + _mediaToLoad.size());
                        if (_mediaToLoad.size() == 0) {
                            loadFiles();
                        }
                    }

                }
            }).start();
        }
        // With no media queued, no thread will call loadFiles, so it runs here directly.
        if (mediaToLoad.isEmpty()) {
            loadFiles();
        }
    }

    /**
     * Runs on the last download thread to end, or at once when there is no media. Only file-link
     * elements with a non-empty FileId, FolderId and FileName are handed on, and a failure on one
     * element does not stop the rest.
     */
    private void loadFiles() {
        Log.d("XL-INFO", "Start loading files");
        for (XlDocumentElement element : _filesToLoad) {
            try {
                String fileId = "";
                String folderId = "";
                String fileName = "";

                // Each of the three codes keeps its last value if repeated.
                for (XlDocumentProperty property : element.getdocumentProperties()) {
                    if (property.getdocumentPropertyCode().equals("FileId")) {
                        fileId = property.getdocumentPropertyValue();
                    } else if (property.getdocumentPropertyCode().equals("FolderId")) {
                        folderId = property.getdocumentPropertyValue();
                    } else if (property.getdocumentPropertyCode().equals("FileName")) {
                        fileName = property.getdocumentPropertyValue();
                    }
                }

                if (!fileId.isEmpty() && !folderId.isEmpty() && !fileName.isEmpty()) {
                    // A new file manager and viewer are built per element, both on the application
                    // context.
                    XlFileManager fileManager = new XlFileManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), _service.getApplicationContext());
                    XlFilesViewer viewer = new XlFilesViewer(_service.getApplicationContext(), XlFinderApp.getDocumentUIManager(_service), fileManager);

                    // The target layout is a new LinearLayout that is not attached to any screen,
                    // so the call is used for its loading work.
                    viewer.addSingleFileToLayout(new LinearLayout(_service), fileId, folderId, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
