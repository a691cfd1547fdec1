/*
 * Parses the reply to a GetMapLocations call into a list of map locations. Each location has a
 * position, a name, a marker image and its own list of typed properties. The constructor runs
 * unpack at once. The reply, MapLocation and MapProperty each have an unpack loop that reads the
 * children of their own XML element and stops on that element's closing tag; the list branches
 * create nested objects and pass the same parser down to them. All values are kept as strings: the
 * latitude, longitude and property-type getters convert on read, and every getter throws
 * ElementIsNull when its field was absent.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class FolderDocumentControl_GetMapLocationsReply implements java.io.Serializable {
    public FolderDocumentControl_GetMapLocationsReply(XmlPullParser parser) throws XlException {
        unpack(parser);
    }

    public void reset() {
        // The list is cleared in place, so a list already obtained through getMapLocations is
        // emptied as well.
        m_MapLocations.clear();
    }

    public void unpack(XmlPullParser parser) throws XlException {
        try {
            // Resetting first means a second unpack on the same object replaces the earlier
            // locations instead of appending to them. The parser must start on the reply's start
            // tag, because the loop opens with parser.next().
            reset();
            boolean bExiting = false;
            int iCurrentEvent = parser.next();
            while ((!bExiting) && (iCurrentEvent != XmlPullParser.END_DOCUMENT)) {
                switch (iCurrentEvent) {
                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        // A child other than MapLocations goes to cleanupNode. Inside
                        // MapLocations, every start tag is read as one MapLocation, whatever its
                        // name.
                        if (nodeName.equals("MapLocations")) {
                            boolean bExiting2 = false;
                            // MapLocation.unpack leaves the parser on the item's end tag, and this
                            // loop then advances, so the END_TAG that reaches it is the
                            // MapLocations closing tag. The outer loop then calls next, since
                            // bExiting is still false. Example: MapLocations holding two empty
                            // children A and B yields two items, and reading resumes after the
                            // MapLocations closing tag.
                            int iCurrentEvent2 = parser.next();
                            while ((!bExiting2) && (iCurrentEvent2 != XmlPullParser.END_DOCUMENT)) {
                                switch (iCurrentEvent2) {
                                    case XmlPullParser.START_TAG:
                                        MapLocation item = new MapLocation();
                                        item.unpack(parser);
                                        m_MapLocations.add(item);
                                        break;
                                    case XmlPullParser.END_TAG:
                                        bExiting2 = true;
                                        break;
                                }
                                if (!bExiting2) iCurrentEvent2 = parser.next();
                            }
                        }
                        else {
                            XlSerializationSupport.cleanupNode(parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The parser is left on the reply's closing tag, because no next() follows
                        // once bExiting is set.
                        bExiting = true;
                        break;
                }
                if (!bExiting) iCurrentEvent = parser.next();
            }
        }
        catch(Exception e) {
            // Every failure is wrapped as UnpackingFailed, including XlExceptions already raised
            // by nested unpack calls.
            throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
        }
    }

    /**
     * A named, typed value attached to a MapLocation. As a non-static inner class it needs a reply
     * instance to be created, and Java serialization of it also writes that enclosing reply.
     */
    public class MapProperty implements Serializable {
        public void reset() {
            m_MapPropertyName = null;
            m_MapPropertyType = null;
            m_MapPropertyValue = null;
        }

        /**
         * Follows the same loop as the reply: it reads the three named children, ignores text
         * between them, and stops at the first END_TAG that reaches it, which is the property's
         * own closing tag.
         */
        public void unpack(XmlPullParser parser) throws XlException {
            try {
                reset();
                boolean bExiting = false;
                int iCurrentEvent = parser.next();
                while ((!bExiting) && (iCurrentEvent != XmlPullParser.END_DOCUMENT)) {
                    switch (iCurrentEvent) {
                        case XmlPullParser.START_TAG:
                            String nodeName = parser.getName();
                            if (nodeName.equals("MapPropertyName")) {
                                m_MapPropertyName = XlSerializationSupport.unpackAttribute(parser);
                            }
                            else if (nodeName.equals("MapPropertyType")) {
                                m_MapPropertyType = XlSerializationSupport.unpackAttribute(parser);
                            }
                            else if (nodeName.equals("MapPropertyValue")) {
                                m_MapPropertyValue = XlSerializationSupport.unpackAttribute(parser);
                            }
                            else {
                                XlSerializationSupport.cleanupNode(parser);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            bExiting = true;
                            break;
                    }
                    if (!bExiting) iCurrentEvent = parser.next();
                }
            }
            catch(Exception e) {
                throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
            }
        }

        public boolean isNullMapPropertyName() {
            return m_MapPropertyName == null;
        }
        public String getMapPropertyName() throws XlException {
            if (m_MapPropertyName == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "MapPropertyName");
            return m_MapPropertyName;
        }
        public void setMapPropertyName(String value) {
            m_MapPropertyName = value;
        }
        public void resetMapPropertyName() {
            m_MapPropertyName = null;
        }

        public boolean isNullMapPropertyType() {
            return m_MapPropertyType == null;
        }
        /**
         * The type is held as raw text and converted by MapPropertyType.fromString on each call,
         * so unpack accepts any text and only this getter converts it.
         */
        public MapPropertyType getMapPropertyType() throws XlException {
            if (m_MapPropertyType == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "MapPropertyType");
            return MapPropertyType.fromString(m_MapPropertyType);
        }
        public void setMapPropertyType(MapPropertyType value) {
            // Stores the text form of value.getValue(). A null argument throws
            // NullPointerException, so use resetMapPropertyType to clear the type.
            m_MapPropertyType = value.getValue().toString();
        }
        public void resetMapPropertyType() {
            m_MapPropertyType = null;
        }

        public boolean isNullMapPropertyValue() {
            return m_MapPropertyValue == null;
        }
        public String getMapPropertyValue() throws XlException {
            if (m_MapPropertyValue == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "MapPropertyValue");
            return m_MapPropertyValue;
        }
        public void setMapPropertyValue(String value) {
            m_MapPropertyValue = value;
        }
        public void resetMapPropertyValue() {
            m_MapPropertyValue = null;
        }

        private String m_MapPropertyName = null;
        private String m_MapPropertyType = null;
        private String m_MapPropertyValue = null;
    }

    /**
     * One map point. Latitude and longitude arrive as text and stay that way until their getters
     * parse them; the MapProperties list belongs to this location and is filled during unpack.
     */
    public class MapLocation implements Serializable {
        public void reset() {
            m_MapLocationLatitude = null;
            m_MapLocationLongitude = null;
            m_MapLocationMarkerImage = null;
            m_MapLocationName = null;
            m_MapProperties.clear();
        }

        public void unpack(XmlPullParser parser) throws XlException {
            try {
                // Resetting also clears m_MapProperties, so unpacking again into the same location
                // keeps no properties from before.
                reset();
                boolean bExiting = false;
                int iCurrentEvent = parser.next();
                while ((!bExiting) && (iCurrentEvent != XmlPullParser.END_DOCUMENT)) {
                    switch (iCurrentEvent) {
                        case XmlPullParser.START_TAG:
                            String nodeName = parser.getName();
                            if (nodeName.equals("MapLocationLatitude")) {
                                m_MapLocationLatitude = XlSerializationSupport.unpackAttribute(parser);
                            }
                            else if (nodeName.equals("MapLocationLongitude")) {
                                m_MapLocationLongitude = XlSerializationSupport.unpackAttribute(parser);
                            }
                            else if (nodeName.equals("MapLocationMarkerImage")) {
                                m_MapLocationMarkerImage = XlSerializationSupport.unpackAttribute(parser);
                            }
                            else if (nodeName.equals("MapLocationName")) {
                                m_MapLocationName = XlSerializationSupport.unpackAttribute(parser);
                            }
                            else if (nodeName.equals("MapProperties")) {
                                boolean bExiting2 = false;
                                int iCurrentEvent2 = parser.next();
                                while ((!bExiting2) && (iCurrentEvent2 != XmlPullParser.END_DOCUMENT)) {
                                    switch (iCurrentEvent2) {
                                        case XmlPullParser.START_TAG:
                                            MapProperty item = new MapProperty();
                                            item.unpack(parser);
                                            m_MapProperties.add(item);
                                            break;
                                        case XmlPullParser.END_TAG:
                                            bExiting2 = true;
                                            break;
                                    }
                                    if (!bExiting2) iCurrentEvent2 = parser.next();
                                }
                            }
                            else {
                                XlSerializationSupport.cleanupNode(parser);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            bExiting = true;
                            break;
                    }
                    if (!bExiting) iCurrentEvent = parser.next();
                }
            }
            catch(Exception e) {
                throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
            }
        }

        public boolean isNullMapLocationLatitude() {
            return m_MapLocationLatitude == null;
        }
        public Double getMapLocationLatitude() throws XlException {
            if (m_MapLocationLatitude == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "MapLocationLatitude");
            // Parsed with the Double(String) constructor on every call. Text such as 52.37 gives
            // 52.37, while non-numeric text throws NumberFormatException, which is not wrapped in
            // XlException.
            return new Double(m_MapLocationLatitude);
        }
        public void setMapLocationLatitude(Double value) {
            // Stored through Double.toString, so 52.37 is kept as 52.37 but 0.0001 as 1.0E-4; both
            // parse back to the same value. A null argument throws NullPointerException.
            m_MapLocationLatitude = value.toString();
        }
        public void resetMapLocationLatitude() {
            m_MapLocationLatitude = null;
        }

        public boolean isNullMapLocationLongitude() {
            return m_MapLocationLongitude == null;
        }
        public Double getMapLocationLongitude() throws XlException {
            if (m_MapLocationLongitude == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "MapLocationLongitude");
            // Parsed the same way as the latitude, with the same NumberFormatException on
            // non-numeric text.
            return new Double(m_MapLocationLongitude);
        }
        public void setMapLocationLongitude(Double value) {
            m_MapLocationLongitude = value.toString();
        }
        public void resetMapLocationLongitude() {
            m_MapLocationLongitude = null;
        }

        public boolean isNullMapLocationMarkerImage() {
            return m_MapLocationMarkerImage == null;
        }
        public String getMapLocationMarkerImage() throws XlException {
            if (m_MapLocationMarkerImage == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "MapLocationMarkerImage");
            return m_MapLocationMarkerImage;
        }
        public void setMapLocationMarkerImage(String value) {
            m_MapLocationMarkerImage = value;
        }
        public void resetMapLocationMarkerImage() {
            m_MapLocationMarkerImage = null;
        }

        public boolean isNullMapLocationName() {
            return m_MapLocationName == null;
        }
        public String getMapLocationName() throws XlException {
            if (m_MapLocationName == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "MapLocationName");
            return m_MapLocationName;
        }
        public void setMapLocationName(String value) {
            m_MapLocationName = value;
        }
        public void resetMapLocationName() {
            m_MapLocationName = null;
        }

        /**
         * The live list owned by this location. There is no setter, and edits to the returned list
         * change what this object holds.
         */
        public ArrayList<MapProperty> getMapProperties() {
            return m_MapProperties;
        }

        private String m_MapLocationLatitude = null;
        private String m_MapLocationLongitude = null;
        private String m_MapLocationMarkerImage = null;
        private String m_MapLocationName = null;
        /**
         * The list is never replaced, only cleared by reset, so references to it stay valid.
         */
        private ArrayList<MapProperty> m_MapProperties = new ArrayList<MapProperty>();
    }

    /**
     * Returns the list itself, not a copy; reset and a new unpack empty and refill this same list.
     */
    public ArrayList<MapLocation> getMapLocations() {
        return m_MapLocations;
    }

    private ArrayList<MapLocation> m_MapLocations = new ArrayList<MapLocation>();

}
