/*
 * Holds the server hosts, endpoint paths and external page addresses the app uses, and builds full
 * URLs from them. getUrl and getAdImage choose between a test and a production host through
 * isTest, while getBaseUrl returns the production host unconditionally. The path constants without
 * a leading slash are the ones ApiConfig's @POST annotations reference, which need compile-time
 * constants; the slash-prefixed ones are not referenced by ApiConfig. getFindUrl picks a discovery
 * page from the language code that Public reports.
 */
package app.config.http;

import android.text.TextUtils;

import app.utils.common.Public;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class HttpConfig {
	/**
	 * A compile-time switch read by getUrl and getAdImage: when true both build on the test
	 * server, when false on the production one.
	 */
	public static final boolean isTest = false;

	/**
	 * Test base, plain HTTP on port 8085; its trailing slash lets a relative path be appended
	 * directly.
	 */
	private static final String TEST_HOST_NAME = "http://iot.vendor.example:8085/adapi/"; //测试库

	/**
	 * Production base. With its trailing slash, a path such as "a.hn" joins with exactly one
	 * separator under plain concatenation, whereas "/a.hn" would give two.
	 */
	public static final String HOST_NAME = "https://iot.vendor.example/adapi/"; //正式库

	/**
	 * Builds a full request URL from a path fragment or passes a complete URL through.
	 */
	public static String getUrl(String sub) {
		// A value already starting with "http" counts as complete and comes back unchanged, so
		// absolute addresses like kOneKeyLogin and relative paths can share this call. Null and
		// empty values skip this check.
		if(!TextUtils.isEmpty(sub) && sub.startsWith("http"))return sub;
		// Reached only for relative input; with isTest false, getUrl("x.hn") returns HOST_NAME
		// followed by "x.hn".
		if(isTest)
			return TEST_HOST_NAME + sub;

		// An empty sub yields the bare HOST_NAME.
		return HOST_NAME + sub;
	}

	/**
	 * adImage is appended right after "/ad" with no separator, so the caller supplies the leading
	 * slash: "/p.png" gives a path ending in /ad/p.png.
	 */
	public static String getAdImage(String adImage) {
		if(isTest)
			return "http://iot.vendor.example:8085/ad" + adImage;

		// Port 443 is the HTTPS default, so this addresses the same host and port as HOST_NAME.
		return "https://iot.vendor.example:443/ad" + adImage;
	}

	/**
	 * Unlike getUrl, this ignores isTest and always returns the production base.
	 */
	public static String getBaseUrl() {
		return HOST_NAME;
	}


	/**
	 * Push-switch paths backing ApiConfig.setPushSetting and getPushSetting.
	 */
	public static final String kSetPushSetting = "adapi/PushController/setPushSetting.hn"; //推送开关的接口地址
	public static final String kGetPushSetting = "adapi/PushController/getPushSetting.hn"; //获取推送开关的接口地址

	/**
	 * Device-record paths backing ApiConfig.bindDeviceInfo, unBindDeviceInfo,
	 * showDeviceRecordInfoList and getBySidDeviceList.
	 */
	public static final String kBindDeviceInfo = "adapi/DeviceRecordInfoController/bindDeviceRecordInfo.hn";
	public static final String kUnBindDeviceInfo = "adapi/DeviceRecordInfoController/untieBindDeviceRecordInfo.hn";
	public static final String kShowDeviceRecordInfoList = "adapi/DeviceRecordInfoController/showDeviceRecordInfoList.hn";
	public static final String kShowBySidDeviceList = "adapi/DeviceRecordInfoController/showBySidDeviceRecordInfoList.hn"; //根据设备主键获取设备信息接口地址

	/**
	 * Indoor AQI list and smart-mode save and fetch, used by getAqiListIndoor, setSmartMode and
	 * getSmartMode in ApiConfig.
	 */
	public static final String kListIndoorAQI = "adapi/IndoorAQIController/listIndoorAQIAir.hn";
	public static final String kSetSmartSettings = "adapi/SmartModeController/setSmartMode.hn";
	public static final String kGetSmartSettings = "adapi/SmartModeController/getSmartMode.hn";

	//情景相关接口
	public static final String kGetSceneInfoList = "adapi/SceneInfoController/showByUidSceneInfoList.hn";
	public static final String kUntieBindSceneInfo = "adapi/SceneInfoController/delDeviceInfo.hn";
	public static final String kAddSceneInfo = "adapi/SceneInfoController/addSceneInfo.hn";
	public static final String kUpdateSceneName = "adapi/SceneInfoController/updateSceneName.hn";
	/**
	 * Lives under SmartModeController although it is listed with the scene paths; it backs
	 * ApiConfig.sendContaller.
	 */
	public static final String kSendContaller = "adapi/SmartModeController/sendContaller.hn";
	public static final String kShowByUidBindSceneInfo = "adapi/SceneInfoController/showByUidBindSceneInfo.hn";
	/**
	 * The scene device swap sits on the device-record controller, not the scene controller.
	 */
	public static final String kSceneChangeDevice = "adapi/DeviceRecordInfoController/sceneChangeDevice.hn";

	//----------------------------------------
	// CUSTOM
	//----------------------------------------
	public static final String kGetAds = "/adapi/PictureController/picturePage.hn";
	/**
	 * From here on, paths begin with "/". Under Retrofit a leading slash resolves from the host
	 * root and drops the base URL's path; ApiConfig references none of these.
	 */
	public static final String kSetNotificationSettings = "/adapi/FilterController/setRemind.hn";
	public static final String kGetNotificationSettings = "/adapi/FilterController/getRemind.hn";
	public static final String kSetFilterLiftRemindAction = "/adapi/FilterController/setCurrentFilterLiftRemind.hn";

	public static final String kGetWaterFilterRemindStatus = "/adapi/FilterController/getWaterRemindStatus.hn";
	public static final String kSetDonotNoticeForgetTurnOffAgan = "/adapi/FilterController/setWaterOpendRemindChecked.hn";

	/**
	 * The Delta controller exposes the same reminder operations as the Filter group above under
	 * matching method names, so pick the constant whose controller matches the target.
	 */
	public static final String kGetDeltaNotificationSettings = "/adapi/DeltaController/getRemind.hn";
	public static final String kSetDeltaNotificationSettings = "/adapi/DeltaController/setRemind.hn";
	public static final String kSetDeltaFilterLiftRemindAction = "/adapi/DeltaController/setCurrentFilterLiftRemind.hn";

	public static final String kGetWaterRemindStatus = "/adapi/DeltaController/getWaterRemindStatus.hn";
	public static final String kSetDeltaDonotNoticeForgetTurnOffAgan = "/adapi/DeltaController/setWaterOpendRemindChecked.hn";

	public static final String kGetWaterpurfilterReport = "/adapi/FilterVolumeController/getFilterVolume.hn";
	public static final String kQueryFilterDustReport = "/adapi/MaterialController/getMaterialHistory.hn";
	/**
	 * Same controller as kQueryFilterDustReport but with no leading slash, because
	 * ApiConfig.queryFilterInstallHistory uses it as a relative Retrofit path.
	 */
	public static final String kQueryFilterInstallHistory = "adapi/MaterialController/getMaterialProductHistory.hn";

	public static final String kGET_PM25_REPORT = "/adapi/DataRecordController/listAirDataRecord.hn";

	/**
	 * No leading slash, matching its use in ApiConfig.getLeftMaterial.
	 */
	public static final String kGetLeftMaterial = "adapi/MaterialController/getLeftMaterial.hn";
	public static final String kGetFilterInstallHistoryList = "/adapi/FilterMaterialController/getFilterMaterialHistory.hn";
	public static final String kGetWeatherForecast = "/adapi/MemberController/getMemberLocation.hn";
	/**
	 * Same endpoint as kGetWeatherForecast minus the leading slash; ApiConfig.getWeatherReport
	 * uses this form.
	 */
	public static final String kGetWeatherForecastRe = "adapi/MemberController/getMemberLocation.hn";

	//添加广告信息 用于统计广告点击量
	public static final String kAddAdNew = "adapi/MessageController/addAdNew.hn";
	//获取消息列表
	public static final String kGetMessageList = "adapi/MessageController/showMessageList.hn";
	//获取消息详情
	public static final String kGetMessageDetail = "adapi/MessageController/showMessageDetail.hn";
	//删除某条消息
	public static final String kRemoveMessage = "adapi/MessageController/deleteSingleMessage.hn";

	//获取活动日程列表
	public static final String kGetAddressItems = "/adapi/MessageController/getAddressItems.hn";
	//删除所有消息
	public static final String kCleanAllMessage = "/adapi/MessageController/deleteAllMessage.hn";

	//设置温度提示
	public static final String kSetTemperatureRemind = "/adapi/DeltaController/setTemperatureRemind.hn";

	//查询温度湿度记录
	public static final String kTemperatureAndPressureRecord = "/adapi/DeltaRecordController/listTemperatureAndPressureRecord.hn";

	//发送反馈内容
	public static final String kSendFeedback = "/adapi/FaceBackController/addFaceBack.hn";
	//获取个人信息
	public static final String kGetUserInfo = "/adapi/MemberController/getPersonalInfo.hn";
	//更新个人信息
	public static final String kUpdateUserInfo = "/adapi/MemberController/updatePersonalInfo.hn";

	//查询分享设备数量
	public static final String kQueryShareDeviceCount = "/adapi/MoreController/selectDeviceInfoNum.hn";
	//分享设备
	public static final String kShareDevice = "/adapi/MoreController/addShareDevice.hn";
	//查询当前用户能使用的设备信息
	public static final String kGetShareDeviceInfo = "/adapi/MoreController/selectDeviceInfo.hn";
	//设备位置信息上传到后台
	public static final String kRegistDeviceLocation = "/adapi/MoreController/setDeviceLocation.hn";

	//发现页面地址
	private static final String kFind_ch_m = "https://www.vendor-cn.example";
	/**
	 * Discovery hosts; getFindUrl joins one of them with a locale path.
	 */
	private static final String kFind_m = "https://www.vendor-hk.example";
	/**
	 * This path and the next carry their own query strings, so anything appended must start with
	 * "&", not "?".
	 */
	private static final String kFind_hk = "/3M/zh_HK/company-hk/AQI/product-home/?utm_medium=redirect&utm_source=vanity-url&utm_campaign=www.3M.com.hk/RAP";
	private static final String kFind_en = "/3M/en_HK/company-hk/all-3m-products/?N=5002385+8709316+8711017+8719891&rt=r3";
	private static final String kFind_ch = "/3M/zh_CN/company-cn/AQI/";

	/**
	 * Store addresses; only some have getters below, and kYaHooStoreURL has none.
	 */
	public static final String k360store = "http://zhushou.360.cn/detail/index/soft_id/3561824?recrefer=SE_D_3M";
	public static final String kYaHooStoreURL = "https://www.vendor-hk.example/3M/zh_HK/filtrete-hk/products/~/?N=4315+8719891+3293746351+3294529192&rt=r3"; //商城
	public static final String kTaoBaoStoreURL = "https://3m.tmall.com/shop/view_shop.htm?spm=a220m.1000862.1000730.2.b3Y7oU&user_number_id=330802957&rn=4578f14feb196664fb4b114cb83163de";
	public static final String kJDStore = "https://shop.m.jd.com/?shopId=1000089587";
	public static final String kSNStore = "https://shop.suning.com/30001282/list_210563184_1.html?safp=d488778a.10300729.14780911.9";
	public static final String kHKTVstore = "https://www.hktvmall.com/hktv/zh//search?q=%3Alive-time-asc%3Astreet%3Amain%3Acategory%3ABB03000036481";

	public static final String kAppCheckUpdate = "/adapi/VersionController/version.hn";

	/**
	 * Host, port and scheme held separately; together they name the same server as HOST_NAME on
	 * the default HTTPS port.
	 */
	public static final String kHost = "iot.vendor.example"; //正式库

	public static final int kPort = 443;
	public static final String kHostProtocl = "https";

	//查询发现频道接口
	public static final String kFinddiscover = "adapi/DiscoverController/rd/finddiscover.hn";

	/**
	 * "hk" and "en" both use the kFind_m host with different paths. Any other code falls through
	 * to the kFind_ch_m host with the Chinese path. equals is called on the returned language, so
	 * getLanguage must not return null here.
	 */
	public static String getFindUrl() {
		if(Public.getLanguage().equals("hk"))
			return kFind_m + kFind_hk;
		if(Public.getLanguage().equals("en"))
			return kFind_m + kFind_en;
		return kFind_ch_m + kFind_ch;
	}

	public static String get360toreURL() {
		return k360store;
	}

	/**
	 * Returns kTaoBaoStoreURL, even though the name reads generic.
	 */
	public static String getStoreURL() {
		return kTaoBaoStoreURL;
	}

	public static String getSNStoreURL() {
		return kSNStore;
	}

	public static String getHKTVtoreURL() {
		return kHKTVstore;
	}
	public static String getJDStoreURL() {
		return kJDStore;
	}

	//登录
	public static final String kUSER_LOGIN = "adapi/MemberController/login.hn";

	/**
	 * Account-linking paths for ApiConfig.bindUserInfoByPhone and selectOldNewUser, placed under
	 * the device-record controller.
	 */
	public static final String kBindUserInfoByPhone = "adapi/DeviceRecordInfoController/bindUserInfoByPhone.hn";

	public static final String kSelectOldNewUser = "adapi/DeviceRecordInfoController/selectOldNewUser.hn";

	/**
	 * Message-push paths for ApiConfig.isPush and findisPush.
	 */
	public static final String kIsPush = "adapi/PushController/isPush.hn";

	public static final String kFindisPush = "adapi/PushController/findisPush.hn";

	public static final String kOneKeyLogin = "https://aep-app.gizwits.com/app/smart_home/login/mobile/onekey";

}
