/*
 * Serializable link between a time slot and a resource. The resource id, its state and a user id
 * are fixed at construction; the matching user object is attached later.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import java.io.Serializable;

import nl.wellenix.TravelAlert.TimeslotResourceState;

public class TimeSlotResource implements Serializable {

	/**
	 * Represents a resource of a timeslot
	 */
	private static final long serialVersionUID = 1L;
	
	public TimeSlotResource(String timeSlotResource, TimeslotResourceState timeSlotResourceState, String timeSlotResourcerUserId)
	{
		// The constructor parameter named timeSlotResource holds the resource id.
		_timeSlotResourceId = timeSlotResource;
		_timeSlotResourceState = timeSlotResourceState;
		this.timeSlotResourcerUserId = timeSlotResourcerUserId;
	}
	
	private String _timeSlotResourceId;
	private TimeslotResourceState _timeSlotResourceState;
	private String timeSlotResourcerUserId;
	/**
	 * Null until setTimeSlotResourceUser is called.
	 */
	private TimeSlotResourceUser _timeSlotResourceUser;

	public String get_timeSlotResourceId() {
		return _timeSlotResourceId;
	}

	/**
	 * Despite its name, this returns the resource state, not the id.
	 */
	public TimeslotResourceState get_timeSlotResource() {
		return _timeSlotResourceState;
	}
	
	public String getTimeSlotResourcerUserId() {
		return timeSlotResourcerUserId;
	}

	public TimeSlotResourceUser getTimeSlotResourceUser() {
		return _timeSlotResourceUser;
	}
	
	public void setTimeSlotResourceUser(TimeSlotResourceUser resourceUser)
	{
		_timeSlotResourceUser = resourceUser;
	}
}
