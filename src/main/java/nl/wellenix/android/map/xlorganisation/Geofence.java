/*
 * Pairs a geofence code with the trigger type and geofence type it is requested for.
 * XlOrganisationObtainLocationMessagesListener gets these back alongside the messages obtained for
 * them, and nothing changes after construction.
 */
package nl.wellenix.android.map.xlorganisation;

import java.io.Serializable;

import nl.wellenix.TravelAlert.GeofenceTriggerType;
import nl.wellenix.TravelAlert.GeofenceType;

/**
 * A geofence code with the trigger for which its location messages are requested.
 */
public class Geofence implements Serializable {

    /**
     * Stored instances can be read back only while this id stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String _geofenceCode;
    private GeofenceTriggerType _geofenceTriggerType;
    private GeofenceType _geofenceType;

    public Geofence(String geofenceCode, GeofenceTriggerType geofenceTriggerType, GeofenceType geofenceType) {
        _geofenceCode = geofenceCode;
        _geofenceTriggerType = geofenceTriggerType;
        _geofenceType = geofenceType;
    }

    public String getGeofenceCode() {
        return _geofenceCode;
    }

    public GeofenceTriggerType getGeofenceTriggerType() {
        return _geofenceTriggerType;
    }

    public GeofenceType getGeofenceType() {
        return _geofenceType;
    }
}
