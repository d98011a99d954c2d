/*
 * Renders a list of News as RecyclerView rows of two kinds: entries with a negative type become
 * section headers labelled today or recent, and the rest become sliding message rows with title,
 * content, formatted time and a fixed icon. A short tap on a message row calls
 * PublicApi.getMessageDetail and opens the rich text screen with the message body. A click on the
 * delete area hands the News and its bind-time position to the registered OnItemDelListiter, which
 * can then call ondeleteItem. All rows share one pair of press coordinates through startX and
 * startY.
 */
package app.logic.activity.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.api.PublicApi;
import app.logic.controller.YYDeviceController;
import app.mmm.airpur.R;
import app.utils.helpers.DateUtils;
import app.view.RichTextViewActivity;
import app.view.SlideLayout;

import com.gizwits.framework.entity.News;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context mContext;
    private List<News> newsList;
    /**
     * Press coordinates from the latest ACTION_DOWN on any message row; the ACTION_UP branch of
     * the same listener reads them back to tell a tap from a drag.
     */
    private int startX;
    private int startY;

    public MessageAdapter(Context mContext, List<News> newsList) {
        this.mContext = mContext;
        this.newsList = newsList;
    }

    /**
     * Swaps in a new list and redraws every row; a null list is accepted and shows as zero rows
     * through getItemCount.
     */
    public void setMapList(List<News> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    /**
     * Removes the entry from the list the adapter holds, which is the very list object passed in,
     * so the caller's list shrinks too. Rows after the removed one keep click listeners bound to
     * their old positions, so they are rebound. Example: with 5 items, deleting position 1 leaves
     * 4, so rows 1 to 3 are refreshed (count 4 - 1 = 3); deleting position 4 leaves 4 items,
     * position equals the count, and no range refresh is needed.
     */
    public void ondeleteItem(int position) {
        newsList.remove(position);
        notifyItemRemoved(position);
        if (position != getItemCount()) {
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msgscend_layout, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final News news = newsList.get(position);
        // Both visibilities are set in each branch because a recycled holder may have last shown
        // the other kind of row. Type -1 gets the today label, and any other negative type, such
        // as -2, gets the recent label.
        if (news.getType() < 0) {
            holder.title_time_linear.setVisibility(View.VISIBLE);
            holder.slide_lay.setVisibility(View.GONE);
            if (news.getType() == -1) {
                holder.title_time_tv.setText(this.mContext.getString(R.string.lego_now_day));
            } else {
                holder.title_time_tv.setText(this.mContext.getString(R.string.lego_recent));
            }
        } else {
            holder.slide_lay.setVisibility(View.VISIBLE);
            holder.title_time_linear.setVisibility(View.GONE);
            // An empty or null title falls back to the generic message string.
            if(TextUtils.isEmpty(news.getNews_title())){
                holder.title_tv.setText(this.mContext.getString(R.string.message));
            }else {
                holder.title_tv.setText(news.getNews_title());
            }
            holder.content_tv.setText(news.getNews_content());
            holder.time_tv.setText(DateUtils.getDateTimeByb(news.getCreateTime()));
            holder.img.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.lego_icon_pm25));
            // The listener is replaced on every bind, so it always captures the News currently
            // shown in this holder.
            holder.root_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = (int) event.getX();
                            startY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Example: a press at (100,50) and a release at (105,55) differ by 5
                            // and 5, both under 8, so it counts as a tap; a release at (100,60)
                            // differs by 10 on y and falls through to return false.
                            int stopX = (int) event.getX();
                            int stopY = (int) event.getY();
                            // A release close to the press point counts as a tap
                            if (Math.abs(stopY - startY) < 8 && Math.abs(stopX - startX) < 8) {
                                if (news != null) {
                                    PublicApi.getMessageDetail(YYDeviceController.getShareInstance().getGizUserUID(), news.getNews_id(),news.getType(), null);
                                    String title = news.getNews_title();
                                    // The detail screen uses a different fallback string from the
                                    // row title, message_details rather than message.
                                    if (title == null || TextUtils.isEmpty(title)) {
                                        title = mContext.getString(R.string.message_details);
                                    }
                                    RichTextViewActivity.startRichTextViewWithContent(mContext, title, news.getNews_content());
                                }
                                // Returning true consumes the tap's release event.
                                return true;
                            }
                            break;
                    }
                    // Drags and other actions stay unconsumed, so other handlers can still receive
                    // them.
                    return false;
                }
            });
            // The position is fixed at bind time; ondeleteItem rebinds the rows that follow a
            // removal so this value stays current.
            holder.del_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemDelListiter != null) {
                        onItemDelListiter.onItemClick(view, news, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == newsList ? 0 : newsList.size();
    }

    /**
     * One layout serves both row kinds, so every holder looks up both the header views and the
     * message views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_time_tv;
        TextView title_tv, content_tv, time_tv;
        LinearLayout root_view, title_time_linear;
        ImageView img;
        RelativeLayout del_rel;
        SlideLayout slide_lay;

        public ViewHolder(View itemView) {
            super(itemView);
            title_time_linear = (LinearLayout) itemView.findViewById(R.id.title_time_linear);
            title_time_tv = (TextView) itemView.findViewById(R.id.title_time_tv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            content_tv = (TextView) itemView.findViewById(R.id.content_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            img = (ImageView) itemView.findViewById(R.id.img);
            root_view = (LinearLayout) itemView.findViewById(R.id.root_view);
            del_rel = (RelativeLayout) itemView.findViewById(R.id.del_rel);
            slide_lay = (SlideLayout) itemView.findViewById(R.id.slide_lay);
        }
    }

    /**
     * Stays null until set, and while it is null, clicks on the delete area do nothing.
     */
    private OnItemDelListiter onItemDelListiter;

    public void setOnItemDelListiter(OnItemDelListiter onItemDelListiter) {
        this.onItemDelListiter = onItemDelListiter;
    }

    public interface OnItemDelListiter {
        void onItemClick(View view, News news, int position);
    }


}
