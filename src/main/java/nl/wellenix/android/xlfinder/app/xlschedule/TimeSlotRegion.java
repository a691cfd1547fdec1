/*
 * Serializable, read-only record of one region within a time slot. City, street, postal code,
 * municipality, province, a coordinate and a region type are all set in the constructor.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import java.io.Serializable;

import nl.wellenix.TravelAlert.RegionType;

public class TimeSlotRegion implements Serializable {

	/**
	 * Represents a timeslot region
	 */
	private static final long serialVersionUID = 1L;
	
	public TimeSlotRegion(String regionCity, String regionHouseNumbers, double regionLatitude, double regionLongitude, String regionMunicipality, String regionPostalCode, String regionProvince, String regionStreet, RegionType regionType)
	{
		_regionCity = regionCity;
		// House numbers arrive as one string, not as the per-number objects used by ProjectRegion,
		// and are stored without parsing.
		_regionHouseNumbers = regionHouseNumbers;
		_regionLatitude = regionLatitude;
		_regionLongitude = regionLongitude;
		_regionMunicipality = regionMunicipality;
		_regionPostalCode = regionPostalCode;
		_regionProvince = regionProvince;
		_regionStreet = regionStreet;
		_regionType = regionType;
	}
	
	private String _regionCity;
	private String _regionHouseNumbers;
	/**
	 * Primitive doubles, so this coordinate can never be null, unlike the boxed address coordinate
	 * of TimeSlot.
	 */
	private double _regionLatitude;
	private double _regionLongitude;
	private String _regionMunicipality;
	private String _regionPostalCode;
	private String _regionProvince;
	private String _regionStreet;
	private RegionType _regionType;

	public String getRegionCity() {
		return _regionCity;
	}

	public String getRegionHouseNumbers() {
		return _regionHouseNumbers;
	}

	public double getRegionLatitude() {
		return _regionLatitude;
	}

	public double getRegionLongitude() {
		return _regionLongitude;
	}

	public String getRegionMunicipality() {
		return _regionMunicipality;
	}

	public String getRegionPostalCode() {
		return _regionPostalCode;
	}

	public String getRegionProvince() {
		return _regionProvince;
	}

	public String getRegionStreet() {
		return _regionStreet;
	}

	public RegionType getRegionType() {
		return _regionType;
	}
}
