/*
 * Shows and manages the timer list for one purifier, identified by the mac and did passed in the
 * intent. On creation it shows the timers cached in the local database. Each resume fetches the
 * device's schedules through TaskController, pairs those sharing a remark into one ScheduleSet (a
 * power-on start task and a power-off stop task), writes them back to the database and refreshes
 * the adapter. Swiping a row offers delete, which removes the group remotely and locally and then
 * reloads after a delay; the row switch re-sends the set with its new enabled state. Adding or
 * tapping a row opens LegoSetTimeActivity, with the tapped set as JSON when editing.
 */
package app.logic.activity.legopurifiler.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.activity.legopurifiler.adapter.LegoTimeListAdapter;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ql.utils.QLDateUtils;
import org.ql.utils.QLToastUtils;

/**
 * 时间设定界面
 */
public class LegoAddTimeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView llAddTime;
    private SwipeMenuListView listView;
    private LegoTimeListAdapter timeAdapter;
    private String currDeviceMac; //当前设备MAC
    private String currDid; //当前设备did
    private WifiDevice mGizWifiDevice;
    /**
     * Refilled in place (clear, then addAll) after each server sync and passed to the adapter
     * again with setDatas.
     */
    private ArrayList<ScheduleSet> currScheduleSets = new ArrayList<ScheduleSet>(); //当前定时列表

    /**
     * Local cache of ScheduleSet rows, queried by mac and by groupName; created in initView, which
     * must happen before initViews queries it.
     */
    private DbUtils dbUtils = null;



    /**
     * Reads the device keys before initViews, because initViews queries the database by
     * currDeviceMac; mGizWifiDevice stays null when no mac was passed.
     */
    @Override
    public void initView(){
        //设备信息
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        currDid = getIntent().getStringExtra("kDIDKey");
        if (currDeviceMac != null) {
            // The device found here supplies the did and mac stored in every ScheduleSet built by
            // asyScheduleDatas.
            mGizWifiDevice = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac,currDid);
        }
        //数据库初始化
        dbUtils = DbUtils.create(this);

        initViews();		// 初始化View
        initEvents();		// 初始化点击事件
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_legoaddtime;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[]{};
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show too, so the cached list from initViews is replaced by the server
        // copy once it arrives; returning from LegoSetTimeActivity reloads the same way.
        loadScheduleSets();
    }

    /**
     * 获取循环描述
     *
     * @param weekRepeat 星期循环标识
     * @return 循环描述
     */
    public static String getReapetString(String weekRepeat) {

        // Null, empty or "none" gives the one-time text. Otherwise the comma-separated day codes
        // are tested for weekend, Monday to Friday and every day, and anything else is spelled out
        // day by day: "mon,wed" has two parts but lacks "sun", so it becomes the Monday and
        // Wednesday names joined by "、".
        StringBuilder repeatString = new StringBuilder();
        if (weekRepeat == null || TextUtils.isEmpty(weekRepeat) || "none".equals(weekRepeat)) {
            repeatString.append(AndroidFactory.getApplicationContext().getString(R.string.perform_once));
        } else if (weekRepeat != null || !TextUtils.isEmpty(weekRepeat)) {
            String[] repeatStr = weekRepeat.split(",");
            boolean isWeek = false;
            // The part count is checked first, so "sun,sat,mon" with three parts is not labelled
            // as weekend although it contains both codes.
            if (repeatStr.length == 2) {
                isWeek = matchItems(weekRepeat, new String[]{"sun", "sat"});
                if (isWeek) {
                    repeatString.append(AndroidFactory.getApplicationContext().getString(R.string.weekend));
                }
            } else if (repeatStr.length == 5) {
                isWeek = matchItems(weekRepeat, new String[]{"mon", "tue", "wed",
                        "thu", "fri"});
                if (isWeek) {
                    repeatString.append(AndroidFactory.getApplicationContext().getString(R.string.otof));
                }
            } else if (repeatStr.length == 7) {
                isWeek = matchItems(weekRepeat, new String[]{"sun", "mon", "tue", "wed",
                        "thu", "fri", "sat"});
                if (isWeek) {
                    repeatString.append(AndroidFactory.getApplicationContext().getString(R.string.every_day));
                }
            }

            // Reached both when no count matched and when the count matched but a required code
            // was absent, for example five parts with "sat" in place of "fri".
            if (!isWeek) {
                for (int i = 0; i < repeatStr.length; i++) {
                    String day = repeatStr[i];
                    repeatString.append(repeatMap.get(day));
                    if (i != repeatStr.length - 1) {
                        repeatString.append("、");
                    }
                }
            }
        }
        return repeatString.toString();
    }

    private static boolean matchItems(String dest, String[] items) {
        // True only when every item occurs in dest as a substring; the first missing item returns
        // false at once, and an empty items array gives true.
        boolean isOk = false;
        for (String item : items) {
            if (!dest.contains(item)) {
                return isOk;
            }
        }
        isOk = true;
        return isOk;
    }

    /**
     * Day code to localised day name, filled once when the class is initialised, so the names
     * follow the application context's locale at that moment.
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
    /***
     * 初始化点击事件
     */
    private void initEvents(){
        ivBack.setOnClickListener(this);
        llAddTime.setOnClickListener(this);
    }
    /**
     * Kept in a field so the click listener created together with the dialog can dismiss that same
     * dialog; it is assigned before show is called.
     */
    private Dialog deleteTimeDialog;
    private void initViews(){
        ivBack = (ImageView) findViewById(R.id.ivBack);
        llAddTime = (TextView) findViewById(R.id.tv_add_time);


        // Footer with the timing failure hint sits below the rows; a tap on it reaches onItemClick
        // with no ScheduleSet and is ignored there.
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_default_footer_view, null);
        TextView listviewFootviewTv = (TextView) footerView
                .findViewById(R.id.listview_footview_tv);
        listviewFootviewTv.setGravity(Gravity.TOP | Gravity.LEFT);
        listviewFootviewTv.setText(R.string.timing_fail_tips);

        timeAdapter = new LegoTimeListAdapter(this);
        listView = (SwipeMenuListView) findViewById(R.id.lvDevices);
        listView.addFooterView(footerView);
        listView.setAdapter(timeAdapter);

        //设置侧滑菜单创建器
        listView.setMenuCreator(creator);

        //设置侧滑菜单内容点击事件
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
               final ScheduleSet scheduleSet = (ScheduleSet) timeAdapter.getItem(position);
                switch (index) {
                    // Index 0 is the only item the creator adds, the delete entry.
                    case 0:
                        deleteTimeDialog = DialogManager.getDeleteTimeDialog(LegoAddTimeActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    // The right button confirms: the dialog is closed first, then
                                    // removal starts with its own waiting dialog.
                                    case R.id.right_button:
                                        deleteTimeDialog.dismiss();
                                        removeScheduleSet(scheduleSet);
                                        break;
                                    case R.id.left_button:
                                        deleteTimeDialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        deleteTimeDialog.show();
                        break;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(this);

        timeAdapter.setCallback(new LegoTimeListAdapter.Clickback() {
            @Override
            public void callback(ScheduleSet s,boolean enable) {
                // A switch toggle in a row passes the new state straight on, which updates both
                // the server and the cached row.
                enableScheduleSet(enable, s);
            }
        });

        // Row tap reported by the adapter: the position is mapped back to the adapter's item and,
        // if it is a ScheduleSet, opened for editing as onItemClick does.
        timeAdapter.onClick = new Listener<Void, Integer>() {
            @Override
            public void onCallBack(Void value, Integer p) {
                if (null == p) {
                    return;
                }
                int position = (Integer) p;
                Object o = timeAdapter.getItem(position);
                if (null == o || !(o instanceof  ScheduleSet)) {
                    return;
                }
                ScheduleSet s = (ScheduleSet)o;
                String jsonStr = new Gson().toJson(s);

                Intent intent = new Intent();
                intent.setClass(LegoAddTimeActivity.this, LegoSetTimeActivity.class);
                intent.putExtra("kCurrDeviceMacKey",currDeviceMac);
                intent.putExtra("kDIDKey",currDid);
                intent.putExtra("kEditInfoJSON", jsonStr);
                startActivity(intent);
            }
        };

        // Cached rows for this mac appear at once, before the server sync started in onResume
        // replaces them.
        List<ScheduleSet> ss = dbUtils.queryList(ScheduleSet.class, "mac = ?", currDeviceMac);
        if (ss != null) {
            currScheduleSets.addAll(ss);
            Comparator comp = new Comparator<ScheduleSet>() {
                @Override
                public int compare(ScheduleSet lhs, ScheduleSet rhs) {
                    // The id difference cast to int puts larger ids first: compare(3, 7) returns 7
                    // - 3 = 4, so id 7 sorts before id 3.
                    return (int)(rhs.getId() - lhs.getId());
                }
            };
            Collections.sort(currScheduleSets, comp);
        }
        timeAdapter.setDatas(currScheduleSets);
        showNoDataView(currScheduleSets.size() >= 1 ? false : true);
    }



    /**
     * 设定的启用/不启用
     * @param checked 启用
     * @param scheduleSet
     */
    private void enableScheduleSet(boolean checked,ScheduleSet scheduleSet) {
        // Stores the new state on the set. A one-time timer, judged by the start task's repeat or
        // by the stop task's when there is no start task, then has any expired task moved to its
        // next occurrence. The set is then sent through TaskController and the cached row updated.
        try {
            scheduleSet.setEnable(checked);

            String repeatType = null;
            if (scheduleSet.getStartSchedule() != null) {
                repeatType = scheduleSet.getStartSchedule().getRepeat();
            } else {
                repeatType = scheduleSet.getStopSchedule().getRepeat();
            }
            if (repeatType == null || TextUtils.isEmpty(repeatType) || "none".equals(repeatType)) {
                long currTime = QLDateUtils.toUTCTime(QLDateUtils.getDateTimeNow()).getTime();
                Calendar currCal = Calendar.getInstance();
                if (scheduleSet.getStartSchedule() != null) {
                    long startTime = scheduleSet.getStartSchedule().getActionTime();
                    // An expired one-time task keeps its time of day but is moved to today. A task
                    // at 08:00 enabled at 10:00 becomes 08:00 today, which is before 10:02, so 24
                    // hours are added and it runs tomorrow.
                    if (scheduleSet.getStartSchedule().isOverTime()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(startTime);
                        calendar.set(Calendar.YEAR, currCal.get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH,currCal.get(Calendar.MONTH));
                        calendar.set(Calendar.DAY_OF_MONTH,currCal.get(Calendar.DAY_OF_MONTH));
                        startTime = calendar.getTimeInMillis();
                        // The two-minute margin also sends a time only one minute ahead to the
                        // next day.
                        if (startTime < currTime + 2 * 60 * 1000) {
                            startTime = startTime + 24 * 60 * 60 * 1000;
                        }
                    }
                    // Only the calendar date is written back; for a task that is not over time it
                    // is recomputed from the stored action time unchanged.
                    String dateTime = QLDateUtils.getTimeWithFormat(new Date(startTime), "yyyy-MM-dd");
                    scheduleSet.getStartSchedule().setDate(dateTime);
                }

                // The stop task is handled independently, so start and stop can land on different
                // days.
                if (scheduleSet.getStopSchedule() != null) {
                    long startTime = scheduleSet.getStopSchedule().getActionTime();
                    if (scheduleSet.getStopSchedule().isOverTime()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(startTime);
                        calendar.set(Calendar.YEAR, currCal.get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH,currCal.get(Calendar.MONTH));
                        calendar.set(Calendar.DAY_OF_MONTH,currCal.get(Calendar.DAY_OF_MONTH));
                        startTime = calendar.getTimeInMillis();
                        if (startTime < currTime + 2 * 60 * 1000) {
                            startTime = startTime + 24 * 60 * 60 * 1000;
                        }
                    }
                    String dateTime = QLDateUtils.getTimeWithFormat(new Date(startTime), "yyyy-MM-dd");
                    scheduleSet.getStopSchedule().setDate(dateTime);
                }
            }
            // No callback is passed, so the list is not reloaded after this update.
            TaskController.updateScheduleSet(LegoAddTimeActivity.this,scheduleSet,null);
            dbUtils.update(scheduleSet);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * False while a remove or load request is pending; onBackPressed does nothing until the
     * matching callback sets it back.
     */
    boolean finishEnalbe = true;
    //定义侧滑菜单创建器
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem swipeMenuItem = new SwipeMenuItem(
                    LegoAddTimeActivity.this);
            swipeMenuItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x46, 0x46)));
            // A single red delete item, 90 dp wide after conversion by dip2px.
            swipeMenuItem.setWidth(dip2px(LegoAddTimeActivity.this, 90));
            swipeMenuItem.setTitle(getString(R.string.trash));
            swipeMenuItem.setTitleSize(18);
            swipeMenuItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(swipeMenuItem);
        }
    };

    /**
     * 删除定时
     *
     * @param scheduleSet
     */
    private void removeScheduleSet(final ScheduleSet scheduleSet) {
        // Null input returns before any flag or dialog changes.
        if (scheduleSet == null) {
            return;
        }
        finishEnalbe = false;
        showWaitingDialog();
        TaskController.removeScheduleSet(this, scheduleSet, new Listener<Void, Boolean>() {
            @Override
            public void onCallBack(Void o, Boolean p) {
                dismissWaitingDialog();
                finishEnalbe = true;
                // If a reload is already queued or running, the callback only clears the waiting
                // state; otherwise it marks loading and requests a reload one second later.
                if (isLoading) {
                    return;
                }
                isLoading = true;
                reloadDataHandler.sendEmptyMessageDelayed(0x0A,1000);
            }
        });
        // Cached rows of the whole group are deleted by groupName right after the request is
        // issued, without waiting for its callback or result.
        String groupName = scheduleSet.getGroupName();
        dbUtils.delete(ScheduleSet.class, "groupName = ?", groupName);
    }

    /**
     * 清空当前列表，重新载入
     */
    private boolean isLoading = false;
    /**
     * Any message reloads; the 0x0A code is not checked. Created while the activity is
     * constructed, it uses that thread's Looper.
     */
    Handler reloadDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            loadScheduleSets();
        };
    };

    /**
     * 监视器，跟踪定时功能的switch状态变化
     */
    private Listener<Void, Boolean> scheduleChangeListener = new Listener<Void, Boolean>() {

        @Override
        public void onCallBack(Void o, Boolean p) {
        }

    };
    /**
     * 加载定时列表
     */
    private void loadScheduleSets() {
            asyncSettings();
    }
    private void showNoDataView(boolean show) {
        findViewById(R.id.rl_no_time).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void asyncSettings() {
        // Looks the device up again on each load; if it is absent, the loading flag is cleared and
        // the list is left as it is.
        WifiDevice device = YYDeviceController.getShareInstance().getDeviceInfoByMac(currDeviceMac,currDid);
        if (device == null) {
            isLoading = false;
            return;
        }

        finishEnalbe = false;
        showWaitingDialog();
        // The callback clears isLoading and always runs the sync. A null or empty response becomes
        // an empty list, which leaves only the mac term in the delete, so every cached row of this
        // mac is removed and the list empties.
        TaskController.getAllSchedules(this, device.getDid(),new Listener<Void, List<Schedule>>() {
            @Override
            public void onCallBack(Void o, List<Schedule> p) {
                isLoading = false;
                ArrayList<Schedule> scheduleList = new ArrayList<>();
                if (p != null && p.size() > 0) {
                    scheduleList.addAll(p);
                }
                asyScheduleDatas(scheduleList);
                dismissWaitingDialog();
                finishEnalbe = true;
            }
        });
    }

    /**
     * Groups server schedules by remark: each non-empty remark becomes one ScheduleSet holding the
     * power-true task as start and the power-false task as stop.
     */
    private void asyScheduleDatas(List<Schedule> schedules) {
        ArrayList<ScheduleSet> currList = new ArrayList<>();
        // 倒序排列
        Comparator comp = new Comparator<Schedule>() {
            @Override
            public int compare(Schedule lhs, Schedule rhs) {
                long lc = lhs.getCreateTime();
                long rc = rhs.getCreateTime();
                // Long.compare(rc, lc) puts later creation times first.
                return Long.compare(rc, lc);
            }
        };
        Collections.sort(schedules, comp);

        HashMap<String, Schedule> scheduleMap = new HashMap<>();

        String timeRemark = "";
        for (Schedule s : schedules) {
            timeRemark = s.getRemark();
            if (timeRemark == null || TextUtils.isEmpty(timeRemark)) {
                continue;
            }
            // Only the map's keys are used afterwards, so repeated remarks collapse into one
            // group.
            scheduleMap.put(timeRemark, s);
        }
        Set<String> keySet = scheduleMap.keySet();
        ArrayList<String> dateTimeList = new ArrayList<>();
        if (keySet != null) {
            Iterator<String> iter = keySet.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                dateTimeList.add(key);
            }
        }

        Collections.sort(dateTimeList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Remarks are parsed as yyyyMMddHHmmss timestamps and ordered newest first; a
                // remark that does not parse counts as 0 and sorts after all valid ones.
                Date lDate = QLDateUtils.createDateTimeFromString(lhs, "yyyyMMddHHmmss");
                Date rDate = QLDateUtils.createDateTimeFromString(rhs, "yyyyMMddHHmmss");
                long lt = 0;
                long rt = 0;
                if (lDate != null) {
                    lt = lDate.getTime();
                }
                if (rDate != null) {
                    rt = rDate.getTime();
                }
                return Long.compare(rt, lt);
            }
        });

        //验证时间点是否存在，并进行分组
        WhereBuilder wb = WhereBuilder.b();
        wb.and("mac", "=", currDeviceMac);
        for (String key : dateTimeList) {
            ScheduleSet scheduleSet = new ScheduleSet();
            scheduleSet.setGroupName(key);
            scheduleSet.setDid(mGizWifiDevice.getDid());
            scheduleSet.setMac(mGizWifiDevice.getMacAddress());
            boolean startEnable = false;
            boolean stopEnable = false;
            // Every schedule with this remark is scanned; when two share the same power value, the
            // one later in the newest-first order, the older one, is kept.
            for (Schedule s : schedules) {
                if (s.getRemark() != null && s.getRemark().equals(key)) {
                    boolean power = s.getAttrs().getPower();
                    if (power) {//起始任务
                        scheduleSet.setStartSchedule(s);
                        scheduleSet.setStartTaskId(s.getId());
                        startEnable = s.isEnable();
                    } else {//关闭任务
                        scheduleSet.setStopSchedule(s);
                        scheduleSet.setStopTaskId(s.getId());
                        stopEnable = s.isEnable();
                    }
                }
            }

            // The group counts as enabled when either of its tasks is enabled.
            boolean enable = startEnable || stopEnable;
            scheduleSet.setEnable(enable);
            if (scheduleSet.getStartSchedule() == null && scheduleSet.getStopSchedule() == null) {
                //移除非法定时
                String scheduleId = null;
                if (scheduleSet.getStartSchedule() != null) {
                    scheduleId = scheduleSet.getStartSchedule().getId();
                } else if (scheduleSet.getStopSchedule() != null) {
                    scheduleId = scheduleSet.getStopSchedule().getId();
                }
                TaskController.removeBadSchedule(this, currDid, scheduleId);
            } else {
                currList.add(scheduleSet);

                //同步到数据库
                List<ScheduleSet> ss = dbUtils.queryList(ScheduleSet.class, "groupName = ?", key);
                if (ss != null && ss.size() > 0) {
                    dbUtils.update(scheduleSet, "groupName = ?", key);
                } else {
                    dbUtils.insert(scheduleSet);
                }
            }
            // Each group read from the server adds a "groupName <> key" term. The delete below
            // then removes every stored row of this mac whose group the server no longer returned.
            // The condition starts with a mac term, so rows of other devices are kept.
            wb.and("groupName", "<>", key);
        }

        //删除当前列表中不存在的数据
        dbUtils.delete(ScheduleSet.class, wb);

        // The shown list becomes exactly the groups built in this pass, sorted by descending id,
        // and the empty-state view follows its size.
        currScheduleSets.clear();
        currScheduleSets.addAll(currList);
        Comparator comp0 = new Comparator<ScheduleSet>() {
            @Override
            public int compare(ScheduleSet lhs, ScheduleSet rhs) {
                return (int) (rhs.getId() - lhs.getId());
            }
        };
        Collections.sort(currScheduleSets, comp0);
        timeAdapter.setDatas(currScheduleSets);
        showNoDataView(currScheduleSets.size() >= 1 ? false : true);
    }

    public static int dip2px(Context context, float pxValue) {
        // The value passed as pxValue is multiplied by the screen density and rounded half up: 33
        // at density 1.5 gives 49.5 + 0.5 = 50.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }


    @Override
    public void onBackPressed() {
        // Back, from the hardware key or the ivBack button, is ignored while a request is pending.
        if (finishEnalbe)
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack://返回点击
                onBackPressed();
                break;
            case R.id.tv_add_time://添加时间点击
                // The limit counts the sets held by the adapter, so 25 listed groups block adding
                // a 26th.
                if (timeAdapter.getCount() >= 25) {//定时超过25个，不给添加了
                    QLToastUtils.showToast(this,getString(R.string.created_25));
                } else {
                    // No kEditInfoJSON extra is sent, unlike a row tap, which passes the tapped
                    // set.
                    Intent intent = new Intent();
                    intent.setClass(LegoAddTimeActivity.this, LegoSetTimeActivity.class);
                    intent.putExtra("kCurrDeviceMacKey",currDeviceMac);
                    intent.putExtra("kDIDKey",currDid);
                    startActivity(intent);
                }
                break;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i includes the footer; the footer yields no ScheduleSet and is skipped by the
        // check below.
        Object o = adapterView.getItemAtPosition(i);
        if (o == null || !(o instanceof ScheduleSet)) {
            return;
        }
        ScheduleSet s = (ScheduleSet)o;
        String jsonStr = new Gson().toJson(s);

        Intent intent = new Intent();
        intent.setClass(this, LegoSetTimeActivity.class);
        intent.putExtra("kCurrDeviceMacKey",currDeviceMac);
        intent.putExtra("kDIDKey",currDid);
        intent.putExtra("kEditInfoJSON", jsonStr);
        startActivity(intent);
    }
}
