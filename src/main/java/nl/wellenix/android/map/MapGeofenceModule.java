package nl.wellenix.android.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A module override of a geofence: its functions override the profile while inside the geofence.
 */
public class MapGeofenceModule implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_ModuleCode;
	private ArrayList<MapGeofenceFunction> m_Functions = new ArrayList<MapGeofenceFunction>();

	public MapGeofenceModule(String p_ModuleCode) {
		m_ModuleCode = p_ModuleCode;
	}

	public String getModuleCode() {
		return m_ModuleCode;
	}

	public ArrayList<MapGeofenceFunction> getFunctions() {
		return m_Functions;
	}

	public void setFunctions(ArrayList<MapGeofenceFunction> p_Functions) {
		m_Functions = p_Functions;
	}
}
