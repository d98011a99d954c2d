/*
 * Stacks a ViewPager of the caller's image views under a bottom bar holding a single-line title
 * and one dot per info item. setData loads views and infos, attaches click handlers, rebuilds the
 * dots and jumps to the first real page. realIndex maps pages to info indexes for both clicks and
 * dots. In cycle mode, when scrolling goes idle on either edge copy, the pager jumps without
 * animation to the matching real page. A main-thread Handler reposts wheelRunnable to turn pages
 * on a timer, skipping turns while dragging and stopping on detach.
 */
package app.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.pojo.ADInfo;
import app.mmm.airpur.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager with indicator dots and a title line. In cycle mode the views are expected as
 * last + all + first, and the pager jumps from either copy to the real page, so it wraps both
 * ways. With wheel on, it advances every setTime milliseconds while no finger is down.
 */
public class CycleViewPager extends FrameLayout {

	private final BannerPager viewPager;
	private final LinearLayout indicatorLayout;
	private final TextView titleView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<ImageView> views = new ArrayList<ImageView>();
	private final List<ADInfo> infos = new ArrayList<ADInfo>();
	private final List<ImageView> dots = new ArrayList<ImageView>();
	private ImageCycleViewListener listener;
	private boolean cycle;
	private boolean wheel;
	/**
	 * True only while a finger is dragging the pager; the timer skips its turn then.
	 */
	private boolean dragging;
	private int time = 5000;

	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			// At least two views are needed to turn pages.
			if (wheel && !dragging && views.size() > 1) {
				int next = viewPager.getCurrentItem() + 1;
				// Without cycle, the last page wraps to page 0, scrolling back across all pages.
				// In cycle mode it moves onto the edge copy, and the idle jump in the page
				// listener then lands on the real page.
				viewPager.setCurrentItem(cycle ? next : next % views.size(), true);
			}
			// Removing before reposting keeps only one pending run, even if setWheel posted
			// another in the meantime.
			handler.removeCallbacks(this);
			if (wheel) {
				handler.postDelayed(this, time);
			}
		}
	};

	public CycleViewPager(Context context) {
		this(context, null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new BannerPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		float density = getResources().getDisplayMetrics().density;
		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (8 * density);
		bottom.setPadding(padding, padding, padding, padding);
		titleView = new TextView(context);
		titleView.setTextColor(0xffffffff);
		titleView.setSingleLine(true);
		bottom.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		bottom.addView(indicatorLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		viewPager.setAdapter(new CycleAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				selectDot(realIndex(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Any other state, settling or idle, lets the timer turn pages again.
				dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
				// With views [C, A, B, C, A] for items A, B, C: idle on 0 jumps to 3, the real C,
				// and idle on 4 jumps to 1, the real A.
				if (state == ViewPager.SCROLL_STATE_IDLE && cycle && views.size() > 2) {
					int current = viewPager.getCurrentItem();
					if (current == 0) {
						viewPager.setCurrentItem(views.size() - 2, false);
					} else if (current == views.size() - 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
			}
		});
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setData(List<ImageView> imageViews, List<ADInfo> list, ImageCycleViewListener listener) {
		this.listener = listener;
		views.clear();
		infos.clear();
		if (imageViews != null) {
			views.addAll(imageViews);
		}
		if (list != null) {
			infos.addAll(list);
		}
		for (int i = 0; i < views.size(); i++) {
			// The info index is fixed when the data is set, so setCycle must be called before
			// setData for clicks and dots to match.
			final int index = realIndex(i);
			views.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The bounds check covers a view list longer than the info list.
					if (CycleViewPager.this.listener != null && index >= 0 && index < infos.size()) {
						CycleViewPager.this.listener.onImageClick(infos.get(index), index, v);
					}
				}
			});
		}
		indicatorLayout.removeAllViews();
		dots.clear();
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < infos.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setBackgroundResource(R.drawable.dot_drawable);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			indicatorLayout.addView(dot, lp);
			dots.add(dot);
		}
		// getItemPosition returns POSITION_NONE, so every page is recreated from the new view
		// list.
		viewPager.getAdapter().notifyDataSetChanged();
		// Starts on the first real page, which is index 1 in cycle mode with more than two views.
		viewPager.setCurrentItem(cycle && views.size() > 2 ? 1 : 0, false);
		selectDot(realIndex(viewPager.getCurrentItem()));
	}

	/**
	 * Maps a pager position to the index of its ADInfo; in cycle mode the two copies map to the
	 * last and the first item.
	 */
	private int realIndex(int position) {
		// Two or fewer views have no copies to skip, so positions pass through unchanged.
		if (!cycle || views.size() <= 2) {
			return position;
		}
		// For example, five views hold three items: position 0 maps to 2, 4 maps to 0 and 3 maps
		// to 2.
		int count = views.size() - 2;
		if (position == 0) {
			return count - 1;
		}
		if (position == views.size() - 1) {
			return 0;
		}
		return position - 1;
	}

	private void selectDot(int index) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setSelected(i == index);
		}
	}

	public void setScrollable(boolean scrollable) {
		viewPager.scrollable = scrollable;
	}

	public void setWheel(boolean wheel) {
		this.wheel = wheel;
		// Always cancels the pending turn, so each call restarts the full interval.
		handler.removeCallbacks(wheelRunnable);
		if (wheel) {
			handler.postDelayed(wheelRunnable, time);
		}
	}

	/**
	 * Milliseconds between automatic page turns.
	 */
	public void setTime(int time) {
		this.time = time;
		// Restarts the timer so the new interval applies at once.
		setWheel(wheel);
	}

	/**
	 * Centres the dots in the bottom bar; by default they sit on the right, after the title.
	 */
	public void setIndicatorCenter() {
		((LinearLayout.LayoutParams) titleView.getLayoutParams()).weight = 0;
		((LinearLayout) indicatorLayout.getParent()).setGravity(Gravity.CENTER);
		titleView.requestLayout();
	}

	public void setIndicatorVisibility(int visibility) {
		indicatorLayout.setVisibility(visibility);
	}

	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the timer cancelled on detach if wheel is still on.
		setWheel(wheel);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(wheelRunnable);
		super.onDetachedFromWindow();
	}

	private class CycleAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			// A view can still be attached from an earlier pass, and a ViewGroup will not add a
			// child that already has a parent.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * ViewPager that ignores swipes while not scrollable.
	 */
	private static class BannerPager extends ViewPager {
		boolean scrollable = true;

		BannerPager(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// While not scrollable, the pager neither intercepts nor consumes touches, so swipes
			// are ignored but the image views still get their touches.
			return scrollable && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return scrollable && super.onTouchEvent(ev);
		}
	}

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}
}
