/*
 * Static wrappers that send air-purifier settings and history requests through NetClient's
 * Retrofit API and report back asynchronously through a Listener. Each method builds a parameter
 * map and enqueues the call. The callback gets 301 with the result when the response passes its
 * checks, 302 for any other response, and 300 when the call itself fails. A null callback still
 * sends the request but drops the outcome.
 */
package app.logic.api;

import android.text.TextUtils;

import app.config.http.NetClient;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.FilterInstallHistoryInfo;
import app.logic.pojo.ResultRetrofit;
import app.logic.pojo.ResultRetrofitList;
import app.logic.pojo.SmarPM25Settings;
import app.logic.pojo.SmartPowerInfo;
import app.utils.common.Listener;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirApi {

    /**
     * Both SmartPowerInfo arguments are dereferenced immediately, so they must be non-null. For
     * example, a powerInfo enabled at action value 80 sends pm_high_on=80 and is_pm_high_on=1.
     */
    public static void setSmartPowerControlSettings(String deviceId, SmartPowerInfo powerInfo, SmartPowerInfo closeInfo, int autoMode, final Listener<Integer, String> callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();

        // The uid is added only when the device controller returns a non-empty one; otherwise the
        // request goes without it.
        String uId = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(uId)) {
            params.put("uid", uId);
        }
        params.put("did", deviceId);
        params.put("pm_low_close", closeInfo.getActionValue());
        params.put("is_pm_low_close", closeInfo.isEnable() ? 1 : 0);
        params.put("pm_high_on", powerInfo.getActionValue());
        params.put("is_pm_high_on", powerInfo.isEnable() ? 1 : 0);
        // autoMode is passed through unchanged as type, the same key getSmartPowerControlSettings
        // sends to choose which settings to read.
        params.put("type", autoMode);
        Call<ResultRetrofit> call = NetClient.getInstance().getApiConfig().setSmartMode(params);
        call.enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                // Success needs a 2xx HTTP status, a non-null body and isSuccess() true; anything
                // short of that falls through to 302 with no message.
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit list = response.body();
                        if (list != null) {
                            if (list.isSuccess()) {
                                callback.onCallBack(301, null);
                                return;
                            }
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofit> call, Throwable throwable) {
                // Transport and conversion failures are only printed, then reported as 300 with no
                // payload.
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    public static void getSmartPowerControlSettings(String deviceId, int autoMode, final Listener<Integer, List<SmarPM25Settings>> callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        String uId = YYDeviceController.getShareInstance().getGizUserUID();
        if (!TextUtils.isEmpty(uId)) {
            params.put("uid", uId);
        }
        params.put("did", deviceId);
        params.put("type", autoMode);
        Call<ResultRetrofitList<SmarPM25Settings>> call = NetClient.getInstance().getApiConfig().getSmartMode(params);
        call.enqueue(new Callback<ResultRetrofitList<SmarPM25Settings>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<SmarPM25Settings>> call, Response<ResultRetrofitList<SmarPM25Settings>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitList<SmarPM25Settings> list = response.body();
                        if (list != null) {
                            // Only a null root counts as failure here. An empty list is still
                            // delivered with 301, and isSuccess() is not checked.
                            List<SmarPM25Settings> root = list.getRoot();
                            if (root != null) {
                                callback.onCallBack(301, root);
                                return;
                            }
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<SmarPM25Settings>> call, Throwable throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    /**
     * Sends only the device id, with no uid, unlike the two smart-mode calls.
     */
    public static void queryFilterInstallHistory(String did, final Listener<Integer, List<FilterInstallHistoryInfo>> callback) {
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("did", did);
        Call<ResultRetrofitList<FilterInstallHistoryInfo>> call = NetClient.getInstance().getApiConfig().queryFilterInstallHistory(hashMap);
        call.enqueue(new Callback<ResultRetrofitList<FilterInstallHistoryInfo>>() {
            @Override
            public void onResponse(Call<ResultRetrofitList<FilterInstallHistoryInfo>> call, Response<ResultRetrofitList<FilterInstallHistoryInfo>> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofitList<FilterInstallHistoryInfo> list = response.body();
                        if (list != null) {
                            List<FilterInstallHistoryInfo> root = list.getRoot();
                            if (root != null) {
                                callback.onCallBack(301, root);
                                return;
                            }
                        }
                    }
                    callback.onCallBack(302, null);
                }
            }

            @Override
            public void onFailure(Call<ResultRetrofitList<FilterInstallHistoryInfo>> call, Throwable throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }
}
