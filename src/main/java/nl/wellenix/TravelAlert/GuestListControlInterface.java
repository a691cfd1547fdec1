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
		// Gives the base class the manager path and type name. Requests created below use the
		// connection the base class returns from getConnection().
		super(connection, "\\ProcessingArea\\ErpFx\\GuestListControlMgr", "ErpFx.Organisation.Generic.GuestListControl");
	}

	/**
	 * Creates a new request class, identified by the ObtainConfiguration message type.
	 *
	 * @return A request class, of type GuestListControl_ObtainConfigurationRequest.
	 */
	public GuestListControl_ObtainConfigurationRequest createObtainConfigurationRequest()
	{
		// Each call returns a fresh, empty request, so requests are not shared between callers.
		return new GuestListControl_ObtainConfigurationRequest(getConnection());
	}

	/**
	 * Creates a new request class, identified by the QueryRelationContacts message type.
	 *
	 * @return A request class, of type GuestListControl_QueryRelationContactsRequest.
	 */
	public GuestListControl_QueryRelationContactsRequest createQueryRelationContactsRequest()
	{
		return new GuestListControl_QueryRelationContactsRequest(getConnection());
	}

	/**
	 * Creates a new request class, identified by the QueryRelations message type.
	 *
	 * @return A request class, of type GuestListControl_QueryRelationsRequest.
	 */
	public GuestListControl_QueryRelationsRequest createQueryRelationsRequest()
	{
		return new GuestListControl_QueryRelationsRequest(getConnection());
	}

	/**
	 * Creates a new request class, identified by the TriggerRelationSelect message type.
	 *
	 * @return A request class, of type GuestListControl_TriggerRelationSelectRequest.
	 */
	public GuestListControl_TriggerRelationSelectRequest createTriggerRelationSelectRequest()
	{
		return new GuestListControl_TriggerRelationSelectRequest(getConnection());
	}
}
