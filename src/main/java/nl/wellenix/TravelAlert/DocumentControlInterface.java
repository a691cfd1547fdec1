/*
 * Groups the document-control service: the constructor binds it to a connection and a service
 * location, and each create method returns a new, empty request object for one operation.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class DocumentControlInterface extends XlInterface
	 { 
	 private TravelAlertConnection	m_Connection;
	 
	/* Constructor.
	 */
	public DocumentControlInterface(TravelAlertConnection aConnection)
		 {
		 // Passes the connection, a backslash-separated manager path and the service name to
		 // XlInterface; in Java source each \\ becomes a single backslash.
		 super(aConnection, "\\ProcessingArea\\ErpFx\\DocumentControlMgr", "ErpFx.Document.Generic.DocumentControl");
		 }
	
	/* Creates a new DocumentControl_LoadDocumentTopicValuesRequest
	 */
	public DocumentControl_LoadDocumentTopicValuesRequest createLoadDocumentTopicValuesRequest()
		 {
		 // Every call builds a separate request bound to getConnection(), so callers can fill and
		 // send several requests independently.
		 return new DocumentControl_LoadDocumentTopicValuesRequest(getConnection());
		 }
	
	/* Creates a new DocumentControl_LoadDocumentsRequest
	 */
	public DocumentControl_LoadDocumentsRequest createLoadDocumentsRequest()
		 {
		 return new DocumentControl_LoadDocumentsRequest(getConnection());
		 }
	
	/* Creates a new DocumentControl_PostRequest
	 */
	public DocumentControl_PostRequest createPostRequest()
		 {
		 return new DocumentControl_PostRequest(getConnection());
		 }
	
	/* Creates a new DocumentControl_QueryDocumentTagsRequest
	 */
	public DocumentControl_QueryDocumentTagsRequest createQueryDocumentTagsRequest()
		 {
		 return new DocumentControl_QueryDocumentTagsRequest(getConnection());
		 }
	
	/* Creates a new DocumentControl_QueryDocumentTypesRequest
	 */
	public DocumentControl_QueryDocumentTypesRequest createQueryDocumentTypesRequest()
		 {
		 return new DocumentControl_QueryDocumentTypesRequest(getConnection());
		 }
	
	/* Creates a new DocumentControl_QueryDocumentsRequest
	 */
	public DocumentControl_QueryDocumentsRequest createQueryDocumentsRequest()
		 {
		 return new DocumentControl_QueryDocumentsRequest(getConnection());
		 }
	}
