/*
 * Keeps a map of geofences fetched from the server, tests each new location against them, and
 * queues entry, exit and first-fix triggers that are sent to the server on background threads.
 * obtainGeofences loads the geofences, persists them and runs checkGeofencesState with the last
 * location. checkGeofencesState updates each geofence's state, queues triggers through addTrigger
 * and then calls checkTriggers, which drops triggers older than an hour and hands the rest to
 * triggerGeofence. The geofence map and trigger list are shared between the caller's thread and
 * worker threads, and both are changed under this object's monitor in the synchronized methods and
 * worker blocks. Failed sends or fetches go through processException, which retries at once and
 * then holds off further retries until nextUploadTime.
 */
package nl.wellenix.android.map;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import nl.wellenix.TravelAlert.GeofenceControlInterface;
import nl.wellenix.TravelAlert.GeofenceControl_ObtainGeofencesReply;
import nl.wellenix.TravelAlert.GeofenceControl_ObtainGeofencesRequest;
import nl.wellenix.TravelAlert.GeofenceControl_TriggerGeofenceRequest;
import nl.wellenix.TravelAlert.GeofenceTriggerType;
import nl.wellenix.TravelAlert.GeofenceType;
import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.TravelAlert.TravelAlertConnection;
import nl.wellenix.android.map.enums.MapGeofenceState;
import nl.wellenix.android.map.xlbeacon.BeaconListenerService;

public class MapGeofenceManager {
    private static final String TAG = "MapGeofenceManager";

    /**
     * Geofences keyed by geofence code. A fetched geofence replaces an earlier one with the same
     * code, and in this class only obtainGeofences adds entries.
     */
    private HashMap<String, MapGeofence> geofences = new HashMap<String, MapGeofence>();

    /**
     * Triggers waiting to be sent. A trigger is out of this list while its send thread runs, and
     * it is put back if the send fails.
     */
    private ArrayList<MapGeofenceTrigger> triggers = new ArrayList<MapGeofenceTrigger>();
    /**
     * Last location passed to checkGeofencesState, kept so obtainGeofences can recheck states
     * right after loading. It is null until the first location arrives.
     */
    private XlGeoCoordinateM location = null;

    private Context context;
    private MapConnectionManager connection;
    private MapTraceManager traceManager;
    /**
     * End of the current retry window set by processException. Null means no failure has been
     * handled yet, so the next failure is retried at once.
     */
    private Calendar nextUploadTime = null;

    public MapGeofenceManager(Context context, MapConnectionManager connection, MapTraceManager traceManager) {
        this.context = context;
        this.traceManager = traceManager;
        this.connection = connection;
    }

    /**
     * True only when the code is a key of the geofence map, so it is false for every code until
     * obtainGeofences has stored geofences.
     */
    public boolean validGeofenceCode(String geofenceCode){
        return geofences.containsKey(geofenceCode);
    }

    /**
     * Runs each geofence through a three-state machine and queues a trigger on each change: None
     * becomes Inside (ACTIVATED) or Outside, Outside to Inside gives ENTERED, and Inside to
     * Outside gives LEFT. Staying in the same state queues nothing.
     */
    public synchronized void checkGeofencesState(XlGeoCoordinateM location) {
        this.location = location;
        // The location is stored before this check, so an early return on an empty map still
        // leaves it for the recheck that obtainGeofences runs after loading.
        if (this.location == null || this.geofences.isEmpty()) {
            return;
        }

        for (Iterator<String> i = this.geofences.keySet().iterator(); i.hasNext(); ) {
            MapGeofence gfc = this.geofences.get(i.next());
            // First test against the rectangle spanned by the minimum and maximum coordinates.
            // Every type uses it, and for circles it works as a quick filter before the distance
            // test.
            boolean inside = location.boundedWithin(gfc.getMinimumCoordinate(), gfc.getMaximumCoordinate());
            // if inside, double-check with circle
            if (inside && GeofenceType.CIRCLE.equals(gfc.getType())) {
                // A circle counts as inside only when the location is strictly closer than the
                // center distance. With a center distance of 100, a location exactly 100 away is
                // outside.
                double distance = gfc.getCenterCoordinate().distanceToCoordinate(location);
                if (distance < gfc.getCenterDistance()) {
                    inside = true;
                }
                else {
                    inside = false;
                }
            }

            if(MapLibraryConfig.isVerboseLogging()){
                if (inside) traceManager.logTrace(TAG, " Inside geofence: " + gfc.getGeofenceCode(), TraceType.INFORMATION);
            }

            // Only state changes queue a trigger, so repeated locations inside the same geofence
            // send nothing more.
            switch (gfc.getState()) {
                // First evaluation of this geofence. Starting inside is reported as ACTIVATED
                // rather than ENTERED, while starting outside is recorded silently so that a later
                // entry gives ENTERED.
                case None:
                    if (inside) {
                        gfc.setState(MapGeofenceState.Inside);
                        if(MapLibraryConfig.isVerboseLogging()){
                            traceManager.logTrace(TAG, "----- Started in geofence: ", TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "GeofenceCode: " + gfc.getGeofenceCode(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "CenterDistance: " + gfc.getCenterDistance(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "CenterCoordinate: " + gfc.getCenterCoordinate().getLatitude() + " " + gfc.getCenterCoordinate().getLongitude(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "MinCoordinate: " + gfc.getMinimumCoordinate().getLatitude() + " " + gfc.getMinimumCoordinate().getLongitude(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "MaxCoordinate: " + gfc.getMaximumCoordinate().getLatitude() + " " + gfc.getMaximumCoordinate().getLongitude(), TraceType.INFORMATION);
                        }

                        addTrigger(gfc.getGeofenceCode(), GeofenceTriggerType.ACTIVATED);
                    }
                    else {
                        gfc.setState(MapGeofenceState.Outside);
                    }
                    break;
                // Leaving gives LEFT; staying inside does nothing.
                case Inside:
                    if (!inside) {
                        gfc.setState(MapGeofenceState.Outside);
                        if(MapLibraryConfig.isVerboseLogging()){
                            traceManager.logTrace(TAG, "----- Exited geofence: ", TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "GeofenceCode: " + gfc.getGeofenceCode(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "CenterDistance: " + gfc.getCenterDistance(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "CenterCoordinate: " + gfc.getCenterCoordinate().getLatitude() + " " + gfc.getCenterCoordinate().getLongitude(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "MinCoordinate: " + gfc.getMinimumCoordinate().getLatitude() + " " + gfc.getMinimumCoordinate().getLongitude(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "MaxCoordinate: " + gfc.getMaximumCoordinate().getLatitude() + " " + gfc.getMaximumCoordinate().getLongitude(), TraceType.INFORMATION);
                        }

                        addTrigger(gfc.getGeofenceCode(), GeofenceTriggerType.LEFT);
                    }
                    break;
                case Outside:
                    if (inside) {
                        gfc.setState(MapGeofenceState.Inside);
                        if(MapLibraryConfig.isVerboseLogging()){
                            traceManager.logTrace(TAG, "----- Entered geofence: ", TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "GeofenceCode: " + gfc.getGeofenceCode(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "CenterDistance: " + gfc.getCenterDistance(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "CenterCoordinate: " + gfc.getCenterCoordinate().getLatitude() + " " + gfc.getCenterCoordinate().getLongitude(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "MinCoordinate: " + gfc.getMinimumCoordinate().getLatitude() + " " + gfc.getMinimumCoordinate().getLongitude(), TraceType.INFORMATION);
                            traceManager.logTrace(TAG, "MaxCoordinate: " + gfc.getMaximumCoordinate().getLatitude() + " " + gfc.getMaximumCoordinate().getLongitude(), TraceType.INFORMATION);
                        }

                        addTrigger(gfc.getGeofenceCode(), GeofenceTriggerType.ENTERED);
                    }
                    break;
            }
        }

        // Make sure we save the state in the library configuration
        MapLibraryConfig.setGeofences(this.geofences);
        // The map, with the states just updated, is persisted on every call that gets past the
        // early return, even when no state changed.
        MapLibraryConfig.persistState(context);

        // Runs after all geofences are checked, so every trigger queued in this pass is sent in
        // the same round.
        checkTriggers();
    }

    /**
     * Appends without checking for duplicates, so the same code and type can be queued several
     * times. Sending waits until checkTriggers runs next.
     */
    public synchronized void addTrigger(String geofenceCode, GeofenceTriggerType gtt) {
        MapGeofenceTrigger trigger = new MapGeofenceTrigger(geofenceCode, gtt);
        triggers.add(trigger);
    }

    /**
     * Prunes the queue and then starts one send thread per remaining trigger. A trigger is kept
     * only while its trigger date plus one hour is after now: one dated 59 minutes back is kept,
     * and one dated 60 or more minutes back is dropped. Triggers whose send is still running are
     * not in the list, so they are neither pruned nor sent twice.
     */
    public synchronized void checkTriggers() {
        Calendar cal = Calendar.getInstance();

        ArrayList<MapGeofenceTrigger> updatedTriggers = new ArrayList<MapGeofenceTrigger>();
        Calendar date;
        for (MapGeofenceTrigger trigger : new ArrayList<MapGeofenceTrigger>(triggers)) {
            date = trigger.getTriggerDate();
            date.add(Calendar.HOUR, 1);
            if (date.after(cal)) {
                updatedTriggers.add(trigger);
            }
        }
        // The list is swapped for a new one holding only the kept triggers. This happens under the
        // lock, so the removes and re-adds of send threads always act on the current list.
        triggers = updatedTriggers;

        // Copies: the sending threads remove their trigger from the list while it is walked.
        for (MapGeofenceTrigger trigger : new ArrayList<MapGeofenceTrigger>(triggers)) {
            triggerGeofence(trigger);
        }
    }

    /**
     * Sends one trigger on a new thread. It leaves the queue while it is sent, so a later
     * checkTriggers does not send it again meanwhile. On failure it is queued again and
     * processException may resend it through checkTriggers.
     */
    public void triggerGeofence(final MapGeofenceTrigger geofenceTrigger) {
        final MapGeofenceManager geofenceManager = this;
        new Thread(new Runnable(){
            public void run() {
                // Remove trigger from the list; when it is gone, another thread sends or sent it
                synchronized (geofenceManager) {
                    if (!triggers.remove(geofenceTrigger))
                        return;
                }
                // The network send runs outside the lock, so other synchronized calls are not held
                // up by it.
                try {
                    // Verify the application code
                    if (MapLibraryConfig.getApplicationCode() == null || MapLibraryConfig.getApplicationCode().isEmpty()) {
                        // Throw an exception that we are not ready yet to use the library
                        throw new Exception("Empty application code");
                    }

                    // A new request is built for each send from the connection manager's
                    // connection, with the application and device codes read from the library
                    // configuration at send time.
                    TravelAlertConnection connection = geofenceManager.connection.getConnection();
                    GeofenceControlInterface innerSubsystem = new GeofenceControlInterface(connection);
                    GeofenceControl_TriggerGeofenceRequest request = innerSubsystem.createTriggerGeofenceRequest();
                    request.setApplicationCode(MapLibraryConfig.getApplicationCode());
                    request.setDeviceCode(MapLibraryConfig.getDeviceCode());
                    request.setGeofenceCode(geofenceTrigger.getGeofenceCode());
                    request.setGeofenceTriggerType(geofenceTrigger.getTriggerType());
                    request.send();

                }
                catch (Exception e) {
                    synchronized (geofenceManager) {
                        // Re-queued under the lock before processException runs, so a retry
                        // through checkTriggers finds it in the list. It keeps its trigger date,
                        // so it still falls out of the one-hour window in time.
                        triggers.add(geofenceTrigger);
                    }
                    // Passes false because the beacon flag only matters for the obtainGeofences
                    // retry.
                    processException("triggerGeofence", e, false);
                }
            }
        }).start();
    }

    /**
     * Fetches the geofence list on a new thread and merges it into the map. Each geofence is built
     * with its nested module, function and property overrides and then stored under its code.
     * Geofences absent from the reply stay in the map. Failures go to processException, which may
     * run this again with the same flag.
     */
    public void obtainGeofences(final boolean startBeaconManager) {
        final MapGeofenceManager geofenceManager = this;
        new Thread(new Runnable(){
            public void run() {
                try {
                    // Verify the application code
                    if (MapLibraryConfig.getApplicationCode() == null || MapLibraryConfig.getApplicationCode().isEmpty()) {
                        // Throw an exception that we are not ready yet to use the library
                        throw new Exception("Empty application code");
                    }

                    TravelAlertConnection connection = geofenceManager.connection.getConnection();
                    GeofenceControlInterface innerSubsystem = new GeofenceControlInterface(connection);
                    GeofenceControl_ObtainGeofencesRequest request = innerSubsystem.createObtainGeofencesRequest();
                    request.setApplicationCode(MapLibraryConfig.getApplicationCode());
                    request.setDeviceCode(MapLibraryConfig.getDeviceCode());
                    // Blocking network call on the worker thread; the reply carries every geofence
                    // together with its overrides.
                    GeofenceControl_ObtainGeofencesReply reply = request.send();

                    // Loop through the configured geofences and store them in a collection
                    MapGeofence geofence;
                    MapGeofenceModule module;
                    ArrayList<MapGeofenceModule> modules;
                    MapGeofenceFunction function;
                    ArrayList<MapGeofenceFunction> functions;
                    MapGeofenceProperty property;
                    ArrayList<MapGeofenceProperty> properties;
                    // Geofences are stored one by one, so a failure midway leaves the earlier ones
                    // in the map and skips the persisting and the state check below.
                    for (Iterator<GeofenceControl_ObtainGeofencesReply.Geofence> i = reply.getGeofences().iterator(); i.hasNext(); ) {
                        GeofenceControl_ObtainGeofencesReply.Geofence rGeofence = i.next();
                        modules = new ArrayList<MapGeofenceModule>();

                        rGeofence.getGeofenceTriggerMode();

                        // The coordinates get 0 as their third value; only latitude and longitude
                        // come from the reply.
                        geofence = new MapGeofence(rGeofence.getGeofenceCode(),
                                rGeofence.getGeofenceType(),
                                rGeofence.getGeofenceTriggerMode(),
                                rGeofence.getGeofenceCenterDistance(),
                                new XlGeoCoordinateM(rGeofence.getGeofenceCenterLatitude().doubleValue(), rGeofence.getGeofenceCenterLongitude().doubleValue(), 0f),
                                new XlGeoCoordinateM(rGeofence.getGeofenceMinimumLatitude().doubleValue(), rGeofence.getGeofenceMinimumLongitude().doubleValue(), 0f),
                                new XlGeoCoordinateM(rGeofence.getGeofenceMaximumLatitude().doubleValue(), rGeofence.getGeofenceMaximumLongitude().doubleValue(), 0f)
                        );

                        // Process module overrides
                        for (Iterator<GeofenceControl_ObtainGeofencesReply.ModuleOverride> m = rGeofence.getModuleOverrides().iterator(); m.hasNext(); ) {
                            GeofenceControl_ObtainGeofencesReply.ModuleOverride rModule = m.next();

                            // The three nested levels mirror the reply: module overrides hold
                            // function overrides, which hold property code and value pairs. An
                            // empty override list yields an empty list, never null.
                            module = new MapGeofenceModule(rModule.getModuleCode());
                            functions = new ArrayList<MapGeofenceFunction>();
                            for (Iterator<GeofenceControl_ObtainGeofencesReply.FunctionOverride> f = rModule.getFunctionOverrides().iterator(); f.hasNext(); ) {
                                GeofenceControl_ObtainGeofencesReply.FunctionOverride rFunction = f.next();

                                function = new MapGeofenceFunction(rFunction.getFunctionCode());
                                properties = new ArrayList<MapGeofenceProperty>();
                                for (Iterator<GeofenceControl_ObtainGeofencesReply.PropertyOverride> p = rFunction.getPropertyOverrides().iterator(); p.hasNext(); ) {
                                    GeofenceControl_ObtainGeofencesReply.PropertyOverride rProperty = p.next();

                                    property = new MapGeofenceProperty(rProperty.getPropertyCode(), rProperty.getPropertyValue());
                                    properties.add(property);
                                }
                                function.setProperties(properties);
                                functions.add(function);
                            }
                            module.setFunctions(functions);
                            modules.add(module);
                        }
                        geofence.setModules(modules);
                        // Each put takes the lock so it cannot interleave with checkGeofencesState
                        // walking the map on another thread.
                        synchronized (geofenceManager) {
                            geofences.put(geofence.getGeofenceCode(), geofence);
                        }
                    }

                    // Store geofences in the library configuration
                    MapLibraryConfig.setGeofences(geofences);
                    // Mark the profile as dirty
                    MapLibraryConfig.profileIsDirty = true;
                    MapLibraryConfig.persistState(context);

                    // After the optional service start, the last stored location is checked
                    // against the refreshed map. If no location has arrived yet, that call returns
                    // at once.
                    if (startBeaconManager) {
                        // Make sure the BeaconManager is running when it should
                        Intent beaconListenerService = new Intent(context, BeaconListenerService.class);
                        context.startService(beaconListenerService);
                    }

                    // Check the state of the geofences immediately
                    checkGeofencesState(location);
                }
                catch (Exception e) {
                    processException("obtainGeofences", e, startBeaconManager);
                }
            }
        }).start();
    }

    /**
     * Throttles retries. A failure is retried at once only when no window is open, and that retry
     * opens a new window. Failures inside the window, including the retry's own failure, are not
     * retried again.
     */
    public void processException(String method, Exception e, boolean startBeaconManager){
        if(this.nextUploadTime == null || (this.nextUploadTime != null && nextUploadTime.before(Calendar.getInstance()))){
            this.nextUploadTime = Calendar.getInstance();

            // Set the next upload time based on the communication threshold
            int updateInterval =  MapLibraryConfig.getCommunicationThreshold()/1000/60;
            // The threshold is reduced to whole minutes, as if it were in milliseconds. With unit
            // M the window is that many minutes, at least 1; otherwise the same number is added as
            // seconds, at least 60. For example, 300000 gives 5: five minutes with M, or 60
            // seconds otherwise since 5 is below 60. 7200000 gives 120, meaning 120 minutes or 120
            // seconds.
            if(MapLibraryConfig.getIntervalUnit().equals("M")){
                updateInterval = updateInterval < 1 ? 1 : updateInterval;
                nextUploadTime.add(Calendar.MINUTE, updateInterval);
            } else {
                updateInterval = updateInterval < 60 ? 60 : updateInterval;
                nextUploadTime.add(Calendar.SECOND, updateInterval);
            }

            // The retry starts its own thread, so this returns at once. Any other method name
            // opens the window but retries nothing.
            if("triggerGeofence".equals(method)){
                checkTriggers();
            } else if("obtainGeofences".equals(method)){
                obtainGeofences(startBeaconManager);
            }
        }
    }
}
