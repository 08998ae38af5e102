/*
 * Renames a list from an AlertDialog. The field is prefilled with the NoteItem's current name. On
 * OK the typed name is written into that same object and stored through the note DAO, then the
 * caller's callback runs so it can refresh what it shows.
 */
package todolist.task.manager.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import todolist.task.manager.R;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;

/**
 * Renames a list: OK sets the name on the given NoteItem and stores it; an empty name changes
 * nothing.
 */
public class ChangeNameNoteDialog {
    /**
     * Called only after a non-empty name was stored. It is not called on an empty name, on Cancel,
     * or when the update throws.
     */
    public interface OnClickListener {
        void onClick();
    }

    public static void showChangeNameNoteDialog(Context context, final NoteItem noteItem, final OnClickListener onClick) {
        View view = View.inflate(context, R.layout.dialog_note_name, null);
        final EditText editText = view.findViewById(R.id.edit_text_name);
        // Prefilled so that OK without edits stores the same name again.
        editText.setText(noteItem.getNoteName());
        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle(context.getString(R.string.change_name_label_text))
                .setView(view)
                .setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        // Returning leaves the item and the database untouched. The dialog still
                        // closes, because AlertDialog buttons dismiss it after their listener
                        // runs.
                        if (name.length() == 0) return;
                        try {
                            noteItem.setNoteName(name);
                            // Writes the whole item, matched by its id, so the name change is
                            // stored in place rather than as a new list.
                            HelperFactory.getHelper().getNoteDAO().update(noteItem);
                            onClick.onClick();
                        } catch (Exception e) {
                            // A failed update is only printed. The callback is skipped because it
                            // follows the update inside the try.
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel_text), null)
                .create()
                .show();
    }
}
