/*
 * Groups the thread-control message requests behind one object bound to a TravelAlertConnection.
 * The constructor hands the connection and two service identifiers to the XlInterface base. Each
 * create method returns a new request object built with whatever getConnection() returns, so all
 * requests made here are tied to that connection.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 *     Defines the threadcontrol xl.
 */
public class ThreadControlInterface extends XlInterface
{
  //=================================f=================================================
  //    Variable
  //=================================f=================================================

  private TravelAlertConnection m_Connection;

  //=================================f=================================================
  //    Constructor
  //=================================f=================================================

  public ThreadControlInterface(TravelAlertConnection Connection)
  {
    // The first string uses backslash separators, doubled because they are Java escapes, and the
    // second names the service class. Both are passed unchanged to XlInterface.
    super(Connection, "\\ProcessingArea\\ErpFx\\ThreadControlMgr", "ErpFx.Document.Generic.ThreadControl");
  }

  //=================================f=================================================
  //    Create requests
  //=================================f=================================================

  /**
   *     Creates a ThreadControl_LoadItemsRequest request.
   */
  public ThreadControl_LoadItemsRequest createLoadItemsRequest()
  {
    // Every create method constructs a new request on each call; this class keeps no reference to
    // the requests it hands out and never reuses one.
    return new ThreadControl_LoadItemsRequest(getConnection());
  }

  /**
   *     Creates a ThreadControl_ObtainThreadInfoRequest request.
   */
  public ThreadControl_ObtainThreadInfoRequest createObtainThreadInfoRequest()
  {
    return new ThreadControl_ObtainThreadInfoRequest(getConnection());
  }

  /**
   *     Creates a ThreadControl_ObtainThreadStatesRequest request.
   */
  public ThreadControl_ObtainThreadStatesRequest createObtainThreadStatesRequest()
  {
    return new ThreadControl_ObtainThreadStatesRequest(getConnection());
  }

  /**
   *     Creates a ThreadControl_ObtainUserInfoRequest request.
   */
  public ThreadControl_ObtainUserInfoRequest createObtainUserInfoRequest()
  {
    return new ThreadControl_ObtainUserInfoRequest(getConnection());
  }

  /**
   *     Creates a ThreadControl_PostRequest request.
   */
  public ThreadControl_PostRequest createPostRequest()
  {
    return new ThreadControl_PostRequest(getConnection());
  }

  /**
   *     Creates a ThreadControl_StopMonitoringRequest request.
   */
  public ThreadControl_StopMonitoringRequest createStopMonitoringRequest()
  {
    return new ThreadControl_StopMonitoringRequest(getConnection());
  }
}
