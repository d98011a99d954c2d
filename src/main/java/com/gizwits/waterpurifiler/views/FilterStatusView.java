/*
 * Compound view for one water filter: a ring chart with its health value, its name, days of use,
 * litres filtered and an action label. The owner fills it through the setters. setFilterHealth
 * picks colours, track width and label text from the daysUsed count and passes them to the ring.
 * Tapping the label opens the history screen with the stored device id and filter index. Every
 * constructor binds the child views in initView, so the setters can be used once construction
 * ends.
 */
package com.gizwits.waterpurifiler.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gizwits.waterpurifiler.activity.WaterFilterHistoryDetailsActivity;

public class FilterStatusView extends LinearLayout {

    View layout;
    /**
     * Colours for setFilterHealth's three cases: daysUsed of 0 or less, 1 to 30, and above 30.
     */
    static final int lifeEndColor = 0xfff04900;
    static final int lifeLowColor = 0xffff9f19;
    static final int lifeDefaultColor = 0xff008df0;
    @Bind(R.id.filter_element_percent_value_view)
    PieChartView pieChartView;
    @Bind(R.id.filter_element_name_tv)
    TextView filterNameTv;
    @Bind(R.id.filter_element_percent_value_tv)
    TextView filterValesTv;
    @Bind(R.id.filter_element_detail_tv)
    TextView actionDetailTv;
    @Bind(R.id.filter_element_usetime_tv)
    TextView usedDateTv;
    @Bind(R.id.filter_element_filtorwater_tv)
    TextView filtrationValuesTv;

    int filtwater;
    int usedTime;
    int filterHealth;
    /**
     * Sent as kSelectedTab when the details screen opens; 0 unless setFilterIndex is called.
     */
    int filterIndex = 0;
    String filterName;
    String filterId;
    String did;
    int currColor;

    public FilterStatusView(Context context) {
        super(context);
        initView();
    }

    public FilterStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FilterStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent and added afterwards, so its root's own layout_
        // attributes are not applied and LinearLayout's default params are used.
        layout = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_element_info, null);
        addView(layout);
        // Binding must follow addView because the lookups search this view's children.
        ButterKnife.bind(this);
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setFilterHealth(int filterHealth,int daysUsed,boolean anim) {
        this.filterHealth = filterHealth;
        int usedColor = 0xffd6d6d6;
        int strokeWidth = 5;
        String actionType;
        // Above 30 uses lifeDefaultColor with a View details label, and 1 to 30 uses lifeLowColor
        // with a Filter needs replacement label. At 0 or below it uses lifeEndColor and a track of
        // width 10, and the track also turns lifeEndColor when health is under 1. For example,
        // health 40 with 15 days gives a lifeLowColor arc of 144 degrees on a grey track of width
        // 5.
        if (daysUsed> 30) {
            currColor = lifeDefaultColor;
            actionType = "查看详情 >";
        } else if (daysUsed> 0) {
            currColor = lifeLowColor;
            actionType = "滤芯需更换 >";
        } else {
            currColor = lifeEndColor;
            if(this.filterHealth<1){
                usedColor = lifeEndColor;
            }
            strokeWidth = 10;
            actionType = "滤芯需更换 >";
        }
        pieChartView.setBackgroudStrokeWidth(strokeWidth);
        // setPercent jumps the arc straight to its final angle; the animated path restarts it from
        // zero, while the other path only redraws.
        pieChartView.setPercent(this.filterHealth);
        pieChartView.setStrokeForgroudColor(currColor);
        pieChartView.setStrokeBackgroudColor(usedColor);
        actionDetailTv.setTextColor(currColor);
        actionDetailTv.setText(actionType);
        if(anim){
            pieChartView.doAnimation();
        }else{
            pieChartView.postInvalidate();
        }
        filterValesTv.setText(filterHealth + "");
    }


    public void setFilterName(String filterName) {
        this.filterName = filterName;
        filterNameTv.setText(filterName);
    }

    public void setFilterUsedTime(int days) {
        usedDateTv.setText(days + "天");
    }

    public void setFiltWater(int water) {
        this.filtwater = water;
        filtrationValuesTv.setText(Html.fromHtml(  water+ "L"));
    }

    public void setDid(String did) {
        this.did = did;
    }

    @OnClick(R.id.filter_element_detail_tv)
    public void showFilterUseDetails(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), WaterFilterHistoryDetailsActivity.class);
        // did stays null until setDid is called, in which case the extra is null.
        intent.putExtra("kDIDKey", did);
        intent.putExtra("kSelectedTab", filterIndex);
        getContext().startActivity(intent);
    }
}
