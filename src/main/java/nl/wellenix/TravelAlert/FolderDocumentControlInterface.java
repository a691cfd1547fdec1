/*
 * Serves as a factory for the requests of the folder-document control service: each create method
 * builds a new, empty request bound to the connection that the base class holds. The base
 * constructor receives the connection together with a backslash-separated service path and a
 * service name. Each request posts to a slash-separated path of its own, as
 * CheckFolderDocumentsRequest.send shows, and that path is not taken from this class. Callers fill
 * the returned request and then call its send method.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class FolderDocumentControlInterface extends XlInterface {

	private TravelAlertConnection m_Connection = null;

	public FolderDocumentControlInterface(TravelAlertConnection connection) {
		// Only the superclass keeps the connection; every create method reads it back through
		// getConnection.
		super(connection, "\\ProcessingArea\\ErpFx\\FolderDocumentControlMgr", "ErpFx.Document.Generic.FolderDocumentControl");
	}

	/**
	 * Each call returns a fresh request, so separate callers never share field values or a check
	 * list. The request keeps whatever getConnection returns at this moment, and if that is null
	 * its send() with no argument fails until a connection is passed to send(XlConnection).
	 */
	public FolderDocumentControl_CheckFolderDocumentsRequest createCheckFolderDocumentsRequest() {
		return new FolderDocumentControl_CheckFolderDocumentsRequest(this.getConnection());
	}
	public FolderDocumentControl_GetFolderRequest createGetFolderRequest() {
		return new FolderDocumentControl_GetFolderRequest(this.getConnection());
	}
	public FolderDocumentControl_GetGraphSeriesRequest createGetGraphSeriesRequest() {
		return new FolderDocumentControl_GetGraphSeriesRequest(this.getConnection());
	}
	public FolderDocumentControl_GetLibraryRootRequest createGetLibraryRootRequest() {
		return new FolderDocumentControl_GetLibraryRootRequest(this.getConnection());
	}
	public FolderDocumentControl_GetMapLocationsRequest createGetMapLocationsRequest() {
		return new FolderDocumentControl_GetMapLocationsRequest(this.getConnection());
	}
	public FolderDocumentControl_GetRootRequest createGetRootRequest() {
		return new FolderDocumentControl_GetRootRequest(this.getConnection());
	}
	public FolderDocumentControl_ObtainFolderDocumentInfoRequest createObtainFolderDocumentInfoRequest() {
		return new FolderDocumentControl_ObtainFolderDocumentInfoRequest(this.getConnection());
	}
	public FolderDocumentControl_ObtainFolderInfoRequest createObtainFolderInfoRequest() {
		return new FolderDocumentControl_ObtainFolderInfoRequest(this.getConnection());
	}
	public FolderDocumentControl_ObtainNextDocumentInCycleRequest createObtainNextDocumentInCycleRequest() {
		return new FolderDocumentControl_ObtainNextDocumentInCycleRequest(this.getConnection());
	}
	public FolderDocumentControl_QueryDocumentSearchWordsRequest createQueryDocumentSearchWordsRequest() {
		return new FolderDocumentControl_QueryDocumentSearchWordsRequest(this.getConnection());
	}
	public FolderDocumentControl_QueryDocumentTagsRequest createQueryDocumentTagsRequest() {
		return new FolderDocumentControl_QueryDocumentTagsRequest(this.getConnection());
	}
	public FolderDocumentControl_QueryDocumentVersionsRequest createQueryDocumentVersionsRequest() {
		return new FolderDocumentControl_QueryDocumentVersionsRequest(this.getConnection());
	}
	public FolderDocumentControl_QueryDocumentsRequest createQueryDocumentsRequest() {
		return new FolderDocumentControl_QueryDocumentsRequest(this.getConnection());
	}
	public FolderDocumentControl_QueryFolderDocumentClassListsRequest createQueryFolderDocumentClassListsRequest() {
		return new FolderDocumentControl_QueryFolderDocumentClassListsRequest(this.getConnection());
	}
	public FolderDocumentControl_QueryFoldersRequest createQueryFoldersRequest() {
		return new FolderDocumentControl_QueryFoldersRequest(this.getConnection());
	}
	public FolderDocumentControl_RegisterAllItemsAsReadRequest createRegisterAllItemsAsReadRequest() {
		return new FolderDocumentControl_RegisterAllItemsAsReadRequest(this.getConnection());
	}
	public FolderDocumentControl_RegisterItemReadsRequest createRegisterItemReadsRequest() {
		return new FolderDocumentControl_RegisterItemReadsRequest(this.getConnection());
	}

}
