/*
 * A cancelable dialog that offers to buy a replacement filter and has close, buy, left and right
 * buttons. The static factory stores the title, the content and the two OnBtnClickL callbacks,
 * which are fields of YYCustomLayoutDialog, and then shows the dialog. setUiBeforShow finds the
 * views in the inflated layout, registers this class as their click listener and copies in the
 * stored text, so any values must be set before it runs. One onClick switch routes each tap by
 * view id.
 */
package app.logic.activity.deltawaterpurifiler.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.view.YYCustomLayoutDialog;

import com.flyco.dialog.listener.OnBtnClickL;

public class DeltaWaterBuyFilerDialog extends YYCustomLayoutDialog implements View.OnClickListener {

    String title;
    String content;
    ImageView tip_close;
    TextView title_tip;
    TextView context_tip;
    LinearLayout left_btn;
    private OnClickBuyFilter onClickBuyFilter;
    LinearLayout right_btn;
    LinearLayout buy_filter;

    /**
     * Shows the dialog at once and returns it. The buy callback is not a parameter here, so it
     * must be attached with setOnClickBuyFilter on the returned instance, and until then the buy
     * button does nothing.
     */
    public static DeltaWaterBuyFilerDialog getDeltaWaterBuyFilerDialog(Context context, String title, String content, OnBtnClickL mOnBtnLeftClickL, OnBtnClickL mOnBtnRightClickL) {
        DeltaWaterBuyFilerDialog xXXCustomDialog = new DeltaWaterBuyFilerDialog(context);
        xXXCustomDialog.title = title;
        xXXCustomDialog.content = content;
        xXXCustomDialog.mOnBtnLeftClickL = mOnBtnLeftClickL;
        xXXCustomDialog.mOnBtnRightClickL = mOnBtnRightClickL;
        xXXCustomDialog.cornerRadius(5);
        xXXCustomDialog.setCancelable(true);
        xXXCustomDialog.show();
        return xXXCustomDialog;
    }

    public DeltaWaterBuyFilerDialog(Context context) {
        super(context);
    }

    @Override
    public void setUiBeforShow(View view) {

        // The width is scaled by 0.75.
        widthScale(0.75f);
        tip_close = (ImageView) view.findViewById(R.id.tip_close);
        title_tip = (TextView) view.findViewById(R.id.title_tip);
        context_tip = (TextView) view.findViewById(R.id.context_tip);
        left_btn = (LinearLayout) view.findViewById(R.id.left_btn);
        right_btn = (LinearLayout) view.findViewById(R.id.right_btn);
        buy_filter = (LinearLayout) view.findViewById(R.id.buy_filter);
        tip_close.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        buy_filter.setOnClickListener(this);
        // Null or empty strings leave the layout's own text in place.
        if (!TextUtils.isEmpty(title))
            title_tip.setText(title);
        if (!TextUtils.isEmpty(content))
            context_tip.setText(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_deltawaterbuy;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_close:
                dismiss();
                break;
            // Unlike the other buttons, buy does not dismiss, so the dialog stays open after the
            // callback runs.
            case R.id.buy_filter:
                if (onClickBuyFilter != null) {
                    onClickBuyFilter.onClick();
                }
                break;
            // Both side buttons dismiss first and then invoke their callback, which may be null.
            case R.id.left_btn:
                dismiss();
                if (mOnBtnLeftClickL != null)
                    mOnBtnLeftClickL.onBtnClick();
                break;

            case R.id.right_btn:
                dismiss();
                if (mOnBtnRightClickL != null)
                    mOnBtnRightClickL.onBtnClick();
                break;
            default:
                break;
        }
    }

    /**
     * This only stores the value. The text view is written only in setUiBeforShow, so a later call
     * does not change text that is already shown.
     */
    public void setTitle_tip(String title) {
        this.title = title;

    }

    public void setContext_tip(String content) {
        this.content = content;
    }

    public void setOnClickBuyFilter(OnClickBuyFilter onClickBuyFilter) {
        this.onClickBuyFilter = onClickBuyFilter;
    }

    /**
     * A no-argument callback that is invoked when the buy button is tapped.
     */
    public interface OnClickBuyFilter {

        void onClick();
    }

}
