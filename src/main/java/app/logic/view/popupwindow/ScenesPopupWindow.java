/*
 * Wraps a ListView of scene names in a popup. The constructor inflates the layout, sizes the
 * window from the anchor and the screen density, and wires row taps to the listener. setData
 * replaces the list and caps its height, and showAsDropDownPopupWindow shows it under an anchor.
 * Rows are plain TextViews built in code, and one exact stored name is shown in a localized form.
 */
package app.logic.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.logic.pojo.ScenesInfo;
import app.mmm.airpur.R;
import app.utils.common.Public;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of scene names. A row tap reports its position and scene; the popup stays open
 * until the listener dismisses it. It is at least as wide as the anchor.
 */
public class ScenesPopupWindow extends PopupWindow {

    /**
     * With more than six scenes, the list height is fixed at six rows; at exactly six it still
     * wraps its content.
     */
    private static final int MAX_VISIBLE_ROWS = 6;

    private final Context mContext;
    private final ListView listView;
    private final List<ScenesInfo> scenes = new ArrayList<>();
    private final ScenesListAdapter adapter = new ScenesListAdapter();
    private final int rowHeight;
    private OnItemClickListener onItemClickListener;

    public ScenesPopupWindow(Context context, View anchor) {
        super(context);
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        // This is 44 dp in pixels, for example 132 px at density 3.0. It is used both as each
        // row's height and for the six-row cap, which is 792 px at that density.
        rowHeight = (int) (44 * density);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_popup_scenes, null);
        listView = (ListView) view.findViewById(R.id.ui_scenes_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (onItemClickListener != null) {
                    // The position indexes scenes directly. This holds because the list has no
                    // header rows and the adapter maps each position to the same index.
                    onItemClickListener.onItemClick(v, position, scenes.get(position));
                }
            }
        });
        setContentView(view);
        // The width is fixed from the anchor's width at construction time. An anchor that has not
        // been laid out yet reports 0, so the 160 dp minimum applies, which is 480 px at density
        // 3.0.
        setWidth(Math.max(anchor.getWidth(), (int) (160 * density)));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key events, so the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside taps to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(List<ScenesInfo> list) {
        scenes.clear();
        if (list != null) {
            scenes.addAll(list);
        }
        // Long lists scroll inside a fixed height instead of running off the screen.
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = scenes.size() > MAX_VISIBLE_ROWS ? rowHeight * MAX_VISIBLE_ROWS : ViewGroup.LayoutParams.WRAP_CONTENT;
        listView.setLayoutParams(lp);
        adapter.notifyDataSetChanged();
    }

    public void showAsDropDownPopupWindow(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private class ScenesListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return scenes.size();
        }

        @Override
        public Object getItem(int position) {
            return scenes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any recycled view is a TextView built below, so it keeps its styling and only its
            // text is set again.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(mContext);
                tv.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
                // The side padding is a third of the row height, for example 44 px when rows are
                // 132 px.
                int padding = rowHeight / 3;
                tv.setPadding(padding, 0, padding, 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
            String name = scenes.get(position).getScene_name();
            // Only this exact stored name is localized, as in the other scene lists.
            if (TextUtils.equals(name, "我的家")) {
                // The language is read again for each row. For "en" the string resource is used,
                // for "hk" the name goes through Public.SimplifiedEN, and any other language keeps
                // the stored name.
                if (TextUtils.equals(Public.getLanguage(), "en")) {
                    name = mContext.getString(R.string.myhome);
                } else if (TextUtils.equals(Public.getLanguage(), "hk")) {
                    name = Public.SimplifiedEN(mContext, name);
                }
            }
            tv.setText(name);
            return tv;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, ScenesInfo info);
    }
}
