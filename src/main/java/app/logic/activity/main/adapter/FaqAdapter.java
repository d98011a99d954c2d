/*
 * Shows question and answer pairs, each with a tap-to-expand answer area. Whether a pair is
 * expanded is held only in this adapter's openItems set, so binding can restore it when a recycled
 * holder shows the item again. A tap on the arrow flips both the views and the set together.
 */
package app.logic.activity.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.data.QAItem;
import app.mmm.airpur.R;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {

    private Context mContext;
    private List<QAItem> qaItems;
    /**
     * Keys items by reference rather than equals(), so two QAItems with the same text are opened
     * separately. Supplying new QAItem objects makes them all start closed.
     */
    private final Set<QAItem> openItems = Collections.newSetFromMap(new IdentityHashMap<QAItem, Boolean>());

    public FaqAdapter(Context mContext, List<QAItem> qaItems) {
        this.mContext = mContext;
        this.qaItems = qaItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_surper_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final QAItem qaItem = qaItems.get(position);
        holder.title_tv.setText("Q: " + qaItem.getTitle());
        holder.connect_tv.setText("A: " + qaItem.getContent());
        // Redraws both the arrow and the answer area from the set on every bind, because a reused
        // holder may still show another item's state.
        boolean open = openItems.contains(qaItem);
        holder.img.setImageDrawable(ContextCompat.getDrawable(mContext, open ? R.drawable.arrow_top_blue : R.drawable.arrow_down_gray));
        holder.connect_linear.setVisibility(open ? View.VISIBLE : View.GONE);

        // The open state is kept per item in openItems, not in QAItem.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the answer area's current visibility, which binding set from
                // openItems, so the view and the set stay in agreement after each tap.
                if (holder.connect_linear.getVisibility() == View.GONE) {
                    holder.img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.arrow_top_blue));
                    holder.connect_linear.setVisibility(View.VISIBLE);
                    openItems.add(qaItem);
                } else {
                    holder.img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.arrow_down_gray));
                    holder.connect_linear.setVisibility(View.GONE);
                    openItems.remove(qaItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return qaItems == null ? 0 : qaItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        ImageView img;
        LinearLayout connect_linear;
        TextView connect_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            img = itemView.findViewById(R.id.img);
            connect_linear = itemView.findViewById(R.id.connect_linear);
            connect_tv = itemView.findViewById(R.id.connect_tv);
        }
    }
}
