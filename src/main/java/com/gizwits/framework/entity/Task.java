/*
 * Describes a command for one device, addressed by did and product_key, with an attrs bean stored
 * nested.
 */
package com.gizwits.framework.entity;

import app.utils.db.sqlite.Column;

/**
 * 执行任务
 */
public class Task {

	public String did;
	public String product_key;
	@Column(bean = true)
	public Attrs attrs;

	/**
	 * Builds a task carrying only a power setting; a fresh Attrs is made on each call, so tasks
	 * never share one.
	 */
	public static Task createPowerTask(boolean power, String did,
			String productKey) {
		Task task = new Task();
		Attrs attrs = new Attrs();
		attrs.setPower(power);
		task.setAttrs(attrs);
		task.setDid(did);
		task.setProduct_key(productKey);
		return task;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getProduct_key() {
		return product_key;
	}

	public void setProduct_key(String product_key) {
		this.product_key = product_key;
	}

	public Attrs getAttrs() {
		return attrs;
	}

	public void setAttrs(Attrs attrs) {
		this.attrs = attrs;
	}

}
