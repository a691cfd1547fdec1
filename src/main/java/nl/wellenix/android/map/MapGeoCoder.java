package nl.wellenix.android.map;

import android.util.Log;

import java.util.ArrayList;

import nl.wellenix.TravelAlert.GeocodingControl_GeocodeReply;
import nl.wellenix.TravelAlert.GeocodingControl_GeocodeRequest;
import nl.wellenix.TravelAlert.GeocodingControl_GeoresolveReply;
import nl.wellenix.TravelAlert.GeocodingControl_GeoresolveRequest;
import nl.wellenix.TravelAlert.TravelAlertConnection;
import nl.wellenix.XlSupport.Generic.XlException;

/**
 * Looks up addresses and coordinates through the GeocodingControl service. The requests are sent
 * on the calling thread. A failed request gives an empty list.
 */
public final class MapGeoCoder {

	private MapGeoCoder() {
	}

	/**
	 * The locations the service finds for an address description.
	 */
	public static ArrayList<GeocodingControl_GeocodeReply.Location> geocode(TravelAlertConnection p_Connection, String p_Address) {
		try {
			GeocodingControl_GeocodeRequest l_Request = p_Connection.getGeocodingControlInterface().createGeocodeRequest();
			l_Request.setLocationDescription(p_Address);
			return l_Request.send().getLocations();
		} catch (XlException e) {
			Log.d("XL-INFO", "MapGeoCoder.geocode: " + e.getMessage());
		}
		return new ArrayList<GeocodingControl_GeocodeReply.Location>();
	}

	/**
	 * The locations the service finds at a coordinate.
	 */
	public static ArrayList<GeocodingControl_GeoresolveReply.Location> geoResolve(TravelAlertConnection p_Connection, double p_Latitude, double p_Longitude) {
		try {
			GeocodingControl_GeoresolveRequest l_Request = p_Connection.getGeocodingControlInterface().createGeoresolveRequest();
			l_Request.setLocationLatitude(p_Latitude);
			l_Request.setLocationLongitude(p_Longitude);
			return l_Request.send().getLocations();
		} catch (XlException e) {
			Log.d("XL-INFO", "MapGeoCoder.geoResolve: " + e.getMessage());
		}
		return new ArrayList<GeocodingControl_GeoresolveReply.Location>();
	}
}
