// Stand-in for the Gizwits SDK enum GizWifiDeviceNetStatus: a device's connection state.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiDeviceNetStatus {
    GizDeviceOffline, GizDeviceOnline, GizDeviceControlled, GizDeviceUnavailable
}
