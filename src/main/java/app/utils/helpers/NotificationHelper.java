/*
 * Shows notifications in two ways. Two overloads queue a JPush local notification timed for now:
 * one uses the current time as the builder id, and the other uses a builder id from the caller.
 * The third overload builds a system notification that opens HomeActivity when tapped, and it
 * registers a channel on Android 8.0 and later.
 */
package app.utils.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.logic.activity.main.activity.HomeActivity;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import org.ql.utils.QLDateUtils;

public class NotificationHelper {
    public static void sendNotification(Context context, String title, String msg, String extrasParam) {
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setTitle(title);
        ln.setContent(msg);
        ln.setBroadcastTime(QLDateUtils.getCurrMillis());
        // The same current-time value serves as both the broadcast time and the builder id.
        ln.setBuilderId(QLDateUtils.getCurrMillis());
        JPushInterface.addLocalNotification(context, ln);
    }

    public static void sendNotification(Context context, String title, String msg, long notId) {
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setTitle(title);
        ln.setContent(msg);
        ln.setBroadcastTime(QLDateUtils.getCurrMillis());
        // The caller's id is passed as the builder id in place of a timestamp.
        ln.setBuilderId(notId);
        JPushInterface.addLocalNotification(context, ln);
    }

    public static void sendNotification(Context context, String title, String msg) {
        Notification.Builder builder = new Notification.Builder(AndroidFactory.getApplicationContext());
        Intent notificationIntent = new Intent(AndroidFactory.getApplicationContext(), HomeActivity.class);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        //获得NotificationManager实例
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent uses request code 0 and no flags; setAutoCancel removes the
        // notification once it is tapped.
        builder.setContentIntent(PendingIntent.getActivity(AndroidFactory.getApplicationContext(), 0, notificationIntent, 0))
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_launcher)
                .setStyle(new Notification.BigTextStyle().bigText(msg))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // Notification channels exist only from Android 8.0, and creating a channel with an
        // existing id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel("contallerdev", "contallerdev_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("contallerdev");
        }
        Notification notification = builder.build();
        // The fixed id 100 means each call replaces the notification this overload posted before.
        notificationManager.notify(100, notification);
    }
}
