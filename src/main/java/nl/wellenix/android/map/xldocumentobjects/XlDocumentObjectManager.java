/*
 * Provides client-side access to the folder document object service, and maps between on-screen
 * input controls and stored property values. Each network method builds a request from the
 * MapLibraryService connection, the application code, the device identifier and, when non-empty,
 * the organisation code. It sends the request in an AsyncTask on the thread pool executor and
 * passes the converted reply to a listener in onPostExecute. The reads for values, user objects,
 * rule queries and folder queries store the last reply in a file named by a prefix plus an id or
 * an MD5 of the arguments, hand back that cached copy before any refresh, and consult a
 * LastUpdateTime long in SharedPreferences of the same name, so one request can reach a listener
 * twice. getValueFromInputDocumentItem and setValueInInputDocumentItem convert between widgets and
 * strings per DocumentPropertyType, and calculateCompletionMode uses the first to rate how
 * complete a form is.
 */
package nl.wellenix.android.map.xldocumentobjects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import nl.wellenix.TravelAlert.DocumentPropertyCompletionMode;
import nl.wellenix.TravelAlert.DocumentPropertyDisplayMode;
import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_CreateRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_DeleteRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_GetInfoReply;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_GetInfoRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_GetReply;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_GetRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_ObtainUserDocumentObjectsReply;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QueryByRuleReply;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QueryByRuleRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QueryReply;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QueryRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QuerySearchItemsByRuleReply;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QuerySearchItemsByRuleRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QuerySearchWordsByRuleReply;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_QuerySearchWordsByRuleRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_ReadSearchItemByRuleReply;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_ReadSearchItemByRuleRequest;
import nl.wellenix.TravelAlert.FolderDocumentObjectControl_SetRequest;
import nl.wellenix.XlSupport.Generic.XlConversion;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.R;
import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocuments.InputDocumentValue;
import nl.wellenix.android.map.xldocuments.XlDrawingView;

import static android.content.Context.MODE_PRIVATE;

/**
 * The anonymous AsyncTasks below are inner classes, so each one holds this manager and its Context
 * until it finishes; the lint warning about that is suppressed for the whole class.
 */
@SuppressLint("StaticFieldLeak")
public class XlDocumentObjectManager {
    /**
     * Used for the file cache, for the SharedPreferences that hold refresh times, and for
     * connectivity checks, including from inside onPostExecute.
     */
    private Context _context;
    /**
     * Supplies the connection, application code and device identifier that every request built in
     * this class carries.
     */
    private MapLibraryService _mapLibraryService;
    /**
     * Sent with a request only when non-empty; it must not be null, because every call site tests
     * it with isEmpty.
     */
    private String _organisationCode = "";

    /**
     * Cache file name prefixes, each followed by an object id or an MD5 of the call's arguments;
     * the same full name also names the SharedPreferences file where LastUpdateTime is read.
     */
    private final String FILENAME_GET = "FolderObject_";
    private final String FILENAME_OBTAIN = "UserDocumentObjects";
    private final String FILENAME_QUERYBYRULE = "QueryByRuleDocumentObjects";
    /**
     * Cache for getFolderDocumentObjectInfo, whose version numbers getFolderDocumentValues checks
     * its cached values against.
     */
    private final String FILENAME_GETINFO = "GetDocumentObjectInfo";
    private final String FILENAME_QUERY = "QueryDocumentObjects";

    @SuppressWarnings("WeakerAccess")
    public XlDocumentObjectManager(Context context, MapLibraryService service, String organisationCode){
        this._context = context;
        this._mapLibraryService = service;
        this._organisationCode = organisationCode;
    }

    /**
     * Reads without forcing a refresh, so a cached copy may be all the listener gets.
     */
    @SuppressWarnings("unused")
    public void getFolderDocumentValues(final String folderDocumentObjectId, final FolderDocumentControlListenerGet folderDocumentControlListenerGet){
        this.getFolderDocumentValues(folderDocumentObjectId, false, folderDocumentControlListenerGet);
    }

    /**
     * Reads one object's property values by first using the cache and then verifying it. Offline,
     * forceRefresh is dropped so that the stored file is used. With a readable cache and no forced
     * refresh, the listener gets the cached object at once, and getFolderDocumentObjectInfo is
     * then asked for the current version. A matching version calls the listener a second time with
     * the same cached object; otherwise the values are fetched again. Without a usable cache the
     * fetch starts directly, so a forced refresh while online never reads the file.
     */
    public void getFolderDocumentValues(final String folderDocumentObjectId, boolean forceRefresh, final FolderDocumentControlListenerGet folderDocumentControlListenerGet){
        String filename = FILENAME_GET + folderDocumentObjectId;

        // Try to read from already stored file.
        XlDocumentObject oldxlDocumentObject = null;

        // Without a network the server cannot be asked, so the force flag is cleared and the
        // cached file becomes the only source.
        if(!XlHelper.isOnline(_context))
            forceRefresh = false;

        if(XlHelper.fileExist(filename, _context) && !forceRefresh) {
            try {
                // A corrupt or incompatible file leaves oldxlDocumentObject null, which sends the
                // call down the fresh-fetch path below.
                oldxlDocumentObject = (XlDocumentObject) XlHelper.readFromFile(filename, _context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If cached version exist.
            if(oldxlDocumentObject != null) {
                if (folderDocumentControlListenerGet != null)
                    folderDocumentControlListenerGet.onFolderDocumentGet(oldxlDocumentObject);
            }
        }

        // Runs only when a cached copy has already been delivered; the info call decides whether
        // that copy is still current.
        if(oldxlDocumentObject != null){
            final XlDocumentObject finalXlDocumentObject = oldxlDocumentObject;
            final boolean finalForceRefresh = forceRefresh;
            // When offline, getFolderDocumentObjectInfo answers synchronously, so this callback
            // can run before getFolderDocumentValues returns.
            getFolderDocumentObjectInfo(folderDocumentObjectId, new FolderDocumentControlListenerGetInfo() {
                @Override
                public void onDocumentObjectInfoObtained(FolderDocumentObjectInfo folderDocumentObjectInfo) {
                    try {
                        // The cached object counts as current when its version number is non-null
                        // and equals the object version from the info call. A null info, for
                        // example offline with no stored info, throws inside this try and is
                        // swallowed, so no further callback follows unless the cached version is
                        // null, which leads to a refetch.
                        if (finalXlDocumentObject.getVersionNumber() != null &&
                                finalXlDocumentObject.getVersionNumber().equals(folderDocumentObjectInfo.getFolderDocumentObjectVersionNumber()) && !finalForceRefresh) {
                            if (folderDocumentControlListenerGet != null)
                                folderDocumentControlListenerGet.onFolderDocumentGet(finalXlDocumentObject);
                        } else {
                            // The refetch is still subject to the online and one-minute checks in
                            // getFolderDocumentValuesStart.
                            getFolderDocumentValuesStart(folderDocumentObjectId, folderDocumentControlListenerGet);
                        }
                    } catch (Exception ignored) { }
                }
            });
        }else{
            // No cached copy: the request goes straight to the service, subject to the checks in
            // getFolderDocumentValuesStart.
            getFolderDocumentValuesStart(folderDocumentObjectId, folderDocumentControlListenerGet);
        }
    }

    /**
     * Fetches one object's values from the service and rewrites its cache file. Nothing is sent
     * and the listener is not called when the device is offline, or when the LastUpdateTime read
     * for this file is less than a minute old.
     */
    private void getFolderDocumentValuesStart(final String folderDocumentObjectId, final FolderDocumentControlListenerGet folderDocumentControlListenerGet){
        final String filename = FILENAME_GET + folderDocumentObjectId;

        // Is the stored file older than one minute?
        SharedPreferences prefs = _context.getSharedPreferences(filename, MODE_PRIVATE);
        // 0 when nothing is stored, so a first call always passes the one-minute check.
        long storedDate = prefs.getLong("LastUpdateTime", 0);
        long currentDate = new Date().getTime();

        if(XlHelper.isOnline(_context)) {
            // 60000 ms is one minute; with storedDate 1000, a call at 61000 does nothing and a
            // call at 61001 fetches.
            if (currentDate > (storedDate + 60000)) {
                AsyncTask<String, Void, XlDocumentObject> task = new AsyncTask<String, Void, XlDocumentObject>() {
                    @Override
                    protected XlDocumentObject doInBackground(String... params) {

                        // Do a service call.
                        FolderDocumentObjectControl_GetRequest service = new FolderDocumentObjectControl_GetRequest(_mapLibraryService.getConnection());
                        service.setApplicationCode(_mapLibraryService.getApplicationCode());
                        service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                        service.setFolderDocumentObjectId(folderDocumentObjectId);

                        if(!_organisationCode.isEmpty())
                            service.setOrganisationCode(_organisationCode);

                        try {
                            FolderDocumentObjectControl_GetReply reply = service.send();

                            ArrayList<XlDocumentPropertyValue> values = new ArrayList<>();
                            // Null property values become empty strings here, unlike
                            // queryDocumentObjectsByRule, which keeps null, and
                            // queryDocumentObjects, which drops them.
                            for(FolderDocumentObjectControl_GetReply.DocumentPropertyValue value : reply.getDocumentPropertyValues()){
                                values.add(new XlDocumentPropertyValue(value.getDocumentPropertyCode(), value.isNullDocumentPropertyValue() ? "" : value.getDocumentPropertyValue()));
                            }

                            XlDocumentObject xlDocumentObject = new XlDocumentObject(
                                    reply.isNullFolderDocumentObjectVersionNumber() ? null : reply.getFolderDocumentObjectVersionNumber(), values);

                            // Only successful replies reach the cache file; the error branch below
                            // writes nothing.
                            XlHelper.writeToFile(filename, xlDocumentObject, _context);
                            return xlDocumentObject;
                        } catch (XlException e) {
                            // On a service error the listener still gets an object, with version
                            // 0, no values and the exception code as its error message, so callers
                            // tell a failure apart by that message rather than by null.
                            XlDocumentObject errorDocumentObject = new XlDocumentObject(0L, null);
                            errorDocumentObject.setErrorMessage(e.getExceptionCode());
                            e.printStackTrace();
                            return errorDocumentObject;
                        }
                    }

                    @Override
                    protected void onPostExecute(XlDocumentObject xlDocumentObject) {
                        super.onPostExecute(xlDocumentObject);
                        // onPostExecute runs on the main thread, so the listener may touch views
                        // directly.
                        if (folderDocumentControlListenerGet != null)
                            folderDocumentControlListenerGet.onFolderDocumentGet(xlDocumentObject);
                    }
                };

                // The shared thread pool lets this fetch run alongside other tasks instead of
                // queuing behind them on AsyncTask's serial default executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Saves without a rule code, so none is sent.
     */
    @SuppressWarnings("unused")
    public void setFolderDocumentObjectValues(final String folderDocumentObjectId, final String folderDocumentId,
                                              final XlDocumentObject xlDocumentObject, final FolderDocumentControlListenerSet folderDocumentControlListenerSet){
        this.setFolderDocumentObjectValues(folderDocumentObjectId, folderDocumentId, null, xlDocumentObject, folderDocumentControlListenerSet);
    }

    /**
     * Sends the version number and all property values of xlDocumentObject to the service. The
     * listener gets success true with an empty message, or false with the exception text; success
     * is derived only from whether the returned message is empty. No cache file is updated.
     */
    public void setFolderDocumentObjectValues(final String folderDocumentObjectId, final String folderDocumentId, final String ruleCode,
                                              final XlDocumentObject xlDocumentObject, final FolderDocumentControlListenerSet folderDocumentControlListenerSet){

        AsyncTask<Void,Void,String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {

                try {
                    // Do a service call.
                    FolderDocumentObjectControl_SetRequest service = new FolderDocumentObjectControl_SetRequest(_mapLibraryService.getConnection());
                    service.setApplicationCode(_mapLibraryService.getApplicationCode());
                    service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    service.setFolderDocumentObjectId(folderDocumentObjectId);
                    service.setFolderDocumentId(folderDocumentId);

                    // A null object sends only the ids, the rule code and the organisation code,
                    // with no version and no values.
                    if(xlDocumentObject != null){
                        service.setDocumentVersionNumber(xlDocumentObject.getVersionNumber());
                        for(XlDocumentPropertyValue value : xlDocumentObject.getDocumentPropertyValues()){
                            // service.new creates an inner-class value tied to this request
                            // object, which is then appended to that request's own value list.
                            FolderDocumentObjectControl_SetRequest.DocumentPropertyValue newValue = service.new DocumentPropertyValue();
                            newValue.setDocumentPropertyCode(value.getDocumentPropertyCode());
                            newValue.setDocumentPropertyValue(value.getDocumentPropertyValue());
                            service.getDocumentPropertyValues().add(newValue);
                        }
                    }

                    if(ruleCode != null)
                        service.setRuleCode(ruleCode);

                    if(!_organisationCode.isEmpty())
                        service.setOrganisationCode(_organisationCode);

                    // The reply is not read; only the absence of an XlException counts as success.
                    service.send();
                } catch (XlException e) {
                    e.printStackTrace();
                    return e.getExceptionText();
                }

                // An empty string marks success; onPostExecute turns it into the boolean.
                return "";
            }

            @Override
            protected void onPostExecute(String errorMessage) {
                super.onPostExecute(errorMessage);
                if (folderDocumentControlListenerSet != null)
                    folderDocumentControlListenerSet.onFolderDocumentSet(errorMessage.isEmpty(), errorMessage);
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads without forcing, so within a minute of the last successful refresh only the cached map
     * is delivered.
     */
    @SuppressWarnings("unused")
    public void obtainUserDocumentsObjects(final ArrayList<String> folderDocumentIds, final FolderDocumentControlListenerObtain folderDocumentControlListenerObtain){
        this.obtainUserDocumentsObjects(folderDocumentIds, false, folderDocumentControlListenerObtain);
    }

    /**
     * Finds the document objects that belong to the given folder documents, as a map from
     * FolderDocumentObjectId to FolderDocumentId. A cached map is delivered first when one exists
     * and the call is offline or not forced. A service call follows when online and the last
     * successful refresh is over a minute old, or whenever forceRefresh is set, even offline. Its
     * result, or null on failure, reaches the listener as a further callback.
     */
    public void obtainUserDocumentsObjects(final ArrayList<String> folderDocumentIds, boolean forceRefresh, final FolderDocumentControlListenerObtain folderDocumentControlListenerObtain){
        // The cache name depends on the list's toString, so the same ids in a different order,
        // such as [a, b] and [b, a], use separate files and separate refresh times.
        String filename = FILENAME_OBTAIN + XlHelper.getMD5(folderDocumentIds.toString());

        // Try to read from already stored file.
        HashMap<String, String> oldHashMap = null;
        if(XlHelper.fileExist(filename, _context)) {
            try {
                // Unchecked cast: the file must hold the HashMap written below; anything else
                // throws, is caught and leaves oldHashMap null.
                oldHashMap = (HashMap<String, String>)XlHelper.readFromFile(filename, _context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If cached version exist.
            if(oldHashMap != null && (!XlHelper.isOnline(_context) || !forceRefresh)){
                if (folderDocumentControlListenerObtain != null)
                    folderDocumentControlListenerObtain.onUserDocumentObjectsObtained(oldHashMap);
            }
        }

        SharedPreferences prefs = _context.getSharedPreferences(filename, MODE_PRIVATE);
        long storedDate = prefs.getLong("LastUpdateTime", 0);
        long currentDate = new Date().getTime();

        // An empty or unreadable cache ignores the stored time, so a refresh is tried at once
        // instead of waiting out the minute.
        if(oldHashMap == null || oldHashMap.size() == 0)
            storedDate = 0;

        if((XlHelper.isOnline(_context) && currentDate > (storedDate + 60000)) || forceRefresh) {
            AsyncTask<String, Void, HashMap<String, String>> task = new AsyncTask<String, Void, HashMap<String, String>>() {
                @Override
                protected HashMap<String, String> doInBackground(String... params) {
                    try {
                        FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest service = new FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest(_mapLibraryService.getConnection());
                        service.setApplicationCode(_mapLibraryService.getApplicationCode());
                        service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                        if (!_organisationCode.isEmpty())
                            service.setOrganisationCode(_organisationCode);

                        // An empty id list sends a request with no entries.
                        if (folderDocumentIds.size() > 0) {
                            for (String documentId : folderDocumentIds) {
                                FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest.UserDocumentObject obj = service.new UserDocumentObject();
                                obj.setFolderDocumentId(documentId);
                                service.getUserDocumentObjects().add(obj);
                            }
                        }

                        FolderDocumentObjectControl_ObtainUserDocumentObjectsReply reply = service.send();

                        HashMap<String, String> documentObjects = new HashMap<>();
                        for (FolderDocumentObjectControl_ObtainUserDocumentObjectsReply.UserDocumentObject obj : reply.getUserDocumentObjects()) {
                            // Entries without an object id are dropped, and a repeated object id
                            // keeps the folder document id that comes last in reply order.
                            if (!obj.isNullFolderDocumentObjectId())
                                documentObjects.put(obj.getFolderDocumentObjectId(), obj.getFolderDocumentId());
                        }

                        // The cache is rewritten from the background thread only after a
                        // successful send.
                        XlHelper.writeToFile(filename, documentObjects, _context);
                        return documentObjects;
                    } catch (XlException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(HashMap<String,String> hashMap) {
                    super.onPostExecute(hashMap);

                    // Only a successful reply updates LastUpdateTime, so after a failure the next
                    // call tries the service again without waiting.
                    if(hashMap != null){
                        SharedPreferences prefs = _context.getSharedPreferences(filename, MODE_PRIVATE);
                        prefs.edit().putLong("LastUpdateTime", new Date().getTime()).apply();
                    }

                    // The listener is called even with null, which signals a failed service call.
                    if (folderDocumentControlListenerObtain != null)
                        folderDocumentControlListenerObtain.onUserDocumentObjectsObtained(hashMap);
                }

            };

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Passing -1 for both counts means neither is sent, which leaves paging to the service; no
     * property filters are applied.
     */
    @SuppressWarnings("unused")
    public void queryDocumentObjectsByRule(final String ruleCode, boolean forceRefresh, FolderDocumentControlListenerQueryByRule documentControlListenerQueryByRuleListener){
        this.queryDocumentObjectsByRule(ruleCode, -1, -1, forceRefresh, null, documentControlListenerQueryByRuleListener);
    }

    /**
     * The same as above, but with property code and value filters.
     */
    @SuppressWarnings("unused")
    public void queryDocumentObjectsByRule(final String ruleCode, boolean forceRefresh, ArrayList<XlDocumentPropertyValue> property, FolderDocumentControlListenerQueryByRule documentControlListenerQueryByRuleListener){
        this.queryDocumentObjectsByRule(ruleCode, -1, -1, forceRefresh, property, documentControlListenerQueryByRuleListener);
    }

    /**
     * Lists the objects matched by a rule, optionally paged and filtered by property code and
     * value pairs. The cached list, if readable, is delivered first unless forced. A service call
     * follows when online and the stored LastUpdateTime is over a minute old, or whenever forced,
     * and its list or null is delivered after that.
     */
    @SuppressWarnings("WeakerAccess")
    public void queryDocumentObjectsByRule(final String ruleCode, final Integer maxRowCount, final Integer skipRowCount, boolean forceRefresh, ArrayList<XlDocumentPropertyValue> properties, final FolderDocumentControlListenerQueryByRule folderDocumentControlListenerQueryByRule){
        // Try to read from already stored file.
        String strProperties = properties == null ? "" : properties.toString();
        // Every argument is part of the cache key: for ruleCode R1 with -1, -1 and no properties,
        // the hashed text is R1-1-1, so each page and filter combination gets its own file;
        // properties contribute through their toString.
        String filename = FILENAME_QUERYBYRULE + XlHelper.getMD5(ruleCode + maxRowCount + skipRowCount + strProperties);

        ArrayList<XlFolderDocumentObject> oldDocumentObjects = null;
        if(XlHelper.fileExist(filename, _context)) {
            try {
                oldDocumentObjects = (ArrayList<XlFolderDocumentObject>)XlHelper.readFromFile(filename, _context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If cached version exist.
            if (oldDocumentObjects != null && !forceRefresh) {
                if (folderDocumentControlListenerQueryByRule != null)
                    folderDocumentControlListenerQueryByRule.onDocumentObjectsQueried(oldDocumentObjects);
            }
        }

        // Is the stored file older than one minute?
        SharedPreferences prefs = _context.getSharedPreferences(filename, MODE_PRIVATE);
        long storedDate = prefs.getLong("LastUpdateTime", 0);
        long currentDate = new Date().getTime();

        if((XlHelper.isOnline(_context) && currentDate > (storedDate + 60000)) || forceRefresh) {
            AsyncTask<String, Void, ArrayList<XlFolderDocumentObject>> task = new AsyncTask<String, Void, ArrayList<XlFolderDocumentObject>>() {
                @Override
                protected ArrayList<XlFolderDocumentObject> doInBackground(String... params) {
                    try {
                        // Do a service call.
                        FolderDocumentObjectControl_QueryByRuleRequest service = new FolderDocumentObjectControl_QueryByRuleRequest(_mapLibraryService.getConnection());
                        service.setApplicationCode(_mapLibraryService.getApplicationCode());
                        service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                        if(!_organisationCode.isEmpty())
                            service.setOrganisationCode(_organisationCode);

                        // Only positive counts are sent; -1 or 0 leaves the field unset. The
                        // Integer parameters are unboxed here, so they must not be null.
                        if(maxRowCount > 0)
                            service.setMaxRowCount(maxRowCount.longValue());
                        if(skipRowCount > 0)
                            service.setSkipRowCount(skipRowCount.longValue());
                        service.setRuleCode(ruleCode);

                        if(properties != null){
                            for(XlDocumentPropertyValue value : properties){
                                FolderDocumentObjectControl_QueryByRuleRequest.Property prop = service.new Property();
                                prop.setPropertyCode(value.getDocumentPropertyCode());
                                prop.setPropertyValue(value.getDocumentPropertyValue());
                                service.getProperties().add(prop);
                            }
                        }

                        FolderDocumentObjectControl_QueryByRuleReply reply = service.send();

                        ArrayList<XlFolderDocumentObject> documentObjects = new ArrayList<>();
                        for(FolderDocumentObjectControl_QueryByRuleReply.FolderDocumentObject obj : reply.getFolderDocumentObjects()){
                            ArrayList<XlDocumentPropertyValue> values = new ArrayList<>();
                            for(FolderDocumentObjectControl_QueryByRuleReply.DocumentPropertyValue value : obj.getDocumentPropertyValues()){
                                // Null values stay null here, and each value also carries its
                                // nested list of property values from the reply.
                                XlDocumentPropertyValue xlvalue = new XlDocumentPropertyValue(value.getDocumentPropertyCode(), value.isNullDocumentPropertyValue() ? null : value.getDocumentPropertyValue());
                                xlvalue.setDocumentPropertyValues(value.getDocumentPropertyValues());
                                values.add(xlvalue);
                            }

                            documentObjects.add(new XlFolderDocumentObject(
                                    obj.getFolderDocumentId(),
                                    obj.getFolderDocumentObjectId(),
                                    obj.getFolderDocumentObjectCreateTime(),
                                    values));
                        }
                        // Written before the list is returned, so the file holds exactly what the
                        // listener receives.
                        XlHelper.writeToFile(filename, documentObjects, _context);
                        return documentObjects;
                    } catch (XlException ex) {
                        ex.printStackTrace();
                        // The listener then receives null, possibly after it has already received
                        // the cached list.
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(ArrayList<XlFolderDocumentObject> xlFolderDocumentObjects) {
                    super.onPostExecute(xlFolderDocumentObjects);
                    if (folderDocumentControlListenerQueryByRule != null)
                        folderDocumentControlListenerQueryByRule.onDocumentObjectsQueried(xlFolderDocumentObjects);
                }

            };

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @SuppressWarnings("unused")
    public void queryDocumentObjects(final String folderId, boolean forceRefresh, FolderDocumentControlQueryListener folderDocumentControlQueryListener){
        this.queryDocumentObjects(folderId, -1, -1, forceRefresh, folderDocumentControlQueryListener);
    }

    /**
     * Lists the objects in one folder, optionally paged, with the same cache-then-refresh order as
     * queryDocumentObjectsByRule but a cache key built only from folderId and the two counts.
     */
    public void queryDocumentObjects(final String folderId, final Integer maxRowCount, final Integer skipRowCount, boolean forceRefresh, final FolderDocumentControlQueryListener folderDocumentControlQueryListener){
        // Try to read from already stored file.
        String filename = FILENAME_QUERY + XlHelper.getMD5(folderId + maxRowCount + skipRowCount);

        ArrayList<XlFolderDocumentObject> oldDocumentObjects = null;
        if(XlHelper.fileExist(filename, _context)) {
            try {
                oldDocumentObjects = (ArrayList<XlFolderDocumentObject>)XlHelper.readFromFile(filename, _context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If cached version exist.
            if (oldDocumentObjects != null && !forceRefresh) {
                if (folderDocumentControlQueryListener != null)
                    folderDocumentControlQueryListener.onDocumentObjectsQueried(oldDocumentObjects);
            }
        }

        // Is the stored file older than one minute?
        SharedPreferences prefs = _context.getSharedPreferences(filename, MODE_PRIVATE);
        long storedDate = prefs.getLong("LastUpdateTime", 0);
        long currentDate = new Date().getTime();

        // A refresh runs when online and the stored time is over a minute old, or when forced;
        // forceRefresh on its own starts the task even while offline.
        if((XlHelper.isOnline(_context) && currentDate > (storedDate + 60000)) || forceRefresh) {
            AsyncTask<String, Void, ArrayList<XlFolderDocumentObject>> task = new AsyncTask<String, Void, ArrayList<XlFolderDocumentObject>>() {
                @Override
                protected ArrayList<XlFolderDocumentObject> doInBackground(String... params) {
                    try {
                        // Do a service call.
                        FolderDocumentObjectControl_QueryRequest service = new FolderDocumentObjectControl_QueryRequest(_mapLibraryService.getConnection());
                        service.setApplicationCode(_mapLibraryService.getApplicationCode());
                        service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                        if(!_organisationCode.isEmpty())
                            service.setOrganisationCode(_organisationCode);

                        if(maxRowCount > 0)
                            service.setMaxRowCount(maxRowCount.longValue());
                        if(skipRowCount > 0)
                            service.setSkipRowCount(skipRowCount.longValue());
                        service.setFolderId(folderId);

                        FolderDocumentObjectControl_QueryReply reply = service.send();

                        ArrayList<XlFolderDocumentObject> documentObjects = new ArrayList<>();
                        for(FolderDocumentObjectControl_QueryReply.FolderDocumentObject obj : reply.getFolderDocumentObjects()){
                            ArrayList<XlDocumentPropertyValue> values = new ArrayList<>();
                            for(FolderDocumentObjectControl_QueryReply.DocumentPropertyValue value : obj.getDocumentPropertyValues()){
                                // Properties whose value is null are left out of the list
                                // entirely.
                                if(!value.isNullDocumentPropertyValue())
                                    values.add(new XlDocumentPropertyValue(value.getDocumentPropertyCode(), value.getDocumentPropertyValue()));
                            }

                            documentObjects.add(new XlFolderDocumentObject(
                                    obj.getFolderDocumentId(),
                                    obj.getFolderDocumentObjectId(),
                                    obj.getFolderDocumentObjectCreateTime(),
                                    values));
                        }

                        XlHelper.writeToFile(filename, documentObjects, _context);
                        return documentObjects;
                    } catch (XlException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(ArrayList<XlFolderDocumentObject> xlFolderDocumentObjects) {
                    super.onPostExecute(xlFolderDocumentObjects);
                    if (folderDocumentControlQueryListener != null)
                        folderDocumentControlQueryListener.onDocumentObjectsQueried(xlFolderDocumentObjects);
                }

            };

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Looks up search items for a rule by free text, with no caching. The listener gets an
     * id-to-name map in reply order, because LinkedHashMap keeps insertion order, or null when the
     * call fails.
     */
    public void querySearchItemsByRule(final String itemSearchText, final String ruleCode, final FolderDocumentControlQuerySearchItemsByRule folderDocumentControlQuerySearchItemsByRule){
        AsyncTask<Void,Void,LinkedHashMap<String,String>> task = new AsyncTask<Void, Void, LinkedHashMap<String,String>>() {
            @Override
            protected LinkedHashMap<String,String> doInBackground(Void... voids) {

                try {
                    // Do a service call.
                    FolderDocumentObjectControl_QuerySearchItemsByRuleRequest service = new FolderDocumentObjectControl_QuerySearchItemsByRuleRequest(_mapLibraryService.getConnection());
                    service.setApplicationCode(_mapLibraryService.getApplicationCode());
                    service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    if(!_organisationCode.isEmpty())
                        service.setOrganisationCode(_organisationCode);

                    service.setRuleCode(ruleCode);
                    service.setItemSearchText(itemSearchText);

                    FolderDocumentObjectControl_QuerySearchItemsByRuleReply reply = service.send();

                    LinkedHashMap<String,String> values = new LinkedHashMap<>();
                    for(FolderDocumentObjectControl_QuerySearchItemsByRuleReply.SearchItem item : reply.getSearchItems()){
                        // A repeated id replaces the earlier name but keeps the position of its
                        // first insertion.
                        values.put(item.getSearchItemId(), item.getSearchItemName());
                    }

                    return values;

                } catch (XlException ex) {
                    ex.printStackTrace();
                }
                // Reached only after a failure; null tells the listener that the search failed.
                return null;
            }

            @Override
            protected void onPostExecute(LinkedHashMap<String,String> hashMap) {
                super.onPostExecute(hashMap);
                if (folderDocumentControlQuerySearchItemsByRule != null)
                    folderDocumentControlQuerySearchItemsByRule.onSearchItemsByRuleQueried(hashMap);
            }

        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches suggested search words for a rule and a text, with no caching; the list keeps reply
     * order, and null signals a failed call.
     */
    public void querySearchWordsByRule(final String itemSearchText, final String ruleCode, final FolderDocumentControlQuerySearchWordsByRule folderDocumentControlQuerySearchWordsByRule){
        AsyncTask<Void,Void,ArrayList<String>> task = new AsyncTask<Void, Void, ArrayList<String>>() {
            @Override
            protected ArrayList<String> doInBackground(Void... voids) {

                try {
                    // Do a service call.
                    FolderDocumentObjectControl_QuerySearchWordsByRuleRequest service = new FolderDocumentObjectControl_QuerySearchWordsByRuleRequest(_mapLibraryService.getConnection());
                    service.setApplicationCode(_mapLibraryService.getApplicationCode());
                    service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    if(!_organisationCode.isEmpty())
                        service.setOrganisationCode(_organisationCode);

                    service.setRuleCode(ruleCode);
                    service.setItemSearchText(itemSearchText);

                    FolderDocumentObjectControl_QuerySearchWordsByRuleReply reply = service.send();

                    ArrayList<String> values = new ArrayList<>();
                    for(FolderDocumentObjectControl_QuerySearchWordsByRuleReply.ItemSearchWord item : reply.getItemSearchWords()){
                        values.add(item.getItemSearchWord());
                    }

                    return values;

                } catch (XlException ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<String> hashMap) {
                super.onPostExecute(hashMap);
                if (folderDocumentControlQuerySearchWordsByRule != null)
                    folderDocumentControlQuerySearchWordsByRule.onSearchWordsByRuleQueried(hashMap);
            }

        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads a single search item by id for a rule. The reply is carried as a one-entry map so that
     * id and name can travel together from doInBackground to onPostExecute.
     */
    public void readSearchItemsByRule(final String searchItemId, final String ruleCode, final FolderDocumentControlReadSearchItemListener folderDocumentControlReadSearchItemListener){
        AsyncTask<Void,Void,HashMap<String,String>> task = new AsyncTask<Void, Void, HashMap<String,String>>() {
            @Override
            protected HashMap<String,String> doInBackground(Void... voids) {

                try {
                    // Do a service call.
                    FolderDocumentObjectControl_ReadSearchItemByRuleRequest service = new FolderDocumentObjectControl_ReadSearchItemByRuleRequest(_mapLibraryService.getConnection());
                    service.setApplicationCode(_mapLibraryService.getApplicationCode());
                    service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    if(!_organisationCode.isEmpty())
                        service.setOrganisationCode(_organisationCode);

                    service.setRuleCode(ruleCode);
                    service.setSearchItemId(searchItemId);

                    FolderDocumentObjectControl_ReadSearchItemByRuleReply reply = service.send();

                    HashMap<String,String> values = new HashMap<>();
                    values.put(reply.getSearchItem().getSearchItemId(), reply.getSearchItem().getSearchItemName());
                    return values;

                } catch (XlException ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String,String> hashMap) {
                super.onPostExecute(hashMap);
                // A failed call yields null and the listener is skipped; otherwise the map's only
                // key and only value become the id and the name.
                if (folderDocumentControlReadSearchItemListener != null && hashMap != null)
                    folderDocumentControlReadSearchItemListener.onSearchItemRead(
                            hashMap.keySet().toArray(new String[hashMap.size()])[0],
                            hashMap.values().toArray(new String[hashMap.size()])[0]);
            }

        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gets the document version, the object version and the folder id for an object. Offline, the
     * listener is called synchronously with the stored info, which is null when none was cached.
     * Online, the listener gets the service reply, or null on failure, and a successful reply
     * replaces the stored file.
     */
    public void getFolderDocumentObjectInfo(final String folderDocumentObjectId, final FolderDocumentControlListenerGetInfo folderDocumentControlListenerGetInfo){
        // Load cached info
        String filename = FILENAME_GETINFO + folderDocumentObjectId;

        FolderDocumentObjectInfo oldObjectInfo = null;
        if(XlHelper.fileExist(filename, _context)){
            try {
                oldObjectInfo = (FolderDocumentObjectInfo)XlHelper.readFromFile(filename, _context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The return keeps the offline path from also starting a task, so exactly one callback
        // happens on either path.
        if(!XlHelper.isOnline(_context)){
            if (folderDocumentControlListenerGetInfo != null)
                folderDocumentControlListenerGetInfo.onDocumentObjectInfoObtained(oldObjectInfo);
            return;
        }

        AsyncTask<Void, Void, FolderDocumentObjectInfo> task = new AsyncTask<Void, Void, FolderDocumentObjectInfo>() {
            @Override
            protected FolderDocumentObjectInfo doInBackground(Void... voids) {
                try {
                    // Do a service call.
                    FolderDocumentObjectControl_GetInfoRequest service = new FolderDocumentObjectControl_GetInfoRequest(_mapLibraryService.getConnection());
                    service.setApplicationCode(_mapLibraryService.getApplicationCode());
                    service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    if (!_organisationCode.isEmpty())
                        service.setOrganisationCode(_organisationCode);

                    service.setFolderDocumentObjectId(folderDocumentObjectId);

                    FolderDocumentObjectControl_GetInfoReply reply = service.send();

                    // Missing version numbers are stored as -1 rather than null.
                    FolderDocumentObjectInfo documentObjectInfo = new FolderDocumentObjectInfo(
                            reply.isNullDocumentVersionNumber() ? -1L : reply.getDocumentVersionNumber().longValue(),
                            reply.isNullFolderDocumentObjectVersionNumber() ? -1L : reply.getFolderDocumentObjectVersionNumber().longValue(),
                            reply.getFolderId());

                    XlHelper.writeToFile(filename, documentObjectInfo, _context);
                    return documentObjectInfo;

                } catch (XlException ex) {
                    ex.printStackTrace();
                    // Failures give null, which getFolderDocumentValues handles inside its version
                    // check.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(FolderDocumentObjectInfo folderDocumentObjectInfo) {
                super.onPostExecute(folderDocumentObjectInfo);
                if (folderDocumentControlListenerGetInfo != null)
                    folderDocumentControlListenerGetInfo.onDocumentObjectInfoObtained(folderDocumentObjectInfo);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Creates an object without a rule code.
     */
    public void createDocumentObject(final String newObjectId, final String folderId, final Long folderDocumentVersionNumber,
                                     final ArrayList<XlDocumentPropertyValue> propertyValues, final FolderDocumentControlCreateListener folderDocumentControlCreateListener){
        this.createDocumentObject(newObjectId, folderId, folderDocumentVersionNumber, null, propertyValues, folderDocumentControlCreateListener);
    }

    /**
     * Creates a document object and reports the object id from the reply, or an empty string on
     * failure. newObjectId is sent as the folder document id. folderId must be non-null; an empty
     * folderId is not sent, and a null version number or rule code is left out.
     */
    @SuppressWarnings("WeakerAccess")
    public void createDocumentObject(final String newObjectId, final String folderId, final Long folderDocumentVersionNumber,
                                     final String ruleCode, final ArrayList<XlDocumentPropertyValue> propertyValues,
                                     final FolderDocumentControlCreateListener folderDocumentControlCreateListener){

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Do a service call.
                    FolderDocumentObjectControl_CreateRequest service = new FolderDocumentObjectControl_CreateRequest(_mapLibraryService.getConnection());
                    service.setApplicationCode(_mapLibraryService.getApplicationCode());
                    service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    if (!_organisationCode.isEmpty())
                        service.setOrganisationCode(_organisationCode);

                    if(!folderId.isEmpty())
                        service.setFolderId(folderId);

                    if(folderDocumentVersionNumber != null)
                        service.setDocumentVersionNumber(folderDocumentVersionNumber);

                    if(ruleCode != null)
                        service.setRuleCode(ruleCode);

                    service.setFolderDocumentId(newObjectId);

                    if(propertyValues != null){
                        for(XlDocumentPropertyValue value : propertyValues){
                            FolderDocumentObjectControl_CreateRequest.DocumentPropertyValue property = service.new DocumentPropertyValue();
                            property.setDocumentPropertyCode(value.getDocumentPropertyCode());
                            property.setDocumentPropertyValue(value.getDocumentPropertyValue());
                            service.getDocumentPropertyValues().add(property);
                        }
                    }

                    return service.send().getFolderDocumentObjectId();
                } catch (XlException ex) {
                    ex.printStackTrace();
                }

                // An empty string tells the listener that creation failed.
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (folderDocumentControlCreateListener != null)
                    folderDocumentControlCreateListener.onDocumentObjectCreated(result);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes an object and reports true only when send returned without an XlException; no cache
     * file is touched.
     */
    public void deleteDocumentObject(  final String objectId, final FolderDocumentControlDeleteListener folderDocumentControlDeleteListener ){
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // Do a service call.
                    FolderDocumentObjectControl_DeleteRequest service = new FolderDocumentObjectControl_DeleteRequest(_mapLibraryService.getConnection());
                    service.setApplicationCode(_mapLibraryService.getApplicationCode());
                    service.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    if (!_organisationCode.isEmpty())
                        service.setOrganisationCode(_organisationCode);

                    service.setFolderDocumentObjectId(objectId);
                    service.send();
                    return true;
                } catch (XlException ex) {
                    ex.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                if (folderDocumentControlDeleteListener != null)
                    folderDocumentControlDeleteListener.onDocumentObjectDeleted(result);
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the current widget value of one input as a property value string, picking the widget
     * cast from the property type. Any exception, such as an unexpected widget class or date text
     * that will not parse, is swallowed and gives null. Types that are not listed, and inputs
     * whose widget fails the instanceof checks, also give null.
     */
    public XlDocumentPropertyValue getValueFromInputDocumentItem(InputDocumentValue inputDocumentValueItem){
        XlDocumentPropertyValue instance = null;
        try{
            DocumentPropertyType docType = inputDocumentValueItem.getDocumentProperty().getDocumentPropertyType();
            switch (docType) {
                case STRING:
                case TEXT:
                case INTEGER:
                case FLOAT:
                    // Only EditText controls are read
                    if(inputDocumentValueItem.getInputItem() instanceof EditText) {
                        EditText editText = (EditText) inputDocumentValueItem.getInputItem();
                        instance = new XlDocumentPropertyValue(inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(), editText.getText().toString());
                        try{
                            // A tag on the text field is sent as an extra value under the property
                            // code with .id appended; for code City that is City.id, carrying the
                            // tag's text.
                            if (editText.getTag() != null) {
                                instance.setAdditionalPropertyValues(new ArrayList<XlDocumentPropertyValue>());
                                instance.getAdditionalPropertyValues().add(new XlDocumentPropertyValue(inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode() + ".id", editText.getTag().toString()));
                            }
                        }catch (Exception ignored){ }
                    }
                    break;
                case DATE:
                case TIME:
                case DATETIME:
                    // The text view shows a display format that differs from the stored format;
                    // the text is parsed with the first and written with the second.
                    TextView tvDate = (TextView) inputDocumentValueItem.getInputItem();
                    DateFormat localeFormat, customFormat;

                    if(inputDocumentValueItem.getDocumentProperty().getDocumentPropertyType().equals(DocumentPropertyType.DATE)) {
                        // SimpleDateFormat without a locale uses the device's default locale, so
                        // the month names in dd MMMM yyyy depend on it, while the stored
                        // yyyy/MM/dd form is numeric.
                        localeFormat = new SimpleDateFormat("dd MMMM yyyy");
                        customFormat = new SimpleDateFormat("yyyy/MM/dd");
                    }
                    else if(inputDocumentValueItem.getDocumentProperty().getDocumentPropertyType().equals(DocumentPropertyType.TIME)) {
                        // Times use HH:mm on both sides, so 14:30 passes through unchanged.
                        localeFormat = new SimpleDateFormat("HH:mm");
                        customFormat = new SimpleDateFormat("HH:mm");
                    }
                    else {
                        localeFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm");
                        customFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    }

                    // Text that does not match throws ParseException, which the outer catch turns
                    // into a null result.
                    Date date = localeFormat.parse(tvDate.getText().toString());
                    instance = new XlDocumentPropertyValue(
                            inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(),
                            customFormat.format(date));
                    break;
                case VIDEO:
                    // The input item itself holds the value here, and its toString is what gets
                    // sent.
                    instance = new XlDocumentPropertyValue(
                            inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(), inputDocumentValueItem.getInputItem().toString());
                break;
                case FILE:
                    instance = new XlDocumentPropertyValue(
                            inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(), inputDocumentValueItem.getInputItem().toString());
                    break;
                case IMAGE:

                    // Drawings are sent as lossless PNG and photos in an ImageView as JPEG at
                    // quality 80; both are turned into text with XlConversion.byteArrayToHex.
                    if(inputDocumentValueItem.getInputItem() instanceof XlDrawingView){
                        XlDrawingView drawingView = (XlDrawingView)inputDocumentValueItem.getInputItem();

                        ByteArrayOutputStream fs = new ByteArrayOutputStream();
                        drawingView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fs);
                        fs.flush();

                        instance = new XlDocumentPropertyValue(inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(), XlConversion.byteArrayToHex(fs.toByteArray()));
                        fs.close();
                    }else if(inputDocumentValueItem.getInputItem() instanceof ImageView){
                        ByteArrayOutputStream fs = new ByteArrayOutputStream();
                        ImageView imageView = (ImageView)inputDocumentValueItem.getInputItem();
                        // Throws, and so gives null, when the drawable is null or is not a
                        // BitmapDrawable.
                        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                        Bitmap bitmap = drawable.getBitmap();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fs);
                        instance = new XlDocumentPropertyValue(inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(), XlConversion.byteArrayToHex(fs.toByteArray()));
                        try{
                            fs.flush();
                            fs.close();
                        }catch (Exception ignored){ }
                    }
                    break;

                case BOOL:
                    CheckBox checkBoxItem = (CheckBox) inputDocumentValueItem.getInputItem();
                    // Stored as the text true or false.
                    String value = String.valueOf(checkBoxItem.isChecked());
                    instance = new XlDocumentPropertyValue(inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(), value);
                    break;
                case RANGE:
                    SeekBar seekBar = (SeekBar) inputDocumentValueItem.getInputItem();
                    instance = new XlDocumentPropertyValue(
                            inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(),
                            seekBar.getProgress() > 0 ? String.valueOf(seekBar.getProgress()) : "");
                    break;
                case MULTIPLESELECT:

                    // A single-choice text view keeps the selected item's id in its tag, as
                    // setValueInInputDocumentItem does; no tag means nothing is chosen and the
                    // result is null.
                    if(inputDocumentValueItem.getInputItem() instanceof TextView) {
                        TextView multipleSelectItem = (TextView) inputDocumentValueItem.getInputItem();
                        if(multipleSelectItem.getTag() == null)
                            break;

                        instance = new XlDocumentPropertyValue(
                                inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(),
                                (String)multipleSelectItem.getTag());
                    }else {
                        // Otherwise the input item is a list of checkboxes whose view ids serve as
                        // option ids. Checked ids are joined with commas, so ids 3 and 7 give 3,7,
                        // and none checked gives an empty string.
                        String allValues = "";
                        @SuppressWarnings({"ConstantConditions", "unchecked"}) ArrayList<CheckBox> checkBoxItems = (ArrayList<CheckBox>) inputDocumentValueItem.getInputItem();
                        for (CheckBox item : checkBoxItems) {
                            if (item.isChecked()) {
                                allValues += item.getId() + ",";
                            }
                        }

                        instance = new XlDocumentPropertyValue(
                                inputDocumentValueItem.getDocumentProperty().getdocumentPropertyCode(),
                                allValues.equals("") ? "" : allValues.substring(0, allValues.length() - 1));
                    }
                    break;
            }
        }catch (Exception ignored){ }
        return instance;
    }

    /**
     * Writes a stored property value into the input's widget, the reverse of
     * getValueFromInputDocumentItem. Any exception, including a null value, a wrong widget class
     * or a number that will not parse, is swallowed, which leaves the widget unchanged or partly
     * updated.
     */
    public void setValueInInputDocumentItem(final InputDocumentValue inputDocumentValueItem, final XlDocumentPropertyValue value){
        try {
            DocumentPropertyType docType = inputDocumentValueItem.getDocumentProperty().getDocumentPropertyType();
            switch (docType) {
                case STRING:
                case TEXT:
                case INTEGER:
                case FLOAT:
                    EditText editText = (EditText) inputDocumentValueItem.getInputItem();
                    editText.setText(value.getDocumentPropertyValue());
                    break;
                case DATE:
                case TIME:
                case DATETIME:
                    TextView tvDate = (TextView) inputDocumentValueItem.getInputItem();
                    DateFormat localeFormat, customFormat;

                    try {
                        if (inputDocumentValueItem.getDocumentProperty().getDocumentPropertyType().equals(DocumentPropertyType.DATE)) {
                            localeFormat = new SimpleDateFormat("dd MMMM yyyy");
                            customFormat = new SimpleDateFormat("yyyy/MM/dd");
                        } else if (inputDocumentValueItem.getDocumentProperty().getDocumentPropertyType().equals(DocumentPropertyType.TIME)) {
                            localeFormat = new SimpleDateFormat("HH:mm");
                            customFormat = new SimpleDateFormat("HH:mm");
                        } else {
                            localeFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm");
                            customFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        }

                        // Parses the stored form and shows the display form; text that fails to
                        // parse is logged, and the view keeps its old text.
                        Date dte = customFormat.parse(value.getDocumentPropertyValue());
                        tvDate.setText(localeFormat.format(dte));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case IMAGE:
                    // Turns the hex text written by getValueFromInputDocumentItem back into image
                    // bytes.
                    byte[] decoded = XlConversion.hexToByteArray(value.getDocumentPropertyValue());

                    Bitmap bm = null;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 decodes at half width and half height, a quarter of the
                        // pixels; bytes that cannot be decoded leave bm null.
                        options.inSampleSize = 2;
                        bm = BitmapFactory.decodeByteArray(decoded, 0, decoded.length, options);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if(inputDocumentValueItem.getInputItem() instanceof XlDrawingView) {
                        ((XlDrawingView) inputDocumentValueItem.getInputItem()).setBitmap(bm);
                    }else{
                        ImageView imageView = (ImageView) inputDocumentValueItem.getInputItem();

                        String tag = "";
                        // The tag is cast to String, so a tag of any other type throws and no
                        // image is set.
                        if (imageView.getTag() != null)
                            tag = (String) imageView.getTag();

                        // Clears the previous image before the new bitmap is set.
                        imageView.setImageResource(0);
                        // A Circle tag or the input's own circle flag crops the image through
                        // XlHelper.getCircleBitmap.
                        if (tag.equals("Circle") || inputDocumentValueItem.isImageAsCircle()) {
                            imageView.setImageBitmap(XlHelper.getCircleBitmap(bm));
                        }else if (tag.equals("Square")) {
                            imageView.setImageBitmap(bm);

                            // measure(0, 0) passes UNSPECIFIED for both sides, so the view reports
                            // its natural size; the larger side is then used for both, so 120 by
                            // 80 becomes 120 by 120.
                            imageView.measure(0, 0);

                            int dim = imageView.getMeasuredHeight() > imageView.getMeasuredWidth() ? imageView.getMeasuredHeight() : imageView.getMeasuredWidth();
                            // The new LinearLayout.LayoutParams replace whatever layout parameters
                            // the view had before.
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(dim, dim));

                        } else {
                            imageView.setImageBitmap(bm);
                        }
                    }
                    break;
                case BOOL:
                    CheckBox checkBoxItem = (CheckBox) inputDocumentValueItem.getInputItem();
                    // Boolean.parseBoolean accepts true in any letter case; anything else,
                    // including null, unchecks the box.
                    checkBoxItem.setChecked(Boolean.parseBoolean(value.getDocumentPropertyValue()));
                    break;
                case RANGE:
                    SeekBar seekBar = (SeekBar) inputDocumentValueItem.getInputItem();
                    // An empty value leaves the bar where it was; text that is not an integer
                    // throws and is swallowed.
                    if(!value.getDocumentPropertyValue().isEmpty())
                        seekBar.setProgress(Integer.parseInt(value.getDocumentPropertyValue()));
                    break;
                case MULTIPLESELECT:

                    if(inputDocumentValueItem.getInputItem() instanceof TextView) {
                        final TextView multipleSelectItem = (TextView) inputDocumentValueItem.getInputItem();
                        // The id goes into the tag first, so getValueFromInputDocumentItem can
                        // read it back before the name arrives.
                        multipleSelectItem.setTag(value.getDocumentPropertyValue());

                        // The rule code is kept on the view under the input_rulecode tag key. The
                        // visible name is then fetched from the service, and the text stays
                        // unchanged when that call fails or returns an empty name.
                        readSearchItemsByRule(value.getDocumentPropertyValue(), (String)multipleSelectItem.getTag(R.id.input_rulecode), new FolderDocumentControlReadSearchItemListener() {
                            @Override
                            public void onSearchItemRead(String searchItemId, String searchItemName) {
                                if(!searchItemName.isEmpty())
                                    multipleSelectItem.setText(searchItemName);
                            }
                        });

                    }else {
                        // Comma-separated ids, the format that getValueFromInputDocumentItem
                        // produces; boxes whose ids are absent are not unchecked here.
                        String[] idStrings = value.getDocumentPropertyValue().split(",");
                        @SuppressWarnings({"ConstantConditions", "unchecked"}) ArrayList<CheckBox> checkBoxItems = (ArrayList<CheckBox>) inputDocumentValueItem.getInputItem();
                        for (CheckBox item : checkBoxItems) {
                            // A checkbox tagged fake gets the id array as its new tag and is
                            // toggled once; because its tag no longer reads fake, this happens
                            // only on the first call for that box.
                            if (item.getTag() != null && item.getTag().toString().equals("fake")) {
                                item.setTag(idStrings);
                                item.setChecked(!item.isChecked());
                            }
                            for (String idStr : idStrings) {
                                // Ids are compared as text with the box's view id, so 7 matches
                                // the box whose id is 7.
                                if (idStr.equals(String.valueOf(item.getId()))) {
                                    item.setChecked(true);
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception ignored) { }
    }

    /**
     * Rates how far a form is filled in, over all inputs or only those on viewPage, where -1 means
     * every page. It returns 2 when a MANDATORY input is empty, else 1 when a REQUIRED one is,
     * else 0 when an OPTIONAL one is, and -1 when none is empty. For example, one empty REQUIRED
     * input and one empty OPTIONAL input give 1.
     */
    public int calculateCompletionMode(ConcurrentHashMap<String, InputDocumentValue> allInputDocumentValues, int viewPage){
        int countTotal, countRequired, countOptional;
        countTotal = countRequired = countOptional = 0;

        // Iterates over a copy of the concurrent map rather than over the live map.
        HashMap<String, InputDocumentValue> copyInputDocumentValues = new HashMap<>(allInputDocumentValues);
        for(InputDocumentValue input : copyInputDocumentValues.values()){
            if(viewPage != -1 && viewPage != input.getViewPagerPosition())
                continue;

            if(input.getDocumentProperty() == null)
                continue;

            // Invisible inputs are skipped unless their display mode is HIDDEN, so hidden
            // properties still count toward completion.
            if(input.isVisible() == false && !input.getDocumentProperty().getDocumentPropertyDisplayMode().equals(DocumentPropertyDisplayMode.HIDDEN))
                continue;

            // Inputs whose property code is Insert are never counted.
            if(input.getDocumentProperty() == null || input.getDocumentProperty().getdocumentPropertyCode().equals("Insert"))
                continue;

            // A null value, from a widget that could not be read or a type that is not supported,
            // is not counted at all.
            XlDocumentPropertyValue value = getValueFromInputDocumentItem(input);
            if(value != null) {
                // Silently check property binarysize
                if(value.getDocumentPropertyValue().contains("binarysize")){
                    for(String c : value.getDocumentPropertyValue().split(",")){
                        if(c.startsWith("binarysize")) {
                            // A segment without a value after ':' is left as it is.
                            // "binarysize:0" counts as an empty value.
                            String[] parts = c.split(":");
                            if (parts.length > 1 && parts[1].equals("0"))
                                value.setDocumentPropertyValue("");
                        }
                    }
                }

                // countTotal counts only empty MANDATORY inputs; filled inputs and inputs in other
                // modes add nothing.
                if (input.getDocumentProperty().getDocumentPropertyCompletionMode().equals(DocumentPropertyCompletionMode.MANDATORY) && value.getDocumentPropertyValue().isEmpty()) {
                    countTotal++;
                }else if(input.getDocumentProperty().getDocumentPropertyCompletionMode().equals(DocumentPropertyCompletionMode.REQUIRED) && value.getDocumentPropertyValue().isEmpty()){
                    countRequired++;
                }else if(input.getDocumentProperty().getDocumentPropertyCompletionMode().equals(DocumentPropertyCompletionMode.OPTIONAL) && value.getDocumentPropertyValue().isEmpty()){
                    countOptional++;
                }
            }
        }

        // The most severe empty mode wins, however many inputs in lower modes are empty.
        if(countTotal > 0)
            return 2;
        else if(countRequired > 0)
            return 1;
        else if(countOptional > 0)
            return 0;

        return -1;
    }

    /**
     * Called with true only when the delete request returned without an XlException.
     */
    public interface FolderDocumentControlDeleteListener { void onDocumentObjectDeleted(boolean success); }
    /**
     * Receives an empty string when creation failed.
     */
    public interface FolderDocumentControlCreateListener { void onDocumentObjectCreated(String newDocumentObjectId); }
    /**
     * May be called twice per query, first with the cached list and then with the refreshed list
     * or null.
     */
    public interface FolderDocumentControlQueryListener { void onDocumentObjectsQueried(ArrayList<XlFolderDocumentObject> documentObjects); }
    public interface FolderDocumentControlQuerySearchWordsByRule { void onSearchWordsByRuleQueried(ArrayList<String> searchWords); }
    /**
     * Keys are search item ids and values are their names, in reply order; null on failure.
     */
    public interface FolderDocumentControlQuerySearchItemsByRule { void onSearchItemsByRuleQueried(LinkedHashMap<String,String> searchItems); }
    public interface FolderDocumentControlListenerQueryByRule { void onDocumentObjectsQueried(ArrayList<XlFolderDocumentObject> documentObjects); }
    /**
     * Can be called up to twice per getFolderDocumentValues call; a failed fetch arrives as an
     * object carrying an error message rather than as null.
     */
    public interface FolderDocumentControlListenerGet { void onFolderDocumentGet(XlDocumentObject xlDocumentObject); }
    /**
     * Receives null when offline with no stored info, or when the service call fails.
     */
    public interface FolderDocumentControlListenerGetInfo { void onDocumentObjectInfoObtained(FolderDocumentObjectInfo folderDocumentObjectInfo); }
    /**
     * Not called when the read fails.
     */
    public interface FolderDocumentControlReadSearchItemListener { void onSearchItemRead(String searchItemId, String searchItemName); }
    /**
     * The message is empty on success and holds the exception text otherwise.
     */
    public interface FolderDocumentControlListenerSet { void onFolderDocumentSet(boolean success, String message); }
    /**
     * Maps folder document object id to folder document id; null after a failed service call.
     */
    public interface FolderDocumentControlListenerObtain { void onUserDocumentObjectsObtained(HashMap<String, String> instance); }

}
