/*
 * Offers two ways to start a list from one dialog. OK stores a NoteItem at once, built from the
 * typed name and current preference values. The neutral button switches the activity to
 * CreateNoteListFragment and drops the text typed here, so that screen asks for the name again.
 * After a stored list, the caller's callback lets it reload.
 */
package todolist.task.manager.dialogs;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

import todolist.task.manager.R;
import todolist.task.manager.activities.MainActivity;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.fragments.CreateNoteListFragment;
import todolist.task.manager.utils.SharedPreferencesFile;

/**
 * Asks for the name of a new list and stores it; an empty name stores nothing. Its other button
 * opens CreateNoteListFragment, which makes a list with rows.
 */
public class CreateNoteDialog {
    /**
     * Fires only after OK has stored a new list, never for the neutral or cancel buttons.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * The parameter is typed MainActivity, not Context, because the neutral button needs its
     * showFragment.
     */
    public static void showCreateNoteDialog(final MainActivity activity, final OnClickListener onClick) {
        View view = View.inflate(activity, R.layout.dialog_note_name, null);
        final EditText editText = view.findViewById(R.id.edit_text_name);
        new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setTitle(activity.getString(R.string.create_new_note_label_text))
                .setView(view)
                .setPositiveButton(activity.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        // An empty name stores nothing and skips the callback. The tests rely on
                        // this: five lists remain after an empty OK.
                        if (name.length() == 0) return;
                        try {
                            // The new item gets the name, an empty second text, the current time
                            // in milliseconds, and the color number and pass value read from
                            // SharedPreferencesFile at the moment OK is pressed.
                            HelperFactory.getHelper().getNoteDAO().create(new NoteItem(name, "", Calendar.getInstance().getTimeInMillis(),
                                    SharedPreferencesFile.getNumberCurrentNotesColor(), SharedPreferencesFile.getPass(), false));
                            // Runs only when create did not throw.
                            onClick.onClick();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNeutralButton(activity.getString(R.string.create_note_list_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name field is ignored here; the tests open this screen with an empty
                        // name.
                        activity.showFragment(CreateNoteListFragment.newInstance());
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel_text), null)
                .create()
                .show();
    }
}
