/*
 * Describes one message placed on a location map segment: the document and geofence it refers to,
 * its code, name and description, a point and a zone on the segment image. Each LocationMapSegment
 * holds a list of these. Every field is set once by the constructor and there are no setters.
 */
package nl.wellenix.android.map.xlorganisation;

import java.io.Serializable;

/**
 * A location message placed on a location map segment. X and Y are pixel positions on the
 * segment image; the zone bounds are 0 when not given.
 */
public class LocationMapMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String _documentCode;
    private String _geofenceCode;
    /**
     * This uses MapGeofenceType (Circle, Rectangle or Beacon), not the service GeofenceType that
     * the Geofence class carries.
     */
    private MapGeofenceType _geofenceType;
    private String _locationMessageCode;
    private String _locationMessageDescription;
    private String _locationMessageName;
    /**
     * These are primitive longs, so a coordinate can never be null and the point is held in whole
     * pixels.
     */
    private long _locationMessageX;
    private long _locationMessageY;
    /**
     * The zone is given by two X edges and two Y edges, passed to the constructor in the order
     * left, right, bottom, top.
     */
    private long _locationMessageZoneXLeft;
    private long _locationMessageZoneXRight;
    private long _locationMessageZoneYBottom;
    private long _locationMessageZoneYTop;

    public LocationMapMessage(String documentCode, String geofenceCode, MapGeofenceType geofenceType, String locationMessageCode,
                              String locationMessageDescription, String locationMessageName, long locationMessageX, long locationMessageY,
                              long locationMessageZoneXLeft, long locationMessageZoneXRight, long locationMessageZoneYBottom, long locationMessageZoneYTop) {
        _documentCode = documentCode;
        _geofenceCode = geofenceCode;
        _geofenceType = geofenceType;
        _locationMessageCode = locationMessageCode;
        _locationMessageDescription = locationMessageDescription;
        _locationMessageName = locationMessageName;
        _locationMessageX = locationMessageX;
        _locationMessageY = locationMessageY;
        _locationMessageZoneXLeft = locationMessageZoneXLeft;
        _locationMessageZoneXRight = locationMessageZoneXRight;
        _locationMessageZoneYBottom = locationMessageZoneYBottom;
        _locationMessageZoneYTop = locationMessageZoneYTop;
    }

    public String getDocumentCode() {
        return _documentCode;
    }

    public String getGeofenceCode() {
        return _geofenceCode;
    }

    public String getLocationMessageName() {
        return _locationMessageName;
    }

    public long getLocationMessageX() {
        return _locationMessageX;
    }

    public long getLocationMessageY() {
        return _locationMessageY;
    }
}
