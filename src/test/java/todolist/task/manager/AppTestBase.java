/*
 * Base class for Robolectric tests that go through the real UI. Starting from the launcher intent
 * runs the Application, so HelperFactory holds a live database seeded with the app's lists.
 * Helpers advance the paused main looper after every action, so posted fragment transactions and
 * clicks finish before the next assertion. Since Robolectric does not lay views out by itself, the
 * row helpers first measure the window at 1080×1920. They then read only the RecyclerView children
 * that fit, which means rows scrolled off-screen are not returned.
 */
package todolist.task.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import todolist.task.manager.activities.MainActivity;
import todolist.task.manager.db.DatabaseHelper;
import todolist.task.manager.db.factory.HelperFactory;
import todolist.task.manager.db.tables.NoteItem;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: starts MainActivity from the launcher intent and taps its views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set by start(). Every helper that reads the window relies on it.
     */
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    protected static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("todolist.task.manager", MainActivity.class.getName());
    }

    /** Starts the app and waits out the splash. */
    protected MainActivity start(Intent intent) {
        // setup() runs the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Advances the looper clock by 2000 ms, so the delayed switch from the splash to
        // MainFragment has run by the time start returns.
        idle(2000);
        return activity;
    }

    protected MainActivity start() {
        return start(launcher());
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due.
     * With 0 it runs only tasks already due.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static DatabaseHelper db() {
        return HelperFactory.getHelper();
    }

    protected static NoteItem list(String name) throws Exception {
        // Takes the first match and throws IndexOutOfBoundsException when no list has that name.
        return db().getNoteDAO().getItemByName(name).get(0);
    }

    protected Fragment screen() {
        // Runs pending fragment transactions first, so the fragment returned is the one now in
        // content_frame.
        idle(0);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected void tap(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    protected void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle(0);
    }

    /** Lays the view out on a phone-sized screen so that list rows exist. */
    protected static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without measure and layout the RecyclerView binds no children, and rows() would return
        // an empty list.
        root.layout(0, 0, 1080, 1920);
        idle(0);
    }

    /** The rows of the list in root: the note_name text, and " / " + note_count where there is one. */
    protected static List<View> rows(View root) {
        layout(root);
        RecyclerView recycler = root.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        // Only bound children are read, so index 0 is the first visible row, not necessarily
        // adapter position 0.
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(recycler.getChildAt(i));
        return rows;
    }

    protected List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity.getWindow().getDecorView())) {
            String text = ((TextView) row.findViewById(R.id.note_name)).getText().toString();
            TextView count = row.findViewById(R.id.note_count);
            // A row with a note_count view gives, for example, "Work / Tasks 0"; rows without one
            // give just the name.
            texts.add(count == null ? text : text + " / " + count.getText());
        }
        return texts;
    }

    /** Scrolls the list 50 px at a time, as a finger does, so that rows leaving it are reused for others. */
    protected static void scroll(RecyclerView recycler, int dy) {
        // dy of 5000 gives 100 steps of 50 px. Any remainder under 50 is dropped: 120 scrolls only
        // 100.
        for (int step = 0; step < Math.abs(dy) / 50; step++) {
            recycler.scrollBy(0, Integer.signum(dy) * 50);
            idle(0);
        }
    }

    protected void tapRow(int index) {
        // The index counts visible rows after layout.
        rows(activity.getWindow().getDecorView()).get(index).performClick();
        idle(0);
    }

    protected Dialog dialog() {
        idle(0);
        // Returns the most recently shown dialog, so any dialog opened by the previous action must
        // be shown before calling this.
        return ShadowDialog.getLatestDialog();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a list in the open ChooseNoteRootDialog. */
    protected void chooseList(String name) {
        // Every row with a matching name is clicked, so duplicate names click each one.
        for (View row : rows(dialog().getWindow().getDecorView())) {
            if (((TextView) row.findViewById(R.id.note_name)).getText().toString().equals(name)) row.performClick();
        }
        idle(0);
    }
}
