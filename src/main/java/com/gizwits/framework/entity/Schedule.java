/*
 * Represents one timed action whose date, time and repeat rule are strings, turned into epoch
 * milliseconds through QLDateUtils. getActionTime parses date and time together, and isOverTime
 * compares that result with the current time converted to UTC to decide whether a one-off schedule
 * has passed. The Column annotations mark _id as the id column and attrs as a nested bean carrying
 * the power flag.
 */
package com.gizwits.framework.entity;

import android.text.TextUtils;

import app.utils.db.sqlite.Column;

import java.util.Date;
import java.util.TimeZone;

import org.ql.utils.QLDateUtils;

/**
 * 定时
 * 
 */
public class Schedule {
	@Column(id = true)
	public int _id;
	public String time;
	public String date;
	public String repeat;
	public String id;
	public String remark;
	public boolean enabled;
	public String created_at;

	@Column(bean = true)
	public Attrs attrs;

	public String start_date;

	public String end_date;

	/**
	 * Parses created_at with the pattern yyyy-MM-dd'T'HH:mm:ss in UTC; returns 0 when the field is
	 * null or the parse gives null.
	 */
	public long getCreateTime() {
		if (created_at != null) {
			TimeZone tz = TimeZone.getTimeZone("UTC");
			Date date = QLDateUtils.createDateTimeFromString(created_at,
					"yyyy-MM-dd'T'HH:mm:ss", tz);
			if (date != null) {
				return date.getTime();
			}
		}
		return 0;
	}

	/**
	 * Parses date and time joined by a space as yyyy-MM-dd HH:mm, passing no time zone, unlike
	 * getCreateTime; returns 0 when the parse gives null.
	 */
	public long getActionTime() {
		Date date = QLDateUtils.createDateTimeFromString(this.date + " "
				+ this.time, "yyyy-MM-dd HH:mm");
		if (date != null) {
			return date.getTime();
		}
		return 0;
	}

	public String getTime() {
		return time;
	}

	public String toLocalTime() {
		if (time != null) {
			return QLDateUtils.utc2Local(time, "HH:mm", "HH:mm");
		}
		return this.time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRepeat() {
		return repeat;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public boolean isEnable() {
		return enabled;
	}

	public boolean isOverTime() {
		// only one-off schedules can expire
		if (this.repeat != null && !TextUtils.isEmpty(this.repeat)
				&& this.repeat.equals("none")) {
			// The current time is shifted to UTC before comparing, and an action time of 0 from a
			// failed parse always counts as past.
			Date date = QLDateUtils.toUTCTime(QLDateUtils.getDateTimeNow());
			if (getActionTime() < date.getTime()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public void setEnable(boolean enable) {
		this.enabled = enable;
	}

	public Attrs getAttrs() {
		return attrs;
	}

	public void setAttrs(Attrs attrs) {
		this.attrs = attrs;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

}
