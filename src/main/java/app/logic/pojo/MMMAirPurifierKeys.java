/*
 * Gathers the String keys that name air purifier data points as constants of one interface, so
 * every lookup uses the same spelling. The data points include power, fan speed, filter life,
 * sensor readings and error flags. Classes read the keys as MMMAirPurifierKeys.kPOWER or by
 * implementing the interface. Java compares the values as case-sensitive strings. Some constants
 * share a value, so two names can refer to the same entry.
 */
package app.logic.pojo;

public interface MMMAirPurifierKeys {
    /**
     * 加湿
     */
    public static final String kHUMIDIFICATION = "humidification";
    /**
     * 智能
     */
    public static final String kINTELLIGENCE = "intelligence";
    /**
     * 灯光
     */
    public static final String kLIGHT = "light";

    public static final String kFilterDetails = "filterDetail";

    public static final String kPOWER = "power";

    /**
     * kMANU_SPEED and kFanSpeed both hold "manuspeed", so either one reaches the same entry;
     * fanSpeed is a separate key, "speed".
     */
    public static final String kMANU_SPEED = "manuspeed";

    public static final String kFILTER_LIFE = "filterlife";

    public static final String kMACHINE_MODEL = "machine_model";

    public static final String kFILTER_SERIAL_NUM = "filter_serial_number";

    public static final String kFILTER_MODEL = "filter_model";

    public static final String fanSpeed = "speed";
    public static final String kFanSpeed = "manuspeed";
    public static final String fanFresh = "fresh";
    public static final String fanSurplus1 = "surplus1";
    public static final String kPM25Notice = "PM25Notice";
    public static final String kDistanceNotice = "DistanceNotice";
    public static final String fanResetfilter = "resetfilter";
    public static final String fanFilter = "filter";
    public static final String kSLEEP_MODE = "sleepmode";
    public static final String kCHILD_LOCK = "childlock";
    /**
     * The value "rightMenu" differs from the constant's name; the value is what appears in key
     * strings, not the name.
     */
    public static final String kSmartMenu = "rightMenu";
    public static final String kHUMIDITY = "humidity";
    public static final String kTEMPERATURE = "temperature";
    public static final String kAUTO = "auto";
    public static final String kDUST_ACCUMULATION = "dust_accumulation";
    public static final String kDELAY_TIME_POWER = "delaytime";

    /**
     * These values are lower case while kVOC_LEVEL uses "VOC" and CO2 uses "CO2"; matching is
     * case-sensitive, so the exact case of each value matters.
     */
    public static final String HCHO = "hcho";
    public static final String PURIFY_TIME = "purify_time";
    public static final String PURIFY_TIME_ENABLE = "purify_time_enable";
    public static final String AQI = "aqi";
    /**
     * pm2.5
     */
    public static final String kPM_25 = "pm25";
    /**
     * VOC等级
     */
    public static final String kVOC_LEVEL = "VOC";
    /**
     * CO2 and fanCO2 hold the same value, so either one reads the same entry.
     */
    public static final String CO2 = "CO2";
    public static final String fanCO2 = "CO2";
    public static final String fanTempin = "tempin";
    public static final String fanTempout = "tempout";
    /**
     * The value differs from "manuspeed" by more than a suffix, so this is a separate entry from
     * kFanSpeed.
     */
    public static final String kFanspeed_Full = "fanspeed_full";


    /**
     * 警告标志eg：过滤网滤芯
     */
    public static final String kEX_FILTER_LOW_LIFE = "kEX_FILTER_LOW_LIFE";
    /**
     * RFID标签错误
     */
    public static final String kRFID_TAG_ERROR = "RFID_TAG_error";
    /**
     * 滤芯生产的日期-年
     */
    public static final String kMADE_YEAR = "year";
    /**
     * 滤芯生产的日期-月
     */
    public static final String kMADE_MONTH = "month";
    /**
     * 滤芯生产的日期-日
     */
    public static final String kMADE_DAY = "day";
    /**
     * 滤芯格式
     */
    public static final String kFILTER_FOMAT = "filter_fomat";
    /**
     * 滤芯容量错误
     */
    public static final String kFILTER_CAP_ERROR = "filter_cap_error";
    /**
     * 水盒容量错误
     */
    public static final String kWATER_BOX_CAP_ERROR = "water_box_cap_error";
    /**
     * 缺水错误
     */
    public static final String kWATER_SHORTAGE_ERROR = "water_shortage_error";
    /**
     * 气味
     */
    public static final String kSmell = "smell";
}
