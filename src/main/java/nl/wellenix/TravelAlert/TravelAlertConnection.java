/*
 * Builds one client connection from a URL, access ID and authorization key, and hands it to every
 * control interface as the shared link to the server. Each interface object is created once, when
 * the connection is constructed, and receives this connection in its constructor. A caller makes
 * one TravelAlertConnection, takes an interface from the matching getter, and from there creates
 * requests for that service area. All interfaces share the one connection, so they all send
 * through the same base connection set up by the superclass.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlConnection;

/******************************************************************************
 * Class containing all functions defined for TravelAlertConnection
 *****************************************************************************/
public class TravelAlertConnection extends XlConnection
{
	/**
	 * Java runs these field initializers after the superclass constructor returns, so each
	 * interface is built with a connection whose base part is already set up. The fields are never
	 * reassigned in this class, so each holds the same interface object for the connection's whole
	 * life.
	 */
	private ApplicationControlInterface m_ApplicationControlInterface = new ApplicationControlInterface(this);
	private NotificationControlInterface m_NotificationControlInterface = new NotificationControlInterface(this);
	private GeocodingControlInterface m_GeocodingControlInterface = new GeocodingControlInterface(this);
	private GeofenceControlInterface m_GeofenceControlInterface = new GeofenceControlInterface(this);
	private GoAboutInterface m_GoAboutInterface = new GoAboutInterface(this);
	private LocationControlInterface m_LocationControlInterface = new LocationControlInterface(this);
	private MessageControlInterface m_MessageControlInterface = new MessageControlInterface(this);
	private PoiControlInterface m_PoiControlInterface = new PoiControlInterface(this);
	private SurveyControlInterface m_SurveyControlInterface = new SurveyControlInterface(this);
	private TraceControlInterface m_TraceControlInterface = new TraceControlInterface(this);
	private WebParserControlInterface m_WebParserControlInterface = new WebParserControlInterface(this);

	/**
	 * The interfaces in this second group are created the same way, each receiving this
	 * connection. Only the getter each is paired with exposes it.
	 */
	private DocumentControlInterface m_DocumentControlInterface = new DocumentControlInterface(this);
	private EventControlInterface m_EventControlInterface = new EventControlInterface(this);
	private FileControlInterface m_FileControlInterface = new FileControlInterface(this);
	private FolderDocumentControlInterface m_FolderDocumentControlInterface = new FolderDocumentControlInterface(this);
	private FolderDocumentObjectControlInterface m_FolderDocumentObjectControlInterface = new FolderDocumentObjectControlInterface(this);
	private FolderMeasurementControlInterface m_FolderMeasurementControlInterface = new FolderMeasurementControlInterface(this);
	private GuestListControlInterface m_GuestListControlInterface = new GuestListControlInterface(this);
	private LocationMessageControlInterface m_LocationMessageControlInterface = new LocationMessageControlInterface(this);
	private OrganisationControlInterface m_OrganisationControlInterface = new OrganisationControlInterface(this);
	private ScheduleControlInterface m_ScheduleControlInterface = new ScheduleControlInterface(this);
	private ThreadControlInterface m_ThreadControlInterface = new ThreadControlInterface(this);

	/**************************************************************************
	 * TravelAlertConnection constructor
	 * 
	 * @param url           URL used for this connection
	 * @param accessId      Access ID for this connection 
	 * @param authorization Authorization key for this connection
	 *************************************************************************/
    public TravelAlertConnection(String url, String accessId, String authorization)
    {
    	// The URL, access ID and authorization are passed straight to the base connection. Nothing
    	// else is stored here, because the interface fields have already been set by their
    	// initializers when the body runs.
    	super(url, accessId, authorization);
    }
    

    /**
     * This and every other getter in the class returns the object made during construction.
     * Repeated calls give back the same instance, never a new one and never null, so a caller may
     * keep the reference or fetch it again each time.
     */
    public ApplicationControlInterface getApplicationControlInterface()
    {
    	return m_ApplicationControlInterface;
    }
    

    public NotificationControlInterface getNotificationControlInterface()
    {
    	return m_NotificationControlInterface;
    }
    

    public GeocodingControlInterface getGeocodingControlInterface()
    {
    	return m_GeocodingControlInterface;
    }
    

    public GeofenceControlInterface getGeofenceControlInterface()
    {
    	return m_GeofenceControlInterface;
    }
    

    public GoAboutInterface getGoAboutInterface()
    {
    	return m_GoAboutInterface;
    }
    

    public LocationControlInterface getLocationControlInterface()
    {
    	return m_LocationControlInterface;
    }
    

    public MessageControlInterface getMessageControlInterface()
    {
    	return m_MessageControlInterface;
    }
    

    public PoiControlInterface getPoiControlInterface()
    {
    	return m_PoiControlInterface;
    }
    

    public SurveyControlInterface getSurveyControlInterface()
    {
    	return m_SurveyControlInterface;
    }
    

    public TraceControlInterface getTraceControlInterface()
    {
    	return m_TraceControlInterface;
    }
    

    public WebParserControlInterface getWebParserControlInterface()
    {
    	return m_WebParserControlInterface;
    }
    

    /**
     * The getters from here on serve the second field group. Each returns the instance that shares
     * this connection, just as the getters above do.
     */
    public DocumentControlInterface getDocumentControlInterface()
    {
    	return m_DocumentControlInterface;
    }
    

    public EventControlInterface getEventControlInterface()
    {
    	return m_EventControlInterface;
    }
    

    public FileControlInterface getFileControlInterface()
    {
    	return m_FileControlInterface;
    }
    

    public FolderDocumentControlInterface getFolderDocumentControlInterface()
    {
    	return m_FolderDocumentControlInterface;
    }
    

    public FolderDocumentObjectControlInterface getFolderDocumentObjectControlInterface()
    {
    	return m_FolderDocumentObjectControlInterface;
    }
    

    public FolderMeasurementControlInterface getFolderMeasurementControlInterface()
    {
    	return m_FolderMeasurementControlInterface;
    }
    

    public GuestListControlInterface getGuestListControlInterface()
    {
    	return m_GuestListControlInterface;
    }
    

    public LocationMessageControlInterface getLocationMessageControlInterface()
    {
    	return m_LocationMessageControlInterface;
    }
    

    public OrganisationControlInterface getOrganisationControlInterface()
    {
    	return m_OrganisationControlInterface;
    }
    

    public ScheduleControlInterface getScheduleControlInterface()
    {
    	return m_ScheduleControlInterface;
    }
    

    public ThreadControlInterface getThreadControlInterface()
    {
    	// This is the last getter. Any interface added to the class needs both a field initialized
    	// with this and a matching getter, or callers cannot reach it.
    	return m_ThreadControlInterface;
    }
    
}
