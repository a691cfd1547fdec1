package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The GeocodingControlInterface class describes the interface for the GeocodingControl service.
 * It is designed to provide access to geocoding, the process of converting locations to latitude, longitude, et cetera.
 */
public class GeocodingControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public GeocodingControlInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name. Requests created below use the
		// connection the base class returns from getConnection().
		super(connection, "\\ProcessingArea\\AppFx\\GeocodingControlMgr", "AppFx.Geographic.Generic.GeocodingControl");
	}

    /**
     * Creates a new request class, identified by the Geocode message type.
     *
     * @return A request class, of type GeocodingControl_GeocodeRequest.
     */
	public GeocodingControl_GeocodeRequest createGeocodeRequest()
	{
		// Each call returns a fresh, empty request, so requests are not shared between callers.
		return new GeocodingControl_GeocodeRequest(getConnection());
	}

    /**
     * Creates a new request class, identified by the Georesolve message type.
     *
     * @return A request class, of type GeocodingControl_GeoresolveRequest.
     */
	public GeocodingControl_GeoresolveRequest createGeoresolveRequest()
	{
		return new GeocodingControl_GeoresolveRequest(getConnection());
	}

    /**
     * Creates a new request class, identified by the GeoresolveList message type.
     *
     * @return A request class, of type GeocodingControl_GeoresolveListRequest.
     */
	public GeocodingControl_GeoresolveListRequest createGeoresolveListRequest()
	{
		return new GeocodingControl_GeoresolveListRequest(getConnection());
	}
}
