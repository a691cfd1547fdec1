/*
 * Serializable record of a project within a time slot. It holds ids, a last-update timestamp, a
 * region center and radius and a zip-code sync mode, plus a region list that is set separately.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.TravelAlert.ProjectZipCodeSyncMode;

public class Project implements Serializable {

	/**
	 * Represents a project of a time slot
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The region list is not a constructor argument, so getProjectRegions returns null until
	 * setProjectRegions is called.
	 */
	public Project(String timeSlotId, String projectId, Date lastUpdateTimeStamp, Double regionBoundingRadius, Double regionCenterLatitude, Double regionCenterLongitude, ProjectZipCodeSyncMode projectZipCodeSyncMode)
	{
		_timeSlotId = timeSlotId;
		_projectId = projectId;
		_lastUpdateTimeStamp = lastUpdateTimeStamp;
		_regionBoundingRadius = regionBoundingRadius;
		_regionCenterLatitude = regionCenterLatitude;
		_regionCenterLongitude = regionCenterLongitude;
		_projectZipCodeSyncMode = projectZipCodeSyncMode;
	}
	
	private String _timeSlotId;
	private String _projectId;
	private Date _lastUpdateTimeStamp;
	/**
	 * Boxed Doubles, so the radius and center coordinates can be null.
	 */
	private Double _regionBoundingRadius;
	private Double _regionCenterLatitude;
	private Double _regionCenterLongitude;
	private ArrayList<ProjectRegion> _projectRegions;
	private ProjectZipCodeSyncMode _projectZipCodeSyncMode;
	
	public String getTimeSlotId() {
		return _timeSlotId;
	}

	public String getProjectId() {
		return _projectId;
	}

	public Date getLastUpdateTimeStamp() {
		return _lastUpdateTimeStamp;
	}

	public Double getRegionBoundingRadius() {
		return _regionBoundingRadius;
	}

	public Double getRegionCenterLatitude() {
		return _regionCenterLatitude;
	}

	public Double getRegionCenterLongitude() {
		return _regionCenterLongitude;
	}

	public ArrayList<ProjectRegion> getProjectRegions() {
		return _projectRegions;
	}
	
	public ProjectZipCodeSyncMode getProjectZipCodeSyncMode() {
		return _projectZipCodeSyncMode;
	}

	public void setProjectZipCodeSyncMode(ProjectZipCodeSyncMode _projectZipCodeSyncMode) {
		this._projectZipCodeSyncMode = _projectZipCodeSyncMode;
	}
	
	/**
	 * Stores the list reference as given, so later changes made through that list show up here.
	 */
	public void setProjectRegions(ArrayList<ProjectRegion> arrayList)
	{
		_projectRegions = arrayList;
	}
}
