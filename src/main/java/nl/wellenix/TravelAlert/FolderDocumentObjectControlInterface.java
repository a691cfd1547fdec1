/*
 * Hands out request objects for one remote folder document object service, each new request bound
 * to the connection this interface was built with. The constructor registers the connection with
 * XlInterface together with a service path and a dotted type name. Every create method then passes
 * getConnection() to a fresh request, and callers fill in that request's fields and call its
 * send(). Nothing is cached here, so two calls to the same method give two independent objects.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class FolderDocumentObjectControlInterface extends XlInterface
{
	
	// Variables
	private TravelAlertConnection m_Connection;
		
	public FolderDocumentObjectControlInterface(TravelAlertConnection connection)
	{
		// The connection is handed to XlInterface here, and the create methods below read it back
		// through getConnection() rather than from a field of this class.
		super(connection,"\\ProcessingArea\\ErpFx\\FolderDocumentObjectControlMgr","ErpFx.Document.Generic.FolderDocumentObjectControl");
	}
	
	/**
	 * Nothing is sent here: the Create request, for instance, only contacts the service when its
	 * send() is called, using the connection it received at construction.
	 */
	public FolderDocumentObjectControl_CreateRequest createCreateRequest()
	{
		return new FolderDocumentObjectControl_CreateRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_DeleteRequest createDeleteRequest()
	{
		return new FolderDocumentObjectControl_DeleteRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_ExecuteRuleRequest createExecuteRuleRequest()
	{
		return new FolderDocumentObjectControl_ExecuteRuleRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_GetRequest createGetRequest()
	{
		return new FolderDocumentObjectControl_GetRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_GetBinaryInfoRequest createGetBinaryInfoRequest()
	{
		return new FolderDocumentObjectControl_GetBinaryInfoRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_GetInfoRequest createGetInfoRequest()
	{
		return new FolderDocumentObjectControl_GetInfoRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_GetUserPropertySheetRequest createGetUserPropertySheetRequest()
	{
		return new FolderDocumentObjectControl_GetUserPropertySheetRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest createObtainUserDocumentObjectsRequest()
	{
		return new FolderDocumentObjectControl_ObtainUserDocumentObjectsRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_QueryRequest createQueryRequest()
	{
		return new FolderDocumentObjectControl_QueryRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_QueryByRuleRequest createQueryByRuleRequest()
	{
		return new FolderDocumentObjectControl_QueryByRuleRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_QuerySearchItemsByRuleRequest createQuerySearchItemsByRuleRequest()
	{
		return new FolderDocumentObjectControl_QuerySearchItemsByRuleRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_QuerySearchWordsByRuleRequest createQuerySearchWordsByRuleRequest()
	{
		return new FolderDocumentObjectControl_QuerySearchWordsByRuleRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_ReadSearchItemByRuleRequest createReadSearchItemByRuleRequest()
	{
		return new FolderDocumentObjectControl_ReadSearchItemByRuleRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_RefreshRequest createRefreshRequest()
	{
		return new FolderDocumentObjectControl_RefreshRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_SetRequest createSetRequest()
	{
		return new FolderDocumentObjectControl_SetRequest(getConnection());
	}
	
	public FolderDocumentObjectControl_SetUserPropertySheetRequest createSetUserPropertySheetRequest()
	{
		return new FolderDocumentObjectControl_SetUserPropertySheetRequest(getConnection());
	}
	
}
