/*
 * Shows the entries of one note as a checklist, with unchecked entries first and checked entries
 * after them. onCreateView reads the note id from the arguments before initView uses it to load
 * the note and its entries. initView also sets the title, writes the note's color and password
 * into shared preferences, and binds the adapter. A checkbox tap toggles and saves the entry, then
 * updateList reloads all three lists and builds a new adapter. Taps on a name or row open
 * EditNoteFragment, and delete removes the note and its loaded entries, then goes back.
 */
package todolist.task.manager.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.adapters.EditNoteListFragmentAdapter;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.dialogs.ChangeNameNoteDialog;
import todolist.task.manager.utils.SharedPreferencesFile;

public class EditNoteListFragment extends BaseFragment implements EditNoteListFragmentAdapter.OnClickListener, ChangeNameNoteDialog.OnClickListener {
    /**
     * Id of the note being shown; it stays 0 when the arguments carry no "NOTE_ID".
     */
    private int id;
    private long date;
    private View rootView;
    private EditNoteListFragmentAdapter editNoteListFragmentAdapter;
    private RecyclerView recyclerView;
    private int listCounter = 0;
    private String currentDateandTime;
    /**
     * Holds the entries in the order the DAO returns them; the two lists below split them by
     * checked state.
     */
    private List<NoteListItem> notesListItem = new ArrayList<NoteListItem>();
    private List<NoteListItem> notesListItemCheck = new ArrayList<NoteListItem>();
    /**
     * After each load this list holds the display order, unchecked entries followed by checked
     * ones, and it is the list handed to the adapter.
     */
    private List<NoteListItem> notesListItemUncheck = new ArrayList<NoteListItem>();
    private NoteItem noteItem;
    private boolean isFavorite = false;
    private int color = 0;

    /**
     * Stores the id under "NOTE_ID", the key onCreateView reads back.
     */
    public static Fragment newInstance(int id) {
        Fragment fragment = new EditNoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("NOTE_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public
    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_edit_note_list, container, false);
        Bundle bundle = getArguments();
        // The id must be set before initView runs, because every query there is keyed by it.
        if (bundle != null) {
            if (bundle.containsKey("NOTE_ID")) {
                this.id = bundle.getInt("NOTE_ID");
            }
        }
        setHasOptionsMenu(true);
        listenerActivity.visibleBackButton();
        initView();
        return rootView;
    }

    private void initView() {
        // Preferences are initialised here so the setters further down have somewhere to write.
        SharedPreferencesFile.initSharedPreferences(listenerActivity);
        date = new Date().getTime();
        currentDateandTime = new SimpleDateFormat("MMM dd, yyyy HH:mm").format(new Date());
        try {
            noteItem = HelperFactory.getHelper().getNoteDAO().getItem(id);
            if (listenerActivity != null) {
                listenerActivity.setTitle(noteItem.getNoteName());
            }
            // Clearing first stops a repeated load from appending duplicates to the shared lists.
            notesListItem.clear();
            notesListItemCheck.clear();
            notesListItemUncheck.clear();
            notesListItem.addAll(HelperFactory.getHelper().getNoteListDAO().getItemsByNoteId(id));
            // Example: entries A (checked), B, C (checked) give unchecked [B] and checked [A, C],
            // and the addAll below makes the display list [B, A, C].
            for (NoteListItem item: notesListItem) {
                if (item.isNoteIsChecked()) {
                    notesListItemCheck.add(item);
                } else {
                    notesListItemUncheck.add(item);
                }
            }
            notesListItemUncheck.addAll(notesListItemCheck);
            color = noteItem.getNoteColor();
            isFavorite = noteItem.isFavorite();
            SharedPreferencesFile.setNumberCurrentNotesColor(color);
            SharedPreferencesFile.setPass(noteItem.getNotePassword());
            // This listener is set inside the try, so if loading the note throws, the button gets
            // no click handler.
            rootView.findViewById(R.id.fab_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listenerActivity.showFragment(CreateNoteFragment.newInstance(id));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The RecyclerView is set up outside the try, so it still gets an adapter when loading
        // fails, showing whatever the lists hold.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(listenerActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        editNoteListFragmentAdapter = new EditNoteListFragmentAdapter(listenerActivity, this);
        recyclerView.setAdapter(editNoteListFragmentAdapter);
        editNoteListFragmentAdapter.setLists(notesListItemUncheck);
        editNoteListFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * Repeats the load and partition steps from initView, then binds the result to a new adapter
     * instead of reusing the old one.
     */
    private void updateList() {
        try {
            notesListItem.clear();
            notesListItemCheck.clear();
            notesListItemUncheck.clear();
            notesListItem.addAll(HelperFactory.getHelper().getNoteListDAO().getItemsByNoteId(id));
            for (NoteListItem item: notesListItem) {
                if (item.isNoteIsChecked()) {
                    notesListItemCheck.add(item);
                } else {
                    notesListItemUncheck.add(item);
                }
            }
            notesListItemUncheck.addAll(notesListItemCheck);
            editNoteListFragmentAdapter = new EditNoteListFragmentAdapter(listenerActivity, this);
            recyclerView.setAdapter(editNoteListFragmentAdapter);
            editNoteListFragmentAdapter.setLists(notesListItemUncheck);
            editNoteListFragmentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items contributed by the activity or other fragments so only menu_edit is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                ChangeNameNoteDialog.showChangeNameNoteDialog(listenerActivity, noteItem, this);
                return true;
            case R.id.action_delete:
                try {
                    // The note row is deleted first, then each entry in notesListItem as of the
                    // most recent load; an exception stops the remaining deletes.
                    HelperFactory.getHelper().getNoteDAO().deleteItem(id);
                    for (int i = 0; i < notesListItem.size(); i++) {
                        HelperFactory.getHelper().getNoteListDAO().deleteItem(notesListItem.get(i).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the deletes succeeded, leaving this screen in both cases.
                listenerActivity.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveNote() {

    }

    @Override
    public void onClick(NoteListItem item, View v, int position) {
        switch (v.getId()) {
            case R.id.note_name:
                listenerActivity.showFragment(EditNoteFragment.newInstance(id, item.getId()));
                break;
            case R.id.note_checkbox:
                try {
                    // Toggles the flag, persists it, then reloads, so the entry moves between the
                    // unchecked and checked sections.
                    item.setNoteIsChecked(!item.isNoteIsChecked());
                    HelperFactory.getHelper().getNoteListDAO().update(item);
                    updateList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.note_layout:
                listenerActivity.showFragment(EditNoteFragment.newInstance(id, item.getId()));
                break;
        }
    }

    @Override
    public void onClick() {
        if (listenerActivity != null) {
            listenerActivity.setTitle(noteItem.getNoteName());
        }
    }
}
