// Stand-in for the Gizwits SDK entry point: an in-memory vendor cloud (accounts, SMS codes, bindings per uid)
// and a world of simulated purifiers read from gizwits/devices.json on the class path.
package com.gizwits.gizwifisdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.gizwits.gizwifisdk.enumration.GizLogPrintLevel;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GizWifiSDK {

    private static final String TAG = "GizWifiSDK";
    private static final SecureRandom random = new SecureRandom();
    private static final GizWifiSDK instance = new GizWifiSDK();

    private static final List<GizWifiDevice> devices = new ArrayList<>();
    private static final Map<String, String> latestFirmware = new HashMap<>();
    private static final List<String> ssids = new ArrayList<>();
    /** Accounts by phone: {uid, md5 password or null}. */
    private static final Map<String, String[]> accounts = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** Tokens of anonymous sessions, mapped to their uid. */
    private static final Map<String, String> anonymousTokens = new HashMap<>();
    /** The anonymous user of this device: every anonymous login here gets the same uid. */
    private static String deviceUid;
    private static final Map<String, Set<String>> bound = new HashMap<>();
    private static volatile String currentUid;
    private static volatile int epoch;
    private static volatile int onboardingId;

    private volatile GizWifiSDKListener listener;
    private final List<String> productKeys = new ArrayList<>();

    static {
        load();
    }

    public static GizWifiSDK sharedInstance() {
        return instance;
    }

    /** Reloads the device world and forgets accounts, codes, bindings and queued callbacks. */
    public static synchronized void reset() {
        epoch++;
        onboardingId++;
        accounts.clear();
        smsCodes.clear();
        anonymousTokens.clear();
        bound.clear();
        deviceUid = null;
        currentUid = null;
        load();
    }

    /** The last SMS code sent to the phone ("+86" is assumed when the number has no country code), or null. */
    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phoneKey(phone));
    }

    public void setListener(GizWifiSDKListener listener) {
        this.listener = listener;
    }

    public void startWithAppID(Context context, String appID, List<String> productKeys,
                               ConcurrentHashMap<String, String> cloudServiceInfo) {
        // Only the product keys are kept here, and they later limit which devices onboarding can
        // offer. The context, app ID and cloud settings are ignored, unlike the Gizwits SDK, which
        // needs the app ID to reach its cloud.
        synchronized (GizWifiSDK.class) {
            this.productKeys.clear();
            if (productKeys != null) {
                this.productKeys.addAll(productKeys);
            }
        }
    }

    /**
     * The level is ignored in this stub, unlike the Gizwits SDK, which uses it to set how much it
     * logs.
     */
    public void setLogLevel(GizLogPrintLevel level) {
    }

    public void getSSIDList() {
        // Reports the fixed list read from devices.json without any scan, unlike the Gizwits SDK,
        // which lists the networks the phone can see.
        final List<GizWifiSSID> list = new ArrayList<>();
        synchronized (GizWifiSDK.class) {
            for (String ssid : ssids) {
                list.add(new GizWifiSSID(ssid));
            }
        }
        notifyListener(l -> l.didGetSSIDList(GizWifiErrorCode.GIZ_SDK_SUCCESS, list));
    }

    // ---- accounts ----

    public void userLoginAnonymous() {
        String token = newId();
        String uid;
        synchronized (GizWifiSDK.class) {
            if (deviceUid == null) {
                deviceUid = newId();
            }
            uid = deviceUid;
            anonymousTokens.put(token, uid);
            currentUid = uid;
        }
        notifyListener(l -> l.didUserLogin(GizWifiErrorCode.GIZ_SDK_SUCCESS, uid, token));
    }

    public void userLogin(String username, String password) {
        GizWifiErrorCode result;
        String[] account;
        synchronized (GizWifiSDK.class) {
            account = accounts.get(phoneKey(username));
            if (account == null) {
                result = GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST;
            } else if (account[1] == null || !account[1].equals(password)) {
                result = GizWifiErrorCode.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR;
            } else {
                result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
            }
        }
        answerLogin(result, account);
    }

    /** Phone + SMS code login; an unknown phone gets a new account. */
    public void dynamicLogin(String phone, String code) {
        GizWifiErrorCode result = GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID;
        String[] account = null;
        synchronized (GizWifiSDK.class) {
            if (codeMatches(phone, code)) {
                account = accounts.get(phoneKey(phone));
                if (account == null) {
                    account = new String[]{newId(), null};
                    accounts.put(phoneKey(phone), account);
                }
                result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
            }
        }
        answerLogin(result, account);
    }

    private void answerLogin(GizWifiErrorCode result, String[] account) {
        if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            notifyListener(l -> l.didUserLogin(result, null, null));
            return;
        }
        String uid = account[0];
        String token = newId();
        currentUid = uid;
        notifyListener(l -> l.didUserLogin(result, uid, token));
    }

    public void requestSendPhoneSMSCode(String appSecret, String phone) {
        if (TextUtils.isEmpty(phone)) {
            notifyListener(l -> l.didRequestSendPhoneSMSCode(GizWifiErrorCode.GIZ_OPENAPI_PHONE_UNAVALIABLE, null));
            return;
        }
        // No SMS goes out in this stub, and appSecret is ignored. The six-digit code is only
        // stored under the phone key and logged, and lastSmsCode can read it back. The Gizwits SDK
        // instead has its cloud text the code to the phone.
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (GizWifiSDK.class) {
            smsCodes.put(phoneKey(phone), code);
        }
        Log.i(TAG, "SMS code for " + phone + ": " + code);
        String token = newId();
        notifyListener(l -> l.didRequestSendPhoneSMSCode(GizWifiErrorCode.GIZ_SDK_SUCCESS, token));
    }

    public void registerUser(String username, String password, String code, GizUserAccountType accountType) {
        GizWifiErrorCode result;
        String uid = null;
        synchronized (GizWifiSDK.class) {
            result = checkNewPhone(username, code);
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                uid = newId();
                accounts.put(phoneKey(username), new String[]{uid, password});
            }
        }
        String newUid = uid;
        String token = uid == null ? null : newId();
        notifyListener(l -> l.didRegisterUser(result, newUid, token));
    }

    /** Turns the anonymous session of the token into a phone account that keeps its uid (and bindings). */
    public void transAnonymousUser(String token, String username, String password, String code,
                                   GizUserAccountType accountType) {
        GizWifiErrorCode result;
        synchronized (GizWifiSDK.class) {
            String uid = token == null ? null : anonymousTokens.get(token);
            result = uid == null ? GizWifiErrorCode.GIZ_SDK_TOKEN_INVALID : checkNewPhone(username, code);
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                anonymousTokens.remove(token);
                accounts.put(phoneKey(username), new String[]{uid, password});
            }
        }
        notifyListener(l -> l.didTransAnonymousUser(result));
    }

    public void resetPassword(String username, String code, String newPassword, GizUserAccountType accountType) {
        GizWifiErrorCode result;
        synchronized (GizWifiSDK.class) {
            String[] account = accounts.get(phoneKey(username));
            if (account == null) {
                result = GizWifiErrorCode.GIZ_OPENAPI_PHONE_UNAVALIABLE;
            } else if (!codeMatches(username, code)) {
                result = GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID;
            } else {
                account[1] = newPassword;
                result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
            }
        }
        notifyListener(l -> l.didChangeUserPassword(result));
    }

    private static GizWifiErrorCode checkNewPhone(String phone, String code) {
        if (TextUtils.isEmpty(phone) || accounts.containsKey(phoneKey(phone))) {
            return GizWifiErrorCode.GIZ_OPENAPI_PHONE_UNAVALIABLE;
        }
        return codeMatches(phone, code) ? GizWifiErrorCode.GIZ_SDK_SUCCESS : GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID;
    }

    private static boolean codeMatches(String phone, String code) {
        String sent = smsCodes.get(phoneKey(phone));
        return sent != null && sent.equals(code);
    }

    private static String phoneKey(String phone) {
        if (phone == null) {
            return "";
        }
        phone = phone.trim();
        return phone.startsWith("+") ? phone : "+86" + phone;
    }

    // ---- devices ----

    public void getBoundDevices(String uid, String token, List<String> productKeys) {
        GizWifiErrorCode error = sessionError(uid, token);
        if (error != null) {
            notifyListener(l -> l.didDiscovered(error, null));
            return;
        }
        List<GizWifiDevice> list = new ArrayList<>();
        synchronized (GizWifiSDK.class) {
            currentUid = uid;
            Set<String> mine = boundOf(uid);
            for (GizWifiDevice d : devices) {
                boolean wanted = productKeys == null || productKeys.contains(d.getProductKey());
                if (wanted && (mine.contains(d.getDid()) || d.isLAN())) {
                    list.add(d);
                }
            }
        }
        notifyListener(l -> l.didDiscovered(GizWifiErrorCode.GIZ_SDK_SUCCESS, list));
    }

    public void bindRemoteDevice(String uid, String token, String mac, String productKey, String productSecret) {
        GizWifiErrorCode error = sessionError(uid, token);
        GizWifiDevice device = null;
        synchronized (GizWifiSDK.class) {
            if (error == null) {
                for (GizWifiDevice d : devices) {
                    if (d.getMacAddress().equalsIgnoreCase(String.valueOf(mac))
                            && (productKey == null || productKey.equals(d.getProductKey()))) {
                        device = d;
                        break;
                    }
                }
                if (device == null) {
                    error = GizWifiErrorCode.GIZ_OPENAPI_DEVICE_NOT_FOUND;
                } else {
                    currentUid = uid;
                    boundOf(uid).add(device.getDid());
                }
            }
        }
        GizWifiErrorCode result = error == null ? GizWifiErrorCode.GIZ_SDK_SUCCESS : error;
        String did = device == null ? null : device.getDid();
        notifyListener(l -> l.didBindDevice(result, did));
        // As the cloud does, a change of the bound list is reported as a new device list.
        if (error == null) getBoundDevices(uid, token, productKeys);
    }

    public void unbindDevice(String uid, String token, String did) {
        GizWifiErrorCode error = sessionError(uid, token);
        GizWifiDevice device = error == null ? findDevice(did) : null;
        if (error == null && device == null) {
            error = GizWifiErrorCode.GIZ_OPENAPI_DEVICE_NOT_FOUND;
        }
        if (device != null) {
            synchronized (GizWifiSDK.class) {
                currentUid = uid;
                boundOf(uid).remove(did);
            }
            device.unsubscribeQuietly();
        }
        GizWifiErrorCode result = error == null ? GizWifiErrorCode.GIZ_SDK_SUCCESS : error;
        notifyListener(l -> l.didUnbindDevice(result, did));
        if (error == null) getBoundDevices(uid, token, productKeys);
    }

    /**
     * Puts the first device not bound to the current user (among the product keys given at start) on the
     * Wi-Fi network and reports it; without such a device, reports a timeout after timeoutSeconds.
     */
    public void setDeviceOnboardingDeploy(String ssid, String key, GizWifiConfigureMode mode, String softAPSSIDPrefix,
                                          int timeoutSeconds, List<GizWifiGAgentType> gagentTypes, boolean bind) {
        // No Wi-Fi setup happens here, and key, mode, softAPSSIDPrefix and gagentTypes are
        // ignored, unlike the Gizwits SDK, which sends the network details to the device's Wi-Fi
        // module in SoftAP or AirLink mode.
        final int id = ++onboardingId;
        if (TextUtils.isEmpty(ssid)) {
            notifyListener(l -> l.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_PARAM_INVALID, null, null, null));
            return;
        }
        GizWifiDevice found = null;
        synchronized (GizWifiSDK.class) {
            Set<String> mine = boundOf(currentUid);
            for (GizWifiDevice d : devices) {
                if (!mine.contains(d.getDid()) && (productKeys.isEmpty() || productKeys.contains(d.getProductKey()))) {
                    found = d;
                    break;
                }
            }
        }
        // A zero or negative timeout counts as 1 s. A found device is reported after min(2000,
        // timeout / 2) ms, so a 2 s timeout reports it after 1000 ms and a 60 s timeout after 2000
        // ms.
        long timeout = Math.max(1, timeoutSeconds) * 1000L;
        if (found == null) {
            post(() -> {
                GizWifiSDKListener l = listener;
                if (id == onboardingId && l != null) {
                    l.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_TIMEOUT, null, null, null);
                }
            }, timeout);
            return;
        }
        GizWifiDevice device = found;
        post(() -> {
            if (id != onboardingId) {
                return;
            }
            device.joinNetwork();
            synchronized (GizWifiSDK.class) {
                if (bind && currentUid != null) {
                    boundOf(currentUid).add(device.getDid());
                }
            }
            GizWifiSDKListener l = listener;
            if (l != null) {
                l.didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_SUCCESS, device.getMacAddress(), device.getDid(),
                        device.getProductKey());
            }
        }, Math.min(2000L, timeout / 2));
    }

    public void stopDeviceOnboarding() {
        onboardingId++;
    }

    // ---- shared with the other stand-in classes ----

    static GizWifiErrorCode sessionError(String uid, String token) {
        // Only emptiness is checked here, so any non-empty uid and token pass, unlike the Gizwits
        // cloud, which rejects a token it did not issue.
        if (TextUtils.isEmpty(uid)) {
            return GizWifiErrorCode.GIZ_SDK_UID_INVALID;
        }
        if (TextUtils.isEmpty(token)) {
            return GizWifiErrorCode.GIZ_SDK_TOKEN_INVALID;
        }
        return null;
    }

    static synchronized boolean isBoundToCurrentUser(String did) {
        return boundOf(currentUid).contains(did);
    }

    static synchronized GizWifiDevice findDevice(String did) {
        for (GizWifiDevice d : devices) {
            if (d.getDid().equals(did)) {
                return d;
            }
        }
        return null;
    }

    static synchronized String latestFirmware(String productKey) {
        return latestFirmware.get(productKey);
    }

    /** Runs r on the main thread after delayMs, unless reset() came in between. */
    static void post(Runnable r, long delayMs) {
        final int e = epoch;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (e == epoch) {
                r.run();
            }
        }, delayMs);
    }

    private interface Call {
        void on(GizWifiSDKListener l);
    }

    private void notifyListener(Call call) {
        post(() -> {
            GizWifiSDKListener l = listener;
            if (l != null) {
                call.on(l);
            }
        }, 0);
    }

    private static Set<String> boundOf(String uid) {
        if (uid == null) {
            return new LinkedHashSet<>();
        }
        Set<String> set = bound.get(uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            bound.put(uid, set);
        }
        return set;
    }

    private static String newId() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static synchronized void load() {
        devices.clear();
        latestFirmware.clear();
        ssids.clear();
        try (InputStream in = GizWifiSDK.class.getClassLoader().getResourceAsStream("gizwits/devices.json")) {
            if (in == null) {
                throw new IllegalStateException("gizwits/devices.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            JSONArray list = root.getJSONArray("ssids");
            for (int i = 0; i < list.length(); i++) {
                ssids.add(list.getString(i));
            }
            JSONObject latest = root.getJSONObject("latestFirmware");
            for (Iterator<String> it = latest.keys(); it.hasNext(); ) {
                String pk = it.next();
                latestFirmware.put(pk, latest.getString(pk));
            }
            list = root.getJSONArray("devices");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                ConcurrentHashMap<String, String> hardware = new ConcurrentHashMap<>();
                JSONObject hw = o.getJSONObject("hardware");
                for (Iterator<String> it = hw.keys(); it.hasNext(); ) {
                    String k = it.next();
                    hardware.put(k, hw.getString(k));
                }
                GizWifiDevice d = new GizWifiDevice(o.getString("did"), o.getString("mac"), o.getString("productKey"),
                        o.getString("productName"), o.getString("firmware"), hardware,
                        values(o.getJSONObject("data")), values(o.getJSONObject("faults")));
                d.exclusiveModes = "AIR".equals(o.optString("family"));
                devices.add(d);
            }
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read gizwits/devices.json", e);
        }
    }

    /** JSON values as the device reports them: whole numbers Integer, decimals Double, true/false Boolean. */
    private static ConcurrentHashMap<String, Object> values(JSONObject o) throws Exception {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = o.get(k);
            if (v instanceof Long) {
                v = ((Long) v).intValue();
            }
            map.put(k, v);
        }
        return map;
    }
}
