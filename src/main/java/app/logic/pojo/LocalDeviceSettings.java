/*
 * Records local settings for one device, tied to its MAC and a user id: an approximate location
 * (address, latitude, longitude, city, province), the last parameter string stored for the device,
 * and whether permission requests were agreed to. It extends DbColumnEnableObj and marks _id with
 * @Column(id = true). The other fields are public and can also be reached through getters and
 * setters that read or write them directly, with no checks.
 */
package app.logic.pojo;

import app.utils.db.sqlite.Column;
import app.utils.db.sqlite.DbColumnEnableObj;

public class LocalDeviceSettings extends DbColumnEnableObj{
    /**
     * A new instance starts with _id 0 until something assigns it.
     */
    @Column(id = true) public long _id;
    public String deviceMac; //设备MAC
    public String uid; //用户ID
    public String deviceLocationAddr; //设备位置详细地址
    /**
     * Both coordinates are primitive doubles, so an unset location reads as 0.0, 0.0 rather than
     * null, and these two fields alone cannot tell it apart from a real position at 0, 0.
     */
    public double deviceLocationLat; //设备位置近似纬度
    public double deviceLocationLng; //设备位置近似经度
    public String deviceLocationCity; //设备位置市
    public String deviceLocationProvice; //设备位置省份或直辖市

    /**
     * Kept as one String; this class never parses it, so its format is whatever the caller stored.
     */
    public String deviceLastParams; //设备最后一次更新的参数
    /**
     * Defaults to false, so a fresh record reads as not agreed.
     */
    public boolean requestPermissionEnable; //是否同意申请权限

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceLocationAddr() {
        return deviceLocationAddr;
    }

    public void setDeviceLocationAddr(String deviceLocationAddr) {
        this.deviceLocationAddr = deviceLocationAddr;
    }

    public double getDeviceLocationLat() {
        return deviceLocationLat;
    }

    public void setDeviceLocationLat(double deviceLocationLat) {
        this.deviceLocationLat = deviceLocationLat;
    }

    public double getDeviceLocationLng() {
        return deviceLocationLng;
    }

    public void setDeviceLocationLng(double deviceLocationLng) {
        this.deviceLocationLng = deviceLocationLng;
    }

    public String getDeviceLocationCity() {
        return deviceLocationCity;
    }

    public void setDeviceLocationCity(String deviceLocationCity) {
        this.deviceLocationCity = deviceLocationCity;
    }

    public String getDeviceLocationProvice() {
        return deviceLocationProvice;
    }

    public void setDeviceLocationProvice(String deviceLocationProvice) {
        this.deviceLocationProvice = deviceLocationProvice;
    }

    public String getDeviceLastParams() {
        return deviceLastParams;
    }

    public void setDeviceLastParams(String deviceLastParams) {
        this.deviceLastParams = deviceLastParams;
    }

    public boolean isRequestPermissionEnable() {
        return requestPermissionEnable;
    }

    public void setRequestPermissionEnable(boolean requestPermissionEnable) {
        this.requestPermissionEnable = requestPermissionEnable;
    }
}
