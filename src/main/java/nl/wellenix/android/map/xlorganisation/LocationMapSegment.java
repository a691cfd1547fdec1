/*
 * Pairs one segment's name and image bytes with the messages placed on it.
 * XlOrganisationObtainLocationMessagesListener receives a list of these from loadLocationMap.
 */
package nl.wellenix.android.map.xlorganisation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One segment (floor plan image) of a location map with the messages placed on it.
 */
public class LocationMapSegment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String _locationMapSegmentName;
    private byte[] _locationMapSegmentImage;
    private ArrayList<LocationMapMessage> _locationMapMessages;

    /**
     * The constructor keeps the array and list it is given, and the getters return those same
     * objects, so changes a caller makes to them show in the segment.
     */
    public LocationMapSegment(String locationMapSegmentName, byte[] locationMapSegmentImage, ArrayList<LocationMapMessage> locationMapMessages) {
        _locationMapSegmentName = locationMapSegmentName;
        _locationMapSegmentImage = locationMapSegmentImage;
        _locationMapMessages = locationMapMessages;
    }

    public byte[] getLocationMapSegmentImage() {
        return _locationMapSegmentImage;
    }

    public ArrayList<LocationMapMessage> getLocationMapMessages() {
        return _locationMapMessages;
    }
}
