/*
 * A bottom share popup that inflates its own layout, shows it at full width with a transparent
 * background, and offers two share targets and a cancel action. Tapping either target dismisses
 * the window, then reports 1 or 2 to the registered listener. Cancel, or a release above the inner
 * panel, only dismisses.
 */
package app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.mmm.airpur.R;

public class SelectSharePopupWindow extends PopupWindow {
    private TextView  cancel_tv;
    private LinearLayout wechat_linear, penyou_linear;
    private Context mContext;
    private View view;

    /**
     * Optional; a target tap with no listener set just closes the popup.
     */
    private OnShareClickListener onShareClickListener;

    public SelectSharePopupWindow(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.popwin_selshare, null);
        cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        wechat_linear = (LinearLayout) view.findViewById(R.id.wechat_linear);
        penyou_linear = (LinearLayout) view.findViewById(R.id.penyou_linear);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        wechat_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The popup is dismissed before the callback, so the listener runs after the
                // window has been asked to close.
                if (onShareClickListener != null)
                    onShareClickListener.onClick(1);
            }
        });
        penyou_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onShareClickListener != null)
                    onShareClickListener.onClick(2);
            }
        });
        this.setOutsideTouchable(true);
        this.view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Top edge of the visible panel within the root view; the area above it is treated
                // as outside.
                int height = SelectSharePopupWindow.this.view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Action 1 is MotionEvent.ACTION_UP. For example, a release at y=120 with a panel
                // top of 300 dismisses, and a release at y=350 does not.
                if (event.getAction() == 1) {
                    if (y < height) {
                        SelectSharePopupWindow.this.dismiss();
                    }
                }
                // Consumes every touch on the root so it never reaches views behind the popup.
                return true;
            }
        });

        this.setContentView(this.view);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable lets the window take key input, so the back key can dismiss it.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.dialog_animation);
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    // type 1:微信 2：朋友圈
    public interface OnShareClickListener {
        void onClick(int pType);
    }
}
