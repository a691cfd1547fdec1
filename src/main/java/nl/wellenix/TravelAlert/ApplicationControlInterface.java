/*
 * Builds ApplicationControl requests. It registers a manager path and a service name with its
 * XlInterface base, and each create method returns a new request bound to the connection that
 * getConnection returns. Nothing is sent here: callers fill in the request's fields and then call
 * its send.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

/**
 * Creates ApplicationControl requests, each bound to this interface's connection.
 */
public class ApplicationControlInterface extends XlInterface
	 { 
	 private TravelAlertConnection	m_Connection;
	 
	/* Constructor.
	 */
	public ApplicationControlInterface(TravelAlertConnection aConnection)
		 {
		 super(aConnection, "\\ProcessingArea\\AppFx\\ApplicationControlMgr", "AppFx.Application.Generic.ApplicationControl");
		 }
	
	/* Creates a new ApplicationControl_ClearEventBatchRequest
	 */
	public ApplicationControl_ClearEventBatchRequest createClearEventBatchRequest()
		 {
		 // Each call returns a new, empty request with no caching or reuse, so filling in one
		 // request never changes another made by this interface.
		 return new ApplicationControl_ClearEventBatchRequest(getConnection());
		 }
	
	/* Creates a new ApplicationControl_LinkDeviceRequest
	 */
	public ApplicationControl_LinkDeviceRequest createLinkDeviceRequest()
		 {
		 return new ApplicationControl_LinkDeviceRequest(getConnection());
		 }
	
	/* Creates a new ApplicationControl_ObtainEventDataRequest
	 */
	public ApplicationControl_ObtainEventDataRequest createObtainEventDataRequest()
		 {
		 return new ApplicationControl_ObtainEventDataRequest(getConnection());
		 }
	
	/* Creates a new ApplicationControl_ObtainProfileRequest
	 */
	public ApplicationControl_ObtainProfileRequest createObtainProfileRequest()
		 {
		 return new ApplicationControl_ObtainProfileRequest(getConnection());
		 }
	
	/* Creates a new ApplicationControl_RegisterAnonymousUserRequest
	 */
	public ApplicationControl_RegisterAnonymousUserRequest createRegisterAnonymousUserRequest()
		 {
		 return new ApplicationControl_RegisterAnonymousUserRequest(getConnection());
		 }
	}
