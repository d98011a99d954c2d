/*
 * Converts dp to pixels by screen density, rounding: 3 dp at density 1.5 gives 5.
 */
package com.gizwits.framework.utils;

import android.content.Context;

/**
 * Unit conversion.
 */
public class PxUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
