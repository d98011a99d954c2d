package app.logic.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.mmm.airpur.R;

/**
 * Small waiting dialog: a spinner over an optional message. Back cancels it; outside taps do not.
 */
public class YYProgressDialog extends Dialog {

    private final TextView messageTv;

    public YYProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_progress, null);
        messageTv = (TextView) view.findViewById(R.id.ui_progress_msg_tv);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty message hides the text line.
     */
    public void setMessage(String message) {
        messageTv.setText(message);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
