// Stand-in for the app's back end, which can't be had here: chat threads (ThreadControl), field-work
// time slots and regions (ScheduleControl), location messages and indoor maps
// (LocationMessageControl), and the kiosk guest list (GuestListControl).
package standin.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FieldOps
{
	private static final String[] PROPERTY_FIELDS = { "DocumentPropertyCode", "DocumentPropertyCompletionMode", "DocumentPropertyDefaultValue",
			"DocumentPropertyDisplayMode", "DocumentPropertyEventLevel", "DocumentPropertyHint", "DocumentPropertyInfoText",
			"DocumentPropertyLabelPosition", "DocumentPropertyName", "DocumentPropertyRequirementType", "DocumentPropertyType", "DocumentPropertyValue" };
	private static final String[] REGION_FIELDS = { "RegionCity", "RegionLatitude", "RegionLongitude", "RegionMunicipality", "RegionProvince",
			"RegionType", "RegionPostalCode", "RegionStreet" };

	private FieldOps()
	{
	}

	static void register(Map<String, StandInServer.Op> ops)
	{
		ops.put("ThreadControl.ObtainThreadInfo", FieldOps::obtainThreadInfo);
		ops.put("ThreadControl.ObtainThreadStates", FieldOps::obtainThreadStates);
		ops.put("ThreadControl.LoadItems", FieldOps::loadItems);
		ops.put("ThreadControl.ObtainUserInfo", FieldOps::obtainThreadUserInfo);
		ops.put("ThreadControl.Post", FieldOps::postThreadItem);
		ops.put("ScheduleControl.QueryTimeslots", FieldOps::queryTimeslots);
		ops.put("ScheduleControl.ObtainUserInfo", FieldOps::obtainResourceUserInfo);
		ops.put("ScheduleControl.QueryProjectTimeslotRegions", FieldOps::queryProjectTimeslotRegions);
		ops.put("ScheduleControl.QueryProjectRemainingRegions", FieldOps::queryProjectRemainingRegions);
		ops.put("LocationMessageControl.ObtainLocationMessagesForArea", FieldOps::obtainLocationMessagesForArea);
		ops.put("LocationMessageControl.ObtainLocationMessagesForGeofence", FieldOps::obtainLocationMessagesForGeofence);
		ops.put("LocationMessageControl.LoadLocationMap", FieldOps::loadLocationMap);
		ops.put("GuestListControl.ObtainConfiguration", FieldOps::obtainConfiguration);
		ops.put("GuestListControl.QueryRelations", FieldOps::queryRelations);
		ops.put("GuestListControl.QueryRelationContacts", FieldOps::queryRelationContacts);
		ops.put("GuestListControl.TriggerRelationSelect", FieldOps::triggerRelationSelect);
	}

	private static void userInfo(Call c, Rec user)
	{
		c.out.copy(user, "UserCode", "UserDisplayName").v("UserHasPicture", user.first("Picture") != null);
	}

	// ---------------------------------------------------------------- ThreadControl

	/** A thread by id, made on first use; a folder's or document's id gives the thread its name. */
	private static Rec thread(Call c, Rec organisation, String id)
	{
		Rec thread = c.store.threads.get(id);
		if (thread == null)
		{
			Rec named = c.store.folders.containsKey(id) ? c.store.folders.get(id) : c.store.documents.get(id);
			thread = new Rec("Thread").set("ThreadId", id).set("ThreadCreateTime", Wire.now())
					.set("ThreadName", named == null ? id : named.get(named.tag.equals("Folder") ? "FolderName" : "DocumentName"));
			if (c.device().get("UserCode") != null)
				thread.set("OwnerUserCode", c.device().get("UserCode"));
			organisation.add(thread);
			c.store.threads.put(id, thread);
		}
		return thread;
	}

	private static String lastTime(Rec thread)
	{
		List<Rec> items = thread.all("ThreadItem");
		return items.isEmpty() ? thread.get("ThreadCreateTime") : items.get(items.size() - 1).get("ThreadItemCreateTime");
	}

	private static void obtainThreadInfo(Call c)
	{
		Rec thread = thread(c, ContentOps.organisation(c), c.in.need("ThreadId"));
		c.out.copy(thread, "ThreadCreateTime", "ThreadName").v("ThreadItemCount", thread.all("ThreadItem").size())
				.v("ThreadItemLastCreateTime", lastTime(thread));
		if (c.device().get("UserCode") != null)
			c.out.v("ThreadUserId", c.store.threadUserId(c.device().get("UserCode")));
	}

	private static void obtainThreadStates(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		c.out.list("ThreadStates", c.in.list("ThreadStates"), state -> {
			Rec thread = thread(c, organisation, state.need("ThreadId"));
			c.out.copy(thread, "ThreadId").v("ThreadItemCount", thread.all("ThreadItem").size()).v("ThreadItemLastCreateTime", lastTime(thread));
		});
	}

	private static void loadItems(Call c)
	{
		Rec thread = thread(c, ContentOps.organisation(c), c.in.need("ThreadId"));
		List<Rec> items = thread.all("ThreadItem");
		long from = Math.max(1, c.in.num("ThreadItemNumberFrom", 1));
		long to = Math.min(items.size(), c.in.num("ThreadItemNumberTo", items.size()));
		List<Integer> numbers = new ArrayList<Integer>();
		for (long n = from; n <= to; n++)
			numbers.add((int) n);
		c.out.v("ThreadItemCount", items.size());
		c.out.list("ThreadItems", numbers, number -> {
			Rec item = items.get(number - 1);
			c.out.v("ThreadItemNumber", number).copy(item, "ThreadItemCreateTime").v("ThreadItemCreateUserId", c.store.threadUserId(item.get("UserCode")));
			c.out.list("Elements", item.kids, element -> {
				c.out.v("DocumentElementLocation", element.get("DocumentElementLocation", "1")).copy(element, "DocumentElementType");
				c.out.list("Properties", element.kids, property -> c.out.copy(property, PROPERTY_FIELDS));
			});
		});
	}

	private static void obtainThreadUserInfo(Call c)
	{
		ContentOps.organisation(c);
		String id = c.in.need("ThreadUserId");
		String userCode = c.store.userOfThreadUser(id);
		if (userCode == null)
			throw new Wire.Fault("UnknownThreadUser", "No thread user " + id);
		userInfo(c, c.store.user(userCode));
	}

	/** Appends an item (number = count + 1, by the caller, now) where the folder's type lets users post. */
	private static void postThreadItem(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		Rec user = c.user();
		Rec thread = thread(c, organisation, c.in.need("ThreadId"));
		Rec folder = c.store.folders.get(thread.get("ThreadId"));
		Rec document = c.store.documents.get(thread.get("ThreadId"));
		if (folder != null && !"true".equals(ContentOps.folderType(c, folder, "FolderTypePublicThreadsPostAllowed", "false"))
				|| document != null && !"true".equals(ContentOps.folderType(c, document.parent, "FolderTypeDocumentThreadsPostAllowed", "false")))
			throw new Wire.Fault("PostNotAllowed", "Posting in this thread is not allowed");
		List<Wire.In> elements = c.in.list("ThreadElements");
		if (elements.isEmpty())
			throw new Wire.Fault("MissingField", "ThreadElements is required");
		Rec item = thread.add(new Rec("ThreadItem")).set("UserCode", user.get("UserCode")).set("ThreadItemCreateTime", Wire.now());
		for (Wire.In element : elements)
			item.add(element.rec("Element"));
		c.store.threadUserId(user.get("UserCode"));
		c.out.v("ThreadItemCount", thread.all("ThreadItem").size());
	}

	// ---------------------------------------------------------------- ScheduleControl

	private static Rec project(Call c, Rec organisation, String projectId)
	{
		for (Rec project : organisation.all("Project"))
			if (project.get("ProjectId").equals(projectId))
				return project;
		throw new Wire.Fault("UnknownProject", "No project " + projectId);
	}

	private static Rec region(Rec organisation, String regionId)
	{
		for (Rec project : organisation.all("Project"))
			for (Rec region : project.all("Region"))
				if (region.get("RegionId").equals(regionId))
					return region;
		throw new Wire.Fault("UnknownRegion", "No region " + regionId);
	}

	private static List<Rec> slotRegions(Rec organisation, Rec slot)
	{
		List<Rec> regions = new ArrayList<Rec>();
		for (String id : slot.get("Regions", "").split(","))
			if (!id.trim().isEmpty())
				regions.add(region(organisation, id.trim()));
		return regions;
	}

	/** The time slots in the date range where the caller is a resource; all of them when the caller is no resource. */
	private static void queryTimeslots(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		Date begin = Wire.parse(c.in.need("FilterTimeslotBeginDate"), Wire.DATE);
		Date end = Wire.parse(c.in.need("FilterTimeslotEndDate"), Wire.DATE);
		Set<String> resourceUserIds = new HashSet<String>();
		for (Rec resourceUser : organisation.all("ResourceUser"))
			if (resourceUser.get("UserCode").equals(c.device().get("UserCode")))
				resourceUserIds.add(resourceUser.get("TimeslotResourceUserId"));
		List<Rec> slots = new ArrayList<Rec>();
		for (Rec slot : organisation.all("Timeslot"))
		{
			Date day = c.store.day(slot, "TimeslotDate", "TimeslotDay");
			boolean mine = resourceUserIds.isEmpty();
			for (Rec resource : slot.all("Resource"))
				mine |= resourceUserIds.contains(resource.get("TimeslotResourceUserId"));
			if (mine && !day.before(begin) && !day.after(end))
				slots.add(slot);
		}
		c.out.list("Timeslots", slots, slot -> {
			Rec project = project(c, organisation, slot.get("ProjectId"));
			c.out.copy(slot, "TimeslotId", "ProjectId").copy(project, "ProjectName", "ProjectZipCodeSyncMode")
					.v("TimeslotColor", slot.get("TimeslotColor", "0")).v("TimeslotDate", Wire.format(c.store.day(slot, "TimeslotDate", "TimeslotDay"), Wire.DATE))
					.copy(slot, "TimeslotTimeFrom", "TimeslotTimeTo", "FolderId", "RelationName", "TimeslotAddressCity", "TimeslotAddressHouseNumber",
							"TimeslotAddressLatitude", "TimeslotAddressLongitude", "TimeslotAddressPostalCode", "TimeslotAddressStreet", "TimeslotDescription",
							"TimeslotZipCodeRegionCode");
			c.out.list("TimeslotRegions", slotRegions(organisation, slot), region -> {
				c.out.copy(region, REGION_FIELDS);
				List<String> numbers = new ArrayList<String>();
				for (Rec number : region.all("HouseNumber"))
					numbers.add(number.get("RegionHouseNumber"));
				if (!numbers.isEmpty())
					c.out.v("RegionHouseNumbers", String.join(",", numbers));
			});
			c.out.list("TimeslotResources", slot.all("Resource"), resource -> c.out.copy(resource, "TimeslotResourceId", "TimeslotResourceState",
					"TimeslotResourceUserId", "ResourceName"));
		});
	}

	private static void obtainResourceUserInfo(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		String id = c.in.need("TimeslotResourceUserId");
		for (Rec resourceUser : organisation.all("ResourceUser"))
			if (resourceUser.get("TimeslotResourceUserId").equals(id))
			{
				userInfo(c, c.store.user(resourceUser.get("UserCode")));
				return;
			}
		throw new Wire.Fault("UnknownResourceUser", "No resource user " + id);
	}

	private static void regions(Call c, List<Rec> regions)
	{
		boolean houseNumbers = c.in.flag("IncludeHouseNumbers");
		c.out.list("Regions", regions, region -> {
			c.out.copy(region, "RegionId").copy(region, REGION_FIELDS);
			if (houseNumbers)
				c.out.list("RegionHouseNumbers", region.all("HouseNumber"), number -> c.out.copy(number, "RegionHouseNumber", "RegionLatitude", "RegionLongitude"));
		});
	}

	private static String lastUpdate(Call c, List<Rec> regions)
	{
		Date last = null;
		for (Rec region : regions)
		{
			Date time = Wire.parse(region.get("LastUpdateTimestamp", Wire.format(c.store.started, Wire.DATE_TIME)), Wire.DATE_TIME);
			if (last == null || time.after(last))
				last = time;
		}
		return Wire.format(last == null ? c.store.started : last, Wire.DATE_TIME);
	}

	/** The slot's project regions changed after LastUpdateTimestamp, with the centre and radius (m) of all of them. */
	private static void queryProjectTimeslotRegions(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		String slotId = c.in.need("TimeslotId");
		Rec slot = null;
		for (Rec candidate : organisation.all("Timeslot"))
			if (candidate.get("TimeslotId").equals(slotId))
				slot = candidate;
		if (slot == null)
			throw new Wire.Fault("UnknownTimeslot", "No time slot " + slotId);
		List<Rec> all = project(c, organisation, slot.get("ProjectId")).all("Region");
		String since = c.in.text("LastUpdateTimestamp");
		List<Rec> changed = new ArrayList<Rec>();
		for (Rec region : all)
			if (since == null || Wire.parse(region.get("LastUpdateTimestamp", Wire.format(c.store.started, Wire.DATE_TIME)), Wire.DATE_TIME)
					.after(Wire.parse(since, Wire.DATE_TIME)))
				changed.add(region);
		double latitude = 0, longitude = 0, radius = 0;
		for (Rec region : all)
		{
			latitude += region.dbl("RegionLatitude") / all.size();
			longitude += region.dbl("RegionLongitude") / all.size();
		}
		for (Rec region : all)
			radius = Math.max(radius, AccountOps.distance(latitude, longitude, region.dbl("RegionLatitude"), region.dbl("RegionLongitude")));
		c.out.v("LastUpdateTimestamp", lastUpdate(c, all)).v("RegionBoundingRadius", radius).v("RegionCenterLatitude", latitude)
				.v("RegionCenterLongitude", longitude);
		regions(c, changed);
	}

	/** The project's regions that no time slot covers yet. */
	private static void queryProjectRemainingRegions(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		Rec project = project(c, organisation, c.in.need("ProjectId"));
		Set<Rec> covered = new HashSet<Rec>();
		for (Rec slot : organisation.all("Timeslot"))
			covered.addAll(slotRegions(organisation, slot));
		List<Rec> remaining = new ArrayList<Rec>();
		for (Rec region : project.all("Region"))
			if (!covered.contains(region))
				remaining.add(region);
		c.out.v("LastUpdateTimestamp", lastUpdate(c, project.all("Region")));
		regions(c, remaining);
	}

	// ---------------------------------------------------------------- LocationMessageControl

	private static Rec geofence(Call c, String code)
	{
		if (code != null)
			for (Rec fence : c.application().all("Geofence"))
				if (AccountOps.codeMatches(fence.get("GeofenceCode"), code))
					return fence;
		return null;
	}

	private static void locationMessages(Call c, List<Rec> messages)
	{
		c.out.list("LocationMessages", messages, message -> {
			Rec document = message.get("FolderDocumentId") == null ? null : c.store.documents.get(message.get("FolderDocumentId"));
			c.out.copy(message, "LocationMessageCode", "LocationMessageName", "LocationMessageDescription", "FolderDocumentId", "GeofenceCode",
					"LocationMapCode", "LocationMessageDelayDuration");
			if (document != null)
				c.out.copy(document, "DocumentCode", "DocumentVersionNumber").v("FolderId", document.parent.get("FolderId"));
			c.out.open("Organisation").copy(message.parent, "OrganisationCode", "OrganisationName", "CategoryCode", "OrganisationAddress",
					"OrganisationAddressName", "OrganisationCity", "OrganisationAddressPostalCode", "OrganisationWebsiteUrl", "OrganisationAddressLatitude",
					"OrganisationAddressLongitude").close();
		});
	}

	/** The messages whose position (their geofence's centre, else their organisation's address) lies in the area. */
	private static void obtainLocationMessagesForArea(Call c)
	{
		c.device();
		Wire.In area = c.in.obj("Area");
		double minLat = need(area, "MinimumLatitude"), minLon = need(area, "MinimumLongitude");
		double maxLat = need(area, "MaximumLatitude"), maxLon = need(area, "MaximumLongitude");
		List<Rec> found = new ArrayList<Rec>();
		for (Rec organisation : c.store.organisations.values())
			for (Rec message : organisation.all("LocationMessage"))
			{
				Rec fence = geofence(c, message.get("GeofenceCode"));
				double[] at = fence != null ? AccountOps.centre(fence)
						: organisation.get("OrganisationAddressLatitude") == null ? null
								: new double[] { organisation.dbl("OrganisationAddressLatitude"), organisation.dbl("OrganisationAddressLongitude") };
				if (at != null && at[0] >= minLat && at[0] <= maxLat && at[1] >= minLon && at[1] <= maxLon)
					found.add(message);
			}
		locationMessages(c, found);
	}

	private static double need(Wire.In in, String name)
	{
		Double value = in.dbl(name);
		if (value == null)
			throw new Wire.Fault("MissingField", "Area." + name + " is required");
		return value;
	}

	private static void obtainLocationMessagesForGeofence(Call c)
	{
		c.application();
		c.device();
		List<Rec> found = new ArrayList<Rec>();
		for (Wire.In trigger : c.in.list("Geofences"))
		{
			String code = trigger.need("GeofenceCode");
			String type = trigger.text("GeofenceTriggerType");
			for (Rec organisation : c.store.organisations.values())
				for (Rec message : organisation.all("LocationMessage"))
					if (AccountOps.codeMatches(message.get("GeofenceCode"), code) && (type == null || message.get("TriggerType", type).equals(type))
							&& !found.contains(message))
						found.add(message);
		}
		locationMessages(c, found);
	}

	private static void loadLocationMap(Call c)
	{
		Rec organisation = ContentOps.organisation(c);
		String code = c.in.need("LocationMapCode");
		Rec map = null;
		for (Rec candidate : organisation.all("LocationMap"))
			if (candidate.get("LocationMapCode").equals(code))
				map = candidate;
		if (map == null)
			throw new Wire.Fault("UnknownLocationMap", "No location map " + code);
		c.out.open("LocationMap");
		c.out.list("LocationMapSegments", map.all("Segment"), segment -> {
			c.out.copy(segment, "LocationMapSegmentName").v("LocationMapSegmentImage", Store.hex(Store.bytes(segment)));
			c.out.list("LocationMapMessages", segment.all("LocationMapMessage"), spot -> {
				Rec message = null;
				for (Rec candidate : organisation.all("LocationMessage"))
					if (candidate.get("LocationMessageCode").equals(spot.get("LocationMessageCode")))
						message = candidate;
				if (message == null)
					throw new Wire.Fault("UnknownLocationMessage", "No location message " + spot.get("LocationMessageCode"));
				Rec document = c.store.documents.get(message.get("FolderDocumentId"));
				Rec fence = geofence(c, message.get("GeofenceCode"));
				c.out.copy(message, "LocationMessageCode", "LocationMessageName", "LocationMessageDescription")
						.v("DocumentCode", document == null ? "" : document.get("DocumentCode")).v("GeofenceCode", message.get("GeofenceCode", ""))
						.v("GeofenceType", fence == null ? "4" : fence.get("GeofenceType"))
						.copy(spot, "LocationMessageX", "LocationMessageY", "LocationMessageZoneXLeft", "LocationMessageZoneXRight",
								"LocationMessageZoneYBottom", "LocationMessageZoneYTop");
			});
		});
		c.out.close();
	}

	// ---------------------------------------------------------------- GuestListControl

	private static Rec relation(Call c, Rec organisation)
	{
		String id = c.in.need("RelationId");
		for (Rec relation : organisation.all("Relation"))
			if (relation.get("RelationId").equals(id))
				return relation;
		throw new Wire.Fault("UnknownRelation", "No relation " + id);
	}

	private static void obtainConfiguration(Call c)
	{
		c.in.need("OrganisationCode");
		Rec configuration = ContentOps.organisation(c).first("GuestListConfig");
		if (configuration == null)
			throw new Wire.Fault("NoGuestListConfiguration", "The organisation has no guest list");
		for (Map.Entry<String, String> field : configuration.fields.entrySet())
			c.out.v(field.getKey(), field.getValue());
	}

	private static void queryRelations(Call c)
	{
		c.in.need("OrganisationCode");
		List<Rec> relations = ContentOps.organisation(c).all("Relation");
		c.out.v("AvailableRowCount", relations.size());
		c.out.list("Relations", relations, relation -> c.out.copy(relation, "RelationId", "RelationName", "RelationAddressId", "RelationAddressName")
				.v("RelationHasLogo", relation.first("Logo") != null));
	}

	private static void queryRelationContacts(Call c)
	{
		c.in.need("OrganisationCode");
		List<Rec> contacts = relation(c, ContentOps.organisation(c)).all("Contact");
		int skip = (int) Math.max(0, c.in.num("SkipRowCount", 0));
		long max = c.in.num("MaxRowCount", -1);
		c.out.v("AvailableRowCount", contacts.size());
		c.out.list("RelationContacts", contacts.subList(Math.min(skip, contacts.size()), max < 0 ? contacts.size() : (int) Math.min(contacts.size(), skip + max)),
				contact -> c.out.copy(contact, "RelationContactId", "RelationContactGivenName", "RelationContactInsertions", "RelationContactFamilyName",
						"RelationContactGender", "RelationDepartmentName").v("RelationContactHasPicture", contact.first("Picture") != null));
	}

	private static void triggerRelationSelect(Call c)
	{
		c.in.need("OrganisationCode");
		Rec relation = relation(c, ContentOps.organisation(c));
		String address = c.in.text("RelationAddressId");
		if (address != null && !address.equals(relation.get("RelationAddressId")))
			throw new Wire.Fault("UnknownRelationAddress", "Relation " + relation.get("RelationId") + " has no address " + address);
		c.store.relationSelects.add(new Rec("RelationSelect").set("DeviceCode", c.device().get("DeviceCode")).set("RelationId", relation.get("RelationId"))
				.set("RelationAddressId", address).set("Time", Wire.now()));
	}
}
