/*
 * Stores cached parameter text for a Gizwits device. Each row is keyed by an id and tied to a
 * device by mac and did, with two separate cache strings.
 */
package app.logic.pojo;

import app.utils.db.sqlite.Column;
import app.utils.db.sqlite.DbColumnEnableObj;

/**
 * Gizwift 设备缓存信息
 */

public class DeviceParamCacheInfo extends DbColumnEnableObj {
    @Column(id = true)
    public int id; 
    public String mac;

    public String did;

    /**
     * cache and cache2 are independent strings, and this class neither links nor parses them.
     */
    public String cache;
    public String cache2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCache2() {
        return cache2;
    }

    public void setCache2(String cache2) {
        this.cache2 = cache2;
    }
}
