/*
 * Builds and sends an ObtainLocationMessagesForArea call. The caller sets application and device
 * codes and fills the bounding box in place through the Area that getArea returns. send() has the
 * connection post this object to the LocationMessageControl service and parses the returned XML at
 * once into a LocationMessageControl_ObtainLocationMessagesForAreaReply. Box bounds are turned
 * into text when set and are written as child elements of an Area element inside the request
 * element.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Request for the ObtainLocationMessagesForArea operation. The area is a bounding box
 * filled through getArea(), which is never null.
 */
public class LocationMessageControl_ObtainLocationMessagesForAreaRequest implements IXlMessageRequest, Serializable
{
	private String m_ApplicationCode = null;
	/**
	 * Created with the request and never replaced, so the box can be filled through getArea at any
	 * time before send.
	 */
	private Area m_Area = new Area();
	private String m_DeviceCode = null;
	/**
	 * Transient, so a deserialised request has a null connection and send() throws
	 * NoConnectionAvailable.
	 */
	private transient XlConnection m_Connection;
	
	public LocationMessageControl_ObtainLocationMessagesForAreaRequest(XlConnection iConnection)
	{
		m_Connection = iConnection;
	}
	
	public LocationMessageControl_ObtainLocationMessagesForAreaReply send() throws XlException
	{
		if (m_Connection == null)
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		XlRequest request = m_Connection.createRequest();
		XmlPullParser parser = request.postServiceRequest(this, "/ErpFx/LocationMessageControlMgr/ErpFx.Location.Generic.LocationMessageControl", "ObtainLocationMessagesForArea");
		return new LocationMessageControl_ObtainLocationMessagesForAreaReply(parser);
	}
	
	public void pack(XmlSerializer aSerializer) throws XlException
	{
		try
		{
			aSerializer.startTag("", "ObtainLocationMessagesForArea");
			XlSerializationSupport.packAttribute(aSerializer, "ApplicationCode", m_ApplicationCode);
			// The box is written between the two codes, under the element name Area.
			m_Area.pack(aSerializer, "Area");
			XlSerializationSupport.packAttribute(aSerializer, "DeviceCode", m_DeviceCode);
			aSerializer.endTag("", "ObtainLocationMessagesForArea");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	public void setApplicationCode(String aApplicationCode)
	{
		m_ApplicationCode = aApplicationCode;
	}

	public Area getArea()
	{
		return m_Area;
	}

	public void setDeviceCode(String aDeviceCode)
	{
		m_DeviceCode = aDeviceCode;
	}

	/**
	 * Non-static inner class, so it can only be created through a request instance and is
	 * serialised together with it. Bounds that are never set stay null.
	 */
	public class Area implements Serializable
	{
		private String m_MaximumLatitude = null;
		private String m_MaximumLongitude = null;
		private String m_MinimumLatitude = null;
		private String m_MinimumLongitude = null;

		public void pack(XmlSerializer aSerializer, String aElementName) throws XlException
		{
			try
			{
				// The element name comes from the caller, so the enclosing request decides what
				// the box element is called.
				aSerializer.startTag("", aElementName);
				XlSerializationSupport.packAttribute(aSerializer, "MaximumLatitude", m_MaximumLatitude);
				XlSerializationSupport.packAttribute(aSerializer, "MaximumLongitude", m_MaximumLongitude);
				XlSerializationSupport.packAttribute(aSerializer, "MinimumLatitude", m_MinimumLatitude);
				XlSerializationSupport.packAttribute(aSerializer, "MinimumLongitude", m_MinimumLongitude);
				aSerializer.endTag("", aElementName);
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		}

		public void setMaximumLatitude(Double aMaximumLatitude)
		{
			// Stored through Double.toString, so 52.5 becomes "52.5" and 0.00001 becomes "1.0E-5".
			// A null argument throws NullPointerException, so a bound cannot be set back to unset.
			// Minimum and maximum are never compared.
			m_MaximumLatitude = aMaximumLatitude.toString();
		}

		public void setMaximumLongitude(Double aMaximumLongitude)
		{
			m_MaximumLongitude = aMaximumLongitude.toString();
		}

		public void setMinimumLatitude(Double aMinimumLatitude)
		{
			m_MinimumLatitude = aMinimumLatitude.toString();
		}

		public void setMinimumLongitude(Double aMinimumLongitude)
		{
			m_MinimumLongitude = aMinimumLongitude.toString();
		}

	}

}
