/*
 * Shows the seven weekday names as a checkable list and returns the ticked days as English codes.
 * The selection is the key set of selectedMap, seeded from the incoming "defined" extra, which is
 * matched against the displayed names. Each checkbox click adds or removes its day and redraws the
 * list. Leaving by the back icon or by system back converts the key set through repeatMap and
 * finishes with result code 201 and a "defined" extra. The returned codes follow HashMap key
 * order, not week order.
 */
package app.logic.activity.legopurifiler.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.adapter.YYBaseListAdapter;
import app.mmm.airpur.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义选择器
 */
public class LegoDefinedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both exit paths return this result code.
     */
    private static final int SET_DEFINED_OK = 201;
    private ImageView ivBack;
    private Button DeviceHelp, AppHelp;
    TextView tv = null;
    ListView lv = null;
    /**
     * These names are the list rows and are also keys in repeatMap.
     */
    String[] weekDay = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    String[] repeat = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    ArrayList<String> weekInChinese = new ArrayList<String>();
    /**
     * Filled by an instance initializer. "执行一次" is not a list row, so it reaches the result as
     * "none" only when it arrives in the incoming extra.
     */
    Map<String, String> repeatMap = new HashMap<String, String>() {
        {
            put("执行一次", "none");
            put("星期日", "sun");
            put("星期一", "mon");
            put("星期二", "tue");
            put("星期三", "wed");
            put("星期四", "thu");
            put("星期五", "fri");
            put("星期六", "sat");
        }
    };
    private YYBaseListAdapter<String> itemAdapter = null;

    /**
     * A key being present means the day is selected; the Boolean value is never read.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<String, Boolean>();

    @Override
    public void initView() {
        for (String item : weekDay) {
            weekInChinese.add(item);
        }

        // Incoming items go into the map unfiltered. Names not in the list get no row, but they
        // are still returned if repeatMap knows them.
        List<String> array = (List<String>) getIntent().getStringArrayListExtra("defined");
        if (array != null) {
            for (String item : array) {
                selectedMap.put(item, true);
            }
        }
        initViews();
        initEvents();

    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    /**
     * 设置事件
     */
    private void initEvents() {
        ivBack.setOnClickListener(this);
    }

    private void initViews() {
        itemAdapter = new YYBaseListAdapter<String>(this) {

            @Override
            public View createView(int position, View convertView, ViewGroup parent) {
                // Views are inflated only when there is nothing to reuse; saveView caches the
                // children so reused rows can skip the lookup.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_defined, null);
                    saveView("item_tv", R.id.item_tv, convertView);
                    saveView("item_cb", R.id.item_cb, convertView);
                }
                TextView tv = (TextView) getViewForName("item_tv", convertView);
                CheckBox cb = (CheckBox) getViewForName("item_cb", convertView);
                String item = getItem(position);
                boolean state = false;
                if (item != null) {
                    tv.setText(item);
                    if (selectedMap.containsKey(item)) {
                        state = true;
                    }
                }
                // The tag carries the row's item, so a recycled view reports its current day. Each
                // bind sets a new listener in place of the old one.
                cb.setTag(item);
                cb.setChecked(state);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ritem = (String) v.getTag();
                        if (ritem != null) {
                            // The click toggles membership, and notifyDataSetChanged redraws the
                            // checkbox from the map.
                            if (selectedMap.containsKey(ritem)) {
                                selectedMap.remove(ritem);
                            } else {
                                selectedMap.put(ritem, true);
                            }
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return convertView;
            }
        };
        itemAdapter.setDatas(weekInChinese);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(itemAdapter);
    }

    /**
     * Names without a mapping are dropped. For example, ["星期一", "x"] gives ["mon"], and null gives
     * an empty list.
     */
    private ArrayList<String> chineseToEnglish(List<String> chinese) {
        ArrayList<String> result = new ArrayList<String>();
        if (chinese != null) {
            for (String item : chinese) {
                String firstResult = repeatMap.get(item);
                if (firstResult != null) result.add(firstResult);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                Set<String> sets = selectedMap.keySet();
                ArrayList<String> dd = new ArrayList<String>();
                dd.addAll(sets);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("defined", chineseToEnglish(dd));

                setResult(SET_DEFINED_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Does the same as the back icon, so system back also returns the selection.
     */
    @Override
    public void onBackPressed() {
        Set<String> sets = selectedMap.keySet();
        ArrayList<String> dd = new ArrayList<String>();
        dd.addAll(sets);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("defined", chineseToEnglish(dd));

        setResult(SET_DEFINED_OK, intent);
        finish();
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_lego_defined;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
