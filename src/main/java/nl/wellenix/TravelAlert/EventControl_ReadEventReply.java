/*
 * Turns an XML reply, read through an XmlPullParser, into a tree of objects: one Event holding
 * text fields plus lists of Document, EventParking and EventProgram, and each EventProgram holds
 * EventProgramItem entries that hold their own Documents. Every type's unpack clears its own state
 * with reset, then reads child start tags until the end tag that closes the element it was called
 * for. Matching children go into fields or lists; unknown children go to
 * XlSerializationSupport.cleanupNode. Values are kept as raw strings. Typed getters turn them into
 * Date, Double or EventParkingMode on each call and throw XlException when the value is absent.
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
 * Reply wrapper that owns one Event; the constructor parses at once, so a built instance already
 * holds the parsed content or the constructor has thrown.
 */
public class EventControl_ReadEventReply implements java.io.Serializable {
/**
 * Created once and reused: every unpack resets this same Event instead of replacing it, so a
 * reference from getEvent sees later re-parses.
 */
private Event m_Event = new Event();

/**
 * Expects the parser to sit on the reply's own start tag, since unpack steps past it with next()
 * before reading children.
 */
public EventControl_ReadEventReply(XmlPullParser parser) throws XlException {
unpack(parser);
}

/**
 * Clears the nested Event, its scalar fields and its three lists, so a second unpack on the same
 * object keeps nothing from the first.
 */
public void reset() {
m_Event.reset();

}
/**
 * Contract shared by every unpack here: called with the parser on the element's start tag, and
 * returns with the parser on that element's matching end tag.
 */
public void unpack(XmlPullParser parser) throws XlException {
try {
// Runs before any parsing, so if the parse fails partway the object keeps only what was read
// before the failure, not the earlier content.
reset();

// The first next() moves off the element's own start tag; without it the loop would dispatch on
// the element itself.
int event = parser.next();
// An END_TAG at this level can only be this element's closing tag, because each handler below
// consumes its child's whole subtree. If a handler stopped earlier, the loop would quit too soon.
// The END_DOCUMENT check stops the loop at end of input.
while ((event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event != org.xmlpull.v1.XmlPullParser.END_TAG)) {
// TEXT and other event types, such as whitespace between tags, fall through and are skipped by the
// next() at the bottom.
if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
String name = parser.getName();
// If the reply has several Event elements, each call resets m_Event first, so only the last one
// survives.
if (name.equals("Event")) {
m_Event.unpack(parser);
} else {
// Unrecognised children are passed to cleanupNode so their subtree does not reach this loop, where
// a nested end tag would end it early.
XlSerializationSupport.cleanupNode(parser);
}
}

event = parser.next();
}
} catch (Exception ex) {
// Every failure is rethrown as XlException with UnpackingFailed, including XlExceptions from
// nested unpacks, so a failure deep in the tree arrives wrapped once per level it passes through.
throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
}
}
/**
 * Non-static inner class: each instance holds a reference to the enclosing reply, so outside code
 * must create one with reply.new Event(). Serialising it also serialises the enclosing reply.
 */
public class Event implements java.io.Serializable {
/**
 * Filled only by unpack; the getter returns this same list, so callers add and remove entries
 * directly.
 */
private ArrayList<Document> m_Documents = new ArrayList<Document>();
/**
 * Date-time fields are stored as the exact text from the XML. The getters parse them with the
 * pattern "yyyy/MM/dd' 'HH:mm:ss:SSS", so a badly formed value only shows up when its getter is
 * called.
 */
private String m_EventActiveBeginTime;
private String m_EventActiveEndTime;
private String m_EventCode;
private String m_EventImage;
/**
 * Coordinates are kept as text, parsed to Double by the getters and written back with
 * Double.toString by the setters.
 */
private String m_EventLocationLatitude;
private String m_EventLocationLongitude;
private String m_EventLocationName;
private String m_EventName;
/**
 * Holds the text form of an EventParkingMode and is converted through EventParkingMode.fromString
 * when read.
 */
private String m_EventParkingMode;
private ArrayList<EventParking> m_EventParkings = new ArrayList<EventParking>();
private ArrayList<EventProgram> m_Programs = new ArrayList<EventProgram>();

/**
 * Assigns the same nulls as reset; a new field must be added in both places and in unpack.
 */
public Event() {
m_EventActiveBeginTime = null;
m_EventActiveEndTime = null;
m_EventCode = null;
m_EventImage = null;
m_EventLocationLatitude = null;
m_EventLocationLongitude = null;
m_EventLocationName = null;
m_EventName = null;
m_EventParkingMode = null;
}

/**
 * Clears the lists in place rather than replacing them, so list references handed out earlier
 * become empty as well.
 */
public void reset() {
m_Documents.clear();
m_EventActiveBeginTime = null;
m_EventActiveEndTime = null;
m_EventCode = null;
m_EventImage = null;
m_EventLocationLatitude = null;
m_EventLocationLongitude = null;
m_EventLocationName = null;
m_EventName = null;
m_EventParkingMode = null;
m_EventParkings.clear();
m_Programs.clear();
}

/**
 * The same dispatch pattern as the reply's unpack, with three container elements that are read
 * inline instead of through a helper.
 */
public void unpack(XmlPullParser parser) throws XlException {
try {
reset();

int event = parser.next();
while ((event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
String name = parser.getName();
if (name.equals("Documents")) {
// Inline loop over the Documents container: it steps past the container's start tag and ends on
// its end tag, which the outer next() then steps over.
int event1 = parser.next();
while ((event1 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event1 != org.xmlpull.v1.XmlPullParser.END_TAG)) {
// The child's tag name is not checked: any start tag inside Documents is unpacked as a Document.
if (event1 == org.xmlpull.v1.XmlPullParser.START_TAG) {
Document tmp = new Document();
tmp.unpack(parser);
// The list is cleared only by reset at the start of this unpack, so two Documents containers
// within one Event both append to it.
m_Documents.add(tmp);
}

event1 = parser.next();
}
} else if (name.equals("EventActiveBeginTime")) {
// A plain assignment, so if the same element appears twice the later value replaces the earlier
// one.
m_EventActiveBeginTime = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventActiveEndTime")) {
m_EventActiveEndTime = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventCode")) {
m_EventCode = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventImage")) {
m_EventImage = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventLocationLatitude")) {
m_EventLocationLatitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventLocationLongitude")) {
m_EventLocationLongitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventLocationName")) {
m_EventLocationName = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventName")) {
m_EventName = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingMode")) {
// Stored unvalidated; an unknown mode string only causes trouble later, in getEventParkingMode.
m_EventParkingMode = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkings")) {
// Same container pattern as Documents; every child start tag becomes an EventParking, and the
// entries keep the order they appear in.
int event1 = parser.next();
while ((event1 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event1 != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event1 == org.xmlpull.v1.XmlPullParser.START_TAG) {
EventParking tmp = new EventParking();
tmp.unpack(parser);
m_EventParkings.add(tmp);
}

event1 = parser.next();
}
} else if (name.equals("Programs")) {
// Same container pattern; each child becomes an EventProgram, which runs its own nested Items
// loop.
int event1 = parser.next();
while ((event1 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event1 != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event1 == org.xmlpull.v1.XmlPullParser.START_TAG) {
EventProgram tmp = new EventProgram();
tmp.unpack(parser);
m_Programs.add(tmp);
}

event1 = parser.next();
}
} else {
XlSerializationSupport.cleanupNode(parser);
}
}

event = parser.next();
}
} catch (Exception ex) {
throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
}
}
/**
 * Returns the live list, not a copy.
 */
public ArrayList<Document> getDocuments() {
return m_Documents;
}
/**
 * Lets callers test for presence without triggering the ElementIsNull exception thrown by the
 * getter.
 */
public boolean isNullEventActiveBeginTime() {
return (m_EventActiveBeginTime == null);
}
/**
 * Parses on every call; absence raises ElementIsNull naming the element, and unparsable text
 * raises InvalidDateTimeValue carrying that text.
 */
public Date getEventActiveBeginTime() throws XlException {
if (m_EventActiveBeginTime == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventActiveBeginTime");
}

try {
// A fresh SimpleDateFormat on each call, so no formatter instance is shared between threads. It
// uses the JVM's default time zone and locale.
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
return df.parse(m_EventActiveBeginTime);
} catch (Exception ex) {
// Any parse exception is turned into InvalidDateTimeValue, with the stored string as detail so the
// bad value can be seen.
throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventActiveBeginTime);
}
}
public void setEventActiveBeginTime(Date value) {
// Writes every part, milliseconds included; a time of 14:05:09.007 becomes text ending in
// "14:05:09:007". A null value throws from format.
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
m_EventActiveBeginTime = df.format(value);
}
/**
 * Drops the Date's own milliseconds and appends ms padded to at least three digits. With ms 7 the
 * text ends ":007"; ms 1234 is not range-checked and gives ":1234".
 */
public void setEventActiveBeginTime(Date value, int ms) {
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
m_EventActiveBeginTime = df.format(value);
m_EventActiveBeginTime += String.format(":%03d", ms);
}
public void resetEventActiveBeginTime() {
m_EventActiveBeginTime = null;
}
public boolean isNullEventActiveEndTime() {
return (m_EventActiveEndTime == null);
}
/**
 * Same pattern, and the same absence and parse-error handling, as the begin time.
 */
public Date getEventActiveEndTime() throws XlException {
if (m_EventActiveEndTime == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventActiveEndTime");
}

try {
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
return df.parse(m_EventActiveEndTime);
} catch (Exception ex) {
throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventActiveEndTime);
}
}
public void setEventActiveEndTime(Date value) {
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
m_EventActiveEndTime = df.format(value);
}
/**
 * Same split as the begin-time overload: seconds precision from the Date, then ":%03d" of ms.
 */
public void setEventActiveEndTime(Date value, int ms) {
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
m_EventActiveEndTime = df.format(value);
m_EventActiveEndTime += String.format(":%03d", ms);
}
public void resetEventActiveEndTime() {
m_EventActiveEndTime = null;
}
public boolean isNullEventCode() {
return (m_EventCode == null);
}
/**
 * The same pattern holds for every scalar getter: null means the element was absent or was reset,
 * and the getter throws ElementIsNull instead of returning null.
 */
public String getEventCode() throws XlException {
if (m_EventCode == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventCode");
}

return m_EventCode;
}
public void setEventCode(String value) {
m_EventCode = value;
}
public void resetEventCode() {
m_EventCode = null;
}
public boolean isNullEventImage() {
return (m_EventImage == null);
}
public String getEventImage() throws XlException {
if (m_EventImage == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventImage");
}

return m_EventImage;
}
public void setEventImage(String value) {
m_EventImage = value;
}
public void resetEventImage() {
m_EventImage = null;
}
public boolean isNullEventLocationLatitude() {
return (m_EventLocationLatitude == null);
}
/**
 * Converts on each read with new Double. Text that is not a number throws NumberFormatException,
 * which is not caught here, unlike the date getters.
 */
public Double getEventLocationLatitude() throws XlException {
if (m_EventLocationLatitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventLocationLatitude");
}

return new Double(m_EventLocationLatitude);
}
public void setEventLocationLatitude(Double value) {
// Stores Double.toString, so 52.5 becomes "52.5"; a null argument throws NullPointerException.
m_EventLocationLatitude = value.toString();
}
public void resetEventLocationLatitude() {
m_EventLocationLatitude = null;
}
public boolean isNullEventLocationLongitude() {
return (m_EventLocationLongitude == null);
}
public Double getEventLocationLongitude() throws XlException {
if (m_EventLocationLongitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventLocationLongitude");
}

return new Double(m_EventLocationLongitude);
}
public void setEventLocationLongitude(Double value) {
m_EventLocationLongitude = value.toString();
}
public void resetEventLocationLongitude() {
m_EventLocationLongitude = null;
}
public boolean isNullEventLocationName() {
return (m_EventLocationName == null);
}
public String getEventLocationName() throws XlException {
if (m_EventLocationName == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventLocationName");
}

return m_EventLocationName;
}
public void setEventLocationName(String value) {
m_EventLocationName = value;
}
public void resetEventLocationName() {
m_EventLocationName = null;
}
public boolean isNullEventName() {
return (m_EventName == null);
}
public String getEventName() throws XlException {
if (m_EventName == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventName");
}

return m_EventName;
}
public void setEventName(String value) {
m_EventName = value;
}
public void resetEventName() {
m_EventName = null;
}
public boolean isNullEventParkingMode() {
return (m_EventParkingMode == null);
}
/**
 * Conversion is left to EventParkingMode.fromString on the stored text.
 */
public EventParkingMode getEventParkingMode() throws XlException {
if (m_EventParkingMode == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingMode");
}

return EventParkingMode.fromString(m_EventParkingMode);
}
public void setEventParkingMode(EventParkingMode value) {
// Stores the text of value.getValue(), the same form that fromString reads back.
m_EventParkingMode = value.getValue().toString();
}
public void resetEventParkingMode() {
m_EventParkingMode = null;
}
/**
 * Live list; it is cleared whenever this Event is reset or unpacked again.
 */
public ArrayList<EventParking> getEventParkings() {
return m_EventParkings;
}
public ArrayList<EventProgram> getPrograms() {
return m_Programs;
}
}
/**
 * Holds one code string. The Event and EventProgramItem document lists both use it, and like the
 * other inner types it needs an enclosing reply instance.
 */
public class Document implements java.io.Serializable {
private String m_DocumentCode;

public Document() {
m_DocumentCode = null;
}

public void reset() {
m_DocumentCode = null;
}

/**
 * Called by the Documents container loops with the parser on the child's start tag; it returns on
 * that child's end tag so the container loop can go on.
 */
public void unpack(XmlPullParser parser) throws XlException {
try {
reset();

int event = parser.next();
while ((event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
String name = parser.getName();
if (name.equals("DocumentCode")) {
// A repeated DocumentCode replaces the earlier value.
m_DocumentCode = XlSerializationSupport.unpackAttribute(parser);
} else {
XlSerializationSupport.cleanupNode(parser);
}
}

event = parser.next();
}
} catch (Exception ex) {
throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
}
}
public boolean isNullDocumentCode() {
return (m_DocumentCode == null);
}
public String getDocumentCode() throws XlException {
if (m_DocumentCode == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "DocumentCode");
}

return m_DocumentCode;
}
public void setDocumentCode(String value) {
m_DocumentCode = value;
}
public void resetDocumentCode() {
m_DocumentCode = null;
}
}
/**
 * Flat record of fourteen text fields with no nested lists; its coordinate fields follow the Event
 * convention of text stored and converted to Double by the getters.
 */
public class EventParking implements java.io.Serializable {
private String m_EventParkingLocationAddress;
private String m_EventParkingLocationCity;
private String m_EventParkingLocationCode;
private String m_EventParkingLocationLatitude;
private String m_EventParkingLocationLongitude;
private String m_EventParkingLocationMapDestinationLatitude;
private String m_EventParkingLocationMapDestinationLongitude;
private String m_EventParkingLocationMapImage;
private String m_EventParkingLocationMapMaximumLatitude;
private String m_EventParkingLocationMapMaximumLongitude;
private String m_EventParkingLocationMapMinimumLatitude;
private String m_EventParkingLocationMapMinimumLongitude;
private String m_EventParkingLocationName;
private String m_EventParkingLocationPostalCode;

/**
 * Same nulls as reset; keep the two in step with the unpack branches when adding a field.
 */
public EventParking() {
m_EventParkingLocationAddress = null;
m_EventParkingLocationCity = null;
m_EventParkingLocationCode = null;
m_EventParkingLocationLatitude = null;
m_EventParkingLocationLongitude = null;
m_EventParkingLocationMapDestinationLatitude = null;
m_EventParkingLocationMapDestinationLongitude = null;
m_EventParkingLocationMapImage = null;
m_EventParkingLocationMapMaximumLatitude = null;
m_EventParkingLocationMapMaximumLongitude = null;
m_EventParkingLocationMapMinimumLatitude = null;
m_EventParkingLocationMapMinimumLongitude = null;
m_EventParkingLocationName = null;
m_EventParkingLocationPostalCode = null;
}

public void reset() {
m_EventParkingLocationAddress = null;
m_EventParkingLocationCity = null;
m_EventParkingLocationCode = null;
m_EventParkingLocationLatitude = null;
m_EventParkingLocationLongitude = null;
m_EventParkingLocationMapDestinationLatitude = null;
m_EventParkingLocationMapDestinationLongitude = null;
m_EventParkingLocationMapImage = null;
m_EventParkingLocationMapMaximumLatitude = null;
m_EventParkingLocationMapMaximumLongitude = null;
m_EventParkingLocationMapMinimumLatitude = null;
m_EventParkingLocationMapMinimumLongitude = null;
m_EventParkingLocationName = null;
m_EventParkingLocationPostalCode = null;
}

/**
 * Only scalar children are recognised; everything else, including nested containers, is skipped
 * through cleanupNode.
 */
public void unpack(XmlPullParser parser) throws XlException {
try {
reset();

int event = parser.next();
while ((event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
String name = parser.getName();
if (name.equals("EventParkingLocationAddress")) {
// Each branch assigns, so a repeated element keeps its last value.
m_EventParkingLocationAddress = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationCity")) {
m_EventParkingLocationCity = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationCode")) {
m_EventParkingLocationCode = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationLatitude")) {
m_EventParkingLocationLatitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationLongitude")) {
m_EventParkingLocationLongitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationMapDestinationLatitude")) {
m_EventParkingLocationMapDestinationLatitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationMapDestinationLongitude")) {
m_EventParkingLocationMapDestinationLongitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationMapImage")) {
m_EventParkingLocationMapImage = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationMapMaximumLatitude")) {
m_EventParkingLocationMapMaximumLatitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationMapMaximumLongitude")) {
m_EventParkingLocationMapMaximumLongitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationMapMinimumLatitude")) {
m_EventParkingLocationMapMinimumLatitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationMapMinimumLongitude")) {
m_EventParkingLocationMapMinimumLongitude = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationName")) {
m_EventParkingLocationName = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventParkingLocationPostalCode")) {
m_EventParkingLocationPostalCode = XlSerializationSupport.unpackAttribute(parser);
} else {
// Keeps unknown elements' subtrees from ending this loop early.
XlSerializationSupport.cleanupNode(parser);
}
}

event = parser.next();
}
} catch (Exception ex) {
throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
}
}
public boolean isNullEventParkingLocationAddress() {
return (m_EventParkingLocationAddress == null);
}
public String getEventParkingLocationAddress() throws XlException {
if (m_EventParkingLocationAddress == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationAddress");
}

return m_EventParkingLocationAddress;
}
public void setEventParkingLocationAddress(String value) {
m_EventParkingLocationAddress = value;
}
public void resetEventParkingLocationAddress() {
m_EventParkingLocationAddress = null;
}
public boolean isNullEventParkingLocationCity() {
return (m_EventParkingLocationCity == null);
}
public String getEventParkingLocationCity() throws XlException {
if (m_EventParkingLocationCity == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationCity");
}

return m_EventParkingLocationCity;
}
public void setEventParkingLocationCity(String value) {
m_EventParkingLocationCity = value;
}
public void resetEventParkingLocationCity() {
m_EventParkingLocationCity = null;
}
public boolean isNullEventParkingLocationCode() {
return (m_EventParkingLocationCode == null);
}
public String getEventParkingLocationCode() throws XlException {
if (m_EventParkingLocationCode == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationCode");
}

return m_EventParkingLocationCode;
}
public void setEventParkingLocationCode(String value) {
m_EventParkingLocationCode = value;
}
public void resetEventParkingLocationCode() {
m_EventParkingLocationCode = null;
}
public boolean isNullEventParkingLocationLatitude() {
return (m_EventParkingLocationLatitude == null);
}
public Double getEventParkingLocationLatitude() throws XlException {
if (m_EventParkingLocationLatitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationLatitude");
}

// Like every other coordinate getter, a non-numeric string throws NumberFormatException, not
// XlException.
return new Double(m_EventParkingLocationLatitude);
}
public void setEventParkingLocationLatitude(Double value) {
// Round trip: the stored text parses back through new Double to an equal value.
m_EventParkingLocationLatitude = value.toString();
}
public void resetEventParkingLocationLatitude() {
m_EventParkingLocationLatitude = null;
}
public boolean isNullEventParkingLocationLongitude() {
return (m_EventParkingLocationLongitude == null);
}
public Double getEventParkingLocationLongitude() throws XlException {
if (m_EventParkingLocationLongitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationLongitude");
}

return new Double(m_EventParkingLocationLongitude);
}
public void setEventParkingLocationLongitude(Double value) {
m_EventParkingLocationLongitude = value.toString();
}
public void resetEventParkingLocationLongitude() {
m_EventParkingLocationLongitude = null;
}
public boolean isNullEventParkingLocationMapDestinationLatitude() {
return (m_EventParkingLocationMapDestinationLatitude == null);
}
public Double getEventParkingLocationMapDestinationLatitude() throws XlException {
if (m_EventParkingLocationMapDestinationLatitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationMapDestinationLatitude");
}

return new Double(m_EventParkingLocationMapDestinationLatitude);
}
public void setEventParkingLocationMapDestinationLatitude(Double value) {
m_EventParkingLocationMapDestinationLatitude = value.toString();
}
public void resetEventParkingLocationMapDestinationLatitude() {
m_EventParkingLocationMapDestinationLatitude = null;
}
public boolean isNullEventParkingLocationMapDestinationLongitude() {
return (m_EventParkingLocationMapDestinationLongitude == null);
}
public Double getEventParkingLocationMapDestinationLongitude() throws XlException {
if (m_EventParkingLocationMapDestinationLongitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationMapDestinationLongitude");
}

return new Double(m_EventParkingLocationMapDestinationLongitude);
}
public void setEventParkingLocationMapDestinationLongitude(Double value) {
m_EventParkingLocationMapDestinationLongitude = value.toString();
}
public void resetEventParkingLocationMapDestinationLongitude() {
m_EventParkingLocationMapDestinationLongitude = null;
}
public boolean isNullEventParkingLocationMapImage() {
return (m_EventParkingLocationMapImage == null);
}
public String getEventParkingLocationMapImage() throws XlException {
if (m_EventParkingLocationMapImage == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationMapImage");
}

return m_EventParkingLocationMapImage;
}
public void setEventParkingLocationMapImage(String value) {
m_EventParkingLocationMapImage = value;
}
public void resetEventParkingLocationMapImage() {
m_EventParkingLocationMapImage = null;
}
public boolean isNullEventParkingLocationMapMaximumLatitude() {
return (m_EventParkingLocationMapMaximumLatitude == null);
}
public Double getEventParkingLocationMapMaximumLatitude() throws XlException {
if (m_EventParkingLocationMapMaximumLatitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationMapMaximumLatitude");
}

return new Double(m_EventParkingLocationMapMaximumLatitude);
}
public void setEventParkingLocationMapMaximumLatitude(Double value) {
m_EventParkingLocationMapMaximumLatitude = value.toString();
}
public void resetEventParkingLocationMapMaximumLatitude() {
m_EventParkingLocationMapMaximumLatitude = null;
}
public boolean isNullEventParkingLocationMapMaximumLongitude() {
return (m_EventParkingLocationMapMaximumLongitude == null);
}
public Double getEventParkingLocationMapMaximumLongitude() throws XlException {
if (m_EventParkingLocationMapMaximumLongitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationMapMaximumLongitude");
}

return new Double(m_EventParkingLocationMapMaximumLongitude);
}
public void setEventParkingLocationMapMaximumLongitude(Double value) {
m_EventParkingLocationMapMaximumLongitude = value.toString();
}
public void resetEventParkingLocationMapMaximumLongitude() {
m_EventParkingLocationMapMaximumLongitude = null;
}
public boolean isNullEventParkingLocationMapMinimumLatitude() {
return (m_EventParkingLocationMapMinimumLatitude == null);
}
public Double getEventParkingLocationMapMinimumLatitude() throws XlException {
if (m_EventParkingLocationMapMinimumLatitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationMapMinimumLatitude");
}

return new Double(m_EventParkingLocationMapMinimumLatitude);
}
public void setEventParkingLocationMapMinimumLatitude(Double value) {
m_EventParkingLocationMapMinimumLatitude = value.toString();
}
public void resetEventParkingLocationMapMinimumLatitude() {
m_EventParkingLocationMapMinimumLatitude = null;
}
public boolean isNullEventParkingLocationMapMinimumLongitude() {
return (m_EventParkingLocationMapMinimumLongitude == null);
}
public Double getEventParkingLocationMapMinimumLongitude() throws XlException {
if (m_EventParkingLocationMapMinimumLongitude == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationMapMinimumLongitude");
}

return new Double(m_EventParkingLocationMapMinimumLongitude);
}
public void setEventParkingLocationMapMinimumLongitude(Double value) {
m_EventParkingLocationMapMinimumLongitude = value.toString();
}
public void resetEventParkingLocationMapMinimumLongitude() {
m_EventParkingLocationMapMinimumLongitude = null;
}
public boolean isNullEventParkingLocationName() {
return (m_EventParkingLocationName == null);
}
public String getEventParkingLocationName() throws XlException {
if (m_EventParkingLocationName == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationName");
}

return m_EventParkingLocationName;
}
public void setEventParkingLocationName(String value) {
m_EventParkingLocationName = value;
}
public void resetEventParkingLocationName() {
m_EventParkingLocationName = null;
}
public boolean isNullEventParkingLocationPostalCode() {
return (m_EventParkingLocationPostalCode == null);
}
public String getEventParkingLocationPostalCode() throws XlException {
if (m_EventParkingLocationPostalCode == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventParkingLocationPostalCode");
}

return m_EventParkingLocationPostalCode;
}
public void setEventParkingLocationPostalCode(String value) {
m_EventParkingLocationPostalCode = value;
}
public void resetEventParkingLocationPostalCode() {
m_EventParkingLocationPostalCode = null;
}
}
/**
 * One program entry: a date, an arrival time and an ordered list of EventProgramItem read from an
 * Items container.
 */
public class EventProgram implements java.io.Serializable {
/**
 * Date-only text in "yyyy/MM/dd" form, unlike the date-time fields that include a time.
 */
private String m_EventProgramDate;
private String m_EventProgramRequiredArrivalTime;
/**
 * Filled by the Items container in document order; reset clears it in place.
 */
private ArrayList<EventProgramItem> m_Items = new ArrayList<EventProgramItem>();

public EventProgram() {
m_EventProgramDate = null;
m_EventProgramRequiredArrivalTime = null;
}

public void reset() {
m_EventProgramDate = null;
m_EventProgramRequiredArrivalTime = null;
m_Items.clear();
}

/**
 * Same dispatch pattern as Event.unpack, with Items as the only container.
 */
public void unpack(XmlPullParser parser) throws XlException {
try {
reset();

int event = parser.next();
while ((event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
String name = parser.getName();
if (name.equals("EventProgramDate")) {
m_EventProgramDate = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventProgramRequiredArrivalTime")) {
m_EventProgramRequiredArrivalTime = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("Items")) {
// Inline container loop; any child start tag becomes an EventProgramItem, whatever its name.
int event1 = parser.next();
while ((event1 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event1 != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event1 == org.xmlpull.v1.XmlPullParser.START_TAG) {
EventProgramItem tmp = new EventProgramItem();
tmp.unpack(parser);
m_Items.add(tmp);
}

event1 = parser.next();
}
} else {
XlSerializationSupport.cleanupNode(parser);
}
}

event = parser.next();
}
} catch (Exception ex) {
throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
}
}
public boolean isNullEventProgramDate() {
return (m_EventProgramDate == null);
}
/**
 * Parses date-only text, so the returned Date is midnight of that day in the default time zone.
 */
public Date getEventProgramDate() throws XlException {
if (m_EventProgramDate == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventProgramDate");
}

try {
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
return df.parse(m_EventProgramDate);
} catch (Exception ex) {
throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventProgramDate);
}
}
public void setEventProgramDate(Date value) {
// Formatting with the date-only pattern drops the time of day from value, so a later get returns
// midnight and not the original instant.
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
m_EventProgramDate = df.format(value);
}
public void resetEventProgramDate() {
m_EventProgramDate = null;
}
public boolean isNullEventProgramRequiredArrivalTime() {
return (m_EventProgramRequiredArrivalTime == null);
}
/**
 * Uses the full date-time pattern with milliseconds, the same as the Event active times.
 */
public Date getEventProgramRequiredArrivalTime() throws XlException {
if (m_EventProgramRequiredArrivalTime == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventProgramRequiredArrivalTime");
}

try {
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
return df.parse(m_EventProgramRequiredArrivalTime);
} catch (Exception ex) {
throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventProgramRequiredArrivalTime);
}
}
public void setEventProgramRequiredArrivalTime(Date value) {
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS");
m_EventProgramRequiredArrivalTime = df.format(value);
}
/**
 * Seconds precision from value plus ms padded to three digits; ms 45 gives a suffix ":045".
 */
public void setEventProgramRequiredArrivalTime(Date value, int ms) {
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");
m_EventProgramRequiredArrivalTime = df.format(value);
m_EventProgramRequiredArrivalTime += String.format(":%03d", ms);
}
public void resetEventProgramRequiredArrivalTime() {
m_EventProgramRequiredArrivalTime = null;
}
/**
 * Live list, cleared by reset and repopulated by unpack.
 */
public ArrayList<EventProgramItem> getItems() {
return m_Items;
}
}
/**
 * Program entry with begin and end times of day only, an image text, a name and its own Document
 * list, read through the same container pattern as Event.
 */
public class EventProgramItem implements java.io.Serializable {
/**
 * Separate from the Event's document list; the two are filled from different Documents containers.
 */
private ArrayList<Document> m_Documents = new ArrayList<Document>();
private String m_EventProgramItemBeginTime;
private String m_EventProgramItemEndTime;
private String m_EventProgramItemImage;
private String m_EventProgramItemName;

public EventProgramItem() {
m_EventProgramItemBeginTime = null;
m_EventProgramItemEndTime = null;
m_EventProgramItemImage = null;
m_EventProgramItemName = null;
}

public void reset() {
m_Documents.clear();
m_EventProgramItemBeginTime = null;
m_EventProgramItemEndTime = null;
m_EventProgramItemImage = null;
m_EventProgramItemName = null;
}

/**
 * Same contract as the other unpack methods: it starts on this item's start tag and ends on its
 * end tag.
 */
public void unpack(XmlPullParser parser) throws XlException {
try {
reset();

int event = parser.next();
while ((event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event == org.xmlpull.v1.XmlPullParser.START_TAG) {
String name = parser.getName();
if (name.equals("Documents")) {
// Same Documents container loop as in Event; unknown tag names inside it still become Document
// entries.
int event1 = parser.next();
while ((event1 != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) &&
(event1 != org.xmlpull.v1.XmlPullParser.END_TAG)) {
if (event1 == org.xmlpull.v1.XmlPullParser.START_TAG) {
Document tmp = new Document();
tmp.unpack(parser);
m_Documents.add(tmp);
}

event1 = parser.next();
}
} else if (name.equals("EventProgramItemBeginTime")) {
m_EventProgramItemBeginTime = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventProgramItemEndTime")) {
m_EventProgramItemEndTime = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventProgramItemImage")) {
m_EventProgramItemImage = XlSerializationSupport.unpackAttribute(parser);
} else if (name.equals("EventProgramItemName")) {
m_EventProgramItemName = XlSerializationSupport.unpackAttribute(parser);
} else {
XlSerializationSupport.cleanupNode(parser);
}
}

event = parser.next();
}
} catch (Exception ex) {
throw new XlException(ex, XlMessagingExceptions.UnpackingFailed);
}
}
public ArrayList<Document> getDocuments() {
return m_Documents;
}
public boolean isNullEventProgramItemBeginTime() {
return (m_EventProgramItemBeginTime == null);
}
/**
 * The "HH:mm:ss:SSS" pattern has no date part, so the returned Date falls on the epoch's calendar
 * day in the default time zone, and only its time of day matters.
 */
public Date getEventProgramItemBeginTime() throws XlException {
if (m_EventProgramItemBeginTime == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventProgramItemBeginTime");
}

try {
// Parsing on each call yields a new Date each time; the stored text stays the value of record.
SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss:SSS");
return df.parse(m_EventProgramItemBeginTime);
} catch (Exception ex) {
throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventProgramItemBeginTime);
}
}
public void setEventProgramItemBeginTime(Date value) {
// Keeps only the time of day, with milliseconds, from value; the calendar date is dropped, so a
// later get returns the epoch day.
SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss:SSS");
m_EventProgramItemBeginTime = df.format(value);
}
public void resetEventProgramItemBeginTime() {
m_EventProgramItemBeginTime = null;
}
public boolean isNullEventProgramItemEndTime() {
return (m_EventProgramItemEndTime == null);
}
/**
 * Same absence and parse-error handling as the begin time.
 */
public Date getEventProgramItemEndTime() throws XlException {
if (m_EventProgramItemEndTime == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventProgramItemEndTime");
}

try {
SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss:SSS");
return df.parse(m_EventProgramItemEndTime);
} catch (Exception ex) {
throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_EventProgramItemEndTime);
}
}
public void setEventProgramItemEndTime(Date value) {
SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss:SSS");
m_EventProgramItemEndTime = df.format(value);
}
public void resetEventProgramItemEndTime() {
m_EventProgramItemEndTime = null;
}
public boolean isNullEventProgramItemImage() {
return (m_EventProgramItemImage == null);
}
public String getEventProgramItemImage() throws XlException {
if (m_EventProgramItemImage == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventProgramItemImage");
}

return m_EventProgramItemImage;
}
public void setEventProgramItemImage(String value) {
m_EventProgramItemImage = value;
}
public void resetEventProgramItemImage() {
m_EventProgramItemImage = null;
}
public boolean isNullEventProgramItemName() {
return (m_EventProgramItemName == null);
}
public String getEventProgramItemName() throws XlException {
if (m_EventProgramItemName == null) {
throw new XlException(XlGenericExceptions.ElementIsNull, "EventProgramItemName");
}

return m_EventProgramItemName;
}
public void setEventProgramItemName(String value) {
m_EventProgramItemName = value;
}
public void resetEventProgramItemName() {
m_EventProgramItemName = null;
}
}
/**
 * Always the same Event instance; a later unpack on this reply resets and refills it under any
 * reference the caller already holds.
 */
public Event getEvent() {
return m_Event;
}
}
