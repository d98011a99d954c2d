/*
 * Holds one warning record keyed by a numeric id and tied to a device mac. It keeps a name, a
 * message, a type code, the last and next warning times, a deal flag, a showing flag and extra
 * text. Callers can use the public fields or the get/set pairs, which only read and write those
 * fields with no checks.
 */
package app.logic.pojo;

import app.utils.db.sqlite.Column;
import app.utils.db.sqlite.DbColumnEnableObj;

public class WarmingInfo extends DbColumnEnableObj {

	/**
	 * The Column annotation marks this as the id column.
	 */
	@Column(id = true) public long id;

	public String mac;

	public String warmingName;
	
	public String warmingMsg;

	public int warmingType;

	/**
	 * These are raw longs, and the code compares nothing against them.
	 */
	public long lastWarmingTime;

	public long nextWarmingTime;

	public boolean deal;
	
	/**
	 * The getter is named isShowing(), the same as the field, and the setter is setShowing.
	 */
	public boolean isShowing;

	public String otherInfo;

	public int getWarmingType() {
		return warmingType;
	}

	public void setWarmingType(int warmingType) {
		this.warmingType = warmingType;
	}

	public String getWarmingName() {
		return warmingName;
	}

	public void setWarmingName(String warmingName) {
		this.warmingName = warmingName;
	}

	public String getWarmingMsg() {
		return warmingMsg;
	}

	public void setWarmingMsg(String warmingMsg) {
		this.warmingMsg = warmingMsg;
	}

	public long getLastWarmingTime() {
		return lastWarmingTime;
	}

	public void setLastWarmingTime(long lastWarmingTime) {
		this.lastWarmingTime = lastWarmingTime;
	}

	public long getNextWarmingTime() {
		return nextWarmingTime;
	}

	public void setNextWarmingTime(long nextWarmingTime) {
		this.nextWarmingTime = nextWarmingTime;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public boolean isDeal() {
		return deal;
	}

	public void setDeal(boolean deal) {
		this.deal = deal;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void setShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

}
