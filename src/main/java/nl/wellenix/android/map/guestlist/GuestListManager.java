/*
 * Fetches guest-list data (configuration, relations, a relation's contacts) from the server with
 * AsyncTasks and caches each reply twice: in static fields shared by every caller in the process
 * and in private files named per request. The get methods return the cached reply at once, loading
 * it from file when the field is empty, and start a background request when the file is older than
 * ten minutes. Requests use the manager's connection and its application, device and organisation
 * codes. Results arrive through optional listeners on the main thread, and failures are printed
 * and swallowed.
 */
package nl.wellenix.android.map.guestlist;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.Date;

import nl.wellenix.TravelAlert.GuestListControl_ObtainConfigurationReply;
import nl.wellenix.TravelAlert.GuestListControl_ObtainConfigurationRequest;
import nl.wellenix.TravelAlert.GuestListControl_QueryRelationContactsReply;
import nl.wellenix.TravelAlert.GuestListControl_QueryRelationContactsRequest;
import nl.wellenix.TravelAlert.GuestListControl_QueryRelationsReply;
import nl.wellenix.TravelAlert.GuestListControl_QueryRelationsRequest;
import nl.wellenix.TravelAlert.GuestListControl_TriggerRelationSelectRequest;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.XlHelper;

public class GuestListManager {
	/**
	 * Static caches filled by the tasks on background threads and read by the get methods; they
	 * start null until a request or a file read fills them and stay for the life of the process.
	 */
	private static GuestListControl_QueryRelationsReply _queryRelationsReply;
	private static GuestListControl_ObtainConfigurationReply _obtainConfigurationReply;
	private static GuestListControl_QueryRelationContactsReply _contactsreply;
	/**
	 * Relation id that _contactsreply belongs to; the two are compared so a cached reply is only
	 * reused for the same relation.
	 */
	private static String _contactsRelationId;
	
    private static final String FILENAME_OBTAINCONFIGURATION = "GuestList_ObtainConfiguration";
    private static final String FILENAME_QUERYRELATIONS = "GuestList_QueryRelations";
    /**
     * Prefix only; the relation id is appended, giving one cache file per relation.
     */
    private static final String FILENAME_QUERYRELATIONCONTACTS = "GuestList_QueryRelationContacts_";
    /**
     * Cache age limit in milliseconds: 600000 ms is 10 minutes, so a file written at time t is
     * refreshed once the current time exceeds t + 600000.
     */
    private static final int _refreshtimer= 600000; // 10 minutes
	
    /**
     * listener for notifying to the user the request is finished
     */
	public interface ObtainConfigurationListener {
        void onConfigurationObtained();
    }
	
    /**
     * listener for notifying to the user the request is finished
     */
	public interface QueryRelationsListener {
        void onRelationsQueried();
    }
	
    /**
     * listener for notifying to the user the request is finished
     */
	public interface QueryRelationContactsListener {
        /**
         * @param reply reply
         */
		void onRelationContactsQueried(GuestListControl_QueryRelationContactsReply reply);        
    }
	
	/**
	 * 
	 * execute obtainConfiguration in background (void)
	 * @param listener listener
	 * @param context context
	 * @param manager manager
	 */
	public static void obtainConfiguration(Context context, MapLibraryManager manager, ObtainConfigurationListener listener) {
		    	
		// The listener may be null, as getObtainConfiguration passes; the reply is not handed to
		// it, only stored in the static field and the file.
		obtainConfigurationTask qr = new obtainConfigurationTask(context, manager, listener);
		qr.execute();						
	}
				
    /**
     * obtain configuration task
     */
	private static class obtainConfigurationTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Manager and context are held weakly so a pending request does not keep them alive; the
		 * listener is held strongly.
		 */
		private WeakReference<MapLibraryManager> _mapLibraryManagerWeakReference;
		private WeakReference<Context> _contextWeakReference;
		private ObtainConfigurationListener _obtainConfigurationListener;
		
		/**
		 * obtainConfigurationTask method
		 *
		 * @param context context
		 * @param manager manager
		 * @param listener listener
		 */
		obtainConfigurationTask(Context context, MapLibraryManager manager, ObtainConfigurationListener listener) {
			
			_obtainConfigurationListener = listener;
			_mapLibraryManagerWeakReference = new WeakReference<MapLibraryManager>(manager);
			_contextWeakReference = new WeakReference<Context>(context);
		}
		
    	@Override
		protected Void doInBackground(Void... arg0) {
    		try {    			
	    		GuestListControl_ObtainConfigurationRequest cr;
				// If the manager has been collected, get() returns null and this throws; the catch
				// prints it, the cache keeps its old value and the listener is still called.
				cr = new GuestListControl_ObtainConfigurationRequest(_mapLibraryManagerWeakReference.get().getConnection());
	    	
				cr.setApplicationCode(_mapLibraryManagerWeakReference.get().getApplicationCode());
				cr.setDeviceCode(_mapLibraryManagerWeakReference.get().getDeviceIdentifier());
				cr.setOrganisationCode(_mapLibraryManagerWeakReference.get().getOrganisationCode());
				
		    	GuestListControl_ObtainConfigurationReply reply;
				reply = cr.send();			
						    	
		    	// Assigned before the file write, so the in-memory cache updates even when the
		    	// context has been collected and nothing is written.
		    	_obtainConfigurationReply = reply;
		    	if (_contextWeakReference.get() != null) {
					XlHelper.writeToFile(FILENAME_OBTAINCONFIGURATION, _obtainConfigurationReply, _contextWeakReference.get());
		    	}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		
    		return null;
    	}
    	@Override
        protected void onPostExecute(Void result) {
        	super.onPostExecute(result);
        	// onPostExecute runs on the main thread after doInBackground whether or not the
        	// request succeeded, so the listener cannot tell failure from success.
        	if (_obtainConfigurationListener != null) {
        		_obtainConfigurationListener.onConfigurationObtained();
        	}
        }
	}						
		
	/**
	 * query relations task
	 * @param listener listener
	 * @param context 
	 * @param manager 
	 */
	public static void queryRelations(Context context, MapLibraryManager manager, QueryRelationsListener listener) {
    	
		queryRelationsTask qr = new queryRelationsTask(context, manager, listener);
		qr.execute();						
	}
							
    /**
     * query relations task
     */
	private static class queryRelationsTask extends AsyncTask<Void, Void, Void> {
		
		private WeakReference<MapLibraryManager> _mapLibraryManagerWeakReference;
		private WeakReference<Context> _contextWeakReference;
		private QueryRelationsListener _queryRelationsListener;
		
		queryRelationsTask(Context context, MapLibraryManager manager, QueryRelationsListener listener) {
			
			_queryRelationsListener = listener;
			_mapLibraryManagerWeakReference = new WeakReference<MapLibraryManager>(manager);
			_contextWeakReference = new WeakReference<Context>(context);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
    		try {    			
	    		GuestListControl_QueryRelationsRequest cr;
				cr = new GuestListControl_QueryRelationsRequest(_mapLibraryManagerWeakReference.get().getConnection());
	    	
				cr.setApplicationCode(_mapLibraryManagerWeakReference.get().getApplicationCode());
				cr.setDeviceCode(_mapLibraryManagerWeakReference.get().getDeviceIdentifier());
				cr.setOrganisationCode(_mapLibraryManagerWeakReference.get().getOrganisationCode());
				
				GuestListControl_QueryRelationsReply reply;	
				reply = cr.send();		
				
				// Same caching order as the configuration task: field first, then the file only
				// while the context is still reachable.
				_queryRelationsReply = reply;				
				if (_contextWeakReference.get() != null) {
					XlHelper.writeToFile(FILENAME_QUERYRELATIONS, _queryRelationsReply, _contextWeakReference.get());
				}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		
    		return null;
    	}
    	@Override
        protected void onPostExecute(Void result) {
        	super.onPostExecute(result);
        	if (_queryRelationsListener != null) {
        		_queryRelationsListener.onRelationsQueried();
        	}
        }
	}

	/**
	 * Get the cached obtain configuration
	 * @return Guest list configuration
	 */
	public static GuestListControl_ObtainConfigurationReply getObtainConfiguration(final Context context, final MapLibraryManager mapLibraryManager) {
		
		// The file is only read when the field is empty, so after the first load later calls use
		// memory until a request replaces it.
		if (_obtainConfigurationReply == null) {
			if (XlHelper.fileExist(FILENAME_OBTAINCONFIGURATION, context)) {
				_obtainConfigurationReply = (GuestListControl_ObtainConfigurationReply)XlHelper.readFromFile(FILENAME_OBTAINCONFIGURATION, context);
			}
		} 
		// The age check runs on a new thread on each call, so this method returns the current
		// value without waiting, possibly null on first use; a refresh started from here only
		// updates the cache for later calls.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// Example: a file modified at t = 1000000 ms is refreshed only when the current
				// time exceeds 1600000 ms; at exactly 1600000 it is not, since the test is strict.
				if (new Date().getTime() > XlHelper.getFileLastModificationDate(FILENAME_OBTAINCONFIGURATION, context).getTime()+_refreshtimer) {
					obtainConfiguration(context, mapLibraryManager, null);
				}    	
			}
		}).start();
		
		return _obtainConfigurationReply;		
	}
	
	/**
	 * Get the cached queryrelations
	 * @return Guest list relations
	 */
	public static GuestListControl_QueryRelationsReply getQueryRelations(Context context, MapLibraryManager manager) {
		// Same pattern as getObtainConfiguration, but the age check and the request start run on
		// the calling thread; the request itself still runs in an AsyncTask.
		if (_queryRelationsReply == null) {
			if (XlHelper.fileExist(FILENAME_QUERYRELATIONS, context)) {
				_queryRelationsReply = (GuestListControl_QueryRelationsReply)XlHelper.readFromFile(FILENAME_QUERYRELATIONS, context);
			}
		} 
		if (new Date().getTime() > XlHelper.getFileLastModificationDate(FILENAME_QUERYRELATIONS, context).getTime()+_refreshtimer) {
			queryRelations(context, manager, null);
		}    	
		
		return _queryRelationsReply;
	}

	/**
	 * will check cache; if exists, returns cache data. When older as default; will start request and return with listener
	 */
	public static void getQueryRelationContacts(Context context, String relationId, MapLibraryManager manager, QueryRelationContactsListener listener) {
		// Starts true so a relation with no cache file always triggers a request.
		Boolean _mustrefresh = true;
		// Once a contacts reply of this relation is held in memory, it is given to the listener
		// directly and no request is started.
		if (_contactsreply == null || !relationId.equals(_contactsRelationId)) {
			// Reached when memory holds nothing or another relation's contacts; the file for this
			// relation then replaces the in-memory cache.
			if (XlHelper.fileExist(FILENAME_QUERYRELATIONCONTACTS + relationId, context)) {
				_mustrefresh = false;
				_contactsreply = (GuestListControl_QueryRelationContactsReply)XlHelper.readFromFile(FILENAME_QUERYRELATIONCONTACTS + relationId, context);
				_contactsRelationId = relationId;
				// If reading yields null, a request is forced and the listener is not called yet.
				if (_contactsreply == null) {
					_mustrefresh = true;
				} else {
					// The listener must be non-null on these direct paths, unlike in the task,
					// which checks for null.
					listener.onRelationContactsQueried(_contactsreply);
				}
				// A stale file still delivers its data first; the refresh then calls the listener
				// a second time with the fresh reply.
				if (new Date().getTime() > XlHelper.getFileLastModificationDate(FILENAME_QUERYRELATIONCONTACTS + relationId, context).getTime()+_refreshtimer) {
					_mustrefresh = true;
				} 	
			}
		} else {
			// Memory hit for the same relation: the listener is called once and no age check or
			// request follows, so this reply is not refreshed while it stays cached.
			listener.onRelationContactsQueried(_contactsreply);
		}
		
		if (_mustrefresh) {
			// The listener is called again from onPostExecute, with null when the request fails
			// and no reply of this relation was cached.
			queryRelationContactsTask qr = new queryRelationContactsTask(context, manager, relationId, listener);
			qr.execute();	
		}
	}
    
    
    /**
     * query relationContacts task
     */
	private static class queryRelationContactsTask extends AsyncTask<Void, Void, GuestListControl_QueryRelationContactsReply> {
		
		private WeakReference<Context> _contextWeakReference;
		private QueryRelationContactsListener _queryRelationContactsListener;
		private WeakReference<MapLibraryManager> _mapLibraryManagerWeakReference;
		private String _relationId;
		
		queryRelationContactsTask(Context context, MapLibraryManager manager, String relationId, QueryRelationContactsListener listener) {
			_queryRelationContactsListener = listener;
			_mapLibraryManagerWeakReference = new WeakReference<MapLibraryManager>(manager);
			_contextWeakReference = new WeakReference<Context>(context);
			_relationId = relationId;
		}

		@Override
		protected GuestListControl_QueryRelationContactsReply doInBackground(Void... arg0) {
    		try {    			
	    		GuestListControl_QueryRelationContactsRequest cr;
				cr = new GuestListControl_QueryRelationContactsRequest(_mapLibraryManagerWeakReference.get().getConnection());
	    	
				cr.setApplicationCode(_mapLibraryManagerWeakReference.get().getApplicationCode());
				cr.setDeviceCode(_mapLibraryManagerWeakReference.get().getDeviceIdentifier());
				cr.setOrganisationCode(_mapLibraryManagerWeakReference.get().getOrganisationCode());
				// The relation id is the only field beyond those of the other requests, and it
				// also names the cache file written below.
				cr.setRelationId(_relationId);
				
				// Written straight into the shared cache. If send() throws, the previous value is
				// passed to the listener only when it belongs to this relation, otherwise null.
				_contactsreply = cr.send();		
				_contactsRelationId = _relationId;
				
				if (_contextWeakReference.get() != null) {
					XlHelper.writeToFile(FILENAME_QUERYRELATIONCONTACTS + _relationId, _contactsreply, _contextWeakReference.get());
				}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		
    		if (!_relationId.equals(_contactsRelationId)) {
    			return null;
    		}
    		return _contactsreply;
    	}
    	@Override
        protected void onPostExecute(GuestListControl_QueryRelationContactsReply reply) {
        	super.onPostExecute(reply);
        	if (_queryRelationContactsListener != null) {
        		// Runs on the main thread with the value returned by doInBackground, so a failed
        		// request still reaches the listener, as the old reply or as null.
        		_queryRelationContactsListener.onRelationContactsQueried(reply);
        	}
        }
	}

	
	/**
	 * TriggerRelation in background (void)
	 * @param manager
	 * @param relationId
	 * @param relationAddressId
	 */
	public static void triggerRelation(MapLibraryManager manager, String relationId, String relationAddressId) {
    	
		// Fire-and-forget: no listener and no caching; the reply of send() is discarded and errors
		// are only printed.
		triggerRelationTask qr = new triggerRelationTask(manager, relationId, relationAddressId);
		qr.execute();						
	}
	
	
    /**
     * trigger relation task
     */
	private static class triggerRelationTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Only the manager is held weakly; no context is needed because nothing is written to
		 * file.
		 */
		private WeakReference<MapLibraryManager> _mapLibraryManagerWeakReference;
		private String _relationid;
		private String _relationAddressId;
		
		triggerRelationTask(MapLibraryManager manager, String relationId, String relationAddressId) {
			
			_mapLibraryManagerWeakReference = new WeakReference<MapLibraryManager>(manager);
			_relationid = relationId;
			_relationAddressId = relationAddressId;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
    		try {    			
	    		GuestListControl_TriggerRelationSelectRequest cr;
				cr = new GuestListControl_TriggerRelationSelectRequest(_mapLibraryManagerWeakReference.get().getConnection());
	    	
				cr.setApplicationCode(_mapLibraryManagerWeakReference.get().getApplicationCode());
				cr.setDeviceCode(_mapLibraryManagerWeakReference.get().getDeviceIdentifier());
				cr.setOrganisationCode(_mapLibraryManagerWeakReference.get().getOrganisationCode());
				cr.setRelationId(_relationid);
				cr.setRelationAddressId(_relationAddressId);
				cr.send();	
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		
    		return null;
    	}
	}	
}
