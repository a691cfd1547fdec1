/*
 * Runs as a sticky background service that scans for Bluetooth beacons, matches each sighting
 * against the beacon geofences held by MapLibraryService, and turns enter and exit events into
 * inbox documents, notifications and broadcasts on the BROADCAST action. Setup waits for the bind
 * to MapLibraryService: onServiceConnected or onStartCommand calls init, which loads the
 * geofences, restores the saved state maps from private files and starts a scan. The end of each
 * scan, reported through searchState, schedules the next one. enterRegion and exitRegion update
 * the entered-beacon map and the two location-count maps, save them, and pass newly entered or
 * left geofences to the organisation manager to fetch location messages. Those messages are
 * handled in onLocationMessagesForGeofenceObtained, the listener callback this service registers
 * for; it loads missing documents, records active messages and notifies at once or through a
 * per-message alarm.
 */
package nl.wellenix.android.map.xlbeacon;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.File;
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
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nl.wellenix.TravelAlert.DocumentTypeCompletionMode;
import nl.wellenix.TravelAlert.GeofenceTriggerMode;
import nl.wellenix.TravelAlert.GeofenceTriggerType;
import nl.wellenix.TravelAlert.GeofenceType;
import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.android.R;
import nl.wellenix.android.map.MapGeofence;
import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.onXlDocumentManagerUpdateListener;
import nl.wellenix.android.map.xlorganisation.Geofence;
import nl.wellenix.android.map.xlorganisation.LocationMapSegment;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisationObtainLocationMessagesListener;

public class BeaconListenerService extends Service implements IBeaconListener, XlOrganisationObtainLocationMessagesListener, onXlDocumentManagerUpdateListener {
    /**
     * BROADCAST is the action of every intent this service sends; the BROADCAST_TYPE_* values go
     * in its "type" extra so receivers can tell the events apart.
     */
    public static final String  BROADCAST = "nl.wellenix.android.beaconlistenerservice",
                                BROADCAST_TYPE_DISCOVERED           = "BROADCAST_BEACONS_DISCOVERED",
                                BROADCAST_TYPE_REGION_ENTERED       = "BROADCAST_REGION_ENTERED",
                                BROADCAST_TYPE_REGION_EXITED        = "BROADCAST_REGION_EXITED",
                                BROADCAST_TYPE_LOCATION_ENTERED     = "BROADCAST_LOCATION_ENTERED",
                                BROADCAST_TYPE_LOCATION_EXITED      = "BROADCAST_LOCATION_EXITED",
                                BROADCAST_TYPE_MESSAGES_UPDATED     = "BROADCAST_LOCATIONMESSAGES_UPDATED",
                                BROADCAST_TYPE_DOCUMENTS_LOADED     = "BROADCAST_DOCUMENTS_LOADED";
    /**
     * Names of the private files that keep the state maps between runs; writeToFile saves them
     * after each change and init reads them back.
     */
    private static final String FILENAME_ACTIVE_LOCATION_MESSAGES   = "xl-ActiveLocationMessages";
    private static final String FILENAME_BEACON_ENTERED             = "xl-BeaconEntered";
    private static final String FILENAME_BEACON_EXITED              = "xl-BeaconExited";
    private static final String FILENAME_ENTERED_BEACONS            = "xl-EnteredBeacons";
    private static final String FILENAME_BEACON_LOCATIONS_LIST1     = "xl-BeaconLocationsList1";
    private static final String FILENAME_BEACON_LOCATIONS_LIST2     = "xl-BeaconLocationsList2";

    private final IBinder _binder = new MyBinder();
    private XlOrganisationManager _organisationManager;
    private MapLibraryService _mapLibService;
    /**
     * Geofences from MapLibraryService keyed by code; only BEACON and BEACONLOCATION entries are
     * matched against sightings. It stays null until init finds at least one geofence.
     */
    private HashMap<String, MapGeofence> _geofences;

    /**
     * Gates every logTrace call made on enter, exit and message events; init refreshes it from
     * MapLibraryService.
     */
    private boolean _traceGeofenceEvents = true;
    /**
     * Shared by every send: each broadcast builds a fresh Intent and stores it here before
     * sending.
     */
    private static Intent _broadcast;
    /**
     * Wall-clock millis of the latest scan start, set by init and the scheduled scan runnable. It
     * is static so checkBeaconScannerStillRunning can compare it without an instance.
     */
    private static long _lastCheckedTimer;
    private static IBeaconListener _listener;
    /**
     * Static scanner instance; rescanForBeacons clears it and init fetches it again from
     * IBeaconProtocol.getInstance.
     */
    private static IBeaconProtocol _beaconManager;
    /**
     * Beacons inside a BEACON geofence, keyed by uppercased "UUID.major.minor". An enter event
     * raises REGION_ENTERED only for a code not yet in the map, and an exit event raises
     * REGION_EXITED only when it removes one.
     */
    private HashMap<String, IBeacon> _enteredBeacons = new HashMap<>();
    /**
     * Location messages already delivered, keyed by the message's geofence code, so a repeat enter
     * for the same code does not add the document to the inbox again.
     */
    private HashMap<String, XlLocationMessage> _activeLocationMessages = new HashMap<>();
    private HashMap<String, Integer> _beaconLocationsList1 = new HashMap<>();       // Contains a list of beaconlocations entered. (just counts how many times a location is entered.)
    /**
     * Second stage for beacon locations, keyed like list 1 by "UUID.major". exitRegion moves a
     * group here when its list 1 count would reach zero, and reports the location as left only
     * when an exit arrives while the group sits here with a count of one or less.
     */
    private HashMap<String, Integer> _beaconLocationsList2 = new HashMap<>();
    /**
     * Time of the latest enter or exit event per beacon code, saved to FILENAME_BEACON_ENTERED.
     */
    private HashMap<String, Date> _beaconEntered = new HashMap<>();
    /**
     * Seconds searchState waits after a finished scan before starting the next one.
     */
    private int _scanPeriodWaitTime = 15;
    /**
     * Refreshed from MapLibraryService in init and at the start of each enter and exit event.
     */
    private int _geofenceCooldown = 0;
    private Handler _handler;
    private Runnable _runnable;
    /**
     * The service itself, used as the Context for the notification builder and its PendingIntent.
     */
    private Service _this = this;
    /**
     * How many one-minute retries init has made while no geofences were available; it stops
     * retrying after three and resets to zero once geofences arrive.
     */
    private int _geofencesTried = 0;
    /**
     * Numbers the delayed location messages scheduled so far.
     */
    private static int _delayedMessages = 0;
    /**
     * True once onStartCommand has passed its permission and API checks; onDestroy unbinds from
     * MapLibraryService only when it is set.
     */
    private boolean _isRunning;

    /**
     * Service Connection
     */
    private ServiceConnection _serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.
            MapLibraryService.MapLibraryBinder binder = (MapLibraryService.MapLibraryBinder) service;
            // init reads geofences and settings from _mapLibService, so it can only run once this
            // reference is set.
            _mapLibService = binder.getService();
            init();
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected.
            _mapLibService = null;
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Publishes this instance through the static listener field on each start command.
        _listener = this;
        boolean hasBluetooth = false;
        if (getPackageManager().checkPermission(Manifest.permission.BLUETOOTH, getPackageName()) == PackageManager.PERMISSION_GRANTED)  hasBluetooth = true;
        // Beacon scanning needs API 18 (JELLY_BEAN_MR2) and the BLUETOOTH permission; without them
        // the service stops itself at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !hasBluetooth) {
            stopSelf();
        } else {
            // With no connection yet, binds again; flags 0 means the bind does not create
            // MapLibraryService, so init waits for onServiceConnected. When already connected,
            // init restarts the scan directly.
            if (_mapLibService == null) {
                Intent myIntent = new Intent(this.getApplicationContext(), MapLibraryService.class);
                bindService(myIntent, _serviceConnection, 0);
            } else {
                init();
            }
            _isRunning = true;
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts the bind early so the MapLibraryService connection, and with it init, can arrive
        // before or during the first start command.
        if (getPackageManager().checkPermission(Manifest.permission.BLUETOOTH, getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            Intent myIntent = new Intent(this.getApplicationContext(), MapLibraryService.class);
            bindService(myIntent, _serviceConnection, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never bound throws, so the flag set by onStartCommand
        // guards it.
        if(_isRunning){
            _isRunning = false;
            unbindService(_serviceConnection);
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        final int SERVICE_START_WAIT_TIMEOUT = 2000;
        final int SERVICE_RESTART_ID = 1;

        // Schedules a one-shot start of this service 2000 ms after the app's task is swiped away.
        // ELAPSED_REALTIME does not wake the device, so the start may come later if the device
        // sleeps.
        Intent intent = new Intent(this.getApplicationContext(), this.getClass());
        intent.setPackage(this.getPackageName());
        PendingIntent restartService = PendingIntent.getService(this.getApplicationContext(), SERVICE_RESTART_ID, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) this.getApplicationContext().getSystemService(this.getApplicationContext().ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + SERVICE_START_WAIT_TIMEOUT, restartService);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return _binder;
    }

    public boolean hasDeviceBluetoothEnabled(){
        // True when IBeaconProtocol can set up the Bluetooth adapter; init does no geofence or
        // scan setup when this is false.
        if (IBeaconProtocol.configureBluetoothAdapter(this)) {
            return true;
        } else {
            return false;
        }
    }

    public void rescanForBeacons() {
        // Dropping the static scanner makes init fetch a new instance from
        // IBeaconProtocol.getInstance, set its listener, reset it and scan again.
        if (_beaconManager != null) {
            _beaconManager = null;
        }
        init();
    }

    /**
     * Returns the current active location messages.
     *
     * @return Active Location Messages
     */
    public ArrayList<XlLocationMessage> getLocationMessages() {
        // Returns a new list built from the map's values, so callers can change it without
        // touching the service state; order follows HashMap iteration and is not fixed.
        ArrayList<XlLocationMessage> result = new ArrayList<>();
        if (_activeLocationMessages != null) {
            for (XlLocationMessage item : _activeLocationMessages.values()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Fires when a region enters.
     *
     * @param iBeacon
     */
    @Override
    public void enterRegion(IBeacon iBeacon) {
        // Matches the sighting to a geofence, records the enter in the state maps, and asks for
        // location messages of any newly entered geofence. A sighting of a beacon already counted
        // only bumps a counter and sends no broadcast.
        _geofenceCooldown = _mapLibService.getGeofenceTriggerCooldown();
        String broadcastType = "";
        boolean broadcast = false;
        ArrayList<Geofence> geofences = new ArrayList<>();
        // Key for the state maps, for example "00000025-0000-1000-8000-009078563412.1.4" for major
        // 1 and minor 4; the UUID part is uppercased.
        String beaconCode = iBeacon.getUuidHexStringDashed().toUpperCase() + "." + iBeacon.getMajor() + "." + iBeacon.getMinor();
        MapGeofence mapGeofence = null;

        Log.d("XL-INFO", "ENTER REGION: " + beaconCode);
        // Every sighting is traced as "Found", whether or not a geofence matches and regardless of
        // the trace flag.
        _mapLibService.logTrace(beaconCode, "Geofence.Beacon", "TriggerType: Found", TraceType.STATISTIC);

        try {
            // Each geofence code has the form "UUID.major.minor". When several codes match, the
            // last one the loop visits is kept.
            for (MapGeofence geofence : _geofences.values()) {
                if (geofence.getType() != null && (geofence.getType().equals(GeofenceType.BEACON) || geofence.getType().equals(GeofenceType.BEACONLOCATION))) {
                    String[]  beaconValues= geofence.getGeofenceCode().split("\\.");
                    boolean beaconFound = true;
                    // The UUID part must equal the dashed UUID exactly as the beacon reports it,
                    // with no case folding.
                    if (!iBeacon.getUuidHexStringDashed().equals(beaconValues[0]))  beaconFound = false;
                    // A major of "*" or one that is not all digits matches any beacon. Digits are
                    // compared as numbers, so "0001" matches major 1, while "0002" rejects it.
                    if (!beaconValues[1].equals("*") && TextUtils.isDigitsOnly(beaconValues[1])) {
                        if (Integer.parseInt(beaconValues[1]) != iBeacon.getMajor())    beaconFound = false;
                    }
                    if (!beaconValues[2].equals("*") && TextUtils.isDigitsOnly(beaconValues[2])) {
                        if (Integer.parseInt(beaconValues[2]) != iBeacon.getMinor())    beaconFound = false;
                    }
                    if (beaconFound) {
                        mapGeofence = geofence;
                    }
                }
            }
            if (mapGeofence != null) {
                // Client-side bookkeeping runs for trigger mode CLIENT or BOTH; SERVER-only
                // geofences skip it and are handled by the server trigger below.
                if (mapGeofence.getTriggerMode() == GeofenceTriggerMode.CLIENT || mapGeofence.getTriggerMode() == GeofenceTriggerMode.BOTH) {


                    // BEACONLOCATION
                    // Create beaconlocation group code
                    if (mapGeofence.getType() == GeofenceType.BEACONLOCATION) {
                        // Beacons of one location share UUID and major, so the group key drops the
                        // minor: several beacons in one room count as the same location.
                        String beaconGroupCode = iBeacon.getUuidHexStringDashed().toUpperCase() + "." + iBeacon.getMajor();
                        // Only a group in neither list is a new location; it starts in list 1 with
                        // count 1 and produces one ENTERED geofence and one LOCATION_ENTERED
                        // broadcast.
                        if (!_beaconLocationsList1.containsKey(beaconGroupCode) && !_beaconLocationsList2.containsKey(beaconGroupCode))
                        {
                            Log.d("XL-INFO", "REGION LOCATION ENTERED: " + beaconGroupCode );
                            _beaconLocationsList1.put(beaconGroupCode, 1);
                            geofences.add(new Geofence(mapGeofence.getGeofenceCode(), GeofenceTriggerType.ENTERED, mapGeofence.getType()));
                            broadcastType = BROADCAST_TYPE_LOCATION_ENTERED;

                            writeToFile(FILENAME_BEACON_LOCATIONS_LIST1, _beaconLocationsList1);
                            if (_traceGeofenceEvents) {
                                _mapLibService.logTrace(mapGeofence.getGeofenceCode(), "Geofence.BeaconLocation", "TriggerType: Entered" + "\nBeaconRssi: " + iBeacon.getTxPower(), TraceType.STATISTIC);
                                // Trace found 00000025-0000-1000-8000-009078563412.0001.0004
                                // Trace entered 00000025-0000-1000-8000-009078563412.*.* with reference to 00000025-0000-1000-8000-009078563412.0001.0004
                                _mapLibService.logTrace(mapGeofence.getGeofenceCode(), "Geofence.BeaconGroup", "TriggerType: Entered" + "\nBeacon: " + beaconCode, TraceType.STATISTIC);

                            }
                            broadcast = true;
                            broadcastType = BROADCAST_TYPE_LOCATION_ENTERED;
                        }
                        else {
                            // Update the counter of the list holding the location
                            if (_beaconLocationsList1.containsKey(beaconGroupCode)) {
                                _beaconLocationsList1.put(beaconGroupCode, _beaconLocationsList1.get(beaconGroupCode) + 1);
                                writeToFile(FILENAME_BEACON_LOCATIONS_LIST1, _beaconLocationsList1);
                                Log.d("XL-INFO", "EXISTING REGION LOCATION ENTERED LIST1: " + beaconGroupCode + " : " + _beaconLocationsList1.get(beaconGroupCode).toString());
                            } else if (_beaconLocationsList2.containsKey(beaconGroupCode)) {
                                _beaconLocationsList2.put(beaconGroupCode, _beaconLocationsList2.get(beaconGroupCode) + 1);
                                writeToFile(FILENAME_BEACON_LOCATIONS_LIST2, _beaconLocationsList2);
                                Log.d("XL-INFO", "EXISTING REGION LOCATION ENTERED LIST2: " + beaconGroupCode + " : " + _beaconLocationsList2.get(beaconGroupCode).toString());
                            }
                        }
                    } else if (mapGeofence.getType() == GeofenceType.BEACON) {
                        // The enter time is stored on every sighting, even for a beacon already
                        // inside the region.
                        _beaconEntered.put(beaconCode, new Date());
                        Log.d("XL-INFO", "REGION ENTERED: " + iBeacon.getUuidHexStringDashed() + "." + iBeacon.getMajor() + "." + iBeacon.getMinor());
                        // A beacon already in _enteredBeacons is still inside, so a repeat
                        // sighting produces no new event.
                        if (!_enteredBeacons.containsKey(beaconCode)) {
                            _enteredBeacons.put(beaconCode, iBeacon);
                            geofences.add(new Geofence(mapGeofence.getGeofenceCode(), GeofenceTriggerType.ENTERED, mapGeofence.getType()));
                            broadcastType = BROADCAST_TYPE_REGION_ENTERED;
                            if (_traceGeofenceEvents) {
                                _mapLibService.logTrace(mapGeofence.getGeofenceCode(), "Geofence.Beacon", "TriggerType: Entered" + "\nBeaconRssi: " + iBeacon.getTxPower(), TraceType.STATISTIC);
                            }
                            broadcast = true;
                            broadcastType = BROADCAST_TYPE_REGION_ENTERED;
                        }
                        // Both maps are saved on every BEACON sighting so the state survives a
                        // restart of the service.
                        writeToFile(FILENAME_BEACON_ENTERED, _beaconEntered);
                        writeToFile(FILENAME_ENTERED_BEACONS, _enteredBeacons);
                    }
                }
                // For SERVER or BOTH, the enter is also reported through MapLibraryService,
                // independent of the client-side bookkeeping above.
                if (mapGeofence.getTriggerMode() == GeofenceTriggerMode.SERVER || mapGeofence.getTriggerMode() == GeofenceTriggerMode.BOTH) {
                    _mapLibService.triggerManualGeofence(GeofenceTriggerType.ENTERED, mapGeofence.getGeofenceCode());
                }
            }

        } catch (Exception ex) {
            // Any exception while matching or updating, such as a geofence code with fewer than
            // three dot-separated parts, is printed. The method then goes on with the geofences
            // collected so far.
            ex.printStackTrace();
        }

        // Only geofences added above, meaning new entries, lead to a location message request.
        checkForBeaconCodesToLoad(geofences);

        // The broadcast goes out only when a new region or location was entered.
        if (broadcast) {
            _broadcast = new Intent(BROADCAST);
            _broadcast.putExtra("type", broadcastType);

            sendBroadcast(_broadcast, null);

        }
    }

    /**
     * Fires when a region exits.
     *
     * @param iBeacon
     */
    @Override
    public void exitRegion(IBeacon iBeacon) {
        // Mirrors enterRegion for leaving: finds the matching geofence, lowers or clears its
        // state, and removes the active location messages stored under this beacon code.
        _geofenceCooldown = _mapLibService.getGeofenceTriggerCooldown();
        String broadcastType = "";
        boolean broadcast = false;
        ArrayList<Geofence> geofences = new ArrayList<>();
        String beaconCode = iBeacon.getUuidHexStringDashed().toUpperCase() + "." + iBeacon.getMajor() + "." + iBeacon.getMinor();

        Log.d("XL-INFO", "EXIT REGION: " + beaconCode);
        MapGeofence mapGeofence = null;
        try {
            // Same matching rules as in enterRegion: exact UUID, "*" or non-digit parts as
            // wildcards, last match wins.
            for (MapGeofence geofence : _geofences.values()) {
                if (geofence.getType() != null && (geofence.getType().equals(GeofenceType.BEACON) || geofence.getType().equals(GeofenceType.BEACONLOCATION))) {
                    String[]  beaconValues= geofence.getGeofenceCode().split("\\.");
                    boolean beaconFound = true;
                    if (!iBeacon.getUuidHexStringDashed().equals(beaconValues[0]))  beaconFound = false;
                    if (!beaconValues[1].equals("*") && TextUtils.isDigitsOnly(beaconValues[1])) {
                        if (Integer.parseInt(beaconValues[1]) != iBeacon.getMajor())    beaconFound = false;
                    }
                    if (!beaconValues[2].equals("*") && TextUtils.isDigitsOnly(beaconValues[2])) {
                        if (Integer.parseInt(beaconValues[2]) != iBeacon.getMinor())    beaconFound = false;
                    }
                    if (beaconFound) {
                        mapGeofence = geofence;
                    }
                }
            }
            if (mapGeofence != null) {

                // Unlike in enterRegion, the location and beacon bookkeeping here runs for every
                // trigger mode, not only CLIENT and BOTH.
                if (mapGeofence.getType() == GeofenceType.BEACONLOCATION) {
                    String beaconGroupCode = iBeacon.getUuidHexStringDashed().toUpperCase() + "." + iBeacon.getMajor();
                    // A group in list 1 is still counted as present. Each exit lowers its count,
                    // and the exit that would bring it to zero moves it to list 2 instead.
                    if (_beaconLocationsList1.containsKey(beaconGroupCode)) {
                        for (Iterator<Map.Entry<String, Integer>> iterator = _beaconLocationsList1.entrySet().iterator(); iterator.hasNext(); ) {
                            Map.Entry<String, Integer> entry = iterator.next();
                            if (entry.getKey().equals(beaconGroupCode)) {
                                // Example: two room beacons give count 2. The first exit leaves 1,
                                // and the second exit removes the group from list 1 and stores it
                                // in list 2 with 0.
                                if (entry.getValue() - 1 == 0) {
                                    iterator.remove();
                                    if (_beaconLocationsList2.containsKey(beaconGroupCode)) {
                                        _beaconLocationsList2.put(beaconGroupCode, _beaconLocationsList2.get(beaconGroupCode) + 1);
                                    }
                                    else {
                                        // A group new to list 2 starts at 0, so the next exit for
                                        // that group reaches the at-most-zero test and reports the
                                        // location as left.
                                        _beaconLocationsList2.put(beaconGroupCode, 0);
                                    }
                                    Log.d("XL-INFO", "MOVED BEACONLOCATION FROM LIST1 to LIST2 : " + beaconGroupCode);
                                }
                                else {
                                    _beaconLocationsList1.put(beaconGroupCode, _beaconLocationsList1.get(beaconGroupCode) - 1);
                                    Log.d("XL-INFO", "BEACONLOCATION LEFT IN LIST1 : " + _beaconLocationsList1.get(beaconGroupCode).toString());
                                }
                            }
                        }
                        writeToFile(FILENAME_BEACON_LOCATIONS_LIST1, _beaconLocationsList1);
                        writeToFile(FILENAME_BEACON_LOCATIONS_LIST2, _beaconLocationsList2);
                        if (_traceGeofenceEvents) {
                            _mapLibService.logTrace(mapGeofence.getGeofenceCode(), "Geofence.BeaconGroup", "TriggerType: Left" + "\nBeacon: " + beaconCode, TraceType.STATISTIC);
                        }
                    } else {
                        // The location counts as left only when the group is already in list 2 and
                        // one more exit arrives with a count of one or less. Then the group is
                        // removed, a LEFT geofence is queued and LOCATION_EXITED is broadcast.
                        if (_beaconLocationsList2.containsKey(beaconGroupCode)) {
                            for (Iterator<Map.Entry<String, Integer>> iterator = _beaconLocationsList2.entrySet().iterator(); iterator.hasNext(); ) {
                                Map.Entry<String, Integer> entry = iterator.next();
                                if (entry.getKey().equals(beaconGroupCode)) {
                                    if (entry.getValue() - 1 <= 0) {
                                        if (entry.getKey().equals(beaconGroupCode)) {
                                            Log.d("XL-INFO", "REMOVE BEACON FROM LIST2 AND SEND BROADCAST");
                                            iterator.remove();
                                            geofences.add(new Geofence(mapGeofence.getGeofenceCode(), GeofenceTriggerType.LEFT, mapGeofence.getType()));
                                            broadcastType = BROADCAST_TYPE_LOCATION_EXITED;
                                            // The leave time is stored under the beacon code of
                                            // the exit that completed it.
                                            _beaconEntered.put(beaconCode, new Date());
                                            writeToFile(FILENAME_BEACON_ENTERED, _beaconEntered);
                                            if (_traceGeofenceEvents) {
                                                _mapLibService.logTrace(mapGeofence.getGeofenceCode(), "Geofence.BeaconLocation", "TriggerType: Left" + "\nBeaconRssi: " + iBeacon.getTxPower(), TraceType.STATISTIC);
                                                _mapLibService.logTrace(mapGeofence.getGeofenceCode(), "Geofence.BeaconGroup", "TriggerType: Left" + "\nBeacon: " + beaconCode, TraceType.STATISTIC);
                                            }
                                            broadcast = true;
                                            broadcastType = BROADCAST_TYPE_LOCATION_EXITED;
                                        }
                                    } else {
                                        // A group re-entered while in list 2 has a higher count;
                                        // each exit lowers it by one until the at-most-one case is
                                        // reached.
                                        _beaconLocationsList2.put(beaconGroupCode, _beaconLocationsList2.get(beaconGroupCode) - 1);
                                        Log.d("XL-INFO", "BEACONLOCATION LEFT IN LIST2 : " + _beaconLocationsList2.get(beaconGroupCode).toString());
                                    }
                                }
                            }
                            writeToFile(FILENAME_BEACON_LOCATIONS_LIST2, _beaconLocationsList2);
                        }

                    }


                }
                else if (mapGeofence.getType() == GeofenceType.BEACON) {
                    // The leave time is stored even for a beacon that was not marked as entered.
                    _beaconEntered.put(beaconCode, new Date());
                    Log.d("XL-INFO", "REGION EXITED: " + iBeacon.getUuidHexStringDashed() + "." + iBeacon.getMajor() + "." + iBeacon.getMinor());
                    for (Iterator<Map.Entry<String, IBeacon>> iterator = _enteredBeacons.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, IBeacon> entry = iterator.next();
                        String key = entry.getKey().toString();
                        // Keys are compared after uppercasing, so entries stored with a lowercase
                        // UUID are still removed. REGION_EXITED is sent only when an entry was
                        // actually removed.
                        if (key.toUpperCase().equals(beaconCode)) {
                            iterator.remove();

                            broadcastType = BROADCAST_TYPE_REGION_EXITED;
                            if (_traceGeofenceEvents) {
                                _mapLibService.logTrace(mapGeofence.getGeofenceCode(), "Geofence.Beacon", "TriggerType: Left" + "\nBeaconRssi: " + iBeacon.getTxPower(), TraceType.STATISTIC);
                            }
                            broadcast = true;
                            broadcastType = BROADCAST_TYPE_REGION_EXITED;
                        }
                    }
                    writeToFile(FILENAME_BEACON_ENTERED, _beaconEntered);
                    writeToFile(FILENAME_ENTERED_BEACONS, _enteredBeacons);
                }

                // As on enter, SERVER or BOTH geofences also report the leave through
                // MapLibraryService.
                if (mapGeofence.getTriggerMode() == GeofenceTriggerMode.SERVER || mapGeofence.getTriggerMode() == GeofenceTriggerMode.BOTH) {
                    _mapLibService.triggerManualGeofence(GeofenceTriggerType.LEFT, mapGeofence.getGeofenceCode());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Active messages whose key equals this beacon code are dropped so they can be delivered
        // again on a later enter. This runs even when no geofence matched.
        try {
            if (_activeLocationMessages != null) {
                for (Iterator<Map.Entry<String, XlLocationMessage>> iterator = _activeLocationMessages.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, XlLocationMessage> entry = iterator.next();
                    String key = entry.getKey().toString();
                    if (key.toUpperCase().equals(beaconCode)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Saved unconditionally, even when nothing was removed.
        writeToFile(FILENAME_ACTIVE_LOCATION_MESSAGES, _activeLocationMessages);

        checkForBeaconCodesToLoad(geofences);

        if (broadcast) {
            _broadcast = new Intent(BROADCAST);
            _broadcast.putExtra("type", broadcastType);
            sendBroadcast(_broadcast, null);

        }
    }

    public void checkForBeaconCodesToLoad(ArrayList<Geofence> geofences) {
        // Empty lists are skipped so no request is made when the event neither entered nor left a
        // geofence.
        if (geofences.size() > 0) {
            _organisationManager.obtainLocationMessagesForGeofence(geofences);
        }
    }

    /**
     * Fires when a beacons is found beeped
     *
     * @param iBeacon
     */
    @Override
    public void beaconFound(IBeacon iBeacon) {
        // Each sighting is broadcast with the beacon itself in the "beacon" extra, before any
        // geofence matching.
        _broadcast = new Intent(BROADCAST);
        _broadcast.putExtra("type", BROADCAST_TYPE_DISCOVERED);
        _broadcast.putExtra("beacon", iBeacon);
        sendBroadcast(_broadcast, null);
    }

    @Override
    public void searchState(int state) {
        // Schedule the next scan for the states that end a scan
        if (state == IBeaconProtocol.SEARCH_END_SUCCESS || state == IBeaconProtocol.SEARCH_END_EMPTY) {
            if (_handler == null) {
                // The handler and runnable are created once and reused, so removeCallbacks can
                // cancel a pending scan.
                _handler = new Handler();
            }
            if (_runnable == null) {
                _runnable = new Runnable() {
                    public void run() {
                        // Records the scan start for checkBeaconScannerStillRunning.
                        _lastCheckedTimer = new java.util.Date().getTime();
                        _beaconManager.scanIBeacons(true);
                    }
                };
            }
            // Removing the pending runnable first keeps at most one scheduled scan. With the
            // default wait of 15 seconds the next scan starts 15 × 1000 = 15000 ms after this end
            // state.
            _handler.removeCallbacks(_runnable);
            _handler.postDelayed(_runnable, getScanPeriodWaitTime() * 1000);
        }
    }

    @Override
    public void operationError(int errorCode) {
        // Scanner errors are only logged; no rescan is scheduled here.
        Log.d("XL-INFO -  error" , "Status: " + errorCode );
    }


    /**
     * Fires when locationMessages are loaded for a geofenceCode.
     *
     * @param locationMessages  LocationMessages found
     * @param geofences         Geofences
     */
    @Override
    public void onLocationMessagesForGeofenceObtained(ArrayList<XlLocationMessage> locationMessages, ArrayList<Geofence> geofences) {

        // Holds the last message's document code after the loop below, and that value is used in
        // the trace text of every message.
        String documentCode = "";
        try {
            // A new document manager per call, with this service as its load listener, so
            // loadDocumentsReady fires when the documents below finish loading.
            XlDocumentManager documentManager = new XlDocumentManager(_mapLibService, _mapLibService.getOrganisationCode());
            documentManager.registerLoadDocumentsListener(this);
            ArrayList<String> documentCodes = new ArrayList<>();
            for (XlLocationMessage locationMessage : locationMessages) {
                documentCode = locationMessage.getDocumentCode();
                // Only documents not yet stored locally are queued for loading.
                if (!documentManager.getDocumentExists(locationMessage.getDocumentCode(), locationMessage.getFolderId()))
                    documentCodes.add(locationMessage.getDocumentCode());
            }
            if (documentCodes.size() > 0) {
                // All missing documents are loaded with the folder id of the first message.
                documentManager.LoadDocuments(documentCodes, locationMessages.get(0).getFolderId());
            } else {
                // With nothing to load, DOCUMENTS_LOADED is broadcast at once so receivers see the
                // same signal as after a load.
                _broadcast = new Intent(BROADCAST);
                _broadcast.putExtra("type", BROADCAST_TYPE_DOCUMENTS_LOADED);
                sendBroadcast(_broadcast, null);
            }
        } catch (Exception ex) {ex.printStackTrace();}

        for (Geofence geofence : geofences) {
            // BEACON and MANUAL geofences deliver every returned message at once, whatever its
            // delay, and record it in _activeLocationMessages.
            if (geofence.getGeofenceType().equals(GeofenceType.BEACON) || geofence.getGeofenceType().equals(GeofenceType.MANUAL)) {
                for (XlLocationMessage message : locationMessages) {
                    // A message whose geofence code is already active goes to the inbox only once,
                    // yet the notification below is sent for it every time.
                    if (!_activeLocationMessages.containsKey(message.getGeoFenceCode())) {
                        _activeLocationMessages.put(message.getGeoFenceCode(), message);
                        // Add document to inbox
                        XlDocument doc = new XlDocument(message.getDocumentCode(), null, message.getLocationMessageName(), "", DocumentTypeCompletionMode.NONE, null, 0, "", "", null, null, 0, null, new Date(), message.getFolderDocumentId(), message.getFolderId(), "");
                        _organisationManager.addToInbox(doc);
                        if (_traceGeofenceEvents) {
                            _mapLibService.logTrace(geofence.getGeofenceCode(), "Geofence.Beacon", "LocationMessageCode: " + message.getLocationMessageCode() + "\nDocumentCode: " + documentCode, TraceType.STATISTIC);
                        }
                    }
                    // Send notification
                    sendNotification(message);
                }
                // The active map is saved and MESSAGES_UPDATED broadcast once for each BEACON or
                // MANUAL geofence in the list.
                writeToFile(FILENAME_ACTIVE_LOCATION_MESSAGES, _activeLocationMessages);
                _broadcast = new Intent(BROADCAST);
                _broadcast.putExtra("type", BROADCAST_TYPE_MESSAGES_UPDATED);
                sendBroadcast(_broadcast, null);
            }
            else if (geofence.getGeofenceType().equals(GeofenceType.BEACONLOCATION)) {
                for (XlLocationMessage locationMessage : locationMessages) {
                    // Matches the message's geofence code to the geofence code exactly, including
                    // case.
                    if (locationMessage.getGeoFenceCode().equals(geofence.getGeofenceCode())) {
                        if (_traceGeofenceEvents) {
                            _mapLibService.logTrace(geofence.getGeofenceCode(), "Geofence.BeaconLocation", "LocationMessageCode: " + locationMessage.getLocationMessageCode() + "\nDocumentCode: " + documentCode, TraceType.STATISTIC);
                        }
                        if (locationMessage.getLocationMessageDelay() > 0) {
                            // Schedule the message with a timer. Its own action gives it its own
                            // alarm and receiver, and the receiver goes once the message is sent.
                            String action = "fireNotification" + (++_delayedMessages);
                            // The receiver keeps the message and, when the alarm fires,
                            // unregisters itself first, then adds the document to the inbox and
                            // notifies.
                            BroadcastReceiver receiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    unregisterReceiver(this);
                                    XlDocument doc = new XlDocument(locationMessage.getDocumentCode(), null, locationMessage.getLocationMessageName(), "", DocumentTypeCompletionMode.NONE, null, 0, "", "", null, null, 0, null, new Date(), locationMessage.getFolderDocumentId(), locationMessage.getFolderId(), "");
                                    _organisationManager.addToInbox(doc);
                                    sendNotification(locationMessage);
                                }
                            };
                            // Registered before the alarm is set so the broadcast has a listener
                            // once it fires.
                            registerReceiver(receiver, new IntentFilter(action));

                            // The delay is in minutes; a delay of 5 gives now + 300000 ms.
                            Long alertTime = (System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(locationMessage.getLocationMessageDelay()));
                            AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                            Intent recieverIntent = new Intent(action);

                            // Request code and flags are the same for every alarm, but each action
                            // string differs, so each call gets its own PendingIntent and no alarm
                            // replaces another.
                            PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, recieverIntent, 0);

                            // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the
                            // alarm.
                            alarmMgr.set(AlarmManager.RTC_WAKEUP, alertTime, alarmIntent);
                        }
                        else {
                            // Add document to inbox
                            XlDocument doc = new XlDocument(locationMessage.getDocumentCode(), null, locationMessage.getLocationMessageName(), "", DocumentTypeCompletionMode.NONE, null, 0, "", "", null, null, 0, null, new Date(), locationMessage.getFolderDocumentId(), locationMessage.getFolderId(), "");
                            _organisationManager.addToInbox(doc);
                            // Send notification
                            sendNotification(locationMessage);
                        }
                    }
                }
            }

        }
    }

    /**
     * Shows one notification for a location message; tapping it opens the app's launch activity
     * with the message in the "LocationMessage" extra.
     */
    private void sendNotification(XlLocationMessage message) {
        NotificationManager notificationManager = (NotificationManager)getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

        Drawable appImage = null;
        try {
            // When the app icon cannot be found, appImage stays null and is passed on to
            // drawableToBitmap as is.
            appImage = getPackageManager().getApplicationIcon(getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String packageName = getPackageName();
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        intent.putExtra("LocationMessage", message);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so it always carries the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(_this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder b;
        // From Android O a notification needs a channel; creating channel "01" again on later
        // calls keeps the existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("01", getResources().getString(R.string.default_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
            b = new NotificationCompat.Builder(_this, "01");
        } else
            b = new NotificationCompat.Builder(_this);
        b.setSmallIcon(R.drawable.icon_beacon_notifier)
                .setLargeIcon(drawableToBitmap(appImage))
                .setContentTitle(message.getLocationMessageName())
                .setContentText(message.getLocationMessageDescription())
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        b.setContentIntent(contentIntent);
        // All notifications use id 1, so each new message replaces the one already shown.
        notificationManager.notify(1, b.build());
    }

    /**
     * Returns a BitmapDrawable's own bitmap; any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic width and height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public void init() {
        try {
        // A new organisation manager is created on each call and this service registers as its
        // location-messages listener, so fetched messages reach
        // onLocationMessagesForGeofenceObtained.
        _organisationManager = new XlOrganisationManager(this, _mapLibService);
        _organisationManager.registerLocationMessagesListener(this);
        _beaconManager = IBeaconProtocol.getInstance(this);
            // With Bluetooth unavailable, init returns before restoring state or starting a scan.
            if (hasDeviceBluetoothEnabled())    {
                _geofences = _mapLibService.getGeoFences();
                // With no geofences, init schedules itself again after 60000 ms and returns. The
                // counter allows three retries, so about three minutes without geofences ends the
                // attempts until init is called again.
                if (_geofences == null || _geofences.size() == 0) {
                    // we wait a minute and check if we have active geofences.
                    // three times at most.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (_geofencesTried < 3) {
                                _geofencesTried++;
                                init();
                            }
                        }
                    }, 1000 * 60);
                    return;
                }
                else {
                    _geofencesTried = 0;
                    if (isOnline(this)) {
                        // Preloads location messages for all geofences in the background, only
                        // when a network connection is up.
                        new BeaconLocationMessagePreloader().execute(_mapLibService, _geofences);
                    }
                }
                // Trace flag and cooldown are taken fresh from MapLibraryService each time init
                // passes the geofence check.
                _traceGeofenceEvents = _mapLibService.getTraceGeofences();
                _geofenceCooldown = _mapLibService.getGeofenceTriggerCooldown();
            } else {
                return;
            }
        } catch (Exception ex) { ex.printStackTrace(); }

        // Each file is optional. A missing or unreadable file leaves null, and any null resets all
        // five maps.
        try {
            // Each read replaces the map only when its file exists; an unreadable file yields null
            // through readFromFile, which the check below catches.
            if (fileExist(FILENAME_ACTIVE_LOCATION_MESSAGES)) _activeLocationMessages = (HashMap<String, XlLocationMessage>) readFromFile(FILENAME_ACTIVE_LOCATION_MESSAGES);
        } catch (Exception ex) {}
        try {
            if (fileExist(FILENAME_BEACON_ENTERED)) _beaconEntered = (HashMap<String, java.util.Date>) readFromFile(FILENAME_BEACON_ENTERED);
        } catch (Exception ex) {}
        try {
            if (fileExist(FILENAME_ENTERED_BEACONS)) _enteredBeacons = (HashMap<String, IBeacon>) readFromFile(FILENAME_ENTERED_BEACONS);
        } catch (Exception ex) {}
        try {
            if (fileExist(FILENAME_BEACON_LOCATIONS_LIST1)) _beaconLocationsList1 = (HashMap<String, Integer>) readFromFile(FILENAME_BEACON_LOCATIONS_LIST1);
        } catch (Exception ex) {}
        try {
            if (fileExist(FILENAME_BEACON_LOCATIONS_LIST2)) _beaconLocationsList2 = (HashMap<String, Integer>) readFromFile(FILENAME_BEACON_LOCATIONS_LIST2);
        } catch (Exception ex) {}
        if (_beaconEntered == null || _activeLocationMessages == null || _enteredBeacons == null || _beaconLocationsList1 == null || _beaconLocationsList2 == null) {
            _activeLocationMessages = new HashMap<>();
            _beaconEntered = new HashMap<>();
            _beaconLocationsList1 = new HashMap<>();
            _beaconLocationsList2 = new HashMap<>();
            _enteredBeacons = new HashMap<>();
        }
        // Cancels a scan scheduled by searchState so the scan started below is the only one
        // running.
        if (_handler != null && _runnable != null) {
            try {
                _handler.removeCallbacks(_runnable);
            } catch (Exception ex) { ex.printStackTrace(); }
        }
        Log.w("XL-INFO", "11");
        // Resetting the timer keeps checkBeaconScannerStillRunning from restarting the service
        // while this new scan is starting.
        _lastCheckedTimer = new java.util.Date().getTime();
        // The listener is set before reset and scan, so the first results and search states reach
        // this service.
        _beaconManager.setListener(this);
        _beaconManager.reset();
        _beaconManager.scanIBeacons(true);
        Log.d("XL-INFO|", "Beacon service started");
    }

    @Override
    public void loadDocumentsReady(boolean loaded, View v, ArrayList<String> documentCodes) {
        // Only a successful load broadcasts DOCUMENTS_LOADED; a failed load sends nothing.
        if (loaded) {
            _broadcast = new Intent(BROADCAST);
            _broadcast.putExtra("type", BROADCAST_TYPE_DOCUMENTS_LOADED);
            sendBroadcast(_broadcast, null);
        }
    }


    @Override
    public void queryDocumentsReady(boolean loaded) {

    }

    @Override
    public void loadDocumentsReady(boolean loaded, View v, RecyclerView.ViewHolder viewHolder, ArrayList<String> documentCodes) {

    }

    @Override
    public void queryDocumentTypesReady(boolean loaded) {

    }

    @Override
    public void updateDocumentsReady(boolean loaded) {

    }

    /**
     * Class for clients to access.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with
     * IPC.
     */
    public class MyBinder extends Binder {
        /**
         * Returns the running service so a client bound in the same process can call its public
         * methods directly.
         */
        public BeaconListenerService getService() {
            return BeaconListenerService.this;
        }
    }

    @Override
    public void onLocationMessagesForAreaObtained(ArrayList<XlLocationMessage> locationMessages) {

    }

    @Override
    public void onLocationMapLoaded(ArrayList<LocationMapSegment> locationMapSegments) {

    }

    public int getScanPeriodWaitTime() {
        return _scanPeriodWaitTime;
    }

    /**
     * Takes seconds; searchState multiplies it by 1000 for the delay of the next scan.
     */
    public void setScanPeriodWaitTime(int scanPeriodWaitTime) {
        _scanPeriodWaitTime = scanPeriodWaitTime;
    }

    /**
     * Checks if the beacon scanner is still running and restarts the service
     * when the last check was more than 2 minutes ago.
     * @param context
     */
    public static void checkBeaconScannerStillRunning (Context context) {
        // Restarts the service when no scan has started for over 120000 ms. For example, a last
        // scan at t = 0 triggers a restart on a check after t = 120000. The timer is reset first
        // so close repeat checks do not restart it twice.
        if ((_lastCheckedTimer + 120000 < new Date().getTime())) {
            _lastCheckedTimer = new java.util.Date().getTime();
            Intent i = new Intent(context, BeaconListenerService.class);
            // startService on a running service only delivers onStartCommand again, which binds or
            // re-runs init.
            context.startService(i);
        }
    }

    /**
     * Checks if the application is online
     *
     * @param context
     * @return
     */
    private boolean isOnline(Context context) {
        // Online means an active network that reports itself connected; a device with no active
        // network returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes an object to file.
     * @param filename
     * @param object
     */
    private void writeToFile(String filename, Object object) {
        // Serializes the object with Java serialization into MapLibraryService's private files,
        // replacing the file each time. Failures are logged and not thrown, so the in-memory state
        // stays current even when saving fails.
        try {
            try (FileOutputStream fos = _mapLibService.openFileOutput(filename, Context.MODE_PRIVATE);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(object);
            }
        } catch (FileNotFoundException e) {
            android.util.Log.w("XlError", "Error: File Not Found " + filename);
        } catch (IOException e) {
            android.util.Log.w("XlError", "Error: IOException " + filename);
        } catch (Exception ex) {
            android.util.Log.w("XlError", ex.getMessage());
        }
    }

    /**
     * Reads an object from file.
     * @param filename
     * @return Object
     */
    private Object readFromFile(String filename) {
        // Returns the deserialized object, or null when the file is missing, corrupt or fails to
        // read for any other reason. Only general IO errors are logged.
        Object object = null;
        try {
            try (FileInputStream fis = _mapLibService.openFileInput(filename);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                object = ois.readObject();
            }
        } catch (FileNotFoundException | StreamCorruptedException e) {
        } catch (IOException e) {
            android.util.Log.w("XlError", "Error: IOException " + filename);
        } catch (Exception ex) {
        }
        return object;
    }

    /**
     * Checks if a file exists.
     * @param filename
     * @return boolean
     */
    private boolean fileExist(String filename) {
        // Resolves the name in the same private files directory that openFileOutput and
        // openFileInput use, so it checks exactly the files writeToFile creates.
        File file = _mapLibService.getFileStreamPath(filename);
        return file.exists();
    }



}
