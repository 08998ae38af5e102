/*
 * Screen for creating a new checklist note: a name field plus an editable list of rows shown
 * through CreateNoteListFragmentAdapter. initView resets the pass and current colour in
 * SharedPreferencesFile, seeds one empty row, and wires the add and save buttons. The adapter
 * reports row clicks back through onClick. notesList is the fragment's own copy of the rows and is
 * what save writes, so each add or delete updates it together with the adapter.
 */
package todolist.task.manager.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.adapters.CreateNoteListFragmentAdapter;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.models.NotesList;
import todolist.task.manager.utils.DividerItemDecoration;
import todolist.task.manager.utils.SharedPreferencesFile;

public class CreateNoteListFragment  extends BaseFragment implements CreateNoteListFragmentAdapter.OnClickListener{
    private View rootView;
    private List<NotesList> notesList;
    /**
     * Counts rows added after the first one; while adds and deletes go through the handlers here,
     * it equals notesList.size() - 1.
     */
    private int listCounter=0;
    private int color;
    private EditText editTextName;
    private LinearLayout btnSaveNote, btnAddNote;
    private RecyclerView recyclerView;
    private CreateNoteListFragmentAdapter createNoteListFragmentAdapter;


    public static Fragment newInstance() {
        Fragment fragment = new CreateNoteListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_create_note_list, container, false);
        setHasOptionsMenu(true);
        listenerActivity.visibleBackButton();
        initView();
        return rootView;
    }

    private void initView() {
        SharedPreferencesFile.initSharedPreferences(listenerActivity);
        // The note is saved with whatever getPass returns at save time, which is -1 unless it
        // changes while this screen is open.
        SharedPreferencesFile.setPass(-1);
        if(listenerActivity!=null) listenerActivity.setTitle(getString(R.string.create_new_note_label_text));
        editTextName=rootView.findViewById(R.id.edit_text_name);
        btnSaveNote=rootView.findViewById(R.id.btn_save_note);
        btnAddNote=rootView.findViewById(R.id.add_note);
        // Captured once when the screen opens; it becomes the note's date however late the save
        // happens.
        final long date= Calendar.getInstance().getTimeInMillis();
        color = SharedPreferencesFile.getNumberDefaultNotesColor();
        SharedPreferencesFile.setNumberCurrentNotesColor(color); //просто создание заметки Цвет становится по умолчанию.
        notesList = new ArrayList<>();
        NotesList nl = new NotesList();
        // The list always starts with one empty row.
        notesList.add(nl);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(listenerActivity);
        recyclerView.setLayoutManager(llm);
        createNoteListFragmentAdapter = new CreateNoteListFragmentAdapter(listenerActivity, this);
        recyclerView.setAdapter(createNoteListFragmentAdapter);
        createNoteListFragmentAdapter.setLists(notesList);
        createNoteListFragmentAdapter.notifyDataSetChanged();
        recyclerView.addItemDecoration(new DividerItemDecoration(listenerActivity, DividerItemDecoration.VERTICAL_LIST));
        btnSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = "";
                // A null text leaves the name as an empty string.
                if (editTextName.getText()!=null)  name=editTextName.getText().toString();
                try {
                    List<NoteItem> noteItemList=HelperFactory.getHelper().getNoteDAO().getAllItems();
                    int listId=0;
                    if(noteItemList.size()!=0){
                        List<NoteItem>  newItemsList=HelperFactory.getHelper().getNoteDAO().getLastItem();
                        listId=newItemsList.get(0).getId();
                    }
                    // Colour and pass are read from preferences at save time, not copied from
                    // initView.
                    NoteItem noteItem = new NoteItem(name, "", date,
                            SharedPreferencesFile.getNumberCurrentNotesColor(),
                            SharedPreferencesFile.getPass(),
                            false);
                    HelperFactory.getHelper().getNoteDAO().create(noteItem);
                    // Each row is linked to the new note through noteItem.getId(), read only after
                    // create; every row is stored with reminder 0L.
                    for(int i=0; i<notesList.size(); i++) {
                        NoteListItem noteListItem=new NoteListItem(noteItem.getId(), notesList.get(i).getName(), notesList.get(i).isChecked(), 0L);
                        HelperFactory.getHelper().getNoteListDAO().create(noteListItem);
                    }
                    // Leaves the screen only when every insert succeeded; an exception prints its
                    // trace and keeps the screen open.
                    listenerActivity.onBackPressed();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one row, a tap raises listCounter to 1 and inserts the new row at adapter
                // position 1, the end of the list.
                listCounter++;
                NotesList nl=new NotesList(listCounter, "", false,  0);
                notesList.add(nl);
                createNoteListFragmentAdapter.addItem(listCounter, nl);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onClick(NotesList notesList, View view, int position) {
        if (view.getId() == R.id.delete_layout) {
            // Deletes are ignored while listCounter is 0, so the last remaining row cannot be
            // removed: after two adds, two deletes succeed and a third does nothing.
            if(listCounter!=0) {
                this.notesList.remove(position);
                createNoteListFragmentAdapter.deleteItem(position);
                // Resetting the adapter to the local list keeps it in step with what save will
                // write.
                createNoteListFragmentAdapter.setLists( this.notesList);
                createNoteListFragmentAdapter.notifyDataSetChanged();
                listCounter--;
            }
        }
    }
}
