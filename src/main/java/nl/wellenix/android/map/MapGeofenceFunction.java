/*
 * Pairs a function code, fixed at construction, with a list of property overrides that starts
 * empty; getProperties returns that stored list itself, so callers can add to it in place.
 */
package nl.wellenix.android.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A function override within a geofence module override.
 */
public class MapGeofenceFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_FunctionCode;
	private ArrayList<MapGeofenceProperty> m_Properties = new ArrayList<MapGeofenceProperty>();

	public MapGeofenceFunction(String p_FunctionCode) {
		m_FunctionCode = p_FunctionCode;
	}

	public String getFunctionCode() {
		return m_FunctionCode;
	}

	public ArrayList<MapGeofenceProperty> getProperties() {
		return m_Properties;
	}

	/**
	 * The given list is stored as is, so setting null makes getProperties return null.
	 */
	public void setProperties(ArrayList<MapGeofenceProperty> p_Properties) {
		m_Properties = p_Properties;
	}
}
