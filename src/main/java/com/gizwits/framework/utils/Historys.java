package com.gizwits.framework.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The opened activities, so that exit() can close them all.
 */
public class Historys {

	private static final List<WeakReference<Activity>> activities = new ArrayList<>();

	public static synchronized void put(Activity activity) {
		activities.add(new WeakReference<>(activity));
	}

	/**
	 * Finishes every tracked activity that is still open.
	 */
	public static synchronized void exit() {
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
