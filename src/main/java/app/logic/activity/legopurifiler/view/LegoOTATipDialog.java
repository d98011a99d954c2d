/*
 * Shows a short OTA notice with a title and body supplied by the caller, plus one OK control that
 * dismisses it. The constructor stores the texts, and setUiBeforShow finds the views and applies
 * them.
 */
package app.logic.activity.legopurifiler.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class LegoOTATipDialog extends BaseAlertDialog<NormalDialog> {
    private TextView title_tv,text_tv,ok_btn;
    private Context mContext;
    private String title;
    private String content;
    public LegoOTATipDialog(Context context, String title, String content) {
        super(context);
        this.mContext=context;
        this.title=title;
        this.content=content;
    }

    @Override
    public View onCreateView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_lego_otatip, null, false);
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        title_tv=findViewById(R.id.title_tv);
        text_tv=findViewById(R.id.text_tv);
        ok_btn=findViewById(R.id.ok_btn);

        // A null or empty title or body keeps the layout's default text instead of blanking it.
        if(!TextUtils.isEmpty(title)){
            title_tv.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            text_tv.setText(content);
        }

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
