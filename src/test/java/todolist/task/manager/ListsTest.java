/*
 * Tests list handling through the UI, starting from the four seeded lists. It covers adding a list
 * by name and building one row by row, and checks that typed text and checkboxes stay with their
 * items when rows are recycled or removed. It also covers renaming a list and deleting it along
 * with its tasks. Results are checked both on screen and in the DAOs. Tasks read back through
 * getItemsByNoteId come newest first, so the assertions read stored rows in reverse order of
 * entry.
 */
package todolist.task.manager;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import todolist.task.manager.adapters.CreateNoteListFragmentAdapter;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.fragments.CreateNoteListFragment;
import todolist.task.manager.fragments.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ListsTest extends AppTestBase {

    /**
     * Opens the add dialog from the menu, types the name, then presses the given button. The
     * neutral button leads to CreateNoteListFragment.
     */
    private void answer(String name, int button) {
        menu(R.id.action_add);
        Dialog dialog = dialog();
        type(dialog.getWindow().getDecorView(), R.id.edit_text_name, name);
        ((AlertDialog) dialog).getButton(button).performClick();
        idle(0);
    }

    @Test
    public void plusAddsANamedListAndIgnoresAnEmptyName() throws Exception {
        start();
        answer("Garden", AlertDialog.BUTTON_POSITIVE);
        // A new list shows a count of 0 in its row.
        assertTrue(rowTexts().contains("Garden / Tasks 0"));
        answer("", AlertDialog.BUTTON_POSITIVE);
        // The four seeded lists plus Garden make 5. The empty name added none, on screen or in the
        // table.
        assertEquals(5, rowTexts().size());
        assertEquals(5, db().getNoteDAO().getAllItems().size());
    }

    @Test
    public void newListWithRowsStoresOneTaskPerRow() throws Exception {
        start();
        answer("", AlertDialog.BUTTON_NEUTRAL);
        assertTrue(screen() instanceof CreateNoteListFragment);
        type(activity.getWindow().getDecorView(), R.id.edit_text_name, "Trip");
        // The screen starts with one row, so one tap gives two rows.
        tap(R.id.add_note);
        List<View> rows = rows(activity.getWindow().getDecorView());
        type(rows.get(0), R.id.note_name, "Tickets");
        type(rows.get(1), R.id.note_name, "Bags");
        rows.get(1).findViewById(R.id.note_checkbox).performClick();
        tap(R.id.btn_save_note);

        assertTrue(screen() instanceof MainFragment);
        assertTrue(rowTexts().contains("Trip / Tasks 2"));
        List<NoteListItem> tasks = db().getNoteListDAO().getItemsByNoteId(list("Trip").getId());
        // Bags was entered on the second row but comes back first, since tasks are read newest
        // first.
        assertEquals("Bags", tasks.get(0).getNoteName());
        assertTrue(tasks.get(0).isNoteIsChecked());
        assertEquals("Tickets", tasks.get(1).getNoteName());
        assertFalse(tasks.get(1).isNoteIsChecked());
    }

    @Test
    public void typedNamesStayWithTheirRowsWhenTheListScrolls() throws Exception {
        start();
        answer("", AlertDialog.BUTTON_NEUTRAL);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.edit_text_name, "Long");
        // Eighty taps give 81 rows, far more than fit in 1920 px, so only the rows laid out get a
        // typed name.
        for (int i = 0; i < 80; i++) tap(R.id.add_note);
        List<String> typed = new ArrayList<>();
        // Names typed this way are "Task 0", "Task 1" and onward, one per visible row.
        for (View row : rows(root)) {
            typed.add("Task " + typed.size());
            type(row, R.id.note_name, typed.get(typed.size() - 1));
        }
        RecyclerView recycler = root.findViewById(R.id.recyclerView);
        // Scrolling 5000 px down and back makes the RecyclerView reuse these row views for other
        // positions. Text bound to a reused view must not move to another item.
        scroll(recycler, 5000);
        scroll(recycler, -5000);
        tap(R.id.btn_save_note);
        List<String> stored = new ArrayList<>();
        for (NoteListItem task : db().getNoteListDAO().getItemsByNoteId(list("Long").getId())) stored.add(task.getNoteName());
        // containsAll is used because stored order is reversed and untyped rows are stored as
        // well.
        assertTrue(stored.containsAll(typed));
    }

    @Test
    public void rowsActOnTheirOwnItemAfterARowIsRemoved() {
        start();
        answer("", AlertDialog.BUTTON_NEUTRAL);
        tap(R.id.add_note);
        tap(R.id.add_note);
        View root = activity.getWindow().getDecorView();
        RecyclerView recycler = root.findViewById(R.id.recyclerView);
        layout(root);
        CreateNoteListFragmentAdapter adapter = (CreateNoteListFragmentAdapter) recycler.getAdapter();
        // After removing position 0, the holder at position 1 shows what was the third item.
        adapter.deleteItem(0);
        layout(root);
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.note_checkbox).performClick();
        // The click must reach the item now at index 1, not the one the holder was first bound to.
        assertTrue(adapter.getLists().get(1).isChecked());
    }

    @Test
    public void theLastRowCannotBeDeleted() {
        start();
        answer("", AlertDialog.BUTTON_NEUTRAL);
        tap(R.id.add_note);
        View root = activity.getWindow().getDecorView();
        // With two rows, deleting one leaves 1. The next delete is refused, so one row always
        // remains.
        rows(root).get(1).findViewById(R.id.delete_layout).performClick();
        assertEquals(1, rows(root).size());
        rows(root).get(0).findViewById(R.id.delete_layout).performClick();
        assertEquals(1, rows(root).size());
    }

    @Test
    public void settingsRenamesTheList() throws Exception {
        start();
        // Row 0 is the seeded Work list.
        tapRow(0);
        menu(R.id.action_settings);
        AlertDialog dialog = (AlertDialog) dialog();
        type(dialog.getWindow().getDecorView(), R.id.edit_text_name, "Office");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The title changes after the dialog's callback, without leaving the screen.
        assertEquals("Office", activity.getTitle().toString());
        menu(android.R.id.home);
        assertEquals("Office / Tasks 0", rowTexts().get(0));
    }

    @Test
    public void deleteRemovesTheListAndItsTasks() throws Exception {
        start();
        int work = list("Work").getId();
        db().getNoteListDAO().create(new NoteListItem(work, "Report", false, 0L));
        // A task in another list, which must survive the delete.
        db().getNoteListDAO().create(new NoteListItem(list("Cinema").getId(), "Film", false, 0L));
        tapRow(0);
        menu(R.id.action_delete);
        assertTrue(screen() instanceof MainFragment);
        // With Work gone, Shopping is now the first row.
        assertEquals("Shopping / Tasks 0", rowTexts().get(0));
        assertTrue(db().getNoteListDAO().getItemsByNoteId(work).isEmpty());
        // Only Film remains of the two tasks created.
        assertEquals(1, db().getNoteListDAO().getAllItems().size());
    }
}
