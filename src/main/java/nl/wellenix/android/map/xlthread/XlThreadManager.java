/*
 * Fetches thread information, thread states, user details and pages of thread items from a remote
 * service, and posts new items to a thread, handing each result to a listener supplied by the
 * caller. Every network operation builds a typed request stamped with the service's application
 * code, device identifier and the organisation code. It sends the request on a pooled AsyncTask,
 * converts the reply into local model objects and writes them to a file cache named from the
 * operation and its arguments. When the device is offline, or when a cached copy is fresh enough
 * or explicitly allowed, the cached value is delivered directly instead of sending a request. Two
 * private converters translate element types between the wire enum and the local enum, one in each
 * direction.
 */
package nl.wellenix.android.map.xlthread;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.TravelAlert.DocumentElementType;
import nl.wellenix.TravelAlert.DocumentPropertyCompletionMode;
import nl.wellenix.TravelAlert.DocumentPropertyDisplayMode;
import nl.wellenix.TravelAlert.DocumentPropertyLabelPosition;
import nl.wellenix.TravelAlert.DocumentPropertyRequirementType;
import nl.wellenix.TravelAlert.ThreadControl_LoadItemsReply;
import nl.wellenix.TravelAlert.ThreadControl_LoadItemsRequest;
import nl.wellenix.TravelAlert.ThreadControl_ObtainThreadInfoReply;
import nl.wellenix.TravelAlert.ThreadControl_ObtainThreadInfoRequest;
import nl.wellenix.TravelAlert.ThreadControl_ObtainThreadStatesReply;
import nl.wellenix.TravelAlert.ThreadControl_ObtainThreadStatesRequest;
import nl.wellenix.TravelAlert.ThreadControl_ObtainUserInfoReply;
import nl.wellenix.TravelAlert.ThreadControl_ObtainUserInfoRequest;
import nl.wellenix.TravelAlert.ThreadControl_PostReply;
import nl.wellenix.TravelAlert.ThreadControl_PostRequest;
import nl.wellenix.TravelAlert.TravelAlertConnection;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;

/**
 * One instance serves one organisation. The connection, service and context given at construction
 * are shared by every request it sends, and each call starts its own pooled background task, so
 * several requests may be in flight at once.
 */
public class XlThreadManager {

    /**
     * Cache file prefixes. Each operation appends its own key to one of these, so entries for
     * different operations never share a file name.
     */
    private final String FILENAME_THREAD_STATS = "XlThreadStats";
    private final String FILENAME_THREAD_STATES = "XlThreadStates";
    private final String FILENAME_THREAD_USERINFO = "XlThreadUserInfo";
    private final String FILENAME_LOAD_ITEMS = "XlThreadItems";

    /**
     * Read from the service once in the constructor and reused for every request object built
     * below.
     */
    private TravelAlertConnection _connection;
    private MapLibraryService _mapLibraryService;
    private Context _context;

    private XlThreadManager _this;
    /**
     * Sent with every request; the empty default is replaced by the constructor argument.
     */
    private String _organisationCode = "";

    /**
     * The connection is read from the service once here and never refreshed, so the service must
     * be able to supply it before this constructor runs.
     */
    public XlThreadManager(Context context, MapLibraryService mapLibraryService, String organisationCode){
        _this = this;
        _mapLibraryService = mapLibraryService;
        _organisationCode = organisationCode;
        _context = context;

        _connection = mapLibraryService.getConnection();
    }

    /**
     * Offline, this reports the cached info, or null if no cache exists, synchronously on the
     * calling thread before returning. Online, it always asks the server and reports later on the
     * UI thread, so callers must handle both timings.
     */
    public void obtainThreadInfo(final String threadId, final ObtainThreadInfoListener obtainThreadInfoListener) {
        // Keyed by thread id alone, for example thread "t7" is cached as "XlThreadStatst7".
        final String CacheFileName = FILENAME_THREAD_STATS + threadId;

        if (!XlHelper.isOnline(_context)) {
            XlThreadInfo temp = null;
            // A missing cache file leaves temp null, so the listener still gets called, with null.
            if (XlHelper.fileExist(CacheFileName, _context))
                temp = (XlThreadInfo) XlHelper.readFromFile(CacheFileName, _context);

            if (obtainThreadInfoListener != null)
                obtainThreadInfoListener.onThreadInfoObtained(temp);
            return;
        }

        AsyncTask<Void, Void, XlThreadInfo> loadThreadInfo = new AsyncTask<Void, Void, XlThreadInfo>() {
            @Override
            protected XlThreadInfo doInBackground(Void... voids) {
                // You should perform long running tasks here (no access to views e.g.)
                XlThreadInfo result;

                try {
                    // Every request carries the same three identifying codes; only the thread id
                    // changes between calls.
                    ThreadControl_ObtainThreadInfoRequest request = new ThreadControl_ObtainThreadInfoRequest(_connection);
                    request.setApplicationCode(_mapLibraryService.getApplicationCode());
                    request.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    request.setOrganisationCode(_organisationCode);
                    request.setThreadId(threadId);
                    ThreadControl_ObtainThreadInfoReply reply = request.send();

                    // The thread id comes from the argument, not the reply; the other four fields
                    // are taken from the server's answer.
                    result = new XlThreadInfo(reply.getThreadCreateTime(), threadId, reply.getThreadItemCount(),
                            reply.getThreadItemLastCreateTime(), reply.getThreadName());

                    // write data to file...
                    XlHelper.writeToFile(CacheFileName, result, _context);
                } catch (XlException e) {
                    // On failure the write above is skipped, so any earlier cached copy stays in
                    // place for later offline calls, and the listener receives null.
                    e.printStackTrace();
                    result = null;
                }

                return result;
            }

            @Override
            protected void onPostExecute(XlThreadInfo threadInfo) {
                super.onPostExecute(threadInfo);

                // this code runs on the UI thread!
                if (obtainThreadInfoListener != null) {
                    // Null here can only mean the request failed, because a successful reply
                    // always produces a new info object.
                    obtainThreadInfoListener.onThreadInfoObtained(threadInfo);
                }
            }
        };

        // start async task with the default thread pool executor
        loadThreadInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Offline with no cache file this reports an empty list, while a failed online request reports
     * null, so callers can tell the two cases apart.
     */
    public void obtainThreadStates(final ArrayList<String> threadIds, final ObtainThreadStatesListener obtainThreadStatesListener) {
        // The key hashes the list's string form, so order matters: ["a", "b"] and ["b", "a"] give
        // different strings, different hashes and therefore separate cache files.
        final String CacheFileName = FILENAME_THREAD_STATES + XlHelper.getMD5(threadIds.toString());

        if (!XlHelper.isOnline(_context)) {

            // Starts as an empty list so a missing cache yields an empty result rather than null.
            ArrayList<XlThreadState> temp = new ArrayList<XlThreadState>();
            if (XlHelper.fileExist(CacheFileName, _context))
                temp = (ArrayList<XlThreadState>) XlHelper.readFromFile(CacheFileName, _context);

            if (obtainThreadStatesListener != null)
                obtainThreadStatesListener.onThreadStatesObtained(temp);
            return;
        }

        AsyncTask<Void, Void, ArrayList<XlThreadState>> loadThreadStates = new AsyncTask<Void, Void, ArrayList<XlThreadState>>() {
            @Override
            protected ArrayList<XlThreadState> doInBackground(Void... voids) {
                // You should perform long running tasks here (no access to views e.g.)
                ArrayList<XlThreadState> result;

                try {
                    result = new ArrayList<XlThreadState>();
                    ThreadControl_ObtainThreadStatesRequest request = new ThreadControl_ObtainThreadStatesRequest(_connection);
                    request.setApplicationCode(_mapLibraryService.getApplicationCode());
                    request.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    request.setOrganisationCode(_organisationCode);

                    // One entry is created per id in the order of threadIds; duplicate ids are
                    // sent as duplicate entries.
                    for (String item : threadIds) {
                        ThreadControl_ObtainThreadStatesRequest.ThreadState threadState = request.new ThreadState();
                        threadState.setThreadId(item);
                        request.getThreadStates().add(threadState);
                    }

                    // A single round trip asks the server about all listed threads at once.
                    ThreadControl_ObtainThreadStatesReply reply = request.send();

                    // The result follows the order and count of states in the reply, which the
                    // code does not check against the ids that were sent.
                    for (ThreadControl_ObtainThreadStatesReply.ThreadState item : reply.getThreadStates()) {
                        XlThreadState xlThreadState = new XlThreadState(item.getThreadId(), item.getThreadItemCount(), item.getThreadItemLastCreateTime());
                        result.add(xlThreadState);
                    }

                    // write data to file...
                    XlHelper.writeToFile(CacheFileName, result, _context);
                } catch (XlException e) {
                    // A failed request returns null and leaves the previous cache file for this id
                    // list untouched.
                    e.printStackTrace();
                    result = null;
                }

                return result;
            }

            @Override
            protected void onPostExecute(ArrayList<XlThreadState> threadIds) {
                // The parameter shadows the threadIds argument; here it holds the result list, not
                // the ids that were requested.
                super.onPostExecute(threadIds);

                // this code runs on the UI thread!
                if (obtainThreadStatesListener != null) {
                    obtainThreadStatesListener.onThreadStatesObtained(threadIds);
                }
            }
        };

        // start async task with the default thread pool executor
        loadThreadStates.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Cached info is reused without a request when the device is offline or the info was received
     * today. In every other case, including a null listener or no cache file, a request is sent
     * and the cache file is rewritten on success.
     */
    public void obtainUserInfo(final String threadUserId, final ObtainUserInfoListener obtainUserInfoListener) {
        // Keyed by user id, for example user "u3" maps to "XlThreadUserInfou3".
        final String CacheFileName = FILENAME_THREAD_USERINFO + threadUserId;

        XlThreadUserInfo temp = null;
        // first test if cached info is available, even if device is online.
        // new data needs to be obtained from server once per day!
        if (XlHelper.fileExist(CacheFileName, _context))
            temp = (XlThreadUserInfo) XlHelper.readFromFile(CacheFileName, _context);

        // return 'cached' data (if any)...
        if ((temp != null) && (obtainUserInfoListener != null) &&
                (!XlHelper.isOnline(_context) || DateUtils.isToday(temp.getReceiveDate().getTime()))) {
            // This early delivery runs synchronously on the calling thread; the fetched path below
            // reports later on the UI thread.
            obtainUserInfoListener.onUserInfoObtained(temp);
            return;
        }

        // fetch new data from server
        AsyncTask<Void, Void, XlThreadUserInfo> loadUserInfo = new AsyncTask<Void, Void, XlThreadUserInfo>() {
            @Override
            protected XlThreadUserInfo doInBackground(Void... voids) {
                // You should perform long running tasks here (no access to views e.g.)
                XlThreadUserInfo result;

                try {
                    ThreadControl_ObtainUserInfoRequest request = new ThreadControl_ObtainUserInfoRequest(_connection);
                    request.setApplicationCode(_mapLibraryService.getApplicationCode());
                    request.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    request.setOrganisationCode(_organisationCode);
                    request.setThreadUserId(threadUserId);
                    ThreadControl_ObtainUserInfoReply reply = request.send();

                    // Stamps the info with the current time, which the isToday test above reads on
                    // later calls. A copy fetched at 23:59 stops counting as fresh one minute
                    // later and is refetched when next requested online.
                    result = new XlThreadUserInfo(threadUserId, reply.getUserCode(), reply.getUserDisplayName(), reply.getUserHasPicture(), new Date());

                    // write data to file...
                    XlHelper.writeToFile(CacheFileName, result, _context);
                } catch (XlException e) {
                    // Null goes to the listener, and the old cache file, if any, is kept and may
                    // still be served on a later offline call.
                    e.printStackTrace();
                    result = null;
                }

                return result;
            }

            @Override
            protected void onPostExecute(XlThreadUserInfo userInfo) {
                super.onPostExecute(userInfo);

                // this code runs on the UI thread!
                if (obtainUserInfoListener != null) {
                    obtainUserInfoListener.onUserInfoObtained(userInfo);
                }
            }
        };

        // start async task with the default thread pool executor
        loadUserInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the items numbered numberFrom to numberTo of a thread, each enriched with its author's
     * user details. A cached page is delivered directly only when a cache file exists, a listener
     * is set, and either useCache is true or the device is offline; otherwise the server is
     * queried and the cache is rewritten.
     */
    public void loadItems(final String threadId, final Long numberFrom, final Long numberTo, final boolean useCache, final LoadItemsListener loadItemsListener) {
        // The key joins the parts with "_": threadId "t7", numberFrom 1, numberTo 20 gives
        // "XlThreadItems_t7_1_20". A null bound is written as "null".
        final String CacheFileName = FILENAME_LOAD_ITEMS + "_" + threadId + "_" + numberFrom + "_" + numberTo;

        // The cache file is read before the online and useCache checks, even though its content is
        // only used inside the branch below.
        if (XlHelper.fileExist(CacheFileName, _context)) {
            XlLoadItem temp = (XlLoadItem) XlHelper.readFromFile(CacheFileName, _context);

            // With useCache false and the device online the cached copy is ignored, so a refresh
            // always goes to the server.
            if ((useCache || !XlHelper.isOnline(_context))) {
                // When the listener is null the return is skipped and a request is still sent,
                // which refreshes the cache file.
                if (loadItemsListener != null) {
                    loadItemsListener.onItemsLoaded(temp);
                    return;
                }
            }
        }

        // Reached whenever no cached page was delivered, including offline with no cache file, in
        // which case the request is still attempted.
        AsyncTask<Void, Void, XlLoadItem> loadItems = new AsyncTask<Void, Void, XlLoadItem>() {
            @Override
            protected XlLoadItem doInBackground(Void... voids) {
                // You should perform long running tasks here (no access to views e.g.)
                XlLoadItem result;

                try {
                    ThreadControl_LoadItemsRequest request = new ThreadControl_LoadItemsRequest(_connection);
                    request.setApplicationCode(_mapLibraryService.getApplicationCode());
                    request.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    request.setOrganisationCode(_organisationCode);
                    request.setThreadId(threadId);
                    // Both bounds are passed through as given, including null, matching the "null"
                    // written into the cache key.
                    request.setThreadItemNumberFrom(numberFrom);
                    request.setThreadItemNumberTo(numberTo);

                    ThreadControl_LoadItemsReply reply = request.send();

                    ArrayList<XlThreadItem> tempThreadItemList = new ArrayList<XlThreadItem>();

                    // The reply is rebuilt level by level: each thread item holds elements and
                    // each element holds properties. Every level becomes a new local list in the
                    // reply's order.
                    for (ThreadControl_LoadItemsReply.ThreadItem threadItem : reply.getThreadItems()) {

                        ArrayList<XlDocumentElement> tempDocumentElementList = new ArrayList<XlDocumentElement>();

                        for (ThreadControl_LoadItemsReply.ThreadElement threadElement : threadItem.getElements()) {

                            ArrayList<XlDocumentProperty> tempDocumnetPropertyList = new ArrayList<XlDocumentProperty>();

                            for (ThreadControl_LoadItemsReply.DocumentProperty documentProperty : threadElement.getProperties()) {

                                // Each optional field the reply marks as null gets a fixed
                                // default: empty text for strings, NONE for completion mode and
                                // label position, INPUTOUTPUT for display mode and OPTIONAL for
                                // requirement type. The property code and type are copied without
                                // a null check.
                                XlDocumentProperty tempProperty =
                                        new XlDocumentProperty(
                                                documentProperty.getDocumentPropertyCode(),
                                                documentProperty.isNullDocumentPropertyHint() ? "" : documentProperty.getDocumentPropertyHint(),
                                                documentProperty.isNullDocumentPropertyInfoText() ? "" : documentProperty.getDocumentPropertyInfoText(),
                                                documentProperty.isNullDocumentPropertyCompletionMode() ? DocumentPropertyCompletionMode.NONE : documentProperty.getDocumentPropertyCompletionMode(),
                                                documentProperty.isNullDocumentPropertyDefaultValue() ? "" : documentProperty.getDocumentPropertyDefaultValue(),
                                                documentProperty.isNullDocumentPropertyDisplayMode() ? DocumentPropertyDisplayMode.INPUTOUTPUT : documentProperty.getDocumentPropertyDisplayMode(),
                                                documentProperty.isNullDocumentPropertyLabelPosition() ? DocumentPropertyLabelPosition.NONE : documentProperty.getDocumentPropertyLabelPosition(),
                                                documentProperty.isNullDocumentPropertyName() ? "" : documentProperty.getDocumentPropertyName(),
                                                documentProperty.isNullDocumentPropertyRequirementType() ? DocumentPropertyRequirementType.OPTIONAL : documentProperty.getDocumentPropertyRequirementType(),
                                                documentProperty.getDocumentPropertyType(),
                                                documentProperty.isNullDocumentPropertyValue() ? "" : documentProperty.getDocumentPropertyValue()
                                        );

                                tempDocumnetPropertyList.add(tempProperty);
                            }

                            // For elements built from a reply the third argument is always an
                            // empty string and the last always null. The type goes through the
                            // wire-to-local converter, so a value without a case becomes Text.
                            tempDocumentElementList.add(new XlDocumentElement(
                                    threadElement.getDocumentElementLocation(),
                                    convertDocumentElementType(threadElement.getDocumentElementType()),
                                    "",
                                    tempDocumnetPropertyList,
                                    null));
                        }

                        // Every item in the page gets the reply's total item count, not a value of
                        // its own.
                        XlThreadItem tempThreadItem =
                                new XlThreadItem(
                                        threadItem.getThreadItemCreateTime(),
                                        threadItem.getThreadItemCreateUserId(),
                                        threadItem.getThreadItemNumber(),
                                        reply.getThreadItemCount(),
                                        tempDocumentElementList);

                        // here the user info needs to be resolved from the server using
                        // the createuserid stored in the xlthreaditem object...
                        ThreadControl_ObtainUserInfoRequest requestUserInfo = new ThreadControl_ObtainUserInfoRequest(_connection);
                        // One extra user-info request is sent synchronously for each item, so a
                        // page of 20 items costs 21 round trips. These lookups bypass
                        // obtainUserInfo and its daily cache.
                        requestUserInfo.setApplicationCode(_mapLibraryService.getApplicationCode());
                        requestUserInfo.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                        requestUserInfo.setOrganisationCode(_organisationCode);
                        requestUserInfo.setThreadUserId(tempThreadItem.getThreadItemCreateUserId());
                        // If any of these lookups throws, the whole page fails: the catch below
                        // turns it into null and no partial list is cached.
                        ThreadControl_ObtainUserInfoReply replyUserInfo = requestUserInfo.send();

                        tempThreadItem.setUserCode(replyUserInfo.getUserCode());
                        tempThreadItem.setUserDisplayName(replyUserInfo.getUserDisplayName());
                        tempThreadItem.setUserHasPicture(replyUserInfo.getUserHasPicture());

                        tempThreadItemList.add(tempThreadItem);
                    }
                    // The stored bounds are the requested ones, not values read from the reply.
                    result = new XlLoadItem(reply.getThreadItemCount(), numberFrom, numberTo, tempThreadItemList);
                    // write data to file...
                    XlHelper.writeToFile(CacheFileName, result, _context);
                } catch (XlException e) {
                    // Null reaches the listener, and the previous cache file for these bounds, if
                    // any, stays as it was.
                    e.printStackTrace();
                    result = null;
                }

                return result;
            }

            @Override
            protected void onPostExecute(XlLoadItem loadItem) {
                super.onPostExecute(loadItem);

                // this code runs on the UI thread!
                if (loadItemsListener != null) {
                    loadItemsListener.onItemsLoaded(loadItem);
                }
            }
        };

        // start async task with the default thread pool executor
        loadItems.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends an item's document elements to a thread. Offline it reports (false, 0) at once on the
     * calling thread. Otherwise it later reports true with the server's new item count, or (false,
     * 0) when sending or reading the reply fails; nothing is cached.
     */
    public void postItem(final String threadId, final XlThreadItem threadItem, final PostItemListener postItemListener) {

        if (!XlHelper.isOnline(_context)) {
            if (postItemListener != null)
                postItemListener.onItemPosted(false, 0l);
            return;
        }

        AsyncTask<Void, Void, ThreadControl_PostReply> postItem = new AsyncTask<Void, Void, ThreadControl_PostReply>() {
            @Override
            protected ThreadControl_PostReply doInBackground(Void... voids) {
                // You should perform long running tasks here (no access to views e.g.)
                ThreadControl_PostReply result;

                try {

                    ThreadControl_PostRequest request = new ThreadControl_PostRequest(_connection);
                    request.setApplicationCode(_mapLibraryService.getApplicationCode());
                    request.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    request.setOrganisationCode(_organisationCode);
                    request.setThreadId(threadId);

                    // Only the document elements are read from threadItem; its other fields, such
                    // as author and number, are not put into the request.
                    for (XlDocumentElement xlDocumentElement : threadItem.getDocumentElements()) {
                        ThreadControl_PostRequest.ThreadElement threadElement = request.new ThreadElement();
                        threadElement.setDocumentElementLocation(xlDocumentElement.getDocumentElementLocation());
                        threadElement.setDocumentElementType(convertDocumentElementType(xlDocumentElement.getdocumentElementType()));
                        // The element is added to the request before its properties are filled in;
                        // they are then appended through the element's own property list.
                        request.getThreadElements().add(threadElement);

                        // All eleven property fields are copied exactly as held locally; the null
                        // defaults used when loading are not applied here.
                        for (XlDocumentProperty xlDocumentProperty : xlDocumentElement.getdocumentProperties()) {
                            ThreadControl_PostRequest.DocumentProperty documentProperty = request.new DocumentProperty();
                            documentProperty.setDocumentPropertyCode(xlDocumentProperty.getdocumentPropertyCode());
                            documentProperty.setDocumentPropertyCompletionMode(xlDocumentProperty.getDocumentPropertyCompletionMode());
                            documentProperty.setDocumentPropertyDefaultValue(xlDocumentProperty.getDocumentPropertyDefaultValue());
                            documentProperty.setDocumentPropertyDisplayMode(xlDocumentProperty.getDocumentPropertyDisplayMode());
                            documentProperty.setDocumentPropertyHint(xlDocumentProperty.getDocumentPropertyHint());
                            documentProperty.setDocumentPropertyInfoText(xlDocumentProperty.getDocumentPropertyInfoText());
                            documentProperty.setDocumentPropertyLabelPosition(xlDocumentProperty.getDocumentPropertyLabelPosition());
                            documentProperty.setDocumentPropertyName(xlDocumentProperty.getDocumentPropertyName());
                            documentProperty.setDocumentPropertyRequirementType(xlDocumentProperty.getDocumentPropertyRequirementType());
                            documentProperty.setDocumentPropertyType(xlDocumentProperty.getDocumentPropertyType());
                            documentProperty.setDocumentPropertyValue(xlDocumentProperty.getdocumentPropertyValue());
                            threadElement.getProperties().add(documentProperty);
                        }
                    }

                    // The raw reply is returned so its item count is read on the UI thread, where
                    // that read's own XlException is handled separately.
                    result = request.send();
                } catch (XlException e) {
                    // A failed send returns null, which the UI-thread code reports as (false, 0).
                    e.printStackTrace();
                    result = null;
                }

                return result;
            }

            @Override
            protected void onPostExecute(ThreadControl_PostReply reply) {
                super.onPostExecute(reply);

                // this code runs on the UI thread!
                if (postItemListener != null) {
                    // report success with the new item count, otherwise false/0
                    if (reply != null) {
                        // getThreadItemCount can itself throw XlException, so a request that was
                        // sent but whose reply cannot be read still counts as a failure.
                        try {
                            // item was posted successfully
                            postItemListener.onItemPosted(true, reply.getThreadItemCount());
                        } catch (XlException e) {
                            // something went wrong reading the reply
                            postItemListener.onItemPosted(false, 0l);
                            e.printStackTrace();
                        }
                    } else
                        postItemListener.onItemPosted(false, 0l);
                }
            }
        };

        // start async task with the default thread pool executor
        postItem.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps the wire element type to the local enum with one case per value. A value without a case
     * falls back to Text, and a null argument throws NullPointerException at the switch.
     */
    private XlDocumentElementType convertDocumentElementType(DocumentElementType documentElementType) {
        switch (documentElementType) {
            case HEADER:
                return XlDocumentElementType.XlDocumentElementType_Header;
            case TEXT:
                return XlDocumentElementType.XlDocumentElementType_Text;
            case IMAGE:
                return XlDocumentElementType.XlDocumentElementType_Image;
            case SPACER:
                return XlDocumentElementType.XlDocumentElementType_Spacer;
            case LINE:
                return XlDocumentElementType.XlDocumentElementType_Line;
            case URL:
                return XlDocumentElementType.XlDocumentElementType_Url;
            case AUDIO:
                return XlDocumentElementType.XlDocumentElementType_Audio;
            case YOUTUBEVIDEO:
                return XlDocumentElementType.XlDocumentElementType_YouTubeVideo;
            case INPUTPROPERTY:
                return XlDocumentElementType.XlDocumentElementType_InputProperty;
            case INSERTPROPERTY:
                return XlDocumentElementType.XlDocumentElementType_InsertProperty;
            case FILELINK:
                return XlDocumentElementType.XlDocumentElementType_FileLink;
            case BEGINCOLUMNS:
                return XlDocumentElementType.XlDocumentElementType_BeginColumns;
            case BEGINLIST:
                return XlDocumentElementType.XlDocumentElementType_BeginList;
            case COLUMNBREAK:
                return XlDocumentElementType.XlDocumentElementType_ColumnBreak;
            case ENDCOLUMNS:
                return XlDocumentElementType.XlDocumentElementType_EndColumns;
            case ENDLIST:
                return XlDocumentElementType.XlDocumentElementType_EndList;
            case OUTPUTPROPERTY:
                return XlDocumentElementType.XlDocumentElementType_OutputProperty;
            case VIDEO:
                return XlDocumentElementType.XlDocumentElementType_Video;
            case BUTTON:
                return XlDocumentElementType.XlDocumentElementType_Button;
            case GRAPH:
                return XlDocumentElementType.XlDocumentElementType_Graph;
            case HTML:
                return XlDocumentElementType.XlDocumentElementType_Html;
            case BEGINBLOCK:
                return XlDocumentElementType.XlDocumentElementType_BeginBlock;
            case ENDBLOCK:
                return XlDocumentElementType.XlDocumentElementType_EndBlock;
            default:
                return XlDocumentElementType.XlDocumentElementType_Text;
        }
    }

    /**
     * Inverse of the converter above, used when posting. Each of these 23 local values maps back
     * to the wire value it came from, so loading and then posting keeps the element type; unlisted
     * values fall back to TEXT.
     */
    private DocumentElementType convertDocumentElementType(XlDocumentElementType xlDocumentElementType) {
        switch (xlDocumentElementType) {
            case XlDocumentElementType_Header:
                return DocumentElementType.HEADER;
            case XlDocumentElementType_Text:
                return DocumentElementType.TEXT;
            case XlDocumentElementType_Image:
                return DocumentElementType.IMAGE;
            case XlDocumentElementType_Spacer:
                return DocumentElementType.SPACER;
            case XlDocumentElementType_Line:
                return DocumentElementType.LINE;
            case XlDocumentElementType_Url:
                return DocumentElementType.URL;
            case XlDocumentElementType_Audio:
                return DocumentElementType.AUDIO;
            case XlDocumentElementType_YouTubeVideo:
                return DocumentElementType.YOUTUBEVIDEO;
            case XlDocumentElementType_InputProperty:
                return DocumentElementType.INPUTPROPERTY;
            case XlDocumentElementType_InsertProperty:
                return DocumentElementType.INSERTPROPERTY;
            case XlDocumentElementType_FileLink:
                return DocumentElementType.FILELINK;
            case XlDocumentElementType_BeginColumns:
                return DocumentElementType.BEGINCOLUMNS;
            case XlDocumentElementType_BeginList:
                return DocumentElementType.BEGINLIST;
            case XlDocumentElementType_ColumnBreak:
                return DocumentElementType.COLUMNBREAK;
            case XlDocumentElementType_EndColumns:
                return DocumentElementType.ENDCOLUMNS;
            case XlDocumentElementType_EndList:
                return DocumentElementType.ENDLIST;
            case XlDocumentElementType_OutputProperty:
                return DocumentElementType.OUTPUTPROPERTY;
            case XlDocumentElementType_Video:
                return DocumentElementType.VIDEO;
            case XlDocumentElementType_Button:
                return DocumentElementType.BUTTON;
            case XlDocumentElementType_Graph:
                return DocumentElementType.GRAPH;
            case XlDocumentElementType_Html:
                return DocumentElementType.HTML;
            case XlDocumentElementType_BeginBlock:
                return DocumentElementType.BEGINBLOCK;
            case XlDocumentElementType_EndBlock:
                return DocumentElementType.ENDBLOCK;
            default:
                return DocumentElementType.TEXT;
        }
    }

    /**
     * success is false with number 0 for offline and failed posts; on success number is the
     * thread's item count taken from the reply.
     */
    public interface PostItemListener {
        public void onItemPosted(boolean success, Long number);
    }

    /**
     * Receives the loaded page, or null when a request failed; called synchronously for cached
     * pages and on the UI thread after a request.
     */
    public interface LoadItemsListener {
        public void onItemsLoaded(XlLoadItem loadItem);
    }

    /**
     * Receives cached or fresh user info, or null when the request failed.
     */
    public interface ObtainUserInfoListener {
        public void onUserInfoObtained(XlThreadUserInfo userInfo);
    }

    /**
     * Receives an empty list when offline without a cache file, or null when the request failed.
     */
    public interface ObtainThreadStatesListener {
        public void onThreadStatesObtained(ArrayList<XlThreadState> threadStates);
    }

    /**
     * Receives null when the request failed or when the device is offline and no cache file
     * exists.
     */
    public interface ObtainThreadInfoListener {
        public void onThreadInfoObtained(XlThreadInfo threadInfo);
    }
}
