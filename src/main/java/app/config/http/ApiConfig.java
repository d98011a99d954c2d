/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit turns each method
 * into a request whose path is a string constant from HttpConfig, and it deserializes the response
 * body into the declared result type. Every method except onekeylogin is a POST that sends its
 * parameters through @QueryMap, so the map entries travel in the URL query string rather than in a
 * request body. All of these paths lack a leading slash, so Retrofit resolves them against the
 * base URL's path rather than the host root. onekeylogin instead takes a full URL and a body
 * object.
 */
package app.config.http;

import app.logic.pojo.AppPushInfo;
import app.logic.pojo.DevDidInfo;
import app.logic.pojo.FilterInstallHistoryInfo;
import app.logic.pojo.FindInfo;
import app.logic.pojo.LeftMaterial;
import app.logic.pojo.LegoAqiInfo;
import app.logic.pojo.LegoPushInfo;
import app.logic.pojo.OneKeyLoginInfo;
import app.logic.pojo.OneKeyLoginResult;
import app.logic.pojo.ResultRetrofit;
import app.logic.pojo.ResultRetrofitInfo;
import app.logic.pojo.ResultRetrofitList;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.SmarPM25Settings;
import app.logic.pojo.WeatherInfo;

import com.gizwits.framework.entity.News;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiConfig {

    // -------------------------------------------------------------------------
    //                              USER
    // -------------------------------------------------------------------------
	/**
	 * 用户登录
	 */
	@POST(HttpConfig.kUSER_LOGIN)
	Call<ResultRetrofit> login(@QueryMap Map<String,String> params);  //2、用户登录接口地址

	/**
	 * 新用户绑定手机号接口
	 */
	@POST(HttpConfig.kBindUserInfoByPhone)
	Call<ResultRetrofit> bindUserInfoByPhone(@QueryMap Map<String, Object> params);  //3、新用户绑定手机号接口地址

	/**
	 * 查询旧用户登录新的账号的历史数据接口
	 */
	@POST(HttpConfig.kSelectOldNewUser)
	Call<ResultRetrofit> selectOldNewUser(@QueryMap Map<String, Object> params);  //4、查询旧用户登录新账号的历史数据接口地址

	/**
	 * 推送开关接口地址
	 */
	@POST(HttpConfig.kSetPushSetting)
	Call<ResultRetrofit> setPushSetting(@QueryMap Map<String, Object> params);  //4、推送开关的接口地址

	/**
	 * 获取推送开关接口地址
	 */
	@POST(HttpConfig.kGetPushSetting)
	Call<ResultRetrofitInfo<LegoPushInfo>> getPushSetting(@QueryMap Map<String, Object> params);  //5、获取推送开关的接口地址

	/**
	 * 新消息推送接口地址
	 */
	@POST(HttpConfig.kIsPush)
	Call<ResultRetrofit> isPush(@QueryMap Map<String, Object> params);

	/**
	 * 获取消息接口地址
	 */
	@POST(HttpConfig.kFindisPush)
	Call<ResultRetrofitInfo<AppPushInfo>> findisPush(@QueryMap Map<String, Object> params);

    // -------------------------------------------------------------------------
    //                              Find
    // -------------------------------------------------------------------------
	/**
	* 发现页面接口地址
	*/
	@POST(HttpConfig.kFinddiscover)
	Call<ResultRetrofitList<FindInfo>> getFinddiscover(@QueryMap Map<String, Object> params);  //6、发现页面接口地址

    // -------------------------------------------------------------------------
    //                              device List
    // -------------------------------------------------------------------------
	/**
	 * 设备信息列表接口
	 */
	@POST(HttpConfig.kShowDeviceRecordInfoList)
	Call<ResultRetrofitList<DevDidInfo>> showDeviceRecordInfoList(@QueryMap Map<String,String> params);  //7、设备信息列表接口地址

	/**
	 * 绑定设备接口
	 */
	@POST(HttpConfig.kBindDeviceInfo)
	Call<ResultRetrofit> bindDeviceInfo(@QueryMap Map<String,String> params);  //8、绑定设备接口地址

	/**
	 * 解绑设备接口
	 */
	@POST(HttpConfig.kUnBindDeviceInfo)
	Call<ResultRetrofit> unBindDeviceInfo(@QueryMap Map<String,String> params);  //9、解绑设备接口地址

	/**
	 * 根据设备主键获取设备信息
	 */
	@POST(HttpConfig.kShowBySidDeviceList)
	Call<ResultRetrofitList<DevDidInfo>> getBySidDeviceList(@QueryMap Map<String, String> params);  //10、根据设备主键获取设备信息接口地址

	  // -------------------------------------------------------------------------
	  //                              AQI INDOOR
	  // -------------------------------------------------------------------------
	/**
	 * 前端页面获取AQI相关接口
	 */
	@POST(HttpConfig.kListIndoorAQI)
	Call<ResultRetrofitList<LegoAqiInfo>> getAqiListIndoor(@QueryMap Map<String, Object> params);  //11、前端页面获取AQI相关接口

	//-----------------------------------------------------
	//滤芯剩余
	//-----------------------------------------------------
	@POST(HttpConfig.kGetLeftMaterial)
	Call<ResultRetrofitInfo<LeftMaterial>> getLeftMaterial(@QueryMap Map<String, Object> params);

	//----------------------------------------------------
	//获取天气预报
	//----------------------------------------------------
	@POST(HttpConfig.kGetWeatherForecastRe)
	Call<WeatherInfo> getWeatherReport(@QueryMap Map<String, String> params);

	//----------------------------------------------------
	//获取滤芯使用历史
	//----------------------------------------------------
	@POST(HttpConfig.kQueryFilterInstallHistory)
	Call<ResultRetrofitList<FilterInstallHistoryInfo>> queryFilterInstallHistory(@QueryMap Map<String, Object> params);

	/**
	 * 联动设置保存接口
	 */
	@POST(HttpConfig.kSetSmartSettings)
	Call<ResultRetrofit> setSmartMode(@QueryMap Map<String, Object> params);  //12、联动设置保存接口

	/**
	 * 联动设置获取接口
	 */
	@POST(HttpConfig.kGetSmartSettings)
	Call<ResultRetrofitList<SmarPM25Settings>> getSmartMode(@QueryMap Map<String, Object> params);  //13、联动设置获取接口

	/**
	 * 情景列表获取接口
	 */
	@POST(HttpConfig.kGetSceneInfoList)
	Call<ResultRetrofitList<ScenesInfo>> getSceneInfoList(@QueryMap Map<String, String> params);  //14、情景列表获取接口

	/**
	 * 情景删除接口
	 */
	@POST(HttpConfig.kUntieBindSceneInfo)
	Call<ResultRetrofit> untieBindSceneInfo(@QueryMap Map<String, Object> params);  //15、情景删除接口

	/**
	 * 情景修改接口
	 */
	@POST(HttpConfig.kAddSceneInfo)
	Call<ResultRetrofit> addSceneInfo(@QueryMap Map<String, String> params);  //16、情景修改接口

	/**
	 * 情景名称修改接口
	 */
	@POST(HttpConfig.kUpdateSceneName)
	Call<ResultRetrofit> updateSceneName(@QueryMap Map<String, String> params);  //17、情景名称修改接口

	/**
	 * 'device' and setting engine message
	 */
	@POST(HttpConfig.kSendContaller)
	Call<ResultRetrofit> sendContaller(@QueryMap Map<String, Object> params);  //18、'device' and setting engine message

	/**
	 * 根据情景ID绑定对应的设备信息
	 */
	@POST(HttpConfig.kShowByUidBindSceneInfo)
	Call<ResultRetrofit> showByUidBindSceneInfo(@QueryMap Map<String, String> params);  //19、根据情景ID绑定对应的设备信息

	/**
	 * isPlus'情景绑定的设备切换，情景模式设备类型替换
	 */
	@POST(HttpConfig.kSceneChangeDevice)
	Call<ResultRetrofit> sceneChangeDevice(@QueryMap Map<String, String> params);  //20、isPlus'情景绑定的设备切换，情景模式设备类型替换

	/**
	 * 添加广告信息 用于统计广告点击量
	 */
	@POST(HttpConfig.kAddAdNew)
	Call<ResultRetrofit> addAdNew(@QueryMap Map<String, Object> params);

	/**
	 * 获取消息列表 用于获取消息列表
	 */
	@POST(HttpConfig.kGetMessageList)
	Call<ResultRetrofitList<News>> getMessageList(@QueryMap Map<String, String> params);

	/**
	 * 获取消息详情
	 */
	@POST(HttpConfig.kGetMessageDetail)
	Call<ResultRetrofitList<News>> getMessageDetail(@QueryMap Map<String, Object> params);

	/**
	 * 删除某条消息
	 */
	@POST(HttpConfig.kRemoveMessage)
	Call<ResultRetrofit> delMessage(@QueryMap Map<String, Object> params);

	@POST
	Call<OneKeyLoginResult> onekeylogin(@Url String url,@Body OneKeyLoginInfo body);
}
