package nl.wellenix.android.map;

import java.util.Calendar;

import nl.wellenix.TravelAlert.GeofenceTriggerType;

/**
 * A geofence trigger waiting to be sent to the server.
 */
public class MapGeofenceTrigger {
	private String m_GeofenceCode;
	private GeofenceTriggerType m_TriggerType;
	private Calendar m_TriggerDate;

	public MapGeofenceTrigger(String p_GeofenceCode, GeofenceTriggerType p_TriggerType) {
		m_GeofenceCode = p_GeofenceCode;
		m_TriggerType = p_TriggerType;
		m_TriggerDate = Calendar.getInstance();
	}

	/**
	 * Returns a copy of the moment the trigger was made, so a caller may move it without changing
	 * the trigger.
	 */
	public Calendar getTriggerDate() {
		return (Calendar) m_TriggerDate.clone();
	}

	public String getGeofenceCode() {
		return m_GeofenceCode;
	}

	public GeofenceTriggerType getTriggerType() {
		return m_TriggerType;
	}
}
