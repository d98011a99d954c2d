// Stand-in for the ql framework's base activity (org.ql.activity.customtitle.ActActivity).
package org.ql.activity.customtitle;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Support FragmentActivity with an optional custom title bar, an activity-owned wait dialog and
 * an activity-result listener.
 */
public class ActActivity extends FragmentActivity {

    /** When true, no custom title bar is shown. */
    protected boolean hidetitle = true;
    protected AbsTitleHandler absHandler;

    private View titleView;
    private LinearLayout titleBox;
    private ProgressDialog waitDialog;
    private String waitText;
    private OnActActivityResultListener activityResultListener;

    /** Installs the title handler; its view goes above the content. Null is ignored. */
    public void setAbsHandler(AbsTitleHandler handler) {
        if (handler == null) {
            return;
        }
        absHandler = handler;
        titleView = handler.onCreateTitleView(this);
        attachTitleView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        attachTitleView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        attachTitleView();
    }

    private void attachTitleView() {
        if (titleView == null) {
            return;
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0 || content.getChildAt(0) == titleBox) {
            return;
        }
        View body = content.getChildAt(0);
        content.removeView(body);
        if (titleView.getParent() != null) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }
        titleBox = new LinearLayout(this);
        titleBox.setOrientation(LinearLayout.VERTICAL);
        titleBox.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBox.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(titleBox, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Height of the system status bar in px, 0 when the system does not say. */
    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Swipe-from-left-to-go-back switch; this stand-in has no swipe-back gesture. */
    public void setTouchLeft2RightEnable(boolean enable) {
    }

    public void setWaitingDialogText(String text) {
        waitText = text;
        if (waitDialog != null) {
            waitDialog.setMessage(text);
        }
    }

    public void showWaitDialog() {
        if (isFinishing()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setCancelable(false);
            waitDialog.setIndeterminate(true);
        }
        waitDialog.setMessage(waitText);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void setActivityResultListener(OnActActivityResultListener listener) {
        activityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        dismissWaitDialog();
        super.onDestroy();
    }
}
