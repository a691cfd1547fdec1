package nl.wellenix.android.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.wellenix.TravelAlert.TraceControl_LogRequest;
import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.android.map.enums.LoggingMode;

/**
 * Monitors the location of the device through Android's LocationManager while a user is logged
 * on. Every fix is passed to the update handlers and to the geofence manager. With full
 * monitoring and location logging in the profile, fixes that moved at least the movement
 * detection distance are kept and uploaded as statistic traces once the communication threshold
 * has passed.
 */
public final class MapLocationManager implements LocationListener {
	private static final String TAG = "MapLocationManager";
	private static final String LOCATION_TRACE_CODE = "Location";

	/**
	 * The single instance; the static members act on it and do nothing while it is null.
	 */
	private static MapLocationManager m_This;
	private static boolean m_InBackground = false;

	private Context m_Context;
	private MapConnectionManager m_Connection;
	private MapUpdateManager m_UpdateManager;
	private MapTraceManager m_TraceManager;
	private MapGeofenceManager m_GeofenceManager;
	private LocationManager m_LocationManager;

	private boolean m_Monitoring = false;
	private Location m_CurrentLocation = null;
	private Location m_LastLoggedLocation = null;
	/**
	 * Milliseconds between location requests; -1 means the default of the profile.
	 */
	private int m_LocationUpdateInterval = -1;
	private final ArrayList<LoggedLocation> m_Locations = new ArrayList<LoggedLocation>();
	private boolean m_Uploading = false;

	protected MapLocationManager(MapLibraryService p_Service, MapConnectionManager p_Connection, MapUpdateManager p_UpdateManager,
			MapTraceManager p_TraceManager, MapGeofenceManager p_GeofenceManager) {
		m_Context = p_Service;
		m_Connection = p_Connection;
		m_UpdateManager = p_UpdateManager;
		m_TraceManager = p_TraceManager;
		m_GeofenceManager = p_GeofenceManager;
		m_LocationManager = (LocationManager) p_Service.getSystemService(Context.LOCATION_SERVICE);
		m_This = this;
	}

	/**
	 * Starts location monitoring, unless the profile switched monitoring off or the location
	 * permission is missing, and persists the configuration.
	 */
	protected static void startMonitoringSignificantLocationChanges() {
		if (m_This == null)
			return;

		if (LoggingMode.NoMonitoring.equals(MapLibraryConfig.getLoggingMode())) {
			Log.d("XL-INFO", TAG + " - monitoring switched off by the profile");
			m_This.removeLocationUpdates();
		} else if (m_This.requestLocationUpdates()) {
			MapLibraryConfig.setSignificationLocationChangeActive(true);
		}
		MapLibraryConfig.persistState(m_This.m_Context);
	}

	protected static void stopMonitoringSignificantLocationChanges() {
		if (m_This == null)
			return;

		m_This.removeLocationUpdates();
		MapLibraryConfig.setSignificationLocationChangeActive(false);
	}

	/**
	 * In the background, locations are requested at most once per communication threshold.
	 * Going to the background also uploads the kept locations with the given connection.
	 */
	protected static void setInBackground(boolean p_InBackground, XlConnection p_Connection) {
		m_InBackground = p_InBackground;
		if (m_This == null)
			return;

		if (m_This.m_Monitoring)
			m_This.requestLocationUpdates();
		if (p_InBackground)
			m_This.uploadLocations(p_Connection);
	}

	protected void setUpdateManager(MapUpdateManager p_UpdateManager) {
		m_UpdateManager = p_UpdateManager;
	}

	/**
	 * The latest fix while monitoring, otherwise the newest last known location of the enabled
	 * providers; null when there is none.
	 */
	protected Location getCurrentLocation() {
		if (m_CurrentLocation != null)
			return m_CurrentLocation;

		Location l_Best = null;
		if (hasLocationPermission()) {
			try {
				for (String l_Provider : m_LocationManager.getProviders(true)) {
					Location l_Location = m_LocationManager.getLastKnownLocation(l_Provider);
					if (l_Location != null && (l_Best == null || l_Location.getTime() > l_Best.getTime()))
						l_Best = l_Location;
				}
			} catch (SecurityException e) {
				Log.d("XL-INFO", TAG + " - " + e.getMessage());
			}
		}
		return l_Best;
	}

	/**
	 * Seconds between location requests, as MapLibraryManager passes them; a negative value
	 * restores the default of the profile.
	 */
	protected void setLocationUpdateInterval(int p_SecondsPerUpdate) {
		m_LocationUpdateInterval = p_SecondsPerUpdate < 0 ? -1 : p_SecondsPerUpdate * 1000;
		if (m_Monitoring)
			requestLocationUpdates();
	}

	/**
	 * Seconds between location requests.
	 */
	protected int getLocationUpdateInterval() {
		return getLocationUpdateIntervalMillis() / 1000;
	}

	private int getLocationUpdateIntervalMillis() {
		if (m_LocationUpdateInterval >= 0)
			return m_LocationUpdateInterval;

		// The foreground scan interval of the profile is in minutes.
		int l_Interval = Math.max(1, MapLibraryConfig.getForegroundScanInterval()) * 60 * 1000;
		if (m_InBackground)
			l_Interval = Math.max(l_Interval, MapLibraryConfig.getCommunicationThreshold());
		return l_Interval;
	}

	protected void resetLocationUpdateInterval() {
		setLocationUpdateInterval(-1);
	}

	protected void uploadLocations() {
		uploadLocations(m_Connection.getConnection());
	}

	/**
	 * Uploads the stored trace files (TraceControl.Log).
	 */
	protected void uploadLogFiles() {
		m_TraceManager.uploadTraces(false);
	}

	@Override
	public void onLocationChanged(Location p_Location) {
		m_CurrentLocation = p_Location;
		XlGeoCoordinateM l_Coordinate = new XlGeoCoordinateM(p_Location.getLatitude(), p_Location.getLongitude(),
				p_Location.getAccuracy(), p_Location.getSpeed(), p_Location.getBearing());

		if (MapLibraryConfig.isVerboseLogging())
			m_TraceManager.logTrace(TAG, "Location: " + l_Coordinate.getLatitude() + " " + l_Coordinate.getLongitude(), TraceType.INFORMATION);

		if (m_UpdateManager != null)
			m_UpdateManager.fireLocationUpdate(l_Coordinate);
		m_GeofenceManager.checkGeofencesState(l_Coordinate);

		logLocation(p_Location);
	}

	@Override
	public void onStatusChanged(String p_Provider, int p_Status, Bundle p_Extras) {
	}

	@Override
	public void onProviderEnabled(String p_Provider) {
	}

	@Override
	public void onProviderDisabled(String p_Provider) {
	}

	/**
	 * Keeps the fix when location logging is on and the device moved at least the movement
	 * detection distance since the last kept fix, and uploads once the threshold has passed.
	 */
	private void logLocation(Location p_Location) {
		if (!LoggingMode.FullMonitoring.equals(MapLibraryConfig.getLoggingMode()) || !MapLibraryConfig.isLogLocation())
			return;

		if (m_LastLoggedLocation == null
				|| m_LastLoggedLocation.distanceTo(p_Location) >= MapLibraryConfig.getDistanceForMovementDetection()) {
			m_LastLoggedLocation = p_Location;
			Date l_Now = new Date();
			synchronized (m_Locations) {
				m_Locations.add(new LoggedLocation(new Location(p_Location), l_Now));
			}
			MapLibraryConfig.setLastLocationLoggedTimestamp(l_Now);
		}

		int l_Threshold = p_Location.getSpeed() > 0 ? MapLibraryConfig.getCommunicationThresholdMoving() : MapLibraryConfig.getCommunicationThreshold();
		Date l_LastUpload = MapLibraryConfig.getLastUploadTimestamp();
		if (l_LastUpload == null || System.currentTimeMillis() - l_LastUpload.getTime() >= l_Threshold)
			uploadLocations();
	}

	/**
	 * Sends the kept locations in one TraceControl.Log request on a new thread. They are dropped
	 * only after the request succeeded; otherwise they stay for the next upload.
	 */
	private void uploadLocations(final XlConnection p_Connection) {
		final ArrayList<LoggedLocation> l_Locations;
		synchronized (m_Locations) {
			if (m_Uploading || m_Locations.isEmpty())
				return;
			m_Uploading = true;
			l_Locations = new ArrayList<LoggedLocation>(m_Locations);
		}

		new Thread(new Runnable() {
			public void run() {
				try {
					if (MapLibraryConfig.getApplicationCode() == null || MapLibraryConfig.getApplicationCode().isEmpty())
						throw new Exception("Empty application code");

					TraceControl_LogRequest l_Request = new TraceControl_LogRequest(p_Connection);
					l_Request.setApplicationCode(MapLibraryConfig.getApplicationCode());
					l_Request.setDeviceCode(MapLibraryConfig.getDeviceCode());
					for (LoggedLocation l_Location : l_Locations) {
						TraceControl_LogRequest.Trace l_Trace = l_Request.new Trace();
						l_Trace.setTraceSource(TAG);
						l_Trace.setTraceCode(LOCATION_TRACE_CODE);
						l_Trace.setTraceText(l_Location.getText());
						l_Trace.setTraceTimestamp(l_Location.m_Date);
						l_Trace.setTraceType(TraceType.STATISTIC);
						l_Request.getTraces().add(l_Trace);
					}
					l_Request.send();

					synchronized (m_Locations) {
						m_Locations.removeAll(l_Locations);
					}
					MapLibraryConfig.setLastUploadTimestamp(new Date());
				} catch (Exception e) {
					m_TraceManager.logException(e, "MapLocationManager.uploadLocations");
				} finally {
					synchronized (m_Locations) {
						m_Uploading = false;
					}
				}
			}
		}).start();
	}

	/**
	 * (Re)registers this manager with the providers. In the background or in low power mode only
	 * the network provider is used.
	 *
	 * @return false when the location permission is missing or no provider can be used
	 */
	private boolean requestLocationUpdates() {
		if (m_LocationManager == null || !hasLocationPermission()) {
			Log.d("XL-INFO", TAG + " - no location permission, monitoring not started");
			return false;
		}

		try {
			m_LocationManager.removeUpdates(this);

			ArrayList<String> l_Providers = new ArrayList<String>();
			List<String> l_AllProviders = m_LocationManager.getAllProviders();
			if (!m_InBackground && !MapLibraryConfig.isAlwaysLowPowerMode() && l_AllProviders.contains(LocationManager.GPS_PROVIDER))
				l_Providers.add(LocationManager.GPS_PROVIDER);
			if (l_AllProviders.contains(LocationManager.NETWORK_PROVIDER))
				l_Providers.add(LocationManager.NETWORK_PROVIDER);
			if (l_Providers.isEmpty() && l_AllProviders.contains(LocationManager.PASSIVE_PROVIDER))
				l_Providers.add(LocationManager.PASSIVE_PROVIDER);

			for (String l_Provider : l_Providers)
				m_LocationManager.requestLocationUpdates(l_Provider, getLocationUpdateIntervalMillis(), 0, this, Looper.getMainLooper());

			m_Monitoring = !l_Providers.isEmpty();
			Log.d("XL-INFO", TAG + " - monitoring " + l_Providers + " every " + getLocationUpdateIntervalMillis() + " ms");
		} catch (SecurityException e) {
			Log.d("XL-INFO", TAG + " - " + e.getMessage());
			m_Monitoring = false;
		}
		return m_Monitoring;
	}

	private void removeLocationUpdates() {
		if (m_LocationManager != null)
			m_LocationManager.removeUpdates(this);
		m_Monitoring = false;
		m_CurrentLocation = null;
	}

	private boolean hasLocationPermission() {
		return m_Context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| m_Context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * A kept fix and the moment it was kept.
	 */
	private static class LoggedLocation {
		private Location m_Location;
		private Date m_Date;

		private LoggedLocation(Location p_Location, Date p_Date) {
			m_Location = p_Location;
			m_Date = p_Date;
		}

		/**
		 * "latitude;longitude;accuracy;speed;bearing"
		 */
		private String getText() {
			return m_Location.getLatitude() + ";" + m_Location.getLongitude() + ";" + m_Location.getAccuracy() + ";"
					+ m_Location.getSpeed() + ";" + m_Location.getBearing();
		}
	}
}
