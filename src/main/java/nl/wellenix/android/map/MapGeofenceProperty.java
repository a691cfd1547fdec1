package nl.wellenix.android.map;

import java.io.Serializable;

/**
 * A property value that overrides the profile while inside the geofence.
 */
public class MapGeofenceProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_PropertyCode;
	private String m_PropertyValue;

	public MapGeofenceProperty(String p_PropertyCode, String p_PropertyValue) {
		m_PropertyCode = p_PropertyCode;
		m_PropertyValue = p_PropertyValue;
	}

	public String getPropertyCode() {
		return m_PropertyCode;
	}

	public String getPropertyValue() {
		return m_PropertyValue;
	}
}
