/*
 * Creates parse requests bound to the connection. The service path and name passed to the base
 * interface identify the web parser service.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class WebParserControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;


	public WebParserControlInterface(TravelAlertConnection connection)
	{
		super(connection,
		        "\\ProcessingArea\\AppFx\\WebParserControlMgr",
		        "AppFx.External.Mercury.WebParserControl");
	}

    
	/**
	 * The request uses the connection kept by the base interface, so sending it needs no further
	 * setup.
	 */
	public WebParserControl_ParseRequest createParseRequest()
	{
		return new WebParserControl_ParseRequest(getConnection());
	}
    
}
