/*
 * Collects device-side helpers: a throttled local notification when an air-purifier filter runs
 * low, plus a set of asynchronous GET requests built on QLHttpGet (weather, PM2.5 history, ads,
 * messages, device sharing, filter history and app update). Each request sends a parameter map
 * with caching turned off. Its reply handler parses the body, through YYResponseData or, for
 * weather, through Gson directly, and passes the result to a Listener, using a failure value such
 * as null, false or -1 when the body is empty or cannot be parsed. Device data comes from the
 * shared YYDeviceController instance, and ads are mirrored into the local database by saveAds
 * before their listener runs.
 */
package app.logic.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.config.http.HttpConfig;
import app.config.http.YYResponseData;
import app.logic.pojo.AdsInfo;
import app.logic.pojo.AppUpdateInfo;
import app.logic.pojo.FilterDustInfo;
import app.logic.pojo.FilterInstallHistoryInfo;
import app.logic.pojo.PM25DataInfo;
import app.logic.pojo.ShareDeviceInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.db.sqlite.DbUtils;
import app.utils.db.sqlite.WhereBuilder;
import app.utils.helpers.NotificationHelper;
import app.utils.helpers.SharepreferencesUtils;

import com.gizwits.framework.entity.News;
import com.gizwits.framework.entity.Weather;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.ql.utils.QLDateUtils;
import org.ql.utils.image.QLAsyncImage;
import org.ql.utils.network.QLHttpGet;
import org.ql.utils.network.QLHttpReply;
import org.ql.utils.network.QLHttpResult;
import org.ql.utils.network.QLHttpUtil;

public class AirpurifierController {
    /**
     * Equals 5 * 60 * 1000 = 300000 ms, the minimum gap between two filter-life notifications for
     * the same device.
     */
    public static final long WarmingIntervalTime = 5 * 60 * 1000;

    /**
     * Dispatches on the device category: 0 goes to the air-filter check, and 1 and 2 go to their
     * own checks. Any other category, a null context or a null device does nothing.
     */
    public static void checkWarmingsAndPushNotification(Context context, WifiDevice device) {
        if (context == null || device == null) {
            return ;
        }
        if (device.getDeviceategory() == 0) {
            checkAirFilterWarmings(context, device);
        } else if (device.getDeviceategory() == 1) {
            checkWaterFilterWarmings(context, device);
        } else if (device.getDeviceategory() == 2) {
            checkNewfanFilterWarmings(context, device);
        }
    }

    private static void checkWaterFilterWarmings(Context context, WifiDevice device) {

    }

    private static void checkNewfanFilterWarmings(Context context, WifiDevice device) {

    }

    private static void checkAirFilterWarmings(Context context, WifiDevice device) {
        String macAddress = device.getMacAddress();
        String did = device.getDid();

        String keyLessWarm = String.format("%sLesWaterNotf", macAddress); //低水位警告提示
        String keyFilterLifeWarm = String.format("%sFilterLowLifeNotf", macAddress); //滤网寿命低警告提示
        // Both warning keys are prefixed with the device MAC, so each device has its own throttle
        // stamp. A missing stamp reads as 0, which means the first low reading for a device
        // notifies at once.
        SharepreferencesUtils su = SharepreferencesUtils.getShareInstance(context.getApplicationContext());
        long lastLessWarmStamp = su.getLong(keyLessWarm, 0);
        long lastFilterLifeWarmStamp = su.getLong(keyFilterLifeWarm, 0);

        boolean globalOpened = YYDeviceControHelper.isHumidificationEnable(macAddress); //加湿滤网全局是否开启

        //lowWaterWarming
        {
            // 低水位只做检测，不推送通知
            boolean lowWater = YYDeviceControHelper.isLessWaterWarming(macAddress, did) && globalOpened;
        }

        //filterLifeWarming
        {
            String filterMold = YYDeviceControHelper.getFilterModelString(macAddress, did);
            // A filter whose model string equals the unknown_filter resource returns before its
            // life is read, so unknown filters never trigger a notification.
            if (TextUtils.equals(context.getString(R.string.unknown_filter), filterMold)) {
                return;
            }

            boolean lowFilterLife = false;
            // Values of 7 and above return early, and anything from 6 down counts as low. For
            // example, 6 leads on to the throttle check, while 7 ends the method.
            int filterLife = device.getIntValueForKey(null, "filterlife");
            if (filterLife > 6) {
                return;
            }
            if (filterLife <= 6) {
                lowFilterLife = true;
            }

            // Throttle example: with a stored stamp of 1,000,000 ms, a check at 1,250,000 is not
            // above 1,300,000 and stays silent. A check at 1,300,001 notifies.
            if (lowFilterLife && (QLDateUtils.getCurrMillis() > lastFilterLifeWarmStamp + WarmingIntervalTime)) {
                // The new stamp is written before the notification is sent. This blocks further
                // filter-life notifications for this MAC for the next five minutes.
                su.putLong(keyFilterLifeWarm, QLDateUtils.getCurrMillis());
                NotificationHelper.sendNotification(context,
                        context.getString(org.ql.bundle.R.string.app_name),
                        context.getString(R.string.low_filter_life),
                        null);
            }
        }
    }

    /**
     * 预加载共享人数
     * @param context
     */
    public static void preloadShareInfo(Context context) {
        // Sends one share-list request per bound device. The replies arrive asynchronously and
        // update share counts on the entries of this same list obtained from YYDeviceController,
        // so nothing is set when this method returns.
        List<WifiDevice> deviceList = YYDeviceController.getShareInstance().getBindDeviceList();
        if (deviceList != null) {
            for (final WifiDevice item : deviceList) {
                String uid = YYDeviceController.getShareInstance().getGizUserUID();
                getDeviceShareToUserList(context, uid, item.getMacAddress(),
                        item.getDid(), new Listener<Void, List<ShareDeviceInfo>>() {
                            @Override
                            public void onCallBack(Void param,List<ShareDeviceInfo> list) {
                                {
                                    // A null or empty reply leaves the device's previous share
                                    // count unchanged. Otherwise the count is the number of
                                    // records; for example, three share records give a shareCount
                                    // of 3.
                                    if (list != null && list.size() > 0) {
                                        int count = list.size();
                                        // The device to update is found from the first record's
                                        // mac, compared case-insensitively against every device in
                                        // the list. The count is therefore applied by MAC, not to
                                        // the item the request was made for.
                                        String mac = list.get(0).getMac().toLowerCase();
                                        for (int i = 0; i < deviceList.size(); i++) {
                                            WifiDevice item = deviceList.get(i);
                                            String lowerMac = item.getMacAddress().toLowerCase();
                                            if (lowerMac != null && lowerMac.equalsIgnoreCase(mac)) {
                                                item.setShareCount(count);
                                                deviceList.set(i, item);
                                            }
                                        }
                                    }

                                }
                            }
                        });
            }
        }
    }

    /**
     * 获取城市天气信息
     * @param context
     * @param uid
     * @param cityName
     * @param listener
     */
    public static void getWeather(Context context, String uid, String cityName, final Listener<Integer, Weather> listener) {
        // Sends uid and cityName. The reply is dropped without a callback when the listener is
        // null or reports isCancel().
        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("/adapi/MemberController/getMemberLocation.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("cityName", cityName);

        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {

            @Override
            public void reply(QLHttpReply reply) {
                if (listener == null || listener.isCancel()) {
                    return;
                }
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    Weather weather;
                    try {
                        // A body that Gson cannot parse gives -1 with a null Weather instead of
                        // throwing out of the reply handler.
                        weather = (Weather)new Gson().fromJson(typeMappingJson, new TypeToken<Weather>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        listener.onCallBack(-1, null);
                        return;
                    }
                    // 1 means a parsed reply and -1 means an empty, missing or unparsable body.
                    listener.onCallBack(1, weather);
                } else {
                    listener.onCallBack(-1, null);
                }
            }
        });
    }


    /**
     * 获取城市或设备的PM2.5历史数据
     * @param context
     * @param cityName
     * @param did
     * @param type
     * @param listener
     */
    public static void getPM25Report(Context context, String cityName, final String did, final int type, final Listener<Void, List<PM25DataInfo>> listener) {
        // Looks up the device by passing did to getDeviceInfoByMac. When nothing matches,
        // product_key stays null but is still put into the request map.
        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        String product_key = null;
        if (wifiDevice != null) {
            product_key = wifiDevice.getDevice().getProductKey();
        }

        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("/adapi/DataRecordController/listAirDataRecord.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("cityName", cityName);
        map.put("did", did);
        map.put("type", type);
        map.put("product_key", product_key);
        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                // If the listener is present and not cancelled, it is called exactly once, with a
                // null first argument and either the list parsed from "data" or null.
                if (listener == null || listener.isCancel()) {
                    return;
                }
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    // A body that YYResponseData cannot parse yields a null list here rather than
                    // an exception.
                    List<PM25DataInfo> list = responseData != null ? responseData.parseData("data", new TypeToken<List<PM25DataInfo>>() {}) : null;
                    listener.onCallBack(null, list);
                } else {
                    listener.onCallBack(null, null);
                }
            }
        });
    }

    public static void getAds(final Context context, final int adsType, String lang, final Listener<Void, List<AdsInfo>> listener) {
        QLHttpUtil http = new QLHttpGet(context);

        String url = "/adapi/PictureController/picturePage.hn";
        String httpUrl = HttpConfig.getUrl(url);
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", adsType);
        map.put("lang", lang);
        // The uid is added only when the shared controller holds a non-empty user id. Otherwise
        // the request carries just type and lang.
        if (!TextUtils.isEmpty(YYDeviceController.getShareInstance().getGizUserUID())) {
            map.put("uid", YYDeviceController.getShareInstance().getGizUserUID());
        }
        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {

            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null) {
                        List<AdsInfo> getJosnList = responseData.parseData("root", new TypeToken<List<AdsInfo>>() {});
                        // saveAds runs before the listener and even when the listener is null, so
                        // the local ad table is refreshed regardless. If parseData yields null for
                        // "root", saveAds still clears the stored ads of this type.
                        saveAds(context, getJosnList, adsType);
                        if (listener != null) {
                            listener.onCallBack(null, getJosnList);
                        }
                        return;
                    }
                }

                // Reached for an empty body or an envelope that could not be parsed. saveAds is
                // not called on this path, so the stored ads stay as they were.
                if (listener != null) {
                    listener.onCallBack(null, null);
                }
            }
        });
    }


    /**
     * Replaces all stored ads of one adsType with the given list and requests each ad's image.
     */
    private static void saveAds(final Context context, List<AdsInfo> getJosnList, int adsType) {
        DbUtils dbUtils = DbUtils.create(context);
        // message
        {
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("adsType","=", adsType);
            // Deleting before the null check means a null list still empties the table for this
            // adsType.
            dbUtils.delete(AdsInfo.class, whereBuilder);
            if (getJosnList == null) {
                return;
            }
        }

        QLAsyncImage asyncImage = new QLAsyncImage((Activity) context);
        for (AdsInfo getItem : getJosnList) {
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("pic_id","=", getItem.getPic_id());
            whereBuilder.and("adsType","=", adsType);

            // The type is written onto each row so that the next call can find and delete it by
            // adsType.
            getItem.setAdsType(adsType);
            // Every row of this adsType was just deleted, so this lookup can only find rows
            // inserted earlier in the same loop. A pic_id that appears twice in the list is stored
            // once.
            if (dbUtils.queryFrist(AdsInfo.class, "pic_id=? and adsType = ?",
                    getItem.getPic_id(),adsType) == null) {
                dbUtils.insert(getItem);
            }
            // The image URL is built from pic_path and loaded for every item, including duplicates
            // that the insert skipped.
            String url = HttpConfig.getAdImage(getItem.getPic_path());
            asyncImage.loadImage(url, null);
        }
    }

    /**
     * 获取消息列表
     * @param context
     * @param uid
     * @param listener
     */
    public static void getMessageList(Context context, String uid, final Listener<Void, List<News>> listener) {
        // Sends uid and returns the "root" list, or null when the body is empty or the envelope
        // cannot be parsed.
        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("adapi/MessageController/showMessageList.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);

        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null) {
                        List<News> getJosnList = responseData.parseData("root", new TypeToken<List<News>>() {});
                        if (listener != null) {
                            listener.onCallBack(null, getJosnList);
                        }
                        return;
                    }
                }

                if (listener != null) {
                    listener.onCallBack(null, null);
                }
            }
        });
    }

    /**
     * 删除单条消息
     * @param context
     * @param newsId
     * @param type
     * @param uid
     * @param listener
     */
    public static void removeMessageById(Context context, String newsId, int type, String uid, final Listener<Void, Boolean> listener) {
        // The listener receives true only when the envelope parses and reports isSuccess(). Every
        // other reply gives false, and a non-null listener is called exactly once.
        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("adapi/MessageController/deleteSingleMessage.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("news_id", newsId);
        map.put("type", type);

        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null && responseData.isSuccess()) {
                        if (listener != null) {
                            listener.onCallBack(null, true);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onCallBack(null, false);
                }
            }
        });
    }

    /**
     * 删除全部消息
     * @param context
     * @param uid
     * @param listener
     */
    public static void cleanAllMessage(Context context, String uid, final Listener<Void, Boolean> listener) {
        // Follows the same true-or-false contract as removeMessageById but sends only uid.
        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("/adapi/MessageController/deleteAllMessage.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);

        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null && responseData.isSuccess()) {
                        if (listener != null) {
                            listener.onCallBack(null, true);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onCallBack(null, false);
                }
            }
        });
    }

    /**
     * 获取消息详情页面
     * @param context
     * @param uid
     * @param newsId
     * @param type
     * @param listener
     */
    public static void getMessageDetail(Context context, String uid, String newsId, int type, final Listener<Void, News> listener) {
        // Unlike getMessageList, "root" is parsed here as a single News object rather than a list.
        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("adapi/MessageController/showMessageDetail.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("news_id", newsId);
        map.put("type", type);

        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null) {
                        News getJosnList = responseData.parseData("root", new TypeToken<News>() {});
                        if (listener != null) {
                            listener.onCallBack(null, getJosnList);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onCallBack(null, null);
                }
            }
        });
    }

    /**
     * 获取指定设备的共享用户列表
     * @param context
     * @param uid
     * @param mac
     * @param did
     * @param listener
     */
    public static void getDeviceShareToUserList(Context context, String uid, String mac, String did, final Listener<Void, List<ShareDeviceInfo>> listener) {
        // Sends mac, uid and did and returns the "root" list of share records, or null.
        // preloadShareInfo relies on the mac of these records to find the matching device.
        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("/adapi/MoreController/selectDeviceInfo.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("mac", mac);
        map.put("uid", uid);
        map.put("did", did);

        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null) {
                        List<ShareDeviceInfo> getJosnList = responseData.parseData("root", new TypeToken<List<ShareDeviceInfo>>() {});
                        if (listener != null) {
                            listener.onCallBack(null, getJosnList);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onCallBack(null, null);
                }
            }
        });
    }

    /**
     * The whole ShareDeviceInfo is serialized by Gson into one JSON string sent as the deviceInfo
     * parameter. The listener receives isSuccess() together with the server's message, so a caller
     * can show the reason for a refusal.
     */
    public static void addDeviceFromShareQR(Context context, String uid, ShareDeviceInfo shareDeviceInfo, final Listener<Boolean, String> listener) {
        String jsonString = new Gson().toJson(shareDeviceInfo);
        QLHttpUtil http = new QLHttpGet(context);

        String url = "/adapi/MoreController/addShareDevice.hn";
        String httpUrl = HttpConfig.getUrl(url);
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("deviceInfo", jsonString);

        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {

            @Override
            public void reply(QLHttpReply reply) {
                // With no listener the reply is not read at all.
                if (listener == null) {
                    return;
                }
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null) {
                        if (listener != null) {
                            boolean success = responseData.isSuccess();
                            listener.onCallBack(success, responseData.getMsg());
                        }
                        return;
                    }
                }
                if (listener != null) {
                    // Reached when the body is empty or has no parsable envelope. Here there is no
                    // server message to pass on, so the message is null.
                    listener.onCallBack(false, null);
                }
            }
        });
    }

    /**
     * 按设备ID查询滤材产品历史
     * @param context
     * @param deviceId
     * @param listener
     */
    public static void queryFilterInstallHistory(Context context, String deviceId, final Listener<Void, List<FilterInstallHistoryInfo>> listener) {
        // Sends only the device id as did and returns the "root" list, or null.
        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("adapi/MaterialController/getMaterialProductHistory.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("did", deviceId);
        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null) {
                        List<FilterInstallHistoryInfo> getJosnList = responseData.parseData("root", new TypeToken<List<FilterInstallHistoryInfo>>() {});
                        if (listener != null) {
                            listener.onCallBack(null, getJosnList);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onCallBack(null, null);
                }
            }
        });

    }

    /**
     * 获取单个设备的滤材尘埃历史
     * @param context
     * @param did
     * @param listener
     */
    public static void queryFilterDustReport(Context context, final String did, final Listener<Void, List<FilterDustInfo>> listener) {
        // Unlike getPM25Report, this also checks getDevice() for null before reading the product
        // key. The list is parsed from "data" rather than "root".
        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        String product_key = null;
        if (wifiDevice != null && wifiDevice.getDevice() != null) {
            product_key = wifiDevice.getDevice().getProductKey();
        }

        QLHttpUtil http = new QLHttpGet(context);
        String url = "/adapi/MaterialController/getMaterialHistory.hn";
        String httpUrl = HttpConfig.getUrl(url);
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        map.put("did", did);
        map.put("product_key", product_key);
        http.setEntity(map);
        http.setUseCache(false);
        http.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null) {
                        List<FilterDustInfo> getJosnList = responseData.parseData("data", new TypeToken<List<FilterDustInfo>>() {});
                        if (listener != null) {
                            listener.onCallBack(null, getJosnList);
                        }
                        return;

                    }
                }

                if (listener != null) {
                    listener.onCallBack(null, null);
                }
            }
        });
    }


    /**
     * 检测APP版本更新
     * @param context
     * @param listener
     */
    public static void checkUpdate(Context context, final Listener<Boolean, String> listener) {
        // If the package lookup fails, versionCode stays 0, so any server version above 0 is
        // reported as an update.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        int versionCode = 0;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        QLHttpUtil http = new QLHttpGet(context);
        String httpUrl = HttpConfig.getUrl("/adapi/VersionController/version.hn");
        http.setUrl(httpUrl);

        HashMap<String, Object> map = new HashMap<>();
        // Sends the installed version code as Edition_num, together with the fixed client tag
        // "android".
        map.put("Edition_num", versionCode);
        map.put("Edition_client", "android");

        http.setEntity(map);
        http.setUseCache(false);
        final int currVersionCode = versionCode;
        http.startConnection(new QLHttpResult() {

            @Override
            public void reply(QLHttpReply reply) {
                String typeMappingJson = reply.getReplyMsgAsString();
                if (typeMappingJson != null && !TextUtils.isEmpty(typeMappingJson)) {
                    YYResponseData responseData = YYResponseData.parseJsonString(typeMappingJson);
                    if (responseData != null) {
                        List<AppUpdateInfo> getJosnList = responseData.parseData("root", new TypeToken<List<AppUpdateInfo>>() {});
                        // A missing or empty list falls through to the (false, null) report below.
                        if (getJosnList != null && getJosnList.size() > 0) {
                            if (listener != null) {
                                AppUpdateInfo appUpdateInfo = getJosnList.get(0);
                                boolean update = false;
                                float updateVersion = 0;
                                try {
                                    // The server's version string is parsed as a float and
                                    // compared with the integer code. For example, "12" gives
                                    // 12.0, which is above 11, so update is true, while "11" gives
                                    // false. An unparsable string leaves 0, which never exceeds a
                                    // code of 0 or more.
                                    updateVersion = Float.parseFloat(appUpdateInfo.Edition_num);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (updateVersion > currVersionCode) {
                                    update = true;
                                }
                                // Edition_add is passed through whether or not an update is due.
                                listener.onCallBack(update, appUpdateInfo.Edition_add);
                            }
                            return;

                        }
                    }
                }
                if (listener != null) {
                    listener.onCallBack(false, null);
                }
            }
        });
    }
}
