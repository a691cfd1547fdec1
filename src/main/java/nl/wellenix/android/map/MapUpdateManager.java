/*
 * Sends library events to registered listeners held in two lists, one of MapUpdateHandler and one
 * of MapRemoteNotificationHandler. Each fire method walks its list in registration order inside a
 * single try. An exception from one handler therefore skips the handlers after it and is passed to
 * the trace manager's logException. That call writes a trace file and, when the trace manager has
 * this manager set, comes back through fireTraceLog to the update handlers. fireTraceLog itself
 * has no try, so a handler exception there reaches its caller.
 */
package nl.wellenix.android.map;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.android.map.enums.MapTraceType;

public final class MapUpdateManager {
    MapTraceManager m_TraceManager;
    ArrayList<MapUpdateHandler> m_UpdateHandlers;
    ArrayList<MapRemoteNotificationHandler> _mapRemoteNotificationHandlers;
    
    protected MapUpdateManager(MapTraceManager a_TraceManager){
        m_TraceManager = a_TraceManager;
        m_UpdateHandlers = new ArrayList<MapUpdateHandler>();
        _mapRemoteNotificationHandlers = new ArrayList<MapRemoteNotificationHandler>();
    }
    
    /**
     * An exception from any handler is logged and the remaining handlers are not called; the other
     * fire methods below follow the same pattern.
     */
    protected void fireProfileLoaded(){
        try{
            for(MapUpdateHandler handler : m_UpdateHandlers){
                handler.onProfileLoaded();
            }
        }
        catch(Exception e){
        	m_TraceManager.logException(e, "MapUpdateManager.fireProfileLoaded");
        }
   }
    
    protected void fireLogon(){
         try{
             for(MapUpdateHandler handler : m_UpdateHandlers){
                 handler.onLogon();
             }
         }
        catch(Exception e){
        	m_TraceManager.logException(e, "MapUpdateManager.fireLogon");
        }
    }
    
    protected void fireLogoff(){
         try{
             for(MapUpdateHandler handler : m_UpdateHandlers){
                 handler.onLogoff();
             }
         }
        catch(Exception e){
        	m_TraceManager.logException(e, "MapUpdateManager.fireLogoff");
        }
    }
    
    protected void fireLocationUpdate(XlGeoCoordinateM location){
        try{
            for(MapUpdateHandler handler : m_UpdateHandlers){
                handler.onLocationUpdate(location);
            }
        }
       catch(Exception e){
    	   m_TraceManager.logException(e, "MapUpdateManager.fireLocationUpdate");
       }
    }
    
    /**
     * Null entries, which registerRemoteNoticationHandler accepts, are skipped here.
     */
    protected void fireRemoteNotification(Date date, String title, String message, String data){
       Log.d("XL-Info", "UpdateManager - fireRemoteNotification");
    	try{
           for(MapRemoteNotificationHandler handler : _mapRemoteNotificationHandlers){
        	   if(handler != null){
        		   handler.onRemoteNotification(date, title, message, data);
        	   }
            }
        }
       catch(Exception e){
    	   m_TraceManager.logException(e, "MapUpdateManager.fireRemoteNotificationAt");
       }
   }
   
    protected void fireException(String source, Exception e){
        try{
            for(MapUpdateHandler handler : m_UpdateHandlers){
                handler.onError(source, e);
            }
        }
       catch(Exception error){
    	   m_TraceManager.logException(error, "MapUpdateManager.fireError");
       }
    }
    
    /**
     * Duplicates are found by equals, so a handler registered twice is still called once per
     * event.
     */
    protected void registerUpdateHandler(MapUpdateHandler l){
        if(!m_UpdateHandlers.contains(l)){
            m_UpdateHandlers.add(l);
        }
    }
    
    /**
     * With replaceAll true, earlier handlers are dropped because a fresh list is started before
     * the add.
     */
    protected void registerRemoteNoticationHandler(MapRemoteNotificationHandler l, boolean replaceAll){
    	if(replaceAll){
    		_mapRemoteNotificationHandlers = new ArrayList<MapRemoteNotificationHandler>();
    	}
    	
    	if(!_mapRemoteNotificationHandlers.contains(l)){
            _mapRemoteNotificationHandlers.add(l);
        }
    	
    }
    
    protected void unregisterRemoteNotificationHandler(MapRemoteNotificationHandler l){
    	 if(_mapRemoteNotificationHandlers.contains(l)){
    		 _mapRemoteNotificationHandlers.remove(l);
    	 }
    }
    
    protected void unregisterUpdateHandler(MapUpdateHandler l){
        if(m_UpdateHandlers.contains(l)){
            m_UpdateHandlers.remove(l);
        }
    }
    
    /**
     * Adopts the caller's list itself, so later registrations here also change that list, and the
     * caller's changes show up in the next fire.
     */
    protected void syncUpdateHandlers(ArrayList<MapUpdateHandler> handlers){
        m_UpdateHandlers = handlers;
    }

    /**
     * Starts a new empty list and leaves untouched any list passed to syncUpdateHandlers.
     */
    protected void resetUpdateHandlers(){
        m_UpdateHandlers = new ArrayList<MapUpdateHandler>();
    }
    
    /**
     * Converts the library trace type through the string form of its value; a null type is
     * reported as INFORMATION.
     */
    protected void fireTraceLog(String functionName, String className, String message, TraceType tracetype){
    	MapTraceType traceType = MapTraceType.INFORMATION;
    	if(tracetype != null){
    		traceType = MapTraceType.fromString("" + tracetype.getValue());
    	}
    	for (MapUpdateHandler h : m_UpdateHandlers) {
			h.onTraceLog(functionName, className, message, traceType);
		}
    }
    

}
