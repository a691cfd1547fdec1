/*
 * Turns an XML reply, read through an XmlPullParser, into a list of timeslot objects, each holding
 * text fields plus lists of region and resource entries. Construction calls unpack, which walks
 * the events of the current element and builds a Timeslot for every child of a "Timeslots"
 * element. Each Timeslot then unpacks its own fields and nested lists the same way. Every unpack
 * method first resets its object, then consumes events up to the end tag of the element it started
 * on, so the one parser is handed down and returned in step. All values are kept as strings; typed
 * getters convert them on each call and throw XlException when a value is absent.
 */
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

/**
 * Holds only the parsed list; there is no constructor without a parser, so every instance has
 * already gone through unpack once.
 */
public class ScheduleControl_QueryTimeslotsReply implements Serializable
  {

  /**
   * Members
   */

  private ArrayList<Timeslot> m_Timeslots = new ArrayList<Timeslot>();

  /**
   * Construction / Destruction
   */

  public ScheduleControl_QueryTimeslotsReply(XmlPullParser p_xmlnsXmlPullParser) throws XlException
    {
    super();

    // The parser should sit on the start tag of the reply element, because unpack first steps past
    // the current event and stops at the first end tag on its own level. Any failure surfaces here
    // as XlException, so the constructor never returns a partly built reply.
    unpack(p_xmlnsXmlPullParser);

    }

  /**
   * Methods
   */

  public void reset()
    {
    // Empties the existing list instead of replacing it, so a list obtained earlier from
    // getTimeslots sees the same change.
    m_Timeslots.clear();
    }

  public void unpack(XmlPullParser p_xmlnsXmlPullParser) throws XlException
    {

    try
      {
      // Resetting first makes a repeated unpack replace the timeslots instead of appending to
      // them.
      reset();

      // Moves off the start tag the parser sits on, so the loop below sees the element's content.
      int t_iEvent = p_xmlnsXmlPullParser.next();
      // Ends at the first END_TAG on this level, which is the reply element's own end tag as long
      // as every nested handler consumes its own end tag; for example, in
      // <Reply><Timeslots>...</Timeslots></Reply> the loop stops at </Reply>. Text and other
      // events fall through to the next() below.
      while ((t_iEvent != XmlPullParser.END_DOCUMENT) && (t_iEvent != XmlPullParser.END_TAG))
        {

        if (t_iEvent == XmlPullParser.START_TAG)
          {

          String t_sNodeName = p_xmlnsXmlPullParser.getName();
          // The comparison is exact and case-sensitive, so an element named "timeslots" takes the
          // cleanup branch instead.
          if (t_sNodeName.equals("Timeslots"))
            {

            int t_iChildEvent = p_xmlnsXmlPullParser.next();
            // Stops at the </Timeslots> end tag, so an empty <Timeslots/> yields no items and
            // leaves the list empty.
            while ((t_iChildEvent != XmlPullParser.END_DOCUMENT) && (t_iChildEvent != XmlPullParser.END_TAG))
              {

              if (t_iChildEvent == XmlPullParser.START_TAG)
                {

                // Every child start tag becomes a Timeslot whatever its name; children are not
                // checked against an expected element name.
                Timeslot t_item = new Timeslot();
                // Timeslot.unpack consumes events up to the child's end tag, so the next() below
                // lands on whatever follows that child, not inside it.
                t_item.unpack(p_xmlnsXmlPullParser);
                // Items keep document order, and two identical children give two separate entries.
                m_Timeslots.add(t_item);
                }

              t_iChildEvent = p_xmlnsXmlPullParser.next();
              }
            }
          else
            {
            // Elements other than "Timeslots" are passed to cleanupNode, and the loop then
            // continues with the event after it.
            XlSerializationSupport.cleanupNode(p_xmlnsXmlPullParser);
            }
          }

        t_iEvent = p_xmlnsXmlPullParser.next();
        }
      }
    catch (Exception e)
      {
      // Every exception, including an XlException from a nested unpack, is wrapped again as
      // UnpackingFailed; timeslots added before the failure stay in the list.
      throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
      }

    }

  public ArrayList<Timeslot> getTimeslots()
    {
    // Returns the live list, not a copy: adding or removing items through it changes this reply
    // directly.
    return m_Timeslots;
    }

  /**
   * ComplexTypes
   */

  public class TimeslotResource implements Serializable
    {
    /**
     * Construction / Destruction
     */

    public TimeslotResource()
      {
      // TimeslotResource is a non-static inner class, so it is created through an enclosing reply
      // (reply.new TimeslotResource()) and keeps a reference to it; serializing a resource also
      // serializes that reply.
      super();

      }

    /**
     * Members
     */

    private String m_ResourceName = null;
    /**
     * Each field holds the element text as read, or null when the element was absent or has been
     * reset; the getters rely on null meaning "not present".
     */
    private String m_TimeslotResourceId = null;
    /**
     * The state is kept as text and only converted to TimeslotResourceState when
     * getTimeslotResourceState is called, so unpack stores any value without checking it.
     */
    private String m_TimeslotResourceState = null;
    private String m_TimeslotResourceUserId = null;

    /**
     * Methods
     */

    public void reset()
      {
      // Used by unpack so that fields missing from a new element read as null rather than keeping
      // values from an earlier unpack.
      m_ResourceName = null;
      m_TimeslotResourceId = null;
      m_TimeslotResourceState = null;
      m_TimeslotResourceUserId = null;
      }

    public void unpack(XmlPullParser p_xmlnsXmlPullParser) throws XlException
      {
      try
        {
        // Same reset-then-read pattern as the reply: values from a previous unpack never carry
        // over into this one.
        reset();

        int t_iEvent = p_xmlnsXmlPullParser.next();
        // Stops at this resource element's own end tag; the parent loop then advances past it.
        while ((t_iEvent != XmlPullParser.END_DOCUMENT) && (t_iEvent != XmlPullParser.END_TAG))
          {

          if (t_iEvent == XmlPullParser.START_TAG)
            {

            String t_sNodeName = p_xmlnsXmlPullParser.getName();
            // Names are matched exactly; when an element appears twice, the later value overwrites
            // the earlier one.
            if (t_sNodeName.equals("ResourceName"))
              {
              // unpackAttribute supplies the value for this element, and the loop continues with
              // the event after it.
              m_ResourceName = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotResourceId"))
              {
              m_TimeslotResourceId = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotResourceState"))
              {
              m_TimeslotResourceState = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotResourceUserId"))
              {
              m_TimeslotResourceUserId = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else
              {
              // Unrecognised child elements go to cleanupNode rather than to a field.
              XlSerializationSupport.cleanupNode(p_xmlnsXmlPullParser);
              }
            }

          t_iEvent = p_xmlnsXmlPullParser.next();
          }
        }
      catch (Exception e)
        {
        // The caught exception is kept as the cause, so the parser error stays available inside
        // the XlException.
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
        }

      }

    public boolean isNullResourceName()
      {
      // Callers test this before calling the getter, which throws rather than returning null.
      return (m_ResourceName == null);
      }

    public String getResourceName() throws XlException
      {
      if (m_ResourceName == null)
        {
        // The thrown XlException carries the element name, here "ResourceName", so the error names
        // the missing field.
        throw new XlException(XlGenericExceptions.ElementIsNull, "ResourceName");
        }

      return m_ResourceName;
      }

    public void setResourceName(String p_value)
      {
      m_ResourceName = p_value;
      }

    public void resetResourceName()
      {
      m_ResourceName = null;
      }

    public boolean isNullTimeslotResourceId()
      {
      return (m_TimeslotResourceId == null);
      }

    public String getTimeslotResourceId() throws XlException
      {
      if (m_TimeslotResourceId == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotResourceId");
        }

      return m_TimeslotResourceId;
      }

    public void setTimeslotResourceId(String p_value)
      {
      m_TimeslotResourceId = p_value;
      }

    public void resetTimeslotResourceId()
      {
      m_TimeslotResourceId = null;
      }

    public boolean isNullTimeslotResourceState()
      {
      return (m_TimeslotResourceState == null);
      }

    public TimeslotResourceState getTimeslotResourceState() throws XlException
      {
      if (m_TimeslotResourceState == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotResourceState");
        }

      // Conversion happens on every call; whatever fromString does with text it does not recognise
      // is what the caller gets.
      return TimeslotResourceState.fromString(m_TimeslotResourceState);
      }

    public void setTimeslotResourceState(TimeslotResourceState p_value)
      {
      // Stores the enum's value as text so that it round-trips through fromString in the getter;
      // p_value must not be null, since getValue() is called on it, and resetTimeslotResourceState
      // clears the field instead.
      m_TimeslotResourceState = p_value.getValue().toString();
      }

    public void resetTimeslotResourceState()
      {
      // After this, isNullTimeslotResourceState returns true and the getter throws ElementIsNull.
      m_TimeslotResourceState = null;
      }

    public boolean isNullTimeslotResourceUserId()
      {
      return (m_TimeslotResourceUserId == null);
      }

    public String getTimeslotResourceUserId() throws XlException
      {
      if (m_TimeslotResourceUserId == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotResourceUserId");
        }

      // Returned exactly as stored; this getter applies no trimming or conversion.
      return m_TimeslotResourceUserId;
      }

    public void setTimeslotResourceUserId(String p_value)
      {
      // Passing null here has the same effect as resetTimeslotResourceUserId.
      m_TimeslotResourceUserId = p_value;
      }

    public void resetTimeslotResourceUserId()
      {
      m_TimeslotResourceUserId = null;
      }

    }

  /**
   * Holds the location data of one region entry of a timeslot; like TimeslotResource it is a
   * non-static inner class tied to an enclosing reply instance.
   */
  public class TimeslotRegion implements Serializable
    {
    /**
     * Construction / Destruction
     */

    public TimeslotRegion()
      {
      super();

      }

    /**
     * Members
     */

    private String m_RegionCity = null;
    private String m_RegionHouseNumbers = null;
    /**
     * Latitude and longitude are stored as text and parsed into Double only by their getters.
     */
    private String m_RegionLatitude = null;
    private String m_RegionLongitude = null;
    private String m_RegionMunicipality = null;
    private String m_RegionPostalCode = null;
    private String m_RegionProvince = null;
    private String m_RegionStreet = null;
    /**
     * Kept as text and converted to RegionType on each getRegionType call.
     */
    private String m_RegionType = null;

    /**
     * Methods
     */

    public void reset()
      {
      // Clears all nine fields; a field added to the class must also be cleared here and given a
      // branch in unpack, or it would keep stale values across unpacks or never be filled.
      m_RegionCity = null;
      m_RegionHouseNumbers = null;
      m_RegionLatitude = null;
      m_RegionLongitude = null;
      m_RegionMunicipality = null;
      m_RegionPostalCode = null;
      m_RegionProvince = null;
      m_RegionStreet = null;
      m_RegionType = null;
      }

    public void unpack(XmlPullParser p_xmlnsXmlPullParser) throws XlException
      {
      try
        {
        // A region object is normally fresh from Timeslot.unpack, but reset still makes a second
        // unpack on the same object start from nulls.
        reset();

        // Moves past the region element's own start tag to its first child.
        int t_iEvent = p_xmlnsXmlPullParser.next();
        while ((t_iEvent != XmlPullParser.END_DOCUMENT) && (t_iEvent != XmlPullParser.END_TAG))
          {

          if (t_iEvent == XmlPullParser.START_TAG)
            {

            String t_sNodeName = p_xmlnsXmlPullParser.getName();
            // Each recognised child fills exactly one field, so the order of children in the XML
            // does not matter.
            if (t_sNodeName.equals("RegionCity"))
              {
              m_RegionCity = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RegionHouseNumbers"))
              {
              m_RegionHouseNumbers = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RegionLatitude"))
              {
              m_RegionLatitude = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RegionLongitude"))
              {
              m_RegionLongitude = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RegionMunicipality"))
              {
              m_RegionMunicipality = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RegionPostalCode"))
              {
              m_RegionPostalCode = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RegionProvince"))
              {
              m_RegionProvince = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RegionStreet"))
              {
              m_RegionStreet = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RegionType"))
              {
              m_RegionType = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else
              {
              // Unrecognised children are handed to cleanupNode rather than stored.
              XlSerializationSupport.cleanupNode(p_xmlnsXmlPullParser);
              }
            }

          t_iEvent = p_xmlnsXmlPullParser.next();
          }
        }
      catch (Exception e)
        {
        // As in the other unpack methods, all failures become UnpackingFailed with the original
        // exception as cause.
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
        }

      }

    public boolean isNullRegionCity()
      {
      return (m_RegionCity == null);
      }

    public String getRegionCity() throws XlException
      {
      if (m_RegionCity == null)
        {
        // Absent values throw instead of returning null; test isNullRegionCity first.
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionCity");
        }

      return m_RegionCity;
      }

    public void setRegionCity(String p_value)
      {
      m_RegionCity = p_value;
      }

    public void resetRegionCity()
      {
      m_RegionCity = null;
      }

    public boolean isNullRegionHouseNumbers()
      {
      return (m_RegionHouseNumbers == null);
      }

    public String getRegionHouseNumbers() throws XlException
      {
      if (m_RegionHouseNumbers == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionHouseNumbers");
        }

      return m_RegionHouseNumbers;
      }

    public void setRegionHouseNumbers(String p_value)
      {
      m_RegionHouseNumbers = p_value;
      }

    public void resetRegionHouseNumbers()
      {
      m_RegionHouseNumbers = null;
      }

    public boolean isNullRegionLatitude()
      {
      return (m_RegionLatitude == null);
      }

    public Double getRegionLatitude() throws XlException
      {
      if (m_RegionLatitude == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLatitude");
        }

      // Parsed on every call: "12.5" yields 12.5. Text that is not a number makes the Double
      // constructor throw NumberFormatException, which passes through this method unwrapped, since
      // only the null case is mapped to XlException.
      return new Double(m_RegionLatitude);
      }

    public void setRegionLatitude(Double p_value)
      {
      // Uses Double.toString, so 12.5 is stored as "12.5" and 0.0001 as "1.0E-4", both of which
      // the getter parses back; a null argument throws NullPointerException.
      m_RegionLatitude = p_value.toString();
      }

    public void resetRegionLatitude()
      {
      m_RegionLatitude = null;
      }

    public boolean isNullRegionLongitude()
      {
      return (m_RegionLongitude == null);
      }

    public Double getRegionLongitude() throws XlException
      {
      if (m_RegionLongitude == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionLongitude");
        }

      // Same parsing as the latitude: "45.25" yields 45.25, and non-numeric text throws
      // NumberFormatException from the constructor.
      return new Double(m_RegionLongitude);
      }

    public void setRegionLongitude(Double p_value)
      {
      // A null argument throws NullPointerException; resetRegionLongitude is the way to clear the
      // value.
      m_RegionLongitude = p_value.toString();
      }

    public void resetRegionLongitude()
      {
      m_RegionLongitude = null;
      }

    public boolean isNullRegionMunicipality()
      {
      return (m_RegionMunicipality == null);
      }

    public String getRegionMunicipality() throws XlException
      {
      if (m_RegionMunicipality == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionMunicipality");
        }

      return m_RegionMunicipality;
      }

    public void setRegionMunicipality(String p_value)
      {
      m_RegionMunicipality = p_value;
      }

    public void resetRegionMunicipality()
      {
      m_RegionMunicipality = null;
      }

    public boolean isNullRegionPostalCode()
      {
      return (m_RegionPostalCode == null);
      }

    public String getRegionPostalCode() throws XlException
      {
      if (m_RegionPostalCode == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionPostalCode");
        }

      // Postal codes stay as text, so leading zeros and letters are kept exactly as received.
      return m_RegionPostalCode;
      }

    public void setRegionPostalCode(String p_value)
      {
      m_RegionPostalCode = p_value;
      }

    public void resetRegionPostalCode()
      {
      m_RegionPostalCode = null;
      }

    public boolean isNullRegionProvince()
      {
      return (m_RegionProvince == null);
      }

    public String getRegionProvince() throws XlException
      {
      if (m_RegionProvince == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionProvince");
        }

      return m_RegionProvince;
      }

    public void setRegionProvince(String p_value)
      {
      m_RegionProvince = p_value;
      }

    public void resetRegionProvince()
      {
      m_RegionProvince = null;
      }

    public boolean isNullRegionStreet()
      {
      return (m_RegionStreet == null);
      }

    public String getRegionStreet() throws XlException
      {
      if (m_RegionStreet == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionStreet");
        }

      return m_RegionStreet;
      }

    public void setRegionStreet(String p_value)
      {
      m_RegionStreet = p_value;
      }

    public void resetRegionStreet()
      {
      m_RegionStreet = null;
      }

    public boolean isNullRegionType()
      {
      return (m_RegionType == null);
      }

    public RegionType getRegionType() throws XlException
      {
      if (m_RegionType == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RegionType");
        }

      // The text is mapped through RegionType.fromString each time, so repeated calls convert
      // again rather than cache a result.
      return RegionType.fromString(m_RegionType);
      }

    public void setRegionType(RegionType p_value)
      {
      // Stores the text of the enum's value; a null p_value throws NullPointerException.
      m_RegionType = p_value.getValue().toString();
      }

    public void resetRegionType()
      {
      m_RegionType = null;
      }

    }

  /**
   * One timeslot of the reply: scalar fields kept as text, plus two lists filled from nested
   * "TimeslotRegions" and "TimeslotResources" elements; it is also a non-static inner class of the
   * reply.
   */
  public class Timeslot implements Serializable
    {
    /**
     * Construction / Destruction
     */

    public Timeslot()
      {
      super();

      }

    /**
     * Members
     */

    private String m_FolderId = null;
    /**
     * Each text field is null until its element is read; date, time, number and enum fields are
     * converted only in their getters.
     */
    private String m_ProjectId = null;
    private String m_ProjectName = null;
    private String m_ProjectZipCodeSyncMode = null;
    private String m_RelationName = null;
    private String m_TimeslotAddressCity = null;
    private String m_TimeslotAddressHouseNumber = null;
    private String m_TimeslotAddressLatitude = null;
    private String m_TimeslotAddressLongitude = null;
    private String m_TimeslotAddressPostalCode = null;
    private String m_TimeslotAddressStreet = null;
    private String m_TimeslotColor = null;
    private String m_TimeslotDate = null;
    private String m_TimeslotDescription = null;
    private String m_TimeslotId = null;
    /**
     * The two lists are created once per Timeslot and only cleared afterwards, so references
     * returned by their getters stay valid across reset and unpack.
     */
    private ArrayList<TimeslotRegion> m_TimeslotRegions = new ArrayList<TimeslotRegion>();
    private ArrayList<TimeslotResource> m_TimeslotResources = new ArrayList<TimeslotResource>();
    private String m_TimeslotTimeFrom = null;
    private String m_TimeslotTimeTo = null;
    private String m_TimeslotZipCodeRegionCode = null;

    /**
     * Methods
     */

    public void reset()
      {
      // Clears every field and empties both lists, so one Timeslot object can be unpacked again
      // from another element.
      m_FolderId = null;
      m_ProjectId = null;
      m_ProjectName = null;
      m_ProjectZipCodeSyncMode = null;
      m_RelationName = null;
      m_TimeslotAddressCity = null;
      m_TimeslotAddressHouseNumber = null;
      m_TimeslotAddressLatitude = null;
      m_TimeslotAddressLongitude = null;
      m_TimeslotAddressPostalCode = null;
      m_TimeslotAddressStreet = null;
      m_TimeslotColor = null;
      m_TimeslotDate = null;
      m_TimeslotDescription = null;
      m_TimeslotId = null;
      // clear() keeps the same list objects, matching the references handed out by
      // getTimeslotRegions and getTimeslotResources.
      m_TimeslotRegions.clear();
      m_TimeslotResources.clear();
      m_TimeslotTimeFrom = null;
      m_TimeslotTimeTo = null;
      m_TimeslotZipCodeRegionCode = null;
      }

    public void unpack(XmlPullParser p_xmlnsXmlPullParser) throws XlException
      {
      try
        {
        // Reset first so values and list items from a previous unpack are dropped before new ones
        // are read.
        reset();

        // Steps past the timeslot element's own start tag; the loop ends at its matching end tag.
        int t_iEvent = p_xmlnsXmlPullParser.next();
        while ((t_iEvent != XmlPullParser.END_DOCUMENT) && (t_iEvent != XmlPullParser.END_TAG))
          {

          if (t_iEvent == XmlPullParser.START_TAG)
            {

            String t_sNodeName = p_xmlnsXmlPullParser.getName();
            // A chain of exact name checks; each match stores one value, and a repeated element
            // simply overwrites the earlier value.
            if (t_sNodeName.equals("FolderId"))
              {
              m_FolderId = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("ProjectId"))
              {
              m_ProjectId = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("ProjectName"))
              {
              m_ProjectName = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("ProjectZipCodeSyncMode"))
              {
              m_ProjectZipCodeSyncMode = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("RelationName"))
              {
              m_RelationName = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotAddressCity"))
              {
              m_TimeslotAddressCity = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotAddressHouseNumber"))
              {
              m_TimeslotAddressHouseNumber = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotAddressLatitude"))
              {
              m_TimeslotAddressLatitude = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotAddressLongitude"))
              {
              m_TimeslotAddressLongitude = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotAddressPostalCode"))
              {
              m_TimeslotAddressPostalCode = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotAddressStreet"))
              {
              m_TimeslotAddressStreet = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotColor"))
              {
              m_TimeslotColor = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotDate"))
              {
              m_TimeslotDate = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotDescription"))
              {
              m_TimeslotDescription = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotId"))
              {
              m_TimeslotId = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotRegions"))
              {

              // The region list has its own inner loop, which stops at the </TimeslotRegions> end
              // tag; an empty container adds nothing.
              int t_iChildEvent = p_xmlnsXmlPullParser.next();
              while ((t_iChildEvent != XmlPullParser.END_DOCUMENT) && (t_iChildEvent != XmlPullParser.END_TAG))
                {

                if (t_iChildEvent == XmlPullParser.START_TAG)
                  {

                  // Every start tag inside the container becomes a TimeslotRegion, whatever its
                  // element name.
                  TimeslotRegion t_item = new TimeslotRegion();
                  // TimeslotRegion.unpack reads up to the region's end tag, so the next() below
                  // moves to the following sibling.
                  t_item.unpack(p_xmlnsXmlPullParser);
                  // A second TimeslotRegions element in the same timeslot appends to this list,
                  // since reset ran only once at the start.
                  m_TimeslotRegions.add(t_item);
                  }

                t_iChildEvent = p_xmlnsXmlPullParser.next();
                }
              }
            else if (t_sNodeName.equals("TimeslotResources"))
              {

              // Same pattern as the regions: read child start tags until the </TimeslotResources>
              // end tag.
              int t_iChildEvent = p_xmlnsXmlPullParser.next();
              while ((t_iChildEvent != XmlPullParser.END_DOCUMENT) && (t_iChildEvent != XmlPullParser.END_TAG))
                {

                if (t_iChildEvent == XmlPullParser.START_TAG)
                  {

                  // Each child start tag becomes a TimeslotResource and is filled by its own
                  // unpack before being added in document order.
                  TimeslotResource t_item = new TimeslotResource();
                  t_item.unpack(p_xmlnsXmlPullParser);
                  m_TimeslotResources.add(t_item);
                  }

                t_iChildEvent = p_xmlnsXmlPullParser.next();
                }
              }
            else if (t_sNodeName.equals("TimeslotTimeFrom"))
              {
              m_TimeslotTimeFrom = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotTimeTo"))
              {
              m_TimeslotTimeTo = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else if (t_sNodeName.equals("TimeslotZipCodeRegionCode"))
              {
              m_TimeslotZipCodeRegionCode = XlSerializationSupport.unpackAttribute(p_xmlnsXmlPullParser);
              }
            else
              {
              // Unrecognised elements are passed to cleanupNode; the loop then carries on with the
              // next event.
              XlSerializationSupport.cleanupNode(p_xmlnsXmlPullParser);
              }
            }

          t_iEvent = p_xmlnsXmlPullParser.next();
          }
        }
      catch (Exception e)
        {
        // Errors from nested region or resource unpacking arrive here already wrapped and are
        // wrapped once more.
        throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
        }

      }

    public boolean isNullFolderId()
      {
      // Lets callers detect an absent FolderId before calling getFolderId, which throws on null.
      return (m_FolderId == null);
      }

    public String getFolderId() throws XlException
      {
      if (m_FolderId == null)
        {
        // The exception names the field, so a missing FolderId reports "FolderId" rather than a
        // NullPointerException.
        throw new XlException(XlGenericExceptions.ElementIsNull, "FolderId");
        }

      return m_FolderId;
      }

    public void setFolderId(String p_value)
      {
      m_FolderId = p_value;
      }

    public void resetFolderId()
      {
      m_FolderId = null;
      }

    public boolean isNullProjectId()
      {
      return (m_ProjectId == null);
      }

    public String getProjectId() throws XlException
      {
      if (m_ProjectId == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "ProjectId");
        }

      return m_ProjectId;
      }

    public void setProjectId(String p_value)
      {
      m_ProjectId = p_value;
      }

    public void resetProjectId()
      {
      m_ProjectId = null;
      }

    public boolean isNullProjectName()
      {
      return (m_ProjectName == null);
      }

    public String getProjectName() throws XlException
      {
      if (m_ProjectName == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "ProjectName");
        }

      return m_ProjectName;
      }

    public void setProjectName(String p_value)
      {
      m_ProjectName = p_value;
      }

    public void resetProjectName()
      {
      m_ProjectName = null;
      }

    public boolean isNullProjectZipCodeSyncMode()
      {
      return (m_ProjectZipCodeSyncMode == null);
      }

    public ProjectZipCodeSyncMode getProjectZipCodeSyncMode() throws XlException
      {
      if (m_ProjectZipCodeSyncMode == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "ProjectZipCodeSyncMode");
        }

      // Converted with fromString on each call; the stored text is not checked during unpack.
      return ProjectZipCodeSyncMode.fromString(m_ProjectZipCodeSyncMode);
      }

    public void setProjectZipCodeSyncMode(ProjectZipCodeSyncMode p_value)
      {
      // Stores the text of the enum value; passing null throws NullPointerException, so use
      // resetProjectZipCodeSyncMode to clear.
      m_ProjectZipCodeSyncMode = p_value.getValue().toString();
      }

    public void resetProjectZipCodeSyncMode()
      {
      m_ProjectZipCodeSyncMode = null;
      }

    public boolean isNullRelationName()
      {
      return (m_RelationName == null);
      }

    public String getRelationName() throws XlException
      {
      if (m_RelationName == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "RelationName");
        }

      return m_RelationName;
      }

    public void setRelationName(String p_value)
      {
      m_RelationName = p_value;
      }

    public void resetRelationName()
      {
      m_RelationName = null;
      }

    public boolean isNullTimeslotAddressCity()
      {
      return (m_TimeslotAddressCity == null);
      }

    public String getTimeslotAddressCity() throws XlException
      {
      if (m_TimeslotAddressCity == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotAddressCity");
        }

      return m_TimeslotAddressCity;
      }

    public void setTimeslotAddressCity(String p_value)
      {
      m_TimeslotAddressCity = p_value;
      }

    public void resetTimeslotAddressCity()
      {
      m_TimeslotAddressCity = null;
      }

    public boolean isNullTimeslotAddressHouseNumber()
      {
      return (m_TimeslotAddressHouseNumber == null);
      }

    public String getTimeslotAddressHouseNumber() throws XlException
      {
      if (m_TimeslotAddressHouseNumber == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotAddressHouseNumber");
        }

      return m_TimeslotAddressHouseNumber;
      }

    public void setTimeslotAddressHouseNumber(String p_value)
      {
      m_TimeslotAddressHouseNumber = p_value;
      }

    public void resetTimeslotAddressHouseNumber()
      {
      m_TimeslotAddressHouseNumber = null;
      }

    public boolean isNullTimeslotAddressLatitude()
      {
      return (m_TimeslotAddressLatitude == null);
      }

    public Double getTimeslotAddressLatitude() throws XlException
      {
      if (m_TimeslotAddressLatitude == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotAddressLatitude");
        }

      // Parsed on every call with the Double constructor, so "12.5" yields 12.5 and non-numeric
      // text throws NumberFormatException straight to the caller.
      return new Double(m_TimeslotAddressLatitude);
      }

    public void setTimeslotAddressLatitude(Double p_value)
      {
      // A null argument throws NullPointerException; otherwise Double.toString produces text the
      // getter can parse back.
      m_TimeslotAddressLatitude = p_value.toString();
      }

    public void resetTimeslotAddressLatitude()
      {
      m_TimeslotAddressLatitude = null;
      }

    public boolean isNullTimeslotAddressLongitude()
      {
      return (m_TimeslotAddressLongitude == null);
      }

    public Double getTimeslotAddressLongitude() throws XlException
      {
      if (m_TimeslotAddressLongitude == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotAddressLongitude");
        }

      return new Double(m_TimeslotAddressLongitude);
      }

    public void setTimeslotAddressLongitude(Double p_value)
      {
      m_TimeslotAddressLongitude = p_value.toString();
      }

    public void resetTimeslotAddressLongitude()
      {
      m_TimeslotAddressLongitude = null;
      }

    public boolean isNullTimeslotAddressPostalCode()
      {
      return (m_TimeslotAddressPostalCode == null);
      }

    public String getTimeslotAddressPostalCode() throws XlException
      {
      if (m_TimeslotAddressPostalCode == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotAddressPostalCode");
        }

      return m_TimeslotAddressPostalCode;
      }

    public void setTimeslotAddressPostalCode(String p_value)
      {
      m_TimeslotAddressPostalCode = p_value;
      }

    public void resetTimeslotAddressPostalCode()
      {
      m_TimeslotAddressPostalCode = null;
      }

    public boolean isNullTimeslotAddressStreet()
      {
      return (m_TimeslotAddressStreet == null);
      }

    public String getTimeslotAddressStreet() throws XlException
      {
      if (m_TimeslotAddressStreet == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotAddressStreet");
        }

      return m_TimeslotAddressStreet;
      }

    public void setTimeslotAddressStreet(String p_value)
      {
      m_TimeslotAddressStreet = p_value;
      }

    public void resetTimeslotAddressStreet()
      {
      m_TimeslotAddressStreet = null;
      }

    public boolean isNullTimeslotColor()
      {
      return (m_TimeslotColor == null);
      }

    public Long getTimeslotColor() throws XlException
      {
      if (m_TimeslotColor == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotColor");
        }

      // Parsed as a decimal long: "255" yields 255 and "16777215" yields 16777215, while text such
      // as "FF" or "1.5" throws NumberFormatException, which is not wrapped in XlException.
      return new Long(m_TimeslotColor);
      }

    public void setTimeslotColor(Long p_value)
      {
      // Stores the decimal text of the value, so 255L becomes "255"; null throws
      // NullPointerException.
      m_TimeslotColor = p_value.toString();
      }

    public void resetTimeslotColor()
      {
      m_TimeslotColor = null;
      }

    public boolean isNullTimeslotDate()
      {
      return (m_TimeslotDate == null);
      }

    public Date getTimeslotDate() throws XlException
      {
      if (m_TimeslotDate == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotDate");
        }
       
      try
        {
        // The text must start with year, month and day separated by slashes; the result is
        // midnight of that day in the default time zone. SimpleDateFormat is lenient by default,
        // so a month of 13 rolls over into the next year instead of failing.
        return new SimpleDateFormat("yyyy/MM/dd").parse(m_TimeslotDate);
        }
      catch (Exception e)
        {
        // Any parse failure is reported as InvalidDateTimeValue with the raw text; the original
        // exception is not attached.
        throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_TimeslotDate);
        }

      }

    public void setTimeslotDate(Date p_value)
      {
      // Only the calendar day in the default time zone is kept; the time of day of p_value is
      // lost, so the getter returns that day at midnight.
      m_TimeslotDate = new SimpleDateFormat("yyyy/MM/dd").format(p_value);
      }

    public void resetTimeslotDate()
      {
      m_TimeslotDate = null;
      }

    public boolean isNullTimeslotDescription()
      {
      return (m_TimeslotDescription == null);
      }

    public String getTimeslotDescription() throws XlException
      {
      if (m_TimeslotDescription == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotDescription");
        }

      return m_TimeslotDescription;
      }

    public void setTimeslotDescription(String p_value)
      {
      m_TimeslotDescription = p_value;
      }

    public void resetTimeslotDescription()
      {
      m_TimeslotDescription = null;
      }

    public boolean isNullTimeslotId()
      {
      return (m_TimeslotId == null);
      }

    public String getTimeslotId() throws XlException
      {
      if (m_TimeslotId == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotId");
        }

      return m_TimeslotId;
      }

    public void setTimeslotId(String p_value)
      {
      m_TimeslotId = p_value;
      }

    public void resetTimeslotId()
      {
      m_TimeslotId = null;
      }

    public ArrayList<TimeslotRegion> getTimeslotRegions()
      {
      // Returns the live list; changes through it affect this timeslot, and reset empties it
      // rather than replacing it.
      return m_TimeslotRegions;
      }

    public ArrayList<TimeslotResource> getTimeslotResources()
      {
      // Same as the regions: the live resource list, cleared in place by reset.
      return m_TimeslotResources;
      }

    public boolean isNullTimeslotTimeFrom()
      {
      return (m_TimeslotTimeFrom == null);
      }

    public Date getTimeslotTimeFrom() throws XlException
      {
      if (m_TimeslotTimeFrom == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotTimeFrom");
        }
       
      try
        {
        // The text holds hours, minutes, seconds and milliseconds separated by colons:
        // "08:15:30:250" yields 8:15:30.250 on the epoch day in the default time zone, since the
        // pattern has no date part. Hours above 23 roll over under the default lenient parsing.
        return new SimpleDateFormat("HH:mm:ss:SSS").parse(m_TimeslotTimeFrom);
        }
      catch (Exception e)
        {
        // A non-matching text is reported with its raw value; the cause is not attached.
        throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_TimeslotTimeFrom);
        }

      }

    public void setTimeslotTimeFrom(Date p_value)
      {
      // Only the time of day is kept, so a Date with any calendar day and the time 08:15:30.250 is
      // stored as "08:15:30:250".
      m_TimeslotTimeFrom = new SimpleDateFormat("HH:mm:ss:SSS").format(p_value);
      }

    public void resetTimeslotTimeFrom()
      {
      m_TimeslotTimeFrom = null;
      }

    public boolean isNullTimeslotTimeTo()
      {
      return (m_TimeslotTimeTo == null);
      }

    public Date getTimeslotTimeTo() throws XlException
      {
      if (m_TimeslotTimeTo == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotTimeTo");
        }
       
      try
        {
        // Parsed with the same pattern as TimeslotTimeFrom, each call creating its own formatter,
        // so both Dates share the epoch day and can be compared directly.
        return new SimpleDateFormat("HH:mm:ss:SSS").parse(m_TimeslotTimeTo);
        }
      catch (Exception e)
        {
        throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_TimeslotTimeTo);
        }

      }

    public void setTimeslotTimeTo(Date p_value)
      {
      // Formats with the same pattern as setTimeslotTimeFrom, so both times are stored in one text
      // form.
      m_TimeslotTimeTo = new SimpleDateFormat("HH:mm:ss:SSS").format(p_value);
      }

    public void resetTimeslotTimeTo()
      {
      m_TimeslotTimeTo = null;
      }

    public boolean isNullTimeslotZipCodeRegionCode()
      {
      return (m_TimeslotZipCodeRegionCode == null);
      }

    public String getTimeslotZipCodeRegionCode() throws XlException
      {
      if (m_TimeslotZipCodeRegionCode == null)
        {
        throw new XlException(XlGenericExceptions.ElementIsNull, "TimeslotZipCodeRegionCode");
        }

      // Returned exactly as stored; no conversion happens for this code.
      return m_TimeslotZipCodeRegionCode;
      }

    public void setTimeslotZipCodeRegionCode(String p_value)
      {
      m_TimeslotZipCodeRegionCode = p_value;
      }

    public void resetTimeslotZipCodeRegionCode()
      {
      // After reset the getter throws ElementIsNull until a new value is set or unpacked.
      m_TimeslotZipCodeRegionCode = null;
      }

    }
  }
