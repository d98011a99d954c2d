/*
 * Holds the stored settings of a smart power outlet: a numeric id, a power flag, an action value,
 * an operation code, the device's mac and did, and an enable flag. The public fields can be set
 * directly or through matching get/set pairs. Neither path validates or converts the values.
 */
package app.logic.pojo;

import app.utils.db.sqlite.Column;
import app.utils.db.sqlite.DbColumnEnableObj;

public class SmartPowerInfo extends DbColumnEnableObj {

	/**
	 * The Column annotation marks this field as the id column.
	 */
	@Column(id = true) public long id;

	public boolean powerOn;

	public int actionValue;

	public int operation;

	public String deviceMac;

	public String did;

	public boolean enable;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isPowerOn() {
		return powerOn;
	}

	public void setPowerOn(boolean powerOn) {
		this.powerOn = powerOn;
	}

	public int getActionValue() {
		return actionValue;
	}

	public void setActionValue(int actionValue) {
		this.actionValue = actionValue;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
