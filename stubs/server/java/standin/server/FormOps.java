// Stand-in for the app's back end, which can't be had here: submitted forms and other per-user
// document objects (DocumentControl.Post, FolderDocumentObjectControl), the stored rules that
// query them or offer pick lists, and folder measurements (FolderMeasurementControl).
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FormOps
{
	private FormOps()
	{
	}

	static void register(Map<String, StandInServer.Op> ops)
	{
		ops.put("FolderDocumentObjectControl.Create", FormOps::create);
		ops.put("FolderDocumentObjectControl.Set", FormOps::set);
		ops.put("FolderDocumentObjectControl.Get", FormOps::get);
		ops.put("FolderDocumentObjectControl.GetInfo", FormOps::getInfo);
		ops.put("FolderDocumentObjectControl.ObtainUserDocumentObjects", FormOps::obtainUserDocumentObjects);
		ops.put("FolderDocumentObjectControl.Delete", FormOps::delete);
		ops.put("FolderDocumentObjectControl.Query", FormOps::query);
		ops.put("FolderDocumentObjectControl.QueryByRule", FormOps::queryByRule);
		ops.put("FolderDocumentObjectControl.QuerySearchItemsByRule", FormOps::querySearchItemsByRule);
		ops.put("FolderDocumentObjectControl.QuerySearchWordsByRule", FormOps::querySearchWordsByRule);
		ops.put("FolderDocumentObjectControl.ReadSearchItemByRule", FormOps::readSearchItemByRule);
		ops.put("FolderMeasurementControl.Collate", FormOps::collate);
	}

	// ---------------------------------------------------------------- objects

	private static Rec newObject(Call c, Rec organisation, Rec user, Rec form, Rec folder)
	{
		Rec object = new Rec("Object").set("FolderDocumentObjectId", c.store.newId()).set("OrganisationCode", organisation.get("OrganisationCode"))
				.set("FolderDocumentId", form.get("FolderDocumentId")).set("FolderId", folder.get("FolderId"))
				.set("OwnerUserCode", user.get("UserCode")).set("FolderDocumentObjectVersionNumber", "1")
				.set("DocumentVersionNumber", c.in.text("DocumentVersionNumber") == null ? form.get("DocumentVersionNumber") : c.in.text("DocumentVersionNumber"))
				.set("FolderDocumentObjectCreateTime", Wire.now());
		for (String field : new String[] { "FolderDocumentObjectSignature", "LocationLatitude", "LocationLongitude" })
			object.set(field, c.in.text(field));
		rule(c, organisation);
		object.set("RuleCode", c.in.text("RuleCode"));
		c.store.objects.put(object.get("FolderDocumentObjectId"), object);
		return object;
	}

	/** Replaces the sent values (by property code) and keeps the others. */
	private static void values(Call c, Rec object)
	{
		for (Wire.In value : c.in.list("DocumentPropertyValues"))
		{
			Rec sent = value.rec("DocumentPropertyValues");
			if (sent.get("DocumentPropertyCode") == null)
				throw new Wire.Fault("MissingField", "DocumentPropertyCode is required");
			sent.parent = object;
			int at = object.kids.size();
			for (Rec kept : object.all("DocumentPropertyValues"))
				if (kept.get("DocumentPropertyCode").equals(sent.get("DocumentPropertyCode")))
				{
					at = object.kids.indexOf(kept);
					object.kids.remove(kept);
				}
			object.kids.add(at, sent);
		}
	}

	private static void writeValue(Call c, Rec value)
	{
		c.out.copy(value, "DocumentPropertyCode", "DocumentPropertyValue");
		if (!value.all("DocumentPropertyValues").isEmpty())
			c.out.list("DocumentPropertyValues", value.all("DocumentPropertyValues"), nested -> writeValue(c, nested));
	}

	private static void writeObject(Call c, Rec object)
	{
		c.out.copy(object, "FolderDocumentId", "FolderDocumentObjectId", "FolderDocumentObjectCreateTime")
				.v("IsReadOnly", !object.get("OwnerUserCode").equals(c.device().get("UserCode"))).v("HasChildNodes", false);
		c.out.list("DocumentPropertyValues", object.all("DocumentPropertyValues"), value -> writeValue(c, value));
	}

	private static Rec object(Call c, Rec organisation)
	{
		String id = c.in.need("FolderDocumentObjectId");
		Rec object = c.store.objects.get(id);
		if (object == null || !object.get("OrganisationCode").equals(organisation.get("OrganisationCode")))
			throw new Wire.Fault("UnknownFolderDocumentObject", "No document object " + id);
		return object;
	}

	private static Rec owned(Call c, Rec object, Rec user)
	{
		if (!object.get("OwnerUserCode").equals(user.get("UserCode")))
			throw new Wire.Fault("NotOwner", "The document object belongs to another user");
		return object;
	}

	/** Who sees an object: its owner, and everyone when its folder shares its objects. */
	private static boolean visible(Call c, Rec object)
	{
		Rec folder = c.store.folders.get(object.get("FolderId"));
		return object.get("OwnerUserCode").equals(c.device().get("UserCode"))
				|| folder != null && "true".equals(ContentOps.folderType(c, folder, "SharedObjects", "false"));
	}

	private static List<Rec> newestFirst(List<Rec> objects)
	{
		List<Rec> list = new ArrayList<Rec>(objects);
		list.sort(Comparator.comparing((Rec o) -> Wire.parse(o.get("FolderDocumentObjectCreateTime"), Wire.DATE_TIME)).reversed());
		return list;
	}

	private static List<Rec> page(Call c, List<Rec> list)
	{
		int skip = (int) Math.max(0, c.in.num("SkipRowCount", 0));
		long max = c.in.num("MaxRowCount", -1);
		return list.subList(Math.min(skip, list.size()), max < 0 ? list.size() : (int) Math.min(list.size(), skip + max));
	}

	/** DocumentControl.Post: a submitted form, stored as a new object in the target folder. */
	static void post(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		Rec user = c.user();
		Rec form = c.store.document(organisation, c.in.need("FolderDocumentId"));
		Rec folder = c.in.text("FolderId") == null ? form.parent : c.store.folder(organisation, c.in.text("FolderId"));
		Rec object = newObject(c, organisation, user, form, folder);
		values(c, object);
		c.out.v("FolderDocumentObjectId", object.get("FolderDocumentObjectId"));
	}

	private static void create(Call c)
	{
		post(c);
	}

	private static void set(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		Rec user = c.user();
		Rec object;
		if (c.in.text("FolderDocumentObjectId") != null)
			object = owned(c, object(c, organisation), user);
		else
		{
			Rec form = c.store.document(organisation, c.in.need("FolderDocumentId"));
			object = ownObject(c, user, form.get("FolderDocumentId"));
			if (object == null)
			{
				object = newObject(c, organisation, user, form, form.parent);
				object.set("FolderDocumentObjectVersionNumber", "0");
			}
		}
		object.set("FolderDocumentObjectVersionNumber", Long.toString(object.num("FolderDocumentObjectVersionNumber", 0) + 1));
		if (c.in.text("DocumentVersionNumber") != null)
			object.set("DocumentVersionNumber", c.in.text("DocumentVersionNumber"));
		if (c.in.text("RuleCode") != null)
			object.set("RuleCode", rule(c, organisation).get("RuleCode"));
		values(c, object);
	}

	/** The user's latest object for the form, or null. */
	private static Rec ownObject(Call c, Rec user, String folderDocumentId)
	{
		Rec latest = null;
		for (Rec object : c.store.objects.values())
			if (object.get("FolderDocumentId").equals(folderDocumentId) && object.get("OwnerUserCode").equals(user.get("UserCode")))
				latest = object;
		return latest;
	}

	private static void get(Call c)
	{
		Rec object = object(c, ContentOps.organisation(c));
		if (!visible(c, object))
			throw new Wire.Fault("NotOwner", "The document object belongs to another user");
		c.out.copy(object, "FolderDocumentObjectVersionNumber");
		c.out.list("DocumentPropertyValues", object.all("DocumentPropertyValues"), value -> writeValue(c, value));
	}

	private static void getInfo(Call c)
	{
		Rec object = object(c, ContentOps.organisation(c));
		if (!visible(c, object))
			throw new Wire.Fault("NotOwner", "The document object belongs to another user");
		c.out.copy(object, "FolderDocumentObjectVersionNumber", "DocumentVersionNumber", "FolderId");
	}

	private static void obtainUserDocumentObjects(Call c)
	{
		ContentOps.organisation(c);
		Rec user = c.user();
		c.out.list("UserDocumentObjects", c.in.list("UserDocumentObjects"), item -> {
			String id = item.need("FolderDocumentId");
			Rec object = ownObject(c, user, id);
			c.out.v("FolderDocumentId", id).v("FolderDocumentObjectId", object == null ? null : object.get("FolderDocumentObjectId"));
		});
	}

	private static void delete(Call c)
	{
		Rec object = owned(c, object(c, ContentOps.organisation(c)), c.user());
		c.store.objects.remove(object.get("FolderDocumentObjectId"));
	}

	private static void query(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		Rec folder = c.store.folder(organisation, c.in.need("FolderId"));
		List<Rec> found = new ArrayList<Rec>();
		for (Rec object : c.store.objects.values())
			if (object.get("FolderId").equals(folder.get("FolderId")) && visible(c, object))
				found.add(object);
		List<Rec> sorted = newestFirst(found);
		c.out.v("AvailableRowCount", sorted.size());
		c.out.list("FolderDocumentObjects", page(c, sorted), object -> writeObject(c, object));
	}

	// ---------------------------------------------------------------- rules

	/** The rule named by RuleCode (null when none was sent). */
	private static Rec rule(Call c, Rec organisation)
	{
		String code = c.in.text("RuleCode");
		if (code == null)
			return null;
		for (Rec rule : organisation.all("Rule"))
			if (rule.get("RuleCode").equals(code))
				return rule;
		throw new Wire.Fault("UnknownRule", "No rule " + code);
	}

	private static Rec needRule(Call c)
	{
		c.in.need("RuleCode");
		return rule(c, ContentOps.organisation(c));
	}

	private static String value(Rec object, String code)
	{
		for (Rec value : object.all("DocumentPropertyValues"))
			if (value.get("DocumentPropertyCode").equals(code))
				return value.get("DocumentPropertyValue");
		return null;
	}

	/**
	 * A query rule: the objects of its form (FolderDocumentId) and/or folder (FolderId), the
	 * caller's own or all (Owner="all"), whose values equal the parameters sent and, with a search
	 * text, hold that text in some value; newest first.
	 */
	private static void queryByRule(Call c)
	{
		Rec rule = needRule(c);
		String owner = c.device().get("UserCode");
		String text = c.in.text("ItemSearchText");
		List<Rec> found = new ArrayList<Rec>();
		for (Rec object : c.store.objects.values())
		{
			boolean match = object.get("OrganisationCode").equals(rule.parent.get("OrganisationCode"))
					&& (rule.get("FolderDocumentId") == null || rule.get("FolderDocumentId").equals(object.get("FolderDocumentId")))
					&& (rule.get("FolderId") == null || rule.get("FolderId").equals(object.get("FolderId")))
					&& ("all".equals(rule.get("Owner")) || object.get("OwnerUserCode").equals(owner));
			for (Wire.In parameter : c.in.list("Properties"))
				match &= parameter.s("PropertyValue") == null ? value(object, parameter.need("PropertyCode")) == null
						: parameter.s("PropertyValue").equalsIgnoreCase(String.valueOf(value(object, parameter.need("PropertyCode"))));
			if (match && text != null)
			{
				boolean any = false;
				for (Rec value : object.all("DocumentPropertyValues"))
					any |= value.get("DocumentPropertyValue", "").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
				match = any;
			}
			if (match)
				found.add(object);
		}
		List<Rec> sorted = newestFirst(found);
		c.out.v("AvailableRowCount", sorted.size());
		c.out.list("FolderDocumentObjects", page(c, sorted), object -> writeObject(c, object));
	}

	private static void querySearchItemsByRule(Call c)
	{
		Rec rule = needRule(c);
		String text = c.in.text("ItemSearchText") == null ? "" : c.in.text("ItemSearchText").toLowerCase(Locale.ROOT);
		List<Rec> found = new ArrayList<Rec>();
		for (Rec item : rule.all("SearchItem"))
			if (item.get("SearchItemName").toLowerCase(Locale.ROOT).contains(text))
				found.add(item);
		c.out.v("AvailableRowCount", found.size()).v("SearchItemDefaultId", rule.get("SearchItemDefaultId"));
		c.out.list("SearchItems", page(c, found), item -> c.out.copy(item, "SearchItemId", "SearchItemName"));
	}

	private static void querySearchWordsByRule(Call c)
	{
		Rec rule = needRule(c);
		String text = c.in.text("ItemSearchText") == null ? "" : c.in.text("ItemSearchText").toLowerCase(Locale.ROOT);
		List<Rec> found = new ArrayList<Rec>();
		for (Rec word : rule.all("SearchWord"))
			if (word.get("ItemSearchWord").toLowerCase(Locale.ROOT).startsWith(text))
				found.add(word);
		c.out.list("ItemSearchWords", found, word -> c.out.copy(word, "ItemSearchWord"));
	}

	private static void readSearchItemByRule(Call c)
	{
		Rec rule = needRule(c);
		String id = c.in.need("SearchItemId");
		for (Rec item : rule.all("SearchItem"))
			if (item.get("SearchItemId").equals(id))
			{
				c.out.open("SearchItem").copy(item, "SearchItemId", "SearchItemName").close();
				return;
			}
		throw new Wire.Fault("UnknownSearchItem", "No item " + id + " in rule " + rule.get("RuleCode"));
	}

	// ---------------------------------------------------------------- FolderMeasurementControl

	/**
	 * Sums the measurements with the code in the folder's subtree and date range, grouped by user
	 * (0) or folder (1): the stored ones, and the numeric values of that property code in the
	 * submitted forms.
	 */
	private static void collate(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		String folderId = c.in.text("FolderId");
		List<Rec> folders = c.store.subtree(folderId == null ? c.store.rootFolder(organisation) : c.store.folder(organisation, folderId));
		Date begin = Wire.parse(c.in.need("FolderMeasurementBeginDate"), Wire.DATE);
		Date end = new Date(Wire.parse(c.in.need("FolderMeasurementEndDate"), Wire.DATE).getTime() + 24L * 3600 * 1000);
		String code = c.in.need("FolderMeasurementCode");
		boolean byFolder = "1".equals(c.in.text("FolderMeasurementCollationType"));
		List<String[]> measurements = new ArrayList<String[]>();	// user, folder, date, value
		for (Rec measurement : organisation.all("Measurement"))
			if (measurement.get("FolderMeasurementCode").equals(code))
				measurements.add(new String[] { measurement.get("UserCode"), measurement.get("FolderId"),
						Wire.format(Wire.parse(measurement.get("FolderMeasurementDate"), Wire.DATE), Wire.DATE_TIME), measurement.get("FolderMeasurementValue") });
		for (Rec object : c.store.objects.values())
			if (object.get("OrganisationCode").equals(organisation.get("OrganisationCode")) && value(object, code) != null
					&& value(object, code).matches("-?\\d+(\\.\\d+)?"))
				measurements.add(new String[] { object.get("OwnerUserCode"), object.get("FolderId"), object.get("FolderDocumentObjectCreateTime"), value(object, code) });
		Map<String, Double> sums = new LinkedHashMap<String, Double>();
		for (String[] m : measurements)
		{
			Date date = Wire.parse(m[2], Wire.DATE_TIME);
			if (date.before(begin) || !date.before(end) || !folders.contains(c.store.folders.get(m[1])))
				continue;
			sums.merge(byFolder ? m[1] : m[0], Double.parseDouble(m[3]), Double::sum);
		}
		List<Map.Entry<String, Double>> sorted = new ArrayList<Map.Entry<String, Double>>(sums.entrySet());
		sorted.sort("1".equals(c.in.text("FolderMeasurementSortDirection")) ? Map.Entry.<String, Double>comparingByValue().reversed()
				: Map.Entry.<String, Double>comparingByValue());
		c.out.list("FolderMeasurementCollations", sorted, entry -> {
			Rec source = byFolder ? c.store.folders.get(entry.getKey()) : c.store.users.get(entry.getKey());
			c.out.v("FolderMeasurementSourceCode", entry.getKey())
					.v("FolderMeasurementSourceName", source == null ? entry.getKey() : source.get(byFolder ? "FolderName" : "UserDisplayName"))
					.v("FolderMeasurementValue", entry.getValue());
		});
	}
}
