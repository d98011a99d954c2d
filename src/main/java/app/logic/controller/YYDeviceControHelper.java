/*
 * Static helpers that turn UI requests into named commands for the shared YYDeviceController and
 * read status, fault flags and filter data back from its cached WifiDevice objects. Each write
 * calls sendCommandToDevice with a data-point name, a value, the device id and a task id. That
 * task id is either a fixed number per command or a taskId supplied by the caller. Each read looks
 * a device up by product key and/or device id and falls back to true, false or null when nothing
 * matches. Function gating defers to DisableFunctionInfo. The filter serial and model readers
 * decode device data only when the RFID tag reports no error.
 */
package app.logic.controller;

import app.logic.pojo.DisableFunctionInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ql.utils.QLDateUtils;

public class YYDeviceControHelper {
    /**
     * Passes a null product key so the device is found by id alone, then gates on that device's
     * own product key.
     */
    public static boolean isFunctionEnableWithDid(String did, String functionCode) {
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        if (device != null) {
            return isFunctionEnableWithProductKey(device.getProductKey(), functionCode);
        } else {
            //没有找到设备对象, 则暂时反馈可用
            return true;
        }
    }

    /**
     * The lookup by product key returns a list, and only the first entry's product key is used for
     * the check.
     */
    public static boolean isFunctionEnable(String productKey, String functionCode) {
        List<WifiDevice> device = YYDeviceController.getShareInstance().getDeviceInfoByMac(productKey);
        if (device != null && !device.isEmpty()) {
            return isFunctionEnableWithProductKey(device.get(0).getProductKey(), functionCode);
        } else {
            //没有找到设备对象, 则暂时反馈可用
            return true;
        }
    }

    /**
     * A function is enabled exactly when DisableFunctionInfo does not list it as disabled for this
     * product key.
     */
    public static boolean isFunctionEnableWithProductKey(String productKey, String functionKey) {
        return !DisableFunctionInfo.isFunctionDisable(productKey, functionKey);
    }

    /**
     * 控制风机开关
     * @param did
     * @param on
     */
    public static boolean powerOn(String did, boolean on) {
        // Uses task id 0 and returns whatever the controller reports for the send.
        boolean result = YYDeviceController.getShareInstance().sendCommandToDevice("power", on, did, 0);
        return result;
    }
    /**
     * 风速调节
     * @param did
     * @param level
     */
    public static boolean windSpeedLevel(String did, int level) {
        // Level 0 passes this check but matches no case below, so it sends manuspeed 0 under task
        // id 0.
        if (level < 0 || level > 3) {
            return false;
        }
        int twoLevel = 0;
        int speed = 0;
        // Each level picks a speed value and a fixed task id; for example, level 2 sends speed 2
        // under task id 22.
        switch (level) {
            case 1:
                // Silent
                twoLevel = 23;
                speed = 1;
                break;
            case 2:
                // Middle
                twoLevel = 22;
                speed = 2;
                break;
            case 3:
                // Full
                twoLevel = 21;
                speed = 3;
                break;
        }
        // The send result is ignored, so any level that passed the range check returns true.
        YYDeviceController.getShareInstance().sendCommandToDevice("manuspeed", speed, did, twoLevel);
        return true;
    }
    /**
     * 风速调节(多线程)
     * @param did
     * @param level
     */
    public static boolean windSpeedLevel(String did, int level, final int taskId) {
        if (level < 0 || level > 3) {
            return false;
        }
        // Speed defaults to 1, so level 1 needs no assignment. Unlike the other overload, level 0
        // maps to speed 0 here and the task id comes from the caller.
        int speed = 1;
        switch (level) {
            case 0:
                speed = 0;
                break;
            case 1:
                // Silent
                break;
            case 2:
                // Middle
                speed = 2;
                break;
            case 3:
                // Full
                speed = 3;
                break;
        }
        YYDeviceController.getShareInstance().sendCommandToDevice("manuspeed", speed, did,taskId);
        return true;
    }

    /**
     * 风速模式调节
     * @param did
     * @param model
     */
    public static boolean windSpeedModel(String did, int model) {
        // Accepts 0-3 but acts only on 1 and 3; for 0 and 2 nothing is sent and the method returns
        // false.
        if (model < 0 || model > 3) {
            return false;
        }
        boolean result = false;
        // Model 3 sends sleepmode=true but does not assign the send result, so it returns false.
        // Model 1 sends the integer 1 to the auto data point and returns the send result.
        if (model == 3) {
            YYDeviceController.getShareInstance().sendCommandToDevice("sleepmode", true, did, 24);
        } else if (model == 1) {
            result = YYDeviceController.getShareInstance().sendCommandToDevice("auto", model, did, 20);
        }
        return result;
    }
    /**
     * 风速模式调节(多线程)
     * @param did
     * @param model
     */
    public static boolean windSpeedModel(String did, int model, int taskId) {
        if (model < 0 || model > 3) {
            return false;
        }
        boolean result = false;
        // Same branching as the two-argument overload, with the caller's taskId in place of the
        // fixed ids 24 and 20.
        if (model == 3) {
            YYDeviceController.getShareInstance().sendCommandToDevice("sleepmode", true, did, taskId);
        } else if (model == 1) {
            result = YYDeviceController.getShareInstance().sendCommandToDevice("auto", model, did, taskId);
        }
        return result;
    }

    /**
     * 加湿开关
     * @param did
     * @param on
     */
    public static void humidificationOn(String did, boolean on) {
        // The send result is discarded, and the task id is fixed at 15.
        YYDeviceController.getShareInstance().sendCommandToDevice("humidification", on, did, 15);
    }

    /**
     * Gates through the product-key list lookup, so a product key with no cached device counts as
     * enabled.
     */
    public static boolean isHumidificationEnable(String productKey) {
        return isFunctionEnable(productKey, "humidification");
    }

    public static boolean isHchoEnable(String productKey) {
        return isFunctionEnable(productKey, "hcho");
    }

    /**
     * 夜光开关
     * @param did
     * @param on
     */
    public static void nighLightOn(String did, boolean on) {
        // Sends the light data point under fixed task id 12 and returns nothing.
        YYDeviceController.getShareInstance().sendCommandToDevice("light", on, did, 12);
    }

    /**
     * 童锁开关
     * @param did
     * @param on
     */
    public static void lockOn(String did, boolean on) {
        // Sends childlock under fixed task id 13 and discards the result.
        YYDeviceController.getShareInstance().sendCommandToDevice("childlock", on, did, 13);
    }

    /**
     * 延时开启
     * @param did
     * @param time
     */
    public static boolean timeDelaySwitch(String did, int time) {
        // Delays outside 0-12 are rejected without sending anything; within range, the
        // controller's send result is returned.
        if (time < 0 || time > 12) {
            return false;
        }
        return YYDeviceController.getShareInstance().sendCommandToDevice("delaytime", time, did, 14);
    }

    /**
     * 缺水报警
     * @param productKey
     * @param did
     * @return
     */
    public static boolean isLessWaterWarming(String productKey, String did) {
        // A product with humidification disabled never reports a water shortage, and the device is
        // not looked up.
        if (!isHumidificationEnable(productKey)) {
            return false;
        }
        boolean isWarming = false;
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(productKey, did);
        if (device != null) {
            int humidity = device.getIntValueForKey(null, "humidity");
            // Either the fault flag or a humidity reading below 20 raises the warning; humidity 15
            // with the flag clear still returns true.
            isWarming = device.getBooleanValueForKey("faults", "water_shortage_error");
            isWarming = isWarming || humidity < 20;
        }
        return isWarming;
    }

    /**
     * 水箱盖未装牢报警
     * @param productKey
     * @param did
     * @return
     */
    public static boolean isWaterCoverErrorWarming(String productKey, String did) {
        boolean isWarming = false;
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(productKey, did);
        if (device != null) {
            // Reads the cap fault from the faults group; an unknown device yields false.
            isWarming = device.getBooleanValueForKey("faults", "water_box_cap_error");
        }
        return isWarming;
    }

    /**
     * 滤网盖错误报警
     * @param productKey
     * @param did
     * @return
     */
    public static boolean isFilterCapErrorWarming(String productKey, String did) {
        boolean isWarming = false;
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(productKey, did);
        if (device != null) {
            // Same pattern as the water-box cap check, using the filter_cap_error flag.
            isWarming = device.getBooleanValueForKey("faults", "filter_cap_error");
        }
        return isWarming;
    }

    /**
     * RFID标签故障
     * @param productKey
     * @param did
     * @return
     */
    public static boolean isRFIDTagError(String productKey, String did) {
        boolean isError = false;
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(productKey, did);
        if (device != null) {
            // This overload takes an explicit default of false, so an absent flag reads as no
            // error.
            isError = device.getBooleanValueForKey("faults", "RFID_TAG_error",false);
        }
        return isError;
    }

    /**
     * RFID标签无故障时视为使用 3M 滤芯.
     * @param productKey
     * @param did
     * @return
     */
    public static boolean isUsing3MFiter(String productKey, String did) {
        // An unknown device also reports no tag error, so this returns true for it.
        return !isRFIDTagError(productKey, did);
    }

    public static String getFilterSNNumber(String productKey, String did) {
        // Returns null for a null product key or an unknown device, and returns a localized
        // placeholder when the RFID tag is in error.
        if (productKey == null) {
            return null;
        }

        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(productKey, did);
        if (device == null) {
            return null;
        }

        if (!isUsing3MFiter(productKey, did)) {
            return AndroidFactory.getApplicationContext().getString(R.string.unknown_serial_number);
        }

        int model = device.getIntValueForKey(null, "filter_model");
        int year = device.getIntValueForKey(null, "year");
        // Month, day and serial are each decremented before formatting, while model and year are
        // printed as read.
        int month = device.getIntValueForKey(null, "month") - 1;
        int day = device.getIntValueForKey(null, "day") - 1;
        int sn = device.getIntValueForKey(null, "filter_serial_number") - 1;

        // Fields are zero-padded to 2, 2, 2, 2 and 4 digits. For example, model 3, year 9, month
        // 6, day 15 and serial 42 give 030905140041. Padding never truncates, so larger values
        // make the string longer.
        return String.format("%02d", model) +
                    String.format("%02d", year) +
                    String.format("%02d", month) +
                    String.format("%02d", day) +
                    String.format("%04d", sn);
    }

    public static String getFilterSNNumber(int model, int sn, Date date) {
        // The date supplies the six middle digits through the yyMMdd pattern, and the serial is
        // used without the minus-one offset of the device-based overload.
        String yyMMdd = QLDateUtils.getTimeWithFormat(date, "yyMMdd");
        return String.format("%02d", model) + yyMMdd + String.format("%04d", sn);
    }

    /**
     * Same layout as the device-based overload, but every value is used exactly as passed, with no
     * offsets.
     */
    public static String getFilterSNNumber(int model, int sn, int year, int month, int day) {
        return String.format("%02d", model) +
                String.format("%02d", year) +
                String.format("%02d", month) +
                String.format("%02d", day) +
                String.format("%04d", sn);
    }

    /**
     * 获取滤芯型号
     * @param productKey
     * @param did
     * @return
     */
    public static String getFilterModelString(String productKey, String did) {
        if (productKey == null) {
            return null;
        }

        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(productKey, did);
        if (device == null) {
            return null;
        }

        // Filters that are not 3M get a localized placeholder instead of a name from the table.
        if (!isUsing3MFiter(productKey, did)) {
            return AndroidFactory.getApplicationContext().getString(R.string.unknown_filter);
        }

        int model = device.getIntValueForKey(null, "filter_model");
        String modelName = "Unknown";
        // Same code-to-name table as getFilterModelStringByModelValue, so keep the two switches in
        // step. Unlisted codes fall through to Unknown.
        switch (model) {
            case 0x01:
                modelName = "MFAF455-1";
                break;
            case 0x02:
                modelName = "reserve for kangaroo";
                break;
            case 0x03:
                modelName = "MFAF800-1";
                break;
            case 0x04:
                modelName = "reserve for Super CADR";
                break;
            case 0x4F:
                modelName = "reserve for Lego";
                break;
            case 0x50:
                modelName = "MFAF800";
                break;
        }

        return modelName;
    }

    public static void sendNewFanWindSpeed(int speed, boolean auto, String productKey, String did) {
        // Speed and auto go out together as one map through the multi-value send overload, under
        // task id 0, and the result is discarded.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("speed", speed);
        values.put("auto", auto);
        YYDeviceController.getShareInstance().sendCommandToDevice(values, productKey, did, 0);
    }

    /**
     * 根据型号值获取滤芯型号
     * @param modelValue
     * @return
     */
    public static String getFilterModelStringByModelValue(int modelValue) {
        String modelName = "Unknown";
        // Pure table lookup with no device access; any unlisted code, including 0, returns
        // Unknown.
        switch (modelValue) {
            case 0x01:
                modelName = "MFAF455-1";
                break;
            case 0x02:
                modelName = "reserve for kangaroo";
                break;
            case 0x03:
                modelName = "MFAF800-1";
                break;
            case 0x04:
                modelName = "reserve for Super CADR";
                break;
            case 0x4F:
                modelName = "reserve for Lego";
                break;
            case 0x50:
                modelName = "MFAF800";
                break;
        }

        return modelName;
    }
}
