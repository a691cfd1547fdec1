/*
 * Builds request objects for querying and reading events, each created against the connection
 * returned by the inherited getConnection.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class EventControlInterface extends XlInterface
{

  private TravelAlertConnection m_Connection;
  
  public EventControlInterface(TravelAlertConnection Connection)
  {
    // Passes the connection to XlInterface together with two fixed strings.
    super(Connection, "\\ProcessingArea\\ErpFx\\EventControlMgr", "ErpFx.Event.Generic.EventControl");
  }
 
  public EventControl_QueryEventsRequest createQueryEventsRequest()
  {
    return new EventControl_QueryEventsRequest(getConnection());
  }
  
  public EventControl_ReadEventRequest createReadEventRequest()
  {
    return new EventControl_ReadEventRequest(getConnection());
  }

}
