/*
 * Reads water-purifier state for a device id from the shared YYDeviceController cache and turns it
 * into filter usage, remaining life, renewal dates and status. Filter limits per product come from
 * a JSON asset. initConsumableItemConfigs must load that asset into the static list before any
 * life calculation. Configs are matched on product key, consumable type and the device's machine
 * model. Most readers go through getDeviceIntValueForKey, so an unknown device shows up as -1 in
 * raw values, and day conversions round hours up to whole days.
 */
package app.logic.controller;

import android.content.Context;

import app.logic.pojo.ConsumableItemConfig;
import app.logic.pojo.WifiDevice;
import app.utils.file.JYFileManager;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ql.utils.QLDateUtils;

public class YYWaterpurifilerDeviceControlHelper {

    /**
     * Shared static state that stays null until initConsumableItemConfigs succeeds.
     */
    static List<ConsumableItemConfig> consumableItemConfigs;

    public static void initConsumableItemConfigs(Context context) {
        try {
            String text = JYFileManager.readTextFileFromAssets(context, "consumableItemConfig.json").toString();
            Gson gson = new Gson();
            // Any read or parse failure is printed and swallowed, which leaves the list as it was
            // (null on the first call).
            consumableItemConfigs = gson.fromJson(text, new TypeToken<List<ConsumableItemConfig>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConsumableItemConfig getConsumableItemConfig(
            String did, int consumableItemType) {
        if (consumableItemConfigs == null || consumableItemConfigs.isEmpty()) {
            //如果没有配置数据, 则返回
            return null;
        }
        if (did == null) { return null; }
        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        if (wifiDevice == null) { return null; }

        String productKey = wifiDevice.getProductKey();

        int machineModel = getMachineModel(did);

        if (productKey == null) {
            return null;
        }

        // Returns the first config whose product key, consumable type and machine model all match.
        // No match gives null, which the life methods treat as full life.
        for (ConsumableItemConfig itemConfig : consumableItemConfigs) {
            if (productKey.equals(itemConfig.getProductKey()) &&
                    consumableItemType == itemConfig.getConsumableItemType() &&
                    machineModel == itemConfig.getMachineModel()) {
                return itemConfig;
            }
        }

        return null;
    }

    public static int getDeviceIntValueForKey(String did, String key) {
        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        if (wifiDevice != null) {
            // Missing devices read as -1, and the callers below feed that value straight into
            // their arithmetic.
            return wifiDevice.getIntValueForKey(null, key);
        } else {
            return -1;
        }
    }

    public static String getDeviceStringValueForKey(String did, String key) {
        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        if (wifiDevice != null) {
            return wifiDevice.getStringValueForKey(null, key);
        } else {
            return "";
        }
    }

    public static int getMachineModel(String did) {
        return getDeviceIntValueForKey(did, "Machine_model");
    }

    public static boolean isWorking(String did) {
        // A Current_velocity of 2 or more counts as working; an unknown device reads -1 and so
        // counts as not working.
        return getDeviceIntValueForKey(did, "Current_velocity") >= 2;
    }

    public static boolean isOnLine(String did) {
        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        // Only an explicit offline or unavailable status returns false. An unknown device, a
        // device without an SDK handle, or any other status returns true.
        if (wifiDevice != null && wifiDevice.getDevice() != null) {
            GizWifiDeviceNetStatus status = wifiDevice.getDevice().getNetStatus();
            if (status == GizWifiDeviceNetStatus.GizDeviceOffline || status == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
                return false;
            }
        }
        return true;
    }

    public static int getFilter1AccumulatedVolume(String did) {
        return getDeviceIntValueForKey(did, "Filter1_accumulated_volume");
    }

    public static int getFilter2AccumulatedVolume(String did) {
        return getDeviceIntValueForKey(did, "Filter2_accumulated_volume");
    }

    //获取滤芯累计已用时间
    public static int getFilter1UsedTimeInHourse(String did) {
        return getDeviceIntValueForKey(did, "Filter1_used_time");
    }

    //获取滤芯累计已用时间
    public static int getFilter1UsedTimeInDay(String did) {
        // Integer division runs before the 0.01 scale. For example, 30 h gives 3000/24 = 125, then
        // 1.25, which rounds up to 2 days. A -1 reading ends as 0.
        return (int)Math.ceil(100 * getFilter1UsedTimeInHourse(did) / 24 * 0.01);
    }

    //获取滤芯累计已用时间
    public static int getFilter2UsedTimeInHourse(String did) {
        return getDeviceIntValueForKey(did, "Filter2_used_time");
    }

    //获取滤芯累计已用时间
    public static int getFilter2UsedTimeInDay(String did) {
        return (int)Math.ceil(100 * getFilter2UsedTimeInHourse(did) / 24 * 0.01);
    }

    public static Date getFilter1RenewalDateTime(String did) {
        // The year reading has 2000 added, and the 1-12 month is shifted to Calendar's 0-based
        // months. Only the date fields are set, so the time of day stays that of the current
        // moment.
        int year = getDeviceIntValueForKey(did, "Filter1_renewal_year") + 2000;
        int month = getDeviceIntValueForKey(did, "Filter1_renewal_month") - 1;
        int day = getDeviceIntValueForKey(did, "Filter1_renewal_day");

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    //yyyy-MM-dd
    public static String getFilter1RenewalDateTimeString(String did) {
        return QLDateUtils.getTimeWithFormat(getFilter1RenewalDateTime(did),"yyyy-MM-dd" );
    }

    public static Date getFilter2RenewalDateTime(String did) {
        int year = getDeviceIntValueForKey(did, "Filter2_renewal_year") + 2000;
        int month = getDeviceIntValueForKey(did, "Filter2_renewal_month") - 1;
        int day = getDeviceIntValueForKey(did, "Filter2_renewal_day");

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public static String getFilter2RenewalDateTimeString(String did) {
        return QLDateUtils.getTimeWithFormat(getFilter2RenewalDateTime(did),"yyyy-MM-dd" );
    }

    public static int getFilter1Life(String did) {
        ConsumableItemConfig itemConfig = getConsumableItemConfig(did, 1);
        // No config, whether from an unknown device or an unloaded JSON file, reports a full 100
        // percent.
        if (itemConfig == null) { return 100; }
        long usedTime = getFilter1UsedTimeInHourse(did);
        // Clamping used time to the valid time keeps the result from going below 0.
        if (usedTime > itemConfig.getConsumableItemValidTime()) {
            usedTime = itemConfig.getConsumableItemValidTime();
        }
        // Integral arithmetic gives hundredths of a percent, and ceil rounds up. For example, 1000
        // h valid with 333 used gives 10000*667/1000 = 6670, then 66.7, then 67. A valid time of 0
        // throws ArithmeticException.
        return (int)Math.ceil(10000 * (itemConfig.getConsumableItemValidTime() - usedTime) / itemConfig.getConsumableItemValidTime() * 0.01);
    }

    public static int getFilter1LifeInDay(String did) {
        ConsumableItemConfig itemConfig = getConsumableItemConfig(did, 1);
        if (itemConfig == null) { return 100; }
        long usedTime = getFilter1UsedTimeInHourse(did);
        if (usedTime > itemConfig.getConsumableItemValidTime()) {
            usedTime = itemConfig.getConsumableItemValidTime();
        }
        // Converts remaining hours to days with the same round-up rule; 750 h left gives 75000/24
        // = 3125, then 31.25, then 32.
        return (int)Math.ceil(100
                * (itemConfig.getConsumableItemValidTime() - usedTime) / 24
                * 0.01);
    }

    public static int getFilter2Life(String did) {
        ConsumableItemConfig itemConfig = getConsumableItemConfig(did, 2);
        if (itemConfig == null) { return 100; }
        long usedTime = getFilter2UsedTimeInHourse(did);
        if (usedTime > itemConfig.getConsumableItemValidTime()) {
            usedTime = itemConfig.getConsumableItemValidTime();
        }
        int timePercent = (int)Math.ceil(10000 * (itemConfig.getConsumableItemValidTime() - usedTime) / itemConfig.getConsumableItemValidTime() * 0.01);
        /*
        取时间和水量两者中较小的剩余百分比
         */
        int volume = itemConfig.getConsumableItemValidVolume();
        // usedTime is reused to hold the accumulated volume, clamped to the valid volume. A valid
        // volume of 0 throws ArithmeticException.
        usedTime = getFilter2AccumulatedVolume(did);
        if (usedTime > volume) {
            usedTime = volume;
        }
        int volumPercent = (int)Math.ceil(10000 * (volume - usedTime) / volume * 0.01);
        // Remaining life is whichever of the time and volume percentages is smaller.
        return Math.min(timePercent, volumPercent);
    }

    public static int getFilter2LifeInDay(String did) {
        ConsumableItemConfig itemConfig = getConsumableItemConfig(did, 2);
        if (itemConfig == null) { return 100; }
        long usedTime = getFilter2UsedTimeInHourse(did);
        if (usedTime > itemConfig.getConsumableItemValidTime()) {
            usedTime = itemConfig.getConsumableItemValidTime();
        }
        double timePercent = 10000 * (itemConfig.getConsumableItemValidTime() - usedTime) / itemConfig.getConsumableItemValidTime() * 0.01;
        /*
        取时间和水量两者中较小的剩余百分比
         */
        int volume = itemConfig.getConsumableItemValidVolume();
        usedTime = getFilter2AccumulatedVolume(did);
        if (usedTime > volume) {
            usedTime = volume;
        }
        double volumPercent = 100 * 100 * (volume - usedTime) / volume * 0.01;

        // Whole valid days (integer hours/24) are scaled by the smaller percentage. For example,
        // 2400 h valid with 600 used (75) and 500 of 1000 volume used (50) gives 100 * 50 * 0.01 =
        // 50 days.
        return (int)Math.ceil(itemConfig.getConsumableItemValidTime() / 24 * Math.min(timePercent, volumPercent) * 0.01);
    }

    public static int getUsedPercent1(String did) {
        // The value is inverted against 100 and floored at 0. Only the lower bound is clamped, so
        // a missing device (-1) yields 101.
        int usedPercent1 = 100 - getDeviceIntValueForKey(did, "UsedPercent_1");
        if (usedPercent1 < 0) {
            usedPercent1 = 0;
        }
        return usedPercent1;
    }

    //获取滤芯寿命百分比
    public static int getUsedPercent2(String did) {
        int usedPercent2 = 100 - getDeviceIntValueForKey(did, "UsedPercent_2");
        if (usedPercent2 < 0) {
            usedPercent2 = 0;
        }
        return usedPercent2;
    }

    public static int getUsedPercent3(String did) {
        int usedPercent3 = 100 - getDeviceIntValueForKey(did, "UsedPercent_3");
        if (usedPercent3 < 0) {
            usedPercent3 = 0;
        }
        return usedPercent3;
    }

    public static int getUsedPercent4(String did) {
        int usedPercent4 = 100 - getDeviceIntValueForKey(did, "UsedPercent_4");
        if (usedPercent4 < 0) {
            usedPercent4 = 0;
        }
        return usedPercent4;
    }

    //获取滤芯累计已用时间
    public static int getDeltaFilter1UsedTimeInHourse(String did, String message) {
        return getDeviceIntValueForKey(did, message);
    }

    //获取滤芯累计已用时间
    public static int getDetalFilterUsedTimeInDay(String did, String message) {
        // Applies the same hours-to-days round-up as getFilter1UsedTimeInDay to the key the caller
        // names.
        return (int)Math.ceil(100 * getDeltaFilter1UsedTimeInHourse(did, message) / 24 * 0.01);
    }

    public static int getFilterAccumulatedVolume(String did, String message) {
        return getDeviceIntValueForKey(did, message);
    }

    public static int getDeltaFilterStatusInt(String did) {
        return getDeviceIntValueForKey(did, "Status");
    }

    public static String getDeltaFilterStatus(String did) {
        String result = "";
        // Codes 0-7 map to fixed labels. Any other code, including -1 for an unknown device,
        // leaves result at its initial value.
        int value = getDeviceIntValueForKey(did, "Status");
        switch (value) {
            case 0:
                result = "待机";
                break;
            case 1:
                result = "制纯水中";
                break;
            case 2:
                result = "用纯水中";
                break;
            case 3:
                result = "用净水中";
                break;
            case 4:
                result = "用混合水中";
                break;
            case 5:
                result = "其他1";
                break;
            case 6:
                result = "其他2";
                break;
            case 7:
                result = "其他3";
                break;
        }
        return result;
    }
}
