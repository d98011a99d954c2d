/*
 * Shows schedule pairs as rows with a start-end time, a repeat label and an on/off switch.
 * setDatas replaces the adapter's own list and asks for a redraw; getView binds each row and sets
 * a new switch listener that reports the row's ScheduleSet and the new state through the Clickback
 * set with setCallback. onClick reports a row position to the onClick listener, using the position
 * that getView stored in the row's ViewHolder.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.mmm.airpur.R;
import app.utils.common.Listener;

import com.gizwits.airpurifier.activity.control.AddTimeActivity;
import com.gizwits.framework.entity.Schedule;
import com.gizwits.framework.entity.ScheduleSet;
import com.gizwits.framework.sdk.SettingManager;

import java.util.ArrayList;
import java.util.List;

public class TimeListAdapter extends BaseAdapter implements
        View.OnClickListener {
    private int index = 0;
    /**
     * Receives the row position from onClick(View); the first callback argument is always null.
     */
    public Listener<Void, Integer> onClick;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ScheduleSet> mList;
    private SettingManager setManager;

    public TimeListAdapter(Context context) {
        index = 0;
        mList = new ArrayList<ScheduleSet>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setCallback(Clickback callback) {
        this.callback = callback;
    }

    /**
     * Receives the row's ScheduleSet and the switch's new checked state whenever the user toggles
     * a row's switch.
     */
    public interface Clickback {
        public void callback(ScheduleSet stime, boolean state);
    }

    private Clickback callback;

    public void setDatas(List<ScheduleSet> dataList) {
        mList.clear();
        if (dataList != null) {
            mList.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Same as getItem but typed; an out-of-range position throws.
     */
    public ScheduleSet getTime(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        TextView tvTime;
        TextView tvRepeat;
        ToggleButton tgbSwitch;
        /**
         * Updated on every bind so onClick reports the row's current position, not the one it had
         * when first inflated.
         */
        int position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.time_list_item, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvRepeat = (TextView) convertView.findViewById(R.id.tv_repeat);
            holder.tgbSwitch = (ToggleButton) convertView.findViewById(R.id.tgb_switch);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScheduleSet setTime = mList.get(position);
        Schedule on = setTime.getStartSchedule();
        Schedule off = setTime.getStopSchedule();


        holder.position = position;
        // Cleared first so a reused row does not keep the repeat text of an earlier item when
        // neither schedule is set.
        holder.tvRepeat.setText("");

        // The "--" default is always replaced: by the schedule's local time, or by the not-set
        // string when the schedule is null.
        String startTime = "--";
        if (on != null) {
            startTime = on.toLocalTime();

            String on_stateStr = AddTimeActivity.getReapetString(on.getRepeat());
            holder.tvRepeat.setText(on_stateStr);
        } else {
            startTime = context.getString(R.string.no_set);
        }

        String endTime = "--";
        if (off != null) {
            endTime = off.toLocalTime();

            String off_stateStr = AddTimeActivity.getReapetString(off.getRepeat());
            // When both schedules exist, the stop schedule's repeat text overwrites the start
            // schedule's.
            holder.tvRepeat.setText(off_stateStr);
        } else {
            endTime = context.getString(R.string.no_set);
        }

        holder.tvTime.setText(context.getString(R.string.open_time) + " " + startTime + "-" + endTime);

        // 设置监听器之前，先移除监听
        holder.tgbSwitch.setOnCheckedChangeListener(null);

        boolean isOverTime = setTime.isOverTime();
        boolean isOn = setTime.isEnable();

        // The switch shows on only when the schedule is enabled and not over time; an enabled
        // schedule that is over time shows off.
        if (isOn && !isOverTime) {
            holder.tgbSwitch.setChecked(true);
        } else {
            holder.tgbSwitch.setChecked(false);
        }

        holder.tgbSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (callback != null) {
                            // The item is looked up when the switch changes, using the position
                            // captured at bind time, so the list must not shrink between binding
                            // and the toggle.
                            ScheduleSet scheduleSet = mList.get(position);
                            callback.callback(scheduleSet, isChecked);
                        }
                    }
                });

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (onClick != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                onClick.onCallBack(null, holder.position);
            }
        }
    }

}
