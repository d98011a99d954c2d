/*
 * Wraps four user-account requests on the shared Retrofit client. Each is sent asynchronously with
 * enqueue, so the method returns before the server answers. Every callback reports an integer
 * status to the given Listener: 301 when the reply passes that method's own test, 302 when the
 * HTTP status, the body or that test fails, and 300 when the call fails without a usable response.
 * With a null listener the request is still sent, but its result is dropped.
 */
package app.logic.api;

import app.config.http.NetClient;
import app.logic.pojo.OneKeyLoginInfo;
import app.logic.pojo.OneKeyLoginResult;
import app.logic.pojo.ResultRetrofit;
import app.utils.common.Listener;
import app.utils.common.Public;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserApi {

    /**
     * The request target is the full address passed as the first argument, with loginInfo as the
     * payload. The result is 301 with getData() only when the HTTP status is successful and the
     * body's code is 200. getData() itself may still be null.
     */
    public static void onekeylogin(OneKeyLoginInfo loginInfo, Listener<Integer, OneKeyLoginResult.Data> callback) {
        Call<OneKeyLoginResult> observable = NetClient.getInstance().getApiConfig().onekeylogin("https://api.example/app/smart_home/login/mobile/onekey", loginInfo);
        observable.enqueue(new Callback<OneKeyLoginResult>() {
            @Override
            public void onResponse(Call<OneKeyLoginResult> call, Response<OneKeyLoginResult> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        OneKeyLoginResult result = response.body();
                        // A missing body, or a body whose code is anything other than 200 (for
                        // example 500), is reported like an HTTP error: 302 with no data.
                        if (result != null && result.getCode() == 200) {
                            callback.onCallBack(301, result.getData());
                        } else {
                            callback.onCallBack(302, null);
                        }
                    } else {
                        callback.onCallBack(302, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<OneKeyLoginResult> call, Throwable t) {
                // Reaching onFailure means no response was handled at all, such as a network
                // error. It gets its own code, 300, so callers can tell it apart from a
                // server-side rejection (302).
                t.printStackTrace();
                if (callback != null) {
                    callback.onCallBack(300, null);
                }
            }
        });
    }

    /**
     * Sends uid, phone and the current language as one map. Here 301 only means a body arrived,
     * not that the binding worked. The string is "success" when isSuccess() is true and the
     * server's message otherwise, so callers must compare the string as well as the code.
     */
    public static void bindUserInfoByPhone(String uid, String phone, Listener<Integer, String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("phone", phone);
        map.put("lang", Public.getLanguage());
        Call<ResultRetrofit> observable = NetClient.getInstance().getApiConfig().bindUserInfoByPhone(map);
        observable.enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit data = response.body();
                        if (null != data) {
                            if (data.isSuccess()) {
                                callback.onCallBack(301, "success");
                            } else {
                                callback.onCallBack(301, data.getMsg());
                            }
                            // Returning here stops the shared 302 report below from following the
                            // 301 that was just sent.
                            return;
                        }
                    }
                    // Reached for a non-successful HTTP status or an empty body, both of which end
                    // up as 302 with an empty string.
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
     * Uses the same contract as bindUserInfoByPhone but sends only uid. It reports the server's
     * verdict as the fixed strings "success" or "fail" instead of the server message.
     */
    public static void selectOldNewUser(String uid, Listener<Integer, String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);

        Call<ResultRetrofit> observable = NetClient.getInstance().getApiConfig().selectOldNewUser(map);
        observable.enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit data = response.body();
                        if (null != data) {
                            if (data.isSuccess()) {
                                callback.onCallBack(301, "success");
                            } else {
                                callback.onCallBack(301, "fail");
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
     * Sends uid in a String-typed map. The result is 301 only when the body exists and isSuccess()
     * is true. Every other response, including a body that reports failure, becomes 302, so the
     * string carries no information for this call.
     */
    public static void login(String uid, Listener<Integer, String> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);

        Call<ResultRetrofit> observable = NetClient.getInstance().getApiConfig().login(map);
        observable.enqueue(new Callback<ResultRetrofit>() {
            @Override
            public void onResponse(Call<ResultRetrofit> call, Response<ResultRetrofit> response) {
                if (callback != null) {
                    if (response.isSuccessful()) {
                        ResultRetrofit data = response.body();
                        if (data != null && data.isSuccess()) {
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
}
