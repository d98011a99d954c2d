// Stand-in for the XPG common library's network helper (com.xpg.common.useful.NetworkUtils).
package com.xpg.common.useful;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /** WifiManager.WIFI_AP_STATE_DISABLED, the answer when the hotspot state cannot be read. */
    private static final int WIFI_AP_STATE_DISABLED = 11;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The hotspot state (13 = enabled); a hidden platform call, so it is made by reflection. */
    public static int getWifiAPState(Context context) {
        try {
            Object state = WifiManager.class.getMethod("getWifiApState").invoke(wifi(context));
            return (Integer) state;
        } catch (Exception e) {
            return WIFI_AP_STATE_DISABLED;
        }
    }

    /** SSID of the connected Wi-Fi without quotes, null when not on Wi-Fi. */
    public static String getCurentWifiSSID(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Signal strength of the connected Wi-Fi in dBm. */
    public static int getCurentWifiRssi(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        return info == null ? WifiInfo.MIN_RSSI : info.getRssi();
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
