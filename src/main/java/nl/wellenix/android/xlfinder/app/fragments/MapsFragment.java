/*
 * Shows an organisation's location messages as markers on a Google map, optionally over a KML
 * route, and lets the user open a message's document, start turn-by-turn directions or search the
 * loaded messages. On creation it reads route and title arguments, profile settings, a serialized
 * marker-image document and the stored organisation. Once the map has loaded it draws the route
 * and asks the organisation manager for the messages inside a fixed area. The answer arrives in
 * onLocationMessagesForAreaObtained, which filters it by route when one is set and hands it to
 * createMarkers. Every marker carries its message id in its snippet and the string "active" or
 * "inactive" in its title, and the click, icon and selection code relies on both.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.kml.KmlContainer;
import com.google.maps.android.kml.KmlLayer;
import com.google.maps.android.kml.KmlLineString;
import com.google.maps.android.kml.KmlPlacemark;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.wellenix.android.map.MapGeofence;
import nl.wellenix.android.map.MapUpdateHandler;
import nl.wellenix.android.map.XlGeoCoordinateM;
import nl.wellenix.android.map.enums.MapTraceType;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.map.xlorganisation.Geofence;
import nl.wellenix.android.map.xlorganisation.LocationMapSegment;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisationObtainLocationMessagesListener;
import nl.wellenix.android.xlfinder.BuildConfig;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;

/**
 * Acts as the listener for area results from the organisation manager, for picks from the search
 * fragment, and for location updates from the map library manager; the library registration lasts
 * only between onResume and onPause.
 */
public class MapsFragment extends Fragment implements XlOrganisationObtainLocationMessagesListener, OrganisationSearchFragment.OnOrganisationSelectedListener, MapUpdateHandler{

    private XlOrganisationManager _xlOrganisationManager;

    private MapView _mapView;
    private GoogleMap _googleMap;
    /**
     * Every marker currently on the map; createMarkers adds to it and removes from it, and the
     * click and selection code walks it.
     */
    private ArrayList<Marker> _markers;
    /**
     * The message list from the first non-empty area result (route-filtered when a KML route is
     * set); it feeds the search fragment, the menu visibility check and the geofence auto-select.
     */
    private ArrayList<XlLocationMessage> _loadedLocationMessages;
    private XlOrganisation _organisation;
    private XlDocumentManager _documentManager;
    private XlDocument _appImages;

    /**
     * Every message ever given to createMarkers, with no two sharing a message id; setMarkerIcon
     * and showLocationMessage look messages up here by a marker's snippet.
     */
    private ArrayList<XlLocationMessage> _locationMessages;
    private XlLocationMessage _activeLocationMessage = null;
    private Marker _activeMarker = null;

    private String _title;
    private View _rootView;
    /**
     * Starts as Overview, or as WalkingRoute when a KML route is passed in; the location button
     * cycles it and setMapInCorrectState applies it.
     */
    private viewModes _viewMode = viewModes.Overview;
    /**
     * Distance in metres within which a geofence centre selects its message automatically; the
     * profile property AutoSelectDistance can override it.
     */
    private int _AutoSelectDistance = 25;
    /**
     * Handed to the map library as the location update interval while in UpdateLocation mode; the
     * profile property AutoUpdateInterval can override it.
     */
    private int _AutoUpdateInterval = 5;
    /**
     * An empty string means no route; several branches below test isEmpty() on it to tell route
     * mode from overview mode.
     */
    private String _routeKML = "";
    private String _routeDocumentCode = "";
    private boolean _obtainLocationMessagesForArea = false;

    private LinearLayout _locationMessage;
    private TextView _locationTitle;
    private TextView _locationDescription;
    private ImageView _locationButton;

    private ImageView _routeCar;
    private ImageView _routePublicTransport;
    private ImageView _routeWalk;

    /**
     * Folder documents already fetched by the route filter, keyed by folder document id, so
     * setMarkerIcon can skip a second fetch through the document manager.
     */
    private HashMap<String, XlDocument> _folderDocuments = new HashMap<String, XlDocument>();
    /**
     * Display density from system metrics, used to turn the 50 dp camera padding into pixels.
     */
    private float _density = Resources.getSystem().getDisplayMetrics().density;

    private enum viewModes {
        Overview,
        UpdateLocation,
        Compass,
        WalkingRoute
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there are no arguments, the NullPointerException from containsKey is caught below and
        // every default stays in place.
        Bundle bundle = getArguments();

        try {
            // A KML route switches the starting mode to WalkingRoute and brings with it the
            // document code that the route filter compares against.
            if(bundle.containsKey("KML")) {
                _routeKML = bundle.getString("KML");
                _routeDocumentCode = bundle.getString("DocumentCode");
                _viewMode = viewModes.WalkingRoute;
            }

            if(bundle.containsKey("ObtainLocationMessagesForArea")) {
                _obtainLocationMessagesForArea = bundle.getBoolean("ObtainLocationMessagesForArea");
            }

            if(bundle.containsKey("Title")) {
                _title = bundle.getString("Title");
            }
        } catch(Exception ex) {
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }

        //read App Specific settings
        for (Map.Entry<String, String> entry : XlFinderApp.getMapLibraryManager().getCustomProfileProperties().entrySet()) {
            // Unknown keys are ignored; these two keys replace the defaults of 25 and 5.
            if(entry.getKey().equals("AutoSelectDistance")) {
                _AutoSelectDistance = Integer.parseInt(entry.getValue());
            } else if(entry.getKey().equals("AutoUpdateInterval")) {
                _AutoUpdateInterval = Integer.parseInt(entry.getValue());
            }
        }

        // AppImages is a serialized XlDocument whose elements link marker type names to image
        // element ids; when it is missing or cannot be read, _appImages stays null and
        // setMarkerIcon falls back to the default icons.
        if(XlFinderApp.getContext().getFileStreamPath("AppImages").exists()) {
            FileInputStream fileIn = null;
            try {
                fileIn = XlFinderApp.getContext().openFileInput("AppImages");
                ObjectInputStream in = new ObjectInputStream(fileIn);
                _appImages = (XlDocument) in.readObject();
                in.close();
            } catch(Exception ex) {
                ex.printStackTrace();
            } finally {
                if(fileIn != null) {
                    try {
                        fileIn.close();
                    } catch(Exception closeEx) {
                        closeEx.printStackTrace();
                    }
                }
            }
        }

        // Registration must come before the map loads, since onMapLoaded requests the area
        // messages and the result comes back through this fragment.
        _xlOrganisationManager = new XlOrganisationManager(getActivity(), XlFinderApp.getMapLibraryManager().getMapLibService());
        _xlOrganisationManager.registerLocationMessagesListener(this);
        _organisation = (XlOrganisation) XlFinderApp.readFromFile("Organisation");
        // The document manager is scoped to the stored organisation's code, so the organisation
        // must have been saved to the file "Organisation" beforehand.
        _documentManager = new XlDocumentManager(XlFinderApp.getMapLibraryManager().getMapLibService(), _organisation.getOrganisationCode());

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its map are built once and reused when the fragment returns from the back
        // stack, so markers and state survive; only setMapInCorrectState runs on every call.
        if(_rootView == null) {
            _rootView = inflater.inflate(R.layout.fragment_maps, container, false);
            _locationMessage = (LinearLayout) _rootView.findViewById(R.id.location_message);
            _locationTitle = (TextView) _rootView.findViewById(R.id.title);
            _locationDescription = (TextView) _rootView.findViewById(R.id.description);
            _locationButton = (ImageView) _rootView.findViewById(R.id.location_button);

            _routeCar = (ImageView) _rootView.findViewById(R.id.route_car);
            _routeWalk = (ImageView) _rootView.findViewById(R.id.route_walk);
            _routePublicTransport = (ImageView) _rootView.findViewById(R.id.route_public_transport);

            //in app configuration items
            if(getResources().getString(R.string.maps_show_my_location_button).equals("true")) {
                _locationButton.setVisibility(View.VISIBLE);
            }

            // Each route button starts navigation to the active message's organisation with a mode
            // letter: d for car, r for public transport, w for walking.
            _routeCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDirections("d");
                }
            });

            _routePublicTransport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDirections("r");
                }
            });

            _routeWalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDirections("w");
                }
            });

            // The lists are created together with the view, before the map callbacks that fill
            // them can run.
            _markers = new ArrayList<>();
            _locationMessages = new ArrayList<>();
            _loadedLocationMessages = new ArrayList<>();

            _mapView =  (MapView) _rootView.findViewById(R.id.map_route);
            // MapView needs the fragment lifecycle forwarded by hand; onResume, onPause and
            // onDestroy below pass on the rest.
            _mapView.onCreate(savedInstanceState);
            _mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    _googleMap = googleMap;
                    _googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    // The built-in my-location button is hidden because this fragment's own
                    // location button drives camera following.
                    _googleMap.setMyLocationEnabled(true);

                    // Initialize the maps library before using the map factories
                    MapsInitializer.initialize(getActivity());

                    // The route and the message request wait for the map to finish loading,
                    // because moveCameraToKml needs a laid-out map to size the bounds.
                    _googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            // The route string is parsed as UTF-8 bytes; if parsing fails, the
                            // route is skipped but the area request below still runs.
                            if(!_routeKML.isEmpty()) {
                                try {
                                    ByteArrayInputStream kmlFileStream = new ByteArrayInputStream(_routeKML.getBytes("UTF-8"));
                                    KmlLayer layer = new KmlLayer(_googleMap, kmlFileStream, getActivity().getApplicationContext());
                                    layer.addLayerToMap();
                                    moveCameraToKml(layer);
                                } catch(Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // Messages are requested only in area mode or route mode, inside the
                            // rectangle given by the four MapArea string resources, parsed as
                            // decimal degrees.
                            if(_obtainLocationMessagesForArea || !_routeKML.isEmpty()) {
                                _xlOrganisationManager.obtainLocationMessagesForArea(
                                        XlFinderApp.getApplicationCode(),
                                        new LatLng(Double.parseDouble(getResources().getString(R.string.MapAreaMinLatitude)), Double.parseDouble(getResources().getString(R.string.MapAreaMinLongitude))),
                                        new LatLng(Double.parseDouble(getResources().getString(R.string.MapAreaMaxLatitude)), Double.parseDouble(getResources().getString(R.string.MapAreaMaxLongitude))));
                            }
                        }
                    });

                    // Returning true keeps the map's default info window and camera move from
                    // happening, so only the bottom panel appears.
                    _googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {

                            // Each destination button is shown only when its resource flag is the
                            // string "true"; onMapClick hides all three again.
                            if(getResources().getString(R.string.maps_show_destinations_car).equals("true")) {
                                _routeCar.setVisibility(View.VISIBLE);
                            }

                            if(getResources().getString(R.string.maps_show_destinations_public_transport).equals("true")) {
                                _routePublicTransport.setVisibility(View.VISIBLE);
                            }

                            if(getResources().getString(R.string.maps_show_destinations_walking).equals("true")) {
                                _routeWalk.setVisibility(View.VISIBLE);
                            }

                            showLocationMessage(marker);
                            return true;
                        }
                    });

                    // A tap on empty map clears the selection by resetting every marker to its
                    // unselected icon: yellow for geofence markers and the looked-up image for the
                    // others.
                    _googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            _locationMessage.setVisibility(View.GONE);

                            _routeCar.setVisibility(View.GONE);
                            _routePublicTransport.setVisibility(View.GONE);
                            _routeWalk.setVisibility(View.GONE);

                            // The title tells geofence-based markers ("active") apart from
                            // organisation markers ("inactive").
                            for(Marker marker : _markers) {
                                if(marker.getTitle().equals("active")) {
                                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_yellow));
                                } else {
                                    setMarkerIcon(null, marker, false);
                                }
                            }
                            _activeMarker = null;
                        }
                    });
                }
            });

            // Opens the document view for the message chosen last, passing it as a serializable
            // argument and keeping this fragment on the back stack.
            _locationMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XlDocumentFragment fragment = new XlDocumentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LocationMessage", _activeLocationMessage);
                    fragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, fragment).addToBackStack("stack").commit();
                }
            });

            _locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a route the cycle is Overview, UpdateLocation, WalkingRoute,
                    // UpdateLocation, and so on; with a route, UpdateLocation leads back to
                    // Overview, so starting from WalkingRoute it goes UpdateLocation, Overview,
                    // UpdateLocation, Overview.
                    if(_viewMode.equals(viewModes.Overview)) {
                        _viewMode = viewModes.UpdateLocation;
                    } else if(_viewMode.equals(viewModes.UpdateLocation) && _routeKML.isEmpty()) {
                        _viewMode = viewModes.WalkingRoute;
                    } else if(_viewMode.equals(viewModes.UpdateLocation) && !_routeKML.isEmpty()) {
                        _viewMode = viewModes.Overview;
                    } else if(_viewMode.equals(viewModes.WalkingRoute)) {
                        _viewMode = viewModes.UpdateLocation;
                    }
                    setMapInCorrectState();
                }
            });
        }
        // Runs on every view creation so that the location interval and the button icon match the
        // stored mode after returning from the back stack.
        setMapInCorrectState();
        return _rootView;
    }

    /**
     * Only UpdateLocation raises the location update rate; Overview resets it, and WalkingRoute
     * changes only the icon and leaves the interval as it was.
     */
    private void setMapInCorrectState() {
        if(_viewMode.equals(viewModes.Overview)) {
            XlFinderApp.getMapLibraryManager().resetLocationUpdateInterval();
            _locationButton.setImageResource(R.drawable.iconlocationinactive);
        } else if(_viewMode.equals(viewModes.UpdateLocation)) {
            XlFinderApp.getMapLibraryManager().setLocationUpdateInterval(_AutoUpdateInterval);
            _locationButton.setImageResource(R.drawable.iconlocationactive);
        } else if(_viewMode.equals(viewModes.WalkingRoute)) {
            _locationButton.setImageResource(R.drawable.iconlocationinactive);
        }
    }

    /**
     * Takes the first placemark of the first container and expects its geometry to be a line
     * string, then fits the camera to every point of it with 50 dp padding.
     */
    private void moveCameraToKml(KmlLayer kmlLayer) {
        KmlLineString lineString = (KmlLineString)kmlLayer.getContainers().iterator().next().getPlacemarks().iterator().next().getGeometry();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(LatLng latLng : lineString.getGeometryObject()) {
            builder.include(latLng);
        }
        _googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ((int)(_density*50))));
    }

    /**
     * Latitude and longitude come from the active message's organisation, so a message must have
     * been selected, which happens when the buttons appear in onMarkerClick.
     */
    private void startDirections(String mode) {
        // Create a Uri from an intent string. Use the result to create an Intent.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + _activeLocationMessage.getOrganisation().getOrganisationLatitude() + "," + _activeLocationMessage.getOrganisation().getOrganisationLongitude() + "&mode=" + mode);
        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Make the Intent explicit by setting the Google Maps package
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // The intent names the Google Maps activity explicitly, so when that app is absent
        // ActivityNotFoundException is raised and the user sees a short toast instead.
        try {
            // Attempt to start an activity that can handle the Intent
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Google maps is niet geïnstalleerd!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only after createMarkers has added at least one marker, so the bounds builder is
     * never empty.
     */
    private void focusMapToShowAllMarkers() {
        float screenDensity = Resources.getSystem().getDisplayMetrics().density;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : _markers) {
            builder.include(marker.getPosition());
        }

        //there is only one marker, so, we need to do it manual
        if(_markers.size() == 1) {
            // A single point gives zero-size bounds, so two corners 0.005 degrees away are added;
            // a marker at 52.000, 5.000 gives bounds from 51.995, 4.995 to 52.005, 5.005.
            builder.include(new LatLng(_markers.get(0).getPosition().latitude-0.005, _markers.get(0).getPosition().longitude-0.005));
            builder.include(new LatLng(_markers.get(0).getPosition().latitude+0.005, _markers.get(0).getPosition().longitude+0.005));
        }

        LatLngBounds bounds = builder.build();
        _googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, ((int)(screenDensity*50))));
    }

    /**
     * An empty or null list removes only the markers of the matching kind ("active" or
     * "inactive"); a non-empty list adds one marker per message, and markers already on the map
     * stay.
     */
    private void createMarkers(ArrayList<XlLocationMessage> locationMessages, boolean isActive) {
        if(locationMessages == null || locationMessages.size() == 0) {
            String markerType = (isActive) ? "active" : "inactive";

            for(Iterator<Marker> markerIterator = _markers.iterator(); markerIterator.hasNext(); ) {
                Marker marker = markerIterator.next();
                if(marker.getTitle().equals(markerType)) {
                    marker.remove();
                    markerIterator.remove();
                }
            }

        } else {
            for(XlLocationMessage locationMessage : locationMessages) {
                boolean locationMessageExist = false;

                // Exceptions in the duplicate check are swallowed, so a message whose id cannot be
                // compared is simply added.
                try {
                    //check if this location message doesn't already exists
                    for(XlLocationMessage existingLocationMessage : _locationMessages) {
                        if(existingLocationMessage.getMessageId().equals(locationMessage.getMessageId())) {
                            locationMessageExist = true;
                        }
                    }
                } catch(Exception exc) {

                }

                // A message that is already known is not stored again, but it still gets a new
                // marker below.
                if(!locationMessageExist) {
                    _locationMessages.add(locationMessage);
                }

                MarkerOptions markerOptions = new MarkerOptions();

                // Geofence markers sit at the centre of the geofence whose code matches the
                // message's, compared without regard to case, and always use the yellow icon.
                if(isActive) {
                    for (Map.Entry<String, MapGeofence> entry : XlFinderApp.getMapLibraryManager().getGeofences().entrySet()) {
                        if (locationMessage.getGeoFenceCode().toLowerCase().equals(entry.getKey().toString().toLowerCase())) {
                            MapGeofence geofence = entry.getValue();
                            markerOptions.position(new LatLng(geofence.getCenterCoordinate().getLatitude(), geofence.getCenterCoordinate().getLongitude()));
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_yellow));
                            markerOptions.snippet(locationMessage.getMessageId());
                            markerOptions.title("active");
                        }
                    }
                } else {
                    // Organisation markers sit at the organisation's coordinates, and
                    // setMarkerIcon picks their icon from the message's folder document type.
                    markerOptions.position(new LatLng(locationMessage.getOrganisation().getOrganisationLatitude(), locationMessage.getOrganisation().getOrganisationLongitude()));
                    markerOptions.snippet(locationMessage.getMessageId());
                    markerOptions.title("inactive");
                    setMarkerIcon(markerOptions, null, false);
                }
                _markers.add(_googleMap.addMarker(markerOptions));
            }

            // With a route, the camera is left where moveCameraToKml put it; otherwise the build
            // flag chooses between fitting all markers and centring on the current location at
            // zoom 16.
            if(_routeKML.isEmpty()) {
                if (BuildConfig.AutoFocusOnMarkers) {
                    focusMapToShowAllMarkers();
                } else {
                    _googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(XlFinderApp.getMapLibraryManager().getCurrentLocation().getLatitude(), XlFinderApp.getMapLibraryManager().getCurrentLocation().getLongitude()), 16));
                }
            }
        }
    }

    /**
     * Pass either options (a marker being built) or marker (an existing one); options wins if both
     * are given. _activeLocationMessage is used for the lookup only when its id matches the
     * snippet.
     */
    private void setMarkerIcon(MarkerOptions options, Marker marker, boolean isSelected) {
        //retrieve the correct object
        String markerTypeCode = "";
        // markerTypeCode stays empty unless a folder document supplies one, and an empty code at
        // the end selects the default icons.
        XlLocationMessage locationMessage = null;

        // The snippet holds the message id, so it is the key for every lookup below.
        String snippet = (options != null) ? options.getSnippet() : ((marker != null) ? marker.getSnippet() : null);

        // The active message is checked first because it may never have passed through
        // createMarkers, for example when it came from the search list.
        if(_activeLocationMessage != null && _activeLocationMessage.getMessageId().equals(snippet)) {
            locationMessage = _activeLocationMessage;
        } else {
            //try to find the related location message
            for (XlLocationMessage knownLocationMessage : _locationMessages) {
                if(marker != null) {
                    if (knownLocationMessage.getMessageId().equals(marker.getSnippet())) {
                        locationMessage = knownLocationMessage;
                    }
                } else if(options != null) {
                    if (knownLocationMessage.getMessageId().equals(options.getSnippet())) {
                        locationMessage = knownLocationMessage;
                    }
                }
            }
        }

        //now retrieve the document type for this location message and the correct image
        if(locationMessage != null && !locationMessage.getFolderDocumentId().isEmpty()) {
            // A cached document from the route filter is used when present; otherwise the document
            // manager is asked, and that result is not added to the cache.
            XlDocument document = null;
            //first check if we need to obtain the document from remote or it is already known locally
            if(_folderDocuments.containsKey(locationMessage.getFolderDocumentId())) {
                document = _folderDocuments.get(locationMessage.getFolderDocumentId());
            } else {
                document = _documentManager.getDocument(locationMessage.getFolderDocumentId());
            }
            if(document != null && !document.getDocumentTypeMapMarkerCode().isEmpty()) {
                markerTypeCode = document.getDocumentTypeMapMarkerCode();
            }
        }

        // The image lookup needs both a type code and the AppImages document loaded in onCreate.
        if(!markerTypeCode.isEmpty() && _appImages != null) {
            try {
                // The searched name is the type code plus "Selected" or "Unselected": the code
                // Museum, not selected, looks for an element named MuseumUnselected and takes that
                // element's ElementId property.
                String imageId = "";
                for (XlDocumentTopic topic : _appImages.getDocumentTopics()) {
                    for (XlDocumentElement element : topic.getdocumentElements()) {
                        for (XlDocumentProperty elementProperty : element.getdocumentProperties()) {
                            //name property
                            if (elementProperty.getdocumentPropertyCode().equals("Name") && elementProperty.getdocumentPropertyValue().equals(markerTypeCode + ((!isSelected) ? "Unselected" : "Selected"))) {
                                for (XlDocumentProperty imageProperty : element.getdocumentProperties()) {
                                    if (imageProperty.getdocumentPropertyCode().equals("ElementId")) {
                                        imageId = imageProperty.getdocumentPropertyValue();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // The icon is read from an app-private file named XlImage- followed by the element
                // id; a builder and a live marker get it in different ways.
                if(options != null) {
                    options.icon(BitmapDescriptorFactory.fromFile("XlImage-" + imageId));
                } else if(marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromFile("XlImage-" + imageId));
                }
            } catch(Exception e) {
                e.printStackTrace();
                // Clearing the code on any failure sends control to the default icons below.
                markerTypeCode = "";
            }
        }

        //no custom marker image available, use the default icons
        if(markerTypeCode.isEmpty()) {
            // The default pin is map_icon_default_marker when selected and map_icon_default
            // otherwise.
            if(isSelected) {
                if(options != null) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_default_marker));
                } else if(marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_default_marker));
                }
            } else {
                if(options != null) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_default));
                } else if(marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_default));
                }
            }
        }
    }

    /**
     * Restores the icon of the marker selected before, highlights the tapped marker, and fills the
     * bottom panel from the message whose id is in its snippet.
     */
    private void showLocationMessage(Marker marker) {
        // The previous marker must be reset before _activeMarker is overwritten, or it would keep
        // its selected icon.
        if(_activeMarker != null) {
            if(_activeMarker.getTitle().equals("active")) {
                _activeMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_yellow));
            } else {
                setMarkerIcon(null, _activeMarker, false);
            }
        }
        // onMapClick clears this reference again.
        _activeMarker = marker;

        if(marker.getTitle().equals("active")) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_yellow_selected));
        } else {
            setMarkerIcon(null, marker, true);
        }

        // When several stored messages share the id, the last match wins; with no match, the field
        // keeps its earlier value.
        for(XlLocationMessage locationMessage : _locationMessages) {
            if(locationMessage.getMessageId().equals(marker.getSnippet())) {
                _activeLocationMessage = locationMessage;
            }
        }

        // The panel stays hidden until a message has been matched at least once.
        if(_activeLocationMessage == null) {
            _locationMessage.setVisibility(View.GONE);
        } else {
            _locationMessage.setVisibility(View.VISIBLE);
            _locationTitle.setText(_activeLocationMessage.getLocationMessageName());
            _locationDescription.setText(_activeLocationMessage.getLocationMessageDescription());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Item 0 is the search entry from menu_search; it appears once messages are loaded, and
        // the invalidateOptionsMenu calls after loading bring it up to date.
        if(_loadedLocationMessages.size() > 0) {
            MenuItem item = menu.getItem(0);
            item.setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search fragment gets the loaded messages and reports a choice back through
        // onOrganisationSelected.
        if (id == R.id.action_search) {
            OrganisationSearchFragment fragment = new OrganisationSearchFragment(_loadedLocationMessages);
            fragment.setListener(this);
            getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, fragment).addToBackStack("stack").commit();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        _mapView.onResume();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(_title);
        // Location updates arrive only while the fragment is resumed; onPause undoes this
        // registration.
        XlFinderApp.getMapLibraryManager().registerUpdateHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        _mapView.onPause();
        XlFinderApp.getMapLibraryManager().unregisterUpdateHandler(this);
        // Resetting here makes sure the faster UpdateLocation interval does not continue after the
        // fragment leaves the screen.
        XlFinderApp.getMapLibraryManager().resetLocationUpdateInterval();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment destroyed without its view ever created has no map view.
        if(_mapView != null) {
            _mapView.onDestroy();
        }
    }

    @Override
    public void onLibraryStarted() {

    }

    @Override
    public void onProfileLoaded() {

    }

    /**
     * Handles the reply to the area request made in onMapLoaded.
     */
    @Override
    public void onLocationMessagesForAreaObtained(final ArrayList<XlLocationMessage> xlLocationMessages) {
        // Only the first non-empty result is used; once messages are loaded, later replies are
        // ignored, while an empty reply leaves the door open for the next one.
        if(_loadedLocationMessages.size() == 0) {
            // Without a route every message is shown unfiltered.
            if(_routeKML.isEmpty()) {
                _loadedLocationMessages = xlLocationMessages;
                createMarkers(xlLocationMessages, false);

                getActivity().invalidateOptionsMenu();
            } else {
                // Route filtering fetches documents, so it runs on a background thread; the serial
                // executor keeps these tasks in order, one after another.
                new AsyncTask<Void, Void, ArrayList<XlLocationMessage>>() {

                    @Override
                    protected ArrayList<XlLocationMessage> doInBackground(Void... params) {
                        ArrayList<XlLocationMessage> filteredMessages = new ArrayList<XlLocationMessage>();

                        for(XlLocationMessage message : xlLocationMessages) {
                            // Messages without a folder document id are left out whenever a route
                            // is set.
                            if(!message.getFolderDocumentId().isEmpty()) {
                                //check if this location message is available on this route
                                XlDocument document = _documentManager.getDocument(message.getFolderDocumentId());

                                // isAdded records whether the document has any ValidRoutes
                                // property, not whether the message was added.
                                boolean isAdded = false;
                                if(document != null) {
                                    try {
                                        //cache for later use
                                        if(!_folderDocuments.containsKey(message.getFolderDocumentId())) {
                                            _folderDocuments.put(message.getFolderDocumentId(), document);
                                        }

                                        for(XlDocumentTopic topic : document.getDocumentTopics()) {
                                            for(XlDocumentElement element : topic.getdocumentElements()) {
                                                for(XlDocumentProperty property : element.getdocumentProperties()) {
                                                    //check the valid routes property
                                                    if(property.getdocumentPropertyCode().equals("ValidRoutes")) {
                                                        isAdded = true;
                                                        // The value is split on commas with no trimming, so
                                                        // for route B the value A,B matches but "A, B" does
                                                        // not.
                                                        String[] validRoutes = property.getdocumentPropertyValue().split(",");
                                                        for(String route : validRoutes) {
                                                            if(route.equals(_routeDocumentCode)) {
                                                                filteredMessages.add(message);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                //if this location message is not bounded to a specific route, then this
                                //will be it's default behaviour
                                if(!isAdded) {
                                    // When the document is missing or has no ValidRoutes property,
                                    // the message shows on every route.
                                    filteredMessages.add(message);
                                }
                            }
                        }
                        return filteredMessages;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<XlLocationMessage> locationMessages) {
                        super.onPostExecute(locationMessages);

                        // Runs on the main thread, where markers may be added to the map.
                        _loadedLocationMessages = locationMessages;
                        createMarkers(locationMessages, false);

                        // The fragment may have been detached while the filter ran, so the
                        // activity is checked before the menu is refreshed.
                        if (getActivity() != null) {
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    }

    @Override
    public void onLocationMessagesForGeofenceObtained(ArrayList<XlLocationMessage> xlLocationMessages, ArrayList<Geofence> geofences) {

    }

    @Override
    public void onTraceLog(String message, String exception, String details, MapTraceType traceType) {

    }

    @Override
    public void onError(String exception, Exception error) {

    }

    @Override
    public void onLocationMapLoaded(ArrayList<LocationMapSegment> locationMapSegmentList) {

    }

    @Override
    public void onLogoff() {

    }

    @Override
    public void onLogon() {

    }

    @Override
    public void onOrganisationSelected(XlLocationMessage xlLocationMessage) {
        for(Marker marker : _markers) {
            // Picks the first marker whose snippet equals the message id, selects it like a tap
            // would, and zooms to it at level 16; nothing happens when no marker matches.
            if(marker.getSnippet().equals(xlLocationMessage.getMessageId())) {
                showLocationMessage(marker);
                _googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16));
                break;
            }
        }
    }

    @Override
    public void onLocationUpdate(XlGeoCoordinateM xlGeoCoordinateM) {
        // Updates are ignored unless the user turned on following with the location button; the
        // camera then follows at zoom 18.
        if(_viewMode.equals(viewModes.UpdateLocation)) {
            _googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(xlGeoCoordinateM.getLatitude(), xlGeoCoordinateM.getLongitude()), 18));

            //process a possible geofence
            HashMap<String, MapGeofence> geofenceHashMap = XlFinderApp.getMapLibraryManager().getGeofences();

            //check all the location messages
            for(XlLocationMessage locationMessage : _loadedLocationMessages) {
                // Geofence codes are matched without regard to case, the same way createMarkers
                // places geofence markers.
                for (Map.Entry<String, MapGeofence> entry : geofenceHashMap.entrySet()) {
                    if (locationMessage.getGeoFenceCode().toLowerCase().equals(entry.getKey().toString().toLowerCase())) {

                        //we found the geofence for this message, check if we are inside it
                        MapGeofence geofence = entry.getValue();

                        // Location objects are built only so that distanceTo can give the distance
                        // in metres between the fix and the geofence centre.
                        Location dest = new Location("XLW");
                        dest.setLatitude(geofence.getCenterCoordinate().getLatitude());
                        dest.setLongitude(geofence.getCenterCoordinate().getLongitude());

                        Location start = new Location("XLW");
                        start.setLatitude(xlGeoCoordinateM.getLatitude());
                        start.setLongitude(xlGeoCoordinateM.getLongitude());

                        // With the default of 25, a fix 20 metres from a centre selects that
                        // message, and one 30 metres away does not.
                        if (start.distanceTo(dest) <= _AutoSelectDistance){
                            onOrganisationSelected(locationMessage);
                            // The break leaves only the geofence loop, so several nearby messages
                            // can be selected in turn within one update, and the last one stays
                            // selected.
                            break;
                        }
                    }
                }
            }
        }
    }
}
