/*
 * Bridges the app and a remote organisation and location-message web service, and keeps offline
 * copies of results as Java-serialised files in app-private storage. Each network call runs in an
 * anonymous AsyncTask: doInBackground builds a request from the map library service's connection,
 * application code and device identifier, then converts the reply into local model objects.
 * onPostExecute then hands the result to the registered listeners on the main thread. Four kinds
 * of file are kept: an organisation history list, per-area message caches, a map from organisation
 * code to downloaded messages, and an inbox of documents. File access is built on writeToFile,
 * readFromFile and fileExist, which prefer the map library service over the plain context and
 * swallow I/O errors, so a failed read shows up as null or an empty collection rather than an
 * exception.
 */
package nl.wellenix.android.map.xlorganisation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import nl.wellenix.TravelAlert.GeofenceType;
import nl.wellenix.TravelAlert.LocationMessageControl_LoadLocationMapReply;
import nl.wellenix.TravelAlert.LocationMessageControl_LoadLocationMapRequest;
import nl.wellenix.TravelAlert.LocationMessageControl_ObtainLocationMessagesForAreaReply;
import nl.wellenix.TravelAlert.LocationMessageControl_ObtainLocationMessagesForAreaRequest;
import nl.wellenix.TravelAlert.LocationMessageControl_ObtainLocationMessagesForGeofenceReply;
import nl.wellenix.TravelAlert.LocationMessageControl_ObtainLocationMessagesForGeofenceRequest;
import nl.wellenix.TravelAlert.OrganisationControl_ReadOrganisationReply;
import nl.wellenix.TravelAlert.OrganisationControl_ReadOrganisationRequest;
import nl.wellenix.TravelAlert.OrganisationControl_ValidateOrganisationCodeReply;
import nl.wellenix.TravelAlert.OrganisationControl_ValidateOrganisationCodeRequest;
import nl.wellenix.XlSupport.Generic.XlConversion;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.map.xldocuments.XlDocument;

/**
 * <h1>XlOrganisation Manager</h1>
 * The XlOrganisationManager is the layer between the TravelAlert web service and the Android application.
 * It provides functionality to search Organisations by organisation code, save the found organisations to a local storage (those results are available offline), and it can search for location messages near the current location.
 * All calls that requires online status e.g. searching organisation will only work if the device is online.
 * Within the XlOrganisationManager so-called XlOrganisationManagerListeners can register. These listeners will get notified when organisations are received from the TravelAlert web service.
 * The same applies for XlOrganisationObtainLocationMessagesListeners
 */
public class XlOrganisationManager {

    /**
     * Filename used to save and read organisations that were recently viewed
     */
    private final String MY_ORGANISATIONS_FILENAME = "XL-MyOrganisations";
    /**
     * Filename used to save and read datastructure of LocationMessages
     */
    private final String LOCAL_MESSAGES_STORE      = "XL-OrganisationMessages";
    /**
     * Filename used to save and read inbox items (manual selected messages)
     */
    private final String FILENAME_INBOX            = "XL-HITBEACONS";

    /**
     * Collection of registered XlOrganisationManagerListener
     *
     * @see XlOrganisationManagerListener
     */
    private ArrayList<XlOrganisationManagerListener> _listenersOrgManager;
    /**
     * Collection of registered XlOrganisationObtainLocationMessagesListener
     *
     * @see XlOrganisationObtainLocationMessagesListener
     */
    private ArrayList<XlOrganisationObtainLocationMessagesListener> _listenersObtainMessages;
    /**
     * Prefix for per-area cache files; obtainLocationMessagesForArea appends the four corner
     * coordinates and strips every dot to form the full name.
     */
    private final String OBTAINLOCATIONMESSAGESAREA_FILENAME = "LOCATIONMESSAGESAREA-";
    /**
     * Source of the connection, application code and device identifier for the web requests; when
     * non-null it is also the context for all file access, and isOnline uses it unconditionally.
     */
    private MapLibraryService _mapLibraryService;
    /**
     * Fallback context for file access, used only when _mapLibraryService is null.
     */
    private Context _context;

    /**
     * Class constructor initializes all fields
     *
     * @param c Context to use
     * @param mapLibraryService Service used for web service calls and file access
     */
    public XlOrganisationManager(Context c, MapLibraryService mapLibraryService) {

        _listenersOrgManager = new ArrayList<>();
        _listenersObtainMessages = new ArrayList<>();

        _listenersOrgManager = new ArrayList<>();
        _listenersObtainMessages = new ArrayList<>();
        _mapLibraryService = mapLibraryService;
        _context = c;

    }

    /**
     * Register an XlOrganisationManagerListener that will be notified by the XlOrganisationManager
     * @see XlOrganisationManagerListener
     *
     * @param listener XlOrganisationManagerListener that will be notified
     */
    public void registerOrganisationListener(Object listener) {
        // Class.cast throws ClassCastException for an object that does not implement the listener
        // interface; the catch rethrows it with the object's description so the caller sees which
        // object was rejected.
        XlOrganisationManagerListener castedListener;
        try {
            castedListener = XlOrganisationManagerListener.class.cast(listener);
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString() + " must implement xlOrganisationManagerListener");
        }
        // The duplicate check keeps a listener from being added twice, so it receives each
        // notification once.
        if (!_listenersOrgManager.contains(listener)) {
            _listenersOrgManager.add(castedListener);
        }
    }

    /**
     * Stop an XlOrganisationManagerListener from receiving more notifications
     * @see XlOrganisationManagerListener
     *
     * @param listener XlOrganisationManagerListener that will be unregistered
     */
    public void unregisterOrganisationListener(Object listener) {

        // Same cast check as registration, so passing a non-listener fails loudly instead of
        // silently removing nothing.
        XlOrganisationManagerListener castedListener;
        try {
            castedListener = XlOrganisationManagerListener.class.cast(listener);
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString() + " must implement xlOrganisationManagerListener");
        }

        // ArrayList.remove drops the first equal element; a listener that was never registered
        // leaves the list unchanged.
        _listenersOrgManager.remove(castedListener);
    }

    /**
     * Register an XlOrganisationObtainLocationMessagesListener that will be notified by the XlOrganisationManager
     * @see XlOrganisationObtainLocationMessagesListener
     *
     * @param listener XlOrganisationObtainLocationMessagesListener that will be notified
     */
    public void registerLocationMessagesListener(Object listener) {
        XlOrganisationObtainLocationMessagesListener castedListener;
        try {
            castedListener = XlOrganisationObtainLocationMessagesListener.class.cast(listener);
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString() + " must implement onXlOrganisationObtainLocationMessagesListener");
        }
        // Duplicate check as in registerOrganisationListener, so each area, geofence and map
        // notification reaches a listener once.
        if (!_listenersObtainMessages.contains(listener)) {
            _listenersObtainMessages.add(castedListener);
        }
    }

    /**
     * Stop an XlOrganisationObtainLocationMessagesListener from receiving more notifications
     * @see XlOrganisationObtainLocationMessagesListener
     *
     * @param listener XlOrganisationObtainLocationMessagesListener that will be unregistered
     */
    public void unregisterLocationMessagesListener(Object listener) {

        XlOrganisationObtainLocationMessagesListener castedListener;
        try {
            castedListener = XlOrganisationObtainLocationMessagesListener.class.cast(listener);
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString() + " must implement onXlOrganisationObtainLocationMessagesListener");
        }
        // Removing an absent listener is a no-op; the geofence and map notification loops walk a
        // copy of this list, so a listener may call this from inside those callbacks.
        try {
            _listenersObtainMessages.remove(castedListener);
        } catch (Exception error){
            error.printStackTrace();
        }

    }

    /**
     *  Validate that a supplied organisation code is valid or not
     *
     *  @param organisationCode The organisation code that needs to be validated
     *
     *  @see XlOrganisationManagerListener
     */
    public void validateOrganisationCode(final String organisationCode) {

        // The anonymous task holds a reference to this manager until it finishes; the annotation
        // only silences the lint warning about that.
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, Boolean> validateCode = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {

                try {

                    OrganisationControl_ValidateOrganisationCodeRequest valOrg = new OrganisationControl_ValidateOrganisationCodeRequest(_mapLibraryService.getConnection());
                    valOrg.setApplicationCode(_mapLibraryService.getApplicationCode());
                    valOrg.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    valOrg.setOrganisationCode(organisationCode);
                    OrganisationControl_ValidateOrganisationCodeReply reply = valOrg.send();
                    // Only a reply that marks the organisation valid yields true; a send failure
                    // (XlException) and an invalid code both yield false, so listeners cannot tell
                    // the two apart.
                    if (reply.getOrganisationIsValid()) {

                        return true;

                    }

                } catch (XlException e) {

                    e.printStackTrace();
                    return false;

                }

                return false;

            }

            @Override
            protected void onPostExecute(Boolean result) {

                // Runs on the main thread; each registered organisation listener gets the original
                // code together with the verdict, so one callback can serve several concurrent
                // checks.
                for (XlOrganisationManagerListener listener : _listenersOrgManager) {

                    listener.onOrganisationCodeValidityChecked(organisationCode, result);

                }

                super.onPostExecute(result);

            }

        };
        // THREAD_POOL_EXECUTOR lets this check run in parallel with other tasks instead of queuing
        // on the serial executor; the null varargs argument is unused because doInBackground takes
        // no input.
        validateCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }

    /**
     * Load an organisation object from TravelAlert web-service providing the organisation code
     *
     * @param organisationCode Organisation's code
     */
    public void readOrganisation(final String organisationCode) {

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, XlOrganisation> setOrgAsync = new AsyncTask<Void, Void, XlOrganisation>() {

            @Override
            protected XlOrganisation doInBackground(Void... params) {

                XlOrganisation organisation;
                // The request is built before the try block because only send() is expected to
                // throw XlException.
                OrganisationControl_ReadOrganisationRequest setOrgReq = new OrganisationControl_ReadOrganisationRequest(_mapLibraryService.getConnection());
                setOrgReq.setApplicationCode(_mapLibraryService.getApplicationCode());
                setOrgReq.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                setOrgReq.setOrganisationCode(organisationCode);
                try {

                    OrganisationControl_ReadOrganisationReply orgReply = setOrgReq.send();

                    // A null logo in the reply stays null; otherwise its hex string is passed
                    // through XlConversion.hexToByteArray before the organisation is built from
                    // code, name, logo and category.
                    organisation = new XlOrganisation(orgReply.getOrganisation().getOrganisationCode(), orgReply.getOrganisation().getOrganisationName(), orgReply.getOrganisation().isNullOrganisationLogo() ? null : XlConversion.hexToByteArray(orgReply.getOrganisation().getOrganisationLogo()), orgReply.getOrganisation().getCategoryCode());
                    return organisation;

                } catch (XlException e) {
                    e.printStackTrace();
                }

                // Reached only after a failed send, so listeners receive null in
                // onOrganisationWithCodeReceived and must handle it.
                return null;
            }

            @Override
            protected void onPostExecute(XlOrganisation result) {

                for (XlOrganisationManagerListener listener : _listenersOrgManager) {

                    listener.onOrganisationWithCodeReceived(result);

                }

                super.onPostExecute(result);

            }

        };
        setOrgAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }

    /**
     *  Add an organisation to the locally stored history, unless one with the same code is already present
     *
     *  @param organisation Organisation object that will be added
     */
    public void addOrganisationToHistory(XlOrganisation organisation){

        ArrayList<XlOrganisation> organisations;
        // A missing history file and a null read both count as an empty list, and a stored list is
        // copied into a fresh ArrayList before it is edited.
        if(fileExist(MY_ORGANISATIONS_FILENAME)) {
            Object stored = readFromFile(MY_ORGANISATIONS_FILENAME);
            organisations = stored == null ? new ArrayList<XlOrganisation>() : new ArrayList<>((ArrayList<XlOrganisation>) stored);
        } else {
            organisations = new ArrayList<>();
        }

        boolean addOrganisation = true;
        // Duplicates are detected by organisation code, not by object identity; e.g. adding a
        // second object with code "ABC" when "ABC" is already stored changes nothing and writes
        // nothing.
        for(XlOrganisation org : organisations){

            if(org.getOrganisationCode().equals(organisation.getOrganisationCode())){

                addOrganisation = false;

            }

        }

        if(addOrganisation){

            // New entries go to the end of the list, which getOrganisationHistory later reverses
            // to show the newest first.
            organisations.add(organisation);
            writeToFile(MY_ORGANISATIONS_FILENAME, organisations);

        }

    }

    /**
     *  Remove an organisation from the locally stored history
     *
     *  @param organisation Organisation object to remove
     */
    public void removeOrganisationFromHistory(XlOrganisation organisation){
        // Reads without checking fileExist; a missing file makes readFromFile return null, which
        // becomes an empty list, so the write below then creates an empty history file.
        Object stored = readFromFile(MY_ORGANISATIONS_FILENAME);
        ArrayList<XlOrganisation> organisations = stored == null ? new ArrayList<XlOrganisation>() : new ArrayList<>((ArrayList<XlOrganisation>) stored);
        // Matching here relies on XlOrganisation.equals rather than the code comparison used by
        // addOrganisationToHistory; ArrayList.remove takes out only the first equal element.
        if(organisations.contains(organisation)) {
            organisations.remove(organisation);
        }
        // The file is rewritten even when nothing was removed.
        writeToFile(MY_ORGANISATIONS_FILENAME, organisations);

    }

    /**
     * @return List of XlOrganisations
     */
    public ArrayList<XlOrganisation> getOrganisationHistory() {

        ArrayList<XlOrganisation> organisations;
        if(fileExist(MY_ORGANISATIONS_FILENAME)) {
            Object stored = readFromFile(MY_ORGANISATIONS_FILENAME);
            organisations = stored == null ? new ArrayList<XlOrganisation>() : new ArrayList<>((ArrayList<XlOrganisation>) stored);
        } else {
            organisations = new ArrayList<>();
        }
        // Reversal turns insertion order into newest-first; e.g. stored [A, B, C] is returned as
        // [C, B, A]. The returned list is a fresh copy, so editing it does not change the file.
        Collections.reverse(organisations);
        return organisations;

    }

    /**
     * Retrieves all Location Messages available. XlOrganisationObtainLocationMessagesListeners will be notified when the result is available.
     *
     * @see XlOrganisationObtainLocationMessagesListener
     *
     * @param applicationCode Application code sent with the request
     * @param soutWest Lower left point of the area to check
     * @param northEast Upper right point of the area to check
     */

    public void obtainLocationMessagesForArea(final String applicationCode, final LatLng soutWest, final LatLng northEast) {

        // The cache name joins the prefix and the four coordinates and removes dots; e.g.
        // southwest (52.1, 4.3) and northeast (52.2, 4.4) give "52.14.352.24.4", stored as
        // LOCATIONMESSAGESAREA-5214352244.
        String filename = (OBTAINLOCATIONMESSAGESAREA_FILENAME + soutWest.latitude + soutWest.longitude + northEast.latitude + northEast.longitude).replace(".", "");
        // When a cache for this exact box exists, its contents are delivered to listeners
        // synchronously, before any network work starts.
        if (fileExist(filename)) {

            ArrayList<XlLocationMessage> devMessages;
            // An unreadable file or one holding something other than an ArrayList leaves
            // devMessages null, and the cached delivery is skipped.
            try {
                //noinspection unchecked
                devMessages = (ArrayList<XlLocationMessage>) readFromFile(filename);
            } catch (Exception e) {
                e.printStackTrace();
                devMessages = null;
            }

            if(devMessages !=null) {
                obtainLocationMessagesForAreaReady(devMessages);
            }
        }

        // When online the box is fetched again in the background, so listeners can be called twice
        // for one request: first with the cached list, then with the fresh one. Offline without a
        // cache, nothing is delivered.
        if (isOnline()) {

            @SuppressLint("StaticFieldLeak")
            AsyncTask<Void, Void, ArrayList<XlLocationMessage>> obtainLocationMessages = new AsyncTask<Void, Void, ArrayList<XlLocationMessage>>() {
                // Do the long-running work in here
                @Override
                protected ArrayList<XlLocationMessage> doInBackground(Void... params) {

                    LocationMessageControl_ObtainLocationMessagesForAreaRequest locationMessageRequest = new LocationMessageControl_ObtainLocationMessagesForAreaRequest(_mapLibraryService.getConnection());

                    // The request's area object is filled in place: northEast supplies the maximum
                    // and soutWest the minimum of latitude and longitude.
                    LocationMessageControl_ObtainLocationMessagesForAreaRequest.Area area = locationMessageRequest.getArea();
                    area.setMaximumLatitude(northEast.latitude);
                    area.setMaximumLongitude(northEast.longitude);
                    area.setMinimumLatitude(soutWest.latitude);
                    area.setMinimumLongitude(soutWest.longitude);
                    locationMessageRequest.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                    // Unlike the other requests, the application code comes from the caller, not
                    // from the map library service.
                    locationMessageRequest.setApplicationCode(applicationCode);

                    try {

                        LocationMessageControl_ObtainLocationMessagesForAreaReply locationReply = locationMessageRequest.send();

                        ArrayList<XlLocationMessage> locationMessages = new ArrayList<>();

                        for (LocationMessageControl_ObtainLocationMessagesForAreaReply.LocationMessage serviceMessage : locationReply.getLocationMessages()) {

                            String locationMessageId;
                            // A message without a code gets a random UUID, which differs on each
                            // fetch; otherwise the id joins the message code and the organisation
                            // code, e.g. "M7" and "ORG1" give "M7ORG1", keeping equal message
                            // codes from different organisations apart.
                            if (serviceMessage.isNullLocationMessageCode()) {

                                locationMessageId = UUID.randomUUID().toString();

                            } else {

                                locationMessageId = serviceMessage.getLocationMessageCode() + serviceMessage.getOrganisation().getOrganisationCode();

                            }

                            // Each nullable service field is replaced with an empty string or 0,
                            // so the local model holds no null for these values; the derived id
                            // goes first, while the raw location message code is kept separately.
                            XlLocationMessage message = new XlLocationMessage(
                                    locationMessageId, //String messageId, String documentCode, long documentVersionNumber, String folderDocumentId, String locationMapCode, String locationMessageCode, String locationMessageDescription, String locationMessageName, String folderId, String geoFenceCode, long
                                    serviceMessage.isNullDocumentCode() ? "" : serviceMessage.getDocumentCode(),
                                    serviceMessage.isNullDocumentVersionNumber() ? 0L : serviceMessage.getDocumentVersionNumber().longValue(),
                                    serviceMessage.isNullFolderDocumentId() ? "" : serviceMessage.getFolderDocumentId(),
                                    serviceMessage.isNullLocationMapCode() ? "" : serviceMessage.getLocationMapCode(),
                                    serviceMessage.isNullLocationMessageCode() ? "" : serviceMessage.getLocationMessageCode(),
                                    serviceMessage.isNullLocationMessageDescription() ? "" : serviceMessage.getLocationMessageDescription(),
                                    serviceMessage.isNullLocationMessageName() ? "" : serviceMessage.getLocationMessageName(),
                                    serviceMessage.isNullFolderId() ? "" : serviceMessage.getFolderId(),
                                    serviceMessage.isNullGeofenceCode() ? "" : serviceMessage.getGeofenceCode(),
                                    serviceMessage.isNullLocationMessageDelayDuration() ? 0L : serviceMessage.getLocationMessageDelayDuration().longValue()
                            );

                            XlMessageOrganisation organisation;
                            // Organisation details are copied with the same null-to-default rule,
                            // using 0.00 for missing coordinates.
                            organisation = new XlMessageOrganisation(
                                    serviceMessage.getOrganisation().isNullCategoryCode() ? "" : serviceMessage.getOrganisation().getCategoryCode(),
                                    serviceMessage.getOrganisation().isNullOrganisationAddress() ? "" : serviceMessage.getOrganisation().getOrganisationAddress(),
                                    serviceMessage.getOrganisation().isNullOrganisationAddressName() ? "" : serviceMessage.getOrganisation().getOrganisationAddressName(),
                                    serviceMessage.getOrganisation().isNullOrganisationCity() ? "" : serviceMessage.getOrganisation().getOrganisationCity(),
                                    serviceMessage.getOrganisation().isNullOrganisationAddressPostalCode() ? "" : serviceMessage.getOrganisation().getOrganisationAddressPostalCode(),
                                    serviceMessage.getOrganisation().isNullOrganisationCode() ? "" : serviceMessage.getOrganisation().getOrganisationCode(),
                                    serviceMessage.getOrganisation().isNullOrganisationName() ? "" : serviceMessage.getOrganisation().getOrganisationName(),
                                    serviceMessage.getOrganisation().isNullOrganisationWebsiteUrl() ? "" : serviceMessage.getOrganisation().getOrganisationWebsiteUrl(),
                                    serviceMessage.getOrganisation().isNullOrganisationAddressLatitude() ? 0.00 : serviceMessage.getOrganisation().getOrganisationAddressLatitude().doubleValue(),
                                    serviceMessage.getOrganisation().isNullOrganisationAddressLongitude() ? 0.00 : serviceMessage.getOrganisation().getOrganisationAddressLongitude().doubleValue());

                            message.setOrganisation(organisation);
                            locationMessages.add(message);

                        }

                        // The cache is written only after every message converted, under the same
                        // dot-free name computed above, so a failed send leaves any earlier cache
                        // untouched.
                        writeToFile((OBTAINLOCATIONMESSAGESAREA_FILENAME + soutWest.latitude + soutWest.longitude + northEast.latitude + northEast.longitude).replace(".", ""), locationMessages);

                        return locationMessages;

                    } catch (XlException e) {
                        e.printStackTrace();
                    }

                    // A failed send returns null, which onPostExecute still passes on to the area
                    // listeners.
                    return null;
                }

                // Executed on the UI thread once doInBackground completes
                @Override
                protected void onPostExecute(ArrayList<XlLocationMessage> result) {
                    super.onPostExecute(result);
                    // Fresh results go through the same delivery helper as the cached ones.
                    obtainLocationMessagesForAreaReady(result);
                }
            };
            obtainLocationMessages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

        }

    }

    /**
     * Fans a message list out to each area listener, catching exceptions per listener so one
     * failing listener does not stop the rest.
     */
    private void obtainLocationMessagesForAreaReady(ArrayList<XlLocationMessage> messages) {
        for (XlOrganisationObtainLocationMessagesListener obtainLocationMessageListener : _listenersObtainMessages) {
            try {
                obtainLocationMessageListener.onLocationMessagesForAreaObtained(messages);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retrieves all Location Messages available for the supplied geofences.
     *
     * @param geofenceCodes List of geofences Codes and belonging Triggers
     */
    public void obtainLocationMessagesForGeofence(final ArrayList<Geofence> geofenceCodes) {

        // Uses execute(), so this task runs on AsyncTask's serial executor behind other tasks
        // started that way, unlike the other requests here, which use THREAD_POOL_EXECUTOR.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, ArrayList<XlLocationMessage>> obtainLocationMessages = new AsyncTask<Void, Void, ArrayList<XlLocationMessage>>() {
            // Do the long-running work in here
            @Override
            protected ArrayList<XlLocationMessage> doInBackground(Void... params) {

                //When offline, first return the messages available in the local storage
                //Otherwise make request to Webservice

                //Local storage
                ArrayList<XlLocationMessage> messageStore = new ArrayList<>();
                // Offline, the stored messages are searched first; only a non-empty match returns
                // early, otherwise control falls through to the web service request.
                if (!isOnline()) {

                    //Load the store from the downloaded messages
                    HashMap<String, ArrayList<XlLocationMessage>> lMessageStore = getMessageStore();
                    // The loops go organisation, then geofence, then message, so a message is
                    // added once per entry of geofenceCodes carrying its code; e.g. a list naming
                    // fence "G1" twice adds every "G1" message twice.
                    for (Map.Entry<String, ArrayList<XlLocationMessage>> entry : lMessageStore.entrySet()) {

                        ArrayList<XlLocationMessage> value = entry.getValue();
                        for (Geofence fence : geofenceCodes) {

                            for (XlLocationMessage locationMessage : value) {

                                if (locationMessage.getGeoFenceCode().equals(fence.getGeofenceCode())) {

                                    messageStore.add(locationMessage);

                                }

                            }

                        }


                    }
                    if (messageStore.size() > 0) {

                        return messageStore;

                    }


                }

                //Webservice
                LocationMessageControl_ObtainLocationMessagesForGeofenceRequest locationMessageRequest = new LocationMessageControl_ObtainLocationMessagesForGeofenceRequest(_mapLibraryService.getConnection());
                locationMessageRequest.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                locationMessageRequest.setApplicationCode(_mapLibraryService.getApplicationCode());

                LocationMessageControl_ObtainLocationMessagesForGeofenceRequest.Geofence serviceGeofence;
                // Each local Geofence becomes an inner Geofence created through the request
                // instance and appended to its geofence list, carrying the code and trigger type.
                for (Geofence fence : geofenceCodes) {

                    serviceGeofence = locationMessageRequest.new Geofence();
                    serviceGeofence.setGeofenceCode(fence.getGeofenceCode());
                    serviceGeofence.setGeofenceTriggerType(fence.getGeofenceTriggerType());
                    locationMessageRequest.getGeofences().add(serviceGeofence);

                }

                try {
                    LocationMessageControl_ObtainLocationMessagesForGeofenceReply locationReply = locationMessageRequest.send();

                    ArrayList<XlLocationMessage> locationMessages = new ArrayList<>();

                    for (LocationMessageControl_ObtainLocationMessagesForGeofenceReply.LocationMessage serviceMessage : locationReply.getLocationMessages()) {

                        // Ids here are the bare message code, or a random UUID when it is missing,
                        // not the code plus organisation code used by
                        // obtainLocationMessagesForArea, so one message can get different ids on
                        // the two paths.
                        String locationMessageId = serviceMessage
                                .isNullLocationMessageCode() ? UUID.randomUUID().toString() : serviceMessage
                                .getLocationMessageCode();

                        XlLocationMessage message = new XlLocationMessage(
                                locationMessageId, //String messageId, String documentCode, long documentVersionNumber, String folderDocumentId, String locationMapCode, String locationMessageCode, String locationMessageDescription, String locationMessageName, String folderId, String geoFenceCode, long
                                serviceMessage.isNullDocumentCode() ? "" : serviceMessage.getDocumentCode(),
                                serviceMessage.isNullDocumentVersionNumber() ? 0L : serviceMessage.getDocumentVersionNumber().longValue(),
                                serviceMessage.isNullFolderDocumentId() ? "" : serviceMessage.getFolderDocumentId(),
                                serviceMessage.isNullLocationMapCode() ? "" : serviceMessage.getLocationMapCode(),
                                serviceMessage.isNullLocationMessageCode() ? "" : serviceMessage.getLocationMessageCode(),
                                serviceMessage.isNullLocationMessageDescription() ? "" : serviceMessage.getLocationMessageDescription(),
                                serviceMessage.isNullLocationMessageName() ? "" : serviceMessage.getLocationMessageName(),
                                serviceMessage.isNullFolderId() ? "" : serviceMessage.getFolderId(),
                                serviceMessage.isNullGeofenceCode() ? "" : serviceMessage.getGeofenceCode(),
                                serviceMessage.isNullLocationMessageDelayDuration() ? 0L : serviceMessage.getLocationMessageDelayDuration().longValue()
                        );

                        XlMessageOrganisation organisation;
                        organisation = new XlMessageOrganisation(
                                serviceMessage.getOrganisation().isNullCategoryCode() ? "" : serviceMessage.getOrganisation().getCategoryCode(),
                                serviceMessage.getOrganisation().isNullOrganisationAddress() ? "" : serviceMessage.getOrganisation().getOrganisationAddress(),
                                serviceMessage.getOrganisation().isNullOrganisationAddressName() ? "" : serviceMessage.getOrganisation().getOrganisationAddressName(),
                                serviceMessage.getOrganisation().isNullOrganisationCity() ? "" : serviceMessage.getOrganisation().getOrganisationCity(),
                                serviceMessage.getOrganisation().isNullOrganisationAddressPostalCode() ? "" : serviceMessage.getOrganisation().getOrganisationAddressPostalCode(),
                                serviceMessage.getOrganisation().isNullOrganisationCode() ? "" : serviceMessage.getOrganisation().getOrganisationCode(),
                                serviceMessage.getOrganisation().isNullOrganisationName() ? "" : serviceMessage.getOrganisation().getOrganisationName(),
                                serviceMessage.getOrganisation().isNullOrganisationWebsiteUrl() ? "" : serviceMessage.getOrganisation().getOrganisationWebsiteUrl(),
                                serviceMessage.getOrganisation().isNullOrganisationAddressLatitude() ? 0.00 : serviceMessage.getOrganisation().getOrganisationAddressLatitude().doubleValue(),
                                serviceMessage.getOrganisation().isNullOrganisationAddressLongitude() ? 0.00 : serviceMessage.getOrganisation().getOrganisationAddressLongitude().doubleValue());

                        message.setOrganisation(organisation);
                        locationMessages.add(message);

                    }

                    // Nothing is written on this thread; saving happens on the main thread in
                    // onPostExecute.
                    return locationMessages;

                } catch (XlException e) {
                    e.printStackTrace();
                }
                return null;

            }

            // Executed on the UI thread once doInBackground completes
            @Override
            protected void onPostExecute(ArrayList<XlLocationMessage> result) {
                super.onPostExecute(result);

                // Three cases: a non-empty reply is merged into the message store; an empty reply
                // is passed on without touching storage; null from a failed send is replaced by
                // the stored messages matching the requested geofences.
                if (result != null) {

                    if (result.size() > 0) {

                        saveMessages(result);

                    }

                } else {

                    // This fallback reads the store file on the main thread and repeats the
                    // offline filter, so geofence listeners always receive a non-null list.
                    result = new ArrayList<>();
                    HashMap<String, ArrayList<XlLocationMessage>> lMessageStore = getMessageStore();
                    for (Map.Entry<String, ArrayList<XlLocationMessage>> entry : lMessageStore.entrySet()) {

                        ArrayList<XlLocationMessage> value = entry.getValue();

                        for (Geofence fence : geofenceCodes) {

                            for (XlLocationMessage locationMessage : value) {

                                if (locationMessage.getGeoFenceCode().equals(fence.getGeofenceCode())) {

                                    result.add(locationMessage);

                                }

                            }

                        }

                    }

                }

                // A copy: listeners unregister themselves from inside this callback.
                for (final XlOrganisationObtainLocationMessagesListener obtainLocationMessageListener : new ArrayList<>(_listenersObtainMessages)) {
                    try {
                        // Listeners get the requested geofences along with the messages so they
                        // can relate the result to their request.
                        final ArrayList<XlLocationMessage> finalResult = result;
                        obtainLocationMessageListener.onLocationMessagesForGeofenceObtained(finalResult, geofenceCodes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        };
        obtainLocationMessages.execute();
    }

    /**
     * Fetches a location map's segments, each an image plus the messages placed on it, and passes
     * them to every location-message listener; organisationCode must be non-null, and an empty
     * string leaves the organisation off the request.
     */
    public void loadLocationMap(final String locationMapCode, final String organisationCode) {

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, ArrayList<LocationMapSegment>> loadLocationMapSegments = new AsyncTask<Void, Void, ArrayList<LocationMapSegment>>() {
            @Override
            protected ArrayList<LocationMapSegment> doInBackground(Void... params) {

                LocationMessageControl_LoadLocationMapRequest locationMapRequest = new LocationMessageControl_LoadLocationMapRequest(_mapLibraryService.getConnection());
                locationMapRequest.setApplicationCode(_mapLibraryService.getApplicationCode());
                locationMapRequest.setDeviceCode(_mapLibraryService.getDeviceIdentifier());
                if (!organisationCode.isEmpty()) {
                    locationMapRequest.setOrganisationCode(organisationCode);
                }
                locationMapRequest.setLocationMapCode(locationMapCode);

                try {
                    LocationMessageControl_LoadLocationMapReply reply = locationMapRequest.send();

                    ArrayList<LocationMapSegment> segments = new ArrayList<>();

                    // Each segment's messages are converted first, then the segment is built from
                    // its name, its image hex string run through XlConversion.hexToByteArray, and
                    // that message list.
                    for (LocationMessageControl_LoadLocationMapReply.LocationMapSegment segment : reply.getLocationMap().getLocationMapSegments()) {

                        ArrayList<LocationMapMessage> messages = new ArrayList<>();
                        for (LocationMessageControl_LoadLocationMapReply.LocationMapMessage message : segment.getLocationMapMessages()) {

                            // The service geofence type maps CIRCLE to Circle and RECTANGLE to
                            // Rectangle; any other value becomes Beacon. A missing description
                            // becomes an empty string and each missing zone bound becomes 0.
                            messages.add(new LocationMapMessage(message.getDocumentCode(), message.getGeofenceCode(), message.getGeofenceType() == GeofenceType.CIRCLE ? MapGeofenceType.Circle : message.getGeofenceType() == GeofenceType.RECTANGLE ? MapGeofenceType.Rectangle : MapGeofenceType.Beacon, message.getLocationMessageCode(), message.isNullLocationMessageDescription() ? "" : message.getLocationMessageDescription(), message.getLocationMessageName(), message.getLocationMessageX().longValue(), message.getLocationMessageY().longValue(), message.isNullLocationMessageZoneXLeft() ? 0L : message.getLocationMessageZoneXLeft().longValue(), message.isNullLocationMessageZoneXRight() ? 0L : message.getLocationMessageZoneXRight().longValue(), message.isNullLocationMessageZoneYBottom() ? 0L : message.getLocationMessageZoneYBottom().longValue(), message.isNullLocationMessageZoneYTop() ? 0L : message.getLocationMessageZoneYTop().longValue()));

                        }
                        segments.add(new LocationMapSegment(segment.getLocationMapSegmentName(), XlConversion.hexToByteArray(segment.getLocationMapSegmentImage()), messages));

                    }
                    return segments;

                } catch (XlException e) {
                    e.printStackTrace();
                }
                // A failed send returns null, which listeners receive in onLocationMapLoaded.
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<LocationMapSegment> result) {
                super.onPostExecute(result);
                // A copy: listeners unregister themselves from inside this callback.
                for (final XlOrganisationObtainLocationMessagesListener obtainLocationMessageListener : new ArrayList<>(_listenersObtainMessages)) {
                    try {

                        // Each listener is called inside its own try, so an exception from one
                        // does not skip the others.
                        obtainLocationMessageListener.onLocationMapLoaded(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        loadLocationMapSegments.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    /**
     * Store downloaded messages in local storage
     *
     * @param messages Array with downloaded messages
     */
    private void saveMessages(ArrayList<XlLocationMessage> messages) {

        // The store maps organisation code to that organisation's message list; the whole map is
        // read, updated in memory and written back once at the end.
        HashMap<String, ArrayList<XlLocationMessage>> history = getMessageStore();
        for (XlLocationMessage message : messages) {

            // An existing message with the same id is replaced and the new copy goes to the end of
            // its list; e.g. {ORG1: [a, b]} plus a new b gives {ORG1: [a, b']}, while a message
            // for ORG2 adds {ORG2: [c]}.
            if (history.containsKey(message.getOrganisation().getOrganisationCode())) {

                ArrayList<XlLocationMessage> messagesOrg = history.get(message.getOrganisation().getOrganisationCode());
                XlLocationMessage existing = null;
                // If several stored messages share the id, only the last one found is removed
                // before the new copy is added.
                for (XlLocationMessage m : messagesOrg) {
                    if (m.getMessageId().equals(message.getMessageId())) {
                        existing = m;
                    }
                }
                if (existing != null) {
                    messagesOrg.remove(existing);
                }
                messagesOrg.add(message);
                history.put(message.getOrganisation().getOrganisationCode(), messagesOrg);

            } else {

                ArrayList<XlLocationMessage> messagesOrg = new ArrayList<>();
                messagesOrg.add(message);
                history.put(message.getOrganisation().getOrganisationCode(), messagesOrg);

            }

        }

        // One write covers the whole batch; a failure there is only logged by writeToFile.
        writeToFile(LOCAL_MESSAGES_STORE, history);

    }

    /**
     *  Remove all downloaded messages from local storage
     */
    public void removeAllMessages(){

        // Writing an empty map instead of deleting the file keeps fileExist true, so later reads
        // find an empty store rather than a missing one.
        HashMap<String, ArrayList<XlLocationMessage>> emptyList = new HashMap<>();
        writeToFile(LOCAL_MESSAGES_STORE, emptyList);

    }

    /**
     *  Remove organisation and belonging messages from local storage
     *
     *  @param organisationCode Organisation's code
     */
    public void removeOrganisationFromMessages(String organisationCode){

        HashMap<String, ArrayList<XlLocationMessage>> history = getMessageStore();
        // Removing an absent code changes nothing, but the file is rewritten either way.
        history.remove(organisationCode);
        writeToFile(LOCAL_MESSAGES_STORE, history);

    }

    /**
     *  Remove a single message from local storage
     *
     *  @param organisationCode Organisation's code
     *  @param messageId Message's ID
     */
    public void removeMessageFromOrganisation(String organisationCode, String messageId){
        HashMap<String, ArrayList<XlLocationMessage>> history = getMessageStore();
        // Replacing a value with put on a key already present is not a structural change, so the
        // walk over entrySet continues without a ConcurrentModificationException.
        for (Map.Entry<String, ArrayList<XlLocationMessage>> entry : history.entrySet()) {

            if(entry.getKey().equals(organisationCode)){

                ArrayList<XlLocationMessage> messages = entry.getValue();
                XlLocationMessage toRemove = null;
                for(XlLocationMessage message : messages){
                    if(message.getMessageId().equals(messageId)) {
                        toRemove = message;
                    }
                }
                // The store is written only when a message with that id was found; when several
                // share the id, only the last match is removed.
                if(toRemove != null){
                    messages.remove(toRemove);
                    history.put(organisationCode, messages);
                    writeToFile(LOCAL_MESSAGES_STORE, history);
                }

            }

        }
    }

    /**
     * @return All messages stored in local storage
     */
    public ArrayList<XlLocationMessage> getAllMessages() {
        HashMap<String, ArrayList<XlLocationMessage>> history = getMessageStore();
        ArrayList<XlLocationMessage> messages = new ArrayList<>();
        // Lists are concatenated in HashMap iteration order, which is not defined, so the order
        // across organisations may differ between calls.
        for (Map.Entry<String, ArrayList<XlLocationMessage>> entry : history.entrySet()) {
            messages.addAll(entry.getValue());
        }
        return messages;
    }

    /**
     * @param organisationCode Organisation's code
     *
     * @return All messages from organisation stored in local storage
     */
    public ArrayList<XlLocationMessage> getMessagesForOrganisation(String organisationCode) {
        HashMap<String, ArrayList<XlLocationMessage>> history = getMessageStore();
        for (Map.Entry<String, ArrayList<XlLocationMessage>> entry : history.entrySet()) {

            if(entry.getKey().equals(organisationCode)){
                // Returns the list from a freshly read store; changes to it are not saved unless
                // written back through another method.
                return entry.getValue();
            }

        }
        return new ArrayList<>();
    }

    /**
     * @return local storage
     */
    private HashMap<String, ArrayList<XlLocationMessage>> getMessageStore() {

        HashMap<String, ArrayList<XlLocationMessage>> history;
        // Any failure to turn the file into a map, including a null read or a wrong stored type,
        // yields an empty map, so callers never get null. The map is a new HashMap, but its lists
        // are the deserialised ones.
        if (fileExist(LOCAL_MESSAGES_STORE)) {
            try {
                history = new HashMap<>((HashMap<String, ArrayList<XlLocationMessage>>) readFromFile(LOCAL_MESSAGES_STORE));
            } catch (Exception e) {
                history = new HashMap<>();
            }
        } else {
            history = new HashMap<>();
        }
        return history;

    }
    
    /**
     * @return Messages in Inbox
     */
    public ArrayList<XlDocument> getInbox(){

        // processRemoteNotification(null) runs before each inbox read, which also means before
        // each addToInbox and removeFromInbox.
        _mapLibraryService.processRemoteNotification(null);

        try {

            if (fileExist(FILENAME_INBOX)) {

                // The stored list is returned as read; a cast failure lands in the catch below and
                // yields an empty list.
                return (ArrayList<XlDocument>) readFromFile(FILENAME_INBOX);

            } else {

                return new ArrayList<>();

            }

        } catch (Exception e) {

            return new ArrayList<>();

        }

    }

    /**
     *  Add document to inbox
     *
     *  @param xlDoc Document to add to inbox
     */
    public void addToInbox(XlDocument xlDoc){
        ArrayList<XlDocument> messages = getInbox();
        boolean exists = false;
        for(XlDocument doc : messages){

            // A document counts as present only when both its folder document id and folder
            // document object id match; the file is written only when a new document is appended.
            if(doc.getFolderDocumentId().equals(xlDoc.getFolderDocumentId()) && doc.getFolderDocumentObjectId().equals(xlDoc.getFolderDocumentObjectId())){

                exists = true;

            }

        }

        if(exists == false) {
            messages.add(xlDoc);
            writeToFile(FILENAME_INBOX, messages);
        }

    }

    /**
     *  Remove document with document id and document object id
     *
     * @param documentId Document's DocumentID
     */
    public void removeFromInbox(String documentId){
        ArrayList<XlDocument> messages = getInbox();
        boolean removed = false;
        // The explicit Iterator allows removing entries during the walk without a
        // ConcurrentModificationException.
        Iterator<XlDocument> iterator = messages.iterator();
        while (iterator.hasNext()) {
            XlDocument doc  = iterator.next();
            if(doc.getFolderDocumentId().equals(documentId) && doc.getFolderDocumentObjectId().equals(documentId)){

                iterator.remove();
                removed = true;

            }

        }

        if(removed) {

            // The file is rewritten only when at least one entry was removed.
            writeToFile(FILENAME_INBOX, messages);

        }

    }

    /**
     * Remove document by xlDocument, document id
     *
     * @param xlDoc Document to remove from inbox
     */
    public void removeFromInbox(XlDocument xlDoc){

        ArrayList<XlDocument> messages = getInbox();
        boolean removed = false;
        Iterator<XlDocument> iterator = messages.iterator();
        while (iterator.hasNext()) {
            XlDocument doc  = iterator.next();
            // Matching uses only the folder document id, so every inbox entry sharing it is
            // removed, whatever its object id.
            if(doc.getFolderDocumentId().equals(xlDoc.getFolderDocumentId())){

                iterator.remove();
                removed = true;

            }

        }

        if(removed) {

            writeToFile(FILENAME_INBOX, messages);

        }

    }

    /**
     * Save object to file
     *
     * @param filename Filename of the target file in application storage
     * @param object Object which will be written to file
     */
    private void writeToFile(String filename, Object object) {

        // No exception escapes: missing files, I/O errors and anything else are only logged under
        // the tag "XlError", so callers cannot tell a failed write from a successful one.
        try {
            FileOutputStream fos;
            // openFileOutput in MODE_PRIVATE replaces the whole file, so each write stores the
            // complete object rather than appending to it.
            if (_mapLibraryService != null) {
                fos = _mapLibraryService.openFileOutput(filename, Context.MODE_PRIVATE);
            } else {
                fos = _context.openFileOutput(filename, Context.MODE_PRIVATE);
            }

            // try-with-resources closes the object stream and the file stream even when
            // writeObject fails, e.g. on an object that is not Serializable.
            try (FileOutputStream out = fos; ObjectOutputStream os = new ObjectOutputStream(out)) {
                os.writeObject(object);
            }

        } catch (FileNotFoundException e) {
            Log.w("XlError", "Error: File Not Found " + filename);
        } catch (IOException e) {
            Log.w("XlError", "Error: IOException " + filename);
        } catch (Exception e) {
            Log.w("XlError", e.getMessage());
        }

    }

    /**
     * Read object from file
     *
     * @param filename Filename of the target file in application storage
     *
     * @return The stored object, or null when it could not be read
     */
    private Object readFromFile(String filename) {
        Object object = null;
        try {

            FileInputStream fis;
            if (_mapLibraryService != null) {
                fis = _mapLibraryService.openFileInput(filename);
            } else {
                fis = _context.openFileInput(filename);
            }

            // The file is read as one object; ClassNotFoundException and other unexpected failures
            // fall into the last catch and leave the result null.
            try (FileInputStream in = fis; ObjectInputStream is = new ObjectInputStream(in)) {
                object = is.readObject();
            }

        } catch (FileNotFoundException | StreamCorruptedException e) {
            // Missing or unreadable file: return null
        } catch (IOException e) {
            // Other I/O failures are logged with the file name, and null is still returned.
            Log.w("XlError", "Error: IOException " + filename);
        } catch (Exception e) {
            // Any other failure: return null
        }
        // null covers a missing, corrupt or unreadable file; callers in this class treat it as
        // empty.
        return object;
    }

    /**
     * Delete file from app storage
     *
     * @param filename Filename of the target file in application storage
     *
     */
    private void deleteFile(String filename) {

        // Only an existing file is looked up and deleted, using the same context choice as the
        // other file helpers.
        if (fileExist(filename)) {

            File f;
            if (_mapLibraryService != null) {
                f = _mapLibraryService.getFileStreamPath(filename);
            } else {
                f = _context.getFileStreamPath(filename);
            }
            f.delete();

        }

    }

    /**
     * Check if given file exits in app storage
     *
     * @param filename Filename of the target file in application storage
     *
     */
    private boolean fileExist(String filename) {

        File file;
        if (_mapLibraryService != null) {
            // getFileStreamPath resolves the name inside the app's private files directory, where
            // openFileOutput writes, so this check matches what readFromFile can open.
            file = _mapLibraryService.getFileStreamPath(filename);
        } else {
            file = _context.getFileStreamPath(filename);
        }
        return file.exists();

    }

    /**
     * Check if device is online
     */
    private boolean isOnline(){
        // Unlike the file helpers, this always uses _mapLibraryService, with no fallback to
        // _context.
        ConnectivityManager cm =
                (ConnectivityManager)_mapLibraryService.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Online means an active network exists and reports itself connected; no active network
        // counts as offline.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }


}
