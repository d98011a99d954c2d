/*
 * Singleton between the app and the Gizwits Wi-Fi SDK: it logs users in and out, keeps the session
 * uid and token in memory and in shared preferences, and mirrors the SDK's device list into
 * WifiDevice wrappers sorted into four product categories. SDK callbacks arrive through
 * gizWifiSDKListener and gizWifiDeviceListener. These rebuild deviceList, save incoming data and
 * hardware info to SQLite by MAC, and pass results on to the registered listeners or as EventBus
 * EventInfo posts. setApplicationContext must run before most other calls, because it loads
 * product info, fills the product-key lists and creates the database and preference helpers.
 * Commands go out through sendCommandToDevice, which stamps each write with a serial number.
 */
package app.logic.controller;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.logic.api.UserApi;
import app.logic.pojo.DeviceParamCacheInfo;
import app.logic.pojo.EventInfo;
import app.logic.pojo.ProductInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.YYTextUtils;
import app.utils.db.sqlite.DbUtils;
import app.utils.file.JYFileManager;
import app.utils.helpers.SharepreferencesUtils;

import cn.jpush.android.api.JPushInterface;

import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.ql.utils.QLDateUtils;
import org.ql.utils.QLToastUtils;

public class YYDeviceController {

    public static final String SUB_TYPE = "sub_type";

    /**
     * Shared serial counter for device writes. It is static, so every command path draws from one
     * sequence. It is increased before each write and is used as the serial whenever the caller
     * passes no positive sn.
     */
    private static int snCount = 0;
    /**
     * Serial values a caller can pass as sn. kSN_ALL is 0, and since 0 is not positive, passing it
     * makes sendCommandToDevice fall back to the counter. For example, with snCount at 4 the write
     * goes out with 5.
     */
    public static final int kSN_ALL = 0;
    public static final int kSN_POWER = 10;
    public static final int kSN_LIGHT = 12;
    public static final int kSN_LOCK = 13;
    public static final int kSN_DELAYED_POWER = 14;
    public static final int kSN_WET = 15;
    public static final int kSN_SPEED_AUTO = 20;
    public static final int kSN_SPEED_HIGHT = 21;
    public static final int kSN_SPEED_MID = 22;
    public static final int kSN_SPEED_LOW = 23;
    public static final int kSN_SPEED_SLEEP = 24;

    /**
     * Category codes stored on each WifiDevice during discovery and accepted by
     * getProductKeysForCategory, getCategoryName and groupDeviceByType; getProductKeyOfCategory
     * returns -1 for a key outside all four.
     */
    public static final int kGroup_Airpurifiler = 0;
    public static final int kGroup_Waterpurifiler = 1;
    public static final int kGroup_NewFanpurifiler = 2;
    public static final int kGroup_Legopurifiler = 3;


    public static final String kCurrDeviceMacKey = "kCurrDeviceMacKey";
    public static final String kCurrDeviceDidKey = "kDIDKey";
    public static final String kDIDKey = "kDIDKey";
    public static final String kScenesNamekEY = "kScenesKey";


    public static final String kDeviceGroupType = "kDeviceGroupType";

    /**
     * Receives the result of isNetworkEnable each time mHandler handles a connectivity message.
     */
    private YYNetworkStatusListener networkStatusListener;
    /**
     * Created on the first call to getShareInstance and reused afterwards.
     */
    private static YYDeviceController _shareInstance;

    /**
     * In-memory session; null means no session is loaded. getGizUserUID and getGizUserToken lazily
     * restore these from preferences, and logoutUser sets them back to null.
     */
    private String uid;
    private String token;
    private BroadcastReceiver networkStatusReceiver;

    private YYAddDeviceListener addDeviceListener;
    private YYDeviceUpdateListener deviceUpdateListener;


    /**
     * Set before a login so that the next didUserLogin or OneKeyLogin skips push registration and
     * the bound-device fetch; both reset the flag to false afterwards, so it covers only one
     * login.
     */
    public void setAnonymouslogin(boolean anonymouslogin) {
        isAnonymouslogin = anonymouslogin;
    }

    private boolean isAnonymouslogin = false;//当前是否是匿名登录

    /**
     * Null until setApplicationContext runs; receiver registration, network checks, JPush alias
     * calls and cache cleanup all depend on it.
     */
    private Context applicationContext;
    /**
     * Cached connectivity flag written by the receiver and by isNetworkEnable; the
     * sendCommandToDevice overloads read this cached value instead of querying the system.
     */
    private boolean networkEnable = true;


    /**
     * Created once in setApplicationContext; the two onUpdate* methods use it to upsert the
     * per-MAC DeviceParamCacheInfo rows, so they need that call to have happened first.
     */
    private DbUtils dbUtils;

    /**
     * Parsed from assets/product_info.json and may hold several entries for one product key that
     * differ by machine model; getProductInfo walks it in file order.
     */
    List<ProductInfo> allProductInfoList;

    /**
     * Filled from string-array resources. Lookups test them in the order air, water, new fan,
     * lego, so a key that appears in more than one list is treated as the first list's category.
     */
    List<String> airpurifilterProductKeys;
    List<String> waterpurifilterProductKeys;
    List<String> newFanpurifilterProductKeys;
    List<String> legopurifilterProductKeys;
    /**
     * One ProductInfo per product key. Because put replaces earlier values, this holds the last
     * entry in file order for each key.
     */
    Map<String, ProductInfo> baseProductInfoMap;

    /**
     * Stores uid, token and the isNeedLogin flag across launches. It stays null until
     * setApplicationContext, and the login and logout paths skip saving while it is null.
     */
    private SharepreferencesUtils pSharepreferencesUtils;

    /**
     * Created during construction with the looper of the constructing thread. It runs the
     * connectivity message posted by networkStatusReceiver, so the login check and the listener
     * callback happen on that thread and not inside the broadcast.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reads the fields directly. A session saved in preferences but not yet loaded through
            // getGizUserUID therefore counts as missing here, and a network-up event with no
            // loaded session clears the session and opens the phone login screen.
            if (networkEnable && (uid == null || token == null)) {
                logoutUser();
                UIHelper.toLoginPhoneActivity(applicationContext);
            }
            if (networkStatusListener != null) {
                // isNetworkEnable queries ConnectivityManager again instead of reusing the value
                // the receiver just cached, and it updates the cache as it goes.
                networkStatusListener.onNetworkStatusChange(isNetworkEnable());
            }
            return false;
        }
    });

    SharepreferencesUtils sp;


    /**
     * Installed on the SDK in the constructor. It turns account results into EventBus posts and
     * turns device onboarding, discovery and binding results into calls on the registered
     * listeners.
     */
    private GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {

        @Override
        public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
            super.didRegisterUser(result, uid, token);
            // Posts code 1006 with "success", or with "fail" plus the SDK error code;
            // didTransAnonymousUser posts under the same code, so subscribers cannot tell the two
            // callbacks apart by code alone.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                EventBus.getDefault().post(new EventInfo(1006, "success"));
            } else {
                EventBus.getDefault().post(new EventInfo(1006, "fail", result));
            }
        }

        @Override
        public void didChangeUserPassword(GizWifiErrorCode result) {
            super.didChangeUserPassword(result);

            // Two specific SDK errors get their own message strings under code 1007; any other
            // non-success result becomes "fail".
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                EventBus.getDefault().post(new EventInfo(1007, "success"));
            } else if (result == GizWifiErrorCode.GIZ_OPENAPI_PHONE_UNAVALIABLE) {
                EventBus.getDefault().post(new EventInfo(1007, "phone_unavaliable"));
            } else if (result == GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID) {
                EventBus.getDefault().post(new EventInfo(1007, "code_unavaliable"));
            } else {
                EventBus.getDefault().post(new EventInfo(1007, "fail"));
            }
        }

        @Override
        public void didGetUserInfo(GizWifiErrorCode result, GizUserInfo userInfo) {}

        @Override
        public void didTransAnonymousUser(GizWifiErrorCode result) {
            super.didTransAnonymousUser(result);
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                EventBus.getDefault().post(new EventInfo(1006, "success"));
            } else {
                EventBus.getDefault().post(new EventInfo(1006, "fail", result));
            }
        }

        @Override
        public void didRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {
            super.didRequestSendPhoneSMSCode(result, token);
            // Posts code 1005 with "success" or "fail"; the token the SDK returns with this
            // callback is not passed on.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                EventBus.getDefault().post(new EventInfo(1005, "success"));
            } else {
                EventBus.getDefault().post(new EventInfo(1005, "fail"));
            }
        }


        @Override
        public void didNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) {
            super.didNotifyEvent(eventType, eventSource, eventID, eventMessage);
            // Any token event clears the session through logoutUser; unlike the mHandler path,
            // this does not open the login screen.
            if (eventType == GizEventType.GizEventToken) {
                getShareInstance().logoutUser();
            }
        }


        @Override
        public void didSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did,
                                           String productKey) {
            // Reported only while an addDeviceListener is set. A successful result with an empty
            // did is held back, so the listener sees success only once a did is present, whereas
            // failures are passed on whatever the did holds.
            if (addDeviceListener != null) {

                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    if (!TextUtils.isEmpty(did)) {
                        addDeviceListener.didSetDeviceOnboarding(
                                result == GizWifiErrorCode.GIZ_SDK_SUCCESS, mac, did, productKey);
                    }
                } else {
                    addDeviceListener.didSetDeviceOnboarding(
                            result == GizWifiErrorCode.GIZ_SDK_SUCCESS, mac, did, productKey);
                }

            }
        }

        @Override
        public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {

            // On success, rebuilds deviceList and the four category lists from scratch under
            // deviceList's lock, then notifies deviceUpdateListener. A device whose key is in none
            // of the category lists stays in deviceList with no category set.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                synchronized (YYDeviceController.this.deviceList) {

                    // Clearing all five lists together, before the new wrappers are added, keeps
                    // each category list a subset of the current deviceList.
                    YYDeviceController.this.deviceList.clear();
                    airfilterDevices.clear();
                    waterfilterDevices.clear();
                    newfanfilterDevices.clear();
                    legofilterDevices.clear();

                    if (deviceList != null) {
                        YYDeviceController.this.deviceList.addAll(WifiDevice.createDeviceList(
                                deviceList, applicationContext));
                    }

                    for (WifiDevice wifdDevice : YYDeviceController.this.deviceList) {
                        // Attaching gizWifiDeviceListener routes each device's data, hardware,
                        // alias and status callbacks back into this controller. Subscribing the
                        // bound devices is what lets them report status through that listener.
                        wifdDevice.getDevice().setListener(gizWifiDeviceListener);
                        if (wifdDevice.getDevice().isBind()) {
                            wifdDevice.getDevice().setSubscribe(true);
                        }
                        String productKey = wifdDevice.getDevice().getProductKey();
                        if (airpurifilterProductKeys.contains(productKey)) {
                            wifdDevice.setDeviceategory(kGroup_Airpurifiler);
                            airfilterDevices.add(wifdDevice);
                        } else if (waterpurifilterProductKeys.contains(productKey)) {
                            wifdDevice.setDeviceategory(kGroup_Waterpurifiler);
                            waterfilterDevices.add(wifdDevice);
                        } else if (newFanpurifilterProductKeys.contains(productKey)) {
                            wifdDevice.setDeviceategory(kGroup_NewFanpurifiler);
                            newfanfilterDevices.add(wifdDevice);
                        } else if (legopurifilterProductKeys.contains(productKey)) {
                            wifdDevice.setDeviceategory(kGroup_Legopurifiler);
                            legofilterDevices.add(wifdDevice);
                        }

                        // An unnamed device gets the product's series name, with a "(n)" suffix
                        // when getEmptyNameStartIndex returns more than 1, and the name is written
                        // back to the cloud. Example: a lone unnamed device gives index 1, so it
                        // gets no suffix.
                        if (TextUtils.isEmpty(wifdDevice.getAlias())) {
                            String name = getDeviceDefaultName(wifdDevice.getDevice()
                                    .getProductKey());
                            int index = getEmptyNameStartIndex(name, wifdDevice.getProductKey());
                            if (index > 1) {
                                name = name + "(" + index + ")";
                            }
                            // getDeviceDefaultName already falls back to unknown_device for
                            // unknown keys, so this branch only applies when the product entry's
                            // series name itself is empty.
                            if (TextUtils.isEmpty(name)) {
                                name = applicationContext.getString(R.string.unknown_device);
                            }
                            // setCustomInfo takes the remark first and then the alias, so the
                            // current time text is stored as the remark and the generated name as
                            // the alias.
                            String timeText = QLDateUtils.getTimeWithFormat(null, null);
                            wifdDevice.setAlias(name);
                            wifdDevice.getDevice().setCustomInfo(timeText, name);
                        }
                    }
                }

                // Called outside the lock, and it receives the live deviceList rather than a copy.
                if (deviceUpdateListener != null) {
                    deviceUpdateListener.onDeviceListUpdate(YYDeviceController.this.deviceList);
                }
            } else if (result == GizWifiErrorCode.GIZ_SDK_UID_INVALID
                    || result == GizWifiErrorCode.GIZ_SDK_TOKEN_INVALID
                    || result == GizWifiErrorCode.GIZ_SDK_USER_NOT_LOGIN) {
                // Session errors on discovery post code 1008 with no message; failures other than
                // these three are ignored.
                EventBus.getDefault().post(new EventInfo(1008));
            }
        }

        // Counts devices of the same product key that have no alias, or whose alias matches the
        // base name but carries no parenthesised number, then adds the largest parenthesised
        // number found. Example: two unnamed devices plus one named "Series(3)" give 2 + 3 = 5, so
        // the name is "Series(5)".
        private int getEmptyNameStartIndex(String name, String productKey) {
            int index = 0;
            int maxCount = 0;

            // The series name goes into the pattern unescaped, so regex characters in it change
            // what matches. After the name, the pattern accepts any run of brackets and digits.
            String reg = "^" + name + "[(\\(\\d*\\)]*";
            for (WifiDevice wifdDevice : deviceList) {
                if (productKey.equals(wifdDevice.getDevice().getProductKey())) {
                    String deviceName = wifdDevice.getDevice().getAlias();
                    if (TextUtils.isEmpty(deviceName)) {
                        index++;
                        continue;
                    }
                    if (YYTextUtils.isMatch(deviceName, reg)) {
                        // Only the last number captured between parentheses is used, so an alias
                        // such as "Name(2)(7)" contributes 7.
                        String[] numbers = YYTextUtils.findStrings(deviceName,
                                "(?<=\\()(\\d+)(?=\\))");
                        if (numbers != null && numbers.length > 0) {
                            String text = numbers[numbers.length - 1];
                            if (!TextUtils.isEmpty(text)) {
                                try {
                                    int number = Integer.parseInt(text);
                                    maxCount = Math.max(maxCount, number);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    index++;
                                }
                            }
                        } else {
                            index++;
                        }
                    }
                }
            }
            return index + maxCount;
        }

        @Override
        public void didBindDevice(GizWifiErrorCode result, String did) {
            if (addDeviceListener != null) {
                // Binding and unbinding results reach the add-device listener as a success flag
                // plus the did. The two bind paths and unBindDevice issue these requests without
                // waiting for the result.
                addDeviceListener.didBindDevice((result == GizWifiErrorCode.GIZ_SDK_SUCCESS), did);
            }
        }

        @Override
        public void didUnbindDevice(GizWifiErrorCode result, String did) {
            if (addDeviceListener != null) {
                addDeviceListener.didUnbindDevice((result == GizWifiErrorCode.GIZ_SDK_SUCCESS), did);
            }
        }

        @Override
        public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
            // On success, stores uid and token in memory and in preferences. For a non-anonymous
            // login it then registers the push alias and requests bound devices, which arrive
            // later in didDiscovered. It posts code 1004 with "success" or "fail".
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                YYDeviceController.this.uid = uid;
                YYDeviceController.this.token = token;
                if (pSharepreferencesUtils != null) {
                    if (uid != null) {
                        pSharepreferencesUtils.putString("uid", uid);
                    }

                    if (token != null) {
                        pSharepreferencesUtils.putString("token", token);
                    }
                }

                if (!isAnonymouslogin) {
                    registUserOnReportSystem(uid);
                    updateDeviceList();
                }
                // The only instance is built through getShareInstance, so this resets the flag on
                // this same controller once the login has been handled.
                YYDeviceController.getShareInstance().setAnonymouslogin(false);

                EventBus.getDefault().post(new EventInfo(1004, "success"));
            } else {
                EventBus.getDefault().post(new EventInfo(1004, "fail"));
            }
        }

        @Override
        public void didGetSSIDList(GizWifiErrorCode result, List<GizWifiSSID> ssidList) {
            // Forwards the numeric result code. The getSSIDList call made in the constructor
            // answers here as well, and that answer is dropped if no add-device listener is set
            // yet.
            super.didGetSSIDList(result, ssidList);

            if (addDeviceListener != null) {
                addDeviceListener.didGetSSIDList(result.getResult(), ssidList);
            }
        }

    };


    /**
     * Attached to each device during didDiscovered. Only successful data and hardware reports are
     * passed into the onUpdate* methods; failed ones are dropped.
     */
    private GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {

        @Override
        public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device,
                                       ConcurrentHashMap<String, String> hardwareInfo) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                onUpdateDeviceHardwareParams(device.getMacAddress(), device.getDid(), hardwareInfo);
            }
        }

        @Override
        public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device,
                                    boolean isSubscribed) {
        }

        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device,
                                   ConcurrentHashMap<String, Object> dataMap, int sn) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                onUpdateDeviceParams(device.getMacAddress(), device.getDid(), dataMap, sn);
            }
        }

        @Override
        public void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
            // After a successful alias or remark write, looks the device up by did and passes it
            // with sn 0. When the did is not in deviceList, the lookup returns an empty
            // placeholder WifiDevice, and that placeholder is what the listener receives.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && deviceUpdateListener != null) {
                WifiDevice wifiDevice = getDeviceInfoByMac(device.getMacAddress(), device.getDid());
                deviceUpdateListener.onDeviceUpdate(wifiDevice, 0);
            }

        }

        @Override
        public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
            if (deviceUpdateListener != null) {
                WifiDevice wifiDevice = getDeviceInfoByMac(device.getMacAddress(), device.getDid());
                // Notifies only when the reported status differs from the status read back from
                // the wrapped SDK device; nothing is sent while deviceUpdateListener is unset.
                if (wifiDevice != null && wifiDevice.getDevice().getNetStatus() != netStatus) {
                    deviceUpdateListener.onDeviceUpdate(wifiDevice, 0);
                }
            }

        }


    };

    /**
     * Record for a queued command. create stamps the current time and fills did, key and value,
     * leaving mac null and send false.
     */
    static class YYCommandInfo {
        public String did;
        public String mac;
        public String key;
        public Object value;
        public long sendTime;
        public boolean send = false;

        public static YYCommandInfo create(String did, String key, Object value) {
            YYCommandInfo info = new YYCommandInfo();
            info.did = did;
            info.key = key;
            info.value = value;
            info.sendTime = System.currentTimeMillis();
            return info;
        }

    }

    private ConcurrentHashMap<String, YYCommandInfo> sendBuffer = new ConcurrentHashMap<>();


    /**
     * Rebuilt by didDiscovered and handed out by groupDeviceByType; they hold the same WifiDevice
     * objects as deviceList, not copies.
     */
    List<WifiDevice> airfilterDevices = new ArrayList<>();
    List<WifiDevice> waterfilterDevices = new ArrayList<>();
    List<WifiDevice> newfanfilterDevices = new ArrayList<>();
    List<WifiDevice> legofilterDevices = new ArrayList<>();

    /**
     * Master device list. Most readers and writers in this class synchronize on this object, and
     * the lock is held while it is rebuilt or scanned.
     */
    private ArrayList<WifiDevice> deviceList = new ArrayList<>();

    private YYDeviceController() {
        // The SDK listener is installed first, so the SSID-list answer requested next already has
        // a receiver. The key lists start empty until setApplicationContext fills them.
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
        GizWifiSDK.sharedInstance().getSSIDList();
        airpurifilterProductKeys = new ArrayList<>();
        waterpurifilterProductKeys = new ArrayList<>();
        newFanpurifilterProductKeys = new ArrayList<>();
        legopurifilterProductKeys = new ArrayList<>();
        baseProductInfoMap = new HashMap<>();
    }

    /**
     * The first call builds the instance, and with it mHandler, so it needs a thread that has a
     * Looper, normally the main thread.
     */
    public static YYDeviceController getShareInstance() {
        if (_shareInstance == null) {
            _shareInstance = new YYDeviceController();
        }
        return _shareInstance;
    }

    /**
     * Sets up everything the rest of the class depends on, in this order: the database helper, the
     * product info from assets, the four key lists from resources, the preference helper, and
     * finally the connectivity receiver, which is registered at the end.
     */
    public void setApplicationContext(Context context) {
        applicationContext = context;
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context);
        }

        sp = new SharepreferencesUtils(context);

        try {
            // A read or parse failure is caught and only printed. That leaves allProductInfoList
            // null and baseProductInfoMap empty, so getDeviceDefaultName returns unknown_device
            // and getProductInfo returns null through its containsKey guard.
            StringBuffer json = JYFileManager.readTextFileFromAssets(context, "product_info.json");
            Type type = new TypeToken<List<ProductInfo>>() {
            }.getType();
            allProductInfoList = new Gson().fromJson(json.toString(), type);

            for (ProductInfo productInfo : allProductInfoList) {
                String productKey = productInfo.getProductKey();
                baseProductInfoMap.put(productKey, productInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        String[] airpurifilterProductKeyList = context.getResources().getStringArray(
                R.array.airpurifilter_product_list);
        for (String productKey : airpurifilterProductKeyList) {
            airpurifilterProductKeys.add(productKey);
        }

        String[] waterpurifilterProductKeyList = context.getResources().getStringArray(
                R.array.waterpurifilter_product_list);
        for (String productKey : waterpurifilterProductKeyList) {
            waterpurifilterProductKeys.add(productKey);
        }

        String[] newFanpurifilterProductKeylist = context.getResources().getStringArray(R.array
                .newfanpurifilter_product_list);
        for (String productKey : newFanpurifilterProductKeylist) {
            newFanpurifilterProductKeys.add(productKey);
        }

        String[] legopurifilterProductKeysList = context.getResources().getStringArray(R.array
                .legopurifilter_product_list);
        for (String productKey : legopurifilterProductKeysList) {
            legopurifilterProductKeys.add(productKey);
        }
        if (pSharepreferencesUtils == null) {
            pSharepreferencesUtils = new SharepreferencesUtils(context);
        }

        // On each connectivity change, updates the cached networkEnable flag and posts an empty
        // message so that mHandler performs the session check and the listener callback.
        networkStatusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context1, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                    ConnectivityManager connectMgr = (ConnectivityManager) context1
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
                    if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                        networkEnable = true;
                    } else {
                        networkEnable = false;
                    }
                    mHandler.sendEmptyMessage(110);
                }
            }
        };

        // Registered with ACCESS_NETWORK_STATE as the broadcast permission, so only broadcasts
        // from senders that hold it are delivered; the null scheduler runs onReceive on the main
        // thread.
        registNetworkStatusReceiver();

    }


    /**
     * Returns the live key list, not a copy, and null for a code outside the four categories.
     */
    public List<String> getProductKeysForCategory(int category) {
        switch (category) {
            case YYDeviceController.kGroup_Airpurifiler:
                return airpurifilterProductKeys;
            case YYDeviceController.kGroup_Waterpurifiler:
                return waterpurifilterProductKeys;
            case YYDeviceController.kGroup_NewFanpurifiler:
                return newFanpurifilterProductKeys;
            case YYDeviceController.kGroup_Legopurifiler:
                return legopurifilterProductKeys;
            default:
                return null;
        }
    }

    /**
     * Returns an empty string for an empty or unknown key. Display names come from
     * AndroidFactory's context, not from applicationContext.
     */
    public String getProductCategoryName(String productKey) {
        if (TextUtils.isEmpty(productKey)) {
            return "";
        }

        if (airpurifilterProductKeys.contains(productKey)) {
            return AndroidFactory.getApplicationContext().getString(R.string.airpurifiler);
        } else if (waterpurifilterProductKeys.contains(productKey)) {
            return AndroidFactory.getApplicationContext().getString(R.string.waterpurifiler);
        } else if (newFanpurifilterProductKeys.contains(productKey)) {
            return AndroidFactory.getApplicationContext().getString(R.string.newfanpurifiler);
        } else if (legopurifilterProductKeys.contains(productKey)) {
            return AndroidFactory.getApplicationContext().getString(R.string.lego_purifiler);
        }

        return "";
    }

    /**
     * Returns -1 for an empty key or one in no list. Example: a key present only in
     * waterpurifilter_product_list returns kGroup_Waterpurifiler, which is 1.
     */
    public int getProductKeyOfCategory(String productKey) {
        if (TextUtils.isEmpty(productKey)) {
            return -1;
        }

        if (airpurifilterProductKeys.contains(productKey)) {
            return YYDeviceController.kGroup_Airpurifiler;
        } else if (waterpurifilterProductKeys.contains(productKey)) {
            return YYDeviceController.kGroup_Waterpurifiler;
        } else if (newFanpurifilterProductKeys.contains(productKey)) {
            return YYDeviceController.kGroup_NewFanpurifiler;
        } else if (legopurifilterProductKeys.contains(productKey)) {
            return YYDeviceController.kGroup_Legopurifiler;
        }

        return -1;
    }

    public String getCategoryName(int category) {
        switch (category) {
            case YYDeviceController.kGroup_Airpurifiler:
                return AndroidFactory.getApplicationContext().getString(R.string.airpurifiler);
            case YYDeviceController.kGroup_Waterpurifiler:
                return AndroidFactory.getApplicationContext().getString(R.string.waterpurifiler);
            case YYDeviceController.kGroup_NewFanpurifiler:
                return AndroidFactory.getApplicationContext().getString(R.string.newfanpurifiler);
            case YYDeviceController.kGroup_Legopurifiler:
                return AndroidFactory.getApplicationContext().getString(R.string.lego_purifiler);

            default:
                return "";
        }
    }

    /**
     * Series name for a known key, used as the base for default aliases; unknown keys give the
     * unknown_device string.
     */
    public String getDeviceDefaultName(String productKey) {
        ProductInfo product = baseProductInfoMap.get(productKey);
        if (product != null) {
            return product.getSeriesName();
        }
        return AndroidFactory.getApplicationContext().getString(R.string.unknown_device);
    }

    /**
     * Same lookup as getDeviceDefaultName, but returns the product name instead of the series
     * name.
     */
    public String getDeciceProductName(String productKey) {
        ProductInfo product = baseProductInfoMap.get(productKey);
        if (product != null) {
            return product.getProductName();
        }
        return AndroidFactory.getApplicationContext().getString(R.string.unknown_device);
    }

    /**
     * The map check skips the list scan for unknown keys; otherwise it returns the first entry in
     * file order that matches both key and machine model, or null.
     */
    public ProductInfo getProductInfo(String productKey, int machineModel) {
        if (!baseProductInfoMap.containsKey(productKey)) {
            return null;
        }
        for (ProductInfo productInfo : allProductInfoList) {
            if (productInfo.getProductKey().equals(productKey) && productInfo.getMachineModel() == machineModel) {
                return productInfo;
            }
        }
        return null;
    }

    /**
     * Returns the first entry with this key in file order, which can differ from the map entry
     * when the file lists the key more than once.
     */
    public ProductInfo getProductInfo(String productKey) {
        if (!baseProductInfoMap.containsKey(productKey)) {
            return null;
        }
        for (ProductInfo productInfo : allProductInfoList) {
            if (productInfo.getProductKey().equals(productKey)) {
                return productInfo;
            }
        }
        return null;
    }

    public void setNetworkStatusListener(YYNetworkStatusListener networkStatusListener) {
        this.networkStatusListener = networkStatusListener;
    }

    /**
     * Requires applicationContext to be set. The system answer also overwrites the cached
     * networkEnable flag.
     */
    public boolean isNetworkEnable() {

        ConnectivityManager connectMgr = (ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            networkEnable = true;
        } else {
            networkEnable = false;
        }

        return networkEnable;
    }

    /**
     * Does nothing until setApplicationContext has created the receiver, because
     * networkStatusReceiver is null before then.
     */
    public void registNetworkStatusReceiver() {

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        if (networkStatusReceiver != null) {
            applicationContext.registerReceiver(networkStatusReceiver, filter,
                    Manifest.permission.ACCESS_NETWORK_STATE, null);
        }
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this belongs only after a successful registration.
     */
    public void unregistNetworkStatusReceiver() {
        if (networkStatusReceiver != null) {
            applicationContext.unregisterReceiver(networkStatusReceiver);
        }
    }


    public void setAddDeviceListener(YYAddDeviceListener addDeviceListener) {
        this.addDeviceListener = addDeviceListener;
    }

    public void setDeviceUpdateListener(YYDeviceUpdateListener deviceUpdateListener) {
        this.deviceUpdateListener = deviceUpdateListener;
    }

    /**
     * Starts an anonymous SDK login; the result arrives asynchronously in didUserLogin.
     */
    public void loginUser() {
        //匿名登录
        GizWifiSDK.sharedInstance().userLoginAnonymous();
    }

    /**
     * Accepts a uid and token obtained elsewhere and runs the same steps that didUserLogin runs on
     * success, without any SDK call. It posts code 1004 with "success" unconditionally.
     */
    public void OneKeyLogin(String uid, String token) {
        this.uid = uid;
        this.token = token;
        if (pSharepreferencesUtils != null) {
            if (uid != null) {
                pSharepreferencesUtils.putString("uid", uid);
            }

            if (token != null) {
                pSharepreferencesUtils.putString("token", token);
            }
        }

        if (!isAnonymouslogin) {
            registUserOnReportSystem(uid);
            updateDeviceList();
        }
        YYDeviceController.getShareInstance().setAnonymouslogin(false);

        EventBus.getDefault().post(new EventInfo(1004, "success"));
    }

    /**
     * Clears the in-memory session, overwrites the saved uid and token with empty strings, sets
     * isNeedLogin to true and clears the JPush alias; it needs applicationContext to be set.
     */
    public void logoutUser() {
        uid = null;
        token = null;
        if (pSharepreferencesUtils != null) {
            pSharepreferencesUtils.putString("uid", "");
            pSharepreferencesUtils.putString("token", "");
            pSharepreferencesUtils.putBoolean("isNeedLogin", true);
        }
        JPushInterface.setAlias(applicationContext, "", null);
    }

    /**
     * Lazily restores the uid from preferences when the field is null; it still returns null while
     * the preference helper does not exist.
     */
    public String getGizUserUID() {
        if (uid == null) {
            if (pSharepreferencesUtils != null) {
                uid = pSharepreferencesUtils
                        .getString("uid");
            }
        }
        return uid;
    }

    /**
     * Same lazy restore as getGizUserUID, for the token.
     */
    public String getGizUserToken() {
        if (token == null) {
            if (pSharepreferencesUtils != null) {
                token = pSharepreferencesUtils
                        .getString("token");
            }
        }
        return token;
    }


    /**
     * Skips the whole step when there is no context or the uid is empty. Otherwise it sets the
     * JPush alias to the uid, calls UserApi.login and clears isNeedLogin, which reverses what
     * logoutUser sets.
     */
    private void registUserOnReportSystem(String uid) {

        if (applicationContext == null || TextUtils.isEmpty(uid)) {
            return;
        }
        //登录推送
        JPushInterface.setAlias(applicationContext, uid, null);
        UserApi.login(uid, null);

        if (pSharepreferencesUtils != null) {
            pSharepreferencesUtils.putBoolean("isNeedLogin", false);
        }
    }

    /**
     * Needs both session values, and it returns silently without them. It asks the SDK for bound
     * devices of every key in allproductkey_list, and the answer arrives asynchronously in
     * didDiscovered.
     */
    public void updateDeviceList() {
        if (getGizUserUID() == null || getGizUserToken() == null) {
            return;
        }
        List<String> productKeyList = new ArrayList<>();
        String[] productkeys = applicationContext.getResources().getStringArray(R.array.allproductkey_list);

        for (String productkey : productkeys) {
            productKeyList.add(productkey);
        }
        GizWifiSDK.sharedInstance().getBoundDevices(getGizUserUID(), getGizUserToken(), productKeyList);
    }

    /**
     * Returns a new list of bound devices copied under the lock, so later rebuilds do not change
     * it.
     */
    public List<WifiDevice> getBindDeviceList() {
        ArrayList<WifiDevice> list = new ArrayList<WifiDevice>();

        synchronized (deviceList) {
            if (deviceList.size() > 0) {
                for (WifiDevice wifiDevice : deviceList) {
                    if (wifiDevice.getDevice().isBind()) {
                        list.add(wifiDevice);
                    }
                }
            }
            return list;
        }
    }


    /**
     * Returns the live list itself; didDiscovered and unBindDevice change it in place.
     */
    public List<WifiDevice> getAllDevice() {
        return deviceList;
    }

    /**
     * A null productKeys applies no product filter; an empty list matches nothing.
     */
    public List<WifiDevice> getUnBindDeviceList(List<String> productKeys) {
        ArrayList<WifiDevice> list = new ArrayList<WifiDevice>();
        synchronized (deviceList) {
            if (deviceList.size() > 0) {
                for (WifiDevice wifiDevice : deviceList) {
                    if (!wifiDevice.getDevice().isBind()) {
                        if (productKeys != null) {
                            if (productKeys.contains(wifiDevice.getProductKey())) {
                                list.add(wifiDevice);
                            }
                        } else {
                            list.add(wifiDevice);
                        }

                    }
                }
            }
            return list;
        }
    }

    /**
     * Looks the device up by did only and returns null when no product key is found.
     */
    public String getDeviceProuctKey(String did) {
        WifiDevice wifiDevice = getDeviceInfoByMac(null, did);
        if (wifiDevice != null) {
            return wifiDevice.getProductKey();
        }
        return null;
    }

    /**
     * Does not return null: a miss yields an empty placeholder WifiDevice, which is why callers
     * also check getDevice(). When a did is given, it decides the match and the MAC is ignored.
     */
    public WifiDevice getDeviceInfoByMac(String mac, String did) {
        if (mac == null && did == null) {
            return new WifiDevice();
        }

        if (did != null) {
            synchronized (deviceList) {
                WifiDevice wifiDevice = new WifiDevice();
                for (WifiDevice wd : deviceList) {
                    if (wd.getDid() == null) {
                        continue;
                    }
                    if (did.equals(wd.getDid())) {
                        wifiDevice = wd;
                        break;
                    }
                }
                return wifiDevice;
            }
        } else {
            // Prefers the first entry with this MAC that is not offline. Example: if two entries
            // share a MAC and the first is offline, the second is returned; if all are offline,
            // the first is returned.
            List<WifiDevice> devices = getDeviceInfoByMac(mac);
            if (devices != null && devices.size() > 0) {
                for (WifiDevice device : devices) {
                    GizWifiDeviceNetStatus netStatus = device.getDevice().getNetStatus();
                    if (netStatus == GizWifiDeviceNetStatus.GizDeviceOffline) {
                        continue;
                    }
                    return device;
                }
                return devices.get(0);
            }
            return new WifiDevice();
        }
    }

    /**
     * Returns null only for a null MAC; otherwise it returns a new list, which may be empty,
     * copied under the lock.
     */
    public List<WifiDevice> getDeviceInfoByMac(String mac) {
        if (mac == null) {
            return null;
        }
        ArrayList<WifiDevice> list = new ArrayList<WifiDevice>();
        synchronized (deviceList) {
            for (WifiDevice wd : deviceList) {
                if (wd.getMacAddress() == null) {
                    continue;
                }
                if (mac.equals(wd.getMacAddress())) {
                    list.add(wd);
                }
            }
            return list;
        }
    }

    /**
     * Asks the device to report its status; the data comes back through
     * gizWifiDeviceListener.didReceiveData.
     */
    public void refrashDeviceStatus(String mac, String did) {
        WifiDevice wd = getDeviceInfoByMac(mac, did);
        if (wd != null && wd.getDevice() != null) {
            wd.getDevice().getDeviceStatus();
        }
    }


    /**
     * Passes -1 as the category, so the secret lookup relies only on the device's own product key.
     */
    public void bindDevice(WifiDevice device) {
        String productKey = device.getDevice().getProductKey();
        bindRemoteDevice(device.getMacAddress(), -1, productKey);
    }

    /**
     * Returns false only for a null MAC, and true as soon as the request is issued; the real
     * outcome comes later in didBindDevice.
     */
    public boolean bindRemoteDevice(String mac, int deviceCategory, String productKey) {
        if (mac == null) {
            return false;
        }

        String productSecret = null;
        String[] productkeys = AndroidFactory.getApplicationContext().getResources()
                .getStringArray(R.array.allproductkey_list);
        String[] productSecrets = AndroidFactory.getApplicationContext().getResources()
                .getStringArray(R.array.allproduct_sec_list);
        // With no product key, category 1 picks the first entry of allproductkey_list and 2 picks
        // the second; any other category leaves the key null, and a null secret is then sent.
        if (productKey == null) {
            switch (deviceCategory) {
                case 1:
                    productKey = productkeys[0];
                    break;
                case 2:
                    productKey = productkeys[1];
                    break;
                default:
                    break;
            }
        }

        // Keys and secrets are matched by index across the two parallel resource arrays, so both
        // arrays must list products in the same order.
        for (int i = 0; i < productkeys.length; i++) {
            if (productKey == null) {
                break;
            }

            if (productKey.equals(productkeys[i])) {
                productSecret = productSecrets[i];
                break;
            }
        }

        String userID = getGizUserUID();
        String userToken = getGizUserToken();
        GizWifiSDK.sharedInstance().bindRemoteDevice(userID, userToken, mac, productKey,
                productSecret);
        return true;
    }


    /**
     * Clears the alias locally and in the cloud, then unbinds and deletes cached info. It removes
     * the first entry with the same did and notifies with the live list; an entry whose did is
     * null is not removed.
     */
    public void unBindDevice(WifiDevice device) {
        if (device == null || device.getDevice() == null) {
            return;
        }

        device.setAlias("");
        String timeText = QLDateUtils.getTimeWithFormat(null, null);
        device.getDevice().setCustomInfo(timeText, "");
        GizWifiSDK.sharedInstance().unbindDevice(getGizUserUID(), getGizUserToken(),
                device.getDevice().getDid());
        device.cleanCacheInfo(applicationContext);
        synchronized (deviceList) {
            for (int i = 0; i < deviceList.size(); i++) {
                WifiDevice wifiDevice = deviceList.get(i);
                if (wifiDevice.getDid() != null && wifiDevice.getDid().equals(device.getDid())) {
                    deviceList.remove(i);
                    break;
                }
            }
        }

        if (deviceUpdateListener != null) {
            deviceUpdateListener.onDeviceListUpdate(deviceList);
        }

    }

    private void addSNCount() {
        snCount++;
    }

    public int getCurrSN() {
        return snCount;
    }

    /**
     * Checks the cached network flag and shows a toast when it is off. Example: with sn 0 and the
     * counter at 4, the write uses 5; with sn 10 the counter still rises to 6, but the write uses
     * 10.
     */
    public boolean sendCommandToDevice(Map<String, ? extends Object> dataMap, String mac,
                                       String did, int sn) {

        if (!networkEnable) {
            QLToastUtils.showToast(applicationContext, "网络不可用，请稍后再试");
            return false;
        }

        WifiDevice device = getDeviceInfoByMac(mac, did);

        if (device == null || device.getDevice() == null) {
            return false;
        }

        addSNCount();
        sn = sn > 0 ? sn : snCount;
        ConcurrentHashMap<String, Object> mDataMap = new ConcurrentHashMap<String, Object>();
        // Putting the data into a ConcurrentHashMap, the type write accepts, throws
        // NullPointerException when dataMap holds a null key or value.
        mDataMap.putAll(dataMap);
        device.getDevice().write(mDataMap, sn);
        return true;
    }

    public boolean sendCommandToDevice(String commandKey, Object commandValue, String mac,
                                       String did, int sn) {

        if (!networkEnable) {
            QLToastUtils.showToast(applicationContext, AndroidFactory.getApplicationContext()
                    .getString(R.string.no_net));
            return false;
        }

        // The MAC is required here even when a did is passed, so a command cannot be addressed by
        // did alone through this overload.
        if (commandKey == null || commandValue == null || mac == null) {
            return false;
        }
        WifiDevice device = getDeviceInfoByMac(mac, did);
        if (device == null || device.getDevice() == null) {
            return false;
        }
        addSNCount();
        sn = sn > 0 ? sn : snCount;
        ConcurrentHashMap<String, Object> mDataMap = new ConcurrentHashMap<String, Object>();
        mDataMap.put(commandKey, commandValue);
        device.getDevice().write(mDataMap, sn);

        return true;
    }

    /**
     * Writes to every entry that shares the MAC, each with its own serial when sn is not positive.
     * Example: two entries, sn 0, counter at 7 gives writes with 8 and 9. It returns true even
     * when no entry matches.
     */
    public synchronized boolean sendCommandToDevice(String commandKey, Object commandValue,
                                                    String mac, int sn) {
        if (!networkEnable) {
            QLToastUtils.showToast(applicationContext, AndroidFactory.getApplicationContext()
                    .getString(R.string.no_net));
            return false;
        }

        if (commandKey == null || commandValue == null || mac == null) {
            return false;
        }
        List<WifiDevice> devices = getDeviceInfoByMac(mac);
        if (devices == null) {
            return false;
        }

        for (WifiDevice wifiDevice : devices) {
            addSNCount();
            int currSn = sn > 0 ? sn : snCount;
            ConcurrentHashMap<String, Object> mDataMap = new ConcurrentHashMap<String, Object>();
            mDataMap.put(commandKey, commandValue);
            synchronized (wifiDevice) {
                wifiDevice.getDevice().write(mDataMap, currSn);
            }
        }

        return true;
    }


    //更新设备信息
    public void updateDeviceShareInfo(String mac, int shareCount) {

        if (deviceList == null || mac == null) {
            return;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            WifiDevice wifiDevice = deviceList.get(i);
            if (wifiDevice.getMacAddress() == null) {
                continue;
            } else {
                if (wifiDevice.getMacAddress().equals(mac)) {
                    wifiDevice.setShareCount(shareCount);
                    deviceList.set(i, wifiDevice);
                    if (deviceUpdateListener != null) {
                        deviceUpdateListener.onDeviceUpdate(wifiDevice, 0);
                    }
                    continue;
                }
            }
        }
    }


    /**
     * Saves the hardware info as JSON in the cache2 field of the MAC's cache row, updating the
     * existing row id or inserting a new one. It then updates only the first matching device,
     * checks warnings and notifies with sn 0.
     */
    private void onUpdateDeviceHardwareParams(String mac, String did, ConcurrentHashMap<String,
            String> hardWareinfo) {
        if (deviceList == null || hardWareinfo == null || hardWareinfo.isEmpty()) {
            return;
        }
        synchronized (deviceList) {


            Gson gson = new Gson();

            DeviceParamCacheInfo info = dbUtils.queryFrist(DeviceParamCacheInfo.class, "mac = ?", mac);
            DeviceParamCacheInfo cacheInfo = new DeviceParamCacheInfo();
            cacheInfo.mac = mac;
            cacheInfo.cache2 = gson.toJson(hardWareinfo);
            if (info != null) {
                cacheInfo.id = info.id;
                dbUtils.update(cacheInfo);
            } else {
                dbUtils.insert(cacheInfo);
            }
            int i = 0;
            while (i < deviceList.size()) {
                WifiDevice wifiDevice = deviceList.get(i);
                if (wifiDevice.getMacAddress() == null) {
                    i++;
                    continue;
                } else {
                    if (wifiDevice.getMacAddress().equals(mac)) {
                        wifiDevice.setDeviceHarwareParams(hardWareinfo);
                        deviceList.set(i, wifiDevice);
                        AirpurifierController.checkWarmingsAndPushNotification(applicationContext, wifiDevice);
                        if (deviceUpdateListener != null) {
                            deviceUpdateListener.onDeviceUpdate(wifiDevice, 0);
                        }
                        break;
                    } else {
                        i++;
                    }
                    continue;
                }
            }
        }
    }


    /**
     * Ignored unless dataMap carries a non-empty "data" map; a "data" value of another type fails
     * the cast and is caught.
     */
    private void onUpdateDeviceParams(String mac, String did,
                                      ConcurrentHashMap<String, Object> dataMap, int sn) {

        if (deviceList == null || dataMap == null || dataMap.isEmpty()) {
            return;
        }

        try {
            Map<String, Object> valueMap = (Map<String, Object>) dataMap.get("data");
            if (valueMap == null || valueMap.size() == 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        synchronized (deviceList) {


            Gson gson = new Gson();
            DeviceParamCacheInfo info = dbUtils.queryFrist(DeviceParamCacheInfo.class, "mac = ?", mac);
            DeviceParamCacheInfo cacheInfo = new DeviceParamCacheInfo();
            cacheInfo.mac = mac;
            // The whole report, not only the "data" entry, is saved as JSON in the cache field,
            // which is kept separate from the hardware info in cache2.
            cacheInfo.cache = gson.toJson(dataMap);
            if (info != null) {
                cacheInfo.id = info.id;
                dbUtils.update(cacheInfo);
            } else {
                dbUtils.insert(cacheInfo);
            }

            int i = 0;
            while (i < deviceList.size()) {
                WifiDevice wifiDevice = deviceList.get(i);
                if (wifiDevice.getMacAddress() == null) {
                    i++;
                    continue;
                } else {
                    if (wifiDevice.getMacAddress().equals(mac)) {
                        // Warnings and the listener run only when setDeviceParams returns true.
                        // The report's sn is passed on so the listener can match it to the serial
                        // that sendCommandToDevice used.
                        if (wifiDevice.setDeviceParams(dataMap)) {
                            wifiDevice.getIntValueForKey(null, "auto", 0);
                            deviceList.set(i, wifiDevice);
                            AirpurifierController.checkWarmingsAndPushNotification(applicationContext, wifiDevice);
                            if (deviceUpdateListener != null) {
                                deviceUpdateListener.onDeviceUpdate(wifiDevice, sn);
                            }
                        }
                        break;
                    } else {
                        i++;
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Returns the live category list when hasBind is false, a new list of only bound devices when
     * it is true, and null for an unknown type.
     */
    public synchronized List<WifiDevice> groupDeviceByType(int type, boolean hasBind) {

        List<WifiDevice> deviceList = null;
        switch (type) {
            case YYDeviceController.kGroup_Airpurifiler: {
                deviceList = airfilterDevices;
            }
            break;
            case YYDeviceController.kGroup_Waterpurifiler: {
                deviceList = waterfilterDevices;
            }
            break;
            case YYDeviceController.kGroup_NewFanpurifiler: {
                deviceList = newfanfilterDevices;
            }
            break;
            case YYDeviceController.kGroup_Legopurifiler: {
                deviceList = legofilterDevices;
            }
            break;
        }

        if (deviceList == null) {
            return null;
        }

        if (!hasBind) {
            return deviceList;
        } else {
            List<WifiDevice> currDeviceList = new ArrayList<WifiDevice>();
            for (WifiDevice device : deviceList) {
                if (!device.getDevice().isBind()) {
                    continue;
                }
                currDeviceList.add(device);
            }
            return currDeviceList;
        }
    }

    public void bindTestDevice() {
    }

    public void configDeviceNetworkSettings(String mac, String productKey, String SN) {
    }
}
