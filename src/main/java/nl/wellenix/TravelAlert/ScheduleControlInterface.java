/*
 * Gives access to the schedule-control service: the constructor fixes the service path and name in
 * XlInterface. Each create method returns a new request object built on the connection that
 * getConnection supplies. Callers fill in the request returned and send it.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class ScheduleControlInterface extends XlInterface
{

	private TravelAlertConnection m_Connection = null;

	public ScheduleControlInterface(TravelAlertConnection connection)
	{
		// The base class receives the connection together with the service path and service name
		// used for every request made through this interface.
		super(connection, "\\ProcessingArea\\ErpFx\\ScheduleControlMgr", "ErpFx.Plan.Generic.ScheduleControl");
	}

	public ScheduleControl_ObtainUserInfoRequest createObtainUserInfoRequest()
	{
		// A new request is created on each call, so requests made from the same interface never
		// share field values.
		return new ScheduleControl_ObtainUserInfoRequest(getConnection());
	}

	public ScheduleControl_QueryProjectRemainingRegionsRequest createQueryProjectRemainingRegionsRequest()
	{
		return new ScheduleControl_QueryProjectRemainingRegionsRequest(getConnection());
	}

	public ScheduleControl_QueryProjectTimeslotRegionsRequest createQueryProjectTimeslotRegionsRequest()
	{
		return new ScheduleControl_QueryProjectTimeslotRegionsRequest(getConnection());
	}

	public ScheduleControl_QueryTimeslotsRequest createQueryTimeslotsRequest()
	{
		return new ScheduleControl_QueryTimeslotsRequest(getConnection());
	}
}
