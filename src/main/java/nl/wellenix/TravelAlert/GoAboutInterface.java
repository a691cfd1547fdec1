package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The GoAboutInterface class describes the interface for the GoAbout service.
 */
public class GoAboutInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public GoAboutInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\AppFx\\GoAboutServiceMgr", "AppFx.External.GoAbout.GoAbout");
	}
}
