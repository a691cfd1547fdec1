// Stand-in for the app's back end, which can't be had here: the server's state, in memory.
// What administrators set up (applications, organisations, folders, documents, files, time slots,
// geofences ...) is loaded at start from one data file; what the app sends (users, devices,
// submitted forms, read marks, chat items, traces, event batches ...) is kept here while the
// server runs. Every operation runs under this object's lock.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.w3c.dom.Document;

final class Store
{
	final Date started = new Date();
	final Map<String, Rec> applications = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> organisations = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> folders = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> documents = new LinkedHashMap<String, Rec>();	// by FolderDocumentId
	final Map<String, Rec> files = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> media = new HashMap<String, Rec>();
	final Map<String, Rec> users = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> devices = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> objects = new LinkedHashMap<String, Rec>();	// submitted forms by FolderDocumentObjectId
	final Map<String, Rec> threads = new LinkedHashMap<String, Rec>();
	final Map<String, String> threadUserIds = new HashMap<String, String>();	// UserCode -> ThreadUserId
	final List<Rec> batches = new ArrayList<Rec>();
	final Map<String, Set<String>> clearedBatches = new HashMap<String, Set<String>>();	// batch id -> device codes
	final Map<String, Map<String, String>> reads = new HashMap<String, Map<String, String>>();	// reader -> item id -> time
	final Map<String, Set<String>> deletedMessages = new HashMap<String, Set<String>>();	// device -> message ids
	final List<Rec> addresses = new ArrayList<Rec>();
	final List<Rec> webPages = new ArrayList<Rec>();
	final List<Rec> traces = new ArrayList<Rec>();
	final List<Rec> geofenceTriggers = new ArrayList<Rec>();
	final List<Rec> passwordMails = new ArrayList<Rec>();
	final List<Rec> relationSelects = new ArrayList<Rec>();

	Store(Path dataFile) throws Exception
	{
		Document document = Wire.parseXml(Files.readAllBytes(dataFile));
		Rec root = Rec.fromDataElement(document.getDocumentElement());
		for (Rec rec : root.kids)
		{
			if (rec.tag.equals("Application"))
				applications.put(rec.get("ApplicationCode"), rec);
			else if (rec.tag.equals("Organisation"))
				loadOrganisation(rec);
			else if (rec.tag.equals("User"))
				users.put(rec.get("UserCode"), rec);
			else if (rec.tag.equals("Address"))
				addresses.add(rec);
			else if (rec.tag.equals("WebPage"))
				webPages.add(rec);
		}
		for (Rec application : applications.values())
			for (Rec batch : application.all("EventBatch"))
				queue(batch.get("TargetKind", "Application"), batch.get("Target", application.get("ApplicationCode")),
						application.get("ApplicationCode"), batch.all("Event"));
	}

	private void loadOrganisation(Rec organisation)
	{
		organisations.put(organisation.get("OrganisationCode"), organisation);
		index(organisation);
		for (Rec thread : organisation.all("Thread"))
		{
			threads.put(thread.get("ThreadId"), thread);
			for (Rec item : thread.all("ThreadItem"))
				threadUserId(item.get("UserCode"));
		}
		for (Rec object : organisation.all("Object"))
			objects.put(object.get("FolderDocumentObjectId"), object.set("OrganisationCode", organisation.get("OrganisationCode")));
	}

	private void index(Rec rec)
	{
		for (Rec kid : rec.kids)
		{
			if (kid.tag.equals("Folder"))
				folders.put(kid.get("FolderId"), kid);
			else if (kid.tag.equals("Document"))
				documents.put(kid.get("FolderDocumentId"), kid);
			else if (kid.tag.equals("File"))
				files.put(kid.get("FileId"), kid);
			else if (kid.tag.equals("Media"))
				media.put(kid.get("MediaId"), kid);
			if (kid.tag.equals("Folder"))
				index(kid);
		}
	}

	// ---------------------------------------------------------------- identities

	String newId()
	{
		return UUID.randomUUID().toString().toUpperCase();
	}

	String newUserCode()
	{
		String code;
		do
			code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
		while (users.containsKey(code));
		return code;
	}

	Rec device(String deviceCode)
	{
		Rec device = devices.get(deviceCode);
		if (device == null)
		{
			device = new Rec("Device").set("DeviceCode", deviceCode);
			devices.put(deviceCode, device);
		}
		return device.set("LastSeen", Wire.now());
	}

	Rec user(String userCode)
	{
		Rec user = userCode == null ? null : users.get(userCode);
		if (user == null)
			throw new Wire.Fault("UnknownUser", "No user with code " + userCode);
		return user;
	}

	String threadUserId(String userCode)
	{
		String id = threadUserIds.get(userCode);
		if (id == null)
		{
			id = "TU-" + (threadUserIds.size() + 1);
			threadUserIds.put(userCode, id);
		}
		return id;
	}

	String userOfThreadUser(String threadUserId)
	{
		for (Map.Entry<String, String> entry : threadUserIds.entrySet())
			if (entry.getValue().equals(threadUserId))
				return entry.getKey();
		return null;
	}

	// ---------------------------------------------------------------- content

	Rec organisationOf(Rec rec)
	{
		return rec.up("Organisation");
	}

	Rec rootFolder(Rec organisation)
	{
		Rec root = organisation.first("Folder");
		if (root == null)
			throw new Wire.Fault("NoRootFolder", "Organisation " + organisation.get("OrganisationCode") + " has no folders");
		return root;
	}

	Rec folder(Rec organisation, String folderId)
	{
		Rec folder = folderId == null ? null : folders.get(folderId);
		if (folder == null || organisationOf(folder) != organisation)
			throw new Wire.Fault("UnknownFolder", "No folder " + folderId + " in organisation " + organisation.get("OrganisationCode"));
		return folder;
	}

	Rec document(Rec organisation, String folderDocumentId)
	{
		Rec document = folderDocumentId == null ? null : documents.get(folderDocumentId);
		if (document == null || organisationOf(document) != organisation)
			throw new Wire.Fault("UnknownFolderDocument", "No document " + folderDocumentId + " in organisation " + organisation.get("OrganisationCode"));
		return document;
	}

	/** Published = the current version's publish time has come. */
	boolean published(Rec document)
	{
		String time = document.get("DocumentVersionPublishTime");
		return time == null || !Wire.parse(time, Wire.DATE_TIME).after(new Date());
	}

	Rec documentType(Rec document)
	{
		Rec organisation = organisationOf(document);
		for (Rec type : organisation.all("DocumentType"))
			if (type.get("DocumentTypeCode").equals(document.get("DocumentTypeCode")))
				return type;
		throw new Wire.Fault("UnknownDocumentType", "No document type " + document.get("DocumentTypeCode"));
	}

	/** The folder and its subfolders, depth first. */
	List<Rec> subtree(Rec folder)
	{
		List<Rec> list = new ArrayList<Rec>();
		list.add(folder);
		for (Rec sub : folder.all("Folder"))
			list.addAll(subtree(sub));
		return list;
	}

	List<Rec> publishedDocuments(Rec folder)
	{
		List<Rec> list = new ArrayList<Rec>();
		for (Rec document : folder.all("Document"))
			if (published(document))
				list.add(document);
		return list;
	}

	boolean isRead(String reader, String itemId)
	{
		Map<String, String> marks = reads.get(reader);
		return marks != null && marks.containsKey(itemId);
	}

	void markRead(String reader, String itemId, String time)
	{
		Map<String, String> marks = reads.get(reader);
		if (marks == null)
		{
			marks = new HashMap<String, String>();
			reads.put(reader, marks);
		}
		marks.put(itemId, time);
	}

	int readCount(String itemId)
	{
		int count = 0;
		for (Map<String, String> marks : reads.values())
			if (marks.containsKey(itemId))
				count++;
		return count;
	}

	/** The language index the event data carries: the position in the client's DocumentLanguage enum (alphabetical). */
	static String languageIndex(String wireCode)
	{
		if (wireCode == null)
			return null;
		String[] byIndex = { "8", "0", "91", "1", "101", "102", "3", "2", "6", "10", "5", "501", "9", "7", "4" };
		for (int i = 0; i < byIndex.length; i++)
			if (byIndex[i].equals(wireCode))
				return Integer.toString(i);
		return null;
	}

	// ---------------------------------------------------------------- events

	/** Queues one batch for a device, user, organisation or whole application; kept until cleared. */
	Rec queue(String targetKind, String target, String applicationCode, List<Rec> events)
	{
		Rec batch = new Rec("EventBatch").set("EventBatchId", newId()).set("TargetKind", targetKind).set("Target", target)
				.set("ApplicationCode", applicationCode);
		for (Rec event : events)
		{
			Rec copy = batch.add(new Rec("Event"));
			copy.set("ModuleCode", event.get("ModuleCode")).set("EventCode", event.get("EventCode"))
					.set("EventTimestamp", event.get("EventTimestamp", Wire.now()));
			String data = event.get("EventData");
			if (data == null && !event.all("P").isEmpty())
			{
				Map<String, String> parameters = new LinkedHashMap<String, String>();
				for (Rec parameter : event.all("P"))
					parameters.put(parameter.get("Name"), parameter.text);
				data = eventData(parameters);
			}
			copy.set("EventData", data);
		}
		batches.add(batch);
		return batch;
	}

	static Rec event(String moduleCode, String eventCode, Map<String, String> parameters)
	{
		return new Rec("Event").set("ModuleCode", moduleCode).set("EventCode", eventCode).set("EventTimestamp", Wire.now())
				.set("EventData", parameters == null ? null : eventData(parameters));
	}

	/** Event data as the client parses it: root, one message element, parameters; no whitespace between. */
	static String eventData(Map<String, String> parameters)
	{
		StringBuilder sb = new StringBuilder("<Root><Notification>");
		for (Map.Entry<String, String> parameter : parameters.entrySet())
		{
			sb.append("<P Name=\"").append(Wire.escape(parameter.getKey(), true)).append("\">");
			if (parameter.getValue() != null)
				sb.append(Wire.escape(parameter.getValue(), false));
			sb.append("</P>");
		}
		return sb.append("</Notification></Root>").toString();
	}

	/** A DocumentSupport push of a document to one device or user (action 0 adds it to the inbox). */
	Rec pushDocument(String targetKind, String target, String applicationCode, Rec document, String objectId)
	{
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("FolderDocumentId", document.get("FolderDocumentId"));
		parameters.put("FolderId", document.parent.get("FolderId"));
		if (objectId != null)
			parameters.put("FolderDocumentObjectId", objectId);
		parameters.put("DocumentName", document.get("DocumentName"));
		parameters.put("DocumentCode", document.get("DocumentCode"));
		parameters.put("DocumentLanguage", languageIndex(document.get("DocumentLanguage")));
		parameters.put(objectId == null ? "FolderDocumentEventAction" : "FolderDocumentObjectEventAction", "0");
		List<Rec> events = new ArrayList<Rec>();
		events.add(event(objectId == null ? "DocumentSupport" : "DocumentObjectSupport",
				objectId == null ? "DocumentPushed" : "DocumentObjectNotification", parameters));
		return queue(targetKind, target, applicationCode, events);
	}

	boolean batchFor(Rec batch, String applicationCode, Rec device)
	{
		Set<String> cleared = clearedBatches.get(batch.get("EventBatchId"));
		if (cleared != null && cleared.contains(device.get("DeviceCode")))
			return false;
		if (!batch.get("ApplicationCode").equals(applicationCode))
			return false;
		String kind = batch.get("TargetKind");
		String target = batch.get("Target");
		if (kind.equals("Device"))
			return target.equals(device.get("DeviceCode"));
		if (kind.equals("User"))
			return target.equals(device.get("UserCode"));
		if (kind.equals("Organisation"))
			return target.equals(device.get("OrganisationCode"));
		return kind.equals("Application");
	}

	void clearBatch(String batchId, String deviceCode)
	{
		for (Rec batch : batches)
			if (batch.get("EventBatchId").equals(batchId))
			{
				if (batch.get("TargetKind").equals("Device"))
					batches.remove(batch);
				else
				{
					Set<String> cleared = clearedBatches.get(batchId);
					if (cleared == null)
						clearedBatches.put(batchId, cleared = new HashSet<String>());
					cleared.add(deviceCode);
				}
				return;
			}
		throw new Wire.Fault("UnknownEventBatch", "No event batch " + batchId);
	}

	// ---------------------------------------------------------------- binary content

	/** A record's bytes: its text as hex, or a plain generated placeholder (PNG image, WAV sound; none for video). */
	static byte[] bytes(Rec rec)
	{
		if (!rec.text.isEmpty())
			return hex(rec.text);
		if ("video".equals(rec.get("Kind")))
			return null;
		if ("audio".equals(rec.get("Kind")))
			return silence(rec.num("Milliseconds", 500));
		return png((int) rec.num("Width", 16), (int) rec.num("Height", 16), Integer.parseInt(rec.get("Color", "808080"), 16));
	}

	static String contentType(Rec rec)
	{
		return rec.get("ContentType", "audio".equals(rec.get("Kind")) ? "audio/wav" : "video".equals(rec.get("Kind")) ? "video/mp4" : "image/png");
	}

	static byte[] hex(String text)
	{
		String hex = text.replaceAll("\\s", "");
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return bytes;
	}

	static String hex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(String.format("%02X", b & 0xFF));
		return sb.toString();
	}

	/** A solid-colour RGB PNG. */
	static byte[] png(int width, int height, int rgb)
	{
		byte[] raw = new byte[height * (1 + width * 3)];
		for (int y = 0, p = 0; y < height; y++)
		{
			raw[p++] = 0;
			for (int x = 0; x < width; x++)
			{
				raw[p++] = (byte) (rgb >> 16);
				raw[p++] = (byte) (rgb >> 8);
				raw[p++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished())
			compressed.write(buffer, 0, deflater.deflate(buffer));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' }, 0, 8);
		chunk(png, "IHDR", new byte[] { (byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
				(byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", compressed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data)
	{
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, data.length);
		out.write(typeBytes, 0, 4);
		out.write(data, 0, data.length);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value)
	{
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	/** A silent 8 kHz 8-bit mono WAV. */
	static byte[] silence(long milliseconds)
	{
		int samples = (int) (8 * milliseconds);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
		writeLittle(out, 36 + samples, 4);
		out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
		writeLittle(out, 16, 4);
		writeLittle(out, 1, 2);
		writeLittle(out, 1, 2);
		writeLittle(out, 8000, 4);
		writeLittle(out, 8000, 4);
		writeLittle(out, 1, 2);
		writeLittle(out, 8, 2);
		out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
		writeLittle(out, samples, 4);
		for (int i = 0; i < samples; i++)
			out.write(0x80);
		return out.toByteArray();
	}

	private static void writeLittle(ByteArrayOutputStream out, int value, int count)
	{
		for (int i = 0; i < count; i++)
			out.write(value >>> (8 * i));
	}

	/** A file's bytes: its text (UTF-8), or hex when the data file says Hex="true". */
	static byte[] fileBytes(Rec file)
	{
		return file.flag("Hex") ? hex(file.text) : file.text.getBytes(StandardCharsets.UTF_8);
	}

	/** A date the data file gives either as TimeslotDate (yyyy/MM/dd) or as days from the server's start (TimeslotDay). */
	Date day(Rec rec, String dateField, String dayField)
	{
		if (rec.get(dateField) != null)
			return Wire.parse(rec.get(dateField), Wire.DATE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(Wire.parse(Wire.format(started, Wire.DATE), Wire.DATE));
		calendar.add(Calendar.DAY_OF_MONTH, (int) rec.num(dayField, 0));
		return calendar.getTime();
	}
}
