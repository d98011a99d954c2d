/*
 * Shows a list of News items as rows, each with a numbered title, a receive time and the content,
 * plus a new-message icon beside the date while the item is unread. setDatas replaces the
 * adapter's own copy of the list and asks the list view to redraw. getView reuses recycled rows
 * through a ViewHolder kept in the view tag, so it finds each child view only once per row.
 */
package com.gizwits.framework.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.gizwits.framework.entity.News;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ql.utils.QLDateUtils;

/**
 * 消息适配器
 */
public class NewsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<News> list;
    private Drawable rightDrawable;

    public NewsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<News>();
        inflater = LayoutInflater.from(this.context);
        // The icon is loaded once and shared by every row; its bounds are set here because
        // setCompoundDrawables draws a drawable only within bounds already set on it.
        rightDrawable = ContextCompat.getDrawable(this.context, R.drawable.new_msg_icon);
        rightDrawable.setBounds(0, 0, 59, 23);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call; a null or empty argument leaves the list empty.
     */
    public void setDatas(List<News> msg2) {
        list.clear();
        if (msg2 != null && msg2.size() > 0) {
            list.addAll(msg2);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        News msg = list.get(position);
        View itemView = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = inflater.inflate(R.layout.item_news, null);
            holder.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            holder.tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            holder.tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        String title1 = msg.getTitle();
        if (TextUtils.isEmpty(title1)) {
            // With no title, the label, the 1-based position and the content are joined and cut:
            // min(15, length) - 1 characters are kept and "..." is added, so a 20-character string
            // becomes its first 14 characters plus "...".
            String content = context.getString(R.string.message) + (position + 1) + ":" + msg.getNews_content();
            if (!TextUtils.isEmpty(content)) {
                title1 = content.substring(0, Math.min(15, content.length()) - 1) + "...";
            }
        } else {
            // With a title, the row shows the label, the 1-based position, a colon and the title.
            title1 = context.getString(R.string.message) + (position + 1) + ":" + msg.getTitle();
        }

        // The stored date is parsed at second precision and then shown to the minute; if
        // formatting throws, the time stays as the empty string.
        Date recetime = QLDateUtils.createDateTimeFromString(msg.getDate(), "yyyy-MM-dd HH:mm:ss");

        String time = "";
        try {
            time = QLDateUtils.getTimeWithFormat(recetime, "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tvTitle.setText(title1);
        holder.tvDate.setText(context.getString(R.string.recetime) + " : " + time);
        holder.tvContent.setText(context.getString(R.string.content) + msg.getNews_content());

        // 如果已经阅读，则不显示新消息图标
        if (msg.isRead()) {
            // The icon is cleared explicitly because a recycled row may still carry it from an
            // earlier unread item.
            holder.tvDate.setCompoundDrawables(null, null, null, null);
        } else {
            holder.tvDate.setCompoundDrawables(null, null, rightDrawable, null);
        }
        return itemView;
    }

}
