/*
 * Shows a filter status dialog for one device, identified by its MAC and did, reading live values
 * from the device controller each time the dialog is prepared. setUiBeforShow fetches the device
 * and shows the remaining filter life as a percentage badge. It then picks one of five variants
 * (life, low-life warning, replace now, new filter details, no filter detected) and fills the text
 * rows from device values, shared preferences and helper lookups. Every button dismisses the
 * dialog first and then reports the effective type to the OnClickListener, so the caller learns
 * which variant the user acted on.
 */
package app.logic.activity.legopurifiler.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.controller.YYDeviceControHelper;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.helpers.SharepreferencesUtils;

import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

import java.util.Calendar;
import java.util.Date;

import org.ql.utils.QLDateUtils;

public class LegoFilterDialog extends BaseAlertDialog<NormalDialog> {
    private ImageView close_img;
    private View rootView;
    private Button buy_btn1,buy_btn2;
    private TextView title,title_two,title_three,title_four,title_five;
    /**
     * day is the number inserted into the filter-life text. It is read when setUiBeforShow builds
     * the content, so setDay must be called before the dialog is shown for a new value to appear.
     */
    private int type=0,day;
    private String currMac;
    private TextView filternum_tv;
    private TextView how_replace_tv;//更换方法

    /**
     * Optional; when it is null, the buttons only dismiss the dialog.
     */
    private OnClickListener onClickListener;
    private String currDid;

    /*  0=滤网寿命
        1=滤网寿命不足提醒
        2=更换滤网
        3=新滤网信息
        4=未检测到滤网
        type<=2 时按滤网寿命重新判断
     */
    public LegoFilterDialog(Context context,String currMac,String currDid) {
        super(context);
        this.currMac=currMac;
        this.currDid=currDid;
    }

    /**
     * A type from 0 to 2 is only a starting point, because setUiBeforShow recomputes it from the
     * filter life.
     */
    public LegoFilterDialog(Context context,String currMac,String currDid,int day,int type) {
        super(context);
        this.currMac=currMac;
        this.currDid=currDid;
        this.day=day;
        this.type=type;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public View onCreateView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_legofilter, null, false);
        return rootView;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        if(TextUtils.isEmpty(currMac)||TextUtils.isEmpty(currDid)){
            dismiss();
        }

        title=findViewById(R.id.title);
        title_two=findViewById(R.id.title_two);
        title_three=findViewById(R.id.title_three);
        how_replace_tv=findViewById(R.id.how_replace_tv);
        title_four=findViewById(R.id.title_four);
        title_five=findViewById(R.id.title_five);
        buy_btn1=findViewById(R.id.buy_btn1);
        buy_btn2=findViewById(R.id.buy_btn2);
        filternum_tv=findViewById(R.id.filternum_tv);
        close_img=findViewById(R.id.close_img);

        // The lookup needs both identifiers. When no device is found, the dialog is dismissed
        // before any content is filled.
        WifiDevice wifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currMac,currDid);
        if(wifiDevice==null){
            dismiss();
            return;
        }
        int filterlife= wifiDevice.getIntValueForKey(null,"filterlife");//滤网寿命
        int aq_dust_accumulation = wifiDevice.getIntValueForKey(null,"dust_accumulation",0);//粉尘累计

        // The accumulated dust value is scaled by 0.001 to get the figure shown with mg; for
        // example, 12500 becomes 12.5 mg.
        float dust_mg = aq_dust_accumulation * 0.001f;

        // A negative life hides the badge. A life of 0 gets the red background, 1 to 5 gets the
        // orange one, and anything above 5 keeps the layout's background.
        if (filterlife >= 0) {
            filternum_tv.setVisibility(View.VISIBLE);
            filternum_tv.setText(filterlife + "%");
            if (filterlife <= 0) {
                filternum_tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_red_circle));
            } else if (filterlife <= 5) {
                filternum_tv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_orange_circle));
            }
        } else {
            filternum_tv.setVisibility(View.GONE);
        }

        // Worked cases: a life of 40 gives type 0, 3 gives type 1 and 0 gives type 2, while a
        // negative life keeps the type that was passed in. Types 3 and 4 are never overridden.
        if (type <= 2) {
            if (filterlife > 5) {
                type = 0;
            } else if (filterlife > 0 && filterlife <= 5) {
                //本次更换提醒
                type = 1;
            } else if (filterlife == 0) {
                type = 2;
            }
        }

        // The milligram figure divided by 60 is shown with the cigarette-smoke text; for example,
        // 12.5 mg shows as 0.2 after the one-decimal format.
        float pm25 = dust_mg /60.f;
        if (type == 0) {
            title.setText(mContext.getString(R.string.filter_life));

            // The last replacement time is stored per device under the MAC followed by
            // filterCreateTime; when nothing is stored, that row is hidden.
            String filterCreateTimeKey = String.format("%sfilterCreateTime", wifiDevice.getMacAddress());
            String filterCreateTime = (String) SharepreferencesUtils.getShareInstance(mContext).getString(filterCreateTimeKey);
            if(filterCreateTime!=null) {
                title_two.setVisibility(View.VISIBLE);
                title_two.setText(mContext.getString(R.string.lego_oldreplace_time) +filterCreateTime);
            }else{
                title_two.setVisibility(View.GONE);
            }

            title_three.setText(mContext.getString(R.string.lego_how_time)+" " +day+" "+mContext.getString(R.string.lego_how_time_t));

            // The life variant keeps a single button, restyled with the blue text and border.
            buy_btn2.setVisibility(View.GONE);
            buy_btn1.setTextColor(Color.parseColor("#1e99dc"));
            buy_btn1.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_bule_border));
            title_four.setVisibility(View.GONE);
        } else if (type == 1) {
            title.setText(mContext.getString(R.string.lego_filter_low));

            // Types 1 and 2 share the dust and equivalence rows and differ only in their title.
            title_two.setText(mContext.getString(R.string.lego_accumulated_dust) +String.format("%.1f",dust_mg)+"mg");
            title_three.setText(mContext.getString(R.string.lego_eq_pu)+String.format("%.1f",pm25)+ mContext.getString(R.string.lego_cigarette_smoke));

            title_four.setText(mContext.getString(R.string.lego_buyfilter_mmm));
        }else if (type == 2) {
            title.setText(mContext.getString(R.string.lego_place_replace));

            title_two.setText(mContext.getString(R.string.lego_accumulated_dust) +String.format("%.1f",dust_mg)+"mg");
            title_three.setText(mContext.getString(R.string.lego_eq_pu)+String.format("%.1f",pm25)+ mContext.getString(R.string.lego_cigarette_smoke));

            title_four.setText(mContext.getString(R.string.lego_buyfilter_mmm));
        } else if (type == 3) {//新滤网
            title.setText(mContext.getString(R.string.lego_new_filter));

            String specialModel=YYDeviceControHelper.getFilterModelString(currMac,currDid);//滤网型号
            title_two.setText(mContext.getString(R.string.model) + specialModel);

            // The production date comes as separate fields: the year as years after 2000 (default
            // 16), a 1-based month converted to Calendar's 0-based month, and the day of the
            // month. For example, 21, 3 and 9 give 2021-03-09. This local day shadows the day
            // field, which this branch does not use.
            int year= wifiDevice.getIntValueForKey(null,"year",16)+2000;
            int month= wifiDevice.getIntValueForKey(null,"month",1)-1;
            int day= wifiDevice.getIntValueForKey(null,"day",1);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR,year);
            c.set(Calendar.MONTH,month);
            c.set(Calendar.DATE,day);
            Date startDate = c.getTime();
            String shengchan_data = QLDateUtils.getTimeWithFormat(startDate, "yyyy-MM-dd");

            title_three.setText(mContext.getString(R.string.pru_day) + shengchan_data);

            String filterCreateTimeKey = String.format("%sfilterCreateTime", wifiDevice.getMacAddress());
            String filterCreateTime = (String) SharepreferencesUtils.getShareInstance(mContext).getString(filterCreateTimeKey);
            if(filterCreateTime!=null) {
                title_four.setText(mContext.getString(R.string.start_time) + filterCreateTime);
                title_four.setVisibility(View.VISIBLE);
            }else{
                title_four.setVisibility(View.GONE);
            }

            String filterSNNumber=YYDeviceControHelper.getFilterSNNumber(currMac,currDid);//滤网序列号
            title_five.setText(mContext.getString(R.string.serial_number) + filterSNNumber);

            buy_btn2.setVisibility(View.GONE);
            buy_btn1.setText(mContext.getString(R.string.ok_txt));

        } else if (type == 4) {
            // The no-filter variant hides the badge even when a life value was read.
            filternum_tv.setVisibility(View.GONE);

            title.setText(mContext.getString(R.string.lego_no_check_filter));
            title_two.setText(mContext.getString(R.string.lego_no_check_filter2));
            title_three.setText(mContext.getString(R.string.lego_request_filter));

            buy_btn2.setVisibility(View.GONE);
            buy_btn1.setText(mContext.getString(R.string.again));
        }

        // type here holds the value after the recomputation, so the listener sees the variant that
        // was actually shown.
        buy_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(onClickListener!=null){
                    onClickListener.onLeftClcik(view,type);
                }
            }
        });
        buy_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(onClickListener!=null){
                    onClickListener.onRightClcik(view,type);
                }
            }
        });
        // The how-to-replace link also dismisses the dialog and reports through the listener with
        // the same type.
        how_replace_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(onClickListener!=null) {
                    onClickListener.onReplaceClcik(view, type);
                }
            }
        });
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onLeftClcik(View view, int type);
        void onRightClcik(View view, int type);
        void onReplaceClcik(View view, int type);
    }

}
