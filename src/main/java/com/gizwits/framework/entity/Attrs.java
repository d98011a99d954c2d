/*
 * Holds a single on/off power flag, readable and writable, used as a nested attribute bean.
 */
package com.gizwits.framework.entity;

public class Attrs {

	private boolean power;

	public Attrs() {
		super();
	}

	public Attrs(boolean power) {
		super();
		this.power = power;
	}

	public boolean getPower() {
		return power;
	}

	public void setPower(boolean power) {
		this.power = power;
	}
}
