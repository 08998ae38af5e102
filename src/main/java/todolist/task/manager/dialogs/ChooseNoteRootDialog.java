/*
 * Shows a modal list of all notes from the database and hands the id of the tapped note back to a
 * caller-supplied listener. The constructor only stores the context, the preselected id and the
 * listener. showChooseNoteRootDialog then builds the list through getView and shows the dialog.
 * When the adapter reports a tap, onClick forwards the note's id and dismisses the dialog, so
 * showChooseNoteRootDialog must have run before any tap arrives.
 */
package todolist.task.manager.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.adapters.DialogChooseNoteFragmentAdapter;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;

public class ChooseNoteRootDialog implements DialogChooseNoteFragmentAdapter.OnClickListener {
    public interface OnClickListener {
        void onClick(int id);
    }

    private Context mContext;
    private  View view;
    /**
     * Handed to the adapter in getView together with the note list.
     */
    private static int mId;
    private AlertDialog alert;
    private DialogChooseNoteFragmentAdapter chooseNoteAdapter;
    private RecyclerView recyclerView;
    private OnClickListener mOnClick;


    public ChooseNoteRootDialog(Context context, int id,  OnClickListener onClick) {
        mOnClick=onClick;
        mId=id;
        mContext = context;
    }

    public void showChooseNoteRootDialog(){
        alert = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle)
                .setView(getView())
                .setCancelable(false)
                .setNegativeButton(mContext.getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                    // AlertDialog buttons dismiss the dialog after their listener runs, so this
                    // empty handler just closes it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        alert.show();
    }

    private View getView(){
        view = View.inflate(mContext, R.layout.dialog_choose_note_root, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        // If loading the notes throws, the trace is printed and the dialog still shows, with an
        // empty list.
        try {
            List<NoteItem> noteItemList=HelperFactory.getHelper().getNoteDAO().getAllItems();
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(llm);
            // The adapter gets this dialog as its click listener, which routes taps to onClick
            // below.
            chooseNoteAdapter = new DialogChooseNoteFragmentAdapter(mContext, this, mId);
            recyclerView.setAdapter(chooseNoteAdapter);
            chooseNoteAdapter.setLists(noteItemList);
            chooseNoteAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  view;
    }


    @Override
    public void onClick(NoteItem item, View view, int position) {
        saveSettings();
        // The caller is told the chosen id before the dialog is dismissed.
        mOnClick.onClick(item.getId());
        alert.dismiss();
    }

    private void saveSettings(){

    }

}
