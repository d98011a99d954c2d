// Stand-in for the Gizwits SDK firmware-upgrade callback class; the app overrides what it needs.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

public abstract class GizDeviceOTAListener {
    public void didCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> softVersion, ConcurrentHashMap<String, String> hardVersion) {}

    public void didNotifyDeviceUpdate(GizWifiDevice device, ConcurrentHashMap<String, String> softVersion, ConcurrentHashMap<String, String> hardVersion) {}

    public void didNotifyDeviceUpgradeStatus(GizWifiDevice device, GizOTAFirmwareType firmwareType, GizWifiErrorCode result) {}

    public void didUpgradeDevice(GizWifiDevice device, GizWifiErrorCode result, GizOTAFirmwareType firmwareType) {}
}
