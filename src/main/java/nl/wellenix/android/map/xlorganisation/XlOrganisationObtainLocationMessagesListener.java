package nl.wellenix.android.map.xlorganisation;

import java.util.ArrayList;

/**
 * Listener of the XlOrganisationManager for location messages and location maps.
 */
public interface XlOrganisationObtainLocationMessagesListener {

    /**
     * Called with the messages of XlOrganisationManager.obtainLocationMessagesForArea.
     *
     * @param locationMessages The messages, or null when the request failed
     */
    void onLocationMessagesForAreaObtained(ArrayList<XlLocationMessage> locationMessages);

    /**
     * Called with the messages of XlOrganisationManager.obtainLocationMessagesForGeofence.
     *
     * @param locationMessages The messages
     * @param geofences        The geofences they were requested for
     */
    void onLocationMessagesForGeofenceObtained(ArrayList<XlLocationMessage> locationMessages, ArrayList<Geofence> geofences);

    /**
     * Called with the segments of XlOrganisationManager.loadLocationMap.
     *
     * @param locationMapSegments The segments, or null when the request failed
     */
    void onLocationMapLoaded(ArrayList<LocationMapSegment> locationMapSegments);
}
