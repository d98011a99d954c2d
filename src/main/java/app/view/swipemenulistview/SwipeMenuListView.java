/*
 * Wraps the caller's adapter so every row becomes a SwipeRow holding the caller's view plus a
 * button row built from the menu creator. Touches run through a small state machine. On down, the
 * touched row and any open row are found. A horizontal move past the slop turns the gesture into
 * TOUCH_SWIPE, which drags that row's scroll, and release snaps it open or closed. A down away
 * from the open menu closes it and swallows the rest of the gesture. openRow is the single record
 * of the open row, cleared whenever that row closes or is rebound.
 */
package app.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * List whose rows reveal a menu of buttons when dragged to the left. The menu comes from the
 * creator; at most one row is open, and a touch anywhere else closes it. Header and footer views
 * have no menu. Positions reported to the listeners are adapter positions.
 */
public class SwipeMenuListView extends ListView {

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SWIPE = 1;
	/**
	 * The gesture only closed an open row; the rest of it is ignored.
	 */
	private static final int TOUCH_SWALLOW = 2;

	private final int touchSlop;
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private MenuListener menuListener;
	private SwipeRow openRow;
	/**
	 * Row under the current gesture's down event, or null for headers, footers and empty space.
	 */
	private SwipeRow touchRow;
	private int touchState = TOUCH_NONE;
	/**
	 * Adapter position of touchRow, or -1 without one; passed to MenuListener.canOpenMenu.
	 */
	private int touchPosition;
	private float downX;
	private float downY;
	/**
	 * touchRow's scroll at the down event, so dragging a row that is already open continues from
	 * its open offset.
	 */
	private int startScrollX;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	public void setMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/**
	 * True while a row's menu is open or being dragged.
	 */
	public boolean isMenuOpenning() {
		return openRow != null || touchState == TOUCH_SWIPE;
	}

	private boolean startsSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		// Rejects rows without a menu and moves that are short or more vertical than horizontal;
		// e.g. slop 8 with dx 10 and dy 12 does not swipe.
		if (touchRow == null || !touchRow.hasMenu() || dx <= touchSlop || dx <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		// An open row may always be dragged closed.
		return touchRow == openRow || menuListener == null || menuListener.canOpenMenu(touchPosition);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchState = TOUCH_NONE;
			downX = ev.getX();
			downY = ev.getY();
			// The child is found relative to the first visible position, and only SwipeRow
			// children become touchRow, so header and footer views never swipe.
			int position = pointToPosition((int) downX, (int) downY);
			View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
			touchPosition = touchRow == null ? -1 : touchRow.position;
			if (openRow != null) {
				// Touches on the open menu's buttons go through; any other touch closes it.
				boolean onMenu = touchRow == openRow && downX >= openRow.getRight() - openRow.getScrollX();
				if (!onMenu) {
					openRow.smoothScrollTo(0);
					openRow = null;
					// Intercepting the down sends this whole gesture to onTouchEvent, which
					// swallows it, so no row is pressed or clicked.
					touchState = TOUCH_SWALLOW;
					return true;
				}
			}
			if (touchRow != null) {
				startScrollX = touchRow.getScrollX();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only from TOUCH_NONE, so a swallowed gesture cannot start a swipe.
			if (touchState == TOUCH_NONE && startsSwipe(ev)) {
				touchState = TOUCH_SWIPE;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (touchState == TOUCH_SWALLOW) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchState = TOUCH_NONE;
			}
			return true;
		}
		// Covers gestures the list already receives directly, such as when no child consumed the
		// down, so interception never ran for the move.
		if (touchState == TOUCH_NONE && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			touchState = TOUCH_SWIPE;
			getParent().requestDisallowInterceptTouchEvent(true);
			// Ends the list's own press and click handling for this gesture.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (touchState == TOUCH_SWIPE) {
			int menuWidth = touchRow.menuWidth();
			if (action == MotionEvent.ACTION_MOVE) {
				// Measured from the down point, not the last event; e.g. start 0, downX 500 and
				// current x 380 give 120, clamped to 0..menuWidth.
				int x = startScrollX + (int) (downX - ev.getX());
				touchRow.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// Halfway rule: with a 240 px menu, 121 opens the row and records it as openRow,
				// while 120 closes it.
				if (touchRow.getScrollX() > menuWidth / 2) {
					touchRow.smoothScrollTo(menuWidth);
					openRow = touchRow;
				} else {
					touchRow.smoothScrollTo(0);
					if (openRow == touchRow) {
						openRow = null;
					}
				}
				touchState = TOUCH_NONE;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private View createMenuView(final SwipeRow row) {
		final SwipeMenu menu = new SwipeMenu();
		// A fresh SwipeMenu is built for each row, so the index passed to the click listener is
		// the button's place in that row's own menu.
		menuCreator.create(menu);
		// No items means no menu child, so hasMenu stays false and the row never swipes.
		if (menu.getMenuItems().isEmpty()) {
			return null;
		}
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			TextView tv = new TextView(getContext());
			// Width in pixels from the item; the height fills the row, which SwipeRow sets to the
			// content's height.
			tv.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundDrawable(item.getBackground());
			tv.setText(item.getTitle());
			tv.setTextColor(item.getTitleColor());
			if (item.getTitleSize() > 0) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean keepOpen = onMenuItemClickListener != null
							&& onMenuItemClickListener.onMenuItemClick(row.position, menu, index);
					if (!keepOpen) {
						row.smoothScrollTo(0);
						if (openRow == row) {
							openRow = null;
						}
					}
				}
			});
			layout.addView(tv);
		}
		return layout;
	}

	/**
	 * Wraps each row of the given adapter in a SwipeRow, forwarding everything else to it.
	 */
	private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only views made by this adapter are reused; the caller's adapter is handed the old
			// content view to recycle.
			SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
			View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
			if (row == null) {
				row = new SwipeRow(getContext());
			}
			row.setContent(content);
			// A menu is built once per SwipeRow and kept across rebinding; a creator set later
			// only affects rows that have no menu yet.
			if (row.getChildCount() < 2 && menuCreator != null) {
				View menuView = createMenuView(row);
				if (menuView != null) {
					row.addView(menuView);
				}
			}
			row.position = position;
			// A rebound row always starts closed.
			row.reset();
			// The row object now shows another item, so its earlier open state no longer applies.
			if (openRow == row) {
				openRow = null;
			}
			return row;
		}
	}

	/**
	 * Row content at full width with the menu laid out past its right edge; scrolling the row
	 * shows the menu.
	 */
	private static class SwipeRow extends ViewGroup {
		final Scroller scroller;
		int position;

		SwipeRow(Context context) {
			super(context);
			scroller = new Scroller(context);
		}

		void setContent(View content) {
			// The same content view means nothing to do. Otherwise the old one is removed, and the
			// new one is detached from any other parent before going to index 0, where measure and
			// layout expect the content.
			if (getChildCount() > 0 && getChildAt(0) == content) {
				return;
			}
			if (getChildCount() > 0) {
				removeViewAt(0);
			}
			if (content.getParent() != null) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			addView(content, 0);
		}

		boolean hasMenu() {
			return getChildCount() > 1;
		}

		int menuWidth() {
			return hasMenu() ? getChildAt(1).getMeasuredWidth() : 0;
		}

		void reset() {
			scroller.abortAnimation();
			scrollTo(0, 0);
		}

		void smoothScrollTo(int x) {
			scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
			invalidate();
		}

		@Override
		public void computeScroll() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			View content = getChildAt(0);
			LayoutParams lp = content.getLayoutParams();
			// A fixed pixel height in the content's layout params is honoured; otherwise the
			// content sizes itself freely.
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			int height = content.getMeasuredHeight();
			if (hasMenu()) {
				// The menu takes its natural width from its buttons and the content's height.
				getChildAt(1).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			int height = b - t;
			getChildAt(0).layout(0, 0, width, height);
			if (hasMenu()) {
				// Placed just past the visible width, so it shows only while the row is scrolled.
				getChildAt(1).layout(width, 0, width + getChildAt(1).getMeasuredWidth(), height);
			}
		}
	}

	public interface OnMenuItemClickListener {
		/**
		 * Returning false closes the menu.
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface MenuListener {
		/**
		 * Asked before a swipe may open a closed row, with the adapter position; returning false
		 * blocks the swipe, but an open row can still be dragged closed.
		 */
		boolean canOpenMenu(int position);
	}
}
