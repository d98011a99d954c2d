/*
 * Shows a brief result popup made of one image and one line of text, both given to the
 * constructor. The base dialog inflates the layout through onCreateView, and setUiBeforShow fills
 * the two views; no click handling is attached here.
 */
package app.logic.activity.legopurifiler.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class LegoResultDialog extends BaseAlertDialog<NormalDialog> {
    private ImageView img;
    private TextView text_tv;
    private Context mContext;
    private String title;
    /**
     * This must be a valid drawable resource id; it is resolved only when setUiBeforShow runs.
     */
    private int drawableRes;

    public LegoResultDialog(Context context, String title, int drawableRes) {
        super(context);
        this.mContext=context;
        this.title=title;
        this.drawableRes=drawableRes;
    }

    @Override
    public View onCreateView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_lego_result, null, false);
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        img=findViewById(R.id.img);
        text_tv=findViewById(R.id.text_tv);

        img.setImageDrawable(ContextCompat.getDrawable(mContext,drawableRes));
        text_tv.setText(title);
    }
}
