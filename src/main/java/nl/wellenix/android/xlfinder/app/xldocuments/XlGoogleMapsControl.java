/*
 * Shows a Google map 250 dp tall, set up from document property values: a place description to
 * geocode, a zoom level, and a marker type where "1" adds markers. When the map is ready, the
 * description is geocoded on a worker thread. Explicit coordinates move the camera at the same
 * point if both were set beforehand. The host must forward lifecycle events through resume, pause
 * and destroy; the constructor itself calls onCreate and onResume.
 */
package nl.wellenix.android.xlfinder.app.xldocuments;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.xlfinder.BuildConfig;
import nl.wellenix.android.xlfinder.R;

public class XlGoogleMapsControl extends FrameLayout {

    //region Private_Fields
    Context _context;
    MapView _mapView;
    GoogleMap _googleMap = null;
    String _locationDescription = "";
    Integer _zoomLevel = 15;
    Double _latitude;
    Double _longitude;
    String _markerType = "";
    boolean _navigationEnabled = false;
    //endregion

    //region Constructors
    public XlGoogleMapsControl(final Context context, final Activity activity, ArrayList<XlDocumentProperty> documentObjectProperties) {
        super(context);

        // Unknown codes are ignored. A non-numeric ZoomLevel makes Integer.valueOf throw out of
        // the constructor. NavigationEnabled is true only for the text "true", in any letter case.
        for (XlDocumentProperty dop : documentObjectProperties) {
            if (dop.getdocumentPropertyCode().equals("LocationDescription")) {
                _locationDescription = dop.getdocumentPropertyValue();
            } else if (dop.getdocumentPropertyCode().equals("MarkerType")) {
                _markerType = dop.getdocumentPropertyValue();
            } else if (dop.getdocumentPropertyCode().equals("ZoomLevel")) {
                _zoomLevel = Integer.valueOf(dop.getdocumentPropertyValue());
            } else if (dop.getdocumentPropertyCode().equals("NavigationEnabled")) {
                _navigationEnabled = Boolean.parseBoolean(dop.getdocumentPropertyValue());
            }
        }

        // Out-of-range zoom falls back to 15: 25 or -1 become 15, while 0 and 21 are kept.
        if (_zoomLevel < 0 || _zoomLevel > 21) {
            _zoomLevel = 15;
        }

        _mapView = new MapView(context);
        // 250 dp in pixels, truncated by the cast: density 2.0 gives 500 and density 2.625 gives
        // 656.
        LayoutParams rl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (250 * getContext().getResources().getDisplayMetrics().density));

        _mapView.setLayoutParams(rl);
        // Created with no saved state; onResume follows once the view has been added.
        _mapView.onCreate(null);
        _mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The map reference is set only here, so updateLatLng has no map to use before
                // this callback runs.
                _googleMap = googleMap;

                MapsInitializer.initialize(context);
                if (!_locationDescription.isEmpty()) {
                    new AsyncTask<Void, Void, List<Address>>() {
                        @Override
                        protected List<Address> doInBackground(Void... params) {
                            try {
                                Geocoder geocoder = new Geocoder(context);
                                // A blocking lookup, off the main thread, asking for at most one
                                // result.
                                return geocoder.getFromLocationName(_locationDescription, 1);
                            } catch (IOException ioEx) {
                                ioEx.printStackTrace();
                                return null;
                            }
                        }

                        @Override
                        protected void onPostExecute(List<Address> addresses) {
                            // The camera moves only if exactly one address comes back, and not
                            // when explicit coordinates are set.
                            if (addresses != null && addresses.size() == 1) {
                                LatLng latLng = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
                                if (_latitude == null || _longitude == null) {
                                    _googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, _zoomLevel));
                                }
                                // The marker goes on the geocoded point even when explicit
                                // coordinates moved the camera, so both points can carry a marker.
                                if (_markerType.equals("1")) {
                                    _googleMap.addMarker(new MarkerOptions().position(latLng));
                                }
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // Explicit coordinates win over the geocoded place when both are set. Only here do
                // they move the camera, so later setLatitude or setLongitude calls do not move it.
                if (_latitude != null && _longitude != null) {
                    LatLng latLng = new LatLng(_latitude, _longitude);
                    _googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, _zoomLevel));
                    if (_markerType.equals("1")) {
                        _googleMap.addMarker(new MarkerOptions().position(latLng));
                    }
                }
                //Don't show any POI's on the map when not wanted
                if(!BuildConfig.GoogleMapsShowPOIS) {
                    // The style comes from a raw resource and is applied once, when the map is
                    // ready.
                    _googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.googlemapsstyle));
                }

            }
        });

        this.addView(_mapView);
        _mapView.onResume();
    }
    //endregion

    //region Public_Methods
    public void updateLatLng(Double latitude, Double longitude) {
        // Moves the camera but does not store the coordinates in _latitude or _longitude. With
        // marker type "1", each call adds one more marker, and none are removed.
        _googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), _zoomLevel));
        if (_markerType.equals("1")) {
            _googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));
        }
    }

    public Double getLatitude() {
        return _latitude;
    }

    public void setLatitude(Double latitude) {
        _latitude = latitude;
    }

    public Double getLongitude() {
        return _longitude;
    }

    public void setLongitude(Double longitude) {
        _longitude = longitude;
    }
    //endregion

    //region Activity_Methods
    public void resume() {
        // The host calls these three from its own lifecycle, because a MapView needs those
        // callbacks forwarded to it.
        if (_mapView != null) {
            _mapView.onResume();
        }
    }

    public void pause() {
        if (_mapView != null) {
            _mapView.onPause();
        }
    }

    public void destroy() {
        if (_mapView != null) {
            _mapView.onDestroy();
        }
    }
    //endregion
}
