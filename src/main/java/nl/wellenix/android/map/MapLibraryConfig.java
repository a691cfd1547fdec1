/*
 * Keeps the library's configuration and runtime state in one process-wide instance, m_This, which
 * static accessors read and write and which many of them reload from private storage when it is
 * null. Two stores back it: persistState serializes the whole object under CONFIG_FILENAME when
 * profileIsDirty is set, and a smaller Configuration record under "MapLibConfiguration" is written
 * by create and the user setters and read by recreateThis when the full file cannot be read.
 * Profile and statistics settings arrive asynchronously: obtainProfile and obtainStatisticsConfig
 * send requests on worker threads and post replies to l_Handler, which applies them and then
 * persists. Most numeric and mode getters first ask getGeofencePropertyValue, so a property from a
 * geofence the device is inside takes precedence over the stored value.
 */
package nl.wellenix.android.map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import nl.wellenix.TravelAlert.ApplicationControl_ObtainProfileReply;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainProfileRequest;
import nl.wellenix.TravelAlert.FunctionState;
import nl.wellenix.TravelAlert.LocationControl_GetStatisticsConfigReply;
import nl.wellenix.TravelAlert.LocationControl_GetStatisticsConfigRequest;
import nl.wellenix.TravelAlert.ModuleState;
import nl.wellenix.TravelAlert.UserAssociationType;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.enums.ForegroundDetectionMode;
import nl.wellenix.android.map.enums.LoggingMode;
import nl.wellenix.android.map.enums.MapGeofenceState;
import nl.wellenix.android.map.enums.MapLibraryState;

/**
 * Represents the major configuration elements needed for the
 * connection to MobileAppsControl and the state of the XL Map Library.
 */

public final class MapLibraryConfig implements java.io.Serializable {
	
	/**
	 * Tags the serialized form of the whole instance; changing it makes readObject in
	 * retrieveState throw, which sends that method to the recreateThis fallback.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Name of the app-private file that persistState writes and retrieveState reads; it holds the
	 * complete serialized instance.
	 */
	private static final String CONFIG_FILENAME = "CurrentConfig.config";
	
	/**
	 * Prefix of the file that l_Handler writes each profile reply to; the application code is
	 * appended after an underscore, so code "ABC" gives "UserProfile_ABC".
	 */
	private static final String PROFILEFILENAME = "UserProfile";
	
	/**
	 * Current library state; setState also copies it into the Configuration record whenever an
	 * instance is loaded.
	 */
	private MapLibraryState m_State = MapLibraryState.Inactive;

	/**
	 * Identity values are filled by create or recreateThis; the device identifier and application
	 * code are sent with every profile and statistics request.
	 */
	private String m_DeviceToken;
	private String m_DeviceIdentifier;	
	private String m_organisationCode;	
	
	/**
	 * Only modules whose code is in this list get their function properties copied into
	 * m_properties by processProfile; a null list skips that copying entirely.
	 */
	private ArrayList<String> m_ModuleCodes;
	
	private String m_serverAddress = "";
	private String m_ApplicationCode;
	
	/**
	 * Starts as "UNKNOWN" here, but create stores "" in the Configuration record, and recreateThis
	 * copies that record value over this default.
	 */
	private String m_UserAccountCode 	= "UNKNOWN";
	private String m_userEmaillAddress 	= "";
	private String m_UserAnonymousCode 	= "";
	private String m_userDisplayName 	= "";
	
	private Date m_LastUploadTimestamp 	= null;
	
	private Date m_LastLocationLoggedTimestamp = null;
	private Date m_LastUploadTimestampMoving   = null;
	
	/**
	 * Stored flag only; no method in this class reads it except
	 * isSignificationLocationChangeActive.
	 */
	private boolean m_SignificationLocationChangeActive = false;
	
	/**
	 * Profile property "Distance" overwrites this; getDistanceForMovementDetection also returns
	 * 500 when no instance exists.
	 */
	private long m_DistanceForMovementDetection = 500;
	
	/**
	 * The three movement thresholds default to 3, the same value their getters return when no
	 * instance is loaded.
	 */
	private Integer m_MovementThreshold = 3;

	private Integer m_MovementThresholdPost = 3;
	private Integer m_MovementThresholdPre = 3;
	/**
	 * Overwritten by profile property "LowBatteryLevel"; getLowBatteryLevel returns 25 when no
	 * instance exists.
	 */
	private Integer m_LowBatteryLevel = 25;
	
	/**
	 * Defaults to true on an instance, while isGeofenceTrace returns false when no instance is
	 * loaded.
	 */
	private boolean m_GeofenceTracing = true;
	
	/**
	 * Flattened profile entries keyed "function:property", or by bare function code for functions
	 * without properties; setProperties replaces the map object as a whole.
	 */
	private HashMap<String, String> m_properties = new HashMap<String, String>();
	
	/**
	 * Overwritten by profile property "IntervalUnit"; getIntervalUnit returns the same "M" when no
	 * instance exists.
	 */
	private String m_IntervalUnit = "M";
	
	/**
	 * getUserAssociationType maps a null value here to EMAILADDRESS.
	 */
	private UserAssociationType m_userAssociationType = UserAssociationType.EMAILADDRESS;
	
	/**
	 * Foreground defaults apply only to a loaded instance; getForegroundScanCount and
	 * getForegroundScanInterval return 0, not 5 and 1, when none is loaded.
	 */
	private ForegroundDetectionMode m_ForegroundDetectionMode = ForegroundDetectionMode.Normal;
	private int m_ForegroundScanCount 			= 5;
	private int m_ForegroundScanInterval 		= 1;
	
	/**
	 * 22 * 60 = 1320; getGeofenceTriggerCooldown returns the same number when no instance exists.
	 */
	private int m_GeofenceTriggerCooldown 		= 22 * 60;
	
	// Thresholds are in milliseconds.
	private int m_CommunicationThreshold 		= 6 * 1000;
	/**
	 * When no module in the profile supplies CommunicationThresholdMoving, processProfile copies
	 * m_CommunicationThreshold into this field.
	 */
	private int m_CommunicationThresholdMoving 	= 6 * 1000;
	
	
	/**
	 * processProfile only ever sets these three flags to true, when the matching function is
	 * active; nothing in this class clears them apart from their setters.
	 */
	private boolean m_LogLocation				= false;
	private boolean m_TrafficInfo				= false;
	private boolean heatmap						= false;
	
	/**
	 * Static, so it is not part of the serialized instance and resets to false in each new
	 * process.
	 */
	private static boolean shouldFireProfileLoaded = false;
	
	/**
	 * Instance field, so a profile marked loaded in an earlier run still counts as loaded after
	 * retrieveState restores the file.
	 */
	private boolean m_ProfileLoaded = false;
	
	/**
	 * Set on the calling thread by obtainProfile and cleared by its worker thread; checkForUpdates
	 * spins on it.
	 */
	private static boolean m_ObtainingProfile = false;
	
	/**
	 * Cache of status that is used to quickly check
	 * a specific module-function or module-function-property
	 */
	private HashMap<String, Object> m_ProfileLookup = new HashMap<String, Object>();


	/**
	 * Default on an instance only; getLoggingMode returns FullMonitoring when no instance is
	 * loaded.
	 */
	private LoggingMode m_LoggingMode = LoggingMode.StatisticsOnly;
	
	/**
	 * Stays null until a statistics reply arrives; checkForUpdates requests the configuration only
	 * while this is null.
	 */
	private LocationControl_GetStatisticsConfigReply.StatisticsConfig m_StatisticsConfig = null;
	
	/**
	 * Raised before the statistics request is built and cleared in the worker's finally block, so
	 * checkForUpdates does not start a second request meanwhile.
	 */
	private static boolean m_GetStatisticsConfigBusy = false;
	
	/**
	 * Overwritten by profile property "LocationBoundingRadius"; the getter returns 50.0 when no
	 * instance exists.
	 */
	private double m_LocationBoundingRadiusTrafficJam	= 50.0d;
	
	/**
	 * Epoch milliseconds computed by initStatisticsUploadTime; stays 0 on an instance that create
	 * did not initialise.
	 */
	private long m_NextStatisticsUploadTime;
	
	/**
	 * Static, so it is kept only in memory and is not written by persistState.
	 */
	private static Calendar nextEventDataCheckTime;
	
	private boolean alwaysLowPowerMode					= false;
	
	private boolean verboseLogging						= false;
	
	private boolean initialized							= false;
	
	/**
	 * The single shared instance; as a static field it is not serialized itself, and retrieveState
	 * replaces it with whatever it reads.
	 */
	private static MapLibraryConfig m_This;
	
	/**
	 * Shared by all static methods; several entry points overwrite it, and reloads and
	 * Configuration-record writes use whatever context was stored last.
	 */
	private static Context _context;
	
	/**
	 * Static and not persisted; getEventThreshold prefers a geofence override over it.
	 */
	private static int eventThreshold;
	
	/**
	 * Starts true in each process so the first persistState writes; only a successful write clears
	 * it.
	 */
	public static boolean profileIsDirty = true;
	
	/**
	 * Represents the 'current' Geofence situation.
	 */
	private static HashMap<String, MapGeofence> m_Geofences;
	
	private final static String UNKNOWN = "UNKNOWN";
	
	/**
	 * Constructor.
	 */
	
	protected MapLibraryConfig(Context p_Context){
		// Assigning the context here changes _context for every static method, not only for this
		// instance.
		m_State = MapLibraryState.Inactive;
		m_SignificationLocationChangeActive = false;
		_context = p_Context;
	}	
	
	/**
	 * Returns the loaded instance's own map, so callers that put into it change the stored lookup;
	 * when no instance can be loaded the fresh empty map is detached and its entries are kept only
	 * if setProfileLookup is called.
	 */
	protected static HashMap<String, Object> getProfileLookup(Context context) {
		_context = context;
		
		HashMap<String, Object> l_Lookup = null;
		
		if (null == m_This)
			MapLibraryConfig.retrieveState(_context);
		
		if (null != m_This)
			l_Lookup = m_This.m_ProfileLookup;
		
		if (null == l_Lookup)
			l_Lookup = new HashMap<String, Object>();

		return l_Lookup;
	}
	
	/**
	 * Reloads first if needed; when m_This is still null afterwards, or _context is null, the
	 * assignment throws NullPointerException, which is printed, and the map is not stored.
	 */
	private static void setProfileLookup(HashMap<String, Object> p_ProfileLookup, Context context) {
		_context = context;
		try{
			if(m_This == null){
				if(_context != null)
					MapLibraryConfig.retrieveState(_context);
			}
			m_This.m_ProfileLookup = p_ProfileLookup;
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Checks whether any updates in the user's profile or account are present. 
	 * @param p_Context The Android Application Context.
	 * @param p_Connection The Connection to the Cloud Server.
	 */
		
	protected static void checkForUpdates(Context p_Context, MapConnectionManager p_Connection) {
		// A new profile request starts only when none is loaded and none is already in flight.
		if (!MapLibraryConfig.isProfileLoaded(p_Context) && !m_ObtainingProfile)
			// If the Profile is not loaded yet,
			// then check to see whether the device is On-line.
			// If it is not, then we will have to handle the 
			// uninitialized state of the Profile.
			// If however it is online, then we have to init the Profile.
			MapLibraryConfig.obtainProfile(p_Context, p_Connection);
		
		// Wait until the Profile is loaded or no longer being obtained.
		while (true) {
			// Spins on the calling thread without sleeping until the worker thread clears
			// m_ObtainingProfile or the profile is marked loaded. The worker clears the flag right
			// after posting the reply, so the loop can end before l_Handler has processed it and
			// the loaded check below can still be false.
			if (MapLibraryConfig.isProfileLoaded(p_Context) || !m_ObtainingProfile)
				break;
		}
		
		// isProfileLoaded returns true only through a loaded m_This, so the dereference below has
		// an instance.
		if (MapLibraryConfig.isProfileLoaded(p_Context) && !m_GetStatisticsConfigBusy) {
			if (m_This.m_StatisticsConfig == null) {
				obtainStatisticsConfig(p_Context,p_Connection);
			}
		}
		
	}
	
	/**
	 * Stored in a static flag; within this class only isShouldFireProfileLoaded reads it.
	 */
	static protected void setShouldFireProfileLoaded(boolean shouldFire) {
		shouldFireProfileLoaded = shouldFire;
	}
	
	static protected boolean isShouldFireProfileLoaded() {
		return shouldFireProfileLoaded;
	}
	
	/**
	 * Writes only when profileIsDirty; an IOException is swallowed and leaves the flag set, so the
	 * next call tries again. With m_This null, writeObject stores a null that retrieveState later
	 * reads back as null, which triggers recreateThis.
	 */
	protected static void persistState(Context p_Context) {
		try {
			if(profileIsDirty){
				FileOutputStream fos = p_Context.openFileOutput(CONFIG_FILENAME, Context.MODE_PRIVATE);
				try {
					ObjectOutputStream os = new ObjectOutputStream(fos);
					os.writeObject(m_This);
					os.close();
					profileIsDirty = false;
				} finally {
					fos.close();
				}
			}
			
		} catch (IOException E) {
			
		}
	}
	
	/**
	 * Any failure, including a missing file or a class mismatch, is logged and leaves l_This null.
	 * The assignment then replaces m_This even when one was already loaded. The fallback reads the
	 * Configuration record through _context rather than p_Context, and returns null when that
	 * record is absent too.
	 */
	protected static MapLibraryConfig retrieveState(Context p_Context) {
		MapLibraryConfig l_This = null;
		FileInputStream fis = null;
		try {
			// Read the persisted configuration from disk.

			fis = p_Context.openFileInput(CONFIG_FILENAME);
			ObjectInputStream is = new ObjectInputStream(fis);
			l_This = (MapLibraryConfig)is.readObject();	
			is.close();	
			

		} catch (Exception L) {
			
			Log.w("XL-INFO", "Error:" + L.getLocalizedMessage());
		} finally {
			if (fis != null)
				try { fis.close(); } catch (IOException e) { }
		}
		m_This = l_This;
		if(m_This == null)
			recreateThis(_context);
		return m_This;
	}
	
	
	/**
	 * Detects if the Profile is loaded or not.
	 * @param p_Context The Android Application Context.
	 * @return true if the Profile is loaded, false otherwise.
	 */
	
	protected static boolean isProfileLoaded(Context p_Context) {
		
		// Stores the caller's context so that the reload and later Configuration writes use it.
		_context = p_Context;
		
		if (null == m_This)
			MapLibraryConfig.retrieveState(_context);
		
		if (null != m_This)
			return m_This.m_ProfileLoaded;
		
		return false;
	}
	
	/**
	 * Sets the profile loaded, when it is indicated that the profile
	 * has been loaded from MA Control.
	 * @param p_ProfileLoaded Whether the Profile was successfully loaded.
	 */
	
	protected static void setProfileLoaded(boolean p_ProfileLoaded) {
		
		// Uses _context for both the reload and the write. persistState writes only when
		// profileIsDirty is set, so this flag reaches the file on the next dirty write.
		if (null == m_This)
			MapLibraryConfig.retrieveState(_context);
		
		if (null != m_This) {
			m_This.m_ProfileLoaded = p_ProfileLoaded;
			MapLibraryConfig.persistState(_context);
		}
	}
	
	/**
	 * Obtains the Profile from MobileAppsControl Server.
	 * @param p_Context The Android Application Context.
	 * @param p_Connection The Connection to the MobileAppsControl Server.
	 */
	
	protected static void obtainProfile(final Context p_Context, final MapConnectionManager p_Connection) {
		
		
		// The flag is raised before the online check, so the wait loop in checkForUpdates treats a
		// request as pending. When offline or without a connection it is cleared at once and the
		// loop ends immediately.
		m_ObtainingProfile = true;
		
		if (!isOnline(p_Context) || p_Connection == null) {
			
			m_ObtainingProfile = false;
			
		} else if (p_Connection != null)
			
			new Thread(new Runnable() {
			    public void run() {
			    	
			    	try {
        	        	
        	        	// Runs on the worker thread; getApplicationCode and getDeviceCode may
        	        	// reload the instance from disk if none is loaded.
        	        	ApplicationControl_ObtainProfileRequest l_ObtainProfileRequest
    						= p_Connection.getConnection().getApplicationControlInterface().createObtainProfileRequest();
        	        	
        	        	l_ObtainProfileRequest.setApplicationCode(getApplicationCode());
        	        	l_ObtainProfileRequest.setDeviceCode(getDeviceCode());
        	        	
        	        	
        	        	ApplicationControl_ObtainProfileReply l_Reply
        	        		= l_ObtainProfileRequest.send(); 
        	        	
        	        	// The reply and the context go to l_Handler, so the profile is applied on
        	        	// the handler's Looper thread and not on this worker.
        	        	Message l_Message = l_Handler.obtainMessage();
        	        	
        	        	l_Message.obj = new Object[] { p_Context, l_Reply };
        	        	
        	        	l_Handler.sendMessage(l_Message);
        	        	
			    		
			    	} catch (XlException e) {
						
						// No message is posted in this case, so the profile stays not loaded and a
						// later checkForUpdates starts another request.
						Log.d("XL-MapLibConfig-obtain", e.getMessage());
						
					} finally {
			    		// Cleared after the message is posted, which frees the wait loop in
			    		// checkForUpdates whether the request succeeded or failed.
			    		m_ObtainingProfile = false;
			    	}
			    }
			}).start();
	}
	
	/**
	 * Applies one profile reply module by module: the custom-property copy for listed modules,
	 * settings for active modules, and a stop of location logging for an inactive
	 * "LocationLogging" module, persisting after each module.
	 */
	private static void processProfile(Context context, ApplicationControl_ObtainProfileReply profile) {
		
		// Becomes true once any module supplies CommunicationThresholdMoving and stays true for
		// the rest of the loop.
		boolean setMovingThreshold = false;
		// Declared outside the loop so that it collects entries across all modules; each
		// setProperties call hands over this same growing map.
		HashMap<String,String> l_ProfileProperties = new HashMap<String,String>();

		// Each module has its own try block, so a bad value ends the processing of that module
		// only and the loop moves to the next.
		for (ApplicationControl_ObtainProfileReply.Module l_Module : profile.getModules()) {

			try {
				
				// Entries for every listed module code go into m_properties as "function:property"
				// to value, e.g. function "MovementDetection" with property "Distance" = "500"
				// gives key "MovementDetection:Distance". A function with no properties maps its
				// code to its state's string. Entries of all matching modules are collected, and
				// setProperties replaces the whole map with that collection.
				if (null != getModulesCodes()) {
					for(String module : getModulesCodes()) {
						if(module.equals(l_Module.getModuleCode())){
							HashMap<String,String> functionMap = new HashMap<String,String>();
							for(ApplicationControl_ObtainProfileReply.Function function : l_Module.getFunctions()) {
								String functionCode = function.getFunctionCode();
								if(function.getProperties().size() > 0) {
									for (ApplicationControl_ObtainProfileReply.Property property : function.getProperties()) {
										String functionPropertyCombine = functionCode + ":" + property.getPropertyCode();
										functionMap.put(functionPropertyCombine ,
												property.getPropertyValue());
									}
								}else {
									// no properties so add function
									functionMap.put(function.getFunctionCode(), function.getFunctionState().toString());
								}
							}
							l_ProfileProperties.putAll(functionMap);
							MapLibraryConfig.setProperties(l_ProfileProperties);
						}
					}
				}
				
				
				// States are compared by numeric value; only active modules apply settings and
				// write the stage lookup.
				if (l_Module.getModuleState().getValue() == ModuleState.ACTIVE.getValue()){
					
					// Fetched once per active module and written back with setProfileLookup after
					// all of its functions.
					HashMap<String, Object> lookup = getProfileLookup(context);
						
					for (ApplicationControl_ObtainProfileReply.Function l_Function
						: l_Module.getFunctions()) {
						
						// ScanCount and ScanInterval must be integers; an unparsable value throws
						// NumberFormatException, caught at the end of this module.
						if (GiveFunctionCode(l_Function).equals("ForegroundMovementDetection") &&
								l_Function.getFunctionState() == FunctionState.ACTIVE) {
							
							for (ApplicationControl_ObtainProfileReply.Property l_Property
									: l_Function.getProperties()) {
								
								if (GivePropertyCode(l_Property).equals("DetectionMode"))
									setForegroundDetectionMode(ForegroundDetectionMode.getByCode(
											GivePropertyValue(l_Property)));
								else if (GivePropertyCode(l_Property).equals("ScanCount"))
									setForegroundScanCount(Integer.parseInt(GivePropertyValue(l_Property)));
								else if (GivePropertyCode(l_Property).equals("ScanInterval"))
									setForegroundScanInterval(Integer.parseInt(GivePropertyValue(l_Property)));
								
							}
								
						} else if (GiveFunctionCode(l_Function).equals(
								"MovementDetection") &&
								l_Function.getFunctionState() == FunctionState.ACTIVE) {
							
							// Numeric properties must parse. A non-numeric value throws
							// NumberFormatException, which is caught below, so the rest of this
							// module is skipped.
							setLogLocation(true);
							
							for (ApplicationControl_ObtainProfileReply.Property l_Property 
								: l_Function.getProperties()) {
								
								if (GivePropertyCode(l_Property).equals("Distance"))
									
									setDistanceForMovementDetection(
										Long.parseLong(GivePropertyValue(l_Property)));
									
								else if (GivePropertyCode(l_Property).equals("MovementThreshold"))
									
									setMovementThreshold(
										Integer.parseInt(GivePropertyValue(l_Property)));
								
								else if (GivePropertyCode(l_Property).equals("MovementThresholdPost"))
									
									setMovementThresholdPost(
										Integer.parseInt(GivePropertyValue(l_Property)));
									
								else if (GivePropertyCode(l_Property).equals("MovementThresholdPre"))
									
									setMovementThresholdPre(
										Integer.parseInt(GivePropertyValue(l_Property)));
									
								else if (GivePropertyCode(l_Property).equals("LowBatteryLevel"))
									
									setLowBatteryLevel(
										Integer.parseInt(GivePropertyValue(l_Property)));
								
								else if (GivePropertyCode(l_Property).equals("IntervalUnit"))
									
									setIntervalUnit(
										GivePropertyValue(l_Property));
								
								else if (GivePropertyCode(l_Property).equals("GeofenceTriggerCooldown"))
									
									setGeofenceTriggerCooldown(
										Integer.parseInt(GivePropertyValue(l_Property)));
								else if (GivePropertyCode(l_Property).equals("CommunicationThreshold")){
									// The profile gives minutes and the field holds milliseconds:
									// "5" becomes 5 * 1000 * 60 = 300000. Values above 35791
									// exceed the int range.
									setCommunicationThreshold(
										Integer.parseInt(GivePropertyValue(l_Property)) * 1000 * 60);
								}else if (GivePropertyCode(l_Property).equals("CommunicationThresholdMoving")){
									setCommunicationThresholdMoving(
										Integer.parseInt(GivePropertyValue(l_Property)) * 1000 * 60);
									// Prevents the fallback after the loop from overwriting this
									// value with the general threshold.
									setMovingThreshold = true;
								}else if (GivePropertyCode(l_Property).equals("Mode"))
									
									setLoggingMode(LoggingMode.getByCode(GivePropertyValue(l_Property)));
								
								else if (GivePropertyCode(l_Property).equals("AlwaysLowPowerMode"))
									
									setAlwaysLowPowerMode(Boolean.parseBoolean(GivePropertyValue(l_Property)));
								
								else if (GivePropertyCode(l_Property).equals("VerboseLogging"))
									
									setVerboseLogging(Boolean.parseBoolean(GivePropertyValue(l_Property)));
								
								else if (GivePropertyCode(l_Property).equals("EventThreshold"))
									
									setEventThreshold(Integer.parseInt(GivePropertyValue(l_Property)));
								
								else if (GivePropertyCode(l_Property).equals("GeofenceTracing"))
									
									setGeofenceTrace(Boolean.parseBoolean(
											GivePropertyValue(l_Property)));
								
							}
						} else
							if (GiveFunctionCode(l_Function).equals("StageMoving") || GiveFunctionCode(l_Function).equals("StagePostMovement") || GiveFunctionCode(l_Function).equals("StagePreMovement") || GiveFunctionCode(l_Function).equals("StageStationary")){
								
								// Stage functions are stored whatever their function state, one
								// lookup entry per property.
								for (ApplicationControl_ObtainProfileReply.Property l_Property 
									: l_Function.getProperties()) {
									lookup.put(GiveFunctionCode(l_Function) + "." +
											GivePropertyCode(l_Property),
										GivePropertyValue(l_Property));
								}
							} else if (GiveFunctionCode(l_Function).equals("PositionalTrafficInfo") &&
										l_Function.getFunctionState() == FunctionState.ACTIVE) {
								
								// Setting the flag comes before parsing, so an unparsable radius
								// still leaves traffic info switched on.
								setTrafficInfo(true);
								
								for (ApplicationControl_ObtainProfileReply.Property l_Property 
									: l_Function.getProperties()) {
									
									if (GivePropertyCode(l_Property).equals("LocationBoundingRadius"))
										
										setLocationBoundingRadiusTrafficJam(
											Double.parseDouble(
													GivePropertyValue(l_Property)));
									
								}
								
							}  else if(GiveFunctionCode(l_Function).equals("Heatmap") &&
									l_Function.getFunctionState() == FunctionState.ACTIVE){
								
								setHeatmap(true);
								
							}
						
					}
						// Writes the possibly detached map from getProfileLookup back into the
						// instance.
						setProfileLookup(lookup, context);
						
					} else {
						
						// An inactive module has an effect only when its code is
						// "LocationLogging", compared ignoring case.
						final String l_ModuleCode = l_Module.getModuleCode();
						
						if (l_Module.getModuleState().getValue() != ModuleState.ACTIVE.getValue()) {
							
							if (l_ModuleCode.equalsIgnoreCase("LocationLogging")) {
								setLoggingMode(LoggingMode.NoMonitoring);
								MapLocationManager.stopMonitoringSignificantLocationChanges();
								// Leaves processProfile at once: later modules are not processed,
								// and the persist step for this module is not reached.
								return;
							}
							
						}
						
					}
				 
					
				} catch (NumberFormatException e) {

					// Settings applied before the bad value stay in effect; the later properties
					// of the same module are skipped.
					Log.d("XL-MapLibraryConfig" , "Error:" + e.getLocalizedMessage());
				} catch (XlException e) {

					// Raised by reply getters such as getModuleCode or getFunctionState; handled
					// like a parse error.
					Log.d("XL-MapLibraryConfig" , e.getMessage());		
	        	}
	  
			
			// Until a module has supplied CommunicationThresholdMoving, the moving threshold
			// follows the stored threshold, not a geofence override.
			if(!setMovingThreshold){
				// the moving threshold has not been set, set it to the same value as the default threshold
				setCommunicationThresholdMoving(null != m_This ? m_This.m_CommunicationThreshold : getCommunicationThreshold());
			}
			// Marks the state dirty and writes it after every module, so a profile with several
			// modules is written several times.
			profileIsDirty = true;
			persistState(context);
		}
	}
	
	
	/**
	 * Static and not written by persistState, so it keeps its value only for the life of the
	 * process.
	 */
	protected static void setEventThreshold(int threshold) {
		eventThreshold = threshold;
	}
	
	/**
	 * A geofence override wins; NumberFormatException is an IllegalArgumentException, so a
	 * non-numeric override falls back to the static value.
	 */
	protected static int getEventThreshold() {
		String eventThreshold = null;
		eventThreshold = getGeofencePropertyValue("LocationLogging", "MovementDetection","EventThreshold");
		if(eventThreshold != null) {
			try {
				return Integer.parseInt(eventThreshold);
			} catch (IllegalArgumentException e){
				return MapLibraryConfig.eventThreshold;
			}
		} else {
			return MapLibraryConfig.eventThreshold;
		}
	}
	
	/**
	 * Like the other private setters below, does nothing when no instance is loaded;
	 * processProfile runs after l_Handler has tried to load one.
	 */
	private static void setVerboseLogging(boolean verboseLogging) {
		if (null != m_This)
			m_This.verboseLogging = verboseLogging;
	}
	
	protected static void setLocationBoundingRadiusTrafficJam(double p_LocationBoundingRadiusTrafficJam) {
		if (null != m_This)
			m_This.m_LocationBoundingRadiusTrafficJam = p_LocationBoundingRadiusTrafficJam;
	}
	
	private static void setForegroundScanInterval(int p_ForegroundScanInterval) {
		if (null != m_This)
			m_This.m_ForegroundScanInterval = p_ForegroundScanInterval;
	}
	
	private static void setForegroundScanCount(int p_ForegroundScanCount) {
		if (null != m_This)
			m_This.m_ForegroundScanCount = p_ForegroundScanCount;
	}
	
	private static void setForegroundDetectionMode(
		ForegroundDetectionMode p_ForegroundDetectionMode){
		if (null != m_This)
			m_This.m_ForegroundDetectionMode = p_ForegroundDetectionMode;
	}
	
	private static void setLoggingMode(LoggingMode p_LoggingMode) {
		if (null != m_This)
			m_This.m_LoggingMode = p_LoggingMode;
	}
	
	/**
	 * Turns an XlException into "", so comparisons against function codes fail instead of
	 * throwing.
	 */
	private static String GiveFunctionCode(ApplicationControl_ObtainProfileReply.Function p_Function) {
		String l_FunctionCode = "";
		
		try {
			l_FunctionCode = p_Function.getFunctionCode();
		} catch (XlException e) {
			l_FunctionCode = "";
		}
		
		return l_FunctionCode;
	}
	
	/**
	 * Returns "" on XlException, which matches none of the property codes processProfile checks.
	 */
	private static String GivePropertyCode(ApplicationControl_ObtainProfileReply.Property p_Property) {
		String l_PropertyCode = "";
		
		try {
			l_PropertyCode = p_Property.getPropertyCode();
		} catch (XlException e) {
			l_PropertyCode = "";
		}
		
		return l_PropertyCode;
	}
	
	/**
	 * Returns "" on XlException; for numeric properties that empty string then throws
	 * NumberFormatException in the parse calls.
	 */
	private static String GivePropertyValue(ApplicationControl_ObtainProfileReply.Property p_Property) {
		String l_PropertyValue = "";
		
		try {
			l_PropertyValue = p_Property.getPropertyValue();
		} catch (XlException e) {
			l_PropertyValue = "";
		}
		
		return l_PropertyValue;
	}
	
	/**
	 * Without an instance it returns 1 * 1000 * 60 = 60000. The override is looked up under
	 * function "ForegroundMovementDetection", while processProfile reads the stored value from
	 * "MovementDetection".
	 */
	protected static int getCommunicationThreshold() {
		int threshold = 1 * 1000 * 60;
		
		if(null != m_This){
			String thresholdStr = null;
			
			 thresholdStr = getGeofencePropertyValue("LocationLogging", "ForegroundMovementDetection", "CommunicationThreshold");
			
			if(thresholdStr != null) {
				try {
					// An override is returned as parsed, without the minute-to-millisecond
					// conversion that processProfile applies to the profile value.
					return Integer.parseInt(thresholdStr);
				} catch (IllegalArgumentException e){
					return m_This.m_CommunicationThreshold;
				}
			} else {
				return m_This.m_CommunicationThreshold;
			}
		}else{
			return threshold;
		}
	}
	/**
	 * Same lookup order as getCommunicationThreshold, using property
	 * "CommunicationThresholdMoving" and its own stored field.
	 */
	protected static int getCommunicationThresholdMoving() {
		int threshold = 1 * 1000 * 60;
		
		if(null != m_This){
			String thresholdStr = null;
			
			 thresholdStr = getGeofencePropertyValue("LocationLogging", "ForegroundMovementDetection", "CommunicationThresholdMoving");
			
			if(thresholdStr != null) {
				try {
					return Integer.parseInt(thresholdStr);
				} catch (IllegalArgumentException e){
					return m_This.m_CommunicationThresholdMoving;
				}
			} else {
				return m_This.m_CommunicationThresholdMoving;
			}
		}else{
			return threshold;
		}
	}
	/**
	 * Reports false when no instance is loaded; processProfile sets it true when MovementDetection
	 * is active.
	 */
	protected static boolean isLogLocation() {
		if (null != m_This) 
			return m_This.m_LogLocation;
		
		return false;
	}
	
	/**
	 * Dereferences m_This directly, so it needs a loaded instance; it returns the stored map
	 * itself.
	 */
	public static HashMap<String,String> getCustomProfileProperties(){
		return m_This.m_properties;
	}

	
	/**
	 * processProfile passes its accumulating map, so each call extends the stored entries rather
	 * than starting over.
	 */
	public static void setProperties(HashMap<String,String> props){
		m_This.m_properties = props;
	}
	
	protected static void setCommunicationThreshold(int threshold){
		if(null != m_This)
			m_This.m_CommunicationThreshold = threshold;
	}
	
	protected static void setCommunicationThresholdMoving(int threshold){
		if(null != m_This)
			m_This.m_CommunicationThresholdMoving = threshold;
	}
	
	
	
	protected static void setLogLocation(boolean p_LogLocation) {
		if (null != m_This) 
			m_This.m_LogLocation = p_LogLocation;
	}
	
	protected static boolean isTrafficInfo() {
		if (null != m_This) 
			return m_This.m_TrafficInfo;
		
		return false;
	}
	
	protected static void setTrafficInfo(boolean p_TrafficInfo) {
		if (null != m_This) 
			m_This.m_TrafficInfo = p_TrafficInfo;
	}
	
	protected static boolean isHeatmap() {
		if (null != m_This) 
			return m_This.heatmap;
		return false;
	}
	
	protected static void setHeatmap(boolean heatmap){
		if (null != m_This)
			m_This.heatmap = heatmap;
	}
	
	/**
	 * Order: no instance gives "M"; otherwise a geofence override; otherwise the stored unit.
	 */
	protected static String getIntervalUnit(){
		if(null != m_This){
			String intervalUnit = getGeofencePropertyValue("LocationLogging", "MovementDetection", "IntervalUnit");
			if(intervalUnit != null)
				return intervalUnit;
		} else return "M";
		return m_This.m_IntervalUnit;
	}
	
	protected static void setIntervalUnit(String intervalUnit){
		if(null != m_This)
			m_This.m_IntervalUnit = intervalUnit;
	}
	
	protected static void setGeofenceTriggerCooldown(int geofenceTriggerCooldown) {
		if (null != m_This) 
			m_This.m_GeofenceTriggerCooldown = geofenceTriggerCooldown;
	}
	
	/**
	 * Returns the stored cooldown with no geofence override; 1320 when no instance exists.
	 */
	protected static int getGeofenceTriggerCooldown() {
		if (null != m_This) 
			return m_This.m_GeofenceTriggerCooldown;
		
		return 22 * 60;
	}
	
	/**
	 * A geofence override comes first, then the stored level; a non-numeric override falls back to
	 * the stored level, and no instance gives 25.
	 */
	protected static Integer getLowBatteryLevel() {
		
		if (null != m_This) {
			
			String l_BatteryLevel = null;
			
			l_BatteryLevel = getGeofencePropertyValue("LocationLogging",
					"MovementDetection",
					"LowBatteryLevel");
			
			if (l_BatteryLevel != null) {
				try {
					return Integer.parseInt(l_BatteryLevel);
				} catch (IllegalArgumentException e) {
					return m_This.m_LowBatteryLevel;
				}
			} else {
				return m_This.m_LowBatteryLevel;
			}
			
		} else
			return 25;
	}
	
	protected static void setLowBatteryLevel(Integer p_LowBatteryLevel) {
		if (null != m_This) 
			m_This.m_LowBatteryLevel = p_LowBatteryLevel;
	}
	
	
	/**
	 * Parses the override as a long; a non-numeric override falls back to the stored distance.
	 */
	protected static long getDistanceForMovementDetection() {
		
		if (null != m_This) {
		
			String distanceStr = null;
			
			distanceStr = getGeofencePropertyValue("LocationLogging",
					"MovementDetection",
					"Distance");
				
			if (distanceStr != null) {
				
				try {
					return Long.parseLong(distanceStr);
				} catch (IllegalArgumentException e) {
					return m_This.m_DistanceForMovementDetection;
				}
			} else {
				return m_This.m_DistanceForMovementDetection;
			}

		} else
			return 500;
	}
	
	protected static void setDistanceForMovementDetection(long p_DistanceForMovementDetection) {
		if (null != m_This) 
			m_This.m_DistanceForMovementDetection = p_DistanceForMovementDetection;
	}
	
	
	/**
	 * Same lookup order as getMovementThreshold, using property "MovementThresholdPost".
	 */
	protected static Integer getMovementThresholdPost() {
		
		if (null != m_This) {
			
			String l_MovementThresholdPostStr = null;
			
			l_MovementThresholdPostStr = getGeofencePropertyValue("LocationLogging",
					"MovementDetection",
					"MovementThresholdPost");
			
			if (l_MovementThresholdPostStr != null) {
				
				try {
					return Integer.parseInt(l_MovementThresholdPostStr);
				} catch (IllegalArgumentException e) {
					return m_This.m_MovementThresholdPost;
				}
				
			} else
				return m_This.m_MovementThresholdPost;
		} else
			return 3;
	}
	
	protected static void setMovementThresholdPost(Integer p_MovementThresholdPost) {
		if (null != m_This) 
			m_This.m_MovementThresholdPost = p_MovementThresholdPost;
	}
	
	/**
	 * Same lookup order as getMovementThreshold, using property "MovementThresholdPre".
	 */
	protected static Integer getMovementThresholdPre() {
		
		if (null != m_This) {
			
			String l_MovementThresholdPreStr = null;
			
			l_MovementThresholdPreStr = getGeofencePropertyValue("LocationLogging",
					"MovementDetection",
					"MovementThresholdPre");
			
			if (l_MovementThresholdPreStr != null)
				
				try {
					return Integer.parseInt(l_MovementThresholdPreStr);
				} catch (IllegalArgumentException e) {
					return m_This.m_MovementThresholdPre;
				}
			else
				return m_This.m_MovementThresholdPre;
		} else
			return 3;
	}
	
	protected static void setMovementThresholdPre(Integer p_MovementThresholdPre) {
		if (null != m_This) 
			m_This.m_MovementThresholdPre = p_MovementThresholdPre;
	}
	
	
	/**
	 * A geofence override under MovementDetection comes first, then the stored value, and 3 when
	 * no instance exists.
	 */
	protected static Integer getMovementThreshold() {
		
		if (null != m_This) {
			
			String l_MovementThresholdStr = null;
			
			l_MovementThresholdStr = getGeofencePropertyValue("LocationLogging",
					"MovementDetection",
					"MovementThreshold");
			
			if (l_MovementThresholdStr != null)
				
				try {
					return Integer.parseInt(l_MovementThresholdStr);
				} catch (IllegalArgumentException e) {
					return m_This.m_MovementThreshold;
				}
			else
				return m_This.m_MovementThreshold;
		} else
			return 3;
	}
	
	protected static void setMovementThreshold(Integer p_MovementThreshold) {
		if (null != m_This) 
			m_This.m_MovementThreshold = p_MovementThreshold;
	}	
	
	/**
	 * Updates both stores: it marks the full file dirty and immediately rewrites the Configuration
	 * record, but only when that record already exists. The other three user setters below follow
	 * the same pattern.
	 */
	protected static void setUserEmailAddress(String p_userEmaillAddress) {
		if (null != m_This) {
			m_This.m_userEmaillAddress = p_userEmaillAddress;
			profileIsDirty = true;
			
			Configuration config = (Configuration) XlHelper.readFromFile("MapLibConfiguration", _context);
			if(config != null){
				config.userEmailAddress = p_userEmaillAddress;
				XlHelper.writeToFile("MapLibConfiguration", config, _context);
			}
		}
	}
	
	protected static void setUserAccountCode(String p_UserAccountCode) {
		if (null != m_This) {
			m_This.m_UserAccountCode = p_UserAccountCode;
			profileIsDirty = true;
			
			Configuration config = (Configuration) XlHelper.readFromFile("MapLibConfiguration", _context);
			if(config != null){
				config.userAccountCode = p_UserAccountCode;
				XlHelper.writeToFile("MapLibConfiguration", config, _context);
			}
		}
	}
	
	protected static void setUserAnonymousCode(String p_UserAnonymousCode) {
		if (null != m_This){
			m_This.m_UserAnonymousCode = p_UserAnonymousCode;
			profileIsDirty = true;
			
			Configuration config = (Configuration) XlHelper.readFromFile("MapLibConfiguration", _context);
			if(config != null){
				config.userAnonymousCode = p_UserAnonymousCode;
				XlHelper.writeToFile("MapLibConfiguration", config, _context);
			}
		}
	}

	protected static void setUserdisplayName(String p_userDisplayName) {
		if (null != m_This) {
			m_This.m_userDisplayName = p_userDisplayName;
			profileIsDirty = true;
			
			Configuration config = (Configuration) XlHelper.readFromFile("MapLibConfiguration", _context);
			if(config != null){
				config.userDisplayName = p_userDisplayName;
				XlHelper.writeToFile("MapLibConfiguration", config, _context);
			}
		}
	}
	
	
	/**
	 * Tries one reload through _context; exceptions are printed, and Inactive is returned when no
	 * instance can be had.
	 */
	protected static MapLibraryState getState() {
		if (null != m_This){
			return m_This.m_State;
		}
		try{
			MapLibraryConfig.retrieveState(_context);
			if (null != m_This){
				return m_This.m_State;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		Log.d("XL-INFO", "LibConfig - GetState - INactive");
		return MapLibraryState.Inactive;
	}
	
	protected static void setDeviceToken(String p_DeviceToken) {
		if (null != m_This) 
			m_This.m_DeviceToken = p_DeviceToken;
	}
	
	/**
	 * Reloads like getState; null means neither stored file yields an instance.
	 */
	protected static String getDeviceCode() {
		if (null != m_This)
		{
			return m_This.m_DeviceIdentifier;
		}
		try{
			MapLibraryConfig.retrieveState(_context);
			if (null != m_This){
				return m_This.m_DeviceIdentifier;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	protected static String getApplicationCode() {
		if (null != m_This)
		{
			return m_This.m_ApplicationCode;
		}
		try{
			MapLibraryConfig.retrieveState(_context);
			if (null != m_This){
				return m_This.m_ApplicationCode;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same reload-then-null pattern as getDeviceCode.
	 */
	protected static String getOrganisationCode() {
		if (null != m_This)
		{
			return m_This.m_organisationCode;
		}
		try{
			MapLibraryConfig.retrieveState(_context);
			if (null != m_This){
				return m_This.m_organisationCode;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Unlike getDeviceCode, this does not attempt a reload and returns null when no instance is
	 * loaded.
	 */
	protected static String getServerAddress() {
		if (null != m_This)
			return m_This.m_serverAddress;
		return null;
	}
	
	protected static ArrayList<String> getModulesCodes(){
		if (null != m_This)
			return m_This.m_ModuleCodes;
		return null;
	}
	
	protected static void setModulesCodes(ArrayList<String> codes){
		if(null != m_This)
			m_This.m_ModuleCodes = codes;
	}
	
	protected static String getDeviceToken() {
		if (null != m_This) 
			return m_This.m_DeviceToken;
		
		return null;
	}
	
	/**
	 * With an instance, the Configuration record is also rewritten. On the reload path only the
	 * in-memory field changes. If that reload went through recreateThis, the record keeps its
	 * previous state.
	 */
	protected static void setState(MapLibraryState p_State) {
		if (null != m_This){
			m_This.m_State = p_State;
			Configuration config = (Configuration) XlHelper.readFromFile("MapLibConfiguration", _context);
			if(config != null){
				config.mapLibraryState = p_State;
				XlHelper.writeToFile("MapLibConfiguration", config, _context);
			}
		}else{
			try{
				MapLibraryConfig.retrieveState(_context);
				if (null != m_This)
					m_This.m_State = p_State;
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * These identity setters are used by create and recreateThis and do nothing without an
	 * instance.
	 */
	protected static void setDeviceIdentifier(String p_DeviceIdentifier) {
		if (null != m_This) 
			m_This.m_DeviceIdentifier = p_DeviceIdentifier;
	}
	
	protected static void setApplicationCode(String p_ApplicationCode) {
		if (null != m_This) 
			m_This.m_ApplicationCode = p_ApplicationCode;
	}
	
	protected static void setOrganisationCode(String p_organisationCode) {
		if (null != m_This) 
			m_This.m_organisationCode = p_organisationCode;
	}
	
	protected static void setServerAddress(String p_serverAddress) {
		if (null != m_This)
			m_This.m_serverAddress = p_serverAddress;
	}
	
	protected static void setSignificationLocationChangeActive(boolean p_SignificationLocationChangeActive) {
		if (null != m_This) 
			m_This.m_SignificationLocationChangeActive = p_SignificationLocationChangeActive;
	}
	
	protected static boolean isSignificationLocationChangeActive() {
		if (null != m_This) 
			return m_This.m_SignificationLocationChangeActive;
		
		return false;
	}
	
	protected static Date getLastUploadTimestamp() {
		if (null != m_This) 
			return m_This.m_LastUploadTimestamp;
		
		return null;
	}
	
	protected static void setLastUploadTimestamp(Date p_LastUploadTimestamp) {
		if (null != m_This) 
			m_This.m_LastUploadTimestamp = p_LastUploadTimestamp;
	}
	
	protected static String getUserEmailAddress() {
		if (null != m_This) 
			return m_This.m_userEmaillAddress;
		else
			return null;
	}
	
	protected static String getUserAccountCode() {
		if (null != m_This) 
			return m_This.m_UserAccountCode;
		else
			return null;
	}
	
	protected static String getUserAnonymousCode() {
		if (null != m_This) 
			return m_This.m_UserAnonymousCode;
		else
			return null;
	}

	protected static String getUserDisplayName() {
		if (null != m_This) 
			return m_This.m_userDisplayName;
		else 
			return null;
	}
	
	/**
	 * Checks whether the device is on-line.
	 * @param p_Context The Android Application Context.
	 * @return whether the device is on-line.
	 */

	protected static boolean isOnline(Context p_Context) {
		// Returns true only when an active network exists and reports itself connected.
		ConnectivityManager cm = (ConnectivityManager) p_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null) {
			
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (null != info && info.isConnected())
				return true;
		}
		return false;
	}
	
	/**
	 * Writes an object to a local file on the disk.
	 * @param p_Context The Android Application Context.
	 * @param p_MessageId The name of the file to write to.
	 * @param p_Message The object to write.
	 */
		
	private void writeRequestToFile(Context p_Context, String p_MessageId, Object p_Message) {
		// Serializes p_Message as is; an element that is not serializable throws
		// NotSerializableException, an IOException, which is logged like any other write error.
		try {
			
			FileOutputStream fos = p_Context.openFileOutput(p_MessageId, Context.MODE_PRIVATE);
			try {
				ObjectOutputStream os = new ObjectOutputStream(fos);
				os.writeObject(p_Message);
				os.close();
			} finally {
				fos.close();
			}
		    
		} catch (FileNotFoundException N) {
			Log.w("XlError", "Error:" + N.getLocalizedMessage());
		} catch (IOException E) {
			Log.w("XlError", "Error:" + E.getLocalizedMessage());
		}
		
	}
	
	/**
	 * Only replaces the shared context; it does not load or create an instance.
	 */
	public static void setContext(Context context){
		_context = context;
	}
	
	/**
	 * Writes the Configuration record first, then replaces m_This with a fresh instance, which
	 * discards any loaded profile, statistics config and flags. The identity setters must run
	 * after that replacement because they ignore calls without an instance. obtainProfile only
	 * starts the request, so the profile is applied later by l_Handler.
	 */
	protected static void create(Context p_Context, MapConnectionManager p_Connection,
		String p_DeviceIdentifier, String p_deviceToken, String p_ApplicationCode, String p_organisationCode, ArrayList<String> p_ModuleCodes,String p_serverAddress){
		
		Configuration config = new Configuration();
		config.deviceId = p_DeviceIdentifier;
		config.deviceToken = p_deviceToken;
		config.applicationCode = p_ApplicationCode;
		config.organisationCode = p_organisationCode;
		config.modulesCodes = p_ModuleCodes;
		config.serverAddress = p_serverAddress;
		config.mapLibraryState = MapLibraryState.Inactive;
		config.userAccountCode = "";
		config.userAnonymousCode = "";
		config.userEmailAddress = "";
		config.userDisplayName = "";
		XlHelper.writeToFile("MapLibConfiguration", config, p_Context);
		m_This = new MapLibraryConfig(p_Context);
		MapLibraryConfig.setDeviceIdentifier(p_DeviceIdentifier);
		MapLibraryConfig.setDeviceToken(p_deviceToken);
		MapLibraryConfig.setApplicationCode(p_ApplicationCode);
		MapLibraryConfig.setOrganisationCode(p_organisationCode);
		MapLibraryConfig.setModulesCodes(p_ModuleCodes);
		MapLibraryConfig.setServerAddress(p_serverAddress);
		MapLibraryConfig.obtainProfile(p_Context, p_Connection);
		initStatisticsUploadTime();
		setInitialized(true);
	}
	/**
	 * Restores only identity, user values and state from the record; profile settings keep their
	 * field defaults and the profile counts as not loaded. When the record is absent, m_This is
	 * left as it was. The setters write each value back into the record they just read.
	 */
	protected static void recreateThis(Context context){
		Configuration config = (Configuration) XlHelper.readFromFile("MapLibConfiguration", context);
		if(config != null){
			m_This = new MapLibraryConfig(context);
			MapLibraryConfig.setState(config.mapLibraryState);
			MapLibraryConfig.setUserAnonymousCode(config.userAnonymousCode);
			MapLibraryConfig.setUserAccountCode(config.userAccountCode);
			MapLibraryConfig.setUserEmailAddress(config.userEmailAddress);
			MapLibraryConfig.setDeviceIdentifier(config.deviceId);
			MapLibraryConfig.setUserdisplayName(config.userDisplayName);
			MapLibraryConfig.setDeviceToken(config.deviceToken);
			MapLibraryConfig.setApplicationCode(config.applicationCode);
			MapLibraryConfig.setOrganisationCode(config.organisationCode);
			MapLibraryConfig.setModulesCodes(config.modulesCodes);
			MapLibraryConfig.setServerAddress(config.serverAddress);
			setInitialized(true);
		}
	}
	
	
	/**
	 * Picks a time on the next Sunday, never today: Wednesday (DAY_OF_WEEK 4) gives 1 - 4 = -3,
	 * then 7 - 3 = 4 days ahead, and Sunday (1) gives 0, then 7.
	 */
	private static void initStatisticsUploadTime() {
		
		Calendar l_NextStatisticsUploadTime = Calendar.getInstance();
		
		int l_DayOfWeek = l_NextStatisticsUploadTime.get(Calendar.DAY_OF_WEEK);
		
		int l_DeltaDay = Calendar.SUNDAY - l_DayOfWeek;
		
		if (l_DeltaDay <= 0)
			l_DeltaDay = 7 + l_DeltaDay;
		
		l_NextStatisticsUploadTime.add(Calendar.DAY_OF_MONTH, l_DeltaDay);
		
		// Only hour and minute are reset; seconds and milliseconds keep their values from the
		// moment of the call.
		l_NextStatisticsUploadTime.set(Calendar.HOUR_OF_DAY, 0);
		l_NextStatisticsUploadTime.set(Calendar.MINUTE,0);
		
		Random l_Rnd = new Random();
		
		// Random moment within the first three hours, in seconds.
		int l_StartingTime = 0;
		int l_EndTime = 3 * 60 * 60;
		
		int l_TimeRange = l_EndTime - l_StartingTime;
		
		// nextInt(10800 + 1) yields 0 to 10800 inclusive, so the upload time falls between
		// midnight and 03:00 plus the leftover seconds.
		l_NextStatisticsUploadTime.add(Calendar.SECOND,
			l_StartingTime + l_Rnd.nextInt(l_TimeRange + 1));
		
		setNextStatisticsUploadTime(l_NextStatisticsUploadTime.getTimeInMillis());
	}
	
	/**
	 * A geofence override comes first; if getByCode throws IllegalArgumentException, the stored
	 * mode is returned, and no instance gives FullMonitoring.
	 */
	protected static LoggingMode getLoggingMode() {
		
		if (null != m_This) {
			
			LoggingMode l_LoggingMode = null;
			
			String l_LoggingModeStr = null;
			
			l_LoggingModeStr = getGeofencePropertyValue("LocationLogging",
					"MovementDetection",
					"Mode");
			
			if (l_LoggingModeStr != null) {
			
				try {
					l_LoggingMode = LoggingMode.getByCode(l_LoggingModeStr);
				} catch (IllegalArgumentException e) {
					return m_This.m_LoggingMode;
				}
			
				return l_LoggingMode;
			} else {
				return m_This.m_LoggingMode;
			}
			
		} else
			return LoggingMode.FullMonitoring;
	}
	
	/**
	 * Obtains the Statistics configuration from our Cloud Server.
	 * @param p_Context The Android Application Context.
	 * @param p_Connection The Connection to the MobileAppsControl Server.
	 */
	
	private static void obtainStatisticsConfig(final Context p_Context, 
			MapConnectionManager p_Connection) {
		
		boolean l_CanContinue = false;
			
		// Statistics are requested only in the Account or Anonymous state; in any other state
		// nothing is sent and the busy flag stays clear.
		l_CanContinue = MapLibraryState.Account.equals(getState()) ||
				MapLibraryState.Anonymous.equals(getState());
			
		if (l_CanContinue) {
			
			m_GetStatisticsConfigBusy = true;
			
			final LocationControl_GetStatisticsConfigRequest l_GetStatisticsConfigMessage
				= p_Connection.getConnection().getLocationControlInterface().createGetStatisticsConfigRequest();
			
			l_GetStatisticsConfigMessage.setApplicationCode(getApplicationCode());
			l_GetStatisticsConfigMessage.setDeviceCode(getDeviceCode());

			// An XlException is dropped without a message, so the statistics config stays null and
			// the next checkForUpdates asks again.
			new Thread(new Runnable() {
			    public void run() {
			    	try {

						LocationControl_GetStatisticsConfigReply l_Reply
							= l_GetStatisticsConfigMessage.send(); 
						
						Message l_Message = l_Handler.obtainMessage();
	        	        	
	        	        	l_Message.obj = new Object[] { p_Context, l_Reply };
	        	        	
	        	        	l_Handler.sendMessage(l_Message);
						
					} catch (XlException e) {
						
					} finally {
			    		m_GetStatisticsConfigBusy = false;
			    	}
			    }
			}).start();
			
		}
		
	}
	
	/**
	 * Handles the replies of the asynchronous profile and statistics
	 * configuration requests.
	 */
	
	final static Handler l_Handler = new Handler()
	{
	  // Runs on the Looper of the thread that initialized this class, since the handler is created
	  // with no explicit Looper. Every message carries a two-element array of context and reply,
	  // and one with a null obj is ignored.
	  @Override
	  public void handleMessage(Message p_Message)
	  {
		  if (null != p_Message.obj) {
			
			Object[] l_Params = (Object[]) p_Message.obj;
				
			Context l_Context = (Context) l_Params[0];
			
			// Loads an instance before the reply is applied, since the setters used by
			// processProfile do nothing without one.
			if (null == m_This) 
				MapLibraryConfig.retrieveState(l_Context);
			
			Object l_Object = l_Params[1];
			
			if (l_Object instanceof ApplicationControl_ObtainProfileReply) {
					
				ApplicationControl_ObtainProfileReply l_Reply
					= (ApplicationControl_ObtainProfileReply) l_Object;
				
				// Applied before the profile is marked loaded, so any checkForUpdates that sees
				// the loaded flag also sees these settings.
				processProfile(l_Context, l_Reply);
			
				if (null == m_This) 
					MapLibraryConfig.recreateThis(l_Context);
				
				// Saves the raw reply as a two-element array whose first slot is null, under
				// "UserProfile_" plus the application code.
				m_This.writeRequestToFile(l_Context, PROFILEFILENAME+"_"+getApplicationCode(), new Object[] { null, l_Reply });
	        	        	
				MapLibraryConfig.setProfileLoaded(true);
				
				try {
						
					// Monitoring starts only when the state is not Inactive; setting the dirty
					// flag makes the final persistState write the loaded flag set just above.
					if (!MapLibraryState.Inactive.equals(MapLibraryConfig.getState())) {
							
						profileIsDirty = true;

						MapLocationManager.startMonitoringSignificantLocationChanges();
							
					}
						
				} catch (Exception e) {
						
					e.printStackTrace();
						
				}
					
			} else if (l_Object instanceof LocationControl_GetStatisticsConfigReply) {
					
				LocationControl_GetStatisticsConfigReply l_Reply
					= (LocationControl_GetStatisticsConfigReply) l_Object;
					
				// The statistics config alone does not set profileIsDirty, so the persistState
				// below writes it only if something else marked the state dirty.
				m_This.setStatisticsConfig(l_Reply.getStatisticsConfig());
					
			}
			
			MapLibraryConfig.persistState(l_Context);
	        	        	
		}
	  }
	};
	
	protected static LocationControl_GetStatisticsConfigReply.StatisticsConfig
		getStatisticsConfig() {
			
		if (null != m_This)
			return m_This.m_StatisticsConfig;
		
		return null;
	}
	
	/**
	 * Although an instance method, it writes to m_This and ignores its receiver when m_This is
	 * null.
	 */
	protected void setStatisticsConfig(LocationControl_GetStatisticsConfigReply.StatisticsConfig
		p_StatisticsConfig) {
		
		if (null != m_This)
			m_This.m_StatisticsConfig = p_StatisticsConfig;
		
	}
	
	/**
	 * The override string goes straight to getByCode with no catch, so whatever that method does
	 * with an unknown code reaches the caller.
	 */
	protected static ForegroundDetectionMode getForegroundDetectionMode() {
		
		if (null != m_This) {
			
			ForegroundDetectionMode l_ForegroundDetectionMode = null;
			
			String l_ForegroundDetectionModeStr = null;
			
			l_ForegroundDetectionModeStr = getGeofencePropertyValue("LocationLogging",
					"ForegroundMovementDetection",
					"DetectionMode");
				
			if (l_ForegroundDetectionModeStr != null) {
				l_ForegroundDetectionMode = ForegroundDetectionMode.getByCode(l_ForegroundDetectionModeStr);
			} else
				return m_This.m_ForegroundDetectionMode;
			
			return l_ForegroundDetectionMode;
		} else
			return ForegroundDetectionMode.Normal;
	}
	
	/**
	 * A non-numeric override falls back to the stored interval; without an instance it returns 0,
	 * not the field default of 1.
	 */
	protected static int getForegroundScanInterval() {
		
		if (null != m_This) {

			String l_ForegroundScanIntervalStr = null;
			
			l_ForegroundScanIntervalStr = getGeofencePropertyValue("LocationLogging",
					"ForegroundMovementDetection",
					"ScanInterval");
				
			
			if (l_ForegroundScanIntervalStr != null) {
				
				try {
					return Integer.parseInt(l_ForegroundScanIntervalStr);
				} catch (IllegalArgumentException e){
					return m_This.m_ForegroundScanInterval;
				}
				
			} else
				return m_This.m_ForegroundScanInterval;
		} else
			return 0;
		
	}
	
	/**
	 * A non-numeric override falls back to the stored count; without an instance it returns 0, not
	 * the field default of 5.
	 */
	protected static int getForegroundScanCount() {
		
		if (null != m_This) {
			
			String l_ForegroundScanCountStr = null;
			
			l_ForegroundScanCountStr = getGeofencePropertyValue("LocationLogging",
					"ForegroundMovementDetection",
					"ScanCount");
				
			
			if (l_ForegroundScanCountStr != null) {
				
				try {
					return Integer.parseInt(l_ForegroundScanCountStr);
				} catch (IllegalArgumentException e) {
					return m_This.m_ForegroundScanCount;
				}
				
			} else
				return m_This.m_ForegroundScanCount;
		
		} else
			return 0;
		
	}
	
	
	protected static boolean isInitialized() {
		if (null != m_This)
			return m_This.initialized;
		return false;
	}
	
	protected static void setInitialized(boolean initialized) {
		if (null != m_This)
			m_This.initialized = initialized;
	}
	
	/**
	 * Without an instance it returns the current time; a loaded instance that create never set up
	 * returns 0.
	 */
	protected static long getNextStatisticsUploadTime() {
		if (null != m_This)
			return m_This.m_NextStatisticsUploadTime;
		
		return System.currentTimeMillis();
	}
	
	protected static void setNextStatisticsUploadTime(long p_NextStatisticsUploadTime) {
		if (null != m_This)
			m_This.m_NextStatisticsUploadTime = p_NextStatisticsUploadTime;
	}
	
	/**
	 * The override is looked up under module "TrafficInfo" and function "PositionalTrafficInfo"; a
	 * non-numeric value falls back to the stored radius.
	 */
	protected static double getLocationBoundingRadiusTrafficJam() {
		
		if (null != m_This) {
			
			String l_LocationBoundingRadiusTrafficJamStr
				= getGeofencePropertyValue("TrafficInfo",
					"PositionalTrafficInfo",
					"LocationBoundingRadius");
			
			if (l_LocationBoundingRadiusTrafficJamStr != null)
				
				try {
					return Double.parseDouble(l_LocationBoundingRadiusTrafficJamStr);
				} catch (IllegalArgumentException e) {
					return m_This.m_LocationBoundingRadiusTrafficJam;
				}
			else
				return m_This.m_LocationBoundingRadiusTrafficJam;
		} else
			return 50.0d;
	}
	
	public static boolean isAlwaysLowPowerMode() {
		if (null != m_This)
			return m_This.alwaysLowPowerMode;
		
		return false;
	}
	
	public static void setAlwaysLowPowerMode(boolean p_AlwaysLowPowerMode) {
		if (null != m_This)
			m_This.alwaysLowPowerMode = p_AlwaysLowPowerMode;
	}
	
	public static void setGeofenceTrace(boolean p_GeofenceTrace) {
		if (null != m_This)
			m_This.m_GeofenceTracing = p_GeofenceTrace;
	}
	
	public static boolean isGeofenceTrace() {
		if (null != m_This)
			return m_This.m_GeofenceTracing;
		
		return false;
	}
	

	public static Date getLastLocationLoggedTimestamp() {
		if (null != m_This)
			return m_This.m_LastLocationLoggedTimestamp;
		else
			return null;
	}
	
	public static Date getLastUploadTimestampMoving() {
		if (null != m_This)
			return m_This.m_LastUploadTimestampMoving;
		else
			return null;
	}
	
	public static void setLastLocationLoggedTimestamp(Date p_LastLocationLoggedTimestamp) {
		if (null != m_This)
			m_This.m_LastLocationLoggedTimestamp = p_LastLocationLoggedTimestamp;
	}
	
	public static void setLastUploadTimestampMoving(Date p_LastUploadTimestampMoving) {
		if (null != m_This)
			m_This.m_LastUploadTimestampMoving = p_LastUploadTimestampMoving;
	}
	
	/**
	 * parseBoolean does not throw; any override other than "true", ignoring case, gives false.
	 */
	public static boolean isVerboseLogging() {
		if (null != m_This) {
			
			String l_VerboseLogging
				= getGeofencePropertyValue("LocationLogging",
					"MovementDetection",
					"VerboseLogging");
			
			if (l_VerboseLogging != null)
				
				try {
					return Boolean.parseBoolean(l_VerboseLogging);
				} catch (IllegalArgumentException e) {
					return m_This.verboseLogging;
				}
			else
				return m_This.verboseLogging;
		} else
			
			return false;
	}
	
	/**
	 * Static and not persisted, so it is lost when the process ends.
	 */
	protected static void setNextEventDataCheckTime(Calendar nextEventDataCheckTime) {
		MapLibraryConfig.nextEventDataCheckTime = nextEventDataCheckTime;
	}
	
	protected static Calendar getNextEventDataCheckTime() {
		return nextEventDataCheckTime;
	}
	
	/**
	 * The shared geofence map read by getGeofencePropertyValue; it is not part of the serialized
	 * instance.
	 */
	protected static void setGeofences(HashMap<String, MapGeofence> p_Geofences) {
		MapLibraryConfig.m_Geofences = p_Geofences;
	}
	
	protected static HashMap<String, MapGeofence> getGeofences() {
		return m_Geofences;
	}
	
	/**
	 * Dereferences m_This directly, so it needs a loaded instance.
	 */
	protected static UserAssociationType getUserAssociationType() {
		if(m_This.m_userAssociationType == null){
			return UserAssociationType.EMAILADDRESS;
		}
		return m_This.m_userAssociationType;
	}
	
	/**
	 * Marks the full file dirty but does not copy the value into the Configuration record.
	 */
	protected static void setUserAssociationType(UserAssociationType appType) {
		m_This.m_userAssociationType = appType;
		profileIsDirty = true;
	}
	
	/**
	 * Only geofences in state Inside are searched, and the first matching property wins. HashMap
	 * iteration order is unspecified, so when two inside geofences define the same property, which
	 * value is returned is not fixed by insertion order.
	 */
	protected static String getGeofencePropertyValue(String moduleCode, String functionCode, String propertyCode) {
		
		if (null != m_Geofences) {
			
			for (MapGeofence l_Geofence : m_Geofences.values()) {
				
				if (MapGeofenceState.Inside.equals(l_Geofence.getState())) {
					
					for (MapGeofenceModule l_GeofenceModule : l_Geofence.getModules()) {
						
						if (moduleCode.equals(l_GeofenceModule.getModuleCode())) {
							
							for (MapGeofenceFunction l_GeofenceFunction : l_GeofenceModule.getFunctions()) {
								
								if (functionCode.equals(l_GeofenceFunction.getFunctionCode())) {
									
									for (MapGeofenceProperty l_GeofenceProperty : l_GeofenceFunction.getProperties()) {
										
										if (propertyCode.equals(l_GeofenceProperty.getPropertyCode()))
											return l_GeofenceProperty.getPropertyValue();
									}
									
								}
							}
						}
						
					}
					
				}
			}
		}
		
		return null;
	}
	
	/**
	 * The small record kept under "MapLibConfiguration" by XlHelper; it holds just enough
	 * identity, user and state data for recreateThis to rebuild an instance when the full file
	 * cannot be read.
	 */
	private static class Configuration implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		public String deviceId;
		public String deviceToken;
		public String applicationCode;
		public String organisationCode;
		public ArrayList<String> modulesCodes;
		public String serverAddress;
		public MapLibraryState mapLibraryState;
		public String userAccountCode;
		public String userAnonymousCode;
		public String userEmailAddress;
		public String userDisplayName;
	}
}
