// Stand-in for the Gizwits SDK firmware-upgrade (OTA) entry: compares a simulated device's firmware with the
// newest one in gizwits/devices.json and upgrades it.
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;

import java.util.concurrent.ConcurrentHashMap;

public class GizDeviceOTA {

    /** Time from an accepted upgrade to its "firmware downloaded" status. */
    private static final long UPGRADE_MS = 1000;

    private static volatile GizDeviceOTAListener listener;

    /** null clears; callbacks go to the listener set when they are delivered. */
    public static void setListener(GizDeviceOTAListener otaListener) {
        listener = otaListener;
    }

    /** Answers {"current", "latest"} firmware versions (latest is the current one when nothing newer exists). */
    public static void checkDeviceUpdate(String uid, String token, GizWifiDevice device) {
        GizWifiErrorCode error = check(uid, token, device);
        if (error != null) {
            notifyListener(l -> l.didCheckDeviceUpdate(device, error, null, null));
            return;
        }
        ConcurrentHashMap<String, String> soft = new ConcurrentHashMap<>();
        soft.put("current", device.getFirmware());
        soft.put("latest", newest(device));
        ConcurrentHashMap<String, String> hard = new ConcurrentHashMap<>();
        notifyListener(l -> l.didCheckDeviceUpdate(device, GizWifiErrorCode.GIZ_SDK_SUCCESS, soft, hard));
    }

    /** Accepts the upgrade at once, then after UPGRADE_MS raises the firmware and reports it downloaded. */
    public static void upgradeDevice(String uid, String token, GizWifiDevice device, GizOTAFirmwareType firmwareType) {
        GizWifiErrorCode error = check(uid, token, device);
        if (error == null && !device.beginUpgrade()) {
            error = GizWifiErrorCode.GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE;
        }
        GizWifiErrorCode result = error == null ? GizWifiErrorCode.GIZ_SDK_SUCCESS : error;
        notifyListener(l -> l.didUpgradeDevice(device, result, firmwareType));
        if (error != null) {
            return;
        }
        GizWifiSDK.post(() -> {
            device.finishUpgrade(newest(device));
            GizDeviceOTAListener l = listener;
            if (l != null) {
                l.didNotifyDeviceUpgradeStatus(device, firmwareType, GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_OK);
            }
        }, UPGRADE_MS);
    }

    private static GizWifiErrorCode check(String uid, String token, GizWifiDevice device) {
        GizWifiErrorCode error = GizWifiSDK.sessionError(uid, token);
        if (error == null && device == null) {
            error = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
        }
        return error;
    }

    private static String newest(GizWifiDevice device) {
        String current = device.getFirmware();
        String latest = GizWifiSDK.latestFirmware(device.getProductKey());
        if (latest == null) {
            return current;
        }
        try {
            return Double.parseDouble(latest) > Double.parseDouble(current) ? latest : current;
        } catch (NumberFormatException e) {
            return latest;
        }
    }

    private interface Call {
        void on(GizDeviceOTAListener l);
    }

    private static void notifyListener(Call call) {
        GizWifiSDK.post(() -> {
            GizDeviceOTAListener l = listener;
            if (l != null) {
                call.on(l);
            }
        }, 0);
    }
}
