/*
 * Deprecated holder pairing an entity name with a BaiduRealtimePoint, through plain getters and
 * setters with no checks.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

/**
 * 单位实体信息
 */
@Deprecated
public class BaiduTraceClientEntity extends DbColumnEnableObj {
    private String entity_name;
    /**
     * Stays null until setRealtime_point is called, so callers must check it before reading its
     * contents.
     */
    private BaiduRealtimePoint realtime_point;

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public BaiduRealtimePoint getRealtime_point() {
        return realtime_point;
    }

    public void setRealtime_point(BaiduRealtimePoint realtime_point) {
        this.realtime_point = realtime_point;
    }
}
