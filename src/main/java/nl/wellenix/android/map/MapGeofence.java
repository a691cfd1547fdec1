/*
 * Holds one geofence as sent by the server: its code, type, trigger mode, a center with radius and
 * a minimum/maximum coordinate pair, plus its module overrides and its state against the latest
 * location. The constructor's fields are never changed afterwards; only the state and the module
 * list can be replaced.
 */
package nl.wellenix.android.map;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.TravelAlert.GeofenceTriggerMode;
import nl.wellenix.TravelAlert.GeofenceType;
import nl.wellenix.android.map.enums.MapGeofenceState;

/**
 * A geofence obtained from the server, with its module overrides and its state against the
 * latest location. The state starts at None until the first location is checked.
 */
public class MapGeofence implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_GeofenceCode;
	private GeofenceType m_Type;
	private GeofenceTriggerMode m_TriggerMode;
	/**
	 * Radius in metres of a CIRCLE geofence around its center.
	 */
	private Double m_CenterDistance;
	private XlGeoCoordinateM m_CenterCoordinate;
	private XlGeoCoordinateM m_MinimumCoordinate;
	private XlGeoCoordinateM m_MaximumCoordinate;
	private MapGeofenceState m_State = MapGeofenceState.None;
	/**
	 * Starts as an empty list, not null, so a geofence without modules can be iterated at once.
	 */
	private ArrayList<MapGeofenceModule> m_Modules = new ArrayList<MapGeofenceModule>();

	public MapGeofence(String p_GeofenceCode, GeofenceType p_Type, GeofenceTriggerMode p_TriggerMode, Double p_CenterDistance,
			XlGeoCoordinateM p_CenterCoordinate, XlGeoCoordinateM p_MinimumCoordinate, XlGeoCoordinateM p_MaximumCoordinate) {
		m_GeofenceCode = p_GeofenceCode;
		m_Type = p_Type;
		m_TriggerMode = p_TriggerMode;
		m_CenterDistance = p_CenterDistance;
		m_CenterCoordinate = p_CenterCoordinate;
		m_MinimumCoordinate = p_MinimumCoordinate;
		m_MaximumCoordinate = p_MaximumCoordinate;
	}

	public String getGeofenceCode() {
		return m_GeofenceCode;
	}

	public GeofenceType getType() {
		return m_Type;
	}

	public GeofenceTriggerMode getTriggerMode() {
		return m_TriggerMode;
	}

	/**
	 * The stored Double is unboxed for the primitive return, so a geofence built with a null
	 * distance throws NullPointerException here.
	 */
	public double getCenterDistance() {
		return m_CenterDistance;
	}

	public XlGeoCoordinateM getCenterCoordinate() {
		return m_CenterCoordinate;
	}

	public XlGeoCoordinateM getMinimumCoordinate() {
		return m_MinimumCoordinate;
	}

	public XlGeoCoordinateM getMaximumCoordinate() {
		return m_MaximumCoordinate;
	}

	public MapGeofenceState getState() {
		return m_State;
	}

	public void setState(MapGeofenceState p_State) {
		m_State = p_State;
	}

	/**
	 * Returns the live list, so a caller's changes alter this geofence.
	 */
	public ArrayList<MapGeofenceModule> getModules() {
		return m_Modules;
	}

	/**
	 * Stores the caller's list itself; later changes to that list show here too.
	 */
	public void setModules(ArrayList<MapGeofenceModule> p_Modules) {
		m_Modules = p_Modules;
	}
}
