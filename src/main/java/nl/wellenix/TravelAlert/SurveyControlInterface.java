/*
 * Builds survey Get and Set request objects that share the connection given to the superclass
 * along with a service path and class name.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class SurveyControlInterface extends XlInterface {
	// Constructor.
	public SurveyControlInterface(TravelAlertConnection connection) {
		super(connection, "\\ProcessingArea\\AppFx\\SurveyControlMgr", "AppFx.Survey.Generic.SurveyControl");
	}

	// Creates a Get request.
	public SurveyControl_GetRequest createGetRequest() {
		// Each call returns a new request; set its fields before calling send.
		return new SurveyControl_GetRequest(getConnection());
	}

	// Creates a Set request.
	public SurveyControl_SetRequest createSetRequest() {
		return new SurveyControl_SetRequest(getConnection());
	}

	// Private members.
	private TravelAlertConnection m_Connection;
}
