/*
 * Holds the app's fixed settings as static constants: SDK log file and level, a debug flag, a
 * device-name length and HTTP endpoint addresses. Most endpoints are a path joined to the shared
 * base address; the scheduler endpoints are format templates built on a second base address.
 */
package com.gizwits.framework.config;

import com.gizwits.gizwifisdk.enumration.GizLogPrintLevel;

/**
 * 系统配置参数
 */
public class Configs {
    public static final String APPID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * 是否开启调试模式
     */
    public static final boolean DEBUG = true;

    /**
     * 终端日志文件名
     */
    public static final String LOG_FILE_NAME = "BassApp.log";

    /**
     * 日志输出级别
     */
    public static final GizLogPrintLevel LOG_LEVEL = GizLogPrintLevel.GizLogPrintAll;

    /**
     * 设备名称保留长度
     */
    public final static int DEVICE_NAME_KEEP_LENGTH = 8;

    /**************************微信支付参数*******************************/
    // 微信分配的公众账号ID
    public static final String WX_APPID = "YOUR_WX_APP_ID";


    /******************* 其他接口 **************************/
    public static final String http2 = "https://api.gizwits.com/app/";
    // 版本更新接口
    public static final String VERSION = Configs.http2 + "adapi/VersionController/version.hn";
    //添加共享成员
    public static final String ADD_SHARE_DEVICE = Configs.http2 + "adapi/MoreController/addShareDevice.hn";

    //消息列表
    public static final String MESSAGE_LIST = Configs.http2 + "adapi/MessageController/showMessageList.hn";
    //消息详情
    public static final String MESSAGE_DETAIL = Configs.http2 + "adapi/MessageController/showMessageDetail.hn";
    //新消息
    public static final String SHOW_NEW_STATUS = Configs.http2 + "adapi/MessageController/showNewStatus.hn";
    //添加新信息
    public static final String ADD_NEWS = Configs.http2 + "adapi/MessageController/addNewStatus.hn";
    //反馈意见
    public static final String FACEBACK = Configs.http2 + "adapi/FaceBackController/addFaceBack.hn";


    public static final String LOCATIONAK = "YOUR_LOCATION_AK";
    public static final String MEMBER_LOCATION = Configs.http2 + "adapi/MemberController/getMemberLocation.hn";
    public static final String GET_SMART_MODE = Configs.http2 + "adapi/SmartModeController/getSmartMode.hn";
    //查询设备型号接口
    public static final String SELECT_DEVICE_INFO = Configs.http2 + "adapi/MoreController/selectDeviceInfo.hn";
    public static final String SET_SMART_MODE = Configs.http2 + "adapi/SmartModeController/setSmartMode.hn";
    /**
     * Same path as SET_SMART_MODE with an extra suffix after ".hn".
     */
    public static final String SET_SMART_MODE2 = Configs.http2 + "adapi/SmartModeController/setSmartMode.hn_20160825182143";
    public static final String PICTURE_PAGE = Configs.http2 + "adapi/PictureController/picturePage.hn";
    //获取空气质量
    public static final String LIST_AIR_DATA = Configs.http2 + "adapi/DataRecordController/listAirDataRecord.hn";


	private final static String giz_api = "https://api.gizwits.com/app";
    /**
     * Each %s is filled by String.format, device id first, then scheduler id, e.g.
     * String.format(scheduler_delete, "abc", "7") gives ".../devices/abc/scheduler/7". Get and
     * post share one address, as do delete and update, so only the HTTP method tells them apart.
     */
    public final static String scheduler_get = giz_api + "/devices/%s/scheduler";
    public final static String scheduler_post = giz_api + "/devices/%s/scheduler";
    public final static String scheduler_delete = giz_api + "/devices/%s/scheduler/%s";
    public final static String scheduler_update = giz_api + "/devices/%s/scheduler/%s";
}
