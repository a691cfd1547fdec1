/*
 * Fetches pending event batches for this application and device from a remote application-control
 * interface and hands each event to the geofence, narrowcast, update and organisation managers. It
 * then asks the server to clear each batch. The constructor stores its collaborators in static
 * fields that every static method reads, so an instance must exist before any other member runs.
 * checkForUpdates limits fetching to one request per interval, and both the fetch and the clear
 * requests run on their own threads, with failures sent to processException. Document and
 * rule-engine events carry XML parameters that update the inbox, broadcast an inbox change and
 * raise at most one system notification per processed reply.
 */
package nl.wellenix.android.map;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.StringReader;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nl.wellenix.TravelAlert.ApplicationControl_ClearEventBatchRequest;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainEventDataReply;
import nl.wellenix.TravelAlert.ApplicationControl_ObtainEventDataRequest;
import nl.wellenix.TravelAlert.DocumentLanguage;
import nl.wellenix.TravelAlert.DocumentTypeCompletionMode;
import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.android.R;
import nl.wellenix.android.map.xlbeacon.BeaconListenerService;
import nl.wellenix.android.map.xldocuments.XlDocument;
import nl.wellenix.android.map.xlorganisation.XlOrganisationManager;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Every field is static, so the collaborators passed to the most recently constructed instance are
 * the ones all calls use.
 */
public final class MapEventDataProcessor
{
	private static MapConnectionManager m_Connection;
	/**
	 * Captured once at construction. Requests send this copy, while the emptiness check in each
	 * thread reads MapLibraryConfig again.
	 */
	private static String m_ApplicationCode;
	private static MapUpdateManager m_UpdateManager;
	private static MapTraceManager m_TraceManager;
	private static MapGeofenceManager m_GeofenceManager;
	private static MapNarrowcastManager m_NarrowcastManager;
	private static Context m_Context;
	private static MapLibraryService m_mapLibraryService;

	protected MapEventDataProcessor(Context p_Context, MapConnectionManager p_Connection, MapUpdateManager p_UpdateManager, MapTraceManager p_TraceManager, MapGeofenceManager p_GeofenceManager, MapNarrowcastManager p_NarrowcastManager, MapLibraryService p_mapLibraryService)
	{
		m_ApplicationCode = MapLibraryConfig.getApplicationCode();
		
		m_UpdateManager = p_UpdateManager;
		m_TraceManager = p_TraceManager;
		m_GeofenceManager = p_GeofenceManager;
		m_NarrowcastManager = p_NarrowcastManager;
		m_Connection = p_Connection;
		m_Context = p_Context;
		m_mapLibraryService = p_mapLibraryService;
	}

	/**
	 * Returns at once, and the request, the reply handling and the batch clearing all run on a new
	 * thread. A null id processes every batch in the reply. Any exception, including one thrown
	 * from processEventBatch, is only logged through processException and never reaches the
	 * caller.
	 */
	protected static void obtainEventData(final String p_EventBatchId) 
	{
		Thread l_Thread = new Thread(new Runnable() 
		{
			public void run() 
			{
			    try
			    {
					if (MapLibraryConfig.getApplicationCode() == null || MapLibraryConfig.getApplicationCode().isEmpty())
						throw new Exception("Empty application code");

					ApplicationControl_ObtainEventDataRequest l_Message = m_Connection.getConnection().getApplicationControlInterface().createObtainEventDataRequest();

				    l_Message.setApplicationCode(m_ApplicationCode);
				    l_Message.setDeviceCode(MapLibraryConfig.getDeviceCode());
				    
				    ApplicationControl_ObtainEventDataReply l_Reply = l_Message.send();
				    
				    processEventBatch(l_Reply, p_EventBatchId);			    	
			    }
			    catch(Exception e)
			    {
			        processException(e);
			    }				
			}
		});
		
		l_Thread.start();
	}

	/**
	 * A null reply does nothing. The flag below is shared across all batches, so one reply raises
	 * at most one notification, whether from a document or a rule-engine event.
	 */
	private static void processEventBatch(ApplicationControl_ObtainEventDataReply p_Reply, String p_EventBatchId) throws Exception
	{
		if (p_Reply != null)
		{
			boolean l_notificationShown = false;

			for (ApplicationControl_ObtainEventDataReply.EventBatch l_EventBatch : p_Reply.getEventBatches())
			{
				//
				// Only process the requested event batch (or all when none was requested):
				//
				if (p_EventBatchId == null || l_EventBatch.getEventBatchId().equals(p_EventBatchId))
				{
				for (ApplicationControl_ObtainEventDataReply.Event l_Event : l_EventBatch.getEvents())
				{
					// Compared case-sensitively in the branches below. The lower-cased copy
					// further down is used for the XML events.
					String l_EventKey = l_Event.getModuleCode() + "." + l_Event.getEventCode();
					
					// This branch is chosen on the event code alone, so a ConfigurationChanged
					// event from any module takes it.
					if ("ConfigurationChanged".equals(l_Event.getEventCode()))
					{	
						if (MapLibraryConfig.isVerboseLogging())
							m_TraceManager.logTrace("MapEventDataProcessor.processEventBatch", "Event received: ConfigurationChanged", TraceType.INFORMATION);	
						
						MapLibraryConfig.setProfileLoaded(false);
						MapLibraryConfig.persistState(m_Context);
					}
					else if (l_EventKey.equals("GeographicGeofence.GeofencesUpdates"))
					{
						if (MapLibraryConfig.isVerboseLogging())
							m_TraceManager.logTrace("MapEventDataProcessor.processEventBatch", "Event received: GeographicGeofence.GeofencesUpdates", TraceType.INFORMATION);

						// The fetch mode comes from the ServiceConfig preferences and defaults to
						// false when UseBeaconManager was never stored.
						final SharedPreferences settings = m_Context.getSharedPreferences("ServiceConfig", Context.MODE_PRIVATE);
						boolean useBeaconManager = settings.getBoolean("UseBeaconManager", false);
						
						m_GeofenceManager.obtainGeofences(useBeaconManager);
					}
					else if ("ApplicationMessage".equals(l_Event.getModuleCode()))
					{
						if (MapLibraryConfig.isVerboseLogging())
							m_TraceManager.logTrace("MapEventDataProcessor.processEventBatch", "Event received: " + l_EventKey, TraceType.INFORMATION);
						
						// Other ApplicationMessage codes are only logged. The raw event data goes
						// to the narrowcast manager unparsed.
						if ("MessageAdded".equals(l_Event.getEventCode()))
						{
							m_NarrowcastManager.addMessage(l_Event.getEventData());
						}
						else if ("MessageDeleted".equals(l_Event.getEventCode()))
						{
							m_NarrowcastManager.deleteMessage(l_Event.getEventData());
						}
					}
									
					// Runs for every event, whichever branch above was taken. Events without data
					// are forwarded with null and skip all XML handling.
					if (l_Event.isNullEventData())
						m_UpdateManager.fireRemoteNotification(l_Event.getEventTimestamp(), l_Event.getModuleCode(), l_Event.getEventCode(), null);
					else
					{
						m_UpdateManager.fireRemoteNotification(l_Event.getEventTimestamp(), l_Event.getModuleCode(), l_Event.getEventCode(), l_Event.getEventData());
						
						String l_EventKey2 = l_Event.getModuleCode() + "." + l_Event.getEventCode();					
						
						//
						// Special processing for document notifications:
						//
						String l_EventKey3 = l_EventKey2.toLowerCase();

						Document doc = getDocument(l_Event.getEventData());
					    
					    //
					    // Get all the parameters:
					    //
					    Node soapBody = doc.getChildNodes().item(0);
					    Node applicationNotification = soapBody.getChildNodes().item(0);
					    NodeList parameters = applicationNotification.getChildNodes();
					    
					    if (l_EventKey3.equals("documentsupport.documentpushed") || l_EventKey3.equals("documentsupport.documentnotification") || l_EventKey3.equals("documentobjectsupport.documentobjectnotification"))
					    {
						    // A parameter that is absent from the message leaves its field empty
						    // in the XlDocument, and the language stays null.
						    String l_FolderDocumentId = "";
						    String l_FolderId = "";
						    String l_FolderDocumentObjectId = "";
						    String l_DocumentName = "";
						    String l_DocumentCode = "";
						    DocumentLanguage l_DocumentLanguage = null;
						    String l_Action = "";
						    
						    for (int i=0; i<parameters.getLength(); i++)
						    {
						        Node node = parameters.item(i);
						        Element parameter = (Element)node;
						        
					            if (parameter.getAttribute("Name").equals("FolderDocumentId"))
					            	l_FolderDocumentId = getCharacterDataFromElement(parameter);
					            else if (parameter.getAttribute("Name").equals("FolderId"))
					            	l_FolderId = getCharacterDataFromElement(parameter);
					            else if (parameter.getAttribute("Name").equals("DocumentName"))
					            	l_DocumentName = getCharacterDataFromElement(parameter);					            
					            else if (parameter.getAttribute("Name").equals("DocumentCode"))
					            	l_DocumentCode = getCharacterDataFromElement(parameter);					            
					            else if (parameter.getAttribute("Name").equals("FolderDocumentObjectId"))
					            	l_FolderDocumentObjectId = getCharacterDataFromElement(parameter);
					            else if (parameter.getAttribute("Name").equals("DocumentLanguage"))
					            {
					            	// An element with no children yields ?, which leaves the
					            	// language null. Otherwise the number indexes
					            	// DocumentLanguage.values(), so 0 selects the first constant.
					            	if (!getCharacterDataFromElement(parameter).equals("?"))
					            	{
					            		int l_DocumentLanguageId = Integer.parseInt(getCharacterDataFromElement(parameter));
					            		l_DocumentLanguage = DocumentLanguage.values()[l_DocumentLanguageId];
					            	}
					            }
					            else if (parameter.getAttribute("Name").equals("FolderDocumentEventAction") || parameter.getAttribute("Name").equals("FolderDocumentObjectEventAction"))
					            {
					            	// Both action parameter names share this mapping: 0 adds to
					            	// the inbox, and any other integer, such as 1 or 2, removes. A
					            	// non-numeric value throws NumberFormatException, which ends
					            	// processing of the whole reply in obtainEventData's handler.
					            	String l_ActionId = getCharacterDataFromElement(parameter);
					            	
					            	if (Integer.parseInt(l_ActionId) == 0)
					            		l_Action = "AddToInbox";
					            	else
					            		l_Action = "RemoveFromInbox";
					            }
						    }
						    
							// Only the code, language, name and folder ids come from the message.
							// The other arguments are fixed defaults, and the date is the
							// processing time.
							XlDocument l_Document = new XlDocument(l_DocumentCode, l_DocumentLanguage, l_DocumentName, "", DocumentTypeCompletionMode.NONE, null, 0, "", "", null, null, 0, null, new Date(), l_FolderDocumentId, l_FolderId, l_FolderDocumentObjectId);							
							XlOrganisationManager l_OrganisationManager = new XlOrganisationManager(m_Context, m_mapLibraryService);
							
							// With no action parameter, l_Action stays empty and neither branch
							// runs, so the inbox is untouched and nothing is broadcast.
							if (l_Action.equals("AddToInbox"))
							{
								l_OrganisationManager.addToInbox(l_Document);
								
								// Only the first added document in the reply is notified. Later
								// additions still update the inbox and broadcast.
								if (!l_notificationShown)
								{
									sendNotification(l_Document);
									
									l_notificationShown = true;											
								}
								
								//
								// Broadcast that the inbox has changed
								//
								Intent intent = new Intent("BROADCAST UPDATE INBOX");
								m_Context.sendBroadcast(intent);
							}
							else if (l_Action.equals("RemoveFromInbox"))
							{
								l_OrganisationManager.removeFromInbox(l_Document);
								
								//
								// Broadcast that the inbox has changed
								//
								Intent intent = new Intent("BROADCAST UPDATE INBOX");
								m_Context.sendBroadcast(intent);
							}
					    }
					    else if (l_EventKey3.equals("ruleengine.applicationnotification"))
					    {
						    // Stays empty when no EventText parameter is present, which gives a
						    // notification with empty text.
						    String l_Text = "";
						    
						    for (int i=0; i<parameters.getLength(); i++)
						    {
						        Node node = parameters.item(i);
						        Element parameter = (Element)node;
						        
					            if (parameter.getAttribute("Name").equals("EventText"))
					            	l_Text = getCharacterDataFromElement(parameter);
						    }						    						    
						    
						    // Shares the flag with document additions, so the text is shown only
						    // if nothing was notified earlier in this reply.
						    if (!l_notificationShown)
						    {
				    			sendNotification("", l_Text);
						    	l_notificationShown = true;					    	
						    }
					    }
					}		
				}
				}
				
				// Runs for every batch in the reply, including those the id filter skipped, and
				// starts its own thread without waiting for it.
				ClearEventBatch(l_EventBatch.getEventBatchId());
			}
			
			if (p_Reply.getEventBatches() != null && p_Reply.getEventBatches().size() > 0)
			{
			}
		}
	}
		
	/**
	 * Like obtainEventData, it returns at once and only logs failures, so the caller never learns
	 * whether the batch was cleared.
	 */
	private static void ClearEventBatch(final String p_EventBatchId) 
	{
		Thread l_Thread = new Thread(new Runnable() 
		{
			public void run() 
			{
			    try
			    {
					if (MapLibraryConfig.getApplicationCode() == null || MapLibraryConfig.getApplicationCode().isEmpty())
						throw new Exception("Empty application code");
				
					ApplicationControl_ClearEventBatchRequest l_Message = m_Connection.getConnection().getApplicationControlInterface().createClearEventBatchRequest();

				    l_Message.setApplicationCode(m_ApplicationCode);
					l_Message.setDeviceCode(MapLibraryConfig.getDeviceCode());
				    l_Message.setEventBatchId(p_EventBatchId);
				    
				    l_Message.send();
			    }
			    catch(Exception e)
			    {
			        processException(e);
			    }				    
			}
		});
		
		l_Thread.start();
	}

	/**
	 * String.valueOf turns a null message into the text null for logcat. The trace manager then
	 * records the exception itself.
	 */
	protected static void processException(Exception e) 
	{
		//Show the exact reason on logcat.
		Log.d("XL-Info", String.valueOf(e.getMessage()));
		
		m_TraceManager.logException(e, "MapEventDataProcessor");
	}
	
	/**
	 * Fetches only when no next-check time is stored or the current time has passed it. For
	 * example, a check at 10:00 schedules 11:00 when the unit is M, and 10:01 for any other unit.
	 */
	protected static void checkForUpdates() 
	{
		Calendar l_CurrentTime = Calendar.getInstance();

		if (MapLibraryConfig.getNextEventDataCheckTime() == null || l_CurrentTime.after(MapLibraryConfig.getNextEventDataCheckTime()))
		{
			// The fetch runs in the background, so the next check time is written before the reply
			// arrives.
			obtainEventData(null);

			l_CurrentTime = MapLibraryConfig.getNextEventDataCheckTime();
			l_CurrentTime = Calendar.getInstance();
			
			if (MapLibraryConfig.getIntervalUnit().equals("M"))
				l_CurrentTime.add(Calendar.MINUTE, 60);
			else
				l_CurrentTime.add(Calendar.SECOND, 60);

			MapLibraryConfig.setNextEventDataCheckTime(l_CurrentTime);
			MapLibraryConfig.persistState(m_Context);
		}
	}
	
	/**
	 * An instance setter that writes the static field, so it replaces the update manager used by
	 * every later event.
	 */
	protected void setUpdateManager(MapUpdateManager p_UpdateManager) 
	{
		m_UpdateManager = p_UpdateManager;
	}
	
	/**
	 * Doctype declarations are refused where the parser supports that feature, and entity
	 * references are not expanded. Any failure is printed to standard output or as a stack trace,
	 * and null is returned instead of throwing.
	 */
	private static Document getDocument(String p_EventDataMessage)
	{
	    try
	    {
	      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	      // Refuse DTDs so no external entities are resolved (not every parser supports this feature)
	      try
	      {
	        // Parsers that lack this feature throw ParserConfigurationException, which is ignored
	        // so that parsing still goes ahead.
	        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	      }
	      catch (ParserConfigurationException ignored)
	      {
	      }
	      dbf.setExpandEntityReferences(false);

	      DocumentBuilder db = dbf.newDocumentBuilder();
	      InputSource is = new InputSource();
	      is.setCharacterStream(new StringReader(p_EventDataMessage));

	      return db.parse(is);
	    }
	    catch (SAXParseException err)
	    {
	      System.out.println ("** Parsing error" + ", line " + err.getLineNumber () + ", uri " + err.getSystemId ());
	      System.out.println(" " + err.getMessage ());
	    }
	    catch (SAXException e)
	    {
	      // A SAXException may wrap the exception that caused it, and the wrapped one is printed
	      // when present.
	      Exception x = e.getException ();
	      ((x == null) ? e : x).printStackTrace ();
	    }
	    catch (Throwable t)
	    {
	      t.printStackTrace ();
	    }
	    
	    return null;
	}
	
	/**
	 * Joins the data of every CharacterData child, such as text and CDATA. It returns ? when the
	 * element has no children, and an empty string when none of its children is character data.
	 * For example, <P>ab<![CDATA[c]]></P> gives abc.
	 */
	private static String getCharacterDataFromElement(Element e) 
	{
	    NodeList child = e.getChildNodes();
	    String value = "?";

	    if (child.getLength() > 0)
	    {	    
	    	value = "";
	    	
	    	for (int i=0; i<child.getLength(); i++)
	    	{
	    		Node node = child.item(i);
	    		if (node instanceof CharacterData)
	    		{
	    			CharacterData cd = (CharacterData) node;
	    			value = value + cd.getData();
	    		}
	    	}
	    }
	    
	    return value;
	}
	
	/**
	 * Tapping opens the application's launch activity. The text appears both as content info and
	 * in the expanded big-text style.
	 */
	private static void sendNotification(String p_Title, String p_Text) 
	{
		NotificationManager l_NotificationManager = (NotificationManager)m_Context.getSystemService(Context.NOTIFICATION_SERVICE);
		Drawable l_Icon = null;
        
        try 
        {
			l_Icon = m_Context.getPackageManager().getApplicationIcon(m_Context.getPackageName());
		} 
        catch (PackageManager.NameNotFoundException e1) 
		{
			e1.printStackTrace();
		}

		String l_AppName = m_Context.getPackageName();
		Intent l_ResultIntent = m_Context.getPackageManager().getLaunchIntentForPackage(l_AppName);

		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one pending intent
		// and replace its extras.
		PendingIntent l_PendingIntent = PendingIntent.getActivity(m_Context,0,l_ResultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		//Create the notification.
		NotificationCompat.Builder builder = null;
		// Android O and later require a channel. Both variants create and use channel 01 on each
		// call.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			NotificationChannel notificationChannel = new NotificationChannel("01", m_Context.getResources().getString(R.string.default_notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
			l_NotificationManager.createNotificationChannel(notificationChannel);
			builder = new NotificationCompat.Builder(m_Context, "01");
		}
		else
			builder = new NotificationCompat.Builder(m_Context);	
		builder.setSmallIcon(R.drawable.icon_beacon_notifier);
		builder.setLargeIcon(BeaconListenerService.drawableToBitmap(l_Icon));
		builder.setContentTitle(p_Title);
		builder.setContentInfo(p_Text);
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(p_Text));
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setContentIntent(l_PendingIntent);
		// Id 1 is shared with the document notification, so each new notification replaces the one
		// currently shown.
		l_NotificationManager.notify(1, builder.build());
	}
	
	/**
	 * The document name serves as both title and text, and tapping opens the launch activity
	 * carrying the document.
	 */
	private static void sendNotification(XlDocument p_Document) 
	{
		NotificationManager l_NotificationManager = (NotificationManager)m_Context.getSystemService(Context.NOTIFICATION_SERVICE);
		Drawable l_Icon = null;
        
        try 
        {
			l_Icon = m_Context.getPackageManager().getApplicationIcon(m_Context.getPackageName());
		} 
        catch (PackageManager.NameNotFoundException e1) 
		{
			e1.printStackTrace();
		}

		String l_AppName = m_Context.getPackageName();
		Intent l_ResultIntent = m_Context.getPackageManager().getLaunchIntentForPackage(l_AppName);
		// Because the pending intent below is shared, the latest document overwrites any
		// previously attached XlDocument extra.
		l_ResultIntent.putExtra("XlDocument", p_Document);
		
		PendingIntent l_PendingIntent = PendingIntent.getActivity(m_Context,0,l_ResultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		//Create the notification.
		NotificationCompat.Builder builder = null;

		// The branches differ only in the builder constructor, since the channel-aware one is
		// needed from Android O.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{			
			String NOTIFICATION_CHANNEL_ID = "01";
			NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, m_Context.getResources().getString(R.string.default_notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
			l_NotificationManager.createNotificationChannel(notificationChannel);

			builder = new NotificationCompat.Builder(m_Context, NOTIFICATION_CHANNEL_ID);	
			builder.setSmallIcon(R.drawable.icon_beacon_notifier);
			builder.setLargeIcon(BeaconListenerService.drawableToBitmap(l_Icon));
			builder.setContentTitle(p_Document.getDocumentName());
			builder.setContentText(p_Document.getDocumentName());
			builder.setAutoCancel(true);
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setContentIntent(l_PendingIntent);
			l_NotificationManager.notify(1, builder.build());
		}
		else
		{		
			builder = new NotificationCompat.Builder(m_Context);	
			builder.setSmallIcon(R.drawable.icon_beacon_notifier);
			builder.setLargeIcon(BeaconListenerService.drawableToBitmap(l_Icon));
			builder.setContentTitle(p_Document.getDocumentName());
			builder.setContentText(p_Document.getDocumentName());
			builder.setAutoCancel(true);
			builder.setDefaults(Notification.DEFAULT_ALL);
			builder.setContentIntent(l_PendingIntent);
			l_NotificationManager.notify(1, builder.build());
		}
	}	
}
