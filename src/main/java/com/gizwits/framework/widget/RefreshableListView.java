/*
 * Turns a downward drag at the top of the list into a header that opens to half the finger's
 * travel, with a tip text that changes once the header passes the trigger height. Releasing past
 * that height moves the list from pulling to refreshing, holds the header open at the trigger
 * height, shows the spinner and calls the listener. completeRefreshing returns the list to idle
 * and closes the header. Until then, every touch goes to the plain ListView.
 */
package com.gizwits.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.mmm.airpur.R;

/**
 * List with pull-to-refresh: pulling down at the top opens a header, and releasing it far enough
 * calls the listener. The header stays open until completeRefreshing.
 */
public class RefreshableListView extends ListView {

	/**
	 * The pull state: idle with the header closed, pulling while the finger drags it open,
	 * refreshing while it waits for completeRefreshing.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_REFRESHING = 2;

	private final LinearLayout header;
	private final ProgressBar progressBar;
	private final TextView tipTv;
	/**
	 * 60 dp in pixels, for example 120 px at density 2.
	 */
	private final int triggerHeight;
	private OnRefreshListener onRefreshListener;
	private int state = STATE_IDLE;
	/**
	 * The y where the pull began, or -1 when no pull is anchored.
	 */
	private float startY = -1;
	private int pullHeight;

	public RefreshableListView(Context context) {
		this(context, null);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public RefreshableListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		triggerHeight = (int) (60 * density);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		header.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		header.addView(progressBar);
		tipTv = new TextView(context);
		tipTv.setTextColor(Color.GRAY);
		tipTv.setPadding((int) (8 * density), 0, 0, 0);
		header.addView(tipTv);
		setHeaderHeight(0);
		// The header is not selectable and starts at zero height, so the list looks normal until a
		// pull.
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/**
	 * Closes the header after a refresh.
	 */
	public void completeRefreshing() {
		state = STATE_IDLE;
		progressBar.setVisibility(GONE);
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		// Before the header is first laid out it has no params, so the list's own LayoutParams are
		// created here.
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		}
		lp.height = height;
		header.setLayoutParams(lp);
	}

	private boolean atTop() {
		// At the top means the first row is visible and not scrolled above the padding; an empty
		// list counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, pulls are ignored and the list scrolls as usual.
		if (state == STATE_REFRESHING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that began mid-list anchors the pull where it first reaches the top.
			if (startY < 0 && atTop()) {
				startY = ev.getY();
			}
			// The drag is halved: a finger 200 px below the anchor opens the header 100 px.
			float pull = startY < 0 ? 0 : (ev.getY() - startY) / 2;
			if (pull > 0) {
				if (state != STATE_PULLING) {
					// When a pull starts, the ListView gets a cancel, so it drops the scroll or
					// press it was tracking.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				state = STATE_PULLING;
				pullHeight = (int) pull;
				setHeaderHeight(pullHeight);
				tipTv.setText(pull >= triggerHeight ? R.string.ui_refresh_release : R.string.ui_refresh_pull);
				// Keeps the list at its first row so the growing header stays in view.
				setSelection(0);
				return true;
			} else if (state == STATE_PULLING) {
				state = STATE_IDLE;
				setHeaderHeight(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == STATE_PULLING) {
				// Only a lift refreshes, and only past the trigger: at density 2, lifting at 130
				// px refreshes, while lifting at 100 px or a cancel closes the header.
				if (pullHeight >= triggerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					state = STATE_REFRESHING;
					setHeaderHeight(triggerHeight);
					progressBar.setVisibility(VISIBLE);
					tipTv.setText(R.string.ui_refresh_loading);
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh(this);
					}
				} else {
					state = STATE_IDLE;
					setHeaderHeight(0);
				}
				// The release is consumed, so the ListView never sees it as a tap on a row.
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnRefreshListener {
		void onRefresh(RefreshableListView listView);
	}
}
