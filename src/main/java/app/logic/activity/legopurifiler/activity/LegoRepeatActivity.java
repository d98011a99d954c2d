/*
 * Lets the user choose how a timer repeats: once, every day, workdays, weekends or a custom set of
 * days. The caller's current choice arrives as a comma-separated string of day codes. It is
 * matched against the four presets to tick one row, or else shown as a custom selection, and the
 * picks are kept in selectedRepeatItems as a list of codes. The custom row opens
 * LegoDefinedActivity for a result, and the returned days are sorted Sunday first and shown as a
 * joined label. Back, from either the button or the system key, returns the list to the caller and
 * closes the screen.
 */
package app.logic.activity.legopurifiler.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.mmm.airpur.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lego设置定时器重复执行选择界面
 */
public class LegoRepeatActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private RelativeLayout rlOneTime, rlEveryDay, rlWorkDay, rlWeekend, rlDefined;
    private TextView tvDefined, tvClosedTime;
    private ImageView imgOne, imgEveryday, imgWorkday, imgWeekend, imgDefinded;
    private Button openTime, DeviceHelp, AppHelp;
    /**
     * The same intent key carries the incoming comma-separated string and the outgoing ArrayList
     * of day codes.
     */
    public static final String kSelectedResult = "kSelectedResult";

    /**
     * Index 0, "none", is the one-time marker used by setSelected and by the back handling.
     */
    String[] repeat = {"none", "sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    private static final String kOneTimes = "none";
    /**
     * Presets are matched by exact string equality, so order matters:
     * "sun,mon,tue,wed,thu,fri,sat" does not equal this and falls through to the custom branch.
     */
    private static final String kEveryDay = "mon,tue,wed,thu,fri,sat,sun";
    private static final String kWorkDay = "mon,tue,wed,thu,fri";
    private static final String kWeekend = "sat,sun";


    private static final int SET_DEFINED = 200;
    /**
     * onActivityResult accepts days from the custom screen only when this result code comes back.
     */
    private static final int SET_DEFINED_OK = 201;

    Map<String, String> repeatMap = new HashMap<String, String>() {{
        put("none", "执行一次");
        put("sun", "星期日");
        put("mon", "星期一");
        put("tue", "星期二");
        put("wed", "星期三");
        put("thu", "星期四");
        put("fri", "星期五");
        put("sat", "星期六");
    }};
    private int timingOff;
    /**
     * Holds the current selection as day codes; setSelected and onActivityResult rebuild it, and
     * back returns it.
     */
    private ArrayList<String> selectedRepeatItems = new ArrayList<>();

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_lego_repeat;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        initViews();
        initEvents();

        // With no extra, no row is ticked and the selection stays empty until the user picks one.
        String selectedResult = getIntent().getStringExtra(kSelectedResult);
        if (selectedResult != null) {
            if (kOneTimes.equals(selectedResult)) {
                updateUI(R.id.layout_one_time);
            } else if (kEveryDay.equals(selectedResult)) {
                updateUI(R.id.layout_everyday);
            } else if (kWorkDay.equals(selectedResult)) {
                updateUI(R.id.layout_workday);
            } else if (kWeekend.equals(selectedResult)) {
                updateUI(R.id.layout_weekend);
            } else {
                // Any other string is treated as custom days. For example, "mon,wed" becomes [mon,
                // wed], and the label shows those two day names joined by the list separator.
                setSelected(selectedResult);
                imgOne.setVisibility(View.INVISIBLE);
                imgEveryday.setVisibility(View.INVISIBLE);
                imgWorkday.setVisibility(View.INVISIBLE);
                imgWeekend.setVisibility(View.INVISIBLE);
                imgDefinded.setVisibility(View.VISIBLE);
                tvDefined.setText(String.format(getString(R.string.custom), toChineseString(selectedRepeatItems)));
            }
        }
    }

    private void setSelected(String selectedItems) {
        selectedRepeatItems.clear();
        // Null or empty input means a one-time run, stored as the single code "none".
        if (selectedItems == null || TextUtils.isEmpty(selectedItems)) {
            selectedRepeatItems.add(repeat[0]);
            return;
        }
        // Each comma-separated piece is stored as is, without trimming or checks, and duplicates
        // are kept.
        String[] repeats = selectedItems.split(",");
        for (String r : repeats) {
            selectedRepeatItems.add(r);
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
     * Every tap goes through this one id switch. A preset row ticks its check mark, hides the
     * others and replaces the selection. The custom row ticks its mark but changes the selection
     * only when the sub-screen returns.
     */
    private void updateUI(int id) {
        Intent intent;
        switch (id) {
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
                intent = new Intent(this, LegoDefinedActivity.class);
                // Passes the current selection so the custom screen can start from it; the extra
                // is the ArrayList, not a joined string.
                intent.putExtra("defined", selectedRepeatItems);
                startActivityForResult(intent, SET_DEFINED);
                break;
            case R.id.ivBack:
                intent = new Intent();
                // The result extra is left out only when the selection is exactly [none], so a
                // one-time run returns RESULT_OK with no kSelectedResult. An empty selection is
                // still sent, as an empty list.
                if (selectedRepeatItems.size() != 1 || !selectedRepeatItems.get(0).equals(repeat[0]))
                    intent.putExtra(kSelectedResult, selectedRepeatItems);
                setResult(Activity.RESULT_OK, intent);
                finish();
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
        // System back takes the same path as the back button, so the selection is returned either
        // way.
        updateUI(R.id.ivBack);
    }

    /**
     * Maps each code to its day name through repeatMap and joins the names with the ideographic
     * comma; for example, [mon, fri] gives two names with one separator. A null or empty list
     * yields the one-time text, and a code missing from repeatMap appends "null".
     */
    private String toChineseString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                builder.append(repeatMap.get(list.get(i)));
                if (i != list.size() - 1) {
                    builder.append("、");
                }
            }
        } else {
            builder.append(getString(R.string.perform_once));
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Custom days are taken only for this request code and result code; if the returned list
        // is empty, the previous selection is kept.
        if (resultCode == SET_DEFINED_OK && requestCode == SET_DEFINED) {
            ArrayList<String> tempDefined = data.getStringArrayListExtra("defined");
            if (tempDefined.size() < 1) return;
            selectedRepeatItems.clear();
            // Sorts by repeatIndex, from Sunday 0 to Saturday 6, before the label is rebuilt; for
            // example, [fri, sun, mon] becomes [sun, mon, fri].
            Collections.sort(tempDefined, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return repeatIndex.get(lhs) - repeatIndex.get(rhs);
                }
            });
            selectedRepeatItems.addAll(tempDefined);
            tvDefined.setText(String.format(getString(R.string.custom), toChineseString(selectedRepeatItems)));
        }
    }

    Map<String, Integer> repeatIndex = new HashMap<String, Integer>() {{
        put("none", -1);
        put("sun", 0);
        put("mon", 1);
        put("tue", 2);
        put("wed", 3);
        put("thu", 4);
        put("fri", 5);
        put("sat", 6);
    }};
}
