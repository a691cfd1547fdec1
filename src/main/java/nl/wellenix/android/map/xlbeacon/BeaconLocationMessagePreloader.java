package nl.wellenix.android.map.xlbeacon;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import nl.wellenix.TravelAlert.GeofenceTriggerType;
import nl.wellenix.TravelAlert.GeofenceType;
import nl.wellenix.android.map.MapGeofence;
import nl.wellenix.android.map.MapLibraryService;
import nl.wellenix.android.map.xldocuments.XlDocumentManager;
import nl.wellenix.android.map.xlorganisation.Geofence;
import nl.wellenix.android.map.xlorganisation.LocationMapSegment;
import nl.wellenix.android.map.xlorganisation.XlLocationMessage;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;
import nl.wellenix.android.map.xlorganisation.XlOrganisationObtainLocationMessagesListener;

/**
 * Preloads the location messages of the beacon geofences, and the documents they refer to, while
 * online, so that a beacon that is entered later finds them in the local store.
 * Parameters of execute: the MapLibraryService and the geofences (HashMap of code to MapGeofence).
 */
public class BeaconLocationMessagePreloader extends AsyncTask<Object, Void, ArrayList<Geofence>> implements XlOrganisationObtainLocationMessagesListener {

    private MapLibraryService _mapLibService;

    /**
     * Selects the BEACON and BEACONLOCATION geofences; their messages are requested for entering.
     */
    @Override
    protected ArrayList<Geofence> doInBackground(Object... params) {
        _mapLibService = (MapLibraryService) params[0];
        HashMap<String, MapGeofence> mapGeofences = (HashMap<String, MapGeofence>) params[1];

        ArrayList<Geofence> geofences = new ArrayList<>();
        for (MapGeofence mapGeofence : mapGeofences.values()) {
            if (GeofenceType.BEACON.equals(mapGeofence.getType()) || GeofenceType.BEACONLOCATION.equals(mapGeofence.getType())) {
                geofences.add(new Geofence(mapGeofence.getGeofenceCode(), GeofenceTriggerType.ENTERED, mapGeofence.getType()));
            }
        }
        return geofences;
    }

    /**
     * The organisation manager stores the obtained messages in its local store.
     */
    @Override
    protected void onPostExecute(ArrayList<Geofence> geofences) {
        if (geofences.size() > 0) {
            Log.d("XL-INFO", "Preloading location messages for " + geofences.size() + " beacon geofences");
            XlOrganisationManager organisationManager = new XlOrganisationManager(_mapLibService, _mapLibService);
            organisationManager.registerLocationMessagesListener(this);
            organisationManager.obtainLocationMessagesForGeofence(geofences);
        }
    }

    /**
     * Loads the documents of the obtained messages that are not stored yet.
     */
    @Override
    public void onLocationMessagesForGeofenceObtained(ArrayList<XlLocationMessage> locationMessages, ArrayList<Geofence> geofences) {
        try {
            XlDocumentManager documentManager = new XlDocumentManager(_mapLibService, _mapLibService.getOrganisationCode());
            HashMap<String, ArrayList<String>> documentCodesPerFolder = new HashMap<>();
            for (XlLocationMessage locationMessage : locationMessages) {
                if (!locationMessage.getDocumentCode().isEmpty() && !documentManager.getDocumentExists(locationMessage.getDocumentCode(), locationMessage.getFolderId())) {
                    if (!documentCodesPerFolder.containsKey(locationMessage.getFolderId())) {
                        documentCodesPerFolder.put(locationMessage.getFolderId(), new ArrayList<String>());
                    }
                    documentCodesPerFolder.get(locationMessage.getFolderId()).add(locationMessage.getDocumentCode());
                }
            }
            for (String folderId : documentCodesPerFolder.keySet()) {
                documentManager.LoadDocuments(documentCodesPerFolder.get(folderId), folderId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLocationMessagesForAreaObtained(ArrayList<XlLocationMessage> locationMessages) {

    }

    @Override
    public void onLocationMapLoaded(ArrayList<LocationMapSegment> locationMapSegments) {

    }
}
