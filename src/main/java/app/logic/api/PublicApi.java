/*
 * Wraps a set of server endpoints reached through NetClient's API config, each as a static method
 * that builds a parameter map, enqueues the Retrofit call and reports back through a Listener.
 * Most methods read the current user id from YYDeviceController and add it under "uid" only when
 * it is non-empty, while getMessageDetail, getMessageList and getWeatherReport take uid as an
 * argument and put it unconditionally. Results reach the listener as a status code plus a payload:
 * 301 for a usable answer, 302 for an HTTP error or an unusable body, and 300 when the request
 * itself fails. Calls return at once and the listener runs later from the Retrofit callback; a
 * null listener simply discards the result.
 */
package app.logic.api;

import android.content.Context;
import android.text.TextUtils;

import app.config.http.NetClient;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.AppPushInfo;
import app.logic.pojo.FindInfo;
import app.logic.pojo.LeftMaterial;
import app.logic.pojo.ResultRetrofit;
import app.logic.pojo.ResultRetrofitInfo;
import app.logic.pojo.ResultRetrofitList;
import app.logic.pojo.WeatherInfo;
import app.utils.common.Listener;
import app.utils.common.Public;

import com.gizwits.framework.entity.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicApi {

    /**
     * 删除消息盒
     */
    public static void delMessage(final String id, final int type, final Listener<Integer, String> callback){
        // Sends news_id and type alongside the optional uid. Success needs a 2xx HTTP status, a
        // non-null body and body.isSuccess() all at once, so a 200 reply whose body reports
        // failure still yields 302; the payload is null in every branch.
        HashMap<String,Object> map=new HashMap<>();
        // The uid is read at call time rather than cached, so a change of user between calls is
        // picked up, and an empty uid leaves the key out of the request entirely.
        String gizUserUID=YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            map.put("uid", gizUserUID);
        map.put("news_id", id);
        map.put("type", type);

        NetClient.getInstance().getApiConfig().delMessage(map).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        callback.onCallBack(301, null);
                    } else {
                        callback.onCallBack(302, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofit> call, Throwable t) {
                // The stack trace is printed before the listener is told, and 300 is reported with
                // a null payload, which keeps a transport failure distinguishable from a server
                // refusal (302).
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    /**
     * Sends the isPousl value unchanged under is_push and reports only whether the server accepted
     * it; the same three-way 301/302/300 check as delMessage applies and no payload is returned.
     */
    public static void setPush(final int isPousl, final Listener<Integer, String> callback){
        HashMap<String,Object> map=new HashMap<>();
        String gizUserUID=YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            map.put("uid", gizUserUID);
        map.put("is_push", isPousl);
        NetClient.getInstance().getApiConfig().isPush(map).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        callback.onCallBack(301, null);
                    } else {
                        callback.onCallBack(302, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofit> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }




    /**
     * Fetches the stored push setting. Unlike setPush, this does not consult body.isSuccess(): any
     * 2xx reply with a non-null body gives 301 with body.getRoot(), which can itself be null, so
     * listeners need to null-check the AppPushInfo even on 301.
     */
    public static void findisPush(final Listener<Integer, AppPushInfo> callback){
        HashMap<String,Object> map=new HashMap<>();
        String gizUserUID=YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            map.put("uid", gizUserUID);
        NetClient.getInstance().getApiConfig().findisPush(map).enqueue(new Callback<ResultRetrofitInfo<AppPushInfo>>() {
            @Override
            public void onResponse(Call<ResultRetrofitInfo<AppPushInfo>> call, Response<ResultRetrofitInfo<AppPushInfo>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitInfo<AppPushInfo> body = response.body();
                        if (body != null) {
                            AppPushInfo appPushInfo = body.getRoot();
                            callback.onCallBack(301, appPushInfo);
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitInfo<AppPushInfo>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }


    /**
     * Requests LeftMaterial for the device id did under the same rule as findisPush, so a 301 may
     * carry a null LeftMaterial when the body has no root, and isSuccess() is not checked.
     */
    public static void getLeftMaterial(final String did, final Listener<Integer, LeftMaterial> callback) {
        HashMap<String, Object> map = new HashMap<>();
        String gizUserUID = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            map.put("uid", gizUserUID);
        map.put("did", did);

        NetClient.getInstance().getApiConfig().getLeftMaterial(map).enqueue(new Callback<ResultRetrofitInfo<LeftMaterial>>() {
            @Override
            public void onResponse(Call<ResultRetrofitInfo<LeftMaterial>> call, Response<ResultRetrofitInfo<LeftMaterial>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitInfo<LeftMaterial> body = response.body();
                        if (body != null) {
                            LeftMaterial info = body.getRoot();
                            callback.onCallBack(301, info);
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitInfo<LeftMaterial>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });

    }
    /**
     * Sends start and limit as integers. The answer counts as 301 only when the body's root list
     * is non-null, so an empty list still gives 301 with size 0 while a missing list gives 302.
     */
    public static void getFinddiscover(final int  start,final int limit,final Listener<Integer,List<FindInfo>> callback){
        HashMap<String,Object> map=new HashMap<>();
        String gizUserUID=YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            map.put("uid", gizUserUID);
        map.put("start", start);
        map.put("limit", limit);

        NetClient.getInstance().getApiConfig().getFinddiscover(map).enqueue(new Callback<ResultRetrofitList<FindInfo>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<FindInfo>> call, Response<ResultRetrofitList<FindInfo>> response) {
                if (callback != null){
                    if (response.isSuccessful()){
                        ResultRetrofitList<FindInfo> body = response.body();
                        if (body != null){
                            List<FindInfo> list = body.getRoot();
                            if (list != null){
                                callback.onCallBack(301,list);
                                return;
                            }
                        }
                    }
                    callback.onCallBack(302,null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<FindInfo>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null){
                    callback.onCallBack(300,null);
                }
            }
        });
    }


    /**
     * Takes uid explicitly instead of reading it from YYDeviceController, and sends isRead under
     * the key type. The server answers with a list of which only the first News is passed on: a
     * list of three yields its element 0, and a null or empty list yields 302.
     */
    public static void getMessageDetail(String uid, String id, int isRead, final Listener<Integer, News> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("news_id", id);
        map.put("type", isRead);

        NetClient.getInstance().getApiConfig().getMessageDetail(map).enqueue(new Callback<ResultRetrofitList<News>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<News>> call, Response<ResultRetrofitList<News>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitList<News> body = response.body();
                        if (body != null) {
                            List<News> list = body.getRoot();
                            if (list != null && list.size() > 0) {
                                callback.onCallBack(301, list.get(0));
                                return;
                            }
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<News>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });

    }

    /**
     * Uses a String-valued map and adds the language from Public.getLanguage(). A non-null body
     * with a null root gets an empty list set on the body itself, so the listener receives 301
     * with an empty list rather than null; isSuccess() is not checked.
     */
    public static void getMessageList(String uid, final Listener<Integer, List<News>> callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("lang", Public.getLanguage());
        NetClient.getInstance().getApiConfig().getMessageList(data).enqueue(new Callback<ResultRetrofitList<News>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<News>> call, Response<ResultRetrofitList<News>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitList<News> body = response.body();
                        if (body != null) {
                            if (body.getRoot() == null) {
                                body.setRoot(new ArrayList<News>());
                            }
                            callback.onCallBack(301, body.getRoot());
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<News>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    /**
     * The reply is deserialized straight into WeatherInfo with no result wrapper, so any 2xx with
     * a non-null body is a 301. cityName goes through Public.TraditionalENCN with the context
     * before sending, and lang is added as in getMessageList.
     */
    public static void getWeatherReport(Context context, String uid, String cityName, final Listener<Integer, WeatherInfo> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("cityName", Public.TraditionalENCN(context, cityName));
        map.put("lang", Public.getLanguage());
        NetClient.getInstance().getApiConfig().getWeatherReport(map).enqueue(new Callback<WeatherInfo>() {
            @Override
            public void onResponse(Call<WeatherInfo> call, Response<WeatherInfo> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        WeatherInfo info = response.body();
                        if (info != null) {
                            callback.onCallBack(301, info);
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<WeatherInfo> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }


}
