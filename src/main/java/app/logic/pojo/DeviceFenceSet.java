package app.logic.pojo;

import app.utils.db.sqlite.Column;
import app.utils.db.sqlite.DbColumnEnableObj;

/**
 * The on and off geofence rules of a device, stored locally; the newest (updatetime) counts.
 */
public class DeviceFenceSet extends DbColumnEnableObj {

    @Column(id = true)
    public long id;

    public String did;

    public long updatetime;

    @Column(bean = true)
    public DeviceFenceInfo onInfo;

    @Column(bean = true)
    public DeviceFenceInfo offInfo;
}
