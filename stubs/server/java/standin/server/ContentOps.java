// Stand-in for the app's back end, which can't be had here: the operations on an organisation's
// folders, documents and files (FolderDocumentControl, DocumentControl, FileControl).
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

final class ContentOps
{
	private static final String[] FOLDER_TYPE_FLAGS = { "FolderHasImage", "FolderTypeDocumentsAllowed", "FolderTypeDocumentThreadsAllowed",
			"FolderTypeDocumentThreadsPostAllowed", "FolderTypeFilesAllowed", "FolderTypeListAdvertisementsVisible", "FolderTypeMonitorDocumentRead",
			"FolderTypePreloadDocuments", "FolderTypePreloadMediaData", "FolderTypePrivateThreadsAllowed", "FolderTypePublicThreadsAllowed",
			"FolderTypePublicThreadsPostAllowed" };
	private static final String[] PROPERTY_FIELDS = { "DocumentPropertyCode", "DocumentPropertyName", "DocumentPropertyHint",
			"DocumentPropertyInfoText", "DocumentPropertyCompletionMode", "DocumentPropertyDefaultValue", "DocumentPropertyDisplayMode",
			"DocumentPropertyLabelPosition", "DocumentPropertyRequirementType", "DocumentPropertyType", "DocumentPropertyValue" };

	private ContentOps()
	{
	}

	static void register(Map<String, StandInServer.Op> ops)
	{
		ops.put("FolderDocumentControl.QueryFolders", ContentOps::queryFolders);
		ops.put("FolderDocumentControl.QueryDocuments", ContentOps::queryFolderDocuments);
		ops.put("FolderDocumentControl.QueryDocumentTags", ContentOps::queryDocumentTags);
		ops.put("DocumentControl.QueryDocumentTags", ContentOps::queryDocumentTags);
		ops.put("FolderDocumentControl.QueryDocumentVersions", ContentOps::queryDocumentVersions);
		ops.put("FolderDocumentControl.GetRoot", c -> c.out.v("FolderId", c.store.rootFolder(organisation(c)).get("FolderId")));
		ops.put("FolderDocumentControl.RegisterItemReads", ContentOps::registerItemReads);
		ops.put("FolderDocumentControl.RegisterAllItemsAsRead", ContentOps::registerAllItemsAsRead);
		ops.put("DocumentControl.LoadDocuments", ContentOps::loadDocuments);
		ops.put("DocumentControl.Post", FormOps::post);
		ops.put("DocumentControl.QueryDocumentTypes", ContentOps::queryDocumentTypes);
		ops.put("DocumentControl.QueryDocuments", ContentOps::queryDocuments);
		ops.put("FileControl.Query", ContentOps::queryFiles);
	}

	static Rec organisation(Call c)
	{
		c.application();
		return c.organisation();
	}

	/** A folder's type setting: the folder's own, else its folder type's, else the default. */
	static String folderType(Call c, Rec folder, String name, String fallback)
	{
		if (folder.get(name) != null)
			return folder.get(name);
		for (Rec type : c.store.organisationOf(folder).all("FolderType"))
			if (type.get("FolderTypeCode").equals(folder.get("FolderTypeCode")) && type.get(name) != null)
				return type.get(name);
		return fallback;
	}

	static String guid(String id)
	{
		return id == null ? null : id.replace("{", "").replace("}", "").toUpperCase(Locale.ROOT);
	}

	// ---------------------------------------------------------------- FolderDocumentControl

	private static Set<String> languages(Call c)
	{
		Set<String> languages = new HashSet<String>();
		for (Wire.In language : c.in.list("FilterDocumentLanguages"))
			languages.add(language.need("DocumentLanguage"));
		return languages;
	}

	private static List<Rec> documentsIn(Call c, Rec folder, Set<String> languages)
	{
		List<Rec> list = new ArrayList<Rec>();
		for (Rec document : c.store.publishedDocuments(folder))
			if (languages.isEmpty() || languages.contains(document.get("DocumentLanguage")))
				list.add(document);
		return list;
	}

	private static void queryFolders(Call c)
	{
		Rec organisation = organisation(c);
		long depth = c.in.num("FilterFolderRecursionDepth", Long.MAX_VALUE);
		List<Rec> tops = new ArrayList<Rec>();
		for (Wire.In filter : c.in.list("FilterFolders"))
			tops.add(c.store.folder(organisation, filter.need("FolderId")));
		if (tops.isEmpty())
			tops.add(c.store.rootFolder(organisation));
		Set<String> languages = languages(c);
		String reader = c.reader();
		c.out.list("Folders", tops, folder -> folder(c, folder, depth <= 0 ? Long.MAX_VALUE : depth, languages, reader));
	}

	private static void folder(Call c, Rec folder, long depth, Set<String> languages, String reader)
	{
		int documents = 0, documentsRead = 0, allDocuments = 0, allDocumentsRead = 0;
		int files = 0, filesRead = 0, allFiles = 0, allFilesRead = 0;
		for (Rec sub : c.store.subtree(folder))
		{
			for (Rec document : documentsIn(c, sub, languages))
			{
				boolean read = c.store.isRead(reader, document.get("FolderDocumentId"));
				allDocuments++;
				allDocumentsRead += read ? 1 : 0;
				documents += sub == folder ? 1 : 0;
				documentsRead += sub == folder && read ? 1 : 0;
			}
			for (Rec file : sub.all("File"))
			{
				boolean read = c.store.isRead(reader, file.get("FileId"));
				allFiles++;
				allFilesRead += read ? 1 : 0;
				files += sub == folder ? 1 : 0;
				filesRead += sub == folder && read ? 1 : 0;
			}
		}
		// Statistics are left out only when asked: a missing value includes them.
		boolean readStatistics = !"false".equalsIgnoreCase(c.in.text("IncludeReadStatistics"));
		boolean folderStatistics = !"false".equalsIgnoreCase(c.in.text("IncludeFolderStatistics"));
		c.out.copy(folder, "FolderId", "FolderName", "FolderTypeCode").v("FolderDocumentCount", documents).v("FolderDocumentAggregatedCount", allDocuments);
		if (readStatistics)
			c.out.v("FolderDocumentReadCount", documentsRead).v("FolderDocumentAggregatedReadCount", allDocumentsRead);
		if (folderStatistics)
			c.out.v("FolderFileCount", files).v("FolderFileAggregatedCount", allFiles);
		if (folderStatistics && readStatistics)
			c.out.v("FolderFileReadCount", filesRead).v("FolderFileAggregatedReadCount", allFilesRead);
		c.out.v("FolderDocumentSortOrder", folder.get("FolderDocumentSortOrder", "0"))
				.v("FolderDocumentSortDirection", folder.get("FolderDocumentSortDirection", "0"))
				.v("FolderHasSubFolders", !folder.all("Folder").isEmpty())
				.v("FolderTypeListImageFormat", folderType(c, folder, "FolderTypeListImageFormat", "0"));
		for (String flag : FOLDER_TYPE_FLAGS)
			c.out.v(flag, folderType(c, folder, flag, "false"));
		Rec header = folder.get("FolderHeaderDocumentId") == null ? null : c.store.documents.get(folder.get("FolderHeaderDocumentId"));
		if (header != null)
			c.out.v("FolderHeaderDocumentId", header.get("FolderDocumentId")).v("FolderHeaderDocumentVersionNumber", header.get("DocumentVersionNumber"));
		if (depth > 1)
			c.out.list("Folders", folder.all("Folder"), sub -> folder(c, sub, depth - 1, languages, reader));
	}

	/** Sort key for FolderDocumentSortOrder: 0 publish time, 1 code, 2 name, 3 read count. */
	private static Comparator<Rec> order(Call c, String sortOrder)
	{
		switch (sortOrder)
		{
			case "1": return Comparator.comparing(d -> d.get("DocumentCode").toLowerCase(Locale.ROOT));
			case "2": return Comparator.comparing(d -> d.get("DocumentName").toLowerCase(Locale.ROOT));
			case "3": return Comparator.comparingInt(d -> c.store.readCount(d.get("FolderDocumentId")));
			default: return Comparator.comparing(d -> Wire.parse(d.get("DocumentVersionPublishTime"), Wire.DATE_TIME));
		}
	}

	/** Everything a text filter may match: code, name and every property value of the document. */
	private static boolean contains(Rec document, String text)
	{
		String needle = text.toLowerCase(Locale.ROOT);
		if (document.get("DocumentCode").toLowerCase(Locale.ROOT).contains(needle) || document.get("DocumentName").toLowerCase(Locale.ROOT).contains(needle))
			return true;
		for (Rec topic : document.all("Topic"))
			for (Rec element : topic.all("Element"))
				for (Rec property : element.all("Property"))
					if (property.get("DocumentPropertyValue", "").toLowerCase(Locale.ROOT).contains(needle))
						return true;
		return false;
	}

	private static List<String> tags(Rec document)
	{
		List<String> tags = new ArrayList<String>();
		for (String tag : document.get("Tags", "").split(","))
			if (!tag.trim().isEmpty())
				tags.add(guid(tag.trim()));
		return tags;
	}

	private static void queryFolderDocuments(Call c)
	{
		Rec organisation = organisation(c);
		String reader = c.reader();
		List<Rec> folders = new ArrayList<Rec>();
		// An empty FolderId (the app sends one for a time slot without a folder) names no folder: no documents.
		for (Wire.In filter : c.in.list("FilterFolders"))
			if (filter.s("FolderId") == null || filter.text("FolderId") != null)
				folders.add(c.store.folder(organisation, filter.need("FolderId")));
		if (c.in.list("FilterFolders").isEmpty())
			folders.addAll(c.store.subtree(c.store.rootFolder(organisation)));
		Set<String> languages = languages(c);
		List<String> wantedTags = new ArrayList<String>();
		for (Wire.In tag : c.in.list("FilterDocumentTags"))
			wantedTags.add(guid(tag.need("DocumentTagId")));
		String text = c.in.text("FilterValue");
		String typeCode = c.in.text("FilterDocumentTypeCode");
		List<Rec> result = new ArrayList<Rec>();
		for (Rec folder : folders)
			for (Rec document : documentsIn(c, folder, languages))
				if ((text == null || contains(document, text)) && tags(document).containsAll(wantedTags)
						&& (typeCode == null || typeCode.equals(document.get("DocumentTypeCode"))))
					result.add(document);
		Comparator<Rec> order = order(c, c.in.text("FolderDocumentSortOrder") == null ? "0" : c.in.text("FolderDocumentSortOrder"));
		result.sort("1".equals(c.in.text("FolderDocumentSortDirection")) ? order.reversed() : order);
		int skip = (int) Math.max(0, c.in.num("SkipRowCount", 0));
		long max = c.in.num("MaxRowCount", -1);
		List<Rec> page = result.subList(Math.min(skip, result.size()), max < 0 ? result.size() : (int) Math.min(result.size(), skip + max));
		c.out.v("AvailableRowCount", result.size());
		c.out.list("FolderDocuments", page, document -> {
			Rec type = c.store.documentType(document);
			c.out.copy(document, "DocumentCode", "DocumentLanguage", "DocumentName", "DocumentTypeCode")
					.copy(type, "DocumentTypeCompletionMode", "DocumentTypeLabelBackgroundColor", "DocumentTypeLabelCode")
					.v("DocumentTypeDirection", type.get("DocumentTypeDirection", "2")).v("DocumentTypeViewMode", type.get("DocumentTypeViewMode", "0"))
					.copy(document, "DocumentVersionNumber", "DocumentVersionPublishTime", "FolderDocumentId")
					.v("FolderDocumentIsRead", c.store.isRead(reader, document.get("FolderDocumentId"))).v("FolderId", document.parent.get("FolderId"));
		});
		if (c.in.flag("IncludeResultSetProperties"))
		{
			Map<String, Integer> properties = new LinkedHashMap<String, Integer>();
			for (Rec document : result)
			{
				properties.merge("documenttypeid:" + guid(c.store.documentType(document).get("DocumentTypeId")), 1, Integer::sum);
				for (String tag : tags(document))
					properties.merge("documenttagid:" + tag, 1, Integer::sum);
			}
			c.out.list("ResultSetProperties", properties.entrySet(), p -> c.out.v("SearchProperty", p.getKey()).v("SearchPropertyCount", p.getValue()));
		}
	}

	private static void queryDocumentTags(Call c)
	{
		Rec organisation = organisation(c);
		String typeId = guid(c.in.text("FilterDocumentTypeId"));
		String typeCode = c.in.text("FilterDocumentTypeCode");
		if (typeId != null)
		{
			typeCode = null;
			for (Rec type : organisation.all("DocumentType"))
				if (guid(type.get("DocumentTypeId")).equals(typeId))
					typeCode = type.get("DocumentTypeCode");
			if (typeCode == null)
				throw new Wire.Fault("UnknownDocumentType", "No document type " + c.in.text("FilterDocumentTypeId"));
		}
		List<Rec> tags = new ArrayList<Rec>();
		for (Rec tag : organisation.all("DocumentTag"))
			if (typeCode == null || typeCode.equals(tag.get("DocumentTypeCode")))
				tags.add(tag);
		c.out.list("DocumentTags", tags, tag -> c.out.copy(tag, "DocumentTagId", "DocumentTagCode", "DocumentTagName", "DocumentTypeCode"));
	}

	private static void queryDocumentVersions(Call c)
	{
		Rec organisation = organisation(c);
		c.out.list("FolderDocumentVersions", c.in.list("FolderDocumentVersions"), item -> {
			String id = item.need("FolderDocumentId");
			Rec document = c.store.documents.get(id);
			c.out.v("FolderDocumentId", id);
			if (document != null && c.store.organisationOf(document) == organisation && c.store.published(document))
				c.out.copy(document, "DocumentVersionNumber", "DocumentVersionPublishTime");
		});
	}

	private static void registerItemReads(Call c)
	{
		Rec organisation = organisation(c);
		String reader = c.reader();
		for (Wire.In item : c.in.list("FolderItemReads"))
		{
			String id = item.need("FolderItemId");
			Rec read = "1".equals(item.text("FolderItemType")) ? c.store.files.get(id) : c.store.documents.get(id);
			if (read != null && c.store.organisationOf(read) == organisation)
				c.store.markRead(reader, id, item.text("FolderItemReadTimestamp") == null ? Wire.now() : item.text("FolderItemReadTimestamp"));
		}
	}

	private static void registerAllItemsAsRead(Call c)
	{
		Rec organisation = organisation(c);
		String reader = c.reader();
		String now = Wire.now();
		for (Rec folder : c.store.subtree(c.store.folder(organisation, c.in.need("FolderId"))))
		{
			for (Rec document : c.store.publishedDocuments(folder))
				c.store.markRead(reader, document.get("FolderDocumentId"), now);
			for (Rec file : folder.all("File"))
				c.store.markRead(reader, file.get("FileId"), now);
		}
	}

	// ---------------------------------------------------------------- DocumentControl

	/** The first published document with that code in the folders given. */
	static Rec byCode(Call c, List<Rec> folders, String code)
	{
		for (Rec folder : folders)
			for (Rec document : c.store.publishedDocuments(folder))
				if (document.get("DocumentCode").equals(code))
					return document;
		return null;
	}

	private static void loadDocuments(Call c)
	{
		Rec organisation = organisation(c);
		String folderId = c.in.text("FolderId");
		List<Rec> scope = c.store.subtree(folderId == null ? c.store.rootFolder(organisation) : c.store.folder(organisation, folderId));
		List<Rec> loaded = new ArrayList<Rec>();
		for (Wire.In request : c.in.list("FolderDocumentRequests"))
		{
			Rec document = c.store.documents.get(request.need("FolderDocumentId"));
			if (document != null && c.store.organisationOf(document) == organisation && c.store.published(document))
				loaded.add(document);
		}
		for (Wire.In request : c.in.list("DocumentRequests"))
		{
			Rec document = byCode(c, scope, request.need("DocumentCode"));
			if (document != null)
				loaded.add(document);
		}
		List<Rec> all = c.store.subtree(c.store.rootFolder(organisation));
		c.out.list("Documents", loaded, document -> {
			Rec type = c.store.documentType(document);
			c.out.copy(document, "DocumentCode", "DocumentLanguage", "DocumentName", "DocumentTypeCode")
					.copy(type, "DocumentTypeCompletionMode", "DocumentTypeLabelBackgroundColor", "DocumentTypeLabelCode", "DocumentTypeMapMarkerCode")
					.v("DocumentTypeDirection", type.get("DocumentTypeDirection", "2"))
					.v("DocumentTypeTopicHeaderViewMode", type.get("DocumentTypeTopicHeaderViewMode", "0"))
					.v("DocumentTypeViewMode", type.get("DocumentTypeViewMode", "0"))
					.copy(document, "DocumentVersionNumber", "DocumentVersionPublishTime", "FolderDocumentId");
			c.out.list("Topics", document.all("Topic"), topic -> {
				c.out.copy(topic, "DocumentTopicName").v("DocumentTopicTypeCode", topic.get("DocumentTopicTypeCode", ""))
						.v("DocumentTopicBackgroundDisplayMode", topic.get("DocumentTopicBackgroundDisplayMode", "0"))
						.copy(topic, "DocumentTopicBackgroundImageId", "DocumentTopicBackgroundColor", "DocumentTopicForegroundColor")
						.v("DocumentTopicLinksDisplayMode", topic.get("DocumentTopicLinksDisplayMode", "0"));
				expressions(c, "DocumentTopicVisibilityExpressions", topic);
				c.out.list("Elements", topic.all("Element"), element -> {
					c.out.v("DocumentElementLocation", element.get("DocumentElementLocation", "1")).copy(element, "DocumentElementType", "DocumentElementStyles");
					expressions(c, "DocumentElementVisibilityExpressions", element);
					c.out.list("Properties", element.all("Property"), property -> c.out.copy(property, PROPERTY_FIELDS));
				});
				List<Rec[]> links = new ArrayList<Rec[]>();
				for (Rec link : topic.all("Link"))
				{
					Rec target = byCode(c, all, link.get("DocumentCode"));
					if (target != null)
						links.add(new Rec[] { link, target });
				}
				c.out.list("Links", links, link -> c.out.copy(link[0], "DocumentCode")
						.v("DocumentLinkName", link[0].get("DocumentLinkName", link[1].get("DocumentName")))
						.copy(link[1], "DocumentTypeCode", "FolderDocumentId").v("FolderId", link[1].parent.get("FolderId"))
						.v("DocumentTypeDirection", c.store.documentType(link[1]).get("DocumentTypeDirection", "2")));
			});
		});
	}

	private static void expressions(Call c, String listName, Rec owner)
	{
		c.out.list(listName, owner.all("Expression"), expression -> {
			c.out.copy(expression, "ExpressionType", "ExpressionOperator", "ExpressionPropertyCode", "ExpressionPropertyValue");
			expressions(c, "Expressions", expression);
		});
	}

	private static void queryDocumentTypes(Call c)
	{
		Rec organisation = organisation(c);
		c.out.list("DocumentTypes", organisation.all("DocumentType"), type -> c.out.copy(type, "DocumentTypeCode", "DocumentTypeName"));
	}

	private static void queryDocuments(Call c)
	{
		Rec organisation = organisation(c);
		String folderId = c.in.text("FolderId");
		List<Rec> folders = folderId == null ? c.store.subtree(c.store.rootFolder(organisation)) : List.of(c.store.folder(organisation, folderId));
		Set<String> types = new HashSet<String>();
		for (Wire.In type : c.in.list("FilterDocumentTypes"))
			types.add(type.need("DocumentTypeCode"));
		List<Rec> found = new ArrayList<Rec>();
		for (Rec folder : folders)
			for (Rec document : c.store.publishedDocuments(folder))
				if (types.isEmpty() || types.contains(document.get("DocumentTypeCode")))
					found.add(document);
		c.out.list("Documents", found, document -> c.out.copy(document, "DocumentCode", "DocumentName", "DocumentTypeCode", "DocumentVersionNumber",
				"DocumentVersionPublishTime"));
	}

	// ---------------------------------------------------------------- FileControl

	/**
	 * The items of a folder: its subfolders (type 0), documents (type 2) and files (type 1). The app
	 * always sends IncludeDocuments=false and still reads the documents from the list (news items,
	 * daily activities, time slot documents), so they are listed whatever the flag.
	 */
	private static void queryFiles(Call c)
	{
		Rec organisation = organisation(c);
		String folderId = c.in.text("FolderId");
		Rec folder = folderId == null ? c.store.rootFolder(organisation) : c.store.folder(organisation, folderId);
		List<Rec> items = new ArrayList<Rec>(folder.all("Folder"));
		items.addAll(c.store.publishedDocuments(folder));
		items.addAll(folder.all("File"));
		c.out.list("Files", items, item -> {
			if (item.tag.equals("Folder"))
			{
				c.out.v("FileCode", item.get("FolderId")).v("FileName", item.get("FolderName")).v("FileType", "0")
						.v("FileTypeCode", item.get("FolderTypeCode")).v("FileIsHidden", item.get("FolderIsHidden", "false"));
				Rec header = item.get("FolderHeaderDocumentId") == null ? null : c.store.documents.get(item.get("FolderHeaderDocumentId"));
				if (header != null)
					c.out.v("FolderHeaderDocumentCode", header.get("DocumentCode")).v("FolderHeaderDocumentVersionNumber", header.get("DocumentVersionNumber"));
				for (String flag : new String[] { "FolderTypeListAdvertisementsVisible", "FolderTypePreloadDocuments", "FolderTypePreloadMediaData" })
					c.out.v(flag, folderType(c, item, flag, "false"));
				c.out.v("FolderTypeListImageFormat", folderType(c, item, "FolderTypeListImageFormat", "0"));
			}
			else if (item.tag.equals("Document"))
				c.out.v("FileCode", item.get("DocumentCode")).v("FileName", item.get("DocumentName")).v("FileType", "2")
						.v("FileTypeCode", item.get("DocumentTypeCode")).v("FileIsHidden", "false").v("FileCreateTime", item.get("DocumentVersionPublishTime"))
						.v("FileLanguage", item.get("DocumentLanguage")).v("FileVersionNumber", item.get("DocumentVersionNumber"));
			else
			{
				String name = item.get("FileName");
				c.out.v("FileCode", item.get("FileId")).v("FileName", name).v("FileType", "1")
						.v("FileTypeCode", item.get("FileTypeCode", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : ""))
						.v("FileIsHidden", item.get("FileIsHidden", "false")).copy(item, "FileCreateTime", "FileLanguage")
						.v("FileSize", Store.fileBytes(item).length).v("FileVersionNumber", item.get("FileVersionNumber", "1"));
			}
		});
	}
}
