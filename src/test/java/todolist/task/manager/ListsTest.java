package todolist.task.manager;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;

import java.util.List;

import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.fragments.CreateNoteListFragment;
import todolist.task.manager.fragments.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ListsTest extends AppTestBase {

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
        assertTrue(rowTexts().contains("Garden / Tasks 0"));
        answer("", AlertDialog.BUTTON_POSITIVE);
        assertEquals(5, rowTexts().size());
        assertEquals(5, db().getNoteDAO().getAllItems().size());
    }

    @Test
    public void newListWithRowsStoresOneTaskPerRow() throws Exception {
        start();
        answer("", AlertDialog.BUTTON_NEUTRAL);
        assertTrue(screen() instanceof CreateNoteListFragment);
        type(activity.getWindow().getDecorView(), R.id.edit_text_name, "Trip");
        tap(R.id.add_note);
        List<View> rows = rows(activity.getWindow().getDecorView());
        type(rows.get(0), R.id.note_name, "Tickets");
        type(rows.get(1), R.id.note_name, "Bags");
        rows.get(1).findViewById(R.id.note_checkbox).performClick();
        tap(R.id.btn_save_note);

        assertTrue(screen() instanceof MainFragment);
        assertTrue(rowTexts().contains("Trip / Tasks 2"));
        List<NoteListItem> tasks = db().getNoteListDAO().getItemsByNoteId(list("Trip").getId());
        assertEquals("Bags", tasks.get(0).getNoteName());
        assertTrue(tasks.get(0).isNoteIsChecked());
        assertEquals("Tickets", tasks.get(1).getNoteName());
        assertFalse(tasks.get(1).isNoteIsChecked());
    }

    @Test
    public void theLastRowCannotBeDeleted() {
        start();
        answer("", AlertDialog.BUTTON_NEUTRAL);
        tap(R.id.add_note);
        View root = activity.getWindow().getDecorView();
        rows(root).get(1).findViewById(R.id.delete_layout).performClick();
        assertEquals(1, rows(root).size());
        rows(root).get(0).findViewById(R.id.delete_layout).performClick();
        assertEquals(1, rows(root).size());
    }

    @Test
    public void settingsRenamesTheList() throws Exception {
        start();
        tapRow(0);
        menu(R.id.action_settings);
        AlertDialog dialog = (AlertDialog) dialog();
        type(dialog.getWindow().getDecorView(), R.id.edit_text_name, "Office");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("Office", activity.getTitle().toString());
        menu(android.R.id.home);
        assertEquals("Office / Tasks 0", rowTexts().get(0));
    }

    @Test
    public void deleteRemovesTheListAndItsTasks() throws Exception {
        start();
        int work = list("Work").getId();
        db().getNoteListDAO().create(new NoteListItem(work, "Report", false, 0L));
        db().getNoteListDAO().create(new NoteListItem(list("Cinema").getId(), "Film", false, 0L));
        tapRow(0);
        menu(R.id.action_delete);
        assertTrue(screen() instanceof MainFragment);
        assertEquals("Shopping / Tasks 0", rowTexts().get(0));
        assertTrue(db().getNoteListDAO().getItemsByNoteId(work).isEmpty());
        assertEquals(1, db().getNoteListDAO().getAllItems().size());
    }
}
