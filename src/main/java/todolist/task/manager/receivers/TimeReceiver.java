/*
 * Turns a reminder alarm into a visible notification. onReceive takes the item id from the PUSH_ID
 * extra, but only when the action is SHOW_NOTIFICATION. It then looks up that item's name in the
 * database and hands both to sendNotification. sendNotification builds a notification whose text
 * is the name and whose tap opens MainActivity with the same id in PUSH_ID. On Android O and later
 * it first makes sure the notification channel exists.
 */
package todolist.task.manager.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import todolist.task.manager.R;
import todolist.task.manager.activities.MainActivity;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.interfaces.Constants;

public class TimeReceiver extends BroadcastReceiver implements Constants {


    public TimeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("QQQ", "start TimeRecieve");
        Bundle extras = intent.getExtras();
        // Stays 0 when extras are missing, lack PUSH_ID, or the action differs; the lookup below
        // then still runs with id 0.
        int pushId=0;
        if (extras != null && extras.containsKey(PUSH_ID)) {
            if (SHOW_NOTIFICATION.equals(intent.getAction())) {
                pushId = extras.getInt(PUSH_ID);
                Log.d("QQQ", String.valueOf(pushId));
            } 
        }
        Log.d("QQQ", "Receive");
        // If the lookup throws, name stays null and the notification is still posted, just without
        // body text.
        String name = null;
        try {
            name = HelperFactory.getHelper().getNoteListDAO().getItem(pushId).getNoteName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendNotification(context, name, pushId);
    }


    private void sendNotification(Context context, String message, int notificationID) {
        String channelId = "channel_id";

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra(PUSH_ID, notificationID);
        // Using the item id as the request code gives each item its own PendingIntent. With flags
        // 0, an existing matching one is returned unchanged.
        PendingIntent contentIntent = PendingIntent
                .getActivity(context, notificationID, notificationIntent,
                        0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_status_bar_done)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // keeps the existing one, so calling this on every notification is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId ,"Channel name",NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed SECOND_NOTIFICATION_ID means each new reminder replaces the one already shown.
        notificationManager.notify(SECOND_NOTIFICATION_ID, notificationBuilder.build());
    }

}
