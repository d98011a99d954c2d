/*
 * Wraps the server's water-filter, delta-device, user-profile, address and feedback endpoints in
 * static helpers that each send one HTTP request. Each method builds a parameter map, points a
 * fresh request object at a path resolved by HttpConfig.getUrl, turns off response caching and
 * starts the connection. Methods that take a Listener parse the JSON reply in the reply callback
 * and pass the "root" data or a success flag back. The others send and ignore the reply. Most
 * Filter methods have a Delta twin that sends the same parameters to a DeltaController path, and
 * several read the current user id from the YYDeviceController singleton rather than taking it as
 * an argument.
 */
package app.logic.controller;

import android.content.Context;
import android.text.TextUtils;

import app.config.http.HttpConfig;
import app.config.http.YYResponseData;
import app.logic.pojo.AddressItemInfo;
import app.logic.pojo.DeviceShareCountInfo;
import app.logic.pojo.FilterVolumeHistory;
import app.logic.pojo.MMMUserInfo;
import app.logic.pojo.MMMWaterFilterRemindInfo;
import app.logic.pojo.TempAPresInfo;
import app.logic.pojo.WaterFilterInstallHistoryInfo;
import app.logic.pojo.WaterfilterNotificationSettings;
import app.logic.pojo.WifiDevice;
import app.utils.common.Listener;
import app.utils.common.Public;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ql.utils.network.QLHttpGet;
import org.ql.utils.network.QLHttpPost;
import org.ql.utils.network.QLHttpReply;
import org.ql.utils.network.QLHttpResult;
import org.ql.utils.network.QLHttpUtil;

/**
 * Holds no fields, so calls share no state here. Each call creates its own request object, and
 * calls may overlap without affecting one another.
 */
public class WaterpurifilterController {
    /**
     * Reports a device's location and optional city to the server. The reply is ignored, so the
     * caller never learns whether the update was stored.
     */
    public static void registDeviceLocation(Context context, String did, double latitude, double longitude, String device_name, String city_name) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/MoreController/setDeviceLocation.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        // The device is looked up by did through the second argument. If the device is not known
        // locally, the method returns before any request is sent.
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
        if (device == null) {
            return;
        }
        String mac = device.getMacAddress();
        // The user id comes from the device controller singleton, not from the caller.
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        String pkey = device.getProductKey();
        entity.put("uid", uid);
        entity.put("mac", mac);
        // product_key is left out of the request entirely when the device has none, rather than
        // being sent as null.
        if (pkey != null) {
            entity.put("product_key", pkey);
        }
        entity.put("did", did);
        // 城市名设置
        if (city_name != null) {
            entity.put("city_name", city_name);
        }
        entity.put("latitude", latitude);
        // The longitude is sent under the key spelled longtitude. Renaming the key changes the
        // parameter name the server receives.
        entity.put("longtitude", longitude);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        // The handler is empty, so network or server failures pass silently.
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
            }
        });
    }

    /**
     * 滤芯寿命历史
     * @param did
     * @param productKey
     * @param count
     * @param order_id
     */
    public static void getFilterVolumeHistory(Context context, String did, String productKey,
                                              int count, int order_id,
                                              final Listener<Void, List<FilterVolumeHistory>> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/FilterVolumeController/getFilterVolume.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("product_key", productKey);
        // The parameter names do not match the keys: count is sent as type and order_id as num.
        entity.put("type", count);
        entity.put("num", order_id);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                // The callback is skipped when absent or cancelled, so a cancelled caller gets no
                // call at all, not even a null result.
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                // An absent or empty body yields null. Otherwise whatever parseData extracts from
                // the root field is passed on as is, which may itself be null or an empty list.
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds FilterVolumeHistory objects instead of generic maps.
                    TypeToken<List<FilterVolumeHistory>> typeToken = new TypeToken<List<FilterVolumeHistory>>() {
                    };
                    List<FilterVolumeHistory> root = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    callback.onCallBack(null, root);
                } else {
                    callback.onCallBack(null, null);
                }
            }
        });
    }

    /**
     * Same request and reply handling as getFilterVolumeHistory, but against the temperature and
     * pressure record endpoint. Here too count goes out as type and order_id as num.
     */
    public static void getTemperatureAndPressureRecord(Context context, String did, String productKey,
                                                       int count, int order_id,
                                                       final Listener<Void, List<TempAPresInfo>> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/DeltaRecordController/listTemperatureAndPressureRecord.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("product_key", productKey);
        entity.put("type", count);
        entity.put("num", order_id);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<TempAPresInfo>> typeToken = new TypeToken<List<TempAPresInfo>>() {
                    };
                    List<TempAPresInfo> root = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    callback.onCallBack(null, root);
                } else {
                    callback.onCallBack(null, null);
                }
            }
        });
    }

    /**
     * Sends only did plus count under the key type, with no product key. The list under root is
     * handed to the callback unchanged, or null when the body is empty.
     */
    public static void getWaterFilterInstallHistory(Context context, String did, int count,
                                                    final Listener<Void, List<WaterFilterInstallHistoryInfo>> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/FilterMaterialController/getFilterMaterialHistory.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("type", count);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<WaterFilterInstallHistoryInfo>> typeToken = new TypeToken<List<WaterFilterInstallHistoryInfo>>() {
                    };
                    List<WaterFilterInstallHistoryInfo> root = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    callback.onCallBack(null, root);
                } else {
                    callback.onCallBack(null, null);
                }
            }
        });
    }


    /**
     * The server returns the settings as a list under root. Only the first element is delivered to
     * the callback.
     */
    public static void getNotificationSettings(Context context, String did, String uid, final Listener<Void, WaterfilterNotificationSettings> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/FilterController/getRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("uid", uid);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<WaterfilterNotificationSettings>> typeToken = new TypeToken<List<WaterfilterNotificationSettings>>() {
                    };
                    List<WaterfilterNotificationSettings> root = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    // An empty list, a null parse result and an empty body all end in the single
                    // null call below. The early return keeps the callback from firing twice.
                    if (root != null && !root.isEmpty()) {
                        callback.onCallBack(null, root.get(0));
                        return;
                    }
                }
                callback.onCallBack(null, null);
            }
        });
    }

    /**
     * Delta twin of getNotificationSettings, with the same did and uid parameters and the same
     * first-element-or-null result.
     */
    public static void getDeltaNotificationSettings(Context context, String did, String uid, final Listener<Void, WaterfilterNotificationSettings> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/DeltaController/getRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("uid", uid);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<WaterfilterNotificationSettings>> typeToken = new TypeToken<List<WaterfilterNotificationSettings>>() {
                    };
                    List<WaterfilterNotificationSettings> root = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    if (root != null && !root.isEmpty()) {
                        callback.onCallBack(null, root.get(0));
                        return;
                    }
                }
                callback.onCallBack(null, null);
            }
        });
    }

    /**
     * A null settings object returns before any request is sent and without calling the callback,
     * so callers waiting on it will not be notified.
     */
    public static void setNotificationSettings(Context context, WaterfilterNotificationSettings settings, String uid, String did, final Listener<Void, Boolean> callback) {
        if (settings == null) {
            return;
        }
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/FilterController/setRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("uid", uid);
        // Serializing to JSON and reading it back as a map flattens the settings fields into
        // request parameters. For example, a field written as "k":1 becomes parameter k=1. Gson
        // leaves null fields out of toJson by default, so unset fields are not sent.
        Gson gson = new Gson();
        String jsonString = gson.toJson(settings);
        TypeToken<Map<String, Integer>> typeToken = new TypeToken<Map<String, Integer>>() {
        };
        Map<String, Integer> result = gson.fromJson(jsonString, typeToken.getType());
        if (result != null) {
            // putAll runs after did and uid are added, so a settings field serialized under either
            // key would replace the caller's value.
            entity.putAll(result);
        }
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                // The callback gets the server's success flag from the parsed reply, or false when
                // no body arrived.
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    YYResponseData data = YYResponseData.parseJsonString(replyJsonString);
                    callback.onCallBack(null, data.isSuccess());
                } else {
                    callback.onCallBack(null, false);
                }
            }
        });
    }

    /**
     * Delta twin of setNotificationSettings. It has the same flattening of settings into
     * parameters and the same null-settings early return.
     */
    public static void setDeltaNotificationSettings(Context context, WaterfilterNotificationSettings settings, String uid, String did, final Listener<Void, Boolean> callback) {
        if (settings == null) {
            return;
        }
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/DeltaController/setRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("uid", uid);
        Gson gson = new Gson();
        String jsonString = gson.toJson(settings);
        TypeToken<Map<String, Integer>> typeToken = new TypeToken<Map<String, Integer>>() {
        };
        Map<String, Integer> result = gson.fromJson(jsonString, typeToken.getType());
        if (result != null) {
            entity.putAll(result);
        }
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    YYResponseData data = YYResponseData.parseJsonString(replyJsonString);
                    callback.onCallBack(null, data.isSuccess());
                } else {
                    callback.onCallBack(null, false);
                }
            }
        });
    }

    /**
     * Fetches reminder status for a device and user. Like getNotificationSettings, it delivers
     * only the first element of root, or null.
     */
    public static void getWaterFilterRemindStatus(Context context, String did, String uid, final Listener<Void, MMMWaterFilterRemindInfo> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/FilterController/getWaterRemindStatus.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("uid", uid);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<MMMWaterFilterRemindInfo>> typeToken = new TypeToken<List<MMMWaterFilterRemindInfo>>() {
                    };
                    List<MMMWaterFilterRemindInfo> root = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    if (root != null && !root.isEmpty()) {
                        callback.onCallBack(null, root.get(0));
                        return;
                    }
                }
                callback.onCallBack(null, null);
            }
        });
    }

    /**
     * Delta twin of getWaterFilterRemindStatus.
     */
    public static void getDeltaWaterFilterRemindStatus(Context context, String did, String uid, final Listener<Void, MMMWaterFilterRemindInfo> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/DeltaController/getWaterRemindStatus.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("uid", uid);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<MMMWaterFilterRemindInfo>> typeToken = new TypeToken<List<MMMWaterFilterRemindInfo>>() {
                    };
                    List<MMMWaterFilterRemindInfo> root = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    if (root != null && !root.isEmpty()) {
                        callback.onCallBack(null, root.get(0));
                        return;
                    }
                }
                callback.onCallBack(null, null);
            }
        });
    }

    /**
     * Sends did with the singleton's user id to the remind-checked endpoint. The reply body is
     * read and discarded, and no result reaches the caller.
     */
    public static void actionForgetTurnOff_DonotNoticeAgan(Context context, String did) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/FilterController/setWaterOpendRemindChecked.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        entity.put("uid", uid);
        entity.put("did", did);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                result.getReplyMsgAsString();
            }
        });
    }

    /**
     * Delta twin of actionForgetTurnOff_DonotNoticeAgan, with the same uid source and the same
     * discarded reply.
     */
    public static void actionForgetTurnOff_DonotDeltaNoticeAgan(Context context, String did) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/DeltaController/setWaterOpendRemindChecked.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        entity.put("uid", uid);
        entity.put("did", did);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                result.getReplyMsgAsString();
            }
        });
    }

    /**
     * Records the user's choice for the current filter-life reminder. The two flags are always
     * opposite values derived from dontRemind, and the reply is ignored.
     */
    public static void setCurrFilterLiftRemindAction(Context context, boolean dontRemind, String did, int para) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/FilterController/setCurrentFilterLiftRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        // For example, dontRemind=true gives isNeverAlert=1 and isAlertNext=0, and false gives 0
        // and 1.
        Integer nervershow = dontRemind ? 1 : 0;
        Integer nshow = !dontRemind ? 1 : 0;
        entity.put("isNeverAlert", nervershow);
        entity.put("isAlertNext", nshow);
        entity.put("uid", uid);
        entity.put("did", did);
        // para goes out as filterType.
        entity.put("filterType", para);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                result.getReplyMsgAsString();
            }
        });
    }

    /**
     * Delta twin of setCurrFilterLiftRemindAction, with the same complementary flags and para sent
     * as filterType.
     */
    public static void setCurrDeltaFilterLiftRemindAction(Context context, boolean dontRemind, String did, int para) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/DeltaController/setCurrentFilterLiftRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        Integer nervershow = dontRemind ? 1 : 0;
        Integer nshow = !dontRemind ? 1 : 0;
        entity.put("isNeverAlert", nervershow);
        entity.put("isAlertNext", nshow);
        entity.put("uid", uid);
        entity.put("did", did);
        entity.put("filterType", para);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                result.getReplyMsgAsString();
            }
        });
    }

    /**
     * Same flag pair as the filter-life reminder, but sent to the temperature reminder endpoint.
     * Here para goes out under type, not filterType.
     */
    public static void setDeltaTempRemindAction(Context context, boolean dontRemind, String did, int para) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/DeltaController/setTemperatureRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        Integer nervershow = dontRemind ? 1 : 0;
        Integer nshow = !dontRemind ? 1 : 0;
        entity.put("isNeverAlert", nervershow);
        entity.put("isAlertNext", nshow);
        entity.put("uid", uid);
        entity.put("did", did);
        entity.put("type", para);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                result.getReplyMsgAsString();
            }
        });
    }

    /**
     * Fetches address entries for item_value in the current app language, optionally narrowed by
     * item_id.
     */
    public static void getAddressItems(Context context, int item_value, String item_id, final Listener<Void, List<AddressItemInfo>> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/MessageController/getAddressItems.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("item_value", item_value);
        entity.put("lang", Public.getLanguage());
        // TextUtils.isEmpty is true for both null and "", so either leaves item_id out of the
        // request.
        if (!TextUtils.isEmpty(item_id)) {
            entity.put("item_id", item_id);
        }
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<AddressItemInfo>> typeToken = new TypeToken<List<AddressItemInfo>>() {
                    };
                    List<AddressItemInfo> list = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    callback.onCallBack(null, list);
                } else {
                    callback.onCallBack(null, null);
                }
            }
        });
    }

    /**
     * Unlike the other methods, this callback carries the success flag in its first argument and
     * null in the second.
     */
    public static void updateUserInfo(Context context, MMMUserInfo userInfo, final Listener<Boolean, Void> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/MemberController/updatePersonalInfo.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        // The Gson round trip turns every serialized field of userInfo into a request parameter.
        // With a Map<String, Object> target, Gson reads all JSON numbers back as Double.
        Gson gson = new Gson();
        String jsonString = gson.toJson(userInfo);
        TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
        };
        Map<String, Object> result = gson.fromJson(jsonString, typeToken.getType());
        if (result != null) {
            entity.putAll(result);
        }
        // 覆盖 Gson 转换后的值
        entity.put("use_water_number", userInfo.getUse_water_number());
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    YYResponseData rsp = YYResponseData.parseJsonString(replyJsonString);
                    // On an empty body the callback gets false, the same as a server-reported
                    // failure.
                    callback.onCallBack(rsp.isSuccess(), null);
                } else {
                    callback.onCallBack(false, null);
                }
            }
        });
    }

    /**
     * The profile arrives as a list under root, and only the first element is returned. An empty
     * list or empty body gives null.
     */
    public static void getUserInfo(Context context, String uid, final Listener<Void, MMMUserInfo> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/MemberController/getPersonalInfo.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("uid", uid);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<MMMUserInfo>> typeToken = new TypeToken<List<MMMUserInfo>>() {
                    };
                    List<MMMUserInfo> list = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    if (list != null && !list.isEmpty()) {
                        callback.onCallBack(null, list.get(0));
                        return;
                    }
                }
                callback.onCallBack(null, null);
            }
        });
    }

    /**
     * This is the only method here that sends a POST, and its path comes from the
     * HttpConfig.kSendFeedback constant rather than a literal.
     */
    public static void feedback(Context context, String memberInfoId, String feedback, final Listener<Void, Boolean> callback) {
        QLHttpUtil httpUtil = new QLHttpPost(context);
        httpUtil.setUrl(HttpConfig.getUrl(HttpConfig.kSendFeedback));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("member_info_id", memberInfoId);
        // The feedback text is sent under the key spelled facebackinfo.
        entity.put("facebackinfo", feedback);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    YYResponseData rsp = YYResponseData.parseJsonString(replyJsonString);
                    // The callback gets the server's success flag, or false when the body is
                    // empty.
                    callback.onCallBack(null, rsp.isSuccess());
                } else {
                    callback.onCallBack(null, false);
                }
            }
        });
    }

    /**
     * Fetches share-count entries for a device using the singleton's user id. The root list is
     * passed through as is, or null on an empty body.
     */
    public static void queryShareDeviceListInfo(Context context, String did, final Listener<Void, List<DeviceShareCountInfo>> callback) {
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/MoreController/selectDeviceInfoNum.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("uid", YYDeviceController.getShareInstance().getGizUserUID());
        entity.put("did", did);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                if (callback == null || callback.isCancel()) {
                    return;
                }
                String replyJsonString = result.getReplyMsgAsString();
                if (replyJsonString != null && !TextUtils.isEmpty(replyJsonString)) {
                    TypeToken<List<DeviceShareCountInfo>> typeToken = new TypeToken<List<DeviceShareCountInfo>>() {
                    };
                    List<DeviceShareCountInfo> root = YYResponseData.parseJsonString(replyJsonString)
                            .parseData("root", typeToken);
                    callback.onCallBack(null, root);
                } else {
                    callback.onCallBack(null, null);
                }
            }
        });
    }

    /**
     * Uses the same setRemind endpoint as setNotificationSettings, but sends a single reminder
     * field instead of the whole settings object.
     */
    public static void dontRemidThisAnymore(Context context, String type, String did) {
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/FilterController/setRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("uid", uid);
        // The type argument is used as the parameter name itself, and its value is always 0, so
        // only that one field travels alongside did and uid.
        entity.put(type, 0);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                result.getReplyMsgAsString();
            }
        });
    }

    /**
     * Delta twin of dontRemidThisAnymore, posting type=0 to the DeltaController setRemind path.
     */
    public static void dontRemidDeltaThisAnymore(Context context, String type, String did) {
        String uid = YYDeviceController.getShareInstance().getGizUserUID();
        QLHttpUtil httpUtil = new QLHttpGet(context);
        httpUtil.setUrl(HttpConfig.getUrl("/adapi/DeltaController/setRemind.hn"));
        Map<String, Object> entity = new HashMap<String, Object>();
        entity.put("did", did);
        entity.put("uid", uid);
        entity.put(type, 0);
        httpUtil.setEntity(entity);
        //不需要使用缓存数据
        httpUtil.setUseCache(false);
        httpUtil.startConnection(new QLHttpResult() {
            @Override
            public void reply(QLHttpReply result) {
                // The reply is read and dropped, and there is no callback, so callers cannot
                // observe the outcome.
                result.getReplyMsgAsString();
            }
        });
    }
}
