/*
 * Shows a list of strings in a scroll view as a column of equal-height rows, padded by blank rows
 * at each end. The view is sized to exactly three rows, with two lines drawn around the middle
 * one. A touch release starts scrollerTask, which polls every 50 ms until the scroll position
 * stops changing, then snaps to the nearest row and reports a changed index. Selection set from
 * code goes through pendingSelection and is applied in onLayout, once the rows have heights. Text
 * colors follow every scroll change, highlighting the row under the middle band.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings: three rows are visible and the middle one, between two lines, is the
 * selection. After a scroll it snaps to the nearest row and reports a changed selection to the
 * listener; setting the selection from code reports nothing.
 */
public class WheelView extends ScrollView {

	/**
	 * Empty rows above and below the items, so the first and last items can reach the middle.
	 */
	private static final int OFFSET = 1;
	private static final int DISPLAY_COUNT = OFFSET * 2 + 1;
	private static final int COLOR_SELECTED = Color.parseColor("#0288ce");
	private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");

	private final LinearLayout views;
	private final List<String> items = new ArrayList<String>();
	private final Paint linePaint = new Paint();
	/**
	 * Height of one row, taken from the first row created and used for every row. It stays zero
	 * until setItems runs, and while it is zero, sizing, colors, lines and snapping are all off.
	 */
	private int itemHeight;
	private int selectedIndex;
	/**
	 * Last scroll position seen by scrollerTask; the snap happens only when two checks 50 ms apart
	 * see the same value.
	 */
	private int lastScrollY;
	private boolean pendingSelection;
	private OnWheelViewListener onWheelViewListener;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			if (itemHeight == 0) {
				return;
			}
			int y = getScrollY();
			if (y != lastScrollY) {
				lastScrollY = y;
				postDelayed(this, 50);
				return;
			}
			// Rounds to the nearest row: with itemHeight 60, scrollY 95 gives (95+30)/60 = 2 and
			// scrollY 89 gives 1. Scroll 0 puts item 0 in the middle because the blank row sits
			// above it.
			int index = (y + itemHeight / 2) / itemHeight;
			// With an empty list the upper bound is -1, so the result is 0, and the size check
			// below keeps the listener from reading a missing item.
			index = Math.max(0, Math.min(items.size() - 1, index));
			smoothScrollTo(0, index * itemHeight);
			if (index != selectedIndex) {
				selectedIndex = index;
				if (onWheelViewListener != null && index < items.size()) {
					onWheelViewListener.onSelected(index, items.get(index));
				}
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		linePaint.setColor(Color.parseColor("#83cde6"));
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setItems(List<String> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		views.removeAllViews();
		for (int i = 0; i < OFFSET; i++) {
			views.addView(createRow(""));
		}
		for (String item : items) {
			views.addView(createRow(item));
		}
		for (int i = 0; i < OFFSET; i++) {
			views.addView(createRow(""));
		}
		// Keeps an earlier selection in range for a shorter list; an empty list gives 0.
		if (selectedIndex >= items.size()) {
			selectedIndex = Math.max(0, items.size() - 1);
		}
		requestLayout();
		scrollToSelection();
	}

	/**
	 * May be called before setItems; the position is applied once the items are there.
	 */
	public void setSeletion(int position) {
		// Negative positions become 0; a position past the end is kept until setItems trims it.
		selectedIndex = Math.max(0, position);
		scrollToSelection();
	}

	/**
	 * Null while there are no items.
	 */
	public String getSeletedItem() {
		if (selectedIndex < 0 || selectedIndex >= items.size()) {
			return null;
		}
		return items.get(selectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.onWheelViewListener = listener;
	}

	private TextView createRow(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(text);
		// Only the first row is measured, with unbounded specs; the 20 sp text plus 12 dp of
		// padding above and below gives the row height.
		if (itemHeight == 0) {
			tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = tv.getMeasuredHeight();
		}
		return tv;
	}

	/**
	 * The scroll happens at the next layout, once the rows have their heights; a scroll before
	 * that would be clamped to the top.
	 */
	private void scrollToSelection() {
		pendingSelection = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pendingSelection) {
			pendingSelection = false;
			// Runs after super.onLayout, so the child already has its full height and the scroll
			// is not clamped to the top. lastScrollY is synced so the next poll does not see a
			// change.
			scrollTo(0, selectedIndex * itemHeight);
			lastScrollY = getScrollY();
			refreshColors(getScrollY());
		}
	}

	private void refreshColors(int scrollY) {
		if (itemHeight == 0) {
			return;
		}
		// Child index of the row under the middle band: the row nearest scrollY, plus OFFSET for
		// the leading blank row. For example, scrollY 130 with height 60 gives 2 + 1 = 3, the
		// third item.
		int middle = (scrollY + itemHeight / 2) / itemHeight + OFFSET;
		for (int i = 0; i < views.getChildCount(); i++) {
			View child = views.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == middle ? COLOR_SELECTED : COLOR_NORMAL);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight > 0) {
			// Forces a window exactly three rows tall; before any row exists, the caller's spec is
			// used.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * DISPLAY_COUNT, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshColors(t);
	}

	@Override
	public void fling(int velocityY) {
		// Flings are cut to a third of their speed, so the wheel travels fewer rows.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			// Seeds the poll with the release position; a fling keeps changing it, so the snap
			// waits until the scroll settles. Any earlier pending check is cancelled first.
			lastScrollY = getScrollY();
			removeCallbacks(scrollerTask);
			postDelayed(scrollerTask, 50);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemHeight == 0) {
			return;
		}
		// Lines are drawn in content coordinates, so adding scrollY keeps them fixed on screen at
		// the top and bottom of the middle row.
		int top = getScrollY() + itemHeight * OFFSET;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	/**
	 * A class rather than an interface, so overriders may call super.
	 */
	public static class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}
}
