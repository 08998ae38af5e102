/*
 * Hosts a single content frame and swaps fragments into it, starting with a splash screen.
 * onCreate seeds four default lists when the note table is empty. It then reads a note list item
 * id from the PUSH_ID extra. Two seconds after the splash, it shows either the main fragment or
 * that item's edit fragment; onNewIntent makes the same choice at once. The static
 * currentFragment, set by showFragment, drives back navigation: its class is mapped to a
 * ClassesEnum entry that picks the screen to return to.
 */
package todolist.task.manager.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.telveza.ads.SDKManager;
import com.telveza.ads.ad.AdParametersBuilder;
import com.telveza.ads.tracking.ModernTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import todolist.task.manager.R;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;
import todolist.task.manager.db.tables.NoteListItem;
import todolist.task.manager.enumerations.ClassesEnum;
import todolist.task.manager.fragments.CreateNoteFragment;
import todolist.task.manager.fragments.EditNoteFragment;
import todolist.task.manager.fragments.EditNoteListFragment;
import todolist.task.manager.fragments.MainFragment;
import todolist.task.manager.fragments.SplashFragment;
import todolist.task.manager.interfaces.Constants;
import todolist.task.manager.utils.SharedPreferencesFile;

public class MainActivity extends AppCompatActivity implements Constants {

    /**
     * Static, so every instance of this activity shares it. onBackPressed reads it and relies on
     * showFragment having run at least once, which initView does with the splash.
     */
    private static Fragment currentFragment;
    private Toolbar toolbar;
    /**
     * MAIN_ACTIVITY_ID means the activity was not opened from a notification. Any other value is
     * the note list item id read from the PUSH_ID extra.
     */
    private int notificationId = MAIN_ACTIVITY_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before addList, which reads and writes SharedPreferencesFile values.
        SharedPreferencesFile.initSharedPreferences(this);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_main_toolbar_bg));
        setSupportActionBar(toolbar);

        // Without extras or without the PUSH_ID key, notificationId keeps MAIN_ACTIVITY_ID and the
        // main fragment is chosen later.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey(PUSH_ID)) {
            notificationId = extras.getInt(PUSH_ID);
        }

        // The default lists are created here, synchronously, so they exist before the main
        // fragment appears two seconds later.
        addList();
        initView();

    }

    private void initView() {
        sendConversion();
        showFragment(SplashFragment.newInstance());
        // The splash stays on screen for 2000 ms before the choice below is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (notificationId == MAIN_ACTIVITY_ID) {
                            showFragment(MainFragment.newInstance());
                        } else {
                            try {
                                // Any exception while looking up or reading the item, including
                                // getNoteIdNote on a null item, drops to the catch and shows the
                                // main fragment instead.
                                NoteListItem item = HelperFactory.getHelper().getNoteListDAO().getItem(notificationId);
                                showFragment(EditNoteFragment.newInstance(item.getNoteIdNote(), notificationId));
                            } catch (Exception e) {
                                e.printStackTrace();
                                showFragment(MainFragment.newInstance());
                            }
                        }
                    }
                });
            }
        }, 2000);
    }


    public void showFragment(Fragment fragment) {
        try {
            // This is assigned before the transaction runs, so it changes even when the commit
            // throws and the exception is only printed.
            currentFragment = fragment;
            // The action bar is hidden only while the splash is the current fragment, and shown
            // for every other fragment.
            if (currentFragment instanceof SplashFragment) {
                if (null != getSupportActionBar()) {
                    getSupportActionBar().hide();
                }
            } else {
                if (null != getSupportActionBar()) {
                    getSupportActionBar().show();
                }
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace swaps out whatever fragment was in the frame. Nothing is added to the back
            // stack, so onBackPressed does the navigation itself.
            ft.replace(R.id.content_frame, fragment, "");
            ft.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // MAIN_FRAGMENT is the default when no entry's class name equals the current fragment's
        // canonical name.
        ClassesEnum enumElement = ClassesEnum.MAIN_FRAGMENT;
        for (ClassesEnum element : ClassesEnum.values()) {
            if (element.getClassName().equals(currentFragment.getClass().getCanonicalName())) {
                enumElement = element;
            }
        }
        switch (enumElement) {
            case MAIN_FRAGMENT:
                // The default back behaviour applies here. With no fragment back stack, it
                // finishes the activity.
                super.onBackPressed();
                break;
            case SPLASH_FRAGMENT:
                // Once the terms are read, back on the splash is ignored; before that, it behaves as
                // the default back.
                if (SharedPreferencesFile.isTermRead()) {
                    return;
                }
                super.onBackPressed();
                break;
            case CREATE_NOTE_LIST_FRAGMENT:
                showFragment(MainFragment.newInstance());
                break;
            // saveNote runs while the list fragment is still current, before the main fragment
            // replaces it.
            case EDIT_NOTE_LIST_FRAGMENT:
                ((EditNoteListFragment) currentFragment).saveNote();
                showFragment(MainFragment.newInstance());
                break;
            case EDIT_NOTE_FRAGMENT:
                // Back from a single note returns to the list that holds it, using the list id the
                // fragment carries.
                showFragment(EditNoteListFragment.newInstance(((EditNoteFragment) currentFragment).getListId()));
                break;
            case CREATE_NOTE_FRAGMENT:
                showFragment(EditNoteListFragment.newInstance(((CreateNoteFragment) currentFragment).getListId()));
                break;
            case CREATE_NOTE_VOID_FRAGMENT:
                showFragment(MainFragment.newInstance());
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This resets the id so a later onNewIntent without PUSH_ID opens the main screen instead
        // of the last notified item.
        notificationId = MAIN_ACTIVITY_ID;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey(PUSH_ID)) {
            notificationId = extras.getInt(PUSH_ID);
        }
        // Unlike onCreate, there is no splash delay here; the target fragment replaces the current
        // one at once.
        if (notificationId == MAIN_ACTIVITY_ID) {
            showFragment(MainFragment.newInstance());
        } else {
            try {
                NoteListItem item = HelperFactory.getHelper().getNoteListDAO().getItem(notificationId);
                showFragment(EditNoteFragment.newInstance(item.getNoteIdNote(), notificationId));
            } catch (Exception e) {
                e.printStackTrace();
                showFragment(MainFragment.newInstance());
            }
        }
    }

    public void visibleBackButton() {
        if (null != getSupportActionBar()){
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.back_button_ic);
            if (upArrow != null) {
                // SRC_ATOP tints only the arrow's opaque pixels white, keeping its shape.
                upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    public void disableBackButton() {
        if (null != getSupportActionBar()){
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void addList() {
        try {
            // Seeding happens only when the note table is empty. The four lists are created in the
            // order the names are added.
            if (HelperFactory.getHelper().getNoteDAO().getAllItems().size() == 0) {
                List<String> names = new ArrayList<>();
                names.add(getString(R.string.main_screen_list_work));
                names.add(getString(R.string.main_screen_list_goods));
                names.add(getString(R.string.main_screen_list_journey));
                names.add(getString(R.string.main_screen_list_cinema));
                // One timestamp is shared by all four default lists.
                long createdTime = Calendar.getInstance().getTimeInMillis();
                // The current colour is reset to the default first, so all four lists get the same
                // colour and password value.
                SharedPreferencesFile.setNumberCurrentNotesColor(SharedPreferencesFile.getNumberDefaultNotesColor());
                for (String name : names) {
                    NoteItem item = new NoteItem(name, "", createdTime, SharedPreferencesFile.getNumberCurrentNotesColor(), SharedPreferencesFile.getPass(), false);
                    HelperFactory.getHelper().getNoteDAO().create(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendConversion() {
        int countRunning = SDKManager.getCountRunning(this);
        // A conversion event is sent only when the run count is divisible by three. For example,
        // counts 3 and 6 send one, 4 and 5 do not, and 0 also sends.
        if( (countRunning % 3 == 0) ){
            ModernTracker.sendEvent(getApplicationContext(), ModernTracker.TrackEvent.CONVERSION, AdParametersBuilder.createTypicalBuilder(this).build().toMap());
        }
    }
}
