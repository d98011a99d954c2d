/*
 * Callbacks for one updated device with a type code, or for a refreshed device list.
 */
package app.logic.controller;

import app.logic.pojo.WifiDevice;

import java.util.List;

public interface YYDeviceUpdateListener {
    public void onDeviceUpdate(WifiDevice device, int type);
    public void onDeviceListUpdate(List<WifiDevice> deviceList);
}
