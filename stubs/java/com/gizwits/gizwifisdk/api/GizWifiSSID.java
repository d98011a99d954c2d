// Stand-in for the Gizwits SDK entry of a scanned Wi-Fi network.
package com.gizwits.gizwifisdk.api;

public class GizWifiSSID {
    private final String name;

    GizWifiSSID(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
