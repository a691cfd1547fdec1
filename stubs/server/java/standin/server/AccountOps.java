// Stand-in for the app's back end, which can't be had here: the operations about users, devices,
// the application and its organisations (ApplicationControl, OrganisationControl,
// LocationControl, GeofenceControl, GeocodingControl, MessageControl, NotificationControl,
// TraceControl, WebParserControl).
package standin.server;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class AccountOps
{
	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountOps()
	{
	}

	static void register(Map<String, StandInServer.Op> ops)
	{
		ops.put("ApplicationControl.RegisterAnonymousUser", AccountOps::registerAnonymousUser);
		ops.put("ApplicationControl.LinkDevice", AccountOps::linkDevice);
		ops.put("ApplicationControl.ObtainUser", AccountOps::obtainUser);
		ops.put("ApplicationControl.ObtainProfile", AccountOps::obtainProfile);
		ops.put("ApplicationControl.ObtainEventData", AccountOps::obtainEventData);
		ops.put("ApplicationControl.ClearEventBatch", c -> c.store.clearBatch(c.in.need("EventBatchId"), c.device().get("DeviceCode")));
		ops.put("ApplicationControl.ActivateUser", AccountOps::activateUser);
		ops.put("ApplicationControl.CheckUserEMailAddress", AccountOps::checkUserEMailAddress);
		ops.put("ApplicationControl.ResetUserPassword", AccountOps::resetUserPassword);
		ops.put("ApplicationControl.ChangeUserPassword", AccountOps::changeUserPassword);
		ops.put("ApplicationControl.ObtainUserAssociations", AccountOps::obtainUserAssociations);
		ops.put("ApplicationControl.UnlinkDevice", AccountOps::unlinkDevice);
		ops.put("OrganisationControl.ReadOrganisation", AccountOps::readOrganisation);
		ops.put("OrganisationControl.ValidateOrganisationCode", AccountOps::validateOrganisationCode);
		ops.put("OrganisationControl.LinkDevice", AccountOps::linkKioskDevice);
		ops.put("LocationControl.GetStatisticsConfig", AccountOps::getStatisticsConfig);
		ops.put("GeofenceControl.ObtainGeofences", AccountOps::obtainGeofences);
		ops.put("GeofenceControl.TriggerGeofence", AccountOps::triggerGeofence);
		ops.put("GeocodingControl.Geocode", AccountOps::geocode);
		ops.put("GeocodingControl.Georesolve", AccountOps::georesolve);
		ops.put("MessageControl.QueryMessages", AccountOps::queryMessages);
		ops.put("MessageControl.DeleteMessage", AccountOps::deleteMessage);
		ops.put("NotificationControl.ObtainNotificationUpdates", AccountOps::obtainNotificationUpdates);
		ops.put("TraceControl.Log", AccountOps::log);
		ops.put("WebParserControl.Parse", AccountOps::parse);
	}

	// ---------------------------------------------------------------- ApplicationControl

	/** Links the calling device to the user and keeps the device data sent along. */
	private static void link(Call c, Rec user)
	{
		Rec device = c.device();
		device.set("UserCode", user.get("UserCode")).set("ApplicationCode", c.applicationCode());
		for (String field : new String[] { "DeviceType", "DeviceModelName", "DevicePushNotificationToken" })
			if (c.in.text(field) != null)
				device.set(field, c.in.text(field));
	}

	private static void registerAnonymousUser(Call c)
	{
		c.application();
		String token = c.in.text("UserAssociationToken");
		Rec user = null;
		if (token != null)
		{
			for (Rec candidate : c.store.users.values())
				for (Rec association : candidate.all("Association"))
					if (token.equals(association.get("UserAssociationToken")))
						user = candidate;
			if (user == null)
				throw new Wire.Fault("UnknownUserAssociationToken", "No user holds that association token");
		}
		else
		{
			String code = c.store.newUserCode();
			user = new Rec("User").set("UserCode", code).set("Anonymous", "true").set("UserDisplayName", "Guest " + code.substring(0, 4));
			c.store.users.put(code, user);
		}
		link(c, user);
		c.out.v("UserCode", user.get("UserCode"));
	}

	private static void linkDevice(Call c)
	{
		c.application();
		link(c, c.store.user(c.in.need("UserCode")));
	}

	private static void obtainUser(Call c)
	{
		c.application();
		Rec user = c.store.user(c.in.need("UserCode"));
		c.out.copy(user, "UserDisplayName", "UserAddressLatitude", "UserAddressLongitude");
	}

	private static void obtainProfile(Call c)
	{
		Rec application = c.application();
		c.device();
		c.out.list("Modules", application.all("Module"), module -> {
			c.out.copy(module, "ModuleCode", "ModuleState");
			c.out.list("Functions", module.all("Function"), function -> {
				c.out.copy(function, "FunctionCode", "FunctionState");
				c.out.list("Properties", function.all("Property"), property -> c.out.copy(property, "PropertyCode", "PropertyValue"));
			});
		});
	}

	private static void obtainEventData(Call c)
	{
		String applicationCode = c.applicationCode();
		Rec device = c.device();
		List<Rec> pending = new ArrayList<Rec>();
		for (Rec batch : c.store.batches)
			if (c.store.batchFor(batch, applicationCode, device))
				pending.add(batch);
		c.out.list("EventBatches", pending, batch -> {
			c.out.copy(batch, "EventBatchId");
			c.out.list("Events", batch.all("Event"), event -> c.out.copy(event, "ModuleCode", "EventCode", "EventTimestamp", "EventData"));
		});
	}

	private static void activateUser(Call c)
	{
		c.application();
		Rec user = c.store.users.get(c.in.need("UserCode"));
		if (user != null && user.get("UserPassword") == null && user.flag("Anonymous") && c.in.text("UserPassword") != null
				&& eMailAddress(c) != null)
			register(c, user, eMailAddress(c));
		if (user == null || user.get("UserPassword") == null || !user.get("UserPassword").equals(c.in.s("UserPassword")))
			throw new Wire.Fault("LoginFailed", "Unknown user code or wrong password");
		link(c, user);
		for (Wire.In property : c.in.list("Properties"))
		{
			String code = property.need("PropertyCode");
			Rec kept = null;
			for (Rec existing : user.all("Property"))
				if (existing.get("PropertyCode").equals(code))
					kept = existing;
			if (kept == null)
				kept = user.add(new Rec("Property")).set("PropertyCode", code);
			kept.set("PropertyValue", property.s("PropertyValue"));
		}
	}

	/** The UserEMailAddress property sent with an activation, or null. */
	private static String eMailAddress(Call c)
	{
		String address = null;
		for (Wire.In property : c.in.list("Properties"))
			if ("UserEMailAddress".equals(property.text("PropertyCode")))
				address = property.text("PropertyValue");
		return address;
	}

	/**
	 * The first activation of an anonymous user with an e-mail address (a registration) makes it an account: the
	 * password sent is its password from now on, and the address, which no other user may have, its e-mail address.
	 */
	private static void register(Call c, Rec user, String address)
	{
		for (Rec other : c.store.users.values())
			if (other != user && address.equalsIgnoreCase(other.get("UserEMailAddress", "")))
				throw new Wire.Fault("EMailAddressInUse", "Another user has the e-mail address " + address);
		user.set("UserEMailAddress", address).set("UserPassword", c.in.s("UserPassword")).set("Anonymous", null);
	}

	private static void checkUserEMailAddress(Call c)
	{
		c.application();
		String address = c.in.need("UserEMailAddress");
		for (Rec user : c.store.users.values())
			if (address.equalsIgnoreCase(user.get("UserEMailAddress", "")))
				c.out.v("UserCode", user.get("UserCode"));
	}

	private static void resetUserPassword(Call c)
	{
		c.application();
		Rec user = c.store.user(c.in.need("UserCode"));
		if (user.get("UserEMailAddress") == null)
			throw new Wire.Fault("NoEMailAddress", "The user has no e-mail address to send a password to");
		String alphabet = "abcdefghjkmnpqrstuvwxyz23456789";
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++)
			password.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
		user.set("UserPassword", password.toString());
		c.store.passwordMails.add(new Rec("PasswordMail").set("UserCode", user.get("UserCode"))
				.set("UserEMailAddress", user.get("UserEMailAddress")).set("UserPassword", password.toString()).set("Time", Wire.now()));
	}

	private static void changeUserPassword(Call c)
	{
		c.application();
		Rec user = c.store.user(c.in.need("UserCode"));
		String stored = user.get("UserPassword");
		String given = c.in.s("UserPassword");
		String mode = c.in.text("UserPasswordMode") == null ? "0" : c.in.text("UserPasswordMode");
		boolean right = stored != null && given != null && (mode.equals("0") ? stored.equals(given)
				: digest(mode.equals("1") ? "MD5" : "SHA-256", stored).equalsIgnoreCase(given));
		if (!right)
			throw new Wire.Fault("LoginFailed", "Wrong password");
		user.set("UserPassword", c.in.need("NewUserPassword"));
	}

	private static String digest(String algorithm, String text)
	{
		try
		{
			return Store.hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void obtainUserAssociations(Call c)
	{
		c.application();
		Rec user = c.store.user(c.in.need("UserCode"));
		Set<String> types = new java.util.LinkedHashSet<String>();
		if (user.get("UserEMailAddress") != null)
			types.add("0");
		for (Rec association : user.all("Association"))
			types.add(association.get("UserAssociationType"));
		c.out.list("UserAssociations", types, type -> c.out.v("UserAssociationType", type));
	}

	private static void unlinkDevice(Call c)
	{
		c.application();
		Rec user = c.store.user(c.in.need("UserCode"));
		Rec device = c.device();
		if (!user.get("UserCode").equals(device.get("UserCode")))
			throw new Wire.Fault("DeviceNotLinked", "Device " + device.get("DeviceCode") + " is not linked to user " + user.get("UserCode"));
		device.set("UserCode", null);
	}

	// ---------------------------------------------------------------- OrganisationControl

	private static void readOrganisation(Call c)
	{
		c.application();
		c.in.need("OrganisationCode");
		Rec organisation = c.organisation();
		c.out.open("Organisation").copy(organisation, "OrganisationCode", "OrganisationName", "CategoryCode");
		if (organisation.first("Logo") != null)
			c.out.v("OrganisationLogo", Store.hex(Store.bytes(organisation.first("Logo"))));
		c.out.close();
	}

	private static void validateOrganisationCode(Call c)
	{
		c.application();
		Rec organisation = c.store.organisations.get(c.in.need("OrganisationCode"));
		c.out.v("OrganisationIsValid", Boolean.toString(organisation != null && organisation.get("Active", "true").equals("true")));
	}

	/** A kiosk (portal) device of an organisation; the portal device id is its user. */
	private static void linkKioskDevice(Call c)
	{
		c.application();
		c.in.need("OrganisationCode");
		Rec organisation = c.organisation();
		String code = c.in.need("UserCode");
		Rec user = c.store.users.get(code);
		if (user == null)
		{
			user = new Rec("User").set("UserCode", code).set("UserDisplayName", organisation.get("OrganisationName"));
			c.store.users.put(code, user);
		}
		link(c, user);
		c.device().set("OrganisationDeviceType", c.in.text("OrganisationDeviceType") == null ? "0" : c.in.text("OrganisationDeviceType"));
	}

	// ---------------------------------------------------------------- LocationControl, GeofenceControl

	private static void getStatisticsConfig(Call c)
	{
		Rec application = c.application();
		c.device();
		c.out.open("StatisticsConfig");
		if (application.first("StatisticsConfig") != null)
			for (Map.Entry<String, String> field : application.first("StatisticsConfig").fields.entrySet())
				c.out.v(field.getKey(), field.getValue());
		c.out.close();
	}

	/** Beacon codes are UUID.major.minor; a "*" part in the fence's code matches any value. */
	static boolean codeMatches(String fenceCode, String code)
	{
		if (fenceCode == null || code == null)
			return false;
		String[] fence = fenceCode.split("\\.");
		String[] given = code.split("\\.");
		if (fence.length != given.length)
			return false;
		for (int i = 0; i < fence.length; i++)
			if (!fence[i].equals("*") && !given[i].equals("*") && !fence[i].equalsIgnoreCase(given[i]))
				return false;
		return true;
	}

	/** The fence's bounding box: given, or computed around its centre and distance (metres). */
	static double[] box(Rec fence)
	{
		if (fence.get("GeofenceMinimumLatitude") != null)
			return new double[] { fence.dbl("GeofenceMinimumLatitude"), fence.dbl("GeofenceMinimumLongitude"),
					fence.dbl("GeofenceMaximumLatitude"), fence.dbl("GeofenceMaximumLongitude") };
		double latitude = fence.dbl("GeofenceCenterLatitude");
		double longitude = fence.dbl("GeofenceCenterLongitude");
		double dLat = fence.dbl("GeofenceCenterDistance") / 111320.0;
		double dLon = dLat / Math.cos(Math.toRadians(latitude));
		return new double[] { latitude - dLat, longitude - dLon, latitude + dLat, longitude + dLon };
	}

	static double[] centre(Rec fence)
	{
		if (fence.get("GeofenceCenterLatitude") != null)
			return new double[] { fence.dbl("GeofenceCenterLatitude"), fence.dbl("GeofenceCenterLongitude") };
		double[] box = box(fence);
		return new double[] { (box[0] + box[2]) / 2, (box[1] + box[3]) / 2 };
	}

	/** Distance in metres between two points. */
	static double distance(double latitude1, double longitude1, double latitude2, double longitude2)
	{
		double dLat = Math.toRadians(latitude2 - latitude1);
		double dLon = Math.toRadians(longitude2 - longitude1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static void obtainGeofences(Call c)
	{
		Rec application = c.application();
		c.device();
		c.out.list("Geofences", application.all("Geofence"), fence -> {
			double[] box = box(fence);
			double[] centre = centre(fence);
			double radius = fence.get("GeofenceCenterDistance") != null ? fence.dbl("GeofenceCenterDistance")
					: distance(centre[0], centre[1], box[2], box[3]);
			c.out.copy(fence, "GeofenceCode", "GeofenceType", "GeofenceTriggerMode").v("GeofenceCenterDistance", radius)
					.v("GeofenceCenterLatitude", centre[0]).v("GeofenceCenterLongitude", centre[1]).v("GeofenceMinimumLatitude", box[0])
					.v("GeofenceMinimumLongitude", box[1]).v("GeofenceMaximumLatitude", box[2]).v("GeofenceMaximumLongitude", box[3]);
			c.out.list("ModuleOverrides", fence.all("ModuleOverride"), module -> {
				c.out.copy(module, "ModuleCode");
				c.out.list("FunctionOverrides", module.all("FunctionOverride"), function -> {
					c.out.copy(function, "FunctionCode");
					c.out.list("PropertyOverrides", function.all("PropertyOverride"), property -> c.out.copy(property, "PropertyCode", "PropertyValue"));
				});
			});
		});
	}

	/** Logs the trigger; a fence the server watches (SERVER, BOTH) pushes its location messages' documents to the device. */
	private static void triggerGeofence(Call c)
	{
		Rec application = c.application();
		Rec device = c.device();
		String code = c.in.need("GeofenceCode");
		String type = c.in.need("GeofenceTriggerType");
		if (!type.matches("[012]"))
			throw new Wire.Fault("InvalidValue", "GeofenceTriggerType " + type);
		Rec fence = null;
		for (Rec candidate : application.all("Geofence"))
			if (codeMatches(candidate.get("GeofenceCode"), code))
				fence = candidate;
		if (fence == null)
			throw new Wire.Fault("UnknownGeofence", "No geofence " + code);
		c.store.geofenceTriggers.add(new Rec("GeofenceTrigger").set("DeviceCode", device.get("DeviceCode")).set("GeofenceCode", code)
				.set("GeofenceTriggerType", type).set("Time", Wire.now()));
		if (fence.get("GeofenceTriggerMode", "0").equals("1"))
			return;
		for (Rec organisation : c.store.organisations.values())
			for (Rec message : organisation.all("LocationMessage"))
				if (codeMatches(message.get("GeofenceCode"), code) && message.get("TriggerType", type).equals(type)
						&& c.store.documents.get(message.get("FolderDocumentId")) != null)
					c.store.pushDocument("Device", device.get("DeviceCode"), application.get("ApplicationCode"),
							c.store.documents.get(message.get("FolderDocumentId")), null);
	}

	// ---------------------------------------------------------------- GeocodingControl

	private static void locations(Call c, List<Rec> addresses)
	{
		c.out.list("Locations", addresses, address -> c.out
				.copy(address, "LocationCity", "LocationLatitude", "LocationLongitude", "LocationPostalCode", "LocationStreetAddress",
						"LocationStreetNumber", "LocationType")
				.v("LocationResolvedDescription", address.get("LocationStreetAddress") + " " + address.get("LocationStreetNumber") + ", "
						+ address.get("LocationPostalCode") + " " + address.get("LocationCity")));
	}

	private static void geocode(Call c)
	{
		String[] words = c.in.need("LocationDescription").toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
		List<Rec> found = new ArrayList<Rec>();
		for (Rec address : c.store.addresses)
		{
			String text = (address.get("LocationStreetAddress", "") + " " + address.get("LocationStreetNumber", "") + " "
					+ address.get("LocationPostalCode", "") + " " + address.get("LocationCity", "")).toLowerCase(Locale.ROOT);
			boolean all = true;
			for (String word : words)
				all &= word.isEmpty() || text.contains(word);
			if (all)
				found.add(address);
		}
		locations(c, found);
	}

	/** The stored addresses within 5 km, nearest first, at most 5. */
	private static void georesolve(Call c)
	{
		double latitude = c.in.dbl("LocationLatitude") == null ? Double.NaN : c.in.dbl("LocationLatitude");
		double longitude = c.in.dbl("LocationLongitude") == null ? Double.NaN : c.in.dbl("LocationLongitude");
		if (Double.isNaN(latitude) || Double.isNaN(longitude))
			throw new Wire.Fault("MissingField", "LocationLatitude and LocationLongitude are required");
		List<Rec> near = new ArrayList<Rec>();
		for (Rec address : c.store.addresses)
			if (distance(latitude, longitude, address.dbl("LocationLatitude"), address.dbl("LocationLongitude")) <= 5000)
				near.add(address);
		near.sort(Comparator.comparingDouble(a -> distance(latitude, longitude, a.dbl("LocationLatitude"), a.dbl("LocationLongitude"))));
		locations(c, near.subList(0, Math.min(5, near.size())));
	}

	// ---------------------------------------------------------------- MessageControl, NotificationControl, TraceControl, WebParserControl

	private static void queryMessages(Call c)
	{
		Rec application = c.application();
		Set<String> deleted = c.store.deletedMessages.getOrDefault(c.device().get("DeviceCode"), new HashSet<String>());
		List<Rec> messages = new ArrayList<Rec>();
		for (Rec message : application.all("Message"))
			if (!deleted.contains(message.get("MessageId")))
				messages.add(message);
		c.out.list("Messages", messages, message -> c.out.copy(message, "MessageId", "MessageName", "MessageText", "MessageLevel", "MessageCreateTime"));
	}

	private static void deleteMessage(Call c)
	{
		Rec application = c.application();
		String id = c.in.need("MessageId");
		boolean known = false;
		for (Rec message : application.all("Message"))
			known |= message.get("MessageId").equals(id);
		if (!known)
			throw new Wire.Fault("UnknownMessage", "No message " + id);
		c.store.deletedMessages.computeIfAbsent(c.device().get("DeviceCode"), k -> new HashSet<String>()).add(id);
	}

	private static void obtainNotificationUpdates(Call c)
	{
		Rec application = c.application();
		String since = c.in.text("LastUpdateTimestamp");
		Date after = since == null ? null : Wire.parse(since, Wire.DATE_TIME);
		List<Rec> updates = new ArrayList<Rec>();
		for (Rec notification : application.all("Notification"))
			if (after == null || Wire.parse(notification.get("NotificationUpdateTimestamp"), Wire.DATE_TIME).after(after))
				updates.add(notification);
		c.out.list("NotificationUpdates", updates, n -> c.out.copy(n, "NotificationId", "NotificationType", "NotificationUpdateType",
				"NotificationUpdateTimestamp", "NotificationName", "NotificationText", "NotificationCreateTime", "NotificationUpdateTime",
				"NotificationLatitude", "NotificationLongitude"));
	}

	private static void log(Call c)
	{
		String applicationCode = c.applicationCode();
		String deviceCode = c.device().get("DeviceCode");
		List<Rec> received = new ArrayList<Rec>();
		String requestId = c.store.newId();
		for (Wire.In trace : c.in.list("Traces"))
		{
			Rec kept = trace.rec("Trace").set("ApplicationCode", applicationCode).set("DeviceCode", deviceCode).set("ReceivedTime", Wire.now())
					.set("LogRequestId", requestId);
			if (kept.get("TraceSource") == null || kept.get("TraceText") == null)
				throw new Wire.Fault("MissingField", "A trace needs TraceSource and TraceText");
			received.add(kept);
		}
		c.store.traces.addAll(received);
	}

	private static void parse(Call c)
	{
		c.application();
		String url = c.in.need("TargetUrl");
		for (Rec page : c.store.webPages)
			if (page.get("TargetUrl").equals(url))
			{
				c.out.copy(page, "PageAuthor", "PageContent", "PageExcerpt", "PageImageUrl", "PagePublishTime", "PageTitle");
				return;
			}
		c.out.v("PageTitle", url);
	}
}
