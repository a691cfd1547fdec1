/*
 * Groups the organisation-control service requests behind one object. The constructor registers a
 * service path and interface name with the base class, and each create method returns a new
 * request object bound to the connection obtained from the base class through getConnection.
 * Callers then fill in and send the returned request, and this class keeps no state per request.
 */
package nl.wellenix.TravelAlert;

import nl.wellenix.XlSupport.Messaging.XlInterface;

public class OrganisationControlInterface extends XlInterface
{
	private TravelAlertConnection m_Connection;

	public OrganisationControlInterface(TravelAlertConnection connection)
	{
		// Hands the connection, a backslash-separated service path and the interface name to the
		// base class.
		super(connection, "\\ProcessingArea\\ErpFx\\OrganisationControlMgr", "ErpFx.Organisation.Generic.OrganisationControl");
	}

	/**
	 * Each call returns a separate request object, so requests do not share field values.
	 */
	public OrganisationControl_ActivatePortalByTokenRequest createActivatePortalByTokenRequest()
	{
		return new OrganisationControl_ActivatePortalByTokenRequest(getConnection());
	}

	public OrganisationControl_LinkDeviceRequest createLinkDeviceRequest()
	{
		return new OrganisationControl_LinkDeviceRequest(getConnection());
	}

	public OrganisationControl_ObtainCategoriesRequest createObtainCategoriesRequest()
	{
		return new OrganisationControl_ObtainCategoriesRequest(getConnection());
	}

	public OrganisationControl_QuerySubscriptionsRequest createQuerySubscriptionsRequest()
	{
		return new OrganisationControl_QuerySubscriptionsRequest(getConnection());
	}

	public OrganisationControl_ReadOrganisationRequest createReadOrganisationRequest()
	{
		return new OrganisationControl_ReadOrganisationRequest(getConnection());
	}

	public OrganisationControl_SubscribeRequest createSubscribeRequest()
	{
		return new OrganisationControl_SubscribeRequest(getConnection());
	}

	public OrganisationControl_UnlinkDeviceRequest createUnlinkDeviceRequest()
	{
		return new OrganisationControl_UnlinkDeviceRequest(getConnection());
	}

	public OrganisationControl_UnsubscribeRequest createUnsubscribeRequest()
	{
		return new OrganisationControl_UnsubscribeRequest(getConnection());
	}

	public OrganisationControl_ValidateOrganisationCodeRequest createValidateOrganisationCodeRequest()
	{
		return new OrganisationControl_ValidateOrganisationCodeRequest(getConnection());
	}

};
