/*
 * Runs the start-up loading screen. It waits for app status messages, reads the organisation, then
 * runs a chain of asynchronous queries (time slots, project regions, folders, folder documents,
 * documents) and finally downloads the media those documents reference before opening
 * MainActivity. Each step is started from the previous step's listener callback, so callbacks fix
 * the order, not sequential code. Every callback and finished download stamps _lastSaveTime, and
 * the checkLastSaveTime runnable polls it each second to open MainActivity when no step has
 * reported for too long.
 */
package nl.wellenix.android.xlfinder.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nl.wellenix.TravelAlert.DocumentLanguage;
import nl.wellenix.TravelAlert.ProjectZipCodeSyncMode;
import nl.wellenix.android.map.XlHelper;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManagerListener;
import nl.wellenix.android.xlfinder.BuildConfig;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.GooglePlayServices;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolder;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocument;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentListener;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentManager;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlFolderDocumentVersion;
import nl.wellenix.android.xlfinder.app.xlfoldercontrol.XlSearchProperty;
import nl.wellenix.android.xlfinder.app.xlschedule.Project;
import nl.wellenix.android.xlfinder.app.xlschedule.TimeSlot;
import nl.wellenix.android.xlfinder.app.xlschedule.XlScheduleManager;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

/**
 * Acts as the listener for the organisation, folder-document and document managers built in
 * messageHandler, so those managers call back into the methods below.
 */
public class LoadActivity extends Activity implements XlOrganisationManagerListener, XlFolderDocumentListener, onXlDocumentManagerUpdateListener {
    /**
     * Set in onCreate only when online; used both as Context and as the listener passed to the
     * managers.
     */
    private Activity _activity;
    private AsyncTask _asyncTask;
    /**
     * Keyed by element or background-image id, valued by the download URL; keys stop the same
     * media from being fetched twice, and each download removes its key, so an empty map means the
     * download phase is over.
     */
    private HashMap<String, String> _mediaToLoad = new HashMap<>();
    /**
     * These managers are created in messageHandler when login succeeds and stay null until then,
     * so any callback that uses them must come after that message.
     */
    private XlFolderDocumentManager _folderDocumentManager;
    private XlOrganisationManager _organisationManager;
    private XlDocumentManager _documentManager;
    private XlScheduleManager _xlScheduleManager;
    /**
     * The messageHandler registered with XlFinderApp in onCreate; it removes itself on login
     * success, on manager start without login, or on login failure while offline.
     */
    private Handler handler;
    private ArrayList<XlFolder> _folders;

    /**
     * Time of the last progress; reset by each callback and download, read by checkLastSaveTime to
     * measure idleness.
     */
    private Date _lastSaveTime;

    /**
     * Folder ids from the whole folder tree, with key equal to value, filled by
     * getDocumentFolders; it is never cleared, so ids accumulate across calls.
     */
    private HashMap<String, String> _queryDocumentsToDo = new HashMap<>();

    private long teller = 0;

    /**
     * Main-thread handler that drives the checkLastSaveTime polling, separate from handler, which
     * receives app messages.
     */
    private Handler _handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        if (!XlFinderApp.isOnline()) {
            Toast.makeText(getApplicationContext(), R.string.internet_required, Toast.LENGTH_LONG).show();
            finish();
        } else {
            _activity = this;
            handler = new messageHandler();

            XlFinderApp.addHandler(handler);

            // The Firebase instance token is only written to the debug log; a failed lookup is
            // logged as a warning and does not stop loading.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                Log.w("XL-INFO", "getInstanceId failed", task.getException());
                                return;
                            }
                            // Get new Instance ID token
                            String token = task.getResult().getToken();
                            Log.d("XL-INFO", "Firebase token: " + token);
                        }
                    });

            // GooglePlayServices.RegisterGMS runs off the main thread; the Boolean result is never
            // read.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    GooglePlayServices.RegisterGMS(_activity);
                    return true;
                }
            }.execute();
        }
    }

    @Override
    public void onOrganisationWithCodeReceived(XlOrganisation organisation) {
        if (organisation == null) {
            Intent mainIntent = new Intent(_activity, MainActivity.class);
            finish();
            startActivity(mainIntent);
        } else {
            _lastSaveTime = new Date();
            // First watchdog tick after one second; checkLastSaveTime then reschedules itself
            // every second until it fires or is removed.
            _handler.postDelayed(checkLastSaveTime, 1000);

            XlHelper.writeToFile("Organisation", organisation, getApplicationContext());
            _xlScheduleManager = new XlScheduleManager(XlFinderApp.getMapLibraryManager(), organisation, _activity.getApplicationContext());
            queryTimeSlot();
        }
    }

    /**
     * Asks for time slots from seven days before now to four weeks after; for a day D the window
     * runs from D minus 7 days to D plus 28 days. On success the slots drive the project-region
     * steps; on failure those steps are skipped and folder loading starts directly.
     */
    private void queryTimeSlot() {

        DateTime TimeNow = new DateTime(DateTime.now());
        DateTime From = TimeNow.minusDays(7);
        DateTime To = TimeNow.plusWeeks(4);


        _xlScheduleManager.registerQueryTimeSlotsListener(new XlScheduleManager.XlQueryTimeSlotsListener() {
            @Override
            public void onQueryTimeSlotsCompleted(ArrayList<TimeSlot> timeSlots) {
                _lastSaveTime = new Date();
                queryTimeSlotsProjects(timeSlots);
            }

            @Override
            public void onQueryTimeSlotsFailed() {
                _lastSaveTime = new Date();
                // Same folder query as queryTimeSlotsFinished, but without the per-folder document
                // queries for time-slot folders.
                _folderDocumentManager.queryFolders(new ArrayList<String>(), 999, false, false);
            }
        });
        _xlScheduleManager.queryTimeSlots(From.toDate(), To.toDate(), true);
    }

    /**
     * Sorts the slots three ways: every distinct folder id, projects with zip-code sync mode
     * REGION, and projects with mode SELECTION. Projects are keyed by project id, so when several
     * slots share a project only the last slot seen is kept.
     */
    private void queryTimeSlotsProjects(ArrayList<TimeSlot> timeSlots) {

        HashMap<String, String> regionsToDownload = new HashMap<>();
        HashMap<String, TimeSlot> regionsToDownloadForUpdate = new HashMap<>();
        HashMap<String, TimeSlot> regionsToDownloadForSelection = new HashMap<>();

        // Loop through all Timeslots
        for (TimeSlot timeslot : timeSlots) {
            // The folder id is both key and value, so each folder appears once.
            if (!regionsToDownload.containsKey(timeslot.getFolderId())) {
                regionsToDownload.put(timeslot.getFolderId(), timeslot.getFolderId());
            }
            if (timeslot.getProjectZipCodeSyncMode().equals(ProjectZipCodeSyncMode.REGION)) {
                regionsToDownloadForUpdate.put(timeslot.getProjectId(), timeslot);
            }
            if (timeslot.getProjectZipCodeSyncMode().equals(ProjectZipCodeSyncMode.SELECTION)) {
                regionsToDownloadForSelection.put(timeslot.getProjectId(), timeslot);
            }
        }

        // The REGION step runs first and hands over to the SELECTION step, which hands over to
        // queryTimeSlotsFinished. Example: slot A in REGION mode and slot B in SELECTION mode run
        // getProjectZipCodes for A and then getProjectSelectionRegions for B; with only B the
        // first step is skipped; with neither, folders load directly.
        if (regionsToDownloadForUpdate.size() > 0) {
            getProjectZipCodes(regionsToDownloadForUpdate, regionsToDownload, regionsToDownloadForSelection);
        } else if (regionsToDownloadForSelection.size() > 0) {
            getProjectSelectionRegions(regionsToDownloadForSelection, regionsToDownload);
        } else queryTimeSlotsFinished(regionsToDownload);
    }

    /**
     * Issues one region query per REGION project and counts the answers down in temp, a copy, so
     * the map being iterated is never changed. A new listener is registered with the schedule
     * manager on every pass, and each listener removes the key of the entry it was created for.
     */
    private void getProjectZipCodes(HashMap<String, TimeSlot> regionsToDownloadForUpdate, final HashMap<String, String> regionsToDownload, final HashMap<String, TimeSlot> regionsToDownloadForSelection) {
        final HashMap<String, TimeSlot> temp = new HashMap<>(regionsToDownloadForUpdate);
        // Loop through all Timeslots
        for (Map.Entry<String, TimeSlot> timeSlotEntry : regionsToDownloadForUpdate.entrySet()) {
            _xlScheduleManager.registerQueryProjectRegionsListener(new XlScheduleManager.XlQueryProjectRegionsListener() {
                @Override
                public void onQueryProjectRegionsCompleted(Project Project) {
                    _lastSaveTime = new Date();
                    temp.remove(timeSlotEntry.getKey());
                    // Only the callback that empties temp continues, so the next step starts once
                    // per batch even though every query reports separately.
                    if (temp.size() == 0) {
                        if (regionsToDownloadForSelection.size() > 0) {
                            getProjectSelectionRegions(regionsToDownloadForSelection, regionsToDownload);
                        } else queryTimeSlotsFinished(regionsToDownload);
                    }
                }

                @Override
                public void onQueryProjectRegionsFailed() {
                    _lastSaveTime = new Date();
                    // A failed project counts as done, so one failing query does not stall the
                    // chain.
                    temp.remove(timeSlotEntry.getKey());
                    if (temp.size() == 0) {
                        if (regionsToDownloadForSelection.size() > 0) {
                            getProjectSelectionRegions(regionsToDownloadForSelection, regionsToDownload);
                        } else queryTimeSlotsFinished(regionsToDownload);
                    }
                }
            });
            // Each query uses the slot's time-slot id and its zip-code region code.
            _xlScheduleManager.queryProjectTimeSlotRegions(false, timeSlotEntry.getValue().getTimeSlotId(), timeSlotEntry.getValue().getTimeSlotZipCodeRegionCode(), true);
        }
    }

    /**
     * Same countdown pattern as getProjectZipCodes for SELECTION projects, querying remaining
     * regions by project id (the map key); the callback that empties temp runs
     * queryTimeSlotsFinished.
     */
    private void getProjectSelectionRegions(HashMap<String, TimeSlot> regionsToDownloadForSelection, final HashMap<String, String> regionsToDownload) {
        final HashMap<String, TimeSlot> temp = new HashMap<>(regionsToDownloadForSelection);
        // Loop through all Timeslots
        for (Map.Entry<String, TimeSlot> timeSlotEntry : regionsToDownloadForSelection.entrySet()) {
            _xlScheduleManager.registerQueryProjectRemainingRegionsListener(new XlScheduleManager.XlQueryProjectremainingRegionsListener() {
                @Override
                public void onQueryProjectRemainingRegionsCompleted(Project Project) {
                    _lastSaveTime = new Date();
                    temp.remove(timeSlotEntry.getKey());
                    if (temp.size() == 0) {
                        queryTimeSlotsFinished(regionsToDownload);
                    }
                }

                @Override
                public void onQueryProjectRemainingRegionsFailed() {
                    _lastSaveTime = new Date();
                    temp.remove(timeSlotEntry.getKey());
                    if (temp.size() == 0) {
                        queryTimeSlotsFinished(regionsToDownload);
                    }
                }
            });
            _xlScheduleManager.queryProjectRemainingRegions(false, timeSlotEntry.getKey().toString());
        }
    }

    /**
     * Starts a document query for each time-slot folder on its own new XlFolderDocumentManager,
     * which gets no listener here, so their results are not waited for. It then asks the shared
     * _folderDocumentManager for the folders, the manager this activity listens to.
     */
    private void queryTimeSlotsFinished(HashMap<String, String> regionsToDownload) {
        for (String folderId : regionsToDownload.values()) {
            XlFolderDocumentManager xlFolderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), _activity);
            ArrayList<String> tempStrings = new ArrayList<>();
            tempStrings.add(folderId);
            xlFolderDocumentManager.queryDocuments(tempStrings, true);
        }
        _lastSaveTime = new Date();
        _folderDocumentManager.queryFolders(new ArrayList<String>(), 999, false, false);
    }

    @Override
    public void queryDocumentsReady(boolean success) {

    }

    @Override
    public void onQueryFoldersReady(ArrayList<XlFolder> xlFolders) {
        _lastSaveTime = new Date();

        _folders = xlFolders;
        ArrayList<String> tempStrings = new ArrayList<>();
        getDocumentFolders(xlFolders);

        XlFolderDocumentManager xlFolderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), _activity);

        for (String folderId : _queryDocumentsToDo.values()) {
            ArrayList<String> tempStrings2 = new ArrayList<>();
            tempStrings2.add(folderId);
            xlFolderDocumentManager.queryDocuments(tempStrings2, true);
        }

        // Starts empty; getFolderIdForPreloading fills it and also returns it.
        ArrayList<String> tempStrings2 = new ArrayList<>();

        _lastSaveTime = new Date();
        tempStrings2 = getFolderIdForPreloading(xlFolders, tempStrings2);

        _folderDocumentManager.queryDocuments(tempStrings2, true);
    }

    /**
     * Depth-first walk over folders and their subfolders; for a root R with children A and B,
     * where B holds C, it adds R, A, B and C. A repeated id is kept once because the map is keyed
     * by id.
     */
    private void getDocumentFolders(ArrayList<XlFolder> xlFolders) {
        for (XlFolder folder : xlFolders) {
            if (!(_queryDocumentsToDo.containsKey(folder.getFolderId()))) {
                _queryDocumentsToDo.put(folder.getFolderId(), folder.getFolderId());
            }
            if (folder.getFolders().size() > 0) {
                getDocumentFolders(folder.getFolders());
            }
        }
    }

    @Override
    public void queryDocumentTypesReady(boolean success) {

    }

    @Override
    public void onQueryDocumentsReady(ArrayList<XlFolderDocument> xlFolderDocuments, ArrayList<XlSearchProperty> searchProperties) {
        Log.d("XL-INFO", "onQueryDocumentsReady");
        //Set last save date
        _lastSaveTime = new Date();

        ArrayList<String> tempstrings = new ArrayList<>();

        for (XlFolderDocument document : xlFolderDocuments) {
            // This local shadows the field and records the list size before the language checks,
            // so the check after them can tell whether any branch added the id.
            int teller = tempstrings.size();

            // An empty device language accepts every document.
            if (Locale.getDefault().getLanguage().isEmpty()) {
                tempstrings.add(document.getFolderDocumentId());
            } else if (Locale.getDefault().getLanguage().equals("nl") && document.getDocumentLanguage().equals(DocumentLanguage.DUTCH) || document.getDocumentLanguage().equals(DocumentLanguage.DUTCHBELGIAN)) {
                tempstrings.add(document.getFolderDocumentId());
            } else if (Locale.getDefault().getLanguage().equals("en") && document.getDocumentLanguage().equals(DocumentLanguage.ENGLISH) || document.getDocumentLanguage().equals(DocumentLanguage.ENGLISHGB) || document.getDocumentLanguage().equals(DocumentLanguage.ENGLISHUSA)) {
                tempstrings.add(document.getFolderDocumentId());
            } else if (Locale.getDefault().getLanguage().equals("pt") && document.getDocumentLanguage().equals(DocumentLanguage.PORTUGUESE) || document.getDocumentLanguage().equals(DocumentLanguage.PORTUGUESEBRAZILIAN)) {
                tempstrings.add(document.getFolderDocumentId());
            } else if (Locale.getDefault().getLanguage().equals("fr") && document.getDocumentLanguage().equals(DocumentLanguage.FRENCH)) {
                tempstrings.add(document.getFolderDocumentId());
            } else if (Locale.getDefault().getLanguage().equals("de") && document.getDocumentLanguage().equals(DocumentLanguage.GERMAN)) {
                tempstrings.add(document.getFolderDocumentId());
            } else if (Locale.getDefault().getLanguage().equals("it") && document.getDocumentLanguage().equals(DocumentLanguage.ITALIAN)) {
                tempstrings.add(document.getFolderDocumentId());
            } else if (Locale.getDefault().getLanguage().equals("ru") && document.getDocumentLanguage().equals(DocumentLanguage.RUSSIAN)) {
                tempstrings.add(document.getFolderDocumentId());
            } else if (Locale.getDefault().getLanguage().equals("es") && document.getDocumentLanguage().equals(DocumentLanguage.SPANISH)) {
                tempstrings.add(document.getFolderDocumentId());
            }
            // When no branch added the id it is added anyway, so every document is requested
            // exactly once.
            if (tempstrings.size() == teller) tempstrings.add(document.getFolderDocumentId());
        }
        //Load Documents
        _documentManager.LoadDocuments(tempstrings, "", true);
    }

    @Override
    public void updateDocumentsReady(boolean success) {

    }

    /**
     * Recursively picks folders of type Advertisements, Organisation or Root, plus any whose type
     * is flagged for preloading, appending each id once to the given list, which is changed in
     * place and returned. Example: a Root folder R with an Advertisements child A and a plain
     * child P gives [R, A]; P joins only if isFolderTypePreloadDocuments is true for it.
     */
    private ArrayList<String> getFolderIdForPreloading(ArrayList<XlFolder> folders, ArrayList<String> folderId) {
        for (XlFolder folder : folders) {
            if (folder.getFolderTypeCode().equals("Advertisements") && !(folderId.contains(folder.getFolderId())))
                folderId.add(folder.getFolderId());
            if (folder.getFolderTypeCode().equals("Organisation") && !(folderId.contains(folder.getFolderId())))
                folderId.add(folder.getFolderId());
            if (folder.getFolderTypeCode().equals("Root") && !(folderId.contains(folder.getFolderId())))
                folderId.add(folder.getFolderId());
            if (folder.isFolderTypePreloadDocuments() && !(folderId.contains(folder.getFolderId())))
                folderId.add(folder.getFolderId());

            if (folder.getFolders().size() > 0) {
                // The recursive call returns the same list, so ids from deeper levels accumulate
                // in one list.
                folderId = getFolderIdForPreloading(folder.getFolders(), folderId);
            }
        }
        return folderId;
    }

    @Override
    public void onQueryDocumentVersionsReady(ArrayList<XlFolderDocumentVersion> xlFolderDocumentVersion) {

    }

    @Override
    public void loadDocumentsReady(boolean success, View v, RecyclerView.ViewHolder viewHolder, ArrayList<String> tempstrings) {

    }

    @Override
    public void loadDocumentsReady(boolean success, View v, ArrayList<String> tempstrings) {
        //Set last save date
        _lastSaveTime = new Date();

        Log.d("XL-INFO", "loadDocumentsReady");

        // Fill list with all media to download
        for (String documentId : tempstrings) {

            XlDocument xlDocument = _documentManager.getDocument(documentId);

            // Ids the document manager cannot resolve are skipped.
            if (xlDocument != null) {
                // An AppImages document is serialized whole into the private file AppImages; a
                // later document of that type overwrites it, and failures are only printed.
                if (xlDocument.getDocumentTypeCode().equals("AppImages")) {
                    try {
                        FileOutputStream fileOutputStream = XlFinderApp.getContext().openFileOutput(
                                "AppImages", Context.MODE_PRIVATE);
                        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                        objectOutputStream.writeObject(xlDocument);
                        objectOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (xlDocument != null) {
                for (XlDocumentTopic documentTopic : xlDocument.getDocumentTopics()) {
                    // Check for background image
                    if (documentTopic.getDocumentTopicBackGroundImageId() != null && !documentTopic.getDocumentTopicBackGroundImageId().isEmpty()) {
                        _mediaToLoad.put(documentTopic.getDocumentTopicBackGroundImageId(), "http"
                                + "://" + XlFinderApp.getMapLibraryManager().getConnection().getHostAddress()
                                + "/scripts/amwebconnector.dll/~services/Documents/?&DocumentTopicBackgroundImageId=" + documentTopic.getDocumentTopicBackGroundImageId()
                        );
                    }
                    // Load topic elements
                    for (XlDocumentElement documentElement : documentTopic.getdocumentElements()) {
                        // The element id comes from its ElementId property; if there are several,
                        // the last one wins, and elements without one are skipped.
                        String stringElementId = "";
                        for (XlDocumentProperty documentProperty : documentElement.getdocumentProperties()) {
                            if (documentProperty.getdocumentPropertyCode().equals("ElementId")) {
                                stringElementId = documentProperty.getdocumentPropertyValue();
                            }
                        }
                        if (!stringElementId.isEmpty()) {

                            // Build the media URL for the element type
                            String fileExtension = "";

                            if (documentElement.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Image)) {
                                fileExtension = "http"
                                        + "://" + XlFinderApp.getMapLibraryManager().getConnection().getHostAddress()
                                        + "/scripts/amwebconnector.dll/~services/Documents/?&DocumentElementId=" + stringElementId;
                            } else if (documentElement.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Audio)) {
                                fileExtension = "http"
                                        + "://" + XlFinderApp.getMapLibraryManager().getConnection().getHostAddress()
                                        + "/scripts/amwebconnector.dll/~services/Documents/?&DocumentElementAudioId=" + stringElementId;
                            } else if (documentElement.getdocumentElementType().equals(XlDocumentElementType.XlDocumentElementType_Video)) {
                                fileExtension = "http"
                                        + "://" + XlFinderApp.getMapLibraryManager().getConnection().getHostAddress()
                                        + "/scripts/amwebconnector.dll/~services/Documents/?&DocumentElementVideoId=" + stringElementId;
                            }

                            // containsKey keeps the first URL stored for an element id, unlike the
                            // background-image put above.
                            if (!fileExtension.isEmpty() && !_mediaToLoad.containsKey(stringElementId)) {
                                _mediaToLoad.put(stringElementId, fileExtension);
                            }
                        }
                    }
                }
            }

        }

        // Bound to the looper of the thread that calls loadDocumentsReady, so the switch to
        // MainActivity runs there and not on a download thread.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Stop saving timeout timer
                _handler.removeCallbacks(checkLastSaveTime);

                Intent mainIntent = new Intent(_activity, MainActivity.class);
                finish();
                startActivity(mainIntent);
            }
        };

        // The loop runs over a copy because download threads remove keys from _mediaToLoad while
        // this loop is still starting threads. With no media found no thread starts and the
        // runnable is never posted; the idle watchdog then opens MainActivity.
        HashMap<String, String> xlMediaTemp = new HashMap<String, String>();
        xlMediaTemp.putAll(_mediaToLoad);
        Log.d("XL-INFO", "Start loading media");
        for (final Map.Entry entry : xlMediaTemp.entrySet()) {
            // Each media item is downloaded on its own new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    FileOutputStream stream = null;
                    try {
                        Log.d("XL-INFO", "Loading: " + entry.getValue());
                        // Download the file
                        URLConnection connection = new URL(entry.getValue().toString()).openConnection();
                        // Only connecting is limited to 15 seconds (15000 ms); no read timeout is
                        // set here.
                        connection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(15));
                        in = connection.getInputStream();
                        BufferedInputStream reader = new BufferedInputStream(in);

                        // Copy buffer of 1024 * 32 = 32768 bytes.
                        byte[] buffer = new byte[1024 * 32];
                        String fileName = "XlMedia-";
                        // Element images and topic backgrounds are stored as XlImage-<id>, audio
                        // and video as XlMedia-<id>, in the app's private files directory.
                        if (entry.getValue().toString().contains("DocumentElementId") || entry.getValue().toString().contains("DocumentTopicBackgroundImageId")) {
                            fileName = "XlImage-";
                        }

                        File file = new File(_activity.getFileStreamPath(fileName+entry.getKey()).getAbsolutePath());
                        Log.d("XL-INFO", "FILE: " + file.getAbsolutePath());
                        stream = new FileOutputStream(file);
                        int read;
                        while ((read = reader.read(buffer)) != -1) {
                            stream.write(buffer, 0, read);
                        }
                        stream.flush();
                    } catch (Exception e) {
                        // A failed download is only printed; the item still counts as done below,
                        // so it does not hold back the switch to MainActivity, but its file may be
                        // missing or partial.
                        e.printStackTrace();
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    //Set last save date
                    _lastSaveTime = new Date();

                    // Removal and size check share one lock, so only the thread that removes the
                    // last key sees an empty map and posts the runnable.
                    synchronized (_mediaToLoad) {
                        _mediaToLoad.remove(entry.getKey());
                        Log.d("XL-Loader", "" + _mediaToLoad.size());

                        if (_mediaToLoad.size() == 0) {
                            handler.post(runnable);
                        }
                    }
                }
            }).start();
        }

    }

    /**
     * Handles app-wide status messages sent to handlers registered with XlFinderApp; the manager
     * outcome messages decide between loading, the login screen and closing.
     */
    class messageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {

                case XlFinderApp.GCM_REGISTRATION_DONE:
                    // Starts the map library manager once GMS registration is reported done.
                    XlFinderApp.initMapLibraryManager();
                    break;
                case XlFinderApp.MAPLIBRARYMANAGER_LOGIN_SUCCESSFULL:
                    // Unregisters first so later app messages stop reaching this screen, then
                    // builds the managers, registers this activity as their listener and reads the
                    // organisation for the app's organisation code.
                    XlFinderApp.removeHandler(handler);

                    _organisationManager = new XlOrganisationManager(_activity, XlFinderApp.getMapLibraryManager().getMapLibService());

                    // This is the only folder-document manager whose callbacks reach this
                    // activity; the ones created per query elsewhere get no listener.
                    _folderDocumentManager = new XlFolderDocumentManager(XlFinderApp.getMapLibraryManager(), XlFinderApp.getOrganisationCode(), _activity);

                    _organisationManager.registerOrganisationListener(_activity);

                    _folderDocumentManager.registerFolderManagerListener(_activity);

                    _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), XlFinderApp.getOrganisationCode());
                    _documentManager.registerLoadDocumentsListener(_activity);

                    _organisationManager.readOrganisation(XlFinderApp.getOrganisationCode());
                    break;
                case XlFinderApp.MAPLIBRARYMANAGER_STARTED:
                    XlFinderApp.removeHandler(handler);
                    // A started manager without login sends the user to LoginActivity instead of
                    // loading.
                    Intent loginIntent = new Intent(_activity, LoginActivity.class);
                    startActivity(loginIntent);
                    finish();
                    break;
                case XlFinderApp.MAPLIBRARYMANAGER_LOGIN_FAILURE:
                    // A login failure closes the screen only when offline; while online the
                    // handler stays registered and waits for further messages.
                    if(!XlFinderApp.isOnline()){
                        XlFinderApp.removeHandler(handler);
                        finish();
                    }
                    break;
            }
            super.handleMessage(message);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onOrganisationCodeValidityChecked(String organisationCode, Boolean codeValidity) {

    }

    // Opens the main screen once loading has been idle for longer than the configured wait time
    private Runnable checkLastSaveTime = new Runnable() {
        @Override
        public void run() {
            Date now = new Date();

            DateTime start = new DateTime(_lastSaveTime);
            DateTime end = new DateTime(now);

            // Whole seconds since the last progress stamp.
            int secondsBetweenDates = Seconds.secondsBetween(start, end).getSeconds();

            // The comparison is strict: with a WaitTimeloadScreen of 30, a stamp 31 seconds old
            // fires, while one 30 seconds old polls again.
            if (secondsBetweenDates > BuildConfig.WaitTimeloadScreen.intValue()) {
                // Stop saving timeout timer
                _handler.removeCallbacks(checkLastSaveTime);
                // Sets AppLoadingFinished to true in the default shared preferences; the path that
                // opens MainActivity after all media finish does not set this flag.
                PreferenceManager.getDefaultSharedPreferences(_activity.getApplicationContext()).edit().putBoolean("AppLoadingFinished", true).apply();

                Intent mainIntent = new Intent(_activity, MainActivity.class);
                finish();
                startActivity(mainIntent);
            } else {
                // Not idle long enough yet, so check again in one second.
                _handler.postDelayed(checkLastSaveTime, 1000);
            }
        }
    };
}
