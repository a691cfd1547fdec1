/*
 * Serializable record of one region of a project. Address parts, a coordinate and a region type
 * are set once; a usage counter and a house-number list can change later.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.TravelAlert.RegionType;

public class ProjectRegion implements Serializable {

	/**
	 * Represents a region of a project
	 */
	private static final long serialVersionUID = 1L;
	
	public ProjectRegion(String regionCity, String regionId, double regionLatitude, double regionLongitude, String regionMunicipality, String regionPostalCode, String regionProvince, String regionStreet, RegionType regionType)
	{
		_regionCity = regionCity;
		_regionId = regionId;
		_regionLatitude = regionLatitude;
		_regionLongitude = regionLongitude;
		_regionMunicipality = regionMunicipality;
		_regionPostalCode = regionPostalCode;
		_regionProvince = regionProvince;
		_regionStreet = regionStreet;
		_regionType = regionType;
		// The counter starts at 0 and changes only through setRegionUsed. Because the field is
		// boxed, that setter can also make it null.
		_regionUsed = 0;
	}
	
	private String _regionCity;
	private String _regionId;
	private double _regionLatitude;
	private double _regionLongitude;
	private String _regionMunicipality;
	private String _regionPostalCode;
	private String _regionProvince;
	private String _regionStreet;
	private RegionType _regionType;
	private Integer _regionUsed;
	/**
	 * Null until setProjectRegionHouseNumbers is called, because the constructor does not create
	 * it.
	 */
	private ArrayList<ProjectRegionHouseNumber> _projectRegionHouseNumbers;

	public String getRegionCity() {
		return _regionCity;
	}

	public String getRegionId() {
		return _regionId;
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
	
	public ArrayList<ProjectRegionHouseNumber> getProjectRegionHouseNumbers() {
		return _projectRegionHouseNumbers;
	}

	public Integer getRegionUsed() {
		return _regionUsed;
	}
	
	/**
	 * Replaces the value outright. There is no increment, so callers read the value, change it and
	 * write it back.
	 */
	public void setRegionUsed(Integer regionUsed) {
		_regionUsed = regionUsed;
	}

	public void setProjectRegionHouseNumbers(
			ArrayList<ProjectRegionHouseNumber> arrayList) {
		this._projectRegionHouseNumbers = arrayList;		
	}
}
