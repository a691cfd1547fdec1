/*
 * Serializable snapshot of a scheduled time slot. It holds folder and project ids, a relation, a
 * date with from and to times, a color, a description, an address with an optional coordinate, a
 * zip-code region code and sync mode, and lists of regions and resources. Everything except the
 * region list is set in the constructor and only read afterwards.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import nl.wellenix.TravelAlert.ProjectZipCodeSyncMode;

public class TimeSlot implements Serializable{

	/**
	 * Same as a time slot from xltravelalert
	 */
	private static final long serialVersionUID = 1L;
	
	public TimeSlot(String folderId, String projectId, String projectName, ProjectZipCodeSyncMode projectZipCodeSyncMode, String relationName, String timeSlotAddressCity, String timeSlotAddressHouseNumber, Double timeSlotAddressLatitude, Double timeSlotAddressLongitude, String timeSlotAddressPostalCode, String timeSlotAddressStreet, long timeSlotColor, Date timeSlotDate, String timeSlotDescription, String timeSlotId, Date timeSlotTimeFrom, Date timeSlotTimeTo, String timeSlotZipCodeRegionCode)
	{
		_folderId = folderId;
		_projectId = projectId;
		_projectName = projectName;
		_projectZipCodeSyncMode = projectZipCodeSyncMode;
		_relationName = relationName;
		_timeSlotAddressCity = timeSlotAddressCity;
		_timeSlotAddressHouseNumber = timeSlotAddressHouseNumber;
		_timeSlotAddressLatitude = timeSlotAddressLatitude;
		_timeSlotAddressLongitude = timeSlotAddressLongitude;
		_timeSlotAddressPostalCode = timeSlotAddressPostalCode;
		_timeSlotAddressStreet = timeSlotAddressStreet;
		_timeSlotColor = timeSlotColor;
		_timeSlotDate = timeSlotDate;
		_timeSlotDescription = timeSlotDescription;
		_timeSlotId = timeSlotId;
		_timeSlotTimeFrom = timeSlotTimeFrom;
		_timeSlotTimeTo = timeSlotTimeTo;
		_timeSlotZipCodeRegionCode = timeSlotZipCodeRegionCode;
		// Both lists start empty rather than null, so callers can iterate or add to them without a
		// null check.
		_timeSlotRegions = new ArrayList<TimeSlotRegion>();
		// There is no setter for resources; they can only be changed through the list returned by
		// getTimeSlotResources.
		_timeSlotResources = new ArrayList<TimeSlotResource>();
	}
	
	private String _folderId;
	private String _projectId;
	private String _projectName;
	private String _relationName;
	/**
	 * The date and the from and to times are separate Date values. Nothing here combines or
	 * compares them.
	 */
	private Date _timeSlotDate;
	private String _timeSlotDescription;
	private Date _timeSlotTimeFrom;
	private Date _timeSlotTimeTo;
	/**
	 * The color is kept as a long exactly as passed, with no conversion.
	 */
	private long _timeSlotColor;
	private ArrayList<TimeSlotRegion> _timeSlotRegions;
	private ArrayList<TimeSlotResource> _timeSlotResources;
	private String _timeSlotId;
	private ProjectZipCodeSyncMode _projectZipCodeSyncMode;
	private String _timeSlotZipCodeRegionCode;
	private String _timeSlotAddressCity;
	private String _timeSlotAddressHouseNumber;
	private String _timeSlotAddressPostalCode;
	private String _timeSlotAddressStreet;
	/**
	 * Boxed Doubles, so the address coordinate may be null.
	 */
	private Double _timeSlotAddressLatitude;
	private Double _timeSlotAddressLongitude;
	
	public String getFolderId() {
		return _folderId;
	}
	
	public String getProjectId() {
		return _projectId;
	}
	
	public String getProjectName() {
		return _projectName;
	}
	
	public String getRelationName() {
		return _relationName;
	}
	
	public Date getTimeSlotDate() {
		return _timeSlotDate;
	}
	
	public String getTimeSlotDescription() {
		return _timeSlotDescription;
	}
	
	public Date getTimeSlotTimeFrom() {
		return _timeSlotTimeFrom;
	}
	
	public Date getTimeSlotTimeTo() {
		return _timeSlotTimeTo;
	}
	
	public long getTimeSlotColor() {
		return _timeSlotColor;
	}
	
	/**
	 * Returns the live list, not a copy, so caller changes are seen by every holder of this time
	 * slot.
	 */
	public ArrayList<TimeSlotRegion> getTimeSlotRegions() {
		return _timeSlotRegions;
	}
	
	public ProjectZipCodeSyncMode getProjectZipCodeSyncMode() {
		return _projectZipCodeSyncMode;
	}
	
	public String getTimeSlotId() {
		return _timeSlotId;
	}
	
	public String getTimeSlotZipCodeRegionCode() {
		return _timeSlotZipCodeRegionCode;
	}

	/**
	 * Replaces the whole list with the given reference. Passing null makes getTimeSlotRegions
	 * return null afterwards.
	 */
	public void setTimeSlotRegions(ArrayList<TimeSlotRegion> arrayList) {
		_timeSlotRegions = arrayList;
	}

	/**
	 * Live list, just like the regions getter.
	 */
	public ArrayList<TimeSlotResource> getTimeSlotResources() {
		return _timeSlotResources;
	}
	
	public String getTimeSlotAddressCity() {
		return _timeSlotAddressCity;
	}

	public String getTimeSlotAddressHouseNumber() {
		return _timeSlotAddressHouseNumber;
	}

	public Double getTimeSlotAddressLatitude() {
		return _timeSlotAddressLatitude;
	}

	public Double getTimeSlotAddressLongitude() {
		return _timeSlotAddressLongitude;
	}

	public String getTimeSlotAddressPostalCode() {
		return _timeSlotAddressPostalCode;
	}

	public String getTimeSlotAddressStreet() {
		return _timeSlotAddressStreet;
	}
}
