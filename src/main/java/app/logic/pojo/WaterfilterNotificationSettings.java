/*
 * Holds the water filter notification settings as five plain int fields, each with a get/set pair.
 * Unlike the other records here, it does not extend DbColumnEnableObj. The setters store whatever
 * int they are given. No range or flag values are enforced.
 */
package app.logic.pojo;

public class WaterfilterNotificationSettings {

	/**
	 * These are stored as ints rather than booleans, so any integer is accepted, not just 0 or 1.
	 */
	int filter_is_need_remind;// 滤芯提醒
	int water_open_remind_threshold;						// 开机倒计时提醒阈值
	int water_open_remind_is_need;// 开机倒计时提醒
	int water_close_remind_is_need;// 关机倒计时提醒

	public int getWater_open_remind_threshold() {
		return water_open_remind_threshold;
	}

	public void setWater_open_remind_threshold(int water_open_remind_threshold) {
		this.water_open_remind_threshold = water_open_remind_threshold;
	}

	public int getFilter_is_need_remind() {
		return filter_is_need_remind;
	}

	public void setFilter_is_need_remind(int filter_is_need_remind) {
		this.filter_is_need_remind = filter_is_need_remind;
	}

	public int getWater_open_remind_is_need() {
		return water_open_remind_is_need;
	}

	public void setWater_open_remind_is_need(int water_open_remind_is_need) {
		this.water_open_remind_is_need = water_open_remind_is_need;
	}

	public int getWater_close_remind_is_need() {
		return water_close_remind_is_need;
	}

	public void setWater_close_remind_is_need(int water_close_remind_is_need) {
		this.water_close_remind_is_need = water_close_remind_is_need;
	}

	public int getWater_close_remind_threshold() {
		return water_close_remind_threshold;
	}

	public void setWater_close_remind_threshold(int water_close_remind_threshold) {
		this.water_close_remind_threshold = water_close_remind_threshold;
	}

	/**
	 * This field is declared below the accessors that use it. Its position in the class does not
	 * affect them.
	 */
	int water_close_remind_threshold;				// 关机倒计时提醒阈值

}
