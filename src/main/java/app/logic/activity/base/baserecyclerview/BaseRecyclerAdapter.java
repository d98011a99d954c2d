/*
 * Maps data items to rows around an optional header row at position 0 and an optional footer row
 * at the last position, and turns row positions back into data indexes for binding and clicks.
 * Subclasses supply the item layout id and bind each data row in onBindDefaultViewHolder; the
 * footer is drawn from the state field set by setState. The header counts only when mode has bit 1
 * and setHeaderView has been given a view.
 */
package app.logic.activity.base.baserecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.mmm.airpur.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter with an optional header and a status footer. The mode is a bit set: 1 shows the
 * header (once one is set), 2 shows the footer, 3 both. Positions given to the item listeners and
 * to getItem are data indexes, without the header.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Bit flags tested with &; ONLY_HEADER | ONLY_FOOTER equals BOTH_HEADER_FOOTER.
     */
    public static final int NEITHER = 0;
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = 3;

    /**
     * Only these four states change the footer; any other value keeps the footer visible with its
     * last text.
     */
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_HIDE = 5;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;

    /**
     * Header and footer types are negative so they cannot equal the single type used for data
     * rows.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_FOOTER = -2;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mItems = new ArrayList<>();
    private int mode;
    private int itemLayoutId;
    /**
     * The footer starts hidden until setState says otherwise.
     */
    private int state = STATE_HIDE;
    private View headerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context, int mode) {
        this(context, mode, 0);
    }

    public BaseRecyclerAdapter(Context context, int mode, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mode = mode;
        this.itemLayoutId = itemLayoutId;
    }

    protected abstract void onBindDefaultViewHolder(RecyclerViewHolder holder, T item, int position);

    private boolean hasHeader() {
        // With bit 1 set but no view yet, there is no header row and row positions equal data
        // indexes.
        return (mode & ONLY_HEADER) != 0 && headerView != null;
    }

    private boolean hasFooter() {
        return (mode & ONLY_FOOTER) != 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so with no data and both rows present, row 0 is the header
        // and row 1 the footer.
        if (hasHeader() && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // E.g. 5 items in mode 3 with a header view set gives 7 rows: header at 0, items at 1 to
        // 5, footer at 6.
        return mItems.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // Every header holder wraps the same view object.
            return new RecyclerViewHolder(headerView);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(mContext);
        }
        final RecyclerViewHolder holder = new RecyclerViewHolder(mInflater.inflate(itemLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created, so
                // rows moved since binding report their current index.
                int position = dataPosition(holder);
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(position, holder.getItemId());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = dataPosition(holder);
                if (onItemLongClickListener != null && position >= 0) {
                    onItemLongClickListener.onLongClick(position, holder.getItemId());
                    // Returning true consumes the long click only when a listener handled it.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // A holder being removed or not yet laid out has no position; -1 makes both listeners skip
        // the event.
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        // E.g. with a header, row 3 is data index 2.
        return hasHeader() ? position - 1 : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding, since the view is supplied ready-made.
        int type = holder.getItemViewType();
        if (type == VIEW_TYPE_FOOTER) {
            ((FooterViewHolder) holder).bind(state);
        } else if (type == VIEW_TYPE_NORMAL) {
            // Same shift as dataPosition: with a header, row 1 binds mItems.get(0).
            int index = hasHeader() ? position - 1 : position;
            onBindDefaultViewHolder((RecyclerViewHolder) holder, mItems.get(index), index);
        }
    }

    /**
     * Sets the footer state; notify redraws the footer row.
     */
    public void setState(int state, boolean notify) {
        this.state = state;
        // The footer is always the last row, so only that row is redrawn.
        if (notify && hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // A full refresh is needed because adding or removing the header shifts every row
        // position.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Null for an index outside the data.
     */
    public T getItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        // Null or empty input causes no change and no redraw.
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position, long itemId);
    }

    /**
     * Caches the views found by id in the row.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * A lookup that finds nothing stores null, which reads as absent, so that id is searched
         * again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }

    /**
     * Spinner and text for loading, "no more" and error; hidden in the hide state.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView textView;

        FooterViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setGravity(Gravity.CENTER);
            // 12 dp in pixels, e.g. 24 px at density 2.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            textView = new TextView(context);
            textView.setPadding(padding, 0, 0, 0);
            textView.setTextColor(0xff999999);
            layout.addView(progressBar);
            layout.addView(textView);
        }

        void bind(int state) {
            // Hiding needs both GONE and a zero height, so the footer row takes no space in the
            // list.
            itemView.setVisibility(state == STATE_HIDE ? View.GONE : View.VISIBLE);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = state == STATE_HIDE ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(lp);
            progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            // States without a text here keep whatever text was shown before.
            if (state == STATE_LOADING) {
                textView.setText(R.string.ui_recycler_loading);
            } else if (state == STATE_NO_MORE) {
                textView.setText(R.string.ui_recycler_no_more);
            } else if (state == STATE_LOAD_ERROR) {
                textView.setText(R.string.ui_recycler_load_error);
            }
        }
    }
}
