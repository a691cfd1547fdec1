/*
 * Holds a parsed reply listing notification updates. The constructor reads an XML pull stream into
 * a queue begin time and a list of NotificationUpdate entries. Every value is kept as raw text,
 * and typed getters convert it on demand: dates use the pattern yyyy/MM/dd HH:mm:ss:SSS,
 * coordinates become Double, and codes go through the enum fromString methods. A getter throws
 * XlException when its field is null. Both unpack methods call reset first, so reusing an instance
 * discards its earlier content.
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

// NotificationControl_ObtainNotificationUpdatesReply
public class NotificationControl_ObtainNotificationUpdatesReply implements Serializable
{
	/**
	 * Raw date text as received or as set. Null means the element was absent, and the getter then
	 * throws ElementIsNull.
	 */
	private String m_NotificationQueueBeginTime = null;

	/**
	 * Non-static inner class, so each entry is bound to an outer reply instance; unpack creates
	 * entries through its implicit outer reference.
	 */
	public class NotificationUpdate implements Serializable
	{
		/**
		 * Each field holds raw element text, or null when the element was absent or reset.
		 */
		private String m_NotificationCreateTime = null;
		private String m_NotificationId = null;
		private String m_NotificationLatitude = null;
		private String m_NotificationLongitude = null;
		private String m_NotificationName = null;
		private String m_NotificationText = null;
		private String m_NotificationType = null;
		private String m_NotificationUpdateTime = null;
		private String m_NotificationUpdateTimestamp = null;
		private String m_NotificationUpdateType = null;

		public NotificationUpdate()
		{
		}

		/**
		 * Runs at the start of unpack so that no value from an earlier parse survives into this
		 * entry.
		 */
		public void reset()
		{
			m_NotificationCreateTime = null;
			m_NotificationId = null;
			m_NotificationLatitude = null;
			m_NotificationLongitude = null;
			m_NotificationName = null;
			m_NotificationText = null;
			m_NotificationType = null;
			m_NotificationUpdateTime = null;
			m_NotificationUpdateTimestamp = null;
			m_NotificationUpdateType = null;
		}

		public void unpack(XmlPullParser xpp) throws XlException
		{
			try
			{
				reset();

				// Reads the events after the entry's start tag and stops at the first END_TAG its
				// loop receives; reaching END_DOCUMENT also ends the loop without error.
				for (int eventType = xpp.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next())
				{
					if (eventType == XmlPullParser.START_TAG)
					{
						String name = xpp.getName();
						// If the same child element appears twice, the later value overwrites the
						// earlier one. Unknown names are passed to cleanupNode so the parse can
						// continue.
						if (name.equals("NotificationCreateTime"))
							m_NotificationCreateTime = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationId"))
							m_NotificationId = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationLatitude"))
							m_NotificationLatitude = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationLongitude"))
							m_NotificationLongitude = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationName"))
							m_NotificationName = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationText"))
							m_NotificationText = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationType"))
							m_NotificationType = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationUpdateTime"))
							m_NotificationUpdateTime = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationUpdateTimestamp"))
							m_NotificationUpdateTimestamp = XlSerializationSupport.unpackAttribute(xpp);
						else if (name.equals("NotificationUpdateType"))
							m_NotificationUpdateType = XlSerializationSupport.unpackAttribute(xpp);
						else
							XlSerializationSupport.cleanupNode(xpp);
					}
					else if (eventType == XmlPullParser.END_TAG)
						return;
				}
			}
			catch (Exception e)
			{
				// Any failure, including a parser error, is rethrown as UnpackingFailed. Fields
				// read before the failure keep their values.
				throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
			}
		}

		public boolean isNullNotificationCreateTime() {
			return (m_NotificationCreateTime == null);
		}

		public Date getNotificationCreateTime() throws XlException {
			if (m_NotificationCreateTime == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationCreateTime");
			try
			{
				// Parses with the same pattern the setters write. Text that cannot be parsed is
				// reported as InvalidDateTimeValue together with the raw text.
				return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_NotificationCreateTime);
			}
			catch (Exception e)
			{
				 throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_NotificationCreateTime);
			}
		}

		public void setNotificationCreateTime(Date newValue)  {
			// A new SimpleDateFormat is built on each call and uses the default locale and time
			// zone; the Date's own milliseconds are kept.
			m_NotificationCreateTime = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS")).format(newValue);
		}

		public void setNotificationCreateTime(Date newValue, int milliSecond)  {
			// Formats only down to seconds and appends the given milliseconds padded to three
			// digits, so 7 becomes ":007" and the Date's own milliseconds are dropped. A value
			// above 999, such as 1234, gives four digits.
			m_NotificationCreateTime = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss")).format(newValue) + String.format(":%03d",milliSecond);
		}

		public void resetNotificationCreateTime() {
			m_NotificationCreateTime = null;
		}

		public boolean isNullNotificationId() {
			return (m_NotificationId == null);
		}

		public String getNotificationId() throws XlException {
			if (m_NotificationId == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationId");

			return m_NotificationId;
		}

		public void setNotificationId(String newValue)  {
			m_NotificationId = newValue;
		}

		public void resetNotificationId() {
			m_NotificationId = null;
		}

		public boolean isNullNotificationLatitude() {
			return (m_NotificationLatitude == null);
		}

		public Double getNotificationLatitude() throws XlException {
			if (m_NotificationLatitude == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationLatitude");

			// Parses the stored text on each call. Text that is not numeric throws
			// NumberFormatException, which is not wrapped in XlException.
			return new Double(m_NotificationLatitude);
		}

		public void setNotificationLatitude(Double newValue)  {
			// Stores the Double.toString form, so 52.1 is stored as "52.1". A null argument throws
			// NullPointerException.
			m_NotificationLatitude = newValue.toString();
		}

		public void resetNotificationLatitude() {
			m_NotificationLatitude = null;
		}

		public boolean isNullNotificationLongitude() {
			return (m_NotificationLongitude == null);
		}

		public Double getNotificationLongitude() throws XlException {
			if (m_NotificationLongitude == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationLongitude");

			return new Double(m_NotificationLongitude);
		}

		public void setNotificationLongitude(Double newValue)  {
			m_NotificationLongitude = newValue.toString();
		}

		public void resetNotificationLongitude() {
			m_NotificationLongitude = null;
		}

		public boolean isNullNotificationName() {
			return (m_NotificationName == null);
		}

		public String getNotificationName() throws XlException {
			if (m_NotificationName == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationName");

			return m_NotificationName;
		}

		public void setNotificationName(String newValue)  {
			m_NotificationName = newValue;
		}

		public void resetNotificationName() {
			m_NotificationName = null;
		}

		public boolean isNullNotificationText() {
			return (m_NotificationText == null);
		}

		public String getNotificationText() throws XlException {
			if (m_NotificationText == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationText");

			return m_NotificationText;
		}

		public void setNotificationText(String newValue)  {
			m_NotificationText = newValue;
		}

		public void resetNotificationText() {
			m_NotificationText = null;
		}

		public boolean isNullNotificationType() {
			return (m_NotificationType == null);
		}

		public NotificationType getNotificationType() throws XlException {
			if (m_NotificationType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationType");

			// An unknown code text returns null instead of throwing.
			return NotificationType.fromString(m_NotificationType);
		}

		public void setNotificationType(NotificationType newValue)  {
			// Stores the decimal code, so TRAFFICJAM is written as "100".
			m_NotificationType = newValue.getValue().toString();
		}

		public void resetNotificationType() {
			m_NotificationType = null;
		}

		public boolean isNullNotificationUpdateTime() {
			return (m_NotificationUpdateTime == null);
		}

		public Date getNotificationUpdateTime() throws XlException {
			if (m_NotificationUpdateTime == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationUpdateTime");
			try
			{
				return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_NotificationUpdateTime);
			}
			catch (Exception e)
			{
				 throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_NotificationUpdateTime);
			}
		}

		public void setNotificationUpdateTime(Date newValue)  {
			m_NotificationUpdateTime = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS")).format(newValue);
		}

		public void setNotificationUpdateTime(Date newValue, int milliSecond)  {
			// As with the create time, the Date is cut to whole seconds and the milliseconds
			// argument is appended as ":%03d".
			m_NotificationUpdateTime = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss")).format(newValue) + String.format(":%03d",milliSecond);
		}

		public void resetNotificationUpdateTime() {
			m_NotificationUpdateTime = null;
		}

		public boolean isNullNotificationUpdateTimestamp() {
			return (m_NotificationUpdateTimestamp == null);
		}

		public Date getNotificationUpdateTimestamp() throws XlException {
			if (m_NotificationUpdateTimestamp == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationUpdateTimestamp");
			try
			{
				return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_NotificationUpdateTimestamp);
			}
			catch (Exception e)
			{
				 throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_NotificationUpdateTimestamp);
			}
		}

		public void setNotificationUpdateTimestamp(Date newValue)  {
			m_NotificationUpdateTimestamp = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS")).format(newValue);
		}

		public void setNotificationUpdateTimestamp(Date newValue, int milliSecond)  {
			m_NotificationUpdateTimestamp = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss")).format(newValue) + String.format(":%03d",milliSecond);
		}

		public void resetNotificationUpdateTimestamp() {
			m_NotificationUpdateTimestamp = null;
		}

		public boolean isNullNotificationUpdateType() {
			return (m_NotificationUpdateType == null);
		}

		public NotificationUpdateType getNotificationUpdateType() throws XlException {
			if (m_NotificationUpdateType == null)
				throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationUpdateType");

			// An unknown code returns null; known codes map as "0" to ADDED, "1" to UPDATED and
			// "2" to REMOVED.
			return NotificationUpdateType.fromString(m_NotificationUpdateType);
		}

		public void setNotificationUpdateType(NotificationUpdateType newValue)  {
			// Stores the decimal code, so REMOVED is written as "2".
			m_NotificationUpdateType = newValue.getValue().toString();
		}

		public void resetNotificationUpdateType() {
			m_NotificationUpdateType = null;
		}

	};

	/**
	 * Filled in document order by unpack and cleared by reset.
	 */
	private ArrayList<NotificationUpdate> m_NotificationUpdates = new ArrayList<NotificationUpdate>();

	// constructor
	public NotificationControl_ObtainNotificationUpdatesReply(XmlPullParser xpp) throws XlException
	{
		// Parses at once, so a malformed stream makes the constructor itself throw
		// UnpackingFailed.
		unpack(xpp);
	}

	public void reset()
	{
		m_NotificationQueueBeginTime = null;
		m_NotificationUpdates.clear();
	}

	public void unpack(XmlPullParser xpp) throws XlException
	{
		try
		{
			// Clears the list before parsing so that repeated unpack calls do not append to older
			// entries.
			reset();

			for (int eventType = xpp.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next())
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					String name = xpp.getName();
					if (name.equals("NotificationQueueBeginTime"))
						m_NotificationQueueBeginTime = XlSerializationSupport.unpackAttribute(xpp);
					else if (name.equals("NotificationUpdates"))
					{
						// Each start tag inside NotificationUpdates is taken as one entry,
						// whatever its name. The entry's unpack consumes that entry's END_TAG, so
						// the next END_TAG seen here closes NotificationUpdates and breaks back to
						// the outer loop. An empty element leaves the list empty.
						for (int eventType2 = xpp.next(); eventType2 != XmlPullParser.END_DOCUMENT; eventType2 = xpp.next())
						{
							if (eventType2 == XmlPullParser.START_TAG)
							{
								// A fresh object is needed per entry because the list keeps
								// references; reusing one instance would make every element the
								// same object.
								NotificationUpdate ar = new NotificationUpdate();
								ar.unpack(xpp);
								m_NotificationUpdates.add(ar);
							}
							else if (eventType2 == XmlPullParser.END_TAG)
								break;
						}
					}
					else
						XlSerializationSupport.cleanupNode(xpp);
				}
				else if (eventType == XmlPullParser.END_TAG)
					return;
			}
		}
		catch (Exception e)
		{
			// Parser errors and errors rethrown by entries are both wrapped as UnpackingFailed.
			throw new XlException(e, XlMessagingExceptions.UnpackingFailed);
		}
	}

	public boolean isNullNotificationQueueBeginTime() {
		return (m_NotificationQueueBeginTime == null);
	}

	public Date getNotificationQueueBeginTime() throws XlException {
		if (m_NotificationQueueBeginTime == null)
			throw new XlException(XlGenericExceptions.ElementIsNull, "NotificationQueueBeginTime");
		try
		{
			// Uses the pattern yyyy/MM/dd HH:mm:ss:SSS, where the last field is milliseconds after
			// a colon.
			return new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS").parse(m_NotificationQueueBeginTime);
		}
		catch (Exception e)
		{
			 throw new XlException(XlGenericExceptions.InvalidDateTimeValue, m_NotificationQueueBeginTime);
		}
	}

	public void setNotificationQueueBeginTime(Date newValue)  {
		m_NotificationQueueBeginTime = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss:SSS")).format(newValue);
	}

	public void setNotificationQueueBeginTime(Date newValue, int milliSecond)  {
		// The milliseconds argument replaces the Date's own and is zero-padded, so 45 gives
		// ":045".
		m_NotificationQueueBeginTime = (new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss")).format(newValue) + String.format(":%03d",milliSecond);
	}

	public void resetNotificationQueueBeginTime() {
		m_NotificationQueueBeginTime = null;
	}

	/**
	 * Returns the internal list itself, so changes made by the caller show up in this reply and a
	 * later unpack clears the caller's view.
	 */
	public ArrayList<NotificationUpdate> getNotificationUpdates() {
		return m_NotificationUpdates;
	}

};
