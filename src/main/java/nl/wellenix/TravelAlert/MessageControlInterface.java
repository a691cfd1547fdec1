package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * The MessageControlInterface class describes the interface for the MessageControl service.
 */
public class MessageControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public MessageControlInterface(TravelAlertConnection connection)
	{
		// Gives the base class the manager path and type name.
		super(connection, "\\ProcessingArea\\AppFx\\MessageControlMgr", "AppFx.Application.Generic.MessageControl");
	}

    /**
     * Creates a new request class, identified by the DeleteMessage message type.
     *
     * @return A request class, of type MessageControl_DeleteMessageRequest.
     */
	public MessageControl_DeleteMessageRequest createDeleteMessageRequest()
	{
		return new MessageControl_DeleteMessageRequest(getConnection());
	}

    /**
     * Creates a new request class, identified by the QueryMessages message type.
     *
     * @return A request class, of type MessageControl_QueryMessagesRequest.
     */
	public MessageControl_QueryMessagesRequest createQueryMessagesRequest()
	{
		return new MessageControl_QueryMessagesRequest(getConnection());
	}
}
