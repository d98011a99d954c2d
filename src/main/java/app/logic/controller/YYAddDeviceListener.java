/*
 * Callback contract a device-setup flow implements to hear the outcome of onboarding, Wi-Fi SSID
 * scanning, binding and unbinding.
 */
package app.logic.controller;

import com.gizwits.gizwifisdk.api.GizWifiSSID;

import java.util.List;

public interface YYAddDeviceListener {
    //机器人配网回调
    public void didSetDeviceOnboarding(boolean success, String mac, String did, String productKey);

    //搜索到WIFI名称
    public void didGetSSIDList(int code, List<GizWifiSSID> ssidList);

    //绑定设备回调
    public void didBindDevice(boolean success, String did);

    //解绑设备回调
    public void didUnbindDevice(boolean success, String did);
}
