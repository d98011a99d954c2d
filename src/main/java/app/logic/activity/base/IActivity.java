/*
 * Declares the contract BaseActivity fulfils: a layout id, the initView and initData hooks,
 * parameter bundle access, result listener registration and the waiting-dialog calls.
 */
package app.logic.activity.base;

import android.os.Bundle;

/**
 * 每个Activity的基类，包含Activity的基本方法
 */
public interface IActivity {

    /**
     * 获取布局资源ID
     */
    int getLayoutViewResID();

    /**
     * 初始化主控件
     */
    void initView();

    /**
     * 初始化操作或逻辑处理
     */
    void initData();

    /**********************
     * Activity之间交互参数传递key
     **********************/
    String kBundleParamsKey = "kBundleParamsKey";

    /**
     * Returns the bundle stored in the starting intent under kBundleParamsKey, or null if there is
     * none.
     */
    Bundle getParamsBundle();


    /**********************
     * 监听回调
     **********************/
    void setOnActivityResultListener(IOnActivityResultListener onActivityResultListener);

    void setOnRequestPermissionsResultListener(IOnRequestPermissionsResultListener onRequestPermissionsResultListener);


    /****************
     * show loading dialog.
     * ****************/

    void showWaitingDialog();

    void showWaitingDialog(String msg);

    void dismissWaitingDialog();


}
