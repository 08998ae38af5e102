/*
 * Builds a notification without posting it: the given title and text, the app's status-bar and
 * launcher icons, and auto-cancel. Tapping it opens the given activity, with the id passed in the
 * PUSH_ID extra. The caller must pass the result to a NotificationManager itself.
 */
package todolist.task.manager.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import todolist.task.manager.R;
import todolist.task.manager.interfaces.Constants;

public class NotificationsHelper implements Constants {

    public static Notification getNotificationSecondary(Context ctx, String title, String message, int notificationID, Class<?> activity, boolean callbackScreen) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.mipmap.ic_status_bar_done);
        builder.setLargeIcon(BitmapFactory
                .decodeResource(ctx.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        Intent notificationIntent = new Intent(ctx, activity);
        notificationIntent.putExtra(PUSH_ID, notificationID);

        // The id doubles as the request code, so different ids yield separate PendingIntents. With
        // flags 0, an existing matching one is reused unchanged.
        PendingIntent contentIntent = PendingIntent
                .getActivity(ctx, notificationID, notificationIntent,
                        0);
        builder.setContentIntent(contentIntent);

        return builder.build();

    }
}
