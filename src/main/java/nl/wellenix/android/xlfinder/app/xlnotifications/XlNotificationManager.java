/*
 * Keeps an in-memory list of notifications, saved to a serialized file in app storage and
 * refreshed from a server request on a background thread. obtainNotifications loads the file into
 * an empty list, then sends the request, optionally filtered by the last server timestamp. It
 * applies each reply entry by id as an add, a replacement or a removal. It then rewrites the file
 * and, only when the write succeeded, advances the timestamp and saves it in shared preferences.
 * Listeners are called back when the task returns. The getters and the task lock on the manager so
 * list reads and edits do not interleave.
 */
package nl.wellenix.android.xlfinder.app.xlnotifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.TravelAlert.NotificationControl_ObtainNotificationUpdatesReply;
import nl.wellenix.TravelAlert.NotificationControl_ObtainNotificationUpdatesRequest;
import nl.wellenix.TravelAlert.NotificationType;
import nl.wellenix.TravelAlert.NotificationUpdateType;
import nl.wellenix.TravelAlert.TravelAlertConnection;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.MapLibraryManager;
import nl.wellenix.android.map.XlGeoCoordinateM;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

/**
 * 
 * Responsible for the management of notifications.
 * 
 *  Notifications that are received, are static and can have follow up notifications in the form of "a notification update".
 * 
 *  The "local" notification list is updated in the background.
 * 
 */
@Deprecated
public class XlNotificationManager {
	
	/**
	 * Listeners must implement this. onNotificationUpdate carries no data, so a listener reads the
	 * list back through getNotifications.
	 */
	public interface onXlNotificationsUpdateListener
	{
		public void onNotificationUpdate();
	}
	
	/**
	 * Name of the private file that holds the serialized notification list. It is read lazily and
	 * overwritten after each fetch.
	 */
	private final String NOTIFICATIONS_FILENAME = "XlNotifications";
	
	/**
	 * Kept in registration order, and duplicates are allowed, so an object registered twice is
	 * notified twice.
	 */
	private ArrayList<onXlNotificationsUpdateListener> _listeners;
	/**
	 * Shared list. After construction every change to it happens inside a block or method
	 * synchronized on this manager.
	 */
	private ArrayList<XlNotification> _notifications;
	
	private MapLibraryManager _mapLibraryManager;
	/**
	 * Server timestamp of the newest update applied so far. It starts at the epoch when nothing
	 * was saved, because the constructor reads 0 as the default.
	 */
	private Date _lastUpdateTimeStamp;
	private TravelAlertConnection _connection;
	private SharedPreferences settings;
	/**
	 * Set by writeToFile. True means the last save did not complete, and that stops the timestamp
	 * from advancing.
	 */
	private boolean _lastWriteFailed;
	
	public XlNotificationManager(MapLibraryManager mapLibraryManager, Context activityContext)
	{
		_notifications = new ArrayList<XlNotification>();
		_listeners = new ArrayList<onXlNotificationsUpdateListener>();
		_mapLibraryManager = mapLibraryManager;
		_connection = mapLibraryManager.getConnection();
		
		// Private preferences that keep the timestamp across app restarts.
		settings  = activityContext.getSharedPreferences("XlNotificationManager", Context.MODE_PRIVATE);
		_lastUpdateTimeStamp = new Date(settings.getLong("LastUpdateTimeStamp", 0));

	}
	
	/**
	 * Registers a listener
	 * @param listener
	 */
	public void registerUpdateListener(Object listener)
	{
		onXlNotificationsUpdateListener l;
		
		// The cast only checks the type. An object that does not implement the interface is
		// rejected with a ClassCastException naming it, before the list is touched.
		try
		{
		    l = (onXlNotificationsUpdateListener) listener;
		}
		catch (ClassCastException e) {
            throw new ClassCastException(listener.toString() + " must implement onXlNotificationsUpdateListener");
        }
		
		_listeners.add(l);
	}
	
	/**
	 * Unregisters a listener
	 * @param listener
	 */
	public void unregisterUpdateListener(Object listener)
	{
		onXlNotificationsUpdateListener l;
		
		try
		{
		    l = (onXlNotificationsUpdateListener) listener;
		}
		catch (ClassCastException e) {
            throw new ClassCastException(listener.toString() + " must implement onXlNotificationsUpdateListener");
        }
		
		// ArrayList.remove drops only the first equal entry, so a listener registered twice
		// remains registered once.
		_listeners.remove(listener);
	}
	
	/**
	 * Updates the complete list of notifications
	 */
	public void refreshNotifications()
	{
		// The version like this, refreshes the complete notification list
		obtainNotifications(null);
	}
	
	/**
	 * Updates the notifications that changed from the time the refresh was done
	 */
	public void updateNotifications()
	{
		// The version like this, updates the notification list when there are changes
		obtainNotifications(_lastUpdateTimeStamp);
	}
	
	/**
	 * Retrieves the list of notifications
	 * @param lastUpdateTimeStamp
	 */
    public void obtainNotifications(Date lastUpdateTimeStamp)
    {
	    // The request is built on the calling thread. A null timestamp leaves the filter unset,
	    // which is the form refreshNotifications uses.
	    final NotificationControl_ObtainNotificationUpdatesRequest request = new NotificationControl_ObtainNotificationUpdatesRequest(_connection);
	    request.setApplicationCode(_mapLibraryManager.getApplicationCode());
	    
	    if(lastUpdateTimeStamp != null)
	    {
		    request.setLastUpdateTimestamp(lastUpdateTimeStamp);
	    }
	    
	    // The file is read only when the list is null or empty. The read happens under the
	    // manager's lock, so a running background task cannot edit the list mid-load.
	    synchronized (this)
	    {
	    try
	    {
	        if ( (_notifications==null) || (_notifications.size()==0))
	        {
	            if (fileExist(NOTIFICATIONS_FILENAME))
	            {
	                // Get notifications from file, if present
	                _notifications = new ArrayList<XlNotification>((ArrayList<XlNotification>)readFromFile(NOTIFICATIONS_FILENAME));
	            }
	        }
	    }
	    catch (Exception e)
	    {
	        // Any failure while loading, including a file that exists but cannot be read back,
	        // leaves an empty list instead of failing the call.
	        _notifications = new ArrayList<XlNotification>();
	    }
	    }
	    
	    // Runs on the thread-pool executor, so two calls can overlap. Their list edits, file
	    // writes and timestamp saves are still done one at a time by the lock taken below.
	    new AsyncTask<Void, Void, Boolean>() {
		    
			@Override
			protected Boolean doInBackground(Void... arg0) {
				try
				{
					// The network call happens before the lock is taken, so the getters are not
					// blocked while the reply is awaited.
					NotificationControl_ObtainNotificationUpdatesReply reply = request.send();
					synchronized (XlNotificationManager.this)
					{
					// Stays null if no update carries a server timestamp. For example, updates
					// stamped 10:00, 10:05 and none end with 10:05.
					Date newestUpdateTimeStamp = null;
					
					for(NotificationControl_ObtainNotificationUpdatesReply.NotificationUpdate update: reply.getNotificationUpdates())
					{
						// The checkpoint is the newest server timestamp in the reply, the clock the
						// server filters by.
						if(!update.isNullNotificationUpdateTimestamp() && (newestUpdateTimeStamp == null || update.getNotificationUpdateTimestamp().after(newestUpdateTimeStamp)))
						{
							newestUpdateTimeStamp = update.getNotificationUpdateTimestamp();
						}
						
						// A missing update time or create time falls back to the device's current
						// time.
						Date updateTime = update.isNullNotificationUpdateTime() ? new Date() : update.getNotificationUpdateTime();
						Date createTime = update.isNullNotificationCreateTime() ? new Date() : update.getNotificationCreateTime();
						
						XlGeoCoordinateM coordinate = null;
						// A coordinate is built only when both latitude and longitude are present;
						// otherwise the notification has none.
						if(!update.isNullNotificationLatitude() && !update.isNullNotificationLongitude())
						{
							coordinate = new XlGeoCoordinateM(update.getNotificationLatitude(), update.getNotificationLongitude(), 1);
						}
						
						if(update.getNotificationUpdateType().equals(NotificationUpdateType.REMOVED))
						{
							// A removal deletes the matching entry and adds nothing. An id that is
							// not in the list is ignored.
							removeNotificationFromList(update.getNotificationId());
						}
						else
						{
							// A missing name or text becomes an empty string, and the server enums
							// are mapped to the app's own types.
							XlNotification xlNotification = new XlNotification(createTime, update.getNotificationId(), coordinate, update.isNullNotificationName() ? "" : update.getNotificationName(), update.isNullNotificationText() ? "" : update.getNotificationText(),
									getNotificationType(update.getNotificationType()), updateTime, update.getNotificationUpdateTimestamp(), getNotificationUpdateType(update.getNotificationUpdateType()));
							
							// UPDATED and ADDED replace by removing the old entry with the same
							// id first, so a repeated ADDED for one id leaves one entry.
							if(update.getNotificationUpdateType().equals(NotificationUpdateType.UPDATED) || update.getNotificationUpdateType().equals(NotificationUpdateType.ADDED))
							{
								removeNotificationFromList(update.getNotificationId());
							}
							
							// When the update type is neither UPDATED nor ADDED, the entry is
							// appended without first removing an older one.
							_notifications.add(xlNotification);
						}						
					}
					
					// Save notiffications in file
		            writeToFile(NOTIFICATIONS_FILENAME, _notifications);
		            
		            // Keep the previous timestamp when the list could not be saved
		            if (_lastWriteFailed)
		            {
		            	// Returning here skips both the in-memory and the saved timestamp, so the
		            	// next updateNotifications asks again from the older one. The list in
		            	// memory has already changed.
		            	return false;
		            }

					// Overwrite timestamp so we give an update about notifications from then on;
					// a reply without updates keeps the previous one
					if (newestUpdateTimeStamp != null)
					{
						_lastUpdateTimeStamp = newestUpdateTimeStamp;
					}
					
					// Reached only after the reply was processed, so a request that throws keeps
					// the previous timestamp and is retried from there. The saved time is the
					// server's, not the device clock.
					SharedPreferences.Editor editor = settings.edit();
					// Also runs when no update had a timestamp, which saves the unchanged previous
					// value again.
					editor.putLong("LastUpdateTimeStamp", _lastUpdateTimeStamp.getTime());
					// commit writes synchronously and returns only when done. This code is on the
					// background thread.
					editor.commit();
					}

					return true;
				}
				catch (XlException e)
				{
					// Only XlException is caught. The method then returns false, and listeners are
					// still notified.
					Log.d(this.getClass().getName(), e.getMessage());
				}
						
				return false;
			}
			
			@Override
			protected void onPostExecute(Boolean result)
			{
				super.onPostExecute(result);

				// Runs on the main thread after doInBackground. The result is not checked, so
				// listeners fire on success and on a handled failure alike.
				for(onXlNotificationsUpdateListener listener : _listeners)
				{
					listener.onNotificationUpdate();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Returns the shared list itself rather than a copy, so later background edits show up in what
     * the caller holds. The file is read only when the list is null.
     */
    public synchronized ArrayList<XlNotification> getNotifications()
    {
    	// Get notifications from file, if present
    	if (_notifications==null)
    	{
        	_notifications = new ArrayList<XlNotification>((ArrayList<XlNotification>)readFromFile(NOTIFICATIONS_FILENAME));
    	}
    	
    	return _notifications;
    }
    
    /**
     * Collects notifications whose name equals the argument exactly. The result is a new list,
     * empty when nothing matches.
     */
    public synchronized ArrayList<XlNotification> getNotifications(String notificationName)
    {
    	ArrayList<XlNotification> listOfNotifications = new ArrayList<XlNotification>();
    	
    	// Get notifications from file, if present
        if (_notifications==null)
        {
            _notifications = new ArrayList<XlNotification>((ArrayList<XlNotification>)readFromFile(NOTIFICATIONS_FILENAME));        	
        }
    	
    	for(XlNotification notification : _notifications)
    	{
    		if(notification.getNotificationName().equals(notificationName))
    		{
    			listOfNotifications.add(notification);
    		}
    	}
    	
    	return listOfNotifications;
    }
    
    /**
     * Linear scan that returns the first notification with the given id, or null when none
     * matches.
     */
    public synchronized XlNotification getNotification(String notificationId)
    {
        // Get notifications from file, if present
        if (_notifications==null)
        {
            _notifications = new ArrayList<XlNotification>((ArrayList<XlNotification>)readFromFile(NOTIFICATIONS_FILENAME));        	
        }
    	
    	for (XlNotification notification : _notifications)
    	{
    		if (notification.getNotificationId().equals(notificationId))
    		{
    			return notification;
    		}
    	}   	
    	
    	return null;
    }
    
    /**
     * Not synchronized itself; it is only called from inside the background task's locked block.
     */
    private void removeNotificationFromList(String notificationId)
    {
		XlNotification foundNotification = null;
		
        // Get notifications from file, if present
        if (_notifications==null)
        {
            _notifications = new ArrayList<XlNotification>((ArrayList<XlNotification>)readFromFile(NOTIFICATIONS_FILENAME));        	
        }
		
		// The loop keeps the last match, so with duplicate ids one call removes only that later
		// entry. Removal waits until after the loop so the list is not changed while being
		// iterated.
		for(XlNotification notification : _notifications)
		{
			if(notification.getNotificationId().equals(notificationId))
			{
				foundNotification = notification;
			}
		}
		
		if(foundNotification != null)
		{
			_notifications.remove(foundNotification);
		}
    }
    
    private XlNotificationType getNotificationType(NotificationType notificationType)
    {
    	// Any server type not matched below falls back to Information.
    	switch (notificationType)
    	{
	    	case INFORMATION:
	    		return XlNotificationType.XlNotificationType_Information;
	    		
	    	case TRAFFICACCIDENT:
	    		return XlNotificationType.XlNotificationType_TrafficAccident;
	    		
	    	case TRAFFICJAM:
	    		return XlNotificationType.XlNotificationType_TrafficJam;
	    		
	    	case TRAFFICROADBLOCK:
	    		return XlNotificationType.XlNotificationType_TrafficRoadBlock;
	    		
	    	case TWITTER:
	    		return XlNotificationType.XlNotificationType_Twitter;

	    	default:
	    		return XlNotificationType.XlNotificationType_Information;
    	}
    }
    
    private XlNotificationUpdateType getNotificationUpdateType(nl.wellenix.TravelAlert.NotificationUpdateType notificationUpdateType)
    {
    	// Any value other than ADDED, UPDATED or REMOVED maps to Added.
    	switch (notificationUpdateType)
    	{
    	
	    	case ADDED:
	    		return XlNotificationUpdateType.XlNotificationUpdateType_Added;
	    		
	    	case UPDATED:
	    		return XlNotificationUpdateType.XlNotificationUpdateType_Updated;
	    		
	    	case REMOVED:
	    		return XlNotificationUpdateType.XlNotificationUpdateType_Removed;

	    	default:
	    		return XlNotificationUpdateType.XlNotificationUpdateType_Added;
    	}
    }
    
    /* DATA */
    
  //write object to file
    private void writeToFile(String filename, Object objectToWrite)
    {
        FileOutputStream fileOutputStream = null;
        // Assumed failed until the object is written and the stream closed, so every exception
        // path leaves it true.
        _lastWriteFailed = true;
        try 
        {
        	 // MODE_PRIVATE overwrites the whole file on each write. Errors are logged and
        	 // recorded in _lastWriteFailed.
        	 fileOutputStream = XlFinderApp. getContext().openFileOutput(filename, Context.MODE_PRIVATE);
             // Closing the object stream flushes the serialized bytes. The finally block closes
             // the file stream again in case an earlier step threw.
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream); 
             objectOutputStream.writeObject(objectToWrite); 
             objectOutputStream.close(); 
             _lastWriteFailed = false;
       } 
       catch (FileNotFoundException e) 
       {
            Log.w("XlError", "Error: File Not Found " + filename);
       } 
       catch (IOException e) 
       {
            Log.w("XlError", "Error: IOException " + filename);
       } catch (Exception e)
       {
           Log.w("XlError", e.getMessage());
       }
       finally
       {
           if (fileOutputStream != null)
           {
               try { fileOutputStream.close(); } catch (IOException e) { }
           }
       }
    }
 
    //read object from file
    private Object readFromFile(String filename)
    {
        ObjectInputStream objectInputStream;
        // Stays null for a missing file, a corrupt stream or any other failure, so callers get
        // null rather than an exception.
        Object result = null;
        FileInputStream fileInputStream = null;
        try 
        {
            fileInputStream = XlFinderApp.getContext().openFileInput(filename);
            objectInputStream = new ObjectInputStream(fileInputStream);
            result = objectInputStream.readObject();
            // If only this close throws, the IOException is logged but the object already read is
            // still returned.
            objectInputStream.close();
        } 
        catch (FileNotFoundException e) 
        {
              result = null;
        } 
        catch (StreamCorruptedException e) 
        {
        	result = null;
        } 
        catch (IOException e) 
        {
            Log.w("XlError", "Error: IOException " + filename);
        } catch (Exception e) 
        {
        	result = null;
        }
        finally
        {
            if (fileInputStream != null)
            {
                try { fileInputStream.close(); } catch (IOException e) { }
            }
        }
        return result;
     }
    
  //delete file
    private void deleteFile(String filename) 
    {
        if (fileExist(filename)) 
         {
             // getFileStreamPath resolves the name inside the app's private files directory, where
             // openFileOutput writes.
             File file = XlFinderApp.getContext().getFileStreamPath(filename);
             file.delete();
         }
    }
    //exists file
    private boolean fileExist(String filename) 
    {
        // Checks existence only, so a file that is present but unreadable still passes.
        return XlFinderApp.getContext().getFileStreamPath(filename).exists();
    }
    
}
