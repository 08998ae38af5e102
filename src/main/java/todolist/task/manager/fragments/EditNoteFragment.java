/*
 * Reuses CreateNoteFragment's view and fields (editNoteText, calendar, isTimeSet, newListId) for
 * editing. onCreateView loads the NoteListItem named by NOTE_LIST_ITEM_ID and copies its name and,
 * when set, its time onto the screen. saveNote writes the screen back into that same object, so
 * the id is kept and update replaces the row. saveNote needs onCreateView to have loaded the item
 * first.
 */
package todolist.task.manager.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import todolist.task.manager.R;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteListItem;

/**
 * Edits one stored item: CreateNoteFragment's screen filled with the item's name, list and time,
 * saving into the same item. getListId() is the list it was opened from.
 */
public class EditNoteFragment extends CreateNoteFragment {
    /**
     * Stays null until onCreateView loads it. saveNote writes back into this object.
     */
    private NoteListItem noteListItem;

    /**
     * LIST_ID is the key CreateNoteVoidFragment also fills, read by the parent. NOTE_LIST_ITEM_ID
     * selects the stored item to edit.
     */
    public static Fragment newInstance(int noteId, int noteListItemId) {
        Fragment fragment = new EditNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_ID", noteId);
        bundle.putInt("NOTE_LIST_ITEM_ID", noteListItemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout and sets up the shared fields before this method
        // overwrites them with stored values.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        try {
            if (listenerActivity != null) listenerActivity.setTitle(getString(R.string.edit_label));
            noteListItem = HelperFactory.getHelper().getNoteListDAO().getItem(getArguments().getInt("NOTE_LIST_ITEM_ID"));
            editNoteText.setText(noteListItem.getNoteName());
            // A stored time of 0L means none. saveNote writes 0L when isTimeSet is false, so the
            // two sides agree.
            if (noteListItem.getNoteNotificationTime() != 0L) {
                calendar.setTimeInMillis(noteListItem.getNoteNotificationTime());
                // Marks the time as set, so saving without touching it keeps the stored time
                // instead of clearing it.
                isTimeSet = true;
                TextView timeAndDate = rootView.findViewById(R.id.edit_note_date_text);
                // The pattern gives a two-digit day, the short month name followed by a dot, a
                // four-digit year, a dash and a 24-hour time.
                timeAndDate.setText(new SimpleDateFormat("dd MMM. yyyy - HH:mm").format(calendar.getTimeInMillis()));
                timeAndDate.setTextColor(getResources().getColor(R.color.color_edit_record_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Updates the item with the name, list and time on screen; a time ahead sets its alarm.
     */
    @Override
    protected void saveNote() {
        try {
            noteListItem.setNoteName(String.valueOf(editNoteText.getText()));
            // Moves the item to the list chosen on screen. This is how an item changes lists
            // without being recreated.
            noteListItem.setNoteIdNote(newListId);
            noteListItem.setNoteNotificationTime(isTimeSet ? calendar.getTimeInMillis() : 0L);
            HelperFactory.getHelper().getNoteListDAO().update(noteListItem);
            // Only a time later than now schedules an alarm. A past time is still stored, but it
            // triggers nothing.
            if (Calendar.getInstance().getTimeInMillis() < calendar.getTimeInMillis()) {
                // The alarm is tied to the item's own id, which update leaves unchanged.
                setAlarm(noteListItem.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
