/*
 * Lists the timer pairs of one purifier, where each timer has a start schedule and a stop
 * schedule, and lets the user add, edit, enable or delete them. initViews first shows the pairs
 * cached in the local database for this MAC. onResume then fetches every schedule from the server
 * and rebuilds the pairs in asyScheduleDatas, which also updates the cache and drops cache rows
 * the server no longer has. Deletion and enabling go through TaskController and the local
 * database. finishEnalbe blocks the back button while a wait dialog is up, and isLoading with
 * reloadDataHandler keeps a delete from queuing more than one delayed reload.
 */
package com.gizwits.airpurifier.activity.control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.controller.TaskController;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.Listener;
import app.utils.db.sqlite.DbUtils;
import app.utils.db.sqlite.WhereBuilder;
import app.view.swipemenulistview.SwipeMenu;
import app.view.swipemenulistview.SwipeMenuCreator;
import app.view.swipemenulistview.SwipeMenuItem;
import app.view.swipemenulistview.SwipeMenuListView;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.adapter.TimeListAdapter;
import com.gizwits.framework.entity.Schedule;
import com.gizwits.framework.entity.ScheduleSet;
import com.gizwits.framework.utils.DialogManager;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ql.utils.QLDateUtils;
import org.ql.utils.QLToastUtils;

/**
 * 定时列表页
 */
public class AddTimeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Maps each comma-separated repeat token to a localized day label, with "none" meaning run
     * once. It is filled once when the class loads, so the labels come from the application
     * context at that time.
     */
    private static final Map<String, String> repeatMap = new HashMap<String, String>() {
        {
            put("none", AndroidFactory.getApplicationContext().getString(R.string.perform_once));
            put("sun", AndroidFactory.getApplicationContext().getString(R.string.sunday));
            put("mon", AndroidFactory.getApplicationContext().getString(R.string.oneday));
            put("tue", AndroidFactory.getApplicationContext().getString(R.string.twoday));
            put("wed", AndroidFactory.getApplicationContext().getString(R.string.threeday));
            put("thu", AndroidFactory.getApplicationContext().getString(R.string.fourthday));
            put("fri", AndroidFactory.getApplicationContext().getString(R.string.friday));
            put("sat", AndroidFactory.getApplicationContext().getString(R.string.saturday));
        }
    };

    /**
     * Backing list for timeAdapter. It is filled from the cache first, then cleared and refilled
     * after each server sync, and kept sorted newest first.
     */
    private ArrayList<ScheduleSet> currScheduleSets = new ArrayList<>();
    private TextView llAddTime;
    private TimeListAdapter timeAdapter;
    private String currDid;
    private ImageView ivBack;
    private SwipeMenuListView listView;
    private String currDeviceMac;
    private Dialog deleteTimeDialog;
    private WifiDevice mGizWifiDevice;
    private DbUtils dbUtils = null;
    /**
     * False while a network call shows the wait dialog. onBackPressed ignores back presses until a
     * callback sets it true again.
     */
    boolean finishEnalbe = true;
    /**
     * Builds a single swipe action, delete, so index 0 in onMenuItemClick always means delete.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem openItem = new SwipeMenuItem(AddTimeActivity.this);

            // set item background
            openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x46, 0x46)));
            // set item width
            openItem.setWidth(dip2px(AddTimeActivity.this, 90));
            // set item title
            openItem.setTitle(getString(R.string.trash));
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);

            // add to menu
            menu.addMenuItem(openItem);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtime);
        // Intent extras must be read before initViews, which queries the cache by currDeviceMac.
        getIntentData();
        // The database helper must exist before initViews reads the cached sets.
        dbUtils = DbUtils.create(this);
        initViews();
        initEvents();

    }

    private void getIntentData() {
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        if (currDeviceMac != null) {
            // mGizWifiDevice stays null when no MAC was passed. asyScheduleDatas later copies its
            // did and MAC into each rebuilt set.
            mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes saved in SetTimeActivity show up on return.
        loadScheduleSets();
    }

    /**
     * Turns a repeat string into a display label. Example: "sat,sun" has 2 tokens and both weekend
     * tokens are found, so the weekend label is used. "mon,wed" also has 2 tokens but lacks "sun",
     * so it falls through to the per-day join.
     */
    public static String getReapetString(String repeat) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean custom = false;
        // 可能是只执行一次
        if (repeat == null || TextUtils.isEmpty(repeat) || "none".equals(repeat)) {
            stringBuilder.append(AndroidFactory.getApplicationContext().getString(R.string.perform_once));
            return stringBuilder.toString();
        }
        if (repeat == null || TextUtils.isEmpty(repeat)) {
            return stringBuilder.toString();
        }
        String[] repeatStrings = repeat.split(",");
        // A preset name is only tried when the token count matches exactly, so any 1-, 3-, 4- or
        // 6-day selection is always spelled out day by day.
        if (repeatStrings.length == 2) {
            String[] end = {"sun", "sat"};
            // matchItems tests substrings, so token order does not matter: "sun,sat" and "sat,sun"
            // both give the weekend label.
            if (matchItems(repeat, end)) {
                stringBuilder.append(AndroidFactory.getApplicationContext().getString(R.string.weekend));
                custom = true;
            }
        } else if (repeatStrings.length == 5) {
            String[] end = {"mon", "tue", "wed", "thu", "fri"};
            if (matchItems(repeat, end)) {
                stringBuilder.append(AndroidFactory.getApplicationContext().getString(R.string.otof));
                custom = true;
            }
        } else if (repeatStrings.length == 7) {
            String[] end = {"sun", "mon", "tue", "wed", "thu", "fri", "sat",};
            if (matchItems(repeat, end)) {
                stringBuilder.append(AndroidFactory.getApplicationContext().getString(R.string.every_day));
                custom = true;
            }
        }
        // Joins the day labels with "、" and puts no separator after the last one.
        if (!custom) {
            // 自定义的时间
            for (int i = 0; i < repeatStrings.length; i++) {
                String r = repeatStrings[i];
                stringBuilder.append(repeatMap.get(r));
                if (i == repeatStrings.length - 1)
                    continue;
                stringBuilder.append("、");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns true only if every entry of end occurs somewhere in repeat, and stops at the first
     * one that is missing. An empty array returns true.
     */
    private static boolean matchItems(String repeat, String[] end) {

        boolean custom = true;
        for (String e : end) {
            if (!repeat.contains(e)) {
                custom = false;
                break;
            }
        }
        return custom;
    }

    private void initEvents() {
        ivBack.setOnClickListener(this);
        llAddTime.setOnClickListener(this);
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        llAddTime = (TextView) findViewById(R.id.tv_add_time);
        // The footer holds the timing-failure tip. It is added before setAdapter, which ListView
        // on older Android versions requires.
        View footer = LayoutInflater.from(this).inflate(R.layout.view_default_footer_view, null);
        TextView footerTip = (TextView) footer.findViewById(R.id.listview_footview_tv);
        footerTip.setGravity(Gravity.LEFT | Gravity.TOP);
        footerTip.setText(R.string.timing_fail_tips);
        this.timeAdapter = new TimeListAdapter(this);
        listView = (SwipeMenuListView) findViewById(R.id.lvDevices);
        listView.addFooterView(footer);
        listView.setAdapter(this.timeAdapter);
        // 设置侧滑
        listView.setMenuCreator(creator);
        // set SwipeListener
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                final ScheduleSet scheduleSet = (ScheduleSet) timeAdapter.getItem(position);
                switch (index) {
                    case 0:
                        // 删除定时
                        deleteTimeDialog = DialogManager.getDeleteTimeDialog(AddTimeActivity.this, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.left_button:
                                        deleteTimeDialog.dismiss();
                                        break;
                                    case R.id.right_button:
                                        deleteTimeDialog.dismiss();
                                        removeScheduleSet(scheduleSet);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        deleteTimeDialog.show();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(this);
        // Each row's toggle reports the new state, and enableScheduleSet pushes it to the server
        // and the cache.
        this.timeAdapter.setCallback(new TimeListAdapter.Clickback() {

            @Override
            public void callback(final ScheduleSet scheduleSet, final boolean isChecked) {
                enableScheduleSet(isChecked, scheduleSet);

            }
        });
        // Opens the editor the same way as onItemClick. The set is serialized with Gson under
        // kEditInfoJSON, and that extra is what tells SetTimeActivity to edit rather than create.
        this.timeAdapter.onClick = new Listener<Void, Integer>() {

            @Override
            public void onCallBack(Void t, Integer index) {
                if (index != null) {
                    int position = index.intValue();
                    Object item = timeAdapter.getItem(position);
                    if (item != null && item instanceof ScheduleSet) {
                        ScheduleSet scheduleSet = (ScheduleSet) item;
                        String scheduleSetJson = new Gson().toJson(scheduleSet);
                        Intent intent = new Intent();
                        intent.setClass(AddTimeActivity.this, SetTimeActivity.class);
                        intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
                        intent.putExtra("kDIDKey", currDid);
                        intent.putExtra("kEditInfoJSON", scheduleSetJson);
                        startActivity(intent);
                    }
                }
            }
        };

        // 先显示本地缓存的定时
        List<ScheduleSet> dbScheduleSet = dbUtils.queryList(ScheduleSet.class, "mac = ?", currDeviceMac);
        // Cached rows for this MAC are shown at once while the server fetch started from onResume
        // is still running. A null query result leaves the list empty.
        if (dbScheduleSet != null) {
            currScheduleSets.addAll(dbScheduleSet);
            // Sorts by the start schedule's create time in descending order, because the arguments
            // are swapped in Long.compare. Example: create times 100 and 200 put 200 first.
            Comparator<ScheduleSet> comparator = new Comparator<ScheduleSet>() {

                @Override
                public int compare(ScheduleSet o1, ScheduleSet o2) {
                    long start1 = o1.getStartSchedule().getCreateTime();
                    long stop1 = o2.getStartSchedule().getCreateTime();
                    return Long.compare(stop1, start1);
                }
            };
            Collections.sort(currScheduleSets, comparator);
        }
        timeAdapter.setDatas(currScheduleSets);
        // The empty-state view is shown only when there are zero sets.
        showNoDataView(currScheduleSets.size() < 1);
    }

    /**
     * Sets the enable flag. For a one-time timer it also recomputes both dates. It then sends the
     * set to the server and updates the cache row.
     */
    private void enableScheduleSet(final boolean isChecked, ScheduleSet scheduleSet) {
        // 修改是否启用定时
        try {
            scheduleSet.setEnable(isChecked);
            String repeat = scheduleSet.getStartSchedule().getRepeat();
            if (repeat == null || TextUtils.isEmpty(repeat) || "none".equals(repeat)) {
                // 一次定时 时间跨天
                long current = QLDateUtils.toUTCTime(QLDateUtils.getDateTimeNow()).getTime();
                long start = scheduleSet.getStartSchedule().getActionTime();
                long stop = scheduleSet.getStopSchedule().getActionTime();
                // The dates are only moved when both halves report isOverTime. Otherwise the
                // stored action times keep their own dates.
                boolean edition = scheduleSet.getStartSchedule().isOverTime() && scheduleSet.getStopSchedule().isOverTime();
                if (edition) {
                    // Keeps the hour and minute of each saved action time but replaces the year,
                    // month and day with today's.
                    Calendar cal = Calendar.getInstance();
                    Calendar calStart = Calendar.getInstance();
                    calStart.setTimeInMillis(start);
                    calStart.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                    calStart.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                    calStart.set(Calendar.DATE, cal.get(Calendar.DATE));

                    Calendar calStop = Calendar.getInstance();
                    calStop.setTimeInMillis(stop);
                    calStop.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                    calStop.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                    calStop.set(Calendar.DATE, cal.get(Calendar.DATE));

                    start = calStart.getTimeInMillis();
                    stop = calStop.getTimeInMillis();
                    // A time less than two minutes ahead is moved to tomorrow. Example: at 10:00 a
                    // start of 10:01 is earlier than 10:02, so it becomes tomorrow 10:01, while a
                    // stop of 11:00 stays today. The two halves are checked independently.
                    if (start < current + 2 * 60 * 1000) {
                        start = start + 24 * 60 * 60 * 1000;
                    }
                    if (stop < current + 2 * 60 * 1000) {
                        stop = stop + 24 * 60 * 60 * 1000;
                    }

                }
                // Both halves store their date as yyyy-MM-dd, derived from the possibly shifted
                // millisecond values.
                String formatStart = QLDateUtils.getTimeWithFormat(new Date(start), "yyyy-MM-dd");
                scheduleSet.getStartSchedule().setDate(formatStart);

                String formatStop = QLDateUtils.getTimeWithFormat(new Date(stop), "yyyy-MM-dd");
                scheduleSet.getStopSchedule().setDate(formatStop);
            }
            // Passes no listener, so the cache is updated right away without waiting for the
            // server result.
            TaskController.updateScheduleSet(this, scheduleSet, null);
            dbUtils.update(scheduleSet);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the set on the server and deletes the cached row by groupName immediately, without
     * waiting for the callback. The list itself is refreshed by a reload one second after the
     * callback.
     */
    private void removeScheduleSet(ScheduleSet scheduleSet) {
        if (scheduleSet == null)
            return;
        finishEnalbe = false;
        showWaitDialog();
        TaskController.removeScheduleSet(this, scheduleSet, new Listener<Void, Boolean>() {

            @Override
            public void onCallBack(Void t, Boolean success) {
                dismissWaitDialog();
                finishEnalbe = true;
                // If a reload is already pending, nothing more is queued. asyncSettings clears
                // isLoading when the fetch returns or when no device is found.
                if (isLoading)
                    return;
                isLoading = true;
                // The handler ignores the message code and only reloads after the one-second
                // delay.
                reloadDataHandler.sendEmptyMessageDelayed(10, 1000);
            }
        });
        String groupName = scheduleSet.getGroupName();
        dbUtils.delete(ScheduleSet.class, "groupName = ?", groupName);
    }

    private void loadScheduleSets() {
        asyncSettings();

    }

    private void showNoDataView(boolean boo) {

        View rl_no_time = findViewById(R.id.rl_no_time);
        rl_no_time.setVisibility(boo ? View.VISIBLE : View.GONE);
    }

    /**
     * 异步获取定时属性
     */
    private void asyncSettings() {
        // The device is looked up again on every load. If it is missing, no fetch happens, and
        // isLoading is reset so that later deletes can still schedule a reload.
        final WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac, currDid);
        if (device == null) {
            isLoading = false;
            return;
        }
        finishEnalbe = false;
        showWaitDialog();
        // Fetches every schedule for the device's did. A null or empty answer becomes an empty
        // list, so asyScheduleDatas clears every displayed and cached set for this MAC.
        TaskController.getAllSchedules(this, device.getDid(), new Listener<Void, List<Schedule>>() {


            @Override
            public void onCallBack(Void t, List<Schedule> schedules) {
                isLoading = false;
                final List<Schedule> scheduleRecivers = new ArrayList<>();
                if (schedules != null && schedules.size() > 0) {
                    scheduleRecivers.addAll(schedules);
                }
                asyScheduleDatas(scheduleRecivers);
                dismissWaitDialog();
                finishEnalbe = true;
            }
        });


    }

    private boolean isLoading = false;

    /**
     * This field is created while the activity is constructed on the main thread, so the delayed
     * reload runs on the UI thread.
     */
    Handler reloadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadScheduleSets();
        }
    };

    /**
     * Rebuilds the timer pairs from the flat server list. Schedules are grouped by their remark,
     * which serves as the group name. Within a group the power attribute tells start from stop.
     * Complete pairs are saved, and lone halves are sent to removeBadSchedule.
     */
    private void asyScheduleDatas(List<Schedule> localSchedules) {
        final List<ScheduleSet> result = new ArrayList<>();
        // 排序-时间临近的在前
        Collections.sort(localSchedules, new Comparator<Schedule>() {


            @Override
            public int compare(Schedule lhs, Schedule rhs) {
                long start1 = lhs.getCreateTime();
                long stop1 = rhs.getCreateTime();
                return Long.compare(stop1, start1);
            }
        });
        // The map is only used to collect the distinct remark values. The loop below scans the
        // full list again to find both halves of each group.
        Map<String, Schedule> groupName_datas = new HashMap<>();
        for (Schedule schedule : localSchedules) {
            // 筛选符合条件的定时object
            String groupName = schedule.getRemark();
            if (groupName == null || TextUtils.isEmpty(groupName))
                continue;
            groupName_datas.put(groupName, schedule);
        }
        Set<String> groupNames = groupName_datas.keySet();
        List<String> gnames = new ArrayList<>();
        if (groupNames != null) {
            for (String g : groupNames) {
                gnames.add(g);
            }
        }
        // Group names are parsed as yyyyMMddHHmmss timestamps and sorted newest first. A name that
        // cannot be parsed counts as 0, so it sorts after every name that can.
        Collections.sort(gnames, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                Date date1 = QLDateUtils.createDateTimeFromString(lhs, "yyyyMMddHHmmss");
                Date date2 = QLDateUtils.createDateTimeFromString(rhs, "yyyyMMddHHmmss");
                long start1 = 0;
                long stop1 = 0;
                if (date1 != null) {
                    start1 = date1.getTime();
                }
                if (date2 != null) {
                    stop1 = date2.getTime();
                }
                return Long.compare(stop1, start1);
            }
        });
        // Gains a "groupName <> name" condition for each group handled below, so the final delete
        // removes only this MAC's cached rows whose group the server did not return. With no
        // groups, it removes every cached row for the MAC.
        WhereBuilder where = WhereBuilder.b().and("mac", "=", currDeviceMac);
        for (String _g : gnames) {
            ScheduleSet tmpStSet = new ScheduleSet();
            tmpStSet.setGroupName(_g);
            tmpStSet.setDid(mGizWifiDevice.getDid());
            tmpStSet.setMac(mGizWifiDevice.getMacAddress());
            // 设置时间 设置开
            boolean enable_start = false;
            boolean enable_stop = false;
            for (Schedule schedule : localSchedules) {
                // 筛选符合条件的定时object
                if (schedule.getRemark() != null && schedule.getRemark().equals(_g)) {
                    // Power on marks the start half and power off marks the stop half. If a group
                    // holds two schedules with the same power value, the later one in the sorted
                    // list, which is the older one, is kept.
                    if (schedule.getAttrs().getPower()) {// 启动定时器
                        tmpStSet.setStartSchedule(schedule);
                        tmpStSet.setStartTaskId(schedule.getId());
                        enable_start = schedule.isEnable();
                    } else {
                        tmpStSet.setStopSchedule(schedule);
                        tmpStSet.setStopTaskId(schedule.getId());
                        enable_stop = schedule.isEnable();
                    }
                }
            }
            // The pair counts as enabled only when both halves are enabled.
            tmpStSet.setEnable(enable_start && enable_stop);
            // 过滤掉不成对的
            if (tmpStSet.getStartSchedule() != null && tmpStSet.getStopSchedule() != null) {
                result.add(tmpStSet);
                List<ScheduleSet> lastScheduleSet = dbUtils.queryList(ScheduleSet.class, "groupName = ?", _g);
                if (lastScheduleSet != null && lastScheduleSet.size() > 0) {
                    dbUtils.update(tmpStSet, "groupName = ?", _g);
                } else {
                    dbUtils.insert(tmpStSet);
                }

            } else {
                // The group came from a schedule's remark, so at least one half is set here. That
                // lone half's id is sent to removeBadSchedule.
                String removeTaskId = null;
                if (tmpStSet.getStartSchedule() != null) {
                    removeTaskId = tmpStSet.getStartSchedule().getId();
                } else if (tmpStSet.getStopSchedule() != null) {
                    removeTaskId = tmpStSet.getStopSchedule().getId();
                }
                TaskController.removeBadSchedule(this, currDid, removeTaskId);
            }
            where.and("groupName", "<>", _g);
        }

        dbUtils.delete(ScheduleSet.class, where);
        currScheduleSets.clear();
        currScheduleSets.addAll(result);
        Comparator<ScheduleSet> comparator = new Comparator<ScheduleSet>() {

            @Override
            public int compare(ScheduleSet o1, ScheduleSet o2) {
                long start1 = o1.getStartSchedule().getCreateTime();
                long stop1 = o2.getStartSchedule().getCreateTime();
                return Long.compare(stop1, start1);
            }
        };
        // Uses the same newest-first order by start create time as the cached list in initViews.
        Collections.sort(currScheduleSets, comparator);
        timeAdapter.setDatas(currScheduleSets);
        showNoDataView(currScheduleSets.size() < 1);
    }

    private Listener<Void, Boolean> scheduleChangeListener = new Listener<Void, Boolean>() {

        @Override
        public void onCallBack(Void t, Boolean success) {
        }
    };

    /**
     * Multiplies by the screen density and adds 0.5 so the cast to int rounds. Example: 90dp at
     * density 1.5 gives 135.5, which becomes 135.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tv_add_time:
                // Adding is capped at 25 sets, counted from the adapter.
                if (timeAdapter.getCount() >= 25) {// 定时上限
                    QLToastUtils.showToast(this, getString(R.string.created_25));
                } else {
                    // No kEditInfoJSON extra is passed, so SetTimeActivity creates a new timer.
                    Intent intent = new Intent();
                    intent.setClass(AddTimeActivity.this, SetTimeActivity.class);
                    intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
                    intent.putExtra("kDIDKey", currDid);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // While a request is pending the back press is swallowed, so the activity cannot finish
        // under an open wait dialog.
        if (finishEnalbe) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition also covers the footer row. That row is not a ScheduleSet, so the
        // instanceof check ignores taps on it.
        Object item = parent.getItemAtPosition(position);
        if (item != null && item instanceof ScheduleSet) {
            ScheduleSet scheduleSet = (ScheduleSet) item;
            String scheduleSetJson = new Gson().toJson(scheduleSet);
            Intent intent = new Intent();
            intent.setClass(AddTimeActivity.this, SetTimeActivity.class);
            intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
            intent.putExtra("kDIDKey", currDid);
            intent.putExtra("kEditInfoJSON", scheduleSetJson);
            startActivity(intent);
        }
    }

}
