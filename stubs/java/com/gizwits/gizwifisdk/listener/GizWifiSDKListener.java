// Stand-in for the Gizwits SDK account/discovery/onboarding callback class; the app overrides what it needs.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

public abstract class GizWifiSDKListener {
    public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {}

    public void didUserLogin(GizWifiErrorCode result, String uid, String token) {}

    public void didChangeUserPassword(GizWifiErrorCode result) {}

    public void didTransAnonymousUser(GizWifiErrorCode result) {}

    public void didRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {}

    public void didGetUserInfo(GizWifiErrorCode result, GizUserInfo userInfo) {}

    public void didNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) {}

    public void didSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey) {}

    public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {}

    public void didBindDevice(GizWifiErrorCode result, String did) {}

    public void didUnbindDevice(GizWifiErrorCode result, String did) {}

    public void didGetSSIDList(GizWifiErrorCode result, List<GizWifiSSID> ssidList) {}
}
