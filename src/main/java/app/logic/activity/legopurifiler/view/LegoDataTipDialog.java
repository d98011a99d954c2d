/*
 * Shows an explanatory popup for one air-quality reading, choosing the icon, title and text by the
 * type passed to the constructor. The base dialog inflates the layout from onCreateView.
 * setUiBeforShow then looks up the views, makes the close icon dismiss the dialog, and fills in
 * the content.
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

public class LegoDataTipDialog extends BaseAlertDialog<NormalDialog> {
    private ImageView close_img,img;
    private TextView title,content;
    /**
     * 0 selects the hcho resources, 1 the pm25 resources and 2 the tvoc resources. The
     * one-argument constructor leaves this at 0.
     */
    private int type=0;

    public LegoDataTipDialog(Context context) {
        super(context);
    }

    public LegoDataTipDialog(Context context,int type) {
        super(context);
        this.type=type;
    }

    @Override
    public View onCreateView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_lego_datatip, null, false);
    }
    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        close_img=findViewById(R.id.close_img);
        img=findViewById(R.id.img);
        title=findViewById(R.id.title);
        content=findViewById(R.id.content);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Any other type leaves the image and texts as the layout defines them, while the close
        // icon still works.
        if(type==0){
            img.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.lego_icon_hcho));
            title.setText(mContext.getString(R.string.lego_hcho_title));
            content.setText(mContext.getString(R.string.lego_hcho_content));
        }else if(type==1){
            img.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.lego_icon_pm25));
            title.setText(mContext.getString(R.string.lego_pm25_title));
            content.setText(mContext.getString(R.string.lego_pm25_content));
        }else if(type==2){
            img.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.lego_icon_tvoc));
            title.setText(mContext.getString(R.string.lego_tvoc_title));
            content.setText(mContext.getString(R.string.lego_tvoc_content));
        }
    }
}
