// Stand-in for the sortlistview library's sectioned list adapter (com.sortlistview.SortAdapter).
package com.sortlistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of SortModel grouped by sortLetters. A section is keyed by the first character of
 * sortLetters. Rows come from the OnCreateViewListener when set; otherwise each row is built in
 * code: the section header (sortLetters) above the first row of a section, then the name.
 */
public class SortAdapter extends BaseAdapter {

    public interface OnCreateViewListener {
        View createView(SortAdapter adapter, int position, View convertView, ViewGroup parent);
    }

    private final Context context;
    private List<SortModel> list = new ArrayList<>();
    /** Layout of the rows an OnCreateViewListener inflates; that listener inflates it itself. */
    private int cellViewLayout;
    private OnCreateViewListener onCreateViewListener;

    public SortAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Replaces the rows with a copy of list and refreshes the view. */
    public void updateListView(List<SortModel> list) {
        this.list = list == null ? new ArrayList<SortModel>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setCellViewLayout(int layoutId) {
        cellViewLayout = layoutId;
    }

    public void setOnCreateViewListener(OnCreateViewListener listener) {
        onCreateViewListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The section (first character of sortLetters) of the row, -1 when it has none. */
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.isEmpty() ? -1 : letters.charAt(0);
    }

    /** First row of the section, -1 when no row is in it. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public List<SortModel> getItemsBySortLetter(String sortLetters) {
        List<SortModel> result = new ArrayList<>();
        for (SortModel model : list) {
            if (sortLetters != null && sortLetters.equals(model.getSortLetters())) {
                result.add(model);
            }
        }
        return result;
    }

    /** Opens or closes every row with these sortLetters; the last argument is not used. */
    public void updateSectionOpenStatuByLetter(String sortLetters, boolean open, int unused) {
        for (SortModel model : getItemsBySortLetter(sortLetters)) {
            model.setSectionOpen(open);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (onCreateViewListener != null) {
            return onCreateViewListener.createView(this, position, convertView, parent);
        }
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView letter = new TextView(context);
            letter.setBackgroundColor(0xffe8e8e8);
            letter.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(letter);
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setPadding(pad, pad, pad, pad);
            row.addView(name);
        }
        SortModel model = list.get(position);
        TextView letter = (TextView) row.getChildAt(0);
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortLetters());
        ((TextView) row.getChildAt(1)).setText(model.getName());
        return row;
    }
}
