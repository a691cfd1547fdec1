/*
 * Loads schedule data (timeslots, the regions of a timeslot's project and the remaining regions of
 * a project) in two steps. Any copy cached in a private app file goes to the registered listener
 * at once; then, when online and the copy is stale or a refresh is forced, the data is downloaded
 * again on AsyncTask's thread pool. Each download's onPostExecute stores the success time in the
 * SharedPreferences opened by the constructor and calls the listener for that query kind, or its
 * Failed method on error. Each query kind has one listener slot, so a listener must be registered
 * before querying and may be called twice for one query: once with the cache and once with new
 * data. Cached objects are stored with Java serialization through the private file helpers at the
 * end.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.wellenix.TravelAlert.ApplicationControl_ObtainUserReply;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainUserRequest;
import nl.wellenix.TravelAlert.ProjectZipCodeSyncMode;
import nl.wellenix.TravelAlert.ScheduleControl_ObtainUserInfoReply;
import nl.wellenix.TravelAlert.ScheduleControl_ObtainUserInfoRequest;
import nl.wellenix.TravelAlert.ScheduleControl_QueryProjectRemainingRegionsReply;
import nl.wellenix.TravelAlert.ScheduleControl_QueryProjectRemainingRegionsRequest;
import nl.wellenix.TravelAlert.ScheduleControl_QueryProjectTimeslotRegionsReply;
import nl.wellenix.TravelAlert.ScheduleControl_QueryProjectTimeslotRegionsRequest;
import nl.wellenix.TravelAlert.ScheduleControl_QueryTimeslotsReply;
import nl.wellenix.TravelAlert.ScheduleControl_QueryTimeslotsRequest;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFile;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManager;
import nl.wellenix.android.xlfinder.app.xlfilecontrol.XlFileManagerUpdateListener;

public class XlScheduleManager {

    /**
     * Base names of the cache files in app-private storage; the two region files append the zip
     * code region code or the project id, giving one file per code or project.
     */
    private final String FILENAME_TIMESLOTS = "XlTimeSlots";
    private final String FILENAME_PROJECTREGIONS = "XlProjectRegions";
    private final String FILENAME_PROJECTSELECTEDREGIONS = "XlProjectSelectedRegions";

    private MapLibraryManager _mapLibraryManager;
    private Context _context;
    private XlOrganisation _organisation;
    /**
     * Holds three last-success timestamps in epoch milliseconds, one key per query kind, each read
     * with a default of 0 so that a first run counts as stale.
     */
    private SharedPreferences _settings;
    /**
     * Each slot holds one listener, and registering another replaces it. Download callbacks read
     * the slot only when the download completes, so a listener unregistered before then gets no
     * callback.
     */
    private XlQueryTimeSlotsListener _xlQueryTimeSlotsListener;
    private XlQueryProjectRegionsListener _xlQueryProjectRegionsListener;
    private XlQueryProjectremainingRegionsListener _xlQueryProjectRemainingRegionsListener;
    /**
     * Inside the timeslot download a local map of the same name shadows this field, so that
     * download's user lookups are kept in the local map only.
     */
    private HashMap<String, TimeSlotResourceUser> _timeSlotResourceUsers;


    /**
     * Casts and stores the given object; an object that does not implement the interface raises a
     * ClassCastException naming the object and the required interface. Passing null casts without
     * error and clears the slot, the same as unregistering.
     */
    public void registerQueryTimeSlotsListener(Object listener) {
        try {
            _xlQueryTimeSlotsListener = (XlQueryTimeSlotsListener) listener;
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString()
                    + " must implement XlQueryTimeSlotsListener");
        }
    }

    public void unregisterQueryTimeSlotsListener() {
        _xlQueryTimeSlotsListener = null;
    }


    /**
     * Same cast-and-store rule as registerQueryTimeSlotsListener, for the project regions slot.
     */
    public void registerQueryProjectRegionsListener(Object listener) {
        try {
            _xlQueryProjectRegionsListener = (XlQueryProjectRegionsListener) listener;
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString()
                    + " must implement XlQueryProjectRegionsListener");
        }
    }

    public void unregisterQueryProjectRegionsListener() {
        _xlQueryProjectRegionsListener = null;
    }


    /**
     * Same cast-and-store rule as registerQueryTimeSlotsListener, for the remaining regions slot.
     */
    public void registerQueryProjectRemainingRegionsListener(Object listener) {
        try {
            _xlQueryProjectRemainingRegionsListener = (XlQueryProjectremainingRegionsListener) listener;
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString()
                    + " must implement XlQueryProjectremainingRegionsListener");
        }
    }

    public void unregisterQueryProjectRemainingRegionsListener() {
        _xlQueryProjectRemainingRegionsListener = null;
    }

    /**
     * These settings hold the time of the last successful download for each query kind.
     */
    public XlScheduleManager(MapLibraryManager mapLibraryManager, XlOrganisation organisation, Context context) {
        this._mapLibraryManager = mapLibraryManager;
        this._context = context;
        this._organisation = organisation;
        // All three timestamps live in this one preferences file, private to the app.
        this._settings = context.getSharedPreferences("XlScheduleManager", Context.MODE_PRIVATE);
    }

    /**
     * Reports cached timeslots at once unless forceRefresh is set, then, when online, downloads a
     * fresh list if the last success is over 60,000 ms old or a refresh is forced. Example: with a
     * success at time T and no forceRefresh, a call at T + 30,000 gives only the cache, while a
     * call at T + 61,000 gives the cache and then the download. Online inside the window with no
     * readable cache, no callback is made at all. Offline, Failed is called only when there is no
     * readable cache or a refresh was forced.
     */
    public void queryTimeSlots(final Date filterTimeSlotBeginDate, final Date filterTimeSlotEndDate, boolean forceRefresh) {
        // Eerst lees bestand uit en laat zien
        // Declare a temporary pointer before
        ArrayList<TimeSlot> xlTimeSlots = null;

        // A file that cannot be read or cast leaves xlTimeSlots null, and the offline branch then
        // treats it as having no cache.
        if (fileExist(FILENAME_TIMESLOTS)) {
            try {
                xlTimeSlots = (ArrayList<TimeSlot>) readFromFile(FILENAME_TIMESLOTS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With forceRefresh the cached list is held back, so the listener sees only the server
            // result or a failure.
            if (xlTimeSlots != null && forceRefresh == false && _xlQueryTimeSlotsListener != null) {
                _xlQueryTimeSlotsListener.onQueryTimeSlotsCompleted(xlTimeSlots);
            }
        }

// Anders update	ophalen data
        // Haal laatste datum op
        Long lastUpdateTimeStamp = new Date(_settings.getLong("LastUpdateTimeStamp", 0)).getTime();
        if (XlFinderApp.isOnline()) { // isOnline
            // Als laatste update meer dan 60 seconden heeft geleden dan doe download vanaf server
            if (new Date().getTime() > lastUpdateTimeStamp + 60000 || forceRefresh == true) {
                // doInBackground runs off the main thread and onPostExecute runs on it, so only
                // onPostExecute calls the listener and writes the timestamp. executeOnExecutor
                // with the thread pool lets this download run alongside the other query kinds'
                // downloads instead of queuing behind them on AsyncTask's serial default executor.
                new AsyncTask<Void, Void, ArrayList<TimeSlot>>() {

                    // actual download here - a background thread
                    @Override
                    protected ArrayList<TimeSlot> doInBackground(Void... params) {

                        // own _timeSlotResourceUsers for this download only
                        HashMap<String, TimeSlotResourceUser> _timeSlotResourceUsers = new HashMap<>();

                        ArrayList<TimeSlot> timeSlots = new ArrayList<>();

                        try {
                            ScheduleControl_QueryTimeslotsRequest request = new ScheduleControl_QueryTimeslotsRequest(_mapLibraryManager.getConnection());

                            request.setApplicationCode(_mapLibraryManager.getApplicationCode());
                            request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
                            request.setOrganisationCode(_organisation.getOrganisationCode());
                            request.setFilterTimeslotBeginDate(filterTimeSlotBeginDate);
                            request.setFilterTimeslotEndDate(filterTimeSlotEndDate);

                            ScheduleControl_QueryTimeslotsReply reply = request.send();
                            // Each reply timeslot becomes one TimeSlot: nullable text fields
                            // become empty strings while nullable coordinates stay null, so
                            // callers must check latitude and longitude for null.
                            for (ScheduleControl_QueryTimeslotsReply.Timeslot timeslot : reply.getTimeslots()) {
                                TimeSlot timeSlot = new TimeSlot(
                                        timeslot.isNullFolderId() ? "" : timeslot.getFolderId(),
                                        timeslot.getProjectId(),
                                        timeslot.getProjectName(),
                                        timeslot.getProjectZipCodeSyncMode(),
                                        timeslot.isNullRelationName() ? "" : timeslot.getRelationName(),
                                        timeslot.isNullTimeslotAddressCity() ? "" : timeslot.getTimeslotAddressCity(),
                                        timeslot.isNullTimeslotAddressHouseNumber() ? "" : timeslot.getTimeslotAddressHouseNumber(),
                                        timeslot.isNullTimeslotAddressLatitude() ? null : timeslot.getTimeslotAddressLatitude(),
                                        timeslot.isNullTimeslotAddressLongitude() ? null : timeslot.getTimeslotAddressLongitude(),
                                        timeslot.isNullTimeslotAddressPostalCode() ? "" : timeslot.getTimeslotAddressPostalCode(),
                                        timeslot.isNullTimeslotAddressStreet() ? "" : timeslot.getTimeslotAddressStreet(),
                                        timeslot.getTimeslotColor(),
                                        timeslot.getTimeslotDate(),
                                        timeslot.isNullTimeslotDescription() ? "" : timeslot.getTimeslotDescription(),
                                        timeslot.getTimeslotId(),
                                        timeslot.getTimeslotTimeFrom(),
                                        timeslot.getTimeslotTimeTo(),
                                        timeslot.isNullTimeslotZipCodeRegionCode() ? "" : timeslot.getTimeslotZipCodeRegionCode()
                                );

                                // Only house numbers, postal code and street are null-checked for
                                // regions; the other region fields are passed through as the reply
                                // gives them.
                                for (ScheduleControl_QueryTimeslotsReply.TimeslotRegion timeslotRegion : timeslot.getTimeslotRegions()) {
                                    TimeSlotRegion timeSlotRegion = new TimeSlotRegion(
                                            timeslotRegion.getRegionCity(),
                                            timeslotRegion.isNullRegionHouseNumbers() ? "" : timeslotRegion.getRegionHouseNumbers(),
                                            timeslotRegion.getRegionLatitude(),
                                            timeslotRegion.getRegionLongitude(),
                                            timeslotRegion.getRegionMunicipality(),
                                            timeslotRegion.isNullRegionPostalCode() ? "" : timeslotRegion.getRegionPostalCode(),
                                            timeslotRegion.getRegionProvince(),
                                            timeslotRegion.isNullRegionStreet() ? "" : timeslotRegion.getRegionStreet(),
                                            timeslotRegion.getRegionType());

                                    timeSlot.getTimeSlotRegions().add(timeSlotRegion);
                                }

                                for (ScheduleControl_QueryTimeslotsReply.TimeslotResource timeslotResource : timeslot.getTimeslotResources()) {
                                    TimeSlotResource timeSlotResource = new TimeSlotResource(
                                            timeslotResource.getTimeslotResourceId(),
                                            timeslotResource.getTimeslotResourceState(),
                                            timeslotResource.getTimeslotResourceUserId());

                                    // Maak juiste user aan
                                    if (_timeSlotResourceUsers.containsKey(timeslotResource.getTimeslotResourceUserId())) { // Is user al eerder aangemaakt, dan hergebruik deze.
                                        TimeSlotResourceUser timeSlotResourceUser = _timeSlotResourceUsers.get(timeslotResource.getTimeslotResourceUserId());
                                        timeSlotResource.setTimeSlotResourceUser(timeSlotResourceUser);
                                    } else { // Is user nog niet aangemaakt, dan nu maken en hergebruik.

                                        // A new user costs two blocking round trips: the schedule
                                        // service gives its code, display name and picture flag,
                                        // and the application service then gives its home
                                        // coordinates by user code.
                                        ScheduleControl_ObtainUserInfoRequest requesterUserInfo = new ScheduleControl_ObtainUserInfoRequest(_mapLibraryManager.getConnection());

                                        requesterUserInfo.setApplicationCode(_mapLibraryManager.getApplicationCode());
                                        requesterUserInfo.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
                                        requesterUserInfo.setOrganisationCode(_organisation.getOrganisationCode());
                                        requesterUserInfo.setTimeslotResourceUserId(timeslotResource.getTimeslotResourceUserId());

                                        ScheduleControl_ObtainUserInfoReply replyObtainUserInfo = requesterUserInfo.send();

                                        TimeSlotResourceUser timeSlotResourceUser = new TimeSlotResourceUser(replyObtainUserInfo.getUserCode(), replyObtainUserInfo.getUserDisplayName(), replyObtainUserInfo.getUserHasPicture());

                                        timeSlotResource.setTimeSlotResourceUser(timeSlotResourceUser);

                                        // Haal extra informatie op
                                        ApplicationControl_ObtainUserRequest requestUserinfo = new ApplicationControl_ObtainUserRequest(XlFinderApp.getMapLibraryManager().getConnection());

                                        requestUserinfo.setApplicationCode(XlFinderApp.getMapLibraryManager().getApplicationCode());
                                        requestUserinfo.setUserCode(replyObtainUserInfo.getUserCode());

                                        ApplicationControl_ObtainUserReply replyUserinfo = requestUserinfo.send();

                                        // Coordinates the server reports as null stay null on the
                                        // user object.
                                        timeSlotResourceUser.setUserAddressLatitude(replyUserinfo.isNullUserAddressLatitude() ? null : replyUserinfo.getUserAddressLatitude());
                                        timeSlotResourceUser.setUserAddressLongitude(replyUserinfo.isNullUserAddressLongitude() ? null : replyUserinfo.getUserAddressLongitude());

                                        // The user is cached only after both lookups succeed; if
                                        // either throws, the whole download ends in the catch
                                        // below and no file is written.
                                        _timeSlotResourceUsers.put(timeslotResource.getTimeslotResourceUserId(), timeSlotResourceUser);
                                    }
                                    timeSlot.getTimeSlotResources().add(timeSlotResource);
                                }

                                timeSlots.add(timeSlot);
                            }

                            // The file is written only after the list is fully built. writeToFile
                            // logs its own errors instead of throwing, so a failed write still
                            // returns the list to the listener.
                            writeToFile(FILENAME_TIMESLOTS, timeSlots);

                            return timeSlots;

                        } catch (Exception ex) {
                            // Any failure, including one in a nested user request, discards the
                            // partial list and yields null.
                            ex.printStackTrace();
                        }

                        return null;
                    }

                    //upon download complete
                    @Override
                    protected void onPostExecute(ArrayList<TimeSlot> result) {
                        super.onPostExecute(result);

                        // A null result leaves the stored timestamp at the last success, so a
                        // failed download does not start a new 60 second wait.
                        if (_xlQueryTimeSlotsListener != null) {
                            if (result == null) {
                                _xlQueryTimeSlotsListener.onQueryTimeSlotsFailed();
                            } else {
                                // The timestamp records when the result is delivered, not when the
                                // request was sent, and it is written only while a listener is
                                // registered.
                                _settings.edit().putLong("LastUpdateTimeStamp", new Date().getTime()).apply();
                                _xlQueryTimeSlotsListener.onQueryTimeSlotsCompleted(result);
                            }
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); //AsyncTask will run in parallel!
            }
            // No Online
        } else {
            if (xlTimeSlots == null || forceRefresh == true) {
                if (_xlQueryTimeSlotsListener != null) {
                    _xlQueryTimeSlotsListener.onQueryTimeSlotsFailed();
                }
            }
        }
    }

    /**
     * Same cache-then-server flow as queryTimeSlots, with one cache file per
     * timeslotZipCodeRegionCode. For example, code "A1" uses file "XlProjectRegionsA1". The 60
     * second window is a single setting for all codes. Without forceRefresh, a query for another
     * cached code within 60 seconds of any success gets only its cache.
     */
    public void queryProjectTimeSlotRegions(final boolean includeHouseNumbers, final String timeSlotId, final String timeslotZipCodeRegionCode, boolean forceRefresh) {
        // Eerst lees bestand uit en laat zien
        // Declare a temporary pointer before
        Project xlProject = null;

        // The cache key is the zip code region code, not timeSlotId, so timeslots sharing a region
        // code share one file, and a download for any of them overwrites it for all.
        if (fileExist(FILENAME_PROJECTREGIONS + timeslotZipCodeRegionCode)) {
            try {
                xlProject = (Project) readFromFile(FILENAME_PROJECTREGIONS + timeslotZipCodeRegionCode);

                // A cached project without a sync mode gets REGION, the mode this method's
                // downloads always set; this happens even when forceRefresh later holds the copy
                // back.
                if (xlProject.getProjectZipCodeSyncMode() == null) {
                    xlProject.setProjectZipCodeSyncMode(ProjectZipCodeSyncMode.REGION);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (xlProject != null) {
                if (forceRefresh == false) {
                    if (_xlQueryProjectRegionsListener != null) {
                        _xlQueryProjectRegionsListener.onQueryProjectRegionsCompleted(xlProject);
                    }
                }
            }
        }

        // Anders update ophalen data

        // Haal laatste datum op
        Long lastUpdateTimeStamp = new Date(_settings.getLong("LastUpdateTimeStampProjectRegions",0)).getTime();
        if (XlFinderApp.isOnline()) { // isOnline
            // Als laatste update==0 of meer dan 60 seconden heeft geleden dan doe download vanaf server
            if (xlProject == null || new Date().getTime() > lastUpdateTimeStamp + 60000 || forceRefresh == true) {
                // Copied into a final local so the anonymous task can read the cached copy.
                final Project finalXlProject = xlProject;
                new AsyncTask<Void,Void,Project>() {

                    // actual download here - a background thread
                    @Override
                    protected Project doInBackground(Void... params) {

                        Project project = null;
                        try {
                            ScheduleControl_QueryProjectTimeslotRegionsRequest request = new ScheduleControl_QueryProjectTimeslotRegionsRequest(_mapLibraryManager.getConnection());

                            request.setApplicationCode(_mapLibraryManager.getApplicationCode());
                            request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
                            request.setOrganisationCode(_organisation.getOrganisationCode());
                            request.setTimeslotId(timeSlotId);
                            request.setIncludeHouseNumbers(includeHouseNumbers);

                            // With a cached copy, its server timestamp is sent along; without one,
                            // no timestamp is set on the request.
                            if(finalXlProject != null) {
                                request.setLastUpdateTimestamp(finalXlProject.getLastUpdateTimeStamp());
                            }

                            ScheduleControl_QueryProjectTimeslotRegionsReply reply = request.send();

                            // An empty region list returns the cached project unchanged and leaves
                            // the file as it was. With no cache that value is null, so the case is
                            // reported as a failure.
                            if (reply.getRegions().size() == 0) {
                                return finalXlProject;
                            }

                            ArrayList<ProjectRegion> projectRegions = new ArrayList<>();
                            ArrayList<ProjectRegionHouseNumber> projectRegionHouseNumbers;
                            for (ScheduleControl_QueryProjectTimeslotRegionsReply.Region region : reply.getRegions()) {
                                ProjectRegion projectRegion = new ProjectRegion(
                                        region.getRegionCity(),
                                        region.getRegionId(),
                                        region.getRegionLatitude(),
                                        region.getRegionLongitude(),
                                        region.getRegionMunicipality(),
                                        region.isNullRegionPostalCode() ? "" : region.getRegionPostalCode(),
                                        region.isNullRegionProvince() ? "" : region.getRegionProvince(),
                                        region.isNullRegionStreet() ? "" : region.getRegionStreet(),
                                        region.getRegionType());

                                projectRegionHouseNumbers = new ArrayList<>();
                                for (ScheduleControl_QueryProjectTimeslotRegionsReply.RegionHouseNumber regionHouseNumber : region.getRegionHouseNumbers()) {
                                    projectRegionHouseNumbers.add(new ProjectRegionHouseNumber(regionHouseNumber.getRegionHouseNumber(), regionHouseNumber.getRegionLatitude(), regionHouseNumber.getRegionLongitude()));
                                }

                                projectRegion.setProjectRegionHouseNumbers(projectRegionHouseNumbers);

                                projectRegions.add(projectRegion);
                            }

                            // The project is rebuilt only from this reply rather than merged with
                            // the cached regions, and it keeps the reply's server timestamp for
                            // the next request.
                            project = new Project(timeSlotId, "", reply.getLastUpdateTimestamp(),
                                    reply.getRegionBoundingRadius(), reply.getRegionCenterLatitude(),
                                    reply.getRegionCenterLongitude(), ProjectZipCodeSyncMode.REGION);

                            project.setProjectRegions(projectRegions);

                            writeToFile(FILENAME_PROJECTREGIONS + timeslotZipCodeRegionCode, project);

                        } catch (Exception ex) {
                            // Any exception while requesting or building is turned into null
                            // without logging, and onPostExecute reports it as a failure.
                            return null;
                        }

                        return project;
                    }

                    //upon download complete
                    @Override
                    protected void onPostExecute(Project result) {
                        super.onPostExecute(result);

                        if (_xlQueryProjectRegionsListener != null) {
                            if (result == null) {
                                _xlQueryProjectRegionsListener.onQueryProjectRegionsFailed();
                            } else {
                                _settings.edit().putLong("LastUpdateTimeStampProjectRegions", new Date().getTime()).apply();
                                _xlQueryProjectRegionsListener.onQueryProjectRegionsCompleted(result);
                            }
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        // No Online
        } else {
            if (xlProject == null || forceRefresh == true) {
                if (_xlQueryProjectRegionsListener != null) {
                    _xlQueryProjectRegionsListener.onQueryProjectRegionsFailed();
                }
            }
        }
    }

    /**
     * Always hands the cached copy to the listener first, since there is no forceRefresh. With a
     * cache it downloads at most once an hour: 3,600,000 ms is 60 minutes since the last success of
     * any project. Without a cache it downloads inside the hour too. Offline, no failure callback is
     * made, even when there is no cache.
     */
    public void queryServerProjectRemainingRegions(final boolean includeHouseNumbers, final String projectId) {
        Project xlProject = null;

        // Kijk eerst wat er lokaal op schijf bestaat
        if (fileExist(FILENAME_PROJECTSELECTEDREGIONS + projectId)) {
            try {
                xlProject = (Project) readFromFile(FILENAME_PROJECTSELECTEDREGIONS + projectId);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (xlProject != null) {
                if (_xlQueryProjectRemainingRegionsListener != null) {
                    _xlQueryProjectRemainingRegionsListener.onQueryProjectRemainingRegionsCompleted(xlProject);
                }
            }
        }

        // Haal laatste datum op
        Long lastUpdateTimeStampProjectRemainingRegions = new Date(_settings.getLong("LastUpdateTimeStampProjectRemainingRegions", 0)).getTime();
        if (XlFinderApp.isOnline() && (xlProject == null || new Date().getTime() > lastUpdateTimeStampProjectRemainingRegions + 3600000)) { // isOnline
            // Als laatste update==0 of meer dan een uur geleden is dan doe download vanaf server
            final Project finalXlProject = xlProject;
            new AsyncTask<Void,Void,Project>() {

                // actual download here - a background thread
                @Override
                protected Project doInBackground(Void... params) {

                    Project project = null;
                    ArrayList<ProjectRegion> projectRegions = new ArrayList<>();

                    try {
                        ScheduleControl_QueryProjectRemainingRegionsRequest request = new ScheduleControl_QueryProjectRemainingRegionsRequest(_mapLibraryManager.getConnection());

                        request.setApplicationCode(_mapLibraryManager.getApplicationCode());
                        request.setDeviceCode(_mapLibraryManager.getDeviceIdentifier());
                        request.setOrganisationCode(_organisation.getOrganisationCode());
                        request.setProjectId(projectId);
                        request.setIncludeHouseNumbers(includeHouseNumbers);

                        ScheduleControl_QueryProjectRemainingRegionsReply reply = request.send();

                        boolean isAllRegionsUsed;
                        ArrayList<ProjectRegionHouseNumber> projectRegionHouseNumbers;

                        for (ScheduleControl_QueryProjectRemainingRegionsReply.Region region : reply.getRegions()) {

                            // Stays true only when this region id is absent from the cached
                            // project; with no cache, every region stays true.
                            isAllRegionsUsed = true;

                            // Kijk of een lokale versie bestaat
                            if (finalXlProject != null) {
                                // Zo ja, kijk of de huidige region bestaat in de lokale versie van projectregions
                                for (ProjectRegion projectRegion : finalXlProject.getProjectRegions()) {
                                    if (projectRegion.getRegionId().equals(region.getRegionId())) {
                                        isAllRegionsUsed = false;
                                        break;
                                    }
                                }
                            }

                            ProjectRegion projectRegion = new ProjectRegion(
                                    region.getRegionCity(),
                                    region.getRegionId(),
                                    region.getRegionLatitude(),
                                    region.getRegionLongitude(),
                                    region.getRegionMunicipality(),
                                    region.isNullRegionPostalCode() ? "" : region.getRegionPostalCode(),
                                    region.isNullRegionProvince() ? "" : region.getRegionProvince(),
                                    region.isNullRegionStreet() ? "" : region.getRegionStreet(),
                                    region.getRegionType());

                            projectRegionHouseNumbers = new ArrayList<>();
                            for (ScheduleControl_QueryProjectRemainingRegionsReply.RegionHouseNumber regionHouseNumber : region.getRegionHouseNumbers()) {
                                projectRegionHouseNumbers.add(new ProjectRegionHouseNumber(regionHouseNumber.getRegionHouseNumber(), regionHouseNumber.getRegionLatitude(), regionHouseNumber.getRegionLongitude()));
                            }

                            // Regions missing from the cached copy get regionUsed 1, and regions
                            // already cached are left at the ProjectRegion default. For example,
                            // cached ids r1, r2 and reply ids r1, r3 mark only r3.
                            if (isAllRegionsUsed) {
                                projectRegion.setRegionUsed(1);
                            }

                            projectRegion.setProjectRegionHouseNumbers(projectRegionHouseNumbers);

                            projectRegions.add(projectRegion);
                        }

                        // The rebuilt project has no server timestamp, zero center and radius, and
                        // sync mode SELECTION. It replaces the cached file, so regions found only
                        // in the old cache, and the cached regions' own regionUsed values, are
                        // dropped.
                        project = new Project("",projectId, null, 0.0, 0.0, 0.0, ProjectZipCodeSyncMode.SELECTION);
                        project.setProjectRegions(projectRegions);

                        writeToFile(FILENAME_PROJECTSELECTEDREGIONS + projectId, project);

                    } catch (Exception ex) {
                        return null;
                    }

                    return project;
                }

                //upon download complete
                @Override
                protected void onPostExecute(Project result) {
                    super.onPostExecute(result);

                    if (_xlQueryProjectRemainingRegionsListener != null) {
                        if (result == null) {
                            _xlQueryProjectRemainingRegionsListener.onQueryProjectRemainingRegionsFailed();
                        } else {
                            _settings.edit().putLong("LastUpdateTimeStampProjectRemainingRegions",new Date().getTime()).apply();
                            _xlQueryProjectRemainingRegionsListener.onQueryProjectRemainingRegionsCompleted(result);
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Delegates unchanged, so it follows the hourly rule and the offline behaviour of
     * queryServerProjectRemainingRegions.
     */
    public void queryProjectRemainingRegions(boolean includeHouseNumbers, String projectId) {
        queryServerProjectRemainingRegions(includeHouseNumbers, projectId);
    }

    /**
     * Overwrites the per-project file the remaining-regions query reads, so that query's immediate
     * cached callback and its regionUsed marking are based on this project.
     */
    public void writeProjectRemaingRegions(String projectId,Project project) {
        writeToFile(FILENAME_PROJECTSELECTEDREGIONS + projectId, project);
    }

    /**
     * For each distinct folder among the timeslots, asks the file manager for that folder's files.
     * When a folder's list arrives, loads every document that has no stored copy or a lower
     * version number. For example, a file at version 3 against a stored document at version 2 is
     * loaded again, while 3 against 3 is not.
     */
    private void queryTimeSlotDocuments(ArrayList<TimeSlot> timeSlots) {
        XlFileManager xlFileManager = new XlFileManager(_mapLibraryManager, _organisation.getOrganisationCode(), _context);
        // The listener is registered before any QueryFiles call, so it is in place for every
        // folder result.
        xlFileManager.registerFileUpdateListener(new XlFileManagerUpdateListener() {
            @Override
            public void onQueryFilesReady(ArrayList<XlFile> xlFiles, String folderId) {
                XlDocumentManager xlDocumentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), _organisation.getOrganisationCode());
                ArrayList<String> xlFileCodes = new ArrayList<String>();

                for (XlFile xlFile : xlFiles) {
                    if (xlFile.getFileType().equals(XlFile.FileType.Document)) {
                        // haal versievan document uit db op basis van het file. Heeft het document geen of een andere versie, dan toevoegen aan download
                        XlDocument xlDocument = xlDocumentManager.getDocument(xlFile.getFileCode(), xlFile.getFolderId());
                        if (xlDocument== null || xlDocument.getdocumentVersionNumber() < xlFile.getFileVersionNumber()) {
                            xlFileCodes.add(xlFile.getFileCode());
                        }
                    }
                }

                // LoadDocuments is called only when at least one document needs loading, and once
                // per folder result.
                if (xlFileCodes.size() > 0) {
                    xlDocumentManager.LoadDocuments(xlFileCodes, folderId);
                }
            }
            @Override
            public void onFileDownloaded(boolean Succeeded, XlFile xlFile) {
            }
            @Override
            public void onFileRead() {
            }
        });

        // The map serves as a set of folder ids, so each folder is queried once even when many
        // timeslots share it.
        HashMap<String, String> folderIds = new HashMap<>();
        for (TimeSlot timeSlot : timeSlots) {
            if (!folderIds.containsKey(timeSlot.getFolderId())) {
                folderIds.put(timeSlot.getFolderId(), timeSlot.getFolderId());
            }
        }

        for (Map.Entry<String, String> entry : folderIds.entrySet()) {
            xlFileManager.QueryFiles(entry.getKey().toString());
        }
    }

    /**
     * Serializes the whole object graph, so every class reachable from the object must be
     * Serializable. MODE_PRIVATE replaces any existing file of that name. Errors are only logged,
     * never thrown to the caller.
     */
    private void writeToFile(String fileName, Object object) {
        try (FileOutputStream fos = XlFinderApp.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(object);
            oos.close();
        }
        catch (FileNotFoundException e) {
            Log.w("XlError", "Error: File Not Found " + fileName);
        } catch (IOException e) {
            Log.w("XlError","Error: IOException " + fileName);
        } catch (Exception ex) {
            Log.w("XlError", ex.getMessage());
        }
    }

    /**
     * Returns null on any failure, so callers test for null rather than catching. Missing and
     * corrupt files and other exceptions are silent; only other IOExceptions are logged.
     */
    private Object readFromFile(String fileName) {

        Object data = null;

        try (FileInputStream fis = XlFinderApp.getContext().openFileInput(fileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {

            data = ois.readObject();

            ois.close();
        } catch (FileNotFoundException | StreamCorruptedException e) {
            // Kon bestand niet vinden/lezen of dit is corrupt
        } catch (IOException e) {
            Log.w("XlError", "Error: IOException " + fileName);
        } catch (Exception ex) {
            // Overige fouten: geen data teruggeven
        }

        return data;
    }

    /**
     * getFileStreamPath points into the private files directory used by openFileOutput and
     * openFileInput, so this checks the cache files written above.
     */
    private boolean fileExist(String fileName){
        return XlFinderApp.getContext().getFileStreamPath(fileName).exists();
    }

    /**
     * Callbacks come on the main thread from onPostExecute. The Completed callback can also run
     * synchronously inside the query call with the cached copy, before any download result.
     */
    public interface XlQueryProjectremainingRegionsListener {
        void onQueryProjectRemainingRegionsCompleted(Project project);

        void onQueryProjectRemainingRegionsFailed();
    }

    /**
     * Same timing as the remaining-regions listener: a cached Completed call can come inside
     * queryProjectTimeSlotRegions, and download results come later from onPostExecute.
     */
    public interface XlQueryProjectRegionsListener {
        void onQueryProjectRegionsCompleted(Project project);

        void onQueryProjectRegionsFailed();
    }

    /**
     * onQueryTimeSlotsCompleted can be called twice for one query, first with the cached list and
     * then with the downloaded one.
     */
    public interface XlQueryTimeSlotsListener {
        void onQueryTimeSlotsCompleted(ArrayList<TimeSlot> timeSlots);

        void onQueryTimeSlotsFailed();
    }
}
