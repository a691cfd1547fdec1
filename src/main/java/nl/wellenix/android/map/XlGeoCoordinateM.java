package nl.wellenix.android.map;

import android.location.Location;

import java.io.Serializable;

/**
 * A WGS84 coordinate in degrees, with the accuracy (metres), speed (metres per second) and
 * bearing (degrees) of the fix it came from when known.
 */
public class XlGeoCoordinateM implements Serializable {

	private static final long serialVersionUID = 1L;

	private double m_Latitude;
	private double m_Longitude;
	private float m_Accuracy;
	private float m_Speed;
	private float m_Bearing;

	public XlGeoCoordinateM(double p_Latitude, double p_Longitude, float p_Accuracy) {
		this(p_Latitude, p_Longitude, p_Accuracy, 0f, 0f);
	}

	public XlGeoCoordinateM(double p_Latitude, double p_Longitude, float p_Accuracy, float p_Speed, float p_Bearing) {
		m_Latitude = p_Latitude;
		m_Longitude = p_Longitude;
		m_Accuracy = p_Accuracy;
		m_Speed = p_Speed;
		m_Bearing = p_Bearing;
	}

	public double getLatitude() {
		return m_Latitude;
	}

	public double getLongitude() {
		return m_Longitude;
	}

	/**
	 * True when this coordinate lies inside the box spanned by the two corners, edges included.
	 */
	public boolean boundedWithin(XlGeoCoordinateM p_Minimum, XlGeoCoordinateM p_Maximum) {
		return m_Latitude >= p_Minimum.getLatitude() && m_Latitude <= p_Maximum.getLatitude()
				&& m_Longitude >= p_Minimum.getLongitude() && m_Longitude <= p_Maximum.getLongitude();
	}

	/**
	 * The distance in metres to the other coordinate, on the WGS84 ellipsoid.
	 */
	public double distanceToCoordinate(XlGeoCoordinateM p_Other) {
		float[] l_Results = new float[1];
		Location.distanceBetween(m_Latitude, m_Longitude, p_Other.getLatitude(), p_Other.getLongitude(), l_Results);
		return l_Results[0];
	}
}
