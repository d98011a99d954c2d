// Stand-in for the Gizwits SDK device handle: one simulated purifier keeping its data points, name, firmware
// and connection state; every answer goes to its listener on the main thread.
package com.gizwits.gizwifisdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

public class GizWifiDevice implements Parcelable {

    /** A parcelled device comes back as the live device with that did, when the world still has it. */
    public static final Creator<GizWifiDevice> CREATOR = new Creator<GizWifiDevice>() {
        @Override
        public GizWifiDevice createFromParcel(Parcel in) {
            String did = in.readString();
            String mac = in.readString();
            String productKey = in.readString();
            String productName = in.readString();
            String alias = in.readString();
            String remark = in.readString();
            GizWifiDevice live = GizWifiSDK.findDevice(did);
            if (live != null) {
                return live;
            }
            GizWifiDevice d = new GizWifiDevice(did, mac, productKey, productName, "", new ConcurrentHashMap<>(),
                    new ConcurrentHashMap<>(), new ConcurrentHashMap<>());
            d.alias = alias;
            d.remark = remark;
            return d;
        }

        @Override
        public GizWifiDevice[] newArray(int size) {
            return new GizWifiDevice[size];
        }
    };

    private final String did;
    private final String mac;
    private final String productKey;
    private final String productName;
    private final ConcurrentHashMap<String, String> hardware;
    private final ConcurrentHashMap<String, Object> data;
    private final ConcurrentHashMap<String, Object> faults;
    private String firmware;
    private String alias = "";
    private String remark = "";
    private GizWifiDeviceNetStatus netStatus = GizWifiDeviceNetStatus.GizDeviceOnline;
    private boolean subscribed;
    private boolean lan;
    private boolean upgrading;
    private volatile GizWifiDeviceListener listener;
    /** The air purifier runs in one mode at a time: a manual speed ends auto and sleep, auto ends sleep, sleep ends auto. */
    boolean exclusiveModes;

    GizWifiDevice(String did, String mac, String productKey, String productName, String firmware,
                  ConcurrentHashMap<String, String> hardware, ConcurrentHashMap<String, Object> data,
                  ConcurrentHashMap<String, Object> faults) {
        this.did = did;
        this.mac = mac;
        this.productKey = productKey;
        this.productName = productName;
        this.firmware = firmware;
        this.hardware = hardware;
        this.data = data;
        this.faults = faults;
    }

    public String getDid() {
        return did;
    }

    public String getMacAddress() {
        return mac;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public synchronized String getAlias() {
        return alias;
    }

    public synchronized String getRemark() {
        return remark;
    }

    /** Bound to the user of the SDK's latest login or device-list request. */
    public boolean isBind() {
        return GizWifiSDK.isBoundToCurrentUser(did);
    }

    public synchronized boolean isSubscribed() {
        return subscribed;
    }

    /** On the phone's network: true once the device has been through onboarding. */
    public synchronized boolean isLAN() {
        return lan;
    }

    public synchronized boolean isOnline() {
        return netStatus != GizWifiDeviceNetStatus.GizDeviceOffline;
    }

    public synchronized GizWifiDeviceNetStatus getNetStatus() {
        return netStatus;
    }

    public void setListener(GizWifiDeviceListener listener) {
        this.listener = listener;
    }

    /** Subscribing makes the device controllable and pushes its whole state (sn 0). */
    public void setSubscribe(boolean subscribed) {
        final GizWifiDeviceNetStatus status;
        final ConcurrentHashMap<String, Object> state;
        // This stub flips its flags at once and always answers success. The SDK's subscribe has to
        // reach the device, and its didSetSubscribe callback carries an error code that can report
        // failure.
        synchronized (this) {
            this.subscribed = subscribed;
            netStatus = subscribed ? GizWifiDeviceNetStatus.GizDeviceControlled : GizWifiDeviceNetStatus.GizDeviceOnline;
            status = netStatus;
            state = report();
        }
        notifyListener(l -> {
            l.didSetSubscribe(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, subscribed);
            l.didUpdateNetStatus(this, status);
            if (subscribed) {
                l.didReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, state, 0);
            }
        });
    }

    public void getDeviceStatus() {
        final ConcurrentHashMap<String, Object> state;
        synchronized (this) {
            state = report();
        }
        notifyListener(l -> l.didReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, state, 0));
    }

    public void getHardwareInfo() {
        final ConcurrentHashMap<String, String> info;
        synchronized (this) {
            info = new ConcurrentHashMap<>(hardware);
            info.put("wifiSoftVersion", firmware);
        }
        notifyListener(l -> l.didGetHardwareInfo(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, info));
    }

    /** A null argument leaves that value as it is. */
    public void setCustomInfo(String remark, String alias) {
        // Only this object's strings change, and the answer is always success. In the SDK,
        // didSetCustomInfo carries an error code that can report a failure.
        synchronized (this) {
            if (remark != null) {
                this.remark = remark;
            }
            if (alias != null) {
                this.alias = alias;
            }
        }
        notifyListener(l -> l.didSetCustomInfo(GizWifiErrorCode.GIZ_SDK_SUCCESS, this));
    }

    /**
     * Merges the written data points into the state and reports the whole state back with the same sn.
     * "resetfilter" true is a command: it refills the filter (surplus1 100, filter date today).
     */
    public void write(ConcurrentHashMap<String, Object> values, int sn) {
        // Here the written values only change this object's maps, and the whole state comes
        // straight back with success and the same sn. In the Gizwits SDK the values are sent to
        // the device, and what it reports arrives later.
        final ConcurrentHashMap<String, Object> state;
        synchronized (this) {
            if (values != null) {
                for (String key : values.keySet()) {
                    Object value = values.get(key);
                    if ("resetfilter".equals(key)) {
                        if (Boolean.TRUE.equals(value)) {
                            Calendar now = Calendar.getInstance();
                            data.put("surplus1", 100);
                            data.put("year", now.get(Calendar.YEAR) - 2000);
                            data.put("month", now.get(Calendar.MONTH) + 1);
                            data.put("day", now.get(Calendar.DAY_OF_MONTH));
                        }
                    } else if (value != null) {
                        data.put(key, value);
                    }
                }
                if (exclusiveModes && (values.containsKey("manuspeed") || Boolean.TRUE.equals(values.get("sleepmode")))) {
                    data.put("auto", 0);
                }
                if (exclusiveModes && (values.containsKey("manuspeed") || Integer.valueOf(1).equals(values.get("auto")))) {
                    data.put("sleepmode", false);
                }
            }
            state = report();
        }
        notifyListener(l -> l.didReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, state, sn));
    }

    // ---- used by GizWifiSDK and GizDeviceOTA ----

    synchronized void joinNetwork() {
        lan = true;
    }

    synchronized void unsubscribeQuietly() {
        subscribed = false;
        netStatus = GizWifiDeviceNetStatus.GizDeviceOnline;
    }

    synchronized String getFirmware() {
        return firmware;
    }

    /** Starts an upgrade unless one is running; false when busy. */
    synchronized boolean beginUpgrade() {
        if (upgrading) {
            return false;
        }
        upgrading = true;
        return true;
    }

    synchronized void finishUpgrade(String version) {
        if (version != null) {
            firmware = version;
        }
        upgrading = false;
    }

    private ConcurrentHashMap<String, Object> report() {
        ConcurrentHashMap<String, Object> state = new ConcurrentHashMap<>();
        state.put("data", new ConcurrentHashMap<>(data));
        state.put("faults", new ConcurrentHashMap<>(faults));
        return state;
    }

    private interface Call {
        void on(GizWifiDeviceListener l);
    }

    private void notifyListener(Call call) {
        GizWifiSDK.post(() -> {
            GizWifiDeviceListener l = listener;
            if (l != null) {
                call.on(l);
            }
        }, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(mac);
        dest.writeString(productKey);
        dest.writeString(productName);
        dest.writeString(getAlias());
        dest.writeString(getRemark());
    }
}
