/*
 * Serializable, read-only record that ties one house number string to a latitude and longitude
 * within a project region. All three values are set in the constructor.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import java.io.Serializable;

public class ProjectRegionHouseNumber implements Serializable {

	/**
	 * Represents a house number of a project region
	 */
	private static final long serialVersionUID = 1L;
	
	public ProjectRegionHouseNumber(String regionHouseNumber, double regionLatitude, double regionLongitude)
	{
		// The house number is kept as text and is not parsed.
		_regionHouseNumber = regionHouseNumber;
		_regionLatitude = regionLatitude;
		_regionLongitude = regionLongitude;
	}
	
	private String _regionHouseNumber;
	private double _regionLatitude;
	private double _regionLongitude;

	public String getRegionHouseNumber() {
		return _regionHouseNumber;
	}

	public double getRegionLatitude() {
		return _regionLatitude;
	}

	public double getRegionLongitude() {
		return _regionLongitude;
	}
}
