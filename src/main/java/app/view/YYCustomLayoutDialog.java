/*
 * Dialog that inflates the layout a subclass names into the dialog's container, lets the subclass
 * set up that view before showing, then gives the container a rounded background.
 */
package app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public abstract class YYCustomLayoutDialog extends BaseAlertDialog<NormalDialog>{
    View rootView;
    public YYCustomLayoutDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        mLlContainer.addView(rootView);
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // Relies on onCreateView having already filled rootView, so subclasses can bind their
        // views here.
        setUiBeforShow(rootView);
        float radius = dp2px(mCornerRadius);
        // mCornerRadius is in dp and is converted to pixels before building the rounded drawable
        // with mBgColor.
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, radius));
    }

    public abstract int getLayoutId();
    public abstract void setUiBeforShow(View rootView);
}
