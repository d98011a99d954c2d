/*
 * Carries one filter's descriptive fields as plain strings, set together through the six-argument
 * constructor and each replaceable afterward through its setter. No value is parsed or checked, so
 * dates, durations and the serial number keep whatever text format the caller supplies.
 */
package com.gizwits.framework.entity;

/**
 * @Description:滤芯实体类
 */
public class FilterInfo {
	// 滤芯类型
	private String type;
	// 剩余实用时间
	private String remain;
	// 已经使用时间
	private String useDate;
	// 使用寿命
	private String using;
	// 生产日期
	private String producteDate;
	// 序列号
	private String sN;

	/**
	 * Arguments are stored in the order given, and since all six are strings, swapping two of them
	 * is not caught by the compiler.
	 */
	public FilterInfo(String type, String remain, String useDate,
			String using, String producteDate, String sN) {
		super();
		this.type = type;
		this.remain = remain;
		this.useDate = useDate;
		this.using = using;
		this.producteDate = producteDate;
		this.sN = sN;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public String getUseDate() {
		return useDate;
	}

	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}

	public String getUsing() {
		return using;
	}

	public void setUsing(String using) {
		this.using = using;
	}

	public String getProducteDate() {
		return producteDate;
	}

	public void setProducteDate(String producteDate) {
		this.producteDate = producteDate;
	}

	public String getsN() {
		return sN;
	}

	public void setsN(String sN) {
		this.sN = sN;
	}

}
