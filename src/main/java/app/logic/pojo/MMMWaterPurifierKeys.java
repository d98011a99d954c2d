package app.logic.pojo;

/**
 * 纯水机键值
 */

public interface MMMWaterPurifierKeys {
    /**
     * 设备型号
     */
    public static final String Machine_model = "Machine_model";
    /**
     * 滤芯1累计已用时间
     */
    public static final String Filter1_used_time = "Filter1_used_time";
    /**
     * 滤芯1累计滤水量
     */
    public static final String Filter1_accumulated_volume = "Filter1_accumulated_volume";
    /**
     * 滤芯2累计已用时间
     */
    public static final String Filter2_used_time = "Filter2_used_time";
    /**
     * 滤芯2累计滤水量
     */
    public static final String Filter2_accumulated_volume = "Filter2_accumulated_volume";
    /**
     * 滤芯使用百分比1
     */
    public static final String FilterUsedPercent1 = "UsedPercent_1";
    /**
     * 滤芯使用百分比2
     */
    public static final String FilterUsedPercent2 = "UsedPercent_2";
    /**
     * 滤芯使用百分比3
     */
    public static final String FilterUsedPercent3 = "UsedPercent_3";
    /**
     * 滤芯使用百分比4
     */
    public static final String FilterUsedPercent4 = "UsedPercent_4";
    /**
     * 滤芯累计使用时间1
     */
    public static final String FilterUsedHour_1 = "UsedHour_1";
    /**
     * 滤芯累计使用时间2
     */
    public static final String FilterUsedHour_2 = "UsedHour_2";
    /**
     * 滤芯累计使用时间3
     */
    public static final String FilterUsedHour_3 = "UsedHour_3";
    /**
     * 滤芯累计使用时间4
     */
    public static final String FilterUsedHour_4 = "UsedHour_4";
    /**
     * 状态
     */
    public static final String DeltaStatus = "Status";
    /**
     * 压力差
     */
    public static final String DeltaPressure = "Pressure_1";
    /**
     * 水温
     */
    public static final String DeltaTemperature = "Temperature_2";
    /**
     * 纯水TDS
     */
    public static final String DeltaTDS = "TDS_2";
    /**
     * 源水TDS
     */
    public static final String DeltaTDS_3 = "TDS_3";
    /**
     * 滤芯1容积
     */
    public static final String FilterVolume_1 = "Volume_1";
    /**
     * 滤芯2容积
     */
    public static final String FilterVolume_2 = "Volume_2";
    /**
     * 滤芯3容积
     */
    public static final String FilterVolume_3 = "Volume_3";
    /**
     * 流量
     */
    public static final String Flowrate_1 = "Flowrate_1";
    /**
     * 流速
     */
    public static final String Current_velocity = "Current_velocity";
    /**
     * 滤芯1更换日期-年
     */
    public static final String Filter1_renewal_year = "Filter1_renewal_year";
    /**
     * 滤芯1更换日期-月
     */
    public static final String Filter1_renewal_month = "Filter1_renewal_month";
    /**
     * 滤芯1更换日期-日
     */
    public static final String Filter1_renewal_day = "Filter1_renewal_day";
    /**
     * 滤芯2更换日期-年
     */
    public static final String Filter2_renewal_year = "Filter2_renewal_year";
    /**
     * 滤芯2更换日期-月
     */
    public static final String Filter2_renewal_month = "Filter2_renewal_month";
    /**
     * 滤芯2更换日期-日
     */
    public static final String Filter2_renewal_day = "Filter2_renewal_day";
    /**
     * 信号
     */
    public static final String signal_intensity = "signal_intensity";
}
