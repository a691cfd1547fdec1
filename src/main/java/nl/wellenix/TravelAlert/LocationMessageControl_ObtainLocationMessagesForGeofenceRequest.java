/*
 * Builds and sends an ObtainLocationMessagesForGeofence service call. Callers set an application
 * code and a device code, and add Geofence entries to the list returned by getGeofences, then call
 * send. send asks the connection for an XlRequest and passes this object to postServiceRequest,
 * which uses pack to write the request element. The parser that comes back is handed to the reply
 * class's constructor. The connection is the only state pack does not write, and it is transient,
 * so a deserialized request has none until send(XlConnection) supplies one.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class LocationMessageControl_ObtainLocationMessagesForGeofenceRequest implements IXlMessageRequest, Serializable 
{
	/**
	 * Null means unset, and getApplicationCode throws rather than returning null, so callers test
	 * isNullApplicationCode first.
	 */
	private String m_ApplicationCode = null;
	private String m_DeviceCode = null;
	/**
	 * reset clears this list in place instead of replacing it, so a list reference taken from
	 * getGeofences stays the one that pack reads.
	 */
	private ArrayList<Geofence> m_Geofences = new ArrayList<Geofence>();
	
	/**
	 * Marked transient, so Java serialization skips it and it comes back null; send() then fails
	 * with NoConnectionAvailable until a connection is set again.
	 */
	private transient XlConnection m_Connection;
	
	public LocationMessageControl_ObtainLocationMessagesForGeofenceRequest(XlConnection iConnection)
	{
		m_Connection = iConnection;
	}
	
	public LocationMessageControl_ObtainLocationMessagesForGeofenceReply send() throws XlException
	{
		// Fails with a messaging error before any request object is created when no connection has
		// been given.
		if (m_Connection == null)
		{
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}

		XlRequest request = m_Connection.createRequest();
		// Passing this lets the request pack the element; the path and the operation name pick the
		// remote service method.
		XmlPullParser parser = request.postServiceRequest(this, "/ErpFx/LocationMessageControlMgr/ErpFx.Location.Generic.LocationMessageControl", "ObtainLocationMessagesForGeofence");
		return new LocationMessageControl_ObtainLocationMessagesForGeofenceReply(parser);
	}
	
	public LocationMessageControl_ObtainLocationMessagesForGeofenceReply send(XlConnection iConnection) throws XlException
	{
		// Stores the connection, so later calls to send() without an argument reuse it.
		m_Connection = iConnection;
		return send();
	}
	
	public void reset()
	{
		m_ApplicationCode = null;
		m_DeviceCode = null;
		m_Geofences.clear();
	}
	
	/**
	 * Writes one ObtainLocationMessagesForGeofence element: the two codes first, then the
	 * geofences. Any exception from the serializer or the helpers is rewrapped as PackingFailed.
	 */
	public void pack(XmlSerializer aSerializer) throws XlException
	{
		try
		{
			aSerializer.startTag("", "ObtainLocationMessagesForGeofence");
			XlSerializationSupport.packAttribute(aSerializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(aSerializer, "DeviceCode", m_DeviceCode);
			// An empty list writes no Geofences wrapper at all, rather than an empty one.
			if (m_Geofences.size() > 0)
			{
				aSerializer.startTag("", "Geofences");
				for (Geofence aInternalElement:m_Geofences)
				{
					// Each entry is also written under the name Geofences, so the wrapper holds
					// repeated Geofences children.
					aInternalElement.pack(aSerializer, "Geofences");
				}
				aSerializer.endTag("", "Geofences");
			}
			aSerializer.endTag("", "ObtainLocationMessagesForGeofence");
		}
		catch (Exception e)
		{
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}
	
	public boolean isNullApplicationCode()
	{
		return (m_ApplicationCode == null);
	}

	public String getApplicationCode() throws XlException
	{
		if (m_ApplicationCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		}
		return m_ApplicationCode;
	}

	public void setApplicationCode(String aApplicationCode)
	{
		m_ApplicationCode = aApplicationCode;
	}

	public void resetApplicationCode()
	{
		m_ApplicationCode = null;
	}

	public boolean isNullDeviceCode()
	{
		return (m_DeviceCode == null);
	}

	public String getDeviceCode() throws XlException
	{
		if (m_DeviceCode == null)
		{
			throw new XlException(XlGenericExceptions.ElementIsNull, "DeviceCode");
		}
		return m_DeviceCode;
	}

	public void setDeviceCode(String aDeviceCode)
	{
		m_DeviceCode = aDeviceCode;
	}

	public void resetDeviceCode()
	{
		m_DeviceCode = null;
	}

	/**
	 * Returns the field itself, so adding or removing entries here changes what pack sends.
	 */
	public ArrayList<Geofence> getGeofences()
	{
		return m_Geofences;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing request, created as
	 * request.new Geofence(). Java serialization of a Geofence also carries that enclosing request
	 * along.
	 */
	public class Geofence implements Serializable 
	{
		private String m_GeofenceCode = null;
		/**
		 * Holds the trigger type as the decimal text of the enum's numeric value, produced by
		 * getValue().toString() in the setter.
		 */
		private String m_GeofenceTriggerType = null;
		
		public void reset()
		{
			m_GeofenceCode = null;
			m_GeofenceTriggerType = null;
		}
		
		public void pack(XmlSerializer aSerializer, String aElementName) throws XlException
		{
			try
			{
				aSerializer.startTag("", aElementName);
				XlSerializationSupport.packAttribute(aSerializer, "GeofenceCode", m_GeofenceCode);
				XlSerializationSupport.packAttribute(aSerializer, "GeofenceTriggerType", m_GeofenceTriggerType);
				aSerializer.endTag("", aElementName);
			}
			catch (Exception e)
			{
				throw new XlException(e, XlMessagingExceptions.PackingFailed);
			}
		}
		
		public boolean isNullGeofenceCode()
		{
			return (m_GeofenceCode == null);
		}

		public String getGeofenceCode() throws XlException
		{
			if (m_GeofenceCode == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "GeofenceCode");
			}
			return m_GeofenceCode;
		}

		public void setGeofenceCode(String aGeofenceCode)
		{
			m_GeofenceCode = aGeofenceCode;
		}

		public void resetGeofenceCode()
		{
			m_GeofenceCode = null;
		}

		public boolean isNullGeofenceTriggerType()
		{
			return (m_GeofenceTriggerType == null);
		}

		public GeofenceTriggerType getGeofenceTriggerType() throws XlException
		{
			if (m_GeofenceTriggerType == null)
			{
				throw new XlException(XlGenericExceptions.ElementIsNull, "GeofenceTriggerType");
			}
			// Converts the stored text back through GeofenceTriggerType.fromString; what
			// unrecognised text yields depends on that method.
			return GeofenceTriggerType.fromString(m_GeofenceTriggerType);
		}

		public void setGeofenceTriggerType(GeofenceTriggerType aGeofenceTriggerType)
		{
			m_GeofenceTriggerType = aGeofenceTriggerType.getValue().toString();
		}

		public void resetGeofenceTriggerType()
		{
			m_GeofenceTriggerType = null;
		}

	}

}
