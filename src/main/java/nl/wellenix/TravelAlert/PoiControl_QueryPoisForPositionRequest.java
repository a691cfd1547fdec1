/*
 * Builds and sends a request that asks for points of interest around a position, optionally
 * filtered by type code. The caller sets fields, then calls send: send needs a connection, posts
 * this object to the PoiControl service under the method name QueryPoisForPosition, and parses the
 * result into a PoiControl_QueryPoisForPositionReply. During posting, pack writes the fields as
 * attributes of a QueryPoisForPosition element. Numeric fields are held as text, like those in the
 * reply class.
 */
package nl.wellenix.TravelAlert;

import java.io.Serializable;

import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.XlSupport.Generic.XlGenericExceptions;
import nl.wellenix.XlSupport.Generic.XlSerializationSupport;
import nl.wellenix.XlSupport.Messaging.IXlMessageRequest;
import nl.wellenix.XlSupport.Messaging.XlConnection;
import nl.wellenix.XlSupport.Messaging.XlMessagingExceptions;
import nl.wellenix.XlSupport.Messaging.XlRequest;

import org.xmlpull.v1.XmlSerializer;

public class PoiControl_QueryPoisForPositionRequest implements IXlMessageRequest, Serializable {

	/**
	 * Transient, so it is not serialized. After deserialization it is null and send() fails until
	 * send(connection) supplies a new one.
	 */
	private transient XlConnection m_Connection;
	
	// constructor with a connection
	public PoiControl_QueryPoisForPositionRequest(XlConnection connection) {
		m_Connection = connection;
	}

	// send request and return response
	
	public PoiControl_QueryPoisForPositionReply send() throws XlException {
		
		// Rejects the call before any request is built, with NoConnectionAvailable.
		if (m_Connection == null) {
			throw new XlException(XlMessagingExceptions.NoConnectionAvailable);
		}
		
		XlRequest m_Request = m_Connection.createRequest();
		// Whatever postServiceRequest returns is handed directly to the reply constructor, which
		// parses it right away. Any unpacking failure therefore comes out of send().
		return new PoiControl_QueryPoisForPositionReply(m_Request.postServiceRequest(this, "/AppFx/PoiControlMgr/AppFx.Geographic.Generic.PoiControl", "QueryPoisForPosition"));
	}

	// overloaded version which sends the message over a new specified connection

	public PoiControl_QueryPoisForPositionReply send(XlConnection connection) throws XlException {
		// The new connection replaces the stored one, so later calls to send() without an argument
		// also use it.
		m_Connection = connection;
		return send();
	}

	/**
	 * Clears only the query fields. The connection is kept, so the same object can be refilled and
	 * sent again.
	 */
	public void reset() {
		m_ApplicationCode = null;
		m_FilterPoiTypeCode = null;
		m_LocationBoundingRadius = null;
		m_LocationLatitude = null;
		m_LocationLongitude = null;
	}

	// serialization

	@Override
	public void pack(XmlSerializer serializer) throws XlException {
		try {

			// All five attributes are written inside one QueryPoisForPosition element. The fields
			// are passed even when null, and packAttribute decides how null is written.
			serializer.startTag("", "QueryPoisForPosition");


			XlSerializationSupport.packAttribute(serializer, "ApplicationCode", m_ApplicationCode);
			XlSerializationSupport.packAttribute(serializer, "FilterPoiTypeCode", m_FilterPoiTypeCode);
			XlSerializationSupport.packAttribute(serializer, "LocationBoundingRadius", m_LocationBoundingRadius);
			XlSerializationSupport.packAttribute(serializer, "LocationLatitude", m_LocationLatitude);
			XlSerializationSupport.packAttribute(serializer, "LocationLongitude", m_LocationLongitude);

			serializer.endTag("", "QueryPoisForPosition");

		}
		catch (Exception e) {
			// Any exception from the serializer is rethrown as an XlException with PackingFailed.
			throw new XlException(e, XlMessagingExceptions.PackingFailed);
		}
	}

	
	private String m_ApplicationCode = null;
	
	public boolean isNullApplicationCode() {
		return (m_ApplicationCode == null);
	}
	
	public String getApplicationCode() throws XlException {
		if (this.m_ApplicationCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "ApplicationCode");
		}
		return m_ApplicationCode;
	}
	public void setApplicationCode(String value) {
		m_ApplicationCode = value;
	}

	public void resetApplicationCode() {
		m_ApplicationCode = null;
	}
	private String m_FilterPoiTypeCode = null;
	
	public boolean isNullFilterPoiTypeCode() {
		return (m_FilterPoiTypeCode == null);
	}
	
	public String getFilterPoiTypeCode() throws XlException {
		if (this.m_FilterPoiTypeCode == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "FilterPoiTypeCode");
		}
		return m_FilterPoiTypeCode;
	}
	public void setFilterPoiTypeCode(String value) {
		m_FilterPoiTypeCode = value;
	}

	public void resetFilterPoiTypeCode() {
		m_FilterPoiTypeCode = null;
	}
	private String m_LocationBoundingRadius = null;
	
	public boolean isNullLocationBoundingRadius() {
		return (m_LocationBoundingRadius == null);
	}
	
	/**
	 * Parses the stored text. For example, setLocationBoundingRadius(2.5) stores "2.5", and this
	 * getter returns 2.5. Unparsable text throws NumberFormatException.
	 */
	public Double getLocationBoundingRadius() throws XlException {
		if (this.m_LocationBoundingRadius == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "LocationBoundingRadius");
		}
		return new Double(m_LocationBoundingRadius);
	}
	/**
	 * A null value throws NullPointerException from toString(). Use resetLocationBoundingRadius to
	 * clear the field.
	 */
	public void setLocationBoundingRadius(Double value) {
		m_LocationBoundingRadius = value.toString();
	}

	public void resetLocationBoundingRadius() {
		m_LocationBoundingRadius = null;
	}
	private String m_LocationLatitude = null;
	
	public boolean isNullLocationLatitude() {
		return (m_LocationLatitude == null);
	}
	
	public Double getLocationLatitude() throws XlException {
		if (this.m_LocationLatitude == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "LocationLatitude");
		}
		return new Double(m_LocationLatitude);
	}
	public void setLocationLatitude(Double value) {
		m_LocationLatitude = value.toString();
	}

	public void resetLocationLatitude() {
		m_LocationLatitude = null;
	}
	private String m_LocationLongitude = null;
	
	public boolean isNullLocationLongitude() {
		return (m_LocationLongitude == null);
	}
	
	public Double getLocationLongitude() throws XlException {
		if (this.m_LocationLongitude == null) {
			throw new XlException(XlGenericExceptions.ElementIsNull, "LocationLongitude");
		}
		return new Double(m_LocationLongitude);
	}
	public void setLocationLongitude(Double value) {
		m_LocationLongitude = value.toString();
	}

	public void resetLocationLongitude() {
		m_LocationLongitude = null;
	}
}
