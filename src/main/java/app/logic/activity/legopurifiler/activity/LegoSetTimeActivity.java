/*
 * Lets the user set or edit a device's power-on and power-off timer pair, with optional repeat
 * days. initView reads the device MAC, the did and, when editing, a JSON ScheduleSet whose stored
 * UTC "HH:mm" times it converts to local time for display. The wheel dialogs and clear buttons
 * fill or null the two calendars, and a second screen returns the repeat keys. On confirm, each
 * calendar that is set becomes a UTC Schedule. Both are packed, with delete ids for times cleared
 * while editing, into one ScheduleSet sent through TaskController. Success callbacks are counted
 * in postTimes to decide when the screen closes.
 */
package app.logic.activity.legopurifiler.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.TaskController;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.db.sqlite.DbUtils;

import com.gizwits.airpurifier.activity.control.AddTimeActivity;
import com.gizwits.framework.entity.Attrs;
import com.gizwits.framework.entity.Schedule;
import com.gizwits.framework.entity.ScheduleSet;
import com.gizwits.framework.utils.DialogManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ql.utils.QLDateUtils;
import org.ql.utils.QLToastUtils;

/**
 * @Desc 乐高设置预约页面
 */
public class LegoSetTimeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvOpenTime;
    private TextView tvClosedTime;
    private Button btOpenTime;
    private Button btClosedTime;
    private View rlRepeat;
    private View rlOpen;
    private View rlCose;
    private TextView tvRepeat;
    private Button btnConfirm;
    /**
     * Null means no power-on time is set. The clear button and a fresh add both leave it null, and
     * confirm builds an open schedule only when it is non-null.
     */
    private Calendar startTimeCalendar;
    /**
     * Null means no power-off time is set. It is read the same way as startTimeCalendar and drives
     * the close schedule and its delete id.
     */
    private Calendar stopTimeCalendar;
    private DbUtils dbUtils;
    private Button AppHelp, DeviceHelp;
    /**
     * Request code for the repeat-day screen, checked again in onActivityResult.
     */
    private static final int SET_DAY = 100;
    /**
     * Intent extra key for the JSON of an existing ScheduleSet. Its presence switches the screen
     * into edit mode.
     */
    public static final String kEditInfoJSON = "kEditInfoJSON";
    private String currDeviceMac;
    private String did;

    /**
     * Day keys in Sunday-first order, matching the 0 to 6 values in repeatIndex.
     */
    String[] repeat = new String[]{"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    /**
     * Repeat keys chosen by the user, kept sorted by repeatIndex. An empty list is sent as "none".
     */
    private ArrayList<String> selectedRepeatList = new ArrayList<String>();
    /**
     * Maps each repeat key to its Chinese day label, and "none" to the run-once label.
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
     * Sort order for repeat keys. "none" gets -1 so it sorts before every weekday. Any key sorted
     * by the comparators below must be present here, because a missing key gives null and unboxing
     * it throws.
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
    /**
     * The ScheduleSet parsed from kEditInfoJSON. It is null when adding, and its schedule ids are
     * reused or marked for deletion on confirm.
     */
    private ScheduleSet editingScheduleSet;
    private boolean editing = false;
    /**
     * Counts successful request callbacks since the last confirm, and finish runs once it passes
     * 1.
     */
    private int postTimes;

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_lego_set_time;
    }

    @Override
    public void initView() {
        currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
        did = getIntent().getStringExtra("kDIDKey");
        String editInfoJSON = getIntent().getStringExtra(kEditInfoJSON);

        dbUtils = DbUtils.create(this);
        initViews();
        initEvents();
        postTimes=0;

        // Edit mode is entered only when the extra is present, so an add leaves both calendars
        // null and the labels as the layout defines them.
        if (editInfoJSON != null) {
            // 解析传递过来的预约信息
            Gson gson = new Gson();
            editingScheduleSet = gson.fromJson(editInfoJSON, ScheduleSet.class);
            editing = true;
            // Captures today's date once so that both converted times are pinned to the same
            // calendar day.
            Calendar currCalendar = Calendar.getInstance();
            //初始化开机时间
            if (editingScheduleSet.getStartSchedule() != null) {
                startTimeCalendar = Calendar.getInstance();
                String startTime = editingScheduleSet.getStartSchedule().getTime();
                if (startTime != null) {
                    // The stored time must have at least an hour and a minute part separated by
                    // ':', otherwise the label is left untouched.
                    String[] timeData = startTime.split(":");
                    if (timeData != null && timeData.length > 1) {
                        try {
                            int hour = Integer.parseInt(timeData[0]);
                            int miniteValue = Integer.parseInt(timeData[1]);
                            startTimeCalendar.set(Calendar.HOUR_OF_DAY, hour);
                            startTimeCalendar.set(Calendar.MINUTE, miniteValue);          // 保存的是UTC时间，这里加上时区偏移转成本地时间
                            int zoneOffset = startTimeCalendar.get(java.util.Calendar.ZONE_OFFSET);
                            int dstOffset = startTimeCalendar.get(java.util.Calendar.DST_OFFSET);
                            // Adds the zone and DST offsets to turn the stored UTC hour into local
                            // time. For example, "02:30" at UTC+8 shows as 10:30. The date part
                            // is then set back to today's, since the shift may cross midnight.
                            startTimeCalendar.add(java.util.Calendar.MILLISECOND, (zoneOffset + dstOffset));
                            startTimeCalendar.set(currCalendar.get(Calendar.YEAR), currCalendar.get(Calendar.MONTH), currCalendar.get(Calendar.DAY_OF_MONTH));
                            String beginTime = QLDateUtils.getTimeWithFormat(startTimeCalendar.getTime(),
                                    "HH:mm");
                            tvOpenTime.setText(beginTime);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            //初始化关机时间
            if (editingScheduleSet.getStopSchedule() != null) {
                // Applies the same UTC-to-local conversion as for the start time, then pins the
                // result to today so only the clock time matters.
                stopTimeCalendar = Calendar.getInstance();
                String stopTime = editingScheduleSet.getStopSchedule().getTime();
                if (stopTime != null) {
                    String[] timeData = stopTime.split(":");
                    if (timeData != null && timeData.length > 1) {
                        try {
                            int hour = Integer.parseInt(timeData[0]);
                            int miniteValue = Integer.parseInt(timeData[1]);
                            stopTimeCalendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
                            stopTimeCalendar.set(java.util.Calendar.MINUTE, miniteValue);
                            // 保存的是UTC时间，这里加上时区偏移转成本地时间
                            int zoneOffset = stopTimeCalendar.get(java.util.Calendar.ZONE_OFFSET);
                            int dstOffset = stopTimeCalendar.get(java.util.Calendar.DST_OFFSET);
                            stopTimeCalendar.add(java.util.Calendar.MILLISECOND, (zoneOffset + dstOffset));
                            stopTimeCalendar.set(currCalendar.get(Calendar.YEAR), currCalendar.get(Calendar.MONTH), currCalendar.get(Calendar.DAY_OF_MONTH));
                            String endTime = QLDateUtils.getTimeWithFormat(stopTimeCalendar.getTime(),
                                    "HH:mm");
                            tvClosedTime.setText(endTime);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            //  初始化重复参数
            selectedRepeatList.clear();
            // Repeat days are read only from the start schedule. A set that holds only a stop
            // schedule therefore opens with an empty repeat list.
            if (editingScheduleSet.getStartSchedule() != null && editingScheduleSet.getStartSchedule().getRepeat() != null) {
                // Example: "wed,mon" splits into [wed, mon], which the sort turns into [mon, wed].
                String[] resultItems = editingScheduleSet.getStartSchedule().getRepeat().split(",");
                if (resultItems != null) {
                    for (String item : resultItems) {
                        selectedRepeatList.add(item);
                    }
                }

                Collections.sort(selectedRepeatList, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        int idx1 = repeatIndex.get(o1);
                        int idx2 = repeatIndex.get(o2);
                        return idx1 - idx2;
                    }
                });
            }
            tvRepeat.setText(getRepeatChineseString(selectedRepeatList));
        }
    }

    @Override
    public String[] requestPermissonList() {
        return new String[]{};
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initEvents() {

        ivBack.setOnClickListener(this);
        btOpenTime.setOnClickListener(this);
        btClosedTime.setOnClickListener(this);
        rlRepeat.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        rlOpen.setOnClickListener(this);
        rlCose.setOnClickListener(this);

    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        btOpenTime = (Button) findViewById(R.id.bt_clear_opentime);
        btClosedTime = (Button) findViewById(R.id.bt_clear_closedtime);
        tvOpenTime = (TextView) findViewById(R.id.tv_open_time);
        tvClosedTime = (TextView) findViewById(R.id.tv_closed_time);
        rlRepeat = (View) findViewById(R.id.layout_Repeat);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        rlOpen = (View) findViewById(R.id.open_layout);
        rlCose = (View) findViewById(R.id.layout_closed_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.open_layout:
                // The first open-time pick starts the wheel at the current time.
                if (startTimeCalendar == null) {
                    startTimeCalendar = Calendar.getInstance();
                }
                DialogManager.getTwoWheelTimingDialog(this, startTimeCalendar.getTime(), null,
                        getString(R.string.time_open), new Listener<Void, Date>() {
                            @Override
                            public void onCallBack(Void data, Date time) {
                                startTimeCalendar.setTime(time);
                                final String value = QLDateUtils.getTimeWithFormat(startTimeCalendar.getTime(), "HH:mm");
                                tvOpenTime.setText(value);
                            }
                        }).show();
                break;
            case R.id.layout_closed_time:
                // A first close-time pick starts from the chosen open time when there is one,
                // otherwise from now.
                if (stopTimeCalendar == null) {
                    stopTimeCalendar = Calendar.getInstance();
                    if (startTimeCalendar != null) {
                        stopTimeCalendar.setTime(startTimeCalendar.getTime());
                    }
                }
                Date initTime = stopTimeCalendar.getTime();
                // The third dialog argument is the open time when set, otherwise the close time
                // itself.
                Date restrictTime = stopTimeCalendar.getTime();
                if (startTimeCalendar != null) {
                    restrictTime = startTimeCalendar.getTime();
                }
                DialogManager.getTwoWheelTimingDialog(this, initTime, restrictTime,
                        getString(R.string.time_close), new Listener<Void, Date>() {
                            @Override
                            public void onCallBack(Void data, Date time) {
                                stopTimeCalendar.setTime(time);
                                final String value = QLDateUtils.getTimeWithFormat(stopTimeCalendar.getTime(), "HH:mm");
                                tvClosedTime.setText(value);
                            }
                        }).show();
                break;
            case R.id.layout_Repeat:
                // Passes the current selection under "kSelectedResult". The chosen days come back
                // under the same key in onActivityResult.
                Intent repeatIntent = new Intent(LegoSetTimeActivity.this,
                        LegoRepeatActivity.class);
                repeatIntent.putExtra("kSelectedResult", selectedRepeatList);
                startActivityForResult(repeatIntent, SET_DAY);
                break;
            case R.id.bt_clear_opentime:
                // Clearing only nulls the calendar. On confirm while editing, that null makes the
                // old start schedule's id go into the delete field.
                startTimeCalendar = null;
                tvOpenTime.setText(getString(R.string.no_set));
                break;
            case R.id.bt_clear_closedtime:
                stopTimeCalendar = null;
                tvClosedTime.setText(getResources().getString(R.string.no_set));
                break;
            case R.id.btn_confirm:
                // 这里我们尝试把预约设置提交上去
                // 首先我们得判断，前面是否设置了时间
                if (startTimeCalendar == null && stopTimeCalendar == null) {
                    QLToastUtils.showToast(this, getString(R.string.set_time));
                    return;
                }
                // Resets the counter for this submission before any callback can fire. It is set
                // to its real starting value just before the requests.
                postTimes=0;
                showWaitingDialog();
                final ScheduleSet scheduleSet = new ScheduleSet();
                // Never returns null: an empty selection gives "none", and [mon, wed] gives
                // "mon,wed".
                String excuteRepet = getExcuteRepeatString(selectedRepeatList);
                String dateString = null;
                if (excuteRepet != null && !TextUtils.isEmpty(excuteRepet)) {
                    // 只要Repeat不为空，并且 "none"还在，那代表只需要运行一次
                    if ("none".equals(excuteRepet)) {
                        // 只需要运行一次
                    }
                }

                // 首先，把打开或者关闭预约分别设置好
                Schedule openSchedule = null;
                Schedule closeSchedule = null;
                if (startTimeCalendar != null) {
                    openSchedule = new Schedule();
                    // Works on a copy so the pushed-forward date does not change startTimeCalendar
                    // or the shown label.
                    Calendar openCalendar = Calendar.getInstance();
                    openCalendar.setTime(startTimeCalendar.getTime());

                    // 如果时间小于当前时间，那么久顺延一天
                    if (openCalendar.getTimeInMillis() < QLDateUtils.getCurrMillis() + (60 * 1000)) {
                        openCalendar.add(java.util.Calendar.DATE, 1);
                    }

                    Date openTime = openCalendar.getTime();              //注意一下，这里需要转成UTC时间

                    openTime = QLDateUtils.toUTCTime(openTime);
                    // 如果Repeat列表为空，则将数据写入dateString
                    if (excuteRepet != null && !"none".equals(excuteRepet)) {
                        dateString = null;
                    } else {
                        dateString = QLDateUtils.getTimeWithFormat(openTime, "yyyy-MM-dd");
                    }

                    // The start date is set three days before the run day, computed in UTC. The
                    // time field is then the UTC "HH:mm" of that moment, so moving the date does
                    // not change the clock time sent.
                    openCalendar.add(Calendar.DATE, -3);
                    openTime = openCalendar.getTime();
                    openTime = QLDateUtils.toUTCTime(openTime);
                    String dateStart = QLDateUtils.getTimeWithFormat(openTime, "yyyy-MM-dd");
                    openTime = new Date(openTime.getTime());
                    String dateAttr = QLDateUtils.getTimeWithFormat(openTime, "HH:mm");

                    // Stamps the schedule with the current moment as yyyyMMddHHmmss.
                    String remark = QLDateUtils.getTimeWithFormat(QLDateUtils.getDateTimeNow(),
                            "yyyyMMddHHmmss");


                    // Reusing the edited schedule's id makes the request target that schedule
                    // instead of adding another.
                    if (editing && editingScheduleSet.getStartSchedule() != null) {
                        openSchedule.setId(editingScheduleSet.getStartSchedule().getId());
                    }


                    openSchedule.setRemark(remark);
                    openSchedule.setDate(dateString);
                    openSchedule.setTime(dateAttr);
                    openSchedule.setRepeat(excuteRepet);
                    // Attrs(true) here and Attrs(false) on the close schedule are the only fields
                    // that tell the two schedules apart apart from their times.
                    openSchedule.setAttrs(new Attrs(true));
                    openSchedule.setEnable(true);
                    openSchedule.setStart_date(dateStart);
                    openSchedule.setEnd_date("2099-12-30");
                }


                if (stopTimeCalendar != null) {
                    closeSchedule = new Schedule();

                    Calendar closeCalendar = Calendar.getInstance();
                    closeCalendar.setTime(stopTimeCalendar.getTime());
                    // Uses the same one-minute rule as the open time, applied to a copy of
                    // stopTimeCalendar.
                    if (closeCalendar.getTimeInMillis() < QLDateUtils.getCurrMillis() + (60 * 1000)) {
                        closeCalendar.add(java.util.Calendar.DATE, 1);
                    }

                    Date closeTime = closeCalendar.getTime();

                    closeTime = QLDateUtils.toUTCTime(closeTime);

                    // Overwrites dateString only for one-shot timers. The open schedule has
                    // already copied its own date, so each schedule keeps the date of its own run
                    // day. Repeating timers keep the null set earlier.
                    if (excuteRepet == null || "none".equals(excuteRepet)) {
                        dateString = QLDateUtils.getTimeWithFormat(closeTime, "yyyy-MM-dd");
                    }

                    // Uses the same three-days-earlier UTC start date and UTC clock time as the
                    // open schedule.
                    closeCalendar.add(Calendar.DATE, -3);
                    closeTime = closeCalendar.getTime();
                    closeTime = QLDateUtils.toUTCTime(closeTime);
                    String dateStartClose = QLDateUtils.getTimeWithFormat(closeTime, "yyyy-MM-dd");
                    closeTime = new Date(closeTime.getTime());
                    String dateAttrClose = QLDateUtils.getTimeWithFormat(closeTime, "HH:mm");


                    String remark = QLDateUtils.getTimeWithFormat(QLDateUtils.getDateTimeNow(),
                            "yyyyMMddHHmmss");
                    // Keeps the id of the schedule being edited, as for the open schedule.
                    if (editing && editingScheduleSet.getStopSchedule() != null) {
                        closeSchedule.setId(editingScheduleSet.getStopSchedule().getId());
                    }
                    closeSchedule.setRemark(remark);
                    closeSchedule.setDate(dateString);
                    closeSchedule.setTime(dateAttrClose);
                    closeSchedule.setRepeat(excuteRepet);
                    closeSchedule.setAttrs(new Attrs(false));
                    closeSchedule.setEnable(true);
                    closeSchedule.setStart_date(dateStartClose);

                    closeSchedule.setEnd_date("2099-12-30");
                }

                scheduleSet.setStartSchedule(openSchedule);
                scheduleSet.setStopSchedule(closeSchedule);
                // The old schedule is marked for deletion only when its time was cleared in this
                // edit. In add mode editingScheduleSet is null, so nothing is marked.
                if (startTimeCalendar == null &&
                        editingScheduleSet != null &&
                        editingScheduleSet.getStartSchedule() != null) {
                    scheduleSet.setDelStartScheduleId(editingScheduleSet.getStartSchedule().getId());
                }
                if (stopTimeCalendar == null &&
                        editingScheduleSet != null &&
                        editingScheduleSet.getStopSchedule() != null) {
                    scheduleSet.setDelStopScheduleId(editingScheduleSet.getStopSchedule().getId());

                }
                scheduleSet.setEnable(true);
                // Identifies the target device by both MAC and did, taken from the launching
                // intent.
                scheduleSet.setMac(currDeviceMac);
                scheduleSet.setDid(did);


                // Both callbacks below finish the screen only once postTimes passes 1. With both
                // times set it starts at 0, so two callbacks are needed. With only one set it
                // starts at 1, so a single callback is enough. A refused half is not counted: it
                // says so and keeps the screen open.
                postTimes=1;
                if(startTimeCalendar!=null && stopTimeCalendar!=null){
                    postTimes=0;
                }
                try {
                    // The existing set is updated while editing; otherwise a new one is added.
                    // Both paths share the same counting callback.
                    if (editing == true) {
                        TaskController.updateScheduleSet(this, scheduleSet, new Listener<Void, Boolean>() {
                            @Override
                            public void onCallBack(Void data, Boolean isSuccess) {
                                // A failure closes the waiting dialog and shows an error, but
                                // leaves postTimes unchanged and the screen open so the user can
                                // confirm again.
                                if (!isSuccess) {
                                    dismissWaitingDialog();
                                    QLToastUtils.showToast(LegoSetTimeActivity.this, getString(R.string.lego_request_error));
                                    return;
                                }
                                postTimes++;
                                if (postTimes > 1) {
                                    dismissWaitingDialog();
                                    finish();
                                }
                            }
                        });
                    } else {
                        TaskController.addScheduleSet(this, scheduleSet, new Listener<Void, Boolean>() {
                            @Override
                            public void onCallBack(Void data, Boolean aBoolean) {
                                if (!aBoolean) {
                                    dismissWaitingDialog();
                                    QLToastUtils.showToast(LegoSetTimeActivity.this, getString(R.string.lego_request_error));
                                    return;
                                }
                                postTimes++;
                                if (postTimes > 1) {
                                    dismissWaitingDialog();
                                    finish();
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }

    }

    // 根据选择的Repeat列表，生成字符串
    private String getExcuteRepeatString(List<String> items) {
        StringBuilder temp = new StringBuilder();
        // 如果当前选中的列表为：[]空，那么返回 “none”
        if (items == null || items.size() == 0) {
            temp.append("none");
        } else {
            for (int i = 0; i < items.size(); i++) {
                temp.append(items.get(i));
                if (i != items.size() - 1) {
                    temp.append(",");
                }
            }
        }

        return temp.toString();
    }

    // 根据repeat列表，生成顺序的逗号分隔字符串
    private String getRepeatChineseString(List<String> repeatList) {
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < repeatList.size(); i++) {
            temp.append(repeatList.get(i));
            if (i != repeatList.size() - 1) {
                temp.append(",");
            }
        }
        String repeatString = temp.toString();
        return AddTimeActivity.getReapetString(repeatString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SET_DAY) {
                ArrayList<String> list = data.getStringArrayListExtra("kSelectedResult");
                // The returned list replaces the old selection completely. A missing list leaves
                // it empty, which confirm sends as "none".
                selectedRepeatList.clear();
                if (list != null) {
                    selectedRepeatList.addAll(list);
                    // Sorts the keys with the same repeatIndex order used in initView, so the
                    // label and the sent string list the days from Sunday onward.
                    Collections.sort(selectedRepeatList, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            int idx1 = repeatIndex.get(o1);
                            int idx2 = repeatIndex.get(o2);
                            return idx1 - idx2;
                        }
                    });
                }
                tvRepeat.setText(getRepeatChineseString(selectedRepeatList));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without setting a result for the caller.
        finish();
    }


}
