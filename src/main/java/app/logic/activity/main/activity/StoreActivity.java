/*
 * Shows a store page with a two-image banner, a row of indicator dots kept in step with the
 * banner's scroll position, and a bottom-anchored dialog of store links. initView builds the
 * banner data first, then one dot per banner entry, then hooks the scroll and item-click
 * listeners. Banner taps and three of the tile buttons all open the same lazily built dialog,
 * whose buttons open an external browser at a URL from HttpConfig and then dismiss it. onResume
 * and onPause pass the lifecycle on to the banner.
 */
package app.logic.activity.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.config.http.HttpConfig;
import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.logic.pojo.ADInfo;
import app.logic.view.banner.BannerView;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.ql.app.alert.AlertDialog;

public class StoreActivity extends BaseActivity {
    @Bind(R.id.banner_view)
    BannerView banner_view;
    @Bind(R.id.llt)
    LinearLayout llt;
    private AlertDialog storeDialog = null;
    View dialogView = null;
    /**
     * Holds one dot per entry of infos, in the same order, so a banner position indexes straight
     * into this list.
     */
    private List<ImageView> yuandian;
    private List<ADInfo> infos;

    @Override
    public void initView() {
        initSystemBarTitle(Color.WHITE);
        // initBanner must run before initDotView, because initDotView sizes the dots from infos,
        // which initBanner creates.
        initBanner();
        initDotView();
        banner_view.setOnScrollListener(new BannerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(int position) {
                // Selects only the dot at the reported position: with two dots and position 1, dot
                // 0 is deselected and dot 1 is selected.
                if (yuandian != null && yuandian.size() > 0) {
                    for (int i = 0; i < yuandian.size(); i++) {
                        if (i == position) {
                            yuandian.get(i).setSelected(true);
                        } else {
                            yuandian.get(i).setSelected(false);
                        }
                    }
                }
            }
        });
        banner_view.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ADInfo value) {
                showStoreDialog();
            }
        });
    }

    private void initDotView() {
        // Removing the old children first keeps the dot row from doubling if this runs again.
        llt.removeAllViews();
        yuandian = new ArrayList<ImageView>();
        for (int i = 0; i < infos.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.dot_drawable);
            yuandian.add(imageView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 5, 0);
            llt.addView(imageView, layoutParams);
        }
        // Assumes at least one banner entry; with the two entries built in initBanner, the first
        // dot starts selected.
        yuandian.get(0).setSelected(true);
    }

    private void initBanner() {
        infos = new ArrayList<ADInfo>();
        ADInfo adInfo1 = new ADInfo();
        adInfo1.setLocalImgName(R.drawable.store_headline1);
        ADInfo adInfo2 = new ADInfo();
        adInfo2.setLocalImgName(R.drawable.store_headline2);
        infos.add(adInfo1);
        infos.add(adInfo2);
        // The banner receives the same list object that initDotView reads its size from.
        banner_view.addData(infos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the banner when the field is not bound, since unbind leaves it
        // null.
        if (banner_view != null) banner_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner_view != null) banner_view.onPause();
    }

    @OnClick({R.id.ivBack, R.id.air_linear, R.id.newfen_linear, R.id.water_linear})
    public void onClickBtn(View v) {
        // The back arrow closes the screen, and the three product tiles all open the same store
        // dialog.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.air_linear:
            case R.id.newfen_linear:
            case R.id.water_linear:
                showStoreDialog();
                break;
        }
    }


    /**
     * Shared by every button in the dialog view; any id without a case, such as the cancel button,
     * falls straight through to dismissing the dialog.
     */
    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mall_tv:
                    UIHelper.openExternalWebBrowser(StoreActivity.this, HttpConfig.getStoreURL());
                    break;
                case R.id.jd_tv:
                    UIHelper.openExternalWebBrowser(StoreActivity.this, HttpConfig.getJDStoreURL());
                    break;
                case R.id.suning_tv:
                    UIHelper.openExternalWebBrowser(StoreActivity.this, HttpConfig.getSNStoreURL());
                    break;
                case R.id.hktv_tv:
                    UIHelper.openExternalWebBrowser(StoreActivity.this, HttpConfig.getHKTVtoreURL());
                    break;

            }
            storeDialog.dismiss();
        }
    };

    private void showStoreDialog() {
        // The dialog and its view are built once and then reused; later calls return early if the
        // dialog is already showing, so repeated taps do not show it twice.
        if (storeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ZSZDialog));
            builder.setIcon(0);
            storeDialog = builder.create();
            dialogView = LayoutInflater.from(this).inflate(R.layout.view_select_imgpicker_action_new, null);
            dialogView.findViewById(R.id.mall_tv).setOnClickListener(onViewClickListener);
            dialogView.findViewById(R.id.jd_tv).setOnClickListener(onViewClickListener);
            dialogView.findViewById(R.id.suning_tv).setOnClickListener(onViewClickListener);
            dialogView.findViewById(R.id.hktv_tv).setOnClickListener(onViewClickListener);
            dialogView.findViewById(R.id.img_picker_new_cancel).setOnClickListener(onViewClickListener);
            storeDialog.setCancelable(true);
            storeDialog.setCanceledOnTouchOutside(true);
            Window window = storeDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // A transparent background, bottom gravity and match-parent width make the dialog sit
            // as a full-width sheet along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(0));
            params.gravity = Gravity.BOTTOM;
            // 设置 宽高
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        } else {
            if (storeDialog.isShowing()) return;
        }
        hideKeyboard();
        storeDialog.show();
        // The inflated view is set after show() rather than passed to the builder, and the same
        // dialogView is reused on every show.
        storeDialog.setContentView(dialogView);
    }


    private void hideKeyboard() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Calls the input manager only when the window's soft-input mode is not already the hidden
        // state and some view has focus, because the window token comes from that focused view.
        if (wl.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_store;
    }


    @Override
    public String[] requestPermissonList() {
        // No runtime permissions are requested for this screen.
        return new String[0];
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

}
