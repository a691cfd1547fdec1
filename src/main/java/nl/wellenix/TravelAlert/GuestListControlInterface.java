package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The GuestListControlInterface class describes the interface for the GuestListControl service.
 * It gives access to the guest list of an organisation: its relations and their contacts.
 */
public class GuestListControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public GuestListControlInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\ErpFx\\GuestListControlMgr", "ErpFx.Organisation.Generic.GuestListControl");
	}
}
