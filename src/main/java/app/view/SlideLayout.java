/*
 * Lays out a content view at the row's full width and a menu view just beyond its right edge, then
 * reveals the menu by scrolling the layout itself rather than moving the children.
 * onInterceptTouchEvent takes over a gesture once it turns mostly horizontal past the touch slop.
 * onTouchEvent drags the scroll position between 0 and the menu's measured width. On release, a
 * Scroller animates the row fully open or closed through computeScroll. Both touch handlers share
 * the drag fields downX, downY, lastX and dragging.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row whose first child fills the width and whose second child (the menu) sits past its right
 * edge. Dragging left reveals the menu; on release the row opens fully or closes, whichever is
 * nearer.
 */
public class SlideLayout extends ViewGroup {

	private final Scroller scroller;
	private final int touchSlop;
	/**
	 * Where the gesture started; the slop test compares total movement from here, while lastX
	 * gives the step between events.
	 */
	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;

	public SlideLayout(Context context) {
		this(context, null);
	}

	public SlideLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private int menuWidth() {
		return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (getChildCount() > 0) {
			View content = getChildAt(0);
			// The content is forced to the exact row width so the menu can be placed at x = width;
			// the content's height becomes the row's height.
			measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = content.getMeasuredHeight();
		}
		if (getChildCount() > 1) {
			View menu = getChildAt(1);
			LayoutParams lp = menu.getLayoutParams();
			// A positive pixel width in the menu's layout params is used exactly; MATCH_PARENT or
			// WRAP_CONTENT, both negative, let the menu take up to the row width.
			int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
			// The menu is given exactly the content's height so the buttons fill the row.
			menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		// The measured width leaves the menu out, so the menu is visible only while the row is
		// scrolled.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (getChildCount() > 0) {
			getChildAt(0).layout(0, 0, width, height);
		}
		if (getChildCount() > 1) {
			getChildAt(1).layout(width, 0, width + getChildAt(1).getMeasuredWidth(), height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// Horizontal distance must beat both the slop and the vertical distance, so vertical
			// scrolls stay with the parent; e.g. slop 8, dx 12, dy 5 starts a drag.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				// Stops the parent from taking the gesture back for its own vertical scrolling.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				// Moving the finger left increases scrollX; e.g. scrollX 40, lastX 200 and current
				// x 180 give 60, which is then clamped to 0..menuWidth.
				int x = (int) (getScrollX() + lastX - ev.getX());
				scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// Snaps by the halfway point: with a 160 px menu, a release at 81 opens and a
				// release at 80 closes.
				smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
			}
			dragging = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A row that leaves the screen comes back closed.
	 */
	@Override
	protected void onDetachedFromWindow() {
		scroller.abortAnimation();
		scrollTo(0, 0);
		super.onDetachedFromWindow();
	}

	private void smoothScrollTo(int x) {
		// Fixed 200 ms animation; computeScroll then steps the scroll each frame until the
		// Scroller finishes.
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
}
