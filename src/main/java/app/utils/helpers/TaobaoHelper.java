/*
 * Opens a shop URL in the Taobao app when it is installed, sending it straight to that app's shop
 * router activity. When the app is not installed, or the launch throws, the URL is shown instead
 * in the in-app AdsActivity web view with the store title. isAppInstalled decides the first branch
 * by asking the package manager for the package.
 */
package app.utils.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import app.logic.activity.main.activity.AdsActivity;
import app.mmm.airpur.R;

public class TaobaoHelper {

    public static void openTaobao(Activity context, String url, String backTitle) {
        boolean isInstalled = isAppInstalled(context, "com.taobao.taobao");
        if (!isInstalled){
            AdsActivity.startAdWebView(context, url, context.getString(R.string.store));
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Naming the exact component routes the URL directly to that activity; if the
            // component cannot be started, startActivity throws and the catch falls back to the
            // web view.
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.shop.router.ShopUrlRouterActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
            AdsActivity.startAdWebView(context, url, context.getString(R.string.store));
        }

    }

    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        boolean flag = false;
        try {
            // getPackageInfo throws for a package that is not installed, which leaves packageInfo
            // null and makes the method return false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            // 抛出找不到的异常，说明该程序已经被卸载
            e.printStackTrace();
        }
        if (packageInfo == null) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }
}
