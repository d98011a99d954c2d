/*
 * Holds one open/close timing entry as plain strings plus an on flag, with separate ids for the
 * open and close sides. All six values are set through the constructor, each has its own setter,
 * and nothing is validated or converted.
 */
package com.gizwits.framework.entity;

public class ScheduleTime {

	private String time;
	private String closeTime;
	private String repeat;
	private boolean isOn;
	private String openId;
	private String closedId;

	/**
	 * Parameters map in order to time, closeTime, repeat, isOn, openId and closedId.
	 */
	public ScheduleTime(String Time, String CloseTime, String Repeat,
			boolean IsOn, String OpendId, String ClosedId) {
		this.time = Time;
		this.closeTime = CloseTime;
		this.repeat = Repeat;
		this.isOn = IsOn;
		this.openId = OpendId;
		this.closedId = ClosedId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getRepeat() {
		return repeat;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getClosedId() {
		return closedId;
	}

	public void setClosedId(String closedId) {
		this.closedId = closedId;
	}

}
