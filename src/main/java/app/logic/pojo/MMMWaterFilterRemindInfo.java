/*
 * Holds eight independent on/off reminder flags for a water purifier: one for each of filters 1 to
 * 4, two for water left open or closed too long, and two for high and low temperature. Every field
 * is a package-private boolean that starts false, so a fresh instance reports no reminder raised.
 * Each field has a plain getter and setter, and the class extends DbColumnEnableObj.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

/**
 * 纯水机的滤芯、用水及水温提醒状态
 */

public class MMMWaterFilterRemindInfo extends DbColumnEnableObj {
    /**
     * Each filter has its own flag, and nothing links them, so setting one leaves the others as
     * they are.
     */
    boolean filter1_material_remind_status;
    boolean filter2_material_remind_status;
    boolean filter3_material_remind_status;
    boolean filter4_material_remind_status;
    /**
     * The open-too-long and close-too-long flags are separate, and no code here stops both from
     * being true at once.
     */
    boolean water_open_too_long;
    boolean water_close_too_long;
    /**
     * The high and low temperature flags are likewise independent of each other.
     */
    boolean temperature_high_remind_status;
    boolean temperature_low_remind_status;

    /**
     * The accessors are not listed in field order, but each pair still reads or writes only its
     * own field.
     */
    public boolean isTemperature_low_remind_status() {
        return temperature_low_remind_status;
    }

    public void setTemperature_low_remind_status(boolean temperature_low_remind_status) {
        this.temperature_low_remind_status = temperature_low_remind_status;
    }

    public boolean isTemperature_high_remind_status() {
        return temperature_high_remind_status;
    }

    public void setTemperature_high_remind_status(boolean temperature_high_remind_status) {
        this.temperature_high_remind_status = temperature_high_remind_status;
    }

    public boolean isFilter3_material_remind_status() {
        return filter3_material_remind_status;
    }

    public void setFilter3_material_remind_status(boolean filter3_material_remind_status) {
        this.filter3_material_remind_status = filter3_material_remind_status;
    }

    public boolean isFilter4_material_remind_status() {
        return filter4_material_remind_status;
    }

    public void setFilter4_material_remind_status(boolean filter4_material_remind_status) {
        this.filter4_material_remind_status = filter4_material_remind_status;
    }

    public boolean isWater_open_too_long() {
        return water_open_too_long;
    }

    public void setWater_open_too_long(boolean water_open_too_long) {
        this.water_open_too_long = water_open_too_long;
    }

    public boolean isWater_close_too_long() {
        return water_close_too_long;
    }

    public void setWater_close_too_long(boolean water_close_too_long) {
        this.water_close_too_long = water_close_too_long;
    }

    public boolean isFilter1_material_remind_status() {
        return filter1_material_remind_status;
    }

    public void setFilter1_material_remind_status(boolean filter1_material_remind_status) {
        this.filter1_material_remind_status = filter1_material_remind_status;
    }

    public boolean isFilter2_material_remind_status() {
        return filter2_material_remind_status;
    }

    public void setFilter2_material_remind_status(boolean filter2_material_remind_status) {
        this.filter2_material_remind_status = filter2_material_remind_status;
    }

}
