/*
 * Holds one PM2.5 setting for a device, tied to a user id, a device id and an info id. It has a
 * low-value close flag with an int threshold, a high-value on flag with an int threshold, and push
 * on/close switches with their time strings. The class does not check that a flag and its
 * threshold or time agree. A true flag with threshold 0 is stored as it is.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

public class SmarPM25Settings extends DbColumnEnableObj {

    /**
     * Each boolean starts false and each int threshold starts 0, and setting one never changes its
     * partner.
     */
    private boolean is_pm_low_close;
    private int pm_low_close;
    private boolean is_pm_high_on;
    private int pm_high_on;
    /**
     * id is an int while info_id is a String; the two are separate fields, and neither is derived
     * from the other.
     */
    private int id;
    private String uid;
    /**
     * The time fields are Strings that are stored without parsing, so their format is whatever the
     * caller sets.
     */
    private String pushi_close_time;
    private String info_id;
    private String create_time;
    private String did;
    private String push_on_time;
    private boolean is_push_on;
    private boolean is_push_close;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The accessor names keep the is_ prefix of the fields, which gives getters such as
     * isIs_pm_low_close.
     */
    public boolean isIs_pm_low_close() {
        return is_pm_low_close;
    }

    public void setIs_pm_low_close(boolean is_pm_low_close) {
        this.is_pm_low_close = is_pm_low_close;
    }

    public boolean isIs_pm_high_on() {
        return is_pm_high_on;
    }

    public void setIs_pm_high_on(boolean is_pm_high_on) {
        this.is_pm_high_on = is_pm_high_on;
    }

    public int getPm_low_close() {
        return pm_low_close;
    }

    public void setPm_low_close(int pm_low_close) {
        this.pm_low_close = pm_low_close;
    }

    public int getPm_high_on() {
        return pm_high_on;
    }

    public void setPm_high_on(int pm_high_on) {
        this.pm_high_on = pm_high_on;
    }

    public String getPushi_close_time() {
        return pushi_close_time;
    }

    public void setPushi_close_time(String pushi_close_time) {
        this.pushi_close_time = pushi_close_time;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPush_on_time() {
        return push_on_time;
    }

    public void setPush_on_time(String push_on_time) {
        this.push_on_time = push_on_time;
    }

    public boolean isIs_push_on() {
        return is_push_on;
    }

    public void setIs_push_on(boolean is_push_on) {
        this.is_push_on = is_push_on;
    }

    public boolean isIs_push_close() {
        return is_push_close;
    }

    public void setIs_push_close(boolean is_push_close) {
        this.is_push_close = is_push_close;
    }
}
