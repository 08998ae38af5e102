/*
 * Tests the two broadcast paths of reminders under Robolectric. In the first, a TimeReceiver alarm
 * intent posts a notification whose content intent opens the task, both in a running app and on a
 * cold start. In the second, a boot broadcast reschedules alarms only for tasks whose time is
 * still ahead. Each test calls start() before touching db() or list(), then reads results back
 * through Robolectric shadows of NotificationManager and AlarmManager.
 */
package todolist.task.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.fragments.EditNoteFragment;
import todolist.task.manager.receivers.TimeReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiversTest extends AppTestBase {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds an intent with action SHOW_NOTIFICATION and extra PUSH_ID and calls onReceive
     * directly instead of waiting for AlarmManager. It then returns the last notification the
     * shadow NotificationManager holds, so notifications posted earlier in the same test don't
     * change the result; with none posted, get(-1) throws.
     */
    private static Notification firedNotification(int taskId) {
        Intent alarm = new Intent(context(), TimeReceiver.class).setAction("SHOW_NOTIFICATION").putExtra("PUSH_ID", taskId);
        new TimeReceiver().onReceive(context(), alarm);
        List<Notification> shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void reminderNotificationOpensTheTask() throws Exception {
        start();
        NoteListItem task = new NoteListItem(list("Cinema").getId(), "Tickets", false, 0L);
        db().getNoteListDAO().create(task);
        Notification notification = firedNotification(task.getId());
        assertEquals("Tickets", shadowOf(notification).getContentText().toString());

        // tapped while the app runs: the task is shown at once
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(screen() instanceof EditNoteFragment);
        // The NOTE_LIST_ITEM_ID argument must equal the id passed as PUSH_ID, which ties the
        // notification to the task that fired it.
        assertEquals(task.getId(), screen().getArguments().getInt("NOTE_LIST_ITEM_ID"));

        // tapped with the app closed: after the splash
        start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(screen() instanceof EditNoteFragment);
        // The cold-start path is checked through LIST_ID instead, which must be the list the task
        // was created in ("Cinema").
        assertEquals(list("Cinema").getId(), screen().getArguments().getInt("LIST_ID"));
    }

    @Test
    public void bootSetsAlarmsForTasksStillAhead() throws Exception {
        start();
        // One hour ahead. The "Past" task's 1000L is one second after the epoch, so it is always
        // in the past; 0L is the value a task without a time is stored with.
        long ahead = System.currentTimeMillis() + 3600000L;
        NoteListItem later = new NoteListItem(list("Work").getId(), "Later", false, ahead);
        db().getNoteListDAO().create(later);
        db().getNoteListDAO().create(new NoteListItem(list("Work").getId(), "Past", false, 1000L));
        db().getNoteListDAO().create(new NoteListItem(list("Work").getId(), "None", false, 0L));
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs pending main-looper work so the boot broadcast reaches its receiver before the
        // scheduled alarms are read.
        idle(0);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Only "Later" qualifies. Its alarm must fire at exactly the stored time and carry the
        // task id as PUSH_ID.
        assertEquals(1, alarms.size());
        assertEquals(ahead, alarms.get(0).getTriggerAtMs());
        assertEquals(later.getId(), shadowOf(alarms.get(0).operation).getSavedIntent().getIntExtra("PUSH_ID", -1));
    }
}
