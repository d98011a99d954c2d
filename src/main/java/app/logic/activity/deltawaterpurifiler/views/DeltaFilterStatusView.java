/*
 * A compound row view that shows one filter element's remaining life as a ring chart and
 * percentage, its name and icon, the days it has been used and the water it has filtered, and that
 * opens a history screen when tapped. Each constructor calls initView, which inflates the layout
 * into this view and binds the fields, so the setters can touch views as soon as construction
 * returns. Callers push data through the setters. setFilterPercent picks the color, icon, ring
 * width and replace label from the percent. setDid and setFilterIndex only store values that
 * showFilterUseDetails later puts into the launch intent.
 */
package app.logic.activity.deltawaterpurifiler.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.activity.deltawaterpurifiler.activity.DeltaWaterFilterHistoryDetailsActivity;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gizwits.waterpurifiler.views.PieChartView;

public class DeltaFilterStatusView extends LinearLayout {

    @Bind(R.id.filter_element_percent_value_view)
    PieChartView pieChartView;

    @Bind(R.id.filter_element_name_tv)
    TextView filterNameTv;
    @Bind(R.id.filter_element_percent_value_tv)
    TextView filterValesTv;
    @Bind(R.id.filter_element_detail_tv)
    TextView actionDetailTv;

    @Bind(R.id.replace_txt) TextView replace_txt;
    /**
     * 底部已使用时间
     */
    @Bind(R.id.filter_element_usetime_tv)
    TextView usedDateTv;
    @Bind(R.id.filter_element_filtorwater_tv)
    TextView filtrationValuesTv;
    @Bind(R.id.bottom_right_linear)
    LinearLayout bottom_right_linear;
    @Bind(R.id.detail_lin)
    LinearLayout detail_lin;

    /**
     * ARGB colors for the chart's foreground ring. The comments name the colors: red for an
     * expired filter, yellow for a low one, blue for a normal one.
     */
    static final int lifeEndColor = 0xfff04900;//红
    static final int lifeLowColor = 0xffff9f19;//黄
    static final int lifeDefaultColor = 0xff008df0;//蓝
    String filterName;
    String did;
    String filterId;
    /**
     * The last percent passed to setFilterPercent, which is drawn on the chart and shown as text.
     */
    int filterHealth;
    /**
     * Sent as the selected tab of the details screen, so it stays 0 until setFilterIndex is
     * called.
     */
    int filterIndex = 0;
    int filtwater;
    int usedTime;
    int currColor;
    View layout;

    public DeltaFilterStatusView(Context context) {
        super(context);
        initView();
    }

    public DeltaFilterStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeltaFilterStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DeltaFilterStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so its root's layout_ attributes are dropped,
        // and addView then gives it this LinearLayout's default params.
        layout = LayoutInflater.from(getContext()).inflate(R.layout.view_delta_filter_element_info, null);
        addView(layout);
        // Binding has to come after addView, because the lookups search this view's children.
        ButterKnife.bind(this);
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    /**
     * Picks a band from percent. Above 10 it uses blue, the water-filter icon, a hidden replace
     * label and a ring width of 5. From 1 to 10 it uses yellow, the rear-filter icon, a visible
     * replace label and a width of 5. At 0 or below it uses red with a red background ring and a
     * width of 10. For example, 8 gives yellow and 50 gives blue.
     */
    public void setFilterPercent(int percent, boolean isPulsing) {

        filterHealth = percent;
        // This is the background stroke width for the chart; it keeps its value of 10 only in the
        // expired band.
        int index = 10;
        // A grey background ring is used unless the filter has expired.
        int pieChartViewColor = 0xffd6d6d6;
        if (percent > 10) {  //正常
            currColor = lifeDefaultColor;
            filterNameTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.filter_state_icon_water_filter), null, null, null);
            replace_txt.setVisibility(GONE);
            index = 5;
        } else if(percent>0){  //需要换
            currColor = lifeLowColor;
            filterNameTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.filter_state_icon_the_rear_filter), null, null, null);
            replace_txt.setVisibility(VISIBLE);
            index = 5;
        }else {  //到期
            currColor=lifeEndColor;
            // In this branch percent is at most 0, so the background ring always turns red here.
            if (filterHealth < 1) {
                pieChartViewColor = lifeEndColor;//红
            }
            filterNameTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.filter_state_icon_the_rear_filter), null, null, null);
            replace_txt.setVisibility(VISIBLE);
        }
        pieChartView.setBackgroudStrokeWidth(index);
        pieChartView.setPercent(filterHealth);
        pieChartView.setStrokeForgroudColor(currColor);
        pieChartView.setStrokeBackgroudColor(pieChartViewColor);
        // When pulsing, the chart animates to the new percent; otherwise postInvalidate schedules
        // a plain redraw on the UI thread.
        if (isPulsing)
        pieChartView.doAnimation();
        else
        pieChartView.postInvalidate();
        // Concatenating with "" passes a String. Passing a bare int to setText would be read as a
        // string resource id.
        filterValesTv.setText(""+filterHealth);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
        filterNameTv.setText(this.filterName);
    }

    /**
     * The count is shown with the day unit appended, and the parameter is not stored in the
     * usedTime field.
     */
    public void setFilterUsedTime(int usedTime) {
        usedDateTv.setText(usedTime + "天");
    }

    public void setFiltWater(int filtWater) {
        this.filtwater = filtWater;
        // The value is run through Html.fromHtml, so the text view receives a Spanned built from
        // the number followed by "L".
        filtrationValuesTv.setText(Html.fromHtml(filtwater + "L"));
    }

    /**
     * The argument should be one of View.VISIBLE, INVISIBLE or GONE.
     */
    public void setBottom_right_linear_visibility(int visibility) {
        this.bottom_right_linear.setVisibility(visibility);
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * The binder's listeners on both ids call this method, and the view argument is not used.
     */
    @OnClick({R.id.detail_lin, R.id.filter_element_detail_tv})
    public void showFilterUseDetails(View view) {

        // Builds an explicit intent for the history screen, carrying the device id under "kDIDKey"
        // and filterIndex as "kSelectedTab". did is null if setDid was never called.
        Intent activity = new Intent();
        activity.setClass(getContext(), DeltaWaterFilterHistoryDetailsActivity.class);
        activity.putExtra("kDIDKey", did);
        activity.putExtra("kSelectedTab", filterIndex);
        getContext().startActivity(activity);
    }

}
