package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/* Schedule Control Service (QueryProjectTimeslotRegions) */
public class ScheduleControl_QueryProjectTimeslotRegionsReply implements Serializable {
    /* Members DATA. */
    private String m_LastUpdateTimestamp = null;
    /**
     * Like the request, every value is kept as the raw text from the response. Conversion to
     * Double or Date happens only in the getters, on every call.
     */
    private String m_RegionBoundingRadius = null;
    private String m_RegionCenterLatitude = null;
    private String m_RegionCenterLongitude = null;
    /**
     * This list is created once and only ever cleared, never replaced. A list obtained from
     * getRegions therefore stays the live list across later unpack calls.
     */
    private ArrayList<Region> m_Regions = new ArrayList<Region>();

    /* Region (Inner class)*/
    public class Region implements Serializable {
        /* Members DATA. */
        private String m_RegionCity = null;
        /**
         * Same rule as the outer list: it is cleared in place by reset, never swapped for a new
         * one.
         */
        private ArrayList<RegionHouseNumber> m_RegionHouseNumbers = new ArrayList<RegionHouseNumber>();
        private String m_RegionId = null;
        private String m_RegionLatitude = null;
        private String m_RegionLongitude = null;
        private String m_RegionMunicipality = null;
        private String m_RegionPostalCode = null;
        private String m_RegionProvince = null;
        private String m_RegionStreet = null;
        private String m_RegionType = null;


        /* Resets all the members of this reply class. */
        public void reset() {
            m_RegionCity = null;
            // clear() keeps references held by callers valid. It also stops a second unpack of the
            // same object from appending duplicates.
            m_RegionHouseNumbers.clear();
            m_RegionId = null;
            m_RegionLatitude = null;
            m_RegionLongitude = null;
            m_RegionMunicipality = null;
            m_RegionPostalCode = null;
            m_RegionProvince = null;
            m_RegionStreet = null;
            m_RegionType = null;
        }

        /* Unpacks the reply class from response. */
        public void unpack(XmlPullParser parser) throws XlException {
            // Expects the parser on the Region start tag. The first next() enters its content, and
            // the loop stops on the matching end tag, leaving the parser there for the caller's
            // loop. If an exception is thrown midway, fields read so far stay set and the rest
            // stay null.
            try {
                // Reset fields.
                reset();

                // Search for our elements and attributes.
                int eventType = parser.next();
                // Each branch below must leave the parser on the end tag of the child it handled.
                // Stopping earlier would let that child's END_TAG end this loop too soon and drop
                // the remaining fields.
                while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
                    // Check if this is the start of a tag.
                    if (eventType == XmlPullParser.START_TAG) {
                        // Get the name of our current position.
                        String tagName = parser.getName();

                        //<RegionCity>
                        if (tagName.equals("RegionCity")) {
                            // Tag names are matched case-sensitively. A repeated element
                            // overwrites the earlier value.
                            m_RegionCity = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionHouseNumbers>
                        } else if (tagName.equals("RegionHouseNumbers")) {
                            // Search for but list <RegionHouseNumber>.
                            eventType = parser.next();
                            // Every start tag inside RegionHouseNumbers is read as a
                            // RegionHouseNumber, whatever its name. Text and whitespace events are
                            // stepped over, and an empty RegionHouseNumbers element leaves the
                            // list empty.
                            while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
                                // Check if this is the start of a tag.
                                if (eventType == XmlPullParser.START_TAG) {
                                    // Unpack the response.
                                    RegionHouseNumber val = new RegionHouseNumber();
                                    // Returns on the house number's end tag, so the next() below
                                    // moves on to the following sibling.
                                    val.unpack(parser);

                                    //</RegionHouseNumber>
                                    // Add the house number to the list
                                    m_RegionHouseNumbers.add(val);
                                }
                                // Set for next loop.
                                eventType = parser.next();
                            }

                        //<RegionId>
                        } else if (tagName.equals("RegionId")) {
                            m_RegionId = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionLatitude>
                        } else if (tagName.equals("RegionLatitude")) {
                            m_RegionLatitude = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionLongitude>
                        } else if (tagName.equals("RegionLongitude")) {
                            m_RegionLongitude = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionMunicipality>
                        } else if (tagName.equals("RegionMunicipality")) {
                            m_RegionMunicipality = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionPostalCode>
                        } else if (tagName.equals("RegionPostalCode")) {
                            m_RegionPostalCode = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionProvince>
                        } else if (tagName.equals("RegionProvince")) {
                            m_RegionProvince = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionStreet>
                        } else if (tagName.equals("RegionStreet")) {
                            m_RegionStreet = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionType>
                        } else if (tagName.equals("RegionType")) {
                            // Stored unchecked. Text that RegionType cannot convert is noticed
                            // only when getRegionType is called, not during unpack.
                            m_RegionType = XlSerializationSupport.unpackAttribute(parser);

                        } else {
                            // Not implemented or other cleanup node.
                            XlSerializationSupport.cleanupNode(parser);
                        }
                    }

                    // Get next event.
                    eventType = parser.next();
                }
            }
            // Catch all exceptions.
            catch (Exception ex)
            {
                // Throw wrapped.
                throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
            }
        }

        /* Element RegionCity is null*/
        public boolean isNullRegionCity() {
            return (m_RegionCity == null);
        }

        /* Operation RegionCity Get attribute status. */
        public String getRegionCity() throws XlException {
            if (m_RegionCity == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionCity");
            return m_RegionCity;
        }

        /* Operation RegionCity Set attribute. */
        public void setRegionCity(String val) {
            m_RegionCity = val;
        }

        /* Operation RegionCity Reset attribute. */
        public void resetRegionCity() {
            m_RegionCity = null;
        }

        /* Collection RegionHouseNumbers. */
        public ArrayList<RegionHouseNumber> getRegionHouseNumbers() {
            // Returns the live list, not a copy. Changes made by the caller show up in this
            // Region, and reset or unpack empties it under them.
            return m_RegionHouseNumbers;
        }



        /* Element RegionId is null*/
        public boolean isNullRegionId() {
            return (m_RegionId == null);
        }

        /* Operation RegionId Get attribute status. */
        public String getRegionId() throws XlException {
            if (m_RegionId == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionId");
            return m_RegionId;
        }

        /* Operation RegionId Set attribute. */
        public void setRegionId(String val) {
            m_RegionId = val;
        }

        /* Operation RegionId Reset attribute. */
        public void resetRegionId() {
            m_RegionId = null;
        }

        /* Element RegionLatitude is null*/
        public boolean isNullRegionLatitude() {
            return (m_RegionLatitude == null);
        }

        /* Operation RegionLatitude Get attribute status. */
        public Double getRegionLatitude() throws XlException {
            if (m_RegionLatitude == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLatitude");
            // new Double(String) accepts Java number syntax. Non-numeric text throws
            // NumberFormatException, which is not wrapped in XlException; the other Double getters
            // behave the same.
            return (new Double(m_RegionLatitude));
        }

        /* Operation RegionLatitude Set attribute. */
        public void setRegionLatitude(Double val) {
            // A null argument throws NullPointerException. Use resetRegionLatitude to clear the
            // value; the other Double setters behave the same.
            m_RegionLatitude = val.toString();
        }

        /* Operation RegionLatitude Reset attribute. */
        public void resetRegionLatitude() {
            m_RegionLatitude = null;
        }

        /* Element RegionLongitude is null*/
        public boolean isNullRegionLongitude() {
            return (m_RegionLongitude == null);
        }

        /* Operation RegionLongitude Get attribute status. */
        public Double getRegionLongitude() throws XlException {
            if (m_RegionLongitude == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLongitude");
            return (new Double(m_RegionLongitude));
        }

        /* Operation RegionLongitude Set attribute. */
        public void setRegionLongitude(Double val) {
            m_RegionLongitude = val.toString();
        }

        /* Operation RegionLongitude Reset attribute. */
        public void resetRegionLongitude() {
            m_RegionLongitude = null;
        }

        /* Element RegionMunicipality is null*/
        public boolean isNullRegionMunicipality() {
            return (m_RegionMunicipality == null);
        }

        /* Operation RegionMunicipality Get attribute status. */
        public String getRegionMunicipality() throws XlException {
            if (m_RegionMunicipality == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionMunicipality");
            return m_RegionMunicipality;
        }

        /* Operation RegionMunicipality Set attribute. */
        public void setRegionMunicipality(String val) {
            m_RegionMunicipality = val;
        }

        /* Operation RegionMunicipality Reset attribute. */
        public void resetRegionMunicipality() {
            m_RegionMunicipality = null;
        }

        /* Element RegionPostalCode is null*/
        public boolean isNullRegionPostalCode() {
            return (m_RegionPostalCode == null);
        }

        /* Operation RegionPostalCode Get attribute status. */
        public String getRegionPostalCode() throws XlException {
            if (m_RegionPostalCode == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionPostalCode");
            return m_RegionPostalCode;
        }

        /* Operation RegionPostalCode Set attribute. */
        public void setRegionPostalCode(String val) {
            m_RegionPostalCode = val;
        }

        /* Operation RegionPostalCode Reset attribute. */
        public void resetRegionPostalCode() {
            m_RegionPostalCode = null;
        }

        /* Element RegionProvince is null*/
        public boolean isNullRegionProvince() {
            return (m_RegionProvince == null);
        }

        /* Operation RegionProvince Get attribute status. */
        public String getRegionProvince() throws XlException {
            if (m_RegionProvince == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionProvince");
            return m_RegionProvince;
        }

        /* Operation RegionProvince Set attribute. */
        public void setRegionProvince(String val) {
            m_RegionProvince = val;
        }

        /* Operation RegionProvince Reset attribute. */
        public void resetRegionProvince() {
            m_RegionProvince = null;
        }

        /* Element RegionStreet is null*/
        public boolean isNullRegionStreet() {
            return (m_RegionStreet == null);
        }

        /* Operation RegionStreet Get attribute status. */
        public String getRegionStreet() throws XlException {
            if (m_RegionStreet == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionStreet");
            return m_RegionStreet;
        }

        /* Operation RegionStreet Set attribute. */
        public void setRegionStreet(String val) {
            m_RegionStreet = val;
        }

        /* Operation RegionStreet Reset attribute. */
        public void resetRegionStreet() {
            m_RegionStreet = null;
        }

        /* Element RegionType is null*/
        public boolean isNullRegionType() {
            return (m_RegionType == null);
        }

        /* Operation RegionType Get attribute status. */
        public RegionType getRegionType() throws XlException {
            if (m_RegionType == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionType");
            // Converted afresh on each call from the stored text.
            return RegionType.fromString(m_RegionType);
        }

        /* Operation RegionType Set attribute. */
        public void setRegionType(RegionType val) {
            m_RegionType = val.getValue().toString();
        }

        /* Operation RegionType Reset attribute. */
        public void resetRegionType() {
            m_RegionType = null;
        }

    } /* Region. */

    /* RegionHouseNumber (Inner class)*/
    public class RegionHouseNumber implements Serializable {
        /* Members DATA. */
        private String m_RegionHouseNumber = null;
        /**
         * These coordinates belong to the single house number. They are separate fields from the
         * enclosing Region's own latitude and longitude.
         */
        private String m_RegionLatitude = null;
        private String m_RegionLongitude = null;


        /* Resets all the members of this reply class. */
        public void reset() {
            m_RegionHouseNumber = null;
            m_RegionLatitude = null;
            m_RegionLongitude = null;
        }

        /* Unpacks the reply class from response. */
        public void unpack(XmlPullParser parser) throws XlException {
            // Called with the parser on the house number's start tag. It reads children until the
            // matching end tag, the same way Region.unpack does.
            try {
                // Reset fields.
                reset();

                // Search for our elements and attributes.
                int eventType = parser.next();
                while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
                    // Check if this is the start of a tag.
                    if (eventType == XmlPullParser.START_TAG) {
                        // Get the name of our current position.
                        String tagName = parser.getName();

                        //<RegionHouseNumber>
                        if (tagName.equals("RegionHouseNumber")) {
                            m_RegionHouseNumber = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionLatitude>
                        } else if (tagName.equals("RegionLatitude")) {
                            m_RegionLatitude = XlSerializationSupport.unpackAttribute(parser);

                        //<RegionLongitude>
                        } else if (tagName.equals("RegionLongitude")) {
                            m_RegionLongitude = XlSerializationSupport.unpackAttribute(parser);

                        } else {
                            // Not implemented or other cleanup node.
                            XlSerializationSupport.cleanupNode(parser);
                        }
                    }

                    // Get next event.
                    eventType = parser.next();
                }
            }
            // Catch all exceptions.
            catch (Exception ex)
            {
                // Throw wrapped.
                throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
            }
        }

        /* Element RegionHouseNumber is null*/
        public boolean isNullRegionHouseNumber() {
            return (m_RegionHouseNumber == null);
        }

        /* Operation RegionHouseNumber Get attribute status. */
        public String getRegionHouseNumber() throws XlException {
            if (m_RegionHouseNumber == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionHouseNumber");
            return m_RegionHouseNumber;
        }

        /* Operation RegionHouseNumber Set attribute. */
        public void setRegionHouseNumber(String val) {
            m_RegionHouseNumber = val;
        }

        /* Operation RegionHouseNumber Reset attribute. */
        public void resetRegionHouseNumber() {
            m_RegionHouseNumber = null;
        }

        /* Element RegionLatitude is null*/
        public boolean isNullRegionLatitude() {
            return (m_RegionLatitude == null);
        }

        /* Operation RegionLatitude Get attribute status. */
        public Double getRegionLatitude() throws XlException {
            if (m_RegionLatitude == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLatitude");
            return (new Double(m_RegionLatitude));
        }

        /* Operation RegionLatitude Set attribute. */
        public void setRegionLatitude(Double val) {
            m_RegionLatitude = val.toString();
        }

        /* Operation RegionLatitude Reset attribute. */
        public void resetRegionLatitude() {
            m_RegionLatitude = null;
        }

        /* Element RegionLongitude is null*/
        public boolean isNullRegionLongitude() {
            return (m_RegionLongitude == null);
        }

        /* Operation RegionLongitude Get attribute status. */
        public Double getRegionLongitude() throws XlException {
            if (m_RegionLongitude == null)
                throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLongitude");
            return (new Double(m_RegionLongitude));
        }

        /* Operation RegionLongitude Set attribute. */
        public void setRegionLongitude(Double val) {
            m_RegionLongitude = val.toString();
        }

        /* Operation RegionLongitude Reset attribute. */
        public void resetRegionLongitude() {
            m_RegionLongitude = null;
        }

    } /* RegionHouseNumber. */
    
    /* Constructor. */
    public ScheduleControl_QueryProjectTimeslotRegionsReply(XmlPullParser parser) throws XlException {
        // Unpacking happens in the constructor, so the parser must already sit on the reply's root
        // start tag. Any failure throws UnpackingFailed and no reply object is returned.
        unpack(parser);
    }

    /* Resets all the members of this reply class. */
    public void reset() {
        m_LastUpdateTimestamp = null;
        m_RegionBoundingRadius = null;
        m_RegionCenterLatitude = null;
        m_RegionCenterLongitude = null;
        // Cleared in place, so Region objects from an earlier unpack drop out of the list even if
        // the caller still holds them.
        m_Regions.clear();
    }

    /* Unpacks the reply class from response. */
    public void unpack(XmlPullParser parser) throws XlException {
        // Same loop rule as Region.unpack: every branch must end on its child's end tag. After a
        // failure part-way through, earlier fields and regions stay filled.
        try {
            // Reset fields.
            reset();

            // Search for our elements and attributes.
            int eventType = parser.next();
            while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
                // Check if this is the start of a tag.
                if (eventType == XmlPullParser.START_TAG) {
                    // Get the name of our current position.
                    String tagName = parser.getName();

                    //<LastUpdateTimestamp>
                    if (tagName.equals("LastUpdateTimestamp")) {
                        m_LastUpdateTimestamp = XlSerializationSupport.unpackAttribute(parser);

                    //<RegionBoundingRadius>
                    } else if (tagName.equals("RegionBoundingRadius")) {
                        m_RegionBoundingRadius = XlSerializationSupport.unpackAttribute(parser);

                    //<RegionCenterLatitude>
                    } else if (tagName.equals("RegionCenterLatitude")) {
                        m_RegionCenterLatitude = XlSerializationSupport.unpackAttribute(parser);

                    //<RegionCenterLongitude>
                    } else if (tagName.equals("RegionCenterLongitude")) {
                        m_RegionCenterLongitude = XlSerializationSupport.unpackAttribute(parser);

                    //<Regions>
                    } else if (tagName.equals("Regions")) {
                        // Search for but list <Region>.
                        eventType = parser.next();
                        // Each start tag inside Regions becomes one Region, in document order. An
                        // empty Regions element gives an empty list.
                        while ((eventType != XmlPullParser.END_DOCUMENT) && (eventType != XmlPullParser.END_TAG)) {
                            // Check if this is the start of a tag.
                            if (eventType == XmlPullParser.START_TAG) {
                                // Unpack the response.
                                Region val = new Region();
                                // Region is a non-static inner class, so each instance keeps a
                                // reference to this reply. Serializing a single Region also
                                // serializes the whole reply.
                                val.unpack(parser);

                                //</Region>
                                // Add the region to the list
                                m_Regions.add(val);
                            }
                            // Set for next loop.
                            eventType = parser.next();
                        }

                    } else {
                        // Not implemented or other cleanup node.
                        XlSerializationSupport.cleanupNode(parser);
                    }
                }

                // Get next event.
                eventType = parser.next();
            }
        }
        // Catch all exceptions.
        catch (Exception ex)
        {
            // Throw wrapped.
            throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
        }
    }

    /* Operation LastUpdateTimestamp is null*/
    public boolean isNullLastUpdateTimestamp() {
        return (m_LastUpdateTimestamp == null);
    }

    /* Operation LastUpdateTimestamp Get attribute status. */
    public Date getLastUpdateTimestamp() throws XlException {
        if (m_LastUpdateTimestamp == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "LastUpdateTimestamp");
        try {
            // A mismatch with the pattern becomes InvalidDateTimeValue, carrying the raw text
            // rather than the parse cause.
            return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_LastUpdateTimestamp);
        }
        catch (Exception ex) {
            throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_LastUpdateTimestamp);
        }
    }

    /* Operation LastUpdateTimestamp Set attribute. */
    public void setLastUpdateTimestamp(Date val) {
        m_LastUpdateTimestamp = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").format(val);
    }

    /* Operation LastUpdateTimestamp Set attribute. */
    public void setLastUpdateTimestamp(Date val, int millisecs) {
        // Adds a colon and at least three digits after the formatted text. For example, millisecs
        // 5 adds ":005".
        m_LastUpdateTimestamp = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss").format(val) + String.format(":%03d", millisecs);
    }

    /* Operation LastUpdateTimestamp Reset attribute. */
    public void resetLastUpdateTimestamp() {
        m_LastUpdateTimestamp = null;
    }

    /* Operation RegionBoundingRadius is null*/
    public boolean isNullRegionBoundingRadius() {
        return (m_RegionBoundingRadius == null);
    }

    /* Operation RegionBoundingRadius Get attribute status. */
    public Double getRegionBoundingRadius() throws XlException {
        if (m_RegionBoundingRadius == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "RegionBoundingRadius");
        return (new Double(m_RegionBoundingRadius));
    }

    /* Operation RegionBoundingRadius Set attribute. */
    public void setRegionBoundingRadius(Double val) {
        m_RegionBoundingRadius = val.toString();
    }

    /* Operation RegionBoundingRadius Reset attribute. */
    public void resetRegionBoundingRadius() {
        m_RegionBoundingRadius = null;
    }

    /* Operation RegionCenterLatitude is null*/
    public boolean isNullRegionCenterLatitude() {
        return (m_RegionCenterLatitude == null);
    }

    /* Operation RegionCenterLatitude Get attribute status. */
    public Double getRegionCenterLatitude() throws XlException {
        if (m_RegionCenterLatitude == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "RegionCenterLatitude");
        return (new Double(m_RegionCenterLatitude));
    }

    /* Operation RegionCenterLatitude Set attribute. */
    public void setRegionCenterLatitude(Double val) {
        m_RegionCenterLatitude = val.toString();
    }

    /* Operation RegionCenterLatitude Reset attribute. */
    public void resetRegionCenterLatitude() {
        m_RegionCenterLatitude = null;
    }

    /* Operation RegionCenterLongitude is null*/
    public boolean isNullRegionCenterLongitude() {
        return (m_RegionCenterLongitude == null);
    }

    /* Operation RegionCenterLongitude Get attribute status. */
    public Double getRegionCenterLongitude() throws XlException {
        if (m_RegionCenterLongitude == null)
            throw new XlException(XlGenericExceptions.ElementIsNull, "RegionCenterLongitude");
        return (new Double(m_RegionCenterLongitude));
    }

    /* Operation RegionCenterLongitude Set attribute. */
    public void setRegionCenterLongitude(Double val) {
        m_RegionCenterLongitude = val.toString();
    }

    /* Operation RegionCenterLongitude Reset attribute. */
    public void resetRegionCenterLongitude() {
        m_RegionCenterLongitude = null;
    }

    /* Collection Regions. */
    public ArrayList<Region> getRegions() {
        // Returns the live list, not a copy, so additions or removals by the caller change this
        // reply.
        return m_Regions;
    }



} /* ScheduleControl_QueryProjectTimeslotRegionsReply. */
