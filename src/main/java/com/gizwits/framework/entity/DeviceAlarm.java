package com.gizwits.framework.entity;

/**
 * A device alarm: when it happened and what it says.
 */
public class DeviceAlarm {

	private String time;

	private String desc;

	public String getTime() {
		return time;
	}

	public String getDesc() {
		return desc;
	}
}
