/*
 * Gives every screen a shared base. onCreate wraps the subclass layout in a title layout with a
 * status-bar spacer, binds views, fixes orientation and installs the title handler. It then calls
 * initView, starts the subclass's permission request and finally calls initData, so initView runs
 * before permissionHelper is assigned. UI updates posted from any thread reach onUpateUI through
 * mUIHandler, activity and permission results go to at most one listener each, and a tap outside a
 * focused EditText hides the soft keyboard. Fragment helpers wrap single transactions, and one
 * progress dialog is created lazily and dropped on dismissal.
 */
package app.logic.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.logic.activity.ActTitleHandler;
import app.logic.view.dialog.YYProgressDialog;
import app.mmm.airpur.R;
import app.utils.helpers.PermissionHelper;

import butterknife.ButterKnife;

import java.util.Arrays;

import org.ql.activity.customtitle.ActActivity;

/**
 * activity基类，提供公用功能，可简化代码。复杂实现根据具体需求由子类实现
 */
public abstract class BaseActivity extends ActActivity implements IActivity {

    /**
     * Request code sent with the subclass's permission list; onRequestPermissionsResult receives
     * it back, so listeners can tell these results from other requests.
     */
    protected static final int RequestPermissionCode = 987;

    protected YYProgressDialog progressDialog;
    /**
     * Inflated subclass content, set by setContentView(int) and cleared in onDestroy.
     */
    protected View view;
    protected ActTitleHandler titleHandler;

    /**
     * Container found inside base_title_layout that hosts the content; if the lookup returns null,
     * the content is shown without the wrapper.
     */
    private LinearLayout base_linear;
    private View titleView;
    /**
     * Spacer at the top of the wrapper, sized to the status bar height so the title is not drawn
     * under it.
     */
    private View sys_status_bar;

    protected PermissionHelper<BaseActivity> permissionHelper;

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity.
     * What 11 is the only code handled, and returning false lets Handler.handleMessage run
     * afterwards too.
     */
    Handler mUIHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // UI 更新请求
                case 11:
                    onUpateUI(message.obj);
                    break;
            }

            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView and leaves the subclass to set content itself. The
        // call goes through the override below, so ButterKnife.bind afterwards sees the wrapped
        // hierarchy.
        if (getLayoutViewResID() != 0)
            setContentView(getLayoutViewResID());
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        initCustomTitleBar();
        initView();
        permissionHelper = PermissionHelper.getInstance(this);
        requestPermission();
        initData();
    }

    /**
     * Safe to call from a background thread: the message carries msg as obj with what 11, and
     * mUIHandler delivers it to onUpateUI on its own thread.
     */
    public void postUpdateUIRequest(Object msg) {
        Message message = new Message();
        message.what = 11;
        message.obj = msg;
        mUIHandler.sendMessage(message);
    }

    /**
     * Returns null when the starting intent has no bundle under kBundleParamsKey.
     */
    public Bundle getParamsBundle() {
        return getIntent().getBundleExtra(IActivity.kBundleParamsKey);
    }

    protected String getIntentString(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * A missing key yields -1, so a stored -1 cannot be told apart from absence; the two-argument
     * form lets the caller choose another default.
     */
    protected int getIntentInteger(String key) {
        return getIntent().getIntExtra(key, -1);
    }

    protected int getIntentInteger(String key, int defaultPara) {
        return getIntent().getIntExtra(key, defaultPara);
    }


    /**
     * Nothing is requested when the subclass returns null or an empty array.
     */
    protected void requestPermission() {
        String[] requestList = requestPermissonList();
        if (requestList != null && requestList.length > 0) {
            permissionHelper.requestPermissions(RequestPermissionCode, Arrays.asList(requestPermissonList()));
        }

    }

    /**
     * When a title handler exists, title must be non-null, since toString is called on it.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleHandler != null) {
            titleHandler.setTitle(title.toString());
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (titleHandler != null) {
            String retStr = getResources().getString(titleId);
            titleHandler.setTitle(retStr);
        }
    }

    /**
     * Inflates the subclass layout and base_title_layout, then adds the content to base_linear
     * below the status-bar spacer. It shows the wrapper through the View overload of
     * setContentView rather than this int overload, so there is no recursion, and then sizes the
     * spacer.
     */
    @Override
    public void setContentView(int layoutResID) {
        view = LayoutInflater.from(this).inflate(layoutResID, null);
        titleView = LayoutInflater.from(this).inflate(R.layout.base_title_layout, null);
        base_linear = titleView.findViewById(R.id.base_linear);
        sys_status_bar = titleView.findViewById(R.id.sys_status_bar);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.BELOW, R.id.sys_status_bar);
        if (base_linear != null) {
            base_linear.addView(view, param);
            setContentView(titleView);
            initSystemBarTitle(-1);
        } else {
            setContentView(view);
        }
    }


    /**沉浸顶部通知栏**/
    public void initSystemBarTitle(int i) {
        // -1 means use the real status bar height from the inherited getStatusBarHeight. Any other
        // value is used as a pixel height; for example, 0 collapses the spacer.
        if (i == -1) {
            i = getStatusBarHeight(this);
        }
        // A translucent status bar lets content draw beneath it, which is why the spacer has to
        // push the title down.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i);
        sys_status_bar.setLayoutParams(params);
        sys_status_bar.setBackgroundColor(Color.parseColor("#f8f8fa"));
    }
    /**改变顶部通知栏颜色**/
    public void init_sys_status_bar(int i) {
        // Takes a packed ARGB color such as Color.WHITE, not a resource id, and needs
        // sys_status_bar to have been set by setContentView first.
        sys_status_bar.setBackgroundColor(i);
    }
    /**
     * titleHandler is stored even when hidetitle prevents installing it, so setTitle still
     * forwards text to it.
     */
    private void initCustomTitleBar() {
        titleHandler = initTitleHandler();
        // 如果有标题，自定义标题
        if (titleHandler != null && !hidetitle) {
            setAbsHandler(titleHandler);
        }
    }

    /**
     * Permissions requested at creation; returning null or an empty array skips the request.
     */
    abstract public String[] requestPermissonList();

    /**
     * May return null, in which case no custom title bar is installed.
     */
    public abstract ActTitleHandler initTitleHandler();

    @Override
    public void initData() {
    }

    /**
     * Erasure makes this cast unchecked. A wrong target type throws ClassCastException at the
     * caller's assignment, for example ImageView i = getView(id) on a TextView id. Returns null
     * when no view has the id.
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }

    /**
     * Empty hook that runs for each postUpdateUIRequest message; override it to apply the object
     * to views.
     */
    public void onUpateUI(Object o) {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the window is destroyed, so it is not left attached to it.
        dismissWaitingDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        view = null;
    }


    // /////////////////////////////////////////////////////////////////////////
    // Fragment 管理
    // /////////////////////////////////////////////////////////////////////////
    public void addFragment(int container, Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(container, fragment, tag);
        // commit runs the transaction asynchronously and throws IllegalStateException if it is
        // called after the activity has saved its state.
        ft.commit();
    }

    protected void addFragment(int container, Fragment fragment, String tag,
                               String stackName) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(container, fragment, tag);
        // With a back stack entry, pressing Back pops this transaction and removes the fragment
        // again.
        ft.addToBackStack(stackName);
        ft.commit();
    }

    protected void replaceFragment(int container, Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes the fragments already added to this container before adding this one.
        ft.replace(container, fragment, tag);
        ft.commit();
    }

    protected void replaceFragment(int container, Fragment fragment, String tag,
                                   String stackName) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(container, fragment, tag);
        ft.addToBackStack(stackName);
        ft.commit();
    }

    protected void removeFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Activity 管理
    // /////////////////////////////////////////////////////////////////////////
    protected IOnActivityResultListener onActivityResultListener;
    /**
     * Each listener type has a single slot: a new setter call replaces the previous listener, and
     * null turns forwarding off.
     */
    protected IOnRequestPermissionsResultListener onRequestPermissionsResultListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the support framework dispatches the result to fragments before the
        // listener sees it.
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode,
                    data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (onRequestPermissionsResultListener != null){
            onRequestPermissionsResultListener.onRequestPermissionsResult(requestCode,permissions, grantResults);
        }
    }

    /**
     * 根据触摸的位置隐藏软件盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so hiding the
        // keyboard never swallows the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for a focused EditText when the touch lies outside its rectangle in
        // window coordinates. Example: an EditText at (40, 200) sized 300 by 60 spans x 40..340
        // and y 200..260. A touch at (100, 230) keeps the keyboard and one at (100, 300) hides it.
        // A touch exactly on an edge, such as x = 40, counts as outside because the comparisons
        // are strict.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    // 隐藏软件盘
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void setOnActivityResultListener(IOnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    @Override
    public void setOnRequestPermissionsResultListener(IOnRequestPermissionsResultListener onRequestPermissionsResultListener) {
        this.onRequestPermissionsResultListener = onRequestPermissionsResultListener;
    }

    /**
     * Creates the dialog lazily; if it is already showing, the call does nothing.
     */
    public void showWaitingDialog() {
        if (progressDialog == null) {
            progressDialog = new YYProgressDialog(this);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }


    public void showWaitingDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new YYProgressDialog(this);
        }
        // While the dialog is showing, a new msg is ignored rather than applied to the visible
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Only a showing dialog is dismissed and dropped, so the next show builds a new one; a created
     * but hidden dialog is kept.
     */
    public void dismissWaitingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
