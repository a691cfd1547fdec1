/*
 * Keeps a local, file-backed cache of server documents and tells registered listeners when server
 * requests finish. QueryDocumentTypes, QueryDocuments and LoadDocuments each build a request on
 * the calling thread. The request carries the service's application and device codes plus the
 * optional organisation and folder codes, and is sent from a background AsyncTask. The reply is
 * converted into Xl* objects and serialized into the app's private files through writeToFile. When
 * a task finishes, the matching fire method runs on the main thread and calls the listeners in one
 * of four lists, which the register and unregister methods change under the object's lock. The get
 * and exists methods only read those files back, so they return empty lists or null until a
 * matching request has stored data, and most file names depend on the current organisation code.
 */
package nl.wellenix.android.map.xldocuments;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import nl.wellenix.TravelAlert.DocumentControl_LoadDocumentsReply;
import nl.wellenix.TravelAlert.DocumentControl_LoadDocumentsRequest;
import nl.wellenix.TravelAlert.DocumentControl_QueryDocumentTypesReply;
import nl.wellenix.TravelAlert.DocumentControl_QueryDocumentTypesRequest;
import nl.wellenix.TravelAlert.DocumentControl_QueryDocumentsReply;
import nl.wellenix.TravelAlert.DocumentControl_QueryDocumentsRequest;
import nl.wellenix.TravelAlert.DocumentElementType;
import nl.wellenix.TravelAlert.DocumentLanguage;
import nl.wellenix.TravelAlert.DocumentPropertyCompletionMode;
import nl.wellenix.TravelAlert.DocumentPropertyDisplayMode;
import nl.wellenix.TravelAlert.DocumentPropertyRequirementType;
import nl.wellenix.TravelAlert.DocumentPropertyType;
import nl.wellenix.TravelAlert.DocumentTopicLinksDisplayMode;
import nl.wellenix.TravelAlert.DocumentTypeCompletionMode;
import nl.wellenix.TravelAlert.DocumentTypeDirection;
import nl.wellenix.TravelAlert.DocumentTypeTopicHeaderViewMode;
import nl.wellenix.TravelAlert.DocumentTypeViewMode;
import nl.wellenix.TravelAlert.TravelAlertConnection;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryService;

/**
 * Implements the listener interface itself, so it can be registered as a load listener and turn a
 * finished load into an update notification; see the three-argument loadDocumentsReady at the
 * bottom.
 */
public class XlDocumentManager implements  onXlDocumentManagerUpdateListener {

    /**
     * Gives the connection, the application and device codes, and the Context file operations
     * (openFileOutput, openFileInput, getFileStreamPath) used for every cache file.
     */
    private MapLibraryService _mapLibraryService;
    /** The connection to the TravelAlert server */
    private TravelAlertConnection _connection;
    private ArrayList<DocumentControl_QueryDocumentsReply.DocumentForQuery> _localXlDocuments;
    /**
     * Each list holds the listeners for one kind of completion; a listener appears once per
     * register call, and unregisterDocumentManagerListener removes it from all four.
     */
    private ArrayList<onXlDocumentManagerUpdateListener> _queryDocumentTypesReadyListeners;
    private ArrayList<onXlDocumentManagerUpdateListener> _queryDocumentsReadyListeners;
    private ArrayList<onXlDocumentManagerUpdateListener> _loadDocumentsReadyListeners;
    private ArrayList<onXlDocumentManagerUpdateListener> _updateDocumentsReadyListeners;
    /**
     * Codes of the documents stored by the most recent LoadDocuments; each load's background work
     * replaces this with a new list and serializes it to FILENAME_AVAILABLE_DOCUMENT_CODES at the
     * end.
     */
    private ArrayList<String> _AvailableDocumentCodes;

    /**
     * Summary list file from QueryDocuments, prefixed with the organisation code: "ABC" gives
     * "ABCXlDocuments", and an empty code gives "XlDocuments".
     */
    private final String FILENAME_DOCUMENTS = "XlDocuments";
    /**
     * Document type list file; it has no organisation prefix, so each type query overwrites it
     * whatever the organisation.
     */
    private final String FILENAME_DOCUMENT_TYPES = "XlDocumentTypes";
    /**
     * Also unprefixed; areThereLocalDocuments reads it to decide whether anything was loaded.
     */
    private final String FILENAME_AVAILABLE_DOCUMENT_CODES = "XlAvailableDocumentCodes";
    /**
     * Prefix of every per-document file; what follows it differs between the folder-document and
     * document-code cases, see LoadDocuments, getDocument and setDocument.
     */
    private final String FILENAME_LOCAL_DOCUMENT = "XlDocument-";

    /**
     * Empty means no organisation: requests then leave it off and file names omit it. Must not be
     * null, because every use calls isEmpty on it or concatenates it.
     */
    private String _organisationCode = "";

    /**
     * Lets code inside the callbacks refer to this manager; loadDocumentsReady passes it to
     * unregisterDocumentManagerListener.
     */
    private XlDocumentManager _this = this;

    /**
     * The connection is read once here, and each request method reads it again while it is still
     * null, so a service with no connection at construction time can still be used later.
     */
    public XlDocumentManager(MapLibraryService mapLibraryService, String organisationCode)
    {
        _AvailableDocumentCodes = new ArrayList<String>();
        _queryDocumentTypesReadyListeners = new ArrayList<onXlDocumentManagerUpdateListener>();
        _queryDocumentsReadyListeners = new ArrayList<onXlDocumentManagerUpdateListener>();
        _loadDocumentsReadyListeners = new ArrayList<onXlDocumentManagerUpdateListener>();
        _updateDocumentsReadyListeners = new ArrayList<onXlDocumentManagerUpdateListener>();
        _mapLibraryService = mapLibraryService;
        _organisationCode = organisationCode;
        _connection = mapLibraryService.getConnection();
    }

    // Notify all QueryDocumentTypesReady listeners.
    private void fireQueryDocumentTypesReady(boolean success)
    {
        // Locking on this keeps register and unregister calls from other threads from changing the
        // list while it is walked; the lock is reentrant, so a listener on the same thread may
        // call back in.
        synchronized (this) {
            // The try wraps the whole loop, so an exception thrown by one listener is printed and
            // the listeners after it are not called this time.
            try {
                for (onXlDocumentManagerUpdateListener listener : _queryDocumentTypesReadyListeners) {
                    listener.queryDocumentTypesReady(success);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Notify all QueryDocumentsReady listeners.
    private void fireQueryDocumentReady(boolean success)
    {
        synchronized(this) {
            try {
                for (onXlDocumentManagerUpdateListener listener : _queryDocumentsReadyListeners) {
                    listener.queryDocumentsReady(success);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // Notify all LoadDocumentsReady listeners.
    private void fireLoadDocumentReady(boolean success, View currentView, RecyclerView.ViewHolder viewHolder, ArrayList<String> documentCodes)
    {
        synchronized(this) {
            try {
                // Walking a copy lets a listener unregister during its callback without a
                // ConcurrentModificationException on the live list, as this class's own
                // loadDocumentsReady does; listeners added during the loop are not called this
                // time.
                for (onXlDocumentManagerUpdateListener listener : new ArrayList<onXlDocumentManagerUpdateListener>(_loadDocumentsReadyListeners)) {
                    // A non-null view holder selects the four-argument callback; otherwise the one
                    // without it is called, and currentView may then be null.
                    if (viewHolder != null) {
                        listener.loadDocumentsReady(success, currentView, viewHolder, documentCodes);
                    } else {
                        listener.loadDocumentsReady(success, currentView, documentCodes);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    // Notify all UpdateDocumentsReady listeners.
    private void fireUpdateDocumentReady(boolean success)
    {
        synchronized(this) {
            try {
                // Listeners must not register or unregister inside this callback. The live list is
                // walked here, so a change throws ConcurrentModificationException and the catch
                // ends the loop.
                for (onXlDocumentManagerUpdateListener listener : _updateDocumentsReadyListeners) {
                    listener.updateDocumentsReady(success);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps in four new empty lists instead of clearing the old ones, and does so without taking
     * the lock; a fire loop already running finishes over the old list.
     */
    public void emptyAllListeners()
    {
        _queryDocumentTypesReadyListeners = new ArrayList<onXlDocumentManagerUpdateListener>();
        _queryDocumentsReadyListeners = new ArrayList<onXlDocumentManagerUpdateListener>();
        _loadDocumentsReadyListeners = new ArrayList<onXlDocumentManagerUpdateListener>();
        _updateDocumentsReadyListeners = new ArrayList<onXlDocumentManagerUpdateListener>();
    }

    /**
     * Accepts any object but throws a ClassCastException naming it when it does not implement the
     * listener interface; registering the same listener twice makes it be called twice.
     */
    public void registerQueryDocumentsTypesListener(Object listener)
    {
        addUpdateListener(listener, _queryDocumentTypesReadyListeners);
    }

    public void registerQueryDocumentsListener(Object listener)
    {
        addUpdateListener(listener, _queryDocumentsReadyListeners);
    }

    public void registerUpdateDocumentsListener(Object listener)
    {
        addUpdateListener(listener, _updateDocumentsReadyListeners);
    }

    public void registerLoadDocumentsListener(Object listener)
    {
        addUpdateListener(listener, _loadDocumentsReadyListeners);
    }

    /**
     * Removes the listener from all four lists, every duplicate entry included, matching with
     * equals; an object that was never registered is simply not found.
     */
    public void unregisterDocumentManagerListener(Object listener)
    {
        synchronized(this) {
            onXlDocumentManagerUpdateListener xlDocumentManagerListener;
            try {
                xlDocumentManagerListener = (onXlDocumentManagerUpdateListener) listener;
            } catch (ClassCastException e) {
                throw new ClassCastException(listener.toString() + " must implement onXlDocumentManagerUpdateListener");
            }

            // Matches are gathered first and removed afterwards, because removing inside a
            // for-each over the same list would throw ConcurrentModificationException; the scratch
            // list is cleared between the four passes.
            ArrayList<onXlDocumentManagerUpdateListener> listenersForRemove = new ArrayList<onXlDocumentManagerUpdateListener>();
            for(onXlDocumentManagerUpdateListener queryDocumentTypesReadyListener : _queryDocumentTypesReadyListeners)
            {
                if(queryDocumentTypesReadyListener.equals(xlDocumentManagerListener))
                {
                    listenersForRemove.add(queryDocumentTypesReadyListener);
                }
            }
            removeListener(_queryDocumentTypesReadyListeners, listenersForRemove);

            listenersForRemove.clear();
            for(onXlDocumentManagerUpdateListener queryDocumentsReadyListener : _queryDocumentsReadyListeners)
            {
                if(queryDocumentsReadyListener.equals(xlDocumentManagerListener))
                {
                    listenersForRemove.add(queryDocumentsReadyListener);
                }
            }
            removeListener(_queryDocumentsReadyListeners, listenersForRemove);

            listenersForRemove.clear();
            for(onXlDocumentManagerUpdateListener loadDocumentsReadyListener : _loadDocumentsReadyListeners)
            {
                if(loadDocumentsReadyListener.equals(xlDocumentManagerListener))
                {
                    listenersForRemove.add(loadDocumentsReadyListener);
                }
            }
            removeListener(_loadDocumentsReadyListeners, listenersForRemove);

            listenersForRemove.clear();
            for(onXlDocumentManagerUpdateListener updateDocumentsReadyListener : _updateDocumentsReadyListeners)
            {
                if(updateDocumentsReadyListener.equals(xlDocumentManagerListener))
                {
                    listenersForRemove.add(updateDocumentsReadyListener);
                }
            }
            removeListener(_updateDocumentsReadyListeners, listenersForRemove);
        }
    }

    /**
     * For each entry of a copy that equals an entry to remove, calls remove, which drops the first
     * equal element of the live list. With [A, B, A] and two A's to remove, the first A causes two
     * removals leaving [B], and the later removals find nothing.
     */
    private void removeListener(ArrayList<onXlDocumentManagerUpdateListener> listeners, ArrayList<onXlDocumentManagerUpdateListener> listenersForRemove) {
        ArrayList<onXlDocumentManagerUpdateListener> tempList = (ArrayList<onXlDocumentManagerUpdateListener>)listeners.clone();
        for(onXlDocumentManagerUpdateListener listener : tempList)
        {
            for(onXlDocumentManagerUpdateListener listenerForRemove : listenersForRemove) {
                if(listener.equals(listenerForRemove)) {
                    listeners.remove(listenerForRemove);
                }
            }
        }
    }

    /**
     * Fetches the list of document types and caches it; callers learn the outcome only through
     * queryDocumentTypesReady(success) on the registered listeners.
     */
    public void QueryDocumentTypes()
    {
        // Asks the service again when no connection was obtained before; the request is built with
        // whatever this returns.
        if (_connection == null)
        {
            _connection = _mapLibraryService.getConnection();
        }
        final DocumentControl_QueryDocumentTypesRequest queryDocumentTypes = new DocumentControl_QueryDocumentTypesRequest(_connection);
        queryDocumentTypes.setApplicationCode(_mapLibraryService.getApplicationCode());
        queryDocumentTypes.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
        // An empty organisation code is left off the request rather than sent as an empty value.
        if (!_organisationCode.isEmpty())
            queryDocumentTypes.setOrganisationCode(_organisationCode);
        // send() blocks, so it runs in doInBackground on a pool thread; onPostExecute then runs on
        // the main thread, where the cache file is rewritten and listeners are called.
        AsyncTask<Void, Void, DocumentControl_QueryDocumentTypesReply> asyncTask = new AsyncTask<Void, Void, DocumentControl_QueryDocumentTypesReply>() {
            @Override
            protected DocumentControl_QueryDocumentTypesReply doInBackground(Void... voids) {
                DocumentControl_QueryDocumentTypesReply queryDocumentTypesReply;
                try {
                    queryDocumentTypesReply = queryDocumentTypes.send();
                    return queryDocumentTypesReply;
                } catch (XlException e) {
                    // Any XlException, from connecting or from the server, becomes null, which
                    // onPostExecute reports as failure; the previous types file is then kept as it
                    // was.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(DocumentControl_QueryDocumentTypesReply queryDocumentTypesReply) {
                super.onPostExecute(queryDocumentTypesReply);
                if (queryDocumentTypesReply == null) {
                    // An error occurred
                    fireQueryDocumentTypesReady(false);
                } else {
                    ArrayList<XlDocumentType> documentTypes = new ArrayList<XlDocumentType>();
                    // The old file is deleted only once a reply has arrived; a type that fails to
                    // convert is printed and skipped, and the file is written even when the list
                    // ends up empty.
                    deleteFile(FILENAME_DOCUMENT_TYPES);
                    for (DocumentControl_QueryDocumentTypesReply.DocumentType documentType : queryDocumentTypesReply.getDocumentTypes()) {
                        try {
                            documentTypes.add(new XlDocumentType(documentType.getDocumentTypeCode(), documentType.getDocumentTypeName()));
                        } catch (XlException e) {
                            e.printStackTrace();
                        }
                    }
                    writeToFile(FILENAME_DOCUMENT_TYPES, documentTypes);
                    fireQueryDocumentTypesReady(true);
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets this run alongside other queries instead of waiting behind the
        // serial load tasks.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * folderCode must not be null, and an empty string sends no folder. A null documentTypeCodes
     * sends no type filter, while each listed code adds one filter entry to the request.
     */
    public void QueryDocuments(ArrayList<String> documentTypeCodes, String folderCode)
    {
        if (_connection == null)
        {
            _connection = _mapLibraryService.getConnection();
        }
        final DocumentControl_QueryDocumentsRequest queryDocumentsRequest = new DocumentControl_QueryDocumentsRequest(_connection);
        queryDocumentsRequest.setApplicationCode(_mapLibraryService.getApplicationCode());
        queryDocumentsRequest.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
        if (!_organisationCode.isEmpty())
            queryDocumentsRequest.setOrganisationCode(_organisationCode);

        if (!folderCode.isEmpty())
            queryDocumentsRequest.setFolderId(folderCode);

        // Fill the QueryDocumentRequest with the correct data to query the documents within the folder
        if (documentTypeCodes != null) {
            for (String documentCode : documentTypeCodes) {
                DocumentControl_QueryDocumentsRequest.FilterDocumentType filterDocumentType = queryDocumentsRequest.new FilterDocumentType();
                filterDocumentType.setDocumentTypeCode(documentCode);
                queryDocumentsRequest.getFilterDocumentTypes().add(filterDocumentType);
            }
        }
        AsyncTask<Void, Void, DocumentControl_QueryDocumentsReply> asyncTask = new AsyncTask<Void, Void, DocumentControl_QueryDocumentsReply>() {
            @Override
            protected DocumentControl_QueryDocumentsReply doInBackground(Void... voids) {
                DocumentControl_QueryDocumentsReply queryDocumentReply;
                try {
                    // Send the Asynchronous request to query the folder
                    queryDocumentReply = queryDocumentsRequest.send();
                    return queryDocumentReply;
                } catch (XlException e) {
                    // Logs under the anonymous task's class name and returns null, so
                    // onPostExecute reports failure and keeps the old summary file.
                    Log.i(this.getClass().getName(), e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(DocumentControl_QueryDocumentsReply queryDocumentsReply) {
                super.onPostExecute(queryDocumentsReply);
                if (queryDocumentsReply == null) {
                    // An error occurred
                    fireQueryDocumentReady(false);
                } else {
                    // Now fill the local array with documents from the query
                    ArrayList<XlDocument> documents = new ArrayList<XlDocument>();
                    // The file name uses the organisation code current when the reply is handled,
                    // which is the one set at request time unless setOrganisationCode was called
                    // in between.
                    deleteFile(_organisationCode + FILENAME_DOCUMENTS);
                    for (DocumentControl_QueryDocumentsReply.DocumentForQuery documentForQuery : queryDocumentsReply.getDocuments()) {
                        try {
                            // Only code, name, type code, version number and publish time come
                            // from the reply. The other fields get fixed defaults such as DUTCH,
                            // NONE, OUTPUT, 0 and empty strings, and the topic list is null, so
                            // these objects list documents but hold no topics.
                            XlDocument xlDocument = new XlDocument(
                                    documentForQuery.getDocumentCode(),
                                    DocumentLanguage.DUTCH,
                                    documentForQuery.getDocumentName(),
                                    documentForQuery.getDocumentTypeCode(),
                                    DocumentTypeCompletionMode.NONE,
                                    DocumentTypeDirection.OUTPUT,
                                    0L,
                                    "",
                                    "",
                                    DocumentTypeTopicHeaderViewMode.TEXT,
                                    DocumentTypeViewMode.DOCUMENT,
                                    documentForQuery.getDocumentVersionNumber().longValue(),
                                    null,
                                    documentForQuery.getDocumentVersionPublishTime(),
                                    "",
                                    "",
                                    "");
                            documents.add(xlDocument);
                        } catch (XlException e) {
                            e.printStackTrace();
                        }
                    }
                    // getDocuments, getDocumentCodes and getDocumentsForTypecode read this file
                    // back.
                    writeToFile(_organisationCode + FILENAME_DOCUMENTS, documents);
                    fireQueryDocumentReady(true);
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * The shorter overloads fill in defaults: no view, no view holder, and update and
     * folderDocument false unless given.
     */
    public void LoadDocuments(ArrayList<String> documentCodes, String folderCode)
    {
        LoadDocuments(documentCodes, folderCode, null, false, false);
    }

    public void LoadDocuments(ArrayList<String> documentCodes, String folderCode, boolean folderDocument)
    {
        LoadDocuments(documentCodes, folderCode, null, false, folderDocument);
    }

    public void LoadDocuments(ArrayList<String> documentCodes, String folderCode, View currentView, boolean update)
    {
        LoadDocuments(documentCodes, folderCode, currentView, update, false);
    }

    public void LoadDocuments(ArrayList<String> documentCodes, String folderCode, View currentView, boolean update, boolean folderDocument)
    {
        LoadDocuments(documentCodes, folderCode, currentView, (RecyclerView.ViewHolder)null, update, folderDocument);
    }

    /**
     * With update true the outcome goes to the updateDocumentsReady listeners. Otherwise it goes
     * to the loadDocumentsReady listeners, with currentView, viewHolder and documentCodes passed
     * back unchanged so the caller can tell which request finished.
     */
    public void LoadDocuments(ArrayList<String> documentCodes, String folderCode, View currentView, RecyclerView.ViewHolder viewHolder, boolean update, boolean folderDocument)
    {
        // Same retry for a missing connection as in the query methods.
        if (_connection == null)
        {
            _connection = _mapLibraryService.getConnection();
        }
        final DocumentControl_LoadDocumentsRequest loadDocumentsRequest = new DocumentControl_LoadDocumentsRequest(_connection);
        loadDocumentsRequest.setApplicationCode(_mapLibraryService.getApplicationCode());
        loadDocumentsRequest.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
        if (!_organisationCode.isEmpty())
            loadDocumentsRequest.setOrganisationCode(_organisationCode);

        if (!folderCode.isEmpty())
            loadDocumentsRequest.setFolderId(folderCode);

        // Fill the LoadDocumentsRequest with the documents or folder documents to load
        if (documentCodes != null) {
            for (String documentCode : documentCodes) {
                // folderDocument true treats every entry as a folder document ID, and false treats
                // every entry as a document code; one call never mixes the two.
                if (folderDocument) {
                    DocumentControl_LoadDocumentsRequest.FolderDocumentRequest folderDocumentRequest = loadDocumentsRequest.new FolderDocumentRequest();
                    folderDocumentRequest.setFolderDocumentId(documentCode);
                    loadDocumentsRequest.getFolderDocumentRequests().add(folderDocumentRequest);
                } else {
                    DocumentControl_LoadDocumentsRequest.DocumentRequest documentRequest = loadDocumentsRequest.new DocumentRequest();
                    documentRequest.setDocumentCode(documentCode);
                    loadDocumentsRequest.getDocumentRequests().add(documentRequest);

                }
            }
        }
        // Unlike the query methods, conversion and file writes happen in doInBackground, off the
        // main thread; the task's result is the converted list, or null on failure.
        AsyncTask<Void, Void, ArrayList<XlDocument>> asyncTask = new AsyncTask<Void, Void, ArrayList<XlDocument>>() {

            @Override
            protected ArrayList<XlDocument> doInBackground(Void... voids) {
                try {
                    // Send the Asynchronous request to load the documents
                    DocumentControl_LoadDocumentsReply loadDocumentsReply = loadDocumentsRequest.send();
                    // Now fill the local array with documents from the query
                    _AvailableDocumentCodes = new ArrayList<String>();
                    // Documents are converted inside out: properties into elements, elements and
                    // links into topics, topics into the document. At every level an item whose
                    // constructor throws XlException is printed and left out, and the rest still
                    // go on.
                    ArrayList<XlDocument> localXlDocuments = new ArrayList<XlDocument>();
                    for (DocumentControl_LoadDocumentsReply.Document document : loadDocumentsReply.getDocuments()) {
                        ArrayList<XlDocumentTopic> xlDocumentTopics = new ArrayList<XlDocumentTopic>();
                        for (DocumentControl_LoadDocumentsReply.DocumentTopic topic : document.getTopics()) {
                            ArrayList<XlDocumentElement> xlDocumentElements = new ArrayList<XlDocumentElement>();
                            ArrayList<XlDocumentLink> xlDocumentLinks = new ArrayList<XlDocumentLink>();
                            ArrayList<XlExpression> xlDocumentTopicVisibilityExpressions = convertExpressionToXlExpression(topic.getDocumentTopicVisibilityExpressions());
                            ArrayList<XlExpression> xlDocumentElementVisibilityExpressions = new ArrayList<XlExpression>();
                            for (DocumentControl_LoadDocumentsReply.DocumentElement element : topic.getElements()) {
                                ArrayList<XlDocumentProperty> xlDocumentProperties = new ArrayList<XlDocumentProperty>();
                                for (DocumentControl_LoadDocumentsReply.DocumentProperty property : element.getProperties()) {
                                    try {
                                        // Each null flag maps to a fixed default: a missing
                                        // display mode becomes INPUTOUTPUT, requirement OPTIONAL,
                                        // type STRING and completion mode NONE, text fields become
                                        // "", and a missing label position stays null.
                                        XlDocumentProperty xlDocumentProperty = new XlDocumentProperty(property.getDocumentPropertyCode(),
                                                property.isNullDocumentPropertyHint() ? "" : property.getDocumentPropertyHint(),
                                                property.isNullDocumentPropertyInfoText() ? "" : property.getDocumentPropertyInfoText(),
                                                property.isNullDocumentPropertyCompletionMode() ? DocumentPropertyCompletionMode.NONE : property.getDocumentPropertyCompletionMode(),
                                                property.isNullDocumentPropertyDefaultValue() ? "" : property.getDocumentPropertyDefaultValue(),
                                                property.isNullDocumentPropertyDisplayMode() ? DocumentPropertyDisplayMode.INPUTOUTPUT : property.getDocumentPropertyDisplayMode(),
                                                property.isNullDocumentPropertyLabelPosition() ? null : property.getDocumentPropertyLabelPosition(),
                                                property.isNullDocumentPropertyName() ? "" : property.getDocumentPropertyName(),
                                                property.isNullDocumentPropertyRequirementType() ? DocumentPropertyRequirementType.OPTIONAL : property.getDocumentPropertyRequirementType(),
                                                property.isNullDocumentPropertyType() ? DocumentPropertyType.STRING : property.getDocumentPropertyType(),
                                                property.isNullDocumentPropertyValue() ? "" : property.getDocumentPropertyValue()
                                        );
                                        xlDocumentProperties.add(xlDocumentProperty);
                                    } catch (XlException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The topic's visibility expressions are converted once, above the
                                // element loop, so a topic with no elements keeps them too.
                                xlDocumentElementVisibilityExpressions = convertExpressionToXlExpression(element.getDocumentElementVisibilityExpressions());
                                try {
                                    // getXlDocumentElementType turns the server's element type
                                    // into the local enum; a null type stays null.
                                    XlDocumentElement xlDocumentElement = new XlDocumentElement(
                                            element.getDocumentElementLocation(),
                                            getXlDocumentElementType(element.getDocumentElementType()),
                                            element.isNullDocumentElementStyles() ? "" : element.getDocumentElementStyles(),
                                            xlDocumentProperties,
                                            xlDocumentElementVisibilityExpressions);
                                    xlDocumentElements.add(xlDocumentElement);
                                } catch (XlException e) {
                                    e.printStackTrace();
                                }
                            }
                            for (DocumentControl_LoadDocumentsReply.DocumentLink link : topic.getLinks()) {
                                try {
                                    xlDocumentLinks.add(new XlDocumentLink(
                                            link.getDocumentCode(),
                                            link.getDocumentLinkName(),
                                            link.getDocumentTypeCode(),
                                            link.getFolderId(),
                                            link.getDocumentTypeDirection(),
                                            link.getFolderDocumentId()));
                                } catch (XlException e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // Only the STATIC links display mode maps to Static; every other
                                // value becomes Dynamic. Missing image IDs become "", and missing
                                // colors stay null.
                                XlDocumentTopic xlDocumentTopic = new XlDocumentTopic(topic.getDocumentTopicBackgroundDisplayMode(),
                                        topic.isNullDocumentTopicBackgroundImageId() ? "" : topic.getDocumentTopicBackgroundImageId(),
                                        topic.isNullDocumentTopicBackgroundColor() ? null : topic.getDocumentTopicBackgroundColor(),
                                        topic.isNullDocumentTopicForegroundColor() ? null : topic.getDocumentTopicForegroundColor(),
                                        topic.getDocumentTopicLinksDisplayMode().equals(DocumentTopicLinksDisplayMode.STATIC) ? XlDocumentTopic.DocumentTopicLinksDisplayMode.Static : XlDocumentTopic.DocumentTopicLinksDisplayMode.Dynamic,
                                        topic.getDocumentTopicName(),
                                        topic.getDocumentTopicTypeCode(),
                                        xlDocumentElements,
                                        xlDocumentLinks,
                                        xlDocumentTopicVisibilityExpressions);
                                xlDocumentTopics.add(xlDocumentTopic);
                            } catch (XlException e) {
                                e.printStackTrace();
                            }
                        }
                        try {

                            // A missing language defaults to DUTCH and a missing label background
                            // color to 0; the last two strings are always empty.
                            XlDocument xlDocument = new XlDocument(
                                    document.getDocumentCode(),
                                    document.isNullDocumentLanguage() ? DocumentLanguage.DUTCH : document.getDocumentLanguage(),
                                    document.getDocumentName(),
                                    document.getDocumentTypeCode(),
                                    document.isNullDocumentTypeCompletionMode() ? DocumentTypeCompletionMode.NONE : document.getDocumentTypeCompletionMode(),
                                    document.getDocumentTypeDirection(),
                                    document.isNullDocumentTypeLabelBackgroundColor() ? 0L : document.getDocumentTypeLabelBackgroundColor().longValue(),
                                    document.isNullDocumentTypeLabelCode() ? "" : document.getDocumentTypeLabelCode(),
                                    document.isNullDocumentTypeMapMarkerCode() ? "" : document.getDocumentTypeMapMarkerCode(),
                                    document.getDocumentTypeTopicHeaderViewMode(),
                                    document.getDocumentTypeViewMode(),
                                    document.getDocumentVersionNumber(),
                                    xlDocumentTopics,
                                    document.getDocumentVersionPublishTime(),
                                    document.getFolderDocumentId(),
                                    "",
                                    "");
                            String localDocumentName;
                            // File name of the stored document. A document asked for by its code
                            // is stored as the two-argument getDocument looks for it: the prefix plus
                            // folder code, organisation code and "-" when one is set, and document
                            // code, e.g. "XlDocument-F1ABC-D7" or "XlDocument-F1D7". A document asked
                            // for by its folder document ID is stored as the prefix plus that ID, as
                            // getDocument(id) finds it.
                            if (!folderDocument)
                                localDocumentName = FILENAME_LOCAL_DOCUMENT + folderCode + (_organisationCode.isEmpty() ? "" : _organisationCode + "-") + document.getDocumentCode();
                            else
                                localDocumentName = FILENAME_LOCAL_DOCUMENT + document.getFolderDocumentId();
                            // Each stored document replaces the file of the same name. A document
                            // that fails to convert leaves its old file untouched and its code out
                            // of the available list.
                            deleteFile(localDocumentName);
                            writeToFile(localDocumentName, xlDocument);
                            localXlDocuments.add(xlDocument);
                            // The document code is recorded even for folder-document loads, whose
                            // files are named by folder document ID instead.
                            _AvailableDocumentCodes.add(document.getDocumentCode());
                        } catch (XlException e) {
                            e.printStackTrace();
                        }
                    }
                    // Written after all documents, so it lists only this load's stored codes: a
                    // load returning [C] after one returning [A, B] leaves just [C].
                    deleteFile(FILENAME_AVAILABLE_DOCUMENT_CODES);
                    writeToFile(FILENAME_AVAILABLE_DOCUMENT_CODES, _AvailableDocumentCodes);
                    return localXlDocuments;
                } catch (XlException e) {
                    e.printStackTrace();
                    // Reached when send or reading the reply throws XlException. Documents written
                    // before the failure stay on disk, but the available codes file is not
                    // rewritten.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<XlDocument> localXlDocuments) {
                super.onPostExecute(localXlDocuments);
                // A null list means the request failed; an empty list still counts as success.
                if (localXlDocuments == null) {
                    // An error occurred
                    if (update) {
                        fireUpdateDocumentReady(false);
                    } else {
                        fireLoadDocumentReady(false, currentView, viewHolder, documentCodes);
                    }
                } else {
                    if (update) {
                        fireUpdateDocumentReady(true);
                    } else {
                        fireLoadDocumentReady(true, currentView, viewHolder, documentCodes);
                    }
                }
            }
        };
        // SERIAL_EXECUTOR runs these load tasks one at a time in submission order, so two loads
        // never write document files or replace _AvailableDocumentCodes at the same time.
        asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void) null);
    }

    /**
     * Converts an expression tree recursively. Each null-flagged field becomes null, child
     * expressions are converted only when there are any, and an expression that fails to convert
     * is dropped together with its children; an empty input gives an empty list.
     */
    private ArrayList<XlExpression> convertExpressionToXlExpression(ArrayList<DocumentControl_LoadDocumentsReply.Expression> expressions)
    {
        ArrayList<XlExpression> xlExpressions = new ArrayList<XlExpression>();
        for (DocumentControl_LoadDocumentsReply.Expression expression : expressions)
        {
            try {
                XlExpression xlExpression =
                        new XlExpression(expression.isNullExpressionOperator() ? null : expression.getExpressionOperator(),
                                expression.isNullExpressionPropertyCode() ? null : expression.getExpressionPropertyCode(),
                                expression.isNullExpressionPropertyValue() ? null : expression.getExpressionPropertyValue(),
                                expression.isNullExpressionType() ? null : expression.getExpressionType());
                if (expression.getExpressions().size() > 0)
                    xlExpression.setExpressions(convertExpressionToXlExpression(expression.getExpressions()));
                xlExpressions.add(xlExpression);
            } catch (XlException e) {
                e.printStackTrace();
            }
        }
        return xlExpressions;
    }

    /**
     * True only when the available codes file exists, reads back as a list and holds at least one
     * code; a missing or unreadable file gives false.
     */
    public boolean areThereLocalDocuments()
    {
        if (fileExist(FILENAME_AVAILABLE_DOCUMENT_CODES)) {
            Object stored = readFromFile(FILENAME_AVAILABLE_DOCUMENT_CODES);
            // A null read, from a corrupt or unreadable file, is treated as an empty list.
            ArrayList<String> availableDocumentCodes = stored == null ? new ArrayList<String>() : new ArrayList<String>((ArrayList<String>) stored);
            if (availableDocumentCodes.size() > 0)
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Never returns null: a missing or unreadable file gives an empty list, and otherwise the
     * stored types are copied into a fresh list.
     */
    public ArrayList<XlDocumentType> getDocumentTypes()
    {
        ArrayList<XlDocumentType> documentTypes = new ArrayList<XlDocumentType>();
        if (fileExist(FILENAME_DOCUMENT_TYPES)) {
            Object stored = readFromFile(FILENAME_DOCUMENT_TYPES);
            if (stored != null)
                documentTypes.addAll((ArrayList<XlDocumentType>) stored);
        }
        return documentTypes;
    }

    /**
     * Returns the codes in stored order from the QueryDocuments summary file of the current
     * organisation, or an empty list when there is none.
     */
    public ArrayList<String> getDocumentCodes()
    {
        ArrayList<String> documentCodes = new ArrayList<String>();
        if (fileExist(_organisationCode + FILENAME_DOCUMENTS)) {
            Object stored = readFromFile(_organisationCode + FILENAME_DOCUMENTS);
            ArrayList<XlDocument> xlDocuments = stored == null ? new ArrayList<XlDocument>() : new ArrayList<XlDocument>((ArrayList<XlDocument>) stored);
            for (XlDocument xlDocument : xlDocuments) {
                documentCodes.add(xlDocument.getDocumentCode());
            }
        }
        return documentCodes;
    }

    /**
     * Returns the summary documents from QueryDocuments, not the full ones LoadDocuments stores,
     * so their topic lists are null.
     */
    public ArrayList<XlDocument> getDocuments()
    {
        ArrayList<XlDocument> xlDocuments = new ArrayList<XlDocument>();
        if (fileExist(_organisationCode + FILENAME_DOCUMENTS)) {
            Object stored = readFromFile(_organisationCode + FILENAME_DOCUMENTS);
            if (stored != null)
                xlDocuments = new ArrayList<XlDocument>((ArrayList<XlDocument>) stored);
        }
        return xlDocuments;
    }

    /**
     * Compares with equals, so the match is exact and case-sensitive: type code "T1" keeps
     * documents stored with "T1" and skips those with "t1".
     */
    public ArrayList<XlDocument> getDocumentsForTypecode(String documentTypeCode)
    {
        ArrayList<XlDocument> result = new ArrayList<XlDocument>();
        ArrayList<XlDocument> xlDocuments = getDocuments();
        for (XlDocument xlDocument : xlDocuments)
        {
            if (xlDocument.getDocumentTypeCode().equals(documentTypeCode))
            {
                result.add(xlDocument);
            }
        }
        return result;
    }

    /**
     * Reads a locally stored document by its file name suffix.
     * @param documentCode
     * @return the document, or null when no file exists
     */
    public XlDocument getDocument(String documentCode)
    {
        // Matches the name LoadDocuments gives folder documents, whose suffix is the folder
        // document ID alone; files stored by document code carry folder and organisation in their
        // suffix and need the two-argument form. An unreadable file also gives null.
        String fileName = FILENAME_LOCAL_DOCUMENT + documentCode;
        if (fileExist(fileName))
            return (XlDocument)readFromFile(fileName);
        else
            return null;
    }

    /**
     * Reads a locally stored document. The folder ID is added to the filename to make a document code
     * within an organisation unique; with an organisation code the organisation-specific file is tried first.
     * @param documentCode
     * @param folderId
     * @return the document, or null when no file exists
     */
    public XlDocument getDocument(String documentCode, String folderId)
    {
        // With organisation "NL", folder "F2" and code "X9" it tries "XlDocument-F2NL-X9" and then
        // "XlDocument-F2X9"; without an organisation it tries only the second. An existing but
        // unreadable file returns null without trying the next name.
        String fileName;
        if (_organisationCode.isEmpty())
        {
            fileName =  FILENAME_LOCAL_DOCUMENT + folderId + documentCode;
            if (fileExist(fileName))
                return (XlDocument)readFromFile(fileName);
            else
                return null;
        }
        else {
            fileName = FILENAME_LOCAL_DOCUMENT + folderId + _organisationCode + "-" + documentCode;
            if (fileExist(FILENAME_LOCAL_DOCUMENT + folderId + _organisationCode + "-" + documentCode))
                return (XlDocument) readFromFile(fileName);
            else {
                fileName = FILENAME_LOCAL_DOCUMENT + folderId + documentCode;
                if (fileExist(fileName))
                    return (XlDocument) readFromFile(fileName);
                else {
                    return null;
                }
            }
        }
    }

    /**
     * Stores a document locally. The folder ID is added to the filename to make a document code
     * within an organisation unique; with an organisation code that code is included as well.
     * @param documentCode
     * @param folderId
     * @param xlDocument
     */
    public void setDocument(String documentCode, String folderId, XlDocument xlDocument)
    {
        // Builds the same name LoadDocuments gives a document loaded by code, so a later load of
        // that code in that folder overwrites what is set here; openFileOutput in MODE_PRIVATE
        // replaces an existing file, so no delete is needed first.
        String fileName;
        if (_organisationCode.isEmpty())
        {
            fileName =  FILENAME_LOCAL_DOCUMENT + folderId + documentCode;
        }
        else {
            fileName = FILENAME_LOCAL_DOCUMENT + folderId + _organisationCode + "-" + documentCode;
        }
        writeToFile(fileName, xlDocument);
    }

    /**
     * Checks the same name as the one-argument getDocument, so it answers for folder document IDs.
     */
    public boolean getDocumentExists(String documentCode)
    {
        if (fileExist(FILENAME_LOCAL_DOCUMENT + documentCode))
            return true;
        else
            return false;
    }

    /**
     * Uses the same lookup order as getDocument(documentCode, folderId), so true means that method
     * finds a file, though it can still return null if the file cannot be read.
     */
    public boolean getDocumentExists(String documentCode, String folderId)
    {
        if (_organisationCode.isEmpty())
        {
            if (fileExist(FILENAME_LOCAL_DOCUMENT + folderId + documentCode))
                return true;
        }
        else {
            if (fileExist(FILENAME_LOCAL_DOCUMENT + folderId + _organisationCode + "-"+ documentCode))
                return true;
            else
            {
                if (fileExist(FILENAME_LOCAL_DOCUMENT + folderId + documentCode))
                    return true;
                else
                {
                    return false;
                }
            }
        }
        return false;
    }

    public String getOrganisationCode() {
        return _organisationCode;
    }

    /**
     * Takes effect for requests built and file names formed afterwards, so data stored under
     * another organisation code is no longer read. Must not be null.
     */
    public void setOrganisationCode(String organisationCode) {
        this._organisationCode = organisationCode;
    }

    /**
     * Returns the same field as getOrganisationCode.
     */
    public String getorganisationCode() {
        return _organisationCode;
    }

    /**
     * Serializes the object with Java serialization into the app's private files directory,
     * replacing any existing file, so the whole object graph must be Serializable. Failures are
     * only logged, so callers cannot tell whether the file was written, and a failure partway
     * through can leave a file that readFromFile later treats as unreadable.
     */
    public void writeToFile(String fileName, Object object)
    {
        FileOutputStream fileOutput = null;
        try {
            fileOutput =_mapLibraryService.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOutput);
            objectOut.writeObject(object);
            objectOut.close();
        } catch (FileNotFoundException e) {
            Log.w("XlError", "Error: File Not Found " + fileName);
        } catch (IOException e) {
            Log.w("XlError", "Error: IOException " + fileName);
        }
        catch (Exception e)
        {
            Log.w("XlError", e.getMessage());
        }
        finally {
            // Closes the raw stream as well when an exception skipped objectOut.close(); closing
            // it again after a successful close does no harm.
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    // Already closed or not closable
                }
            }
        }
    }

    /**
     * Returns the deserialized object, or null when the file is missing, corrupt, of an unknown
     * class or otherwise unreadable; only general IOExceptions are logged. Callers cast the result
     * themselves.
     */
    public Object readFromFile(String fileName)
    {
        Object object = null;
        FileInputStream fileInput = null;
        try {
            fileInput = _mapLibraryService.openFileInput(fileName);
            ObjectInputStream objectIn = new ObjectInputStream(fileInput);
            object = objectIn.readObject();
            objectIn.close();
        } catch (FileNotFoundException e) {
            // Missing file: return null
        } catch (StreamCorruptedException e) {
            // Unreadable file: return null
        }catch (IOException e) {
            Log.w("XlError", "Error: IOException " + fileName);
        }
        catch (Exception e)
        {
            // Any other failure: return null
        }
        finally {
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    // Already closed or not closable
                }
            }
        }
        return object;
    }

    /**
     * Deleting a missing file does nothing, and the result of a failed delete is ignored.
     */
    public void deleteFile(String fileName)
    {
        if (fileExist(fileName))
        {
            _mapLibraryService.getFileStreamPath(fileName).delete();

        }
    }

    /**
     * Resolves the name inside the app's private files directory, the same place openFileOutput
     * and openFileInput use.
     */
    public boolean fileExist(String fileName)
    {
        return _mapLibraryService.getFileStreamPath(fileName).exists();
    }

    // Add a listener to the given listener list
    private void addUpdateListener(Object listener, ArrayList listeners)
    {

        // Takes the same lock the fire and unregister methods hold, so a listener is never added
        // from another thread while a list is being walked or pruned.
        synchronized(this) {
            onXlDocumentManagerUpdateListener xlDocumentUpdateListener;
            try {
                xlDocumentUpdateListener = (onXlDocumentManagerUpdateListener) listener;
            } catch (ClassCastException e) {
                throw new ClassCastException(listener.toString() + " must implement onXlDocumentManagerUpdateListener");
            }

            listeners.add(xlDocumentUpdateListener);
        }
    }

    /**
     * Maps server element types one to one onto the local enum, for example MAP to
     * XlDocumentElementType_Map; null stays null, and any value not listed falls back to Spacer.
     */
    private XlDocumentElementType getXlDocumentElementType(DocumentElementType documentElementType)
    {
        if (documentElementType == null)
            return null;
        else
        switch (documentElementType)
        {
            case BEGINBLOCK:
                return XlDocumentElementType.XlDocumentElementType_BeginBlock;
            case BEGINCOLUMNS:
                return XlDocumentElementType.XlDocumentElementType_BeginColumns;
            case BEGINLIST:
                return XlDocumentElementType.XlDocumentElementType_BeginList;
            case COLUMNBREAK:
                return XlDocumentElementType.XlDocumentElementType_ColumnBreak;
            case ENDBLOCK:
                return XlDocumentElementType.XlDocumentElementType_EndBlock;
            case ENDCOLUMNS:
                return XlDocumentElementType.XlDocumentElementType_EndColumns;
            case ENDLIST:
                return XlDocumentElementType.XlDocumentElementType_EndList;
            case FILELINK:
                return XlDocumentElementType.XlDocumentElementType_FileLink;
            case GRAPH:
                return XlDocumentElementType.XlDocumentElementType_Graph;
            case HEADER:
                return XlDocumentElementType.XlDocumentElementType_Header;
            case TEXT:
                return XlDocumentElementType.XlDocumentElementType_Text;
            case HTML:
                return XlDocumentElementType.XlDocumentElementType_Html;
            case IMAGE:
                return XlDocumentElementType.XlDocumentElementType_Image;
            case INPUTPROPERTY:
                return XlDocumentElementType.XlDocumentElementType_InputProperty;
            case OUTPUTPROPERTY:
                return XlDocumentElementType.XlDocumentElementType_OutputProperty;
            case SPACER:
                return XlDocumentElementType.XlDocumentElementType_Spacer;
            case INSERTPROPERTY:
                return XlDocumentElementType.XlDocumentElementType_InsertProperty;
            case LINE:
                return XlDocumentElementType.XlDocumentElementType_Line;
            case URL:
                return XlDocumentElementType.XlDocumentElementType_Url;
            case AUDIO:
                return XlDocumentElementType.XlDocumentElementType_Audio;
            case VIDEO:
                return XlDocumentElementType.XlDocumentElementType_Video;
            case YOUTUBEVIDEO:
                return XlDocumentElementType.XlDocumentElementType_YouTubeVideo;
            case BUTTON:
                return XlDocumentElementType.XlDocumentElementType_Button;
            case MAP:
                return XlDocumentElementType.XlDocumentElementType_Map;
            default:
                return XlDocumentElementType.XlDocumentElementType_Spacer;
        }
    }

    /**
     * Empty: the manager only reacts to the three-argument loadDocumentsReady.
     */
    @Override
    public void queryDocumentTypesReady(boolean success) {

    }

    @Override
    public void queryDocumentsReady(boolean success) {

    }

    @Override
    public void loadDocumentsReady(boolean success, View currentView, RecyclerView.ViewHolder viewHolder, ArrayList<String> documentCodes) {

    }

    /**
     * Runs when this manager is registered as a load listener and a load without a view holder
     * finishes. It removes itself from every list, so later loads no longer reach it, and passes
     * the result on to the update listeners; unregistering during the callback works because
     * fireLoadDocumentReady walks a copy.
     */
    @Override
    public void loadDocumentsReady(boolean success, View currentView, ArrayList<String> documentCodes) {
        unregisterDocumentManagerListener(_this);
        fireUpdateDocumentReady(success);
    }

    @Override
    public void updateDocumentsReady(boolean success) {

    }

}
