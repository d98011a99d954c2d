/*
 * Lets the user pick how a timer repeats: once, every day, weekdays, the weekend, or a custom set
 * of days chosen in DefinedActivity. The caller passes the current choice as a comma-joined string
 * of day keys under kSelectedResult. onCreate maps it to a preset row or to the custom label and
 * fills selectedRepeatItems, the one selection state that every handler reads and rewrites. Row
 * taps go through onClick into updateUI; the custom row goes out to DefinedActivity and comes back
 * through onActivityResult. Back, by button or system key, returns the selection as an
 * ArrayList<String> extra and finishes.
 */
package com.gizwits.airpurifier.activity.control;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择重复时间的页面
 */
public class RepeatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preset values are matched with equals against the incoming string, so order and spacing must
     * match exactly; for example "sun,mon,tue,wed,thu,fri,sat" falls to the custom branch, not the
     * every-day row.
     */
    private static final String kOneTimes = "none";
    private static final String kEveryDay = "mon,tue,wed,thu,fri,sat,sun";
    private static final String kWorkDay = "mon,tue,wed,thu,fri";
    private static final String kWeekend = "sat,sun";
    public static final String kSelectedResult = "kSelectedResult";
    private ImageView ivBack;
    private Button DeviceHelp;
    private Button openTime;
    private Button AppHelp;
    String[] repeat = {"none", "sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    private int timingOff;
    private TextView tvClosedTime;
    private ImageView imgOne;
    private ImageView imgEveryday;
    private ImageView imgWorkday;
    private ImageView imgWeekend;
    private ImageView imgDefinded;
    private TextView tvDefined;
    private RelativeLayout rlOneTime;
    private RelativeLayout rlEveryDay;
    private RelativeLayout rlWorkDay;
    private RelativeLayout rlWeekend;
    private RelativeLayout rlDefined;
    /**
     * Request code for DefinedActivity; SET_DEFINED_OK is the result code that activity must send
     * back, and it is checked in place of RESULT_OK.
     */
    private static final int SET_DEFINED = 200;
    private static final int SET_DEFINED_OK = 201;

    /**
     * Maps each day key to its display label for toChineseString; the keys are the same ones used
     * in the preset strings and in repeatIndex.
     */
    Map<String, String> repeatMap = new HashMap<String, String>() {
        {
            put("none", "执行一次");
            put("sun", "星期日");
            put("mon", "星期一");
            put("tue", "星期二");
            put("wed", "星期三");
            put("thu", "星期四");
            put("fri", "星期五");
            put("sat", "星期六");
        }
    };
    /**
     * Current selection as day keys, where ["none"] means run once. setSelected or
     * onActivityResult fills it, and it is returned on back.
     */
    private ArrayList<String> selectedRepeatItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        initViews();
        initEvents();
        // Without this extra nothing is selected and the list stays empty, so going back returns
        // an empty list rather than leaving the extra out.
        String str = getIntent().getStringExtra(kSelectedResult);

        if (str != null) {
            if (kOneTimes.equals(str)) {
                updateUI(R.id.layout_one_time);
            } else if (kEveryDay.equals(str)) {
                updateUI(R.id.layout_everyday);
            } else if (kWorkDay.equals(str)) {
                updateUI(R.id.layout_workday);
            } else if (kWeekend.equals(str)) {
                updateUI(R.id.layout_weekend);
            } else {
                // Any other string is split into keys as it stands, the custom row's icon is
                // shown, and its label lists the days; "sun,wed" gives 星期日、星期三 inside the custom
                // format.
                setSelected(str);
                imgOne.setVisibility(View.INVISIBLE);
                imgEveryday.setVisibility(View.INVISIBLE);
                imgWorkday.setVisibility(View.INVISIBLE);
                imgWeekend.setVisibility(View.INVISIBLE);
                imgDefinded.setVisibility(View.VISIBLE);
                tvDefined.setText(String.format(getString(R.string.custom), toChineseString(selectedRepeatItems)));
            }
        }

    }

    private void setSelected(String timeText) {
        selectedRepeatItems.clear();
        // Empty or null input falls back to ["none"]; otherwise the text is split on commas, so
        // "sat,sun" becomes ["sat","sun"], with no trimming or removal of duplicates.
        if (timeText == null || TextUtils.isEmpty(timeText)) {
            selectedRepeatItems.add(kOneTimes);
        } else {
            String[] splits = timeText.split(",");
            for (String name : splits) {
                selectedRepeatItems.add(name);
            }
        }
    }

    private void initEvents() {
        ivBack.setOnClickListener(this);
        rlOneTime.setOnClickListener(this);
        rlEveryDay.setOnClickListener(this);
        rlWorkDay.setOnClickListener(this);
        rlWeekend.setOnClickListener(this);
        rlDefined.setOnClickListener(this);
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvDefined = (TextView) findViewById(R.id.tv_defined);

        rlOneTime = (RelativeLayout) findViewById(R.id.layout_one_time);
        rlEveryDay = (RelativeLayout) findViewById(R.id.layout_everyday);
        rlWorkDay = (RelativeLayout) findViewById(R.id.layout_workday);
        rlWeekend = (RelativeLayout) findViewById(R.id.layout_weekend);
        rlDefined = (RelativeLayout) findViewById(R.id.layout_defined);

        imgOne = (ImageView) findViewById(R.id.img_one_time);
        imgEveryday = (ImageView) findViewById(R.id.img_everyday);
        imgWorkday = (ImageView) findViewById(R.id.img_workday);
        imgWeekend = (ImageView) findViewById(R.id.img_weekend);
        imgDefinded = (ImageView) findViewById(R.id.img_defined);
    }


    /**
     * Dispatches by view id. Each preset row shows only its own icon and replaces the selection
     * with that preset's keys, while the custom row keeps the selection until DefinedActivity
     * answers.
     */
    private void updateUI(int id) {
        switch (id) {
            case R.id.ivBack:
                Intent intentBack = new Intent();
                // The extra is left out only when the selection is exactly ["none"], so the caller
                // reads a missing extra as run once; every other list, an empty one included, is
                // sent.
                if (selectedRepeatItems.size() != 1 || !selectedRepeatItems.get(0).equals(kOneTimes)) {
                    intentBack.putExtra(kSelectedResult, selectedRepeatItems);
                }
                setResult(RESULT_OK, intentBack);
                finish();
                break;

            case R.id.layout_one_time:
                imgOne.setVisibility(View.VISIBLE);
                imgEveryday.setVisibility(View.INVISIBLE);
                imgWorkday.setVisibility(View.INVISIBLE);
                imgWeekend.setVisibility(View.INVISIBLE);
                imgDefinded.setVisibility(View.INVISIBLE);
                setSelected(kOneTimes);
                break;
            case R.id.layout_everyday:
                imgOne.setVisibility(View.INVISIBLE);
                imgEveryday.setVisibility(View.VISIBLE);
                imgWorkday.setVisibility(View.INVISIBLE);
                imgWeekend.setVisibility(View.INVISIBLE);
                imgDefinded.setVisibility(View.INVISIBLE);
                setSelected(kEveryDay);
                break;
            case R.id.layout_workday:
                imgOne.setVisibility(View.INVISIBLE);
                imgEveryday.setVisibility(View.INVISIBLE);
                imgWorkday.setVisibility(View.VISIBLE);
                imgWeekend.setVisibility(View.INVISIBLE);
                imgDefinded.setVisibility(View.INVISIBLE);
                setSelected(kWorkDay);
                break;
            case R.id.layout_weekend:
                imgOne.setVisibility(View.INVISIBLE);
                imgEveryday.setVisibility(View.INVISIBLE);
                imgWorkday.setVisibility(View.INVISIBLE);
                imgWeekend.setVisibility(View.VISIBLE);
                imgDefinded.setVisibility(View.INVISIBLE);
                setSelected(kWeekend);
                break;
            case R.id.layout_defined:
                imgOne.setVisibility(View.INVISIBLE);
                imgEveryday.setVisibility(View.INVISIBLE);
                imgWorkday.setVisibility(View.INVISIBLE);
                imgWeekend.setVisibility(View.INVISIBLE);
                imgDefinded.setVisibility(View.VISIBLE);
                // Passes the current keys so DefinedActivity can start from them; the custom icon
                // is already shown at this point even if no result comes back.
                Intent intent = new Intent(this, DefinedActivity.class);
                intent.putExtra("defined", selectedRepeatItems);
                startActivityForResult(intent, SET_DEFINED);
                break;
            default:
                break;

        }

    }


    @Override
    public void onClick(View v) {
        updateUI(v.getId());
    }

    @Override
    public void onBackPressed() {
        updateUI(R.id.ivBack);
    }


    /**
     * Joins labels with "、" in list order; a null or empty list yields the perform-once string
     * instead.
     */
    private String toChineseString(List<String> selectedItems) {
        StringBuilder result = new StringBuilder();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                result.append(repeatMap.get(selectedItems.get(i)));
                if (i != selectedItems.size() - 1) {
                    result.append("、");
                }
            }
        } else {
            result.append(getString(R.string.perform_once));
        }
        return result.toString();
    }

    /**
     * Sort rank for each key, with Sunday first; "none" ranks before every day.
     */
    Map<String, Integer> repeatIndex = new HashMap<String, Integer>() {
        {
            put("none", -1);
            put("sun", 0);
            put("mon", 1);
            put("tue", 2);
            put("wed", 3);
            put("thu", 4);
            put("fri", 5);
            put("sat", 6);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code together with SET_DEFINED_OK updates the selection. Any other
        // result, or an empty returned list, leaves the previous selection in place.
        if (resultCode == SET_DEFINED_OK && requestCode == SET_DEFINED) {
            ArrayList<String> result = data.getStringArrayListExtra("defined");
            if (result.size() < 1) return;
            selectedRepeatItems.clear();
            // Sorts by repeatIndex so labels read from Sunday to Saturday; ["sat","mon","wed"]
            // ranks 6, 1, 3 and becomes ["mon","wed","sat"].
            Collections.sort(result, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return repeatIndex.get(a) - repeatIndex.get(b);
                }
            });
            selectedRepeatItems.addAll(result);
            tvDefined.setText(String.format(getString(R.string.custom), toChineseString(selectedRepeatItems)));
        }
    }
}
