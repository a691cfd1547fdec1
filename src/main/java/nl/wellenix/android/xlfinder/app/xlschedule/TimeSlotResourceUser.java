/*
 * Holds one user's code, display name and picture flag, fixed at construction, plus address
 * coordinates that may be set later; it is Serializable so instances can travel through Java
 * serialization.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import java.io.Serializable;

public class TimeSlotResourceUser implements Serializable
{
	//Serializable
	private static final long serialVersionUID = 1L;

	private String _userCode;
	private String _userDisplayName;
	private boolean _userHasPicture;
	/**
	 * Boxed Double, so latitude and longitude stay null until their setters run, which lets
	 * callers tell "no address" from a real zero coordinate.
	 */
	private Double _userAddressLatitude;
	private Double  _userAddressLongitude;
	
	/**
	 * Leaves both coordinates null.
	 */
	public TimeSlotResourceUser(String userCode, String userDisplayName, boolean userHasPicture)
	{
		_userCode = userCode;
		_userDisplayName = userDisplayName;
		_userHasPicture = userHasPicture;
	}

	public String getUserCode() {
		return _userCode;
	}
	
	public String getUserDisplayName() {
		return _userDisplayName;
	}
	
	public boolean isUserHasPicture() {
		return _userHasPicture;
	}

	public Double getUserAddressLatitude() {
		return _userAddressLatitude;
	}

	public void setUserAddressLatitude(Double userAddressLatitude) {
		_userAddressLatitude = userAddressLatitude;
	}

	public Double getUserAddressLongitude() {
		return _userAddressLongitude;
	}

	public void setUserAddressLongitude(Double userAddressLongitude) {
		_userAddressLongitude = userAddressLongitude;
	}

}
