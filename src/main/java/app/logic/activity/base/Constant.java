/*
 * Holds shared constants: status codes, default values for a percentage arc display, broadcast
 * action strings, intent and bundle extra keys, and Handler message codes. As compile-time
 * constants they are copied into the classes that read them, so changing a value means recompiling
 * those classes.
 */
package app.logic.activity.base;

public class Constant {

    /**
     * Command for network.
     */
    //http请求成功状态码
    public static final int REQUEST_SUCCESS = 301;
    /**
     * 0x12e is 302 and the next line's 0x12c is 300, so together with REQUEST_SUCCESS the three
     * codes are 300, 301 and 302, all distinct.
     */
    public static final int REQUEST_FAIL = 0x12e;
    public static final int NETWORK_ERROR = 0x12c;

    public final static String kDefautHome = "我的家";


    public static final int DEFAULT_MAX_VALUE = 100; // 百分比默认最大值
    /**
     * Half of DEFAULT_MAX_VALUE: 50 of 100.
     */
    public static final int DEFAULT_VALUE = 50; // 中间值

    public static final int DEFAULT_ARC_WIDTH = 15;// 默认圆弧的宽度
    public static final int DEFAULT_VALUE_SIZE = 15; // 中间值字体大小
    public static final int DEFAULT_HINT_SIZE = 15; // 底部值字体大小;
    public static final int DEFAULT_START_ANGLE = 270; // 统计开始角度
    /**
     * A 360-degree sweep covers the full circle, so the start angle of 270 only sets where drawing
     * begins.
     */
    public static final int DEFAULT_SWEEP_ANGLE = 360; // 统计的角度
    public static final int DEFAULT_SIZE = 150; // 默认大小
    public static final int DEFAULT_UNIT_SIZE = 30; // 默认底部字体大小
    public static final int DEFAULT_ANIM_TIME = 1000; // 渐变的时间

    /**
     * Senders and receivers match actions by exact string, so both sides must use these constants
     * unchanged.
     */
    public final static String BROADCAST_ACTION_HOME_ADRESS = "com.action.home.adress";
    public final static String BROADCAST_ACTION_HOME_ADRESS_PERMISSION = "com.action.home.adresspermission";
    public final static String BROADCAST_ACTION_HOME_WEATHER = "com.action.home.weather";
    public final static String BROADCAST_ACTION_HOME_SCENELIST = "com.action.home.scenelist";
    public final static String BROADCAST_ACTION_HOME_ADLIST = "com.action.home.adlist";
    public final static String BROADCAST_ACTION_HOME_UPLIST = "com.action.home.uplist";
    public final static String BROADCAST_ACTION_SCENE = "com.action.pur.scene";
    public static final String kLocationInfo = "kLocationInfo";
    public final static String REQUEST = "request";
    public final static String SCENEINFO = "scenesInfo";
    public final static String SCENELISTINFO = "scenesListInfo";
    public final static String DEVINFO = "devInfo";
    public final static String DEVLISTINFO = "devListInfo";
    public final static String ADLISTINFO = "adListInfo";
    public final static String ISAUTO = "isAuto";
    public final static String ISDELTA = "isdelta";
    public final static String ISPERMISSION = "isPermission";
    public final static String PSD = "psd"; //新用户密码
    public final static String SSID = "ssid"; //回显的wifi名
    public final static String SHARE_QRCODE = "shareqrcode"; //二维码图片

    /***Handler===REQUEST***/
    public static final int REQUEST_ADDRESS = 0x3EA;
    public static final int REQUEST_DISSPRODIALOG = 0x3EB;
    public static final int REQUEST_ANONYMOUSLOGIN = 0x3EC;
    public static final int REQUEST_SEND_SMS = 0x3ED;
    public static final int REQUEST_TRANSANONYMOUSUSER = 0x3EE;
    public static final int REQUEST_CHANGEUSERPASSWORD = 0x3EF;
    public static final int REQUEST_NEEDLOGIN = 0x3F0;//需要登录



}
