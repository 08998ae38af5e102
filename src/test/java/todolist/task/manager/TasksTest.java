/*
 * Drives the task screens end to end under Robolectric. Each test seeds NoteItem and NoteListItem
 * rows through db(), taps views, then checks the rows on screen, the database and the shadow
 * AlarmManager. shown() renders the visible rows as strings, with "-" marking struck ones.
 * pickTomorrow() and fillInAndSave() operate the create and edit form, and alarms() exposes the
 * scheduled alarms. The tests find the "Work", "Journey" and "Cinema" lists by name through list()
 * after start(), and the assertions show that tapRow(0) opens "Work".
 */
package todolist.task.manager;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import todolist.task.manager.adapters.EditNoteListFragmentAdapter;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.fragments.CreateNoteFragment;
import todolist.task.manager.fragments.CreateNoteVoidFragment;
import todolist.task.manager.fragments.EditNoteFragment;
import todolist.task.manager.fragments.EditNoteListFragment;
import todolist.task.manager.fragments.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TasksTest extends AppTestBase {

    /**
     * True only when the name text is a Spanned carrying at least one StrikethroughSpan; plain
     * String text counts as not struck.
     */
    private static boolean struck(View row) {
        CharSequence text = ((TextView) row.findViewById(R.id.note_name)).getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), StrikethroughSpan.class).length > 0;
    }

    /**
     * Keeps display order, so with Mail and Call unchecked and Print checked the result reads
     * ["Call", "Mail", "-Print"].
     */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (View row : rows(activity.getWindow().getDecorView())) {
            shown.add((struck(row) ? "-" : "") + ((TextView) row.findViewById(R.id.note_name)).getText());
        }
        return shown;
    }

    /** Picks tomorrow at 10:30 in the date and time pickers that the date row opens. */
    private Calendar pickTomorrow() {
        Calendar when = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends, so January 31 becomes February 1.
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 30);
        // Seconds and milliseconds are zeroed because the pickers set only date, hour and minute.
        // Without this, getTimeInMillis() would differ from the stored time and the alarm trigger
        // by the current seconds.
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        tap(R.id.edit_note_date_layout);
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        // The cast on the next line expects confirming the date to open the time picker as the
        // current dialog.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = (TimePickerDialog) dialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted dialog callbacks apply the chosen time before the caller saves.
        idle(0);
        return when;
    }

    /** Types the name, picks the list and tomorrow at 10:30, and saves. */
    private Calendar fillInAndSave(String name, String list) {
        // The list is chosen before the time is picked, and the returned Calendar is what callers
        // compare against the stored time and the alarm trigger.
        type(activity.getWindow().getDecorView(), R.id.edit_note_name_text, name);
        tap(R.id.edit_note_type_layout);
        chooseList(list);
        Calendar when = pickTomorrow();
        tap(R.id.btn_add_note);
        return when;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void listShowsUncheckedFirstAndCheckedStruckAndCheckboxMovesATask() throws Exception {
        start();
        int work = list("Work").getId();
        db().getNoteListDAO().create(new NoteListItem(work, "Mail", false, 0L));
        db().getNoteListDAO().create(new NoteListItem(work, "Print", true, 0L));
        db().getNoteListDAO().create(new NoteListItem(work, "Call", false, 0L));
        tapRow(0);
        assertEquals("Work", activity.getTitle().toString());
        // Unchecked tasks come before checked ones, and "Call", although created after "Mail", is
        // listed above it.
        assertEquals(Arrays.asList("Call", "Mail", "-Print"), shown());

        // Row 0 is "Call". Checking it moves it into the struck group, where it appears ahead of
        // "Print".
        rows(activity.getWindow().getDecorView()).get(0).findViewById(R.id.note_checkbox).performClick();
        idle(0);
        assertEquals(Arrays.asList("Mail", "-Call", "-Print"), shown());
        // The check must also be persisted, not just drawn.
        assertTrue(db().getNoteListDAO().queryForEq(NoteListItem.NAME_FIELD_NAME_NOTE, "Call").get(0).isNoteIsChecked());
    }

    @Test
    public void tasksOpenTheirOwnItemAfterARowIsRemoved() throws Exception {
        start();
        int work = list("Work").getId();
        db().getNoteListDAO().create(new NoteListItem(work, "One", false, 0L));
        db().getNoteListDAO().create(new NoteListItem(work, "Two", false, 0L));
        tapRow(0);
        View root = activity.getWindow().getDecorView();
        RecyclerView recycler = root.findViewById(R.id.recyclerView);
        ((EditNoteListFragmentAdapter) recycler.getAdapter()).deleteItem(0);
        // Layout rebinds the RecyclerView so findViewHolderForAdapterPosition(0) finds a holder
        // after the removal.
        layout(root);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
        assertEquals("One", ((TextView) root.findViewById(R.id.edit_note_name_text)).getText().toString());
    }

    @Test
    public void listChoiceMarksOnlyTheCurrentListWhileScrolling() throws Exception {
        start();
        // Fifty extra lists force the chooser to scroll and recycle rows. Each recycled row must
        // show the note_check drawable only when it shows "Work", the current list, so stale check
        // marks fail the loop below.
        for (int i = 0; i < 50; i++) db().getNoteDAO().create(new NoteItem("List " + i, "", 0L, 0, -1, false));
        tap(R.id.fab_add);
        tap(R.id.edit_note_type_layout);
        View root = dialog().getWindow().getDecorView();
        RecyclerView recycler = root.findViewById(R.id.recyclerView);
        layout(root);
        scroll(recycler, 300);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            boolean current = ((TextView) row.findViewById(R.id.note_name)).getText().toString().equals("Work");
            assertEquals(current, ((ImageView) row.findViewById(R.id.note_check)).getDrawable() != null);
        }
    }

    @Test
    public void addButtonOnAListAddsATaskWithAReminder() throws Exception {
        start();
        int work = list("Work").getId();
        int journey = list("Journey").getId();
        // Opening "Work" first makes it the form's default list and the screen to return to.
        tapRow(0);
        tap(R.id.fab_add);
        assertTrue(screen() instanceof CreateNoteFragment);
        View root = activity.getWindow().getDecorView();
        assertEquals("Work", ((TextView) root.findViewById(R.id.edit_note_type_text)).getText().toString());
        Calendar when = fillInAndSave("Pack", "Journey");

        assertTrue(screen() instanceof EditNoteListFragment);
        // The task is saved into "Journey", yet the app returns to the list it came from, "Work".
        assertEquals(work, screen().getArguments().getInt("NOTE_ID"));
        NoteListItem task = db().getNoteListDAO().getItemsByNoteId(journey).get(0);
        assertEquals("Pack", task.getNoteName());
        assertEquals(when.getTimeInMillis(), task.getNoteNotificationTime());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(task.getId(), shadowOf(alarm.operation).getSavedIntent().getIntExtra("PUSH_ID", -1));

        // without a time: stored with 0 and no alarm
        tap(R.id.fab_add);
        type(activity.getWindow().getDecorView(), R.id.edit_note_name_text, "Notes");
        tap(R.id.btn_add_note);
        assertEquals(0L, db().getNoteListDAO().getItemsByNoteId(work).get(0).getNoteNotificationTime());
        // Empty also relies on getNextScheduledAlarm() above having taken the first alarm off the
        // shadow's list.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void mainAddButtonAddsATaskToTheChosenList() throws Exception {
        start();
        tap(R.id.fab_add);
        // The main screen's add button opens the form that is not tied to a list, still defaulting
        // to "Work".
        assertTrue(screen() instanceof CreateNoteVoidFragment);
        View root = activity.getWindow().getDecorView();
        assertEquals("Work", ((TextView) root.findViewById(R.id.edit_note_type_text)).getText().toString());
        tap(R.id.edit_note_type_layout);
        chooseList("Cinema");
        type(root, R.id.edit_note_name_text, "Tickets");
        tap(R.id.btn_add_note);
        assertTrue(screen() instanceof MainFragment);
        // The fourth card on the main screen is "Cinema", now counting one task.
        assertEquals("Cinema / Tasks 1", rowTexts().get(3));
    }

    @Test
    public void tappingATaskEditsItsNameListAndTime() throws Exception {
        start();
        int work = list("Work").getId();
        NoteListItem task = new NoteListItem(work, "Draft", false, 0L);
        db().getNoteListDAO().create(task);
        tapRow(0);
        // Clicking the name view, not the whole row, opens the editor.
        rows(activity.getWindow().getDecorView()).get(0).findViewById(R.id.note_name).performClick();
        assertTrue(screen() instanceof EditNoteFragment);
        View root = activity.getWindow().getDecorView();
        assertEquals("Draft", ((TextView) root.findViewById(R.id.edit_note_name_text)).getText().toString());
        Calendar when = fillInAndSave("Final", "Journey");

        assertTrue(screen() instanceof EditNoteListFragment);
        // The open list is still "Work", which no longer holds the task after it moved to
        // "Journey".
        assertTrue(shown().isEmpty());
        NoteListItem saved = db().getNoteListDAO().getItem(task.getId());
        assertEquals("Final", saved.getNoteName());
        assertEquals(list("Journey").getId(), saved.getNoteIdNote());
        assertEquals(when.getTimeInMillis(), saved.getNoteNotificationTime());
        // Editing updates the existing row rather than inserting a second one.
        assertEquals(1, db().getNoteListDAO().getAllItems().size());
        // The rescheduled alarm is keyed to the same task id.
        assertEquals(task.getId(), shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getIntExtra("PUSH_ID", -1));
    }
}
