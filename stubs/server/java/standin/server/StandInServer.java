// Stand-in for the app's back end, which can't be had here: a small HTTP server that answers the
// app's XML operations (POST <service path>, see Wire) from the state it holds (Store), serves the
// document media and files (GET .../scripts/amwebconnector.dll/~services/Documents/?&<Kind>Id=<id>)
// and answers the app's online check (www.connectivity-check.example).
// The app reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort), so request
// lines come in absolute form ("POST http://prod-services.example/... HTTP/1.1", and
// "GET http://www.connectivity-check.example HTTP/1.1" with no path); they are read here directly.
package standin.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StandInServer
{
	static final String CONNECTIVITY_HOST = "www.connectivity-check.example";
	static final String DOCUMENTS_PATH = "/scripts/amwebconnector.dll/~services/Documents/";

	interface Op
	{
		void run(Call call);
	}

	private final Store m_Store;
	private final Map<String, Op> m_Ops = new HashMap<String, Op>();
	private final ServerSocket m_Socket;
	private final Set<Socket> m_Connections = Collections.synchronizedSet(new HashSet<Socket>());
	private final List<Map<String, String>> m_Calls = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private StandInServer(int port, Path dataFile) throws Exception
	{
		m_Store = new Store(dataFile);
		AccountOps.register(m_Ops);
		ContentOps.register(m_Ops);
		FormOps.register(m_Ops);
		FieldOps.register(m_Ops);
		m_Socket = new ServerSocket();
		m_Socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread acceptor = new Thread(this::accept, "standin-server-" + getPort());
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts the server on 127.0.0.1 (port 0 = a free port) with the state of the data file. */
	public static StandInServer start(int port, Path dataFile) throws Exception
	{
		return new StandInServer(port, dataFile);
	}

	public int getPort()
	{
		return m_Socket.getLocalPort();
	}

	public void stop()
	{
		try
		{
			m_Socket.close();
		}
		catch (IOException e)
		{
		}
		synchronized (m_Connections)
		{
			for (Socket socket : m_Connections)
				try
				{
					socket.close();
				}
				catch (IOException e)
				{
				}
		}
	}

	/** args: [dataFile] [port]; prints the port, then serves until the process ends. */
	public static void main(String[] args) throws Exception
	{
		Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/server/data/standin-data.xml");
		StandInServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 0, dataFile);
		System.out.println(server.getPort());
		System.out.flush();
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- what an administrator does

	/** Makes an account (e-mail address and password) and returns its UserCode. */
	public String createAccount(String eMailAddress, String password, String displayName)
	{
		synchronized (m_Store)
		{
			for (Rec user : m_Store.users.values())
				if (eMailAddress.equalsIgnoreCase(user.get("UserEMailAddress", "")))
					throw new IllegalArgumentException("An account with " + eMailAddress + " exists");
			String code = m_Store.newUserCode();
			m_Store.users.put(code, new Rec("User").set("UserCode", code).set("UserEMailAddress", eMailAddress)
					.set("UserPassword", password).set("UserDisplayName", displayName));
			return code;
		}
	}

	/** Pushes a document to a user's devices (a DocumentSupport.DocumentPushed event: add to inbox); returns the batch id (the push's EventBatchId). */
	public String pushDocument(String userCode, String folderDocumentId)
	{
		synchronized (m_Store)
		{
			Rec document = m_Store.documents.get(folderDocumentId);
			if (document == null || !m_Store.users.containsKey(userCode))
				throw new IllegalArgumentException("Unknown user or document: " + userCode + ", " + folderDocumentId);
			String batchId = null;
			for (String applicationCode : m_Store.applications.keySet())
				batchId = m_Store.pushDocument("User", userCode, applicationCode, document, null).get("EventBatchId");
			return batchId;
		}
	}

	/** Queues an event for a user's devices (userCode null: every device of the application); returns the batch id. */
	public String queueEvent(String applicationCode, String userCode, String moduleCode, String eventCode, Map<String, String> parameters)
	{
		synchronized (m_Store)
		{
			List<Rec> events = new ArrayList<Rec>();
			events.add(Store.event(moduleCode, eventCode, parameters));
			return m_Store.queue(userCode == null ? "Application" : "User", userCode == null ? applicationCode : userCode, applicationCode, events).get("EventBatchId");
		}
	}

	/** Adds a narrowcast message to the application and announces it (ApplicationMessage.MessageAdded); returns its id. */
	public String addMessage(String applicationCode, String name, String text, int level)
	{
		synchronized (m_Store)
		{
			Rec application = m_Store.applications.get(applicationCode);
			String id = m_Store.newId();
			String[] levels = { "INFORMATION", "WARNING", "CRITICAL" };
			Rec message = application.add(new Rec("Message")).set("MessageId", id).set("MessageName", name).set("MessageText", text)
					.set("MessageLevel", Integer.toString(level)).set("MessageCreateTime", Wire.now());
			Map<String, String> parameters = new LinkedHashMap<String, String>();
			parameters.put("MessageId", id);
			parameters.put("MessageName", name);
			parameters.put("MessageText", text);
			parameters.put("MessageLevel", levels[level]);
			parameters.put("MessageCreateTime", message.get("MessageCreateTime"));
			List<Rec> events = new ArrayList<Rec>();
			events.add(Store.event("ApplicationMessage", "MessageAdded", parameters));
			m_Store.queue("Application", applicationCode, applicationCode, events);
			return id;
		}
	}

	/** Publishes a new version of a document (version number one higher, published now) in which one text value is changed. */
	public void publishVersion(String folderDocumentId, String text, String newText)
	{
		synchronized (m_Store)
		{
			Rec document = m_Store.documents.get(folderDocumentId);
			if (document == null)
				throw new IllegalArgumentException("Unknown document: " + folderDocumentId);
			document.set("DocumentVersionNumber", Long.toString(document.num("DocumentVersionNumber", 1) + 1)).set("DocumentVersionPublishTime", Wire.now());
			List<Rec> recs = new ArrayList<Rec>(document.kids);
			for (int i = 0; i < recs.size(); i++)
			{
				if (text.equals(recs.get(i).get("DocumentPropertyValue")))
					recs.get(i).set("DocumentPropertyValue", newText);
				recs.addAll(recs.get(i).kids);
			}
		}
	}

	/** The password last sent by ResetUserPassword to the user (the stand-in's mail outbox), or null. */
	public String sentPassword(String userCode)
	{
		synchronized (m_Store)
		{
			String password = null;
			for (Rec mail : m_Store.passwordMails)
				if (mail.get("UserCode").equals(userCode))
					password = mail.get("UserPassword");
			return password;
		}
	}

	/**
	 * Every operation received, in order: "Operation" (Interface.Operation), the request's fields that hold text, and
	 * "Fault" (the error code) when it was refused.
	 */
	public List<Map<String, String>> calls()
	{
		synchronized (m_Calls)
		{
			return new ArrayList<Map<String, String>>(m_Calls);
		}
	}

	/** The relations selected with GuestListControl.TriggerRelationSelect, each as DeviceCode, RelationId, RelationAddressId, Time. */
	public List<Map<String, String>> relationSelects()
	{
		synchronized (m_Store)
		{
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Rec select : m_Store.relationSelects)
				list.add(new LinkedHashMap<String, String>(select.fields));
			return list;
		}
	}

	/** The traces received by TraceControl.Log, each as its wire fields (plus DeviceCode, and LogRequestId: the same for the traces of one request). */
	public List<Map<String, String>> traces()
	{
		synchronized (m_Store)
		{
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Rec trace : m_Store.traces)
				list.add(new LinkedHashMap<String, String>(trace.fields));
			return list;
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void accept()
	{
		while (!m_Socket.isClosed())
		{
			try
			{
				final Socket socket = m_Socket.accept();
				m_Connections.add(socket);
				Thread connection = new Thread(() -> serve(socket), "standin-connection");
				connection.setDaemon(true);
				connection.start();
			}
			catch (IOException e)
			{
				// closed by stop()
			}
		}
	}

	private void serve(Socket socket)
	{
		try (Socket s = socket)
		{
			s.setSoTimeout(60000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			boolean keepAlive = true;
			while (keepAlive)
			{
				String requestLine = readLine(in);
				if (requestLine == null)
					return;
				if (requestLine.isEmpty())
					continue;
				Map<String, String> headers = new HashMap<String, String>();
				for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in))
				{
					int colon = line.indexOf(':');
					if (colon > 0)
						headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
				}
				String[] parts = requestLine.split(" ");
				if (parts.length < 3)
				{
					respond(out, 400, "text/plain", "Bad request line".getBytes(StandardCharsets.UTF_8), false);
					return;
				}
				if ("100-continue".equalsIgnoreCase(headers.get("expect")))
					out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				byte[] body = readBody(in, headers);
				keepAlive = !"close".equalsIgnoreCase(headers.get("connection")) && parts[2].equals("HTTP/1.1");
				handle(out, parts[0], parts[1], headers, body, keepAlive);
			}
		}
		catch (SocketException e)
		{
			// connection closed
		}
		catch (IOException e)
		{
			// timeout or closed
		}
		finally
		{
			m_Connections.remove(socket);
		}
	}

	private static String readLine(InputStream in) throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1)
		{
			if (b == '\n')
				break;
			if (b != '\r')
				line.write(b);
		}
		if (b == -1 && line.size() == 0)
			return null;
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding")))
		{
			for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
					size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16))
			{
				body.write(in.readNBytes(size));
				readLine(in);
			}
			for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in))
			{
				// trailers
			}
		}
		else if (headers.containsKey("content-length"))
			body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
		return body.toByteArray();
	}

	private void handle(OutputStream out, String method, String target, Map<String, String> headers, byte[] body, boolean keepAlive)
			throws IOException
	{
		String host = headers.getOrDefault("host", "");
		String pathAndQuery = target;
		int scheme = target.indexOf("://");
		if (scheme > 0)
		{
			String rest = target.substring(scheme + 3);
			int slash = rest.length();
			for (int i = 0; i < rest.length(); i++)
				if (rest.charAt(i) == '/' || rest.charAt(i) == '?')
				{
					slash = i;
					break;
				}
			host = rest.substring(0, slash);
			pathAndQuery = slash < rest.length() ? rest.substring(slash) : "/";
		}
		host = host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
		if (!pathAndQuery.startsWith("/"))
			pathAndQuery = "/" + pathAndQuery;
		String path = pathAndQuery.contains("?") ? pathAndQuery.substring(0, pathAndQuery.indexOf('?')) : pathAndQuery;
		String query = pathAndQuery.contains("?") ? pathAndQuery.substring(pathAndQuery.indexOf('?') + 1) : "";

		if (host.equals(CONNECTIVITY_HOST))
			respond(out, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8), keepAlive);
		else if (method.equals("POST"))
			respond(out, 200, "text/xml; charset=utf-8", operation(path, body).getBytes(StandardCharsets.UTF_8), keepAlive);
		else if ((method.equals("GET") || method.equals("HEAD")) && path.equals(DOCUMENTS_PATH))
		{
			Rec content = content(query);
			byte[] bytes = content == null ? null : content.tag.equals("File") ? Store.fileBytes(content) : Store.bytes(content);
			if (bytes == null)
				respond(out, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), keepAlive);
			else
			{
				String type = content.tag.equals("File") ? content.get("ContentType", "application/octet-stream") : Store.contentType(content);
				respond(out, 200, type, method.equals("HEAD") ? null : bytes, keepAlive, bytes.length);
			}
		}
		else
			respond(out, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), keepAlive);
	}

	private static void respond(OutputStream out, int status, String type, byte[] body, boolean keepAlive) throws IOException
	{
		respond(out, status, type, body, keepAlive, body.length);
	}

	private static void respond(OutputStream out, int status, String type, byte[] body, boolean keepAlive, int length) throws IOException
	{
		String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Bad Request";
		String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
				+ "\r\nConnection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		if (body != null)
			out.write(body);
		out.flush();
	}

	// ---------------------------------------------------------------- operations and content

	/** Runs one operation: the interface is named by the service path's last part, the operation by the request. */
	String operation(String path, byte[] body)
	{
		String source = "Request";
		Map<String, String> call = new LinkedHashMap<String, String>();
		try
		{
			Document document = Wire.parseXml(body);
			Element request = document.getDocumentElement();
			Element element = null;
			for (Node node = request.getFirstChild(); node != null && element == null; node = node.getNextSibling())
				if (node.getNodeType() == Node.ELEMENT_NODE)
					element = (Element) node;
			if (!request.getTagName().equals("Request") || element == null)
				return Wire.Out.error("BadRequest", source, "Expected <Request><Operation>...</Operation></Request>");
			String operation = request.getAttribute("Operation").isEmpty() ? element.getTagName() : request.getAttribute("Operation");
			String servicePath = path.length() > 1 ? path : request.getAttribute("Path");
			String lastPart = servicePath.substring(servicePath.lastIndexOf('/') + 1);
			source = lastPart.substring(lastPart.lastIndexOf('.') + 1) + "." + operation;
			call.put("Operation", source);
			for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
				if (node.getNodeType() == Node.ELEMENT_NODE && ((Element) node).getElementsByTagName("*").getLength() == 0)
					call.put(node.getNodeName(), node.getTextContent());
			Op op = m_Ops.get(source);
			if (op == null)
				return Wire.Out.error("UnknownOperation", source, "No operation " + operation + " at " + servicePath);
			if (!element.getTagName().equals(operation))
				return Wire.Out.error("BadRequest", source, "The request element " + element.getTagName() + " is not " + operation);
			Wire.Out out = new Wire.Out(operation);
			synchronized (m_Store)
			{
				op.run(new Call(m_Store, new Wire.In(element), out, source));
			}
			return out.finish();
		}
		catch (Wire.Fault fault)
		{
			call.put("Fault", fault.code);
			return Wire.Out.error(fault.code, source, fault.getMessage());
		}
		catch (Exception e)
		{
			return Wire.Out.error("BadRequest", source, String.valueOf(e));
		}
		finally
		{
			if (call.containsKey("Operation"))
				m_Calls.add(call);
		}
	}

	/** The record a GET of the documents service asks for: ?&FileId=, DocumentElementId=, ... */
	private Rec content(String query)
	{
		synchronized (m_Store)
		{
			for (String pair : query.split("&"))
			{
				int equals = pair.indexOf('=');
				if (equals <= 0)
					continue;
				String key = pair.substring(0, equals);
				String id = URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
				if (key.equals("FileId"))
					return m_Store.files.get(id);
				if (key.equals("DocumentElementId") || key.equals("DocumentElementAudioId") || key.equals("DocumentElementVideoId")
						|| key.equals("DocumentTopicBackgroundImageId"))
					return m_Store.media.get(id);
				if (key.equals("UserPictureId"))
				{
					String userCode = m_Store.users.containsKey(id) ? id : m_Store.userOfThreadUser(id);
					Rec user = userCode == null ? null : m_Store.users.get(userCode);
					return user == null ? null : user.first("Picture");
				}
			}
			return null;
		}
	}
}
