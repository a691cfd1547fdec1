/*
 * Fetches folder listings from a server, keeps them as serialized lists in app-private storage,
 * and downloads single files to device storage, reporting results to a registered listener.
 * QueryFiles reads the cached listing for a folder and hands it to the listener at once when
 * present. It then queries the server on a background thread if the cache is missing or
 * unreadable, a refresh is forced, or the app is online and the last update is over a minute old;
 * it copies read flags from the old list, rewrites the cache and stores the update time in shared
 * preferences. Read flags and unread counts work only on those cached listings. downloadAllFiles
 * sends its download callbacks to this manager itself, which resets the row views.
 */
package nl.wellenix.android.xlfinder.app.xlfilecontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import nl.wellenix.TravelAlert.FileControl_QueryReply;
import nl.wellenix.TravelAlert.FileControl_QueryRequest;
import nl.wellenix.TravelAlert.FileType;
import nl.wellenix.TravelAlert.FolderTypeListImageFormat;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

/**
 * Implements the update listener itself so that bulk downloads started by downloadAllFiles can
 * report back here instead of to the registered listener.
 */
public class XlFileManager implements XlFileManagerUpdateListener {

    /**
     * The main map library manager
     */
    private MapLibraryManager _mapLibraryManager;

    /**
     * The context off this file manager
     */
    private Context _context;

    /**
     * Set by registerFileUpdateListener; receives query results and the results of downloads
     * started with local set to false.
     */
    private XlFileManagerUpdateListener _xlFileManagerUpdateListener;
    /**
     * Only set by downloadAllFiles, always to this manager; receives the results of downloads
     * started with local set to true.
     */
    private XlFileManagerUpdateListener _xlFileManagerUpdateListenerLocal;

    /**
     * An empty code is left out of server requests but still becomes part of the cache file name
     * and the preferences name.
     */
    private String _organisationCode = "";
    /**
     * Prefix of every cached listing name, which is this prefix plus organisation code, "-" and
     * folder id; for example code "A1" and folder "7" give "XL-Folder-A1-7".
     */
    private final String QUERYFILES_FILENAME = "XL-Folder-";

    /**
     * Init constructor for this file manager
     * @param mapLibraryManager The map library manager to use
     * @param organisationCode The organisation code to use
     */
    public XlFileManager(MapLibraryManager mapLibraryManager, String organisationCode, Context context) {
        this._mapLibraryManager = mapLibraryManager;
        this._organisationCode = organisationCode;
        // This context serves shared preferences and download paths, while the cached listings go
        // through the application context from XlFinderApp.
        this._context = context;
    }

    /**
     * Function to attach a listener to this manager
     * @param activity The listener/activity to attach
     */
    public void registerFileUpdateListener(Object activity) {
        // A null argument passes the cast and simply clears the listener; an object of the wrong
        // type fails the cast and is rethrown with a message naming it.
        try {
            _xlFileManagerUpdateListener = (XlFileManagerUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement XlFileManagerUpdateListener");
        }
    }

    /**
     * Function to notify this manager to remove the listener
     */
    public void unregisterFileUpdateListener() {
        _xlFileManagerUpdateListener = null;
    }

    public void QueryFiles(final String folderId){
        // Uses the cache when it is fresh enough instead of forcing a server query.
        QueryFiles(folderId,false);
    }

    public void QueryFiles(final String folderId, boolean forecreUpdatePresent){
        boolean fileExist = fileExist(QUERYFILES_FILENAME + _organisationCode + "-" + folderId);
        ArrayList<XlFile> files = null;

        // Stays true unless the cached list was already delivered, so one call notifies the
        // listener with either the cached list or the server result, never both; a later
        // background refresh then only updates storage.
        boolean CallListener = true;
        if (fileExist) {
            try {
                // readFromFile swallows its own errors and returns null, so an unreadable cache
                // behaves like a missing one and triggers a server query.
                files = (ArrayList<XlFile>) readFromFile(QUERYFILES_FILENAME + _organisationCode + "-" + folderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On a forced update the cached list is not delivered but is still kept to carry read
            // flags into the new list.
            if (files != null && !forecreUpdatePresent) {
                queryFilesReady(files, folderId, true);
                CallListener = false;
            }
        }

        final ArrayList<XlFile> finalFiles1 = files;
        // The preferences name joins organisation code and folder id with no separator; the
        // default of 0 means the folder has never been refreshed.
        long _LastUpdateTime = _context.getSharedPreferences("QueryFiles-"+_organisationCode+folderId, _context.MODE_PRIVATE).getLong("LastUpdateTime", 0);
        final boolean finalCallListener = CallListener;
        // Example: last update at 1,000,000 ms and now 1,050,000 ms is within the 60,000 ms
        // window, so no request is made unless the cache is missing or the refresh is forced.
        // Offline with a cache means no request, but offline without one still tries.
        if ((XlFinderApp.isOnline() && new Date().getTime() > (_LastUpdateTime + 60000)) || files == null || forecreUpdatePresent) {
            new AsyncTask<Void, Void, ArrayList<XlFile>>() {
                @Override
                protected ArrayList<XlFile> doInBackground(Void... params) {
                    FileControl_QueryRequest request = new FileControl_QueryRequest(_mapLibraryManager.getConnection());
                    request.setApplicationCode(_mapLibraryManager.getApplicationCode());
                    request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
                    request.setIncludeDocuments(false);
                    // Empty codes are not set, so the request goes without an organisation or
                    // folder filter.
                    if (!_organisationCode.isEmpty()) {
                        request.setOrganisationCode(_organisationCode);
                    }

                    if (!folderId.isEmpty()) {
                        request.setFolderId(folderId);
                    }

                    try {
                        FileControl_QueryReply reply = request.send();
                        // An empty reply returns an empty list without rewriting the cache, so the
                        // previous listing stays on disk.
                        if (reply.getFiles().size() > 0) {
                            ArrayList<XlFile> returnList = new ArrayList<XlFile>();
                            for (FileControl_QueryReply.File file : reply.getFiles()) {
                                XlFile XlFile;
                                // Missing server fields get defaults: creation time now, size and
                                // version 0, no language, empty header code, no image format and
                                // false flags. Server type FILE maps to File, FOLDER to Folder and
                                // any other type to Document.
                                XlFile = new XlFile(folderId, file.getFileCode(), file.isNullFileCreateTime() ? new Date() : file.getFileCreateTime(), file.getFileIsHidden(), file.isNullFileLanguage() ? null : file.getFileLanguage(), file.getFileName(), file.isNullFileSize() ? 0 : file.getFileSize(),
                                        file.getFileType() == FileType.FILE ? nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile.FileType.File : file.getFileType() == FileType.FOLDER ? nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile.FileType.Folder : nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile.FileType.Document,
                                        file.getFileTypeCode(), file.isNullFileVersionNumber() ? 0 : file.getFileVersionNumber(), file.isNullFolderHeaderDocumentCode() ? "" : file.getFolderHeaderDocumentCode(), file.isNullFolderHeaderDocumentVersionNumber() ? 0 : file.getFolderHeaderDocumentVersionNumber(),
                                        file.isNullFolderTypeListAdvertisementsVisible() ? false : file.getFolderTypeListAdvertisementsVisible(), file.isNullFolderTypeListImageFormat() ? FolderTypeListImageFormat.NONE : file.getFolderTypeListImageFormat(),
                                        file.isNullFolderTypePreloadDocuments() ? false : file.getFolderTypePreloadDocuments(), file.isNullFolderTypePreloadMediaData() ? false : file.getFolderTypePreloadMediaData());
                                // Copies the read flag from the old entry with the same file code;
                                // without this each refresh would mark every document unread
                                // again.
                                if (finalFiles1 != null) {
                                    for (XlFile x : finalFiles1) {
                                        if (x.getFileCode().equals(file.getFileCode())) {
                                            XlFile.setDocumentRead(x.isDocumentRead());
                                        }
                                    }
                                }
                                returnList.add(XlFile);
                            }
                            // The cache is rewritten on the background thread before the result
                            // goes back to the main thread.
                            writeToFile(QUERYFILES_FILENAME + _organisationCode + "-" + folderId, returnList);
                            return returnList;
                        }
                    } catch (XlException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<XlFile>();
                }

                @Override
                protected void onPostExecute(ArrayList<XlFile> result) {
                    super.onPostExecute(result);
                    // The update time is stored even after a failed or empty request, so a failed
                    // refresh is not retried within the next minute while a cached list exists and
                    // no refresh is forced.
                    SharedPreferences settings = _context.getSharedPreferences("QueryFiles-"+_organisationCode+folderId, _context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putLong("LastUpdateTime", new Date().getTime());
                    editor.commit();
                    // finalCallListener is false when the cached list was already delivered, so
                    // the server result then reaches only storage.
                    queryFilesReady(result, folderId, finalCallListener);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        }
    }

    /**
     * Returns the cached listing, null when the cache file exists but cannot be read, or an empty
     * list when there is no cache file; callers therefore check for null.
     */
    public ArrayList<XlFile> getFile(String folderId){
        ArrayList<XlFile> files = null;

        if (fileExist(QUERYFILES_FILENAME + _organisationCode + "-" + folderId)) {
            try {
                files = (ArrayList<XlFile>) readFromFile(QUERYFILES_FILENAME + _organisationCode + "-" + folderId);
                return files;
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return new ArrayList<XlFile>();
    }

    /**
     * The call flag lets QueryFiles hold back a second notification; exceptions thrown by the
     * listener are printed and not passed on.
     */
    private void queryFilesReady(ArrayList<XlFile> result, String folderId, boolean call) {
        if (_xlFileManagerUpdateListener != null && call) {
            try {
                _xlFileManagerUpdateListener.onQueryFilesReady(result, folderId);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks for the stored copy named "version-name" and sets its path, using "" when it is
     * missing or empty. When it is missing, only the previous version is removed: version 3 of
     * "a.pdf" looks for "3-a.pdf" and deletes "2-a.pdf" if present.
     */
    public XlFile getLocalFile(XlFile xlFile){
        File f = getFilePath(xlFile.getFileVersionNumber() + "-" + xlFile.getFileName());
        if (f != null && f.exists()) {
            if (f.length() > 0) {
                xlFile.setFilePath(f.getPath());
            } else {
                xlFile.setFilePath("");
            }
        } else {
            if (xlFile.getFileVersionNumber() > 0) {
                File fo = getFilePath((xlFile.getFileVersionNumber() - 1) + "-" + xlFile.getFileName());
                if (fo != null && fo.exists()) {
                    fo.delete();
                }
            }
            xlFile.setFilePath("");
        }
        return xlFile;
    }

    public void downloadFile(XlFile xlFile, ProgressBar progressBar){
        // Reports the result to the registered listener, not to this manager.
        downloadFile(xlFile,progressBar,false);
    }

    /**
     * Only unread documents are handled; the flag is set on the matching entries of a freshly read
     * cached listing, matched by file code and folder id, which is then written back, and the
     * passed object is left unchanged.
     */
    public void markDocumentRead(XlFile xlFile){
        if (xlFile.getFileType() == XlFile.FileType.Document && !xlFile.isDocumentRead()){
            ArrayList<XlFile> files = getFile(xlFile.getFolderId());
            if (files == null) return;
            for (XlFile x: files){
                if (xlFile.getFileCode().equals(x.getFileCode()) && xlFile.getFolderId().equals(x.getFolderId())){
                    x.setDocumentRead(true);
                }
            }
            writeToFile(QUERYFILES_FILENAME + _organisationCode + "-" + xlFile.getFolderId(), files);
        }
    }

    /**
     * Adds the unread documents of a folder to count and follows subfolders by using their file
     * code as the folder id. Only cached listings are counted, so a subfolder never queried adds
     * nothing. Example: count 0, two unread documents and a subfolder with one unread document
     * give 3.
     */
    public int getUnreadCounter(final String folderId, int count){
        ArrayList<XlFile> files = getFile(folderId);
        if (files != null) {
            for (XlFile xlFile : files) {
                if (xlFile.getFileType().equals(XlFile.FileType.Document)) {
                    if (!xlFile.isDocumentRead()) {
                        count ++;
                    }
                } else if (xlFile.getFileType().equals(XlFile.FileType.Folder)) {
                    count = getUnreadCounter(xlFile.getFileCode(), count);
                }
            }
        }

        return count;
    }

    public void downloadFile(final XlFile xlFile, final ProgressBar progressBar, final boolean local){
        // The download URL is built from the connection's host address and the file code, over
        // plain HTTP.
        final String imageBaseUrl = "http://" + this._mapLibraryManager.getConnection().getHostAddress() + "/scripts/amwebconnector.dll/~services/Documents/?&FileId="+xlFile.getFileCode();

        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... noParams) {
                HttpURLConnection connection = null;
                FileOutputStream fos = null;
                InputStream is = null;
                File path = null;
                boolean done = false;
                try {
                    URL myFileUrl = new URL(imageBaseUrl);
                    connection = (HttpURLConnection) myFileUrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoOutput(false);
                    connection.connect();
                    // The target path is resolved after the connection is opened; a null path
                    // returns false and the finally block still disconnects.
                    path = getFilePath(xlFile.getFileVersionNumber() + "-" + xlFile.getFileName());
                    if (path == null) return false;
                    // The path is set before writing and cleared again in the finally block if the
                    // download does not complete.
                    xlFile.setFilePath(path.getPath());
                    path.setReadable(true, false);
                    fos = new FileOutputStream(path);
                    is = connection.getInputStream();
                    // HttpURLConnection gives -1 when the server sends no length, in which case
                    // the bar maximum is -1.
                    int fileLength = connection.getContentLength();
                    if (progressBar != null) {
                        progressBar.setMax(fileLength);
                    }

                    byte[] buffer = new byte[1024];
                    int bufferLength = 0; //used to store a temporary size of the buffer

                    int total = 0;

                    // Copies in 1024-byte chunks until read returns 0 or -1, publishing the
                    // running total after each chunk.
                    while((bufferLength = is.read(buffer)) > 0 ) {
                        fos.write(buffer, 0, bufferLength);
                        total += bufferLength;
                        if (progressBar != null) {
                            publishProgress(total);
                        }
                    }
                    fos.close();
                    // Marks success so the finally block keeps the file and its path.
                    done = true;

                    return true;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try { fos.close(); } catch (IOException e) { }
                    }
                    if (is != null) {
                        try { is.close(); } catch (IOException e) { }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // On failure the partly written file is removed only if its output stream was
                    // opened, and the file path is reset to "".
                    if (!done && path != null) {
                        if (fos != null) {
                            path.delete();
                        }
                        xlFile.setFilePath("");
                    }
                }
                return false;
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                // Only reached when a progress bar was given, because publishProgress is called
                // only in that case.
                progressBar.setProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The local flag chooses which listener hears the result, so one download notifies
                // at most one of them.
                if (_xlFileManagerUpdateListener != null && !local) {
                    try {
                        _xlFileManagerUpdateListener.onFileDownloaded(result, xlFile);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (_xlFileManagerUpdateListenerLocal != null && local) {
                    try {
                        _xlFileManagerUpdateListenerLocal.onFileDownloaded(result, xlFile);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * Resolves the stored path of each file whose path is still unknown; an empty path means no
     * stored copy, so the row shows its progress bar, hides its icons and starts a local download
     * without a bar.
     */
    public void downloadAllFiles(Vector<XlFile> xlFiles){
        for (XlFile x: xlFiles) {
            if (x.getFilePath() == null) {
                x = getLocalFile(x);
            }
            if (x.getFilePath().isEmpty()) {
                if (x.getProgressBar() != null)
                    x.getProgressBar().setVisibility(View.VISIBLE);
                if (x.getDownloadIcon() != null)
                    x.getDownloadIcon().setVisibility(View.GONE);
                if (x.getFileIcon() != null)
                    x.getFileIcon().setVisibility(View.GONE);
                // Routes the results of these downloads to onFileDownloaded below, which restores
                // the row views.
                _xlFileManagerUpdateListenerLocal = this;
                downloadFile(x, null, true);
            }
        }
    }

    /**
     * Uses the external downloads folder when storage is mounted, creating it if needed, and the
     * internal files folder otherwise. Returns null when the folder cannot be created or when
     * childOf rejects the name.
     */
    private File getFilePath(String name) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File f = new File(_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "");
            if (f.isDirectory()) {
                return childOf(_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
            } else {
                if (f.mkdirs()) {
                    return childOf(_context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
                }
            }
        } else {
            return new File(String.valueOf(_context.getFileStreamPath(name)));
        }

        return null;
    }

    /**
     * Returns null when the name resolves outside dir, for example "../x", or when the canonical
     * path cannot be read.
     */
    private File childOf(File dir, String name) {
        File f = new File(dir, name);
        try {
            // The trailing separator keeps a sibling folder whose name starts with the same text
            // from passing the prefix check.
            String base = dir.getCanonicalPath() + File.separator;
            if (f.getCanonicalPath().startsWith(base)) {
                return f;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes the object into an app-private file, replacing any earlier content; failures are
     * only logged, so the caller cannot tell whether the write succeeded.
     */
    private void writeToFile(String fileName, Object data) {
        try {
            FileOutputStream fos = XlFinderApp.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            oos.close();
        }
        catch (FileNotFoundException fileNotFound) {
            Log.w("XlError", "Error: File Not Found " + fileName);
        }
        catch (IOException ioException){
            Log.w("XlError", "Error: IOException " + fileName);
        }
        catch (Exception e){
            Log.w("XlError", e.getMessage());
        }
    }

    /**
     * Returns null on any failure; a missing or corrupted file fails silently and only other IO
     * errors are logged.
     */
    private Object readFromFile(String fileName) {
        Object result = null;
        FileInputStream fis = null;

        try {
            fis = XlFinderApp.getContext().openFileInput(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            result = ois.readObject();
            ois.close();
        }
        catch (FileNotFoundException fileNotFound) {
        }
        catch (StreamCorruptedException streamCorrupted)  {
        }
        catch (IOException ioException){
            Log.w("XlError", "Error: IOException " + fileName);
        }
        catch (Exception e){

        }
        finally {
            if (fis != null) {
                try { fis.close(); } catch (IOException e) { }
            }
        }
        return result;
    }

    private void deleteFile(String fileName) {
        if (fileExist(fileName)) {
            // Removes the app-private file only when it exists.
            XlFinderApp.getContext().getFileStreamPath(fileName).delete();
        }
    }

    private boolean fileExist(String fileName) {
        return XlFinderApp.getContext().getFileStreamPath(fileName).exists();
    }

    /**
     * Left empty because this manager acts as a listener only for bulk downloads.
     */
    @Override
    public void onQueryFilesReady(ArrayList<XlFile> result, String folderId) {
    }

    @Override
    public void onFileDownloaded(boolean result, XlFile xlFile) {
        if (xlFile.getProgressBar() != null)
            xlFile.getProgressBar().setVisibility(View.GONE);
        if (xlFile.getFileIcon() != null)
            xlFile.getFileIcon().setVisibility(View.VISIBLE);
    }

    @Override
    public void onFileRead() {
    }


}
