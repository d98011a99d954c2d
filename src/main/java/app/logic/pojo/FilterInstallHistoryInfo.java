/*
 * Records one filter install for a device. It holds the filter's model, format, serial number,
 * life and accumulated dust, whether it is in use, and timestamps. The production date is kept as
 * separate year, month and day fields. getProduct_time builds its string from those three fields
 * rather than from product_time.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

/**
 * 滤芯 更换记录
 */

public class FilterInstallHistoryInfo extends DbColumnEnableObj {
    private int id;

    private int filter_model; // 滤芯种类

    private String update_time;  //数据检测时间

    private String info_id;   //详细信息  id

    private int filterlife;   // 滤芯 使用寿命

    private String create_time; //创建时间

    private String did;

    /**
     * The serial number and dust accumulation are longs, while the other counts are ints.
     */
    private long filter_serial_number;

    private long dust_accumulation;

    /**
     * The boolean field is named isInUsing, but its accessors are isInUsing() and setInUsing.
     */
    private boolean isInUsing; //是否正在使用

    private int filter_fomat;

    /**
     * year holds only the part past 2000, because getProduct_time adds 2000 to it.
     */
    private int year;
    private int month;
    private int day;

    private String product_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFilter_model() {
        return filter_model;
    }

    public void setFilter_model(int filter_model) {
        this.filter_model = filter_model;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public int getFilterlife() {
        return filterlife;
    }

    public void setFilterlife(int filterlife) {
        this.filterlife = filterlife;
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

    public long getFilter_serial_number() {
        return filter_serial_number;
    }

    public void setFilter_serial_number(long filter_serial_number) {
        this.filter_serial_number = filter_serial_number;
    }

    public long getDust_accumulation() {
        return dust_accumulation;
    }

    public void setDust_accumulation(long dust_accumulation) {
        this.dust_accumulation = dust_accumulation;
    }

    public boolean isInUsing() {
        return isInUsing;
    }

    public void setInUsing(boolean inUsing) {
        isInUsing = inUsing;
    }

    public String getProduct_time() {
        // Builds a zero-padded yyyy-MM-dd string from the three fields only. For example, year 5
        // becomes 2005 and month 3 becomes 03. With nothing set, the year part is 2000 and the
        // month and day parts are 00.
        return String.format("%04d-%02d-%02d", 2000+year, month, day);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The value stored here is kept in product_time, but getProduct_time does not use it.
     */
    public void setProduct_time(String product_time) {
        this.product_time = product_time;
    }

    public int getFilter_fomat() {
        return filter_fomat;
    }

    public void setFilter_fomat(int filter_fomat) {
        this.filter_fomat = filter_fomat;
    }
}
