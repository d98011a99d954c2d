/*
 * Application subclass whose onCreate runs once per process before any activity, setting up global
 * state in a fixed order. First come the static instance and the shared context, then
 * foreground-activity tracking, then the map, push and verification SDKs. After those come the
 * device SDK with every product key, and finally the device controller and the asset-based
 * configurations. A nested lifecycle callback keeps AndroidFactory's foreground activity current,
 * and getApi builds the WeChat API lazily under the application's lock.
 */
package app.utils.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.logic.controller.YYDeviceController;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.pojo.DisableFunctionInfo;
import app.mmm.airpur.R;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.gizwits.framework.config.Configs;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The application: sets the global context, starts the SDKs, the device controller and the asset
 * configurations, and holds the WeChat API.
 */
public class ComApplication extends Application {

    /**
     * Set at the start of onCreate; null until then.
     */
    private static ComApplication instance;

    private IWXAPI api;

    public static ComApplication getInstance() {
        return instance;
    }

    /**
     * The WeChat app id.
     */
    public static String getAppId() {
        return Configs.WX_APPID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK or controller starts, so code they run can already reach getInstance
        // and AndroidFactory's context.
        instance = this;
        AndroidFactory.setApplicationContext(this);
        // Registered before any activity can be created, so the first resume is seen.
        registerActivityLifecycleCallbacks(new TopActivityTracker());

        SDKInitializer.initialize(this);
        JPushInterface.init(this);
        JVerificationInterface.init(this);

        // Every key of allproductkey_list is passed to the SDK, before the controller sets its
        // listener.
        String[] productKeys = getResources().getStringArray(R.array.allproductkey_list);
        GizWifiSDK.sharedInstance().startWithAppID(this, "YOUR_GIZWITS_APP_ID",
                new ArrayList<>(Arrays.asList(productKeys)), null);

        YYDeviceController.getShareInstance().setApplicationContext(this);
        // Both of these read configuration through the application context, so they come after it
        // is set.
        DisableFunctionInfo.init(this);
        YYWaterpurifilerDeviceControlHelper.initConsumableItemConfigs(this);
    }

    /**
     * Created and registered with WeChat on first use.
     */
    public synchronized IWXAPI getApi() {
        // The method is synchronized, so two threads can't both create and register an API.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, getAppId(), true);
            api.registerApp(getAppId());
        }
        return api;
    }

    private static class TopActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // The last activity to resume becomes the foreground one.
            AndroidFactory.setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Clears the entry only if the paused activity is still the recorded one, so a pause
            // that arrives after another activity has resumed does not wipe the newer entry.
            if (AndroidFactory.getTopActivity() == activity) {
                AndroidFactory.setTopActivity(null);
            }
        }

        /**
         * The interface requires these callbacks, and tracking needs only resume and pause.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
