// Stand-in for the XPG common library's screen helper (com.xpg.common.device.ScreenUtils).
package com.xpg.common.device;

import android.content.Context;

public class ScreenUtils {

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
