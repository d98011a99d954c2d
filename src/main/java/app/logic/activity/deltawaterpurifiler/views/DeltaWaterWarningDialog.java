/*
 * A cancelable warning dialog with an optional icon, title, content, remark, background,
 * left-button color, button labels, and left and right callbacks. Each of the four static
 * overloads fills a different subset of fields and then calls show. setUiBeforShow applies only
 * the fields that look set: a resource id above 0, a non-empty string or a non-zero color.
 * Anything unset keeps the look defined in R.layout.dialog_deltawaterwarning. onClick routes the
 * close, left and right buttons, and the left and right buttons differ in when they dismiss.
 */
package app.logic.activity.deltawaterpurifiler.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.view.YYCustomLayoutDialog;

import com.flyco.dialog.listener.OnBtnClickL;

public class DeltaWaterWarningDialog extends YYCustomLayoutDialog implements View.OnClickListener {

    /**
     * This is a drawable resource id, and 0 means the layout's image is kept.
     */
    int mDrawable;
    String title;
    String content;
    String remark;
    ImageView tip_close;
    ImageView img_tip;
    TextView title_tip;
    TextView context_tip;
    TextView remark_tip;
    LinearLayout left_btn;
    LinearLayout right_btn;
    TextView left_btn_txt;
    TextView right_btn_txt;
    RelativeLayout rel_bg;
    /**
     * A drawable resource id for the background of rel_bg, where 0 keeps the layout's background.
     */
    int bg_drawable;
    /**
     * An ARGB color for the left label, where 0 means unset. A color that parses to 0, such as
     * "#00000000", is treated as unset as well.
     */
    int left_txt_color;
    String left_txt;
    String right_txt;

    /**
     * This overload sets the icon, text, background, left color and both callbacks, while the
     * button labels keep the layout's text. Color.parseColor throws on a string it cannot parse,
     * so a bad color fails before show is reached.
     */
    public static DeltaWaterWarningDialog showDeltaWaterWarningDialog(Context context, int mDrawable, String title,
                                                                      String content, String remark, int bg_drawable, String color, OnBtnClickL mOnBtnLeftClickL, OnBtnClickL mOnBtnRightClickL) {
        DeltaWaterWarningDialog xXXCustomDialog = new DeltaWaterWarningDialog(context);
        xXXCustomDialog.mDrawable = mDrawable;
        xXXCustomDialog.title = title;
        xXXCustomDialog.content = content;
        xXXCustomDialog.remark = remark;
        xXXCustomDialog.bg_drawable = bg_drawable;
        xXXCustomDialog.mOnBtnLeftClickL = mOnBtnLeftClickL;
        xXXCustomDialog.mOnBtnRightClickL = mOnBtnRightClickL;
        xXXCustomDialog.left_txt_color = Color.parseColor(color);
        xXXCustomDialog.cornerRadius(5);
        xXXCustomDialog.setCancelable(true);
        xXXCustomDialog.show();
        return xXXCustomDialog;
    }

    /**
     * This overload adds custom button labels but accepts only the left callback, and it never
     * assigns mOnBtnRightClickL.
     */
    public static DeltaWaterWarningDialog showDeltaWaterWarningDialog(Context context, int mDrawable, String title,
                                                                      String content, String remark, int bg_drawable, String left_color, String left_txt, String right_txt, OnBtnClickL mOnBtnLeftClickL) {
        DeltaWaterWarningDialog xXXCustomDialog = new DeltaWaterWarningDialog(context);
        xXXCustomDialog.mDrawable = mDrawable;
        xXXCustomDialog.title = title;
        xXXCustomDialog.content = content;
        xXXCustomDialog.remark = remark;
        xXXCustomDialog.bg_drawable = bg_drawable;
        xXXCustomDialog.mOnBtnLeftClickL = mOnBtnLeftClickL;
        xXXCustomDialog.left_txt_color = Color.parseColor(left_color);
        xXXCustomDialog.left_txt = left_txt;
        xXXCustomDialog.right_txt = right_txt;
        xXXCustomDialog.cornerRadius(5);
        xXXCustomDialog.setCancelable(true);
        xXXCustomDialog.show();
        return xXXCustomDialog;
    }

    /**
     * This overload sets only the content, the remark and the right callback, so the icon, title,
     * background and left color all stay at the layout's defaults.
     */
    public static DeltaWaterWarningDialog showDeltaWaterWarningDialog(Context context,
                                                                      String content, String remark, OnBtnClickL mOnBtnRightClickL) {
        DeltaWaterWarningDialog xXXCustomDialog = new DeltaWaterWarningDialog(context);
        xXXCustomDialog.mOnBtnRightClickL = mOnBtnRightClickL;
        xXXCustomDialog.content = content;
        xXXCustomDialog.remark = remark;
        xXXCustomDialog.cornerRadius(5);
        xXXCustomDialog.setCancelable(true);
        xXXCustomDialog.show();
        return xXXCustomDialog;
    }

    /**
     * Here the color is optional. Null or empty skips parseColor and leaves left_txt_color at 0,
     * so the left label keeps its layout color.
     */
    public static DeltaWaterWarningDialog showDeltaWaterWarningDialog(Context context,
                                                                      String content, String remark, String color, OnBtnClickL mOnBtnLeftClickL, OnBtnClickL mOnBtnRightClickL) {
        DeltaWaterWarningDialog xXXCustomDialog = new DeltaWaterWarningDialog(context);
        xXXCustomDialog.mOnBtnLeftClickL = mOnBtnLeftClickL;
        xXXCustomDialog.mOnBtnRightClickL = mOnBtnRightClickL;
        xXXCustomDialog.content = content;
        xXXCustomDialog.remark = remark;
        if (!TextUtils.isEmpty(color))
            xXXCustomDialog.left_txt_color = Color.parseColor(color);
        xXXCustomDialog.cornerRadius(5);
        xXXCustomDialog.setCancelable(true);
        xXXCustomDialog.show();
        return xXXCustomDialog;
    }

    public DeltaWaterWarningDialog(Context context) {
        super(context);
    }

    @Override
    public void setUiBeforShow(View view) {

        // The width is scaled by 0.75.
        widthScale(0.75f);
        tip_close = (ImageView) view.findViewById(R.id.tip_close);
        img_tip = (ImageView) view.findViewById(R.id.img_tip);
        title_tip = (TextView) view.findViewById(R.id.title_tip);
        context_tip = (TextView) view.findViewById(R.id.context_tip);
        remark_tip = (TextView) view.findViewById(R.id.remark_tip);
        left_btn = (LinearLayout) view.findViewById(R.id.left_btn);
        right_btn = (LinearLayout) view.findViewById(R.id.right_btn);
        rel_bg = (RelativeLayout) view.findViewById(R.id.rel_bg);
        left_btn_txt = (TextView) view.findViewById(R.id.left_btn_txt);
        right_btn_txt = (TextView) view.findViewById(R.id.right_btn_txt);
        tip_close.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        // Each guard below skips its view when the value is unset, leaving what the layout
        // defines.
        if (mDrawable > 0)
            img_tip.setImageDrawable(ContextCompat.getDrawable(getContext(), mDrawable));
        if (!TextUtils.isEmpty(title))
            title_tip.setText(title);
        if (!TextUtils.isEmpty(content))
            context_tip.setText(content);
        if (!TextUtils.isEmpty(remark))
            remark_tip.setText(remark);
        if (bg_drawable > 0)
            rel_bg.setBackground(ContextCompat.getDrawable(getContext(), bg_drawable));
        // A non-zero check is used because 0 is the unset value of this int field.
        if (left_txt_color != 0)
            left_btn_txt.setTextColor(left_txt_color);
        if (!TextUtils.isEmpty(left_txt))
            left_btn_txt.setText(left_txt);
        if (!TextUtils.isEmpty(right_txt))
            right_btn_txt.setText(right_txt);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_deltawaterwarning;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_close:
                dismiss();
                break;
            // The left button dismisses before invoking its callback.
            case R.id.left_btn:
                dismiss();
                if (mOnBtnLeftClickL != null)
                    mOnBtnLeftClickL.onBtnClick();
                break;

            // The right button invokes its callback while the dialog is still showing and only
            // dismisses afterwards.
            case R.id.right_btn:
                if (mOnBtnRightClickL != null)
                    mOnBtnRightClickL.onBtnClick();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * These setters only store values. setUiBeforShow is the only code that reads them, so they
     * have no effect on views that are already filled.
     */
    public void setImg_tip(int mDrawable) {
        this.mDrawable = mDrawable;
    }

    public void setTitle_tip(String title) {
        this.title = title;
    }

    public void setContext_tip(String content) {
        this.content = content;
    }

    public void setRemark_tip(String remark) {
        this.remark = remark;
    }

    public void setBg_drawable(int bg_drawable) {
        this.bg_drawable = bg_drawable;
    }

}
