/*
 * Lists timer entries in a ListView, one row per ScheduleSet, each holding a start and a stop
 * schedule. setDatas copies the given list into the adapter's own list and refreshes the view.
 * getView fills a recycled row through a ViewHolder with the time range, a repeat label and an
 * on/off switch. Toggling the switch passes that row's ScheduleSet and the new state to the
 * Clickback given to setCallback. onClick reports a row position to the public onClick listener,
 * reading it from the ViewHolder in the clicked view's tag.
 */
package app.logic.activity.legopurifiler.adapter;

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

public class LegoTimeListAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private SettingManager setManager;
    private Context context;
    private int i = 0;
    /**
     * The adapter owns this copy of the data; the caller's list is not kept, so later changes to
     * it only show after another setDatas call.
     */
    private ArrayList<ScheduleSet> mList = new ArrayList<>();
    public Listener<Void, Integer> onClick;
    private Clickback callback;
    /**
     * Caches a row's child views and the position the row currently shows; it is stored as the row
     * view's tag.
     */
    private static class ViewHolder {

        TextView tvTime;
        TextView tvRepeat;
        ToggleButton tgbSwitch;
        int position;
    }

    public  LegoTimeListAdapter(Context context) {
        super();
        i = 0;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setCallback(Clickback callback) {
        this.callback = callback;
    }


    /**
     * A null list empties the adapter instead of failing.
     */
    public void setDatas(List<ScheduleSet> datas){
        mList.clear();
        if(datas!=null) {
            mList.addAll(datas);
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

    public ScheduleSet getTime(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.time_list_item, null);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvRepeat = (TextView) convertView.findViewById(R.id.tv_repeat);
            viewHolder.tgbSwitch = (ToggleButton) convertView.findViewById(R.id.tgb_switch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScheduleSet schedulemore=mList.get(position);
        Schedule schedule= schedulemore.getStartSchedule();
        Schedule schedulestop= schedulemore.getStopSchedule();

        viewHolder.position = position;

        // Start and stop are formatted separately, and a missing side shows the no_set text. For
        // example, a set with only a start schedule shows its start time, a dash and then the
        // no_set string.
        String time_start="";
        String time_stop="";
        // Cleared first because the row may be recycled. When both schedules exist, the stop
        // schedule's repeat text overwrites the start's; when neither exists, the label stays
        // empty.
        viewHolder.tvRepeat.setText("");
        if(schedule!= null){
            time_start = schedule.toLocalTime();
            String repeat_start = AddTimeActivity.getReapetString(schedule.getRepeat());
            viewHolder.tvRepeat.setText(repeat_start);
        }else{
            time_start=context.getString(R.string.no_set);
        }
        if(schedulestop!= null){
            time_stop = schedulestop.toLocalTime();
            String repeat_stop = AddTimeActivity.getReapetString(schedulestop.getRepeat());
            viewHolder.tvRepeat.setText(repeat_stop);
        }else{
            time_stop=context.getString(R.string.no_set);
        }

        viewHolder.tvTime.setText(context.getString(R.string.open_time) + " " +time_start + "-" + time_stop);

        // The old listener is removed before setChecked. Otherwise, setting the state of a
        // recycled row would fire the listener bound to its previous position and send a spurious
        // callback.
        viewHolder.tgbSwitch.setOnCheckedChangeListener(null);
        boolean overTime = schedulemore.isOverTime();
        boolean enable = schedulemore.isEnable();
        // The switch shows on only when the set is enabled and not past its time.
        viewHolder.tgbSwitch.setChecked(enable && !overTime);
        viewHolder.tgbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(callback != null){
                    // position is the value captured when this row was bound. Rebinding replaces
                    // the listener, so it matches the entry on screen.
                    ScheduleSet schedule = mList.get(position);
                    callback.callback(schedule, isChecked);
                }
            }
        });
        return convertView;
    }

    public interface Clickback {
        void callback(ScheduleSet model, boolean isChecked);
    }

    @Override
    public void onClick(View v) {
        if (onClick != null) {
            // Expects the clicked view's tag to be the ViewHolder that getView sets on row views;
            // a view with no tag is ignored.
            ViewHolder tag = (ViewHolder) v.getTag();
            if (tag != null){
                onClick.onCallBack(null, tag.position);
            }
        }
    }

}
