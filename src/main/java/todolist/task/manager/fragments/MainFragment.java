/*
 * Home screen that lists every note in a two-column grid, or shows an empty-state layout and hides
 * the add button when there are none. initView loads all notes, switches visibility, and on the
 * non-empty path builds the grid, a spacing decoration and the adapter. The create dialog calls
 * back into onClick(), which runs updateList. updateList falls back to full initView setup when no
 * adapter exists yet, and otherwise refills the existing adapter. Tapping a note opens
 * EditNoteListFragment for its id, the button opens CreateNoteVoidFragment and the add menu item
 * opens CreateNoteDialog.
 */
package todolist.task.manager.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.adapters.MainFragmentAdapter;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.dialogs.CreateNoteDialog;
import todolist.task.manager.utils.GridItemDecoration;

public class MainFragment extends BaseFragment implements MainFragmentAdapter.OnClickListener, CreateNoteDialog.OnClickListener {

    /**
     * Replaced with a fresh query result on each load and passed straight to the adapter.
     */
    private List<NoteItem> notesList;
    private View rootView;
    private MainFragmentAdapter mainFragmentAdapter;
    private RecyclerView recyclerView;
    private List<NoteItem> sortList = new ArrayList<>();
    private LinearLayout textLayout;

    public static Fragment newInstance() {
        Fragment fragment = new MainFragment();
        return fragment;
    }

    public
    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        setHasOptionsMenu(true);
        listenerActivity.disableBackButton();
        initView();
        return rootView;
    }

    private void initView() {
        if (listenerActivity != null) {
            listenerActivity.setTitle(getString(R.string.app_name_label));
        }
        try {
            notesList = HelperFactory.getHelper().getNoteDAO().getAllItems();
            textLayout = rootView.findViewById(R.id.layout_ViewMain);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            // The grid, decoration and adapter are created only on this branch, so
            // mainFragmentAdapter stays null while the first load finds no notes.
            if (notesList.size() != 0) {
                textLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fab_add).setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(layoutManager);

                // Converts 16 dp to pixels for the current screen; at a density of 2.0 this gives
                // 32 px.
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        getResources().getDisplayMetrics());

                GridItemDecoration gridItemDecoration = new GridItemDecoration(spacing);
                recyclerView.addItemDecoration(gridItemDecoration);
                mainFragmentAdapter = new MainFragmentAdapter(listenerActivity, this);
                recyclerView.setAdapter(mainFragmentAdapter);
                mainFragmentAdapter.setLists(notesList);
                mainFragmentAdapter.notifyDataSetChanged();
            } else {
                textLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                rootView.findViewById(R.id.fab_add).setVisibility(View.GONE);
            }
            // The handler is attached in both branches, although the empty branch hides the
            // button.
            rootView.findViewById(R.id.fab_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerActivity.showFragment(CreateNoteVoidFragment.newInstance());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateList() {
        try {
            notesList = HelperFactory.getHelper().getNoteDAO().getAllItems();
            // A null adapter means initView never reached the non-empty branch, so the grid still
            // needs full setup rather than a data refresh.
            if (mainFragmentAdapter == null) {
                initView();
            } else if (notesList.size() != 0) {
                textLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fab_add).setVisibility(View.VISIBLE);
                // Reuses the existing adapter and only swaps in the reloaded list.
                recyclerView.setAdapter(mainFragmentAdapter);
                mainFragmentAdapter.setLists(notesList);
                mainFragmentAdapter.notifyDataSetChanged();
            } else {
                textLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                rootView.findViewById(R.id.fab_add).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items from other sources so only menu_main is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                CreateNoteDialog.showCreateNoteDialog(listenerActivity, this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(NoteItem item, View v, int position) {
        // Opens the checklist screen for the tapped note's id.
        listenerActivity.showFragment(EditNoteListFragment.newInstance(item.getId()));
    }

    @Override
    public void onClick() {
        // Called by CreateNoteDialog so the grid reflects the newly created note.
        updateList();
    }

}
