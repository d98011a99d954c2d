package app.utils.common;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application context, set once by the Application, and the activity currently in the
 * foreground.
 */
public class AndroidFactory {

    private static Context applicationContext;
    private static Activity topActivity;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The resumed activity, or null when none is.
     */
    public static Activity getTopActivity() {
        return topActivity;
    }

    static void setTopActivity(Activity activity) {
        topActivity = activity;
    }
}
