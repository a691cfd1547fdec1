/*
 * Receives cloud messages on the IntentService worker thread and passes each message's
 * EventBatchId to MapLibraryService. Ids are queued in a shared list and then the service is
 * bound. When the binding connects on the main thread, every queued id is handed to
 * processRemoteNotification, the list is cleared and the connection is unbound.
 * completeWakefulIntent is called at the end of onHandleIntent, whatever the message type.
 */
package nl.wellenix.android.map.gcm;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;

import nl.wellenix.android.map.MapLibraryService;

public class GcmIntentService extends IntentService {
	public static final String TAG = "GCM IntentService";
	
	/**
	 * Set from the binder on connect and cleared on disconnect; it is read only inside
	 * onServiceConnected.
	 */
	private MapLibraryService _mapLibService;
	/**
	 * Filled before bindService because onServiceConnected reads it. That callback runs later, on the
	 * main thread, and takes every batch id queued by then.
	 */
	private final ArrayList<String> _eventBatchtIds = new ArrayList<String>();
	
	private ServiceConnection _serviceConnection = new ServiceConnection (){
    	
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				Log.w("XL-Info", "MapService connected - Got connection to MapLib");		
				
				MapLibraryService.MapLibraryBinder binder = (MapLibraryService.MapLibraryBinder) service;
				_mapLibService = binder.getService();
				// Locked against onHandleIntent adding ids from the worker thread, so no id can
				// slip in between the loop and clear() and be lost.
				synchronized (_eventBatchtIds) {
					for (String eventBatchtId : _eventBatchtIds) {
						Log.w("XL-Info", "MapService connected - processing eventId: " + eventBatchtId);
						_mapLibService.processRemoteNotification(eventBatchtId);
					}
					_eventBatchtIds.clear();
					// Unbound once used, so the bind of a later message gets a callback of its own
					unbindService(this);
				}
		 	} catch(Exception ex) {ex.printStackTrace();}				
		}
		
    	@Override
    	public void onServiceDisconnected(ComponentName name){
    		_mapLibService = null;
    		Log.w("XL-Info", "MapService disconnected");	
    	}
	};

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	
    	Log.d("XL-Info", "GcmIntentService - onHandleIntent");
    	    	
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // An empty bundle skips all handling; only the completion call below still runs.
        if (!extras.isEmpty()) {
        	
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            	Log.d("XL-Info", "Registration failed");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.d("XL-Info", "Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	
            	Log.d("XL-Info", "received a message from the server(1): " + intent.getDataString());
            	Log.d("XL-Info", "received a message from the server(2): " + intent.getAction());
            	Log.d("XL-Info", "received a message from the server(3): " + intent.getStringExtra("EventBatchId"));
            	
            	synchronized (_eventBatchtIds) {
            		// getStringExtra returns null when the key is absent, and that null is queued
            		// and passed on as is.
            		_eventBatchtIds.add(intent.getStringExtra("EventBatchId"));
            	}
            	Intent mapServiceIntent = new Intent(getApplicationContext(), MapLibraryService.class);
            	// Flags 0 means no auto-create, so the callback comes only once MapLibraryService
            	// is running; until then ids stay queued. Each message calls bindService again
            	// with the same connection.
            	bindService(mapServiceIntent, _serviceConnection, 0);

            	Log.d("XL-Info", "Received: " + extras.toString());
            }
        }

        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
