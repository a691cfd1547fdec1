/*
 * Shows a Google map with markers for organisations' location messages: blue "inactive" markers
 * come from the organisation manager's area queries, and yellow "active" markers come from a bound
 * beacon listener service. onCreate reads the arguments and registers the manager listeners.
 * onCreateView builds the view once and sets up the map asynchronously. When the map loads, an
 * area query is sent; its answer comes back through onLocationMessagesForAreaObtained into
 * createMarkers. The beacon path runs from the service binding in onResume through beaconStartup,
 * and the broadcast receiver rebuilds the yellow markers. Marker clicks map a marker's snippet
 * (the message id) back to a message, shown in a panel that opens the info or organisation
 * screens.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nl.wellenix.android.map.MapGeofence;
import nl.wellenix.android.map.XlGeoCoordinateM;
import nl.wellenix.android.map.xlbeacon.BeaconListenerService;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xldocuments.XlDocumentElement;
import nl.wellenix.android.map.xldocuments.XlDocumentElementType;
import nl.wellenix.android.map.xldocuments.XlDocumentProperty;
import nl.wellenix.android.map.xldocuments.XlDocumentTopic;
import nl.wellenix.android.map.xlorganisation.Geofence;
import nl.wellenix.android.map.xlorganisation.LocationMapSegment;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.map.xlorganisation.XlOrganisation;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManagerListener;
import nl.wellenix.android.map.xlorganisation.XlOrganisationObtainLocationMessagesListener;
import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

/**
 * Fragment om de kaart te tonen - met bijbehorende locatiemeldingen van alle organisaties.
 */
public class MapsWithOrganisationsFragment extends Fragment implements XlOrganisationObtainLocationMessagesListener, XlOrganisationManagerListener, OrganisationSearchFragment.OnOrganisationSelectedListener {

    /**
     * Every marker currently on the map. The title tells the kind ("active" for beacon, "inactive"
     * for organisation) and the snippet holds the message id. Only createMarkers adds or removes
     * entries, which keeps this list in step with the map.
     */
    private ArrayList<Marker> _Markers;
    /**
     * Null until onMapReady runs; createMarkers returns early while it is null.
     */
    private GoogleMap _googleMap;
    private MapView _mapView;
    /**
     * Default panel with the selected message's name and description; it opens InfoFragment when
     * tapped.
     */
    private LinearLayout _locationMessage;
    /**
     * Assigned only inside the alternative panel branch of showLocationMessage, hence the null
     * checks in the map click listener.
     */
    private LinearLayout _rocMessage;
    private View _rootView;
    private TextView _locationTitle;
    private TextView _locationDescription;
    private Button _BtnWalkingRoute;
    private Button _BtnOrganisationDocument;
    /**
     * Messages behind the markers, kept unique by message id; showLocationMessage searches it to
     * resolve a clicked marker's snippet.
     */
    private ArrayList<XlLocationMessage> _locationMessages;
    /**
     * Empty until the first area result is accepted. Its size decides whether later area results
     * are used, whether the search menu item shows, and what the search fragment gets.
     */
    private ArrayList<XlLocationMessage> _loadedLocationMessages;
    /**
     * Message of the last clicked marker; a map click hides the panels but leaves this set, so the
     * document button still acts on it.
     */
    private XlLocationMessage _activeLocationMessage = null;
    private ImageView _btnNavTo;

    /**
     * String resource id used for the action bar title; it stays 0 when the arguments could not be
     * read.
     */
    private int bundle_Title = 0;
    private boolean bundle_Search = false;
    private boolean bundle_Navigation = false;
    private boolean bundle_iBeacons = false;
    private boolean bundle_Organisation = false;
    /**
     * When set, every createMarkers call with a non-empty list selects the matching marker through
     * onOrganisationSelected.
     */
    private XlLocationMessage bundle_LocationMessage = null;

    /**
     * Request code that lets onActivityResult recognise the answer to the Bluetooth enable
     * request.
     */
    private static final int REQUEST_ENABLE_BT = 1234;

    // Beacons
    private BeaconListenerService _beaconListenerService;

    /**
     * Passed to bindService in onResume and unbindService in onPause.
     */
    private ServiceConnection _serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder returned by BeaconListenerService.
            BeaconListenerService.MyBinder b = (BeaconListenerService.MyBinder) service;
            _beaconListenerService = b.getService();

            // Runs only after the reference is stored, because beaconStartup calls the service
            // directly.
            beaconStartup();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the reference cleared, the broadcast receiver and onMapReady skip rebuilding
            // beacon markers.
            _beaconListenerService = null;
        }
    };

    /**
     * Registered in onResume for the service's broadcast action and unregistered in onPause under
     * the same conditions.
     */
    private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects an extras bundle with a "type" string. The markers are rebuilt from the
            // service's messages, so nothing is done until the service is bound.
            String type = intent.getExtras().getString("type");
            // Logs every received type, including ones that trigger no rebuild.
            Log.d("XL-INFO", "MESSAGE RECEIVED: " + type);
            // Alle markers opnieuw creëeren.
            if (_beaconListenerService != null && ((type.equals("BROADCAST_LOCATIONMESSAGES_UPDATED")) || (type.equals("BROADCAST_REGION_EXITED"))))
                 createMarkers(_beaconListenerService.getLocationMessages(), true);
        }};


    /**
     * Reads the arguments, registers for organisation manager callbacks for the whole lifetime of
     * the instance, and prepares the empty loaded-message list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();

        try {
            // When getArguments returns null, this first read throws; the catch then leaves every
            // bundle field at its default.
            bundle_Title = bundle.getInt("Title");
            bundle_Search = bundle.getBoolean("Search");
            bundle_Navigation = bundle.getBoolean("Navigation");
            bundle_iBeacons = bundle.getBoolean("iBeacons");
            bundle_Organisation = bundle.getBoolean("Organisation");

            // The message is read only when present; the cast requires the stored object to be an
            // XlLocationMessage.
            if (bundle.getSerializable("LocationMessage") != null)
                bundle_LocationMessage = (XlLocationMessage) bundle.getSerializable("LocationMessage");
        }
        catch(Exception ex)
        {
            // The failure is logged and creation continues with whatever fields were read before
            // the exception.
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }

        // Voor de organisaties!
        XlFinderApp.getOrganisationManager().registerLocationMessagesListener(this);
        // Both registrations are undone in onDestroy, so callbacks can arrive between onCreate and
        // onDestroy, also while no view exists.
        XlFinderApp.getOrganisationManager().registerOrganisationListener(this);

        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);

        // An empty list means "no area result accepted yet" to onLocationMessagesForAreaObtained,
        // onMapLoaded and onPrepareOptionsMenu.
        _loadedLocationMessages = new ArrayList<>();
    }


    /**
     * Returns the same root view on every call after the first, so views, map setup and listeners
     * are created only once per fragment instance.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Captured as final so the map callbacks below can pass it to each area query.
        final String _applicationCode = XlFinderApp.getApplicationCode();

        try {

            // Any exception here, for example a missing action bar, is ignored and the title is
            // simply not set.
            final ActionBar bar = getActivity().getActionBar();
            bar.setTitle(bundle_Title);
        } catch (Exception ex) {
        }

        // On a repeated call, for example after returning from the back stack, the existing view
        // and its state are reused.
        if (_rootView == null) {

            _rootView = inflater.inflate( R.layout.fragment_maps_with_organisations, container, false);
            _locationMessage = (LinearLayout)_rootView.findViewById(R.id.location_message);
            _locationTitle = (TextView)_rootView.findViewById(R.id.title);
            _locationDescription = (TextView)_rootView.findViewById(R.id.description);
            _BtnWalkingRoute = (Button)_rootView.findViewById(R.id.walking_route);
            _BtnOrganisationDocument =  (Button)_rootView.findViewById(R.id.organisation_document);

            // The document button stays only when the Organisation argument is true.
            if (bundle_Organisation == false ) {

                _BtnOrganisationDocument.setVisibility(View.GONE);
            }


            _mapView = (MapView) _rootView.findViewById(R.id.map_route);
            // A MapView needs its lifecycle forwarded: onCreate here, with onResume, onPause and
            // onDestroy below. Passing null restores no saved map state.
            _mapView.onCreate(null);

            // Marker and message lists are created together with the view, and createMarkers
            // relies on both.
            _Markers = new ArrayList<Marker>();
            _locationMessages = new ArrayList<XlLocationMessage>();

            // The map arrives asynchronously, and everything that needs _googleMap is set up
            // inside this callback.
            _mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    _googleMap = googleMap;
                    _googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    _googleMap.setMyLocationEnabled(true);
                    // Initialises the maps API so that BitmapDescriptorFactory and
                    // CameraUpdateFactory can be used here and in createMarkers.
                    MapsInitializer.initialize(getActivity());

                    // Kaart centreren op de huidige locatie.
                    XlGeoCoordinateM coordinaat = XlFinderApp.getMapLibraryManager().getCurrentLocation();
                    // Starts at zoom level 12 around the location reported by the map library
                    // manager.
                    _googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinaat.getLatitude(), coordinaat.getLongitude()), 12));

                    // A service bound before the map was ready could not place its markers yet.
                    if (_beaconListenerService != null)
                        createMarkers(_beaconListenerService.getLocationMessages(), true);

                    // Returning true consumes the click, so the map's default info window and
                    // camera move do not happen.
                    _googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                        public boolean onMarkerClick(Marker marker) {

                            showLocationMessage(marker);
                            return true;
                        }
                    });

                    // Runs once the map has finished rendering, which makes the projection used
                    // for the visible region meaningful.
                    _googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        public void onMapLoaded() {

                            // Een dedicated app vraagt een vast gebied op, anders het zichtbare deel van de kaart.
                            if (XlFinderApp.isDedicatedApp() == true) {
                                // With a stored result, the list is handed to the same callback a
                                // fresh answer would reach.
                                if (_loadedLocationMessages.size() == 0) {
                                    // The two points are the fixed southwest and northeast
                                    // corners, in the same order as the visible-region query
                                    // below.
                                    XlFinderApp.getOrganisationManager().obtainLocationMessagesForArea(_applicationCode, new LatLng(51.279271, 2.866803), new LatLng(53.752829, 7.437689));
                                } else {
                                    onLocationMessagesForAreaObtained(_loadedLocationMessages);
                                }
                            } else {
                                XlFinderApp.getOrganisationManager().obtainLocationMessagesForArea(_applicationCode, _googleMap.getProjection().getVisibleRegion().latLngBounds.southwest, _googleMap.getProjection().getVisibleRegion().latLngBounds.northeast);
                            }
                        }
                    });

                    // Tapping empty map hides both panels and the route button, and drops any
                    // "selected" icon.
                    _googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            // Reset alle markers
                            _locationMessage.setVisibility(View.GONE);
                            if (_rocMessage != null)
                                _rocMessage.setVisibility(View.GONE);
                            if (_btnNavTo != null)
                                _btnNavTo.setVisibility(View.GONE);
                            // Each marker's icon is restored from its title: yellow for "active",
                            // blue otherwise.
                            for (Marker market : _Markers) {
                                if (market.getTitle().equals("active"))
                                    market.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_yellow));
                                else
                                    market.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue));
                            }

                        }
                    });

                    // Als je de map scrollt
                    if (XlFinderApp.isDedicatedApp() == false) {
                        // Every camera change sends a new area query. Results are still dropped
                        // while _loadedLocationMessages is non-empty.
                        _googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                            @Override
                            public void onCameraChange(CameraPosition position) {
                                XlFinderApp.getOrganisationManager().obtainLocationMessagesForArea(_applicationCode, _googleMap.getProjection().getVisibleRegion().latLngBounds.southwest, _googleMap.getProjection().getVisibleRegion().latLngBounds.northeast);
                            }
                        });
                    }

                }

            });

            // Reads the active message's organisation; the answer arrives in
            // onOrganisationWithCodeReceived, which opens the organisation screen.
            _BtnOrganisationDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (XlFinderApp.isOnline()) {
                        // Does nothing until a marker has been selected at least once.
                        if (_activeLocationMessage != null) {
                                XlFinderApp.getOrganisationManager().readOrganisation(_activeLocationMessage.getOrganisation().getOrganisationCode());
                        }
                    } else
                        Toast.makeText(getActivity().getApplicationContext(), R.string.internet_required, Toast.LENGTH_LONG).show(); // Melding dat je hiervoor moet internetten.
                }
            });

            // Opens InfoFragment for the active message in the container and adds the step to the
            // back stack.
            _locationMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                            replace(R.id.container, new InfoFragment(_activeLocationMessage)).addToBackStack("stack").
                            commit();
                }
            });
        }

        return _rootView;
    }

    // MENU OPTIES
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Shows the search item only when the Search argument is true and area messages have been
        // loaded. menu.getItem(0) expects the search item to be the first entry of menu_search.
        if (_loadedLocationMessages != null)
            if (bundle_Search == true)
             if (_loadedLocationMessages.size() > 0)
                menu.getItem(0).setVisible(true);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu resource is inflated once per menu creation; onPrepareOptionsMenu then decides
        // visibility.
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The search fragment gets the loaded messages and reports a choice back through
        // onOrganisationSelected.
        if (item.getItemId() == R.id.action_search) {
            OrganisationSearchFragment fragment = new OrganisationSearchFragment(_loadedLocationMessages);
            fragment.setListener(this);

            getFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.container, fragment)
                    .addToBackStack("stack")
                    .commit();
        }
        // The super result is returned even after the search item was handled.
        return super.onOptionsItemSelected(item);
    }

    // MAP METHODEN
    @Override
    public void onResume() {
        // Besides forwarding resume to the map, binds the beacon service and registers the
        // receiver only when the ibeacons_enabled resource is "true" and the iBeacons argument is
        // set.
        super.onResume();

        _mapView.onResume();

        if (getResources().getString(R.string.ibeacons_enabled).equals("true")) {
         if (bundle_iBeacons == true) {

            Intent intent = new Intent(getActivity().getApplicationContext(), BeaconListenerService.class);
            // BIND_AUTO_CREATE creates the service if needed; onServiceConnected follows
            // asynchronously.
            getActivity().bindService(intent, _serviceConnection, Context.BIND_AUTO_CREATE);

            IntentFilter iFilter = new IntentFilter("nl.wellenix.android.beaconlistenerservice");
            // The filter matches the service's action string; the priority affects ordering only
            // among ordered broadcast receivers.
            iFilter.setPriority(1000);
            getActivity().registerReceiver(_broadcastReceiver, iFilter);
         }
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume under the same two conditions, so unbinding and unregistering pair with
        // the earlier bind and register.
        super.onPause();

        _mapView.onPause();

        if (getResources().getString(R.string.ibeacons_enabled).equals("true")) {
        if (bundle_iBeacons == true) {

            if (_beaconListenerService != null) {
                // Restores the longer scan wait of 30, in place of the 5 set in beaconStartup
                // while the map is visible.
                _beaconListenerService.setScanPeriodWaitTime(30);
            }
            getActivity().unbindService(_serviceConnection);
            getActivity().unregisterReceiver(_broadcastReceiver);
        }
        }
    }

    @Override
    public void onDestroy() {
        // _mapView is null when no view was ever created, so the map is only told about
        // destruction when it exists.
        super.onDestroy();
        if (_mapView != null)
            _mapView.onDestroy();

        // Matches the registrations made in onCreate.
        XlFinderApp.getOrganisationManager().unregisterLocationMessagesListener(this);
        XlFinderApp.getOrganisationManager().unregisterOrganisationListener(this);
    }

    // Deze methode wordt aangeroepen als er op een marker wordt geklikt.
    private void showLocationMessage(Marker marker)
    {
        // First resets every marker to its unselected icon for its kind, then gives the clicked
        // one the "_selected" variant.
        for (Marker market :_Markers){
            if (market.getTitle().equals("active"))
                market.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_yellow));
            else
                market.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue));
        }
        if (marker.getTitle().equals("active"))
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_yellow_selected));
        else
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue_selected));

        // De locatiemelding bij de aangeklikte marker zoeken.
        for (XlLocationMessage locationmessage : _locationMessages) {
            // The snippet holds the message id set in createMarkers; on several matches the last
            // one wins. With no match, the previous selection stays active.
            if (locationmessage.getMessageId().equals(marker.getSnippet())) {
                _activeLocationMessage = locationmessage;
            }
        }

        // Null here only when no marker has ever been matched.
        if (_activeLocationMessage == null) {
            _locationMessage.setVisibility(View.GONE);
        } else {
            // This branch fills the alternative panel: organisation address, a route button, and
            // text and image from the message's document.
            if ("nl.wellenix.android.finder.exampleclient".contains("atsence_roc")) {
                _rocMessage = (LinearLayout) _rootView.findViewById(R.id.roc_message);
                TextView from = (TextView) _rootView.findViewById(R.id.roc_title);
                TextView message1 = (TextView) _rootView.findViewById(R.id.roc_address1);
                TextView message2 = (TextView) _rootView.findViewById(R.id.roc_adress2);
                _btnNavTo = (ImageView) _rootView.findViewById(R.id.route_to);

                _rocMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).
                                replace(R.id.container, new InfoFragment(_activeLocationMessage)).addToBackStack("stack").
                                commit();
                    }
                });

                ImageView roure_to = (ImageView) _rootView.findViewById(R.id.route_to);
                roure_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.d("XL-INFO", "fff");
                        // Builds a directions request with the organisation's coordinates as the
                        // daddr destination. setClassName targets the maps app, and a missing app
                        // raises ActivityNotFoundException, answered with a toast.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?" + "daddr=" + _activeLocationMessage.getOrganisation().getOrganisationLatitude() + "," +_activeLocationMessage.getOrganisation().getOrganisationLongitude()));
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Google maps is niet geïnstalleerd!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                _rocMessage.setVisibility(View.VISIBLE);
                _btnNavTo.setVisibility(View.VISIBLE);
                from.setText(_activeLocationMessage.getOrganisation().getOrganisationAddressName());
                message1.setText(_activeLocationMessage.getOrganisation().getOrganisationAddress() + ", " + _activeLocationMessage.getOrganisation().getOrganisationCity());

                // Loads the message's document and walks its topics typed "Map". Each Text
                // element's "Text" property goes into the second address line, where the last
                // value wins. Each Image element with a non-empty ElementId is handed to the
                // document UI manager.
                XlDocument BPV = XlFinderApp.getDocumentManager(getActivity().getApplicationContext()).getDocument(_activeLocationMessage.getDocumentCode(), "");
                if (BPV != null) {
                    for (XlDocumentTopic topic : BPV.getDocumentTopics()) {
                        if (topic.getdocumentTopicTypeCode().equals("Map")) {
                            for (XlDocumentElement element : topic.getdocumentElements()) {
                                if (element.getdocumentElementType() == XlDocumentElementType.XlDocumentElementType_Text) {
                                    for (XlDocumentProperty Property : element.getdocumentProperties()) {
                                        if (Property.getdocumentPropertyCode().equals("Text")) {
                                            message2.setText(Property.getdocumentPropertyValue());
                                        }
                                    }
                                }
                                if (element.getdocumentElementType() == XlDocumentElementType.XlDocumentElementType_Image) {
                                    for (XlDocumentProperty Property : element.getdocumentProperties()) {
                                        if (Property.getdocumentPropertyCode().equals("ElementId") && !Property.getdocumentPropertyValue().isEmpty()) {
                                            XlFinderApp.getDocumentUIManager(getActivity().getApplicationContext()).addDocumentImageToImageView(getActivity(), Property.getdocumentPropertyValue(), null, null, -1, null, "DocumentElementId", 0, false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // Default panel: shows the message's name and description.
                _locationMessage.setVisibility(View.VISIBLE);
                _locationTitle.setText(_activeLocationMessage.getLocationMessageName());
                _locationDescription.setText(_activeLocationMessage.getLocationMessageDescription());
            }
        }
    }

    // ORGANISATIE METHODEN
    @Override
    public void onLocationMessagesForAreaObtained(ArrayList<XlLocationMessage> locationMessages) {

        // Only accepted while nothing is loaded. For example, a first call with 5 messages stores
        // them and places 5 blue markers, and later camera-change results are ignored. An empty
        // first result leaves the size at 0, so the next result is still accepted.
        if (_loadedLocationMessages.size() == 0) {

            // Om te kijken of ze op de kaart getoond kunnen worden
            _loadedLocationMessages = locationMessages;
            createMarkers(locationMessages, false);
            // Re-runs onPrepareOptionsMenu so the search item can appear now that messages exist.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Geofence results are not used by this screen.
     */
    @Override
    public void onLocationMessagesForGeofenceObtained(ArrayList<XlLocationMessage> arrayList, ArrayList<Geofence> arrayList1) {
    }

    @Override
    public void onOrganisationCodeValidityChecked(String s, Boolean aBoolean) {

        // An unknown code gives a toast; a valid one is read, and the answer arrives in
        // onOrganisationWithCodeReceived.
        if (aBoolean == false)
            Toast.makeText(getActivity().getApplicationContext(), R.string.unknown_organisationcode, Toast.LENGTH_SHORT).show();
        else
            XlFinderApp.getOrganisationManager().readOrganisation(s);
    }

    @Override
    public void onOrganisationWithCodeReceived(XlOrganisation xlOrganisation) {

        // A null organisation means the read failed and only a toast is shown; otherwise it is
        // added to history and its home screen opens on the back stack.
        if (xlOrganisation == null)
            Toast.makeText(getActivity().getApplicationContext(), R.string.read_error, Toast.LENGTH_SHORT).show();
        else {
            // Deze wordt hier aan de historie toegevoegd.
            XlFinderApp.getOrganisationManager().addOrganisationToHistory(xlOrganisation);

            getFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.container, new OrganisationHomeFragment(xlOrganisation))
                    .addToBackStack("stack")
                    .commit();
        }
    }

    /**
     * Location map segments are not used by this screen.
     */
    @Override
    public void onLocationMapLoaded(ArrayList<LocationMapSegment> locationMapSegments) {
    }

    // Voor markers
    /**
     * Zet markers voor de gegeven locatiemeldingen; bij een lege lijst worden de markers van dat soort verwijderd.
     *
     * @param _locationMessages de locatiemeldingen
     * @param markersForBeacons true voor actieve (beacon) markers, false voor inactieve
     */
    private void createMarkers(ArrayList<XlLocationMessage> _locationMessages, boolean markersForBeacons) {

        // Does nothing before the map is ready; onMapReady requests beacon messages again, and
        // area results only arrive after the map has loaded.
        if (_googleMap == null)
            return;

        // A beacon refresh first removes all yellow markers from both the map and the list, so
        // each call replaces them rather than adding to them.
        if (markersForBeacons == true) {
            Iterator<Marker> activeIterator = _Markers.iterator();
            while (activeIterator.hasNext()) {
                Marker activeMarker = activeIterator.next();
                if (activeMarker.getTitle().equals("active")) {
                    activeMarker.remove();
                    activeIterator.remove();
                }
            }
        }

        // A null or empty list is handled in the else branch as "remove this kind".
        if (_locationMessages != null && _locationMessages.size() != 0) {
            for (XlLocationMessage locationMessage : _locationMessages) {
                boolean _markerExists = false;
                MarkerOptions markerOptions = new MarkerOptions();

                if (markersForBeacons == true) {

                    // A beacon message is placed at the centre of the geofence whose key equals
                    // the message's geofence code, ignoring case. When several keys match, the
                    // last one sets the position. When none match, the position stays null.
                    Iterator<Map.Entry<String, MapGeofence>> iterator = XlFinderApp.getMapLibraryManager().getGeofences().entrySet().iterator();

                    while (iterator.hasNext()) {

                        Map.Entry<String, MapGeofence> pairs = iterator.next();

                        if (locationMessage.getGeoFenceCode().toLowerCase().equals(pairs.getKey().toString().toLowerCase())) {

                            MapGeofence _mapGeofence = pairs.getValue();
                            markerOptions.position(new LatLng(_mapGeofence.getCenterCoordinate().getLatitude(), _mapGeofence.getCenterCoordinate().getLongitude()));
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_yellow));
                            markerOptions.snippet(locationMessage.getMessageId());
                            markerOptions.title("active");
                        }
                    }
                } else {

                    // Organisation messages are placed at the organisation's own coordinates with
                    // a blue icon.
                    markerOptions.position(new LatLng(locationMessage.getOrganisation().getOrganisationLatitude(), locationMessage.getOrganisation().getOrganisationLongitude()));
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue));
                    markerOptions.snippet(locationMessage.getMessageId());
                    markerOptions.title("inactive");
                }

                // This only removes duplicate ids from the message list. A marker is added on
                // every call, whether or not its message was already known; beacon markers were
                // removed above, so they are rebuilt rather than stacked.
                try {
                    // Any exception during the duplicate search is ignored, and the message is
                    // then added as if it were new.
                    for (XlLocationMessage message : this._locationMessages) {
                        if (message.getMessageId().equals(locationMessage.getMessageId())) {
                            _markerExists = true;
                        }
                    }
                } catch (Exception ex) {
                }

                // The position is null only for a beacon message without a matching geofence; that
                // message gets no marker but is still recorded below.
                if (markerOptions.getPosition() != null)
                    _Markers.add(_googleMap.addMarker(markerOptions));

                if (_markerExists == false)
                    this._locationMessages.add(locationMessage);
            }

            // Fits the camera to all markers of both kinds, not only those just added.
            if (_Markers.size() > 0)
                focusMapToShowAllMarkers();

            // The preselected message is applied on every non-empty call, so each refresh selects
            // it again.
            if (bundle_LocationMessage != null)
                onOrganisationSelected(bundle_LocationMessage);
        } else {

            // An empty or null list removes every marker of the given kind, while
            // _locationMessages stays unchanged. For example, an empty beacon list removes all
            // "active" markers.
            String markerTitle = "";
            if (markersForBeacons == true)
                markerTitle = "active";
            else
                markerTitle = "inactive";

            Iterator<Marker> markerIterator = _Markers.iterator();

            while (markerIterator.hasNext()) {

                Marker marker = markerIterator.next();
                if (marker.getTitle().equals(markerTitle)) {
                    marker.remove();
                    markerIterator.remove();
                }
            }
        }
    }

    // Methode om te focussen op alle markers.
    private void focusMapToShowAllMarkers() {

        // Converts 50 dp of edge padding to pixels using the system display density; at density
        // 2.0 the padding is 100 px.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        int padding = (int) (50 * scale); // offset from edges of the map 50dp

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Marker marker : _Markers) {
            builder.include(marker.getPosition());
        }

        // build() throws when nothing was included. It is called only when at least one marker
        // exists.
        LatLngBounds bounds = builder.build();
        _googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    /**
     * Called by the search fragment and by the preselection in createMarkers. It selects the first
     * marker whose snippet equals the message id and zooms to level 12 on it; with no such marker
     * nothing happens.
     */
    public void onOrganisationSelected(XlLocationMessage locationMessage) {

        for (Marker _marker : _Markers) {
            if (_marker.getSnippet().equals(locationMessage.getMessageId()))
            {
                showLocationMessage(_marker);
                _googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(_marker.getPosition(),12));
                break;
            }
        }
    }

    // Gebeurtenis voor Beacons
    private void beaconStartup()
    {
        // Controleer of Bluetooth is ingeschakeld.
        if (_beaconListenerService.hasDeviceBluetoothEnabled() == false) {
            // Bluetooth is niet ingeschakeld. Vraag de gebruiker om Bluetooth in te schakelen.

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            // The request is sent only when some activity can handle it; otherwise Bluetooth stays
            // off and no beacon markers are built. The user's answer arrives in onActivityResult.
            if (isActivityCallable(enableBtIntent)) {
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }

        } else {
            // Verminder de wachttijd tussen de scans.
            _beaconListenerService.setScanPeriodWaitTime(5);

            // With Bluetooth on, the scan wait drops to 5 and yellow markers are built at once
            // from the service's current messages.
            createMarkers(_beaconListenerService.getLocationMessages(), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { // Bij het inschakelen van Bluetooth.
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted Bluetooth request triggers a rescan; a refusal or any other request
        // code does nothing.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {

            _beaconListenerService.rescanForBeacons();

        }
    }

    /**
     * Method to test if Intent callable for result.
     */
    public boolean isActivityCallable(Intent enableBtIntent) {
        // MATCH_DEFAULT_ONLY lists the activities that can take this implicit intent; an empty
        // list means starting it would throw ActivityNotFoundException.
        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(enableBtIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

}
