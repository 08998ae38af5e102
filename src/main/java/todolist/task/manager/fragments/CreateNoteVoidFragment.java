package todolist.task.manager.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import todolist.task.manager.db.factory.HelperFactory;

/**
 * Adds a task from the main screen: CreateNoteFragment with the first list preselected. Back
 * returns to the main screen (ClassesEnum.CREATE_NOTE_VOID_FRAGMENT).
 */
public class CreateNoteVoidFragment extends CreateNoteFragment {

    public static Fragment newInstance() {
        Fragment fragment = new CreateNoteVoidFragment();
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("LIST_ID", HelperFactory.getHelper().getNoteDAO().getAllItems().get(0).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
