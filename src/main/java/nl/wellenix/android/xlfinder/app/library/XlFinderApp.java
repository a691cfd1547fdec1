/*
 * Holds process-wide state for the app as static members: lazily created document, organisation
 * and map-library managers, one-shot flags, folder-code lists, registered Handlers and an
 * in-memory trace log. onCreate stores the instance in _app, and nearly every static helper reads
 * _app, so they only work after the Application has been created. The map library manager must be
 * built by initMapLibraryManager or rebindMaplibrary before the document and organisation managers
 * are first requested, because they are built from its service. Application and organisation codes
 * come from string resources, falling back to the "KioskSettings" preferences when a resource is
 * empty.
 */
package nl.wellenix.android.xlfinder.app.library;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import nl.wellenix.TravelAlert.OrganisationDeviceType;
import nl.wellenix.android.map.ApplicationCodeMandatoryException;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.MapUpdateHandler;
import nl.wellenix.android.map.enums.MapTraceType;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.xlfinder.BuildConfig;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.data.TraceItem;
import nl.wellenix.android.xlfinder.app.fragments.OrganisationHomeFragment;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentConfig;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentUIManager;
import nl.wellenix.android.xlfinder.app.xlschedule.TimeSlotRegion;

public class XlFinderApp extends Application {
    /**
     * Picks the production or development application-code resource and service host in the
     * map-library constructors.
     */
    public static final boolean ISPROD = BuildConfig.Production;
    private static XlDocumentManager _XlDocumentManager;
    private static XlDocumentUIManager _XlDocumentUIManager;
    private static XlOrganisationManager _xlOrganisationManager;

    public static OrganisationHomeFragment organisationHomeFragment;
    private static MapLibraryManager _mapLibraryManager;

    private static XlDocumentConfig _documentConfig;

    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Values placed in Message.what by sendMessageToHandlers; of these, this class itself sends
     * only MAPLIBRARYMANAGER_STARTED.
     */
    public static final int GCM_REGISTRATION_DONE = 0;
    public static final int MAPLIBRARYMANAGER_LOGIN_SUCCESSFULL = 1;
    public static final int MAPLIBRARYMANAGER_STARTED = 2;
    public static final int MAPLIBRARYMANAGER_LOGIN_FAILURE = 3;
    public static final int MAPLIBRARYMANAGER_TRACE_RECEIVED = 4;

    protected static XlFinderApp _app;
    /**
     * Stays null until setPostalCodes is called; getDocumentUIManager reads it once, when it
     * creates its manager.
     */
    protected static HashMap<String, TimeSlotRegion> _postalCodes = null;
    protected static boolean _forceQueryDocuments = false;

    /**
     * Starts true, so the first getRefreshMenuOnStartup call in a process returns true.
     */
    protected static boolean _forceRefreshMenu = true;
    protected static boolean _continueLogoff;
    protected static boolean _startupAdvertisementShown = false;

    /* DocumentLanguage */
    protected static String _documentLanguage = "";

    /**
     * Folder codes already handed out by isFolderRefreshNeeded; this class adds to it and does not
     * remove from it.
     */
    private static ArrayList<String> _refreshedFolders = new ArrayList<>();
    private static ArrayList<String> _FolderTypeCodesToUpdateUnread = new ArrayList<>();


    /**
     * Receivers of sendMessageToHandlers, kept free of null entries and duplicates by addHandler.
     */
    private static ArrayList<Handler> _handlers = new ArrayList<>();
    /**
     * Newest entries go at the end; addTraceItemToArray limits the size.
     */
    private static ArrayList<TraceItem> _traceItems = new ArrayList<>();


    /**
     * Returns true only the first time a code is seen in this process and records it then. For
     * example, "A" gives true, then "A" again gives false, and "B" gives true.
     */
    public static boolean isFolderRefreshNeeded(String folderCode) {
        boolean result = true;
        for (String folder : _refreshedFolders) {
            if (folder.equals(folderCode)) {
                result = false;
                break;
            }
        }
        if (result) {
            _refreshedFolders.add(folderCode);
        }
        return result;
    }

    public static XlDocumentConfig getDocumentConfig() {
        if (_documentConfig == null) {
            _documentConfig = new XlDocumentConfig(XlFinderApp._app.getApplicationContext());
        }
        return _documentConfig;
    }

    public static ArrayList<String> getFolderTypeCodesToUpdateUnread() {
        return _FolderTypeCodesToUpdateUnread;
    }

    public static void addFolderTypeCodeToUpdateUnread(String folderTypeCode) {

        boolean found = false;
        for (String folderTypeCodeToUpdate : _FolderTypeCodesToUpdateUnread) {
            if (folderTypeCodeToUpdate.equals(folderTypeCode)) {
                found = true;
                break;
            }
        }
        // Skipping codes already present keeps the list free of duplicates, so each code is
        // updated once.
        if (!found) _FolderTypeCodesToUpdateUnread.add(folderTypeCode);
    }

    public static boolean isStartupAdvertisementShown() {
        return _startupAdvertisementShown;
    }

    public static void setStartupAdvertisementShown(boolean startupAdvertisementShown) {
        _startupAdvertisementShown = startupAdvertisementShown;
    }

    public static void removeFolderTypeCodeFromUnread(String folderTypeCode) {

        // Removing through the iterator avoids ConcurrentModificationException and removes every
        // matching entry.
        Iterator<String> iterator = XlFinderApp._FolderTypeCodesToUpdateUnread.iterator();

        while (iterator.hasNext()) {
            String entry = iterator.next();
            if (entry.equals(folderTypeCode)) {
                iterator.remove();
            }
        }
    }


    public static boolean getForceQueryDocuments() {
        return _forceQueryDocuments;
    }

    public static void setForceQueryDocuments(boolean value) {
        _forceQueryDocuments = value;
    }

    public static void setRefreshMenuonStartup() {
        _forceRefreshMenu = true;
    }

    /**
     * Reads and clears the flag, so after setRefreshMenuonStartup only the next call returns true.
     */
    public static boolean getRefreshMenuOnStartup() {
        boolean result = _forceRefreshMenu;
        _forceRefreshMenu = false;
        return result;
    }

    public static boolean getContinueLogoff() {
        return _continueLogoff;
    }

    public static void setContinueLogoff(boolean value) {
        _continueLogoff = value;
    }

    public static HashMap<String, TimeSlotRegion> getPostalCodes() {
        return _postalCodes;
    }

    public static void setPostalCodes(HashMap<String, TimeSlotRegion> postalCodes) {
        _postalCodes = postalCodes;
    }

    /**
     * Uses the prod or dev resource according to ISPROD. When that resource is empty, it uses the
     * stored kiosk "ApplicationCode", and it returns "" when neither is set.
     */
    public static String getApplicationCode() {
        String applicationCode;
        if (ISPROD) {
            applicationCode=XlFinderApp._app.getResources().getString(R.string.application_code_prod);
        } else {
            applicationCode=XlFinderApp._app.getResources().getString(R.string.application_code_dev);
        }

        if (applicationCode.isEmpty()){
            SharedPreferences prefs = _app.getSharedPreferences("KioskSettings", Context.MODE_PRIVATE);
            applicationCode = prefs.getString("ApplicationCode", "");
        }
        return applicationCode;
    }

    public static String getOrganisationCode() {
        String organisationCode = XlFinderApp._app.getResources().getString(R.string.organisation_code);
        if (organisationCode.isEmpty()){
            SharedPreferences prefs = _app.getSharedPreferences("KioskSettings", Context.MODE_PRIVATE);
            organisationCode = prefs.getString("OrganisationCode", "");
        }
        return organisationCode;
    }

    /**
     * True only when a non-empty application code is stored in the kiosk preferences; the string
     * resources are not consulted.
     */
    public static boolean isKiosApplication(){
        SharedPreferences prefs = _app.getSharedPreferences("KioskSettings", Context.MODE_PRIVATE);
        String applicationCode = prefs.getString("ApplicationCode", "");
        return !applicationCode.isEmpty();
    }

    public static OrganisationDeviceType getOrganisationDeviceType(){
        OrganisationDeviceType organisationDeviceType;
        SharedPreferences prefs = _app.getSharedPreferences("KioskSettings", Context.MODE_PRIVATE);
        // A null default separates "never stored" from a stored value.
        String organisationDeviceTypeString = prefs.getString("OrganisationDeviceType", null);
        if (organisationDeviceTypeString==null){
            organisationDeviceType=null;
        }
        else {
            // Enum-style valueOf needs the stored text to match a constant name exactly.
            organisationDeviceType=OrganisationDeviceType.valueOf(organisationDeviceTypeString);
        }
        return organisationDeviceType;
    }

    public static String getDocumentLanguage() {
        return _documentLanguage;
    }

    public static void setDocumentLanguage(String language) {
        _documentLanguage = language;
    }

    /**
     * Looks only at the organisation_code resource, so a code taken from the kiosk preferences
     * does not make this true.
     */
    public static boolean isDedicatedApp() {
        boolean result = true;
        if (XlFinderApp._app.getResources().getString(R.string.organisation_code).isEmpty()) {
            result = false;
        }
        return result;
    }

    /**
     * Created once, from the current map library service and organisation code. The map library
     * manager must already exist, or getMapLibraryManager() returns null and the call fails.
     */
    public static XlDocumentManager getDocumentManager(Context context) {
        if (_XlDocumentManager == null) {
            _XlDocumentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
        }
        return _XlDocumentManager;
    }

    /**
     * The context and postal codes from the first call are kept. Later calls return the same
     * instance whatever they pass, so setPostalCodes must come first.
     */
    public static XlDocumentUIManager getDocumentUIManager(Context context) {
        if (_XlDocumentUIManager == null) {
            _XlDocumentUIManager = new XlDocumentUIManager(getDocumentManager(context), context, XlFinderApp.getPostalCodes());
        }
        return _XlDocumentUIManager;
    }

    public static XlOrganisationManager getOrganisationManager() {
        if (_xlOrganisationManager == null) {
            _xlOrganisationManager = new XlOrganisationManager(XlFinderApp._app.getApplicationContext(), XlFinderApp.getMapLibraryManager().getMapLibService());
        }
        return _xlOrganisationManager;
    }

    public static MapLibraryManager getMapLibraryManager() {
        return _mapLibraryManager;
    }

    public static void resetMapLibraryManager() {
        _mapLibraryManager = null;
    }

    /**
     * Builds a new manager whatever one exists. If any step throws, it returns null and leaves the
     * previous manager in place, since the field is assigned only after the constructor succeeds.
     */
    public static MapLibraryManager rebindMaplibrary(Context context, Object handler) {
        try {
            ArrayList<MapUpdateHandler> handlers = new ArrayList<MapUpdateHandler>();
            try {
                // When handler is not a MapUpdateHandler, the cast fails, the stack trace is
                // printed and only the EventMapUpdateHandler is registered.
                MapUpdateHandler updateHandler = (MapUpdateHandler) handler;
                handlers.add(updateHandler);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            handlers.add(new EventMapUpdateHandler());
            String gcmKey = GooglePlayServices.getGMSKey(_app.getBaseContext());
            ArrayList<String> gcmKeys = new ArrayList<String>();
            gcmKeys.add("Finder.App");
            gcmKeys.add("Device");
            _mapLibraryManager = new MapLibraryManager(XlFinderApp._app.getApplicationContext(), handlers, context, getApplicationCode(), gcmKey, ISPROD ? "prod-services.example" : "dev-services.example", gcmKeys, getOrganisationCode(), isKiosApplication(), XlFinderApp._app.getResources().getString(R.string.portal_device_id), getOrganisationDeviceType());
            return _mapLibraryManager;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * The first call builds the manager. When the application code is required but missing, the
     * exception is logged and null is returned. Later calls either start an anonymous logon or
     * tell the registered Handlers that the manager is started, depending on the build flag.
     */
    public static MapLibraryManager initMapLibraryManager() {

        if (_mapLibraryManager == null) {

            String gcmKey = GooglePlayServices.getGMSKey(_app.getBaseContext());
            EventMapUpdateHandler updateHandler = new EventMapUpdateHandler();
            try {
                ArrayList<String> gcmKeys = new ArrayList<String>();
                gcmKeys.add("Finder.App");
                gcmKeys.add("Device");
                _mapLibraryManager = new MapLibraryManager(XlFinderApp._app.getApplicationContext(), gcmKey, getApplicationCode(), updateHandler, gcmKeys, ISPROD ? "prod-services.example" : "dev-services.example", getOrganisationCode(), isKiosApplication(), XlFinderApp._app.getResources().getString(R.string.portal_device_id), getOrganisationDeviceType());
            } catch (ApplicationCodeMandatoryException ace) {
                Log.d("XL-Exception", ace.getMessage());
            }
        } else {
            if (BuildConfig.StartwithAnonymousLogin) {
                _mapLibraryManager.logonAnonymous();
            } else {
                sendMessageToHandlers(XlFinderApp.MAPLIBRARYMANAGER_STARTED);
            }
        }
        return _mapLibraryManager;
    }

    public static void setUserCode(String userCode) {
        SharedPreferences prefs = XlFinderApp._app.getApplicationContext().getSharedPreferences("XLW-UserCode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UserCode", userCode);
        // commit writes synchronously, so getUserCode reads the new value right away.
        editor.commit();
    }

    public static String getUserCode() {
        SharedPreferences prefs = XlFinderApp._app.getApplicationContext().getSharedPreferences("XLW-UserCode", Context.MODE_PRIVATE);
        return prefs.getString("UserCode", "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Every static helper that uses _app or getContext depends on this assignment.
        XlFinderApp._app = this;
    }

    public static Application getContext() {
        return XlFinderApp._app;
    }

    public static boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) XlFinderApp._app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network, rather than failing on a null
        // NetworkInfo.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void addHandler(Handler handler) {
        if (handler == null) {
            return;
        }
        if (!XlFinderApp._handlers.contains(handler)) {
            XlFinderApp._handlers.add(handler);
        }
    }

    public static void removeHandler(Handler handler) {
        XlFinderApp._handlers.remove(handler);
    }

    /**
     * Each registered Handler gets its own Message carrying only the type in what, queued on that
     * Handler's thread.
     */
    public static void sendMessageToHandlers(int messageType) {
        for (Handler handler : XlFinderApp._handlers) {
            Message message = handler.obtainMessage();
            message.what = messageType;
            handler.sendMessage(message);
        }

    }

    /**
     * Reads one serialized object from the app's private files. It returns null when the file is
     * missing, corrupt, unreadable or can't be deserialized, and only a general IOException is
     * logged.
     */
    public static Object readFromFile(String filename) {
        Object result = null;
        FileInputStream fis = null;
        try {
            fis = getContext().openFileInput(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            result = ois.readObject();
            ois.close();
        } catch (FileNotFoundException | StreamCorruptedException e) {
        } catch (IOException e) {
            Log.w("XlError", "Error: IOException " + filename);
        } catch (Exception ex) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static void deleteLocalFile(String filename) {
        if (fileExist(filename)) {
            getContext().getFileStreamPath(filename).delete();
        }
    }

    public static boolean fileExist(String filename) {
        return getContext().getFileStreamPath(filename).exists();
    }

    public static ArrayList<TraceItem> getTraceItems() {
        return XlFinderApp._traceItems;
    }

    /**
     * Builds a trace entry with the current time and an icon chosen by trace type, then broadcasts
     * a bare "TRACES" intent so receivers re-read getTraceItems.
     */
    public static void addTraceItemToArray(String message, String subDir, String root, MapTraceType traceType) {
        Integer drawableId;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date currentDate = new Date();
        switch (traceType) {
            case ERROR:
                drawableId = R.drawable.logging_error_red;
                break;
            case WARNING:
                drawableId = R.drawable.logging_warning_yellow;
                break;
            default:
                drawableId = R.drawable.logging_info_blue;
                break;
        }
        TraceItem traceItem = new TraceItem(message, subDir, root, sdf.format(currentDate), drawableId, traceType);
        // Once the list exceeds 200, everything from index 200 on is dropped before the add. For
        // example, 201 items become 200 and then 201 again.
        if (XlFinderApp._traceItems.size() > 200) {
            XlFinderApp._traceItems.subList(200, XlFinderApp._traceItems.size()).clear();
        }
        XlFinderApp._traceItems.add(traceItem);

        Intent intent = new Intent("TRACES");
        getContext().sendBroadcast(intent);
    }

    /**
     * Clears the default shared preferences and recursively deletes the app's files directory; any
     * exception is swallowed. Named preference files such as "KioskSettings" and "XLW-UserCode"
     * are not default preferences, so they are kept.
     */
    public static void deleteCache(Context context) {
        try {
            Log.d("XL-INFO", "DeleteCaches");
            PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
            deleteDir(_app.getFilesDir());
        } catch (Exception e) {
        }
    }


    /**
     * Deletes children depth-first, because File.delete fails on a non-empty directory. The result
     * is whether the top entry was deleted, and it is false for null or a path that does not
     * exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                try {
                    deleteDir(new File(dir, children[i]));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
