/*
 * Keeps the device's list of narrowcast messages, fetched from a message-control service, updated
 * by pushed XML and cached in app-private files through Java serialization. refreshNarrowcasts
 * starts a query on a background thread and waits on a volatile flag. processNarrowcasts or the
 * error path clears that flag. The shared static list is replaced and each registered handler is
 * told through a copy of the handler list. A user deletion puts the message id in a pending list
 * and saves that list to disk, then uploadDeletedMessages sends one delete request per id on its
 * own thread. processReply drops each id the server has accepted. On failure, processException
 * allows another attempt only once the communication-threshold window has passed.
 */
package nl.wellenix.android.map;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.wellenix.TravelAlert.MessageControl_DeleteMessageRequest;
import nl.wellenix.TravelAlert.MessageControl_QueryMessagesReply;
import nl.wellenix.TravelAlert.MessageControl_QueryMessagesRequest;
import nl.wellenix.TravelAlert.TraceType;
import nl.wellenix.XlSupport.Generic.XlException;
import nl.wellenix.android.map.enums.MapMessageLevel;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class MapNarrowcastManager {

	private MapConnectionManager connection;

	/**
	 * Static, so every instance shares this list, and each constructor overwrites it with the
	 * cached file's contents.
	 */
	private static ArrayList<MapNarrowcast> narrowcasts;
	/**
	 * Guarded by locking the list itself. Callbacks go through getUpdateHandlersSnapshot, so a
	 * handler can register or unregister while being called.
	 */
	private static ArrayList<MapNarrowcastUpdateHandler> m_UpdateHandlers = new ArrayList<MapNarrowcastUpdateHandler>();

	/**
	 * Volatile so that the waiting loop in refreshNarrowcasts sees the write made by the
	 * background thread.
	 */
	private static volatile boolean loadingNarrowcasts = false;

	private Context context;
	private String applicationCode;

	private String deviceCode;

	private String DELETED_NARROWCAST_MESSAGES_FILENAME = "deletednarrowcastids.dat";
	private String NARROWCAST_FILENAME = "narrowcasts.dat";

	/**
	 * Ids the user deleted locally that the server has not yet accepted. They are kept in
	 * DELETED_NARROWCAST_MESSAGES_FILENAME, and changes happen under this instance's lock.
	 */
	ArrayList<String> messageIDsToRemove = null;

	/**
	 * Stays null until the first failure, then holds the earliest time processException will try
	 * again.
	 */
	private Calendar nextUploadTime = null;

	private static MapTraceManager traceManager;

	protected MapNarrowcastManager(Context context, MapConnectionManager connectionManager,
			MapTraceManager traceManager) {
		this.connection = connectionManager;
		MapNarrowcastManager.traceManager = traceManager;
		this.context = context;

		this.applicationCode = MapLibraryConfig.getApplicationCode();

		// context must already be set, because readRequestFromFile opens the file through it. A
		// missing or unreadable file gives null, and the code below falls back to an empty list.
		Object result = readRequestFromFile(this.DELETED_NARROWCAST_MESSAGES_FILENAME);

		this.deviceCode = MapLibraryConfig.getDeviceCode();
		// The instanceof check only rejects a file holding some other type; the element type is
		// not checked.
		if (result instanceof ArrayList<?>) {
			messageIDsToRemove = (ArrayList<String>) result;
		}

		if (messageIDsToRemove == null) {
			messageIDsToRemove = new ArrayList<String>();
		}

		result = readRequestFromFile(this.NARROWCAST_FILENAME);

		if (result instanceof ArrayList<?>) {
			narrowcasts = (ArrayList<MapNarrowcast>) result;
		}

		if (narrowcasts == null) {
			narrowcasts = new ArrayList<MapNarrowcast>();
		}
	}

	/**
	 * Returns at once with the cached list when connection is null. Otherwise it spins until the
	 * background thread clears loadingNarrowcasts, either in processNarrowcasts or in one of the
	 * catch blocks.
	 */
	public ArrayList<MapNarrowcast> refreshNarrowcasts() {
		// Set before the thread starts, so the wait loop below cannot finish before the request
		// has run.
		loadingNarrowcasts = connection != null;

		if (connection != null) {
			(new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						// A null or empty application code is thrown as a plain Exception. It goes
						// to the generic catch, which tells the handlers and schedules a retry.
						if (MapLibraryConfig.getApplicationCode() == null) {
							throw new Exception("Empty application code");
						} else if (MapLibraryConfig.getApplicationCode().isEmpty()) {
							throw new Exception("Empty application code");
						}

						MessageControl_QueryMessagesRequest request = connection
								.getConnection().getMessageControlInterface()
								.createQueryMessagesRequest();

						request.setApplicationCode(applicationCode);
						request.setDeviceCode(deviceCode);

						
						processNarrowcasts(request.send());
					} catch (XlException ex) {
						Log.d("XL-MapNarrowCastManager",ex.getMessage());
						// Clearing the flag here releases the caller waiting in
						// refreshNarrowcasts. Handler failures are caught so that processException
						// still runs.
						loadingNarrowcasts = false;
						traceManager
								.logException(ex, "MapNarrowcastManager",
										TraceType.ERROR);
						try {
							 for (MapNarrowcastUpdateHandler handler : getUpdateHandlersSnapshot()) {
								 handler.onError( "Error in refreshing Traffic Jams" , ex);
							 }
						} catch (Exception e) {
							traceManager.logException(e,
									"MapNarrowcastManager.refreshTrafficJams");
						}
						// A retry calls refreshNarrowcasts again on this background thread, which
						// starts a new thread and waits for it.
						processException("refreshNarrowcasts", ex);
					} catch (Exception ex) {
						Log.d("XL-MapNarrowCastManager",String.valueOf(ex.getMessage()));
						loadingNarrowcasts = false;
						traceManager
								.logException(ex, "MapNarrowcastManager",
										TraceType.ERROR);
						try {
							 for (MapNarrowcastUpdateHandler handler : getUpdateHandlersSnapshot()) {
								 handler.onError( "Error in refreshing Traffic Jams" , ex);
							 }
						} catch (Exception e) {
							traceManager.logException(e,
									"MapNarrowcastManager.refreshTrafficJams");
						}
						processException("refreshNarrowcasts", ex);
					}
				}
			})).start();
		}

		// Wait until the background request has finished
		while (loadingNarrowcasts) {

		}

		// Sorts the shared list in place by MapNarrowcast's natural ordering, which
		// Collections.sort requires.
		Collections.sort(narrowcasts);

		return narrowcasts;
	}

	/**
	 * Reads the file only when the static list is null. Otherwise it just sorts and returns the
	 * shared list.
	 */
	public ArrayList<MapNarrowcast> getNarrowcasts() {
		if (narrowcasts == null) {
			Object result = readRequestFromFile(this.NARROWCAST_FILENAME);

			if (result instanceof ArrayList<?>) {
				narrowcasts = (ArrayList<MapNarrowcast>) result;
			}

			if (narrowcasts == null) {
				narrowcasts = new ArrayList<MapNarrowcast>();
			}
		}

		Collections.sort(narrowcasts);

		return narrowcasts;
	}

	/**
	 * Builds a fresh list from the reply; a null reply gives an empty list. A message whose fields
	 * throw XlException is skipped and reported to the handlers, and the rest are kept.
	 */
	private static void processNarrowcasts(
			MessageControl_QueryMessagesReply result) {
		ArrayList<MapNarrowcast> newNarrowcasts = new ArrayList<MapNarrowcast>();
		if (result != null) {
			for (MessageControl_QueryMessagesReply.Message message : result
					.getMessages()) {
				try {

					String messageId = message.getMessageId();
					String messageName = message.getMessageName();
					String messageText = message.getMessageText();

					Calendar date = Calendar.getInstance();
					date.setTime(message.getMessageCreateTime());

					// The service's level enum is mapped to MapMessageLevel through its constant
					// name.
					MapMessageLevel level = MapMessageLevel
							.fromString(message.getMessageLevel().name());

					MapNarrowcast newNarrowcast = new MapNarrowcast(messageId,
							date, messageName, messageText, level);

					
					newNarrowcasts.add(newNarrowcast);

				} catch (XlException e) {
					Log.d("XL-MapNarrowCastManager",e.getMessage());
					traceManager
							.logException(e, "MapNarrowcastManager",
									TraceType.ERROR);
					try {
						 for (MapNarrowcastUpdateHandler handler : getUpdateHandlersSnapshot()) {
							 handler.onError( "Error in processing Traffic Jams" , e);
						 }
					} catch (Exception ex) {
						traceManager.logException(ex,
								"MapNarrowcastManager.processTrafficJams");
					}
				}
			}
		}

		// The reference is swapped only after the new list is complete, so readers see either the
		// old list or the full new one.
		narrowcasts = newNarrowcasts;

		// Cleared after the swap so that the waiting refreshNarrowcasts caller sorts and returns
		// the new list.
		loadingNarrowcasts = false;

		try {
			 for (MapNarrowcastUpdateHandler handler : getUpdateHandlersSnapshot()) {
				 handler.onNarrowcastRefresh(newNarrowcasts);
			 }
		} catch (Exception e) {
			traceManager.logException(e,
					"MapTrafficManager.processTrafficJams");
		}

	}

	/**
	 * Copies the list under the lock, so callbacks run without holding it.
	 */
	private static ArrayList<MapNarrowcastUpdateHandler> getUpdateHandlersSnapshot() {
		synchronized (m_UpdateHandlers) {
			return new ArrayList<MapNarrowcastUpdateHandler>(m_UpdateHandlers);
		}
	}

	/**
	 * Ignores null and already registered handlers; the instanceof test is always true for a
	 * non-null argument.
	 */
	public void registerUpdateHandler(MapNarrowcastUpdateHandler updateHandler) {
		synchronized (m_UpdateHandlers) {
			if (updateHandler != null
					&& updateHandler instanceof MapNarrowcastUpdateHandler
					&& !m_UpdateHandlers.contains(updateHandler)) {
				m_UpdateHandlers.add(updateHandler);
			}
		}
	}

	public void unregisterUpdateHandler(
			MapNarrowcastUpdateHandler updateHandler) {
		synchronized (m_UpdateHandlers) {
			if (updateHandler != null
					&& updateHandler instanceof MapNarrowcastUpdateHandler
					&& m_UpdateHandlers.contains(updateHandler)) {
				m_UpdateHandlers.remove(updateHandler);
			}
		}
	}

	/**
	 * Reloads the pending ids from disk if the field is null. Ids leave the list only when
	 * processReply confirms them, so a failed send stays queued for the next call.
	 */
	protected void uploadDeletedMessages() {
		Object result;

		if (messageIDsToRemove == null) {
			result = readRequestFromFile(this.DELETED_NARROWCAST_MESSAGES_FILENAME);

			if (result instanceof ArrayList<?>) {
				messageIDsToRemove = (ArrayList<String>) result;
			}
		}

		if (!(messageIDsToRemove == null)) {
			if (!messageIDsToRemove.isEmpty()) {
				// Loops over a copy because processReply threads remove ids from the live list
				// while this loop runs.
				for (String messageId : getPendingDeletionsSnapshot()) {
					
					// The request is built on the calling thread; only the network send runs in
					// the background.
					final MessageControl_DeleteMessageRequest request = connection
							.getConnection().getMessageControlInterface()
							.createDeleteMessageRequest();

					request.setApplicationCode(applicationCode);
					request.setDeviceCode(deviceCode);
					request.setMessageId(messageId);

					(new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								request.send();
								// Only reached when send does not throw. A failure leaves the id
								// pending and goes to the retry logic.
								processReply(request.getMessageId());
							} catch (Exception e) {
								processException("uploadDeletedMessages", e);
							}
						}
					})).start();
				}
			}
		}

	}

	private synchronized ArrayList<String> getPendingDeletionsSnapshot() {
		return new ArrayList<String>(messageIDsToRemove);
	}

	/**
	 * A public removal counts as a user deletion, so the id is queued for the server.
	 */
	public void removeMessage(String messageId) {
		this.removeMessage(messageId, false);
	}

	/**
	 * When isObserverMessage is true (a deletion pushed by the server), the message is only
	 * removed locally and handlers are told. When it is false, the id is also queued, saved and
	 * uploaded. Nothing happens when the list is empty or the id is null.
	 */
	private void removeMessage(String messageId, boolean isObserverMessage) {
		if (narrowcasts != null && !narrowcasts.isEmpty() && messageId != null) {
			for (MapNarrowcast nc : narrowcasts) {
				if (messageId.equals(nc.getMessageId())) {
					// The loop must stop right after remove, because a for-each iterator fails if
					// it goes on after the list has been changed.
					narrowcasts.remove(nc);
					break;
				}
			}

			if (isObserverMessage) {
				try {
					for (MapNarrowcastUpdateHandler handler : getUpdateHandlersSnapshot()) {
						handler.onNarrowcastRefresh(narrowcasts);
					}
				} catch (Exception e) {
					traceManager.logException(e,
							"MapTrafficManager.processTrafficJams");
				}
			} else {
				synchronized (this) {
					messageIDsToRemove.add(messageId);

					// Saved before uploading, so a pending deletion outlives a restart or a failed
					// send.
					writeRequestToFile(this.DELETED_NARROWCAST_MESSAGES_FILENAME,
							messageIDsToRemove);
				}
				uploadDeletedMessages();
			}
		}
	}

	/**
	 * Retries at once on the first failure. Later failures retry only once nextUploadTime has
	 * passed, and a failure inside the window is dropped.
	 */
	private void processException(String methodName, Exception ex) {
		Log.d("XL-MapNarrowCastManager",String.valueOf(ex.getMessage()));
		if (nextUploadTime == null) {
			nextUploadTime = Calendar.getInstance();
			if (MapLibraryConfig.getIntervalUnit().equals("M")) {
				// Threshold in milliseconds divided by 60000: 300000 ms gives 5. add carries
				// into the hour, so at 10:58 adding 5 minutes gives 11:03.
				nextUploadTime.add(
						Calendar.MINUTE,
						MapLibraryConfig.getCommunicationThreshold() / (1000 * 60));
			} else {
				// Integer division drops the remainder: a threshold of 90500 ms adds 90 seconds,
				// and with unit "M" the same value adds 1 minute.
				nextUploadTime
						.add(Calendar.SECOND,
								MapLibraryConfig
										.getCommunicationThreshold() / 1000);
			}

			// Only these two method names lead to a retry; any other name just sets the next
			// window.
			if ("uploadDeletedMessages".equals(methodName)) {
				uploadDeletedMessages();
			} else if ("refreshNarrowcasts".equals(methodName)) {
				refreshNarrowcasts();
			}
		} else if (nextUploadTime.before(Calendar.getInstance())) {
			nextUploadTime = Calendar.getInstance();
			if (MapLibraryConfig.getIntervalUnit().equals("M")) {
				nextUploadTime.add(
						Calendar.MINUTE,
						MapLibraryConfig.getCommunicationThreshold() / (1000 * 60));
			} else {
				nextUploadTime
						.add(Calendar.SECOND,
								MapLibraryConfig
										.getCommunicationThreshold() / 1000);
			}

			if ("uploadDeletedMessages".equals(methodName)) {
				uploadDeletedMessages();
			} else if ("refreshNarrowcasts".equals(methodName)) {
				refreshNarrowcasts();
			}
		}

	}

	/**
	 * Returns null on any failure, such as a missing file, a corrupt stream or an unknown class,
	 * because every exception is swallowed.
	 */
	private Object readRequestFromFile(String filename) {
		Object result = null;
		FileInputStream fin = null;

		try {
			// Read from disk using FileInputStream
			fin = context.openFileInput(filename);

			// Read object using ObjectInputStream
			ObjectInputStream ois = new ObjectInputStream(fin);

			// Read an object
			result = ois.readObject();

			// Closing ois also closes fin. The finally block covers the case where the
			// ObjectInputStream constructor throws.
			ois.close();
		} catch (Exception e) {
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	/**
	 * The data must be serializable. Otherwise writeObject throws NotSerializableException, an
	 * IOException, which is swallowed like any other write failure.
	 */
	private void writeRequestToFile(String filename, Object data) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any existing file. IOExceptions are ignored.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);

			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
			oos.close();
		} catch (IOException e) {

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Synchronized with getPendingDeletionsSnapshot and the block in removeMessage. The file is
	 * rewritten even when the id was not in the list.
	 */
	private synchronized void processReply(String messageId) {
		if (messageIDsToRemove != null && messageIDsToRemove.contains(messageId)) {
			messageIDsToRemove.remove(messageId);
		}

		this.writeRequestToFile(this.DELETED_NARROWCAST_MESSAGES_FILENAME,
				messageIDsToRemove);
	}

	/**
	 * Expects the root element's first child to contain parameter elements, each with a Name
	 * attribute. Each child must be an element: a text node between them makes the cast fail, and
	 * the message is dropped in the outer catch.
	 */
	protected void addMessage(String pushMessage) {
		// pushMessage = XML representation of the new narrowcast


		try {
			Document document = getDocument(pushMessage);


			Node reqReplyNode = document.getChildNodes().item(0);

			Node nodeMC_AddMessageRequest = reqReplyNode.getChildNodes()
					.item(0);
			
			NodeList params = nodeMC_AddMessageRequest.getChildNodes();


			String messageId = null;
			String messageName = null;
			String messageText = null;
			Calendar messageCreateTime = null;
			String messageLevel = null;

			for (int paramCount = 0; paramCount < params.getLength(); paramCount++) {
				Element child = (Element) params.item(paramCount);
				String name = child.getAttribute("Name");

				if (name.equals("MessageId")) {
					messageId = MapNarrowcastManager
							.getCharacterDataFromElement(child);
				} else if (name.equals("MessageName")) {
					messageName = MapNarrowcastManager
							.getCharacterDataFromElement(child);
				} else if (name.equals("MessageText")) {
					messageText = MapNarrowcastManager
							.getCharacterDataFromElement(child);
				} else if (name.equals("MessageLevel")) {
					messageLevel = MapNarrowcastManager
							.getCharacterDataFromElement(child);
				} else if (name.equals("MessageCreateTime")) {
					String strTime = MapNarrowcastManager
							.getCharacterDataFromElement(child);
					// Pattern is year/month/day, a space, then hours:minutes:seconds:milliseconds.
					// A ParseException ends the whole message in the Throwable catch.
					SimpleDateFormat toDateTime = new SimpleDateFormat(
							"yyyy/MM/dd' 'HH:mm:ss:SSS");
					messageCreateTime = Calendar.getInstance();
					messageCreateTime.setTime(toDateTime.parse(strTime));
				}

			}


			MapMessageLevel level = MapMessageLevel
					.fromString(messageLevel);


			MapNarrowcast nc = new MapNarrowcast(messageId, messageCreateTime,
					messageName, messageText, level);


			// Appended unsorted, because getNarrowcasts and refreshNarrowcasts sort on read.
			narrowcasts.add(nc);
			
			try {
				for (MapNarrowcastUpdateHandler handler : getUpdateHandlersSnapshot()) {
					handler.onNarrowcastReceived(nc);
				}
			} catch (Exception e) {
				traceManager.logException(e,
						"MapTrafficManager.processTrafficJams");
			}

		} catch (Throwable e) {
			// Any failure, including a null document from getDocument, drops the pushed message
			// with only a stack trace.
			e.printStackTrace();
		}

	}

	/**
	 * Uses the same document layout as addMessage; if MessageId appears more than once, the last
	 * one wins. It passes true so the removal is not queued back to the server.
	 */
	protected void deleteMessage(String pushMessage) {
		Document doc;

		try {
			doc = getDocument(pushMessage);

			Node reqReplyNode = doc.getChildNodes().item(0);
			Node trafficMessagesNode = reqReplyNode.getChildNodes().item(0);
			NodeList params = trafficMessagesNode.getChildNodes();

			String messageId = null;

			for (int paramCount = 0; paramCount < params.getLength(); paramCount++) {
				Element child = (Element) params.item(paramCount);
				String name = child.getAttribute("Name");

				if (name.equals("MessageId")) {
					messageId = MapNarrowcastManager
							.getCharacterDataFromElement(child);
				}

			}

			this.removeMessage(messageId, true);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null on any parse failure, and the caller's next call on it throws inside that
	 * caller's own catch.
	 */
	private static Document getDocument(String inputStream) {

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			DocumentBuilder builder = factory.newDocumentBuilder();

			// Never resolve external entities
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Gives every external entity empty content instead of loading it.
					return new InputSource(new StringReader(""));
				}
			});
			
			InputSource src = new InputSource();
			// Parsed as a character stream, so any encoding declared in the XML is not used to
			// decode bytes.
			src.setCharacterStream(new StringReader(inputStream));
			
			
			return builder.parse(src);
		} catch (SAXParseException spe) {
			// Error generated by the parser
			System.out.println("** Parsing error" + ", line "
					+ spe.getLineNumber() + ", uri " + spe.getSystemId());
			System.out.println(" " + spe.getMessage());
		} catch (SAXException sxe) {
			// Use the contained exception, if any
			Exception x = sxe;
			if (sxe.getException() != null)
				x = sxe.getException();
			x.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Joins the data of every CharacterData child, which includes text, CDATA and comment nodes.
	 * For example, a<![CDATA[b]]> gives "ab". An element with no children gives "?", and one with
	 * only child elements gives "".
	 */
	private static String getCharacterDataFromElement(Element e) {

		NodeList childs = e.getChildNodes();
		if (childs.getLength() > 0) {
			String value = "";
			for (int countChilds = 0; countChilds < childs.getLength(); countChilds++) {

				Node node = childs.item(countChilds);
				if (node instanceof CharacterData) {
					CharacterData cd = (CharacterData) node;
					value += cd.getData();
				}
			}

			return value;
		} else {
			return "?";
		}

	}

}
