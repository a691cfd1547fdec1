// Stand-in for the app's back end, which can't be had here: one operation call as the server sees
// it: the request's fields, the reply being written, and who is calling (the device, by its
// DeviceCode, and the user linked to that device).
package standin.server;

final class Call
{
	final Store store;
	final Wire.In in;
	final Wire.Out out;
	final String source;

	Call(Store store, Wire.In in, Wire.Out out, String source)
	{
		this.store = store;
		this.in = in;
		this.out = out;
		this.source = source;
	}

	Rec application()
	{
		String code = in.need("ApplicationCode");
		Rec application = store.applications.get(code);
		if (application == null)
			throw new Wire.Fault("UnknownApplication", "No application with code " + code);
		return application;
	}

	String applicationCode()
	{
		return application().get("ApplicationCode");
	}

	Rec device()
	{
		return store.device(in.need("DeviceCode"));
	}

	/** The user linked to the calling device. */
	Rec user()
	{
		Rec device = device();
		if (device.get("UserCode") == null || !store.users.containsKey(device.get("UserCode")))
			throw new Wire.Fault("DeviceNotLinked", "Device " + device.get("DeviceCode") + " is not linked to a user");
		return store.users.get(device.get("UserCode"));
	}

	/** Whose read marks count: the linked user, or the device while none is linked. */
	String reader()
	{
		Rec device = device();
		return device.get("UserCode") != null ? device.get("UserCode") : "device:" + device.get("DeviceCode");
	}

	/**
	 * The organisation the call is about: the OrganisationCode sent, else the one the device last
	 * named, else the application's default.
	 */
	Rec organisation()
	{
		String code = in.text("OrganisationCode");
		Rec device = in.text("DeviceCode") == null ? null : device();
		if (code == null && device != null)
			code = device.get("OrganisationCode");
		if (code == null && in.text("ApplicationCode") != null)
			code = application().get("DefaultOrganisationCode");
		Rec organisation = code == null ? null : store.organisations.get(code);
		if (organisation == null || !organisation.get("Active", "true").equals("true"))
			throw new Wire.Fault("UnknownOrganisation", "No organisation with code " + code);
		if (device != null)
			device.set("OrganisationCode", code);
		return organisation;
	}
}
