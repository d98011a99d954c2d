package app.logic.pojo;

import app.utils.db.sqlite.Column;
import app.utils.db.sqlite.DbColumnEnableObj;

/**
 * A server ad, stored locally by type (1 splash, 2 device list). pic_path is relative to the ad
 * host; resId > 0 is a local drawable instead.
 */
public class AdsInfo extends DbColumnEnableObj {

    @Column(id = true)
    public int id;

    private String pic_id;

    private String pic_path;

    private String actionUrl;

    private int adsType;

    private int resId;

    public String getPic_id() {
        return pic_id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }

    public int getResId() {
        return resId;
    }
}
