/*
 * Sets itself up as a horizontal, non-reversed list with a PagerSnapHelper, so a drag or fling
 * settles on a single item. Callers use the two getters to find the snapped item or to move to a
 * position.
 */
package app.logic.view.multitypeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;

/**
 * Horizontal list that snaps one full-width page at a time.
 */
public class MultiTypeView extends RecyclerView {

    private LinearLayoutManager linearLayoutManager;
    private SnapHelper snapHelper;

    public MultiTypeView(Context context) {
        this(context, null);
    }

    public MultiTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        // The layout manager is set first because the snap helper asks it for the views to snap
        // to.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public SnapHelper getSnapHelper() {
        return snapHelper;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }
}
