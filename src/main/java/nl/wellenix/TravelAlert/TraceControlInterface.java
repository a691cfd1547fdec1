/*
 * Binds a connection to a service endpoint named by two fixed strings passed to XlInterface, and
 * creates Log and QueryTraces requests that share the connection returned by getConnection().
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class TraceControlInterface extends XlInterface
{
	public TraceControlInterface(TravelAlertConnection connection)
	{
		super(connection, "\\ProcessingArea\\AppFx\\TraceControlMgr", "AppFx.Logging.Generic.TraceControl");
	}
	
	public TraceControl_LogRequest createLogRequest() { return new TraceControl_LogRequest(this.getConnection()); }
	public TraceControl_QueryTracesRequest createQueryTracesRequest() { return new TraceControl_QueryTracesRequest(this.getConnection()); }
	
	private TravelAlertConnection m_Connection;
}
