/*
 * Pairs an optional start schedule with an optional stop schedule for one device, identified by
 * mac and did, along with task id strings and two further schedule id strings. The enabled field
 * is derived: isEnable recomputes it from the two schedules and setEnable pushes a value down to
 * both, so reading the public field directly can give a stale answer. The Column annotations mark
 * id as the id column and each schedule as a nested bean.
 */
package com.gizwits.framework.entity;

import app.utils.db.sqlite.Column;

public class ScheduleSet {
	@Column(id = true)
	public int id;
	public String mac;

	public String did;
	@Column(bean = true)
	public Schedule startSchedule;
	@Column(bean = true)
	public Schedule stopSchedule;
	public boolean enabled;
	public String startTaskId;
	public String stopTaskId;
	public String delStartScheduleId;
	public String delStopScheduleId;

	public String groupName;

	public String getDelStartScheduleId() {
		return delStartScheduleId;
	}

	public void setDelStartScheduleId(String delStartScheduleId) {
		this.delStartScheduleId = delStartScheduleId;
	}

	public String getDelStopScheduleId() {
		return delStopScheduleId;
	}

	public void setDelStopScheduleId(String delStopScheduleId) {
		this.delStopScheduleId = delStopScheduleId;
	}

	public int getId() {
		return id;
	}

	public void setId(int _id) {
		this.id = _id;
	}

	/**
	 * Over time only when every present schedule is: with both set, one expired side is not
	 * enough, and with neither set the result is false.
	 */
	public boolean isOverTime() {
		if (this.startSchedule != null && this.stopSchedule != null) {
			return (this.startSchedule.isOverTime() && this.stopSchedule
					.isOverTime());
		} else if (this.startSchedule != null && this.stopSchedule == null) {
			return this.startSchedule.isOverTime();
		} else if (this.startSchedule == null && this.stopSchedule != null) {
			return this.stopSchedule.isOverTime();
		} else {
			return false;
		}
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public Schedule getStartSchedule() {
		return startSchedule;
	}

	public void setStartSchedule(Schedule startSchedule) {
		this.startSchedule = startSchedule;
	}

	public Schedule getStopSchedule() {
		return stopSchedule;
	}

	public void setStopSchedule(Schedule stopSchedule) {
		this.stopSchedule = stopSchedule;
	}

	/**
	 * A missing schedule counts as disabled, so the set is enabled when either side is; the result
	 * is also written back into enabled.
	 */
	public boolean isEnable() {
		boolean start = startSchedule != null ? startSchedule.isEnable()
				: false;
		boolean stop = stopSchedule != null ? stopSchedule.isEnable() : false;
		this.enabled = start || stop;
		return this.enabled;
	}

	/**
	 * Writes the flag to both present schedules, so a later isEnable returns this value only when
	 * at least one schedule exists, and false otherwise.
	 */
	public void setEnable(boolean enable) {
		this.enabled = enable;
		if (this.startSchedule != null) {
			this.startSchedule.setEnable(enable);
		}
		if (this.stopSchedule != null) {
			this.stopSchedule.setEnable(enable);
		}
	}

	public String getStartTaskId() {
		return startTaskId;
	}

	public void setStartTaskId(String startTaskId) {
		this.startTaskId = startTaskId;
	}

	public String getStopTaskId() {
		return stopTaskId;
	}

	public void setStopTaskId(String stopTaskId) {
		this.stopTaskId = stopTaskId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
