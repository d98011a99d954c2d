/*
 * Holds one row of dust-volume history: volumes for two filters and their total, a time and
 * remarks. An emptyItem flag marks a placeholder row, built by craeteEmptyItem, that is shown when
 * there is no data.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

/**
 * 各滤芯吸尘量记录
 */

public class FilterVolumeHistory extends DbColumnEnableObj {
    int filter1_volume;
    int filter2_volume;
    /**
     * The total is stored as given; it is not computed from filter1_volume and filter2_volume.
     */
    int filterAll_volume; //滤芯总吸尘量
    String remarks;
    String time;
    boolean emptyItem = false; //默认占位  用于空数据显示

    /**
     * The placeholder gets empty remarks, so a display receives text rather than null. Its volumes
     * stay 0 and its time stays null.
     */
    public static FilterVolumeHistory craeteEmptyItem(){
        FilterVolumeHistory item = new FilterVolumeHistory();
        item.emptyItem = true;
        item.remarks = "";
        return item;
    }


    public int getFilter2_volume() {
        return filter2_volume;
    }

    public void setFilter2_volume(int filter2_volume) {
        this.filter2_volume = filter2_volume;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFilterAll_volume() {
        return filterAll_volume;
    }

    public void setFilterAll_volume(int filterAll_volume) {
        this.filterAll_volume = filterAll_volume;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getFilter1_volume() {
        return filter1_volume;
    }

    public void setFilter1_volume(int filter1_volume) {
        this.filter1_volume = filter1_volume;
    }

    public boolean isEmptyItem() {
        return emptyItem;
    }

    public void setEmptyItem(boolean emptyItem) {
        this.emptyItem = emptyItem;
    }
}
