/*
 * Turns an XML stream read through an XmlPullParser into an in-memory reply that holds one graph
 * configuration and a list of graph series, each series holding a list of points. The constructor
 * hands the parser to unpack, which walks the child elements and passes each known one to the
 * matching inner class's own unpack. Control therefore descends from the reply to the series
 * wrapper, each series, the points wrapper and each point. Every level resets itself first and
 * stores values as raw strings; typed getters parse them on read and throw an XlException when the
 * element never arrived. Any failure during parsing is rethrown as an XlException marked
 * UnpackingFailed.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

/**
 * Built only from a parser, since the sole constructor calls unpack. The config object and the
 * series list are created once and reused by any later unpack call.
 */
public class FolderDocumentControl_GetGraphSeriesReply implements Serializable {

    /**
     * Never null: unpack refills this object in place instead of replacing it, so a reference
     * obtained from getDocumentGraphConfig stays tied to this reply.
     */
    private DocumentGraphConfig m_DocumentGraphConfig = new DocumentGraphConfig();
    /**
     * Filled in document order by unpack and cleared rather than replaced on reset, so a list
     * reference a caller already holds is emptied as well.
     */
    private ArrayList<DocumentGraphSeries> m_DocumentGraphSeries = new ArrayList<DocumentGraphSeries>();

    /**
     * Parsing starts at once, so a malformed stream makes construction itself throw the wrapped
     * XlException and no instance is returned.
     */
    public FolderDocumentControl_GetGraphSeriesReply(XmlPullParser xpp) throws XlException { unpack(xpp); }


    /**
     * Empties the series list and nulls every config field, so one instance can be unpacked again
     * without keeping values from an earlier message.
     */
    public void reset() {
        m_DocumentGraphConfig.reset();
        m_DocumentGraphSeries.clear();
    }

    /**
     * Expects the parser to sit on the reply's start tag: the first next() moves to its first
     * child. The loop ends at the first END_TAG seen at this level, which is the reply's own
     * closing tag as long as every child handler consumes its element through its end tag. Text,
     * comments and other events fall outside the switch and are skipped.
     */
    public void unpack(XmlPullParser xpp) throws XlException {

        try {
            // reset everything (without garbage collecting)
            reset();

            // Either END_DOCUMENT or END_TAG stops the loop, so a truncated stream ends parsing
            // quietly with whatever was read so far instead of looping forever.
            for (int xev = xpp.next(); xev != XmlPullParser.END_DOCUMENT && xev != XmlPullParser.END_TAG; xev = xpp.next()) {
                switch (xev) {
                    case XmlPullParser.START_TAG:
                        String name = xpp.getName();

                        // A second DocumentGraphConfig element overwrites the first, because
                        // DocumentGraphConfig.unpack resets the same object before reading.
                        if (name.equals("DocumentGraphConfig")) {
                            m_DocumentGraphConfig.unpack(xpp);
                        }
                        else if (name.equals("DocumentGraphSeries")) {
                            // DocumentGraphSeries is only a wrapper here. This inner loop treats
                            // every child start tag, whatever its name, as one series and stops at
                            // the wrapper's end tag, after which the outer loop resumes with the
                            // next sibling. For example, a wrapper with three children adds three
                            // entries in their document order.
                            for (int evt = xpp.next(); evt != XmlPullParser.END_DOCUMENT && evt != XmlPullParser.END_TAG; evt = xpp.next())
                            {
                                switch (evt) {
                                    case XmlPullParser.START_TAG:
                                        // A fresh object is needed for each child; adding one
                                        // reused instance would put the same reference into the
                                        // list several times.
                                        DocumentGraphSeries dgs = new DocumentGraphSeries();
                                        dgs.unpack(xpp);
                                        m_DocumentGraphSeries.add(dgs);
                                        break;
                                }
                            }
                        }
                        else {
                            // Elements with any other name are handed to cleanupNode and not
                            // stored in any field.
                            XlSerializationSupport.cleanupNode(xpp);
                        }
                        break;
                }
            }
        } catch (Exception t) {
            // Catches every Exception, including an XlException thrown by a nested unpack, and
            // wraps it again. A failure inside a point therefore reaches the caller wrapped once
            // per level it passed through. Fields filled before the failure keep their values.
            throw new XlException(t, XlMessagingExceptions.UnpackingFailed);
        }
    }



    /**
     * Returns the live object, not a copy, so changes made through it alter this reply.
     */
    public DocumentGraphConfig getDocumentGraphConfig() { return m_DocumentGraphConfig; }
    /**
     * The same live list. It is empty when the stream had no series wrapper or the wrapper had no
     * children.
     */
    public ArrayList<DocumentGraphSeries> getDocumentGraphSeries() { return m_DocumentGraphSeries; }







    /**
     * Non-static inner class, so each point carries a hidden reference to the enclosing reply, and
     * serializing a point also serializes that reply. Its five values are kept as the exact
     * strings read from the stream.
     */
    public class DocumentGraphPoint implements Serializable
    {
        private String m_DocumentGraphPointColor = null;
        private String m_DocumentGraphPointXName = null;
        private String m_DocumentGraphPointXValue = null;
        private String m_DocumentGraphPointYName = null;
        private String m_DocumentGraphPointYValue = null;

        /**
         * Nulls all five values so a reused point reads as empty until unpack fills it.
         */
        public void reset() {
            m_DocumentGraphPointColor = null;
            m_DocumentGraphPointXName = null;
            m_DocumentGraphPointXValue = null;
            m_DocumentGraphPointYName = null;
            m_DocumentGraphPointYValue = null;
        }

        /**
         * The same walk as the reply's unpack, one level down. It is called with the parser on the
         * point's start tag, reads each named child into the matching field and returns at the
         * point's end tag. A repeated child name keeps the last value; a missing one leaves the
         * field null.
         */
        public void unpack(XmlPullParser xpp) throws XlException
        {
            try {
                // reset everything (without garbage collecting)
                reset();

                // Obtain attributes
                for (int evt = xpp.next(); evt != XmlPullParser.END_DOCUMENT && evt != XmlPullParser.END_TAG; evt = xpp.next()) {
                    switch (evt) {
                        case XmlPullParser.START_TAG:
                            String name = xpp.getName();
                            // Names are matched exactly and case-sensitively by String.equals, so
                            // a tag differing only in letter case falls through to cleanupNode.
                            if (name.equals("DocumentGraphPointColor")) { m_DocumentGraphPointColor = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphPointXName")) { m_DocumentGraphPointXName = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphPointXValue")) { m_DocumentGraphPointXValue = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphPointYName")) { m_DocumentGraphPointYName = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphPointYValue")) { m_DocumentGraphPointYValue = XlSerializationSupport.unpackAttribute(xpp); }
                            else {
                                XlSerializationSupport.cleanupNode(xpp);
                            }
                            break;
                    }
                }
            } catch (Exception t) {
                // Wrapped here, then wrapped again by DocumentGraphSeries.unpack and by the
                // reply's unpack.
                throw new XlException(t, XlMessagingExceptions.UnpackingFailed);
            }

        }



        /**
         * Lets a caller test for presence first, since the typed getter throws when the value is
         * absent.
         */
        public boolean isNullDocumentGraphPointColor() { return m_DocumentGraphPointColor == null; }
        /**
         * Parses on every call. A present but non-numeric string makes Long.valueOf throw
         * NumberFormatException, which is not converted into an XlException. Example: stored "255"
         * returns 255L.
         */
        public Long getDocumentGraphPointColor() throws XlException {
            if (m_DocumentGraphPointColor == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphPointColor");
            return Long.valueOf(m_DocumentGraphPointColor);
        }
        /**
         * Stores the decimal text of value. A null argument throws NullPointerException from
         * toString, and nothing is stored.
         */
        public void setDocumentGraphPointColor(Long value) { m_DocumentGraphPointColor = value.toString(); }
        public void resetDocumentGraphPointColor() { m_DocumentGraphPointColor = null; }

        public boolean isNullDocumentGraphPointXName() { return m_DocumentGraphPointXName == null; }
        public String getDocumentGraphPointXName() throws XlException {
            if (m_DocumentGraphPointXName == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphPointXName");
            return m_DocumentGraphPointXName;
        }
        public void setDocumentGraphPointXName(String value) { m_DocumentGraphPointXName = value; }
        public void resetDocumentGraphPointXName() { m_DocumentGraphPointXName = null; }


        public boolean isNullDocumentGraphPointXValue() { return m_DocumentGraphPointXValue == null; }
        /**
         * Example: stored "2.5" returns 2.5, and "1e3" returns 1000.0 because Double.valueOf
         * accepts exponent notation. A blank or non-numeric string throws NumberFormatException.
         */
        public Double getDocumentGraphPointXValue() throws XlException {
            if (m_DocumentGraphPointXValue == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphPointXValue");
            return Double.valueOf(m_DocumentGraphPointXValue);
        }
        /**
         * Double.toString produces text such as "3.0" for 3, which the getter reads back as the
         * same value.
         */
        public void setDocumentGraphPointXValue(Double value) { m_DocumentGraphPointXValue = value.toString(); }
        public void resetDocumentGraphPointXValue() { m_DocumentGraphPointXValue = null; }

        public boolean isNullDocumentGraphPointYName() { return m_DocumentGraphPointYName == null; }
        public String getDocumentGraphPointYName() throws XlException {
            if (m_DocumentGraphPointYName == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphPointYName");
            return m_DocumentGraphPointYName;
        }
        public void setDocumentGraphPointYName(String value) { m_DocumentGraphPointYName = value; }
        public void resetDocumentGraphPointYName() { m_DocumentGraphPointYName = null; }


        public boolean isNullDocumentGraphPointYValue() { return m_DocumentGraphPointYValue == null; }
        /**
         * Follows the same parsing and failure rules as the X value.
         */
        public Double getDocumentGraphPointYValue() throws XlException {
            if (m_DocumentGraphPointYValue == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphPointYValue");
            return Double.valueOf(m_DocumentGraphPointYValue);
        }
        public void setDocumentGraphPointYValue(Double value) { m_DocumentGraphPointYValue = value.toString(); }
        public void resetDocumentGraphPointYValue() { m_DocumentGraphPointYValue = null; }
    }




    /**
     * Non-static inner class like DocumentGraphPoint. It creates its points with new
     * DocumentGraphPoint(), which takes the same enclosing reply implicitly.
     */
    public class DocumentGraphSeries implements Serializable
    {
        /**
         * Never null. unpack appends to it after reset has cleared it.
         */
        private ArrayList<DocumentGraphPoint> m_DocumentGraphPoints = new ArrayList<DocumentGraphPoint>();
        private String m_DocumentGraphSeriesColor = null;
        private String m_DocumentGraphSeriesFontStyle = null;
        private String m_DocumentGraphSeriesName = null;
        private String m_DocumentGraphSeriesType = null;

        public void reset() {
            m_DocumentGraphPoints.clear();
            m_DocumentGraphSeriesColor = null;
            m_DocumentGraphSeriesFontStyle = null;
            m_DocumentGraphSeriesName = null;
            m_DocumentGraphSeriesType = null;
        }

        /**
         * Called with the parser on one series element. Scalar children are read by name.
         * DocumentGraphPoints is a wrapper: each of its child start tags becomes one point, added
         * in document order, and then the outer loop continues with the series' remaining
         * children.
         */
        public void unpack(XmlPullParser xpp) throws XlException
        {
            try {
                // reset everything (without garbage collecting)
                reset();

                // Obtain attributes
                for (int evt = xpp.next(); evt != XmlPullParser.END_DOCUMENT && evt != XmlPullParser.END_TAG; evt = xpp.next()) {
                    switch (evt) {
                        case XmlPullParser.START_TAG:
                            String name = xpp.getName();
                            if (name.equals("DocumentGraphPoints"))
                            {
                                // Relies on each DocumentGraphPoint.unpack returning with the
                                // parser on that point's end tag, which its own loop condition
                                // provides. The next() call then moves on to the following point
                                // or to the wrapper's end tag, which ends this loop.
                                for (int xxev = xpp.next(); xxev != XmlPullParser.END_DOCUMENT && xxev != XmlPullParser.END_TAG; xxev = xpp.next())
                                {
                                    switch (xxev) {
                                        case XmlPullParser.START_TAG:
                                            DocumentGraphPoint dgp = new DocumentGraphPoint();
                                            dgp.unpack(xpp);
                                            m_DocumentGraphPoints.add(dgp);
                                            break;
                                    }
                                }
                            }
                            else if (name.equals("DocumentGraphSeriesColor")) { m_DocumentGraphSeriesColor = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphSeriesFontStyle")) { m_DocumentGraphSeriesFontStyle = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphSeriesName")) { m_DocumentGraphSeriesName = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphSeriesType")) { m_DocumentGraphSeriesType = XlSerializationSupport.unpackAttribute(xpp); }
                            else {
                                XlSerializationSupport.cleanupNode(xpp);
                            }
                            break;
                    }
                }
            } catch (Exception t) {
                throw new XlException(t, XlMessagingExceptions.UnpackingFailed);
            }

        }


        /**
         * Live list, not a copy. It is empty when no DocumentGraphPoints wrapper was present.
         */
        public ArrayList<DocumentGraphPoint> getDocumentGraphPoints() { return m_DocumentGraphPoints; }

        public boolean isNullDocumentGraphSeriesColor() { return m_DocumentGraphSeriesColor == null; }
        public Long getDocumentGraphSeriesColor() throws XlException {
            if (m_DocumentGraphSeriesColor == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphSeriesColor");
            return Long.valueOf(m_DocumentGraphSeriesColor);
        }
        public void setDocumentGraphSeriesColor(Long value) { m_DocumentGraphSeriesColor = value.toString(); }
        public void resetDocumentGraphSeriesColor() { m_DocumentGraphSeriesColor = null; }

        public boolean isNullDocumentGraphSeriesFontStyle() { return m_DocumentGraphSeriesFontStyle == null; }
        /**
         * Conversion goes through DocumentGraphSeriesFontStyle.fromString, while the setter stores
         * value.getValue().toString(). A round trip works only if those two agree on the text
         * form.
         */
        public DocumentGraphSeriesFontStyle getDocumentGraphSeriesFontStyle() throws XlException {
            if (m_DocumentGraphSeriesFontStyle == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphSeriesFontStyle");
            return DocumentGraphSeriesFontStyle.fromString(m_DocumentGraphSeriesFontStyle);
        }
        /**
         * A null value throws NullPointerException before anything is stored.
         */
        public void setDocumentGraphSeriesFontStyle(DocumentGraphSeriesFontStyle value) { m_DocumentGraphSeriesFontStyle = value.getValue().toString(); }
        public void resetDocumentGraphSeriesFontStyle() { m_DocumentGraphSeriesFontStyle = null; }


        public boolean isNullDocumentGraphSeriesName() { return m_DocumentGraphSeriesName == null; }
        public String getDocumentGraphSeriesName() throws XlException {
            if (m_DocumentGraphSeriesName == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphSeriesName");
            return m_DocumentGraphSeriesName;
        }
        public void setDocumentGraphSeriesName(String value) { m_DocumentGraphSeriesName = value; }
        public void resetDocumentGraphSeriesName() { m_DocumentGraphSeriesName = null; }


        public boolean isNullDocumentGraphSeriesType() { return m_DocumentGraphSeriesType == null; }
        /**
         * Uses the same scheme as the font style, through DocumentGraphSeriesType.fromString.
         */
        public DocumentGraphSeriesType getDocumentGraphSeriesType() throws XlException {
            if (m_DocumentGraphSeriesType == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphSeriesType");
            return DocumentGraphSeriesType.fromString(m_DocumentGraphSeriesType);
        }
        /**
         * A null value throws NullPointerException before anything is stored.
         */
        public void setDocumentGraphSeriesType(DocumentGraphSeriesType value) { m_DocumentGraphSeriesType = value.getValue().toString(); }
        public void resetDocumentGraphSeriesType() { m_DocumentGraphSeriesType = null; }
    }




    /**
     * Holds graph-wide settings. Like the other inner classes, it keeps every value as a string
     * and parses only in its getters.
     */
    public class DocumentGraphConfig implements Serializable
    {
        private String m_DocumentGraphFontSize = null;
        private String m_DocumentGraphName = null;
        private String m_DocumentGraphShowLegend = null;
        private String m_DocumentGraphShowTitle = null;
        private String m_DocumentGraphXAxisName = null;
        private String m_DocumentGraphXInterval = null;
        private String m_DocumentGraphXMaxValue = null;
        private String m_DocumentGraphXMinValue = null;
        private String m_DocumentGraphYAxisName = null;


        /**
         * Nulls all nine fields. The reply's reset calls this so that reuse starts from an empty
         * configuration.
         */
        public void reset() {
            m_DocumentGraphFontSize = null;
            m_DocumentGraphName = null;
            m_DocumentGraphShowLegend = null;
            m_DocumentGraphShowTitle = null;
            m_DocumentGraphXAxisName = null;
            m_DocumentGraphXInterval = null;
            m_DocumentGraphXMaxValue = null;
            m_DocumentGraphXMinValue = null;
            m_DocumentGraphYAxisName = null;

        }

        /**
         * The same single-level walk as DocumentGraphPoint.unpack, over nine named children.
         * Anything else goes to cleanupNode.
         */
        public void unpack(XmlPullParser xpp) throws XlException
        {
            try {
                // reset everything (without garbage collecting)
                reset();

                // Obtain attributes
                for (int evt = xpp.next(); evt != XmlPullParser.END_DOCUMENT && evt != XmlPullParser.END_TAG; evt = xpp.next()) {
                    switch (evt) {
                        case XmlPullParser.START_TAG:
                            String name = xpp.getName();
                            if (name.equals("DocumentGraphFontSize")) { m_DocumentGraphFontSize = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphName")) { m_DocumentGraphName = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphShowLegend")) { m_DocumentGraphShowLegend = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphShowTitle")) { m_DocumentGraphShowTitle = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphXAxisName")) { m_DocumentGraphXAxisName = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphXInterval")) { m_DocumentGraphXInterval = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphXMaxValue")) { m_DocumentGraphXMaxValue = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphXMinValue")) { m_DocumentGraphXMinValue = XlSerializationSupport.unpackAttribute(xpp); }
                            else if (name.equals("DocumentGraphYAxisName")) { m_DocumentGraphYAxisName = XlSerializationSupport.unpackAttribute(xpp); }
                            else {
                                XlSerializationSupport.cleanupNode(xpp);
                            }
                            break;
                    }
                }
            } catch (Exception t) {
                // Wrapped once here and once more by the reply's unpack.
                throw new XlException(t, XlMessagingExceptions.UnpackingFailed);
            }

        }


        public boolean isNullDocumentGraphFontSize() { return m_DocumentGraphFontSize == null; }
        /**
         * Example: stored "12" returns 12.0. Non-numeric text throws NumberFormatException.
         */
        public Double getDocumentGraphFontSize() throws XlException {
            if (m_DocumentGraphFontSize == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphFontSize");
            return Double.valueOf(m_DocumentGraphFontSize);
        }
        public void setDocumentGraphFontSize(Double value) { m_DocumentGraphFontSize = value.toString(); }
        public void resetDocumentGraphFontSize() { m_DocumentGraphFontSize = null; }

        public boolean isNullDocumentGraphName() { return m_DocumentGraphName == null; }
        public String getDocumentGraphName() throws XlException {
            if (m_DocumentGraphName == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphName");
            return m_DocumentGraphName;
        }
        public void setDocumentGraphName(String value) { m_DocumentGraphName = value; }
        public void resetDocumentGraphName() { m_DocumentGraphName = null; }


        public boolean isNullDocumentGraphShowLegend() { return m_DocumentGraphShowLegend == null; }
        /**
         * Boolean.valueOf yields true only for "true" in any letter case. Any other present text,
         * such as "1" or "yes", gives false rather than an error.
         */
        public Boolean getDocumentGraphShowLegend() throws XlException {
            if (m_DocumentGraphShowLegend == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphShowLegend");
            return Boolean.valueOf(m_DocumentGraphShowLegend);
        }
        /**
         * Stores "true" or "false", which the getter reads back unchanged.
         */
        public void setDocumentGraphShowLegend(Boolean value) { m_DocumentGraphShowLegend = value.toString(); }
        public void resetDocumentGraphShowLegend() { m_DocumentGraphShowLegend = null; }

        public boolean isNullDocumentGraphShowTitle() { return m_DocumentGraphShowTitle == null; }
        /**
         * Follows the same conversion rule as the legend flag, so only "true" in some letter case
         * reads as true.
         */
        public Boolean getDocumentGraphShowTitle() throws XlException {
            if (m_DocumentGraphShowTitle == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphShowTitle");
            return Boolean.valueOf(m_DocumentGraphShowTitle);
        }
        public void setDocumentGraphShowTitle(Boolean value) { m_DocumentGraphShowTitle = value.toString(); }
        public void resetDocumentGraphShowTitle() { m_DocumentGraphShowTitle = null; }


        public boolean isNullDocumentGraphXAxisName() { return m_DocumentGraphXAxisName == null; }
        public String getDocumentGraphXAxisName() throws XlException {
            if (m_DocumentGraphXAxisName == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphXAxisName");
            return m_DocumentGraphXAxisName;
        }
        public void setDocumentGraphXAxisName(String value) { m_DocumentGraphXAxisName = value; }
        public void resetDocumentGraphXAxisName() { m_DocumentGraphXAxisName = null; }


        public boolean isNullDocumentGraphXInterval() { return m_DocumentGraphXInterval == null; }
        /**
         * Example: stored "0.5" returns 0.5. The value is returned as sent, with no check against
         * the min or max values.
         */
        public Double getDocumentGraphXInterval() throws XlException {
            if (m_DocumentGraphXInterval == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphXInterval");
            return Double.valueOf(m_DocumentGraphXInterval);
        }
        public void setDocumentGraphXInterval(Double value) { m_DocumentGraphXInterval = value.toString(); }
        public void resetDocumentGraphXInterval() { m_DocumentGraphXInterval = null; }


        public boolean isNullDocumentGraphXMaxValue() { return m_DocumentGraphXMaxValue == null; }
        /**
         * Parsed on its own; nothing here compares it with the min value.
         */
        public Double getDocumentGraphXMaxValue() throws XlException {
            if (m_DocumentGraphXMaxValue == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphXMaxValue");
            return Double.valueOf(m_DocumentGraphXMaxValue);
        }
        public void setDocumentGraphXMaxValue(Double value) { m_DocumentGraphXMaxValue = value.toString(); }
        public void resetDocumentGraphXMaxValue() { m_DocumentGraphXMaxValue = null; }

        public boolean isNullDocumentGraphXMinValue() { return m_DocumentGraphXMinValue == null; }
        /**
         * Parsed on its own, like the max value, so min and max come back exactly as the stream
         * gave them.
         */
        public Double getDocumentGraphXMinValue() throws XlException {
            if (m_DocumentGraphXMinValue == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphXMinValue");
            return Double.valueOf(m_DocumentGraphXMinValue);
        }
        public void setDocumentGraphXMinValue(Double value) { m_DocumentGraphXMinValue = value.toString(); }
        public void resetDocumentGraphXMinValue() { m_DocumentGraphXMinValue = null; }


        public boolean isNullDocumentGraphYAxisName() { return m_DocumentGraphYAxisName == null; }
        /**
         * Returned exactly as read; only absence is reported, as an XlException.
         */
        public String getDocumentGraphYAxisName() throws XlException {
            if (m_DocumentGraphYAxisName == null) throw new XlException( XlGenericExceptions.ElementIsNull, "DocumentGraphYAxisName");
            return m_DocumentGraphYAxisName;
        }
        public void setDocumentGraphYAxisName(String value) { m_DocumentGraphYAxisName = value; }
        public void resetDocumentGraphYAxisName() { m_DocumentGraphYAxisName = null; }
    }
}
