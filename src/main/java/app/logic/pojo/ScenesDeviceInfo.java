/*
 * Holds one scene: its id, its name, whether it is switched on, and the list of WifiDevice objects
 * that belong to it.
 */
package app.logic.pojo;

import java.util.List;

/**
 * 场景及其下的设备
 */

public class ScenesDeviceInfo {
    /**
     * 是否已经开启
     */
    private boolean isOpen;
    /**
     * 场景id
     */
    private String scene_info_id;
    /**
     * 场景名称
     */
    private String scene_name;
    /**
     * 场景下的设备
     */
    private List<WifiDevice> wifiDeviceList;


    /**
     * isOpen starts false; setOpen writes it and this getter reads it.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getScene_info_id() {
        return scene_info_id;
    }

    public void setScene_info_id(String scene_info_id) {
        this.scene_info_id = scene_info_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    /**
     * Returns the stored list itself, which is null until setWifiDeviceList is called, so callers
     * must check for null before iterating.
     */
    public List<WifiDevice> getWifiDeviceList() {
        return wifiDeviceList;
    }

    public void setWifiDeviceList(List<WifiDevice> wifiDeviceList) {
        this.wifiDeviceList = wifiDeviceList;
    }
}
