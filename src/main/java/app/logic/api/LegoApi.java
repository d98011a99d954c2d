/*
 * Static request helpers for push settings, device control, ad-news posting and indoor air-quality
 * history. Each builds a parameter map and enqueues a call from NetClient's Retrofit API. Results
 * come back asynchronously through a Listener: 301 on success, 302 when the response is unusable
 * or the server declines, and 300 when the call fails outright. The ResultRetrofit calls pass the
 * server's message on a declined request; the typed calls pass the decoded root object or list. A
 * null Listener still sends the request.
 */
package app.logic.api;

import android.text.TextUtils;

import app.config.http.NetClient;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.LegoAqiInfo;
import app.logic.pojo.LegoPushInfo;
import app.logic.pojo.ResultRetrofit;
import app.logic.pojo.ResultRetrofitInfo;
import app.logic.pojo.ResultRetrofitList;
import app.utils.common.Listener;
import app.utils.common.Public;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LegoApi {

    /**
     * The serial argument is sent as newsContent and number as uid.
     */
    public static void addAdNew(String serial, String number, final Listener<Integer, String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsContent", serial);
        params.put("uid", number);
        NetClient.getInstance().getApiConfig().addAdNew(params).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    // A body with isSuccess() false gives 302 with the server's getMsg(), while a
                    // missing body or non-2xx status gives 302 with null, so callers can tell the
                    // two cases apart by the message.
                    if (response.isSuccessful()) {
                        ResultRetrofit result = response.body();
                        if (result != null) {
                            if (result.isSuccess()) {
                                // Success carries an empty string rather than null.
                                callback.onCallBack(301, "");
                            } else {
                                callback.onCallBack(302, result.getMsg());
                            }
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofit> call, Throwable throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    /**
     * did, productKey and type are sent as given, and the reply is handled like addAdNew: 301 with
     * an empty string, or 302 with the server message or null.
     */
    public static void sendContaller(String did, String productKey, int type, final Listener<Integer, String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("productKey", productKey);
        params.put("type", type);
        NetClient.getInstance().getApiConfig().sendContaller(params).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit result = response.body();
                        if (result != null) {
                            if (result.isSuccess()) {
                                callback.onCallBack(301, "");
                            } else {
                                callback.onCallBack(302, result.getMsg());
                            }
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofit> call, Throwable throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    /**
     * Passing -1 for lifePush or pm25Push leaves that key out of the request; for example, (did,
     * 1, -1) sends only is_push_life.
     */
    public static void setPushSetting(String did, int lifePush, int pm25Push, final Listener<Integer, String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        // The uid is attached only when the shared device controller has a non-empty one.
        String uId = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(uId)) {
            params.put("uid", uId);
        }
        if (lifePush != -1) {
            params.put("is_push_life", lifePush);
        }
        if (pm25Push != -1) {
            params.put("is_push_pm25", pm25Push);
        }
        NetClient.getInstance().getApiConfig().setPushSetting(params).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit result = response.body();
                        if (result != null) {
                            if (result.isSuccess()) {
                                callback.onCallBack(301, "");
                            } else {
                                callback.onCallBack(302, result.getMsg());
                            }
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofit> call, Throwable throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    public static void getPushSetting(String did, final Listener<Integer, LegoPushInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        String uId = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(uId)) {
            params.put("uid", uId);
        }
        // The body is typed as ResultRetrofitInfo, so the root is a single LegoPushInfo rather
        // than a list.
        NetClient.getInstance().getApiConfig().getPushSetting(params).enqueue(new Callback<ResultRetrofitInfo<LegoPushInfo>>() {
            @Override
            public void onResponse(Call<ResultRetrofitInfo<LegoPushInfo>> call, Response<ResultRetrofitInfo<LegoPushInfo>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitInfo<LegoPushInfo> result = response.body();
                        if (result != null) {
                            // The root is passed on with 301 without a null check, so a successful
                            // response that lacks a root reaches the caller as 301 with null.
                            if (result.isSuccess()) {
                                LegoPushInfo info = result.getRoot();
                                callback.onCallBack(301, info);
                            } else {
                                // A declined request drops the server message and reports 302 with
                                // null, unlike setPushSetting.
                                callback.onCallBack(302, null);
                            }
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitInfo<LegoPushInfo>> call, Throwable throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    /**
     * day is sent as num and the app language from Public.getLanguage() as lang; the uid is
     * attached only when non-empty.
     */
    public static void listIndoorAQIAir(String did, String productKey, int type, int day, int airtype, final Listener<Integer, List<LegoAqiInfo>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        String uId = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(uId)) {
            params.put("uid", uId);
        }
        params.put("did", did);
        params.put("product_key", productKey);
        params.put("type", type);
        params.put("num", day);
        params.put("airtype", airtype);
        params.put("lang", Public.getLanguage());
        NetClient.getInstance().getApiConfig().getAqiListIndoor(params).enqueue(new Callback<ResultRetrofitList<LegoAqiInfo>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<LegoAqiInfo>> call, Response<ResultRetrofitList<LegoAqiInfo>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitList<LegoAqiInfo> result = response.body();
                        if (result != null) {
                            // isSuccess() is not consulted here: any body with a non-null root,
                            // even an empty list, is delivered with 301.
                            List<LegoAqiInfo> list = result.getRoot();
                            if (list != null) {
                                callback.onCallBack(301, list);
                                return;
                            }
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<LegoAqiInfo>> call, Throwable throwable) {
                // Network or conversion failures are printed and reported as 300 with no data.
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }
}
