/*
 * Serializable counter that caps how many sends are allowed for one project region.
 */
package nl.wellenix.android.xlfinder.app.xlschedule;

import java.io.Serializable;

public class RegionSelection implements Serializable {

	/**
	 * Represents a selection of a region
	 */
	private static final long serialVersionUID = 1L;
	
	public RegionSelection(int maxSend, ProjectRegion projectRegion)
	{
		_maxSend = maxSend;
		_projectRegion = projectRegion;
	}
	
	private int _sent = 0;
	private int _maxSend = 0;

    private ProjectRegion _projectRegion;

	public int getSent() {
		return _sent;
	}
	
	public int getMaxSend() {
		return _maxSend;
	}
	
	public ProjectRegion getProjectRegion() {
		return _projectRegion;
	}
	
	public void increaseSend()
	{
		_sent++;
	}
	
	/**
	 * True while sent is below the cap. With maxSend 2 it is true after 0 and 1 sends and false
	 * after 2; a cap of 0 never permits sending.
	 */
	public boolean sendingPermitted()
	{
		return _sent < _maxSend;
	}
}
