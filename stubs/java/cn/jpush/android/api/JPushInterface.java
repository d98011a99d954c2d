// Stand-in for JPush's JPushInterface: keeps the alias and posts local notifications through NotificationManager.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
    private static final String PREFS = "jpush";
    private static final String CHANNEL_ID = "jpush_local";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<Integer> postedIds = new HashSet<>();

    /** Nothing to set up: the stand-in needs no connection. */
    public static void init(Context context) {
    }

    /** Keeps the alias ("" clears it) and answers the callback, if any, with 0 on the main thread. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        // This stub only saves the alias in local preferences and reports 0 itself, unlike JPush,
        // which registers the alias with its push server before answering.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias == null ? "" : alias).apply();
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        long delay = notification.getBroadcastTime() - System.currentTimeMillis();
        if (delay <= 0) {
            post(app, notification);
            return;
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(app, notification);
            }
        }, delay);
    }

    private static void post(Context context, JPushLocalNotification n) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(n.getTitle())
                .setContentText(n.getContent())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        int id = (int) n.getBuilderId();
        nm.notify(id, builder.build());
        synchronized (postedIds) {
            postedIds.add(id);
        }
    }

    /** Cancels the notifications posted through addLocalNotification. */
    public static void clearAllNotifications(Context context) {
        // Only ids posted by this stub in the current process are cancelled, whereas JPush clears
        // every notification it has shown.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (postedIds) {
            if (nm != null) {
                for (int id : postedIds) {
                    nm.cancel(id);
                }
            }
            postedIds.clear();
        }
    }
}
