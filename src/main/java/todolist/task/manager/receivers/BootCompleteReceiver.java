/*
 * Re-arms reminder alarms when this broadcast arrives. It loads every stored note item and, for
 * each one whose notification time is still ahead of the current time, schedules a wake-up alarm
 * that delivers a SHOW_NOTIFICATION broadcast to TimeReceiver with the item id. Items whose time
 * has passed are skipped. One try block wraps the whole loop, so the first exception from the
 * database or alarm calls abandons the remaining items.
 */
package todolist.task.manager.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.interfaces.Constants;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // The current time is read once, before the loop, so every item is compared against
            // the same instant.
            Calendar calendar = Calendar.getInstance();
            List<NoteListItem> listItems = HelperFactory.getHelper().getNoteListDAO().getAllItems();
            for (NoteListItem listItem : listItems) {
                if (calendar.getTimeInMillis() < listItem.getNoteNotificationTime()) {
                    Log.d("QQQ", "Start Alarm name=" + listItem.getNoteName() + " id=" + listItem.getId());
                    AlarmManager am = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    Intent in = new Intent(context, TimeReceiver.class);
                    in.setAction(Constants.SHOW_NOTIFICATION);
                    // A data URI that is unique per item keeps each item's PendingIntent distinct
                    // even though all share request code 0. Without it, FLAG_UPDATE_CURRENT would
                    // make each item reuse the previous one, and only the last alarm would
                    // survive.
                    in.setData(Uri.parse("REMINDER_" + listItem.getId()));
                    in.putExtra(Constants.PUSH_ID, listItem.getId());
                    PendingIntent pendingIntent = PendingIntent
                            .getBroadcast(context, 0, in,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    // RTC_WAKEUP takes a wall-clock time in milliseconds, which is the same unit
                    // the stored notification time is compared in above.
                    am.set(AlarmManager.RTC_WAKEUP, listItem.getNoteNotificationTime(), pendingIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
