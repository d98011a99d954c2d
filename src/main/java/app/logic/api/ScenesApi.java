/*
 * Wraps the scene and device-binding endpoints behind static methods that each build a parameter
 * map, enqueue the Retrofit call via NetClient and report the outcome to a Listener. Status codes
 * follow PublicApi: 301 for success, 302 when the HTTP status, body or server flag says no, and
 * 300 when the request fails outright, with a null listener swallowing the result.
 * sceneChangeDevice, showByUidBindSceneInfo, getBySidDeviceList, unBindDeviceInfo and
 * bindDeviceInfo add the current user id only when non-empty; showDeviceRecordInfoList,
 * addSceneInfo and getSceneInfoList put it unconditionally, while unbindScene and updateSceneName
 * send none. String-result methods pass an empty string on 301 and null on 300; on 302 they also
 * pass an empty string, except that unbindScene and addSceneInfo forward the server message when
 * the body reports failure. List methods turn a missing list into an empty one.
 */
package app.logic.api;

import android.text.TextUtils;

import app.config.http.NetClient;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.DevDidInfo;
import app.logic.pojo.ResultRetrofit;
import app.logic.pojo.ResultRetrofitList;
import app.logic.pojo.ScenesInfo;
import app.utils.common.Listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScenesApi {
    /**
     * Sends the scene id and the idJson string under scene_info_id and idJson, with no uid; the
     * map is Object-valued, unlike the String maps used by the other methods here.
     */
    public static void unbindScene(String sceneInfoId, String idJson, final Listener<Integer, String> callback){
        Map<String, Object> data = new HashMap<>();
        data.put("scene_info_id", sceneInfoId);
        data.put("idJson", idJson);
        NetClient.getInstance().getApiConfig().untieBindSceneInfo(data).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit body = response.body();
                        if (body != null) {
                            // A parsed body splits into two outcomes: body.isSuccess() gives 301
                            // with an empty string, otherwise 302 carries body.getMsg() so the
                            // caller can show the server's reason. Only an HTTP error or a missing
                            // body falls through to the generic 302 with an empty string.
                            if (body.isSuccess()){
                                callback.onCallBack(301, "");
                            }else {
                                callback.onCallBack(302, body.getMsg());
                            }
                            return;
                        }
                    }
                    callback.onCallBack(302, "");
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofit> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    // Transport failures report null rather than an empty string, so a listener
                    // reading the payload sees null here but a string on 302.
                    callback.onCallBack(300, null);
                }
            }
        });
    }


    /**
     * Sends the device id and scene id with the optional uid. Only a 2xx reply whose body reports
     * success yields 301; every other reply collapses to 302 with an empty string, and any server
     * message is dropped.
     */
    public static void sceneChangeDevice(String did, String sceneInfoId, final Listener<Integer, String> callback){
        Map<String, String> data = new HashMap<>();
        String gizUserUID = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            data.put("uid", gizUserUID);
        data.put("did", did);
        data.put("scene_info_id", sceneInfoId);
        NetClient.getInstance().getApiConfig().sceneChangeDevice(data).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit body = response.body();
                        // Both conditions share one test, so a null body and a body with
                        // isSuccess() false look identical to the listener.
                        if (body != null && body.isSuccess()){
                            callback.onCallBack(301, "");
                            return;
                        }
                    }
                    callback.onCallBack(302, "");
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
     * Sends only the optional uid and did, with the same reply handling as sceneChangeDevice; the
     * result is pass or fail with no scene data in the payload.
     */
    public static void showByUidBindSceneInfo(String did, final Listener<Integer, String> callback){
        Map<String, String> data = new HashMap<>();
        String gizUserUID = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            data.put("uid", gizUserUID);
        data.put("did", did);
        NetClient.getInstance().getApiConfig().showByUidBindSceneInfo(data).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit body = response.body();
                        if (body != null && body.isSuccess()){
                            callback.onCallBack(301, "");
                            return;
                        }
                    }
                    callback.onCallBack(302, "");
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
     * Sends scene_info_id, scene_name, city and area as given, without uid; a null argument is
     * stored in the map as a null value rather than left out.
     */
    public static void updateSceneName(String sceneInfoId, String sceneName, String city, String area, final Listener<Integer, String> callback){
        Map<String, String> data = new HashMap<>();
        data.put("scene_info_id", sceneInfoId);
        data.put("scene_name", sceneName);
        data.put("city", city);
        data.put("area", area);
        NetClient.getInstance().getApiConfig().updateSceneName(data).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit body = response.body();
                        if (body != null && body.isSuccess()){
                            callback.onCallBack(301, "");
                            return;
                        }
                    }
                    callback.onCallBack(302, "");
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
     * Unlike the other lookups in this class, uid is put even when getGizUserUID() returns empty
     * or null. A successful reply with a null root becomes an empty list, so a 301 here carries a
     * non-null list and a 302 carries null.
     */
    public static void showDeviceRecordInfoList(final Listener<Integer, List<DevDidInfo>> callback){
        Map<String, String> data = new HashMap<>();
        data.put("uid", YYDeviceController.getShareInstance().getGizUserUID());
        NetClient.getInstance().getApiConfig().showDeviceRecordInfoList(data).enqueue(new Callback<ResultRetrofitList<DevDidInfo>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<DevDidInfo>> call, Response<ResultRetrofitList<DevDidInfo>> response) {
                if (callback != null){
                    if (response.isSuccessful()){
                        ResultRetrofitList<DevDidInfo> body = response.body();
                        if (body != null && body.isSuccess()){
                            List<DevDidInfo> dataList = body.getRoot();
                            if (dataList == null)   dataList = new ArrayList<>();
                            callback.onCallBack(301,dataList);
                            return;
                        }
                    }
                    callback.onCallBack(302,null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<DevDidInfo>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null){
                    callback.onCallBack(300,null);
                }
            }
        });
    }


    /**
     * Lists the DevDidInfo entries for scene id id, with the same empty-list substitution and
     * 301/302/300 split as showDeviceRecordInfoList, but with uid added only when non-empty.
     */
    public static void getBySidDeviceList(String id, final Listener<Integer, List<DevDidInfo>> callback) {
        Map<String, String> data = new HashMap<>();
        String gizUserUID = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            data.put("uid", gizUserUID);
        data.put("scene_info_id", id);
        NetClient.getInstance().getApiConfig().getBySidDeviceList(data).enqueue(new Callback<ResultRetrofitList<DevDidInfo>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<DevDidInfo>> call, Response<ResultRetrofitList<DevDidInfo>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitList<DevDidInfo> body = response.body();
                        if (body != null && body.isSuccess()) {
                            List<DevDidInfo> dataList = body.getRoot();
                            if (dataList == null) dataList = new ArrayList<>();
                            callback.onCallBack(301, dataList);
                            return;
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<DevDidInfo>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }




    /**
     * Sends did with the optional uid to unBindDeviceInfo. Reply handling matches
     * sceneChangeDevice, so the payload is an empty string on both 301 and 302.
     */
    public static void unBindDeviceInfo(String didStr, final Listener<Integer, String> callback){
        Map<String, String> data = new HashMap<>();
        data.put("did", didStr);
        String gizUserUID = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            data.put("uid", gizUserUID);
        NetClient.getInstance().getApiConfig().unBindDeviceInfo(data).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit body = response.body();
                        if (body != null && body.isSuccess()){
                            callback.onCallBack(301, "");
                            return;
                        }
                    }
                    callback.onCallBack(302, "");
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
     * Builds the same request as unBindDeviceInfo plus scene_info_id and sends it to
     * bindDeviceInfo, reporting pass or fail the same way.
     */
    public static void bindDeviceInfo(String didStr, String scene_info_id, final Listener<Integer, String> callback){
        Map<String, String> data = new HashMap<>();
        data.put("did", didStr);
        data.put("scene_info_id", scene_info_id);
        String gizUserUID = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(gizUserUID))
            data.put("uid", gizUserUID);
        NetClient.getInstance().getApiConfig().bindDeviceInfo(data).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit body = response.body();
                        if (body != null && body.isSuccess()){
                            callback.onCallBack(301, "");
                            return;
                        }
                    }
                    callback.onCallBack(302, "");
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
     * All values are sent as strings, so numbers go through String.valueOf: scene_state 1 becomes
     * "1", ckinLng 113.25 becomes "113.25" and defaultSceneState 0 becomes "0". The two
     * coordinates are sent under ckin_lng and chin_lat exactly as named here, and uid is put even
     * when empty.
     */
    public static void addSceneInfo(String scene_name, String city, String area, int scene_state, String address, double ckinLng, double chinLat, int defaultSceneState, final Listener<Integer, String> callback){
        Map<String, String> data = new HashMap<>();
        data.put("uid", YYDeviceController.getShareInstance().getGizUserUID());
        data.put("scene_name", scene_name);
        data.put("city", city);
        data.put("area", area);
        data.put("scene_state", String.valueOf(scene_state));
        data.put("address", address);
        data.put("ckin_lng", String.valueOf(ckinLng));
        data.put("chin_lat", String.valueOf(chinLat));
        data.put("default_scene_state", String.valueOf(defaultSceneState));
        NetClient.getInstance().getApiConfig().addSceneInfo(data).enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit body = response.body();
                        if (body != null) {
                            // As in unbindScene, a parsed but refused reply forwards body.getMsg()
                            // with 302, while an HTTP error or an empty body gives 302 with an
                            // empty string.
                            if (body.isSuccess()){
                                callback.onCallBack(301, "");
                            }else {
                                callback.onCallBack(302, body.getMsg());
                            }
                            return;
                        }

                    }
                    callback.onCallBack(302, "");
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
     * Requests the ScenesInfo entries for uid, which is put unconditionally. Only a reply whose
     * body reports success counts, and a null root is replaced with an empty list, so a 301 never
     * hands the listener null.
     */
    public static void getSceneInfoList(final Listener<Integer,List<ScenesInfo>> callback){
        Map<String, String> data = new HashMap<>();
        data.put("uid", YYDeviceController.getShareInstance().getGizUserUID());
        NetClient.getInstance().getApiConfig().getSceneInfoList(data).enqueue(new Callback<ResultRetrofitList<ScenesInfo>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<ScenesInfo>> call, Response<ResultRetrofitList<ScenesInfo>> response) {
                if (callback != null){
                    if (response.isSuccessful()){
                        ResultRetrofitList<ScenesInfo> body = response.body();
                        if (body != null && body.isSuccess()){
                            List<ScenesInfo> dataList = body.getRoot();
                            if (dataList == null)   dataList = new ArrayList<>();
                            callback.onCallBack(301,dataList);
                            return;
                        }
                    }
                    callback.onCallBack(302,null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<ScenesInfo>> call, Throwable t) {
                t.printStackTrace();
                if (callback != null){
                    callback.onCallBack(300,null);
                }
            }
        });
    }
}
