/*
 * Wraps a bound MapLibraryService behind a plain object that app code can create and call. Each
 * constructor starts the service with an intent carrying configuration extras, then binds to it.
 * When the binder arrives, mConnection stores the service, forces a profile reload and replays the
 * locally kept update handlers into it. Until then, and after a disconnect, mapLibService is null:
 * every forwarding method does nothing or returns a fixed default. m_Context and m_ApplicationCode
 * are static, so all instances share them and the most recent constructor's values win.
 */
package nl.wellenix.android.map;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import nl.wellenix.TravelAlert.GeocodingControl_GeocodeReply;
import nl.wellenix.TravelAlert.GeocodingControl_GeoresolveReply;
import nl.wellenix.TravelAlert.GeofenceTriggerType;
import nl.wellenix.TravelAlert.OrganisationDeviceType;
import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.TravelAlert.TravelAlertConnection;
import nl.wellenix.TravelAlert.UserAssociationType;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.android.map.enums.MapLibraryState;

public final class MapLibraryManager {

    public static final String BROADCAST_UPDATE_INBOX = "BROADCAST UPDATE INBOX";
    private static final String MAPLIB_NOT_INITIALIZED = "The MapLibraryService had not been bound yet";
    private static final String TAG = "MapLibraryManager";
    private static final String EXPIRED = "LibraryExpired";



    private MapLibraryService mapLibService;
    /**
     * Static, so it is shared by every instance; each call to init overwrites it with the latest
     * appCode.
     */
    private static String m_ApplicationCode;
    /**
     * Static application context, overwritten by every constructor; logOff() reads it, so at least
     * one constructor must have run first.
     */
    private static Context m_Context;
    /**
     * Handlers kept on this side so that registrations made before binding completes are not lost;
     * sendInitializedMessage replays them into the service on every connection.
     */
    private ArrayList<MapUpdateHandler> m_UpdateHandlers = new ArrayList<MapUpdateHandler>();




    /**
     * Convenience form that registers no module codes, passes empty server URL, organisation code
     * and portal device id, does not register on an organisation and sends a null device type.
     */
    public MapLibraryManager(Context ctx, String deviceToken, String appCode,
                             MapUpdateHandler mapUpdateHandler) throws ApplicationCodeMandatoryException {
        init(ctx, deviceToken, appCode, mapUpdateHandler, null,"", "", false, "", null);
    }

    public MapLibraryManager(Context ctx, String deviceToken, String appCode,
                             MapUpdateHandler mapUpdateHandler, ArrayList<String> moduleCodes) throws ApplicationCodeMandatoryException {
        init(ctx, deviceToken, appCode, mapUpdateHandler, moduleCodes, "","", false,"", null);
    }

    public MapLibraryManager(Context ctx, String deviceToken, String appCode,
                             MapUpdateHandler mapUpdateHandler, ArrayList<String> moduleCodes, String serverUrl,
                             String organisationCode, boolean registerOnOrganisation, String portalDeviceId,
                             OrganisationDeviceType organisationDeviceType) throws ApplicationCodeMandatoryException {
        init(ctx, deviceToken, appCode, mapUpdateHandler, moduleCodes, serverUrl, organisationCode,
                registerOnOrganisation, portalDeviceId, organisationDeviceType);
    }


    /**
     * Reads the "IsServiceRunning" flag from the default shared preferences; returns false when
     * the flag has never been written.
     */
    public static boolean isMapLibInitialized(Context appCtx){
        Context serializationContext = appCtx.getApplicationContext();
        SharedPreferences isServiceRunningPrefs = PreferenceManager.getDefaultSharedPreferences(serializationContext);
        return isServiceRunningPrefs.getBoolean("IsServiceRunning", false);
    }


    /**
     * Constructor for attaching to a service that is already running. It throws a plain Exception
     * if the preference flag is not set or the handler list is null, and replaces this instance's
     * handler list with the given one.
     */
    public MapLibraryManager(Context contextAct, ArrayList<MapUpdateHandler> mapUpdateHandlers, Context contextApp, String appCode, String deviceToken,String serverUrl,
                             ArrayList<String> moduleCodes,String organisationCode, boolean registerOnOrganisation, String portalDeviceId,
                             OrganisationDeviceType organisationDeviceType) throws Exception
    {
        // m_Context takes contextAct's application context, while the service is started and bound
        // through contextApp's.
        m_Context = contextAct.getApplicationContext();
        Context appContext = contextApp.getApplicationContext();

        // Checked before any handler is stored or the service is started, so a failed construction
        // starts and binds nothing.
        if (!isMapLibInitialized(appContext))
            throw new Exception("MapLibService is not running");

        if(mapUpdateHandlers == null)
            throw new Exception("MapUpdateHandlers is null");

        // On a fresh instance mapLibService is still null, so the registrations below only fill
        // the local list; the service receives them once it connects.
        resetUpdateHandlers();

        for(MapUpdateHandler mapUpdateHandler : mapUpdateHandlers){
            registerUpdateHandler(mapUpdateHandler);
        }

        Intent mapLibServiceIntent = new Intent(appContext, MapLibraryService.class);
        mapLibServiceIntent.putExtra("APPCODE", appCode);
        mapLibServiceIntent.putExtra("DEVICETOKEN", deviceToken);
        // Beacon use is always requested, whichever constructor is used.
        mapLibServiceIntent.putExtra("USEBEACONS", true);
        mapLibServiceIntent.putExtra("ORGANISATIONCODE", organisationCode);
        mapLibServiceIntent.putExtra("SERVERURL", serverUrl);
        mapLibServiceIntent.putExtra("REGISTERONORGANISATION", registerOnOrganisation);
        mapLibServiceIntent.putExtra("PORTALDEVICEID", portalDeviceId);
        mapLibServiceIntent.putExtra("ORGANISATIONDEVICETYPE", organisationDeviceType);
        mapLibServiceIntent.putStringArrayListExtra("MODULECODES", moduleCodes);
        // startService makes the service a started service, which keeps it running after this
        // binding is released. bindService then delivers the binder asynchronously through
        // mConnection, not before this constructor returns.
        appContext.startService(mapLibServiceIntent);
        appContext.bindService(mapLibServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Shared body of the first three constructors. It validates appCode, stores the handler
     * locally, sets the static fields, then starts and binds the service with the same extras as
     * the attaching constructor.
     */
    private void init(Context ctx, String deviceToken, String appCode,
                      MapUpdateHandler mapUpdateHandler, ArrayList<String> moduleCodes, String serverUrl,
                      String organisationCode, boolean registerOnOrganisation, String portalDeviceId,
                      OrganisationDeviceType organisationDeviceType) throws ApplicationCodeMandatoryException {
        // Validation happens before any state changes, so a null or empty code leaves the handler
        // list and the static fields untouched.
        if(appCode == null || appCode.isEmpty()){
            Log.d("XL-MapLibraryManager", "ApplicationCode is mandatory");
            throw new ApplicationCodeMandatoryException();
        }
        // Because binding has not completed yet, this call only adds the handler to
        // m_UpdateHandlers.
        registerUpdateHandler(mapUpdateHandler);
        m_ApplicationCode = appCode;
        m_Context = ctx.getApplicationContext();
        Context context = ctx.getApplicationContext();
        Intent mapLibServiceIntent = new Intent(context, MapLibraryService.class);
        mapLibServiceIntent.putExtra("APPCODE", appCode);
        mapLibServiceIntent.putExtra("DEVICETOKEN", deviceToken);
        mapLibServiceIntent.putExtra("SERVERURL", serverUrl);
        mapLibServiceIntent.putExtra("USEBEACONS", true);
        mapLibServiceIntent.putExtra("ORGANISATIONCODE", organisationCode);
        mapLibServiceIntent.putExtra("REGISTERONORGANISATION", registerOnOrganisation);
        mapLibServiceIntent.putStringArrayListExtra("MODULECODES", moduleCodes);
        mapLibServiceIntent.putExtra("PORTALDEVICEID", portalDeviceId);
        mapLibServiceIntent.putExtra("ORGANISATIONDEVICETYPE", organisationDeviceType);
        context.startService(mapLibServiceIntent);
        context.bindService(mapLibServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public void logonWithAccount(String accountCode, String password, HashMap<String, String> customProfileProperties){
        // Delegates with an empty organisation code.
        logonWithAccount(accountCode, "", password, customProfileProperties);
    }

    public void logonWithAccount(String accountCode, String organisationCode, String password,
                                 HashMap<String, String> customProfileProperties) {
        // Unlike most forwarders, this also requires the service to report itself online.
        // Otherwise the logon is silently dropped. An exception from the service is logged, not
        // rethrown, and String.valueOf turns a null message into "null".
        if (mapLibService != null && mapLibService.isOnline()){
            try {
                mapLibService.logonWithAccount(accountCode, organisationCode, password, customProfileProperties);
            }catch (Exception e){
                Log.d("XL-Exception", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Runs on every connection. It clears the service's handler list first, then registers each
     * local handler and immediately calls its onLibraryStarted. With handlers A and B stored
     * before binding, the service ends up with A then B, and each gets exactly one
     * onLibraryStarted per connection.
     */
    private void sendInitializedMessage() {
        if (mapLibService != null){
            mapLibService.resetUpdateHandlers();
        }
        for (MapUpdateHandler handler : m_UpdateHandlers){
            if (mapLibService != null){
                mapLibService.registerUpdateHandler(handler);
            }
            handler.onLibraryStarted();
        }
    }

   /**
    * Needs only a bound service, not an online one.
    */
   public void setInBackground(boolean mode, XlConnection connection){
        if (mapLibService != null){
            mapLibService.setInBackground(mode, connection);
        }
    }

    public void logonAnonymous(){
        if (mapLibService != null && mapLibService.isOnline()){
            try {
                mapLibService.logonAnonymous();
            }catch (Exception e){
                Log.d("XL-Exception", String.valueOf(e.getMessage()));
            }
        }
    }

    public void logonWithToken(String userToken){
        if (mapLibService != null && mapLibService.isOnline()){
            try {
                mapLibService.logonWithToken(userToken);
            }catch (Exception e){
                Log.d("XL-Exception", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Clears the "AppLoadingFinished" flag with apply, which writes to disk asynchronously, then
     * logs off with live-track removal enabled.
     */
    public void logOff(){
        Log.d("XL-INFO", "LogOff1");
        SharedPreferences isServiceRunningPrefs = PreferenceManager.getDefaultSharedPreferences(m_Context.getApplicationContext());
        SharedPreferences.Editor editor = isServiceRunningPrefs.edit();
        editor.putBoolean("AppLoadingFinished", false);
        editor.apply();
        logOff(true);
    }

    /**
     * This overload leaves the preference flag alone and is dropped when the service is unbound or
     * offline.
     */
    public void logOff(boolean removeLiveTrack){
        Log.d("XL-INFO", "LogOff2");
        if (mapLibService != null && mapLibService.isOnline()){
            mapLibService.logOff(removeLiveTrack);
        }
    }

    public void processRemoteNotification(String notificationJson){
        if (mapLibService != null && mapLibService.isOnline()){
            mapLibService.processRemoteNotification(notificationJson);
        }
    }

    /**
     * Forwarded only when bound; a handler passed before the connection exists is not stored and
     * must be registered again later.
     */
    public void registerRemoteNoticationHandler(MapRemoteNotificationHandler mapRemoteNotificationHandler,
                                                boolean allowTimeBarrierIfTouchedBeforeGMS){
        if (mapLibService != null){
            mapLibService.registerRemoteNoticationHandler(mapRemoteNotificationHandler,
                    allowTimeBarrierIfTouchedBeforeGMS);
        }
    }

    public void unregisterRemoteNotificationHandler(MapRemoteNotificationHandler mapRemoteNotificationHandler){
        if (mapLibService != null){
            mapLibService.unregisterRemoteNotificationHandler(mapRemoteNotificationHandler);
        }
    }

    /**
     * The contains check (equals-based) keeps the local list free of duplicates. The service call
     * runs even when the handler was already present locally.
     */
    public void registerUpdateHandler(MapUpdateHandler updateHandler){
        if(!m_UpdateHandlers.contains(updateHandler)){
            m_UpdateHandlers.add(updateHandler);
        }
        if (mapLibService != null){
            mapLibService.registerUpdateHandler(updateHandler);
        }
    }

    /**
     * Removes the handler locally and, if bound, from the service; an unknown handler is ignored
     * locally.
     */
    public void unregisterUpdateHandler(MapUpdateHandler updateHandler){
        if (m_UpdateHandlers.contains(updateHandler)){
            m_UpdateHandlers.remove(updateHandler);
        }
        if (mapLibService != null){
            mapLibService.unregisterUpdateHandler(updateHandler);
        }
    }

    /**
     * Replaces only the local list; handlers already registered with the service stay there until
     * the next connection replays the new list.
     */
    public void resetUpdateHandlers(){
        m_UpdateHandlers = new ArrayList<MapUpdateHandler>();
    }

    /**
     * Hands the whole local list to the service in a single call; nothing happens while unbound.
     */
    private void syncUpdateHandlers(){
        if(mapLibService != null){
            mapLibService.syncUpdateHandlers(m_UpdateHandlers);
        }
    }


    public void logException(String message, String object){
        if (mapLibService != null){
            mapLibService.logException(message,object);
        }
    }

    public void logTrace(String category, String message, String data) {
        if (mapLibService != null){
            mapLibService.logTrace(category, message, data);
        }
    }

    public void triggerManualGeofence(GeofenceTriggerType triggerType, String geoFenceCode){
        if (mapLibService != null){
            mapLibService.triggerManualGeofence(triggerType, geoFenceCode);
        }
    }

    /**
     * Returns false while unbound, which callers cannot tell apart from an invalid code.
     */
    public boolean validGeofenceCode(String geoFenceCode){
        boolean result = false;
        if (mapLibService != null){
            result = mapLibService.validGeofenceCode(geoFenceCode);
        }
        return result;
    }

    public void logTrace(String category, String message, String data, TraceType traceType) {
        if (mapLibService != null){
            mapLibService.logTrace(category, message, data, traceType);
        }
    }

    /**
     * The getters from here on return null while unbound.
     */
    public String getDeviceIdentifier(){
        String deviceIdentifier = null;

        if (mapLibService != null){
            deviceIdentifier = mapLibService.getDeviceIdentifier();
        }

        return deviceIdentifier;
    }

    public String getOrganisationCode(){
        String organisationCode = null;

        if (mapLibService != null){
            organisationCode = mapLibService.getOrganisationCode();
        }

        return organisationCode;
    }

    public String getUserDisplayName() {
        String userDisplayName = null;

        if (mapLibService != null){
            userDisplayName = mapLibService.getUserDisplayName();
        }

        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        if (mapLibService != null){
            mapLibService.setUserDisplayName(userDisplayName);
        }
    }

    public MapLibraryState getState() {
        // Inactive is reported whenever no service is bound.
        MapLibraryState state = MapLibraryState.Inactive;

        if (mapLibService != null){
            state = mapLibService.getState();
        }

        return state;
    }

    public HashMap<String, String> getCustomProfileProperties() {
        // Returns an empty map rather than null while unbound, so callers can iterate without a
        // null check.
        HashMap<String, String> properties = new HashMap<String, String>();

        if (mapLibService != null){
            properties = mapLibService.getCustomProfileProperties();
        }

        return properties;
    }

    public XlGeoCoordinateM getCurrentLocation(){
        XlGeoCoordinateM geoCoordinate = null;

        if (mapLibService != null){
            geoCoordinate = mapLibService.getCurrentLocation();
        }

        return geoCoordinate;
    }

    public String getApplicationCode(){
        String applicationCode = null;
        if(mapLibService != null){
            applicationCode = mapLibService.getApplicationCode();
        }
        return applicationCode;
    }

    public UserAssociationType getUserAssociationType(){
        // EMAILADDRESS is the answer while unbound, not necessarily the service's setting.
        UserAssociationType userAssociationType = UserAssociationType.EMAILADDRESS;
        if (mapLibService != null){
            userAssociationType = mapLibService.getUserAssociationType();
        }
        return userAssociationType;
    }

    public void setUserAssociationType(UserAssociationType userAssociationType){
        if (mapLibService != null){
            mapLibService.setUserAssociationType(userAssociationType);
        }
    }

    public int getGeofenceTriggerCooldown(){
        // Reports 0 while unbound.
        int geofenceTriggerCooldown = 0;
        if(mapLibService != null){
            geofenceTriggerCooldown = mapLibService.getGeofenceTriggerCooldown();
        }
        return geofenceTriggerCooldown;
    }

    public MapHeatMapManager getMapHeatmapManager(){
        MapHeatMapManager mapHeatmapManager = null;
        if(mapLibService != null){
            mapHeatmapManager = mapLibService.getMapHeatmapManager();
        }
        return mapHeatmapManager;
    }

    public MapNarrowcastManager getMapNarrowcastManager(){
        MapNarrowcastManager mapNarrowcastManager = null;
        if(mapLibService != null){
            mapNarrowcastManager = mapLibService.getMapNarrowcastManager();
        }
        return mapNarrowcastManager;
    }

    public String getUserCode(){
        String userCode = null;
        if (mapLibService != null){
            userCode = mapLibService.getUserCode();
        }
        return userCode;
    }

    public String getUserEmailAddress(){
        String userEmailAddress = null;
        if (mapLibService != null){
            userEmailAddress = mapLibService.getUserEmailAddress();
        }
        return userEmailAddress;
    }

    public TravelAlertConnection getConnection(){
        TravelAlertConnection connection = null;
        if (mapLibService != null){
            connection = mapLibService.getConnection();
        }
        return connection;
    }

    /**
     * Exposes the raw service reference, which is null before the first connection and after a
     * disconnect.
     */
    public MapLibraryService getMapLibService(){
        return mapLibService;
    }

    /**
     * Field initializers run before constructor bodies, so this object already exists when init
     * and the attaching constructor pass it to bindService.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {

            // We've bound to MapLibraryService, cast the IBinder and get
            // MapLibraryService instance
            MapLibraryService.MapLibraryBinder b = (MapLibraryService.MapLibraryBinder) binder;
            // Stored before the two calls below so that sendInitializedMessage sees a non-null
            // service and replays the handlers into it.
            mapLibService = b.getService();
            mapLibService.forceProfileReload();

            sendInitializedMessage();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Android calls this when the bound service's process goes away. The binding made with
            // BIND_AUTO_CREATE stays active, so onServiceConnected runs again when the service
            // restarts, and the handlers are replayed.
            mapLibService = null;
        }
    };

    public HashMap<String, MapGeofence> getGeofences(){
        // Null while unbound, as distinct from an empty map returned by the service.
        HashMap<String, MapGeofence> geofences = null;
        if(mapLibService != null){
            geofences = mapLibService.getGeoFences();
        }
        return geofences;
    }

    public ArrayList<GeocodingControl_GeocodeReply.Location> getLocationsForAddress(String address){
        // Null while unbound; an empty list comes only from the service itself.
        ArrayList<GeocodingControl_GeocodeReply.Location> location = null;
        if(mapLibService != null){
            location = mapLibService.getLocationsForAddress(address);
        }
        return location;
    }

    public boolean getTraceGeofences(){
        // False while unbound.
        boolean result = false;
        if(mapLibService != null){
            result = mapLibService.getTraceGeofences();
        }
        return result;
    }

    public ArrayList<GeocodingControl_GeoresolveReply.Location> getLocationsForLatLng(double lat, double lng){
        // Null while unbound, so callers must check for null before iterating the
        // reverse-geocoding results.
        ArrayList<GeocodingControl_GeoresolveReply.Location> location = null;
        if(mapLibService != null){
            location = mapLibService.getLocationsForLatLng(lat, lng);
        }
        return location;
    }

    /**
     * Ignored while unbound; the interval is not remembered for a later connection.
     */
    public void setLocationUpdateInterval(int secondsPerUpdate){
        if(mapLibService != null){
            mapLibService.setLocationUpdateInterval(secondsPerUpdate);
        }
    }

    /**
     * Returns 0 while unbound rather than an actual interval.
     */
    public int getLocationUpdateInterval(){
        if(mapLibService != null){
            return mapLibService.getLocationUpdateInterval();
        }
        return 0;
    }

    /**
     * Forwarded only when bound; while unbound nothing is reset.
     */
    public void resetLocationUpdateInterval(){
        if(mapLibService != null){
            mapLibService.resetLocationUpdateInterval();
        }
    }
}
