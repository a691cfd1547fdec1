/*
 * Turns the XML reply of a query for points of interest near a position into objects: a list of
 * Poi entries, each with text fields and a list of PoiProperty code/value pairs. The outer unpack
 * walks the reply's child elements, hands each element under "Pois" to Poi.unpack, and Poi.unpack
 * in turn hands each element under "PoiProperties" to PoiProperty.unpack. All three levels share
 * one XmlPullParser that moves forward only, so each level must stop exactly on its own closing
 * tag. Every value is kept as a string. Typed getters convert on read and throw XlException when
 * the field is null.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;

import org.xmlpull.v1.XmlPullParser;

public class PoiControl_QueryPoisForPositionReply implements Serializable {

	/**
	 * One code/value pair attached to a Poi. It is a non-static inner class, so each instance
	 * keeps a reference to the reply that created it.
	 */
	public class PoiProperty implements Serializable {

		private String m_PoiPropertyCode = null;
		
		public void reset() {

			m_PoiPropertyCode = null;
			m_PoiPropertyValue = null;
		}
		// unserialize
		
		public void unpack(XmlPullParser parser) throws XlException {

			try {

				// Clearing first means that unpacking into an object that was used before keeps
				// nothing from the previous message.
				reset();

				// process child-nodes
				int eventType = parser.next();
				// The first END_TAG met at this depth is taken as the close of the enclosing
				// element. Each branch below must therefore read its own child up to and including
				// that child's end tag, or this loop would stop early.
				while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG) {
					if (eventType == XmlPullParser.START_TAG) {
						String name = parser.getName();

						if (name.equals(("PoiPropertyCode"))) {
							m_PoiPropertyCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiPropertyValue"))) {
							m_PoiPropertyValue = XlSerializationSupport.unpackAttribute(parser);
						}
						else {
							// Elements that are not recognised are passed to cleanupNode, so the
							// loop can continue with the next sibling.
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					eventType = parser.next();
				}

			}
			catch (Exception e) {
				// Any failure, including a parser error or an exception from a nested unpack, is
				// rethrown as an XlException with UnpackingFailed.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public boolean isNullPoiPropertyCode() {

			return (m_PoiPropertyCode == null);
		}
		/**
		 * Throws ElementIsNull when the element was missing from the XML or was reset. Callers
		 * that accept a missing value should test isNullPoiPropertyCode first.
		 */
		public String getPoiPropertyCode() throws XlException {

			if (this.m_PoiPropertyCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiPropertyCode");
			}
			return m_PoiPropertyCode;
		}
		public void setPoiPropertyCode(String value) {

			m_PoiPropertyCode = value;
		}

		public void resetPoiPropertyCode() {

			m_PoiPropertyCode = null;
		}
		private String m_PoiPropertyValue = null;
		
		public boolean isNullPoiPropertyValue() {

			return (m_PoiPropertyValue == null);
		}
		public String getPoiPropertyValue() throws XlException {

			if (this.m_PoiPropertyValue == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiPropertyValue");
			}
			return m_PoiPropertyValue;
		}
		public void setPoiPropertyValue(String value) {

			m_PoiPropertyValue = value;
		}

		public void resetPoiPropertyValue() {

			m_PoiPropertyValue = null;
		}
	}

	/**
	 * One point of interest from the reply. Distance, latitude and longitude are stored as text
	 * like the other fields and are converted to Double only in their getters and setters.
	 */
	public class Poi implements Serializable {

		private String m_PoiDistance = null;
		
		public void reset() {

			m_PoiDistance = null;
			m_PoiId = null;
			m_PoiLocationAddressCity = null;
			m_PoiLocationAddressHouseNumber = null;
			m_PoiLocationAddressPostalCode = null;
			m_PoiLocationAddressStreet = null;
			m_PoiLocationLatitude = null;
			m_PoiLocationLongitude = null;
			m_PoiName = null;
			// The list is cleared, not replaced, so a reference obtained earlier from
			// getPoiProperties stays valid but becomes empty.
			m_PoiProperties.clear();
			m_PoiTypeCode = null;
		}
		// unserialize
		
		public void unpack(XmlPullParser parser) throws XlException {

			try {

				reset();

				// process child-nodes
				int eventType = parser.next();
				while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG) {
					if (eventType == XmlPullParser.START_TAG) {
						String name = parser.getName();

						if (name.equals(("PoiDistance"))) {
							m_PoiDistance = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiId"))) {
							m_PoiId = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiLocationAddressCity"))) {
							m_PoiLocationAddressCity = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiLocationAddressHouseNumber"))) {
							m_PoiLocationAddressHouseNumber = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiLocationAddressPostalCode"))) {
							m_PoiLocationAddressPostalCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiLocationAddressStreet"))) {
							m_PoiLocationAddressStreet = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiLocationLatitude"))) {
							m_PoiLocationLatitude = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiLocationLongitude"))) {
							m_PoiLocationLongitude = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiName"))) {
							m_PoiName = XlSerializationSupport.unpackAttribute(parser);
						}
						else if (name.equals(("PoiProperties"))) {
							// Every child element inside PoiProperties becomes a PoiProperty,
							// whatever its tag name. Each PoiProperty.unpack reads up to its own
							// end tag, so the next END_TAG seen here closes PoiProperties itself.
							int childEventType = parser.next();
							while (childEventType != XmlPullParser.END_DOCUMENT && childEventType != XmlPullParser.END_TAG) {
								if (childEventType == XmlPullParser.START_TAG) {
									PoiProperty element = new PoiProperty();
									element.unpack(parser);
									m_PoiProperties.add(element);
								}
								childEventType = parser.next();
							}
						}
						else if (name.equals(("PoiTypeCode"))) {
							m_PoiTypeCode = XlSerializationSupport.unpackAttribute(parser);
						}
						else {
							XlSerializationSupport.cleanupNode(parser);
						}
					}
					eventType = parser.next();
				}

			}
			catch (Exception e) {
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}
		
		public boolean isNullPoiDistance() {

			return (m_PoiDistance == null);
		}
		/**
		 * Parses the stored text with new Double(String). For example, "12.5" gives 12.5. Text
		 * that is not a number throws NumberFormatException instead of XlException.
		 */
		public Double getPoiDistance() throws XlException {

			if (this.m_PoiDistance == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiDistance");
			}
			return new Double(m_PoiDistance);
		}
		/**
		 * Stores value.toString(), so 12.5 becomes "12.5". Passing null throws
		 * NullPointerException; use resetPoiDistance to clear the field.
		 */
		public void setPoiDistance(Double value) {

			m_PoiDistance = value.toString();
		}

		public void resetPoiDistance() {

			m_PoiDistance = null;
		}
		private String m_PoiId = null;
		
		public boolean isNullPoiId() {

			return (m_PoiId == null);
		}
		public String getPoiId() throws XlException {

			if (this.m_PoiId == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiId");
			}
			return m_PoiId;
		}
		public void setPoiId(String value) {

			m_PoiId = value;
		}

		public void resetPoiId() {

			m_PoiId = null;
		}
		private String m_PoiLocationAddressCity = null;
		
		public boolean isNullPoiLocationAddressCity() {

			return (m_PoiLocationAddressCity == null);
		}
		public String getPoiLocationAddressCity() throws XlException {

			if (this.m_PoiLocationAddressCity == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiLocationAddressCity");
			}
			return m_PoiLocationAddressCity;
		}
		public void setPoiLocationAddressCity(String value) {

			m_PoiLocationAddressCity = value;
		}

		public void resetPoiLocationAddressCity() {

			m_PoiLocationAddressCity = null;
		}
		private String m_PoiLocationAddressHouseNumber = null;
		
		public boolean isNullPoiLocationAddressHouseNumber() {

			return (m_PoiLocationAddressHouseNumber == null);
		}
		public String getPoiLocationAddressHouseNumber() throws XlException {

			if (this.m_PoiLocationAddressHouseNumber == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiLocationAddressHouseNumber");
			}
			return m_PoiLocationAddressHouseNumber;
		}
		public void setPoiLocationAddressHouseNumber(String value) {

			m_PoiLocationAddressHouseNumber = value;
		}

		public void resetPoiLocationAddressHouseNumber() {

			m_PoiLocationAddressHouseNumber = null;
		}
		private String m_PoiLocationAddressPostalCode = null;
		
		public boolean isNullPoiLocationAddressPostalCode() {

			return (m_PoiLocationAddressPostalCode == null);
		}
		public String getPoiLocationAddressPostalCode() throws XlException {

			if (this.m_PoiLocationAddressPostalCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiLocationAddressPostalCode");
			}
			return m_PoiLocationAddressPostalCode;
		}
		public void setPoiLocationAddressPostalCode(String value) {

			m_PoiLocationAddressPostalCode = value;
		}

		public void resetPoiLocationAddressPostalCode() {

			m_PoiLocationAddressPostalCode = null;
		}
		private String m_PoiLocationAddressStreet = null;
		
		public boolean isNullPoiLocationAddressStreet() {

			return (m_PoiLocationAddressStreet == null);
		}
		public String getPoiLocationAddressStreet() throws XlException {

			if (this.m_PoiLocationAddressStreet == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiLocationAddressStreet");
			}
			return m_PoiLocationAddressStreet;
		}
		public void setPoiLocationAddressStreet(String value) {

			m_PoiLocationAddressStreet = value;
		}

		public void resetPoiLocationAddressStreet() {

			m_PoiLocationAddressStreet = null;
		}
		private String m_PoiLocationLatitude = null;
		
		public boolean isNullPoiLocationLatitude() {

			return (m_PoiLocationLatitude == null);
		}
		/**
		 * Uses the same text storage as the distance, so a latitude set through the setter comes
		 * back through Double parsing.
		 */
		public Double getPoiLocationLatitude() throws XlException {

			if (this.m_PoiLocationLatitude == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiLocationLatitude");
			}
			return new Double(m_PoiLocationLatitude);
		}
		public void setPoiLocationLatitude(Double value) {

			m_PoiLocationLatitude = value.toString();
		}

		public void resetPoiLocationLatitude() {

			m_PoiLocationLatitude = null;
		}
		private String m_PoiLocationLongitude = null;
		
		public boolean isNullPoiLocationLongitude() {

			return (m_PoiLocationLongitude == null);
		}
		public Double getPoiLocationLongitude() throws XlException {

			if (this.m_PoiLocationLongitude == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiLocationLongitude");
			}
			return new Double(m_PoiLocationLongitude);
		}
		public void setPoiLocationLongitude(Double value) {

			m_PoiLocationLongitude = value.toString();
		}

		public void resetPoiLocationLongitude() {

			m_PoiLocationLongitude = null;
		}
		private String m_PoiName = null;
		
		public boolean isNullPoiName() {

			return (m_PoiName == null);
		}
		public String getPoiName() throws XlException {

			if (this.m_PoiName == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiName");
			}
			return m_PoiName;
		}
		public void setPoiName(String value) {

			m_PoiName = value;
		}

		public void resetPoiName() {

			m_PoiName = null;
		}
		/**
		 * Filled only by unpack. It is final in practice, since only clear() and add() touch it.
		 */
		private ArrayList<PoiProperty> m_PoiProperties = new ArrayList<PoiProperty>();
		
		/**
		 * Returns the list itself, not a copy. Changes made by the caller show in this Poi and are
		 * lost on the next reset or unpack.
		 */
		public ArrayList<PoiProperty> getPoiProperties() {

			return m_PoiProperties;
		}
		
		private String m_PoiTypeCode = null;
		
		public boolean isNullPoiTypeCode() {

			return (m_PoiTypeCode == null);
		}
		public String getPoiTypeCode() throws XlException {

			if (this.m_PoiTypeCode == null) {
				throw new XlException(XlGenericExceptions.ElementIsNull, "PoiTypeCode");
			}
			return m_PoiTypeCode;
		}
		public void setPoiTypeCode(String value) {

			m_PoiTypeCode = value;
		}

		public void resetPoiTypeCode() {

			m_PoiTypeCode = null;
		}
	}

	
	/**
	 * Unpacks at once. The parser must be on the reply's enclosing start tag, because unpack
	 * begins by moving to the next event and reads children until that element's end tag.
	 */
	public PoiControl_QueryPoisForPositionReply(XmlPullParser parser) throws XlException {
		unpack(parser);
	}

	public void reset() {

		m_Pois.clear();
	}
	// unserialize
	
	public void unpack(XmlPullParser parser) throws XlException {

		try {

			reset();

			// process child-nodes
			int eventType = parser.next();
			while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.END_TAG) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();

					// Each child element of Pois becomes a Poi, whatever its tag name. The inner
					// loop ends on the end tag of Pois, and the outer loop then moves on.
					if (name.equals(("Pois"))) {
						int childEventType = parser.next();
						while (childEventType != XmlPullParser.END_DOCUMENT && childEventType != XmlPullParser.END_TAG) {
							if (childEventType == XmlPullParser.START_TAG) {
								// new Poi() is bound to this reply instance because Poi is an
								// inner class.
								Poi element = new Poi();
								element.unpack(parser);
								m_Pois.add(element);
							}
							childEventType = parser.next();
						}
					}
					else {
						XlSerializationSupport.cleanupNode(parser);
					}
				}
				eventType = parser.next();
			}

		}
		catch (Exception e) {
			// A failure in any nested Poi or PoiProperty is wrapped once more here.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}
	
	private ArrayList<Poi> m_Pois = new ArrayList<Poi>();
	
	/**
	 * Returns the live list. It is emptied and refilled whenever unpack runs again.
	 */
	public ArrayList<Poi> getPois() {

		return m_Pois;
	}
	
}
