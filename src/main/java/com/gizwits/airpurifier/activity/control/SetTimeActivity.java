/*
 * Creates or edits a pair of on/off timer schedules for one device. onCreate reads the device MAC,
 * did and an optional Gson-encoded ScheduleSet from the intent, and in edit mode converts the
 * stored UTC times to local time for the two time fields and the repeat days. onClick drives the
 * time wheel dialogs, the day picker and the clear buttons through two shared Calendar fields,
 * where null means not set. On confirm it builds a start Schedule (Attrs(true)) and a stop
 * Schedule (Attrs(false)) that share the same remark, date and repeat string, then sends them
 * through TaskController.addScheduleSet or updateScheduleSet depending on the editing flag.
 */
package com.gizwits.airpurifier.activity.control;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.controller.TaskController;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.db.sqlite.DbUtils;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.entity.Attrs;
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

import org.ql.utils.QLDateUtils;
import org.ql.utils.QLToastUtils;

public class SetTimeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for a Gson-serialized ScheduleSet; when the extra is present, onCreate
	 * switches the screen into edit mode.
	 */
	public static final String kEditInfoJSON = "kEditInfoJSON";
	private ImageView ivBack;
	private View rlOpen;
	private View rlCose;
	private View rlRepeat;

	private Button btOpenTime;
	private Button btClosedTime;
	private TextView tvOpenTime;
	private TextView tvClosedTime;

	private TextView tvRepeat;

	private Button btnConfirm;

	/**
	 * Chosen open time in local time; only its clock time is shown, the clear button sets it to
	 * null, and confirm refuses to submit while it or stopTimeCalendar is null.
	 */
	private Calendar startTimeCalendar;

	private Calendar stopTimeCalendar;

	private Button AppHelp;

	private Button DeviceHelp;

	/**
	 * Number of successful save callbacks for the current submit; confirm resets it to 0 before
	 * sending.
	 */
	private int postTimes;

	// 所有可能的重复值
	String repeat[] = new String[] { "sun", "mon", "tue", "wed", "thu", "fri",
			"sat" };
	/**
	 * Request code for RepeatActivity, matched again in onActivityResult.
	 */
	private static final int SET_DAY = 100;

	/**
	 * Selected day keys such as "mon", kept sorted in week order by repeatIndex; an empty list is
	 * sent as "none" (run once).
	 */
	private ArrayList<String> selectedRepeatList = new ArrayList<String>();
	private String currDeviceMac;
	private String did;
	private DbUtils dbUtils;
	/**
	 * Parsed only in edit mode; its start and stop schedule ids are copied into the new schedules
	 * so the update targets the existing pair.
	 */
	private ScheduleSet editingScheduleSet;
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
	 * Sort order for the day keys, with "none" at -1 so it sorts first; a key that is not in this
	 * map makes the comparators throw a NullPointerException when the null result is unboxed.
	 */
	Map<String, Integer> repeatIndex = new HashMap<String, Integer>() {
		{
            put("none",-1);
			put("sun", 0);
			put("mon", 1);
			put("tue", 2);
			put("wed", 3);
			put("thu", 4);
			put("fri", 5);
			put("sat", 6);
		}
	};
	private boolean editing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_time);
		currDeviceMac = getIntent().getStringExtra("kCurrDeviceMacKey");
		did = getIntent().getStringExtra("kDIDKey");

		// Null when adding a new schedule, which leaves both calendars null and the fields showing
		// their layout text.
		String editJSON = getIntent().getStringExtra(kEditInfoJSON);
		dbUtils = DbUtils.create(this);

		initViews();
		initEvents();

		postTimes = 0;

		if (editJSON != null) {
			editingScheduleSet = new Gson().fromJson(editJSON,
					ScheduleSet.class);
			// 获取数据填入到界面
			editing = true;
			// Both calendars exist from here on in edit mode, so confirm accepts them even if a
			// stored time fails to parse; in that case the calendar keeps the current time and its
			// text field is not filled.
			startTimeCalendar = Calendar.getInstance();
			stopTimeCalendar = Calendar.getInstance();

			Calendar calendar = Calendar.getInstance();
			String startTime = editingScheduleSet.getStartSchedule().getTime();
			if (startTime != null) {
				// The stored time is "HH:mm"; with fewer than two parts the calendar is left at
				// the current time.
				String[] strings = startTime.split(":");
				if (strings != null && strings.length > 1) {
					try {
						int hour = Integer.parseInt(strings[0]);
						int min = Integer.parseInt(strings[1]);
						startTimeCalendar.set(Calendar.HOUR_OF_DAY, hour);
						startTimeCalendar.set(Calendar.MINUTE, min);
						// 时间显示是UTC时间，从Calendar获取其显示值时要调整为所在时区（中国+8）时间,
						int zoneOffset = startTimeCalendar
								.get(Calendar.ZONE_OFFSET);
						int dstOffset = startTimeCalendar
								.get(Calendar.DST_OFFSET);
						// Adding the zone and DST offsets turns the stored UTC clock time into
						// local time, e.g. "00:30" at UTC+8 becomes 08:30.
						startTimeCalendar.add(
								Calendar.MILLISECOND,
								zoneOffset + dstOffset);
						// The offset can roll the date, e.g. "20:00" at UTC+8 gives 04:00 on the
						// next day, so the date is reset to today and only the clock time moves.
						startTimeCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

						String openTime = QLDateUtils.getTimeWithFormat(startTimeCalendar.getTime(), "HH:mm");
						tvOpenTime.setText(openTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Same UTC-to-local conversion as for the start time.
			String stopTime = editingScheduleSet.getStopSchedule().getTime();
			if (stopTime != null) {
				String[] strings = stopTime.split(":");
				if (strings != null && strings.length > 1) {
					try {
						int hour = Integer.parseInt(strings[0]);
						int min = Integer.parseInt(strings[1]);
						stopTimeCalendar.set(Calendar.HOUR_OF_DAY, hour);
						stopTimeCalendar.set(Calendar.MINUTE, min);
						// 时间显示是UTC时间，从Calendar获取其显示值时要调整为所在时区（中国+8）时间,
						int zoneOffset = stopTimeCalendar
								.get(Calendar.ZONE_OFFSET);
						int dstOffset = stopTimeCalendar
								.get(Calendar.DST_OFFSET);
						stopTimeCalendar.add(
								Calendar.MILLISECOND,
								zoneOffset + dstOffset);
						stopTimeCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

						String acctime = QLDateUtils.getTimeWithFormat(stopTimeCalendar.getTime(), "HH:mm");
						tvClosedTime.setText(acctime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			selectedRepeatList.clear();
			// Repeat days are read from the start schedule only, because confirm writes the same
			// string to both schedules.
			if (editingScheduleSet != null&&editingScheduleSet.getStartSchedule().getRepeat()!=null) {
				String newrepeat = editingScheduleSet.getStartSchedule().getRepeat();
				String[] strings = newrepeat.split(",");
				if (strings != null) {
					for (String string : strings) {
						selectedRepeatList.add(string);
					}
				}
				// A stored "none" maps to index -1 and stays in the list as a one-element
				// selection.
				Collections.sort(selectedRepeatList,
						new Comparator<String>() {

							@Override
							public int compare(String lhs, String rhs) {
								return repeatIndex.get(lhs)
										- repeatIndex.get(rhs);
							}
						});
			}
			tvRepeat.setText(getRepeatChineseString(selectedRepeatList));
		}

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

		rlRepeat = findViewById(R.id.layout_Repeat);
		tvRepeat = (TextView) findViewById(R.id.tv_repeat);

		btnConfirm = (Button) findViewById(R.id.btn_confirm);

		rlOpen = findViewById(R.id.open_layout);
		rlCose = findViewById(R.id.layout_closed_time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_Repeat:
			Intent setDay = new Intent(SetTimeActivity.this,
					RepeatActivity.class);
			// Passes the current selection so the day picker can start from it; the result comes
			// back through onActivityResult.
			setDay.putExtra("kSelectedResult", selectedRepeatList);
			startActivityForResult(setDay, SET_DAY);
			break;
		case R.id.open_layout:// 时间
			// 用于选择开机时间
			if (startTimeCalendar == null) {
				// 默认时间
				startTimeCalendar = Calendar.getInstance();
			}
			// The dialog opens at the current open time; the callback replaces the whole date and
			// time with the picked Date.
			DialogManager.getTwoWheelTimingDialog(this,
					startTimeCalendar.getTime(),
					null,
					getString(R.string.time_open),		//标题
					new Listener<Void, Date>() {
						@Override
						public void onCallBack(Void item, Date time) {
							startTimeCalendar.setTime(time);
							String openTime = QLDateUtils.getTimeWithFormat(startTimeCalendar.getTime(), "HH:mm");;
							tvOpenTime.setText(openTime);
						}
					}).show(); // 显示对话框

			break;
		case R.id.layout_closed_time:

			// An unset close time starts from the open time if one exists, otherwise from now.
			if (stopTimeCalendar == null) {
				// 如果关机时间为空，则初始化时间为开机时间
				stopTimeCalendar = Calendar.getInstance();
				if(startTimeCalendar!=null){
					stopTimeCalendar.setTime(startTimeCalendar.getTime());
				}
			}
			Date curTime = stopTimeCalendar.getTime();
			Date startTime = stopTimeCalendar.getTime();
			// The third dialog argument is the open time when it is set, and otherwise the same
			// value as the initial close time.
			if(startTimeCalendar!=null){
				startTime = startTimeCalendar.getTime();
			}

			DialogManager.getTwoWheelTimingDialog(this,
					curTime,
					startTime,
					getString(R.string.time_close),		//标题
					new Listener<Void, Date>() {


				@Override
				public void onCallBack(Void item, Date time) {
					stopTimeCalendar.setTime(time);
					String closedTime = QLDateUtils.getTimeWithFormat(stopTimeCalendar.getTime(), "HH:mm");; 
					tvClosedTime.setText(closedTime);
				}
			}).show(); // 显示对话框

			break;
		case R.id.bt_clear_opentime:
			// Clearing sets the field to null, so confirm shows the set-time toast until a new
			// time is picked.
			startTimeCalendar = null;
			tvOpenTime.setText(getString(R.string.no_set));
			break;
		case R.id.bt_clear_closedtime:
			stopTimeCalendar = null;
			tvClosedTime.setText(getString(R.string.no_set));
			break;
		case R.id.ivBack:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			// 当开启时间、停止时间不为空时，才会添加任务
			if (startTimeCalendar == null || stopTimeCalendar == null) {
				QLToastUtils
						.showToast(this,
								getString(R.string.set_time));
				return;
			}

			postTimes = 0;

			showWaitDialog();

			// An empty selection becomes "none"; otherwise the days are joined in sorted order,
			// e.g. "mon,wed".
			String repeat = getExcuteRepeatString(selectedRepeatList);
			String type;
			if (repeat == null || TextUtils.isEmpty(repeat)
					|| "none".equals(repeat)) {
				type = null;

			} else {
				type = null;
			}

			Calendar startCal = Calendar.getInstance();
			startCal.setTime(startTimeCalendar.getTime());

			//Date开始时间
			if(startCal.getTimeInMillis()<QLDateUtils.getCurrMillis()+60000){
				startCal.add(Calendar.DAY_OF_MONTH, 1);
				
			}
			Date localStartDate = startCal.getTime();
			 //转成格林时间
			Date startDate = QLDateUtils.toUTCTime(localStartDate);
			
			//Date结束时间
			Calendar stopCal = Calendar.getInstance();
			stopCal.setTime(stopTimeCalendar.getTime());
			// The stop time gets the same one-minute rule on its own, so it can land on a
			// different day than the start.
			if(stopCal.getTimeInMillis()<QLDateUtils.getCurrMillis()+60000){
				stopCal.add(Calendar.DAY_OF_MONTH, 1);
				
			}
			Date localStopDate = stopCal.getTime();
			Date stopDate = QLDateUtils.toUTCTime(localStopDate);

			// Only one-shot schedules ("none") carry a date, taken from the UTC start; repeating
			// schedules send a null date.
			String date = null;
			// 如果不重复就把开始日期设置为执行日期
			if (repeat != null && !"none".equals(repeat)) {
				
			} else {
				date = QLDateUtils.getTimeWithFormat(startDate, "yyyy-MM-dd");
			}

			// Stepping back three whole days keeps the local clock time, so creteTime still holds
			// the chosen start time while start_date falls three days before the first run.
			startCal.add(Calendar.DAY_OF_MONTH, -3);
			Date preStartDate = QLDateUtils.toUTCTime(startCal.getTime());
			
			String start_date = QLDateUtils.getTimeWithFormat(preStartDate, "yyyy-MM-dd");//完整开始日期

			String creteTime = QLDateUtils.getTimeWithFormat(preStartDate, "HH:mm");
			String stopTimeStr = QLDateUtils.getTimeWithFormat(stopDate, "HH:mm");
			ScheduleSet scheduleSet = new ScheduleSet();
			Schedule startSchedule = new Schedule();
			Schedule stopSchedule = new Schedule();
			
			// The stamp has one-second resolution and is written as the remark on both schedules,
			// which ties the start and stop halves together.
			String uid = QLDateUtils.getTimeWithFormat(QLDateUtils.getDateTimeNow(), "yyyyMMddHHmmss");

			// Reusing the stored id makes the update replace the existing start schedule instead
			// of adding another one.
			if (editing) {
				startSchedule.setId(editingScheduleSet.getStartSchedule()
						.getId());
			}
			
			startSchedule.setRemark(uid);
			startSchedule.setDate(date);
			startSchedule.setTime(creteTime);
			
			startSchedule.setRepeat(repeat);

			// 开启标识
			startSchedule.setAttrs(new Attrs(true));
			startSchedule.setEnable(true);
			startSchedule.setStart_date(start_date);
			// Both schedules stay active from start_date up to this fixed end date.
			startSchedule.setEnd_date("2099-12-30");

			if (editing) {
				stopSchedule
						.setId(editingScheduleSet.getStopSchedule().getId());
			}
			stopSchedule.setRemark(uid);
			stopSchedule.setDate(date);
			stopSchedule.setTime(stopTimeStr);
			stopSchedule.setRepeat(repeat);

			// 结束标识
			stopSchedule.setAttrs(new Attrs(false));

			stopSchedule.setEnable(true);
			stopSchedule.setStart_date(start_date);
			stopSchedule.setEnd_date("2099-12-30");

			scheduleSet.setStartSchedule(startSchedule);
			scheduleSet.setStopSchedule(stopSchedule);
			scheduleSet.setEnable(true);

			scheduleSet.setMac(currDeviceMac);
			scheduleSet.setDid(did);
			
			// Reset once more just before sending, so only callbacks from this submit are counted.
			postTimes = 0;
        	try {
				if(editing){
					TaskController.updateScheduleSet(this,scheduleSet, new Listener<Void, Boolean>() {
						
						@Override
						public void onCallBack(Void item, Boolean success) {
							// postTimes counts the saved halves of this submit. The wait dialog
							// closes and the screen finishes only from the second on; a refused
							// half says so and keeps the screen open.
							if (!success) {
								dismissWaitDialog();
								QLToastUtils.showToast(SetTimeActivity.this, getString(R.string.lego_request_error));
								return;
							}
							postTimes++;
							if (postTimes > 1) {
								dismissWaitDialog();
								finish();
							}
						}
					});
				}else{
					TaskController.addScheduleSet(this,scheduleSet, new Listener<Void, Boolean>() {
						
						@Override
						public void onCallBack(Void item, Boolean success) {
							// Counts the same way as the update callback.
							if (!success) {
								dismissWaitDialog();
								QLToastUtils.showToast(SetTimeActivity.this, getString(R.string.lego_request_error));
								return;
							}
							postTimes++;
							if (postTimes > 1) {
								dismissWaitDialog();
								finish();
							}
						}
					});
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Joins the keys with commas, e.g. ["sun","fri"] gives "sun,fri"; a null or empty list gives
	 * "none".
	 */
	private String getExcuteRepeatString(List<String> repeats) {
		StringBuilder sb = new StringBuilder();
        if ( repeats == null || repeats.size() == 0) {
            //无限制返回none
            sb.append("none");
        }else{
        	for (int i = 0; i < repeats.size(); i++) {
     			sb.append(repeats.get(i));
     			if (i != repeats.size() - 1) {
     				sb.append(",");
     			}
     		}

        }

		return sb.toString();
	}

    //返回重复
	private String getRepeatChineseString(List<String> repeats) {

		// Joins the keys the same way but gives an empty string for an empty list;
		// AddTimeActivity.getReapetString turns that string into the label. A null list throws
		// here.
		StringBuilder sb = new StringBuilder();
		{
			// 解析
			for (int i = 0; i < repeats.size(); i++) {
				sb.append(repeats.get(i));
				if (i != repeats.size() - 1) {
					sb.append(",");
				}
			}
			return AddTimeActivity.getReapetString(sb.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled day picker leaves the current selection unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == SET_DAY) {

		        //获取返回结果信息
		        //重复 repeat   ["mon","wed"]
				ArrayList<String> list = data
						.getStringArrayListExtra("kSelectedResult");
				// The returned list replaces the selection; a missing extra leaves it empty, which
				// confirm sends as "none".
				selectedRepeatList.clear();
				if (list != null) {
					selectedRepeatList.addAll(list);
					Collections.sort(selectedRepeatList,
							new Comparator<String>() {

								@Override
								public int compare(String lhs, String rhs) {
									return repeatIndex.get(lhs)
											- repeatIndex.get(rhs);
								}
							});
				}

				tvRepeat.setText(getRepeatChineseString(selectedRepeatList));
			} 
		}
	}
	@Override
	public void onBackPressed() {
		// Leaves the screen without saving; nothing picked here is kept.
		finish();
	}
}
