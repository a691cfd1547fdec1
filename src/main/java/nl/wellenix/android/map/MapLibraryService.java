/*
 * Runs the library as a sticky Android service that rebuilds its settings from intent extras or
 * the ServiceConfig preferences, creates the shared trace, update, geofence, narrowcast, location
 * and event managers, and drives logon and logoff against the server. Logon requests run on worker
 * threads and return their results through Handlers to LogonSuccessful, which sets the library
 * state in MapLibraryConfig and starts location monitoring. Most public calls check getState and
 * act only in the Account or Anonymous state. Most state is static, including _this and the
 * managers, so static callbacks and later service instances share it and depend on onStartCommand
 * having run first. Alarms and a self-posting Handler schedule restarts of the service.
 */
package nl.wellenix.android.map;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nl.wellenix.TravelAlert.ApplicationControl_ActivateUserRequest;
import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressReply;
import nl.wellenix.TravelAlert.ApplicationControl_CheckUserEMailAddressRequest;
import nl.wellenix.TravelAlert.ApplicationControl_LinkDeviceReply;
import nl.wellenix.TravelAlert.ApplicationControl_LinkDeviceRequest;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainUserRequest;
import nl.wellenix.TravelAlert.ApplicationControl_RegisterAnonymousUserReply;
import nl.wellenix.TravelAlert.ApplicationControl_RegisterAnonymousUserRequest;
import nl.wellenix.TravelAlert.ApplicationControl_UnlinkDeviceRequest;
import nl.wellenix.TravelAlert.DeviceType;
import nl.wellenix.TravelAlert.GeocodingControl_GeocodeReply;
import nl.wellenix.TravelAlert.GeocodingControl_GeoresolveReply;
import nl.wellenix.TravelAlert.GeofenceTriggerType;
import nl.wellenix.TravelAlert.GeofenceType;
import nl.wellenix.TravelAlert.OrganisationControl_LinkDeviceReply;
import nl.wellenix.TravelAlert.OrganisationControl_LinkDeviceRequest;
import nl.wellenix.TravelAlert.OrganisationDeviceType;
import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.TravelAlert.TravelAlertConnection;
import nl.wellenix.TravelAlert.UserAssociationType;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.android.map.enums.MapLibraryState;
import nl.wellenix.android.map.xlbeacon.BeaconListenerService;
import nl.wellenix.android.map.xlorganisation.Geofence;

/**
 * Clients bind through onBind and MapLibraryBinder, then call the logon, trace, geofence and
 * location methods below on this same instance.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public final class MapLibraryService extends Service {
    // Set only at the end of onStartCommand; the static logon handlers, LogonSuccessful, logOff
    // and unlinkDevice use it as the service context, so it is null until the first start
    // completes.
    private static MapLibraryService _this;
    // This key and the others up to APPCODE name intent extras read by onStartCommand; a blank
    // server URL, application code or organisation code falls back to the value saved in the
    // ServiceConfig preferences.
    public static final String PORTALDEVICEID = "PORTALDEVICEID";
    public static final String REGISTERONORGANISATION = "REGISTERONORGANISATION";
    public static final String ORGANISATIONDEVICETYPE = "ORGANISATIONDEVICETYPE";
    public static final String ORGANISATIONCODE = "ORGANISATIONCODE";
    public static final String MODULECODES = "MODULECODES";
    public static final String DEVICETOKEN = "DEVICETOKEN";
    public static final String USEBEACONS = "USEBEACONS";
    public static final String SERVERURL = "SERVERURL";
    public static final String APPCODE = "APPCODE";
    // Name of the preferences file that caches the device identifier under XL_DEVICE_ID_KEY.
    public static final String KEY = "IDPref";
    public static final String XL_DEVICE_ID_KEY = "XLDeviceIDKey";
    public static final String EXPIRED = "LibraryExpired";
    private static final String TAG = "MapLibraryService";
    // Reported in the start log line and the start trace.
    private static final String VERSIONNUMBER = "3.23";
    // Combined with the application code into a per-app file name, e.g. code ABC gives
    // ABC_custom.token in private app storage.
    private static String CUSTOMDEVICETOKEN_FILENAME = "custom.token";
    private static String _organisationCode = "";
    private static String _serverUrl = "";
    // When true, logonAnonymous links the device to _organisationCode instead of registering or
    // linking an anonymous user.
    private static Boolean _isKioskApplication = false;
    // Sent as the user code of the organisation link request in kiosk mode.
    private static String _portalDeviceId = "";
    // Null makes logonAnonymous fall back to GUESTLIST for kiosk links.
    private static OrganisationDeviceType _organisationDeviceType = null;
    //Location services
    private static MapLocationManager m_LocationManager;
    // The managers are static and created once per process by onStartCommand, so a restarted
    // service instance reuses them; only m_LocationManager is cleared in onDestroy.
    private static MapTraceManager m_TraceManager;
    private static MapGeofenceManager m_GeofenceManager;
    private static MapUpdateManager m_UpdateManager;
    private static MapNarrowcastManager m_NarrowcastManager;
    // Rebuilt on every onStartCommand from the current application code and server URL.
    private static MapConnectionManager _connection;
    private static String _applicationCode;
    private static String _deviceToken;
    // Set only from the start intent and passed to MapLibraryConfig.create, so a restart with a
    // null intent keeps whatever value the process already held.
    private static ArrayList<String> _moduleCodes;
    // In-memory flag checked when the keep-alive alarm restarts the service; separate from the
    // IsServiceRunning preference written by setRunning.
    private boolean isRunning;
    private final IBinder mBinder = new MapLibraryBinder();
    // Counts consecutive failed anonymous or token logon attempts; a successful request resets it
    // to 0.
    private int retryCounterLogon = 0;
    private MapServiceBootBroadcastReceiver _mapServiceBootBroadcastReceiver;
    private MapEventDataProcessor m_EventDataProcessor;

    //Receives the result of the anonymous / token logon threads
    static final Handler l_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object data = msg.obj;
            //Send handler so the LogonSuccesful can be called IN  this thread
            LogonSuccessful(data, "", _this);
        }
    };

    @Override
    public void onCreate() {
        // Arms the repeating keep-alive alarm before any other setup; see
        // ensureServiceStaysRunning.
        ensureServiceStaysRunning();
        // Set back to true only at the end of onStartCommand, so an alarm restart that arrives
        // before a completed start still runs the full setup.
        isRunning = false;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        //if there is a mapServiceBootBroadcastReceiver running, stop it; otherwise register a new one
        try {
            // Unregistering a receiver that is not registered throws, as on the first start when
            // the field is null; only then is a new receiver registered for time ticks, package
            // replacement and boot. When the receiver was registered, this call removes it and
            // none replaces it.
            unregisterReceiver(_mapServiceBootBroadcastReceiver);
        } catch (Exception ignored) {
            _mapServiceBootBroadcastReceiver = new MapServiceBootBroadcastReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            registerReceiver(_mapServiceBootBroadcastReceiver, intentFilter);
        }

        // Holds the settings written on an earlier start; read back when extras are blank or the
        // intent is null.
        SharedPreferences prefs = getSharedPreferences("ServiceConfig", MODE_PRIVATE);
        //check if this service been started by an alarm or we were killed from settings menu
        if (intent != null && intent.getBooleanExtra("ALARM_RESTART_SERVICE_DIED", false)) {
            //start it again
            if (isRunning) {
                // The instance already completed a start, so an alarm-driven start only re-arms
                // the keep-alive alarm and skips settings and logon work; with isRunning false the
                // full start below runs.
                ensureServiceStaysRunning();
                return START_STICKY;
            }
        }

        // Stays false when an intent is given; the USEBEACONS extra only produces a log line on
        // SDKs before JELLY_BEAN_MR2, and only the null-intent branch reads the stored
        // UseBeaconManager flag.
        boolean useBeaconManager = false;
        if (intent != null) {
            if (intent.getBooleanExtra(USEBEACONS, false)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Log.d("XL-INFO", "SDK not suited voor BLE");
                }

            }

            // A missing or blank extra is replaced by the saved preference below.
            _serverUrl = intent.getStringExtra(SERVERURL);
            final String deviceToken = intent.getStringExtra(DEVICETOKEN);
            _applicationCode = intent.getStringExtra(APPCODE);

            _moduleCodes = intent.getStringArrayListExtra(MODULECODES);

            _organisationCode = intent.getStringExtra(ORGANISATIONCODE);
            _isKioskApplication = intent.getBooleanExtra(REGISTERONORGANISATION, false);
            _portalDeviceId = intent.getStringExtra(PORTALDEVICEID);
            if (intent.getSerializableExtra(ORGANISATIONDEVICETYPE) != null)
                _organisationDeviceType = (OrganisationDeviceType) intent.getSerializableExtra(ORGANISATIONDEVICETYPE);

            if (_serverUrl == null || _serverUrl.isEmpty())
                _serverUrl = prefs.getString("ServerUrl", "");
            if (_applicationCode == null || _applicationCode.isEmpty())
                _applicationCode = prefs.getString("ApplicationCode", "");
            if (_deviceToken == null || _deviceToken.isEmpty())
                _deviceToken = prefs.getString("DeviceCode", "");
            if (_organisationCode == null || _organisationCode.isEmpty())
                _organisationCode = prefs.getString("OrganisationCode", "");

            // A token in the intent takes priority; otherwise the token from the per-app file is
            // used, and a new xlw: token is generated and saved the first time.
            if (deviceToken != null && !deviceToken.isEmpty())
                _deviceToken = deviceToken;
            else _deviceToken = getCustomDeviceToken();

            // Persists the merged settings so a later restart with a null intent rebuilds the same
            // configuration; commit writes synchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ApplicationCode", _applicationCode);
            editor.putBoolean("UseBeaconManager", false);
            editor.putString("DeviceCode", _deviceToken);
            editor.putString("ServerUrl", _serverUrl);
            editor.putString("OrganisationCode", _organisationCode);
            editor.putString("PortalDeviceId", _portalDeviceId);
            editor.putBoolean("IsKioskApplication", _isKioskApplication);

            // Stored by its toString name and read back with OrganisationDeviceType.fromString.
            if (_organisationDeviceType != null)
                editor.putString("OrganisationDeviceType", _organisationDeviceType.toString());
            editor.commit();

        } else {
            // The system passes a null intent when it recreates this START_STICKY service, so
            // every setting comes from the saved preferences.
            _applicationCode = prefs.getString("ApplicationCode", "");
            _deviceToken = prefs.getString("DeviceCode", "");
            _serverUrl = prefs.getString("ServerUrl", "");
            _organisationCode = prefs.getString("OrganisationCode", "");
            useBeaconManager = prefs.getBoolean("UseBeaconManager", false);
            _isKioskApplication = prefs.getBoolean("IsKioskApplication", false);
            _portalDeviceId = prefs.getString("PortalDeviceId", "");
            String organisationDeviceName = prefs.getString("OrganisationDeviceType", "");
            if (!organisationDeviceName.isEmpty())
                _organisationDeviceType = OrganisationDeviceType.fromString(organisationDeviceName);

        }
        // stopSelf only asks the system to stop the service; the rest of this method still runs
        // with the empty application code.
        if (_applicationCode == null || _applicationCode.isEmpty()) {
            stopSelf();
        }

        // Loads the persisted library state first, so the checks below see whether a profile from
        // a previous run exists.
        MapLibraryConfig.retrieveState(getApplicationContext());
        _connection = new MapConnectionManager(_applicationCode, _serverUrl);

        // A fresh config is created when none was loaded or it belongs to another application
        // code, e.g. a saved config for code A and a start for code B; otherwise the persisted
        // config is kept, given the new organisation code and context, and checked for updates.
        if (!MapLibraryConfig.isInitialized() ||
                MapLibraryConfig.getApplicationCode() == null ||
                MapLibraryConfig.getApplicationCode().equals("") ||
                !MapLibraryConfig.getApplicationCode().equals(_applicationCode)) {
            // Stable device code from getDeviceID, cached in the IDPref preferences after the
            // first read.
            String deviceCode = getDeviceID();

            MapLibraryConfig.create(this, _connection, deviceCode, _deviceToken,
                    _applicationCode, _organisationCode, _moduleCodes, _serverUrl);
        } else {
            //the config is already loaded: == it was persisted previously

            MapLibraryConfig.setOrganisationCode(_organisationCode);
            MapLibraryConfig.setContext(this);
            MapLibraryConfig.setProfileLoaded(true);

            MapLibraryConfig.checkForUpdates(this, _connection);


        }

        // The trace manager comes first because the update, geofence, narrowcast, location and
        // event managers all take it; the update manager is then handed back to it. Each manager
        // is only created while its static field is null, so repeated starts keep the same
        // instances.
        if (m_TraceManager == null)
            m_TraceManager = new MapTraceManager(this, _connection);

        if (m_UpdateManager == null)
            m_UpdateManager = new MapUpdateManager(m_TraceManager);
        if (m_TraceManager != null)
            m_TraceManager.setUpdateManager(m_UpdateManager);

        if (m_GeofenceManager == null)
            m_GeofenceManager = new MapGeofenceManager(this, _connection, m_TraceManager);

        if (m_NarrowcastManager == null)
            m_NarrowcastManager = new MapNarrowcastManager(this, _connection, m_TraceManager);

        if (m_LocationManager == null)
            m_LocationManager = new MapLocationManager(this, _connection, m_UpdateManager, m_TraceManager, m_GeofenceManager);

        if (m_EventDataProcessor == null)
            m_EventDataProcessor = new MapEventDataProcessor(this, _connection, m_UpdateManager, m_TraceManager, m_GeofenceManager, m_NarrowcastManager,this);
        //Check for updates
        MapEventDataProcessor.checkForUpdates();

        //retrieve the geofences
        m_GeofenceManager.obtainGeofences(useBeaconManager);

        //Resume location monitoring when logged on
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState())) {
            // Monitoring resumes only when the saved config marks significant location changes
            // active, and the profile is marked dirty before it starts.
            if (MapLibraryConfig.isSignificationLocationChangeActive()) {
                MapLibraryConfig.profileIsDirty = true;
                //start location monitoring
                MapLocationManager.startMonitoringSignificantLocationChanges();
            }
            //Check if we need to upload logs
            uploadLogs();
        }

        // Published only after every manager exists, because static handlers and processException
        // use _this together with the managers.
        _this = this;

        isRunning = true;
        Log.i("XL-MaplibraryService", "Library started, version: " + VERSIONNUMBER + " - " + (useBeaconManager ? "Beaconmanager started" : "Beaconmanager not started"));
        m_TraceManager.logTrace("start", "MapLibraryManager", "Library started, version " + VERSIONNUMBER, TraceType.INFORMATION);

        // Records the running flag in the default preferences; isRunning above is the in-memory
        // counterpart.
        setRunning(true);

        //check if we need to retrieve the userdisplayname from the service

        if (!getState().equals(MapLibraryState.Inactive)) {
            // Only signed-on states reach this; the display name is fetched from the server once
            // when none is stored.
            if (MapLibraryConfig.getUserDisplayName() == null || MapLibraryConfig.getUserDisplayName().isEmpty()) {
                retrieveUserDisplayName();
            }
        }


        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // method again with a null intent.
        return START_STICKY;
    }

    // Asks the server for the display name of the stored anonymous user code on the serial
    // AsyncTask executor; the result is saved in onPostExecute on the main thread, and after an
    // XlException the stored name stays unchanged.
    private static void retrieveUserDisplayName() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                try {


                    ApplicationControl_ObtainUserRequest request = new ApplicationControl_ObtainUserRequest(_connection.getConnection());
                    request.setApplicationCode(_applicationCode);
                    request.setUserCode(MapLibraryConfig.getUserAnonymousCode());
                    return request.send().getUserDisplayName();
                } catch (XlException e) {
                    e.printStackTrace();

                }
                return null;
            }

            @Override
            protected void onPostExecute(String userDisplayName) {
                super.onPostExecute(userDisplayName);
                if (userDisplayName != null) {
                    MapLibraryConfig.setUserdisplayName(userDisplayName);
                }

            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    // Returns the cached device code, reading Settings.Secure.ANDROID_ID and storing it in the
    // IDPref preferences only when nothing is stored, so later calls return the stored value.
    private String getDeviceID() {
        SharedPreferences prefs = getSharedPreferences(KEY, MODE_PRIVATE);
        String deviceID = prefs.getString(XL_DEVICE_ID_KEY, "");
        if (deviceID == null || deviceID.isEmpty()) {
            deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            //store it in the prefs
            SharedPreferences.Editor editor = getSharedPreferences(KEY, MODE_PRIVATE).edit();
            editor.putString(XL_DEVICE_ID_KEY, deviceID);
            editor.commit();
        }

        return deviceID;
    }

    // When the app task is removed, schedules a one-shot restart of this service 2000 ms later on
    // the elapsed-realtime clock. Request code 1 keeps this PendingIntent apart from the
    // keep-alive one, which uses 0 for the same service, since extras alone do not make
    // PendingIntents distinct. The restart intent carries no extras, so onStartCommand takes its
    // intent branch and falls back to the saved preferences.
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        rootIntent.getStringExtra("APPCODE");
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI = PendingIntent.getService(
                getApplicationContext(), 1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 2000, restartServicePI);
    }

    /**
     * Obtain a device token; a new one is generated and stored when none is stored yet
     *
     * @return The token
     */
    private String getCustomDeviceToken() {
        // Null means no token file exists for this application code or it could not be read; the
        // generated value is xlw: followed by a lowercase random UUID, 36 characters in hex groups
        // of 8-4-4-4-12.
        String customToken = retrieveCustomDeviceToken(_applicationCode);
        if (customToken == null) {
            //no stored deviceToken available, generate new one and store
            customToken = "xlw:" + UUID.randomUUID().toString().replace("{", "").toLowerCase();
            persistCustomDeviceToken(_applicationCode, customToken);
        }
        return customToken;
    }

    /**
     * Save the device token
     *
     * @param appKey The application code
     * @param data   The token
     */
    protected void persistCustomDeviceToken(String appKey, String data) {
        // Writes the token as a serialized String object that retrieveCustomDeviceToken reads back
        // with readObject; an IOException is swallowed, so the next getCustomDeviceToken finds no
        // file and generates another token.
        try {

            String fileAppendix = appKey + "_" + CUSTOMDEVICETOKEN_FILENAME;
            try (FileOutputStream fos = openFileOutput(fileAppendix, Context.MODE_PRIVATE);
                 ObjectOutputStream os = new ObjectOutputStream(fos)) {
                os.writeObject(data);
            }
        } catch (IOException e) {
            //not permitted or can't; fail
        }
    }

    /**
     * Retrieve a device token from persistent storage
     *
     * @return The token
     */
    protected String retrieveCustomDeviceToken(String appKey) {
        String data = null;
        try {
            String fileAppendix = appKey + "_" + CUSTOMDEVICETOKEN_FILENAME;
            // Any failure, such as a missing file, a stream not written by
            // persistCustomDeviceToken or an object that is not a String, yields null.
            try (FileInputStream fis = openFileInput(fileAppendix);
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                data = (String) is.readObject();
            }
        } catch (Exception e) {
        }
        return (data);
    }

    /**
     * Start the logon procedure
     *
     * @param userCode     The user code
     * @param userPassword The password
     */
    protected void logonWithAccount(final String userCode, final String userPassword, final HashMap<String, String> profileProperties) {
        // Delegates with an empty email address, so LogonSuccessful stores an empty email.
        logonWithAccount(userCode, "", userPassword, profileProperties);
    }

    // Account logon only runs from the Inactive state: it stores and persists the account code
    // before contacting the server, then resolves an email and sends ActivateUser on a new thread.
    // Success posts the resolved user code to local_Handler, which calls LogonSuccessful with the
    // email address; a failed request posts the exception to error_Handler. In any other state it
    // restarts monitoring and still reports InvalidLibraryState.
    protected void logonWithAccount(final String p_UserCode, final String emailAddress, final String p_UserPassword, final HashMap<String, String> profileProperties) {
        setRunning(true);

        if (MapLibraryConfig.getState().equals(MapLibraryState.Inactive)) {
            MapLibraryConfig.setUserAccountCode(p_UserCode);
            MapLibraryConfig.profileIsDirty = true;
            MapLibraryConfig.persistState(this);
            //Start logon; ensure that no portal call is executed in the same thread
            //as this could block the UI (if the UI calls this logon methode)
            //Obtain the handler, so we can send a message back
            final MapLibraryService context = this;
            // Created on the calling thread, which needs a Looper; LogonSuccessful therefore runs
            // on that thread rather than on the worker thread.
            final Handler local_Handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Object data = msg.obj;
                    LogonSuccessful((String) data, emailAddress, context);
                }
            };

            final Handler error_Handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Object data = msg.obj;
                    final Exception ex = (Exception) data;
                    processException("Logon Error, check the data connection and try again", ex);
                }
            };

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String foundUserCode = p_UserCode;

                    // A value containing @ is treated as an email address and replaced by the user
                    // code the server returns; a plain code goes straight to activation.
                    if (foundUserCode.contains("@")) {
                        //transform to the user code
                        try {
                            ApplicationControl_CheckUserEMailAddressRequest checkEmail = new ApplicationControl_CheckUserEMailAddressRequest(_connection.getConnection());
                            checkEmail.setApplicationCode(_applicationCode);
                            checkEmail.setUserEMailAddress(foundUserCode);
                            ApplicationControl_CheckUserEMailAddressReply emailReply = checkEmail.send();
                            if (emailReply.isNullUserCode())
                                throw new Exception("Email unknown");
                            foundUserCode = emailReply.getUserCode();
                        } catch (Exception e) {
                            // This failure is reported directly on the worker thread rather than
                            // through error_Handler, and no logon result is posted.
                            processException("Email unknown", e);
                            //stop when the email is unknown
                            return;
                        }
                    }
                    try {
                        ApplicationControl_ActivateUserRequest request = new ApplicationControl_ActivateUserRequest(_connection.getConnection());
                        request.setApplicationCode(_applicationCode);
                        request.setUserCode(foundUserCode);
                        request.setUserPassword(p_UserPassword);
                        request.setDeviceType(DeviceType.ANDROIDPHONE);
                        request.setDeviceCode(MapLibraryConfig.getDeviceCode());
                        request.setDeviceModelName(Build.MODEL);
                        //Device token is allowed to be empty
                        if (MapLibraryConfig.getDeviceToken() != null && !MapLibraryConfig.getDeviceToken().equals(""))
                            request.setDevicePushNotificationToken(MapLibraryConfig.getDeviceToken());

                        ApplicationControl_ActivateUserRequest.Property property;
                        // Each non-empty value is sent as a profile property; a null value throws
                        // inside this try and is reported through error_Handler like a failed
                        // request.
                        if (profileProperties != null) {
                            for (Map.Entry<String, String> mapEntry : profileProperties.entrySet()) {
                                //only add properties that have a value
                                if (!mapEntry.getValue().toString().isEmpty()) {
                                    property = request.new Property();
                                    property.setPropertyCode(mapEntry.getKey().toString());
                                    property.setPropertyValue(mapEntry.getValue().toString());
                                    request.getProperties().add(property);
                                }
                            }
                        }
                        //send the request
                        request.send();
                    } catch (Exception e) {
                        Message msg = error_Handler.obtainMessage();
                        msg.obj = e;
                        error_Handler.sendMessage(msg);
                        return;
                    }


                    //Send result back to caller
                    Message msg = local_Handler.obtainMessage();
                    // LogonSuccessful receives the resolved user code, not the typed email; being
                    // a String, it selects the account branch there.
                    msg.obj = foundUserCode;
                    local_Handler.sendMessage(msg);

                    //The rest of the code is executed in the handler OnMessage above
                }

            });

            thread.start();
        } else {
            // Outside the Inactive state the logon event fires and monitoring starts anyway, and
            // the InvalidLibraryState exception still reaches the update handlers.
            m_UpdateManager.fireLogon();
            MapLibraryConfig.profileIsDirty = true;
            //start location monitoring
            MapLocationManager.startMonitoringSignificantLocationChanges();
            processException("InvalidLibraryState", new XlException("InvalidLibraryState", "MapLibraryManager", "Invalid library state for request."));
        }
    }

    /**
     * Resume the logon
     *
     * @param data The data that comes back from the logon thread: a user code for an account logon, or the reply of an anonymous logon
     */
    private static void LogonSuccessful(Object data, String emailAddress, Context context) {
        // Runs on the thread of the Handler that got the result, and update handlers hear
        // fireLogon before the state changes. The runtime type of data picks the state: a String
        // means an account logon, and any of the three reply types means an anonymous or device
        // logon; any other type only gets the common steps after the branch.
        m_UpdateManager.fireLogon();
        if (data instanceof String) {
            //Account...
            MapLibraryConfig.setShouldFireProfileLoaded(true);
            MapLibraryConfig.setUserEmailAddress(emailAddress);
            MapLibraryConfig.setState(MapLibraryState.Account);
            m_TraceManager.logTrace("start", "MapLibraryManager", "Logon with account succeeded with activation of location monitoring", TraceType.INFORMATION);
        } else if (data instanceof ApplicationControl_RegisterAnonymousUserReply || data instanceof ApplicationControl_LinkDeviceReply || data instanceof OrganisationControl_LinkDeviceReply) {
            if (data instanceof ApplicationControl_RegisterAnonymousUserReply) {
                // Only a fresh anonymous registration returns a user code; it is stored as both
                // the account and the anonymous code, so a later logonAnonymous links to that user
                // instead of registering again, and the display name is fetched afterwards.
                if (!((ApplicationControl_RegisterAnonymousUserReply) data).isNullUserCode()) {
                    try {
                        String userCode = ((ApplicationControl_RegisterAnonymousUserReply) data).getUserCode();
                        MapLibraryConfig.setUserAccountCode(userCode);
                        MapLibraryConfig.setUserAnonymousCode(userCode);
                        retrieveUserDisplayName();

                    } catch (XlException e) {
                        processException("RegistrationError", e);
                    }
                }
            }
            //Anonymous...
            MapLibraryConfig.setShouldFireProfileLoaded(true);
            MapLibraryConfig.setState(MapLibraryState.Anonymous);
            m_TraceManager.logTrace("start", "MapLibraryManager", "Anoymous logon succeeded with activation of location monitoring", TraceType.INFORMATION);
        }
        // Needs _this, which is set once onStartCommand has completed.
        MapLibraryConfig.checkForUpdates(_this, _connection);

        MapLibraryConfig.profileIsDirty = true;


        //start location monitoring when the location permission is granted
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
            MapLocationManager.startMonitoringSignificantLocationChanges();
        else
        //persist the changed state so that it can be picked up by the app an be forward to the server
            MapLibraryConfig.persistState(context);
    }

    /**
     * Pass the background state to the location manager
     */
    protected void setInBackground(boolean inBackground, XlConnection p_Connection) {
        MapLocationManager.setInBackground(inBackground, p_Connection);
    }


    /**
     * Start the anonymous logon procedure
     */
    protected void logonAnonymous() {

        // Marks the service running before the state check, so the flag is set even when the call
        // only reports InvalidLibraryState.
        setRunning(true);

        // Signed on with a loaded profile: monitoring restarts and InvalidLibraryState is reported
        // without contacting the server. Without a loaded profile the logon proceeds even if the
        // stored state is not Inactive.
        if (!MapLibraryState.Inactive.equals(MapLibraryConfig.getState()) && MapLibraryConfig.isProfileLoaded(this)) {
            m_UpdateManager.fireLogon();
            MapLibraryConfig.profileIsDirty = true;
            MapLocationManager.startMonitoringSignificantLocationChanges();
            processException("InvalidLibraryState", new XlException("InvalidLibraryState", "MapLibraryManager", "Invalid library state for request. Location logging started."));
        } else {
            //Obtain the handler, so we can send a message back
            final Handler error_Handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Object data = msg.obj;
                    final Exception ex = (Exception) data;
                    processException("Logon Error, check the data connection and try again", ex);
                    Log.d("XL-MapLibraryService", "LogonAnonymous failed - Stopping service - " + ex.getMessage());
                }
            };


            // Posting here moves each retry back to this Handler's thread, which calls
            // logonAnonymous again and starts a new worker thread at once, with no delay between
            // attempts.
            final Handler retry_Handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    logonAnonymous();
                }
            };


            //Start logon
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Object result = null;

                    XlException ex;
                    try {

                        // True for large and extra-large screen layouts, which register as
                        // ANDROIDTABLET; smaller screens register as ANDROIDPHONE.
                        boolean isTabletOrPhone = (_this.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE) ||
                                _this.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE));

                        OrganisationControl_LinkDeviceReply kioskReply = null;
                        ApplicationControl_RegisterAnonymousUserReply result1;
                        ApplicationControl_LinkDeviceReply result2 = null;

                        // Three cases, checked in order: kiosk apps link the device to the
                        // organisation; a stored anonymous code other than UNKNOWN links this
                        // device to that user; otherwise a new anonymous user is registered.
                        // LogonSuccessful tells the reply types apart.
                        if (_isKioskApplication) {
                            OrganisationControl_LinkDeviceRequest orgReq = new OrganisationControl_LinkDeviceRequest(_connection.getConnection());
                            orgReq.setApplicationCode(_applicationCode);
                            orgReq.setDeviceCode(MapLibraryConfig.getDeviceCode());
                            orgReq.setDeviceType(isTabletOrPhone ? DeviceType.ANDROIDTABLET : DeviceType.ANDROIDPHONE);
                            orgReq.setUserCode(_portalDeviceId);
                            orgReq.setDeviceModelName(Build.MODEL);
                            orgReq.setDevicePushNotificationToken(MapLibraryConfig.getDeviceToken());
                            orgReq.setOrganisationCode(_organisationCode);
                            // GUESTLIST is used when no organisation device type was supplied or
                            // saved.
                            orgReq.setOrganisationDeviceType(_organisationDeviceType == null ? OrganisationDeviceType.GUESTLIST : _organisationDeviceType);

                            kioskReply = orgReq.send();
                            result = kioskReply;

                        } else if (MapLibraryConfig.getUserAnonymousCode() != null &&
                                !MapLibraryConfig.getUserAnonymousCode().isEmpty() &&
                                !MapLibraryConfig.getUserAnonymousCode().equals("UNKNOWN")) {

                            ApplicationControl_LinkDeviceRequest linkRequest = _connection.getConnection().getApplicationControlInterface().createLinkDeviceRequest();
                            linkRequest.setApplicationCode(_applicationCode);
                            linkRequest.setDeviceCode(MapLibraryConfig.getDeviceCode());
                            linkRequest.setDeviceType(isTabletOrPhone ? DeviceType.ANDROIDTABLET : DeviceType.ANDROIDPHONE);
                            linkRequest.setUserCode(MapLibraryConfig.getUserAnonymousCode());
                            linkRequest.setDeviceModelName(Build.MODEL);
                            linkRequest.setDevicePushNotificationToken(MapLibraryConfig.getDeviceToken());

                            result2 = linkRequest.send();
                            result = result2;
                        } else {
                            //send the request and store the result
                            ApplicationControl_RegisterAnonymousUserRequest request = _connection.getConnection().getApplicationControlInterface().createRegisterAnonymousUserRequest();
                            request.setApplicationCode(_applicationCode);
                            request.setDeviceType(isTabletOrPhone ? DeviceType.ANDROIDTABLET : DeviceType.ANDROIDPHONE);
                            request.setDeviceCode(MapLibraryConfig.getDeviceCode());
                            request.setDeviceModelName(Build.MODEL);
                            if (MapLibraryConfig.getDeviceToken() != null && !MapLibraryConfig.getDeviceToken().equals(""))
                                request.setDevicePushNotificationToken(MapLibraryConfig.getDeviceToken());

                            result1 = request.send();
                            result = result1;
                        }
                        // Only reached after a successful send, so the failure count starts again
                        // for the next logon.
                        retryCounterLogon = 0;
                    } catch (XlException e) {
                        ex = e;
                        Log.i("XL-INFO - Anonymous", ex.getExceptionText() + " : " + ex.getExceptionCode());
                        m_TraceManager.logException(ex, "MapLibraryManager");

                        // Failures at counts 0 to 4 raise the count and retry; a failure at count
                        // 5 goes to error_Handler, so six straight failures, at counts 0 through
                        // 5, make six attempts and end in one reported error.
                        if (retryCounterLogon >= 5) {
                            //Send result back to caller
                            Message msg = error_Handler.obtainMessage();
                            msg.obj = ex;
                            error_Handler.sendMessage(msg);
                            return;
                        }
                        retryCounterLogon++;
                        //Retry the logon
                        Message msg = retry_Handler.obtainMessage();
                        msg.obj = ex;
                        retry_Handler.sendMessage(msg);
                        return;
                    }

                    //Send result back to caller
                    Message msg = l_Handler.obtainMessage();
                    // The reply object goes to the static l_Handler, which calls LogonSuccessful
                    // with an empty email address.
                    msg.obj = result;
                    l_Handler.sendMessage(msg);

                    //The rest of the code is executed in the handler OnMessage above
                }


            });

            thread.start();
        }
    }

    /**
     * Start the logon procedure with association token
     *
     * @param associationToken The association token
     */
    protected void logonWithToken(final String associationToken) {
        setRunning(true);

        // Like logonAnonymous but without the profile-loaded condition: any state other than
        // Inactive only restarts monitoring and reports InvalidLibraryState.
        if (!MapLibraryState.Inactive.equals(MapLibraryConfig.getState())) {
            m_UpdateManager.fireLogon();
            MapLibraryConfig.profileIsDirty = true;
            MapLocationManager.startMonitoringSignificantLocationChanges();
            processException("InvalidLibraryState", new XlException("InvalidLibraryState", "MapLibraryManager", "Invalid library state for request."));
            return;
        }

        setRunning(true);
        //Start logon
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //send the request and store the result
                ApplicationControl_RegisterAnonymousUserReply result = null;
                try {
                    // Registers an anonymous user bound to the association token, as ANDROIDPHONE
                    // whatever the screen size.
                    ApplicationControl_RegisterAnonymousUserRequest request = _connection.getConnection().getApplicationControlInterface().createRegisterAnonymousUserRequest();
                    request.setApplicationCode(_applicationCode);
                    request.setDeviceType(DeviceType.ANDROIDPHONE);
                    request.setDeviceCode(MapLibraryConfig.getDeviceCode());
                    request.setDeviceModelName(Build.MODEL);
                    request.setUserAssociationToken(associationToken);
                    if (MapLibraryConfig.getDeviceToken() != null && !MapLibraryConfig.getDeviceToken().equals(""))
                        request.setDevicePushNotificationToken(MapLibraryConfig.getDeviceToken());

                    result = request.send();
                    retryCounterLogon = 0;
                } catch (XlException e) {
                    // Each failure is reported to the update handlers, including the ones that are
                    // then retried.
                    processException("Logon Error, check the data connection and try again", e);
                    // As for the anonymous logon, failures at counts 0 to 4 start another logon
                    // on a new thread, with no delay. A success resets the counter to 0.
                    if (retryCounterLogon++ < 5)
                        logonWithToken(associationToken);
                    return;
                }
                //Send result back to caller
                Message msg = l_Handler.obtainMessage();
                // On success the RegisterAnonymousUserReply reaches LogonSuccessful through
                // l_Handler, which stores any user code it carries.
                msg.obj = result;
                l_Handler.sendMessage(msg);

                //The rest of the code is executed in the handler OnMessage above
            }
        });
        thread.start();
    }

    /**
     * Start the logoff procedure
     */
    protected void logOff(boolean unlink) {
        // The logoff trace is recorded before traces and locations are uploaded, and all of this
        // happens before monitoring stops and the state changes.
        MapTraceManager traceManager = m_TraceManager;
        traceManager.logTrace("AppState", this.getClass().getName(), "logoff", TraceType.INFORMATION);

        m_TraceManager.uploadTraces(true);
        m_LocationManager.uploadLocations();
        MapLocationManager.stopMonitoringSignificantLocationChanges();
        isRunning = false;

        // With unlink, the state reset and fireLogoff happen in unlinkDevice after the server
        // request; otherwise they happen here at once, clearing the account code and persisting
        // Inactive.
        if (unlink) {
            unlinkDevice();
        } else {
            MapLibraryConfig.setUserAccountCode(null);
            MapLibraryConfig.setState(MapLibraryState.Inactive);
            MapLibraryConfig.profileIsDirty = true;
            MapLibraryConfig.persistState(_this.getApplicationContext());

            setRunning(false);
            m_UpdateManager.fireLogoff();
        }
    }

    /**
     * Unlink the device with Terra, uses AsyncTask due to Networking code needing to run outside the UI thread
     */
    protected void unlinkDevice() {
        // Sends the unlink request on the thread pool executor, then resets the state whatever the
        // outcome, since a failure is only logged; fireLogoff follows on the main thread in
        // onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    String applicationCode = MapLibraryConfig.getApplicationCode();
                    String deviceCode = MapLibraryConfig.getDeviceCode();
                    // Read before the state is reset below: the Account state unlinks the account
                    // code, any other state the anonymous code.
                    String userCode = MapLibraryConfig.getState().equals(MapLibraryState.Account)
                            ? MapLibraryConfig.getUserAccountCode()
                            : MapLibraryConfig.getUserAnonymousCode();

                    ApplicationControl_UnlinkDeviceRequest request = new ApplicationControl_UnlinkDeviceRequest(_connection.getConnection());
                    request.setApplicationCode(applicationCode);
                    request.setDeviceCode(deviceCode);
                    request.setUserCode(userCode);
                    request.send();

                } catch (Exception e) {
                    // The failure is logged as an ERROR trace whose exception carries only the
                    // original message, or empty text when there is none.
                    String message = "TravelAlertMapUpdateHandler.onLogoff ";
                    if (e.getMessage() != null)
                        message += e.getMessage();
                    String stackTrace = e.getMessage();
                    if (stackTrace == null)
                        stackTrace = "";
                    m_TraceManager.logException(new Exception(stackTrace), message, TraceType.ERROR);
                }
                //Perform the logoff steps
                MapLibraryConfig.setUserAccountCode(null);
                MapLibraryConfig.setState(MapLibraryState.Inactive);
                MapLibraryConfig.profileIsDirty = true;
                setRunning(false);
                MapLibraryConfig.persistState(_this.getApplicationContext());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                m_UpdateManager.fireLogoff();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Process a remote notification
     *
     * @param extra: the remote notification message
     */
    public void processRemoteNotification(String extra) {

        Log.d("XLW", "MapLibService - processRemoteNotification");
        // Push payloads are ignored unless signed on; otherwise the event processor fetches the
        // event data for the payload.
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState()))
            MapEventDataProcessor.obtainEventData(extra);
    }

    /**
     * Register the updatehandler
     *
     * @param context: the update handler
     */
    protected void registerUpdateHandler(MapUpdateHandler context) {
        Log.d("XL-MaplibraryService", "registerUpdateHandler");
        // Nothing is registered before onStartCommand has created the update manager; after
        // registering, the same manager is handed again to the location manager and the event
        // processor.
        if (m_UpdateManager != null) {
            m_UpdateManager.registerUpdateHandler(context);
            m_LocationManager.setUpdateManager(m_UpdateManager);
            m_EventDataProcessor.setUpdateManager(m_UpdateManager);

        }
    }

    // Needs the update, location and event managers that onStartCommand creates.
    protected void unregisterUpdateHandler(MapUpdateHandler context) {
        m_UpdateManager.unregisterUpdateHandler(context);
        m_LocationManager.setUpdateManager(m_UpdateManager);
        m_EventDataProcessor.setUpdateManager(m_UpdateManager);
    }

    /**
     * Register the notification handler; typical called from Background services
     *
     * @param handler         the remote notification handler
     * @param forActiveGPSMap Flag to indicate that someone wants data for the activeGPSMap view
     */
    protected void registerRemoteNoticationHandler(MapRemoteNotificationHandler handler, boolean forActiveGPSMap) {
        if (m_UpdateManager != null) {
            m_UpdateManager.registerRemoteNoticationHandler(handler, forActiveGPSMap);
        }
    }

    /**
     * Unregister the notification handler; typical called from Background services
     *
     * @param handler the remote notification handler
     */
    protected void unregisterRemoteNotificationHandler(MapRemoteNotificationHandler handler) {
        if (m_UpdateManager != null) {
            m_UpdateManager.unregisterRemoteNotificationHandler(handler);
        }
    }

    /**
     * Synchronize the updatehandlers
     */
    protected void syncUpdateHandlers(ArrayList<MapUpdateHandler> p_UpdateHandlers) {
        // Needs the update manager that onStartCommand creates.
        m_UpdateManager.syncUpdateHandlers(p_UpdateHandlers);
    }

    /**
     * Reset the updatehandlers
     */
    protected void resetUpdateHandlers() {
        if (m_UpdateManager != null) {
            m_UpdateManager.resetUpdateHandlers();
        }
    }

    // Builds a new heatmap manager on each call; null unless heatmaps are enabled in the config
    // and the library is signed on.
    protected MapHeatMapManager getMapHeatmapManager() {
        if (MapLibraryConfig.isHeatmap() && (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState()))) {
            return new MapHeatMapManager(_connection, MapLibraryConfig.getApplicationCode(), m_TraceManager);
        }
        return null;
    }

    // Returns the shared narrowcast manager only in the Account or Anonymous state, otherwise
    // null.
    public MapNarrowcastManager getMapNarrowcastManager() {
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState()))
            return m_NarrowcastManager;

        return null;
    }

    public boolean getTraceGeofences() {
        return MapLibraryConfig.isGeofenceTrace();
    }

    public TravelAlertConnection getConnection() {
        // Needs _connection, which onStartCommand creates.
        return _connection.getConnection();
    }

    /**
     * FOR the view to render the geofences nicely
     */
    public HashMap<String, MapGeofence> getGeoFences() {
        // Returns the map held by MapLibraryConfig; triggerManualGeofence walks its values to
        // match codes.
        return MapLibraryConfig.getGeofences();
    }

    /**
     * Get locations for a specific address
     */
    public ArrayList<GeocodingControl_GeocodeReply.Location> getLocationsForAddress(String address) {
        // Delegates to MapGeoCoder with the current connection; no state check is made here,
        // unlike most calls.
        return MapGeoCoder.geocode(_connection.getConnection(), address);
    }

    /**
     * Get locations for coordinates
     */
    public ArrayList<GeocodingControl_GeoresolveReply.Location> getLocationsForLatLng(double lat, double lng) {
        return MapGeoCoder.geoResolve(_connection.getConnection(), lat, lng);
    }

    /**
     * Handle and log exceptions
     *
     * @param error The (generated) exception
     */
    private static void processException(String caption, Exception error) {
        // Static so worker threads and handlers can call it; it needs both the update and trace
        // managers, which exist only after onStartCommand. The caption goes to the update
        // handlers, the exception to the trace log.
        m_UpdateManager.fireException(caption, error);
        m_TraceManager.logException(error, "LibraryManager");
    }

    /**
     * Log an exception from the outside as TraceType.INFORMATION
     *
     * @param className : the name of the calling class
     * @param traceText : the text of the calling class
     */
    protected void logException(String className, String traceText) {
        // Errors from callers are traced at INFORMATION level and only while signed on; in other
        // states the call does nothing.
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState()))
            m_TraceManager.logException(new Exception(traceText), className, TraceType.INFORMATION);

    }

    /**
     * Log a trace
     *
     * @param traceName A trace name
     * @param className A class name
     * @param traceText A trace text
     */
    public void logTrace(String traceName, String className, String traceText) {
        // Dropped unless signed on; the overload below takes the trace type explicitly.
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState()))
            m_TraceManager.logTrace(traceName, className, traceText, TraceType.INFORMATION);
    }

    /**
     * Trigger a manual geofence...
     *
     * @param geofenceTriggerType the trigger type
     * @param geofenceCode        the geofenceCode
     */
    public void triggerManualGeofence(GeofenceTriggerType geofenceTriggerType, final String geofenceCode) {
        // Records and evaluates the trigger locally, then binds the beacon listener service,
        // creating it if needed, so it can load beacon codes for a single MANUAL geofence with
        // this code and trigger type.
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState())) {
            m_GeofenceManager.addTrigger(geofenceCode, geofenceTriggerType);
            m_GeofenceManager.checkTriggers();
            //force the beaconservice to obtain the beaconcode for this geofence, if available
            Intent i = new Intent(this, BeaconListenerService.class);
            bindService(i, new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    ((BeaconListenerService.MyBinder) binder).getService().checkForBeaconCodesToLoad(new ArrayList<>(Collections.singletonList(new Geofence(geofenceCode, geofenceTriggerType, GeofenceType.MANUAL))));
                }
            }, Context.BIND_AUTO_CREATE);
            // With geofence tracing on, logs a STATISTIC trace for each stored geofence whose code
            // matches; any exception in this loop is swallowed and does not touch the trigger
            // already recorded.
            if (MapLibraryConfig.isGeofenceTrace()) {
                try {

                    for (MapGeofence g : getGeoFences().values()) {
                        if (g.getGeofenceCode().equals(geofenceCode))
                            logTrace(geofenceCode, "Geofence." + g.getType().toString(), "TriggerType.Entered", TraceType.STATISTIC);

                    }

                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Validate a geofencecode...
     *
     * @param geofenceCode: the geofencecode to search for
     * @return Returns whether or not the geofencecode is valid...
     */
    public boolean validGeofenceCode(String geofenceCode) {
        // Every state other than Account or Anonymous gives false.
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState()))
            return m_GeofenceManager.validGeofenceCode(geofenceCode);
        else
            return false;
    }

    /**
     * Log a trace with traceType
     *
     * @param traceName A trace name
     * @param className A class name
     * @param traceText A trace text
     */
    public void logTrace(String traceName, String className, String traceText, TraceType traceType) {
        // Passes the trace type through; like the three-argument version, it does nothing unless
        // signed on.
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState()))
            m_TraceManager.logTrace(traceName, className, traceText, traceType);
    }

    /**
     * Upload all available logs
     */
    private void uploadLogs() {
        // Called from onStartCommand after monitoring resumes; the location manager does the
        // upload.
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState()))
            m_LocationManager.uploadLogFiles();
    }

    /**
     * Get the device identifier
     *
     * @return A deviceIdentifier
     */
    public String getDeviceIdentifier() {
        return MapLibraryConfig.getDeviceCode();
    }

    /**
     * Get the Organisationcode
     *
     * @return the organisationcode
     */
    public String getOrganisationCode() {
        return MapLibraryConfig.getOrganisationCode();
    }

    /**
     * Get the service state
     *
     * @return the service state
     */
    protected MapLibraryState getState() {
        // A missing profile counts as Inactive whatever MapLibraryConfig holds, so the Account and
        // Anonymous checks that go through this method fail until a profile is loaded.
        if (MapLibraryConfig.isProfileLoaded(this)) {
            return MapLibraryConfig.getState();
        }
        return MapLibraryState.Inactive;
    }

    /**
     * Get the application code associated with this service
     *
     * @return The application code
     */
    public String getApplicationCode() {
        // The getters below follow the same rule: without a loaded profile they return a fixed
        // default, here an empty string.
        if (MapLibraryConfig.isProfileLoaded(this)) {
            return MapLibraryConfig.getApplicationCode();
        }
        return "";
    }

    /**
     * Get the userdisplayname  associated with this service
     *
     * @return The userdisplayname
     */
    public String getUserDisplayName() {
        if (MapLibraryConfig.isProfileLoaded(this)) {
            return MapLibraryConfig.getUserDisplayName();
        }
        return "";
    }

    /**
     * Get the user association type
     *
     * @return The user association type
     */
    public UserAssociationType getUserAssociationType() {
        if (MapLibraryConfig.isProfileLoaded(this)) {
            return MapLibraryConfig.getUserAssociationType();
        }
        // EMAILADDRESS is the default when no profile is loaded.
        return UserAssociationType.EMAILADDRESS;
    }

    /**
     * Set the user association type
     *
     * @param p_UserAssociationType: the user association type
     */
    public void setUserAssociationType(UserAssociationType p_UserAssociationType) {
        // Ignored without a loaded profile, as is setUserDisplayName below.
        if (MapLibraryConfig.isProfileLoaded(this))
            MapLibraryConfig.setUserAssociationType(p_UserAssociationType);
    }

    /**
     * Set the userdisplayname
     *
     * @param p_DisplayName: the new userdisplayname
     */
    public void setUserDisplayName(String p_DisplayName) {
        if (MapLibraryConfig.isProfileLoaded(this))
            MapLibraryConfig.setUserdisplayName(p_DisplayName);
    }

    /**
     * Get the user code associated with this service
     *
     * @return The user code
     */
    public String getUserCode() {
        if (MapLibraryConfig.isProfileLoaded(this)) {
            // Returns the account code, which LogonSuccessful also sets for new anonymous users
            // and logoff clears to null.
            return MapLibraryConfig.getUserAccountCode();
        }
        return "";
    }

    /**
     * Get the user email address associated with this service
     *
     * @return The user email address
     */
    public String getUserEmailAddress() {
        if (MapLibraryConfig.isProfileLoaded(this)) {
            return MapLibraryConfig.getUserEmailAddress();
        }
        return "";
    }

    /**
     * Get the custom properties associated with this service
     *
     * @return The custom properties
     */
    protected HashMap<String, String> getCustomProfileProperties() {
        if (MapLibraryConfig.isProfileLoaded(this)) {
            return MapLibraryConfig.getCustomProfileProperties();
        }
        // A new empty map when no profile is loaded.
        return new HashMap<>();
    }


    /**
     * @return Get current location, if available
     */
    protected XlGeoCoordinateM getCurrentLocation() {
        // Converts the latest Android fix into the library's coordinate type with latitude,
        // longitude, accuracy, speed and bearing; null when not signed on or when no fix is known.
        if (MapLibraryState.Account.equals(getState()) || MapLibraryState.Anonymous.equals(getState())) {
            Location location = m_LocationManager.getCurrentLocation();
            if (location != null) {
                return new XlGeoCoordinateM(location.getLatitude(), location.getLongitude(),
                        location.getAccuracy(), location.getSpeed(), location.getBearing());
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, whose getService returns this instance.
        return mBinder;
    }

    // On KitKat and later, a Handler re-arms every 2 minutes (1000*60*2 = 120000 ms) an alarm that
    // would start this service 20 minutes (1000*60*20 = 1200000 ms) later. Each set uses the same
    // PendingIntent, so it replaces the previous alarm, and the alarm only fires after 20 minutes
    // without re-arming. The ALARM_RESTART_SERVICE_DIED extra lets onStartCommand recognise that
    // restart.
    private void ensureServiceStaysRunning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent restartService = new Intent(this,
                    MapLibraryService.class);
            restartService.putExtra("ALARM_RESTART_SERVICE_DIED", true);
            final AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    PendingIntent pIntent = PendingIntent
                            .getService(getApplicationContext(), 0, restartService,
                                    0);
                    alarmMgr.set(AlarmManager.ELAPSED_REALTIME,
                            SystemClock.elapsedRealtime() + 1000 * 60 * 20, pIntent);
                    sendEmptyMessageDelayed(0, 1000 * 60 * 2);
                }
            };

            // The first arm happens at once; each handled message then schedules the next.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Throws when the receiver is not registered, e.g. after onStartCommand removed it; the
        // exception is ignored.
        try {
            unregisterReceiver(_mapServiceBootBroadcastReceiver);
        } catch (Exception ignored) {
        }
        MapLocationManager.stopMonitoringSignificantLocationChanges();
        // Only the location manager is dropped; the next onStartCommand creates a new one, while
        // the other static managers are kept.
        m_LocationManager = null;
        setRunning(false);
        super.onDestroy();
        isRunning = false;
    }

    // Stores IsServiceRunning in the default shared preferences; apply writes it asynchronously,
    // unlike the commit calls elsewhere.
    private void setRunning(boolean running) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsServiceRunning", running);
        editor.apply();
    }

    public void forceProfileReload() {
        // Re-reads the persisted library state, the same call onStartCommand makes at start.
        MapLibraryConfig.retrieveState(getApplicationContext());
    }

    // Shared by isOnline and InternetCheckTask: busy is true while a probe runs, and the success
    // flag keeps the last probe result.
    static boolean m_IsInternetCheckBusy = false;
    static boolean m_IsInternetCheckSuccessfull = false;

    /**
     * Check if there is an active Internet connection
     *
     * @return true, if there is an active Internet connection, otherwise false
     */
    public boolean isOnline() {

        // With no connected network it reports an INTERNET ERROR and returns false. With one, it
        // starts a probe if none is running; while the busy flag is set, as it is right after a
        // start, it returns true, and only a call that finds the flag cleared returns the stored
        // result, reporting an error when that result is false.
        if (isNetworkAvailable()) {
            //there is a connection, but is it really active
            if (!m_IsInternetCheckBusy) {
                m_IsInternetCheckBusy = true;

                MapLibraryService.InternetCheckTask task = new MapLibraryService.InternetCheckTask();
                task.execute();
            }
            if (!m_IsInternetCheckBusy) {
                if (!m_IsInternetCheckSuccessfull) {
                    processException("INTERNET ERROR", new Exception("No connection can be made, even though the options are switched on"));
                }
                return m_IsInternetCheckSuccessfull;
            }
            return true;

        } else {
            processException("INTERNET ERROR", new Exception("No internet connection switched on"));
            return false;
        }

    }

    /**
     * Check if there is service to connect with
     *
     * @return true, if there is an active Internet connection, otherwise false
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; a network that exists but is not connected also gives
        // false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Check if Google Play services are available on the device
     *
     * @return true, if Google Play services are available on the device
     */
    private boolean servicesConnected() {
        // Only ConnectionResult.SUCCESS counts as available; every other status code gives false.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    /**
     * Retrieve the geofence trigger cooldown
     */
    public int getGeofenceTriggerCooldown() {
        return MapLibraryConfig.getGeofenceTriggerCooldown();
    }

    /**
     * Overwrite the location update frequency
     * Note: In most situations this is NOT recommended
     */
    public void setLocationUpdateInterval(int locationUpdateInterval) {
        // Needs the location manager, which is null after onDestroy until the next start;
        // resetLocationUpdateInterval restores the default.
        m_LocationManager.setLocationUpdateInterval(locationUpdateInterval);
    }

    /**
     * Get location update frequency
     */
    public int getLocationUpdateInterval() {
        return m_LocationManager.getLocationUpdateInterval();
    }

    /**
     * Reset location update frequency to default
     */
    public void resetLocationUpdateInterval() {
        m_LocationManager.resetLocationUpdateInterval();
    }

    /**
     * Class used for the client Binder.
     */
    public class MapLibraryBinder extends Binder {

        /**
         * @return this instance of the service.
         */
        public MapLibraryService getService() {
            // Returns the outer service, so a client in the same process calls its methods
            // directly.
            return MapLibraryService.this;
        }
    }

    // Probes an HTTP endpoint off the main thread; doInBackground yields true only for a 200
    // response, and onPostExecute stores that result and clears the busy flag.
    private static class InternetCheckTask extends AsyncTask {

        public InternetCheckTask() {
        }

        @Override
        protected Object doInBackground(Object... p_Object) {
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL("http://www.connectivity-check.example").openConnection();
                urlConnection.setRequestProperty("User-Agent", "Test");
                urlConnection.setRequestProperty("Connection", "close");
                // Only the connect phase is limited, to 1500 ms; no read timeout is set for the
                // response code.
                urlConnection.setConnectTimeout(1500);
                urlConnection.connect();
                return (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (IOException e) {
                // The flag is cleared here as well as in onPostExecute, which then stores false.
                m_IsInternetCheckBusy = false;
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object p_Object) {
            // The cast holds because doInBackground returns a Boolean on both paths; this runs on
            // the main thread.
            m_IsInternetCheckSuccessfull = (Boolean) p_Object;
            m_IsInternetCheckBusy = false;
        }
    }
}
