package app.logic.view.multitypeview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-size row per item, filled by the binder factory.
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiTypeAdapter.ItemHolder> {

    private List<T> items;
    private final ItemBinderFactory binderFactory;

    public MultiTypeAdapter(List<T> items, ItemBinderFactory binderFactory) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.binderFactory = binderFactory;
    }

    /**
     * Takes the new items (the list may be the one already held). With removeOld, pages whose
     * items are gone are dropped for good.
     */
    public void notifyDataChanged(List<T> newItems, boolean removeOld) {
        if (newItems != items) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
        }
        if (removeOld) {
            binderFactory.retainOnly(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(container);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.item = items.get(position);
        binderFactory.bind(holder.container, holder.item);
    }

    @Override
    public void onViewAttachedToWindow(ItemHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Fills a row whose page had no view yet when it was bound.
        binderFactory.bind(holder.container, holder.item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        Object item;

        ItemHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
